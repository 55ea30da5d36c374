/*
 * Shows the total notices, assignments and attendance from a SummaryMainBean as three text lines.
 * The host must call setParameter before the fragment's view is created, because onCreateView
 * reads the bean directly.
 */
package menu.summary_at_a_glance.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.SummaryMainBean;

import com.torvanex.R;

public class FragSummaryDashView extends Fragment {

    /**
     * Set by the hosting activity before the fragment is added and read only in onCreateView.
     */
    private SummaryMainBean parameter;

    public void setParameter(SummaryMainBean summaryMainBean) {
        this.parameter = summaryMainBean;
    }

    Context context;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root parameters are not applied against
        // the container.
        View view = inflater.inflate(R.layout.frag_summary_dash,null);
        TextView txtNCount = (TextView) view.findViewById(R.id.txtNCount);
        TextView txtAssCount = (TextView) view.findViewById(R.id.txtAssCount);
        TextView txtAttdCount = (TextView) view.findViewById(R.id.txtAttdCount);

        txtAssCount.setText("Total Assignments  : "+parameter.getTotalAssignment());
        txtNCount.setText("Total Notices : "+parameter.getTotalNotice());
        txtAttdCount.setText("Total Attendance : "+parameter.getTotalAttendace());
        return view;
    }
}
