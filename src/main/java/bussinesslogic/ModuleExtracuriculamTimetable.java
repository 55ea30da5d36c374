/*
 * Fetches the institute's extracurricular activity list for the current year and sends edits to
 * it, with AsyncUtilities replies coming back through onComplete. A successful reply to either
 * request must parse as a JSON array. It is then saved whole in the "ExtraCurriculamTimeTable"
 * preferences file and reread by parseData into the public list, after which the hosting context
 * is notified; that context must implement DownloadUtility. The saved preferences entry is the
 * state shared by the network path and parseData, so parseData can also be called alone to rebuild
 * the list from the last saved reply.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.ExtraCuriiculamTimeTableBean;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleExtracuriculamTimetable implements DownloadUtility {

    Context context;

    /**
     * Rebuilt by parseData from the saved JSON and cleared first, so it holds only the entries of
     * the last saved reply.
     */
    public ArrayList<ExtraCuriiculamTimeTableBean> list = new ArrayList<>();

    public ModuleExtracuriculamTimetable(Context context)
    {
        this.context=context;
    }

    public void getExtraCurriculamTimeTable()
    {
        // Built from the stored institute and year ids; tag 1 is the value onComplete checks to
        // handle this reply.
        String url = Common.url+"getExtraActivity?InstituteId="+Common.getInstituteId(context)+"&YearId="+Common.getYearId(context);
        new AsyncUtilities(context,false,url,"",1,this).execute();
    }

    /**
     * Sends the activity's id, name, caption and delete status, plus the current user's id and
     * name, as a JSON body with tag 2. If a put throws, the keys already added are still sent.
     */
    public void editExtraCurricullamTimeTable(ExtraCuriiculamTimeTableBean bean)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("InstituteId",Common.getInstituteId(context));
            json.put("YearId",Common.getYearId(context));
            json.put("ExtraActivityId",bean.ExtraActivityId);
            json.put("UserId",Common.getUserId(context));
            json.put("EnterBy",Common.getUserName(context));
            json.put("ActivityName",bean.ActivityName);
            json.put("Caption",bean.Caption);
            json.put("DeleteStatus",bean.DeleteStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Common.url+"createExtraActivity";
        new AsyncUtilities(context,true,url,json.toString(),2,this).execute();
    }

    @Override
    public void onComplete(String url, int tag, int statusID) {

        // The url parameter carries the response body here, not an address. Other tags and non-200
        // statuses are ignored, leaving the list and the saved copy unchanged.
        if(tag==1 && statusID==200)
        {
            try {
                // only a valid JSON array is cached
                JSONArray array = new JSONArray(url);
                SharedPreferences sp = context.getSharedPreferences("ExtraCurriculamTimeTable",Context.MODE_PRIVATE);
                // commit writes synchronously, so the parseData call on the next line reads this
                // new value.
                sp.edit().putString("ExtraCurriculamTimeTable",url).commit();
                parseData();
                ((DownloadUtility)context).onComplete(url,tag,statusID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only a reply that parses as a JSON array replaces the saved copy. Any other reply is
        // printed and dropped, and the context is not notified.
        if(tag==2 && statusID==200)
        {
            try {
                JSONArray array = new JSONArray(url);
                SharedPreferences sp = context.getSharedPreferences("ExtraCurriculamTimeTable",Context.MODE_PRIVATE);
                sp.edit().putString("ExtraCurriculamTimeTable",url).commit();
                parseData();
                ((DownloadUtility)context).onComplete(url,tag,statusID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the saved reply, defaulting to "[]" so a first run gives an empty list. A missing key
     * in any entry ends the loop silently and keeps the entries before it; for example, three
     * entries where the second lacks "Url" leave one bean in the list.
     */
    public void parseData()
    {
        String response= context.getSharedPreferences("ExtraCurriculamTimeTable",Context.MODE_PRIVATE)
                .getString("ExtraCurriculamTimeTable","[]");

        list.clear();

        try
        {
            JSONArray array = new JSONArray(response);
            for(int i=0;i<array.length();i++)
            {
                ExtraCuriiculamTimeTableBean bean = new ExtraCuriiculamTimeTableBean();
                JSONObject json = array.getJSONObject(i);
                bean.ExtraActivityId=json.getLong("ExtraActivityId");
                bean.ActivityName=json.getString("ActivityName");
                bean.Url=json.getString("Url");
                bean.Caption=json.getString("Caption");
                list.add(bean);
            }
        }catch (Exception e){}
    }
}
