/*
 * Builds the tiles of a menu grid from RowItem entries, each with a label and an icon. The label
 * is the item title run through Common.getLangString, though several titles get other labels, and
 * the icon is a bundled drawable chosen by title. A title that reaches the end of the chain
 * without a match falls back to a remote image from the Universal Image Loader singleton, provided
 * the item URL is longer than five characters. AnimateFirstDisplayListener fades and rounds those
 * images once they load.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bussinesslogic.ModuleBitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvanex.R;
import com.torvanex.RowItem;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuGridAdapter extends ArrayAdapter {

    public Context context;
    List<RowItem> list;


    private AnimateFirstDisplayListener animateFirstListener;

    /**
     * Shared loader options: the calendar icon stands in for an empty URI, for a failed load and
     * for the loading stub, and results are cached in memory and on disk.
     */
    DisplayImageOptions doption = null;


    public MenuGridAdapter(Context context, int resource, List<RowItem> list) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_calender).showImageOnFail(R.drawable.icon_calender)
                .showStubImage(R.drawable.icon_calender)
                .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
        animateFirstListener = new AnimateFirstDisplayListener();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call inflates a new tile and ignores convertView, so every image decision below
        // starts from a blank view.
        convertView = inflater.inflate(R.layout.gridview_item1, null);

        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv = (TextView) convertView.findViewById(R.id.textView1);
        viewHolder.im = (ImageView) convertView.findViewById(R.id.picture);


        String title = list.get(position).getTitle();

        viewHolder.tv.setVisibility(View.VISIBLE);
        viewHolder.tv.setText(Common.getLangString(list.get(position).getTitle()));
        // Default icon, overwritten by any later match.
        viewHolder.im.setImageResource(R.drawable.gridfacilities);
        // These three checks stand apart from the chain below, so a matching title still runs
        // through it. For example, "Contact Us" matches nothing there and reaches the URL branch,
        // where a URL longer than five characters replaces its icon once the image loads.
        if (title.equalsIgnoreCase("Contact Us")) {
            viewHolder.im.setImageResource(R.drawable.gridcontactus);
        }
        if (title.equalsIgnoreCase("Management")) {
            viewHolder.im.setImageResource(R.drawable.gridmanagement);
        }
        if (title.equalsIgnoreCase("Facilities")) {
            viewHolder.im.setImageResource(R.drawable.gridfacilities);
        }
        // Only Vocab and Morals are compared ignoring case; the rest of this chain needs an exact
        // match.
        if (title.equalsIgnoreCase("Vocab")) {
            viewHolder.im.setImageResource(R.drawable.ic_vocab);
        } else if (title.equalsIgnoreCase("Morals")) {
            viewHolder.im.setImageResource(R.drawable.ic_morals);
        } else if (title.equals("Notice")) {
            viewHolder.im.setImageResource(R.drawable.gnotice);
        } else if (title.equals("Create Notice")) {
            viewHolder.im.setImageResource(R.drawable.createnotice);
        } else if (title.equals("Create Assignment")) {
            viewHolder.im.setImageResource(R.drawable.createassignment);
        } else if (title.equals("Fee Dues")) {
            viewHolder.im.setImageResource(R.drawable.gridfees);
        } else if (title.equals("Calendar")) {
            viewHolder.im.setImageResource(R.drawable.gcalendar);
            viewHolder.tv.setText(Common.getLangString("Events"));
        } else if (title.equals("Communication")) {
            viewHolder.im.setImageResource(R.drawable.gcommunicate);
        } else if (title.equals("Gallery") || title.equals("Gallary")) {

            // Relabels the gallery tile only when the app name string resource equals one set
            // value, ignoring case. The icon is the same either way.
            if (context.getString(com.paytm.pgsdk.R.string.app_name).equalsIgnoreCase("Yuvashakti")) {
                viewHolder.tv.setText(Common.getLangString("Work As MP"));

            }
            viewHolder.im.setImageResource(R.drawable.ggallry);
        } else if (title.equals("Leave")) {
            viewHolder.im.setImageResource(R.drawable.gleave);
        } else if (title.equals("Logout")) {
            viewHolder.im.setImageResource(R.drawable.logout);
        } else if (title.equals("Certificate")) {
            viewHolder.im.setImageResource(R.drawable.gcertificate);
        } else
            if (title.equals("Student Profile")) {

                viewHolder.im.setImageResource(R.drawable.gridiconstudentprofile);
            } else if (title.equals("Attendance Module")) {
                viewHolder.im.setImageResource(R.drawable.gridiconattendance);

                viewHolder.tv.setText("Attendance");
            } else if (title.equals("Assignment")) {
                // For one institute id returned by Common.getInstituteId, the label becomes
                // "Homework", set without Common.getLangString.
                if (Common.getInstituteId(context) == 1457){
                    viewHolder.tv.setText(("Homework"));
                }
                viewHolder.im.setImageResource(R.drawable.gassignment);
            } else if (title.equals("Support On Request")) {


                viewHolder.im.setImageResource(R.drawable.gridsupport);
                viewHolder.tv.setText(Common.getLangString("Technical Query"));
            } else if (title.equals("Change Password")) {
                viewHolder.im.setImageResource(R.drawable.gridchangepassword);
            }  else
                if (list.get(position).getUrl().length() > 5) {
                    ImageLoader.getInstance().displayImage(list.get(position).getUrl().replace("~", Common.url1), viewHolder.im, doption, animateFirstListener);
                }

        // Checked after the chain, so it only relabels the tile. Because this title is outside the
        // chain, it also takes the remote-image branch above.
        if (title.equals("Employee Attendance")) {
            viewHolder.tv.setText("Staff Attendance");
        }

        convertView.setTag(viewHolder);

        return convertView;
    }

    class ViewHolder {
        TextView tv;
        ImageView im;

    }

    /**
     * Fades in a loaded image the first time its URI is displayed, and rounds it on every display.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so URIs that have already faded in are remembered across every adapter instance
         * for the life of the process. The synchronized wrapper serializes the add and contains
         * calls.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first completed load of a URI fades in over 500 ms and records the
                // URI. Later loads of the same URI skip the fade but are still rounded.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                ModuleBitmap objModuleBitmap = new ModuleBitmap();
                imageView.setImageBitmap(objModuleBitmap.getRoundedBitmap(loadedImage));
            }
        }
    }
}
