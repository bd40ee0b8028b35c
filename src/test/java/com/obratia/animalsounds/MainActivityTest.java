/*
 * Robolectric tests for MainActivity's sound list. They cover tab switching and tab colours,
 * playing and stopping a row, setting a sound as alarm or ringtone through the media store, the
 * permission path before that, the media lookup helpers, and stopping the player on pause and
 * destroy. Static helpers lay the list out so rows exist, click rows and dialog items, and read
 * drawable ids; MenuTest reuses start, names and choose. The expected names are what the tests
 * assume the database holds for each type.
 */
package com.obratia.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper so pending adapter updates land, then measures and lays out the list
     * at 1000 by 5000 px so child rows exist; getChildAt returns null past the last row.
     */
    static View row(MainActivity activity, int position) {
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.gallery_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position);
    }

    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Loops until row returns null; each call lays the list out again, so names reflects the
        // latest data.
        for (int i = 0; row(activity, i) != null; i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void startsOnAnimalsAndEachTabShowsItsType() {
        MainActivity activity = start();
        // The animals tab, buttonGroup98, is checked on start; the loop below visits the other
        // four tabs in order.
        assertTrue(((RadioButton) activity.findViewById(R.id.buttonGroup98)).isChecked());
        assertEquals(List.of("Dog", "Cat"), names(activity));
        int[] tabs = {R.id.buttonGroup0, R.id.buttonGroup2, R.id.buttonGroup3, R.id.nature};
        String[][] expected = {{"Canary", "Parrot"}, {"Eagle", "Owl"}, {"Bee", "Cricket"}, {"Rain", "Thunder"}};
        // The clicked tab's text takes its colour: buttonGroup0 and buttonGroup2 use blue800, the
        // last two use blue, and every other tab is white.
        int[] blues = {R.color.blue800, R.color.blue800, R.color.blue, R.color.blue};
        for (int t = 0; t < tabs.length; t++) {
            activity.findViewById(tabs[t]).performClick();
            assertEquals(List.of(expected[t]), names(activity));
            for (int other : new int[]{R.id.buttonGroup98, R.id.buttonGroup0, R.id.buttonGroup2, R.id.buttonGroup3, R.id.nature}) {
                int color = other == tabs[t] ? blues[t] : R.color.white;
                assertEquals(activity.getColor(color), ((RadioButton) activity.findViewById(other)).getCurrentTextColor());
            }
        }
    }

    /**
     * Taps the item at index which in the list of the most recently shown AlertDialog, whichever
     * dialog that is.
     */
    static void choose(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /**
     * Opens the row's set dialog and picks a kind; the tests expect 0 to set the ringtone and 1
     * the alarm.
     */
    static void setSound(MainActivity activity, int position, int kind) {
        row(activity, position).findViewById(R.id.iv_set).performClick();
        choose(kind);
    }

    /**
     * Returns the drawable resource id the play icon was made from, to compare with ic_play and
     * ic_stop.
     */
    static int playImage(MainActivity activity, int position) {
        return shadowOf(((ImageView) row(activity, position).findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsStopsAndCompletes() {
        // Maps each file descriptor source to a string holding its offset, so the player's data
        // source can be matched against cat's raw resource offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
        // Every media lasts 500 ms, so idling 600 ms below lets playback complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity activity = start();
        row(activity, 1).findViewById(R.id.iv_play).performClick();
        ShadowMediaPlayer player = shadowOf(activity.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        long offset = activity.getResources().openRawResourceFd(R.raw.cat).getStartOffset();
        assertEquals(DataSource.toDataSource("at " + offset), player.getDataSource());
        assertEquals(R.drawable.ic_stop, playImage(activity, 1));
        row(activity, 1).findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertEquals(R.drawable.ic_play, playImage(activity, 1));
        // The third tap plays again; after completion the test expects the flag cleared and the
        // play icon back.
        row(activity, 1).findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(activity.list.get(1).itemIsPlaying);
        assertEquals(R.drawable.ic_play, playImage(activity, 1));
    }

    @Test
    public void setsTheSoundAsAlarmOrRingtone() {
        // With storage granted, the test expects no permission request and direct inserts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        setSound(activity, 1, 1);
        setSound(activity, 0, 0);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("cat.ogg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals("Animal Sounds", inserts.get(0).getContentValues().getAsString(MediaStore.Audio.Media.ARTIST));
        // The shadow resolver numbers inserts from 1, so cat's row becomes media/1 and dog's
        // becomes media/2.
        assertEquals(Uri.parse("content://media/external/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
        assertEquals("dog.ogg", inserts.get(1).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(Uri.parse("content://media/external/audio/media/2"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        // Puts item 99, named lion, in row 0; the test expects no third insert for it.
        activity.list.set(0, new ItemAnimals(99, "lion", 0, false));
        setSound(activity, 0, 0);
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        // From here a real provider answers the media authority and SDK_INT is forced to P; the
        // finally block restores the real level so later tests are unaffected.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            setSound(activity, 1, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        // Looks up the row the alarm default now points to and expects its _data to be cat.ogg's
        // path under the external Alarms directory.
        Cursor alarm = activity.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM), null, "_id = 1", null, null);
        assertTrue(alarm.moveToFirst());
        File cat = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_ALARMS + "/cat.ogg");
        assertEquals(cat.getPath(), alarm.getString(alarm.getColumnIndex(MediaStore.MediaColumns.DATA)));
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package: MODE_ERRORED makes the
     * write-settings check fail, MODE_ALLOWED makes it pass.
     */
    static void allowWriteSettings(Context context, int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void asksForStorageThenWriteSettingsAndSetsTheChosenSound() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allowWriteSettings(RuntimeEnvironment.getApplication(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = start();
        // With storage denied, setting dog's sound is expected to request the storage permission.
        setSound(activity, 0, 1);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Takes out any activity started for result, so the next read sees only the write-settings
        // screen.
        shadowOf(activity).getNextStartedActivityForResult();
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setSound(activity, 1, 0);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        allowWriteSettings(activity, AppOpsManager.MODE_ALLOWED);
        // Returning from that screen with the app-op now allowed is expected to complete the
        // pending request, setting cat as the ringtone.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("cat.ogg", shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(Uri.parse("content://media/external/audio/media/1"), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void findsAMediaEntryByFileNameAndTellsMimeTypes() {
        MainActivity activity = start();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "cat.ogg");
        Uri cat = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // checkData is expected to give the id of the row whose display name is the path's file
        // name, and 0 when none matches.
        assertEquals(ContentUris.parseId(cat), activity.checkData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Alarms/cat.ogg", activity.getContentResolver()));
        assertEquals(0, activity.checkData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Alarms/dog.ogg", activity.getContentResolver()));
        // The type follows the extension; a path with none gives null.
        assertEquals("audio/ogg", MainActivity.getMIMEType("/sdcard/Alarms/cat.ogg"));
        assertNull(MainActivity.getMIMEType("/sdcard/Alarms/cat"));
    }

    @Test
    public void pauseAndCloseStopThePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        row(controller.get(), 0).findViewById(R.id.iv_play).performClick();
        // Pausing stops the playing player, and destroying after a new play releases it into the
        // END state.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(controller.get().player).getState());
        controller.resume();
        row(controller.get(), 1).findViewById(R.id.iv_play).performClick();
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().player).getState());
    }
}
