/*
 * Lists a student's fee installments, one inflated row each, copying the bean's name, due date,
 * paid and pending values into their text fields.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonFeeInstallmentBean;

import com.torvanex.R;

import java.util.ArrayList;

/** One row per installment: name, due date, amount paid and the pending balance after it. */
public class FeeInstallmentAdapter extends ArrayAdapter<GsonFeeInstallmentBean> {

    public FeeInstallmentAdapter(Context context, int resource, ArrayList<GsonFeeInstallmentBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView leads to inflation, so every recycled row has to come from this
        // same item_fee_installment layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_fee_installment, parent, false);
        // All four values are set as text straight from the bean; nothing is formatted or summed
        // here.
        GsonFeeInstallmentBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtInstallment)).setText(bean.InstallmentName);
        ((TextView) view.findViewById(R.id.txtDueDate)).setText(bean.DueDate);
        ((TextView) view.findViewById(R.id.txtAmount)).setText(bean.PaidAmount);
        ((TextView) view.findViewById(R.id.txtPending)).setText(bean.PendingAmount);
        return view;
    }
}
