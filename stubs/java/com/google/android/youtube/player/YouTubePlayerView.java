// Stand-in for the YouTube Android Player API (not served by any registry here): no video stream is reached;
// the view shows the loaded video's id and whether it plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight(320);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The key is ignored, and the listener is told of success at once with a player that only sets
     * text. The YouTube API instead checks with its service before it calls back, and it can call
     * onInitializationFailure.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private String videoId = "";
            private boolean playing;

            @Override
            public void loadVideo(String id) {
                videoId = id;
                play();
            }

            @Override
            public void play() {
                playing = true;
                screen.setText("\u25B6 " + videoId);
            }

            @Override
            public void pause() {
                playing = false;
                screen.setText("\u275A\u275A " + videoId);
            }

            @Override
            public boolean isPlaying() {
                return playing;
            }
        }, false);
    }
}
