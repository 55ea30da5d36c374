/*
 * Shows the app's menu as a grid of tiles and routes each tap to the matching screen, web page or
 * action based on the tile title. The hosting activity passes the rows in through setMenu or
 * setAdminMenu before the view is created, and onCreateView binds those rows to the grid. Creating
 * the view also runs two checks. One asks the server whether this device is still the one tied to
 * the user, and onComplete logs out if it is not. The other re-runs the login in the background
 * through onRefresh when the stored month differs from the current one. Taps go through
 * onItemClick to setView, and some branches call back into the hosting activity.
 */
package menu;

import adapter.MenuGridAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.AppMenuBean;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleLaunch1;

import com.bramedex.youtubeapidemo.ModuleYoutube;
import com.torvanex.ChangePassword;
import com.torvanex.ContactToBramedex;
import com.torvanex.Launch1;
import com.torvanex.R;
import com.torvanex.RowItem;
import com.torvanex.SpecialActivity;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import menu.Feedback.FeedbackList;
import menu.alumini.AlumniList;
import menu.alumini.AlumniSearch;
import menu.alumini.ViewAlumniProfile;
import menu.assignment.Ass_Detail;
import menu.attendance.AttendancePendingService;
import menu.bioattendance.BioMenu;
import menu.birthday.BirthDayList;
import menu.centralmoniter.CentralMonitorMainList;
import menu.certificate.CertificateMenu;
import menu.communication.Comm_Tab_Demo;
import menu.createalbum.AlbumActivity;
import menu.createassignment.AssignmentOptionActivity;
import menu.createevent.EventMenu;
import menu.createnotice.CreateNotice;
import menu.createnotice.NoticeOptionActivity;
import menu.createuser.CreateUser;
import menu.discussionforum.DiscussionActivity;
import menu.empattendance.EmplyeeAttendanceDashboard;
import menu.empattendance.FragmentHolderActivity;
import menu.exam_registration.ExamRegistration;
import menu.excel_import_export.ClassSelectionView;
import menu.extracurrieculam.ExtraCuriculamActivity;
import menu.fees.WebViewactivity;
import menu.feessummary.FeeSummaryDetailActivity;
import menu.games.GamesList;
import menu.gridmenu.BlankActivity;
import menu.holiday.HolidayListView;
import menu.learningResources.student.StudentChapterSummaryActivity_LR;
import menu.learningResources.teacher.Chapt_Summary_Activity;
import menu.leave_student.StudentLeaveAppllication;
import menu.library.LibraryMenu;
import menu.menu_admin.AdminMenu;
import menu.mocktest.MockTestList;
import menu.onlineexam.ExamScheduleList;
import menu.organizationstructure.OrganizationalStructureForm;
import menu.promotion.PromoActivity;
import menu.searchperson.SearchPersonForm;
import menu.sendmassage.SMSMenu;
import menu.stud_creation.StudentCreation;
import menu.stud_creation.StudentCreationJazz;
import menu.studentprofilemenu.StudentCountActivity;
import menu.summary_at_a_glance.SelectEmployeeView;
import menu.teacher_info.TeacherInfo;
import menu.testmodule.StudentTestDashBoard;
import menu.testmodule.SubjectListActivity;
import menu.timetable.TimeTableViewPager;
import menu.verification_menu.VerifyAssignmentNotices;
import menu.verifystydentprofile.ProfileList;
import menu.virtualclasses.VirtualClassTeacherSummery;
import menu.virtualclasses.student.StudentVirtualClassSummary;
import menu.virtualclasses.student.VirtualClassDetails;
import menu.vocab.VocabMenu;

import netrequest.ConnectionDetector;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

import services.AssignmentService;
import services.CMNoticeServices;
import services.NoticeServices;

/**
 * Implements four callbacks: grid taps, pull-to-refresh, sign-in/sign-up clicks, and the
 * DownloadUtility completion used by the duplicate-login request.
 */
public class MenuGrid extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,DownloadUtility{
	private GridView gv;
		ArrayList<AppMenuBean> menulist=new ArrayList<AppMenuBean>();
	SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * Set only by setAdminMenu and read in onCreateView, so it takes effect only if setAdminMenu
	 * runs before the view is created.
	 */
	boolean disableSwipeRefreshLayout=false;
	
	/**
	 * Static flags, set only to true in the Virtual Classes branch and never cleared in this
	 * class, so they stay true for the rest of the process once set.
	 */
	public static boolean IsIdealInstitute ,isAdminOfIdeal;
	boolean isGuest=false;
	
