/*
 * Downloads vocabulary entries from the server and stores them locally. loadVocab runs
 * DownLoadVocab, whose constructor prepares a JSON body holding the institute id and the highest
 * id already in the local vocab table. The task's background step posts that body to GetAllVocab
 * and streams the reply into parseStream. When the context is a VocabService no progress dialog is
 * shown; otherwise a cancelable spinner covers the download, and afterwards a context implementing
 * DownloadTask is told "Loaded".
 */
package menu.vocab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import bean.GsonVocabBean;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.torvanex.VocabService;

import common.Common;
import common.DownloadTask;

import databases1.ItemDAOVocab;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONObject;

public class ModuleVocab {


    Context context;
    int InstituteId;
    private HttpURLConnectionExample1 con;
    /**
     * This is true only when the context is a VocabService. It is set by the constructor's cast
     * test and read to decide whether a dialog is shown and later dismissed.
     */
    boolean isService = false;

    public ModuleVocab(Context context) {
        this.context = context;
        InstituteId = Common.getInstituteId(context);
        try {
            // A failing cast throws ClassCastException, which is caught and leaves isService
            // false.
            VocabService vocabService = (VocabService) context;
            isService = true;
        } catch (Exception ex) {

        }
    }

    public void loadVocab() {
        new DownLoadVocab().execute();
    }

    class DownLoadVocab extends AsyncTask<Void, Void, String> {

        private ACProgressFlower dialog;
        ProgressDialog pd = new ProgressDialog(context);
        JSONObject jobj;
        public DownLoadVocab() {

            try {
                ItemDAOVocab idao = new ItemDAOVocab(context);
                // lastSeen carries the largest id currently stored in the local vocab table.
                long lastSeen = idao.getMaxId();
                jobj = new JSONObject();
                jobj.put("InstituteId", InstituteId);
                jobj.put("lastSeen", lastSeen);

            } catch (Exception ex) {


            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isService == false) {
                dialog = new ACProgressFlower.Builder(context)
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.BLUE)
                        .text("Loading")
                        .fadeColor(Color.GREEN).build();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog cancels the task, and AsyncTask then skips
                        // onPostExecute, so no completion callback is sent.
                        cancel(true);
                    }
                });
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {

            try {


                Common.setURL(context);
                con = new HttpURLConnectionExample1();
                // If URL setup or the post throws, the error is printed and the task still returns
                // null, so onPostExecute runs just as it does on success.
                InputStream str = con.performPostCallJsonAndGetStream(Common.url+"GetAllVocab", jobj.toString());
                parseStream(str);
                str.close();

            } catch (Exception ex) {
                ex.printStackTrace();

            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                DownloadTask downloadUtility = (DownloadTask) context;
                // This is sent whether or not the download succeeded; a context that does not
                // implement DownloadTask fails the cast and is skipped.
                downloadUtility.onComplete("Loaded");
            } catch (Exception ex) {

            }

            if (isService == false) {
                // This mirrors onPreExecute, since the dialog exists only when the context is not
                // a service.
                dialog.dismiss();
            }

        }

    }

    /**
     * Reads the top-level JSON array one element at a time with a streaming reader, so the
     * response is never held as one string, and inserts each converted bean through the DAO.
     * Afterwards it saves the current week of the year under "weekOfYear" in the "Vocab"
     * preferences. A parse error stops the loop, is logged, and skips that save.
     */
    void parseStream(InputStream in) {
        try {

            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            reader.beginArray();
            ItemDAOVocab idao = new ItemDAOVocab(context);
            while (reader.hasNext()) {
                GsonVocabBean vb = gson.fromJson(reader, GsonVocabBean.class);
                idao.insertRecord(vb.toVocabBean());
            }
            Calendar calendar = Calendar.getInstance();
            int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
            SharedPreferences sp = context.getSharedPreferences("Vocab", 0);
            int wk = sp.getInt("weekOfYear", 0);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("weekOfYear", weekOfYear);
            ed.commit();

        } catch (Exception ex) {
            Log.d("Er", ex.toString());
        }
    }
}
