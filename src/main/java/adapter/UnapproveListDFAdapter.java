/*
 * Binds a list of UnApprovedDFListBean items into RecyclerView rows showing topic, body, author
 * and entry date, and reports row taps to a callback supplied by the caller. onCreateViewHolder
 * inflates the row layout, onBindViewHolder fills it for a position, and each ViewHolder registers
 * itself as the click listener on its row. A tap looks up the bean at the holder's current adapter
 * position and passes its topic id and category name to the callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.UnApprovedDFListBean;

import com.torvanex.R;

import java.util.List;

public class UnapproveListDFAdapter extends
		RecyclerView.Adapter<UnapproveListDFAdapter.ViewHolder> {

	List<UnApprovedDFListBean> list;

	unApproveDfAdapterCallBack unApproveDfAdapterCallBack;

	Context context;

	public UnapproveListDFAdapter(List<UnApprovedDFListBean> list,
			Context context,
			unApproveDfAdapterCallBack unApproveDfAdapterCallBack) {
		this.list = list;
		this.context = context;

		this.unApproveDfAdapterCallBack = unApproveDfAdapterCallBack;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.home_df_activity_rv_list, parent, false);

		ViewHolder viewholder = new ViewHolder(view);

		return viewholder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// Any exception while binding is printed, and the row keeps whatever was set before the
		// failure.
		try {
			holder.topic.setText(list.get(position).getTopicName());
			holder.body.setText(list.get(position).getTopicBody());
			holder.postedby.setText(list.get(position).getEnteredByName());
			holder.dateTime.setText(list.get(position).getEnteredDate());
			// The shared row layout also has an answer count, its label and a divider; these rows
			// hide all three.
			holder.noOfans.setVisibility(View.GONE);
			holder.txtans.setVisibility(View.GONE);
			holder.verticalLine.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getItemCount() {

		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		LinearLayout layoutBody;
		TextView topic, body, postedby, dateTime, noOfans, verticalLine, txtans;

		public ViewHolder(View itemView) {
			super(itemView);

			layoutBody = (LinearLayout) itemView.findViewById(R.id.layoutBody);
			topic = (TextView) itemView.findViewById(R.id.txtTopic);
			body = (TextView) itemView.findViewById(R.id.txtBody);
			postedby = (TextView) itemView.findViewById(R.id.txtPostedBy);
			dateTime = (TextView) itemView.findViewById(R.id.txtDateTime);
			noOfans = (TextView) itemView.findViewById(R.id.txtNoOfAns);
			txtans = (TextView) itemView.findViewById(R.id.txtans);
			verticalLine = (TextView) itemView.findViewById(R.id.verticalLine);

			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {

			// Uses the live adapter position rather than the one at bind time; NO_POSITION means
			// the item was removed or the layout is pending, so the tap is ignored.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}

			unApproveDfAdapterCallBack.getTopicId(list.get(position)
					.getTopicId(), list.get(position).getCategoryName());
		}
	}

	public interface unApproveDfAdapterCallBack {
		void getTopicId(int topicId, String categoryName);
	}
}
