/*
 * Hosts one menu page described by the static bean. A Static Page goes into an Aboutus fragment
 * and a Web URL into a MenuWebView, placed in rel1 under a toolbar that carries the menu name.
 */
package menu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AppMenuBean;

import com.torvanex.R;

public class MenuDetailActivity extends AppCompatActivity {

	public static AppMenuBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers must set the static bean before starting this activity; if it is null, for
		// example after the process was recreated, the activity closes at once.
		if (bean == null) {
			finish();
			return;
		}
		setContentView(R.layout.commonlayout1);
         Toolbar t=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(t);
		t.setNavigationIcon(R.drawable.ic_backwhite);
		 t.setTitle(bean.MenuName);
		 getSupportActionBar().setTitle(bean.MenuName);

	
		if (bean.MenuType.equals("Static Page")) {
			Aboutus about = new Aboutus();
			about.setType(bean);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.rel1, about).commit();

		}
		// Any other MenuType leaves the container empty.
		if (bean.MenuType.equals("Web URL")) {
			MenuWebView about = new MenuWebView();
			about.setType(bean);
			about.setType(bean);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.rel1, about).commit();

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar back arrow arrives as android.R.id.home.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
