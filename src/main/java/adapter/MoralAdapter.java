/*
 * Lists moral entries from MoralBean items; each row shows the category, the title and who entered
 * it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.MoralBean;

import com.torvanex.R;

import java.util.ArrayList;

public class MoralAdapter extends ArrayAdapter {
    Context context;
    /**
     * Also given to the superclass, which counts rows from it.
     */
    ArrayList<MoralBean> list;

    public MoralAdapter(Context context, int resource, ArrayList<MoralBean> list) {
        super(context, resource, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated on every call; the tag set below is
        // never read back in this adapter.
        convertView = inflater.inflate(R.layout.itemmorals, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textCategory = (TextView) convertView.findViewById(R.id.textCategory);
        viewHolder.txttitle = (TextView) convertView.findViewById(R.id.txttitle);
        viewHolder.txtEnterBy = (TextView) convertView.findViewById(R.id.txtEnterBy);
        // Category is read as a field, while the title and the enterer are read through getters.
        viewHolder.textCategory.setText(list.get(position).Category);
        viewHolder.txttitle.setText(list.get(position).getTitle());
        viewHolder.txtEnterBy.setText(list.get(position).getEnterBy());
        convertView.setTag(viewHolder);
        return convertView;
    }

    class ViewHolder {
        TextView textCategory;
        TextView txtEnterBy;
        TextView txttitle;
    }
}
