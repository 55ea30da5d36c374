/*
 * Lists the tests for the subject saved in SharedPreference under "SubjectId" and shows the
 * "Subject" value as the subtitle. onCreate shows a progress dialog, then starts two requests.
 * testMasterDetails turns the GetTestsUnderSubjectId array into ModelTestMaster rows for
 * TestMasterDetailsAdapter. getSubjectList saves the raw GetStreamStdSemDivDetail response under
 * "SubjectResponse". When the adapter reports a pick through getResult, the id and question count
 * go into fields, and testMasterShowDetails asks CheckTestStatus which screen to open before
 * finishing. Back and up both lead to SubjectListActivity. All three requests use the requestQueue
 * field, which is stopped in onDestroy.
 */
package menu.testmodule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.learningResources.Preference.SharedPreference;
import menu.testmodule.ModelTestModule.ModelTestMaster;
import menu.testmodule.ModelTestModule.ModelTestMasterShowDeatils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListActivity extends AppCompatActivity implements TestMasterDetailsAdapter.AdapterCallBack {
    RecyclerView recyclerViewList;
    List<ModelTestMaster> testList;
    ModelTestMaster modelTestMaster;
   
    List<ModelTestMasterShowDeatils> modelTestMasterList;
    LinearLayoutManager linearLayoutManager;
    DividerItemDecoration dividerItemDecoration;
    RequestQueue requestQueue;
    JSONObject jsonObject;
    ProgressDialog progressDialog;
    FloatingActionButton fab;
    Toolbar toolbar;
    String Subject;
    /**
     * Written by getResult just before testMasterShowDetails, which reads testId1 for the URL and
     * passes both values on.
     */
    int testId1, QuestionCount1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = (Toolbar) findViewById(R.id.toolbarListActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        Subject = sharedPreference.getStr("Subject");
        toolbar.setSubtitle(Subject);
        // Starts SubjectListActivity without finishing this activity, unlike onBackPressed, which
        // finishes it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SubjectListActivity.class);
                startActivity(intent);
            }
        });
        recyclerViewList = (RecyclerView) findViewById(R.id.testMasterList);
        linearLayoutManager = new LinearLayoutManager(this);
        // With reverse layout and stack-from-end together, item 0 is drawn at the bottom and the
        // list starts scrolled to the end.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(recyclerViewList.getContext(), linearLayoutManager.getOrientation());

        getApplicationContext().setTheme(R.style.AppTheme);

        recyclerViewList.setHasFixedSize(true);
        recyclerViewList.setLayoutManager(linearLayoutManager);
        recyclerViewList.addItemDecoration(dividerItemDecoration);
        fab = (FloatingActionButton) findViewById(R.id.floatingActionButtontestMaster);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed as soon as the intent is built, before startActivity,
                // so it shows only for a moment.
                setProgressDialog();
                Intent intent = new Intent(getApplicationContext(), TestAssignedToActivity.class);
                progressDialog.dismiss();
                startActivity(intent);
            }
        });
        // The dialog must exist before testMasterDetails, because both of that request's callbacks
        // dismiss progressDialog.
        setProgressDialog();
        testMasterDetails();
        // getSubjectList also runs again after a successful test-list parse, so on success the
        // subject response is fetched and saved twice.
        getSubjectList();



    }

    private void getSubjectList() {

        int InstituteId = Common.getInstituteId(ListActivity.this);
        String Url = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + InstituteId;
        // Reuses the activity's request queue.
        if (requestQueue == null) {
            // onCreate calls testMasterDetails first, so the field is normally already set when
            // this runs.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue requestQueue1 = requestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, response -> {
            try {
                SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
                // The response is stored as a raw string, and a later response overwrites the
                // previous one. Failed requests are ignored without any message.
                sharedPreference.setStr("SubjectResponse", response);
            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), "Exception in try" + e, Toast.LENGTH_LONG).show();
            }
        }, error -> {
        });
        requestQueue1.add(stringRequest);
    }

    public void testMasterDetails() {
        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        int subjectId = sharedPreference.getInt("SubjectId");
        Log.d("VK", "" + subjectId);
        String Url = Common.Entryurl + "GetTestsUnderSubjectId?InstituteId=" + Common.getInstituteId(this) + "&AcademicYearId=" + Common.getYearId(this) + "&SubjectId=" + subjectId;
        // Unlike the other two requests, this one always creates a new queue and puts it in the
        // field.
        requestQueue = Volley.newRequestQueue(ListActivity.this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                testList = new ArrayList<>();
                try {
                    // Each element needs TopicId, QuestionCount and TestName. If one is missing,
                    // getJSONObject or getInt throws, control jumps to the catch, and no adapter
                    // is set for any of the rows. An empty array gives an empty adapter.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // TopicId from the server is used as the test id passed on to getResult.
                        int testId = jsonObject.getInt("TopicId");
                        int questionCount = jsonObject.getInt("QuestionCount");
                        String testName = jsonObject.getString("TestName");
                        modelTestMaster = new ModelTestMaster();
                        // ShowMark is optional. If it is missing or not a boolean, the model keeps
                        // its default.
                        try {
                            boolean showMark = jsonObject.getBoolean("ShowMark");
                            modelTestMaster.setShowMark(showMark);;
                        } catch (Exception e) {

                        }
                        modelTestMaster.setTestId(testId);
                        modelTestMaster.setTotalQuestions(questionCount);
                        modelTestMaster.setTestName(testName);
                        testList.add(modelTestMaster);
                    }
                    TestMasterDetailsAdapter detailsAdapter = new TestMasterDetailsAdapter(getApplicationContext(), testList, ListActivity.this);
                    recyclerViewList.setAdapter(detailsAdapter);
                    detailsAdapter.notifyDataSetChanged();
                    getSubjectList();

                } catch (Exception e) {
                    // dismiss is called again after the catch, so the dialog is closed on both the
                    // success and failure paths.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Not Successfull   " + e, Toast.LENGTH_SHORT).show();
                    Log.e("Error", "" + e);
                }
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "internet connectivity issue,please try again", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    public void getResult(int testId,int QuestionCount) {
        testId1 = testId;
        QuestionCount1 = QuestionCount;

        testMasterShowDetails();
    }

    public void testMasterShowDetails() {
        jsonObject = new JSONObject();
        String Url = Common.Entryurl + "CheckTestStatus?TestId=" + testId1 + "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                modelTestMasterList = new ArrayList<>();
                try {

                    // An empty array opens nothing and leaves this list showing. Each element
                    // starts an activity and calls finish.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String testName = jsonObject.getString("TestName");
                        String Instructions = jsonObject.getString("Topic");
                        String lastDate = jsonObject.getString("Duration");
                        String bestScore = jsonObject.getString("MinimumMark");
                        String TotalQuestion = jsonObject.getString("TotalQuestion");
                        String Objective = jsonObject.getString("Instructions");
                        String StudentName = jsonObject.getString("TestFor");
                        String PaperType = jsonObject.getString("TestStatus");
                        String ModuleType = jsonObject.getString("DisplayFrom");
                        String testAccess = jsonObject.getString("ToDate");
                        // A JSON null read with getString comes back as the text "null", hence the
                        // case-insensitive checks. If TestFor, DisplayFrom, ToDate, MinimumMark,
                        // TotalQuestion and Duration are all null, only TestId goes to
                        // ListItemClickActivity. Otherwise TestMasterDisplayDetails is opened. All
                        // ten keys read above must be present, or getString throws and the failure
                        // toast is shown.
                        if (StudentName.equalsIgnoreCase("Null") && ModuleType.equalsIgnoreCase("null") && testAccess.equalsIgnoreCase("null") && bestScore.equalsIgnoreCase("null") && TotalQuestion.equalsIgnoreCase("null") && lastDate.equalsIgnoreCase("null")) {
                            Intent intent = new Intent(getApplicationContext(), ListItemClickActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("TestId", testId1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), TestMasterDisplayDetails.class);
                            SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
                            // The count and id are saved in SharedPreference and also passed as
                            // intent extras.
                            sharedPreference.setInt("QuestionCount", QuestionCount1);
                            sharedPreference.setInt("TestId", testId1);
                            Log.e("TEST", "" + testId1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("QuestionCount", QuestionCount1);
                            bundle.putInt("TestId", testId1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not Successfull:-" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Not Successfull" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Each call creates a new dialog and puts it in the field. The thread reads the field only
     * after sleeping 10 seconds, so it dismisses whichever dialog is current at that moment.
     */
    public void setProgressDialog() {
        progressDialog = new ProgressDialog(ListActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        });
        thread.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back behaviour by opening SubjectListActivity and finishing. The up
     * button reaches this through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SubjectListActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away, and the shared
        // request queue is stopped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
