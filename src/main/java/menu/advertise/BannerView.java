/*
 * A LinearLayout that inflates item_bannerview and shows one ad from
 * AdvertiseUtility.bannerAddList. It loads the ad's image with Picasso, opens the ad's link on
 * touch and moves to the next banner after getBannerIntervalTime milliseconds. The rotation is a
 * chain of Handler callbacks: initView schedules a runnable that picks the next ad and calls
 * initView again. Attaching to a window restarts the chain, and detaching clears it. The view
 * hides itself when advertising is disabled.
 */
package menu.advertise;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import talnotra.GsonAdvertiseModel;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

public class BannerView extends  LinearLayout {

    ImageView img;
    /**
     * This view's own position in bannerAddList. After setup it moves on its own, apart from the
     * shared bannerCurrentIndex.
     */
    int index;

    Handler handler  ;

    GsonAdvertiseModel model;

    Context context;

    public BannerView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_bannerview,this);
        this.context  = context;
        // Handler() binds to the looper of the constructing thread, so the rotation callbacks run
        // on that thread.
        handler  = new Handler();


    }

    public BannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_bannerview,this);
        this.context  = context;
        handler  = new Handler();

    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE ) ;
        layoutInflater.inflate(R.layout.item_bannerview,this);
        this.context  = context;
        handler  = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        img = (ImageView) findViewById(R.id.img);


        if(AdvertiseUtility.bannerAddList.size()>0) {
            // The modulo keeps the index in range if the list was replaced by a shorter one.
            // Advancing the shared index afterwards makes the next BannerView start one ad further
            // on: with 3 ads and index 2, this view shows ad 2 and the next starts at 0.
            index = AdvertiseUtility.bannerCurrentIndex % AdvertiseUtility.bannerAddList.size();
            model = AdvertiseUtility.bannerAddList.get(index);
            initView();
            AdvertiseUtility.changeBannerIndex();
        }
        try
        {
            // Only the visibility changes. The image load and the rotation above have already
            // started.
            if(!AdvertiseUtility.isAdvertiseEnable(context))
            {
                setVisibility(GONE);
            }
        }
        catch (Exception e)
        {
            setVisibility(GONE);
        }



    }

    /**
     * Does nothing while model is null. Otherwise it shows the ad, binds the touch handler and
     * schedules exactly one follow-up call. Every call schedules another, which is why attach
     * clears pending callbacks first.
     */
    void initView()
    {

        if(model!=null) {
            Picasso.get().load(model.getAttachment()).into(img);
            // The current ad is kept in the tag, so the touch handler always opens the ad on
            // screen after rotation.
            img.setTag(model);
            img.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    GsonAdvertiseModel advertiseModel;

                    try {
                        advertiseModel  = (GsonAdvertiseModel)img.getTag();

                        // A null tag, a bad link or a missing handler activity throws here and is
                        // ignored.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advertiseModel.getLinkToOpen())));
                    }
                    catch (Exception e)
                    {

                    }
                    // Returns false so the touch event stays unconsumed.
                    return false;
                }
            });
            if(handler!=null)
            {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the rotation chain when the shared list has been emptied.
                        if(AdvertiseUtility.bannerAddList.size()==0)
                        {
                            return;
                        }
                        // Advances and wraps. With 3 ads, index 2 becomes 0.
                        index = (index+1)%AdvertiseUtility.bannerAddList.size();
                        model = AdvertiseUtility.bannerAddList.get(index);
                        initView();
                    }
                },AdvertiseUtility.getBannerIntervalTime(context));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(handler!=null)
        {
            // Pending callbacks are removed before initView starts a new chain, so reattaching
            // never leaves two rotations running.
            handler.removeCallbacksAndMessages(null);
            initView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(handler!=null)
        {
            // Stops the rotation so no callbacks run while the view is off the window.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Compares the view's global visible rectangle with the full display size from
     * Resources.getSystem(). intersect returns true on any overlap.
     */
    public boolean isVisible() {
        final Rect scrollBounds = new Rect();
        getGlobalVisibleRect(scrollBounds);

        Rect currentViewSize = new Rect(0,0, Resources.getSystem().getDisplayMetrics().widthPixels ,Resources.getSystem().getDisplayMetrics().heightPixels);
        return scrollBounds.intersect(currentViewSize);


    }
}
