/*
 * A "Paid Fees" report built on ClassReportActivity, which uses the title and endpoint given here
 * and passes each class's JSON array to showClass. showClass turns every student into a row and
 * sums the class totals for the summary line.
 */
package menu.excel_import_export;

import android.widget.ArrayAdapter;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import menu.ClassReportActivity;

/** "Paid Fees": picks a class and lists what each of its students paid of the year's fees. */
public class ClassSelectionView extends ClassReportActivity {

    @Override
    protected String reportTitle() {
        return "Paid Fees";
    }

    @Override
    protected String classEndpoint() {
        return "GetClassPaidFees";
    }

    @Override
    protected void showClass(JSONArray array, ArrayList<String> rows) throws JSONException {
        // Totals are summed as longs across all students. For example, paid 500 and 300 with
        // pending 200 and 0 gives "Paid : 800   Pending : 200".
        long paid = 0, pending = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject s = array.getJSONObject(i);
            paid += s.getLong("PaidAmount");
            pending += s.getLong("PendingAmount");
            rows.add(s.getString("RollNo") + "  " + s.getString("StudentName") + "\n" + Common.getLangString("Paid") + " : "
                    + s.getLong("PaidAmount") + "   " + Common.getLangString("Pending") + " : " + s.getLong("PendingAmount"));
        }
        txtSummary.setText(Common.getLangString("Paid") + " : " + paid + "   " + Common.getLangString("Pending") + " : " + pending);
        // The rows list comes from the base class, and this method fills and displays it.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
