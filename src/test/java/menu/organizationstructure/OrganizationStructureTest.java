/*
 * Tests for the organisation tree screen and the institute detail screen. Each test signs in as
 * the admin used by the event tests. The tree shows one header for the trust, and tapping the
 * header hides or shows the header's RecyclerView of children. A leaf row opens
 * InstituteDetailForm or DisplayPhotoForm. A category row expands inline into sub-rows. Rows are
 * found only after the list has been laid out with the helper shared from StaffDirectoryTest.
 */
package menu.organizationstructure;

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

import com.torvanex.R;
import menu.createevent.EventScreensTest;
import menu.searchperson.IndivitualRecordForm;
import menu.searchperson.StaffDirectoryTest;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrganizationStructureTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context ctx;

    @Before
    public void setUp() {
        ctx = EventScreensTest.signedInAdmin();
    }

    /**
     * Lays the list out first so its children exist, then matches each child's tvChild text; only
     * rows that fit in the 1920-pixel layout are searched.
     */
    private static View rowNamed(RecyclerView list, String name) {
        StaffDirectoryTest.firstRow(list);
        // The failure text starts with how many rows were laid out out of the adapter's count, for
        // example "2 of 2:", followed by each row's name and a semicolon.
        String seen = list.getChildCount() + " of " + list.getAdapter().getItemCount() + ":";
        for (int i = 0; i < list.getChildCount(); i++) {
            seen += ((TextView) list.getChildAt(i).findViewById(R.id.tvChild)).getText() + ";";
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvChild)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not in " + seen);
    }

    @Test
    public void theTrustOpensExpandedItsCategoriesExpandAndLeavesOpenTheirInstitute() throws Exception {
        final OrganizationalStructureForm tree = Robolectric.setupActivity(OrganizationalStructureForm.class);
        // The tree loads asynchronously; it is complete when it has exactly one top-level entry,
        // the trust.
        StubServerRule.await(() -> tree.linearLayout.getChildCount() == 1);
        View header = tree.linearLayout.getChildAt(0);
        assertEquals("Green Valley Trust", ((TextView) header.findViewById(R.id.i_am_id)).getText().toString());
        RecyclerView children = header.findViewById(R.id.test);
        assertEquals(2, children.getAdapter().getItemCount());
        // The tree opens expanded, so the first tap hides the children and the second tap shows
        // them again before the rows are searched.
        header.performClick();
        assertEquals(View.GONE, children.getVisibility());
        header.performClick();

        View hostel = rowNamed(children, "Green Valley Hostel");
        // The hostel is a leaf, so tapping its name starts the detail screen with its institute id
        // 1003.
        hostel.findViewById(R.id.tvChild).performClick();
        Intent leaf = shadowOf(tree).getNextStartedActivity();
        assertEquals(InstituteDetailForm.class.getName(), leaf.getComponent().getClassName());
        assertEquals(1003, leaf.getIntExtra("InstituteId", 0));

        hostel.findViewById(R.id.ivPhoto).performClick();
        assertEquals(DisplayPhotoForm.class.getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());

        View schools = rowNamed(children, "Schools");
        // Tapping a category name fills its inline container with one view per institute and
        // starts no activity.
        schools.findViewById(R.id.tvChild).performClick();
        LinearLayout subRows = schools.findViewById(R.id.linear_layout_add_subchild);
        assertEquals(2, subRows.getChildCount());
        subRows.getChildAt(0).performClick();
        Intent school = shadowOf(tree).getNextStartedActivity();
        assertEquals(1001, school.getIntExtra("InstituteId", 0));
        // The first school's logo URL is passed on as an extra; the second school has no logo, so
        // that extra is null.
        assertEquals("http://portal.example/logos/gvs.png", school.getStringExtra("instituteLogo"));
        subRows.getChildAt(1).performClick();
        assertNull(shadowOf(tree).getNextStartedActivity().getStringExtra("instituteLogo"));

        // Binding the holder that showed Schools to the hostel's position stands in for recycling:
        // the sub-row container must be hidden, so a reused row does not keep the earlier item's
        // sub-rows.
        RecyclerView.ViewHolder recycled = children.getChildViewHolder(schools);
        ((RecyclerView.Adapter) children.getAdapter()).bindViewHolder(recycled, children.getChildAdapterPosition(hostel));
        assertEquals(View.GONE, subRows.getVisibility());
    }

    @Test
    public void anInstituteWithoutLogoListsItsStaff() throws Exception {
        // Missing slogan and address are passed as the string "null"; the screen treats that
        // string as absent.
        final InstituteDetailForm detail = Robolectric.buildActivity(InstituteDetailForm.class,
                new Intent(ctx, InstituteDetailForm.class).putExtra("InstituteId", 1002).putExtra("instituteSlogan", "null")
                        .putExtra("childInstiNames", "Green Valley Junior College").putExtra("instituteAddress", "null"))
                .setup().get();
        assertEquals("No Address Available", ((TextView) detail.findViewById(R.id.tvInstiAddress)).getText().toString());
        final RecyclerView staff = detail.findViewById(R.id.rv_allEmployeeList);
        // The staff list arrives asynchronously, and the institute has one employee.
        StubServerRule.await(() -> staff.getAdapter() != null && staff.getAdapter().getItemCount() == 1);
        StaffDirectoryTest.firstRow(staff).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(IndivitualRecordForm.class.getName(), open.getComponent().getClassName());
        assertEquals("Kavita Rao", open.getStringExtra("EmployeeName"));
        // The profile opened from the institute's staff list carries flag set to true.
        assertTrue(open.getBooleanExtra("flag", false));
    }
}
