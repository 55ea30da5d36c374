/*
 * Opens the student assignment screen. onCreate reads a student id from the preferences that
 * ModuleStudentProfile returns, sets up the toolbar with a back icon and a title, then creates an
 * Assignment fragment, passes it profile fields from the "StudentProfile" preferences plus that
 * id, and puts it in the rel1 container. The toolbar's home button goes back.
 */
package menu.assignment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import bussinesslogic.ModuleStudentProfile;

import com.torvanex.R;

import menu.Assignment;

public class AssignmentList extends AppCompatActivity {
	private ModuleStudentProfile objModuleStudentProfile;
	/**
	 * Public and static, so it holds the id from the latest onCreate without needing an instance;
	 * it is 0 when no id is stored.
	 */
	public static int StudentId;
	private SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting1);
		Toast.makeText(this,"AssignmentList",Toast.LENGTH_SHORT).show();
		objModuleStudentProfile = new ModuleStudentProfile(this);
		pref = objModuleStudentProfile.getUserProfilePreference();
		StudentId = pref.getInt("StudentId", 0);
		Toolbar popUpToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(popUpToolbar);

		popUpToolbar.setNavigationIcon(R.drawable.ic_backwhite);

		getSupportActionBar().setTitle("Student Assignment");

		FragmentManager fm = getSupportFragmentManager();
		Assignment fragment = new Assignment();
		SharedPreferences pref1  =getSharedPreferences("StudentProfile", 0);
		fragment.setStudentProfile(
				pref1.getInt("StudentId",0),
				pref1.getString("StandardName",""),
				pref1.getString("StreamName",""),
				pref1.getString("SemesterName",""),
				pref1.getString("DivisionName",""),
				pref1.getString("BatchName",""));

		fragment.setStudentId(StudentId);
		fm.beginTransaction().replace(R.id.rel1,fragment).commit();

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home id belongs to the navigation icon set on the toolbar; the item still reaches
		// super after going back.
		if (id  == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

}
