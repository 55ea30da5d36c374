package menu.paytm;

import android.content.Context;

import com.google.gson.Gson;

import common.Common;
import common.DownloadTask;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** Asks the server to make the order and its checksum; the reply goes to the screen's onComplete. */
public class ModulePaytm implements DownloadUtility {
    Context context;

    public ModulePaytm(Context context) {
        this.context = context;
        Common.setURL(context);
    }

    public void generateCheckSum(PayTmBean bean) {
        new AsyncUtilities(context, true, Common.url + "GeneratePaytmCheckSum", new Gson().toJson(bean), 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        ((DownloadTask) context).onComplete(responseCode == 200 ? result : null);
    }
}
