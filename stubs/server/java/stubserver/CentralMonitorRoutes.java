package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

/**
 * Central monitoring: the institutes, their users, their students' app-user status, active user
 * counts (a user is active with a device in userDevices) and notices sent to several institutes
 * (stored in cmNotices); class attendance reports from the class masters (classes) and the
 * attendance area's classStudents and attendance.
 */
class CentralMonitorRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getcminstitutelist":
                return get ? institutes(data) : StubServer.notAllowed();
            case "getinstituteusers":
                return get ? users(data, StubServer.toLong(q.get("InstituteId"))) : StubServer.notAllowed();
            case "getappuserstatus":
                return get ? userStatus(data, StubServer.toLong(q.get("InstituteId"))) : StubServer.notAllowed();
            case "getactiveuserscount":
                return get ? activeUsers(data) : StubServer.notAllowed();
            case "getclasslist":
                return get ? classList(data, StubServer.toLong(q.get("InstituteId"))) : StubServer.notAllowed();
            case "getclassattendance":
                return get ? classAttendance(data, q) : StubServer.notAllowed();
            case "getdailyattendancereport":
                return get ? dailyAttendance(data, q) : StubServer.notAllowed();
            case "sendcmnotice":
                return "POST".equalsIgnoreCase(method) ? sendNotice(data, body) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    private static String device(StubData data, long userId) {
        List<JsonObject> d = StubData.where(data.table("userDevices"), "UserId", userId);
        return d.isEmpty() ? null : StubData.str(d.get(0), "GCMID");
    }

    private StubServer.Reply institutes(StubData data) {
        JsonArray out = new JsonArray();
        for (JsonObject inst : data.institutes) {
            JsonObject row = new JsonObject();
            row.addProperty("InstituteId", StubData.num(inst, "InstituteId"));
            row.addProperty("InstituteName", StubData.str(inst, "InstituteName"));
            out.add(row);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply users(StubData data, long instituteId) {
        JsonArray out = new JsonArray();
        for (JsonObject u : StubData.where(data.users, "InstituteId", instituteId)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"UserId", "UserName", "Name", "EmployeeId", "RoleName"}) {
                row.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
            out.add(row);
        }
        return StubServer.json(out);
    }

    /** Each student with its parent's app user (0 when none) and that user's device id. */
    private StubServer.Reply userStatus(StubData data, long instituteId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : StubData.where(data.students, "InstituteId", instituteId)) {
            long parent = StubData.num(s, "ParentUserId");
            boolean hasUser = parent > 0 && !StubData.where(data.users, "UserId", parent).isEmpty();
            JsonObject row = new JsonObject();
            row.addProperty("UserId", hasUser ? parent : 0);
            row.addProperty("RollNoNumeric", Math.max(0, StubData.num(s, "RollNo")));
            row.addProperty("GCMID", hasUser ? device(data, parent) : null);
            row.addProperty("StudentName", StubData.str(s, "StudentName"));
            out.add(row);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply activeUsers(StubData data) {
        JsonArray out = new JsonArray();
        for (JsonObject inst : data.institutes) {
            int total = 0, active = 0;
            for (JsonObject u : StubData.where(data.users, "InstituteId", StubData.num(inst, "InstituteId"))) {
                total++;
                active += device(data, StubData.num(u, "UserId")) != null ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("InstituteName", StubData.str(inst, "InstituteName"));
            row.addProperty("TotalUsers", total);
            row.addProperty("ActiveUsers", active);
            out.add(row);
        }
        return StubServer.json(out);
    }

    /** Stores the notice once per institute named in InstituteIds. */
    private StubServer.Reply sendNotice(StubData data, String body) {
        JsonObject notice = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> notices = data.table("cmNotices");
        int sent = 0;
        for (JsonElement id : notice.getAsJsonArray("InstituteIds")) {
            if (StubData.where(data.institutes, "InstituteId", id.getAsLong()).isEmpty()) {
                continue;
            }
            JsonObject row = StubData.copyWithout(notice, "InstituteIds");
            row.addProperty("InstituteId", id.getAsLong());
            row.addProperty("NoticeId", notices.size() + 1);
            notices.add(row);
            sent++;
        }
        return StubServer.json(new com.google.gson.JsonPrimitive("Notice sent to " + sent + " institute(s)"));
    }

    private static String className(StubData data, JsonObject cls) {
        return ExamRoutes.className(data, cls);
    }

    private static boolean sameClass(JsonObject a, JsonObject b) {
        return StubData.num(a, "StreamId") == StubData.num(b, "StreamId") && StubData.num(a, "StandardId") == StubData.num(b, "StandardId")
                && StubData.str(a, a.has("Division") ? "Division" : "DivisionName").equals(StubData.str(b, b.has("Division") ? "Division" : "DivisionName"));
    }

    /** Attendance entries of the institute that are not deleted. */
    private static List<JsonObject> entries(StubData data, long instituteId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject e : StubData.where(data.table("attendance"), "InstituteId", instituteId)) {
            if (!"true".equalsIgnoreCase(StubData.str(e, "DeleteStatus"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The institute's classes (stream, standard, division), each once. */
    private StubServer.Reply classList(StubData data, long instituteId) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject c : StubData.where(data.table("classes"), "InstituteId", instituteId)) {
            if (!seen.add(StubData.num(c, "StreamId") + "/" + StubData.num(c, "StandardId") + "/" + StubData.str(c, "DivisionName"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("StreamId", StubData.num(c, "StreamId"));
            row.addProperty("StandardId", StubData.num(c, "StandardId"));
            row.addProperty("Division", StubData.str(c, "DivisionName"));
            row.addProperty("ClassName", className(data, c));
            out.add(row);
        }
        return StubServer.json(out);
    }

    /** Each student of the class with the year's lectures attended and taken. */
    private StubServer.Reply classAttendance(StubData data, Map<String, String> q) {
        JsonObject cls = new JsonObject();
        cls.addProperty("StreamId", StubServer.toLong(q.get("StreamId")));
        cls.addProperty("StandardId", StubServer.toLong(q.get("StandardId")));
        cls.addProperty("Division", StubServer.nz(q.get("Division")));
        long instituteId = StubServer.toLong(q.get("InstituteId"));
        JsonArray out = new JsonArray();
        for (JsonObject s : StubData.where(data.table("classStudents"), "InstituteId", instituteId)) {
            if (!sameClass(s, cls)) {
                continue;
            }
            int present = 0, total = 0;
            for (JsonObject e : entries(data, instituteId)) {
                if (StubData.num(e, "AcademicYearId") != StubServer.toLong(q.get("YearId")) || e.get("students") == null) {
                    continue;
                }
                for (JsonElement m : e.getAsJsonArray("students")) {
                    if (StubData.num(m.getAsJsonObject(), "StudentMainId") == StubData.num(s, "StudentMainId")) {
                        total++;
                        present += StubData.num(m.getAsJsonObject(), "attendance") == 1 ? 1 : 0;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("StudentMainId", StubData.num(s, "StudentMainId"));
            row.addProperty("StudentName", StubData.str(s, "StudentName"));
            row.addProperty("RollNo", StubData.str(s, "JointRollNo"));
            row.addProperty("Present", present);
            row.addProperty("Total", total);
            out.add(row);
        }
        return StubServer.json(out);
    }

    /** Per class with attendance taken on the day (Date dd-MM-yyyy): the marks present and absent. */
    private StubServer.Reply dailyAttendance(StubData data, Map<String, String> q) {
        java.time.LocalDate day = java.time.LocalDate.parse(StubServer.nz(q.get("Date")), java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        Map<String, int[]> classes = new java.util.LinkedHashMap<>();
        for (JsonObject e : entries(data, StubServer.toLong(q.get("InstituteId")))) {
            long ms = StubServer.toLong(StubData.str(e, "FromDate").replaceAll("[^0-9]", ""));
            if (!java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneOffset.UTC).toLocalDate().equals(day) || e.get("students") == null) {
                continue;
            }
            int[] c = classes.computeIfAbsent(className(data, e), k -> new int[2]);
            for (JsonElement m : e.getAsJsonArray("students")) {
                c[StubData.num(m.getAsJsonObject(), "attendance") == 1 ? 0 : 1]++;
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> c : classes.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("ClassName", c.getKey());
            row.addProperty("Present", c.getValue()[0]);
            row.addProperty("Absent", c.getValue()[1]);
            out.add(row);
        }
        return StubServer.json(out);
    }
}
