/*
 * Checks which screen the launcher activity forwards to, based on what the stub-server sign-in
 * helpers saved beforehand. With no institute it opens the code-entry screen. With an institute
 * but no user it opens the institute login. A signed-in user gets the main screen, except a parent
 * with no student chosen, who gets the profile choice.
 */
package com.torvanex;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import menu.profile.SelectProfile;
import testsupport.StartChain;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds a fresh Launch activity through its whole lifecycle and returns the class name of the
     * first activity it asked to start.
     */
    private static String opened() {
        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLauncherWithNoInstituteOpensTheCodeScreen() {
        // First confirms that the package's launcher intent resolves to Launch, so the forward
        // checked next is what a real app start triggers.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torvanex");
        assertEquals(Launch.class.getName(), start.getComponent().getClassName());
        assertEquals(LoginWithInstituteCoce.class.getName(), opened());
    }

    @Test
    public void withAnInstituteButNoUserTheLoginScreenOpens() throws Exception {
        StartChain.saveInstitute(1001);
        assertEquals(Launch1.class.getName(), opened());
    }

    @Test
    public void aSignedInUserGetsTheMainScreen() throws Exception {
        StartChain.logIn("teacher", "teach123");
        assertEquals(SpecialActivity.class.getName(), opened());
    }

    @Test
    public void aParentWithNoStudentChosenGetsTheProfileChoice() throws Exception {
        // The parent logs in but no student is selected yet, which is what sends Launch to the
        // profile choice instead of the main screen.
        StartChain.logIn("parent", "parent123");
        assertEquals(SelectProfile.class.getName(), opened());
    }
}
