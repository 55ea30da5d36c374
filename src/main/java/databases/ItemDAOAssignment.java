/*
 * Caches assignments locally. insertRecord writes or overwrites one row from flat parameters.
 * getAssignmentList builds a parameterised WHERE clause from optional filters and maps each row
 * into an AssignmentBean. The two deleteRecord overloads remove either one assignment or all of
 * them. addFilter keeps the SQL text and its argument list in step, so placeholders and values
 * line up.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.AssignmentBean;

import java.util.ArrayList;

/** Assignments (table Assignment, one row per AssignmentMasterId). */
public class ItemDAOAssignment {
    private final Context context;

    public ItemDAOAssignment(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores an assignment, replacing one with the same id. Dates are epoch milliseconds. Returns the row id. */
    public long insertRecord(int AssignmentMasterId, int AssignmentNo, int StreamId, int StandardId, int SemesterId,
            int InstituteId, String AssignmentName, String Division, String Batch, String TopicName,
            String AssignmentDatail, String AssignmentFormat, String AssignmentSample, String EmployeeName,
            String SubjectName, String SubSubjectName, String EnterBy, String ChangedBy, String DeleteStatus,
            String Extra1, String Extra2, String Extra3, long AssignmentDate, long SubmissionDate, long EnterDate,
            long ChangedDate, String Marks, int Rate, long RatingCount) {
        ContentValues values = new ContentValues();
        values.put("AssignmentMasterId", AssignmentMasterId);
        values.put("AssignmentNo", AssignmentNo);
        values.put("StreamId", StreamId);
        values.put("StandardId", StandardId);
        values.put("SemesterId", SemesterId);
        values.put("InstituteId", InstituteId);
        values.put("AssignmentName", AssignmentName);
        values.put("Division", Division);
        values.put("Batch", Batch);
        values.put("TopicName", TopicName);
        values.put("AssignmentDatail", AssignmentDatail);
        values.put("AssignmentFormat", AssignmentFormat);
        values.put("AssignmentSample", AssignmentSample);
        values.put("EmployeeName", EmployeeName);
        values.put("SubjectName", SubjectName);
        values.put("SubSubjectName", SubSubjectName);
        values.put("EnterBy", EnterBy);
        values.put("ChangedBy", ChangedBy);
        values.put("DeleteStatus", DeleteStatus);
        values.put("Extra1", Extra1);
        values.put("Extra2", Extra2);
        values.put("Extra3", Extra3);
        values.put("AssignmentDate", AssignmentDate);
        values.put("SubmissionDate", SubmissionDate);
        values.put("EnterDate", EnterDate);
        values.put("ChangedDate", ChangedDate);
        values.put("Marks", Marks);
        values.put("Rate", Rate);
        values.put("RatingCount", RatingCount);
        // CONFLICT_REPLACE deletes any row that clashes on a unique key before inserting, so
        // sending an assignment again overwrites it instead of failing; the result is the new row
        // id, or -1 on error.
        return db().insertWithOnConflict(DataBaseHelper.TABLE_ASSIGNMENT, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stored assignments, oldest AssignmentDate first, leaving out those whose DeleteStatus is
     * "true". Each filter narrows the list unless it is 0, "" or null: institute id, subject name,
     * division, batch, employee name, topic name.
     */
    public ArrayList<AssignmentBean> getAssignmentList(int instituteId, String subjectName, String division,
            String batch, String employeeName, String topicName) {
        // The base condition keeps rows with no DeleteStatus and compares in lower case, so "TRUE"
        // and "True" are excluded as well.
        StringBuilder where = new StringBuilder("(DeleteStatus IS NULL OR LOWER(DeleteStatus) <> 'true')");
        ArrayList<String> args = new ArrayList<String>();
        // Example: instituteId 5, subjectName "Math" and the rest empty give "... AND InstituteId
        // = ? AND SubjectName = ?" with args ["5", "Math"].
        if (instituteId != 0) {
            where.append(" AND InstituteId = ?");
            args.add(String.valueOf(instituteId));
        }
        addFilter(where, args, "SubjectName", subjectName);
        addFilter(where, args, "Division", division);
        addFilter(where, args, "Batch", batch);
        addFilter(where, args, "EmployeeName", employeeName);
        addFilter(where, args, "TopicName", topicName);

        ArrayList<AssignmentBean> list = new ArrayList<AssignmentBean>();
        // The projection order fixes the cursor indexes used below: 0 to 25 feed the constructor,
        // 26 is Marks, 27 Rate and 28 RatingCount, so adding or moving a column means renumbering
        // them.
        Cursor c = db().query(DataBaseHelper.TABLE_ASSIGNMENT, new String[]{"AssignmentMasterId", "AssignmentNo",
                "StreamId", "StandardId", "SemesterId", "InstituteId", "AssignmentName", "Division", "Batch",
                "TopicName", "AssignmentDatail", "AssignmentFormat", "AssignmentSample", "EmployeeName",
                "SubjectName", "SubSubjectName", "EnterBy", "ChangedBy", "DeleteStatus", "Extra1", "Extra2",
                "Extra3", "AssignmentDate", "SubmissionDate", "EnterDate", "ChangedDate", "Marks", "Rate",
                "RatingCount"}, where.toString(), args.toArray(new String[args.size()]), null, null,
                "AssignmentDate, AssignmentMasterId");
        try {
            while (c.moveToNext()) {
                // Marks is stored as text. A null or unparsable value such as "" or "A+" leaves 0,
                // while "8.5" gives 8.5.
                float marks = 0;
                try {
                    marks = Float.parseFloat(c.getString(26));
                } catch (Exception e) {
                }
                AssignmentBean bean = new AssignmentBean(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                        c.getInt(4), c.getInt(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14),
                        c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19),
                        c.getString(20), c.getString(21), c.getLong(22), c.getLong(23), c.getLong(24),
                        c.getLong(25), marks);
                // Rate and RatingCount are not constructor arguments, so they are set on the bean
                // afterwards; RatingCount goes into the field RateCount.
                bean.Rate = c.getInt(27);
                bean.RateCount = c.getLong(28);
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Appends one equality condition only for a non-empty string and binds the value as an
     * argument, so the value is not written into the SQL text; null and "" add nothing.
     */
    private static void addFilter(StringBuilder where, ArrayList<String> args, String column, String value) {
        if (value != null && value.length() > 0) {
            where.append(" AND ").append(column).append(" = ?");
            args.add(value);
        }
    }

    /**
     * Removes the assignment with this id and returns the number of rows deleted, which is 0 if
     * none matched.
     */
    public int deleteRecord(int assignmentMasterId) {
        return db().delete(DataBaseHelper.TABLE_ASSIGNMENT, "AssignmentMasterId = ?",
                new String[]{String.valueOf(assignmentMasterId)});
    }

    /**
     * A null where clause removes every stored assignment.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_ASSIGNMENT, null, null);
    }
}
