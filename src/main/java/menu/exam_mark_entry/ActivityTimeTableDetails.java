/*
 * Hosts a single ExamTimeTableDetails fragment for a chosen exam and timetable master, which
 * arrive as Gson JSON strings in the "examMaster" and "examTimeTableMaster" extras. init decodes
 * them and hands them, with the shared ModuleExamEntry, to the fragment before adding it to the
 * main layout. Most public methods only relay: they scan the fragment manager and forward the call
 * to the last ExamTimeTableDetails found. Deleting a row restarts the activity and carries the
 * edited list in the static pList. A completed request 35 shows a toast and closes the screen.
 */
package menu.exam_mark_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableDetailBean;

import bussinesslogic.ModuleExamEntry;

import com.google.gson.Gson;
import com.torvanex.R;

import java.util.ArrayList;
import java.util.List;

import menu.exam_mark_entry.fragment.ExamTimeTableDetails;

import zentato.DownloadUtility;

public class ActivityTimeTableDetails extends AppCompatActivity implements DownloadUtility {
	LinearLayout main;
	ModuleExamEntry moduleExamEntry;
	/**
	 * Static so the list outlives deleteView's finish and relaunch; init consumes it and
	 * ExamMaster clears it before opening another timetable.
	 */
	public static ArrayList<ExamTimeTableDetailBean> pList;
	String examMasterString, examTimeTableMasterString;
	ExamMasterBean examMasterBean;
	ExamMasterTimeTableBean examMasterTimeTableBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table_details);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Exam Time Table");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		main=(LinearLayout)findViewById(R.id.main);
		moduleExamEntry=new ModuleExamEntry(this);
		init();
		// Must come after init, which is where examMasterBean is decoded from the extras.
		setTitleAction(examMasterBean.ExamName);
	}
	void init()
	{
		ExamTimeTableDetails frag=new ExamTimeTableDetails();
		frag.setModuleExamenteryObject(moduleExamEntry);
		// A decoding error is caught and ignored; the beans then keep their previous values (null
		// on a new instance) and are still passed to the fragment.
		try
		{
			Gson gson=new Gson();
			examMasterString=getIntent().getExtras().getString("examMaster");
			examTimeTableMasterString=getIntent().getExtras().getString("examTimeTableMaster");
			examMasterBean=gson.fromJson(examMasterString, ExamMasterBean.class);
			examMasterTimeTableBean=gson.fromJson(examTimeTableMasterString, ExamMasterTimeTableBean.class);
		}
		catch(Exception ex)
		{

		}
		frag.setExamMasterBean(examMasterBean);
		frag.setExamTimeTableMasterBean(examMasterTimeTableBean);
		// Restore the list kept across a restart by deleteView
		if(pList!=null && pList.size()!=0)
		{
			frag.setPreviousList(pList);
			// Cleared once handed over, so a later ordinary start of this activity begins without
			// these rows.
			pList=null;
		}
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(main.getId(), frag);
		ft.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The Up arrow acts like Back, and the event still falls through to the
				// superclass.
				onBackPressed();
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	public void moveToNext()
	{
		// When several details fragments are present the last one in the manager's list wins; with
		// none attached the call does nothing.
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
			frag.moveToNext();
	}
	public void moveToPrevious()
	{
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
			frag.moveToPrevious();
	}
	public void deleteExamTimeTableDetailBean(ExamTimeTableDetailBean pObj)
	{
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
			frag.deleteExamTimeTableDetailBean(pObj);
	}
	public void preview()
	{
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
			frag.preview();
	}
	/**
	 * Returns false when no details fragment is attached, otherwise the fragment's answer for
	 * pObj.
	 */
	public boolean isLast(ExamTimeTableDetailBean pObj)
	{
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
			return(frag.isLast(pObj));
		else
			return false;
	}
	void setNewView()
	{
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
			frag.setNewView();
	}

	void removeAndAttach()
	{

	}
	@Override
	public void onComplete(String responseText, int requestId, int respoceCode) {
		// Only request 35 is handled: the save is confirmed and the activity closes.
		if(requestId==35)
		{
			Toast.makeText(this, "Record Saved", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Removes the bean from the fragment's adapterList, keeps that same list in pList, then
	 * finishes and relaunches this class with the original JSON extras so that init rebuilds the
	 * fragment from the shortened list. Example: with three rows, deleting the second starts the
	 * new instance with the other two.
	 */
	public void deleteView(ExamTimeTableDetailBean _bean)
	{
		ExamTimeTableDetails frag=null;
		List<Fragment> v= getSupportFragmentManager().getFragments();
		for(Fragment fragList:v)
		{
			if(fragList instanceof ExamTimeTableDetails)
			{
				frag=(ExamTimeTableDetails)fragList;
			}
		}
		if(frag!=null)
		{
			frag.adapterList.remove(_bean);
			pList=frag.adapterList;
			finish();
			Intent intent=new Intent(ActivityTimeTableDetails.this, this.getClass());
			intent.putExtra("examMaster", examMasterString);
			intent.putExtra("examTimeTableMaster", examTimeTableMasterString);
			startActivity(intent);
		}
	}
	/**
	 * Sets the toolbar subtitle; onCreate passes the exam name here.
	 */
	public void setTitleAction(String value)
	{
		getSupportActionBar().setSubtitle(value);
	}

}
