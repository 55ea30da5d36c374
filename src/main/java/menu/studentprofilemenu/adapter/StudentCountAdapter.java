/*
 * Renders each StudentCountBean as one row of the student_count layout, showing the institute name
 * and the male and female counts as text.
 */
package menu.studentprofilemenu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvanex.R;

import java.util.ArrayList;

import menu.studentprofilemenu.bean.StudentCountBean;

public class StudentCountAdapter extends ArrayAdapter<StudentCountBean> {

    ArrayList<StudentCountBean> listObj=new ArrayList<>();
    public StudentCountAdapter(@NonNull Context context, int resource, ArrayList<StudentCountBean> listObj) {
        super(context, resource, listObj);
        // The field points at the same list given to super, so the rows getView reads by position
        // are the items the adapter counts.
        this.listObj = listObj;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused; each call inflates a new row with no parent.
        View rowView = inflater.inflate(R.layout.student_count,null);

        TextView txtInsituteName=rowView.findViewById(R.id.insituteName);
        TextView txtMaleStudentCount=rowView.findViewById(R.id.MaleStudentCount);
        TextView txtFemaleStudentCount=rowView.findViewById(R.id.FemaleStudentCount);
        txtInsituteName.setText(listObj.get(position).getInstituteName());
        // Concatenating with an empty string turns the int into text; passing the int itself to
        // setText would be taken as a string resource id.
        txtMaleStudentCount.setText(""+listObj.get(position).getMaleStudentCount());
        txtFemaleStudentCount.setText(""+listObj.get(position).getFemaleStudentCount());


        return rowView;
    }
}
