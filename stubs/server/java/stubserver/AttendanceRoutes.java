// Stand-in for the app's web service (a small working replacement, not the real server): class masters and student attendance.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: subjects (of a stream and standard; the classes are EventAlbumRoutes' "classes"), classStudents (who is in a class)
 * and attendance (one row per Token: the entry's fields and "students" [{StudentId, StudentMainId,
 * attendance}], dates as "/Date(ms)/"). Posted entries are stored by Token and listed afterwards.
 */
class AttendanceRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getsubjectsforstreamstd":
                return get ? subjects(data, q) : StubServer.notAllowed();
            case "getstudentlistforstreamstddiv_sort":
                return get ? classStudents(data, q) : StubServer.notAllowed();
            case "getemployeerecentattendance":
                return get ? recent(data, q) : StubServer.notAllowed();
            case "insertpresentyschool_token":
                return "POST".equalsIgnoreCase(method) ? insert(data, body) : StubServer.notAllowed();
            case "getstudentmonthwiseattendance":
            case "getstudentsubjectwiseattendance":
            case "getstudentdaywiseattendance":
                return get ? report(data, name, q) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    // GetSubjectsForStreamStd?InstituteId=&StreamId=&StandardId=
    private StubServer.Reply subjects(StubData data, Map<String, String> q) {
        JsonArray arr = new JsonArray();
        for (JsonObject row : StubData.where(data.table("subjects"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(row, "StreamId") == StubServer.toLong(q.get("StreamId"))
                    && StubData.num(row, "StandardId") == StubServer.toLong(q.get("StandardId"))) {
                arr.add(row);
            }
        }
        return StubServer.json(arr);
    }

    // GetStudentListForStreamStdDiv_Sort?InstituteId=&AcademicYearId=&STREAMID=&STANDARDID=&DivisionName=
    private StubServer.Reply classStudents(StubData data, Map<String, String> q) {
        JsonArray arr = new JsonArray();
        for (JsonObject s : StubData.where(data.table("classStudents"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(s, "StreamId") == StubServer.toLong(q.get("STREAMID"))
                    && StubData.num(s, "StandardId") == StubServer.toLong(q.get("STANDARDID"))
                    && StubData.str(s, "DivisionName").equalsIgnoreCase(q.getOrDefault("DivisionName", ""))) {
                JsonObject row = s.deepCopy();
                row.addProperty("AcademicYearId", StubServer.toLong(q.get("AcademicYearId")));
                arr.add(row);
            }
        }
        return StubServer.json(arr);
    }

    // GetEmployeeRecentAttendance?InstituteId=&EmployeeMainId=&YearId=
    private StubServer.Reply recent(StubData data, Map<String, String> q) {
        JsonArray arr = new JsonArray();
        for (JsonObject e : StubData.where(data.table("attendance"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(e, "EmployeeMainId") == StubServer.toLong(q.get("EmployeeMainId"))
                    && StubData.num(e, "AcademicYearId") == StubServer.toLong(q.get("YearId"))) {
                arr.add(withDetails(data, e));
            }
        }
        return StubServer.json(arr);
    }

    /** {tokenAttendanceMaster, attndanceDetails} of a stored entry, the students from classStudents. */
    private JsonObject withDetails(StubData data, JsonObject entry) {
        JsonObject out = new JsonObject();
        out.add("tokenAttendanceMaster", StubData.copyWithout(entry, "students"));
        JsonArray details = new JsonArray();
        for (JsonElement el : entry.getAsJsonArray("students")) {
            JsonObject mark = el.getAsJsonObject();
            List<JsonObject> found = StubData.where(data.table("classStudents"), "StudentMainId",
                    StubData.num(mark, "StudentMainId"));
            JsonObject row = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
            row.addProperty("StudentId", StubData.num(mark, "StudentId"));
            row.addProperty("StudentMainId", StubData.num(mark, "StudentMainId"));
            row.addProperty("AcademicYearId", StubData.num(entry, "AcademicYearId"));
            row.addProperty("attendance", StubData.num(mark, "attendance"));
            details.add(row);
        }
        out.add("attndanceDetails", details);
        return out;
    }

    // insertpresentyschool_token: the entry and "studlit"; stored by Token, a new one gets the next AttendanceId.
    private StubServer.Reply insert(StubData data, String body) {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        String token = StubData.str(in, "Token");
        if (token.isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Token Required");
        }
        List<JsonObject> table = data.table("attendance");
        JsonObject entry = null;
        long nextId = 1;
        for (JsonObject row : table) {
            nextId = Math.max(nextId, StubData.num(row, "AttendanceId") + 1);
            if (StubData.str(row, "Token").equals(token)) {
                entry = row;
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("AttendanceId", nextId);
            entry.addProperty("EnteredBy", StubData.str(in, "EmployeeId"));
            table.add(entry);
        }
        long fromDate;
        try {
            fromDate = new SimpleDateFormat("dd-MM-yyyy").parse(StubData.str(in, "FromDate")).getTime();
        } catch (java.text.ParseException e) {
            return new StubServer.Reply(400, StubServer.TEXT, "FromDate Required");
        }
        entry.addProperty("EmployeeId", StubData.num(in, "EmployeeId"));
        entry.addProperty("EmployeeMainId", StubData.num(in, "EmployeeMainId"));
        entry.addProperty("InstituteId", StubData.num(in, "InstituteId"));
        entry.addProperty("AcademicYearId", StubData.num(in, "AcademicYearId"));
        entry.addProperty("StreamId", StubData.num(in, "STREAMID"));
        entry.addProperty("StandardId", StubData.num(in, "STANDARDID"));
        entry.addProperty("SubjectId", StubData.num(in, "SubjectId"));
        entry.addProperty("SessionId", StubData.num(in, "sessionId"));
        entry.addProperty("NoOfClassesConducted", StubData.num(in, "NoOfClassesConducted"));
        entry.addProperty("send", StubData.num(in, "send"));
        entry.addProperty("FromDate", "/Date(" + fromDate + ")/");
        entry.addProperty("ChangedDate", "/Date(" + System.currentTimeMillis() + ")/");
        entry.addProperty("EnteredDate", "/Date(" + System.currentTimeMillis() + ")/");
        entry.addProperty("Term", "");
        entry.addProperty("SubSubjectName", StubData.str(in, "subsubjectname"));
        entry.addProperty("DivisionName", StubData.str(in, "DivisionName"));
        entry.addProperty("BatchName", StubData.str(in, "BatchName"));
        entry.addProperty("LectureType", StubData.str(in, "lectureType"));
        entry.addProperty("LectureNo", StubData.str(in, "lecNos"));
        entry.addProperty("ChangedBy", StubData.str(in, "EmployeeId"));
        entry.addProperty("DeleteStatus", String.valueOf("true".equalsIgnoreCase(StubData.str(in, "DeleteStatus"))));
        entry.addProperty("SendNotice", String.valueOf(StubData.num(in, "send") == 1));
        entry.addProperty("SendSmsToAllUser", String.valueOf(StubData.num(in, "SendSMS") == 1));
        entry.addProperty("SendSmsToNonAppUser", "false");
        entry.addProperty("Token", token);
        JsonArray marks = new JsonArray();
        for (JsonElement el : in.getAsJsonArray("studlit")) {
            JsonObject m = el.getAsJsonObject();
            JsonObject mark = new JsonObject();
            mark.addProperty("StudentId", StubData.num(m, "studentId"));
            mark.addProperty("StudentMainId", StubData.num(m, "studentMainId"));
            mark.addProperty("attendance", StubData.num(m, "attendance"));
            marks.add(mark);
        }
        entry.add("students", marks);
        return StubServer.json(withDetails(data, entry));
    }

    /**
     * A student's attendance in the year: by month, by subject between FromDate and ToDate (ms,
     * whole days) or by day of a Month (1-12). Rows: Name/AttendanceDate, NoOfClassesConducted, Attendance.
     */
    private StubServer.Reply report(StubData data, String name, Map<String, String> q) {
        long student = StubServer.toLong(q.get("StudentMainId"));
        Map<String, long[]> groups = new LinkedHashMap<>();
        Calendar cal = Calendar.getInstance();
        List<JsonObject> entries = StubData.where(data.table("attendance"), "InstituteId", StubServer.toLong(q.get("InstituteId")));
        entries.sort((a, b) -> Long.compare(date(a), date(b)));
        for (JsonObject e : entries) {
            if (StubData.num(e, "AcademicYearId") != StubServer.toLong(q.get("YearId"))
                    || "true".equalsIgnoreCase(StubData.str(e, "DeleteStatus"))) {
                continue;
            }
            long when = date(e);
            cal.setTimeInMillis(when);
            String key;
            if (name.equals("getstudentmonthwiseattendance")) {
                key = new SimpleDateFormat("MMM yyyy").format(cal.getTime());
            } else if (name.equals("getstudentsubjectwiseattendance")) {
                if (when < StubServer.toLong(q.get("FromDate")) || when >= StubServer.toLong(q.get("ToDate")) + 86400000L) {
                    continue;
                }
                List<JsonObject> subject = StubData.where(data.table("subjects"), "SubjectId", StubData.num(e, "SubjectId"));
                key = subject.isEmpty() ? StubData.str(e, "SubSubjectName") : StubData.str(subject.get(0), "SubjectName");
            } else {
                if (cal.get(Calendar.MONTH) + 1 != StubServer.toLong(q.get("Month"))) {
                    continue;
                }
                key = String.valueOf(when);
            }
            for (JsonElement el : e.getAsJsonArray("students")) {
                JsonObject mark = el.getAsJsonObject();
                if (StubData.num(mark, "StudentMainId") == student) {
                    long[] sum = groups.computeIfAbsent(key, k -> new long[2]);
                    sum[0] += StubData.num(e, "NoOfClassesConducted");
                    sum[1] += StubData.num(mark, "attendance");
                }
            }
        }
        JsonArray arr = new JsonArray();
        for (Map.Entry<String, long[]> g : groups.entrySet()) {
            JsonObject row = new JsonObject();
            if (name.equals("getstudentdaywiseattendance")) {
                row.addProperty("AttendanceDate", "/Date(" + g.getKey() + ")/");
            } else {
                row.addProperty("Name", g.getKey());
            }
            row.addProperty("NoOfClassesConducted", g.getValue()[0]);
            row.addProperty("Attendance", g.getValue()[1]);
            arr.add(row);
        }
        return StubServer.json(arr);
    }

    private static long date(JsonObject entry) {
        String s = StubData.str(entry, "FromDate").replaceAll("[^0-9]", "");
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }
}
