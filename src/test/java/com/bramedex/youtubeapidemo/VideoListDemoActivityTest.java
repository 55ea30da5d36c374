/*
 * Drives the two video screens over the list that ModuleYoutube loads in setup. The list screen
 * shows every stored video and plays the tapped one. The controls screen starts on the first video
 * and can pause it. A third test feeds onComplete replies that must be dropped. screen reads the
 * text shown by the player view's first child, which ends with the id of the video being played.
 */
package com.bramedex.youtubeapidemo;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoListDemoActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private ModuleYoutubeTest.Host host;

    @Before
    public void loadTheChannel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit()
                .putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
        host = new ModuleYoutubeTest.Host(app);
        // Loading here, before any screen is built, means each screen starts with the two videos
        // already stored.
        new ModuleYoutube(host).loadVideos();
        StubServerRule.await(() -> host.result != null);
    }

    private static String screen(android.app.Activity activity) {
        YouTubePlayerView view = activity.findViewById(R.id.youtubePlayerView);
        // The player view's first child is taken as a TextView, and the tests check only that its
        // text ends with the video id.
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void theListShowsTheCachedVideosAndPlaysTheChosenOne() {
        VideoListDemoActivity list = Robolectric.buildActivity(VideoListDemoActivity.class).setup().get();
        ListView videos = list.findViewById(R.id.listVideos);
        assertEquals(2, videos.getAdapter().getCount());

        // Position 1 is the second row, whose video id is vid-science-fair.
        videos.performItemClick(null, 1, 1);
        assertTrue(list.player.isPlaying());
        assertTrue(screen(list).endsWith("vid-science-fair"));
    }

    @Test
    public void thePlayerControlsPlayAndPauseTheFirstVideo() {
        PlayerControlsDemoActivity controls = Robolectric.buildActivity(PlayerControlsDemoActivity.class).setup().get();
        assertTrue(controls.player.isPlaying());

        controls.findViewById(R.id.btnPause).performClick();
        assertFalse(controls.player.isPlaying());
        // The paused player still shows the first video, vid-annual-day.
        assertTrue(screen(controls).endsWith("vid-annual-day"));
    }

    @Test
    public void aReplyThatIsNoArrayIsIgnored() {
        ModuleYoutubeTest.Host other = new ModuleYoutubeTest.Host(RuntimeEnvironment.getApplication());
        // A JSON object instead of an array, even with status 200.
        new ModuleYoutube(other).onComplete("{}", 123, 200);
        // An empty array, but with status 500.
        new ModuleYoutube(other).onComplete("[]", 123, 500);
        // Neither reply reached the host callback, so result stays null.
        assertEquals(null, other.result);
        // The two videos stored in setup are still there, so neither reply replaced them.
        assertEquals(2, new ModuleYoutube(other).geYoutubeVideos().size());
    }
}
