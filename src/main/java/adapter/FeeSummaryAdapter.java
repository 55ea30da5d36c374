/*
 * Lists fee totals per academic year in item_fee_summary rows. The public IsBusFee flag, shared by
 * every row, decides whether a sixth field holding the bus total with late fee is shown.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.FeeSummaryBean;

import com.torvanex.R;

import java.util.ArrayList;

/** One row per academic year: payable, paid, pending, refundable, and for bus fees the total with late fee. */
public class FeeSummaryAdapter extends ArrayAdapter<FeeSummaryBean> {
    /**
     * Rows read this flag only while being bound, so set it before the list is drawn, or call
     * notifyDataSetChanged after changing it.
     */
    public boolean IsBusFee;

    public FeeSummaryAdapter(Context context, int resource, ArrayList<FeeSummaryBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_fee_summary, parent, false);
        FeeSummaryBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtYear)).setText(bean.AcademicYear);
        ((TextView) view.findViewById(R.id.txtPayable)).setText(bean.PayableAmount);
        ((TextView) view.findViewById(R.id.txtPaid)).setText(bean.PaidAmount);
        ((TextView) view.findViewById(R.id.txtPending)).setText(bean.Pending);
        ((TextView) view.findViewById(R.id.txtRefundable)).setText(bean.RefundableAmount);
        TextView txtTotalWithLate = (TextView) view.findViewById(R.id.txtTotalWithLate);
        // GONE rather than INVISIBLE, so for non-bus fees the field takes no space in the row.
        txtTotalWithLate.setVisibility(IsBusFee ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so a recycled row never carries another year's bus
        // total.
        txtTotalWithLate.setText(bean.BusPayablewithLateFee);
        return view;
    }
}
