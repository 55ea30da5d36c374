/*
 * Shows a one-row list whose only entry, the translated "Groups", opens GroupActivity.
 */
package menu.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import menu.group.GroupActivity;

/** The "Communication" menu: its way to the communication groups. */
public class Comm_Tab_Demo extends AppCompatActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the notice option layout for its toolbar and list.
		setContentView(R.layout.activity_notice_option);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Communication"));
		setSupportActionBar(toolbar);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[]{Common.getLangString("Groups")}));
		// onItemClick ignores the position, so any row added to the array would also open
		// GroupActivity.
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, GroupActivity.class));
	}
}
