/*
 * Sends mock test requests through AsyncUtilities. Each reply first updates local state where
 * needed and is then passed to the owning activity, which must implement DownloadUtility for the
 * cast to work.
 */
package menu.mocktest.module;

import android.app.Activity;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestMasterBean;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Mock tests on the server; replies go to the screen's onComplete: 1 the list (in mockTests), 2 a
 * new test saved, 7 a whole test after an update.
 */
public class ModuleMockTest implements DownloadUtility {
    Activity activity;
    public ArrayList<MockTestBean> mockTests = new ArrayList<>();

    public ModuleMockTest(Activity activity) {
        this.activity = activity;
        Common.setURL(activity);
    }

    public MockTestBean parseMockTestObject(String json) {
        return new Gson().fromJson(json, MockTestBean.class);
    }

    public void loadMockTests() {
        new AsyncUtilities(activity, false, Common.url + "GetMockTests?InstituteId=" + Common.getInstituteId(activity)
                + "&YearId=" + Common.getYearId(activity), null, 1, this).execute();
    }

    public void createMockTest(MockTestMasterBean bean) {
        // Institute and year come from the signed-in session and overwrite whatever the caller set
        // on the bean.
        bean.InstituteId = Common.getInstituteId(activity);
        bean.YearId = Common.getYearId(activity);
        new AsyncUtilities(activity, true, Common.url + "CreateMockTest", new Gson().toJson(bean), 2, this).execute();
    }

    public void updateMasterMockTest(MockTestBean bean) {
        // Posts the whole test, master included, under request code 7.
        new AsyncUtilities(activity, true, Common.url + "UpdateMockTest", new Gson().toJson(bean), 7, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // Only a successful list load replaces mockTests; on failure the previous list is kept. In
        // every case the activity is notified afterwards.
        if (requestCode == 1 && statusCode == 200) {
            mockTests.clear();
            mockTests.addAll(Arrays.asList(new Gson().fromJson(result, MockTestBean[].class)));
        }
        ((DownloadUtility) activity).onComplete(result, requestCode, statusCode);
    }
}
