/*
 * Builds the Send SMS target list: an "All" row first, then one row per class of the institute,
 * read from the local database. rows and targets are parallel lists, so a tapped position starts
 * the CreateMessage intent at that same index. Opening the screen also asks ModuleSMS to reload
 * the templates.
 */
package menu.sendmassage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleSMS;

import com.torvanex.R;

import common.Common;

import databases.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Send SMS" menu: an SMS to everyone, or to one of the institute's classes (stream,
 * standard, division); it also refreshes the SMS templates.
 */
public class SMSMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Row labels, matched index for index with targets.
	 */
	List<String> rows = new ArrayList<String>();
	List<Intent> targets = new ArrayList<Intent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_option);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Send SMS"));
		setSupportActionBar(toolbar);
		Common.setURL(this);
		new ModuleSMS(this).loadTemplates();
		rows.add(Common.getLangString("All"));
		// Flag 0 with no class extras marks the everyone row. Class rows use Flag 1 and carry
		// their stream, standard, division and label.
		targets.add(new Intent(this, CreateMessage.class).putExtra("Flag", 0));
		// The LEFT JOINs keep classes whose stream or standard has no matching name row. Columns
		// come back as StreamId, StandardId, Division, StreamName, StandardName, in that order.
		Cursor c = DataBaseHelper.getInstance(this).getReadableDatabase().rawQuery("SELECT d.StreamId, d.StandardId,"
				+ " d.Division, s.StreamName, t.StandardName FROM " + DataBaseHelper.TABLE_STREAM_STD_DIV + " d LEFT JOIN "
				+ DataBaseHelper.TABLE_STREAM + " s ON s.StreamId = d.StreamId LEFT JOIN " + DataBaseHelper.TABLE_STANDARD
				+ " t ON t.StandardId = d.StandardId WHERE d.InstituteId = ?", new String[]{"" + Common.getInstituteId(this)});
		while (c.moveToNext()) {
			// The label joins the stream, standard and division: "Science", "XI" and "A" give
			// "Science XI A".
			String classInfo = c.getString(3) + " " + c.getString(4) + " " + c.getString(2);
			rows.add(classInfo);
			targets.add(new Intent(this, CreateMessage.class).putExtra("Flag", 1).putExtra("StreamId", c.getInt(0))
					.putExtra("StandardId", c.getInt(1)).putExtra("Div", c.getString(2)).putExtra("ClassInfo", classInfo));
		}
		c.close();
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(targets.get(position));
	}
}
