// Stand-in for the app's web service (a small working replacement, not the real server): leave applications.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

/**
 * Tables: leaveTypes, staff (EmpAttendanceRoutes': forwarding authorities are its Admin and
 * Principal rows, adjustments may go to anyone but the applicant) and leaveApplications (posted
 * ones are stored with Status "In Request"); studentLeaves (students' applications, shown to the staff).
 */
class LeaveRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        long inst = StubServer.toLong(q.get("InstituteId"));
        long emp = StubServer.toLong(q.get("EmployeeId"));
        switch (name) {
            case "getleavemasters": {
                if (!get) {
                    return StubServer.notAllowed();
                }
                JsonObject out = new JsonObject();
                JsonArray types = new JsonArray();
                StubData.where(data.table("leaveTypes"), "InstituteId", inst).forEach(types::add);
                JsonArray authorities = new JsonArray();
                JsonArray employees = new JsonArray();
                for (JsonObject s : StubData.where(data.table("staff"), "InstituteId", inst)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("EmployeeMainId", StubData.num(s, "EmployeeMainId"));
                    e.addProperty("EmployeeName", StubData.str(s, "EmployeeName"));
                    String role = StubData.str(s, "DesignationName");
                    if (role.equals("Admin") || role.equals("Principal")) {
                        authorities.add(e);
                    }
                    if (StubData.num(s, "EmployeeMainId") != emp) {
                        employees.add(e);
                    }
                }
                out.add("LeaveTypes", types);
                out.add("Authorities", authorities);
                out.add("Employees", employees);
                return StubServer.json(out);
            }
            case "saveleaveapplication": {
                if (get) {
                    return StubServer.notAllowed();
                }
                JsonObject in = JsonParser.parseString(body).getAsJsonObject();
                if (StubData.str(in, "Reason").trim().isEmpty() || StubData.num(in, "LeaveTypeId") < 1) {
                    return new StubServer.Reply(400, StubServer.TEXT, "Reason and LeaveTypeId Required");
                }
                List<JsonObject> table = data.table("leaveApplications");
                in.addProperty("LeaveApplicationId", table.size() + 1);
                in.addProperty("Status", "In Request");
                table.add(in);
                JsonObject out = new JsonObject();
                out.addProperty("Status", "Success");
                out.addProperty("LeaveApplicationId", table.size());
                return StubServer.json(out);
            }
            case "getrecentleaveapplication": {
                if (!get) {
                    return StubServer.notAllowed();
                }
                JsonArray arr = new JsonArray();
                for (JsonObject a : StubData.where(data.table("leaveApplications"), "EmployeeId", emp)) {
                    if (StubData.num(a, "InstituteId") == inst) {
                        arr.add(a);
                    }
                }
                return StubServer.json(arr);
            }
            case "getstudentleaveapplications": {
                if (!get) {
                    return StubServer.notAllowed();
                }
                JsonArray arr = new JsonArray();
                StubData.where(data.table("studentLeaves"), "InstituteId", inst).forEach(arr::add);
                return StubServer.json(arr);
            }
            default:
                return null;
        }
    }
}
