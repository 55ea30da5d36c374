// Stand-in for the app's web service (a small working replacement, not the real server): staff profiles and each employee's activity at a glance.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Tables: staff (EmpAttendanceRoutes', with the profile fields), employeeNotices and
 * employeeAssignments (what an employee sent to a class) and AttendanceRoutes' attendance.
 */
class StaffRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        if (!name.equals("getallstaffinfo") && !name.equals("getsummaryatglance")) {
            return null;
        }
        if (!"GET".equalsIgnoreCase(method)) {
            return StubServer.notAllowed();
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : StubData.where(data.table("staff"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (name.equals("getallstaffinfo")) {
                out.add(StubData.copyWithout(s, "MasterIn", "MasterOut"));
                continue;
            }
            long emp = StubData.num(s, "EmployeeMainId");
            JsonObject row = new JsonObject();
            row.addProperty("Name", StubData.str(s, "EmployeeName"));
            JsonArray notices = rows(data, "employeeNotices", emp);
            JsonArray assignments = rows(data, "employeeAssignments", emp);
            JsonArray attendance = new JsonArray();
            for (JsonObject e : StubData.where(data.table("attendance"), "EmployeeMainId", emp)) {
                if (!"true".equalsIgnoreCase(StubData.str(e, "DeleteStatus"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("StreamId", StubData.num(e, "StreamId"));
                    a.addProperty("StandardId", StubData.num(e, "StandardId"));
                    a.addProperty("DivisionName", StubData.str(e, "DivisionName"));
                    a.addProperty("SubjectName", StubData.str(e, "SubSubjectName"));
                    attendance.add(a);
                }
            }
            row.addProperty("TotalNotice", notices.size());
            row.addProperty("TotalAssignment", assignments.size());
            row.addProperty("TotalAttendace", attendance.size());
            row.add("ClasswiseNoticeList", notices);
            row.add("AssignmentList", assignments);
            row.add("AttendanceList", attendance);
            out.add(row);
        }
        return StubServer.json(out);
    }

    private static JsonArray rows(StubData data, String table, long emp) {
        JsonArray arr = new JsonArray();
        StubData.where(data.table(table), "EmployeeMainId", emp).forEach(arr::add);
        return arr;
    }
}
