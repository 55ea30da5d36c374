/*
 * Fills the CreateInstitute form and checks each outcome of submitting it. With the server
 * reachable, a success dialog appears and the premises lookup for institute 2136 then lists the
 * new name. With requests sent to a closed port, a failure dialog appears and the screen stays
 * open. A blank field gets an error and no dialog appears. FIELDS lists the nine inputs each test
 * fills in one loop.
 */
package com.torvanex;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

import netrequest.GetServerData;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateInstituteTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every one of these inputs gets text first, so only the field a test blanks can fail the
     * check.
     */
    private static final int[] FIELDS = {R.id.edinstitute, R.id.edtrust, R.id.edcity, R.id.eddistrict, R.id.edstate,
            R.id.edwebsite, R.id.edpricipal, R.id.ednumber, R.id.edlandline};

    @Test
    public void aFilledFormCreatesTheInstituteOnTheServer() throws Exception {
        CreateInstitute screen = Robolectric.buildActivity(CreateInstitute.class).setup().get();
        for (int id : FIELDS) {
            ((EditText) screen.findViewById(id)).setText("Sunrise " + id);
        }
        ((EditText) screen.findViewById(R.id.edinstitute)).setText("Sunrise School");
        // The institute name was overwritten after the loop with a fixed value, so the premises
        // lookup can search for it.
        screen.findViewById(R.id.button1).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data saved Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        GetServerData check = new GetServerData();
        // A plain request outside the screen reads back what the server now holds.
        String premises = check.downloadUrl("http://webservices.example/galaxyservices/Galaxy1.svc/GetInstitutePremises?InstituteId=2136");
        assertEquals(200, check.responseCode);
        assertTrue(premises.contains("Sunrise School"));
    }

    @Test
    public void aFailedSubmitSaysSoAndKeepsTheForm() throws Exception {
        CreateInstitute screen = Robolectric.buildActivity(CreateInstitute.class).setup().get();
        for (int id : FIELDS) {
            ((EditText) screen.findViewById(id)).setText("Sunrise " + id);
        }
        // A server socket bound to port 0 gets a free port and is closed when the try ends. The
        // proxy port then points at a port where nothing listens, and the submit cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        screen.findViewById(R.id.button1).performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data not saved", shadowOf(dialog).getMessage().toString());
        // Confirming the failure dialog must leave the form open, so the entered data can be sent
        // again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aBlankFieldIsMarkedAndNothingIsSent() {
        CreateInstitute screen = Robolectric.buildActivity(CreateInstitute.class).setup().get();
        for (int id : FIELDS) {
            ((EditText) screen.findViewById(id)).setText("x");
        }
        ((EditText) screen.findViewById(R.id.edcity)).setText(" ");
        // A single space counts as blank, so the city check fails.
        screen.findViewById(R.id.button1).performClick();

        assertEquals("City Name Required", ((EditText) screen.findViewById(R.id.edcity)).getError().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dialog appears, which shows that nothing was submitted.
        assertNull(dialog);
    }
}
