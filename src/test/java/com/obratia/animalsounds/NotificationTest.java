/*
 * Robolectric tests that drive the reminder flow end to end: they open the schedule screen from
 * the main activity, tick rows, save, fire the scheduled alarm, and then check the posted
 * notification, the saved flags and time, and the reset that happens when the main activity starts
 * again. The three fields are shared by each helper call and test.
 */
package com.obratia.animalsounds;

import static com.obratia.animalsounds.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.obratia.animalsounds.db.AnimalController;
import com.obratia.animalsounds.notification.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets tests read pending alarms and fire them at once, without waiting for real
     * time to pass.
     */
    final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    /** Opens the schedule screen from the app, saves it with the given rows ticked, then fires its alarm. */
    void scheduleAndFire(int... ticked) {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_loop).performClick();
        // Robolectric records the started activity as an intent rather than launching it, so the
        // next line builds the screen from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetNotificationActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the create, start and resume steps, so the list and button exist before
        // they are used.
        SetNotificationActivity screen = Robolectric.buildActivity(SetNotificationActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_sounds);
        for (int row : ticked) {
            list.setItemChecked(row, true);
        }
        screen.findViewById(R.id.btn_save).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The save step must register a repeating daily alarm; this holds even when no row is
        // ticked.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        alarms.fireAlarm(alarm);
        // Running the queued main-thread work lets the alarm's broadcast post its notification
        // before the assertions run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmMenuEntryOpensTheScheduleScreenWhenUnpaid() {
        MainActivity activity = start();
        MenuTest.menu(activity, 0);
        assertEquals(SetNotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickedSoundsAreNotifiedAtTheSavedTime() {
        scheduleAndFire(0, 1);
        // Ticking row 1 is expected to set the flag of item 1 in the list that getAnimalsId(0)
        // returns.
        assertTrue(new AnimalController(context).getAnimalsId(0).get(1).flag);
        assertTrue(SharedPref.get(context).contains("time"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Rows 0 and 1 give their names joined by a comma and space.
        assertEquals("Dog, Cat", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void nothingTickedNothingNotified() {
        scheduleAndFire();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void startCancelsTheScheduleAndClearsTheTicks() {
        scheduleAndFire(0, 1);
        // A second start of the main activity is what triggers the cancel and reset checked below.
        start();
        assertEquals(List.of(), alarms.getScheduledAlarms());
        assertNull(SharedPref.get(context).getString("time", null));
        for (ItemAnimals item : new AnimalController(context).getAnimalsId(0)) {
            assertFalse(item.flag);
        }
    }
}
