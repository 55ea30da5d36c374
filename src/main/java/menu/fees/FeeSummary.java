/*
 * Shows one of four fee views for the selected student, chosen by the String extra "Key" on the
 * launching intent: "1" fee summary, "4" bus fee summary, "2" register-wise summary, and "3" fee
 * receipts. Each branch swaps in its own layout and sets up the toolbar. It then hands the list
 * view to a shared ModuleFeeSummary, starts that module's loader and translates its column labels.
 * The register-wise and receipt views also give the module a year spinner; picking a year rebuilds
 * the list from the matching local DAO for that student and year.
 */
package menu.fees;

import adapter.FeeRegisterwiseAdapter;
import adapter.FeeReieptAdapter;
import adapter.FeeSummaryAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.FeeRecipetBean;
import bean.FeeRegisterwiseBean;

import bussinesslogic.ModuleFeeSummary;

import com.torvanex.R;

import common.Common;

import databases.ItemDAOFeeRecieptDetails;
import databases.ItemDAOFeeRegisterWiseSummary;
import databases.ItemDAOFeeSummary;

import java.util.ArrayList;

public class FeeSummary extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    ListView lv;
    Spinner sp;
    /**
     * Created in onCreate and kept for onItemSelected, which reads the student id and the year
     * list from it.
     */
    ModuleFeeSummary objFeeSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout stays only until a Key branch below replaces it; if the Key matches none of
        // the four values, it remains on screen.
        setContentView(R.layout.a);

        objFeeSummary = new ModuleFeeSummary(FeeSummary.this);
        // Called once up front, before any getStudenMainId read below or in onItemSelected.
        objFeeSummary.setStudenMainId();
        // getExtras() and getString("Key") are used directly, so the launching intent must carry a
        // String extra named Key.
        if (getIntent().getExtras().getString("Key").equals("1")) {
            setContentView(R.layout.feesummary);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_backwhite);
            toolbar.setTitle(Common.getLangString("Fee Summary"));
            lv = (ListView) findViewById(R.id.listView1);
            ItemDAOFeeSummary item = new ItemDAOFeeSummary(FeeSummary.this);
            FeeSummaryAdapter adapter = new FeeSummaryAdapter(FeeSummary.this, 1, item.getFeeSummaryList(objFeeSummary.getStudenMainId()));
            setStudentName(Common.getSelectedStudentName(FeeSummary.this));
            // The list view is given to the module and IsBusFee is set before loadFeeSummary
            // starts. The same loader serves both the plain fee summary and the key 4 bus fee
            // view.
            objFeeSummary.lv = lv;
            objFeeSummary.IsBusFee = false;
            objFeeSummary.loadFeeSummary();
            getSupportActionBar().setTitle(Common.getLangString("Fee Summary"));

            TextView txtLYear = (TextView) findViewById(R.id.txtLYear);
            TextView txtLPayable = (TextView) findViewById(R.id.txtLPayable);
            TextView txtLPaid = (TextView) findViewById(R.id.txtLPaid);
            TextView txtLPending = (TextView) findViewById(R.id.txtLPending);
            TextView txtLRefundable = (TextView) findViewById(R.id.txtLRefundable);

            // Each label's layout text is passed to Common.getLangString as its key and replaced
            // by the result; the same pattern repeats in every branch.
            txtLPaid.setText(Common.getLangString(txtLPaid.getText().toString()));
            txtLYear.setText(Common.getLangString(txtLYear.getText().toString()));
            txtLPayable.setText(Common.getLangString(txtLPayable.getText().toString()));
            txtLPending.setText(Common.getLangString(txtLPending.getText().toString()));
            txtLRefundable.setText(Common.getLangString(txtLRefundable.getText().toString()));
        }
        // Key 1 is tested on its own, and this chain covers 4, 2 and 3, so for each of these
        // values exactly one branch runs.
        if (getIntent().getExtras().getString("Key").equals("4")) {
            setContentView(R.layout.feesummary);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_backwhite);
            toolbar.setTitle(Common.getLangString("Bus Fee Summary"));
            lv = (ListView) findViewById(R.id.listView1);
            ItemDAOFeeSummary item = new ItemDAOFeeSummary(FeeSummary.this);
            FeeSummaryAdapter adapter = new FeeSummaryAdapter(FeeSummary.this, 1, item.getFeeSummaryList(objFeeSummary.getStudenMainId()));
            setStudentName(Common.getSelectedStudentName(FeeSummary.this));
            objFeeSummary.lv = lv;
            // Differs from key 1 only in its title, this flag being true, and the txtTotalWithLate
            // column made visible below.
            objFeeSummary.IsBusFee = true;
            objFeeSummary.loadFeeSummary();
            getSupportActionBar().setTitle(Common.getLangString("Bus Fee Summary"));

            TextView txtLYear = (TextView) findViewById(R.id.txtLYear);
            TextView txtLPayable = (TextView) findViewById(R.id.txtLPayable);
            TextView txtLPaid = (TextView) findViewById(R.id.txtLPaid);
            TextView txtLPending = (TextView) findViewById(R.id.txtLPending);
            TextView txtLRefundable = (TextView) findViewById(R.id.txtLRefundable);
            TextView txtTotalWithLate = (TextView) findViewById(R.id.txtTotalWithLate);
            txtTotalWithLate.setVisibility(View.VISIBLE);

            txtLPaid.setText(Common.getLangString(txtLPaid.getText().toString()));
            txtLYear.setText(Common.getLangString(txtLYear.getText().toString()));
            txtLPayable.setText(Common.getLangString(txtLPayable.getText().toString()));
            txtLPending.setText(Common.getLangString(txtLPending.getText().toString()));
            txtLRefundable.setText(Common.getLangString(txtLRefundable.getText().toString()));

        } else if (getIntent().getExtras().getString("Key").equals("2")) {
            setContentView(R.layout.feeregisterwisesummary);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_backwhite);
            toolbar.setTitle(Common.getLangString("Fee Summary"));
            sp = (Spinner) findViewById(R.id.sp);
            objFeeSummary.sp = sp;
            // Year and institute ids come from the institute preferences and default to 0 when a
            // key is absent; the installment report uses Common.getYearId and getInstituteId
            // instead.
            objFeeSummary.fillYearInSpinner(Common.getInstitutePrefernce(FeeSummary.this).getInt("YearId", 0), Common.getInstitutePrefernce(FeeSummary.this).getInt("InstituteId", 0));
            lv = (ListView) findViewById(R.id.listView1);
            ItemDAOFeeRegisterWiseSummary item1 = new ItemDAOFeeRegisterWiseSummary(FeeSummary.this);
            setStudentName(Common.getSelectedStudentName(FeeSummary.this));
            objFeeSummary.lv = lv;
            // Loads the register-wise summary right away; onItemSelected later replaces the
            // adapter with the chosen year's rows.
            objFeeSummary.loadRegisterWiseFeeSummary();
            getSupportActionBar().setTitle(Common.getLangString("Register wise Fee Summary"));

            TextView txtLSelectY = (TextView) findViewById(R.id.txtLSelectY);
            TextView textRegister = (TextView) findViewById(R.id.textRegister);
            TextView texpayable = (TextView) findViewById(R.id.texpayable);
            TextView textpaid = (TextView) findViewById(R.id.textpaid);
            TextView textpainding = (TextView) findViewById(R.id.textpainding);
            TextView textrefundable = (TextView) findViewById(R.id.textrefundable);

            txtLSelectY.setText(Common.getLangString(txtLSelectY.getText().toString()));
            textRegister.setText(Common.getLangString(textRegister.getText().toString()));
            texpayable.setText(Common.getLangString(texpayable.getText().toString()));
            textpaid.setText(Common.getLangString(textpaid.getText().toString()));
            textpainding.setText(Common.getLangString(textpainding.getText().toString()));
            textrefundable.setText(Common.getLangString(textrefundable.getText().toString()));
        } else if (getIntent().getExtras().getString("Key").equals("3")) {
            setContentView(R.layout.feerecipet);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_backwhite);
            toolbar.setTitle(Common.getLangString("Fee Summary"));
            lv = (ListView) findViewById(R.id.listView1);
            sp = (Spinner) findViewById(R.id.sp);
            objFeeSummary.sp = sp;
            objFeeSummary.fillYearInSpinner(Common.getInstitutePrefernce(FeeSummary.this).getInt("YearId", 0), Common.getInstitutePrefernce(FeeSummary.this).getInt("InstituteId", 0));
            ItemDAOFeeRecieptDetails item11 = new ItemDAOFeeRecieptDetails(FeeSummary.this);

            setStudentName(Common.getSelectedStudentName(FeeSummary.this));
            objFeeSummary.lv = lv;
            // Loads the receipts right away; onItemSelected later swaps in the chosen year's
            // receipts from the local DAO.
            objFeeSummary.loadFeeReciept();
            getSupportActionBar().setTitle(Common.getLangString("Fee Receipts"));
            TextView textRegister = (TextView) findViewById(R.id.textRegister);
            TextView textamount = (TextView) findViewById(R.id.textamount);
            TextView textrecieptno = (TextView) findViewById(R.id.textrecieptno);
            TextView textrecieptdate = (TextView) findViewById(R.id.textrecieptdate);
            TextView txtLYear = (TextView) findViewById(R.id.txtLYear);

            textRegister.setText(Common.getLangString(textRegister.getText().toString()));
            textamount.setText(Common.getLangString(textamount.getText().toString()));
            textrecieptno.setText(Common.getLangString(textrecieptno.getText().toString()));
            textrecieptdate.setText(Common.getLangString(textrecieptdate.getText().toString()));
            txtLYear.setText(Common.getLangString(txtLYear.getText().toString()));
        }
        // Runs after whichever branch matched and shows the saved institute name as the subtitle.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(FeeSummary.this).getString("InstituteName", ""));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only keys 2 and 3 set up a year spinner here, so the else branch serves the receipts
        // view. In both branches, position indexes objFeeSummary.list, whose order must match the
        // spinner entries.
        if (getIntent().getExtras().getString("Key").equals("2")) {
            ItemDAOFeeRegisterWiseSummary item1 = new ItemDAOFeeRegisterWiseSummary(FeeSummary.this);
            // Rows come from the local register-wise DAO for the student and the chosen YearId,
            // and each selection replaces the old adapter with a new one.
            ArrayList<FeeRegisterwiseBean> list = item1.getFeeSummaryList(objFeeSummary.getStudenMainId(), objFeeSummary.list.get(position).YearId);
            FeeRegisterwiseAdapter adapter = new FeeRegisterwiseAdapter(FeeSummary.this, 1, list);
            lv.setAdapter(adapter);
        } else {
            ItemDAOFeeRecieptDetails item11 = new ItemDAOFeeRecieptDetails(FeeSummary.this);
            ArrayList<FeeRecipetBean> list = item11.getFeeSummaryList(objFeeSummary.getStudenMainId(), objFeeSummary.list.get(position).YearId);
            FeeReieptAdapter adapter = new FeeReieptAdapter(FeeSummary.this, 1, list);
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Looks up txtnm in the current content view, so it must run after setContentView with a
     * layout that holds that view; every branch calls it after swapping layouts.
     */
    public void setStudentName(String name) {
        TextView txt = (TextView) this.findViewById(R.id.txtnm);
        txt.setText(name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, and the item still reaches the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

}
