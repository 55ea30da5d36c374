/*
 * Shows an inline image ad from the shared AdvertiseUtility.inbetweenAddList and moves on to the
 * next ad on a timer. onFinishInflate picks the ad at the shared inbetweenCurrentIndex, reduced
 * modulo the list size, shows it, and advances the shared index. It then hides the view when ads
 * are disabled. initView shows the image from a cached bitmap or through Picasso and makes a tap
 * open the ad's link. It also posts a delayed step that moves to the next ad and calls initView
 * again. Attaching clears pending steps and starts one fresh chain; detaching clears them and
 * stops rotation.
 */
package menu.advertise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import talnotra.GsonAdvertiseModel;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

/**
 * Inline ad that rotates through AdvertiseUtility.inbetweenAddList. Every constructor creates a
 * handler, so rotation is armed while a shown ad is attached to a window.
 */
public class InBetweenView extends RelativeLayout{

    Context context;
    ImageView img;
    GsonAdvertiseModel model;
    /**
     * Every rotation step runs through this handler; removeCallbacksAndMessages(null) drops all of
     * them at once.
     */
    Handler handler;
    /**
     * Position in inbetweenAddList of the ad now shown, kept in range by the modulo on each
     * assignment.
     */
    int index;
    SimpleExoPlayerView simpleExoPlayerView1;

    public InBetweenView(Context context) {
        super(context);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.item_inbetweenview, this);
        this.context = context;
        handler = new Handler();
    }

    public InBetweenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.item_inbetweenview, this);
        this.context = context;
        handler = new Handler();
    }

    public InBetweenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.item_inbetweenview, this);
        this.context = context;
        handler = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        img = findViewById(R.id.img_inbetween);


        // Example: with 5 ads and inbetweenCurrentIndex 12, index is 12 % 5 = 2.
        if (AdvertiseUtility.inbetweenAddList.size() > 0) {
            index = AdvertiseUtility.inbetweenCurrentIndex % AdvertiseUtility.inbetweenAddList.size();
            model = AdvertiseUtility.inbetweenAddList.get(index);
            initView();
            // Advancing the shared index makes the next InBetweenView start one ad further on.
            AdvertiseUtility.changeInbetweenIndex();
        }
        // The enable check runs after the ad is already set up, so a disabled view is hidden but
        // its first step is still posted. If the check throws, the error is printed and the view
        // stays visible.
        try {
            if (!AdvertiseUtility.isAdvertiseEnable(context)) {
                setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void initView() {
        if (model == null) {
            return;
        }

        if(model.getMediaType().equalsIgnoreCase("Image")){
            if (AdvertiseUtility.inbetweenAddList != null){
                // A bitmap cached under the attachment URL is shown at once; without one, Picasso
                // loads the URL and shows a loading placeholder meanwhile.
                Bitmap bitmap = AdvertiseUtility.bitmapWithAddModel.get(model.getAttachment());
                if (bitmap == null) {
                    Picasso.get().load(model.getAttachment()).placeholder(R.drawable.loading1).into(img);
                    img.setTag(model);
                } else
                    img.setImageBitmap(bitmap);
                // The tag is set on both paths, so the click listener always reads the ad now
                // shown.
                img.setTag(model);
            }else {
                Picasso.get().load(model.getAttachment()).placeholder(R.drawable.loading1).into(img);
                img.setTag(model);
            }
        }


        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GsonAdvertiseModel model = (GsonAdvertiseModel) img.getTag();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkToOpen()));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The shared list can be emptied between posts; returning here avoids a modulo
                    // by zero and ends the rotation chain.
                    if (AdvertiseUtility.inbetweenAddList.size() == 0) {
                        return;
                    }
                    // Example: with 3 ads and index 2, the next index is (2 + 1) % 3 = 0.
                    index = (index + 1) % AdvertiseUtility.inbetweenAddList.size();
                    model = AdvertiseUtility.inbetweenAddList.get(index);
                    initView();
                }
            }, AdvertiseUtility.getInBetweenIntervalTime(context));
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && model != null) {
            // Steps posted before attach are dropped before initView posts a new one, so
            // reattaching does not start a second rotation chain.
            handler.removeCallbacksAndMessages(null);
            initView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Clearing all posts stops rotation while the view is off screen, so no images load
            // into a detached view.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }
}
