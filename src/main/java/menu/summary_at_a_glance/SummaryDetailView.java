/*
 * Shows the details of one summary entry that arrives as a JSON string in the "str" extra.
 * onCreate rebuilds the SummaryMainBean, puts its name in the toolbar subtitle, and adds
 * FragSummaryDashView with the bean into frameDash. Each of the three buttons creates a
 * FragSummaryDetailView with the same bean and an action code, 1 for notices, 2 for assignments
 * and 3 for attendance, and adds it to the frame container on the back stack, so Back removes the
 * detail before leaving the screen.
 */
package menu.summary_at_a_glance;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import talnotra.SummaryMainBean;

import com.google.gson.Gson;
import com.torvanex.R;

import menu.summary_at_a_glance.fragments.FragSummaryDashView;
import menu.summary_at_a_glance.fragments.FragSummaryDetailView;

public class SummaryDetailView extends AppCompatActivity implements View.OnClickListener {
    LinearLayout frameDash,frameDetail,frameTable,linear;
    Button btnNoticeR,btnAssignmentR,btnAttendanceR;
    SummaryMainBean summaryBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_detail_view);
        linear = (LinearLayout) findViewById(R.id.linear);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Summary at a glance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        frameDash = (LinearLayout) findViewById(R.id.frameDash);
        frameDetail = (LinearLayout) findViewById(R.id.frameDetail);
        btnNoticeR = (Button) findViewById(R.id.btnNoticeR);
        btnAssignmentR = (Button) findViewById(R.id.btnAssignmentR);
        btnAttendanceR = (Button) findViewById(R.id.btnAttendanceR);
        btnNoticeR.setOnClickListener(this);
        btnAssignmentR.setOnClickListener(this);
        btnAttendanceR.setOnClickListener(this);


        String str = getIntent().getStringExtra("str");
        // Gson returns null for a null string, so a missing extra leaves summaryBean null.
        summaryBean = new Gson().fromJson(str, SummaryMainBean.class);
        // The subtitle is set only when a bean was decoded, and a null name shows as an empty
        // subtitle.
        if(summaryBean!=null)
            getSupportActionBar().setSubtitle(summaryBean.getName()==null?"":summaryBean.getName());

        FragSummaryDashView fragSummaryDashView = new FragSummaryDashView();
        fragSummaryDashView.setParameter(summaryBean);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The dashboard fragment goes into frameDash by that layout's view id, and the transaction
        // is not put on the back stack.
        transaction.add(frameDash.getId(),fragSummaryDashView);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // A new detail fragment is built on every click; setSummaryBean groups the bean's lists
        // immediately, so the data is ready before the fragment is added.
        FragSummaryDetailView fragSummaryDetailView = new FragSummaryDetailView();
        fragSummaryDetailView.setSummaryBean(summaryBean);
        int id = v.getId();
        switch (id){
            case R.id.btnNoticeR:
                fragSummaryDetailView.setWhichAction(1);
                break;
            case R.id.btnAssignmentR:
                fragSummaryDetailView.setWhichAction(2);
                break;
            case R.id.btnAttendanceR:
                fragSummaryDetailView.setWhichAction(3);
                break;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add places the fragment over any detail fragment already in the frame rather than
        // replacing it, and addToBackStack lets each Back press remove one of them.
        transaction.add(R.id.frame,fragSummaryDetailView);
        transaction.addToBackStack("detail");
        transaction.commit();
    }
}
