/*
 * Tests the staff search form, the staff profile, the photo view and the service book. On a first
 * visit the search form fetches its spinner data and stores it under "SpinnerResponse"; a later
 * visit builds the spinners from that stored copy. firstRow lays out a RecyclerView so that rows
 * can be clicked, and OrganizationStructureTest uses it too. profileOf builds the profile intent
 * in the server's own form, with "null" strings for missing values and dates written as
 * /Date(ms)/.
 */
package menu.searchperson;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvanex.R;
import menu.createevent.EventScreensTest;
import menu.organizationstructure.DisplayPhotoForm;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.text;

@RunWith(RobolectricTestRunner.class)
public class StaffDirectoryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
    }

    /** The first row of a result list, laid out and ready to click. */
    public static View firstRow(RecyclerView list) {
        // A RecyclerView creates row holders only after it has been measured and laid out, so a
        // fixed 1080x1920 layout is forced; if row 0 still had no holder, the lookup would return
        // null and the call on it would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theMastersOfTheSignedInUserFillTheNextVisitsLists() throws Exception {
        Robolectric.setupActivity(SearchPersonForm.class);
        // The first form stores the reply; the test waits until the stored copy has arrived, then
        // opens a second form that builds its spinners from it.
        StubServerRule.await(() -> new Preference(ctx).getStr("SpinnerResponse").contains("Junior College"));
        SearchPersonForm again = Robolectric.setupActivity(SearchPersonForm.class);
        assertEquals(3, again.spDesignation.getCount());
        assertEquals(4, again.spDept.getCount());
        // Position 2 of the institute spinner comes from the stored reply.
        assertEquals("Green Valley Junior College", again.spInstitute.getItemAtPosition(2).toString());
    }

    @Test
    public void aFirstVisitBuildsTheListsFromTheReplyAndSearchesByCityAlone() throws Exception {
        final SearchPersonForm form = Robolectric.setupActivity(SearchPersonForm.class);
        StubServerRule.await(() -> form.spInstitute.getCount() > 1);
        assertEquals(3, form.spDesignation.getCount());
        // A city alone is enough as a filter, and two staff members match it.
        form.etCity.setText("Pune");
        form.tvSearch.performClick();
        StubServerRule.await(() -> form.recyclerView.getAdapter() != null);
        assertEquals(2, form.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aSearchNeedsOneFilter() throws Exception {
        Robolectric.setupActivity(SearchPersonForm.class);
        // The second form opens only after the stored copy exists, so its lists are filled and
        // only the empty filters cause the refusal.
        StubServerRule.await(() -> !new Preference(ctx).getStr("SpinnerResponse").isEmpty());
        SearchPersonForm form = Robolectric.setupActivity(SearchPersonForm.class);
        form.tvSearch.performClick();
        assertEquals("Please enter any one filed", ShadowToast.getTextOfLatestToast());
        // A refused search leaves the results list hidden.
        assertEquals(View.GONE, form.recyclerView.getVisibility());
    }

    @Test
    public void aFirstVisitWhoseListsCannotLoadStillAsksForOneFilter() {
        System.setProperty("http.proxyPort", "1"); // the server cannot be reached
        // The lists cannot load, yet the filter check still runs and gives the same toast.
        SearchPersonForm form = Robolectric.setupActivity(SearchPersonForm.class);
        form.tvSearch.performClick();
        assertEquals("Please enter any one filed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchListsTheStaffAndARowOpensTheProfile() throws Exception {
        final SearchPersonForm form = Robolectric.setupActivity(SearchPersonForm.class);
        form.etName.setText("suresh");
        form.tvSearch.performClick();
        StubServerRule.await(() -> form.recyclerView.getAdapter() != null);
        assertEquals(1, form.recyclerView.getAdapter().getItemCount());
        View row = firstRow(form.recyclerView);
        // Both contact numbers are shown, joined by a newline.
        assertEquals("9822000012\n9822011112", ((TextView) row.findViewById(R.id.tvContactNumber)).getText().toString());
        row.performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(IndivitualRecordForm.class.getName(), open.getComponent().getClassName());
        assertEquals("Suresh Patil", open.getStringExtra("EmployeeName"));
    }

    private Intent profileOf(String photoPath) {
        return new Intent(ctx, IndivitualRecordForm.class).putExtra("EmployeeID", 12).putExtra("InsituteID", 1001)
                .putExtra("EmployeeName", "Suresh Patil").putExtra("DesignationName", "Teacher").putExtra("emailId", "null")
                .putExtra("contactNumber1", "9822000012").putExtra("contactNumber2", "null").putExtra("departmentName", "Science")
                .putExtra("instituteName", "Green Valley School").putExtra("cityName", "Pune").putExtra("DOB", "/Date(315532800000)/")
                .putExtra("permanentAdress", "null").putExtra("joiningDate", "/Date(1262304000000)/").putExtra("jobLeftDate", "null")
                .putExtra("photoPath", photoPath);
    }

    @Test
    public void aProfileShowsItsFieldsAndOpensPhotoAndServiceBook() throws Exception {
        IndivitualRecordForm profile = Robolectric.buildActivity(IndivitualRecordForm.class,
                profileOf("~/Uploads/staff/12.jpg")).setup().get();
        // Values passed as "null" are shown as "-".
        assertEquals("-", ((TextView) profile.findViewById(R.id.tvEmailAddress)).getText().toString());
        assertEquals("-", ((TextView) profile.findViewById(R.id.tvAddress)).getText().toString());
        // The /Date(ms)/ value is shown as dd-MM-yyyy in the default time zone, which is the
        // format the expected text uses.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(315532800000L)),
                ((TextView) profile.findViewById(R.id.tvDateOfBirth)).getText().toString());
        profile.findViewById(R.id.profilePhoto).performClick();
        Intent photo = shadowOf(profile).getNextStartedActivity();
        // The leading "~" of the photo path is replaced by the server base address, so the full
        // path ends in /Uploads/staff/12.jpg.
        assertEquals("http://galaxy.example/Uploads/staff/12.jpg", photo.getStringExtra("ImagePath"));
        // Building the photo screen from that intent checks that it opens with a real path.
        Robolectric.buildActivity(DisplayPhotoForm.class, photo).setup();

        profile.findViewById(R.id.viewServiceBook).performClick();
        Intent book = shadowOf(profile).getNextStartedActivity();
        final EmployeeServiceBookForm serviceBook = Robolectric.buildActivity(EmployeeServiceBookForm.class, book).setup().get();
        final LinearLayout rows = serviceBook.findViewById(R.id.ll_emp_service_book_records);
        // The service book loads asynchronously and holds two records.
        StubServerRule.await(() -> rows.getChildCount() == 2);
        assertEquals("Green Valley School", ((TextView) rows.getChildAt(1).findViewById(R.id.tvOrganization)).getText().toString());
        // The home icon returns to the search form.
        serviceBook.findViewById(R.id.ivHome).performClick();
        assertEquals(SearchPersonForm.class.getName(), shadowOf(serviceBook).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServiceBookMarksTheLeftPostAndTheCurrentOne() throws Exception {
        IndivitualRecordForm profile = Robolectric.buildActivity(IndivitualRecordForm.class,
                profileOf("~/Uploads/staff/12.jpg")).setup().get();
        profile.findViewById(R.id.viewServiceBook).performClick();
        EmployeeServiceBookForm serviceBook = Robolectric.buildActivity(EmployeeServiceBookForm.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        final LinearLayout rows = serviceBook.findViewById(R.id.ll_emp_service_book_records);
        StubServerRule.await(() -> rows.getChildCount() == 2);
        // The first record has a left date, so it is marked "Not Working".
        assertEquals("Not Working", text(rows.getChildAt(0), R.id.tvRemark));
        // The second record has no left date, so "-" follows "TO" and the record is marked
        // "Working".
        assertEquals("01-06-2015  TO\n-", text(rows.getChildAt(1), R.id.tvFromDate));
        assertEquals("Working", text(rows.getChildAt(1), R.id.tvRemark));
    }

    @Test
    public void aMissingPhotoShowsThePlaceholder() {
        DisplayPhotoForm photo = Robolectric.buildActivity(DisplayPhotoForm.class,
                new Intent(ctx, DisplayPhotoForm.class).putExtra("ImagePath", "null")).setup().get();
        // An image path of "null" shows the placeholder drawable, which is checked by the resource
        // id it was created from.
        assertEquals(R.drawable.bramedex_technologies, shadowOf(((android.widget.ImageView) photo.findViewById(R.id.img_view))
                .getDrawable()).getCreatedFromResId());
    }
}
