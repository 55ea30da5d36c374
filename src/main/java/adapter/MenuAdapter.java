/*
 * Lists menu entries, one row per MenuBean, each labelled with its MenuName passed through
 * Common.getLangString.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.MenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter {

    Context context;
    /**
     * The same list is given to the superclass, which supplies the row count.
     */
    ArrayList<MenuBean> list;

    public MenuAdapter(Context context, int resource, ArrayList<MenuBean> list) {
        super(context, resource, list);
        this.list = list;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on each call and convertView is ignored. The image view is looked
        // up but left as the layout sets it, and the tag stored below is not read back.
        convertView = inflater.inflate(R.layout.itemfacilities1, null);

        ViewHolder viewHolder = new ViewHolder();


        viewHolder.tv = ((TextView) convertView.findViewById(R.id.textView1));
        viewHolder.im = ((ImageView) convertView.findViewById(R.id.imageView1));

        viewHolder.tv.setText(Common.getLangString(list.get(position).MenuName));

        convertView.setTag(viewHolder);

        return convertView;
    }

    class ViewHolder {
        TextView tv;
        ImageView im;
    }

}
