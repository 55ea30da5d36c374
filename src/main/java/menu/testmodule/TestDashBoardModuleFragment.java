/*
 * Shows a student's tests for one subject. onCreateView sets up the toolbar, a reversed vertical
 * list and a blocking spinner, then testMasterShowDetails fetches rows for the SubjectId argument
 * with Volley and turns each named row into a ModelDashBoardForTestModule for
 * TestDashBoardModuleAdapter. When the adapter calls getTopicId, the chosen topic, duration, pass
 * mark and subject go into a bundle, and TestModuleTestInstructions replaces this fragment on the
 * back stack. A separate path, getTotalObtainedMarksOfTest, goes through AsyncUtilities and
 * returns in onComplete, which fills totalMarksObatinedMarks. The spinner closes on a parsed
 * response or after ten seconds.
 */
package menu.testmodule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import menu.testmodule.ModelTestModule.ModelDashBoardForTestModule;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestDashBoardModuleFragment extends Fragment implements TestDashBoardModuleAdapter.AdapterCallBack, DownloadUtility{

    RecyclerView recyclerViewList;
    List<ModelDashBoardForTestModule> modelDashBoardForTestModuleList;
    ModelDashBoardForTestModule modelDashBoardForTestModule;
    JSONObject jsonObject;
    /**
     * Set from the SubjectId argument in testMasterShowDetails and passed on to the instructions
     * fragment, so it reads 0 until that method has run.
     */
    int subjectId;
    RequestQueue requestQueue;
    LinearLayoutManager linearLayoutManager;
    DividerItemDecoration dividerItemDecoration;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    /**
     * Topic picked through getTopicId; getTotalObtainedMarksOfTest builds its TestId query from
     * this value, so it must be set before that call.
     */
    int saveTopicId;
    /**
     * Filled by onComplete with the TotalMarks of the last element in the returned array.
     */
    int totalMarksObatinedMarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_test_dash_board_module,container,false);
        toolbar=(Toolbar)v.findViewById(R.id.toolbarSubjectwiseTest);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Up navigation opens StudentTestDashBoard as a new activity and finishes the host
        // activity, rather than popping the fragment back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toSubjectWiseTest = new Intent(getContext(), StudentTestDashBoard.class);
                startActivity(toSubjectWiseTest);
                ((AppCompatActivity)getActivity()).finish();
            }
        });
        recyclerViewList = (RecyclerView)v.findViewById(R.id.testDashboardMasterList);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout shows the rows in the opposite order to the server response.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(recyclerViewList.getContext(), linearLayoutManager.getOrientation());
        getContext().setTheme(com.paytm.pgsdk.R.style.AppTheme);
        recyclerViewList.setHasFixedSize(true);
        recyclerViewList.setLayoutManager(linearLayoutManager);
        recyclerViewList.addItemDecoration(dividerItemDecoration);
        // The spinner is shown before the request goes out, so the user waits for either the
        // response or the ten-second timer.
        setProgressDialog();
        testMasterShowDetails();
        return v;
    }

    public void testMasterShowDetails() {
        jsonObject = new JSONObject();
        // Arguments must be set before the view is created; a missing SubjectId key reads as 0,
        // and the URL then asks for subject 0.
        subjectId = getArguments().getInt("SubjectId");
        String URL = Common.Entryurl + "GetStudentMasterDetailsFromStudentMainId?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) +
                "&StudentMainId=" + Common.getStudenMainId(getContext()) + "&SubjectId=" + subjectId;
        // A new queue is made on each call and kept in the field so onDestroyView can stop it.
        requestQueue = Volley.newRequestQueue(getContext());
        JsonArrayRequest jsonArrayRequest;
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                URL,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is rebuilt from scratch on every response, so a repeated call
                        // replaces the rows rather than appending to them.
                        modelDashBoardForTestModuleList = new ArrayList<>();
                        JSONObject jsonObject = null;
                        try {
                            for (int i = 0;i<response.length();i++){
                                jsonObject = response.getJSONObject(i);
                                int testDuration = 0;
                                int totalMarks = 0;
                                int obtainedMarks = 0;
                                Boolean showTestMark = false;
                                // Each field has its own try, so a failed read leaves only that
                                // field at 0.
                                try {
                                    totalMarks = jsonObject.getInt("TotalMarks");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    obtainedMarks = jsonObject.getInt("ObtainedMarks");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    testDuration = jsonObject.getInt("Duration");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    showTestMark = jsonObject.getBoolean("ShowMark");
                                }catch (Exception io){
                                }
                                // These five fields have no try of their own: if any is missing or
                                // has the wrong type, the outer catch ends the whole parse, no
                                // adapter is set, only a toast shows, and the spinner is left to
                                // the timer.
                                int TopicId = jsonObject.getInt("TopicId");
                                int minMarksTopass = jsonObject.getInt("MinimumMark");
                                String TestName = jsonObject.getString("TestName");
                                String StartDate = jsonObject.getString("DisplayFrom");
                                String SolvedStatus = jsonObject.getString("SolvedStatus");
                                Calendar c = Calendar.getInstance();
                                // Server dates come as "/Date(millis)/"
                                String rawDate = StartDate.replace("/Date(", "").replace(")/","");
                                // Fallback kept only when the stripped text is not a valid long,
                                // so the row still gets a date.
                                Long longDate = 1577879L;
                                try {
                                    longDate = Long.valueOf(rawDate);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                c.setTimeInMillis(longDate);
                                Date date = c.getTime();
                                // toGMTString gives "d MMM yyyy HH:mm:ss GMT"; the first 11
                                // characters hold day, month and year when the day has two digits,
                                // and with a one-digit day they also hold the following space.
                                String testDay =date.toGMTString().substring(0,11);

                                // org.json returns the text "null" for a JSON null, so rows with
                                // no test name are dropped here, in any letter case.
                                if (!TestName.equalsIgnoreCase("null")) {
                                    modelDashBoardForTestModule = new ModelDashBoardForTestModule();
                                    modelDashBoardForTestModule.setTopicId(TopicId);
                                    modelDashBoardForTestModule.setTestName(TestName);
                                    modelDashBoardForTestModule.setTestDuration(testDuration);
                                    modelDashBoardForTestModule.setTestStartDate(StartDate);
                                    modelDashBoardForTestModule.setMinimumMarks(minMarksTopass);
                                    modelDashBoardForTestModule.setTotalMarks(totalMarks);
                                    // This second setTestStartDate call replaces the raw
                                    // DisplayFrom string set above, so the model keeps the
                                    // formatted day.
                                    modelDashBoardForTestModule.setTestStartDate(testDay);
                                    modelDashBoardForTestModule.setTotalObtainedMarks(obtainedMarks);
                                    modelDashBoardForTestModule.setTestSolvedStatus(SolvedStatus);
                                    // ShowMark stays false when the field is absent or not a
                                    // boolean, because its catch above is empty.
                                    modelDashBoardForTestModule.ShowMark = showTestMark;
                                    modelDashBoardForTestModuleList.add(modelDashBoardForTestModule);
                                }
                            }
                            // The adapter receives this fragment as its callback, which is how
                            // getTopicId is reached.
                            TestDashBoardModuleAdapter adapter = new TestDashBoardModuleAdapter(getContext(), modelDashBoardForTestModuleList, TestDashBoardModuleFragment.this);
                            recyclerViewList.setAdapter(adapter);
                            // Dismissed here only after the list is bound; on the parse-failure
                            // and network-error paths the timer thread closes it instead.
                            progressDialog.dismiss();
                            adapter.notifyDataSetChanged();
                        }catch(Exception e){
                            Toast.makeText(getContext(),"Not Successfull:-"+e,Toast.LENGTH_LONG).show();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may be detached by the time the error arrives, so the toast is
                // skipped when there is no context.
                if (getContext() != null) {
                    Toast.makeText(getContext(),"Not Successfull"+error.toString(),Toast.LENGTH_LONG).show();
                }
            }
        });

        requestQueue.add(jsonArrayRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before the queue was created; stop halts the
        // queue's dispatchers once the view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void getTopicId(int topicId , int testDuration , int minMarksToPass) {
        // Kept in a field so getTotalObtainedMarksOfTest can later query the same test.
        saveTopicId = topicId;
        Fragment fragment=new TestModuleTestInstructions();
        Bundle bundle=new Bundle();
        bundle.putInt("TopicId",saveTopicId);
        bundle.putInt("testDuration",testDuration);
        // subjectId comes from the earlier fetch, so the instructions fragment gets the same
        // subject the list was loaded for.
        bundle.putInt("SubjectId",subjectId);
        bundle.putInt("minMarksToPass",minMarksToPass);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    public void getTotalObtainedMarksOfTest() {
        String URL = Common.Entryurl + "GetTotalObtainedMarks?TestId="+saveTopicId;
        // The request id 1 passed here is what onComplete checks to pick out this response.
        AsyncUtilities asyncUtilities = new AsyncUtilities(getActivity(), false, URL,"", 1, this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String result, int requestId, int statusCode) {
        // Only request id 1 with HTTP 200 is handled; any other id or status, or a parse failure
        // caught below, leaves totalMarksObatinedMarks unchanged.
        if(requestId==1 && statusCode==200){
            try{
                JSONArray jsonArray = new JSONArray(result);
                // Each element overwrites the field, so for an array of three objects the third
                // one's TotalMarks is kept; an empty array leaves the field as it was.
                for(int i=0; i<jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    totalMarksObatinedMarks = jsonObject.getInt("TotalMarks");
                }
            }catch (Exception ex){

            }
        }
    }

    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayoutReplaceContent,fragment);
        // The back stack entry lets Back return to this dashboard list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void setProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Non-cancelable, so Back and outside taps do not close it while data loads.
        progressDialog.setCancelable(false);

        // Dismiss the dialog after 10 seconds in case loading never finishes
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps ten seconds on a separate thread, then dismisses the dialog whether
                    // or not the response has already done so.
                    Thread.sleep(10 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();
    }
}
