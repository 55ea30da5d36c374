/*
 * Starts VocabService under Robolectric with institute 1001 saved in the "IY" preferences and
 * waits until the service stops itself. It then reads the local vocabulary table and the stored
 * week number to see what the sync wrote.
 */
package menu.vocab;

import android.content.Context;

import com.torvanex.VocabService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import databases1.ItemDAOVocab;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleVocabTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
    }

    @Test
    public void theServiceLoadsTheNewWordsAndStops() throws Exception {
        // startCommand(0, 1) delivers one start with flags 0 and start id 1. await keeps running
        // the main looper until the service has called stopSelf.
        ServiceController<VocabService> service = Robolectric.buildService(VocabService.class).create().startCommand(0, 1);
        StubServerRule.await(() -> shadowOf(service.get()).isStoppedBySelf());

        ItemDAOVocab dao = new ItemDAOVocab(app);
        // Three words are stored, so the highest id is 3. A search for "wan" finds "wander", and a
        // positive weekOfYear shows the sync recorded when it ran.
        assertEquals(3, dao.getMaxId());
        assertEquals("wander (Verbs): to walk without a fixed aim", dao.getVocabSearchList("wan").get(0).toString());
        assertTrue(app.getSharedPreferences("Vocab", 0).getInt("weekOfYear", 0) > 0);
    }
}
