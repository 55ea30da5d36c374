/*
 * Fetches the notices awaiting verification each time the screen resumes and shows them through
 * VerifyNoticeAdapter. A tap opens NoticeEditView with the chosen notice serialised by Gson under
 * the extra "str". Because the fetch runs in onResume rather than only in onCreate, the list is
 * reloaded on return from NoticeEditView.
 */
package menu.createnotice;

import adapter.VerifyNoticeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import talnotra.ONoticeBean;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** Notices of the institute waiting for the principal's verification; a tap opens one to approve or reject. */
public class ListToVerifyNotices extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {
	/**
	 * This list backs the adapter and is cleared and refilled in place, so notifyDataSetChanged is
	 * enough to redraw.
	 */
	List<ONoticeBean> notices = new ArrayList<ONoticeBean>();
	VerifyNoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_option);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Verify Notices"));
		setSupportActionBar(toolbar);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new VerifyNoticeAdapter(this, 1, notices);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The base URL is set before every fetch, since onResume runs on each return to the
		// screen.
		Common.setURL(this);
		new AsyncUtilities(this, false, Common.url + "GetNoticesToVerify?InstituteId=" + Common.getInstituteId(this),
				"", 1, this).execute();
	}

	@Override
	public void onComplete(String result, int requestCode, int statusCode) {
		// On a failed status, the previous list stays visible.
		if (statusCode != 200) {
			Common.alert(this, Common.getLangString("Server communication failed"));
			return;
		}
		notices.clear();
		// If parsing fails, the notices already added are kept and the list still refreshes.
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				notices.add(new Gson().fromJson(array.getString(i), ONoticeBean.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes notices directly, because the adapter shows that same list.
		startActivity(new Intent(this, NoticeEditView.class).putExtra("str", new Gson().toJson(notices.get(position))));
	}
}
