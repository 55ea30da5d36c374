/*
 * Lists entries as rows of an icon and a title, inflating itemfacilities1 for each new row and
 * filling it from the bean.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.SettingBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

/** Rows of icon and title (itemfacilities1) for a settings or contact list. */
public class SettingAdapter extends ArrayAdapter<SettingBean> {

    public SettingAdapter(Context context, int resource, ArrayList<SettingBean> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and refilled; inflation happens only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.itemfacilities1, parent, false);
        }
        // The title passes through Common.getLangString before display, and icon must be a
        // drawable resource id for setImageResource.
        SettingBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.textView1)).setText(Common.getLangString(bean.title));
        ((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(bean.icon);
        return convertView;
    }
}
