/*
 * Lists fee receipts, one row each naming the fee register, the amount paid, the receipt number
 * and the receipt date.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.FeeRecipetBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

/** One row per receipt: fee register, amount paid, receipt number and date. */
public class FeeReieptAdapter extends ArrayAdapter<FeeRecipetBean> {

    public FeeReieptAdapter(Context context, int resource, ArrayList<FeeRecipetBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled field by field, so all four text views are set on every call
        // and none keeps a previous receipt's value.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_fee_reciept, parent, false);
        // Only the receipt date goes through Common.convertToDate; the other three fields are
        // copied unchanged.
        FeeRecipetBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.txtRegister)).setText(bean.FeeRegisterName);
        ((TextView) view.findViewById(R.id.txtAmount)).setText(bean.PaidAmount);
        ((TextView) view.findViewById(R.id.txtRecieptNo)).setText(bean.ReceiptNo);
        ((TextView) view.findViewById(R.id.txtRecieptDate)).setText(Common.convertToDate(bean.ReceiptDate));
        return view;
    }
}
