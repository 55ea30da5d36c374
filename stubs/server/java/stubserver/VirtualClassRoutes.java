// Stand-in for the app's web service (a small working replacement, not the real server): virtual
// classes and their students' feedback (the class students are the attendance area's classStudents).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubData.num;
import static stubserver.StubData.str;
import static stubserver.StubServer.json;
import static stubserver.StubServer.toLong;

class VirtualClassRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getvirtualclasssummaryforteacher":
                return get ? teacherSummary(data, q) : StubServer.notAllowed();
            case "getvirtualclasslistbysubjectid":
                return get ? json(classList(data, q)) : StubServer.notAllowed();
            case "createvirtualclass":
                return get ? StubServer.notAllowed() : create(data, body);
            case "editvirtualclass":
                return get ? edit(data, q) : StubServer.notAllowed();
            case "getvirtualclasssummaryforstudent":
                return get ? studentSummary(data, q) : StubServer.notAllowed();
            case "studentvirtualclasslist":
                return get ? studentList(data, q) : StubServer.notAllowed();
            case "getvirtualfeedbackbystudent":
            case "getvirtualfeedbacklist":
                return get ? json(feedback(data, q)) : StubServer.notAllowed();
            case "updatevirtualclassfeedback":
                return get ? StubServer.notAllowed() : saveFeedback(data, body);
            case "getzoomcrendentialforhost":
            case "getzoomcrendentialforstudent":
                return get ? zoom(data, q) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    // GetVirtualClassSummaryForTeacher?InstituteId=&YearId=&EmpId=&rollName=: the teacher's subjects/classes (all for an admin)
    private StubServer.Reply teacherSummary(StubData data, Map<String, String> q) {
        boolean admin = "admin".equalsIgnoreCase(q.get("rollName"));
        JsonArray rows = new JsonArray();
        for (JsonObject s : StubData.where(data.table("teacherSubjects"), "InstituteId", toLong(q.get("InstituteId")))) {
            if (admin || num(s, "EmployeeId") == toLong(q.get("EmpId"))) {
                JsonObject row = StubData.copyWithout(s, "EmployeeId");
                List<JsonObject> classes = ofClass(data, s, num(s, "SubjectId"));
                row.addProperty("total", classes.size());
                row.addProperty("completedcnt", completed(classes));
                rows.add(row);
            }
        }
        return json(rows);
    }

    // GetVirtualClassListBySubjectId?InstituteId=&YearId=&EnterByEmpId=&StreamId=&StandardId=&Div=&SubjectId=
    private JsonArray classList(StubData data, Map<String, String> q) {
        JsonObject cls = new JsonObject();
        cls.addProperty("InstituteId", toLong(q.get("InstituteId")));
        cls.addProperty("StreamId", toLong(q.get("StreamId")));
        cls.addProperty("StandardId", toLong(q.get("StandardId")));
        cls.addProperty("Div", StubServer.nz(q.get("Div")));
        return toArray(ofClass(data, cls, toLong(q.get("SubjectId"))));
    }

    // CreateVirtualClass, POST the class's fields with StreamId, StandardId, Div and AssignTo (student ids or "")
    private StubServer.Reply create(StubData data, String body) {
        JsonObject row = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> classes = data.table("virtualClasses");
        long vid = 0;
        for (JsonObject c : classes) {
            vid = Math.max(vid, num(c, "Vid"));
        }
        row.addProperty("Vid", vid + 1);
        row.addProperty("IsSuccessfullComplete", "false");
        for (JsonObject u : StubData.where(data.users, "EmployeeId", num(row, "EnterByEmpId"))) {
            row.addProperty("EnterByName", str(u, "Name"));
        }
        classes.add(row);
        return json(row);
    }

    // EditVirtualClass?InstituteId=&Vid=&ScheduleTime=&ScheduleEndTime=&Duration= (times in ms)
    private StubServer.Reply edit(StubData data, Map<String, String> q) {
        JsonObject c = find(data, q);
        if (c == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Class Not Found");
        }
        c.addProperty("ScheduleTime", "/Date(" + toLong(q.get("ScheduleTime")) + ")/");
        c.addProperty("ScheduleEndTime", "/Date(" + toLong(q.get("ScheduleEndTime")) + ")/");
        c.addProperty("Duration", toLong(q.get("Duration")));
        return json(c);
    }

    // GetVirtualClassSummaryForStudent?InstituteId=&YearId=&StudentMainId=: the subjects of the student's class
    private StubServer.Reply studentSummary(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        JsonObject cls = data.classStudent(toLong(q.get("StudentMainId")));
        for (JsonObject s : data.table("teacherSubjects")) {
            if (cls != null && sameClass(s, cls, str(cls, "DivisionName"))) {
                List<JsonObject> classes = forStudent(ofClass(data, s, num(s, "SubjectId")), num(cls, "StudentMainId"));
                JsonObject row = new JsonObject();
                row.addProperty("SubjectId", num(s, "SubjectId"));
                row.addProperty("Subjectname", str(s, "SubjectName"));
                row.addProperty("Total", classes.size());
                row.addProperty("Completed", completed(classes));
                rows.add(row);
            }
        }
        return json(rows);
    }

    // StudentVirtualClassList?InstituteId=&YearId=&StudentMainId=&SubjectId=: with the student's attendance
    private StubServer.Reply studentList(StubData data, Map<String, String> q) {
        long studentId = toLong(q.get("StudentMainId"));
        JsonObject cls = data.classStudent(studentId);
        if (cls == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Student Not Found");
        }
        JsonObject key = cls.deepCopy();
        key.addProperty("Div", str(cls, "DivisionName"));
        JsonArray rows = new JsonArray();
        for (JsonObject c : forStudent(ofClass(data, key, toLong(q.get("SubjectId"))), studentId)) {
            JsonObject row = c.deepCopy();
            boolean attended = false;
            for (JsonObject f : StubData.where(data.table("virtualFeedback"), "Vid", num(c, "Vid"))) {
                attended |= num(f, "StudentMainId") == studentId && StubData.bool(f, "AttendanceStatus");
            }
            row.addProperty("AttendanceStatus", attended);
            rows.add(row);
        }
        return json(rows);
    }

    // GetVirtualFeedbackByStudent?StudentMainId=&YearId=&InstituteId=&Vid= and GetVirtualFeedbackList?InstituteId=&Vid=
    private JsonArray feedback(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject f : StubData.where(data.table("virtualFeedback"), "Vid", toLong(q.get("Vid")))) {
            if (!q.containsKey("StudentMainId") || num(f, "StudentMainId") == toLong(q.get("StudentMainId"))) {
                JsonObject row = f.deepCopy();
                JsonObject cls = data.classStudent(num(f, "StudentMainId"));
                row.addProperty("StudentName", studentName(data, num(f, "StudentMainId")));
                if (cls != null) {
                    row.addProperty("JointRollNo", str(cls, "JointRollNo"));
                    row.addProperty("DivisionName", str(cls, "DivisionName"));
                    for (JsonObject std : StubData.where(data.table("classStandards"), "StandardId", num(cls, "StandardId"))) {
                        row.addProperty("StandardName", str(std, "StandardName"));
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    // UpdateVirtualClassFeedback, POST {Vid, InstituteId, YearId, StudentMainId, AttendanceStatus, Feedback, UnderstatndConcept, UploadPath, Remark}
    private StubServer.Reply saveFeedback(StubData data, String body) {
        JsonObject row = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> table = data.table("virtualFeedback");
        table.removeIf(f -> num(f, "Vid") == num(row, "Vid") && num(f, "StudentMainId") == num(row, "StudentMainId"));
        row.addProperty("EnterDate", "/Date(" + System.currentTimeMillis() + ")/");
        table.add(row);
        return json(row);
    }

    // GetZoomCrendentialForHost?InstituteId=&Vid=&EmpId= / GetZoomCrendentialForStudent?InstituteId=&Vid=&StudentMainId=
    private StubServer.Reply zoom(StubData data, Map<String, String> q) {
        JsonObject c = find(data, q);
        if (c == null || !StubData.bool(c, "IsZoomMeeting")) {
            return new StubServer.Reply(404, StubServer.TEXT, "Meeting Not Found");
        }
        JsonObject out = new JsonObject();
        out.addProperty("ZoomMeetingId", num(c, "ZoomMeetingId"));
        out.addProperty("ZoomPassword", str(c, "ZoomPassword"));
        return json(out);
    }

    private static JsonObject find(StubData data, Map<String, String> q) {
        for (JsonObject c : StubData.where(data.table("virtualClasses"), "Vid", toLong(q.get("Vid")))) {
            if (num(c, "InstituteId") == toLong(q.get("InstituteId"))) {
                return c;
            }
        }
        return null;
    }

    /** Classes of a stream/standard/division (cls: InstituteId, StreamId, StandardId, Div) and subject, by schedule. */
    private static List<JsonObject> ofClass(StubData data, JsonObject cls, long subjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : StubData.where(data.table("virtualClasses"), "SubjectId", subjectId)) {
            if (num(c, "InstituteId") == num(cls, "InstituteId") && sameClass(c, cls, str(cls, "Div"))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong(c -> toLong(str(c, "ScheduleTime").replaceAll("\\D", ""))));
        return out;
    }

    private static boolean sameClass(JsonObject row, JsonObject cls, String div) {
        return num(row, "StreamId") == num(cls, "StreamId") && num(row, "StandardId") == num(cls, "StandardId")
                && str(row, "Div").equals(div);
    }

    /** Those of the classes given to the whole class (AssignTo "") or to this student. */
    private static List<JsonObject> forStudent(List<JsonObject> classes, long studentMainId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes) {
            String to = str(c, "AssignTo");
            if (to.isEmpty() || Arrays.asList(to.split(",")).contains(String.valueOf(studentMainId))) {
                out.add(c);
            }
        }
        return out;
    }

    private static int completed(List<JsonObject> classes) {
        int n = 0;
        for (JsonObject c : classes) {
            n += "true".equalsIgnoreCase(str(c, "IsSuccessfullComplete")) ? 1 : 0;
        }
        return n;
    }

    private static String studentName(StubData data, long studentMainId) {
        JsonObject row = data.classStudent(studentMainId);
        return row == null ? "" : str(row, "StudentName");
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
