/*
 * Shows a menu entry's text in a fragment. setType must be called with the menu bean before the
 * view is created, since onCreateView reads its MenuName and TextDetail. Any failure while setting
 * the action bar title, such as a host without an AppCompat action bar, is swallowed so the text
 * still shows.
 */
package menu;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.torvanex.R;

/** A "Static Page" menu entry: its TextDetail (HTML or plain text) under the menu's name. */
public class Aboutus extends Fragment {
	AppMenuBean menuDetails;

	public void setType(AppMenuBean bean) {
		menuDetails = bean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aboutus, container, false);
		try {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(menuDetails.MenuName);
		} catch (Exception e) {
		}
		// A null TextDetail shows as blank. Plain text goes through Html.fromHtml too, which
		// treats its line breaks as whitespace.
		String text = menuDetails.TextDetail == null ? "" : menuDetails.TextDetail;
		((TextView) view.findViewById(R.id.textView1)).setText(Html.fromHtml(text));
		return view;
	}
}
