/*
 * Lists groups, where each entry is a list of GsonGroupData rows that belong to one group; each
 * row shows the group name from the first row next to a fixed group icon. Tapping a row passes
 * that group's whole list to the hosting GroupActivity's showGroupDetails, so the context must be
 * a GroupActivity. Row views are reused through a ViewHolder kept in the view tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import talnotra.GsonGroupData;

import com.torvanex.R;

import java.util.List;

import menu.group.GroupActivity;

public class GroupMainListAdapter extends ArrayAdapter<List<GsonGroupData>> {
    Context context;
    LayoutInflater inflater;
    List<List<GsonGroupData>> objects;
    public GroupMainListAdapter(Context context, int resource, List<List<GsonGroupData>> objects) {
        super(context, resource, objects);
        this.context =context;
        this.objects =objects;
        inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){

            convertView=inflater.inflate(R.layout.itemalbumlist, null);
            holder=new ViewHolder();

            holder.txt=(TextView)convertView.findViewById(R.id.textView1);

            holder.img=(ImageView)convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);

        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Set on every bind so that a recycled view points at its current position rather than the
        // one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GroupActivity)(context)).showGroupDetails(objects.get(position));
            }
        });
        List<GsonGroupData> gsonGroupDataList =objects.get(position);
        // Reads element 0, so every inner list must be non-empty; an empty group would throw
        // IndexOutOfBoundsException here.
        holder.txt.setText(gsonGroupDataList.get(0).getGroupName());
        holder.img.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.group_icon));
        return convertView;
    }
    class ViewHolder
    {
        TextView txt;
        ImageView img;

    }
}
