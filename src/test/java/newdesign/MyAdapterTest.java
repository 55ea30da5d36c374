/*
 * Stores one notice through ItemDAONotice and binds it in MyAdapter. An unread notice must use
 * view type 2 and a read one view type 1. storeNotice fills the DAO's long insertRecord with fixed
 * values and varies only the id, the two dates and the attachment.
 */
package newdesign;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import common.AdvertiseInterface;
import databases.ItemDAONotice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyAdapterTest {

    private static void storeNotice(ItemDAONotice dao, int id, long published, String attachment) {
        dao.insertRecord(id, 1, "Sports Day", published, published, "High", attachment, 1, "Active", "null",
                1001, "22", "", "", "", "", "", "", "", "", "", "", "", "", "", "admin", 0, "", 0, "false",
                "General", "No", "", 0, 0);
    }

    @Test
    public void aStoredNoticeShowsAsAnUnreadRowUntilRead() {
        Context ctx = RuntimeEnvironment.getApplication();
        ItemDAONotice dao = new ItemDAONotice(ctx);
        Calendar march7 = Calendar.getInstance();
        march7.set(2024, Calendar.MARCH, 7, 10, 0);
        // Published on March 7 at 10:00 with an attachment, so the bound row is expected to show
        // its im1 icon.
        storeNotice(dao, 1, march7.getTimeInMillis(), "~/up/sports.mp3");

        MyAdapter adapter = new MyAdapter(new ArrayList<AdvertiseInterface>(dao.getNoticeList(1001)), ctx);
        assertEquals(2, adapter.getItemViewType(0));
        MyAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(ctx), 2);
        adapter.onBindViewHolder(row, 0);

        // The date shows as the abbreviated month and a two-digit day, so March 7 becomes "Mar
        // 07".
        assertEquals("Mar 07", row.tdate.getText().toString());
        assertEquals("Importance  : High", row.timp.getText().toString());
        assertEquals("-", row.type.getText().toString());
        assertEquals(View.VISIBLE, row.im1.getVisibility());

        // Marking notice 1 "Yes" in the database gives view type 1. A fresh adapter is built
        // because the first one holds the list read before the update.
        dao.updateNoticeStatus(1, "Yes");
        assertEquals(1, new MyAdapter(new ArrayList<AdvertiseInterface>(dao.getNoticeList(1001)), ctx)
                .getItemViewType(0));
    }
}
