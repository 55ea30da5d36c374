/*
 * Drives the institute-code screen through its views: a code is typed into the text field, the
 * submit button is clicked, and each test then waits on the stub server for the started activity,
 * the saved preferences or a toast. The cases are a valid code that saves the institute and opens
 * its login, and a code whose background image is shown behind the login. It also covers a blank
 * code, a server that keeps failing, and the button that opens the create-institute form.
 */
package com.torvanex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginWithInstituteCoceTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Setup runs the full lifecycle so the views exist before the text is set; the click starts
     * the server request, whose result the tests must await.
     */
    private LoginWithInstituteCoce enter(String code) {
        LoginWithInstituteCoce screen = Robolectric.buildActivity(LoginWithInstituteCoce.class).setup().get();
        ((EditText) screen.findViewById(R.id.editText1)).setText(code);
        screen.findViewById(R.id.button1).performClick();
        return screen;
    }

    @Test
    public void theCodeSavesTheInstituteAndOpensItsLogin() throws Exception {
        LoginWithInstituteCoce screen = enter("1001");
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch1.class.getName(), login.getComponent().getClassName());
        assertEquals(1001, login.getIntExtra("InstituteId", 0));
        assertEquals("Green Valley School",
                screen.getSharedPreferences("conString", Context.MODE_PRIVATE).getString("InstituteName", ""));
        // The intent is replayed into a real Launch1 to check that the institute name saved in
        // preferences becomes its action bar title.
        Launch1 next = Robolectric.buildActivity(Launch1.class, login).setup().get();
        assertEquals("Green Valley School", next.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theInstitutesBackgroundIsSavedAndShownBehindItsLogin() throws Exception {
        LoginWithInstituteCoce screen = enter("1002");
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Launch1 login = Robolectric.buildActivity(Launch1.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) login.findViewById(R.id.main).getBackground()).getBitmap();
        // Takes the red channel of pixel (1,1): shifting the ARGB int right by 16 and masking with
        // 0xff keeps bits 16-23, so a pixel 0xFF603020 gives 0x60.
        assertEquals(0x60, (shown.getPixel(1, 1) >> 16) & 0xff);
    }

    @Test
    public void anEmptyCodeIsMarked() {
        // A single space is expected to count as empty, so the field shows an error and no
        // activity starts.
        LoginWithInstituteCoce screen = enter(" ");
        assertEquals("Please Enter Code", ((EditText) screen.findViewById(R.id.editText1)).getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailingServerIsTriedThreeTimesThenReported() throws Exception {
        LoginWithInstituteCoce screen = enter("9999");
        StubServerRule.await(() -> "Oops Unable to connect server".equals(ShadowToast.getTextOfLatestToast()));
        // loginCnt is read straight from the screen; the failing code is expected to be tried
        // exactly three times before the toast appears.
        assertEquals(3, screen.loginCnt);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void createInstituteOpensTheForm() {
        LoginWithInstituteCoce screen = Robolectric.buildActivity(LoginWithInstituteCoce.class).setup().get();
        screen.findViewById(R.id.button2).performClick();
        // Only the class name's ending is checked, so the package of the create-institute screen
        // does not matter.
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("CreateInstitute"));
    }
}
