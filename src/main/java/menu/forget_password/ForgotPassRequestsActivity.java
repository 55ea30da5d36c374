/*
 * Shows pending password requests and their details inside the fFrame container. onCreate asks a
 * shared ModuleStdCreation to load the requests, then places a ChangePassRequestsView that reads
 * the same module, and tapping a row swaps in PassRequestDetail. Replies reach onComplete with a
 * request code. Codes 7, 8 and 9 with status 200 are forwarded to whichever of those two fragments
 * is visible.
 */
package menu.forget_password;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModuleStdCreation;

import com.torvanex.R;

import java.util.List;

import menu.forget_password.fragments.ChangePassRequestsView;
import menu.forget_password.fragments.PassRequestDetail;

import zentato.DownloadUtility;

public class ForgotPassRequestsActivity extends AppCompatActivity implements DownloadUtility{

    ModuleStdCreation moduleStdCreation;
    FragmentTransaction transaction;
    FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass_requests_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Requests for password");
        toolbar.setSubtitle(getString(com.paytm.pgsdk.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        moduleStdCreation = new ModuleStdCreation(this);
        try {
            // A failure while starting the load is only logged, and the list fragment is still
            // added.
            moduleStdCreation.loadPassRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ChangePassRequestsView view = new ChangePassRequestsView();
        // The module is set before commit so the fragment's onCreateView finds it and its
        // passRequests list.
        view.setModule(moduleStdCreation);
        transaction.replace(R.id.fFrame, view);
        transaction.commit();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Each of the three codes is forwarded the same way; other codes and non-200 statuses are
        // ignored without any message.
        if (requestCode == 7 && responseCode == 200) {
            findFragmentAndCall(result, requestCode, responseCode);
        } else if (requestCode == 8 && responseCode == 200) {
            findFragmentAndCall(result, requestCode, responseCode);
        } else if (requestCode == 9 && responseCode == 200) {
            findFragmentAndCall(result, requestCode, responseCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list and detail fragments both go into fFrame and the detail replaces the list, so at
     * most one of them is normally visible and gets the reply; a reply that arrives while neither
     * is visible is dropped.
     */
    private void findFragmentAndCall(String result, int requestCode, int responseCode) {
        List<Fragment> fragmentList = manager.getFragments();
        for (Fragment fr : fragmentList){
            if (fr.isVisible()) {
                if (fr instanceof ChangePassRequestsView) {
                    ((ChangePassRequestsView) fr).onComplete(result, requestCode, responseCode);
                } else if (fr instanceof PassRequestDetail){
                    ((PassRequestDetail) fr).onComplete(result, requestCode, responseCode);
                }
            }
        }
    }
}
