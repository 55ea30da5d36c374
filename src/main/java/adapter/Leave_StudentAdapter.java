/*
 * Shows student leave applications, one row per LeaveApplicationBean, with student name, stream,
 * standard, division, application date and approval status. Each row is inflated anew, and the
 * status text is colored according to its value.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.LeaveApplicationBean;

import com.torvanex.R;

import common.DateAndOther;

import java.util.ArrayList;

public class Leave_StudentAdapter extends ArrayAdapter{
    Context context;
    /**
     * Public, and the same list given to the ArrayAdapter superclass, so the row count and the
     * rows read here come from one list.
     */
    public ArrayList<LeaveApplicationBean> list;

    public Leave_StudentAdapter(Context context, ArrayList<LeaveApplicationBean> list) {
        super(context,R.id.textView1, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.item_leave_studentapplication, null);

        TextView txtStudentName=(TextView) view.findViewById(R.id.textStudentname);
        TextView txtStream=(TextView) view.findViewById(R.id.textStream);
        TextView txtStandard=(TextView) view.findViewById(R.id.textStandard);
        TextView txtDiv=(TextView) view.findViewById(R.id.textDiv);
        TextView txtDate=(TextView) view.findViewById(R.id.textDate);
        TextView txtStatus=(TextView) view.findViewById(R.id.txtStatus);

        // Concatenating with "" makes a null field show as the text "null" instead of throwing.
        txtStudentName.setText(""+list.get(position).StudentName);
        txtStream.setText(""+list.get(position).StreamName);
        txtStandard.setText(""+list.get(position).StandardName);
        txtDiv.setText(""+list.get(position).DivisionName);
        // AppicationDate is a millisecond value, turned into display text by
        // DateAndOther.getStringDateFromMillisecond.
        txtDate.setText(""+DateAndOther.getStringDateFromMillisecond(list.get(position).AppicationDate));
        txtStatus.setText("  "+list.get(position).ApprovedStatus);
        // Case-insensitive: "In Request" turns blue, "Approved" green and "Rejected" red. Any
        // other status keeps the layout's text color.
        if(list.get(position).ApprovedStatus.equalsIgnoreCase("In Request")){
            txtStatus.setTextColor(Color.rgb(0, 0, 200));
        }
        if(list.get(position).ApprovedStatus.equalsIgnoreCase("Approved")){
            txtStatus.setTextColor(Color.rgb(10, 255, 10));
        }
        if(list.get(position).ApprovedStatus.equalsIgnoreCase("Rejected")){
            txtStatus.setTextColor(Color.rgb(255, 10, 10));
        }
        return view;
    }

}
