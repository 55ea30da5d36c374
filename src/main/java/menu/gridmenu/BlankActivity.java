package menu.gridmenu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torvanex.R;

import menu.Attaendace1;
import menu.Leave;

/**
 * Hosts the menu screen that the extra MenuName names; the menu grid, the dashboards and push
 * notifications open it.
 */
public class BlankActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		String menuName = getIntent().getStringExtra("MenuName");
		setTitle(menuName);
		Fragment fragment = fragmentFor(menuName);
		if (fragment != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
	}

	/** The fragment for a menu name, or null when this host has none for it. */
	static Fragment fragmentFor(String menuName) {
		if (menuName == null) {
			return null;
		}
		switch (menuName) {
			// one case per menu name: case "Title": return new SomeFragment();
			case "Assignment":
				return new menu.Assignment();
			case "Exam":
				return new menu.Exam();
			case "Exam Mark Entry":
				return new menu.exam_mark_entry.ExamMenu();
			case "Fee Dues":
				return new menu.Fees();
			case "Notice":
				return new menu.profile.Home1();
			case "Principal Dashboard":
			case "Pricipal Dashboard":
				return new menu.dashboard.admin.PrincipalDashBoard();
			case "Calendar":
				return new menu.Calender();
			case "Gallery":
			case "Gallary":
				return new menu.Gallary();
			case "Attendance Module":
				return new Attaendace1();
			case "Leave":
				return new Leave();
			case "Morals":
				return new menu.Morals();
			case "Student Dashboard":
				return new menu.dashboard.admin.student.StudentDashBoad();
			default:
				return null;
		}
	}
}
