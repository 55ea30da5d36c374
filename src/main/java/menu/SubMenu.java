/*
 * Lists a module's menu entries by their translated names and starts a screen for the tapped
 * entry. The entries arrive through setType, which must run before the view is created because
 * onCreateView reads the list only once. A tap tries four routes in order. A web URL marked as a
 * new page goes to the system browser. Other web and static pages go to MenuDetailActivity through
 * its static bean. A known menu name maps to its own activity via screenFor. Anything else opens
 * BlankActivity with the menu name as an extra.
 */
package menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.gridmenu.BlankActivity;

/**
 * The entries of a module with several menu entries. A "Web URL" entry marked "New Page" opens in
 * the browser; other web and static pages open in MenuDetailActivity; a screen of the app opens
 * as it does from the drawer: its own screen, or BlankActivity by its menu name.
 */
public class SubMenu extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Starts empty, so the list shows no rows unless setType runs first.
	 */
	ArrayList<AppMenuBean> list = new ArrayList<>();

	/**
	 * Stores the given reference without copying it. Names shown are fixed when the view is made,
	 * but onItemClick reads this list by position, so the list must not change after the view is
	 * created.
	 */
	public void setType(ArrayList<AppMenuBean> list) {
		this.list = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.submenu, container, false);
		ArrayList<String> names = new ArrayList<>();
		for (AppMenuBean bean : list) {
			// Translation affects only what is displayed. The untranslated MenuName, MenuType and
			// TextDetail are what onItemClick matches on.
			names.add(Common.getLangString(bean.MenuName));
		}
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppMenuBean bean = list.get(position);
		// MenuType must match exactly, while the TextDetail check ignores case. For example, "new
		// page" still opens the browser.
		if ("Web URL".equals(bean.MenuType) && "New Page".equalsIgnoreCase(bean.TextDetail)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.DynamicPagePath)));
		} else if ("Web URL".equals(bean.MenuType) || "Static Page".equals(bean.MenuType)) {
			// The entry is handed over in a static field, so it must be assigned before
			// startActivity.
			MenuDetailActivity.bean = bean;
			startActivity(new Intent(getActivity(), MenuDetailActivity.class));
		} else if (screenFor(bean.MenuName) != null) {
			// Reached only for menu types that are neither web nor static pages, and only when
			// screenFor knows the name.
			startActivity(new Intent(getActivity(), screenFor(bean.MenuName)));
		} else {
			startActivity(new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", bean.MenuName));
		}
	}

	/** The screen that the drawer row of that title starts (SpecialActivity.updateDisplay), or null for the menus BlankActivity hosts. */
	static Class<?> screenFor(String menuName) {
		// String.valueOf turns a null name into the text "null". That text matches no case, so a
		// null name falls through to the default instead of throwing.
		switch (String.valueOf(menuName)) {
			case "OPAC": return menu.library.LibraryMenu.class;
			case "Feedback": return menu.Feedback.FeedbackList.class;
			case "Change Password": return com.torvanex.ChangePassword.class;
			case "Online Exam": return menu.onlineexam.ExamScheduleList.class;
			case "Donation": return menu.fees.WebViewactivity.class;
			case "Biometric Attendance": return menu.bioattendance.BioMenu.class;
			case "Communication": return menu.communication.Comm_Tab_Demo.class;
			case "Vocab": return menu.vocab.VocabMenu.class;
			case "Birthdays": return menu.birthday.BirthDayList.class;
			case "Support On Request": return com.torvanex.ContactToBramedex.class;
			case "Summary at a glance": return menu.summary_at_a_glance.SelectEmployeeView.class;
			case "Paid Fees": return menu.excel_import_export.ClassSelectionView.class;
			case "Games": return menu.games.GamesList.class;
			case "Search Person": return menu.searchperson.SearchPersonForm.class;
			case "Organization Structure": return menu.organizationstructure.OrganizationalStructureForm.class;
			case "Fee Summary": return menu.feessummary.FeeSummaryDetailActivity.class;
			case "Student Count": return menu.studentprofilemenu.StudentCountActivity.class;
			case "Mock Test": return menu.mocktest.MockTestList.class;
			case "Promotion": return menu.promotion.PromoActivity.class;
			case "Central Monitoring": return menu.centralmoniter.CentralMonitorMainList.class;
			case "Extra Curricular Timetable": return menu.extracurrieculam.ExtraCuriculamActivity.class;
			case "Create Event": return menu.createevent.EventMenu.class;
			case "User Creation": return menu.createuser.CreateUser.class;
			case "Send SMS": return menu.sendmassage.SMSMenu.class;
			case "Verification Menu": return menu.verification_menu.VerifyAssignmentNotices.class;
			case "Qualified Staff": return menu.teacher_info.TeacherInfo.class;
			case "Employee Attendance": return menu.empattendance.EmplyeeAttendanceDashboard.class;
			case "Holidays": return menu.holiday.HolidayListView.class;
			case "Time Table": return menu.timetable.TimeTableViewPager.class;
			case "Create Notice": return menu.createnotice.NoticeOptionActivity.class;
			case "Verify Student Profile": return menu.verifystydentprofile.ProfileList.class;
			case "Create Assignment": return menu.createassignment.AssignmentOptionActivity.class;
			case "Utility": return menu.stud_creation.StudentCreation.class;
			case "Discussion Forum": return menu.discussionforum.DiscussionActivity.class;
			// A null result sends onItemClick to BlankActivity with the menu name.
			default: return null;
		}
	}
}
