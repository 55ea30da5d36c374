/*
 * Shows a student's virtual classes for one subject. onCreate builds a query from the institute,
 * year and student ids plus the subject id of the static model, then starts an asynchronous
 * request with this activity as the callback. onComplete turns the returned JSON array into
 * Model_VirtualClass items, marks the first upcoming and the first completed item as section
 * headers, binds them to the list and scrolls to the first class scheduled for today. Tapping a
 * row hands that item to VirtualClassDetails through its static model field before starting it.
 */
package menu.virtualclasses.student;

import adapter.VirtualCalssSubjectWiseAdapterForStudent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonVirtualStudentSummary;
import talnotra.Model_VirtualClass;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class VirtualClassListForStudent extends AppCompatActivity implements DownloadUtility {

    Toolbar toolbar;
    ArrayList<Model_VirtualClass> list = new ArrayList<>();
    /**
     * The caller must assign this before the activity starts, because onCreate reads its subject
     * id to build the request.
     */
    public static GsonVirtualStudentSummary model;
    private ListView listView;
    /**
     * Each flag is set to 1 once its header has been placed and is never reset, so each section
     * header goes on at most one item per activity instance.
     */
    int InCompleteFlag = 0;
    int CompleteFlag = 0;
    VirtualCalssSubjectWiseAdapterForStudent adapter;
    /**
     * This is the index setSelection scrolls to, and it keeps its earlier value, initially 0, when
     * no class falls on today.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_class_list_for_student);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Virtual class List");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            String url = Common.url + "StudentVirtualClassList?InstituteId=" + Common.getInstituteId(this) +
                    "&YearId=" + Common.getYearId(this) + "&StudentMainId=" + Common.getStudenMainId(this) + "&SubjectId=" + model.getSubjectId();

            // onComplete checks for request code 1, and the response is delivered there.
            new AsyncUtilities(this, false, url, "",
                    1, this).execute();
        } catch (Exception e) {

        }
        listView = (ListView) findViewById(R.id.listView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onComplete(String Str, int request, int response) {
        if (request == 1 && response == 200) {
            try {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(Str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    Model_VirtualClass model = gson.fromJson(jobj.toString(), Model_VirtualClass.class);

                    // A null completion value counts as not completed, so such a class can receive
                    // the upcoming header.
                    if (InCompleteFlag == 0 && (model.getIsSuccessfullComplete() == null || model.getIsSuccessfullComplete().equalsIgnoreCase("false"))) {
                        InCompleteFlag = 1;
                        model.IsHeader = true;
                        model.HeaderText = "Up Comming Classes";
                    }

                    // Headers go on the first item of each kind in server order. For example, with
                    // completion values false, true, false, the first item gets the upcoming
                    // header, the second gets the completed header and the third gets none.
                    if (CompleteFlag == 0 && model.getIsSuccessfullComplete() != null && model.getIsSuccessfullComplete().equalsIgnoreCase("true")) {
                        CompleteFlag = 1;
                        model.IsHeader = true;
                        model.HeaderText = "Completed Classes";
                    }
                    list.add(model);
                    Log.d("Str", jobj.toString());

                }
            } catch (Exception ex) {

            }

        }


        // This runs whatever the request code or status, so on failure the list is bound with
        // whatever items were parsed, possibly none.
        adapter = new VirtualCalssSubjectWiseAdapterForStudent(this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped item is passed through a static field rather than the intent, so it
                // has to be set before startActivity.
                VirtualClassDetails.model = list.get(position);
                Intent mainIntent = new Intent(VirtualClassListForStudent.this, VirtualClassDetails.class);
                startActivity(mainIntent);
            }
        });
        try {
            setSelection();
        } catch (Exception ex) {
        }
    }

    /**
     * Rewrites today's "d MMM yyyy" text into the dash-separated form "d-MMM-yyyy". It then
     * compares that, ignoring case, with the first space-separated token of each class's formatted
     * schedule time, and the first match wins.
     */
    void setSelection() {
        String todayDate = getCurrentDate();

        String[] ar = todayDate.split(" ");

        todayDate = ar[0] + "-" + ar[1] + "-" + ar[2];

        for (int i = 0; i < list.size(); i++) {
            String[] arr = Common.getDateTime(Common.parseDate(list.get(i).getScheduleTime())).split(" ");

            if (arr[0].equalsIgnoreCase(todayDate)) {
                position = i;
                break;
            }

        }
        listView.setSelection(position);
    }

    private Calendar calendar;
    private String date;
    private SimpleDateFormat dateFormat;

    private String getCurrentDate() {
        return new SimpleDateFormat("d MMM yyyy").format(new Date());
    }




}
