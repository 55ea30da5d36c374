package bussinesslogic;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleMainActivityTest {
    private Context ctx;

    @Before
    public void signedInParent() {
        ctx = RuntimeEnvironment.getApplication();
        Common.saveInstituteDetails("{\"insti_detail\":{\"InstituteId\":1001,\"InstituteName\":\"Green Valley School\","
                + "\"IsBackground\":false},\"isSchool\":true}", ctx, 1001);
        new ItemDAOUserMaster1(ctx).insertRecord(103L, 22, 22, 1, "parent", "Parent", "3", "1001",
                "2024-2025", "", "parent123");
        ctx.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 103L).commit();
        ctx.getSharedPreferences("students", 0).edit().putString("students", "[{\"StudentMainId\":5001}]")
                .putLong("SelectedStudentMainId", 5001L).commit();
    }

    @Test
    public void logout1ForgetsTheUserButKeepsTheInstitute() {
        new ModuleMainActivity(ctx).logout1();

        assertEquals(0, new ItemDAOUserMaster1(ctx).getUserID());
        assertEquals(103L, ctx.getSharedPreferences("LastLogin", 0).getLong("USERID", 0));
        assertFalse(ctx.getSharedPreferences("students", 0).contains("students"));
        assertEquals("NO", ctx.getSharedPreferences("GCMID", 0).getString("ROK", ""));
        assertEquals(0, Common.getUserId(ctx));
        assertEquals(1001, Common.getInstituteId(ctx));
    }

    @Test
    public void theHomeGridNeedsANoticeMenu() {
        ItemDAOMobMenu menus = new ItemDAOMobMenu(ctx);
        menus.insertRecord(2, 1, 2, 1001, "", "Leave", "Mob", "", "", "", "Leave", "true", "false");
        ModuleMainActivity module = new ModuleMainActivity(ctx);
        assertFalse(module.checkNoticeFragment(menus.getMenuList()));

        menus.insertRecord(1, 1, 1, 1001, "", "Notice", "Mob", "", "", "", "Notice", "true", "false");
        assertEquals("Notice", menus.getMenuList().get(0).MenuName);
        assertTrue(module.checkNoticeFragment(menus.getMenuList()));
    }
}
