/*
 * Shows one row per child institute in a RecyclerView and hands every user action back to the host
 * screen through the CallBack interface. Each bind sets the name, an expand arrow when the
 * isSubchild text is "true", and a logo loaded with Picasso. Tapping an expandable row's name
 * toggles the row's nested LinearLayout. When it opens, that layout is emptied and passed with the
 * institute's ids to getCallBack, which is expected to fill it. Tapping any other row's name
 * reports its details through getInstituteId, and tapping a logo reports the logo path through
 * getImagePath.
 */
package menu.organizationstructure.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import menu.organizationstructure.Model.ChildInstituteNamesModel;

public class OrganizationStructureAdapter extends RecyclerView.Adapter<OrganizationStructureAdapter.ViewHolder> {
    /**
     * Rows in display order, used as given. getItemCount returns its size, so the list must not be
     * null.
     */
    List<ChildInstituteNamesModel> list;
    Context context;
    /**
     * Receives every row tap. Logo taps call it outside any try block, while name-tap errors are
     * caught and printed.
     */
    CallBack callBack;

    public OrganizationStructureAdapter(List<ChildInstituteNamesModel> list, Context context, CallBack callBack) {

        this.list = list;
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.organization_data_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ChildInstituteNamesModel model = list.get(position);
        // A recycled row starts collapsed, so another institute's children never show under it.
        holder.linearLayout.setVisibility(View.GONE);

        try {
            holder.textView.setText(model.getChildInstiNames());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null isSubchild throws here. The catch then leaves the row without an arrow and
        // binding goes on to the logo.
        try {
            if (model.getIsSubchild().equalsIgnoreCase("true")) {
                // The icon goes in the right-hand slot. Zero in the other slots means no drawable
                // there.
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!model.getInstituteLogo().equalsIgnoreCase("null") || !model.getInstituteLogo().equalsIgnoreCase("") || !model.getInstituteLogo().equals(null)) {
                // The placeholder is shown until Picasso finishes loading the logo into this row's
                // image view.
                Picasso.get().load(model.getInstituteLogo()).placeholder(R.drawable.bramedex_technologies).into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are set again on every bind, so a recycled row always acts on the model it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.getImagePath(model.getInstituteLogo());
            }
        });

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (model.getIsSubchild().equalsIgnoreCase("true")) {
                        // The nested layout's visibility is the only expand state. Nothing is
                        // stored in the model, so rebinding resets the row to collapsed.
                        if (holder.linearLayout.getVisibility() == View.VISIBLE) {
                            holder.linearLayout.setVisibility(View.GONE);
                            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less, 0);
                        } else {

                            // Clearing before the callback keeps a second expansion from adding
                            // the child rows again next to those from the first.
                            holder.linearLayout.removeAllViews();
                            holder.linearLayout.setVisibility(View.VISIBLE);
                            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more, 0);
                            callBack.getCallBack(holder.linearLayout, model.getChildInstiId(), model.getParentCategoryInstitute(), model.getTrustInstiID());
                        }
                    } else {
                        // Non-expandable rows are leaves, so a tap reports the institute's id,
                        // slogan, logo, name and address.
                        callBack.getInstituteId(model.getChildInstiId(), model.getInstituteSlogan(), model.getInstituteLogo(), model.getChildInstiNames(), model.getInstituteAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the name, nested layout and logo views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tvChild);
            this.linearLayout = itemView.findViewById(R.id.linear_layout_add_subchild);
            this.imageView = itemView.findViewById(R.id.ivPhoto);
        }
    }

    /**
     * Implemented by the host so that the adapter does no loading or navigation itself.
     */
    public interface CallBack {
        void getCallBack(LinearLayout linearLayout, int id, int parentCategoryId, int trustInstiId);

        void getInstituteId(int instId, String instituteSlogan, String instituteLogo, String childInstiNames, String instituteAddress);

        void getImagePath(String imagePath);
    }

}
