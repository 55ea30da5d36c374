/*
 * Shows the stored event list, lets the user open an event to update it, and starts creating a new
 * one. The list is filled from ModuleEvent.getEvents() at startup. A network load runs only when
 * the device is online and that list is empty, or when refresh is pressed. When onComplete reports
 * request code 2 with status 200, the list is refilled from getEvents() and the adapter is
 * notified. Tapping a row opens UpdateEventActivity with the event's calendar id, and the floating
 * button opens EventAssignDetail.
 */
package menu.createevent;

import adapter.EventAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonEventMaster;

import bussinesslogic.ModuleEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class EventActivity extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {


    ListView listView;
    /**
     * The same list object is handed to the adapter, so it is refilled in place with clear and
     * addAll rather than replaced. A new list object would leave the adapter showing the old one.
     */
    List<GsonEventMaster> eventList;
    EventAdapter eventAdapter;
    ModuleEvent moduleEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Events List"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventActivity.this, EventAssignDetail.class));
            }
        });
        moduleEvent = new ModuleEvent(EventActivity.this);
        eventList = new ArrayList<>();
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        eventList.addAll(moduleEvent.getEvents());
        eventAdapter = new EventAdapter(this, android.R.layout.simple_list_item_1, eventList);
        listView.setAdapter(eventAdapter);

        ConnectionDetector con = new ConnectionDetector(EventActivity.this);

        // A fetch happens at startup only when nothing is stored yet. With cached events, the
        // screen shows the stored copy until refresh is pressed.
        if (con.isConnectingToInternet() && eventList.size() == 0)
            try {
                moduleEvent.loadEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }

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
        else if (item.getItemId() == R.id.action_refresh) {
            ConnectionDetector con = new ConnectionDetector(EventActivity.this);


            if (con.isConnectingToInternet()) {

                try {
                    moduleEvent.loadEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else
                Toast.makeText(EventActivity.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int requestCode, int statusCode) {
        if (requestCode == 2 && statusCode == 200) {
            // Other request codes and non-200 statuses leave the list as it was.
            eventList.clear();
            eventList.addAll(moduleEvent.getEvents());
            eventAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GsonEventMaster master=eventList.get(position);
        // position indexes eventList directly, which holds because no header views are added to
        // the list.
        startActivity(new Intent(EventActivity.this,UpdateEventActivity.class).putExtra("Id",master.getCalendarId()));
    }
}
