/*
 * Binds a list of notices to RecyclerView rows, choosing one of three row layouts for each item.
 * getItemViewType maps a read NoticeBean1 to 1, an unread one to 2 and any other item to 3.
 * onCreateViewHolder inflates the matching layout, ViewHolder looks up its views, and
 * onBindViewHolder fills them from the bean. The typefaces are loaded once in the two-argument
 * constructor and shared by every bind. The list given there is the one the adapter reads for the
 * count, the view types and binding.
 */
package newdesign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.NoticeBean1;

import talnotra.GsonAdvertiseModel;

import com.torvanex.R;

import common.AdvertiseInterface;
import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Backing data read by getItemCount, getItemViewType and onBindViewHolder; entries may be
     * NoticeBean1 or other AdvertiseInterface types.
     */
    ArrayList<AdvertiseInterface> list;
    private ArrayList<String> mDataset;
    Context context;
    /**
     * tf is the normal face for all row text; tf1 replaces it on topic and type for read notices.
     */
    Typeface tf, tf1;

    public MyAdapter(ArrayList<String> mDataset) {
        this.mDataset = mDataset;
    }

    public MyAdapter(ArrayList<AdvertiseInterface> myDataset, Context context) {
        this.list = myDataset;
        this.context = context;
        // Both fonts are loaded from the app assets once here, so binding reuses them instead of
        // reading the asset files for every row.
        tf = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        tf1 = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = null;
        // viewType comes from getItemViewType: 1 is a read notice, 2 an unread notice, and any
        // other value gets the in-between layout.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemnotice3, parent, false);
            return  new ViewHolder(v, parent, viewType);
        } else if (viewType==2) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemnotice2, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inflate_inbetweenview, parent, false);
        }

        return new ViewHolder(v, parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(list.get(position) instanceof NoticeBean1) {
            NoticeBean1 pojo = (NoticeBean1) list.get(position);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(pojo.PublishingDate));
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // PublishingDate is parsed as epoch milliseconds; a non-numeric string throws
            // NumberFormatException out of the bind.
            Date date = new Date(Long.parseLong(pojo.PublishingDate));
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy");
            String format3 = sdf3.format(date);
            // Splitting the dd-MM-yyyy text gives arr[0] the day, arr[1] the month number 1 to 12
            // and arr[2] the year; the label is DateAndOther.getMonth of the month followed by the
            // day, so the year is not shown.
            String[] arr = format3.split("-");
            holder.tdate.setText(DateAndOther.getMonth(Integer.parseInt(arr[1])) + " " + arr[0]);
            holder.timp.setText("Importance  : " + pojo.Importance);
            holder.topic.setText(pojo.Topic);
            // A Notice equal to the literal text "null" is shown as a dash.
            if(!pojo.Notice.equals("null")) holder.type.setText("" + pojo.Notice);
            else holder.type.setText("-");
            // All four views get tf first; read notices then switch topic and type to tf1 below.
            holder.tdate.setTypeface(tf);
            holder.timp.setTypeface(tf);
            holder.topic.setTypeface(tf);
            holder.type.setTypeface(tf);

            // Importance values other than High, Medium and Low leave the star image as it already
            // was.
            if (pojo.Importance.equals("High")) {
                holder.im.setImageResource(R.drawable.starh);
            } else if (pojo.Importance.equals("Medium")) {
                holder.im.setImageResource(R.drawable.starm);
            } else if (pojo.Importance.equals("Low")) {
                holder.im.setImageResource(R.drawable.starl);
            }

            // Read rows change only the typeface and unread rows change only the colour. This
            // holds up under recycling because read and unread items have different view types, so
            // a holder only ever shows one kind.
            if (pojo.read.equalsIgnoreCase("Yes")) {
                holder.topic.setTypeface(tf1);
                holder.type.setTypeface(tf1);
            } else {
                holder.topic.setTextColor(Color.BLACK);
                holder.type.setTextColor(Color.BLACK);
            }


            try {
                // A null attachment, or one of six characters or fewer, counts as none; INVISIBLE
                // hides the icon but keeps its space, so the row layout does not shift.
                if (pojo.Attachment != null && pojo.Attachment.length() > 6) {
                    holder.im1.setVisibility(View.VISIBLE);
                    // The icon follows Common.getFileType: "audio" and "video" use platform
                    // presence icons, and any other type uses the generic attachment icon.
                    String type = Common.getFileType(pojo.Attachment);
                    if (type.equals("audio")) {
                        holder.im1.setImageResource(android.R.drawable.presence_audio_away);
                    } else if (type.equals("video")) {
                        holder.im1.setImageResource(android.R.drawable.presence_video_away);
                    } else {
                        holder.im1.setImageResource(R.drawable.ic_action_attachment);
                    }
                }
                else holder.im1.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }
        }else if (list.get(position) instanceof GsonAdvertiseModel){
            GsonAdvertiseModel model = (GsonAdvertiseModel)list.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so a NoticeBean1 with read "YES" returns 1 and one with read
        // "No" returns 2; a GsonAdvertiseModel returns 3.
        if(list.get(position) instanceof NoticeBean1) {
            NoticeBean1 pojo = (NoticeBean1) list.get(position);
            if (pojo.read.equalsIgnoreCase("Yes")) {
                return 1;
            } else {
                return 2;
            }
        } else return 3;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView topic, tdate, type, timp;
        public ImageView im, im1;
        public ViewGroup parent;
        public int viewType;

        public ViewHolder(View v, ViewGroup parent, int viewType) {
            super(v);
            // mTextView and topic both refer to the same textTopic view.
            mTextView = (TextView) v.findViewById(R.id.textTopic);
            topic = (TextView) v.findViewById(R.id.textTopic);
            tdate = (TextView) v.findViewById(R.id.textView2);
            type = (TextView) v.findViewById(R.id.textView3);
            timp = (TextView) v.findViewById(R.id.textView1);
            im = (ImageView) v.findViewById(R.id.imageView1);
            im1 = (ImageView) v.findViewById(R.id.imgattachment);
            this.parent = parent;
            this.viewType = viewType;
        }
    }
}
