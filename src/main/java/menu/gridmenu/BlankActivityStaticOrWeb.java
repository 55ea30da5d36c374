/*
 * The caller sets the static list or bean before starting this activity, and list takes
 * precedence. The chosen fragment is added only on first creation. The statics keep their values
 * after this screen closes.
 */
package menu.gridmenu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.torvanex.R;

import java.util.ArrayList;

import menu.Aboutus;
import menu.MenuWebView;
import menu.SubMenu;

/**
 * A grid tile's pages, handed over in the statics: list (a module's entries, shown as a SubMenu)
 * or, when list is null, bean (a "Web URL" page in MenuWebView or a "Static Page" in Aboutus).
 */
public class BlankActivityStaticOrWeb extends AppCompatActivity {
	/**
	 * A non-null list always wins over bean.
	 */
	public static ArrayList<AppMenuBean> list;
	public static AppMenuBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlayout1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		// A bean with any other MenuType, or no list and no bean, leaves the screen empty under
		// the toolbar.
		Fragment fragment = null;
		if (list != null) {
			// The first entry's ModuleName becomes the title, and an empty list gives an empty
			// title.
			getSupportActionBar().setTitle(list.isEmpty() ? "" : list.get(0).ModuleName);
			SubMenu subMenu = new SubMenu();
			subMenu.setType(list);
			fragment = subMenu;
		} else if (bean != null && bean.MenuType.equals("Web URL")) {
			getSupportActionBar().setTitle(bean.MenuName);
			MenuWebView webView = new MenuWebView();
			webView.setType(bean);
			fragment = webView;
		} else if (bean != null && bean.MenuType.equals("Static Page")) {
			getSupportActionBar().setTitle(bean.MenuName);
			Aboutus about = new Aboutus();
			about.setType(bean);
			fragment = about;
		}
		// When the activity is recreated, the FragmentManager restores the earlier fragment, so
		// adding it again would stack a second copy.
		if (fragment != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.rel1, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's back arrow acts like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
