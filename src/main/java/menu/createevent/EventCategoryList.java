/*
 * Shows the institute's event types in a list and opens CreateEventType either blank (Mode 0, from
 * the floating button) or prefilled with a tapped type's name and id (Mode 1). The list is filled
 * from ModuleEvent.getEventTypes when the screen is created, and ModuleEventCategory is asked to
 * fetch categories from the server. That module reports back through this activity's onComplete,
 * which rebuilds the adapter from ModuleEvent again.
 */
package menu.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventTypeBean;

import bussinesslogic.ModuleEvent;

import com.torvanex.R;

import common.Common;

import java.util.List;

import zentato.DownloadUtility;

public class EventCategoryList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {

    ListView lv;
    ModuleEvent moduleEvent;
    ModuleEventCategory moduleEventCategory;
    List<EventTypeBean> eventTypeBeanArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category_list);

        lv = (ListView) findViewById(R.id.lv1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Event Types"));

        moduleEvent = new ModuleEvent(EventCategoryList.this);
        moduleEvent.getEventTypes();

        // This same list backs the adapter, so onItemClick can index it by row position; when it
        // is null no adapter is set and the list stays empty.
        eventTypeBeanArrayList = moduleEvent.getEventTypes();
        if (eventTypeBeanArrayList != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter<EventTypeBean>(EventCategoryList.this, android.R.layout.simple_list_item_1, eventTypeBeanArrayList);
            lv.setAdapter(arrayAdapter);
        }
        lv.setOnItemClickListener(this);
        moduleEventCategory = new ModuleEventCategory(EventCategoryList.this);
        // Sends request code 1; the reply arrives later in onComplete.
        moduleEventCategory.loadEventCategory();


        View floatingAddButton = findViewById(R.id.floatingAddButton);
        floatingAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventCategoryList.this, CreateEventType.class);
                intent.putExtra("Mode", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(EventCategoryList.this, CreateEventType.class);
        intent.putExtra("Mode", 1);
        // Mode 1 plus the tapped type's name and id tell CreateEventType to edit an existing type,
        // while the floating button sends Mode 0 with no extras.
        intent.putExtra("Nm", eventTypeBeanArrayList.get(position).eventType);
        intent.putExtra("Id", eventTypeBeanArrayList.get(position).eventTypeId);
        startActivity(intent);
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Only a successful load (code 1, status 200, text "Success" in any case) refreshes the
        // list; ModuleEventCategory reports failures as "Server Communication Failed" with status
        // 200, which this check skips, leaving the old rows shown.
        if (requestCode == 1 && responseCode == 200) {
            if (result.equalsIgnoreCase("Success")) {
                eventTypeBeanArrayList = moduleEvent.getEventTypes();
                if (eventTypeBeanArrayList != null) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<EventTypeBean>(EventCategoryList.this, android.R.layout.simple_list_item_1, eventTypeBeanArrayList);
                    lv.setAdapter(arrayAdapter);
                }
            }
        }
    }
}
