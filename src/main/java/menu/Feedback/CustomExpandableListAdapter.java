/*
 * Expandable list adapter with feedback forms as groups, in the order of titles. Each group's
 * children are looked up in details using the form bean itself as the key. Those lookups rely on
 * FeedbackListBean's equals and hashCode, or identity if it defines neither, matching the objects
 * in titles. Every group and child view is inflated anew; convertView is not reused.
 */
package menu.Feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bean.FeedbackListBean;
import bean.TeacherList;

import com.torvanex.R;

import java.util.HashMap;
import java.util.List;

/** Feedback forms as groups, the teachers of each as children (the general row shows "General"). */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    List<FeedbackListBean> titles;
    HashMap<FeedbackListBean, List<TeacherList>> details;

    public CustomExpandableListAdapter(Context context, List<FeedbackListBean> titles,
                                       HashMap<FeedbackListBean, List<TeacherList>> details) {
        this.context = context;
        this.titles = titles;
        this.details = details;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A form missing from details counts as having zero children, so it shows as an empty
        // group instead of failing.
        List<TeacherList> children = details.get(titles.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        ((TextView) v.findViewById(R.id.lblListHeader)).setText(titles.get(groupPosition).FeedbackName);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        String name = ((TeacherList) getChild(groupPosition, childPosition)).EmpName;
        ((TextView) v).setText(name == null || name.isEmpty() || name.equalsIgnoreCase("null") ? "General" : name);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets a child-click listener receive taps on teacher rows.
        return true;
    }
}
