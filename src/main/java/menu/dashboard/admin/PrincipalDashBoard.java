/*
 * Builds one row of activity counts per activity for the current institute and year. onCreateView
 * inflates the layout, shows the institute name from the institute preference and starts the
 * GetPrincipalDashboard request as request code 1. onComplete later parses the JSON array reply,
 * keeps each parsed row in mList and inflates one item_principaldashboard view for it into
 * lSummary. Rows are only ever appended, never removed here.
 */
package menu.dashboard.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.Gson_PricipalDashboardBean;

import com.google.gson.Gson;
import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The institute's activity counts (today, yesterday, this month, total) per activity, one row each,
 * loaded from GetPrincipalDashboard.
 */
public class PrincipalDashBoard extends Fragment implements DownloadUtility {

    /**
     * Every parsed row, in reply order. It is appended to and never cleared, so it holds the rows
     * of every reply this fragment instance has received.
     */
    ArrayList<Gson_PricipalDashboardBean> mList = new ArrayList<>();
    /**
     * Container the rows are appended to. It is set in onCreateView, so it must exist before
     * onComplete runs.
     */
    LinearLayout lSummary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_principal_dash_board, container, false);
        lSummary = (LinearLayout) view.findViewById(R.id.lSummary);
        TextView InstituteName = (TextView) view.findViewById(R.id.InstituteName);
        // Shows nothing when the preference holds no InstituteName.
        InstituteName.setText(Common.getInstitutePrefernce(getContext()).getString("InstituteName", ""));
        // Main Menu: the main screen with its grid (not from the launch screen, so no dashboard in its place).
        ((Button) view.findViewById(R.id.btnMainMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings an existing SpecialActivity to the front and finishes the
                // activities above it, instead of stacking a new copy.
                startActivity(new Intent(getActivity(), SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("IsFromLaunchScreen", false));
            }
        });

        // Must run first, because the request URL below is built from Common.url.
        Common.setURL(getContext());
        String url = Common.url + "GetPrincipalDashboard?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext());
        // Request code 1 is what onComplete checks to recognise this reply.
        new AsyncUtilities(getContext(), false, url, null, 1, this).execute();
        return view;
    }

    @Override
    public void onComplete(String result, int RequestCode, int hsCode) {
        // Only a 200 reply to request 1 is used, and only while the fragment is attached; a
        // detached fragment has no activity to take an inflater from.
        if (RequestCode == 1 && hsCode == 200 && getActivity() != null) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                for (int index = 0; index < jsonArray.length(); index++) {
                    // Each element is turned back into text and handed to Gson, which fills the
                    // bean's fields from the element's matching keys.
                    Gson_PricipalDashboardBean g = new Gson().fromJson(jsonArray.getJSONObject(index).toString(), Gson_PricipalDashboardBean.class);
                    mList.add(g);
                    // lSummary is passed as the parent only for layout parameters; attach is
                    // false, so the row is attached by addView below.
                    View view = inflater.inflate(R.layout.item_principaldashboard, lSummary, false);
                    ((TextView) view.findViewById(R.id.txtActivity)).setText(g.ActivityName);
                    ((TextView) view.findViewById(R.id.txtToday)).setText("" + g.Today);
                    ((TextView) view.findViewById(R.id.txtYesterDay)).setText("" + g.YesterdayCnt);
                    ((TextView) view.findViewById(R.id.txtMonthly)).setText("" + g.MonthlyCnt);
                    ((TextView) view.findViewById(R.id.txtTotal)).setText("" + g.TotalCnt);
                    lSummary.addView(view);
                }
            } catch (Exception ex) {
            }
        }
    }
}
