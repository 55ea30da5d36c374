/*
 * Drives StudentLRTopicDetailsAdapter directly on a bare activity, creating and binding view
 * holders by hand instead of through a RecyclerView layout pass. The topic helper marks a topic as
 * viewed by copying its ID into the viewed-topic ID, and uses 0 when it is not viewed. One test
 * checks that each holder's viewed strip and video button follow only the topic bound to that
 * holder. The other checks that a card whose link is not a YouTube link hides the watch button.
 */
package menu.learningResources.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import com.torvanex.R;

import menu.learningResources.model.StudentTopicListModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentLRTopicDetailsAdapterTest {

    /**
     * Details and instruction are left empty and the url field is the literal text "null", so only
     * the name, link and viewed flag differ between rows.
     */
    private static StudentTopicListModel topic(int id, String name, boolean viewed, String link) {
        StudentTopicListModel m = new StudentTopicListModel();
        m.setTopicID(id);
        m.setTopic(name);
        m.setTopicDetails("");
        m.setInstruction("");
        m.setUrl("null");
        m.setUrlLink(link);
        m.setStudentViewedTopicId(viewed ? id : 0);
        return m;
    }

    @Test
    public void eachRowBindsItsOwnViewedStripAndSendsItsOwnVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StudentLRTopicDetailsAdapter adapter = new StudentLRTopicDetailsAdapter(Arrays.asList(
                topic(7, "Fractions", true, "https://youtu.be/first7"),
                topic(8, "Decimals", true, "https://youtu.be/second8")), activity, null);
        // Both holders are created before either is bound, so if binding position 0 wrongly
        // changed shared state, the second holder's strip would show it.
        FrameLayout parent = new FrameLayout(activity);
        StudentLRTopicDetailsAdapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        StudentLRTopicDetailsAdapter.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.ll_topic_viewed).getVisibility());
        // The second holder is still unbound and keeps its default visible strip, which shows that
        // binding position 0 changed only the first holder.
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.ll_topic_viewed).getVisibility());

        // The second holder is bound before the first is clicked, so the click must still send
        // topic 7's data rather than the data bound most recently. The expected video ID is the
        // last path segment of that topic's link.
        adapter.onBindViewHolder(second, 1);
        first.btn_OpenUrl.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("first7", play.getStringExtra("utubeID"));
        assertEquals("Fractions", play.getStringExtra("TopicName"));
        assertEquals(7, play.getIntExtra("topicId", 0));
    }

    @Test
    public void aCardWithoutAYouTubeLinkShowsNoWatchVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StudentLRTopicDetailsAdapter adapter = new StudentLRTopicDetailsAdapter(Arrays.asList(
                topic(9, "Percentages", false, "https://school.example/notes/percentages")), activity, null);
        StudentLRTopicDetailsAdapter.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(card, 0);
        assertEquals(View.GONE, card.btn_OpenUrl.getVisibility());
    }
}
