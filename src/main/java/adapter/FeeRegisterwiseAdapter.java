/*
 * Lists fee totals per fee register, one row each with the register name and its payable, paid,
 * pending and refundable values copied as text from the bean.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.FeeRegisterwiseBean;

import com.torvanex.R;

import java.util.ArrayList;

/** One row per fee register: payable, paid, pending and refundable. */
public class FeeRegisterwiseAdapter extends ArrayAdapter<FeeRegisterwiseBean> {

    public FeeRegisterwiseAdapter(Context context, int resource, ArrayList<FeeRegisterwiseBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates item_fee_registerwise whatever resource the constructor received; that resource
        // only reaches the base class.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_fee_registerwise, parent, false);
        // Each value is taken as stored in the bean, so the pending figure is shown as given and
        // not worked out from payable minus paid.
        FeeRegisterwiseBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtRegister)).setText(bean.FeeRegisterName);
        ((TextView) view.findViewById(R.id.txtPayable)).setText(bean.PayableAmount);
        ((TextView) view.findViewById(R.id.txtPaid)).setText(bean.PaidAmount);
        ((TextView) view.findViewById(R.id.txtPending)).setText(bean.Pending);
        ((TextView) view.findViewById(R.id.txtRefundable)).setText(bean.RefundableAmount);
        return view;
    }
}
