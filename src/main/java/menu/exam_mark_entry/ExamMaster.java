/*
 * Runs the exam master screens: an exam list, exam add/edit, a timetable list and timetable
 * add/edit fragments swap in one frame and share one ModuleExamEntry and one
 * ModuleAttendanceStdSelection. The "key" extra selects the mode. Fragments call the public
 * methods here to move between screens or to save. onComplete(String,int,int) rebuilds the list
 * after saves, or asks the visible timetable list to load details. If no streams are stored
 * locally, master data is downloaded first; onComplete(String) then restarts the activity with
 * streamsLoaded set.
 */
package menu.exam_mark_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.List;

import menu.exam_mark_entry.fragment.ExamAddEdit;
import menu.exam_mark_entry.fragment.ExamNameList;
import menu.exam_mark_entry.fragment.ExamTimeTableAddEdit;
import menu.exam_mark_entry.fragment.ExamTimeTableList;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class ExamMaster extends AppCompatActivity implements DownloadTask, DownloadUtility {
	FrameLayout mainFrame;
	ModuleExamEntry moduleExamEntry;
	FragmentManager manager;
	ModuleAttendanceStdSelection moduleObj;
	/**
	 * Menu title from the intent, compared case-insensitively; a value matching none of the three
	 * titles leaves the frame empty.
	 */
	String key;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_master);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mainFrame=(FrameLayout)findViewById(R.id.mainFrame);
		moduleObj=new ModuleAttendanceStdSelection(this);
		moduleExamEntry=new ModuleExamEntry(this);
		// Download master data when no streams are stored locally
		if(new ItemDAOStream(this).getStreamList(Common.getInstitutePrefernce(this).getInt("InstituteId", 0)).size()==0 && !getIntent().getBooleanExtra("streamsLoaded", false))
		{
			// With no connection only a toast is shown, and setup continues with whatever data is
			// stored.
			if(new ConnectionDetector(this).isConnectingToInternet())
			{
				moduleObj.loadMaster(0);
			}
			else
			{
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
			}
		}
		moduleExamEntry.loadExamMasterData();
		manager=getSupportFragmentManager();
		// getExtras() must not be null here; every start of this activity in the shown code sets
		// "key".
		key=getIntent().getExtras().getString("key");
		// All three known keys open the same list fragment, and addListFragment maps the key to
		// its mode.
		if(key!=null) {
			if (key.equalsIgnoreCase("Exam Master")) {
				addListFragment();
			} else if (key.equalsIgnoreCase("Exam Time Table Master")) {
				addListFragment();
			} else if (key.equalsIgnoreCase("Exam Time Table Details")) {
				addListFragment();
			}
		}
	}
    /**
     * Opens a separate activity rather than a fragment and passes both beans as JSON for
     * ActivityTimeTableDetails to decode. pList is cleared first so that rows kept from an earlier
     * delete-restart are not restored into this timetable.
     */
    public void addExamDetailFragment(ExamMasterBean examMasterBean, ExamMasterTimeTableBean examTimeTableMasterBean)
    {
    	Gson gson=new Gson();
    	String examMasterString=gson.toJson(examMasterBean, ExamMasterBean.class);
    	String examTimeTableMasterString=gson.toJson(examTimeTableMasterBean, ExamMasterTimeTableBean.class);
    	ActivityTimeTableDetails.pList=null;
    	Intent intent=new Intent(ExamMaster.this, ActivityTimeTableDetails.class);
    	intent.putExtra("examMaster", examMasterString);
    	intent.putExtra("examTimeTableMaster", examTimeTableMasterString);
    	startActivity(intent);
    }
    /**
     * Any earlier ExamTimeTableList entry on the back stack is popped, including itself, before
     * the new one is added, so repeated opening leaves one such entry.
     */
    public void addTimeTableListFragment(ExamMasterBean examMasterBean, int key)
    {
    	ExamTimeTableList frag=new ExamTimeTableList();
    	frag.setModuleExamenteryObject(moduleExamEntry);
    	frag.setExamMaster(examMasterBean);
    	frag.setKey(key);
    	FragmentTransaction ft=manager.beginTransaction();
    	manager.popBackStack(frag.getClass().getName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
    	ft.replace(mainFrame.getId(), frag);
    	ft.addToBackStack(frag.getClass().getName());
    	ft.commit();
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;

		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Maps key to the list mode: "Exam Master" gives 1, "Exam Time Table Master" gives 2 and "Exam
	 * Time Table Details" gives 3. Unlike the other screens, the list is not added to the back
	 * stack.
	 */
	void addListFragment()
	{
		ExamNameList examList=new ExamNameList();
		if (key.equalsIgnoreCase("Exam Master")) {
			examList.setKey(1);
		}else if(key.equalsIgnoreCase("Exam Time Table Master"))
		{
			examList.setKey(2);
		}else if(key.equalsIgnoreCase("Exam Time Table Details"))
		{
			examList.setKey(3);
		}
		examList.setModuleExamenteryObject(moduleExamEntry);
		FragmentTransaction ft=manager.beginTransaction();
		manager.popBackStack(examList.getClass().getName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
		ft.replace(mainFrame.getId(), examList);

		ft.commit();
	}
	/**
	 * Runs when the master download ends: it restarts with the same key and streamsLoaded true, so
	 * onCreate skips a second download even if no streams were stored.
	 */
	@Override
	public void onComplete(String result) {
		try {
			finish();
			startActivity(new Intent(ExamMaster.this, ExamMaster.class).putExtra("key", key).putExtra("streamsLoaded", true));
		}catch (Exception ex)
		{

		}
	}
	@Override
	public void onComplete(String responseText, int requestId, int respoceCode) {
		// Requests 31, 32 and 33 each rebuild the list in the Exam Master and Exam Time Table
		// Master modes; request 34 is used only in the details mode.
		if(requestId==31)
		{
			if(key.equalsIgnoreCase("Exam Master"))
			{
				addListFragment();
			}else if(key.equalsIgnoreCase("Exam Time Table Master"))
			{
				addListFragment();
			}
		}
		else if(requestId==32)
		{
			if(key.equalsIgnoreCase("Exam Master"))
			{
				addListFragment();
			}else if(key.equalsIgnoreCase("Exam Time Table Master"))
			{
				addListFragment();
			}
		}
		else if(requestId==33)
		{
			if(key.equalsIgnoreCase("Exam Master"))
			{
				addListFragment();
			}else if(key.equalsIgnoreCase("Exam Time Table Master"))
			{
				addListFragment();
			}
		}else if(requestId==34)
		{
			if(key.equalsIgnoreCase("Exam Time Table Details"))
			{
				// Only a visible ExamTimeTableList is asked to load its details.
				List<Fragment> v= getSupportFragmentManager().getFragments();
				for(Fragment fragList:v)
				{
					if(fragList.isVisible())
					{
						if(fragList instanceof ExamTimeTableList)
						{
							((ExamTimeTableList)fragList).callForDetails();
						}
					}
				}
			}
		}

	}
	/**
	 * Mode 1 opens an empty form; EditExam uses mode 2 and passes the bean to edit.
	 */
	public void addNewExam()
	{
		ExamAddEdit frag=new ExamAddEdit();
		frag.setMode(1);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(mainFrame.getId(), frag);
		ft.addToBackStack(frag.getClass().getName());
		ft.commit();
	}
	public void EditExam(ExamMasterBean pBean)
	{
		ExamAddEdit frag=new ExamAddEdit();
		frag.setMode(2);
		frag.setExamMasterBean(pBean);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(mainFrame.getId(), frag);
		ft.addToBackStack(frag.getClass().getName());
		ft.commit();
	}
	/**
	 * Saving is done by ModuleExamEntry; this method only forwards the values.
	 */
	public void saveNewExam(String examName, int examType, int appForTcId)
	{
		moduleExamEntry.addNewExamMaster(examName, examType, appForTcId);
	}
	public void updateExamMaster(ExamMasterBean masterBean)
	{
		moduleExamEntry.updateExammaster(masterBean);
	}
	
	/**
	 * No mode is set here, whereas editTimeTableMaster also passes the timetable bean and sets
	 * mode 2.
	 */
	public void addNewExamTimeTable(ExamMasterBean masterBean)
	{
		ExamTimeTableAddEdit frag=new ExamTimeTableAddEdit();
		frag.setModuleClassSelectionObject(moduleObj);
		frag.setModuleExamenteryObject(moduleExamEntry);
		frag.setExamMasterBean(masterBean);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(mainFrame.getId(), frag);
		ft.addToBackStack(frag.getClass().getName());
		ft.commit();
	}
	public void saveExamTimeTableMaster(ExamMasterTimeTableBean timeMasterBean)
	{
		moduleExamEntry.sendExamTimeTableMaster(timeMasterBean);
	}
	public void editTimeTableMaster(ExamMasterBean pExamMaster, ExamMasterTimeTableBean pTimeTableMaster)
	{
		ExamTimeTableAddEdit frag=new ExamTimeTableAddEdit();
		frag.setModuleClassSelectionObject(moduleObj);
		frag.setModuleExamenteryObject(moduleExamEntry);
		frag.setExamMasterBean(pExamMaster);
		frag.setExamTimeTableMasterBean(pTimeTableMaster);
		frag.setMode(2);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(mainFrame.getId(), frag);
		ft.addToBackStack(frag.getClass().getName());
		ft.commit();
	}
	public void setTitleAction(String value)
	{
		getSupportActionBar().setSubtitle(value);
	}
}
