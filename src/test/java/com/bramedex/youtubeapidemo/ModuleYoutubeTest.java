/*
 * Checks that ModuleYoutube fetches the video list for a year and reports "Ok" or "Empty" to its
 * host through the DownloadUtility callback. A fresh ModuleYoutube built on the same host then
 * reads the stored list. Each test first writes institute 1001 and a year into the "IY"
 * preferences and calls Common.setURL. It then waits with StubServerRule.await until the callback
 * has filled result.
 */
package com.bramedex.youtubeapidemo;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import testsupport.StubServerRule;
import zentato.DownloadUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleYoutubeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The screen that hosts ModuleYoutube: it receives the module's "Ok"/"Empty" callback. */
    static class Host extends ContextWrapper implements DownloadUtility {
        /**
         * Holds the last result passed to onComplete. It stays null until the module calls back,
         * and both tests wait on that.
         */
        String result;

        Host(Context base) {
            super(base);
        }

        @Override
        public void onComplete(String result, int requestCode, int httpStatus) {
            this.result = result;
        }
    }

    private Host host;

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Year 22 is the year whose list has two videos; the second test switches to year 21.
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit()
                .putInt("InstituteId", 1001).putInt("YearId", 22).commit();
        Common.setURL(app);
        host = new Host(app);
    }

    @Test
    public void loadVideosCachesTheYearsVideosForTheList() throws Exception {
        new ModuleYoutube(host).loadVideos();
        StubServerRule.await(() -> host.result != null);

        assertEquals("Ok", host.result);
        // A second instance, not the one that loaded, so the checks show the list is read back
        // rather than kept in the loading object.
        ModuleYoutube list = new ModuleYoutube(host);
        assertEquals(2, list.geYoutubeVideos().size());
        assertTrue(list.vMap.containsKey("vid-annual-day"));
    }

    @Test
    public void aYearWithoutVideosReportsEmpty() throws Exception {
        // Only YearId is overwritten; InstituteId 1001 from signIn stays.
        host.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("YearId", 21).commit();
        new ModuleYoutube(host).loadVideos();
        StubServerRule.await(() -> host.result != null);

        assertEquals("Empty", host.result);
        // An empty reply leaves nothing to list.
        assertEquals(0, new ModuleYoutube(host).geYoutubeVideos().size());
    }
}
