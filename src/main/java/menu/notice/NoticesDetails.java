/*
 * Shows the notices held in the static list as swipeable pages and downloads notice attachments
 * through the system DownloadManager. list must be filled before the activity starts, because the
 * pager adapter reads it for the page count and for each page. downLoadDoc1 enqueues a download
 * and saves it as pending in ItemDAODownload. The receiver, registered from onCreate until
 * onDestroy, marks the record successful when the DownloadManager reports that download done. A
 * later call for the same url then opens the downloads screen instead of fetching again.
 */
package menu.notice;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bean.NoticeBean1;

import com.torvanex.R;

import common.Common;

import databases1.ItemDAODownload;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the notices of the static list, one NoticeFragment each, starting at the extra
 * "cuurentPage"; downloads their attachments.
 */
public class NoticesDetails extends AppCompatActivity {
	public static List<NoticeBean1> list = new ArrayList<NoticeBean1>();
	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before the pages, so a successful download is recorded before they recheck it.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				Cursor c = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
				// Only a successful status is recorded, so failed downloads keep their pending
				// record.
				if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
					new ItemDAODownload(context).setSuccess(id);
				}
				c.close();
			}
		};
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notices_details);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Notice"));
		toolbar.setSubtitle(Common.getSelectedStudentName(this));
		setSupportActionBar(toolbar);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page gets its notice and its index in list.
				NoticeFragment fragment = new NoticeFragment(list.get(position));
				fragment.setIndex(position);
				return fragment;
			}

			@Override
			public int getCount() {
				return list.size();
			}
		});
		// Opens on the page given by the "cuurentPage" extra, or on page 0 when the extra is
		// absent.
		pager.setCurrentItem(getIntent().getIntExtra("cuurentPage", 0));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Opens the downloads once url has been fetched; else hands it to the DownloadManager and records it. */
	public void downLoadDoc1(String url, String title, String description) {
		ItemDAODownload downloads = new ItemDAODownload(this);
		// Records are saved with Common.url1 replaced by "~", so that form is looked up first. The
		// full url is tried next, which matches records stored under the full url.
		bean.DownloadBean done = downloads.getRecordForUrl(url.replace(Common.url1, "~"));
		if (done == null) {
			done = downloads.getRecordForUrl(url);
		}
		if (done != null && done.getStatus().equals("success")) {
			startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
			return;
		}
		// The file name is the text after the last '/': ".../docs/notice.pdf" gives "notice.pdf".
		// With no '/', lastIndexOf returns -1 and the whole url is used.
		String name = url.substring(url.lastIndexOf('/') + 1);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
				.setTitle(title)
				.setDescription(description)
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
				.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		long id = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// Saved as pending under the shortened url with the DownloadManager id, which the receiver
		// later matches in setSuccess.
		downloads.saveRecord(url.replace(Common.url1, "~"), id, title, "pending");
	}
}