	TextView txtSignIn,txtSignUp;
	List<RowItem> list;
	public static int trustInstituteIDForSearch;
	LinearLayout linear;
	/**
	 * Empty public constructor, kept because the framework can re-create fragments through it.
	 */
	public MenuGrid(){
		
	  }
	/**
	 * Rows shown in the grid. The adapter is built from this list in onCreateView, so it must be
	 * filled before then. Each setter appends without clearing, so repeated calls add the rows
	 * again.
	 */
	List<RowItem> myList=new ArrayList<RowItem>();
	/**
	 * Copies every row except the first two. For example, a list of 10 rows yields 8 tiles, and
	 * tile 0 is input row 2.
	 */
	public void setMenu(List<RowItem> list){
				
		for(int i=0;i<list.size();i++)
		{
			if(i==0 || i==1)
				continue;
			myList.add(list.get(i));
		}
		
	}
	/**
	 * Takes every row, with no skipping, and also turns pull-to-refresh off for this grid.
	 */
	public void setAdminMenu(List<RowItem> list){
		myList.addAll(list);
		disableSwipeRefreshLayout=true;
	}
	/**
	 * Inflates the grid layout and binds myList to it. It then starts the device check and the
	 * monthly refresh, and shows the sign-in strip for guest logins.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v=inflater.inflate(R.layout.gridpage1, container,false);
		
		 MenuGridAdapter adapter=new MenuGridAdapter(getActivity(),1,myList);
		 
		 gv=(GridView)v.findViewById(R.id.gridview);
		 txtSignIn=(TextView) v.findViewById(R.id.txtSignIn);
		 txtSignUp=(TextView) v.findViewById(R.id.txtSignUp);
		 gv.setOnItemClickListener(this);
		 linear=(LinearLayout)v.findViewById(R.id.linear);
		 linear.setVisibility(View.GONE);
		gv.setAdapter(adapter);
		// Sends the duplicate-device request each time the view is created. The answer arrives
		// later in onComplete.
		checkDuplicateLogin();
		// Clears this static flag on the virtual class details screen whenever the menu is shown
		// again.
		VirtualClassDetails.isVCDetails=false;
		// Any failure while setting the subtitle is ignored, for example when the activity has no
		// support action bar.
		try{
			ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			actionBar.setSubtitle(Common.getSelectedStudentName(getActivity()));
			}catch(Exception e){}
		
		swipeRefreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout_listView);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
        		android.R.color.holo_green_light, 
        		android.R.color.holo_orange_light, 
        		android.R.color.holo_red_light);
		// Applies the flag from setAdminMenu. A disabled layout ignores swipes, but onRefresh
		// below can still be called directly.
		if(disableSwipeRefreshLayout)
			swipeRefreshLayout.setEnabled(false);
		// Refreshes only when the stored month index differs from the current one. A first run
		// with nothing stored compares the default 0 instead.
		if(!checkLastRefresh())
			onRefresh();
		txtSignIn.setOnClickListener(this);
		txtSignUp.setOnClickListener(this);
		// Uses a prefix test, so any login id beginning with "Guest" shows the sign-in strip,
		// which is hidden a few lines above.
		if(Common.getUserLoginId(getActivity()).startsWith("Guest")){
			txtSignIn.setVisibility(View.VISIBLE);
			linear.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * True when the month index saved under "MonthIndex" equals the current month index. A missing
	 * entry reads as 0.
	 */
	boolean checkLastRefresh()
	{
		SharedPreferences pref=getActivity().getSharedPreferences("MonthMenuRefresh",getActivity().MODE_PRIVATE);
		int currmonth = DateAndOther.getCurrentMonthIndex(System.currentTimeMillis());
		return pref.getInt("MonthIndex",0)==currmonth;
	}
	/**
	 * Stores the current month index so that checkLastRefresh returns true for the rest of that
	 * month.
	 */
	void updateLastRefresh()
	{
		SharedPreferences pref=getActivity().getSharedPreferences("MonthMenuRefresh", getActivity().MODE_PRIVATE);
		Editor edit=pref.edit();
		int currmonth = DateAndOther.getCurrentMonthIndex(System.currentTimeMillis());
		edit.putInt("MonthIndex", currmonth);
		edit.apply();
	}
	
