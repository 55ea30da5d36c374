/*
 * Tests the vocabulary screens against StubServerRule's server. VocabMenu syncs the words and
 * lists their two types, Vocab searches the stored words, and VocabDetail pages through one type's
 * words, saving answers and giving a report card. Every test but the first calls sync, which opens
 * VocabMenu only so that its download fills the local database the other screens read.
 */
package menu.vocab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torvanex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import bean.VocabBean;
import databases1.ItemDAOVocab;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VocabMenuTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1001).commit();
    }

    /**
     * Seeing exactly two types in the list signals that the sync has finished; the activity itself
     * is not used further.
     */
    private void sync() throws Exception {
        VocabMenu menu = Robolectric.buildActivity(VocabMenu.class).setup().get();
        ListView types = menu.findViewById(R.id.listTypes);
        StubServerRule.await(() -> types.getAdapter().getCount() == 2);
    }

    @Test
    public void theMenuSyncsTheWordsAndOpensATypesWords() throws Exception {
        VocabMenu menu = Robolectric.buildActivity(VocabMenu.class).setup().get();
        ListView types = menu.findViewById(R.id.listTypes);
        StubServerRule.await(() -> types.getAdapter().getCount() == 2);
        View row = types.getAdapter().getView(1, null, types);
        assertEquals("Verbs", ((TextView) row.findViewById(R.id.txt)).getText().toString());

        // Row 1 is Verbs. Clicking it must start VocabDetail with the type name in the "type"
        // extra.
        types.performItemClick(row, 1, 1);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(VocabDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("Verbs", opened.getStringExtra("type"));
    }

    @Test
    public void theSearchListsTheWordsThatStartWithTheText() throws Exception {
        sync();
        Vocab search = Robolectric.buildActivity(Vocab.class).setup().get();
        ((EditText) search.findViewById(R.id.edSearch)).setText("  me ");
        ListView rows = search.findViewById(R.id.listView2);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("meadow (Nouns): a field of grass", rows.getAdapter().getItem(0).toString());
    }

    @Test
    public void theWordPagerStoresAnswersAndGivesTheReportCard() throws Exception {
        sync();
        VocabDetail detail = Robolectric.buildActivity(VocabDetail.class,
                new Intent(app, VocabDetail.class).putExtra("type", "Nouns")).setup().visible().get();
        // With no word changed today, the pager opens on page 1 rather than 0. The previous arrow
        // moves it back one page.
        assertEquals(1, detail.viewPager.getCurrentItem());
        detail.findViewById(R.id.imgPrevious).performClick();
        assertEquals(0, detail.viewPager.getCurrentItem());

        // ViewPager children are not kept in page order, so the page is found by its meaning text
        // rather than by its index.
        View page = detail.viewPager.getChildAt(0);
        for (int i = 0; i < detail.viewPager.getChildCount(); i++) {
            View p = detail.viewPager.getChildAt(i);
            if (((TextView) p.findViewById(R.id.txtMeaning)).getText().toString().startsWith("a sheltered")) {
                page = p;
            }
        }
        ((EditText) page.findViewById(R.id.edAnswer)).setText("Harbour");
        page.findViewById(R.id.btnCheck).performClick();
        // Checking stores the typed answer on the first Nouns word in the database.
        assertEquals("Harbour", new ItemDAOVocab(app).getVocabs("Nouns").get(0).Answer);

        // The card is titled with the type and counts one correct answer out of 2. Its positive
        // button finishes the screen once the main looper has run the pending work.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_reportcard));
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nouns Words Report Card", shadowOf(card).getTitle().toString());
        assertEquals("1 answer solved correctly", ((TextView) card.findViewById(R.id.txtSolved)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.txtOutOf)).getText().toString().endsWith("2"));
        card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theWordChangedTodayIsShownFirst() throws Exception {
        sync();
        ItemDAOVocab dao = new ItemDAOVocab(app);
        VocabBean first = dao.getVocabs("Nouns").get(0);
        // Setting ChangedDate to now and storing the word through insertRecord makes it today's
        // word, so the pager opens on page 0.
        first.ChangedDate = System.currentTimeMillis();
        dao.insertRecord(first);
        VocabDetail detail = Robolectric.buildActivity(VocabDetail.class,
                new Intent(app, VocabDetail.class).putExtra("type", "Nouns")).setup().get();
        assertEquals(0, detail.viewPager.getCurrentItem());
    }
}
