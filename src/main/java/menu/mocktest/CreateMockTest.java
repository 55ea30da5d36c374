/*
 * Form for creating a mock test or editing one, holding a name and an exam date. If the launching
 * intent carries JSON under "Str" that parses, the form is prefilled and saving updates that test;
 * otherwise saving creates a new master record. ModuleMockTest sends the requests, and replies
 * come back through onComplete keyed by request code. A success on code 2 confirms the save and
 * returns to MockTestList. A success on code 7 parses the reply and opens the dashboard unless the
 * test is marked deleted. Dates are picked in DatePickerFragment, which writes its result as text
 * into the button that opened it.
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import java.util.Calendar;

import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestMasterBean;
import menu.mocktest.module.ModuleMockTest;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class CreateMockTest  extends AppCompatActivity implements DownloadUtility, View.OnClickListener {

    Button btnSave,btnDate;
    EditText edTestname;
    ModuleMockTest moduleMockTest;
    private String jsonStr;
    /**
     * Null means create mode; non-null means editing the parsed test.
     */
    MockTestBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mock_test);
        btnSave=findViewById(R.id.btnSave);
        btnDate=findViewById(R.id.btnDate);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's id so the picker knows which view to write the chosen date
                // into.
                DialogFragment newFragment = new DatePickerFragment(v.getId());
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        edTestname=findViewById(R.id.edTestname);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Mock Test"));
        btnSave.setOnClickListener(this);
        getSupportActionBar().setTitle(Common.getLangString("New Mock Test"));
        moduleMockTest=new ModuleMockTest(this);
        Common.hideatInItInputBoard(this);
        // Missing extras or a parse failure are swallowed, leaving bean null, so the screen falls
        // back to create mode.
        try {
            jsonStr = getIntent().getExtras().getString("Str");
            bean = moduleMockTest.parseMockTestObject(jsonStr);
        }catch (Exception e){}
        if(bean!=null){
            edTestname.setText(bean.testmaster.TestName);
            // ExamDate is held in milliseconds and shown as text on the date button.
            btnDate.setText(DateAndOther.getStringDateFromMillisecond( bean.testmaster.ExamDate));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(this);
       // Checks run in order (connectivity, name, date); only the first failure shows a toast, and
       // nothing is sent.
       if(!new ConnectionDetector(this).isConnectingToInternet()){
            Toast.makeText(this, "Internet Is Not Avaialable", Toast.LENGTH_LONG).show();
        }else if(edTestname.getText().toString().trim().equals("")){
            Toast.makeText(this, "Enter Test name", Toast.LENGTH_LONG).show();
        }else if(btnDate.getText().toString().equalsIgnoreCase("Select date")){
            Toast.makeText(this, "Enter Test Date", Toast.LENGTH_LONG).show();
        }else {
            if(bean==null) {
                // This local bean shadows the field, so the field stays null after a create.
                MockTestMasterBean bean = new MockTestMasterBean();
                // Converts the button text written by onDateSet back to milliseconds.
                bean.ExamDate = DateAndOther.getMillisecond(btnDate.getText().toString());
                bean.TestName = edTestname.getText().toString().trim();
                moduleMockTest.createMockTest(bean);
            }
            else {
                // Edit mode changes the parsed object in place and sends the whole bean.
                bean.testmaster.TestName = edTestname.getText().toString().trim();
                bean.testmaster.ExamDate = DateAndOther.getMillisecond(btnDate.getText().toString());
                moduleMockTest.updateMasterMockTest(bean);
            }
        }
    }

    @Override
    public void onComplete(String response, int requestCode, int statusCode) {
        // After a successful code-2 reply, both Ok and cancelling the dialog close this screen and
        // open MockTestList.
        if (requestCode == 2 && statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Record Saved Successfully");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CreateMockTest.this.finish();
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MockTestList forward and clears
                    // the activities above it.
                    startActivity(new Intent(CreateMockTest.this, MockTestList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            // Back or tapping outside the dialog ends the same way as Ok.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    CreateMockTest.this.finish();
                    startActivity(new Intent(CreateMockTest.this, MockTestList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
        if (requestCode == 7 && statusCode == 200) {
            // The local bean here is the reply, not the field being edited.
            MockTestBean bean=moduleMockTest.parseMockTestObject(response);
            // A test flagged as deleted stays on this screen.
            if(!bean.testmaster.DeleteStatus) {
                // Forwards the raw reply under the same "Str" key this screen reads.
                startActivity(new Intent(this, MockTestAdainDashboard.class).putExtra("Str", response).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    }

    /**
     * Static, with a public no-argument constructor, so the system can recreate it; the target id
     * is kept in arguments to survive that.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        int res=0;
        public DatePickerFragment(){
        }
        DatePickerFragment(int res){
            this.res=res;
            Bundle args=new Bundle();
            args.putInt("res",res);
            setArguments(args);
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the id back from arguments, which holds even when the fragment was rebuilt
            // with the empty constructor.
            res=getArguments().getInt("res");
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Month is zero-based, so 1 is added; day 5 of month index 2 becomes "5-3-" followed by
         * the year, with no leading zeros.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            ((Button)(getActivity().findViewById(res))).setText(day +"-"+(month+1)+ "-" + year);

        }
    }

}
