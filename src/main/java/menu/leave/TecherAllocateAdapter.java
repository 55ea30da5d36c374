/*
 * ArrayAdapter that binds each TeacherAllocateBean to an item_teacher_allocate row.
 */
package menu.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvanex.R;

import java.util.ArrayList;

/** Rows of the lecture adjustments: teacher, dates and period. */
public class TecherAllocateAdapter extends ArrayAdapter<TeacherAllocateBean> {

    public TecherAllocateAdapter(Context context, ArrayList<TeacherAllocateBean> list) {
        super(context, R.layout.item_teacher_allocate, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only a missing one is inflated, so all three texts must be
        // set again for every position.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_teacher_allocate, parent, false);
        }
        TeacherAllocateBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtName)).setText(bean.teacherNm);
        ((TextView) view.findViewById(R.id.txtDate)).setText(bean.fromDate + " - " + bean.toDate);
        ((TextView) view.findViewById(R.id.txtPeriod)).setText("" + bean.Period);
        return view;
    }
}
