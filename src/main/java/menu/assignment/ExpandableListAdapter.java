/*
 * Feeds grouped assignments to an ExpandableListView: each string in the header list is one group,
 * and the map entry under that string holds that group's AssignmentBean children. Group rows show
 * the header in bold, and child rows show number, name, subject and a month-and-day date filled in
 * by setChildView. The constructor keeps the caller's own list and map rather than copies, so
 * changes the caller makes to them appear on the next redraw.
 */
package menu.assignment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bean.AssignmentBean;

import com.torvanex.R;

import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, ArrayList<AssignmentBean>> _listDataChild;

	/**
	 * Every header must be a key in listChildData: getChild throws for a header with no entry,
	 * while getChildrenCount reports 0 for it.
	 */
	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, ArrayList<AssignmentBean>> listChildData){
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Stays null if inflating or binding throws, in which case the exception is only logged
		// and null is returned.
		View v=null;
		try{
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a new row on every call instead of reusing convertView, so each bind starts
			// from a fresh layout.
			v = infalInflater.inflate(R.layout.itemassignment, null);

			setChildView(v, (AssignmentBean) getChild(groupPosition, childPosition),childPosition);
		} catch (Exception ex){
			Log.d("VK-error-Child",ex.toString());
		}
		return v;
	}
	private class ViewHolder{

		TextView txtName,txtdate,txtno,txtSub;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// A header missing from the map makes size() throw, which is caught and turned into a
		// count of 0.
		try{
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.size();
		} catch (Exception ex){
			Log.d("VK-Expand-child-count",ex.toString());
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they are not stable when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}





	void setChildView(View v, AssignmentBean item, int position){
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.txtno = (TextView)v.findViewById(R.id.textView4);
		viewHolder.txtName = (TextView)v.findViewById(R.id.textView3);
		viewHolder.txtdate = (TextView)v.findViewById(R.id.textView2);
		viewHolder.txtSub=(TextView) v.findViewById(R.id.txtSub);

		viewHolder.txtno.setText("No. "+item.AssignmentNo+" -");
		viewHolder.txtName.setText(item.AssignmentName);
		viewHolder.txtSub.setText(item.Subject);

		// A subject stored as the text "null", in any case, is shown as the label "Assignment"
		// instead.
		if(item.Subject !=null && item.Subject.equalsIgnoreCase("null")){
			viewHolder.txtSub.setText("Assignment");
		}

		Date dat = new Date(item.AssignmentDate);
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		String sdt = formatter.format(dat);

		// The date is millis since the epoch, formatted in the device's default time zone; for day
		// 07 of month 03 the split gives "07" and "03", parseInt turns "03" into 3 for
		// DateAndOther.getMonth, and "07" follows after a space.
		String arr[]= sdt.split("-");
		String day=arr[0];
		String month=arr[1];

		viewHolder.txtdate.setText(DateAndOther.getMonth(Integer.parseInt(month))+" "+day);
	}
}
