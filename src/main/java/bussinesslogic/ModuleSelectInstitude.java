/*
 * Drives the institute and year spinners from data already on the device and reports each step to
 * the hosting Activity by a string message, so that Activity must implement DownloadTask.
 * loadInstitude and addItemtoSpYear fill the two public lists, and filInstituteList and
 * filYearDropDown bind those lists to spinners, so each fill call only shows what the matching
 * load call last stored. getUserId must run before addItemtoSpYear, because the year query uses
 * userId.
 */
package bussinesslogic;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import bean.UserYearDropDown;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserYearDropDown;

import java.util.ArrayList;

/**
 * The institute and year choice after the old login: the institutes are the saved institute, the
 * years those stored at login. Each step calls the screen back through DownloadTask.onComplete:
 * "fill institute", "Fill Year", "YearIndex,n" (the session's year, or -1) and "Menu Loaded"
 * (the menus were stored at login).
 */
public class ModuleSelectInstitude {
    Activity context;
    /**
     * Stays 0 until getUserId runs; addItemtoSpYear queries years with whatever value it holds.
     */
    int userId;
    public ArrayList<InstituteBean> instituteDetaiList = new ArrayList<>();
    public ArrayList<UserYearDropDown> instituteYearDropDown = new ArrayList<>();

    public static class InstituteBean {
        public int InstituteId;
        public String InstituteName;

        /**
         * ArrayAdapter labels each row with toString, so this makes the spinner show the institute
         * name.
         */
        @Override
        public String toString() {
            return InstituteName;
        }
    }

    public ModuleSelectInstitude(Activity context) {
        this.context = context;
    }

    public void getUserId() {
        // The DAO's value is narrowed to int by the cast.
        userId = (int) new ItemDAOUserMaster1(context).getUserID();
    }

    public void fillSpinnerDefault(Spinner institutes, Spinner years) {
        // Gives both spinners an empty adapter, so they have an adapter to show before any data is
        // loaded.
        institutes.setAdapter(adapter(new ArrayList<InstituteBean>()));
        years.setAdapter(adapter(new ArrayList<UserYearDropDown>()));
    }

    public void loadInstitude() {
        instituteDetaiList.clear();
        SharedPreferences sp = Common.getConPreference(context);
        // A stored id of 0 counts as no institute: the list stays empty, but the screen is still
        // called back.
        if (sp.getInt("InstituteId", 0) != 0) {
            InstituteBean bean = new InstituteBean();
            bean.InstituteId = sp.getInt("InstituteId", 0);
            bean.InstituteName = sp.getString("InstituteName", "");
            instituteDetaiList.add(bean);
        }
        ((DownloadTask) context).onComplete("fill institute");
    }

    public void filInstituteList(Spinner institutes) {
        institutes.setAdapter(adapter(instituteDetaiList));
    }

    public void addItemtoSpYear(int institutePosition) {
        // The list object is replaced rather than cleared, so an adapter built earlier keeps the
        // old list; filYearDropDown has to bind it again.
        instituteYearDropDown = new ItemDAOUserYearDropDown(context).getRecord(userId);
        ((DownloadTask) context).onComplete("Fill Year");
    }

    public void filYearDropDown(Spinner years, int institutePosition) {
        years.setAdapter(adapter(instituteYearDropDown));
        int index = -1;
        // The loop does not stop at a match, so the last match wins: YearIds 5, 7, 7 with session
        // year 7 give index 2, and no match gives -1.
        for (int i = 0; i < instituteYearDropDown.size(); i++) {
            if (instituteYearDropDown.get(i).YearId == Common.getYearId(context)) {
                index = i;
            }
        }
        ((DownloadTask) context).onComplete("YearIndex," + index);
    }

    public void loadUserModule(int institutePosition) {
        // Only a position inside the institute list triggers the callback; -1 or an empty list
        // produces no message.
        if (institutePosition >= 0 && institutePosition < instituteDetaiList.size()) {
            ((DownloadTask) context).onComplete("Menu Loaded");
        }
    }

    <T> ArrayAdapter<T> adapter(ArrayList<T> items) {
        // Builds an adapter of any item type, using toString for each label.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
