/*
 * Robolectric tests for MainActivity's menu dialog. They cover its rows, the entries that open
 * store pages, the share sheet and the privacy page, the language switch, the default-sound
 * chooser and the ringtone picker. Entries are picked by index in ListMenu's order: 1 the
 * default-sound chooser, 2 the language list, 3 the app's store page, 4 sharing, 5 the developer's
 * store page, 6 the privacy page.
 */
package com.obratia.animalsounds;

import static com.obratia.animalsounds.MainActivityTest.choose;
import static com.obratia.animalsounds.MainActivityTest.names;
import static com.obratia.animalsounds.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Opens the menu and taps an entry by its index in the menu list.
     */
    static void menu(MainActivity activity, int entry) {
        activity.findViewById(R.id.button_menu).performClick();
        choose(entry);
    }

    /**
     * Clicks OK on the latest dialog, then idles the main looper so work posted by its handler
     * runs before the test asserts.
     */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuRowsShowPictureAndTitle() {
        MainActivity activity = start();
        activity.findViewById(R.id.button_menu).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int[] images = {R.drawable.ic_baseline_access_alarms_24, R.drawable.menu_buttons_default, R.drawable.menu_buttons_flag,
                R.drawable.menu_buttons_hand, R.drawable.menu_buttons_share, R.drawable.menu_buttons_more, R.drawable.menu_buttons_termofuse};
        // Expects seven rows, each built directly with getView and checked for its drawable id;
        // row 4 is also checked for its title.
        assertEquals(images.length, list.getAdapter().getCount());
        for (int i = 0; i < images.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.iv_menu)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Share", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.tv_menu)).getText().toString());
    }

    @Test
    public void rateMoreShareAndPrivacyOpenTheirAddresses() {
        MainActivity activity = start();
        ComponentName store = new ComponentName("store", "store.View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        ShadowActivity shadow = shadowOf(activity);
        menu(activity, 3);
        assertEquals("market://details?id=com.obratia.animalsounds", shadow.getNextStartedActivity().getDataString());
        menu(activity, 5);
        assertEquals("market://developer?id=Sample+Developer", shadow.getNextStartedActivity().getDataString());
        menu(activity, 4);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=com.android.billingclient", share.getStringExtra(Intent.EXTRA_TEXT));
        menu(activity, 6);
        assertEquals("https://policy.example/privacy-policy", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void languageChangesTheNamesNowAndAfterARestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu(controller.get(), 2);
        // Index 1 is the second language in Languages; its names are expected at once, after the
        // recreate.
        choose(1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Chó", "Mèo"), names(controller.get()));
        // A fresh activity reads the saved choice and starts in that language too; index 0 then
        // switches back to English.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of("Chó", "Mèo"), names(controller.get()));
        menu(controller.get(), 2);
        choose(0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Dog", "Cat"), names(controller.get()));
    }

    @Test
    public void unknownSavedLanguageStartsInTheDefault() {
        // Saves a code that is not in Languages.codes, so checkAndPrepareLanguage falls back to
        // codes[0], English.
        LocaleManager.setLocale(RuntimeEnvironment.getApplication(), "xx", "XX");
        MainActivity activity = start();
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(List.of("Dog", "Cat"), names(activity));
    }

    @Test
    public void defaultSoundIsTheTappedRingtoneOrTheFirst() {
        MainActivity activity = start();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Two internal ringtones, which MediaProvider gives ids 1 and 2 in insert order.
        for (String title : new String[]{"Bell", "Chime"}) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("title_key", title);
            values.put("is_ringtone", 1);
            activity.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }
        // Picks entry 1, then kind index 1, the alarm; pressing OK without tapping a ringtone is
        // expected to set the first one, Bell, at media/1.
        menu(activity, 1);
        choose(1);
        ok();
        assertEquals(Uri.parse("content://media/internal/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
        // Picks kind index 2, the notification; tapping row 1, Chime, then OK is expected to set
        // media/2.
        menu(activity, 1);
        choose(2);
        choose(1);
        ok();
        assertEquals(Uri.parse("content://media/internal/audio/media/2"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void pickedRingtoneBecomesEveryDefault() {
        MainActivity activity = start();
        // Starts the system ringtone picker; a RESULT_OK carrying a picked Uri is expected to
        // become the default for ringtone, alarm and notification alike.
        activity.pickRingtone();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        for (int type : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION}) {
            assertEquals(picked, RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        }
    }
}
