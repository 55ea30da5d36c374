/*
 * Displays the central monitoring report layout and nothing more; no data is loaded or bound here.
 */
package menu.fees;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

public class Fee_CentralMonitoring_Report extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee__central_monitoring__report);
    }
}
