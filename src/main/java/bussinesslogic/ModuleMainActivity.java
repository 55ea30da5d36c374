/*
 * Builds the module menu from stored user modules and clears local data when the user logs out.
 * getMenu reads ItemDAOUserModule rows and maps each one to a RowItem, reusing the two list
 * fields, which are cleared on every call. logOut empties many DAO tables and clears three
 * preference files. logout1 saves the current user id under LastLogin before deleting the user
 * master row, clears the student preferences, sets ROK to NO and calls Common.logOut.
 * checkNoticeFragment reports whether a menu list contains a Notice entry.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.AppMenuBean;
import bean.UserModuleBean;

import com.torvanex.R;
import com.torvanex.RowItem;

import common.Common;

import databases.ItemDAOAbsent;
import databases.ItemDAOAlbum;
import databases.ItemDAOAlbumPhoto;
import databases.ItemDAOAssignment;
import databases.ItemDAOAttendanceDetail;
import databases.ItemDAOAttendanceEntry;
import databases.ItemDAOCalendar;
import databases.ItemDAOMobMenu;
import databases.ItemDAONotice;
import databases.ItemDAOSessionMaster;
import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStandardDivSubject;
import databases.ItemDAOStreamStdDiv;
import databases.ItemDAOStreamStdSub;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserWiseInstitute;
import databases.ItemDAOUserYearDropDown;

import java.util.ArrayList;

public class ModuleMainActivity {
	Context context;
	public ArrayList<RowItem> moduleMenu = new ArrayList<RowItem>();
	ArrayList<UserModuleBean> list = new ArrayList<UserModuleBean>();

	public ModuleMainActivity(Context context) {
		this.context = context;
	}

	public ArrayList<RowItem> getMenu() {
		ItemDAOUserModule db = new ItemDAOUserModule(context);

		list.clear();
		list.addAll(db.getRecord());
		moduleMenu.clear();

		// The Logout row (id 1002) is inserted after list has already been read, so it shows in
		// the menu only from the next getMenu call onward.
		if (list.size() >= 4) {
			db.insertRecord(1002, "Logout", "Logout", "", 1002);
		}

		for (int i = 0; i < list.size(); i++) {
			// Every row gets the same calendar drawable, and the module's own icon value is passed
			// alongside it.
			moduleMenu.add(new RowItem(list.get(i).ModuleName, R.drawable.icon_calender, list.get(i).ModuleIcon));
		}

		return moduleMenu;
	}

	/**
	 * Clears module and school data tables and three preference files but leaves the user master
	 * row; logout1 handles that row.
	 */
	public void logOut() {
		new ItemDAOUserWiseInstitute(context).deleteRecord();
		new ItemDAOUserYearDropDown(context).deleteRecord();
		new ItemDAOUserModule(context).deleteRecord();
		new ItemDAONotice(context).deleteRecord();
		new ItemDAOMobMenu(context).deleteRecord();
		new ItemDAOCalendar(context).deleteRecord();

		new ItemDAOAlbum(context).deleteRecord();
		new ItemDAOAlbumPhoto(context).deleteRecord();
		new ItemDAOAbsent(context).deleteRecord();
		new ItemDAOAssignment(context).deleteRecord();
		new ItemDAOAttendanceEntry(context).deleteRecord();
		new ItemDAOAttendanceDetail(context).deleteRecord();
		new ItemDAOStandard(context).deleteRecord();
		new ItemDAOStream(context).deleteRecord();
		new ItemDAOStreamStandard(context).deleteRecord();
		new ItemDAOStreamStandardDivSubject(context).deleteRecord();
		new ItemDAOStreamStdDiv(context).deleteRecord();
		new ItemDAOStreamStdSub(context).deleteRecord();
		new ItemDAOSessionMaster(context).deleteRecord();

		SharedPreferences.Editor e1 = context.getSharedPreferences("UserExtra" , 0).edit();
		e1.clear();
		e1.commit();
		e1 = context.getSharedPreferences("PString" , 0).edit();
		e1.clear();
		e1.commit();
		e1 = context.getSharedPreferences("StudentProfile", 0).edit();
		e1.clear();
		e1.commit();
	}


	@SuppressWarnings("deprecation")
	public void logout1() {
		ItemDAOUserMaster1 master = new ItemDAOUserMaster1(context);
		SharedPreferences.Editor e = context.getSharedPreferences("LastLogin", 0).edit();
		// The id must be read before deleteRecord below, otherwise it could no longer be saved
		// under LastLogin.
		e.putLong("USERID", master.getUserID());
		e.commit();
		master.deleteRecord();

		e = context.getSharedPreferences("students", 0).edit();
		e.clear();
		e.commit();

		e = context.getSharedPreferences("GCMID", 0).edit();
		// ROK is set to "NO" rather than removed, so readers find an explicit value after logout.
		e.putString("ROK", "NO");
		e.commit();

		Common.logOut(context);
	}

	/**
	 * Uses an exact, case-sensitive match on MenuName, and returns false for an empty list.
	 */
	public boolean checkNoticeFragment(ArrayList<AppMenuBean> list2) {

		for (int i = 0; i < list2.size(); i++) {
			if (list2.get(i).MenuName.equals("Notice")) {
				return true;
			}
		}

		return false;
	}
}
