/*
 * Requests the summary for the session's institute, year and user, and turns a 200 reply into
 * summaryList, which is refilled in place. onComplete forwards exactly one message to the context,
 * with the original request and status codes.
 */
package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talnotra.SummaryMainBean;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Each employee's notices, assignments and attendance with their totals. The context (a
 * DownloadUtility) hears request 1 with "Success", "Parsing_error" or the failed reply.
 */
public class ModuleSummaryAtGlance implements DownloadUtility {
    private final Context context;
    public List<SummaryMainBean> summaryList = new ArrayList<SummaryMainBean>();

    public ModuleSummaryAtGlance(Context context) {
        this.context = context;
    }

    public void loadSummary() {
        Common.setURL(context);
        String url = Common.url + "GetSummaryAtGlance?InstituteId=" + Common.getInstituteId(context) + "&YearId="
                + Common.getYearId(context) + "&UserId=" + Common.getUserId(context);
        new AsyncUtilities(context, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // Concatenating with "" turns a null result into the text "null", so a failed call
        // forwards the reply text or "null".
        String outcome = "" + result;
        if (statusCode == 200) {
            try {
                // The list is cleared before parsing, so a reply that fails to parse leaves it
                // empty.
                summaryList.clear();
                summaryList.addAll(Arrays.asList(new Gson().fromJson(result, SummaryMainBean[].class)));
                outcome = "Success";
            } catch (RuntimeException e) {
                outcome = "Parsing_error";
            }
        }
        ((DownloadUtility) context).onComplete(outcome, requestCode, statusCode);
    }
}
