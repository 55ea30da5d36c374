/*
 * Acts as the app's home screen. It builds a drawer and grid menu from locally stored menu rows,
 * then routes each tap to an activity, an external page or a fragment in frame_container. It also
 * handles logout, update prompts, permissions and a timed full-screen ad. onCreate runs
 * addMENUTEMP, which filters the stored rows into appMenuList, adds fixed entries and groups them
 * by ModuleName into menuMap. rowItems becomes that map's keys, and the drawer adapter is built on
 * it, so a tap position indexes rowItems and updateDisplay routes mostly by the item's title,
 * falling back to that key's beans in menuMap. Static fields here and on BlankActivityStaticOrWeb
 * and Launch carry state to and from other screens.
 */
package com.torvanex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bean.AppMenuBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleLaunch1;
import bussinesslogic.ModuleMainActivity;
import bussinesslogic.ModuleStdCreation;

import cal.decorators.BasicActivityDecorated;

import com.bramedex.youtubeapidemo.ModuleYoutube;
import com.bramedex.youtubeapidemo.PlayerControlsDemoActivity;
import com.bramedex.youtubeapidemo.VideoListDemoActivity;
import com.evvedor.FcmUtility;
import com.google.android.material.navigation.NavigationView;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import menu.Aboutus;
import menu.Attaendace1;
import menu.Calender;
import menu.Exam;
import menu.Feedback.FeedbackList;
import menu.Fees;
import menu.FragmentHolder;
import menu.Gallary;
import menu.Leave;
import menu.MenuGrid;
import menu.MenuWebView;
import menu.Morals;
import menu.StudentProfile;
import menu.SubMenu;
import menu.advertise.AdvertiseUtility;
import menu.alumini.ViewAlumniProfile;
import menu.assignment.Ass_Detail;
import menu.bioattendance.BioMenu;
import menu.birthday.BirthDayList;
import menu.centralmoniter.CentralMonitorMainList;
import menu.certificate.CertificateMenu;
import menu.communication.Comm_Tab_Demo;
import menu.createalbum.AlbumActivity;
import menu.createassignment.AssignmentOptionActivity;
import menu.createevent.EventMenu;
import menu.createnotice.NoticeOptionActivity;
import menu.createuser.CreateUser;
import menu.dashboard.admin.PrincipalDashBoard;
import menu.dashboard.admin.student.StudentDashBoad;
import menu.discussionforum.DiscussionActivity;
import menu.empattendance.EmplyeeAttendanceDashboard;
import menu.empattendance.FragmentHolderActivity;
import menu.exam_mark_entry.ExamClassSelectionView;
import menu.exam_registration.ExamRegistration;
import menu.excel_import_export.ClassSelectionView;
import menu.extracurrieculam.ExtraCuriculamActivity;
import menu.fees.WebViewactivity;
import menu.feessummary.FeeSummaryDetailActivity;
import menu.games.GamesList;
import menu.gridmenu.BlankActivityStaticOrWeb;
import menu.holiday.HolidayListView;
import menu.learningResources.student.StudentChapterSummaryActivity_LR;
import menu.learningResources.teacher.Chapt_Summary_Activity;
import menu.leave_student.StudentLeaveAppllication;
import menu.library.LibraryMenu;
import menu.mocktest.MockTestList;
import menu.onlineexam.ExamScheduleList;
import menu.organizationstructure.OrganizationalStructureForm;
import menu.profile.Home1;
import menu.profile.SelectProfile;
import menu.promotion.PromoActivity;
import menu.searchperson.SearchPersonForm;
import menu.sendmassage.SMSMenu;
import menu.stud_creation.StudentCreation;
import menu.studentprofilemenu.StudentCountActivity;
import menu.summary_at_a_glance.SelectEmployeeView;
import menu.teacher_info.TeacherInfo;
import menu.timetable.TimeTableViewPager;
import menu.verification_menu.VerifyAssignmentNotices;
import menu.verifystydentprofile.ProfileList;
import menu.virtualclasses.VirtualClassTeacherSummery;
import menu.vocab.VocabMenu;

import netrequest.ConnectionDetector;

import org.json.JSONArray;

import zentato.DownloadUtility;
import zentato.LoginCallBack;

import services.UserActivityService;

/**
 * Implements several callback interfaces so other modules can call back into this screen; of them,
 * the Runnable's run() has an empty body and the drawer list uses onItemClick.
 */
public class SpecialActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DownloadTask, AdapterView.OnItemClickListener, DownloadUtility, LoginCallBack, Runnable  {

 
	Toolbar toolbar;
	
	

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Assigned in onCreate to the toggle built there; onConfigurationChanged forwards to it, so it
	 * must be set before any configuration change reaches this activity.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	/**
	 * Replaced by addMENUTEMP with the keys of menuMap, so each element is the same object used as
	 * a map key and menuMap.get(rowItems.get(p)) finds its beans. It stays empty when no user is
	 * logged in.
	 */
	private List<RowItem> rowItems = new ArrayList<RowItem>();

	TypedArray menuIcons;

	Thread advertiseThread;

	String[] menutitles;
	private CustomAdapter adapter;
	boolean IsGuest;
	/**
	 * Read from the launching intent's extras; a dashboard replaces the home grid at positions 0
	 * and 1 only when this is true.
	 */
	public boolean IsFromLaunchScreen = false;
	/**
	 * IsIdealInstitute is set to true when Virtual Classes is opened for institute 2011, and being
	 * static it stays true for the rest of the process.
	 */
	public static boolean IsPrinciPaleDashBoard, IsIdealInstitute;
	/**
	 * Set to true by createMenuFromAppMenuList when any menu name contains "Principal Dashboard";
	 * the student flag below works the same way with "Student Dashboard".
	 */
	public boolean IsPrincipalDashBoadModel = false;
	public boolean IsStudentDashBoadModel = false;
	/**
	 * Created only when the full-ad setting equals "Start"; otherwise it stays null, and
	 * onDestroy's access to it then throws inside its try block.
	 */
	MyRunnable tRunnable;

