/*
 * Lets the user choose who an album is for: everyone, employees, or students narrowed by stream,
 * standard and division. The stream spinner is filled from the institute's stored streams. Picking
 * a stream fills the standard spinner, and picking a standard fills the division spinner. Add
 * turns the three selections into an AlbumAssignDetailBean and appends it to strList unless an
 * equal row exists. Done starts AlbumCreateActivity with assignFlag: 1 for all, 2 for employees, 3
 * for students, the last with the rows as JSON in "str". When no streams are stored, loadMaster is
 * requested, and onComplete recreates this screen with streamsLoaded set so the fresh data is
 * read.
 */
package menu.createalbum;

import adapter.AlbumAssignAdapter;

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

import bean.AlbumAssignDetailBean;
import bean.GsonAlbumAssignDetails;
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

public class AlbumAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadTask {

    RadioButton radiodiplayall, radiostudent, radioEmpl;
    Button btnDone;
    ArrayList<StandardBean> standardList;
    TextView txtStd, txtStream, txtDiv;
    Spinner spstream, spstandard, spdiv;
    List<StreamBean> streamList;
    LinearLayout linearLayout, linearListNButton;
    private ModuleAttendanceStdSelection objModule;
    ListView listView;
    Button btnAdd;
    /**
     * Student target rows backing albumAssignAdapter. Rows are added in place and the adapter is
     * notified, and Done serializes this list.
     */
    List<AlbumAssignDetailBean> strList;
    AlbumAssignAdapter albumAssignAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_assign_detail);

        RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioEmpl = (RadioButton) findViewById(R.id.radioEmpl);
        btnDone = (Button) findViewById(R.id.btnDone);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        linearListNButton = (LinearLayout)findViewById(R.id.listNBt);

        objModule = new ModuleAttendanceStdSelection(this);
        btnAdd = (Button)findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        listView = (ListView)findViewById(R.id.detailList);
        strList = new ArrayList<>();
        albumAssignAdapter = new AlbumAssignAdapter(this, 1, strList);
        listView.setAdapter(albumAssignAdapter);

       txtStd = (TextView)findViewById(R.id.txtStandard);
        txtStream = (TextView)findViewById(R.id.txtStream);
        txtDiv = (TextView)findViewById(R.id.txtDiv);
        txtStd.setText(Common.getLangString(txtStd.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));
        btnAdd.setText(Common.getLangString(btnAdd.getText().toString()));
        ItemDAOStream itemDAOStream = new ItemDAOStream(this);
        // The institute id comes from preferences, with 0 when the key is absent. Stream lookups
        // here and below use it.
        int instituteId = Common.getInstitutePrefernce(this).getInt("InstituteId", 0);
        ConnectionDetector connectionDetector ;
        List info=itemDAOStream.getStreamList(instituteId);
        // streamsLoaded is set only by onComplete's restart. It stops the screen from requesting
        // the master data again when the server still leaves no streams.
        if(info.size() == 0 && !getIntent().getBooleanExtra("streamsLoaded", false))
        {
            connectionDetector =new ConnectionDetector(this);
            if(connectionDetector.isConnectingToInternet()) {
                objModule.loadMaster(0);

            }
            else {
                Toast.makeText(this, Common.getLangString( "Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        streamList = new ArrayList<>();
        // Reads whatever streams are stored at this moment. Rows fetched by loadMaster show up
        // after onComplete recreates the screen.
        streamList.addAll(objModule.getStreamList(instituteId));
        ArrayAdapter<StreamBean> spinnerAdapter = new ArrayAdapter<StreamBean>(this,
                android.R.layout.simple_spinner_dropdown_item, streamList);
        spstream.setAdapter(spinnerAdapter);
        // A Spinner reports its initial selection to this listener, so the first stream's
        // standards and divisions are filled without user input.
        spstream.setOnItemSelectedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle( Common.getLangString( "Filter" ));
         // The listener is already registered, so this check runs onCheckedChanged when it changes
         // state and the student-only section starts hidden.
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
    if (item.getItemId() == android.R.id.home) {
        onBackPressed(); // if a back arrow is available in action bar.
    }
    else if(R.id.action_refresh==item.getItemId()) {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {

            // Refresh always reloads the master data, even when streams exist. onComplete then
            // restarts the screen with the new data.
            objModule.loadMaster(0);
        } else {
            Toast.makeText(this,  Common.getLangString( "Please check internet connection"), Toast.LENGTH_LONG).show();

        }
    }

    return super.onOptionsItemSelected(item);

}



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Visibility follows radiostudent's state rather than which button fired, so both
        // registered listeners apply the same rule. INVISIBLE keeps the layout space.
        if (radiostudent.isChecked()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearListNButton.setVisibility(View.VISIBLE);
        } else

        {
            linearLayout.setVisibility(View.INVISIBLE);
            linearListNButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spinner adapter wraps streamList itself, so position i here is the same index into
        // streamList.
        standardList= objModule.getStandards(streamList.get(i).StreamId);
        ArrayAdapter<StandardBean> spinnerStandardAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, standardList);
        spstandard.setAdapter(spinnerStandardAdapter);
        // The standard listener is replaced on each stream change. Each new standard selection
        // refills the division spinner.
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                onStdItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void onStdItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            ArrayList<StreamStandardDivsionbean> liDivisionStudent;
            Log.d("Stream Size", objModule.li.size() + "");
            Log.d("Std Size", objModule.liStd.size() + "");
            // The stream comes from the stream spinner's current position and the standard from
            // position i in the current standardList. Together they key the division lookup.
            liDivisionStudent = objModule.getDivisions(streamList.get(spstream.getSelectedItemPosition()).StreamId, standardList.get(i).StandardId);
            ArrayAdapter<StreamStandardDivsionbean> spinnerDivisionAdapter = new ArrayAdapter<StreamStandardDivsionbean>(this, android.R.layout.simple_spinner_dropdown_item, liDivisionStudent);
            spdiv.setAdapter(spinnerDivisionAdapter);

        }
        catch (Exception e)
        {
            // Any failure in the lookup leaves the division spinner with its previous adapter.
            e.toString();
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {

        try {
        if (view.getId() == btnAdd.getId()) {


            AlbumAssignDetailBean detailBean = new  AlbumAssignDetailBean();
            StreamBean streamBean = (StreamBean) spstream.getSelectedItem();
            StandardBean standarBean = (StandardBean) spstandard.getSelectedItem();
            // getSelectedItem returns null for an empty spinner. Stream and standard are checked
            // next; the division is handled by the try below.
            StreamStandardDivsionbean divisionBean = (StreamStandardDivsionbean) spdiv.getSelectedItem();

            if (streamBean == null || standarBean == null) {
                Toast.makeText(this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
                return;
            }
            detailBean.stdId = standarBean.StandardId;
            detailBean.streamId = streamBean.StreamId;
            try {
                // The "--Select--" placeholder (in the user's language) becomes an empty division. A
                // missing division item falls into the catch and is also stored as an empty string.
                if ((divisionBean.Div != null))
                {
                    detailBean.div = divisionBean.Div.replace("--" + Common.getLangString("Select") + "--", "");
                }

            }
            catch (Exception e)
            {
                detailBean.div = "";
            }
            // deleteStatus is stored as the text "false", not a boolean.
            detailBean.deleteStatus = "false";
            detailBean.streamName = streamBean.StreamName;
            detailBean.standardName = standarBean.StandardName;


            // Rows with an empty stream or standard name are rejected with the same message as a
            // missing selection.
            if (!detailBean.standardName.equals("") && !detailBean.streamName.equals(""))
                {
                // Duplicates are judged by division, standard id and stream id only, not by names.
                if(isInList(detailBean))
                {
                    Common.alert(this, Common.getLangString("Same Record already in list"));
                }
                else
                    {
                    strList.add(detailBean);
                    albumAssignAdapter.notifyDataSetChanged();
                }
            }
            else
                {
                Toast.makeText(this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
            }
        }
        // This is a separate check rather than an else, but a click comes from one view, so only
        // one branch runs.
        if (view.getId() == btnDone.getId()

        ) {

            // Non-student targets pass only assignFlag; strList is not sent even if rows were
            // added earlier.
            if (radioEmpl.isChecked() || radiodiplayall.isChecked()) {
                Intent intent = new Intent(AlbumAssignDetail.this, AlbumCreateActivity.class);

                int flag = 0;
                if (radiodiplayall.isChecked()) flag = 1;
                if (radioEmpl.isChecked()) flag = 2;
                if (radiostudent.isChecked()) flag = 3;
                intent.putExtra("assignFlag", flag);
                startActivity(intent);
            } else {
                // Reached when neither "all" nor "employee" is checked. The rows are wrapped in
                // GsonAlbumAssignDetails.list and turned into a JSON string.
                Gson gson = new Gson();
                GsonAlbumAssignDetails gsonAlbumAssignDetails = new GsonAlbumAssignDetails();
                gsonAlbumAssignDetails.list = strList;
                String str = gson.toJson(gsonAlbumAssignDetails, GsonAlbumAssignDetails.class);
                Intent intent = new Intent(AlbumAssignDetail.this, AlbumCreateActivity.class);

                int flag = 0;
                if (radiodiplayall.isChecked()) flag = 1;
                // Both of these stay false in this branch, so flag becomes 3 only through the
                // student check below. With student checked and two rows, flag is 3 and "str"
                // carries both rows. With no rows, a toast shows and nothing opens.
                if (radioEmpl.isChecked()) flag = 2;


                if (radiostudent.isChecked()) {
                    if (strList.size() == 0) {
                        Toast.makeText(this, Common.getLangString("Please select student"), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        flag = 3;
                    }
                }
                intent.putExtra("assignFlag", flag);
                intent.putExtra("str", str);
                startActivity(intent);
            }


        }

    }catch (Exception e)
        {
            // Exceptions from either button are printed and the screen stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Scans every row without stopping at the first match and returns true when any row has the
     * same division, standard id and stream id.
     */
    private boolean isInList(AlbumAssignDetailBean detailBean) {

        boolean flag = false;
        for(AlbumAssignDetailBean bean :strList)
        {
            if(detailBean.div.equals(bean.div) && detailBean.stdId == bean.stdId && detailBean.streamId ==bean.streamId)
            {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onComplete(String response) {
        // The response text is not read. The screen is recreated so onCreate re-reads the stored
        // streams, and streamsLoaded prevents a further load request.
        finish();
        startActivity(new Intent(AlbumAssignDetail.this, AlbumAssignDetail.class).putExtra("streamsLoaded", true));
    }
}
