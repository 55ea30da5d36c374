/*
 * Tests the extracurricular timetable screen against the stub server. The screen's module loads
 * the list, adds an entry through editExtraCurricullamTimeTable, and removes one on a long click.
 * A second test checks that a failed reply leaves the list and its copy in SharedPreferences as
 * they were.
 */
package menu.extracurrieculam;

import android.widget.ListView;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class ExtraCuriculamActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Each test starts signed in with the request URL set.
     */
    @Before
    public void signIn() {
        TestApp.signInAndSetUrl();
    }

    @Test
    public void activitiesAreListedAddedAndDeleted() throws Exception {
        ExtraCuriculamActivity screen = Robolectric.buildActivity(ExtraCuriculamActivity.class).setup().get();
        // The first load is asynchronous, so the test waits on the module's own list rather than
        // on the adapter.
        StubServerRule.await(() -> screen.module.list.size() == 1);
        // A row shows the activity name on one line and its caption on the next.
        assertEquals("Chess Club\nTuesday 4 pm, Room 12", screen.listView.getAdapter().getItem(0));

        bean.ExtraCuriiculamTimeTableBean bean = new bean.ExtraCuriiculamTimeTableBean();
        bean.ActivityName = "Dance";
        bean.Caption = "Friday 3 pm";
        // The entry is added through the module, not the UI, and the adapter grows to two rows
        // once the reply is handled.
        screen.module.editExtraCurricullamTimeTable(bean);
        StubServerRule.await(() -> screen.listView.getAdapter().getCount() == 2);

        // Long-clicking position 0, the Chess Club row, leads to its removal, leaving only the
        // added Dance entry.
        screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 0, 0);
        StubServerRule.await(() -> screen.listView.getAdapter().getCount() == 1);
        assertEquals("Dance\nFriday 3 pm", screen.listView.getAdapter().getItem(0));
    }

    @Test
    public void aFailedReplyKeepsTheCachedList() throws Exception {
        ExtraCuriculamActivity screen = Robolectric.buildActivity(ExtraCuriculamActivity.class).setup().get();
        StubServerRule.await(() -> screen.module.list.size() == 1);
        // The cached list sits in the preferences file "ExtraCurriculamTimeTable" under a key of
        // the same name.
        String cached = screen.getSharedPreferences("ExtraCurriculamTimeTable", 0).getString("ExtraCurriculamTimeTable", "");

        // A non-JSON body with status 500 and then a JSON error body with status 200 are fed
        // straight to onComplete; neither may overwrite the cache or the list.
        screen.module.onComplete("Server Error", 1, 500);
        screen.module.onComplete("{\"error\":1}", 2, 200);
        assertEquals(cached, screen.getSharedPreferences("ExtraCurriculamTimeTable", 0).getString("ExtraCurriculamTimeTable", ""));
        assertEquals(1, screen.module.list.size());
    }
}
