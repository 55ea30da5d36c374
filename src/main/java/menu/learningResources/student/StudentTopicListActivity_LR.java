package menu.learningResources.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.net.HttpURLConnection;

import menu.learningResources.Preference.SharedPreference;
import menu.learningResources.model.SeverModel.StudentTopicsOnShowModel;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StudentTopicListActivity_LR extends AppCompatActivity implements DownloadUtility {
    Toolbar toolbar;
    public static int ResId;
    TextView tv_topicName;
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list_learing_resources);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Student Topic List"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       init();
       ResId=getIntent().getExtras().getInt("ResId");
        String url = "http://lr-services.example/learningresource/Service1.svc/GetTopicListByid?ResId="+ResId+"&StudentMainId="+StudentChapterSummaryActivity_LR.studentMainId+"&InstituteId="+StudentChapterSummaryActivity_LR.instituteId+"&AcademicYearId="+StudentChapterSummaryActivity_LR.academicYearId;

        AsyncUtilities asyncUtilities=new AsyncUtilities(this,false,url,"",1,this);
        asyncUtilities.execute();
    }

    private void init() {

        linearLayout=(LinearLayout)findViewById(R.id.ll_parent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onComplete(String res, int errorcode, int resultcode
    ) {
        if (errorcode==1&&resultcode==HttpURLConnection.HTTP_OK)
        {
            StudentTopicsOnShowModel studentTopicsOnShowModel;
            new SharedPreference(this).setStr("GETRESPONSE",res);
            linearLayout.removeAllViews();
            LayoutInflater layoutInflater=null;
            try{
                layoutInflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
            studentTopicsOnShowModel=new Gson().fromJson(res,StudentTopicsOnShowModel.class);
            if (studentTopicsOnShowModel.getStudentTopicModels().size()==0){
                Toast.makeText(this,"Sorry,No Topics",Toast.LENGTH_SHORT).show();

            }
            else {
                for (int i=0;i<studentTopicsOnShowModel.getStudentTopicModels().size();i++)
                {
                    View view=layoutInflater.inflate(R.layout.topic_master_list_student,null);
                    tv_topicName=(TextView)view.findViewById(R.id.tv_display_topic_name_on_resource);
                    String res1 = studentTopicsOnShowModel.getStudentTopicModels().get(i).getTopic();
                    final int TopicId=studentTopicsOnShowModel.getStudentTopicModels().get(i).getTopicId();
                    String res3=studentTopicsOnShowModel.getStudentTopicModels().get(i).getLessonRead();

                    // Unread topics are highlighted in bold red
                    if(res3.equals("No")){
                        tv_topicName.setTypeface(tv_topicName.getTypeface(), Typeface.BOLD);
                        tv_topicName.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    }

                    tv_topicName.setText(res1);
                    linearLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i=new Intent(StudentTopicListActivity_LR.this,StudentTopicsDetailsActivity_LR.class);
                            i.putExtra("TopicId",TopicId);
                            startActivity(i);
                        }
                    });

                }

            }
        }

    }
}
