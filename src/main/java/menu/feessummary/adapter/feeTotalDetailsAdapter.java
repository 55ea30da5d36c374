/*
 * Turns each feeTotalDetailsBean into a row showing institute name, paid amount and pending
 * amount, using the fee_details_list layout. The list passed in is both handed to ArrayAdapter and
 * kept in listObj, so the row count and the row data come from the same list.
 */
package menu.feessummary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvanex.R;

import java.util.ArrayList;

import menu.feessummary.bean.feeTotalDetailsBean;

public class feeTotalDetailsAdapter extends ArrayAdapter<feeTotalDetailsBean> {

    ArrayList<feeTotalDetailsBean> listObj = new ArrayList<>();

    public feeTotalDetailsAdapter(@NonNull Context context, int resource, @NonNull ArrayList<feeTotalDetailsBean> objects) {
        super(context, resource, objects);
        this.listObj = objects;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor, which is the same list getView indexes.
        return super.getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.fee_details_list, null);

        TextView instituteName = (TextView) view.findViewById(R.id.insituteName);
        TextView paidAmount = (TextView) view.findViewById(R.id.paidFee);
        TextView pendingFee = (TextView) view.findViewById(R.id.pendingFee);

        instituteName.setText(listObj.get(position).getInstituteName());
        // Appending "" turns the int into text; for example, 500 shows as "500", whereas passing
        // the bare int to setText would be read as a string resource id.
        paidAmount.setText(listObj.get(position).getPaidAmount()+"");
        pendingFee.setText(listObj.get(position).getPendingAmount()+"");

        return view;
    }
}