	/**
	 * Cleared at the start of each addMENUTEMP, so the stored rows and the fixed entries are not
	 * added twice.
	 */
	ArrayList<AppMenuBean> appMenuList = new ArrayList<AppMenuBean>();
	/**
	 * Counts stored rows whose IsEmpType is not "false"; those rows are left out of the menu and,
	 * when the count is above zero, replaced by a single "Admin Menu" entry. It is not reset when
	 * addMENUTEMP runs.
	 */
	int EmpTypeMenuCnt = 0;
	/**
	 * Written by the four-second helper thread in onBackPressed and read on the UI thread, which
	 * is why it is volatile: the reset to 0 must become visible to the next back press.
	 */
	volatile int mback = 0;
	/**
	 * Reset to 0 in onCreate and set to 1 while building the menu when any menu name contains
	 * "Attendance"; other screens can read it statically.
	 */
	public static int IsAttendanceMenu;
	ModuleStdCreation moduleStdCreation;
	/**
	 * One entry per distinct ModuleName, in the order modules first appear in appMenuList; the
	 * value lists every bean of that module in list order.
	 */
	LinkedHashMap<RowItem, ArrayList<AppMenuBean>> menuMap = new LinkedHashMap<RowItem, ArrayList<AppMenuBean>>();
	ModuleMainActivity objModule;
	ModuleAttendanceStdSelection objModuleAttendanceStdSelection;
	/**
	 * Reached from MyRunnable on the UI thread once its delay has passed and ads are still wanted.
	 */
	void callFullAdd() {
		Intent intent = new Intent(getApplicationContext(),
				AdvertiseActivity.class);

		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);
		// Reset before the menu is built because createMenuFromAppMenuList only ever sets the flag
		// to 1, never back to 0.
		SpecialActivity.IsAttendanceMenu =0;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		setSupportActionBar(toolbar);
		Common.setURL(SpecialActivity.this);

		AdvertiseUtility advertiseUtility = new AdvertiseUtility(this);
		advertiseUtility.inIt();

