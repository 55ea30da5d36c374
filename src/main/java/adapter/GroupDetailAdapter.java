/*
 * Shows the members of one group as list rows, one GsonGroupData each, and tells employees from
 * students by whether a student main id is present. getView reuses row views through a ViewHolder
 * kept in the view tag, then rebinds the text, visibility and remove button for each position.
 * Tapping the remove icon opens a yes/no dialog, and Yes hands the row's object to the hosting
 * GroupActivity's removeItem. The adapter itself does not change the list.
 */
package adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import talnotra.GsonGroupData;

import com.torvanex.R;

import java.util.List;

import menu.group.GroupActivity;

public class GroupDetailAdapter extends ArrayAdapter<GsonGroupData> {
    LayoutInflater inflater;
    Context context;
    List<GsonGroupData> objects ;
    /**
     * Assigned only inside confirmAndRemove, by casting the context, so the adapter must be built
     * with a GroupActivity as its context before any remove is tapped.
     */
    GroupActivity activity;
    public GroupDetailAdapter(Context context, int resource, List<GsonGroupData> objects) {
        super(context, resource, objects);
        this.context =context;
        this.objects =objects;
        inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null)
        {
            convertView =inflater.inflate(R.layout.item_group_details,null);
            holder =new ViewHolder();
            holder.imgsyRm =(ImageView)convertView.findViewById(R.id.syRm);

            holder.linStdInfo =(LinearLayout)convertView.findViewById(R.id.linStdInfo);
            holder.txtName =(TextView)convertView.findViewById(R.id.txtName);
            holder.txtStreamStdDiv =(TextView)convertView.findViewById(R.id.txtStreamStdDiv);
            convertView.setTag(holder);
        }
        else {
            holder =(ViewHolder)convertView.getTag();
        }
        GsonGroupData gsonGroupData =objects.get(position);
        // The listener is replaced on every bind because a recycled row would otherwise keep the
        // position it was first bound to.
        holder.imgsyRm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAndRemove(position);
            }
        });
        // A null student main id marks an employee row: the student info block is hidden and the
        // employee name is shown. Otherwise the row shows the student name and a line such as
        // "Stream : X    Standard : Y   Division : - ", with "- " used when the division is null.
        if(gsonGroupData.getStudentMainId() == null)
        {
            holder.linStdInfo.setVisibility(View.GONE);
            holder.txtName.setText(gsonGroupData.getEmployeeName());
        }
        else {
            holder.linStdInfo.setVisibility(View.VISIBLE);
            holder.txtName.setText(gsonGroupData.getStudentName());
            holder.txtStreamStdDiv.setText("Stream : "+gsonGroupData.getStreamName()+"    Standard : "+gsonGroupData.getStandardName()+"" +
                    "   Division : "+ (gsonGroupData.getDivisionName() == null ? "- " : gsonGroupData.getDivisionName()));
        }
        // A group detail id of 0 hides the whole row. Both branches set visibility explicitly
        // because a recycled view may still carry GONE from an earlier row.
        if(gsonGroupData.getGroupDetailId() ==0)
        {
            convertView.setVisibility(View.GONE);
        }
        else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder
    {
        TextView txtName, txtStreamStdDiv;
        ImageView imgsyRm;
        LinearLayout linStdInfo;
    }
    private void confirmAndRemove(final int position)
    {
        activity =(GroupActivity)context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Are you sure ?");
        builder.setMessage("Do you want to remove ?");

        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // objects.get(position) runs when Yes is tapped, so it takes whatever object sits
                // at that index at that moment.
                activity.removeItem(objects.get(position));
            }
        });

        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
