/*
 * Lists the student's result for each test: name, total marks, time, solved state, score and rank.
 * onCreateView inflates the layout, makes its toolbar the host activity's action bar and starts a
 * request. onComplete then inflates one row per JSON entry into a vertical list. The casts mean
 * the host must be an AppCompatActivity.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torvanex.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestwiseSummeryDeatilsFragment extends Fragment implements DownloadUtility {

    Toolbar toolbar;
    TextView tvTestName, tvTotalMarks, tvtotaltime, tvTestStatus, tvScore, tvRank;
    JSONObject jsonObject;
    LinearLayout linearLayoutTestWiseSummery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_testwise_test_summery,container, false);
        toolbar = view.findViewById(R.id.toolbarfragmentTestwiseSummery);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's navigation button opens the dashboard and finishes the host activity
        // rather than popping the fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), StudentTestDashBoard.class);
                startActivity(intent);
                ((AppCompatActivity)getActivity()).finish();
            }
        });

        //intilize linearlayout
        linearLayoutTestWiseSummery = view.findViewById(R.id.linearLayoutTestWiseSummery1);
        GetTestwiseSummeryDetails();
        return view;

    }
    /**
     * for fetching details from server
     */
    public void GetTestwiseSummeryDetails() {
        // The request is scoped by institute, year and student id, read through Common with this
        // fragment's context.
        String URL = Common.Entryurl + "GetTestwiseSummeryWithRank?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) + "&StudentMainId=" + Common.getStudenMainId(getContext());


        AsyncUtilities asyncUtilities = new AsyncUtilities(getContext(), false, URL, "", 1, this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String result, int ResponseServiceCode, int responseResult) {
        // Only a 200 response for service code 1, the code passed to AsyncUtilities, is handled.
        if (responseResult == 200 && ResponseServiceCode == 1) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject viewObj2 = jsonArray.getJSONObject(i);
                    // The subject name is read but not stored; getString still throws when the key
                    // is missing, which ends the loop through the outer catch.
                    viewObj2.getString("SubjectName");
                    String testName = viewObj2.getString("TestName");
                    int totalTime = viewObj2.getInt("totaltime");
                    int obtainedMarks = viewObj2.getInt("ObtainedMarks");
                    // TotalMarks alone has its own catch, so a missing or non-numeric value shows
                    // 0 while the rest of the row still renders.
                    int totalMarks=0;
                    try{
                        totalMarks= viewObj2.getInt("TotalMarks");
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    String TestSolved = viewObj2.getString("TestSolved");
                    int Rank= viewObj2.getInt("Rank");

                    //layout inflater
                    View getTestlistFields = LayoutInflater.from(getContext()).inflate(R.layout.fragment_testwise_test_summery_inflator, null);
                    tvTestName = getTestlistFields.findViewById(R.id.idTestName);
                    tvTotalMarks = getTestlistFields.findViewById(R.id.idTestTotalMarks);
                    tvtotaltime = getTestlistFields.findViewById(R.id.idTotaltime);
                    tvTestStatus = getTestlistFields.findViewById(R.id.idTestAttempted);
                    tvScore = getTestlistFields.findViewById(R.id.idTestScore);
                    tvRank= getTestlistFields.findViewById(R.id.idTestRank);

                    //setting values here
                    tvTestName.setText(testName);
                    tvTotalMarks.setText(String.valueOf(totalMarks));
                    tvRank.setText(String.valueOf(Rank));
                    tvScore.setText(String.valueOf(obtainedMarks));
                    // Status matching ignores case. "Solved" gives a tick, "Not Solved" or the
                    // text "null" gives a cross, and any other value leaves the label's layout
                    // default.
                    if(TestSolved.equalsIgnoreCase("Solved")){
                        tvTestStatus.setText("✓");
                    }else if(TestSolved.equalsIgnoreCase("null") || TestSolved.equalsIgnoreCase("Not Solved")){
                        tvTestStatus.setText("✘");
                    }

                    // totaltime is displayed as the bare integer without unit formatting.
                    tvtotaltime.setText(String.valueOf(totalTime));
                    // The row was inflated with no parent, so layout_ attributes on its root view
                    // are not applied when it is added.
                    linearLayoutTestWiseSummery.addView(getTestlistFields);
                }

            } catch (Exception e) {
                // tvTotalMarks points at the most recently inflated row, so on an error that row
                // shows 0. It is still null if no row has been inflated in this fragment yet.
                if (tvTotalMarks != null) {
                    tvTotalMarks.setText("0");
                }
                Log.e("", ""+e);
            }
        }



    }
}
