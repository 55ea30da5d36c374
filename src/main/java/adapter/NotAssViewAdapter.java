/*
 * Lists who has viewed a notice or assignment, one GsonNoticeAssViewBean per row, showing the
 * display name and the seen time. A row carries stream, standard and division only when the bean
 * has a stream name. Every call inflates a new row, so no state carries over between rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnotra.GsonNoticeAssViewBean;

import com.torvanex.R;

import common.Common;

import java.util.List;

public class NotAssViewAdapter extends ArrayAdapter<GsonNoticeAssViewBean> {
    Context context;
    LayoutInflater inflater;
    List<GsonNoticeAssViewBean> objects;

    public NotAssViewAdapter(Context context, int resource, List<GsonNoticeAssViewBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView= inflater.inflate(R.layout.item_notassviewitem,null);
        ViewHolder holder =new ViewHolder();
        holder.txtDiv =(TextView)convertView.findViewById(R.id.txtDiv);
        holder.txtName =(TextView)convertView.findViewById(R.id.txtName);
        holder.txtStandard =(TextView)convertView.findViewById(R.id.txtStandard);
        holder.txtStream =(TextView)convertView.findViewById(R.id.txtStream);
        holder.txtSeenTime =(TextView)convertView.findViewById(R.id.txtSeenTime);
        holder.linearLayout =(LinearLayout)convertView.findViewById(R.id.Linear);
        convertView.setTag(holder);

        GsonNoticeAssViewBean gsonNoticeAssViewBean =objects.get(position);
        // The stream name alone decides whether the class block is shown. When it is null, the
        // block keeps the visibility set by the layout and its text views stay unset.
        if(gsonNoticeAssViewBean.getStreamName() !=null){
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.txtStream.setText(gsonNoticeAssViewBean.getStreamName());
            holder.txtStandard.setText(gsonNoticeAssViewBean.getStandardName());
            holder.txtDiv.setText(gsonNoticeAssViewBean.getDivisionName());
        }
        holder.txtName.setText(gsonNoticeAssViewBean.getShowName());
        // The seen time string is parsed by Common.parseDate and reformatted by Common.getDateTime
        // for display.
        holder.txtSeenTime.setText(Common.getDateTime(Common.parseDate(gsonNoticeAssViewBean.getSeenTime())));
        return  convertView;
    }


    class ViewHolder
    {
        TextView txtName,txtStream,txtStandard,txtDiv,txtSeenTime ;
        LinearLayout linearLayout;
    }
}
