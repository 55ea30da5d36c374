/*
 * Checks how ConnectionRecierver reacts to broadcasts. With a network up it starts VocabService on
 * the main looper ten seconds later. With the network down it starts nothing. It also starts
 * nothing when ActivityManager already lists the service as running. setConnected installs a Wi-Fi
 * NetworkInfo in the connected or disconnected state. The tests then move the main looper's clock
 * forward to see when, or whether, a start request appears.
 */
package com.torvanex;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionRecierverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed and the plain state both follow the flag; the network type is TYPE_WIFI,
        // subtype 0 and marked available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void aConnectionStartsTheVocabularyServiceTenSecondsLater() {
        setConnected(true);
        new ConnectionRecierver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));

        // Nine seconds in, no start is queued yet, so the delay is longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        // One more second, ten in all, brings the VocabService start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VocabService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutAConnectionNothingStarts() {
        setConnected(false);
        // Here the action is a boot broadcast, and with no connection it starts nothing either.
        new ConnectionRecierver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));

        // Eleven seconds passes the ten-second delay, so any start would have been queued by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void aRunningVocabularyServiceIsNotStartedAgain() {
        setConnected(true);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, VocabService.class);
        // The running list holds VocabService, so the receiver finds it already running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // With a connection up, this broadcast alone would otherwise lead to a start after ten
        // seconds.
        new ConnectionRecierver().onReceive(app, new Intent("android.net.wifi.STATE_CHANGE"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }
}
