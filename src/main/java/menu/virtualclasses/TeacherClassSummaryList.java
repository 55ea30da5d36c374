/*
 * Lists the virtual classes a teacher has entered for one subject, stream, standard and division,
 * taken from the static model field. onCreate requests the list, and onComplete parses the JSON
 * reply into Model_VirtualClass objects and binds them to the list view. It then scrolls to the
 * first class scheduled for today. Tapping a row stores that class in VirtualClassStatus.model
 * before opening the status screen. The add button opens class creation with the same filters.
 */
package menu.virtualclasses;

import adapter.VirtualCalssSubjectWiseAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.ModelVirtualTeacherSummary;
import talnotra.Model_VirtualClass;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TeacherClassSummaryList extends AppCompatActivity implements DownloadUtility {
    private ListView listView;
    ArrayList<Model_VirtualClass> list=new ArrayList<>();
    Toolbar toolbar;
    FloatingActionButton fadd;
    /**
     * Must be set by the launching screen before this activity starts, since onCreate and
     * clickToAdd read it directly.
     */
    public static ModelVirtualTeacherSummary model;
    /**
     * Row to scroll to; stays 0 when no class falls on today.
     */
    int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_summary_list);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Class Summary");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Division is URL-encoded because it is free text. Any exception, including a null model
        // or division, is swallowed, so no request is sent and the list stays empty.
        try
        {
            String url= Common.url+"GetVirtualClassListBySubjectId?InstituteId="+Common.getInstituteId(this)+"&"+
                    "YearId="+Common.getYearId(this)+"&"+
                    "EnterByEmpId="+Common.getEmpId(this)+"&"+
                    "StreamId="+(int)model.getStreamId()+"&"+
                    "StandardId="+(int)model.getStandardId()+"&"+
                    "Div="+ URLEncoder.encode(model.getDiv(), "utf-8")+"&"+
                    "SubjectId="+(int)model.getSubjectId();

            AsyncUtilities asyncUtilities=new AsyncUtilities(this,false,url,"",1,this);
            asyncUtilities.execute();

        }catch (Exception e){

        }

        listView=(ListView)findViewById(R.id.listView);

        fadd=(FloatingActionButton)findViewById(R.id.fadd);
        fadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToAdd();
            }
        });
    }

    void  clickToAdd()
    {
        {
            // Passes the current filters on to CreateVirtualClass, with an empty employeeIds
            // value.
            Intent intent = new Intent(TeacherClassSummaryList.this, CreateVirtualClass.class)
                    .putExtra("StreamId",(int)model.getStreamId())
                    .putExtra("StandardId",(int)model.getStandardId())
                    .putExtra("Div",model.getDiv())
                    .putExtra("employeeIds","")
                    .putExtra("SubjectId", (int)model.getSubjectId()).putExtra("SubjectName", model.getSubjectName());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the list reply with request id 1. Parse failures are swallowed, and the adapter is
     * still set, so an error shows an empty or partial list.
     */
    @Override
    public void onComplete(String result, int id, int statuscode) {

        if (id==1)
        {
            if (statuscode== HttpURLConnection.HTTP_OK)
            {
                try {
                    Gson gson=new Gson();
                    JSONArray jsonArray=new JSONArray(result);

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject j=jsonArray.getJSONObject(i);
                        // Each array element goes through Gson into Model_VirtualClass and is
                        // appended to the shared list that the adapter and click handler use.
                        Model_VirtualClass m=gson.fromJson(j.toString(),Model_VirtualClass.class);
                        list.add(m);
                        Log.d("Str", j.toString());
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
        VirtualCalssSubjectWiseAdapter adapter=new VirtualCalssSubjectWiseAdapter(this,android.R.layout.simple_list_item_1,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped class in a static field, which is how VirtualClassStatus and
                // the edit screen find it.
                VirtualClassStatus.model=list.get(i);
                startActivity(new Intent(TeacherClassSummaryList.this,VirtualClassStatus.class));
            }
        });
        // Errors while finding today's row are ignored, and the list stays at its current scroll
        // position.
        try
        {
            setSelection();
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Turns today's d MMM yyyy text into d-MMM-yyyy and compares it, ignoring case, with the date
     * part of each class's schedule. It stops at the first match. A match needs Common.getDateTime
     * to write its date part in that same form.
     */
    void setSelection()
    {
        String date=getCurrentDate();
        String day=date.split(" ")[0];
        String month=date.split(" ")[1];
        String year=date.split(" ")[2];
        date=day+"-"+month+"-"+year;
        for (int i=0;i<list.size();i++)
        {
            String schedteday= Common.getDateTime(Common.parseDate(list.get(i).getScheduleTime()));
            schedteday=schedteday.split(" ")[0];
            if (schedteday.equalsIgnoreCase(date))
            {
                position=i;
                break;
            }
        }
        listView.setSelection(position);
    }
    private String getCurrentDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }
}
