/*
 * Collects the details for a password reset request and sends them through ModuleStdCreation.
 * Three spinners for stream, standard and division are bound to the module's streamList,
 * standardList and divisionList, so after request 2 succeeds, a notify on each adapter shows
 * whatever the module now holds. Submit builds a ChangePasswordRequestBean from the spinner
 * selections, the text fields and values stored in Common, then hands it to the module. When
 * request 6 succeeds, a confirmation dialog appears and then returns to the previous screen.
 * setStdModule must be called before the view is created.
 */
package menu.forget_password.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.ChangePasswordRequestBean;
import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;

import bussinesslogic.ModuleStdCreation;

import com.torvanex.R;

import common.Common;

public class FragRequest extends Fragment implements View.OnClickListener{

    Spinner spnStream, spnStandard, spnDiv;
    EditText edMobNo, edUserName, edName, edRollNo;
    Button btnSubmit;
    ArrayAdapter<GsonStream> streamAdpt;
    ArrayAdapter<GsonStandard> stdAdpt;
    ArrayAdapter<GsonDivision> divAdpt;
    private ModuleStdCreation stdModule;
    ChangePasswordRequestBean bean;

    /**
     * This empty public constructor is needed because the framework uses it to recreate the
     * fragment.
     */
    public FragRequest(){

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_forgetpassmain, null);

        edMobNo = (EditText) rootView.findViewById(R.id.edMobNo);
        edUserName = (EditText) rootView.findViewById(R.id.edUserName);
        edName = (EditText) rootView.findViewById(R.id.edName);
        edRollNo = (EditText) rootView.findViewById(R.id.edRollNo);

        spnDiv = (Spinner) rootView.findViewById(R.id.spnDiv);
        spnStandard = (Spinner) rootView.findViewById(R.id.spnStandard);
        spnStream = (Spinner) rootView.findViewById(R.id.spnStream);

        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // Each adapter wraps the module's list object directly, so later changes to those lists
        // appear after notifyDataSetChanged without needing new adapters.
        streamAdpt = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, stdModule.streamList);
        stdAdpt = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, stdModule.standardList);
        divAdpt = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, stdModule.divisionList);

        spnStream.setAdapter(streamAdpt);
        spnStandard.setAdapter(stdAdpt);
        spnDiv.setAdapter(divAdpt);
        Common.hideatInItInputBoard(getActivity());
        return rootView;
    }

    public void setStdModule(ModuleStdCreation stdModule) {
        this.stdModule = stdModule;
    }

    public void onComplete(String result, int requestCode, int responseCode) {
        // 2: stream list loaded, 6: password request sent
        if (requestCode == 2 && responseCode == 200) {
            // All three adapters are refreshed on the single request code 2; no separate codes for
            // standard or division are handled here.
            streamAdpt.notifyDataSetChanged();
            stdAdpt.notifyDataSetChanged();
            divAdpt.notifyDataSetChanged();
        } else if (requestCode == 6 && responseCode == 200) {
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
            adb.setTitle("Password request sent");
            adb.setMessage("Password request sent successfully");
            // Pressing Ok and cancelling the dialog both close it and call onBackPressed, so
            // either way the user leaves this form.
            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    getActivity().onBackPressed();
                }
            });
            adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                    getActivity().onBackPressed();
                }
            });
            adb.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == btnSubmit.getId()) {
            if (validation()){
                bean = new ChangePasswordRequestBean();
                // The token, institute, year and entering user come from Common rather than from
                // the form.
                bean.setToken(Common.getToken(getActivity()));
                // Each spinner needs a selected item, which exists only once its list holds
                // entries; division is sent by name, while stream and standard are sent by id.
                bean.setDivision(((GsonDivision)spnDiv.getSelectedItem()).getDivisionName());
                bean.setStreamId(((GsonStream)spnStream.getSelectedItem()).getStreamId());
                bean.setStandardId(((GsonStandard)spnStandard.getSelectedItem()).getStandardId());
                bean.setUserName(edUserName.getText().toString());
                bean.setMobileNo(edMobNo.getText().toString());
                bean.setInstituteId(Common.getInstituteId(getActivity()));
                bean.setYearId(Common.getYearId(getActivity()));
                bean.setName(edName.getText().toString());
                bean.setRollNo(edRollNo.getText().toString());
                bean.setEnterBy(Common.getUserId(getActivity()));
                try {
                    // An exception from sending is only logged, so no message appears and the form
                    // stays open.
                    stdModule.changePassRequest(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean validation() {
        return true;
    }
}
