/*
 * Builds each row of the sounds list from the shared ArrayList of ItemAnimals and sends row taps
 * back to MainActivity. Picture and name come from the IsetImageVIew callback by position. The
 * play icon and the click logic read the item's own itemIsPlaying flag. A play tap calls the
 * activity and marks the item playing, while a stop tap only calls the activity. Either way
 * notifyDataSetChanged redraws the rows so their icons follow the flags. The set control opens a
 * three-choice dialog, and the chosen index goes to setSoundAsRingtone.
 */
package com.obratia.animalsounds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/** The rows of the list: picture, name, a play/stop control and a control that sets the sound. */
public class GalleryListViewAdapter extends BaseAdapter {
    /**
     * The activity serves as the inflater's context and receives every play, stop and set call.
     */
    private final MainActivity activity;
    private final ArrayList<ItemAnimals> list;
    private final IsetImageVIew isetImageVIew;

    public GalleryListViewAdapter(MainActivity activity, ArrayList<ItemAnimals> list, IsetImageVIew isetImageVIew) {
        this.activity = activity;
        this.list = list;
        this.isetImageVIew = isetImageVIew;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused view still holds the listeners of the row it showed
        // before, so both click handlers below are set again on every call to bind them to this
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.gallery_item, parent, false);
        }
        final ItemAnimals item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_photo)).setImageResource(isetImageVIew.setImageView(position));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(isetImageVIew.setTextName(position));
        ImageView play = convertView.findViewById(R.id.iv_play);
        play.setImageResource(item.itemIsPlaying ? R.drawable.ic_stop : R.drawable.ic_play);
        play.setOnClickListener(v -> {
            if (item.itemIsPlaying) {
                activity.setFromGalleryClickOnPause(position);
            } else {
                activity.setFromGalleryClickOnPlay(position);
                item.itemIsPlaying = true;
            }
            // Redraws every visible row, so any other row whose flag has changed also swaps its
            // icon.
            notifyDataSetChanged();
        });
        // The choice index is 0, 1 or 2 in the order of the three strings, and it is passed on
        // unchanged along with the row's position.
        convertView.findViewById(R.id.iv_set).setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_item)
                .setItems(new String[]{activity.getString(R.string.set_alarm_select_ringtone),
                                activity.getString(R.string.set_alarm), activity.getString(R.string.set_notification)},
                        (dialog, which) -> activity.setSoundAsRingtone(position, which))
                .show());
        return convertView;
    }
}
