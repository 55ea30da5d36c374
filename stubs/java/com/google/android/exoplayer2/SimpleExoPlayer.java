// Stand-in for ExoPlayer 2.x (not served by any registry here): hands playback to the platform's
// android.media.MediaPlayer. As in the library, a source that cannot be played is reported
// (logged) rather than thrown to the caller.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.Collections;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean playWhenReady;
    private boolean prepared;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
    }

    public void prepare(MediaSource mediaSource) {
        // Only an ExtractorMediaSource is accepted: any other source throws ClassCastException
        // here, before the try, while ExoPlayer prepares any MediaSource.
        ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        try {
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, source.uri,
                    Collections.singletonMap("User-Agent", source.dataSourceFactory.userAgent()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("SimpleExoPlayer", "Source error: " + source.uri, e);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
    }

    @Override
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }
}
