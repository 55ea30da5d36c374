/*
 * Builds each row by reusing or inflating the itemfacilities1 layout, then sets its text to the
 * row title passed through Common.getLangString (the title itself when untranslated, "" when null)
 * and its image to one fixed calendar icon.
 */
package com.torvanex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.Common;

import java.util.List;

/** The drawer's rows (itemfacilities1): each module's title, translated, beside a menu icon. */
public class CustomAdapter extends ArrayAdapter<RowItem> {

    public CustomAdapter(Context context, List<RowItem> items) {
        super(context, R.layout.itemfacilities1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row view is inflated; false leaves attaching it to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.itemfacilities1, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView1)).setText(Common.getLangString(getItem(position).getTitle()));
        ((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(R.drawable.icon_calender);
        return convertView;
    }
}
