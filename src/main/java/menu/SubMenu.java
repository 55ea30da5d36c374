package menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.gridmenu.BlankActivity;

/**
 * The entries of a module with several menu entries. A "Web URL" entry marked "New Page" opens in
 * the browser; other web and static pages open in MenuDetailActivity; a screen of the app opens
 * in BlankActivity by its menu name.
 */
public class SubMenu extends Fragment implements AdapterView.OnItemClickListener {
	ArrayList<AppMenuBean> list = new ArrayList<>();

	public void setType(ArrayList<AppMenuBean> list) {
		this.list = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.submenu, container, false);
		ArrayList<String> names = new ArrayList<>();
		for (AppMenuBean bean : list) {
			names.add(Common.getLangString(bean.MenuName));
		}
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppMenuBean bean = list.get(position);
		if ("Web URL".equals(bean.MenuType) && "New Page".equalsIgnoreCase(bean.TextDetail)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.DynamicPagePath)));
		} else if ("Web URL".equals(bean.MenuType) || "Static Page".equals(bean.MenuType)) {
			MenuDetailActivity.bean = bean;
			startActivity(new Intent(getActivity(), MenuDetailActivity.class));
		} else {
			startActivity(new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", bean.MenuName));
		}
	}
}
