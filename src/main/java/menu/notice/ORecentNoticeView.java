/*
 * Lists the notices a user has already sent and lets them be deleted or opened in the notice
 * editor. onCreate chooses the user and institute ids, switching to the VLogged user's ids when
 * Common.isVLogged is true. It then loads the success list through ModuleNotice, reverses it and
 * binds it to RecentNoticeAdapter. Three paths later reload and reverse that list and notify the
 * adapter: the DownloadUtility callback, the RefreshCreatedNotice receiver, and the broadcast the
 * activity sends to itself on start. When isVLogged is true, the delete button and the refresh
 * menu are hidden.
 */
package menu.notice;

import adapter.RecentNoticeAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.ONoticeBean;

import bussinesslogic.ModuleNotice;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import menu.createnotice.NoticeEditView;

import zentato.DownloadUtility;

import services.NoticeServices;

public class ORecentNoticeView extends AppCompatActivity implements DownloadUtility, View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    ModuleNotice moduleNotice;
    Button btnDel, btnResend;

    /**
     * userId and instituteId are set once in onCreate and reused by every reload, refresh and item
     * click, so all of them work on the same user's notices.
     */
    RecentNoticeAdapter recentNoticeAdapter;
    long userId;
    int instituteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orecent_notice_view);
        Toast.makeText(this, "ORecentNoticeView", Toast.LENGTH_SHORT).show();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString( getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Previous Notices"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        moduleNotice = new ModuleNotice(ORecentNoticeView.this);
        listView = (ListView) findViewById(R.id.lstNotices);
        btnDel = (Button) findViewById(R.id.btnDelete);
        btnDel.setText(Common.getLangString(btnDel.getText().toString()));
        // Deleting is offered only when isVLogged is false; otherwise the button is set to GONE,
        // which also frees its layout space.
        if(!Common.isVLogged(this))
            btnDel.setOnClickListener(this);
        else btnDel.setVisibility(View.GONE);

        userId= Common.getUserId(ORecentNoticeView.this);
        instituteId=Common.getInstituteId(ORecentNoticeView.this);

        // These overwrite the ids read just above, so every later load uses the VLogged user's
        // notices instead of the signed-in user's.
        if(Common.isVLogged(this)){
            getSupportActionBar().setTitle(Common.getLangString("User Activity"));
            getSupportActionBar().setSubtitle(Common.getLangString("Notices created by ")+Common.getVLoggedUserName(this));
            userId= Common.getVLoggedUserId(this);
            instituteId=Common.getVLoggedInstituteId(this);
        }

        moduleNotice.getSuccessNotices(userId, instituteId);
        // Reversed in place to flip the loaded order for display; each reload below repeats the
        // same getSuccessNotices-then-reverse pair before notifying the adapter.
        Collections.reverse(moduleNotice.successNoticesList);

        // The adapter is given moduleNotice.successNoticesList, and onItemClick indexes that same
        // field, so a row position maps to the matching bean.
        recentNoticeAdapter = new RecentNoticeAdapter(ORecentNoticeView.this, 1, moduleNotice.successNoticesList);
        listView.setAdapter(recentNoticeAdapter);

        listView.setOnItemClickListener(this);

        try{
            // The receiver is registered before the broadcast is sent, so the activity catches its
            // own RefreshCreatedNotice and runs one reload through onReceive; any failure here is
            // only logged.
            registerReceiver(broadcastReceiver,new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        }catch (Exception e){
            e.printStackTrace();
        }
        moduleNotice.loadRecentNotices(userId, instituteId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (item.getItemId() == R.id.action_refresh) {
            // Offline notices are sent on a worker thread while loadRecentNotices runs at once on
            // the calling thread, so the reload is not ordered after the send.
            new Thread(new Runnable() {
                @Override
                public void run() {
                  moduleNotice.sentOfflineNotices();
                }
            }).start();

            moduleNotice.loadRecentNotices(userId, instituteId);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is inflated only when isVLogged is false, so action_refresh can reach
        // onOptionsItemSelected only in that case.
        if (!Common.isVLogged(this))
            getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * DownloadUtility callback: a "Success" result with service code 2 or 5 reloads, reverses and
     * redraws the list. Whatever the result, NoticeServices is started whenever Common.getEmpId is
     * not 0.
     */
    @Override
    public void onComplete(String result, int serviceCode,int statusCode) {
        if (result.equals("Success")) {
            if (serviceCode == 2) {
                moduleNotice.getSuccessNotices(userId, instituteId);
                Collections.reverse(moduleNotice.successNoticesList);
                recentNoticeAdapter.notifyDataSetChanged();
            }
            if(serviceCode== 5){
                moduleNotice.getSuccessNotices(userId, instituteId);
                Collections.reverse(moduleNotice.successNoticesList);
                recentNoticeAdapter.notifyDataSetChanged();
            }
        }

        if(Common.getEmpId(ORecentNoticeView.this)!=0){
            startService(new Intent(this, NoticeServices.class));
            Log.e("Launch","Service Started..");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnDel.getId()) {

            // The rows ticked in the adapter; the list is final so the dialog listener below can
            // use it after this method returns.
            final List<ONoticeBean> deleteList = recentNoticeAdapter.getCheckedList();

            /* check item is selected are not*/
            if(deleteList.size()==0){
                Toast.makeText(this, Common.getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Common.getLangString("Do you want to delete ?"));
            builder.setTitle(Common.getLangString("Are you sure?"));
            builder.setPositiveButton(Common.getLangString("Yes"), new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each item is flagged before updateNoticeByToken, so the updated records
                    // carry the delete flag; sendPendingTaskOnline then pushes the pending change
                    // to the server.
                    for(ONoticeBean item:deleteList){
                        item.isDeleteFromMobile=true;
                    }
                    moduleNotice.updateNoticeByToken(deleteList);
                    moduleNotice.sendPendingTaskOnline();                         /// sent to server
                }
            });
            builder.setNegativeButton(Common.getLangString("No"),null);
            builder.show();


        }


    }

    @Override
    public void finish() {
        super.finish();
        // finish and onDestroy both unregister the receiver, so the second call finds it already
        // unregistered and throws; the try block absorbs that.
        try{unregisterReceiver(broadcastReceiver);}catch (Exception ee){ee.printStackTrace();}
    }

    @Override
    protected void onDestroy() {
        // Catches the IllegalArgumentException thrown when finish has already unregistered the
        // receiver.
        try{unregisterReceiver(broadcastReceiver);}catch (IllegalArgumentException ee){}
        super.onDestroy();
    }

    /**
     * Handles RefreshCreatedNotice by reloading with the ids stored in onCreate, reversing and
     * notifying the adapter; any exception is printed and ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try{
        moduleNotice.getSuccessNotices(userId, instituteId);

                Collections.reverse(moduleNotice.successNoticesList);
                recentNoticeAdapter.notifyDataSetChanged();

            }catch(Exception e){
                e.printStackTrace();
           }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The editor opens in edit mode when principal verification is off, when isVLogged is
        // true, or when the role is Admin or Principal in any letter case; everyone else gets the
        // same notice with hideButtons set. Either way the bean travels as a Gson JSON string in
        // the "str" extra.
        if (!Common.IsPrincipalVerification(ORecentNoticeView.this) || Common.isVLogged(this) ||  Common.getUserRole(this).equalsIgnoreCase("Admin")||Common.getUserRole(this).equalsIgnoreCase("Principal")) {
            ONoticeBean nBean = moduleNotice.successNoticesList.get(i);

            Gson gson = new Gson();
            String str = gson.toJson(nBean,ONoticeBean.class);

            startActivity(new Intent(this, NoticeEditView.class).putExtra("str", str).putExtra("isEditMode", true));

        } else {
            ONoticeBean nBean = moduleNotice.successNoticesList.get(i);

            Gson gson = new Gson();
            String str = gson.toJson(nBean,ONoticeBean.class);

            startActivity(new Intent(this, NoticeEditView.class).putExtra("str", str).putExtra("hideButtons", true));
        }
    }




}
