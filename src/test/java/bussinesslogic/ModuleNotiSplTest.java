package bussinesslogic;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import bean.NoticeSplBean;
import databases.ItemDAONotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModuleNotiSplTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A data message's map as the push service hands it on: its toString() form. */
    public static String payload(String message) {
        return Collections.singletonMap("message", message).toString();
    }

    public static final String NOTICE = "{\"category\":\"Notice\",\"NM\":{\"NoticeId\":41,\"Topic\":\"Holiday\","
            + "\"PublishingDate\":\"/Date(1700000000000)/\",\"ExpiryDate\":\"/Date(1800000000000)/\",\"Importance\":\"High\","
            + "\"Attachment\":\"\",\"Status\":\"Active\",\"Notice\":\"School closed on Monday\",\"InstituteId\":1001,"
            + "\"YearId\":\"22\",\"DisplayToStudent\":\"true\",\"DisplayToStreamStandardDivision\":\"\",\"DisplayToDepartment\":\"\","
            + "\"DisplayToInstitute\":\"\",\"DisplayToEmployee\":\"\",\"DisplayToParent\":\"\",\"DisplayToStreamIds\":\"\","
            + "\"DisplayToStandardIds\":\"\",\"DisplayToDivisions\":\"\",\"DisplayToDepartmentIds\":\"\",\"DisplayToInstituteIds\":\"\","
            + "\"DisplayToEmployeeIds\":\"\",\"DisplayToStudentIds\":\"\",\"DisplayToParentIds\":\"\",\"EnteredBy\":\"Admin\","
            + "\"ChangedBy\":\"Admin\",\"ChangedDate\":null,\"DeleteStatus\":\"false\"},\"nmd\":[]}";

    @Test
    public void aNoticeMessageReplacesTheLocalNotice() {
        NoticeSplBean bean = new ModuleNotiSpl(payload(NOTICE), app).getNoticeSplBean();

        assertEquals("Notice", bean.category);
        assertEquals("School closed on Monday", bean.nbean.Notice);
        assertEquals(0, bean.noticeGCMlist.size());
        assertEquals("Holiday", new ItemDAONotice(app).getNoticeList(1001).get(0).Topic);
    }

    @Test
    public void fixedCategoriesGetTheirOwnIdAndName() {
        NoticeSplBean bean = new ModuleNotiSpl(payload("{\"category\":\"Bulk-Assignment\"}"), app).getNoticeSplBean();
        assertEquals(-47, bean.GeneralId);
        assertEquals("Bulk-Assignment", bean.GeneralName);
    }

    @Test
    public void anUnparsablePayloadGivesNoBean() {
        assertNull(new ModuleNotiSpl("not a message", app).getNoticeSplBean());
    }
}
