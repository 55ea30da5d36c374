/*
 * Shows the current institute's notices in a swipe-to-refresh RecyclerView, first from the local
 * notice store and then refreshed from the server. The nested AsyncTask builds the request URL on
 * the background thread, downloads it and hands a long enough reply to ModuleNotice.parse. Its
 * post-execute step stops the spinner and calls updateList, which rereads the store into the two
 * lists behind the adapter. A short reply containing logout instead ends the session and restarts
 * at Launch. The task runs once on creation when online and on every swipe, and the list is reread
 * on each resume after the first.
 */
package menu.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.NoticeBean1;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleMainActivity;
import bussinesslogic.ModuleNotice;

import com.torvanex.Launch;
import com.torvanex.R;
import com.torvanex.RecyclerItemClickListener;
import com.torvanex.SpecialActivity;

import common.AdvertiseInterface;
import common.Common;
import common.MyRecyclerView;

import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import menu.notice.NoticesDetails;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import newdesign.MyAdapter;

public class Home1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ListView lv;
    Bundle savedInstanceState;
    ModuleNotice objmodule;
    ScrollView sc;
    MyRecyclerView mRecyclerView;
    /**
     * Notices as read from the store, in the same order as listAdvertiseInterface, so a click
     * position indexes both lists alike.
     */
    ArrayList<NoticeBean1> list = new ArrayList<>();
    /**
     * Backing list handed to MyAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps the same object.
     */
    ArrayList<AdvertiseInterface> listAdvertiseInterface = new ArrayList<>();
    ArrayList<String> myDataset1 = new ArrayList<>();
    /**
     * Counts onResume calls; the first resume follows onCreateView, which has just loaded the
     * list, so reloading starts from the second.
     */
    int indicator = 0;

    /**
     * Attaches an empty argument bundle; nothing in this class reads it back.
     */
    public static Home1 newInstance() {
        Home1 fragment = new Home1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.zz, container, false);
        // Works only when the host is SpecialActivity; any other host throws ClassCastException
        // here, which is swallowed so the view still builds.
        try {
            ((SpecialActivity) getActivity()).setNoticesTitle();
        } catch (Exception e) {
        }
        // Created before initializeUI because that method may start Task, whose background step
        // calls objmodule.parse.
        objmodule = new ModuleNotice(getActivity());
        initializeUI(v, savedInstanceState);

        return v;

    }

    SwipeRefreshLayout swipeLayout;

    private void initializeUI(View v, Bundle savedInstanceState) {
        mRecyclerView = (MyRecyclerView) v.findViewById(R.id.rcv);

        // use this setting to improve performance if you know that changes
// in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

// use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
        mRecyclerView.setLayoutManager(layoutManager);

        myDataset1.add("First1 Notice");

        ItemDAONotice itemDAONotice = new ItemDAONotice(getActivity());
        // The institute id falls back to 0 when the preference is missing.
        list = itemDAONotice.getNoticeList(Common.getInstitutePrefernce(getActivity()).getInt("InstituteId", 0));
        try {
            // Each notice is copied into the adapter list as an AdvertiseInterface, keeping the
            // order of list.
            for (AdvertiseInterface advertiseInterface : list) {
                listAdvertiseInterface.add(advertiseInterface);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
// specify an adapter
        mAdapter = new MyAdapter(listAdvertiseInterface, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        swipeLayout = (SwipeRefreshLayout) v
                .findViewById(R.id.swipeRefreshLayout_listView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only notice items open the detail screen; NoticesDetails.list is set
                        // first and the position goes in the cuurentPage extra, which matches an
                        // index in list because both lists are filled in the same order.
                        if (listAdvertiseInterface.get(position) instanceof NoticeBean1) {
                            NoticesDetails.list = list;
                            startActivity(new Intent(getActivity(), NoticesDetails.class).putExtra("cuurentPage", position));
                        }
                    }
                })
        );

        ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
        // Without a connection no request is made and only stored notices show; a later swipe
        // still starts Task regardless.
        if (connectionDetector.isConnectingToInternet())
            new Task().execute();

    }

    class Task extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = new ProgressDialog(getActivity());
        private String deviceid;
        private String conString;
        int instituteid;
        private boolean logout = false;

        /**
         * Runs on the UI thread, reading the connection string, device id and institute id from
         * the activity before the background step uses them.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            conString = Common.getConString(getActivity());
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
            deviceid = new DeviceUuidFactory(getActivity()).getDeviceUuid().toString();
            instituteid = Common.getInstitutePrefernce(getActivity()).getInt("InstituteId", 0);
        }

        protected String doInBackground(Void... arg0) {
            String result = null;
            try {
                Common.setURL(getActivity());
                // Percent-encoded as UTF-8 so it can be placed in the query string of the real
                // request.
                conString = URLEncoder.encode(conString, "UTF-8");

                ItemDAOUserMaster1 objuserMaster = new ItemDAOUserMaster1(getActivity());
                // only logged, so the connection string is left out
                String currenturl22 = Common.url
                        + "GetAllNotices?userid="
                        + objuserMaster.getUserID()
                        + "&DeviceId=" + deviceid
                        + "&connectionString=" + "***"
                        + "&InstituteId=" + instituteid
                        + "&YearId="
                        + Common.getInstitutePrefernce(getActivity())
                        .getInt("YearId", 0);

                getActivity()
                        .getSharedPreferences("UserExtra",
                                getActivity().MODE_PRIVATE);

                String studentmainid = "" + Common.getSelectedStudenMainId(getActivity());

                // The URL actually downloaded; unlike the logged one it carries the encoded
                // connection string and the selected student's main id, ending e.g. in
                // &YearId=3&studentmainid=42.
                String currenturl = Common.url
                        + "getUserNoticeNew?userid="
                        + objuserMaster.getUserID()
                        + "&DeviceId=" + deviceid
                        + "&connectionString=" + conString
                        + "&InstituteId=" + instituteid
                        + "&YearId="
                        + Common.getInstitutePrefernce(getActivity())
                        .getInt("YearId", 0) + "&studentmainid=" + studentmainid;

                Log.d("query", "" + currenturl22);
                GetServerData gd = new GetServerData();
                result = gd.downloadUrl(currenturl);
                // A null result is passed on unchanged. A reply under 20 characters containing
                // logout, such as logout itself (6), sets the flag; otherwise only replies over 10
                // characters are parsed, so an 8-character body without logout is ignored.
                if (result != null) {
                    if (result.contains("logout")
                            && result.length() < 20) {
                        logout = true;
                    } else {
                        if (result.length() > 10) {
                            objmodule.parse(result);
                        }
                    }
                }

            } catch (IOException e) {
                // Failures are only printed; result keeps whatever was assigned before the
                // exception, possibly null.
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

            return result;
        }

        /**
         * Runs on the UI thread whether or not the download worked, so updateList rereads the
         * store either way.
         */
        protected void onPostExecute(String result) {

            try {
                Log.d("CMS", "" + result);
                swipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                });
            } catch (Exception e) {


            }
            super.onPostExecute(result);

            updateList();

            // logout1 runs first, then Launch starts with NEW_TASK and CLEAR_TASK, which drops the
            // existing back stack; any failure here is ignored.
            if (logout) {
                try {

                    ModuleMainActivity mainact = new ModuleMainActivity(
                            getActivity());
                    mainact.logout1();

                    Intent i = new Intent(getActivity(), Launch.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().startActivity(i);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Each swipe starts a new task without the connectivity check used at start-up.
     */
    @Override
    public void onRefresh() {
        new Task().execute();
    }

    private void updateList() {
        try {
            ItemDAONotice itemDAONotice = new ItemDAONotice(getActivity());

            // Refilling in place updates the object any earlier click gave to NoticesDetails.list;
            // the next line then points the field at a separate, freshly queried list.
            list.clear();
            list.addAll(itemDAONotice.getNoticeList(Common.getInstitutePrefernce(getActivity()).getInt("InstituteId", 0)));
            list = itemDAONotice.getNoticeList(Common.getInstitutePrefernce(getActivity()).getInt("InstituteId", 0));

            // Cleared and refilled from the new list so the adapter's object matches it position
            // for position before the adapter is notified.
            listAdvertiseInterface.clear();

            for (AdvertiseInterface advertiseInterface : list) {
                listAdvertiseInterface.add(advertiseInterface);
            }
            mRecyclerView.isAnim=false;
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        indicator++;
        if (indicator > 1)
            updateList();
    }
}
