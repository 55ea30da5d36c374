/*
 * Lists notices awaiting verification, each with title, message, date, a save status and a
 * checkbox, and collects the checked ones for the caller. Each checkbox toggle writes straight
 * into the bean's checked flag, and getCheckedList later scans the whole list for those flags.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import talnotra.ONoticeBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

public class VerifyNoticeAdapter extends ArrayAdapter {
	Context context;
	List<ONoticeBean> list;
	public boolean flag = false;
	List<String> tokenList;
	List<ONoticeBean> deleteList;

	public VerifyNoticeAdapter(Context context, int resource,
			List<ONoticeBean> list) {
		super(context, resource, list);
		this.context = context;
		this.list = list;
		tokenList = new ArrayList<String>();
		deleteList = new ArrayList<ONoticeBean>();
	}

	/**
	 * Sets flag, redraws, then refills deleteList with every checked bean; the same list instance
	 * is cleared and returned on each call, so a caller holding an earlier result sees it change.
	 */
	public List<ONoticeBean> getCheckedList() {
		flag = true;
		notifyDataSetChanged();
		deleteList.clear();
		for (ONoticeBean pb : list) {
			if (pb.isChecked()) {
				deleteList.add(pb);
			}
		}
		return deleteList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.item_to_verify_notice_list,
				null);
		holder.txtDate = (TextView) convertView.findViewById(R.id.NPDate);
		holder.txtMs = (TextView) convertView.findViewById(R.id.NMsg);
		holder.txtStatus = (TextView) convertView.findViewById(R.id.NStatus);
		holder.txtTitle = (TextView) convertView.findViewById(R.id.NTitle);
		holder.chk = (CheckBox) convertView.findViewById(R.id.chk);

		// This setChecked runs before the listener is attached, so it does not write into the
		// bean's checked flag.
		holder.chk.setChecked(list.get(position).isDeleteFromMobile);

		holder.chk
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							list.get(position).setChecked(true);
						else
							list.get(position).setChecked(false);
					}
				});

		convertView.setTag(holder);
		holder.txtMs.setText(list.get(position).notice);
		holder.txtTitle.setText(list.get(position).topic);
		holder.txtDate.setText(Common.getLangString("Date") + " :"
				+ Common.convertToDate(list.get(position).publishingDate));
		String txt = "";
		// A positive noticeId shows Saved in green; zero or negative shows Pending in red.
		if (list.get(position).noticeId > 0) {
			txt = Common.getLangString("Saved");
			holder.txtStatus.setTextColor(Color.GREEN);
		} else {
			txt = Common.getLangString("Pending");
			holder.txtStatus.setTextColor(Color.RED);
		}
		// A notice marked for deletion overrides that status with Deleting in red and hides its
		// checkbox so it cannot be toggled.
		if (list.get(position).isDeleteFromMobile) {
			holder.chk.setVisibility(View.GONE);
			txt = Common.getLangString("Deleting") + " ... ";
			holder.txtStatus.setTextColor(Color.RED);
		}
		// Restores the row's checked state from the bean; with the listener now attached, this
		// writes the same value back.
		holder.chk.setChecked(list.get(position).isChecked());
		holder.txtStatus.setText(" " + txt);
		return convertView;
	}

	public class ViewHolder {
		TextView txtTitle, txtStatus, txtDate, txtMs;
		CheckBox chk;
	}
}
