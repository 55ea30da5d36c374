/*
 * Lets the user pick one employee from a spinner and returns that choice to the calling activity
 * as a result. onCreate loads the employee names into the spinner, and onClick reads the selected
 * position, looks up the matching id and finishes with RESULT_OK.
 */
package menu.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

public class AdjustedEmployee extends AppCompatActivity implements View.OnClickListener {
    Spinner sp;
    Button b;
    private MOduleLeave objMoLeave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaveselectemp);

        sp = (Spinner) findViewById(R.id.sp);
        b = (Button) findViewById(R.id.button1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle("Leave Application");
        getSupportActionBar().setTitle("Leave Application");
        getSupportActionBar().setSubtitle("Select Employee");

        b.setOnClickListener(this);

        objMoLeave = new MOduleLeave(this);
        // parseEmployees must run before the adapter is built, because the spinner shows
        // employeesnms as it stands at this point.
        objMoLeave.parseEmployees();
        sp.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_list_item_1,
                objMoLeave.employeesnms));
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("Key", "Employee Adjusted");
        // The spinner position indexes employeesIds, so that list must be in the same order as
        // employeesnms; the "Key" extra tells the caller which kind of result came back.
        i.putExtra("AdjustedEmployeeId",
                objMoLeave.employeesIds.get(sp.getSelectedItemPosition()));
        setResult(RESULT_OK, i);
        finish();
    }
}
