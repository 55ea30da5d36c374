/*
 * Lists mock tests through ModuleMockTest, which fills its public mockTests list and then calls
 * this activity's onComplete. The reload runs in onResume, so the list refreshes after returning
 * from the create or edit screens. A row tap serialises that test to JSON for the dashboard, and
 * both buttons share one click handler.
 */
package menu.mocktest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import menu.mocktest.module.ModuleMockTest;

import zentato.DownloadUtility;

/** The institute's mock tests; a tap opens one's dashboard; new tests and the rooms from the buttons. */
public class MockTestList extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener, View.OnClickListener {

    ListView listView;
    ModuleMockTest moduleMockTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Mock Test"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btnNew).setOnClickListener(this);
        findViewById(R.id.btnRooms).setOnClickListener(this);
        // The module keeps this activity and forwards every reply to its onComplete, which is why
        // the activity implements DownloadUtility.
        moduleMockTest = new ModuleMockTest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        moduleMockTest.loadMockTests();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // Only a successful list load (code 1) rebinds the list. Each row is shown through
        // MockTestBean.toString: the name, then the date on a second line.
        if (requestCode == 1 && statusCode == 200)
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, moduleMockTest.mockTests));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mockTests directly, which holds because the adapter was built over that
        // same list.
        startActivity(new Intent(this, MockTestAdainDashboard.class).putExtra("Str", new Gson().toJson(moduleMockTest.mockTests.get(position))));
    }

    @Override
    public void onClick(View v) {
        // Any view other than btnNew opens MockRoomActivity; only the two buttons are registered
        // with this handler.
        startActivity(new Intent(this, v.getId() == R.id.btnNew ? CreateMockTest.class : MockRoomActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