		try {

			// The ad thread starts only when the setting equals "Start" ignoring case; any
			// exception from reading the setting is printed and startup continues without the ad.
			if (AdvertiseUtility.getFullAddAtStart(getApplicationContext())
					.equalsIgnoreCase("Start")) {

				tRunnable = new MyRunnable( this);

				advertiseThread = new Thread(tRunnable);
				advertiseThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// getExtras() returns null when the intent carries no extras; the exception that
			// follows is swallowed and the flag keeps its default of false. IsGuest and MakeLogout
			// below are read the same way.
			IsFromLaunchScreen = getIntent().getExtras().getBoolean(
					"IsFromLaunchScreen");
		} catch (Exception e) {
		}
		try {
			FcmUtility fcmUtility = new FcmUtility();
			fcmUtility.callProcedure(SpecialActivity.this);
		} catch (Exception s) {
			Common.alert(SpecialActivity.this, s.toString());
		}
		
		try
		{
			// Relabels terms in the shared label map for particular institutes. For 1806 only
			// "Division" is shown as "Batch". For 1603 the map is cleared first so no earlier
			// relabel survives, and five labels are then set, two of them to "-".
			if(Common.getInstituteId(SpecialActivity.this)==1806)
			{
				Common.stringResourceMapList.put("Division","Batch");
				}
			
			if(Common.getInstituteId(SpecialActivity.this)==1603)
			{
				Common.stringResourceMapList.clear();
				Common.stringResourceMapList.put("Stream","Course");
				Common.stringResourceMapList.put("Standard","Batch");
				Common.stringResourceMapList.put("Division","Duration");
				Common.stringResourceMapList.put("Batch","-");
				Common.stringResourceMapList.put("Semester","-");
				
			}
		}
		catch(Exception s) {}

		try {
			IsGuest = getIntent().getExtras().getBoolean("IsGuest");
		} catch (Exception e) {
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
		// match whether the drawer is currently open.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				SpecialActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();
		mDrawerToggle = toggle;

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// Must exist before updateDisplay runs, because updateDisplay falls back to
		// objModule.checkNoticeFragment when no fragment was chosen, and logOut calls
		// objModule.logout1.
		objModule = new ModuleMainActivity(SpecialActivity.this);

		ListView sliderList = (ListView) findViewById(R.id.slider_list);

		// Must run before the adapter is built: addMENUTEMP assigns a new list to rowItems, and an
		// adapter created earlier would keep showing the old, empty list.
		addMENUTEMP();
		adapter = new CustomAdapter(getApplicationContext(), rowItems);
		sliderList.setAdapter(adapter);
		sliderList
				.setOnItemClickListener((AdapterView.OnItemClickListener) SpecialActivity.this);
		// Only on a fresh start; when the activity is recreated with saved state, the fragment
		// manager restores the fragment already in frame_container.
		if (savedInstanceState == null) {
			try {
				// With no logged-in user rowItems is empty, so rowItems.get(0) throws
				// IndexOutOfBoundsException; it is logged here and no fragment is shown.
				updateDisplay(0);
			} catch (Exception e) {
				Log.d("Err", e.toString());
			}
		}
		checkUpdate();
		try {
			// Title is the stored institute name (empty if none) and subtitle the selected
			// student's name; a failure leaves the toolbar as it was.
			getSupportActionBar().setTitle(
					Common.getInstitutePrefernce(this).getString("InstituteName",
							""));
			getSupportActionBar()
					.setSubtitle(Common.getSelectedStudentName(SpecialActivity.this));
		} catch (Exception s) {
		}

		String name = Common.getInstitutePrefernce(this).getString("InstituteName",
				"")
				+ ","
				+ Common.getInstituteAdrees(SpecialActivity.this);

		Uri.encode(name);
		
		checkPermission();
		
		try
		{
			// An intent whose "MakeLogout" extra equals "Logout" in any case logs out straight
			// away, after the rest of onCreate has already run.
			String s=getIntent().getExtras().getString("MakeLogout","");
			if(s.equalsIgnoreCase("Logout"))
			{
				logOut();
				
				
			}
		}catch (Exception s) {}
	}
	
	/**
	 * Asks for storage, camera, audio and phone-state permissions in one request with request code
	 * 1947, but only when storage, camera or phone-state is not yet granted.
	 */
	void checkPermission()
	{
		String role=Common.getUserRole(this);
		if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                		Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        
        ActivityCompat.requestPermissions(SpecialActivity.this,
                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA},1947);
		}
	}
	
    protected void onDestroy() { 
        super.onDestroy();
        
       
        try
    	{
        
        // Clearing dorun stops a pending ad: MyRunnable checks the flag on the UI thread after its
        // 15 second sleep, so clearing it within that window prevents callFullAdd.
        if(AdvertiseUtility.isAdvertiseEnable(getApplicationContext())) 
        {
        tRunnable.dorun = false;
        
        
        }
    	}
        catch(Exception s){s.printStackTrace();}
    }

	/**
	 * A back press with the drawer open only closes it. Otherwise a second press within about 4
	 * seconds of the first exits. mback is set to 1, and the helper thread sets it back to 0
	 * after 4000 ms.
	 */
	public void onBackPressed() {

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}

		else {
			// The first press while mback is 0 only shows a toast and sets mback to 1; a press
			// before the helper thread resets it falls through to super.onBackPressed and leaves
			// the activity.
			if (mback == 0) {
				Toast.makeText(SpecialActivity.this, "Press one more to exit",
						Toast.LENGTH_LONG).show();
				
				 Thread thread = new Thread(new Runnable() {
	                 
	                  public void run() {
	                	  try {
	  					Thread.sleep(4000);
	                	  }
	                	  catch(InterruptedException e)
	                	  {
	                		  e.printStackTrace();
	                	  }
	                	  mback =0;
	                  }
	            });
	            mback = 1;
	            thread.start();
			} else {

				super.onBackPressed();

			}
		}
	}

	/**
	 * Looks the drawer up each time and does nothing when it is already closed, so routes can call
	 * it after starting an activity without checking the drawer state.
	 */
	void closeDrawer() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}

	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();

		// The settings item opens PlayerControlsDemoActivity; the item is still passed to super
		// afterwards, whose result is returned.
		if (id == R.id.action_setting) {
			
             
                Intent intent5 = new Intent(SpecialActivity.this, PlayerControlsDemoActivity.class);

                startActivity(intent5);
		
        }

		return super.onOptionsItemSelected(item);
	}



	/**
	 * The selected item's id is not used: every navigation-view selection only closes the drawer
	 * and is reported as handled.
	 */
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();

		DrawerLayout drawer = (DrawerLayout) SpecialActivity.this
				.findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	void addMenuItem() {

		ItemDAOUserMaster1 objUserMasterDAO = new ItemDAOUserMaster1(
				SpecialActivity.this);
		if (objUserMasterDAO.getUserID() != 0) {
			ItemDAOUserModule objModule = new ItemDAOUserModule(
					SpecialActivity.this);

			objModule.insertRecord(899, "Support On Request",
					"Support On Request", "", 899);

			objModule.insertRecord(1002, "Logout", "Logout", "", 999);

			objModule.insertRecord(0, "nm", "nm", "", 0);
		}

		rowItems = objModule.getMenu();

	}

	void addMENUTEMP() {

		appMenuList.clear();

		ItemDAOUserModule objModule = new ItemDAOUserModule(
				SpecialActivity.this);

		ItemDAOUserMaster1 objUserMasterDAO = new ItemDAOUserMaster1(
				SpecialActivity.this);
		// A user ID of 0 means no logged-in user: no menu is built, and rowItems and menuMap keep
		// their previous contents.
		if (objUserMasterDAO.getUserID() != 0) {

			ItemDAOMobMenu dao = new ItemDAOMobMenu(SpecialActivity.this);
			ArrayList<AppMenuBean> menulist = dao.getMenuList();
			// Keeps only rows whose IsEmpType is "false" in any case. For example, 10 stored rows
			// with 3 marked "true" give 7 menu entries, EmpTypeMenuCnt 3, and one added Admin Menu
			// entry.
			for (int i = 0; i < menulist.size(); i++) {

				AppMenuBean obj = menulist.get(i);
				if (menulist.get(i).IsEmpType.equalsIgnoreCase("false"))
					appMenuList.add(menulist.get(i));
				else
					EmpTypeMenuCnt++;

			}
	
			SharedPreferences preferences = getSharedPreferences("conString", 0);
			int instiId = Common.getInstituteId(SpecialActivity.this);
			// Institutes 1295 and 1317 get Create Notice and Create Assignment entries, but only
			// for users with a non-zero employee id.
			if(Common.getInstituteId(SpecialActivity.this)==1295||Common.getInstituteId(SpecialActivity.this)==1317)
			{
				Common obj = new Common();
				if (Common.getEmpId(SpecialActivity.this) != 0) {
					appMenuList.add(new AppMenuBean(851, 851, 5, "",
							"Create Notice", "Mob", "", "", "", "Create Notice"));

					appMenuList.add(new AppMenuBean(852, 852, 5, "",
							"Create Assignment", "Mob", "", "", "",
							"Create Assignment"));

				}
			}
			
			// Added for every logged-in user; its title routes to ContactToBramedex in
			// updateDisplay.
			appMenuList.add(new AppMenuBean(899, 899, 5, "",
					"Support On Request", "Mob", "", "", "",
					"Support On Request"));
			

			if (EmpTypeMenuCnt > 0) {
				
				AppMenuBean obj = new AppMenuBean(700, 700, 6, "", "Admin Menu",
						"Mob", "", "", "", "Admin Menu");
				appMenuList.add(obj);
			}
			AppMenuBean objChngPass = new AppMenuBean(949, 949, 6, "",
					"Change Password", "Mob", "", "", "", "Change Password");
			AppMenuBean objLogout = new AppMenuBean(1000, 1000, 6, "",
					"Logout", "Mob", "", "", "", "Logout");

			String userName = Common.getUserLoginId(this);

			
			// Change Password and Logout are shown unless the login id starts with "Guest". The
			// institute 1472 block then removes both for "Guest_" ids; ArrayList.remove of an
			// entry that is not in the list returns false and changes nothing.
			if (!userName.startsWith("Guest")) {
				appMenuList.add(objChngPass);
				appMenuList.add(objLogout);
			}if(Common.getInstituteId(SpecialActivity.this)==1472 ) {
				if(Common.getUserLoginId(this).startsWith("Guest_"))
				{
					appMenuList.remove(objLogout);
					appMenuList.remove(objChngPass);
				}
			}

			
			   String passwd = Common.getUserPassord(this);
			
			   // Hidden utility menu, shown only for admin accounts with the utility password
			   if(Common.getUserName(this).contains("min"))
			   {
				   
			   if(passwd.contains("UTILITY_PASSWORD_PLACEHOLDER"))
			   {
				   AppMenuBean  obje =  new AppMenuBean(1245,949,6,"","Utility","Mob","","","","Utility");
				   appMenuList.add(obje);
			   }
			   }
			// Order matters: getRowItem reads menuMap's keys, so the map must be filled first, and
			// rowItems then holds those same key objects.
			createMenuFromAppMenuList(appMenuList);
			rowItems = getRowItem(appMenuList);

		}
	}

	/**
	 * Replaces whatever fragment is in frame_container with the calendar fragment, without adding
	 * the change to the back stack.
	 */
	public void setTocalendar() {

		Calender cal_frag = new Calender();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, cal_frag).commit();

	}

	/**
	 * The drawer adapter is built on rowItems, so the clicked position is also the index into
	 * rowItems that updateDisplay uses.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// display view for selected nav drawer item
		updateDisplay(position);

	}
	
	/**
	 * Routes a grid tap by the beans in menuMap for that position. With a single bean it opens a
	 * "New Page" web URL in the browser, opens the fixed tracking page for institute 1472's Bus
	 * Tracking, or hands the bean to BlankActivityStaticOrWeb. With several beans the whole list
	 * is handed over instead.
	 */
	public void updateDisplayForGridMenu(int p)
	{
		if(menuMap.get(rowItems.get(p)).size()==1)
		{
			AppMenuBean obj =  menuMap.get(rowItems.get(p)).get(0) ;
			// BlankActivityStaticOrWeb reads these static fields when it starts, so they are set
			// before startActivity, and the other field is nulled so a value from an earlier tap
			// is not shown.
			BlankActivityStaticOrWeb.list=null;
			String menuType = obj.MenuType;
			
			if (menuType.equals("Web URL")) {
				if (obj.TextDetail != null
						&& obj.TextDetail.equalsIgnoreCase("New Page")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(obj.DynamicPagePath)));
					return;
				}
			else if (Common.getInstituteId(this) == 1472 && obj.MenuName.equalsIgnoreCase("Bus Tracking")) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://gps.tracking.example/")));
					}else
					{
						BlankActivityStaticOrWeb.bean = obj;

						startActivity(new Intent(SpecialActivity.this, BlankActivityStaticOrWeb.class));
						return;
					}
					 
				
			}if (menuType.equals("Static Page")) {

            BlankActivityStaticOrWeb.bean = obj;

            startActivity(new Intent(SpecialActivity.this, BlankActivityStaticOrWeb.class));

           
        } 
			
			
			
		}else
		{
			
			BlankActivityStaticOrWeb.list = menuMap.get(rowItems.get(p));
			BlankActivityStaticOrWeb.bean = null;
			
					
			startActivity(new Intent(SpecialActivity.this,BlankActivityStaticOrWeb.class));
			return;
			
		}
	
	}

	/**
	 * Routes a drawer or grid tap by the position's title. The first matching branch wins, and
	 * many branches test contains(), so a broader branch can take a more specific title. Keep
	 * more specific titles above broader ones when adding entries.
	 */
	public void updateDisplay(int position) {

		Fragment fragment = null;

		 // The saved sub-menu JSON is parsed here; a parse failure is printed and routing carries
		 // on.
		 String str1=Common.getSavedSubMenuList(SpecialActivity.this);
		try
		{
		JSONArray obj1 = new JSONArray(str1);
		
		for(int i=0;i<obj1.length();i++)
		{
		}
	}catch(Exception s){s.printStackTrace();}
		// In builds whose app name contains "Jazz Public", any title containing "Fee" opens a
		// fixed web page in the browser before any other route is tried.
		if(getString(R.string.app_name).contains("Jazz Public"))
		{
			if(rowItems.get(position).getTitle().contains("Fee")) {
				Intent i = new Intent();
				Uri u = Uri.parse("https://paytm.com/education");
				i.setData(u);
				i.setAction(Intent.ACTION_VIEW);
				startActivity(i);
				return;
			}
		}
		if (rowItems.get(position).getTitle().equals("Student Online Exam")) {

			// Opens the exam site's login page with user, student, institute and academic-year ids
			// as query parameters, then returns without showing a fragment.
			String urlString = Common.onlineExamUrl
					+ "/Login/Login.aspx?PersonType=Student&UserId="
					+ Common.getUserId(SpecialActivity.this)
					+ "&StudentMainId="
					+ Common.getStudenMainId(SpecialActivity.this)
					+ "&InstituteId="
					+ Common.getInstituteId(SpecialActivity.this)
					+ "&AcademicYearId="
					+ Common.getYearId(SpecialActivity.this);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
			closeDrawer();
			
			
			if (true)
				return;

		} else {

			// Positions 0 and 1 both build the home grid. The title chain after this switch still
			// runs for every position, so a title matched there can replace that grid or start an
			// activity and return before it is shown.
			switch (position) {
			case 0:

				fragment = new MenuGrid();
				((MenuGrid) fragment).setMenu(rowItems);

				try {
					((MenuGrid) fragment).setIsGuest(true);
					getSupportActionBar()
							.setTitle(
									Common.getInstitutePrefernce(this).getString(
											"InstituteName", ""));
					getSupportActionBar().setSubtitle(
							Common.getSelectedStudentName(SpecialActivity.this));
				} catch (Exception s) {
				}

				// A dashboard replaces the grid only when all three hold: an admin or Principal
				// role, opened from the launch screen, and a menu entry containing "Principal
				// Dashboard". The student check below uses the Student or Parent role and "Student
				// Dashboard".
				if ((Common.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("admin") || Common
						.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("Principal"))
						&& IsFromLaunchScreen && IsPrincipalDashBoadModel) {
					fragment = new PrincipalDashBoard();
				}
				if ((Common.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("Student") || Common
						.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("Parent"))
						&& IsFromLaunchScreen && IsStudentDashBoadModel) {
					fragment = new StudentDashBoad();
				}
				break;

			

			case 1:

				fragment = new MenuGrid();
				((MenuGrid) fragment).setMenu(rowItems);

				try {
					((MenuGrid) fragment).setIsGuest(true);
					getSupportActionBar()
							.setTitle(
									Common.getInstitutePrefernce(this).getString(
											"InstituteName", ""));
					getSupportActionBar().setSubtitle(
							Common.getSelectedStudentName(SpecialActivity.this));
				} catch (Exception s) {
				}

				if ((Common.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("admin") || Common
						.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("Principal"))
						&& IsFromLaunchScreen && IsPrincipalDashBoadModel) {
					fragment = new PrincipalDashBoard();
				}
				if ((Common.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("Student") || Common
						.getUserRole(SpecialActivity.this)
						.equalsIgnoreCase("Parent"))
						&& IsFromLaunchScreen && IsStudentDashBoadModel) {
					fragment = new StudentDashBoad();
				}
				break;

			default:
				// Any title containing "Notice" shows the notice home fragment; the other default
				// branches start activities, and most return at once.
				if (rowItems.get(position).getTitle().contains("Notice")) {
					fragment = Home1.newInstance();
				}

				else if (rowItems.get(position).getTitle().equals("OPAC")) {

					startActivity(new Intent(SpecialActivity.this,
							LibraryMenu.class));
				} else if (rowItems.get(position).getTitle()
						.equals("Virtual Classes")) {

					String rollName = Common.getUserRole(getApplicationContext());
										
						
					// Both branches start VirtualClassTeacherSummery with the user's role as
					// "rollName"; institute 2011 also sets the static IsIdealInstitute flag first.
					if (Common.getInstituteId(this) == 2011) 
					{
						IsIdealInstitute = true;
						
					
					
						Intent intent = new Intent(SpecialActivity.this,
								VirtualClassTeacherSummery.class);
						
						intent.putExtra("rollName", rollName);
						
						startActivity(intent);
					}else
					{
						Intent intent = new Intent(SpecialActivity.this,
								VirtualClassTeacherSummery.class);
						
						 
						intent.putExtra("rollName", rollName);
						
						startActivity(intent);
					}
				}

				else if (rowItems.get(position).getTitle()
						.equals("Feedback")) {

					startActivity(new Intent(SpecialActivity.this,
							FeedbackList.class));
					closeDrawer();
					return;

				}
				else if (rowItems.get(position).getTitle()
						.equals("Alumni Profile")) {

					// An AlumniID of 0 means no alumni profile exists, so only a toast is shown
					// and the drawer stays as it is.
					if (Common.getAlumni(SpecialActivity.this).AlumniID == 0) {

						Toast.makeText(SpecialActivity.this, "No Alumni Profile Found",
								Toast.LENGTH_LONG).show();
						return;
					} else {

						startActivity(new Intent(SpecialActivity.this,
								ViewAlumniProfile.class));
						closeDrawer();
						return;
					}

				}

			}
		}

		// Branch order decides the route, since many tests use contains(). For example, "Online
		// Exam" is matched here by equalsIgnoreCase before the broader "Exam" test further down.
		if (rowItems.get(position).getTitle().contains("Change Password")) {

			startActivity(new Intent(SpecialActivity.this,
					ChangePassword.class));
			return;
		} else if (rowItems.get(position).getTitle()
				.equalsIgnoreCase("Online Exam")) {

				startActivity(new Intent(SpecialActivity.this,
						ExamScheduleList.class));
			return;

		}
		else if (rowItems.get(position).getTitle().equals("My Attendance Log")) {
			FragmentHolderActivity.fragmentName = "My Attendance Log";
			startActivity(new Intent(SpecialActivity.this,FragmentHolderActivity.class));
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Fee Dues")) {
			

			// For institute 1554, fee dues open FragmentHolder and need a student profile (main id
			// not 0); other institutes show the Fees fragment instead.
			if(Common.getInstituteId(this)==1554)
			{

				if (Common.getStudenMainId(SpecialActivity.this) == 0) {

					Toast.makeText(SpecialActivity.this, "No Student Profile Found",
							Toast.LENGTH_LONG).show();
					closeDrawer();
					return;
				} else {

					startActivity(new Intent(SpecialActivity.this,
							FragmentHolder.class));
					closeDrawer();
					return;
				}

			}else
			{

			fragment = new Fees();
			}
		} 
		else if (rowItems.get(position).getTitle().contains("Calendar")) {
			
			startActivity(new Intent(SpecialActivity.this,BasicActivityDecorated.class));
			return;
		}else if(rowItems.get(position).getTitle().equals("Donation")){
			startActivity(new Intent(SpecialActivity.this,
					 WebViewactivity.class));
		}
		

		else if (rowItems.get(position).getTitle().contains("Exam") && !rowItems.get(position).getTitle().contains("Exam Registration")) {

			fragment = new Exam();
		}else if (rowItems.get(position).getTitle().contains("Biometric Attendance")) {

			startActivity(new Intent(SpecialActivity.this,BioMenu.class));
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Leave") && !rowItems.get(position).getTitle().contains("Leave Application")) {

			fragment = new Leave();

		} else if (rowItems.get(position).getTitle()
				.contains("Communication")) {

			startActivity(new Intent(SpecialActivity.this,
					Comm_Tab_Demo.class));
			closeDrawer();
			return;
		}
		 else if (rowItems.get(position).getTitle().contains("Morals")) {

			fragment = new Morals();
		}
		else if (rowItems.get(position).getTitle().contains("Vocab")) {

			startActivity(new Intent(SpecialActivity.this,VocabMenu.class));
			closeDrawer();
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Birthdays")) {

			startActivity(new Intent(SpecialActivity.this,BirthDayList.class));
			closeDrawer();
			return;
		
		}else if (rowItems.get(position).getTitle().contains("Support On Request")) {

			
			startActivity(new Intent(SpecialActivity.this,ContactToBramedex.class));
			closeDrawer();
			return;
		
		}else if (rowItems.get(position).getTitle().contains("Create Album")) {

			// AlbumActivity needs both phone-state and storage permissions; if either is missing,
			// Common.checkPermission is called instead and nothing opens on this tap.
			if(	ContextCompat.checkSelfPermission(this,
				            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
			            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
				
				startActivity(new Intent(SpecialActivity.this,AlbumActivity.class));
				
			}
			else{
				Common.checkPermission(this);
			}
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle().contains("Summary at a glance")) {

			
			startActivity(new Intent(SpecialActivity.this,SelectEmployeeView.class));
			closeDrawer();
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Paid Fees")) {

			startActivity(new Intent(SpecialActivity.this,ClassSelectionView.class));
			closeDrawer();
			return;
		}
		
		else if (rowItems.get(position).getTitle().contains("Games")) {

			startActivity(new Intent(SpecialActivity.this,GamesList.class));
			closeDrawer();
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Leave Application")) {

			startActivity(new Intent(SpecialActivity.this,StudentLeaveAppllication.class));
			
			
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Search Person")) {

			startActivity(new Intent(SpecialActivity.this,SearchPersonForm.class));
			
			
			return;
			
		}
		else if (rowItems.get(position).getTitle().contains("Organization Structure")) {

			startActivity(new Intent(SpecialActivity.this,OrganizationalStructureForm.class));
			
			
			return;
			
		}
		else if (rowItems.get(position).getTitle().contains("Fee Summary")) {

			startActivity(new Intent(SpecialActivity.this,FeeSummaryDetailActivity.class));
			closeDrawer();
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Student Count")) {

			startActivity(new Intent(SpecialActivity.this,StudentCountActivity.class));
			closeDrawer();
			return;
			
		}
		else if (rowItems.get(position).getTitle()
				.contains("Learning Resource")) {
			
			String rollName = Common.getUserRole(getApplicationContext());
			
			// A student main id above 0 opens the student learning-resource screen; otherwise an
			// employee id above 0 opens the teacher screen. With both 0 nothing starts and, since
			// no fragment was chosen, the null-fragment fallback below runs.
			int StudentMainId = (int) Common
					.getStudenMainId(getApplicationContext());
			
			

			int AcademicID = Common.getYearId(getApplicationContext());
			int InstituteID = Common.getInstituteId(getApplicationContext());
			int empID = (int) Common.getEmpId(getApplicationContext());

			String appName = getString(R.string.app_name);

			Bundle bundle = new Bundle();
			bundle.putInt("InstituteID", InstituteID);
			bundle.putInt("AcademicID", AcademicID);
			bundle.putInt("StudentMainId", StudentMainId);
			bundle.putString("rollName", rollName);
			bundle.putString("appName", appName);
		
			if (StudentMainId > 0) {
				
				bundle.putInt("InstituteID", InstituteID);
				bundle.putInt("AcademicID", AcademicID);
				bundle.putInt("StudentMainId", StudentMainId);
				bundle.putString("rollName", rollName);
				bundle.putInt("empID", empID);
				bundle.putString("appName", appName);
				
				Intent intent=new Intent(SpecialActivity.this, StudentChapterSummaryActivity_LR.class);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (empID > 0) {
				
				bundle.putInt("InstituteID", InstituteID);
				bundle.putInt("AcademicID", AcademicID);
				bundle.putInt("StudentMainId", StudentMainId);
				bundle.putString("rollName", rollName);
				bundle.putInt("empID", empID);
				bundle.putString("appName", appName);
				
				Intent intent=new Intent(SpecialActivity.this, Chapt_Summary_Activity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}

		} else if (rowItems.get(position).getTitle().contains("Mock Test")) {

			startActivity(new Intent(SpecialActivity.this,MockTestList.class));
			
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Promotion")) {

			startActivity(new Intent(SpecialActivity.this,PromoActivity.class));
			
			return;
			
		}
		else if (rowItems.get(position).getTitle().contains("Exam Registration")) {

			startActivity(new Intent(SpecialActivity.this,ExamRegistration.class));
			
			return;

		}else if (rowItems.get(position).getTitle().contains("Central Monitoring")) {

			startActivity(new Intent(SpecialActivity.this,CentralMonitorMainList.class));
			closeDrawer();
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Extra Curricular Timetable")) {


			closeDrawer();
			startActivity(new Intent(SpecialActivity.this,ExtraCuriculamActivity.class));
			
			
			return;
			
		}else if (rowItems.get(position).getTitle().contains("Exam Mark Entry")) {

			startActivity(new Intent(SpecialActivity.this,ExamClassSelectionView.class));
			closeDrawer();
			return;
			
		}
		
		else if (rowItems.get(position).getTitle().contains("Create Event")) {

			startActivity(new Intent(SpecialActivity.this,EventMenu.class));
			closeDrawer();
			return;
		}else if (rowItems.get(position).getTitle().contains("User Creation")) {

			startActivity(new Intent(SpecialActivity.this,CreateUser.class));
			closeDrawer();
			return;
		}else if (rowItems.get(position).getTitle().contains("Send SMS")) {

			startActivity(new Intent(SpecialActivity.this,SMSMenu.class));
			closeDrawer();
			return;
		}else if (rowItems.get(position).getTitle().contains("Verification Menu")) {

			startActivity(new Intent(SpecialActivity.this,VerifyAssignmentNotices.class));
			closeDrawer();
			return;
		}else if (rowItems.get(position).getTitle().contains("Qualified Staff")) {

			startActivity(new Intent(SpecialActivity.this,TeacherInfo.class));
			closeDrawer();
			return;
		}
		
		else if (rowItems.get(position).getTitle().contains("Employee Attendance")) {

			startActivity(new Intent(SpecialActivity.this,EmplyeeAttendanceDashboard.class));
			closeDrawer();
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Holidays")) {

			startActivity(new Intent(SpecialActivity.this,HolidayListView.class));
			closeDrawer();
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Time Table")) {

			startActivity(new Intent(SpecialActivity.this,TimeTableViewPager.class));
			closeDrawer();
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Certificate")) {
			// Certificates open only when ConnectionDetector reports a connection; otherwise a
			// toast is shown. The drawer is closed in both cases.
			if (new ConnectionDetector(SpecialActivity.this).isConnectingToInternet())
				startActivity(new Intent(SpecialActivity.this,CertificateMenu.class));
			
			else
				Toast.makeText(SpecialActivity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
			
			closeDrawer();
			return;
		}

		 else if (rowItems.get(position).getTitle().contains("Create Notice")) 
		 {

			
			startActivity(new Intent(SpecialActivity.this,
					NoticeOptionActivity.class));
			closeDrawer();
			return;
		}

		else if (rowItems.get(position).getTitle()
				.equalsIgnoreCase("Video Channel")) {
			// Loads the channel's videos through ModuleYoutube when online; otherwise a short
			// toast is shown.
			if (new ConnectionDetector(SpecialActivity.this)
					.isConnectingToInternet()){
				new ModuleYoutube(SpecialActivity.this).loadVideos();
			
			}
			else
				Toast.makeText(SpecialActivity.this, "Internet Connection Not Available",
						Toast.LENGTH_SHORT).show();
			closeDrawer();
			return;
			
		} else if (rowItems.get(position).getTitle().contains("Verify Student Profile")) {
			startActivity(new Intent(SpecialActivity.this,ProfileList.class));
			closeDrawer();
			return;
		}
		
		else if (rowItems.get(position).getTitle()
				.contains("Create Assignment")) {

			startActivity(new Intent(SpecialActivity.this,
					AssignmentOptionActivity.class));
			closeDrawer();
			return;
		}
		else if (rowItems.get(position).getTitle().contains("Utility")) {

			startActivity(new Intent(SpecialActivity.this,
					StudentCreation.class));
			closeDrawer();
			return;
		}
		

		else if (rowItems.get(position).getTitle().equals("Student Profile")) {

			// The "StudentIds" preference must be non-empty and not "NULL" in any case for the
			// profile to open; both failures show the same toast.
			SharedPreferences preferences = getSharedPreferences("UserExtra",
					0);
			String StudentId = preferences.getString("StudentIds", "");
			if (StudentId.length() != 0) {
				if (!StudentId.equalsIgnoreCase("NULL")) {

					startActivity(new Intent(SpecialActivity.this,
							StudentProfile.class));
				} else {
					Toast.makeText(SpecialActivity.this,
							"Student Profile Not Available", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(SpecialActivity.this,
						"Student Profile Not Available", Toast.LENGTH_LONG)
						.show();
			}
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().equals("Assignment")) {

			SharedPreferences preferences = getSharedPreferences("UserExtra",
					0);
			String StudentId = preferences.getString("StudentIds", "");
			if (StudentId.length() != 0) {
				if (!StudentId.equalsIgnoreCase("NULL")) {

					startActivity(new Intent(SpecialActivity.this,
							Ass_Detail.class));
				} else
					Toast.makeText(SpecialActivity.this,
							"Student Profile Not Available", Toast.LENGTH_LONG)
							.show();
			} else {
				Toast.makeText(SpecialActivity.this,
						"Student Profile Not Available", Toast.LENGTH_LONG)
						.show();
			}

		}

		else if (rowItems.get(position).getTitle().equals("Gallary")
				|| rowItems.get(position).getTitle().equals("Gallery")) {

			fragment = new Gallary();

		}

		else if (rowItems.get(position).getTitle().equals("Principal Dashboard") || rowItems.get(position).getTitle().equals("Pricipal Dashboard")) {

			fragment = new PrincipalDashBoard();

		}
		

		else if (rowItems.get(position).getTitle().equals("Student Dashboard") || rowItems.get(position).getTitle().equals("Pricipal Dashboard")) 
		
		{

			fragment = new StudentDashBoad();

		}
		
		 else 

		if (rowItems.get(position).getTitle().equals("Discussion Forum")) {
			
			startActivity(new Intent(SpecialActivity.this, DiscussionActivity.class));
			
			closeDrawer();
			
			return;
		}

		else if (rowItems.get(position).getTitle().equals("Logout")) {

			// Logout asks first; only the positive button calls logOut, and Cancel simply
			// dismisses the dialog.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(Common.getLangString("Logout"));
			alert.setMessage(Common.getLangString("Do You Want To Logout ?"));
			alert.setPositiveButton(Common.getLangString("Logout"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							
							logOut();
							
						}
					});

			alert.setNegativeButton(Common.getLangString("Cancel"), null);

			alert.show();
			return;
		}

		else if (rowItems.get(position).getTitle().equals("Attendance Module")) {

			fragment = new Attaendace1();
		}
		
		else if (menuMap.get(rowItems.get(position)).size()==1) {
			
			
			AppMenuBean obj =  menuMap.get(rowItems.get(position)).get(0) ;
			
			String menuType = obj.MenuType;

			
			if (menuType.equals("Web URL")) {
				if (obj.TextDetail != null
						&& obj.TextDetail.equalsIgnoreCase("New Page")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(obj.DynamicPagePath)));
					closeDrawer();
					return;
				}
				
				else if (Common.getInstituteId(this) == 1472 && obj.MenuName.equalsIgnoreCase("Bus Tracking")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://gps.tracking.example/")));
					closeDrawer();
					return;
					
				}
				
				fragment = new MenuWebView();

				((MenuWebView) fragment).setType(obj);

			}if (menuType.equals("Static Page")) {
                fragment = new Aboutus();
                ((Aboutus) fragment).setType(obj);

               
            } 
			
			
			
		} else if (position != 0) {
			
			// A module with several beans, at any position except 0, shows SubMenu listing all of
			// them.
			fragment = new SubMenu();
							
			((SubMenu) fragment).setType(menuMap.get(rowItems.get(position)));

		}
		
		if (fragment == null) {
			
			
			// When no route chose a fragment, objModule.checkNoticeFragment decides from
			// appMenuList whether the home grid is shown.
			if(objModule.checkNoticeFragment(appMenuList)){
				
				fragment = new MenuGrid();	
				((MenuGrid) fragment).setMenu(rowItems);
			}
			
			
			
		}

		// replace() removes the fragment currently in frame_container, and the change is not added
		// to the back stack.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
		

		} else {
			Log.e("SpecialActivity", "Error in creating fragment");
		}
		
		closeDrawer();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The toggle keeps its own drawer state and must see configuration changes to redraw its
		// icon.
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	void changeActionbar() {
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.rgb(17, 124, 121)));

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			try {
				int titleID = getResources().getIdentifier("action_bar_title",
						"id", "android");
				TextView title = (TextView) findViewById(titleID);
				title.setTextColor(Color.rgb(255, 255, 255));
			} catch (Exception s) {
			}
		}

	}

	/**
	 * Staff roles (Admin, Teacher, HOD, Employee, Principal) whose password equals the username
	 * ignoring case get a dialog that cannot be cancelled and only offers ChangePassword. Because
	 * onResume calls this, the dialog comes back on every return until the password differs.
	 */
	void checkPass() {
		String role = Common.getUserRole(this);
		if (role.equalsIgnoreCase("Admin") || role.equalsIgnoreCase("Teacher")
				|| role.equalsIgnoreCase("HOD")
				|| role.equalsIgnoreCase("Employee")
				|| role.equalsIgnoreCase("Principal")) {
			if (Common.getUserPassord(this).equalsIgnoreCase(
					Common.getCorrectUserName(this))) {

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Change Password");
				alert.setMessage("Username and Password should not be same.Please change your password .");
				alert.setPositiveButton("Change Password",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								startActivity(new Intent(SpecialActivity.this,
										ChangePassword.class));

							}
						});

				alert.setCancelable(false);
				alert.show();
			}
		}

	}

	protected void onResume() {
		super.onResume();

		checkPass();

		// Starts UserActivityService on every resume.
		startService(new Intent(this, UserActivityService.class));

		if (!NoticeSpl.msg.equals("")) {
			NoticeSpl.msg = "";

		}

		// Launch.menucnt is static, so the home view is redrawn here only once until other code
		// sets it back to 0; onCreate may already have shown the same view on a fresh start.
		if (Launch.menucnt == 0) {

			updateDisplay(0);
			Launch.menucnt = 1;
		}

		Common.setURL(SpecialActivity.this);
	}

	
	/**
	 * finish() here also starts VersionService through the override below. startActivity still
	 * works after finish() because the activity is only marked to close, not destroyed straight
	 * away.
	 */
	public void logOut() {
		
		objModule.logout1();
 		finish();
		
		try
		{
		AdvertiseUtility.clearAdvertise(this);
		}catch(Exception s){s.printStackTrace();}
		startActivity(new Intent(SpecialActivity.this, Launch.class));
	}

	/*
	 * ********** Check updates **********
	 */
	void checkUpdate() {
		int versionCode=0;
		SharedPreferences pref = getSharedPreferences("MobileVersion", 0);
		int migrateversionCode = pref.getInt("VersionCode", 0);
		String actualVersionName="";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionCode = pInfo.versionCode;
			actualVersionName = pInfo.versionName;
		if(migrateversionCode!=0){
		if(versionCode<migrateversionCode)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Galaxy New Update");
			alert.setMessage("We have awesome update available for you .Update to  new version");
			alert.setPositiveButton("Upgrade",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							// The Upgrade button opens the app's store page in the browser or
							// store app; Skip just dismisses.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri
									.parse("https://play.google.com/store/apps/details?id=com.cmsbiyani&hl=en"));
							startActivity(i);

						}
					});

			alert.setNegativeButton("Skip", null);

			alert.show();

		}}
		}catch(Exception s){}
				
	}

	/**
	 * Only the "profile" target is acted on, opening StudentProfile; any other target is ignored.
	 */
	public void onComplete(String target) {
		
		
		if (target.equals("profile")) {

			startActivity(new Intent(SpecialActivity.this,
					StudentProfile.class));
		}
	}

	/**
	 * Returns the live map, so callers see the same entries updateDisplay uses and any change they
	 * make affects routing here.
	 */
	public LinkedHashMap<RowItem, ArrayList<AppMenuBean>> getMap() {
		
		
		
		return menuMap;
	}

	/**
	 * Two passes. The first sets the attendance and dashboard flags and makes one RowItem per new
	 * ModuleName, taking MenuIcon and MenuId from that module's first bean. The second collects
	 * every bean of each module in list order. For example, modules A, B, A give keys A, B with A
	 * mapped to beans 1 and 3. menuMap is added to, never cleared.
	 */
	void createMenuFromAppMenuList(ArrayList<AppMenuBean> menuList) {

		ArrayList<RowItem> rItemList = new ArrayList<RowItem>();
		for (int i = 0; i < menuList.size(); i++) {
		
			
			try
			{
				// Flag checks sit in their own try block, so a bean whose name check throws still
				// gets a row and a place in its module's list.
				if(menuList.get(i).MenuName.contains("Attendance"))
				{
					SpecialActivity.IsAttendanceMenu=1;
				}
				 
						
						if (menuList.get(i).MenuName.contains("Principal Dashboard")) 
						{
							IsPrincipalDashBoadModel = true;
						}

						if (menuList.get(i).MenuName.contains("Student Dashboard")) 
						
						{
							IsStudentDashBoadModel = true;
						}
				
			}catch(Exception s) {}
			
			
			if (!available(menuList.get(i), rItemList)) {

				RowItem obj = new RowItem(menuList.get(i).ModuleName,
						R.drawable.icon_calender, menuList.get(i).MenuIcon);
				obj.MenuId = menuList.get(i).MenuId;
				rItemList.add(obj);

			}

		}

		for (int i = 0; i < rItemList.size(); i++) {
			ArrayList<AppMenuBean> list = new ArrayList<AppMenuBean>();
			for (int j = 0; j < menuList.size(); j++) {

				if (menuList.get(j).ModuleName.equals(rItemList.get(i)
						.getTitle())) {
					list.add(menuList.get(j));

				}
			}
			menuMap.put(rItemList.get(i), list);
			
		}
	}

	/**
	 * Linear search: returns true at the first RowItem whose title equals the bean's ModuleName,
	 * and false when none matches or the list is empty.
	 */
	boolean available(AppMenuBean obj,ArrayList<RowItem> rItemList)
	{
		
		Boolean exit = false;
		for(int j=0;j<rItemList.size();j++)
		{
			RowItem item = rItemList.get(j);
			if (item.getTitle().equals(obj.ModuleName)) {
				return true;
				
				
			}
			
			
		}
		
		
		return exit;
	}
	
	/**
	 * The list passed in is not read; the result is menuMap's keys in insertion order, and each
	 * entry is also printed to standard output.
	 */
	ArrayList<RowItem> getRowItem(ArrayList<AppMenuBean> menuList) {

		ArrayList<RowItem> rItemList = new ArrayList<RowItem>();

		Set set = menuMap.entrySet();
		Iterator iterator = set.iterator();

		while (iterator.hasNext()) 
		  { 
			Map.Entry entry = (Map.Entry)iterator.next(); 
		  
		  System.out.println(entry.getKey() + "/" + entry.getValue());

		  rItemList.add((RowItem) entry.getKey());
		  }
		
		
		return rItemList;

	}
	
	
