/*
 * Shows one password request from the bean passed to setpassBean. The Show and Reset buttons call
 * the module, and the server's reply reaches onComplete, which writes it into txtPassword.
 * setpassBean and setModule must run before onCreateView, and onComplete needs the view to exist.
 */
package menu.forget_password.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvanex.R;

import bussinesslogic.ModuleStdCreation;
import talnotra.ChangePasswordRequestBean;

/**
 * One password request: who asked and for which user. The admin can look up the user's password
 * (code 8) or reset it (code 9); the server's reply is shown as it comes.
 */
public class PassRequestDetail extends Fragment {
    private ChangePasswordRequestBean bean;
    private ModuleStdCreation module;
    TextView txtPassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The class line joins stream, standard and division with dashes. For example, "Arts",
        // "11" and "B" give "Arts-11-B".
        View rootView = inflater.inflate(R.layout.frag_pass_request_detail, null);
        ((TextView) rootView.findViewById(R.id.txtName)).setText(bean.getName());
        ((TextView) rootView.findViewById(R.id.txtUName)).setText(bean.getUserName());
        ((TextView) rootView.findViewById(R.id.txtClass)).setText(bean.getStreamName() + "-" + bean.getStandardName() + "-" + bean.getDivision());
        ((TextView) rootView.findViewById(R.id.txtMobNo)).setText(bean.getMobileNo());
        txtPassword = (TextView) rootView.findViewById(R.id.txtPassword);
        rootView.findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                module.loadPasswordofUser(bean);
            }
        });
        rootView.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                module.resetPassword(bean);
            }
        });
        return rootView;
    }

    public void setpassBean(ChangePasswordRequestBean bean) {
        this.bean = bean;
    }

    public void setModule(ModuleStdCreation module) {
        this.module = module;
    }

    /**
     * Request codes other than 8 and 9 are ignored.
     */
    public void onComplete(String result, int requestCode, int responseCode) {
        // 8: the user's password, 9: the password after the reset
        if (requestCode == 8 || requestCode == 9) {
            // Double quotes are stripped from the reply, so "\"xyz\"" shows as xyz.
            txtPassword.setText(result.replace("\"", "").trim());
        }
    }
}