	/**
	 * Handles the tap first, then, for employee users only, starts the four background services on
	 * every tap.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setView(position);
		if(Common.getEmpId(getActivity())!=0){
		getActivity().startService(new Intent(getActivity(), AttendancePendingService.class));
		Intent assService = new Intent(getActivity(), AssignmentService.class);
		getActivity().startService(assService);
		
		Intent noticeServ=new Intent(getActivity(),NoticeServices.class);
		getActivity().startService(noticeServ);
		Intent cmNotice=new Intent(getActivity(),CMNoticeServices.class);
		getActivity().startService(cmNotice);
		}
		
	}
	// The shifted copy is built but the input is returned unchanged.
	private String encryptMe(String s) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char  c=(char) (s.charAt(i)+12);
            buffer.append(c);
        }
        String x=  s.toString();
        return x;
        
    }
	/**
	 * Walks a long if/else chain on the tapped row's title, and the first match wins, so branch
	 * order matters. Some branches use equals and others use contains. For example, "Leave
	 * Application" skips the exact "Leave" branch and reaches the contains("Leave Application")
	 * branch. When the first condition holds, any title containing "Fee", such as "Paid Fees",
	 * goes to the external page and returns early.
	 */
	void setView(int position)
	{
		// The test looks at both the app name resource and the tile title. When both match, a
		// browser view intent opens the fixed web address.
		if(getString(R.string.app_name).contains("Jazz Public") && myList.get(position).getTitle().contains("Fee"))
		 {
		
				Intent launchNext=new Intent();
				launchNext.setData(Uri.parse("https://paytm.com/education"));
				launchNext.setAction(Intent.ACTION_VIEW);
				startActivity(launchNext);
				return;
		     
		}
		else if(myList.get(position).getTitle().equals("Student Online Exam")){
			
			// Builds the exam login link from the user, student, institute and year ids. Each
			// value is first passed through encryptMe, whose behaviour is described at that
			// method.
			String newurl=Common.onlineExamUrl+"/Login/Login1.aspx?PersonType=Student&UserId="+encryptMe(Common.getUserId(getActivity())+"")+"&StudentMainId="+encryptMe(Common.getStudenMainId(getActivity())+"")+"&InstituteId="+encryptMe(Common.getInstituteId(getActivity())+"")+"&AcademicYearId="+encryptMe(Common.getYearId(getActivity())+""); 
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newurl)));
		}	
		else if(myList.get(position).getTitle().equals("Online Exam")){
			// Checks the connection up front and shows an alert instead of opening the exam list.
			ConnectionDetector con = new ConnectionDetector(getActivity());
		     if(!con.isConnectingToInternet())     
		     {
		    	 Common.alert(getActivity(),"Check Internet Connection");
		    	 return; 
		     }
			startActivity(new Intent(getActivity(), ExamScheduleList.class));
		}		
		else if(myList.get(position).getTitle().equals("Leave"))
		{
			Common cm=new Common();
			// Only employee users (a non-zero employee id) reach the placeholder activity, which
			// gets the tile title as "MenuName". Everyone else gets a toast.
			if(Common.getEmpId(getActivity())!=0){
				Intent intent=new Intent(getActivity(),BlankActivity.class).putExtra("MenuName",myList.get(position).getTitle());
				getActivity().startActivity(intent);
				
			}else{
				Toast.makeText(getActivity(), "This Service Is Not Available",Toast.LENGTH_SHORT).show();
			}
		}
		else if(myList.get(position).getTitle().equals("Verify Student Registration"))
		{
			Common cm=new Common();
			if(Common.getEmpId(getActivity())!=0){
				Intent intent=new Intent(getActivity(),BlankActivity.class).putExtra("MenuName",myList.get(position).getTitle());
				getActivity().startActivity(intent);
				
			}else{
				Toast.makeText(getActivity(), "This Service Is Not Available",Toast.LENGTH_SHORT).show();
			}
		}
		else if(myList.get(position).getTitle().equals("Visit Web Dashboard"))
		{
			String url = Common.url1;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		else if(myList.get(position).getTitle().equals("Upload Achievement"))
		{
			startActivity(new Intent(getActivity(),CreateNotice.class));
		}
		else if(myList.get(position).getTitle().equals("Find Alumni"))
		{
			startActivity(new Intent(getActivity(),AlumniSearch.class));
		}
		else if(myList.get(position).getTitle().equals("Verify Alumni Profile"))
		{
			startActivity(new Intent(getActivity(),AlumniList.class));
		}
		else if(myList.get(position).getTitle().equals("Alumni Profile"))
		{
			// An alumni record whose AlumniID is 0 counts as no profile.
			if(Common.getAlumni(getActivity()).AlumniID==0)
				Toast.makeText(getActivity(), "No Alumni Profile Found", Toast.LENGTH_LONG).show();
			else
				startActivity(new Intent(getActivity(),ViewAlumniProfile.class));
		}
		else if(myList.get(position).getTitle().equals("My Attendance Log"))
		{
			// Sets the static fragment name before starting the holder activity, which reads it to
			// choose what to show.
			FragmentHolderActivity.fragmentName="My Attendance Log";
			startActivity(new Intent(getActivity(),FragmentHolderActivity.class));
		}
		else if(myList.get(position).getTitle().equals("Donation") || myList.get(position).getTitle().equals("Online Payment"))
		{
			 
			// Relies on the host being a SpecialActivity and on its map holding, under this row, a
			// list whose first item is an AppMenuBean. A missing entry would throw here.
			AppMenuBean imp=(AppMenuBean)((ArrayList)((SpecialActivity)getActivity()).getMap().get(myList.get(position))).get(0);
			// A TextDetail of "New Page", in any case, opens DynamicPagePath in a browser. Any
			// other value, or null, uses the in-app web view.
			if(imp.TextDetail!=null && imp.TextDetail.equalsIgnoreCase("New Page")){
				startActivity(new Intent(Intent.ACTION_VIEW,
	                    Uri.parse(imp.DynamicPagePath)));
			}else
			{
				startActivity(new Intent(getActivity(),WebViewactivity.class));	
			}
		}
		else if(myList.get(position).getTitle().equals("Admin Menu"))
		{
			startActivity(new Intent(getActivity(),AdminMenu.class));
		}
		else if(myList.get(position).getTitle().equals("Communication"))
		{
			startActivity(new Intent(getActivity(),Comm_Tab_Demo.class));
		}
		else if(myList.get(position).getTitle().equals("Assignment"))
		{
			startActivity(new Intent(getActivity(),Ass_Detail.class));
		}
		else if(myList.get(position).getTitle().equals("Mock Test"))
		{
			startActivity(new Intent(getActivity(),MockTestList.class));
		}
		else if(myList.get(position).getTitle().equals("Promotion"))
		{
			startActivity(new Intent(getActivity(),PromoActivity.class));
		}
		else if(myList.get(position).getTitle().equals("Feedback"))
		{
			startActivity(new Intent(getContext(),FeedbackList.class));
		}
		else if(myList.get(position).getTitle().contains("Exam Registration"))
		{
			startActivity(new Intent(getActivity(),ExamRegistration.class));
		}
		else if(myList.get(position).getTitle().contains("Create Album"))
		{
			startActivity(new Intent(getActivity(),AlbumActivity.class));
		}
		else if(myList.get(position).getTitle().equalsIgnoreCase("Video Channel"))
		{
			ConnectionDetector con=new ConnectionDetector(getActivity());
			if(con.isConnectingToInternet())
			{
				ModuleYoutube obj = new ModuleYoutube(getActivity());
				obj.loadVideos();
			}
			else{
	    		Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
	    	}
		}
		else if(myList.get(position).getTitle().contains("Create Album"))
		{
			startActivity(new Intent(getActivity(),AlbumActivity.class));
		}
		
		else if(myList.get(position).getTitle().contains("User Creation"))
		{
			startActivity(new Intent(getActivity(),CreateUser.class));
		}
		else if(myList.get(position).getTitle().contains("Birthdays"))
		{
			startActivity(new Intent(getActivity(),BirthDayList.class));
		}
		else if(myList.get(position).getTitle().contains("Create Event"))
		{
			startActivity(new Intent(getActivity(),EventMenu.class));
		}
		else if(myList.get(position).getTitle().contains("Verify Student Profile"))
		{
			startActivity(new Intent(getActivity(),ProfileList.class));
		}
		else if(myList.get(position).getTitle().contains("Send SMS"))
		{
			startActivity(new Intent(getActivity(),SMSMenu.class));
		}
		else if(myList.get(position).getTitle().contains("Holidays"))
		{
			startActivity(new Intent(getActivity(),HolidayListView.class));
		}
		else if(myList.get(position).getTitle().contains("Time Table"))
		{
			startActivity(new Intent(getActivity(),TimeTableViewPager.class));
		}
		else if(myList.get(position).getTitle().contains("Paid Fees"))
		{
			 startActivity(new Intent(getActivity(),ClassSelectionView.class));
		}
		else if(myList.get(position).getTitle().contains("Extra Curricular Timetable"))
		{
			startActivity(new Intent(getActivity(),ExtraCuriculamActivity.class));
		}
		else if(myList.get(position).getTitle().contains("Leave Application"))
		{
			startActivity(new Intent(getActivity(),StudentLeaveAppllication.class));
		}
		else if(myList.get(position).getTitle().contains("Games"))
		{
			startActivity(new Intent(getActivity(),GamesList.class));
		}
		else if(myList.get(position).getTitle().contains("Central Monitoring"))
		{
			startActivity(new Intent(getActivity(),CentralMonitorMainList.class));
		}
		else if(myList.get(position).getTitle().contains("Exam Mark Entry"))
		{
			// Passes the fixed name "Exam Mark Entry" rather than the tile title, so the
			// placeholder activity can choose its content by that key.
			startActivity(new Intent(getActivity(),BlankActivity.class).putExtra("MenuName","Exam Mark Entry"));
		}
		else if(myList.get(position).getTitle().contains("Utility"))
		{
			startActivity(new Intent(getActivity(),StudentCreation.class).putExtra("MenuName","Exam Mark Entry"));
		}
		else if(myList.get(position).getTitle().contains("Vocab"))
		{
			startActivity(new Intent(getActivity(),VocabMenu.class));
		}
		else if(myList.get(position).getTitle().contains("Biometric Attendance"))
		{
			startActivity(new Intent(getActivity(),BioMenu.class));
		}
		else if(myList.get(position).getTitle().equals("Certificate")){
			ConnectionDetector con=new ConnectionDetector(getActivity());
			
			if(con.isConnectingToInternet())
			{
				String userExtra=getActivity().getSharedPreferences("UserExtra", getActivity().MODE_PRIVATE).getString("StudentIds", "");
				if(userExtra.length()==0 ){
					Toast.makeText(getActivity(),"Student Profile Not Available",Toast.LENGTH_LONG).show();
				}
				else if(userExtra.equalsIgnoreCase("NULL"))
				{
					Toast.makeText(getActivity(),"Student Profile Not Available",Toast.LENGTH_LONG).show();
				}
				else
				{
					startActivity(new Intent(getActivity(),CertificateMenu.class));
				}
				
			}
			else
			{
				Toast.makeText(getActivity(), "Check Network Connectivity", Toast.LENGTH_SHORT).show();
			}
		}
		else if(myList.get(position).getTitle().equals("Change Password")){			
			startActivity(new Intent(getActivity(),ChangePassword.class));
		}
		else if(myList.get(position).getTitle().equals("Verification Menu")){			
			startActivity(new Intent(getActivity(),VerifyAssignmentNotices.class));
		}
		else if(myList.get(position).getTitle().equals("Summary at a glance")){			
			startActivity(new Intent(getActivity(),SelectEmployeeView.class));
		}
		else if(myList.get(position).getTitle().equals("Qualified Staff")){			
			startActivity(new Intent(getActivity(),TeacherInfo.class));
		}
		else if(myList.get(position).getTitle().equals("OPAC")){			
			startActivity(new Intent(getActivity(),LibraryMenu.class));
		}
		else if(myList.get(position).getTitle().equals("Support On Request")){			
			startActivity(new Intent(getActivity(),ContactToBramedex.class));
		}
		else if(myList.get(position).getTitle().contains("Create Notice")){			
			startActivity(new Intent(getActivity(),NoticeOptionActivity.class));
		}
		else if(myList.get(position).getTitle().contains("Create Assignment")){			
			startActivity(new Intent(getActivity(),AssignmentOptionActivity.class));
		}
		else if(myList.get(position).getTitle().contains("Employee Attendance")) {
			startActivity(new Intent(getActivity(), EmplyeeAttendanceDashboard.class));
		}
		else if(myList.get(position).getTitle().contains("Discussion Forum")){
			startActivity(new Intent(getActivity(), DiscussionActivity.class));
		}
		else if(myList.get(position).getTitle().equals("Logout")){
			// Asks before logging out. Only the positive button calls logOut on the host, and a
			// null listener on Cancel just closes the dialog.
			AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
			dialog.setTitle(Common.getLangString("Logout"));
			dialog.setMessage(Common.getLangString("Do You Want To Logout ?"));
			dialog.setPositiveButton(Common.getLangString("Logout"),new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((SpecialActivity)getActivity()).logOut();
				}
			});
			dialog.setNegativeButton(Common.getLangString("Cancel"), null);
			dialog.show();
		}
		else if(myList.get(position).getTitle().equals("Student Profile"))
		{
			// Reads the student id list saved in the "UserExtra" preferences. An empty value stops
			// with a toast, and "NULL" in any case gives the same toast.
			String userExtra=getActivity().getSharedPreferences("UserExtra", getActivity().MODE_PRIVATE).getString("StudentIds", "");
			if(userExtra.length()==0 ){
				Toast.makeText(getActivity(),"Student Profile Not Available",Toast.LENGTH_LONG).show();
				return;
			}
			if(userExtra.equalsIgnoreCase("NULL"))
			{
				Toast.makeText(getActivity(),"Student Profile Not Available",Toast.LENGTH_LONG).show();
			}
			else
			{
			startActivity(new Intent(getActivity(),StudentProfile.class));
			}
		}
		else if(myList.get(position).getTitle().equals("Notice") 
				|| myList.get(position).getTitle().equals("Fee Dues")
				|| myList.get(position).getTitle().equals("Calendar")
				|| myList.get(position).getTitle().equals("Leave")
				|| myList.get(position).getTitle().equals("Communication")
				|| myList.get(position).getTitle().equals("Certificate")
				|| myList.get(position).getTitle().equals("Student Profile")
				|| myList.get(position).getTitle().equals("Gallery")||
				myList.get(position).getTitle().equals("Gallary")||
				myList.get(position).getTitle().equals("Attendance Module")
				|| myList.get(position).getTitle().equals("Leave")
				|| myList.get(position).getTitle().equals("Exam")
				|| myList.get(position).getTitle().equals("Morals")
				|| myList.get(position).getTitle().equals("Pricipal Dashboard")
				|| myList.get(position).getTitle().equals("Principal Dashboard")
				|| myList.get(position).getTitle().equals("Student Dashboard"))
		{
			

			// Grouped titles all open the placeholder activity with the title as "MenuName". Some
			// titles in this group, such as "Leave" and "Communication", are already taken by
			// earlier branches with the same text.
			Intent intent=new Intent(getActivity(),BlankActivity.class).putExtra("MenuName",myList.get(position).getTitle());
			getActivity().startActivity(intent);

		}
		else if(!Arrays.asList("Test Module","Search Person","Organization Structure","Fee Summary","Student Count","Virtual Classes","Learning Resource").contains(myList.get(position).getTitle())){
			{
				((SpecialActivity)getActivity()).updateDisplayForGridMenu(position+2);
			}
		}
		// Titles in the exclusion list above skip updateDisplayForGridMenu and are handled by the
		// separate if blocks from here on. Every other unmatched title calls that method with
		// position+2, which maps a tile back to its row in the list given to setMenu. For example,
		// tap 0 becomes row 2.
		if(myList.get(position).getTitle().equals("Test Module")){
			{
				// A student id wins over an employee id. A user with neither gets no screen.
				if(Common.getStudenMainId(getActivity())>0)
				startActivity(new Intent(getActivity(),StudentTestDashBoard.class));
				else if(Common.getEmpId(getActivity())>0)
					startActivity(new Intent(getActivity(),SubjectListActivity.class));
			}
		}
		if(myList.get(position).getTitle().equals("Search Person")){
			{
				startActivity(new Intent(getActivity(),SearchPersonForm.class));
			}
		}
		if(myList.get(position).getTitle().equals("Organization Structure")){
			{
				startActivity(new Intent(getActivity(),OrganizationalStructureForm.class));
			}
		}
		if(myList.get(position).getTitle().equals("Fee Summary")){
		     // Fee Summary and Student Count both need a connection and show an alert and return
		     // when there is none.
		     ConnectionDetector con = new ConnectionDetector(getActivity());
		     if(!con.isConnectingToInternet())     
		     {
		    	 Common.alert(getActivity(),"Check Internet Connection");
		    	 return; 
		     }
			startActivity(new Intent(getActivity(), FeeSummaryDetailActivity.class));
		}
		if(myList.get(position).getTitle().equals("Student Count")){
		     ConnectionDetector con = new ConnectionDetector(getActivity());
		     if(!con.isConnectingToInternet())     
		     {
		    	 Common.alert(getActivity(),"Check Internet Connection");
		    	 return; 
		     }
			startActivity(new Intent(getActivity(), StudentCountActivity.class));
		}

		if(myList.get(position).getTitle().equals("Virtual Classes")){
			// The role read here is also passed to the teacher screen as "rollName".
			String rollName=Common.getUserRole(getContext());
			// Institute id 2011 sets the static flag, and an "admin" role in any case also sets
			// the admin flag. Both flags are set before either screen opens.
			if((Common.getInstituteId(getContext()))==2011){
				IsIdealInstitute =true;
				if(rollName.equalsIgnoreCase("admin"))
					isAdminOfIdeal=true;
			}
			// Same precedence as Test Module: the student screen when a student id is set, else
			// the teacher screen for employees, else nothing.
			if(Common.getStudenMainId(getActivity())>0)
				startActivity(new Intent(getActivity(), StudentVirtualClassSummary.class));
			else if(Common.getEmpId(getActivity())>0)
			{
				Intent intent = new Intent(getActivity(), VirtualClassTeacherSummery.class);
				intent.putExtra("rollName", rollName);

				startActivity(intent);


			}

		}

		// Collects institute, year, student, role, employee id and app name into one Bundle, which
		// becomes the extras of whichever screen is opened.
		if (myList.get(position).getTitle().equals("Learning Resource")) {
			String rollName = Common.getUserRole(getContext());
			// Stores the student and employee ids in fields rather than locals. empId is static,
			// so it is shared by every instance of this fragment.
			StudentMainId =(int)Common.getStudenMainId(getContext());
			int AcademicYearID=Common.getYearId(getContext());
			int InstitueId=Common.getInstituteId(getContext());
			 empId=(int)Common.getEmpId(getContext());
			String appName=getString(R.string.app_name);
			android.os.Bundle s=new  Bundle();
			s.putInt("InstituteID",InstitueId);
			s.putInt("AcademicID", AcademicYearID);
			s.putInt("StudentMainId", StudentMainId);
			s.putString("rollName",rollName);
			s.putInt("empID", empId );
			s.putString("appName",appName);

			// A student id above 0 takes precedence. The employee branch runs only when there is
			// no student id and empId is above 0.
			if (StudentMainId>0)
						{
							s.putInt("InstituteID",InstitueId);
							s.putInt("AcademicID", AcademicYearID);
							s.putInt("StudentMainId", StudentMainId);
							s.putString("rollName",rollName);
							s.putString("appName",appName);
							Intent intent=new Intent(getActivity(),StudentChapterSummaryActivity_LR.class);
							intent.putExtras(s);
							startActivity(intent);
				}
						else if(empId>0) {
							 s.putInt("InstituteID",InstitueId);
							s.putInt("AcademicID", AcademicYearID);
							s.putInt("StudentMainId", StudentMainId);
							s.putString("rollName",rollName);
							s.putInt("empID", empId );
							s.putString("appName",appName);

                            Intent intent=new Intent(getActivity(),Chapt_Summary_Activity.class);
                            intent.putExtras(s);

                            startActivity(intent);
						}
		}
	}
	/**
	 * Appends to myList, in their original order, the rows from list whose titles are in this
	 * fixed set. It does not clear myList first, and list must be set before calling it.
	 */
	public void createMobScreenMenu()
	{
		for(int i=0;i<list.size();i++){
		if(list.get(i).getTitle().equals("Notice") 
				|| list.get(i).getTitle().equals("Fee Dues")
				|| list.get(i).getTitle().equals("Calendar")
				|| list.get(i).getTitle().equals("Leave")
				|| list.get(i).getTitle().equals("Communication")
				|| list.get(i).getTitle().equals("Certificate")
				|| list.get(i).getTitle().equals("Student Profile")
				|| list.get(i).getTitle().equals("Assignment")
				|| list.get(i).getTitle().equals("Gallery")||
				list.get(i).getTitle().equals("Gallary")||
				list.get(i).getTitle().equals("Attendance Module")||
				list.get(i).getTitle().equals("Leave"))
			{
				myList.add(list.get(i));
			}
		}
	}
	/**
	 * Re-runs the login in the background to refresh the menu data. It runs only for user ids
	 * above 1 with a connection, and otherwise makes sure the spinner is off.
	 */
	@Override
	public void onRefresh() {
				// User ids of 1 or less skip the refresh. Guest logins skip the toast as well.
				if(Common.getUserId(getActivity())>1)
				{
					ConnectionDetector con=new ConnectionDetector(getActivity());
					if(con.isConnectingToInternet()){
				// Posts the work to the layout's message queue so that setRefreshing runs after
				// the layout is attached, even when called from onCreateView.
				swipeRefreshLayout.post(new Runnable() {
		            @Override
		            public void run() {
		                swipeRefreshLayout.setRefreshing(true);
		                // Fetching data from server
		               
		                final ModuleLaunch1 obj = new ModuleLaunch1(getActivity());
		                // Hands over the layout so the login module can work with the same
		                // spinner.
		                obj.swipeRefreshLayout = swipeRefreshLayout;
		                
		            	final String username=Common.getUserLoginId(getActivity());
		            	String password=Common.getUserPassord(getActivity());
		            	SharedPreferences pref22=getActivity().getSharedPreferences("GCMID", getActivity().MODE_PRIVATE);
		            	// A missing push registration id is sent as "no".
		            	String GCMID = pref22.getString("gcmid","no");
		        	  	
		        	  	// For institute 1472, a login id starting with "Guest_" is sent as its own
		        	  	// password.
		        	  	if(Common.getInstituteId(getActivity())==1472 && username.startsWith("Guest_"))
		        	  	{
		        	  		password=username;
		        	  	}
		            	
		        	  	obj.setFlowerDialougeVisibility(false);
		        	  	obj.InstituteId=""+Common.getInstituteId(getActivity());
		            	obj.performLogin(username, password,GCMID); 
		        	  	
		            }
		        });
			}else{
				Toast.makeText(getActivity(), "No Internet Connection",Toast.LENGTH_LONG).show();
				// The spinner is also stopped through post, matching the order of the start call.
				swipeRefreshLayout.post(new Runnable() {
				    @Override
				    public void run() 
				    {
				    	swipeRefreshLayout.setRefreshing(false);
				    }
				});
		        
			}
				}else{
					if(!Common.getUserLoginId(getActivity()).startsWith("Guest"))
					Toast.makeText(getActivity(), "No Internet Connection",Toast.LENGTH_LONG).show();
					
					swipeRefreshLayout.post(new Runnable() {
		                @Override
		                public void run() {
		                    swipeRefreshLayout.setRefreshing(false);
		                }
		            });
		        }
				
	}
	/**
	 * Stops the spinner through post. Failures are only printed, both when posting and inside the
	 * posted task.
	 */
	public void closeRefresh(){
		try{
        	swipeRefreshLayout.post(new Runnable() {
		            @Override
		            public void run() 
		            {
		            	try
		            	{
		                swipeRefreshLayout.setRefreshing(false);
		            } catch(Exception e){
      			  e.printStackTrace();
      			  } 
      			  }
		        });}catch(Exception e)
    			{
    				e.printStackTrace();
    			}
	}
	public void setIsGuest(boolean isGuest) {
		this.isGuest = isGuest;
	}
	/**
	 * Tells the two links apart by comparing view ids. Sign in opens the login screen and sign up
	 * opens the student registration form.
	 */
	@Override
	public void onClick(View view) {
		if(txtSignIn.getId()==view.getId()){
			Intent mIntent = new Intent(getActivity(), com.torvanex.Launch1.class);
			getActivity().startActivity(mIntent);
		}
		else if(txtSignUp.getId()==view.getId()){
			Intent mIntent = new Intent(getActivity(), StudentCreationJazz.class);
			getActivity().startActivity(mIntent);
		}
		
	}
	/**
	 * Written in the Learning Resource branch before the Bundle is filled.
	 */
	static int empId;
	int StudentMainId;

	/**
	 * Sends the user id, this device's UUID and the institute id to the server. The request uses
	 * code 76 with this fragment as the callback, so onComplete can recognize the answer.
	 */
	private void checkDuplicateLogin()
	{
		String userName=Common.getUserName(getActivity());
		String password=Common.getUserPassord(getActivity());
		long UserId=Common.getUserId(getActivity());
		DeviceUuidFactory obj=new DeviceUuidFactory(getActivity());
		String deviceID=obj.getDeviceUuid().toString();
		String url=Common.url + "DuplicateLoginCheck?UserId="+UserId+"&DeviceId="+deviceID+"&InstituteId=" + Common.getInstituteId(getActivity());
		  AsyncUtilities async = new AsyncUtilities(getActivity(), false, url, "", 76, this);
		  async.execute();
	}
	/**
	 * Acts only on the answer to request 76 with HTTP status 200. Other request codes and statuses
	 * are ignored.
	 */
	@Override
	public void onComplete(String result, int UID, int status) {
		if(UID==76 && status==200){
		try{ 
			// Keeps the first line and removes double quotes. For example, the body "\"Device ID
			// not matched\"\nextra" becomes Device ID not matched. If the split throws, the raw
			// result is used.
			result= result.split("\\n")[0].replace("\"", ""); 
		}catch(Exception e){}
			
			// A case-insensitive match means the server links this user to another device, so the
			// host logs the user out.
			if(result.equalsIgnoreCase("Device ID not matched"))	{	((SpecialActivity)getActivity()).logOut();	} 
		}
	}
}
