/*
 * Keeps notices for offline display in the Notice table and tracks whether each one has been read.
 * insertRecord writes a full notice row, getNoticeList reads an institute's visible notices into
 * NoticeBean1 objects, and getNoticeStatus/updateNoticeStatus read and write only the NoticeStatus
 * column. Every method fetches the shared writable database from DataBaseHelper on each call, so
 * the Context is the only state held here. Because a replace rewrites the whole row, a caller that
 * re-inserts a notice must pass the stored status from getNoticeStatus to keep a "Yes" read mark.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.NoticeBean1;

import java.util.ArrayList;

/** Notices (table Notice, one row per NoticeId). NoticeStatus "Yes" marks a notice as read. */
public class ItemDAONotice {
    /**
     * Only the Context is stored; the database is looked up again on every call.
     */
    private final Context context;

    public ItemDAONotice(Context context) {
        this.context = context;
    }

    /**
     * Every DAO method goes through this, and none of them closes the returned database.
     */
    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores a notice, replacing one with the same id. Dates are epoch milliseconds. Returns the row id. */
    public long insertRecord(int NoticeId, int NoticeCategoryId, String Topic, long PublishingDate, long ExpiryDate,
            String Importance, String Attachment, int SequenceNo, String Status, String Notice, int InstituteId,
            String YearId, String DisplayToStudent, String DisplayToStreamStandardDivision,
            String DisplayToDepartment, String DisplayToInstitute, String DisplayToEmployee, String DisplayToParent,
            String DisplayToStreamIds, String DisplayToStandardIds, String DisplayToDivisions,
            String DisplayToDepartmentIds, String DisplayToInstituteIds, String DisplayToEmployeeIds,
            String DisplayToParentIds, String EnteredBy, long EnteredDate, String ChangedBy, long ChangedDate,
            String DeleteStatus, String NoticeCategory, String NoticeStatus, String DisplayToStudentIds, int Rate,
            long Rating) {
        ContentValues values = new ContentValues();
        values.put("NoticeId", NoticeId);
        values.put("NoticeCategoryId", NoticeCategoryId);
        values.put("Topic", Topic);
        values.put("PublishingDate", PublishingDate);
        values.put("ExpiryDate", ExpiryDate);
        values.put("Importance", Importance);
        values.put("Attachment", Attachment);
        values.put("SequenceNo", SequenceNo);
        values.put("Status", Status);
        values.put("Notice", Notice);
        values.put("InstituteId", InstituteId);
        values.put("YearId", YearId);
        values.put("DisplayToStudent", DisplayToStudent);
        values.put("DisplayToStreamStandardDivision", DisplayToStreamStandardDivision);
        values.put("DisplayToDepartment", DisplayToDepartment);
        values.put("DisplayToInstitute", DisplayToInstitute);
        values.put("DisplayToEmployee", DisplayToEmployee);
        values.put("DisplayToParent", DisplayToParent);
        values.put("DisplayToStreamIds", DisplayToStreamIds);
        values.put("DisplayToStandardIds", DisplayToStandardIds);
        values.put("DisplayToDivisions", DisplayToDivisions);
        values.put("DisplayToDepartmentIds", DisplayToDepartmentIds);
        values.put("DisplayToInstituteIds", DisplayToInstituteIds);
        values.put("DisplayToEmployeeIds", DisplayToEmployeeIds);
        values.put("DisplayToParentIds", DisplayToParentIds);
        values.put("EnteredBy", EnteredBy);
        values.put("EnteredDate", EnteredDate);
        values.put("ChangedBy", ChangedBy);
        values.put("ChangedDate", ChangedDate);
        values.put("DeleteStatus", DeleteStatus);
        values.put("NoticeCategory", NoticeCategory);
        // Stored exactly as passed, so re-inserting a notice with "No" wipes an earlier "Yes" for
        // the same NoticeId.
        values.put("NoticeStatus", NoticeStatus);
        values.put("DisplayToStudentIds", DisplayToStudentIds);
        values.put("Rate", Rate);
        values.put("Rating", Rating);
        // On a unique-key conflict SQLite deletes the old row and inserts this one, so every
        // column is replaced, not merged; -1 comes back if the insert fails.
        return db().insertWithOnConflict(DataBaseHelper.TABLE_NOTICE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored read status of a notice; "No" when the notice or its status is not stored. */
    public String getNoticeStatus(int noticeId) {
        // If several rows share the NoticeId, only the first one the cursor returns is used.
        Cursor c = db().query(DataBaseHelper.TABLE_NOTICE, new String[]{"NoticeStatus"}, "NoticeId = ?",
                new String[]{String.valueOf(noticeId)}, null, null, null);
        try {
            // A NULL status is treated like a missing notice, so both cases give "No", matching
            // getNoticeList.
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
            return "No";
        } finally {
            // The finally block closes the cursor on every return path.
            c.close();
        }
    }

    /** Sets the read status ("Yes" = read) of a notice. Returns rows changed. */
    public int updateNoticeStatus(int noticeId, String status) {
        // The value is not checked; anything besides "Yes" simply does not read as read.
        ContentValues values = new ContentValues();
        values.put("NoticeStatus", status);
        // Only existing rows change; an unknown id returns 0 and nothing is inserted.
        return db().update(DataBaseHelper.TABLE_NOTICE, values, "NoticeId = ?",
                new String[]{String.valueOf(noticeId)});
    }

    /**
     * The institute's notices, newest PublishingDate first, leaving out those whose DeleteStatus is
     * "true". Dates come back as epoch-millisecond strings and read holds the read status.
     */
    public ArrayList<NoticeBean1> getNoticeList(int instituteId) {
        ArrayList<NoticeBean1> list = new ArrayList<NoticeBean1>();
        // The IS NULL test is needed because NULL <> 'true' evaluates to NULL and would drop the
        // row. LOWER makes the test case-insensitive, so "TRUE" and "True" are hidden while
        // "false" is kept. NoticeId DESC breaks ties between notices published at the same moment.
        Cursor c = db().query(DataBaseHelper.TABLE_NOTICE, new String[]{"NoticeId", "Topic", "NoticeCategory",
                "PublishingDate", "ExpiryDate", "Importance", "Status", "Attachment", "SequenceNo", "Notice",
                "NoticeStatus", "InstituteId", "EnteredBy", "DisplayToStudentIds", "Rate", "Rating"},
                "InstituteId = ? AND (DeleteStatus IS NULL OR LOWER(DeleteStatus) <> 'true')",
                new String[]{String.valueOf(instituteId)}, null, null, "PublishingDate DESC, NoticeId DESC");
        try {
            while (c.moveToNext()) {
                // Constructor arguments are taken by position from the projection above, so both
                // orders must change together. Numeric columns become strings, e.g. a stored
                // 86400000 becomes "86400000". A NULL NoticeStatus becomes "No".
                NoticeBean1 bean = new NoticeBean1(c.getInt(0), c.getString(1), c.getString(2),
                        String.valueOf(c.getLong(3)), String.valueOf(c.getLong(4)), c.getString(5),
                        c.getString(6), c.getString(7), String.valueOf(c.getInt(8)), c.getString(9),
                        c.isNull(10) ? "No" : c.getString(10));
                // The constructor takes only eleven values, so these fields are set afterwards.
                bean.InstituteId = c.getInt(11);
                bean.EnteredBy = c.getString(12);
                bean.DisplayToStudentIds = c.getString(13);
                bean.Rate = c.getInt(14);
                // The Rating column goes into RateCount; Rate stays Rate.
                bean.RateCount = c.getLong(15);
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Deletes every row with this NoticeId and returns how many went.
     */
    public int deleteRecord(int noticeId) {
        return db().delete(DataBaseHelper.TABLE_NOTICE, "NoticeId = ?", new String[]{String.valueOf(noticeId)});
    }

    /**
     * With no where clause, every notice of every institute is removed.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_NOTICE, null, null);
    }
}
