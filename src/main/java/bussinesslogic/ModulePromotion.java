/*
 * Fetches level data from the server, caches it in preferences and reads it back as LevelBean
 * objects. levelUtility posts a LevelBean as JSON through AsyncUtilities. onComplete stores the
 * reply text and forwards "Success" to the context. getLevelList then rebuilds levelList from the
 * cached array.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import talnotra.LevelBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModulePromotion implements DownloadUtility{
	Context context;

	public ModulePromotion(Context con) {
		context=con;
	}

	public List<LevelBean> levelList=new ArrayList<>();

	public void levelUtility(LevelBean levelBean) throws JSONException {
		Gson gson=new Gson();
		Object object=gson.toJson(levelBean, LevelBean.class);
		String url= Common.url+"LevelUtility";
		new AsyncUtilities(context, true, url, object.toString(), 1, this).execute();
	}

	@Override
	public void onComplete(String result, int statusCode,int requestCode) {
			final Context ct=context;
			// The context given to the constructor must also implement DownloadUtility, or this
			// cast throws ClassCastException.
			final DownloadUtility downloadUtility=(DownloadUtility) ct;
			if(statusCode==1&&requestCode==200)
			{
				if (parseLevel(result)) {
					downloadUtility.onComplete("Success", statusCode, requestCode);
				}
				
			}
			else
			{
				Common.alert(ct, "Server Communication failed");
			}
		
	}

	public void getLevelList() throws Exception {
		levelList.clear();
		SharedPreferences preferences=context.getSharedPreferences("LevelMaster", 0);
		// The "[]" default means an empty cache gives an empty list. Each element is converted
		// back by Gson from its own JSON text.
		String str=preferences.getString("LevelMasterList", "[]");
		Gson gson=new Gson();
		JSONArray jsonArray=new JSONArray(str);
		for (int i = 0; i <jsonArray.length(); i++) {
			LevelBean levelBean=gson.fromJson(jsonArray.getString(i),LevelBean.class);
			levelList.add(levelBean);
		}
	}

	private boolean parseLevel(String string) {
		try {
			SharedPreferences preferences=context.getSharedPreferences("LevelMaster", 0);
			SharedPreferences.Editor editor=preferences.edit();
			// clear removes every key in the LevelMaster file, so only the newest reply remains.
			editor.clear();
			editor.putString("LevelMasterList", string);
			editor.commit();
			return true;
		} catch (Exception e) {
			return false;
		}
		
	}


}
