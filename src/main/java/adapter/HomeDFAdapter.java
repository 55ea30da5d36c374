/*
 * Feeds a RecyclerView with discussion topics, showing the topic, an optional body, the poster,
 * the date and the answer count for each HomeDFBean. The caller's list is displayed and rewritten
 * in place by filter and filterCategory. Each of these rebuilds it from one of two copies taken at
 * construction and then calls notifyDataSetChanged. Tapping a row reports the topic id and
 * category name of the item currently shown at that position to the HomeDfAdapterCallBack.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.HomeDFBean;

import com.torvanex.R;

import java.util.ArrayList;
import java.util.List;

public class HomeDFAdapter extends RecyclerView.Adapter<HomeDFAdapter.ViewHolder>{

    List<HomeDFBean> list;
    Context context;
    HomeDfAdapterCallBack homeDfAdapterCallBack;

    /**
     * Full snapshots of the original list, copied once in the constructor, so later changes to the
     * caller's list do not reach them. Each filter starts from one of these copies, so a category
     * filter replaces a text filter rather than narrowing it.
     */
    private ArrayList<HomeDFBean> arrayList;
    private ArrayList<HomeDFBean> arrayListCategory;

    public HomeDFAdapter(List<HomeDFBean> list, Context context,HomeDfAdapterCallBack homeDfAdapterCallBack) {
        this.list = list;
        this.context = context;
        this.homeDfAdapterCallBack =homeDfAdapterCallBack;
        arrayList = new ArrayList<HomeDFBean>();
        arrayList.addAll(list);

        arrayListCategory = new ArrayList<HomeDFBean>();
        arrayListCategory.addAll(list);
    }

    @Override
    public HomeDFAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_df_activity_rv_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeDFAdapter.ViewHolder holder, int position) {
        holder.topic.setText(list.get(position).topic);

        String homeBody = list.get(position).body;
        // A body that is null, empty or the literal text "null" hides the body view. VISIBLE is
        // restored otherwise because bound views are reused.
        if(homeBody == null || homeBody.equals("null") || homeBody.equals("")){
            holder.body.setVisibility(View.GONE);
        }else {
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setText(list.get(position).body);
        }

        holder.postedby.setText(list.get(position).postedBy);
        holder.dateTime.setText(list.get(position).datetime);
        // Concatenating with "" turns the int count into a String; an int passed directly to
        // setText would be taken as a string resource id.
        holder.noans.setText(""+list.get(position).noOfAns);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView topic, body, postedby, dateTime, noans;

        public ViewHolder(View itemView) {
            super(itemView);

            topic = (TextView) itemView.findViewById(R.id.txtTopic);
            body = (TextView) itemView.findViewById(R.id.txtBody);
            postedby = (TextView) itemView.findViewById(R.id.txtPostedBy);
            dateTime = (TextView) itemView.findViewById(R.id.txtDateTime);
            noans = (TextView) itemView.findViewById(R.id.txtNoOfAns);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION comes back when the item has been removed or the layout is pending, so
            // the click is dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            homeDfAdapterCallBack.getTopicId(list.get(pos).getTopicId(), list.get(pos).getCategoryName());
        }
    }

    public interface HomeDfAdapterCallBack{
        void getTopicId(int topicId, String categoryName);
    }

    /**
     * Matches topic substrings without regard to case: "sci" keeps a topic "Science Fair", and an
     * empty string restores every original item.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arrayList);
        } else {
            for (HomeDFBean hdf : arrayList) {
                if (hdf.getTopic().toLowerCase().contains(charText)) {
                    list.add(hdf);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void filterCategory(String charText) {
        // Null, or any text containing "ALL" (case-sensitive), restores the full list. Otherwise
        // category names are matched as lowercase substrings against the category snapshot.
        if(charText != null && !charText.contains("ALL")) {
            if (charText != null) {
                charText = charText.toLowerCase();
                list.clear();

                if (charText.length() == 0) {
                    list.addAll(arrayListCategory);
                } else {
                    for (HomeDFBean hdf : arrayListCategory) {
                        if (hdf.getCategoryName().toLowerCase().contains(charText)) {
                            list.add(hdf);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }else {
            list.clear();
            list.addAll(arrayList);
            notifyDataSetChanged();
        }

    }

}