/**
 * Runs on a background thread: sleeps 15000 ms, then posts work to the UI thread. That work checks
 * dorun at that moment and calls callFullAdd only when the full-ad list is non-empty, so the
 * context must be a SpecialActivity.
 */
public class MyRunnable implements Runnable {
		
		Activity context;
		
		/**
		 * Cleared by onDestroy when advertising is enabled; a pending ad is skipped only if the
		 * flag is cleared before the posted check runs.
		 */
		public boolean dorun = true;
		MyRunnable( Activity context) {
			// store parameter for later use
		
		this.context = context;
		}
		 public void run() {
			 try
			 {
			 Thread.sleep(15000);
			 
			 
			 context.runOnUiThread(new Runnable() 
			 	{
	              public void run() 
	              {
	   	                	  if(dorun)
		                	  {
	   	                		  
	   	                		  
	   	                		if (AdvertiseUtility.getFullAddList(context).size() > 0) {
	   	                			
	   	                			 ((SpecialActivity)context).callFullAdd();
	   	                		}

		                	  }
	              }

	        });
			 
			 }catch(InterruptedException e){e.printStackTrace();}
	 }

}
	
	
	 /**
	  * A Back key release is routed to onBackPressed and consumed. Other keys get the default
	  * handling.
	  */
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
	           onBackPressed();
	           return true;
	       }
	        return super.onKeyUp(keyCode, event);
	    }

	
	 /**
	  * Only target 123 with ok 200 is handled. "Empty" shows a "No Video Data Found" toast and
	  * still opens the video list, "Ok" opens it directly, and any other value does nothing.
	  */
	 public void onComplete(String dataString, int target, int ok) 
     {
     if(target==123)
     {
     	if(ok==200){
     			if(dataString.equals("Empty"))
     			{
     				 Toast.makeText(this,"No Video Data Found", Toast.LENGTH_SHORT).show();
     				 Intent intent = new Intent(this, VideoListDemoActivity.class);
     			 		startActivity(intent);
     			}else if(dataString.equals("Ok"))
     			{
     				 Intent intent = new Intent(this, VideoListDemoActivity.class);
      			 		startActivity(intent);
     			}
     	}
     }
     }


	/**
	 * Every finish, including from logOut and loginCall, also starts VersionService.
	 */
	@Override
	public void finish() 
	{
		super.finish();
		
		startService(new Intent(this,VersionService.class));
		
		
	}
	
	/**
	 * Takes a String, so it is an overload rather than an override of setTitle(CharSequence);
	 * calls with a String argument reach it and set the toolbar title directly.
	 */
	public void setTitle(String str)
	{
		toolbar.setTitle(str);
		
	}
	
	public void setSubtitle(String str)
	{
		toolbar.setSubtitle(str);
		
	}


	/**
	 * Sets the support action bar title to "Notices"; a failure, such as a missing action bar, is
	 * ignored.
	 */
	public void setNoticesTitle()
	{
		try
		{
		 getSupportActionBar().setTitle("Notices");
			
		}catch(Exception e) {}
	}

	/**
	 * After login, reopens this activity as a new instance when ModuleLaunch1 reports a selected
	 * profile, and otherwise opens SelectProfile. This instance is finished first, and both paths
	 * use the same slide animation.
	 */
	@Override
	public void loginCall() {
		if (new ModuleLaunch1(SpecialActivity.this).isSelectedProfile()) {
			finish();
			startActivity(new Intent(SpecialActivity.this , SpecialActivity.class));
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			return;
		}
		else
		{
			finish();
			startActivity(new Intent(SpecialActivity.this , SelectProfile.class));
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}
		
		
	}

	/**
	 * Body is empty, so running this activity as a Runnable does nothing.
	 */
	@Override
	public void run() {
	}

}
