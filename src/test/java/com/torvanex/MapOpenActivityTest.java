/*
 * Starts the map screen and checks the intent it sends at once: a view action with a navigation
 * URI for the destination, addressed to the maps app's package so that app handles it.
 */
package com.torvanex;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapOpenActivityTest {

    @Test
    public void theMapsAppIsAskedToNavigateToTheAcademy() {
        MapOpenActivity map = Robolectric.buildActivity(MapOpenActivity.class).setup().get();
        Intent sent = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("google.navigation:q=EXAMPLE ACADEMY", sent.getData().toString());
        assertEquals("com.google.android.apps.maps", sent.getPackage());
    }
}
