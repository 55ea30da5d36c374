/*
 * Fills RecyclerView rows from a list of topic models: topic, details and instruction text, then
 * one media presentation picked from the category that getFileExtension derives from the row's
 * URL. That presentation is an inline image, an audio or video ExoPlayer, a file-open button, or
 * nothing when the URL is the text "null". Rows that allow downloads get a download button that
 * hands the URL to DownloadManager. Links appear as text or, for YouTube links, as a button that
 * starts YouTubePlayerViewActivity. All audio and video rows share one static player, which each
 * such bind releases and replaces, and every row's btn_yes calls back into the host.
 */
package menu.learningResources.adapter;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

import common.Common;

import java.io.File;
import java.util.List;

import menu.learningResources.model.StudentTopicListModel;

import youtube.YouTubePlayerViewActivity;

/**
 * RecyclerView calls onCreateViewHolder to inflate a row, onBindViewHolder to fill it for a
 * position, and getItemCount for the row count. Holders are reused, so a bind has to set every
 * view state it relies on rather than assume a fresh view.
 */
public class StudentLRTopicDetailsAdapter extends RecyclerView.Adapter<StudentLRTopicDetailsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: every bind and count reads it directly, so a caller that
     * changes it has to notify the adapter before the rows refresh.
     */
    List<StudentTopicListModel> list;
    /**
     * Used to start activities, show toasts, build ProgressDialog and AlertDialog, reach the
     * download service and create ExoPlayer instances, so it has to be a context that can show
     * dialogs, such as an Activity.
     */
    Context context;
    /**
     * Receives the btn_yes tap from any row; no position or model is passed, so the call alone
     * does not tell the host which row was tapped.
     */
    InterfaceCallBack interfaceCallBack;
    /**
     * TopicName, topicId and utubeID are adapter-wide, not per row, and each bind overwrites them;
     * the YouTube click listeners send the tapped row's own values instead.
     */
    String TopicName;
    int topicId;
    String utubeID;

    /**
     * Stores the three collaborators as given with no checks, so a null list or callback fails
     * only later, in getItemCount, onBindViewHolder or on a tap.
     */
    public StudentLRTopicDetailsAdapter(List<StudentTopicListModel> list, Context context, InterfaceCallBack interfaceCallBack) {
        this.list = list;
        this.context = context;
        this.interfaceCallBack = interfaceCallBack;
    }


    @Override
    public StudentLRTopicDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row's layout params resolve, but with attachToRoot
        // false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_learning_resources_topic_list, parent, false);
        return new StudentLRTopicDetailsAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One model per position; its two ids decide which of the two large branches below lays
        // out the row.
        final StudentTopicListModel model = list.get(position);
        // Viewed branch: the row's topic id equals the student's viewed topic id. It fills the
        // text, records TopicName and topicId, lays out media, then hides llTopicViewed. Rows that
        // fail this test go to the final else, which fills the same text and shows llTopicViewed
        // instead.
        if (model.getTopicID() == model.getStudentViewedTopicId()) {

            holder.tv_topic.setText(model.getTopic());
            holder.tv_topicDetails.setText(model.getTopicDetails());
            holder.tv_instruction.setText(model.getInstruction());
            TopicName = model.getTopic();
            topicId = model.getTopicID();

            final String mType = getFileExtension(model.getUrl());
            // A URL whose text is "null", in any letter case, means no attachment: every media
            // view and the download button are hidden and only link handling runs. This check
            // precedes the category checks, so it wins even though getFileExtension would map the
            // same text, which has no dot, to "other".
            if (model.getUrl().equalsIgnoreCase("null")) {
                holder.btn_img.setVisibility(View.GONE);
                holder.iv_Image.setVisibility(View.GONE);
                holder.btn_audio.setVisibility(View.GONE);
                holder.simpleExoPlayerView.setVisibility(View.GONE);
                holder.btn_video.setVisibility(View.GONE);
                holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                holder.btn_fileOpen.setVisibility(View.GONE);
                holder.iv_dwnload.setVisibility(View.GONE);

                try {
                    // Hides the link text when the link is null or shorter than five characters;
                    // the null test short-circuits before length() is called. Anything thrown in
                    // here is swallowed, leaving the view as it was, and the link handling below
                    // still runs.
                    if (model.getUrlLink() == null || model.getUrlLink().length() < 5) {
                        holder.tv_url_link.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                if ((model.getUrlLink() != null)) {
                    if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                        holder.tv_url_link.setVisibility(View.GONE);
                        holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                        utubeID = Common.getYoutubeId(model.getUrlLink());

                        holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The extras travel under the keys "utubeID", "TopicName" and
                                // "topicId"; whatever reads this intent must use the same
                                // spellings. topicId is put as the model's id value, not as text.
                                Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                intent.putExtra("TopicName", model.getTopic());
                                intent.putExtra("topicId", model.getTopicID());
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder.btn_OpenUrl.setVisibility(View.GONE);
                        // Only this no-attachment path of the viewed branch applies the
                        // five-character rule to a non-YouTube link: "n/a" (3 characters) is
                        // hidden, "a.com" (5) is shown. Every other link path shows any non-null
                        // link.
                        holder.tv_url_link.setVisibility(model.getUrlLink().length() < 5 ? View.GONE : View.VISIBLE);
                        holder.tv_url_link.setText(model.getUrlLink());
                    }
                } else
                    holder.tv_url_link.setVisibility(View.GONE);
            } else if (mType.equalsIgnoreCase("image")) {
                // Read from list.get(position), the same object held in model. When false, no
                // download button, no link handling and no download listener are set up for this
                // row.
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.VISIBLE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    // Picasso loads asynchronously and sets the bitmap on iv_Image when ready;
                    // loading into the same ImageView again replaces the earlier request, so a
                    // recycled holder ends up with this row's image.
                    Picasso.get().load(model.getUrl()).into(holder.iv_Image);
                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.VISIBLE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    Picasso.get().load(model.getUrl()).into(holder.iv_Image);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);
                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);
                    // Tapping queues the image through getDownloadImage into Pictures/Images,
                    // under the file name guessed from the URL.
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            getDownloadImage(model.getUrl(), mType);
                        }
                    });
                }
                // Set in both download cases: a tap opens an AlertDialog holding a larger copy of
                // the same image, loaded again through Picasso.
                holder.iv_Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is dismissed at the end of this same handler, right
                        // after the image dialog appears; Picasso fills mImageView later, when its
                        // own load finishes.
                        final ProgressDialog dialog1 = ProgressDialog.show(context, "Loading", "Please wait....", true);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                        // Inflated with no parent, so the sample layout's root gets default
                        // params; AlertDialog.Builder.setView then hosts it.
                        View mView = LayoutInflater.from(context).inflate(R.layout.sample, null);
                        ImageView mImageView = (ImageView) mView.findViewById(R.id.dialog_imageview);
                        Picasso.get().load(model.getUrl()).into(mImageView);
                        mBuilder.setView(mView);
                        mBuilder.show();
                        dialog1.dismiss();
                    }
                });
            } else if (mType.equalsIgnoreCase("audio")) {
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    // Static, so it records the kind of the most recently bound media row across
                    // all instances of this adapter.
                    audioVideo = "audio";

                    // Player setup, with the same steps as preparePlayer: an adaptive track
                    // selector driven by a bandwidth meter, a fresh SimpleExoPlayer, a data source
                    // and extractors for the URL, then prepare and play.
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
                    // release() frees the previous player's resources before the static field is
                    // pointed at a new one; whatever row was playing stops.
                    if (player != null) player.release();
                    // A new instance per bind: scrolling past several audio or video rows creates
                    // and releases one player for each of them in turn.
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    holder.simpleExoPlayerView.setPlayer(player);
                    // Util.getUserAgent builds the HTTP user agent from the given name plus app
                    // and platform version details; DefaultDataSourceFactory serves http, https,
                    // file and content URIs.
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(model.getUrl());
                    // The two nulls are the event handler and listener, so load errors are not
                    // reported back here; DefaultExtractorsFactory picks a container parser by
                    // inspecting the stream.
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                    player.prepare(mediaSource);
                    // Playback starts as soon as enough is buffered, so binding an audio row, for
                    // example by scrolling it into view, starts sound without a tap.
                    player.setPlayWhenReady(true);

                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);
                    audioVideo = "audio";
                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);
                    // Queues the file into Music/Audio through getDownloadAudio; the listener
                    // captures this row's model, and a recycled holder gets a fresh listener on
                    // each bind of this path.
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDownloadAudio(model.getUrl(), mType);
                        }
                    });

                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
                    if (player != null) player.release();
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    holder.simpleExoPlayerView.setPlayer(player);
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(model.getUrl());
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);

                }
            } else if (mType.equalsIgnoreCase("video")) {
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    audioVideo = "video";
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
                    if (player != null) player.release();
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    // Attached to the video view; the audio branches attach to simpleExoPlayerView
                    // instead, which is why each branch hides the other view.
                    holder.simpleExoPlayerView_Video.setPlayer(player);
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(model.getUrl());
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);
                    audioVideo = "video";
                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Video download goes to Downloads/Video under the URL-derived file
                            // name; see getDownloadVideo.
                            getDownloadVideo(model.getUrl(), mType);
                        }
                    });

                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
                    if (player != null) player.release();
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    holder.simpleExoPlayerView_Video.setPlayer(player);
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(model.getUrl());
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                }

            } else {
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    // Shown in both download cases; its listener is set in each case so a recycled
                    // holder does not keep the previous row's URL.
                    holder.btn_fileOpen.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFile(model.getUrl());
                        }
                    });

                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.VISIBLE);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);

                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Plain file download into public Downloads with a completion
                            // notification; see getDownloadFile.
                            getDownloadFile(model.getUrl(), mType);
                        }
                    });
                    // Opens the attachment with ACTION_VIEW. This requires an installed app that
                    // can handle the URI; if none can, a message is shown instead.
                    holder.btn_fileOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFile(model.getUrl());
                        }
                    });
                }
            }
            // Hidden for the row matching the viewed topic id; the other branch sets it visible,
            // so every bind that reaches either branch leaves it in a defined state.
            holder.llTopicViewed.setVisibility(View.GONE);

        } else if (model == null) {
            Toast.makeText(context, "Sorry, no topics to view", Toast.LENGTH_SHORT).show();
        } else {

            // Not the viewed topic: the same three text fields are filled, and this holder's own
            // llTopicViewed panel is shown.
            holder.tv_topic.setText(model.getTopic());
            holder.tv_topicDetails.setText(model.getTopicDetails());
            holder.tv_instruction.setText(model.getInstruction());
            holder.llTopicViewed.setVisibility(View.VISIBLE);

            // Same category split as the viewed branch. Unlike that branch, this one does not set
            // TopicName or topicId.
            final String mType = getFileExtension(model.getUrl());
            // Same no-attachment case, but here a non-YouTube link is shown whatever its length,
            // and no null-or-short check runs first.
            if (model.getUrl().equalsIgnoreCase("null")) {
                holder.btn_fileOpen.setVisibility(View.GONE);
                holder.btn_img.setVisibility(View.GONE);
                holder.iv_Image.setVisibility(View.GONE);
                holder.btn_audio.setVisibility(View.GONE);
                holder.simpleExoPlayerView.setVisibility(View.GONE);
                holder.btn_video.setVisibility(View.GONE);
                holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                holder.iv_dwnload.setVisibility(View.GONE);
                if ((model.getUrlLink() != null)) {
                    if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                        holder.tv_url_link.setVisibility(View.GONE);
                        holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                        utubeID = Common.getYoutubeId(model.getUrlLink());

                        holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                intent.putExtra("TopicName", model.getTopic());
                                intent.putExtra("topicId", model.getTopicID());
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder.btn_OpenUrl.setVisibility(View.GONE);
                        holder.tv_url_link.setVisibility(View.VISIBLE);
                        holder.tv_url_link.setText(model.getUrlLink());
                    }
                } else
                    holder.tv_url_link.setVisibility(View.GONE);
            } else if (mType.equalsIgnoreCase("image")) {
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    Picasso.get().load(model.getUrl()).into(holder.iv_Image);
                } else {
                    // Shown here and dismissed at the end of this same block, after the Picasso
                    // request has only been queued; the image may still be loading when it closes.
                    final ProgressDialog dialog = ProgressDialog.show(context, "Loading", "Please wait....", true);

                    holder.iv_Image.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    Picasso.get().load(model.getUrl()).into(holder.iv_Image);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);

                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);

                    dialog.dismiss();
                }
                // Attached in both download cases, but the button is visible only when downloads
                // are allowed, so only then can it be tapped.
                holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getDownloadImage(model.getUrl(), mType);
                    }
                });
                holder.iv_Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog dialog1 = ProgressDialog.show(context, "Loading", "Please wait....", true);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                        View mView = LayoutInflater.from(context).inflate(R.layout.sample, null);
                        ImageView mImageView = (ImageView) mView.findViewById(R.id.dialog_imageview);
                        Picasso.get().load(model.getUrl()).into(mImageView);
                        mBuilder.setView(mView);
                        mBuilder.show();

                        dialog1.dismiss();
                    }
                });
            } else if (mType.equalsIgnoreCase("audio")) {
                // When downloads are not allowed, the player is still created, but no download
                // button or link handling is set up.
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    audioVideo = "audio";
                    // preparePlayer releases the shared player, then builds and starts a new one
                    // attached to the audio view.
                    preparePlayer(holder.simpleExoPlayerView, model.getUrl());

                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDownloadAudio(model.getUrl(), mType);
                        }
                    });

                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);

                    // Inline copy of preparePlayer's steps against simpleExoPlayerView; changing
                    // how the player is set up means changing these blocks and preparePlayer
                    // together.
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
                    if (player != null) player.release();
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    holder.simpleExoPlayerView.setPlayer(player);
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(model.getUrl());
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);

                }
            } else if (mType.equalsIgnoreCase("video")) {
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    audioVideo = "video";
                    // Same as the audio case, but the player is attached to the video view.
                    preparePlayer(holder.simpleExoPlayerView_Video, model.getUrl());
                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setVisibility(View.GONE);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDownloadVideo(model.getUrl(), mType);
                        }
                    });

                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);

                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
                    if (player != null) player.release();
                    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
                    holder.simpleExoPlayerView_Video.setPlayer(player);
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    Uri videoUri = Uri.parse(model.getUrl());
                    MediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                }

            } else {
                // Other category in the non-viewed branch: as in the viewed branch, only a
                // file-open button, plus download and link handling when allowed.
                if (!list.get(position).isAllowDownload()) {
                    holder.iv_dwnload.setVisibility(View.GONE);
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.VISIBLE);
                    holder.btn_fileOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFile(model.getUrl());
                        }
                    });

                } else {
                    holder.btn_img.setVisibility(View.GONE);
                    holder.iv_Image.setVisibility(View.GONE);
                    holder.btn_audio.setVisibility(View.GONE);
                    holder.simpleExoPlayerView.setVisibility(View.GONE);
                    holder.btn_video.setVisibility(View.GONE);
                    holder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                    holder.btn_fileOpen.setVisibility(View.VISIBLE);
                    holder.iv_dwnload.setVisibility(View.VISIBLE);

                    if ((model.getUrlLink() != null)) {
                        if (model.getUrlLink().contains("youtube") || model.getUrlLink().contains("youtu.be")) {
                            holder.tv_url_link.setVisibility(View.GONE);
                            holder.btn_OpenUrl.setVisibility(View.VISIBLE);
                            utubeID = Common.getYoutubeId(model.getUrlLink());

                            holder.btn_OpenUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, YouTubePlayerViewActivity.class);
                                    intent.putExtra("utubeID", Common.getYoutubeId(model.getUrlLink()));
                                    intent.putExtra("TopicName", model.getTopic());
                                    intent.putExtra("topicId", model.getTopicID());
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.btn_OpenUrl.setVisibility(View.GONE);
                            holder.tv_url_link.setVisibility(View.VISIBLE);
                            holder.tv_url_link.setText(model.getUrlLink());
                        }
                    } else
                        holder.tv_url_link.setVisibility(View.GONE);
                    holder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDownloadFile(model.getUrl(), mType);
                        }
                    });
                    holder.btn_fileOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFile(model.getUrl());
                        }
                    });
                }
            }
        }
        // Bound for every row, after either branch; it forwards the tap to the host without the
        // position or model.
        holder.btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null interfaceCallBack throws here at tap time, not when the adapter is
                // constructed.
                interfaceCallBack.getClick();
            }
        });
    }

    /**
     * Shared across every instance of this adapter and every row: each audio or video bind
     * releases the previous player and stores a new one here, so only the last such row bound has
     * a live player.
     */
    public static SimpleExoPlayer player;
    /**
     * Set to "audio" or "video" by the media branches of onBindViewHolder; it stays empty until
     * the first such bind.
     */
    public static String audioVideo = "";

    /**
     * Queues a public download into Downloads under the file name taken from the URL. The mimetype
     * argument is not applied to this request.
     */
    private void getDownloadFile(String url, String mimetype) {
        // Uri.parse does no validation; DownloadManager.Request accepts only http and https URIs
        // and throws IllegalArgumentException for any other scheme.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("File");
        request.setTitle("File Downloading--");

        // The check guards APIs added in Honeycomb (API 11); on newer devices both calls run,
        // making the finished file visible to the media scanner and keeping a notification after
        // completion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The file name is taken from the URL, keeping its extension.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));

// get download service and enqueue file
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the download id, which is not kept, so the adapter cannot track or
        // cancel this download later; the system service runs it in the background.
        manager.enqueue(request);

    }

    /**
     * Builds a DownloadManager request for a video URL and enqueues it; the work happens in the
     * system service, so this returns at once without knowing whether the download succeeds.
     */
    private void getDownloadVideo(String downloadUrl, String mimetype) {
        // mkdir creates only the final "Video" level, and its result is not checked. The request
        // below targets a file named after the URL in Downloads/Video.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Video/");
        if (!direct.exists()) {
            direct.mkdir();
        }
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Allowed over Wi-Fi or mobile data, but not while roaming. The notification stays visible
        // after completion. The MIME type and file name are taken from the URL.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("video").setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, File.separator + "Video" + File.separator + URLUtil.guessFileName(downloadUrl, null, null));
        // If MimeTypeMap knows no type for the URL's extension, setMimeType receives null.
        mgr.enqueue(request);
    }

    /**
     * Same pattern as getDownloadVideo, but under Music/Audio.
     */
    private void getDownloadAudio(String downloadUrl, String mimetype) {
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Audio/");
        if (!direct.exists()) {
            direct.mkdir();
        }
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("audio").setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_MUSIC, File.separator + "Audio" + File.separator + URLUtil.guessFileName(downloadUrl, null, null));
        mgr.enqueue(request);
    }

    /**
     * Same pattern as getDownloadVideo, but under Pictures/Images.
     */
    private void getDownloadImage(String downloadUrl, String mimetype) {
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Images/");
        if (!direct.exists()) {
            direct.mkdir();
        }
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("image").setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_PICTURES, File.separator + "Images" + File.separator + URLUtil.guessFileName(downloadUrl, null, null));
        mgr.enqueue(request);
    }


    /**
     * Releases any shared player, then builds, attaches and starts a new one for url in
     * playerView. The release has to come before the static field is overwritten; otherwise the
     * old player would no longer be reachable to free.
     */
    private void preparePlayer(SimpleExoPlayerView playerView, String url) {
        if (player != null) player.release();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videTrack = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videTrack);
        // Created before setPlayer so the view renders this instance's output and controls.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        playerView.setPlayer(player);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Accepts any URI the default data source supports; an unreadable URL shows up only as a
        // player error, since no listener is passed.
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
        // Starts playback as soon as the source is ready, so callers do not call play themselves.
        player.setPlayWhenReady(true);
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it; no MIME type is set, so the choice
     * rests on the URI alone, for example a browser for an https link.
     */
    private void openFile(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application Found To Open This Link", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // One row per model; a null list throws here.
        return list.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binds only set text, visibility,
     * images, players and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_topic, tv_topicDetails and tv_instruction are filled on every bind in both branches.
         */
        TextView tv_topic;
        TextView tv_topicDetails;
        TextView tv_instruction;
        ImageView iv_Image;
        public Button btn_yes;
        CardView cardView;
        /**
         * Static, so each ViewHolder construction replaces it: the layout of the most recently
         * created holder. Binding uses each row's own llTopicViewed.
         */
        public static LinearLayout linearLayout;
        /**
         * Set VISIBLE by the non-viewed branch and GONE by the viewed one.
         */
        LinearLayout llTopicViewed;
        TextView tv_Viewed;
        Button btn_audio, btn_video;
        Button btn_fileOpen;
        /**
         * simpleExoPlayerView shows audio and simpleExoPlayerView_Video shows video; a row shows
         * at most one of them, and only that one is handed the shared player.
         */
        SimpleExoPlayerView simpleExoPlayerView;
        SimpleExoPlayerView simpleExoPlayerView_Video;
        public Button btn_img;
        /**
         * Shown only on rows that allow downloads and have an attachment URL; its listener calls
         * the download method for the row's category.
         */
        Button iv_dwnload;
        /**
         * btn_OpenUrl is shown for YouTube links and tv_url_link for other links; each link path
         * shows one and hides the other.
         */
        TextView tv_url_link, btn_OpenUrl;

        /**
         * findViewById returns null for ids absent from the inflated layout; every lookup here
         * assumes the row layout defines them all.
         */
        public ViewHolder(View view) {
            super(view);
            tv_topic = view.findViewById(R.id.tv_TOPIC);
            tv_topicDetails = view.findViewById(R.id.tv_TOPIC_DETAILS);
            tv_instruction = view.findViewById(R.id.tv_INSTRUCTION);
            iv_Image = view.findViewById(R.id.iv_display_image);
            btn_yes = view.findViewById(R.id.btn_yes);
            cardView = view.findViewById(R.id.cv_topic);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll_topic_viewed);
            llTopicViewed = linearLayout;
            tv_Viewed = view.findViewById(R.id.tv_viewed);
            btn_audio = view.findViewById(R.id.btn_play_audio);
            btn_video = view.findViewById(R.id.btn_play_video);
            btn_fileOpen = view.findViewById(R.id.btn_file_open);
            simpleExoPlayerView = view.findViewById(R.id.exoplayer);
            simpleExoPlayerView_Video = view.findViewById(R.id.exoplayer_video);
            btn_img = view.findViewById(R.id.btn_view_image);
            iv_dwnload = view.findViewById(R.id.iv_dwnload);
            tv_url_link = view.findViewById(R.id.tv_url_link);
            btn_OpenUrl = view.findViewById(R.id.btn_OpenUrl);
        }
    }

    /**
     * Implemented by the host; getClick takes no arguments, so it only signals that some row's
     * btn_yes was tapped.
     */
    public interface InterfaceCallBack {
        void getClick();

    }

    /**
     * Maps a URL or file name to "image", "audio", "video" or "other" from the lowercased text
     * after its last dot; the checks run in the order image, audio, video, so the first list that
     * contains the extension wins.
     */
    public String getFileExtension(String filename) {
        int index = filename.lastIndexOf(".");

        // index > 0 excludes a leading dot, so ".mp3" and text with no dot both give no extension
        // and end as "other". Query strings stay attached: "talk.MP3?x=1" yields "mp3?x=1", which
        // also maps to "other".
        String extension = index > 0 ? filename.substring(index + 1).toLowerCase() : "";

        // Only jpg and png count as images; "photo.JPEG" lowercases to "jpeg" and falls through to
        // "other".
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
            return "image";
        } else if (extension.equalsIgnoreCase("ogg")
                || extension.equalsIgnoreCase("mp3")
                || extension.equalsIgnoreCase("wma")
                || extension.equalsIgnoreCase("wav")
                || extension.equalsIgnoreCase("mp2")
                || extension.equalsIgnoreCase("aac")
                || extension.equalsIgnoreCase("ac3")
                || extension.equalsIgnoreCase("au")
                || extension.equalsIgnoreCase("flac")

        ) {
            // aac appears in this list and in the video list below; since this check runs first,
            // "clip.aac" returns "audio".
            return "audio";
        } else if (extension.equalsIgnoreCase("3gp") ||
                extension.equalsIgnoreCase("mp4") ||
                extension.equalsIgnoreCase("m4a") ||
                extension.equalsIgnoreCase("aac") ||
                extension.equalsIgnoreCase("ts"))
        {
            // m4a is classed as video here, so "song.m4a" plays in the video view and downloads to
            // Downloads/Video.
            return "video";
        } else {
            // Everything else, for example "pdf" or "docx"; such rows get the file-open button.
            return "other";
        }
    }
}
