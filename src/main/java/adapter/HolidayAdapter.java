/*
 * Lists holidays from CalndarBean entries; each row shows the occasion name and its start and end
 * dates, formatted by Common.convertToddMMMyyDate.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.CalndarBean;

import com.torvanex.R;

import common.Common;

import java.util.List;

public class HolidayAdapter extends ArrayAdapter {

    Context context;
    /**
     * The same list is handed to the ArrayAdapter superclass, so its size sets the row count.
     */
    List<CalndarBean> hList;


    public HolidayAdapter(Context context, int resource, List<CalndarBean> hList) {
        super(context, resource, hList);
        this.context = context;
        this.hList = hList;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CalndarBean obj = hList.get(position);
        // A fresh row is inflated on every call and convertView is ignored, so the tag set below
        // is never read back in this adapter.
        convertView = inflater.inflate(R.layout.item_holiday_list, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtSDate = ((TextView) convertView.findViewById(R.id.txtStartDate));
        viewHolder.txtEDate = ((TextView) convertView.findViewById(R.id.txtEndDate));
        viewHolder.txtOccasion = ((TextView) convertView.findViewById(R.id.txtOccasion));
        convertView.setTag(viewHolder);
        // The end field takes ToDate and the start field takes FromDate, both passed through the
        // same date formatter.
        viewHolder.txtEDate.setText(Common.convertToddMMMyyDate(obj.ToDate));
        viewHolder.txtSDate.setText(Common.convertToddMMMyyDate(obj.FromDate));
        viewHolder.txtOccasion.setText(obj.EventName);
        return convertView;
    }

    class ViewHolder {

        TextView txtEDate , txtSDate, txtOccasion;
    }

}
