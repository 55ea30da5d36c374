/*
 * Hosts the password reset request screen by placing one FragRequest in the Frag container and
 * sharing a ModuleStdCreation with it. The module is created with this activity, and server
 * replies arrive here through onComplete. Codes 2 and 6 with status 200 are passed to the visible
 * FragRequest, and everything else raises a "Server communication failed" alert. The stream list
 * is requested only when a connection is detected.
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

import common.Common;

import java.util.List;

import menu.forget_password.fragments.FragRequest;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class ForgetPassword extends AppCompatActivity implements DownloadUtility{

    FragmentManager manager;
    FragmentTransaction transaction;
    ModuleStdCreation moduleStdCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Reset Password");
        toolbar.setSubtitle(getString(com.paytm.pgsdk.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        moduleStdCreation = new ModuleStdCreation(this);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        FragRequest frag = new FragRequest();
        // The module must be set before the transaction runs, because the fragment's onCreateView
        // builds its spinner adapters from the module's lists.
        frag.setStdModule(moduleStdCreation);
        transaction.replace(R.id.Frag, frag);
        transaction.commit();

        // With no connection nothing is requested, and the spinners keep whatever the module's
        // lists already hold.
        if (new ConnectionDetector(this).isConnectingToInternet()){
            try {
                // Any exception from starting the call is only logged, so the form still shows.
                moduleStdCreation.streamListCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /*server call override method*/
    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // 2: stream list loaded, 6: password request sent
        if ((requestCode == 2 || requestCode == 6) && responseCode == 200){
            findFragmentAndCall(result, requestCode, responseCode);
        } else{
            Common.alert(this, "Server communication failed");
        }
    }

    /**
     * Delivers a reply only to a FragRequest that is currently visible; if none is visible, for
     * example before its view is shown, the reply is dropped.
     */
    private void findFragmentAndCall(String result, int requestCode, int responseCode) {
        List<Fragment> fragmentList = manager.getFragments();
        for (Fragment fr : fragmentList){
            if (fr.isVisible()){
                if (fr instanceof FragRequest){
                    ((FragRequest) fr).onComplete(result, requestCode, responseCode);
                }
            }
        }
    }
}
