/*
 * Plays the institute's videos: once the YouTube player initializes, the first cached video is
 * loaded, and the buttons play or pause it. The player field links the buttons to the player,
 * which arrives asynchronously after initialize.
 */
package com.bramedex.youtubeapidemo;

import android.os.Bundle;

import bean.YoutubeBean;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.torvanex.R;

import java.util.ArrayList;

/** A player with play and pause buttons, loaded with the first of the institute's cached videos. */
public class PlayerControlsDemoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_controls_demo);
        // Taps made before the player is ready find player null and do nothing.
        findViewById(R.id.btnPlay).setOnClickListener(v -> { if (player != null) player.play(); });
        findViewById(R.id.btnPause).setOnClickListener(v -> { if (player != null) player.pause(); });
        ((YouTubePlayerView) findViewById(R.id.youtubePlayerView)).initialize("", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        ArrayList<YoutubeBean> videos = new ModuleYoutube(this).geYoutubeVideos();
        // If nothing is cached, the player stays ready but has no video loaded.
        if (!videos.isEmpty()) {
            player.loadVideo(videos.get(0).VideoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
    }
}
