/*
 * Shows a student's fee installments for one academic year. onCreate sets up the toolbar and
 * translates the labels. It also hands the year spinner to a ModuleFeeSummary and calls
 * fillYearInSpinner with the stored year and institute ids. Choosing a year checks connectivity
 * and the student id, then asks the module to load that year's installments. onComplete, the
 * DownloadUtility callback, binds the module's installmentList to the list view and shows the
 * all-year pending total; the module object is the state both paths share.
 */
package menu.fees;

import adapter.FeeInstallmentAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleFeeSummary;

import com.torvanex.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

/**
 * Fee installment report screen.
 */
public class FeeInstallmentReport extends AppCompatActivity implements AdapterView.OnItemSelectedListener, DownloadUtility {

    Spinner spinner_toolbar;
    /**
     * Shared by both callbacks: its list is indexed by spinner position, and its installmentList
     * feeds onComplete.
     */
    ModuleFeeSummary objFeeSummary;
    ListView listview;
    TextView textTotalPending;
    TextView txtStudenetName;
    TextView txtrecieptno, textrecieptdate, textrecieptno, textamount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_installment_report);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Fee Summary"));

        (txtStudenetName = findViewById(R.id.txtStudenetName)).setText(Common.getSelectedStudentName(this));
        listview = findViewById(R.id.listview);
        objFeeSummary = new ModuleFeeSummary(FeeInstallmentReport.this);
        spinner_toolbar = findViewById(R.id.spinner_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        objFeeSummary.sp = spinner_toolbar;
        objFeeSummary.fillYearInSpinner(Common.getYearId(FeeInstallmentReport.this), Common.getInstituteId(FeeInstallmentReport.this));

        textTotalPending = findViewById(R.id.textTotalPending);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtrecieptno = findViewById(R.id.txtrecieptno);
        textrecieptdate = findViewById(R.id.textrecieptdate);
        textrecieptno = findViewById(R.id.textrecieptno);
        textamount = findViewById(R.id.textamount);

        // Each label's layout text is passed to Common.getLangString as the key, and the label is
        // replaced with the result.
        txtrecieptno.setText(Common.getLangString(txtrecieptno.getText().toString()));
        textrecieptdate.setText(Common.getLangString(textrecieptdate.getText().toString()));
        textrecieptno.setText(Common.getLangString(textrecieptno.getText().toString()));
        textamount.setText(Common.getLangString(textamount.getText().toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The spinner position indexes objFeeSummary.list directly, so that list must keep the
            // same order as the spinner entries; a bad index throws and is swallowed by the catch
            // below.
            int YearId = objFeeSummary.list.get(position).YearId;
            if (new ConnectionDetector(FeeInstallmentReport.this).isConnectingToInternet()) {
                // A student main id of 0 is treated as no loaded profile, so no request is made
                // and a toast explains why.
                if (Common.getStudenMainId(FeeInstallmentReport.this) != 0)
                    objFeeSummary.loadFeeInstallment(YearId);
                else {
                    Toast.makeText(FeeInstallmentReport.this, "Student profile not available", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(FeeInstallmentReport.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onComplete(String response, int requestCode, int responseCode) {
        // Only request code 1 with HTTP status 200 refreshes the list; any other code or status
        // leaves the screen as it was.
        if (requestCode == 1 && responseCode == 200) {
            FeeInstallmentAdapter adapter = new FeeInstallmentAdapter(FeeInstallmentReport.this, 1, objFeeSummary.installmentList);
            listview.setAdapter(adapter);
            try {
                // The all-year pending amount is read from the first installment only. An empty
                // list throws here and the catch keeps the old total text, while the list view
                // already shows the new, empty adapter.
                textTotalPending.setText(Common.getLangString("Total Pending") + " :-  " + objFeeSummary.installmentList.get(0).PendingAmountAllYear + "  Rs");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
