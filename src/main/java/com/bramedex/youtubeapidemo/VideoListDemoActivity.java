/*
 * Lists the ids of the cached videos and plays the tapped one in the player above the list. The
 * ids are copied once in onCreate, and the list rows and taps use the same list. Taps work only
 * after initialization has stored the player.
 */
package com.bramedex.youtubeapidemo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bean.YoutubeBean;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.torvanex.R;

import java.util.ArrayList;

/** The institute's videos (cached by ModuleYoutube.loadVideos); a tap plays the video above the list. */
public class VideoListDemoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayer player;
    /**
     * Keeps the same order as the rows of the list, so a row position indexes straight into it.
     */
    ArrayList<String> videoIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_demo);
        for (YoutubeBean bean : new ModuleYoutube(this).geYoutubeVideos()) {
            videoIds.add(bean.VideoId);
        }
        ListView list = findViewById(R.id.listVideos);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoIds));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before initialization succeeds are ignored.
            if (player != null) {
                player.loadVideo(videoIds.get(position));
            }
        });
        ((YouTubePlayerView) findViewById(R.id.youtubePlayerView)).initialize("", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
    }
}
