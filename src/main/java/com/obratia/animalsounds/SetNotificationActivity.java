/*
 * Lets the user tick which sounds the daily notification names and pick its time. It loads the
 * items of types 0 to 4 from AnimalController and shows their display names as a multiple-choice
 * list, ticked from each item's flag. On save it writes every item's tick back and stores the time
 * as "HH:mm" in settings. It then schedules a repeating daily broadcast to NotificationReceiver
 * and closes.
 */
package com.obratia.animalsounds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.obratia.animalsounds.db.AnimalController;
import com.obratia.animalsounds.notification.NotificationReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Ticks the sounds to be notified and the time of day; saving sets the daily alarm. */
public class SetNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_notification);
        AnimalController animalController = new AnimalController(this);
        ListView listView = findViewById(R.id.list_sounds);
        TimePicker timePicker = findViewById(R.id.time_picker);

        ArrayList<ItemAnimals> items = new ArrayList<>();
        for (int type = 0; type <= 4; type++) {
            items.addAll(animalController.getAnimalsId(type));
        }
        ArrayList<String> names = new ArrayList<>();
        for (ItemAnimals item : items) {
            names.add(item.getDisplayName(this));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // List positions match the indexes of items because names was built from items in the same
        // order.
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).flag);
        }

        findViewById(R.id.btn_save).setOnClickListener(v -> {
            for (int i = 0; i < items.size(); i++) {
                animalController.insert(items.get(i), listView.isItemChecked(i));
            }
            int hour = timePicker.getHour(), minute = timePicker.getMinute();
            // Locale.US keeps ASCII digits; for example 7 and 5 become "07:05".
            SharedPref.putKey(this, "time", String.format(Locale.US, "%02d:%02d", hour, minute));
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            // A time already past today moves to tomorrow. At 18:30, a pick of 07:15 gives
            // 07:15:00 the next day, so the first alarm doesn't fire at once.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }
            // FLAG_CANCEL_CURRENT discards any earlier PendingIntent for this intent and request
            // code 0 before making this one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            finish();
        });
    }
}
