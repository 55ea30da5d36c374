/*
 * Shows student profiles in the platform's two-line row: the student's name, and below it the
 * enterDate converted by Common.convertToDate.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bean.StudentProfileInfo;
import common.Common;

/** One row per profile awaiting verification: the student's name and the date it was sent. */
public class ProfileListAdapter extends ArrayAdapter<StudentProfileInfo> {

    public ProfileListAdapter(Context context, int resource, List<StudentProfileInfo> profiles) {
        // The resource argument is not used; text1 tells the base class where to put each
        // profile's own text, which getView then replaces with the name.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, profiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        StudentProfileInfo profile = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(profile.studentName);
        ((TextView) row.findViewById(android.R.id.text2)).setText(Common.convertToDate(profile.enterDate));
        return row;
    }
}
