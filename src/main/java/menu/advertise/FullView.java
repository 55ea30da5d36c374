/*
 * Shows one full-screen ad from the shared AdvertiseUtility.fullAddList, either as an image loaded
 * with Picasso or as audio or video played by ExoPlayer. onFinishInflate finds the child views and
 * checks whether ads are enabled. It then picks the ad at the shared fullCurrentIndex, reduced
 * modulo the list size, and shows it through initView. Finally it advances the shared index, so
 * the next FullView starts on the next ad. initView makes an image tap open the ad's link and the
 * close button finish the host. onDetachedFromWindow releases any player that initView created.
 */
package menu.advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import talnotra.GsonAdvertiseModel;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

import netrequest.HttpDownloadUtility;

/**
 * The close button casts the context to Activity, so this view must be inflated with an Activity
 * context.
 */
public class FullView extends RelativeLayout {

    /**
     * Kept from the constructor and used for the enable check, starting the link Intent and
     * finishing the host Activity.
     */
    Context context;
    ImageView img;
    GsonAdvertiseModel model;
    Handler handler;
    /**
     * Position in fullAddList of the ad now shown; each assignment reduces it modulo the list
     * size.
     */
    int index;
    ImageButton btnClose;
    SimpleExoPlayerView simpleExoPlayerView1;
    /**
     * Set only for an audio or video ad whose file is already downloaded; null before that and
     * after detach.
     */
    SimpleExoPlayer player;

    public FullView(Context context) {
        super(context);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root adds the layout's children to it, so onFinishInflate
        // can find them with findViewById.
        inf.inflate(R.layout.item_fullview, this);
        this.context = context;
    }

    public FullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.item_fullview, this);
        this.context = context;

    }

    public FullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.item_fullview, this);
        this.context = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        img = findViewById(R.id.img_fulladd);
        btnClose = findViewById(R.id.btnClose);
        simpleExoPlayerView1 = findViewById(R.id.sim_exoplayer_for_fulladd);

        // The enable check runs before any ad is shown. Any exception while reading it hides
        // the view, so a failed check means no ad.
        boolean enabled = true;
        try {
            if (!AdvertiseUtility.isAdvertiseEnable(context)) {
                enabled = false;
                setVisibility(GONE);
            }
        } catch (Exception e) {
            enabled = false;
            setVisibility(GONE);
        }

        // The modulo keeps a shared index that has grown past the list in range: with 3 ads and
        // fullCurrentIndex 7, index is 7 % 3 = 1.
        if (AdvertiseUtility.fullAddList.size() > 0) {
            index = AdvertiseUtility.fullCurrentIndex % AdvertiseUtility.fullAddList.size();
            model = AdvertiseUtility.fullAddList.get(index);
            if (enabled) {
                initView();
            }
            // The shared index advances even when ads are disabled and nothing was shown.
            AdvertiseUtility.changeFullIndex();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is detached from the view before release, so the view holds no released
        // instance; nulling it lets a later initView start fresh.
        if (player != null) {
            simpleExoPlayerView1.setPlayer(null);
            player.release();
            player = null;
        }
    }

    private void initView() {
        if (model == null) {
            return;
        }

        // Media type is matched case-insensitively; any other type loads nothing but still gets
        // the click handlers below.
        if (model.getMediaType().equalsIgnoreCase("Image")) {
            simpleExoPlayerView1.setVisibility(GONE);
            Picasso.get().load(model.getAttachment()).into(img);
            // The tag carries the shown model, so the click listener reads the ad on screen at tap
            // time, not one captured when the listener was made.
            img.setTag(model);
        } else if (model.getMediaType().equalsIgnoreCase("Audio") || model.getMediaType().equalsIgnoreCase("Video")) {
            // If the attachment is not downloaded yet, isDownLoaded is called again on a
            // background thread and nothing plays during this call.
            if (!HttpDownloadUtility.isDownLoaded(model.getAttachment(), context)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpDownloadUtility.isDownLoaded(model.getAttachment(), context);
                    }
                }).start();
            } else {
                simpleExoPlayerView1.setVisibility(VISIBLE);
                img.setVisibility(GONE);

                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                // Any earlier player is released before it is replaced, so calling initView again
                // never leaves two players alive.
                if (player != null) {
                    player.release();
                }
                player = ExoPlayerFactory.newSimpleInstance(this.getContext(), trackSelector);

                simpleExoPlayerView1.setPlayer(player);

                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this.getContext(), Util.getUserAgent(this.getContext(), "CloudinaryExoplayer"));
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                Uri videoUri = Uri.parse(model.getAttachment());
                ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                // The local attachment URI is prepared as one extractor source, and play starts as
                // soon as it is ready.
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            }
        }

        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing tag, a missing link or no app for the Intent is caught here, so the
                // tap then does nothing.
                try {
                    GsonAdvertiseModel model = (GsonAdvertiseModel) img.getTag();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkToOpen()));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // Closing finishes the whole host Activity, not just this view.
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        // When a handler is set, each run posts the next step, so the ads advance in a loop once
        // per interval.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Wraps around the list: with 4 ads and index 3, the next index is (3 + 1) % 4
                    // = 0.
                    index = (index + 1) % AdvertiseUtility.fullAddList.size();
                    model = AdvertiseUtility.fullAddList.get(index);
                    initView();
                }
            }, AdvertiseUtility.getFullAddIntervalTime(context));
        }

    }


}
