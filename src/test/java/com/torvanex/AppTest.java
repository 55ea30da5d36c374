/*
 * Checks that Robolectric starts the process with the App class, and that the universal image
 * loader singleton is already initialised at that point, before any screen opens.
 */
package com.torvanex;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void theProcessStartReadiesTheImageLoaderForEveryScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
