/*
 * The screen shows the module's profilesForVerfication list, bound once to a ProfileListAdapter.
 * onCreate fills that list from the local database before binding, so rows show before the server
 * replies. onCreate then calls getAllProfiles. A later onComplete with task id 2 and the body
 * "Success" reloads the list from the database and refreshes the adapter. A tapped row opens
 * ProfileReview with that profile's verifyStudentDetailId.
 */
package menu.verifystydentprofile;

import adapter.ProfileListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.studentprofile.ProfileReview;

import zentato.DownloadUtility;

/**
 * Show list of profile to verify by teacher. 
 * Profile list is loaded from the database while creating this activity,
 * then all profiles are requested from the server.
 */
public class ProfileList extends AppCompatActivity  implements AdapterView.OnItemClickListener, DownloadUtility{

    ModuleStudentProfile moduleStudentProfile;
    ListView profileListView;
    List<StudentProfileInfo> profiles;
    ProfileListAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);

        profileListView = (ListView) findViewById(R.id.profileList);
        profileListView.setOnItemClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Student Profiles"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        profiles = new ArrayList<StudentProfileInfo>();
        moduleStudentProfile = new ModuleStudentProfile(this);
        // Loaded before the adapter is created, because the adapter is given
        // moduleStudentProfile.profilesForVerfication and displays whatever that list holds.
        moduleStudentProfile.getProfileFromDB();
        adapter = new ProfileListAdapter(this,
                android.R.layout.simple_list_item_1, moduleStudentProfile.profilesForVerfication);
        profileListView.setAdapter(adapter);

        // Call Server
        try {
            // A failure here is only logged, and the screen keeps the rows loaded from the
            // database.
            moduleStudentProfile.getAllProfiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is read from the same module list the adapter was given, so the position
        // matches the row that was tapped.
        StudentProfileInfo obj = moduleStudentProfile.profilesForVerfication.get(position);
        startActivity(new Intent(this,ProfileReview.class)
        .putExtra("verifyStudentDetailId", obj.verifyStudentDetailId));
    }


    @Override
    public void onComplete(String jsonResponse, int taskid, int statusCode) {

        // Both checks must pass: the raw response must equal "Success" exactly and the task id
        // must be 2. Anything else only logs an error and leaves the rows unchanged.
        if(jsonResponse.equals("Success") && taskid == 2){
            moduleStudentProfile.getProfileFromDB();
            // The adapter redraws from the list it holds, so it shows the reloaded rows only if
            // getProfileFromDB refills that same list object.
            adapter.notifyDataSetChanged();
        }else{
            Log.e("Error ", "Parsing failed");
        }
    }
}
