// Stand-in for the app's web service (a small working replacement, not the real server): staff attendance.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tables: staffDepartments, staff (with master "MasterIn"/"MasterOut" times "HH:mm") and
 * staffAttendance (one row per employee and "Date" yyyy-MM-dd: "In", "Out" as "HH:mm" or null,
 * "Status" "P" or "A"). Dates in requests are milliseconds of the day.
 */
class EmpAttendanceRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        if (!name.equals("getempattendancesummary") && !name.equals("getemppresenty")
                && !name.equals("getchangedemppresentywithinout") && !name.equals("getemppresentylogchanged")) {
            return null;
        }
        if (!"GET".equalsIgnoreCase(method)) {
            return StubServer.notAllowed();
        }
        long inst = StubServer.toLong(q.get("InstituteId"));
        long from = StubServer.toLong(q.get("fromdate"));
        long to = name.equals("getemppresentylogchanged") ? StubServer.toLong(q.get("toDate")) : from;
        String first = day(from), last = day(to);
        List<JsonObject> staff = StubData.where(data.table("staff"), "InstituteId", inst);
        if (name.equals("getempattendancesummary")) {
            JsonObject out = new JsonObject();
            JsonArray depts = new JsonArray();
            StubData.where(data.table("staffDepartments"), "InstituteId", inst).forEach(depts::add);
            JsonArray emps = new JsonArray();
            int present = 0;
            for (JsonObject e : staff) {
                emps.add(StubData.copyWithout(e, "MasterIn", "MasterOut", "DepartmentId", "InstituteId"));
                for (JsonObject a : StubData.where(data.table("staffAttendance"), "EmployeeMainId", StubData.num(e, "EmployeeMainId"))) {
                    if (StubData.str(a, "Date").equals(first) && !StubData.str(a, "Status").equals("A")) {
                        present++;
                    }
                }
            }
            out.add("deptList", depts);
            out.add("empList", emps);
            out.addProperty("Total", staff.size());
            out.addProperty("Present", present);
            out.addProperty("Absent", staff.size() - present);
            return StubServer.json(out);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject e : staff) {
            if (name.equals("getemppresentylogchanged")
                    && (StubServer.toLong(q.get("DeptId")) > 0 && StubServer.toLong(q.get("DeptId")) != StubData.num(e, "DepartmentId")
                    || StubServer.toLong(q.get("EmpMainId")) > 0 && StubServer.toLong(q.get("EmpMainId")) != StubData.num(e, "EmployeeMainId"))) {
                continue;
            }
            for (JsonObject a : StubData.where(data.table("staffAttendance"), "EmployeeMainId", StubData.num(e, "EmployeeMainId"))) {
                String date = StubData.str(a, "Date");
                if (date.compareTo(first) < 0 || date.compareTo(last) > 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("EmployeeMainId", StubData.num(e, "EmployeeMainId"));
                row.addProperty("EmployeeName", StubData.str(e, "EmployeeName"));
                row.addProperty("DesignationName", StubData.str(e, "DesignationName"));
                row.addProperty("Department", StubData.str(e, "DepartmentName"));
                row.addProperty("DempartMentId", StubData.num(e, "DepartmentId"));
                row.addProperty("Status", StubData.str(a, "Status"));
                String in = StubData.str(a, "In"), out = StubData.str(a, "Out");
                row.addProperty("InDate", at(date, "00:00"));
                row.addProperty("InTime", in.isEmpty() ? null : at(date, in));
                row.addProperty("OutDate", at(date, "00:00"));
                row.addProperty("OutTime", out.isEmpty() ? null : at(date, out));
                row.addProperty("TransAtteInTime", in.replace(':', '.'));
                row.addProperty("EmpMasterInTime", StubData.str(e, "MasterIn").replace(':', '.'));
                row.addProperty("EmpMasterOutTime", StubData.str(e, "MasterOut").replace(':', '.'));
                row.addProperty("EmployeeMasterOutTime", StubData.str(e, "MasterOut").replace(':', '.'));
                if (out.isEmpty()) {
                    row.add("TransAtteOutTime", JsonNull.INSTANCE);
                    row.add("TransAttendenceOutTime", JsonNull.INSTANCE);
                } else {
                    row.addProperty("TransAtteOutTime", out.replace(':', '.'));
                    row.addProperty("TransAttendenceOutTime", out);
                }
                String[] master = StubData.str(e, "MasterIn").split(":");
                JsonObject masterIn = new JsonObject();
                masterIn.addProperty("Hours", Integer.parseInt(master[0]));
                masterIn.addProperty("Minutes", Integer.parseInt(master[1]));
                row.add("EmpMasterInTime", name.equals("getemppresentylogchanged") ? masterIn : row.get("EmpMasterInTime"));
                arr.add(row);
            }
        }
        return StubServer.jsonWithNulls(arr);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** "/Date(ms)/" of a day and a time "HH:mm". */
    private static String at(String date, String time) {
        try {
            return "/Date(" + new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + time).getTime() + ")/";
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
