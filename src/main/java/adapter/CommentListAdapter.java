/*
 * Binds a list of comments into a RecyclerView, each item showing the body, the author's name and
 * the entered date, and reports which comment was tapped. Each ViewHolder is the click listener
 * for its own item. On a tap it looks up the holder's current adapter position in the shared list
 * and passes that comment's id to the callback given to the constructor.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bean.CommentListBean;

import com.torvanex.R;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

  List<CommentListBean> list;
  Context context;
  CommentListAdapterCallBack commentListAdapterCallBack;

  /**
   * onClick calls the callback without a null check, so a null callback fails on the first tap.
   */
  public CommentListAdapter(List<CommentListBean> list, Context context, CommentListAdapterCallBack commentListAdapterCallBack) {
    this.list = list;
    this.context = context;
    this.commentListAdapterCallBack = commentListAdapterCallBack;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // Passing the parent with attachToRoot false gives the row its layout params from the
    // RecyclerView and leaves adding it to the RecyclerView itself.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.commentlist, viewGroup, false);
    return new ViewHolder(v);

  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    viewHolder.Body.setText(list.get(i).getCommentBody());
    viewHolder.postedby.setText(list.get(i).getEnteredByName());
    viewHolder.dateTime.setText(list.get(i).getEnteredDate());
  }

  @Override
  public int getItemCount() {
    // The count reads the shared list directly, so changes to that list show only after a notify
    // call on this adapter.
    return list.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView Body;
    TextView postedby;
    TextView dateTime;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      Body = (TextView) itemView.findViewById(R.id.txtBody);
      postedby = (TextView) itemView.findViewById(R.id.txtPostedBy);
      dateTime = (TextView) itemView.findViewById(R.id.txtDateTime);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      int position = getAdapterPosition();
      // NO_POSITION comes up while an item is being removed or the data changed before layout; the
      // tap is ignored so list.get never gets -1.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      commentListAdapterCallBack.getCommentId(list.get((position)).getCommentId());
    }
  }

  /**
   * The listener receives only the comment id, not the item's index.
   */
  public interface CommentListAdapterCallBack {

    void getCommentId(int commentId);
  }
}
