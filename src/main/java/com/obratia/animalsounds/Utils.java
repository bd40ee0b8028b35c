/*
 * Two ringtone helpers. One reads the device's ringtones through RingtoneManager into a
 * title-to-Uri map. The other shows a single-choice dialog over given names with OK and Cancel
 * callbacks.
 */
package com.obratia.animalsounds;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /** The phone's own ringtones, title to Uri, in the phone's order. */
    public static Map<String, Uri> getRingtones(Context context) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = manager.getCursor();
        // LinkedHashMap keeps the cursor's order. Two ringtones with the same title share one
        // entry: it holds the later Uri at the first one's place.
        Map<String, Uri> ringtones = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            ringtones.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(cursor.getPosition()));
        }
        return ringtones;
    }

    /**
     * selectedIndex is the pre-checked row, or -1 for none; the dialog is already showing when it
     * is returned.
     */
    public static AlertDialog getRingtonesDialog(String title, Context context, List<String> names, int selectedIndex,
                                                 DialogInterface.OnClickListener onItem,
                                                 DialogInterface.OnClickListener onOk,
                                                 DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names.toArray(new String[0]), selectedIndex, onItem)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}
