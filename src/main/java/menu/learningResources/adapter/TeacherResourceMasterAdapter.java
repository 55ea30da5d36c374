/*
 * Fills a RecyclerView with one card per teacher resource, showing its name and topic count.
 * Binding stores each row's model as the card's tag, and the adapter itself listens for clicks. A
 * tap reads the tag back and passes the resource id to the AdapterCallBack, with a flag that
 * compares the row's EnterById to the static Chapt_Summary_Activity.EmployeeMainId.
 */
package menu.learningResources.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import java.util.List;

import menu.learningResources.model.TeacherResourceMasterListModel;
import menu.learningResources.teacher.Chapt_Summary_Activity;

public class TeacherResourceMasterAdapter extends RecyclerView.Adapter<TeacherResourceMasterAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    List <TeacherResourceMasterListModel> teacherResourceMasterListModel;
    /**
     * Receives every card tap; a null callback makes onClick throw NullPointerException.
     */
    AdapterCallBack adapterCallBack;

    public TeacherResourceMasterAdapter( List <TeacherResourceMasterListModel> teacherResourceMasterListModel,  Context context,AdapterCallBack adapterCallBack){
        this.teacherResourceMasterListModel = teacherResourceMasterListModel;
        this.context = context;
        this.adapterCallBack = adapterCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout's size params.
        View view = inflater.inflate(R.layout.teacher_resource_master_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TeacherResourceMasterListModel teacherResourceListModelAtPosition = teacherResourceMasterListModel.get(position);
        Log.e("Position", teacherResourceListModelAtPosition.getResID() + "");

        //Display to item of recycleview
        holder.resName.setText(teacherResourceListModelAtPosition.getResName());
        // The count is turned into text first, because setText with a bare int would be read as a
        // string resource id.
        holder.totalNoOfTopics.setText(Integer.toString(teacherResourceListModelAtPosition.getTotalNoOfTopics()));

        // The tag is the only link from a card back to its model, so it must be set on every bind:
        // views are reused for other positions.
        holder.cardView.setTag(teacherResourceListModelAtPosition);
        holder.cardView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return teacherResourceMasterListModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView seqNo, resName, totalNoOfTopics;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            resName = itemView.findViewById(R.id.tv_displayadminName);
            totalNoOfTopics = itemView.findViewById(R.id.tv_displayadmintopics);
            cardView = itemView.findViewById(R.id.cv_admin);
        }
    }

    public interface AdapterCallBack {
       /**
        * isEmployee is true only when the resource's EnterById is nonzero and equals
        * Chapt_Summary_Activity.EmployeeMainId.
        */
       void getResult(int resID, boolean isEmployee);
    }

    @Override
    public void onClick(View v) {
        TeacherResourceMasterListModel obj = (TeacherResourceMasterListModel) v.getTag();
        // An EnterById of 0 always reports false, even if EmployeeMainId is also 0. For example,
        // EnterById 7 with EmployeeMainId 7 reports true, and with 5 reports false.
        if (obj.getEnterById() == 0) {
            adapterCallBack.getResult(obj.getResID(), false);
        } else {
            adapterCallBack.getResult(obj.getResID(), Chapt_Summary_Activity.EmployeeMainId == obj.getEnterById() ? true : false);
        }
    }
}
