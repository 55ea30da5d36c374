/*
 * Lists staff as text rows, the name on the first line and the designation on the second.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import talnotra.EmpInfoBean;

/** A row per staff member: name and designation. */
public class StaffInfoAdapter extends ArrayAdapter<EmpInfoBean> {

    public StaffInfoAdapter(Context context, int resource, List<EmpInfoBean> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The resource must be a layout whose root is a TextView, or this cast fails.
        TextView view = (TextView) super.getView(position, convertView, parent);
        EmpInfoBean bean = getItem(position);
        // A null designation gives an empty second line instead of the word null.
        view.setText(bean.getEmployeeName() + "\n" + (bean.getDesignationName() == null ? "" : bean.getDesignationName()));
        return view;
    }
}
