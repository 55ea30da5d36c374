/*
 * Presents a three-item menu for the event section and opens the chosen screen: creating an event,
 * managing event categories, or listing events. Each row's position in the list decides which
 * activity starts.
 */
package menu.createevent;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

public class EventMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    ArrayList<MenuBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The subtitle shows the institute name stored in the institute preferences, or an empty
        // string if none is saved.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(EventMenu.this).getString("InstituteName", ""));
        getSupportActionBar().setTitle(Common.getLangString("Event Menu"));

        listView = (ListView) findViewById(R.id.lv);
        listView.setOnItemClickListener(this);

        list = new ArrayList<>();

        // All three rows use the same icon, and their labels are passed as literal text, unlike
        // the title, which goes through Common.getLangString.
        MenuBean bean1 = new MenuBean(R.drawable.icon_fees, "Create Event");
        MenuBean bean2 = new MenuBean(R.drawable.icon_fees, "Create Event Category");
        MenuBean bean3 = new MenuBean(R.drawable.icon_fees, "Events List");


        // The add order fixes each row's position, which onItemClick maps to a screen, so
        // reordering here must be matched there.
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        MenuAdapter adapter = new MenuAdapter(EventMenu.this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 open EventAssignDetail, EventCategoryList and EventActivity; any
        // other position does nothing.
        if (position == 0) {
            Intent intent = new Intent(EventMenu.this, EventAssignDetail.class);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(EventMenu.this, EventCategoryList.class);
            startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(EventMenu.this, EventActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
