/*
 * Collects who a new event is for before moving on to CreateEventActivity. Three radio choices set
 * the audience. For students, the user picks stream, standard and division from chained spinners
 * and adds each combination to a list, and exact duplicates are refused. Stream data comes from
 * the local store; when none is stored and this launch was not a reload, objModule.loadMaster(0)
 * fetches it. onComplete then finishes and restarts the screen with streamsLoaded set, so the new
 * instance reads the data afresh. Done passes an assignFlag and, for students, the chosen
 * combinations as JSON under "str".
 */
package menu.createevent;

import adapter.EventAssignAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventAssignDetailBean;
import bean.GsonEventAssignDetails;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

public class EventAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadTask {

    RadioButton radiodiplayall, radiostudent, radioEmpl;
    Button btnDone, btnAdd;
    Spinner spstream, spstandard, spdiv;
    /**
     * Both panels are shown only while the student choice is checked.
     */
    LinearLayout linearLayout, linearListNButton;
    private ModuleAttendanceStdSelection objModule;
    ArrayList<StandardBean> standardList;
    List<StreamBean> streamList;
    ListView listView;
    /**
     * Holds the rows added with btnAdd. The adapter is built on this same list, so it is only
     * changed in place, and it is what Done serialises.
     */
    List<EventAssignDetailBean> strList;
    EventAssignAdapter eventAssignAdapter;
    TextView txtStd, txtStream, txtDiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_assign_detail);
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        radiodiplayall = findViewById(R.id.radiodiplayall);
        radiostudent = findViewById(R.id.radiostudent);
        radioEmpl = findViewById(R.id.radioEmpl);
        btnDone = findViewById(R.id.btnDone);

        spstream = findViewById(R.id.spstream);
        spstandard = findViewById(R.id.spstandard);
        spdiv = findViewById(R.id.spdiv);
        linearLayout = findViewById(R.id.linearLayout);
        // Only two radios get the listener, but in the group, checking radioEmpl unchecks
        // whichever of these two was checked, so onCheckedChanged still runs.
        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        linearListNButton = findViewById(R.id.listNBt);
        objModule = new ModuleAttendanceStdSelection(this);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);

        btnDone.setOnClickListener(this);
        listView = findViewById(R.id.detailList);
        strList = new ArrayList<>();
        txtStd = findViewById(R.id.txtStandard);
        txtStream = findViewById(R.id.txtStream);
        txtDiv = findViewById(R.id.txtDiv);

        txtStd.setText(Common.getLangString(txtStd.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));
        btnAdd.setText(Common.getLangString(btnAdd.getText().toString()));

        eventAssignAdapter=new EventAssignAdapter(this,1,strList);
        listView.setAdapter(eventAssignAdapter);



        ItemDAOStream itemDAOStream = new ItemDAOStream(EventAssignDetail.this);
        int instId = Common.getInstitutePrefernce(EventAssignDetail.this).getInt("InstituteId", 0);
        // The streamsLoaded extra stops a second fetch: after one load, the restarted screen does
        // not fetch again even if the store is still empty.
        if (itemDAOStream.getStreamList(instId).size() == 0 && !getIntent().getBooleanExtra("streamsLoaded", false)) {
            ConnectionDetector connectionDetector = new ConnectionDetector(EventAssignDetail.this);
            if (connectionDetector.isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(EventAssignDetail.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        streamList = new ArrayList<>();

        // A fetch started above does not refill this list. onComplete instead restarts the
        // activity, and the new instance reads the list again.
        streamList.addAll(objModule.getStreamList(instId));
        ArrayAdapter streamDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, streamList);
        spstream.setAdapter(streamDataAdapter);
        // Once laid out with a non-empty adapter, the spinner reports its first item, which fills
        // the standard spinner without a user tap.
        spstream.setOnItemSelectedListener(this);
        Toolbar toolbar = findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Create Event"));
        getSupportActionBar().setTitle(Common.getLangString("Filter"));


        // This is checked after the listeners are attached, so onCheckedChanged runs and hides the
        // student panels from the start.
        radiodiplayall.setChecked(true);
        radiodiplayall.setText(Common.getLangString(radiodiplayall.getText().toString()));
        radiostudent.setText(Common.getLangString(radiostudent.getText().toString()));
        radioEmpl.setText(Common.getLangString(radioEmpl.getText().toString()));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (R.id.action_refresh == item.getItemId()) {
            ConnectionDetector con = new ConnectionDetector(EventAssignDetail.this);
            if (con.isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(EventAssignDetail.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (radiostudent.isChecked()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearListNButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the panels' space in the layout, unlike GONE.
            linearLayout.setVisibility(View.INVISIBLE);
            linearListNButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

        // i indexes streamList because the stream adapter was built on that list in the same
        // order.
        standardList = objModule.getStandards(streamList.get(i).StreamId);

        ArrayAdapter standardDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, standardList);
        spstandard.setAdapter(standardDataAdapter);
        // The standard listener is attached anew on every stream change. Its first callback fills
        // the division spinner for the first standard.
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onStdItemSelected(adapterView, view, i, l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void onStdItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

        try {
            Log.d("Stream Size", ""+objModule.li.size());
            Log.d("Std Size", ""+objModule.liStd.size());
            // The stream comes from the stream spinner's current position and the standard from i.
            // Any failure, such as an empty list, is caught, and the division spinner keeps its
            // previous adapter.
            ArrayList<StreamStandardDivsionbean> divisionlist = objModule.getDivisions(streamList.get(spstream.getSelectedItemPosition()).StreamId, standardList.get(i).StandardId);
            ArrayAdapter divisionDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, divisionlist);

            spdiv.setAdapter(divisionDataAdapter);

        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == btnAdd.getId()) {

                EventAssignDetailBean bean = new EventAssignDetailBean();
                // These casts rely on each spinner's adapter holding these bean types. With no
                // stream or standard selected, getSelectedItem returns null and the reads below
                // throw; the outer catch absorbs this, so nothing is added.
                StreamBean streamBean = (StreamBean) spstream.getSelectedItem();
                StandardBean standardBean = (StandardBean) spstandard.getSelectedItem();
                StreamStandardDivsionbean streamStandardDivsionbean = (StreamStandardDivsionbean) spdiv.getSelectedItem();

                bean.stdId = standardBean.StandardId;
                bean.streamId = streamBean.StreamId;

                try {

                    if (streamStandardDivsionbean.Div != null) {
                        // The localised "--Select--" placeholder is stripped, so choosing it gives
                        // an empty division, while a real division name is kept as is. If no
                        // division row is selected, the null access is caught below and div
                        // becomes empty.
                        bean.div = streamStandardDivsionbean.Div.replace("--" + Common.getLangString("Select") + "--", "");
                    }

                } catch (Exception e) {
                    bean.div = "";
                }

                bean.deleteStatus = "false";
                bean.streamName = streamBean.StreamName;
                bean.standardName = standardBean.StandardName;
                // Rows whose stream or standard name is empty are rejected.
                if (!bean.standardName.equals("") && !bean.streamName.equals("")) {
                    // A match needs division, standard id and stream id together. Adding stream 1,
                    // standard 5, division A a second time raises the alert, while division B with
                    // the same stream and standard is accepted.
                    if (isInList(bean)) {
                        Common.alert(EventAssignDetail.this, Common.getLangString("Same Record already in list"));

                    } else {
                        strList.add(bean);
                        eventAssignAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(EventAssignDetail.this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
                }


            }
            if (v.getId() == btnDone.getId()) {
                // assignFlag: 1 = display all, 2 = employees, 3 = students
                Intent intent;


                // Display all and employees need no row list, so only the flag is sent: 1 or 2.
                if (radioEmpl.isChecked() || radiodiplayall.isChecked()) {
                    intent = new Intent(EventAssignDetail.this, CreateEventActivity.class);
                    int val = radiodiplayall.isChecked() ? 1 : 0;
                    val = radioEmpl.isChecked() ? 2 : val;
                    val = radiostudent.isChecked() ? 3 : val;
                    intent.putExtra("assignFlag", val);
                    startActivity(intent);
                } else {
                    // The JSON is built before the empty check, and that check stops the student
                    // choice with no rows from leaving the screen.
                    Gson gson = new Gson();
                    GsonEventAssignDetails gsonEventAssignDetails = new GsonEventAssignDetails();
                    gsonEventAssignDetails.list = strList;
                    String str = gson.toJson(gsonEventAssignDetails, GsonEventAssignDetails.class);

                    intent = new Intent(EventAssignDetail.this, CreateEventActivity.class);
                    intent.putExtra("str", str);

                    // Here neither employee nor display all is checked, so val ends up 3 when the
                    // student choice is checked and stays 0 otherwise.
                    int val = radiodiplayall.isChecked() ? 1 : 0;
                    val = radioEmpl.isChecked() ? 2 : val;
                    val = radiostudent.isChecked() ? 3 : val;

                    if (radiostudent.isChecked()) {
                        if (strList.size() == 0) {
                            Toast.makeText(EventAssignDetail.this, Common.getLangString("Please select student"), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    intent.putExtra("assignFlag", val);
                    startActivity(intent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Scans every row rather than stopping at the first match. The result is true if any row has
     * the same division string, standard id and stream id.
     */
    private boolean isInList(EventAssignDetailBean bean) {
        boolean isinlist = false;
        for (EventAssignDetailBean eventAssignDetailBean : strList) {
            if (bean.div.equals(eventAssignDetailBean.div)) {
                if (bean.stdId == eventAssignDetailBean.stdId) {
                    if (bean.streamId == eventAssignDetailBean.streamId) {
                        isinlist = true;
                    }
                }
            }
        }
        return isinlist;
    }

    @Override
    public void onComplete(String response) {
        // The response text is not examined, so any completion restarts the screen. Calling
        // finish() first drops this instance, so only the new one stays on the back stack.
        finish();
        startActivity(new Intent(EventAssignDetail.this,EventAssignDetail.class).putExtra("streamsLoaded", true));
    }
}
