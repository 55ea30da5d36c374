/*
 * Runs FcmUtility.callProcedure on a NoticeSpl screen and checks that the Firebase instance token
 * is stored under "gcmid" in the "GCMID" preferences. The default "no" would show that nothing was
 * written.
 */
package com.evvedor;

import android.content.Intent;

import com.torvanex.NoticeSpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FcmUtilityTest {

    @Test
    public void pushRegistrationKeepsTheTokenWhereTheLoginReadsIt() {
        NoticeSpl screen = Robolectric.buildActivity(NoticeSpl.class, new Intent().putExtra("msg", "")).setup().get();
        new FcmUtility().callProcedure(screen);
        String token = screen.getSharedPreferences("GCMID", 0).getString("gcmid", "no");
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), token);
    }
}
