/*
 * Follows the same flow as the mock test module: requests go through AsyncUtilities, roomList is
 * updated on success, and every reply is forwarded to the activity, which must implement
 * DownloadUtility.
 */
package menu.mocktest.module;

import android.app.Activity;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import menu.mocktest.bean.MockRoomBean;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The institute's exam rooms, kept in roomList (changed in place); replies 1 load, 2 insert, 3 update go to the screen. */
public class ModuleRoom implements DownloadUtility {
    Activity activity;
    public ArrayList<MockRoomBean> roomList = new ArrayList<>();

    public ModuleRoom(Activity activity) {
        this.activity = activity;
        Common.setURL(activity);
    }

    public void loadRooms() {
        new AsyncUtilities(activity, false, Common.url + "GetMockRooms?InstituteId=" + Common.getInstituteId(activity), null, 1, this).execute();
    }

    public void insertRoom(MockRoomBean bean) {
        new AsyncUtilities(activity, true, Common.url + "SaveMockRoom", new Gson().toJson(bean), 2, this).execute();
    }

    public void updateRoom(MockRoomBean bean) {
        // Uses the same endpoint as insertRoom, and only the request code differs; the bean's Mode
        // field, set by the caller, is what tells the two apart in the body.
        new AsyncUtilities(activity, true, Common.url + "SaveMockRoom", new Gson().toJson(bean), 3, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // A load replaces the whole list, while an insert appends the room that the server
        // returns. An update or any failure leaves roomList as it is.
        if (statusCode == 200 && requestCode == 1) {
            roomList.clear();
            roomList.addAll(Arrays.asList(new Gson().fromJson(result, MockRoomBean[].class)));
        } else if (statusCode == 200 && requestCode == 2) {
            roomList.add(new Gson().fromJson(result, MockRoomBean.class));
        }
        ((DownloadUtility) activity).onComplete(result, requestCode, statusCode);
    }
}
