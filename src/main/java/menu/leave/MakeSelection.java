/*
 * Shows two menu rows and opens the matching adjustment screen for a result. A successful result
 * is passed back to this screen's own caller, and then the screen closes.
 */
package menu.leave;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import bean.MenuBean;

import com.torvanex.R;

import java.util.ArrayList;

/** Chooses how a leave is covered: one employee for the whole leave, or lecture by lecture. */
public class MakeSelection extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ArrayList<MenuBean> list = new ArrayList<MenuBean>();
        list.add(new MenuBean(R.drawable.icon_fees, "Adjust Employee"));
        list.add(new MenuBean(R.drawable.icon_fees, "Adjust Lectures"));
        ListView lv = (ListView) findViewById(R.id.listView1);
        lv.setAdapter(new MenuAdapter(this, 1, list));
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 opens AdjustedEmployee and any other row (here only row 1) opens LeaveAdustment,
        // both with request code 1.
        startActivityForResult(new Intent(this, position == 0 ? AdjustedEmployee.class : LeaveAdustment.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded, together with its data intent; a cancelled choice leaves
        // this menu open for another try.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
