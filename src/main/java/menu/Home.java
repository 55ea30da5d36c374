/*
 * Shows the institute's notices, loaded from the local notice table and refreshed from the server.
 * Task runs on first creation when the device has a network connection, and on every
 * swipe-to-refresh. It reads the connection string, device id and institute id on the UI thread,
 * then downloads the notice list in the background and passes any payload to ModuleNotice.parse.
 * It then reloads the rows from the database. onResume also reloads from the database, so stored
 * notices show even offline, and tapping a row opens NoticesDetails through static fields.
 */
package menu;

import adapter.NoticeAdapter1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.NoticeBean1;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleBitmap;
import bussinesslogic.ModuleNotice;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;

import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import menu.notice.NoticesDetails;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

public class Home extends Fragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	NoticeAdapter1 adapter;
	ListView lv;
	SwipeRefreshLayout swipeLayout;
	ScrollView sc;
	Bundle savedInstanceState;
	TextView txtName, txtNotice, txtDate;
	int count;
	Button btnnotice;
	ModuleNotice objmodule;
	/**
	 * Set on each tap to the chosen notice so NoticesDetails and other screens can read it
	 * statically; it is null until the first tap.
	 */
	public static NoticeBean1 noticebean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState;
		View vee = inflater.inflate(R.layout.home, container, false);
		objmodule = new ModuleNotice(getActivity());
		// The adapter wraps the list field, which field initialisation has already created by the
		// time onCreateView runs.
		adapter = new NoticeAdapter1(getActivity(), 1, list);


		initializeUI(vee, savedInstanceState);
		return vee;
	}

	ArrayList<NoticeBean1> list = new ArrayList<NoticeBean1>();

	private void initializeUI(View vee, Bundle savedInstanceState) {

		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"NotoSans-Regular.ttf");

		txtName = (TextView) vee.findViewById(R.id.textView1);
		txtDate = (TextView) vee.findViewById(R.id.textView2);
		txtDate.setTypeface(font);
		txtName.setTypeface(font);



		Bitmap user_bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.professor, null);

		// Converting it into Round Bitmap
		Bitmap converted_bmp = new ModuleBitmap().getRoundedBitmap(user_bmp);

		ImageView img = (ImageView) vee.findViewById(R.id.imageView1);
		img.setImageBitmap(converted_bmp);
		lv = (ListView) vee.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		swipeLayout = (SwipeRefreshLayout) vee
				.findViewById(R.id.swipeRefreshLayout_listView);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Only a fresh creation starts the automatic download; after recreation the user must
		// swipe, and onResume still fills the list from stored rows.
		if (savedInstanceState == null) {
			if (new ConnectionDetector(getActivity()).isConnectingToInternet())
				new Task().execute();

		}

	}

	public void onResume() {
		super.onResume();
		updateList();
	}

	/**
	 * Reads the notices for the saved InstituteId, which defaults to 0 when none is stored, and
	 * gives them to the adapter; any database or preference error is swallowed and the current
	 * rows stay.
	 */
	private void updateList() {
		try {
			ItemDAONotice objBean = new ItemDAONotice(getActivity());
			adapter
					.updateList(objBean
							.getNoticeList(Common
									.getInstitutePrefernce(getActivity())
									.getInt("InstituteId", 0)));
		} catch (Exception e) {

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// The tapped position indexes the list field; NoticesDetails gets that same list plus the
		// position as the "cuurentPage" extra.
		noticebean = list.get(position);

		NoticesDetails.list = list;
		startActivity(new Intent(getActivity(), NoticesDetails.class)
				.putExtra("cuurentPage", position));
	}

	@Override
	public void onRefresh() {
		new Task().execute();

	}

	class Task extends AsyncTask<Void, Void, String> {
		ProgressDialog pd;
		private boolean logout = false;
		private String deviceid;
		private String conString;
		int instituteid;
		public Task() {
			pd = new ProgressDialog(getActivity());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Values that need the activity are read here on the UI thread, before doInBackground
			// uses them.
			conString = Common.getConString(getActivity());

			swipeLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeLayout.setRefreshing(true);
				}
			});
			deviceid = new DeviceUuidFactory(getActivity()).getDeviceUuid()
					.toString();
			instituteid = Common.getInstitutePrefernce(getActivity()).getInt(
					"InstituteId", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			String out = null;
			try {
				Common.setURL(getActivity());
				// Encoding stops characters such as & or = in the connection string from splitting
				// the query string.
				conString = URLEncoder.encode(conString, "UTF-8");
				ItemDAOUserMaster1 o = new ItemDAOUserMaster1(getActivity());
				String urlToConnect = Common.url + "GetAllNotices?"
						+ "userid=" + o.getUserID() + "&" + "DeviceId="
						+ deviceid + "&" + "connectionString=" + conString + "&"
						+ "InstituteId=" + instituteid;
				Log.d("query", "" + Common.url + "GetAllNotices?" + "userid="
						+ o.getUserID() + "&" + "DeviceId=" + deviceid + "&"
						+ "InstituteId=" + instituteid);

				GetServerData ObjData = new GetServerData();
				out = ObjData.downloadUrl(urlToConnect);
				if (out != null) {
					// A short reply containing logout, such as the 6-character "logout", sets the
					// flag; any other reply longer than 10 characters goes to the parser, so
					// replies of 10 or fewer characters are ignored.
					if (out.contains("logout") && out.length() < 20) {
						logout = true;
					} else if (out.length() > 10) {

						objmodule.parse(out);

					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			catch (Exception e) {

				e.printStackTrace();
			}
			// Returns the raw reply, or null when the download failed or threw.
			return out;
		}

		@Override
		protected void onPostExecute(String out) {
			try {
				Log.d("CMS", "" + out);
				swipeLayout.post(new Runnable() {
					@Override
					public void run() {
						swipeLayout.setRefreshing(false);
					}
				});

			} catch (Exception e) {
			}
			super.onPostExecute(out);
			// The list is reloaded from the database whether or not the download worked, and
			// logout happens only when the server asked for it; the cast is guarded because the
			// host may not be a SpecialActivity.
			updateList();

			if (logout) {
				try {

					((SpecialActivity) getActivity()).logOut();
				} catch (Exception e) {
				}
			}
		}
	}

}
