/*
 * Exercises AdvertiseUtility against the stub server. It loads an institute's ads, caches the raw
 * reply, and checks how AdvertiseActivity shows or hides the full-screen ad. The ad lists
 * fullAddList and bannerAddList are read as static fields, and the cached reply is read from the
 * "Advertise" preferences under "str". signIn sets the institute and the base URL before each
 * test, and logOut clears the ads after it. Most tests go through loadAds, which starts the fetch
 * and waits until the full-ad list fills. A few instead feed JSON directly to saveAddvertiseData.
 */
package menu.advertise;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvanex.AdvertiseActivity;
import com.torvanex.R;

import org.junit.After;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseUtilityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the institute id is stored before Common.setURL(app)
        // runs.
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
        Common.setURL(app);
        // The device starts the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void logOut() {
        // The ad lists are static, so clearing them here keeps one test's ads from leaking into
        // the next.
        AdvertiseUtility.clearAdvertise(app);
    }

    private void loadAds() throws Exception {
        new AdvertiseUtility(app).inIt();
        // inIt fetches asynchronously. Waiting for a non-empty full-ad list marks the point where
        // the reply has been parsed.
        StubServerRule.await(() -> AdvertiseUtility.fullAddList.size() > 0);
    }

    @Test
    public void theInstitutesAdsAreCachedAndTheFullAdShowsItsImage() throws Exception {
        loadAds();
        assertEquals("Start", AdvertiseUtility.getFullAddAtStart(app));
        assertEquals(1, AdvertiseUtility.fullAddList.size());
        assertEquals(1, AdvertiseUtility.bannerAddList.size());

        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        // Finds the FullView as the parent of the ad image inside the activity's content root.
        FullView full = (FullView) ((android.view.ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)
                .findViewById(R.id.img_fulladd).getParent();
        assertEquals(View.VISIBLE, full.getVisibility());
        ImageView img = ad.findViewById(R.id.img_fulladd);
        // The image's tag holds the ad model, and its link is what a click opens.
        assertEquals("http://greenvalley.example/admissions", ((talnotra.GsonAdvertiseModel) img.getTag()).getLinkToOpen());

        img.performClick();
        assertEquals("http://greenvalley.example/admissions", shadowOf(ad).getNextStartedActivity().getData().toString());

        ad.findViewById(R.id.btnClose).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aReplyThatIsNotJsonKeepsTheCachedAds() throws Exception {
        loadAds();
        String cached = app.getSharedPreferences("Advertise", 0).getString("str", "");
        // A reply that is not JSON must leave both the cached string and the parsed list as they
        // were.
        AdvertiseUtility.saveAddvertiseData("Server Error", app);
        assertEquals(cached, app.getSharedPreferences("Advertise", 0).getString("str", ""));
        assertEquals(1, AdvertiseUtility.fullAddList.size());
    }

    @Test
    public void disabledAdsHideTheFullView() throws Exception {
        loadAds();
        String cached = app.getSharedPreferences("Advertise", 0).getString("str", "");
        // Rewrites the cached reply with IsAddEnable flipped to false and saves it as if it were a
        // fresh reply.
        AdvertiseUtility.saveAddvertiseData(cached.replace("\"IsAddEnable\":true", "\"IsAddEnable\":false"), app);
        assertFalse(AdvertiseUtility.isAdvertiseEnable(app));

        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        assertEquals(View.GONE, ((View) ad.findViewById(R.id.img_fulladd).getParent()).getVisibility());
    }

    @Test
    public void withNoFullAdsTheViewShowsNoAd() {
        // Sets the ads on but with an empty fullAdd array. The activity then shows a visible image
        // with no tag, meaning no ad.
        AdvertiseUtility.saveAddvertiseData("{\"instituteSetting\":{\"IsAddEnable\":true},\"fullAdd\":[]}", app);
        assertTrue(AdvertiseUtility.fullAddList.isEmpty());
        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        ImageView img = ad.findViewById(R.id.img_fulladd);
        assertEquals(null, img.getTag());
        assertNotEquals(View.GONE, ((View) img.getParent()).getVisibility());
    }

    @Test
    public void aDownloadedVideoAdPlaysInThePlayer() throws Exception {
        String video = "http://greenvalley.example/ads/tour.mp4";
        // Creates an empty file at the local path for the video URL, so the ad counts as already
        // downloaded.
        java.io.File local = netrequest.HttpDownloadUtility.localFile(video, app);
        local.getParentFile().mkdirs();
        local.createNewFile();
        AdvertiseUtility.saveAddvertiseData("{\"instituteSetting\":{\"IsAddEnable\":true},\"fullAdd\":[{\"MediaType\":\"Video\",\"Attachment\":\"" + video + "\"}]}", app);

        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        assertEquals(View.VISIBLE, ad.findViewById(R.id.sim_exoplayer_for_fulladd).getVisibility());
        // A downloaded video switches the activity to the player and hides the image view.
        assertEquals(View.GONE, ad.findViewById(R.id.img_fulladd).getVisibility());
    }

    @Test
    public void logoutClearsTheAdsSoTheNextStartFetchesThem() throws Exception {
        loadAds();
        // Clearing empties the list and turns the ads off. The second load then refills it,
        // showing that a cleared state does not block the next fetch.
        AdvertiseUtility.clearAdvertise(app);
        assertTrue(AdvertiseUtility.fullAddList.isEmpty());
        assertFalse(AdvertiseUtility.isAdvertiseEnable(app));
        loadAds();
        assertEquals(1, AdvertiseUtility.fullAddList.size());
    }
}
