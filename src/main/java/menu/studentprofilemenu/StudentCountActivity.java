/*
 * Shows, for the current institute and year, a list of institute names with their male and female
 * student counts. onCreate sets up the toolbar, builds the request URL from the institute and year
 * ids kept by Common, and starts an AsyncUtilities request with this activity as its
 * DownloadUtility callback. onComplete turns the JSON array reply into StudentCountBean objects
 * and binds them to the ListView through StudentCountAdapter.
 */
package menu.studentprofilemenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.studentprofilemenu.adapter.StudentCountAdapter;
import menu.studentprofilemenu.bean.StudentCountBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StudentCountActivity extends AppCompatActivity implements DownloadUtility {
    ListView listView;
    ArrayList<StudentCountBean> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_count);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Student wise Count");
        listView=findViewById(R.id.listView);
        // Both query values come from Common for this context, so the list always matches the
        // currently selected institute and year.
        String url=Common.url+"InstitutewiseStudentCount?InstituteId="+Common.getInstituteId(this)+"&YearId="+Common.getYearId(this);
        AsyncUtilities asyncUtilities=new AsyncUtilities(this,false,url,null,0,this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String text, int outputType, int responseCode) {
        // Only output type 0 with HTTP 200 is parsed; any other result leaves the list empty and
        // shows no message.
        if(outputType==0&&responseCode==200){
            try {
                // A fresh list on each callback keeps a repeated reply from appending duplicate
                // rows.
                list=new ArrayList<>();
                JSONArray array=new JSONArray(text);
                int length=array.length();
                for(int i=0;i<array.length();i++){
                    JSONObject object=array.getJSONObject(i);
                    StudentCountBean be=new StudentCountBean();
                    // getString and getInt throw JSONException when a key is missing or not
                    // convertible, which abandons the whole parse before the adapter is set.
                    String InstituteName=object.getString("InstituteName");
                    int MaleStudentCount=object.getInt("MaleStudentCount");
                    int FemaleStudentCount=object.getInt("FemaleStudentCount");
                    be.setInstituteName(InstituteName);
                    be.setMaleStudentCount(MaleStudentCount);
                    be.setFemaleStudentCount(FemaleStudentCount);
                    list.add(be);
                }
                // The adapter is attached only after every element parsed, so the screen never
                // shows a partial list.
                StudentCountAdapter adapter=new StudentCountAdapter(this,R.layout.student_count,list);
                listView.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The super result is still returned after the home case, which has already gone back.
        return super.onOptionsItemSelected(item);
    }
}
