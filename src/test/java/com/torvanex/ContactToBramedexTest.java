/*
 * Opens the contact screen and checks that its list has three rows. Tapping the third row must
 * start an ACTION_VIEW intent for the support website.
 */
package com.torvanex;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactToBramedexTest {

    @Test
    public void theWebsiteRowOpensTheSupportSite() {
        ContactToBramedex screen = Robolectric.buildActivity(ContactToBramedex.class).setup().get();
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());

        // Position 2 is the third and last row; the id argument matches the position.
        list.performItemClick(null, 2, 2);

        // The started intent is read back from the shadow, so no browser is needed.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.vendor.example/", opened.getDataString());
    }
}
