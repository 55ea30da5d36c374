/*
 * Lists the password requests held in the module's passRequests through ChangePassAdapter and
 * opens a detail page for a tapped row. setModule must be called before the view is created,
 * because onCreateView and onItemClick both read module.passRequests.
 */
package menu.forget_password.fragments;

import adapter.ChangePassAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talnotra.ChangePasswordRequestBean;

import bussinesslogic.ModuleStdCreation;

import com.torvanex.R;

public class ChangePassRequestsView extends Fragment implements AdapterView.OnItemClickListener {
    ListView listView;
    ChangePassAdapter adapter;
    private ModuleStdCreation module;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_requestsview, null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter is built over module.passRequests itself, so onComplete only needs to notify
        // it once that list holds new entries.
        adapter = new ChangePassAdapter(getActivity(), android.R.layout.simple_list_item_1 , module.passRequests);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    public void setModule(ModuleStdCreation moduleStdCreation) {
        this.module = moduleStdCreation;
    }

    public void onComplete(String result, int requestCode, int responseCode) {
        // 7: password requests list loaded
        if (requestCode == 7 && responseCode == 200) {
            // Redraws the rows from module.passRequests after request 7 succeeds.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position indexes the same list that backs the adapter, so row i and bean i
        // match.
        ChangePasswordRequestBean bean = module.passRequests.get(i);
        PassRequestDetail detailPage = new PassRequestDetail();
        detailPage.setpassBean(bean);
        detailPage.setModule(module);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.fFrame, detailPage);
        // Adding to the back stack lets Back return from the detail to this list instead of
        // leaving the activity.
        transaction.addToBackStack(detailPage.getClass().getName());
        transaction.commit();
    }
}
