/*
 * Builds a six-row fee menu and routes each tap by its position. The first four rows open
 * FeeSummary with a Key equal to the row number as a string. The remaining rows open either the
 * installment report or online payment.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.torvanex.R;

import java.util.ArrayList;

import menu.fees.FeeInstallmentReport;
import menu.fees.FeeSummary;
import menu.paytm.PaytmInfo;

/** The fee menu: the fee summaries (FeeSummary by Key), the installment report and online payment. */
public class Fees extends Fragment implements AdapterView.OnItemClickListener {

	ArrayList<MenuBean> list = new ArrayList<MenuBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fees, container, false);
		// The list is a field kept by the fragment. Clearing it stops a second onCreateView on the
		// same instance from appending a duplicate set of rows.
		list.clear();
		list.add(new MenuBean(R.drawable.icon_fees, "Fee Summary"));
		list.add(new MenuBean(R.drawable.icon_fees, "Register wise Fee Summary"));
		list.add(new MenuBean(R.drawable.icon_fees, "Fee Receipts"));
		list.add(new MenuBean(R.drawable.icon_fees, "Bus Fee Summary"));
		list.add(new MenuBean(R.drawable.icon_fees, "Fee Installment Report"));
		list.add(new MenuBean(R.drawable.icon_fees, "Pay Online"));
		ListView lv = (ListView) view.findViewById(R.id.listView1);
		lv.setAdapter(new MenuAdapter(getActivity(), 1, list));
		lv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 3 map to Keys "1" to "4". For example, Bus Fee Summary at position 3
		// sends "4". Reordering the rows above changes which summary each row opens.
		if (position < 4) {
			startActivity(new Intent(getActivity(), FeeSummary.class).putExtra("Key", "" + (position + 1)));
		} else if (list.get(position).MenuName.equals("Fee Installment Report")) {
			startActivity(new Intent(getActivity(), FeeInstallmentReport.class));
		} else {
			// Only Pay Online, the last row, reaches this branch.
			startActivity(new Intent(getActivity(), PaytmInfo.class));
		}
	}
}
