/*
 * Room master screen: lists rooms and lets the user add one or edit one. The list adapter wraps
 * moduleRoom.roomList directly and is redrawn when replies arrive in onComplete. Tapping a row
 * loads it into the form and switches to update mode, and the Cancel text switches back. Save
 * sends a new room with mode 1. Update edits the tapped list object in place, sends it with mode
 * 2, and keeps its old name and strength so a failed reply can restore them. Every reply returns
 * the form to save mode.
 */
package menu.mocktest;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import menu.mocktest.bean.MockRoomBean;
import menu.mocktest.module.ModuleRoom;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class MockRoomActivity extends AppCompatActivity implements DownloadUtility, View.OnClickListener, AdapterView.OnItemClickListener {

    EditText edRoomName, edStrength;
    FrameLayout frameList;
    ListView listView;
    /**
     * Backed by the same list object that ModuleRoom fills, so a notify is enough to show new
     * data.
     */
    ArrayAdapter adapter;
    Button btnSave, btnUpdate;
    /**
     * item is the row last tapped in the list, and Update acts on it.
     */
    MockRoomBean item, mock;
    TextView txtCancel;
    ModuleRoom moduleRoom;
    /**
     * Snapshot for undoing a failed update; set just before updateRoom is called and cleared on
     * any code-3 reply.
     */
    private MockRoomBean pendingItem;
    private String pendingOldName;
    private int pendingOldStrength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_room);
        // Without a connection it shows a toast and calls onBackPressed, yet onCreate still runs
        // the rest of its setup.
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            Toast.makeText(MockRoomActivity.this, "Please Check Internet Connection", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Room Master");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        moduleRoom = new ModuleRoom(this);
        frameList = (FrameLayout) findViewById(R.id.frameList);
        edRoomName = (EditText) findViewById(R.id.edRoomName);
        edStrength = (EditText) findViewById(R.id.edStrength);
        listView = (ListView) findViewById(R.id.listView);

        txtCancel = (TextView) findViewById(R.id.txtCancel);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        // simple_list_item_1 shows each room's toString.
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, moduleRoom.roomList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Common.hideatInItInputBoard(this);
        moduleRoom.loadRooms();
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultMode();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_refresh) {
            moduleRoom.loadRooms();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int requestCode, int statusCode) {
        if (requestCode == 1 && statusCode == 200) {
            adapter.notifyDataSetChanged();
        }
        if (requestCode == 2 && statusCode == 200) {
            Toast.makeText(MockRoomActivity.this, "Record saved successfully", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
            edRoomName.setText("");
            edStrength.setText("");
        }
        // A failed update puts the old values back into the same object. For example, "Lab A"/40
        // edited to "Lab B"/60 returns to "Lab A"/40 on status 500.
        if (requestCode == 3 && statusCode != 200 && pendingItem != null) {
            pendingItem.Strength = pendingOldStrength;
            pendingItem.RoomName = pendingOldName;
            adapter.notifyDataSetChanged();
        }
        // Cleared after the restore check so a later reply cannot reuse an old snapshot.
        if (requestCode == 3) {
            pendingItem = null;
        }
        if (requestCode == 3 && statusCode == 200) {
            Toast.makeText(MockRoomActivity.this, "Record updated successfully", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
            edRoomName.setText("");
            edStrength.setText("");
        }
        // Runs for every reply, whatever the code or status, and also clears both fields.
        setDefaultMode();
    }

    /**
     * Hides the keyboard and empties the form; Update and Cancel are hidden while Save is shown.
     */
    void setDefaultMode() {
        Common.hideSoftKeyBord(this);
        edStrength.setText("");
        edRoomName.setText("");
        btnUpdate.setVisibility(View.GONE);
        btnSave.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(this);
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            Toast.makeText(MockRoomActivity.this, "Please Check Internet Connection", Toast.LENGTH_LONG).show();
        } else if (edRoomName.getText().toString().equals("") || edStrength.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter all_24 fields", Toast.LENGTH_LONG).show();
        } else {
            // The two buttons share this listener and are told apart by view id.
            if (btnSave.getId() == v.getId()) {
                int strength = Integer.parseInt(edStrength.getText().toString());
                // This local item shadows the field, so a save never touches the selected row.
                MockRoomBean item = new MockRoomBean();
                item.InstituteId = Common.getInstituteId(this);
                item.Strength = strength;
                item.RoomName = edRoomName.getText().toString();
                item.DeleteStatus = false;
                item.setMode(1);
                moduleRoom.insertRoom(item);

            } else if (btnUpdate.getId() == v.getId()) {
                // item is set in onItemClick, and Update is only visible after a row has been
                // tapped.
                int oldStrength = item.Strength;
                int strength = Integer.parseInt(edStrength.getText().toString());
                pendingItem = item;
                pendingOldName = item.RoomName;
                pendingOldStrength = oldStrength;
                // Changes the list's own object before the request, so the rollback values above
                // are needed.
                item.Strength = strength;
                item.RoomName = edRoomName.getText().toString();
                item.setMode(2);
                item.InstituteId = Common.getInstituteId(this);
                moduleRoom.updateRoom(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes roomList directly because the adapter is backed by that list.
        item = moduleRoom.roomList.get(position);
        edStrength.setText("" + item.Strength);
        edRoomName.setText(item.RoomName);
        btnUpdate.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
    }
}
