package menu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

/** Shows the fee menu in a screen of its own (the drawer's "Fee Dues" for institute 1554). */
public class FragmentHolder extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		setTitle("Fee Dues");
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new Fees()).commit();
		}
	}
}
