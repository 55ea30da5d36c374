/*
 * Fetches the student's feedback templates, shows each template as a group with its teachers as
 * children in an expandable list, and on a teacher tap fetches that teacher's question list and
 * opens FeedbackDetails. Both requests go through AsyncUtilities and come back to the one
 * onComplete callback, which tells them apart by the request code passed in: 1 for the template
 * list, 2 for the questions. The template response is parsed into mlist, and set() rebuilds the
 * group list and the child map from it. Before FeedbackDetails starts, the raw question response
 * is written to the "FeedbackEntry" preferences and static fields of FeedbackDetails are set to
 * say whether the feedback is per subject.
 */
package menu.Feedback;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.FeedbackListBean;
import bean.TeacherList;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class FeedbackList extends AppCompatActivity implements DownloadUtility {


    ExpandableListAdapter expandableListAdapter;
    List<FeedbackListBean> expandableListTitle;
    ExpandableListView expandableListView;
    /**
     * Templates parsed from the latest list response; set() builds the expandable list from this.
     */
    List<FeedbackListBean> mlist = new ArrayList<>();
    /**
     * Subjects from the latest question response; position i in the subject dialog is position i
     * here.
     */
    ArrayList<SubjectHere> subjectHeres = new ArrayList<>();
    /**
     * Maps each template to its teacher list. The keys are the same bean objects held in
     * expandableListTitle, so the child-click lookup finds them again.
     */
    HashMap<FeedbackListBean, List<TeacherList>> expandableListDetail = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar ( ).setTitle ( "Feedback List" );
        getSupportActionBar ().setSubtitle ( "Select" );
        // The ids come from Common. The request code 1 passed below is what onComplete receives as
        // b for this response.
        String str = "GetFeedbackData?instituteid="+ Common.getInstituteId(this)+"&yearid="+Common.getYearId(this)+"&studentmainid="+Common.getStudenMainId(this);
        String url = Common.url+str;
        AsyncUtilities asyncUtilities = new AsyncUtilities(FeedbackList.this,false,url,"",1,this);
        asyncUtilities.execute();

        // Enable the home button
        getSupportActionBar ().setHomeButtonEnabled ( true );
        getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
    }
    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId ( ) == android.R.id.home) {
            onBackPressed ( );
        }

        return super.onOptionsItemSelected ( item );
    }

    /**
     * Normalises the teacher name, then either skips the request or asks for the question list
     * with request code 2, so the result arrives in onComplete.
     */
    void loadChild (final FeedbackListBean feedbackListBean, TeacherList teacherList)
    {
        // Writes back into the shared TeacherList, so a literal "null" name reads as "" from then
        // on.
        if(teacherList.EmpName == null || teacherList.EmpName.equalsIgnoreCase("null"))
            teacherList.EmpName = "";
        // Only the pair of id -1 and an empty name is skipped. A teacher with id -1 and a
        // non-empty name still loads, and sends EmpId=-1.
        if(teacherList.EmployeeMainId ==-1 && teacherList.EmpName.equalsIgnoreCase(""))
        {
            ///Restrict to load for General Teacher Feedback


        }
        else {

            String str = "getQuestionList?Instituteid=" + Common.getInstituteId(FeedbackList.this) + "&YearId=" +
                    Common.getYearId(FeedbackList.this)+"&StudentMainId="+Common.getStudenMainId(FeedbackList.this)+"&FeedbackId="+
                    feedbackListBean.FeedbackTemplateId+"&EmpId="+teacherList.EmployeeMainId;
            String url =Common.url+str;
            AsyncUtilities asyncUtilities= new AsyncUtilities(FeedbackList.this,false,url,"",2,this);
            asyncUtilities.execute();
        }
    }

    @Override
    public void onComplete(String s, int b, int resionCode) {

        Gson gson = new Gson();

        // Any code other than 200 only shows the toast, whichever request it belongs to.
        if(resionCode == 200) {

            if (b == 1) {
                try {
                    // Cleared first so that a repeated response replaces the list instead of
                    // appending to it. A single bad element is skipped by the inner catch. If the
                    // whole string is not a JSON array, set() is never reached and the view keeps
                    // its old adapter.
                    mlist.clear();
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            FeedbackListBean feedbackListBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), FeedbackListBean.class);
                            mlist.add(feedbackListBean);
                        } catch (Exception e) {

                        }
                    }
                    set();
                } catch (Exception e) {

                }
            }
            if (b == 2) {
                try {

                    JSONObject js = new JSONObject(s);
                    // The raw response is stored synchronously before the checks below, so it is
                    // already saved even when a check fails.
                    getSharedPreferences("FeedbackEntry",0).edit().putString("FeedbackEntry",s).commit();
                    JSONObject jsonObject = new JSONObject(s);
                    // Fails the request if the template fields are missing
                    jsonObject.getInt("FeedbackTemplateId");
                    jsonObject.getString("OtherName");
                    JSONArray jsonArray = js.getJSONArray("entryDetails");

                    // Exactly one entry means there is no subject to choose, so FeedbackDetails
                    // gets subject 0 and index 0. Any other count, zero included, goes to the
                    // subject picker.
                    if(jsonArray.length()==1)
                    {
                        FeedbackDetails.IsSubjectWise = 0;
                        FeedbackDetails.SubjectId = 0;
                        FeedbackDetails.Index  = 0;
                        startActivity(new Intent(FeedbackList.this,FeedbackDetails.class));
                    }
                    else
                    {
                        subjectHeres.clear();
                        for(int i =0;i<jsonArray.length();i++)
                        {
                            SubjectHere subjectHere = new SubjectHere();
                            // An entry without SubjectId or SubjectName throws here, and the catch
                            // below shows the exception text.
                            subjectHere.SubjectId = jsonArray.getJSONObject(i).getInt("SubjectId");
                            subjectHere.SubjectName = jsonArray.getJSONObject(i).getString("SubjectName");
                            subjectHeres.add(subjectHere);

                        }


                        // ArrayAdapter shows each row as the toString() of its SubjectHere.
                        ArrayAdapter arrayAdapterHere = new ArrayAdapter(FeedbackList.this,android.R.layout.simple_list_item_1,subjectHeres);
                        android.app.AlertDialog.Builder ArrayAdapter= new  android.app.AlertDialog.Builder(FeedbackList.this);
                        ArrayAdapter.setTitle("Select Subject");
                        ArrayAdapter.setAdapter(arrayAdapterHere, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                                FeedbackDetails.IsSubjectWise = 1;
                                // The dialog position indexes subjectHeres directly. For example,
                                // tapping the second row sends that subject's id with Index 1.
                                FeedbackDetails.SubjectId = subjectHeres.get(i).SubjectId;
                                FeedbackDetails.Index  = i;

                                startActivity(new Intent(FeedbackList.this,FeedbackDetails.class));
                            }
                        });

                        ArrayAdapter.setNegativeButton("Cancel",null);
                        ArrayAdapter.show();
                    }


                } catch (Exception e) {
                    Common.alert(FeedbackList.this, e.toString());
                }

            }
        }
        else
        {
            Toast.makeText(this,"Unable to perform operation",Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Rebuilds the expandable list from mlist and creates a new adapter on every call.
     */
    void set() {

        expandableListTitle = new ArrayList<>();
        expandableListDetail.clear();
        for(int i=0;i<mlist.size();i++)
        {

            expandableListTitle.add(mlist.get(i));
            // The same bean object is used both as a title entry and as the map key.
            expandableListDetail.put(mlist.get(i),mlist.get(i).teacherList);
        }


        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);

        //Here is the change for Indicator
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The width is in pixels. With density 2.0 the 50dp margin becomes 100px, so on a
        // 1080px-wide screen the group indicator occupies 980 to 1080, at the right edge.
        int width = size.x;

        int dpValue = 50; // margin in dips
        float d = this.getResources().getDisplayMetrics().density;
        int margin = (int)(dpValue * d); // margin in pixels

        // The relative bounds call exists only from API 18 and respects layout direction. Older
        // versions use absolute bounds.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            expandableListView.setIndicatorBounds(width - margin, width);
        else
            expandableListView.setIndicatorBoundsRelative(width - margin, width);

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        final int groupPosition, final int childPosition, long id) {


                 // Gets the group's template, then picks the teacher at childPosition from that
                 // template's list in the map.
                 loadChild(expandableListTitle.get(groupPosition),
                                expandableListDetail.get(expandableListTitle.get(groupPosition)).get(
                                        childPosition));


                // Returning false leaves the click unconsumed.
                return false;
            }
        });


    }
}
