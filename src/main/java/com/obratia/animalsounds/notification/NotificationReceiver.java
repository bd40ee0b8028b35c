/*
 * Handles the daily alarm broadcast. It scans items of types 0 to 4 and collects the display names
 * of the flagged ones. It then posts one notification listing them, or nothing when none is
 * flagged. The sound name is used both as the channel id and as the raw resource name in the
 * android.resource Uri, so a flagged item named cat plays raw/cat.
 */
package com.obratia.animalsounds.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obratia.animalsounds.ItemAnimals;
import com.obratia.animalsounds.R;
import com.obratia.animalsounds.db.AnimalController;

import java.util.ArrayList;

/** Fired by the daily alarm of SetNotificationActivity: notifies the ticked items with one's own sound. */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AnimalController animalController = new AnimalController(context);
        ArrayList<String> names = new ArrayList<>();
        String sound = null;
        for (int type = 0; type <= 4; type++) {
            for (ItemAnimals item : animalController.getAnimalsId(type)) {
                if (item.flag) {
                    names.add(item.getDisplayName(context));
                    // Overwritten on each match, so the last flagged item wins: types are read in
                    // ascending order and ids within each type, so with ticked items in types 0
                    // and 3, the type 3 item's sound plays.
                    sound = item.getAnimalsName();
                }
            }
        }
        if (names.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // a channel's sound is fixed once it is made, so each sound has its own channel
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(sound, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.app_name))
                .setSound(uri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                .build());
        // The fixed id 1 makes each day's notification replace the previous one rather than stack.
        manager.notify(1, new NotificationCompat.Builder(context, sound)
                .setSmallIcon(R.drawable.ic_baseline_access_alarms_24)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(TextUtils.join(", ", names))
                .setSound(uri)
                .build());
    }
}
