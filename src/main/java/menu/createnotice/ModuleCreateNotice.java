package menu.createnotice;

import android.content.Context;
import android.content.SharedPreferences;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The institute's notice categories, kept in the preferences "NoticeCategory" as the server gave them. */
public class ModuleCreateNotice {
	Context context;
	public List<String> cateNames = new ArrayList<String>();
	public List<Long> cateids = new ArrayList<Long>();

	public ModuleCreateNotice(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("NoticeCategory", Context.MODE_PRIVATE);
	}

	/** Refills cateNames and cateids from the stored categories. */
	public void parseCategory() {
		cateNames.clear();
		cateids.clear();
		try {
			JSONArray array = new JSONArray(prefs().getString("str", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				cateNames.add(o.getString("NoticeCategory"));
				cateids.add(o.getLong("NoticeCategoryId"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Fetches and stores the categories, then parses them; done tells when. */
	public void loadCategory(final Runnable done) {
		String url = Common.url + "GetNoticeCategory?InstituteId=" + Common.getInstituteId(context);
		new AsyncUtilities(context, false, url, "", 1, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				if (statusCode == 200) {
					prefs().edit().putString("str", result).commit();
					parseCategory();
				}
				done.run();
			}
		}).execute();
	}
}
