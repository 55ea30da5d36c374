// Stand-in for the app's web service (a small working replacement, not the real server): the
// institute's class masters, students, employees, their login users, password requests and
// promotion levels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubData.num;
import static stubserver.StubData.str;
import static stubserver.StubServer.json;

class AdminRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean post = "POST".equalsIgnoreCase(method);
        String[] master = MASTERS.get(name);
        if (master == null && !HANDLED.contains("," + name + ",")) {
            return null;
        }
        if (!post) {
            return StubServer.notAllowed();
        }
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        if (master != null) {
            return master(data, req, master);
        }
        long inst = num(req, key(req, "InstituteId"));
        switch (name) {
            case "createchangepassrequest":
                return passRequest(data, req);
            case "getchangepassrequests":
                return json(rows(data.table("passRequests"), "InstituteId", inst));
            case "getpassword":
            case "resetpassword":
                return password(data, req, name.equals("resetpassword"));
            case "create_student1":
            case "create_student_withkey1":
            case "update_student":
                return saveStudent(data, req);
            case "delete_student":
                return deleteStudent(data, req);
            case "getstudentlistfilter":
                return json(studentList(data, req, inst));
            case "getusersofstudent":
                return json(usersOf(data, "StudentMainId", num(req, "studentMainId"), inst));
            case "getusersofemployee1":
                return json(usersOf(data, "EmployeeId", num(req, "employeeMainId"), inst));
            case "create_newuser1":
                JsonObject student = find(data.table("classStudents"), "StudentMainId", num(req, "StudentMainId"));
                return newUser(data, student == null ? inst : num(student, "InstituteId"), "Student", "StudentMainId",
                        num(req, "StudentMainId"),
                        str(req, "FirstName").isEmpty() ? str(req, "StudentName") : str(req, "FirstName"));
            case "createnewuserofemployee1":
                return newUser(data, inst, "Teacher", "EmployeeId", num(req, "EmployeeMainId"), str(req, "EmployeeName"));
            case "getmastersforemployeecreation":
                return employeeMasters(data);
            case "createemployee1":
            case "updateemployee":
                return saveEmployee(data, req, inst);
            case "getemployeesofinstitute1":
                return json(rows(data.table("instituteEmployees"), "InstituteId", inst));
            default: // levelutility
                return levels(data, req, inst);
        }
    }

    /** Endpoint -> table, id key, name key of the stream/standard/division masters. */
    private static final Map<String, String[]> MASTERS = Map.of(
            "mission_str_1", new String[]{"classStreams", "StreamId", "StreamName"},
            "mission_std_1", new String[]{"classStandards", "StandardId", "StandardName"},
            "mission_dv_1", new String[]{"classDivisions", "DivisionId", "DivisionName"});
    private static final String HANDLED = ",createchangepassrequest,getchangepassrequests,getpassword,resetpassword,"
            + "create_student1,create_student_withkey1,update_student,delete_student,getstudentlistfilter,getusersofstudent,"
            + "getusersofemployee1,create_newuser1,createnewuserofemployee1,getmastersforemployeecreation,createemployee1,"
            + "updateemployee,getemployeesofinstitute1,levelutility,";

    // Mission_Str_1 / Mission_Std_1 / Mission_Dv_1, POST {<Name>, <Id>, InstituteId, Mode 0 list / 1 create / 2 rename or delete, DeleteStatus}
    private StubServer.Reply master(StubData data, JsonObject req, String[] m) {
        long inst = num(req, "InstituteId");
        List<JsonObject> table = data.table(m[0]);
        String status = "OK";
        String newName = str(req, m[2]).trim();
        long mode = num(req, "Mode");
        for (JsonObject row : StubData.where(table, "InstituteId", inst)) {
            if (mode != 0 && num(row, m[1]) != num(req, m[1]) && str(row, m[2]).equalsIgnoreCase(newName)) {
                status = "Duplicate";
            }
        }
        if (mode == 1 && status.equals("OK")) {
            JsonObject row = new JsonObject();
            row.addProperty(m[1], StubData.nextId(table, m[1]));
            row.addProperty(m[2], newName);
            row.addProperty("InstituteId", inst);
            table.add(row);
        } else if (mode == 2 && status.equals("OK")) {
            JsonObject row = find(table, m[1], num(req, m[1]));
            if (row == null) {
                status = "Not Found";
            } else if (StubData.bool(req, "DeleteStatus")) {
                table.remove(row);
            } else {
                row.addProperty(m[2], newName);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("response_status", status);
        out.add("stream_list", rows(data.table("classStreams"), "InstituteId", inst));
        out.add("standard_list", rows(data.table("classStandards"), "InstituteId", inst));
        out.add("division_list", rows(data.table("classDivisions"), "InstituteId", inst));
        return json(out);
    }

    // CreateChangePassRequest, POST the request (field names as the app's bean); the class names are looked up
    private StubServer.Reply passRequest(StubData data, JsonObject req) {
        if (str(req, "UserName").trim().isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "User Name Required");
        }
        JsonObject stream = find(data.table("classStreams"), "StreamId", num(req, "StreamId"));
        JsonObject standard = find(data.table("classStandards"), "StandardId", num(req, "StandardId"));
        req.addProperty("StreamName", stream == null ? "" : str(stream, "StreamName"));
        req.addProperty("StandardName", standard == null ? "" : str(standard, "StandardName"));
        req.addProperty("RequestId", StubData.nextId(data.table("passRequests"), "RequestId"));
        data.table("passRequests").add(req);
        return json(req);
    }

    // GetPassword / ResetPassword, POST a request: the user's password; a reset sets it to the mobile number given
    private StubServer.Reply password(StubData data, JsonObject req, boolean reset) {
        for (JsonObject u : StubData.where(data.users, "InstituteId", num(req, "InstituteId"))) {
            if (str(u, "UserName").equalsIgnoreCase(str(req, "UserName"))) {
                if (reset) {
                    u.addProperty("Password", str(req, "MobileNo"));
                    data.table("passRequests").removeIf(r -> num(r, "InstituteId") == num(u, "InstituteId")
                            && str(r, "UserName").equalsIgnoreCase(str(u, "UserName")));
                }
                return json(u.get("Password"));
            }
        }
        return new StubServer.Reply(404, StubServer.TEXT, "User Not Found");
    }

    // Create_Student1 / Create_Student_WithKey1 / Update_Student, POST the student (StudentMainId 0 = new)
    private StubServer.Reply saveStudent(StubData data, JsonObject req) {
        List<JsonObject> students = data.students;
        List<JsonObject> classes = data.table("classStudents");
        long id = num(req, "StudentMainId");
        boolean created = id <= 0;
        JsonObject cls = created ? null : find(classes, "StudentMainId", id);
        if (!created && cls == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Student Not Found");
        }
        if (created) {
            id = Math.max(StubData.nextId(students, "StudentMainId"), StubData.nextId(classes, "StudentMainId"));
            cls = new JsonObject();
            cls.addProperty("StudentMainId", id);
            cls.addProperty("StudentId", StubData.nextId(classes, "StudentId"));
            for (String k : new String[]{"BatchName", "Term", "GeneralRegNo", "Gender"}) {
                cls.addProperty(k, "");
            }
            cls.addProperty("onDuety", "false");
            classes.add(cls);
        }
        JsonObject student = find(students, "StudentMainId", id);
        if (student == null) {
            student = new JsonObject();
            student.addProperty("StudentMainId", id);
            student.addProperty("ParentUserId", 0);
            students.add(student);
        }
        for (String parent : new String[]{"Father", "Mother"}) {
            if (created && StubData.bool(req, "isToCreate" + parent + "User")) {
                JsonObject user = addUser(data, num(req, "InstituteId"), str(req, parent + "MobileNo"),
                        str(req, parent + "MobileNo"), str(req, "FirstName") + "'s " + parent.toLowerCase(Locale.ROOT), "Parent");
                student.addProperty(num(student, "ParentUserId") == 0 ? "ParentUserId" : "MotherUserId", num(user, "UserId"));
            }
        }
        JsonObject stream = find(data.table("classStreams"), "StreamId", num(req, "StreamId"));
        JsonObject standard = find(data.table("classStandards"), "StandardId", num(req, "StandardId"));
        String name = (str(req, "FirstName") + " " + str(req, "MiddleName") + " " + str(req, "LastName")).replaceAll(" +", " ").trim();
        student.addProperty("InstituteId", num(req, "InstituteId"));
        student.addProperty("StudentName", name);
        student.addProperty("Standard", standard == null ? "" : str(standard, "StandardName"));
        student.addProperty("Division", str(req, "DivisionName"));
        student.addProperty("RollNo", str(req, "RollNoNumeric"));
        for (String k : new String[]{"InstituteId", "AcademicYearId", "StreamId", "StandardId", "DivisionName", "FirstName", "MiddleName", "LastName"}) {
            cls.add(k, req.get(k));
        }
        cls.addProperty("StreamName", stream == null ? "" : str(stream, "StreamName"));
        cls.addProperty("StandardName", standard == null ? "" : str(standard, "StandardName"));
        cls.addProperty("JointRollNo", str(req, "RollNoNumeric"));
        cls.addProperty("StudentName", name);
        JsonObject out = new JsonObject();
        JsonObject saved = new JsonObject();
        saved.addProperty("StudentMainId", id);
        out.add("student", saved);
        out.addProperty("msg", "Student " + name + " saved");
        return json(out);
    }

    // Delete_Student, POST {StudentMainId, InstituteId, AcademicYearId, deleteStatus, isActive}
    private StubServer.Reply deleteStudent(StubData data, JsonObject req) {
        long id = num(req, "StudentMainId");
        boolean removed = data.table("classStudents").removeIf(c -> num(c, "StudentMainId") == id);
        data.students.removeIf(s -> num(s, "StudentMainId") == id);
        return removed ? json(JsonParser.parseString("\"Student Deleted\"")) : new StubServer.Reply(404, StubServer.TEXT, "Student Not Found");
    }

    // GetStudentListFilter, POST {name, streamId, standardId, division, instituteId, yearId}: the class's students whose name has name
    private JsonArray studentList(StubData data, JsonObject req, long inst) {
        JsonArray out = new JsonArray();
        for (JsonObject c : StubData.where(data.table("classStudents"), "InstituteId", inst)) {
            String division = str(req, "division");
            if (num(c, "StreamId") == num(req, "streamId") && num(c, "StandardId") == num(req, "standardId")
                    && (division.isEmpty() || division.equals(str(c, "DivisionName")))
                    && str(c, "StudentName").toLowerCase(Locale.ROOT).contains(str(req, "name").toLowerCase(Locale.ROOT))) {
                JsonObject row = c.deepCopy();
                row.addProperty("RollNo", str(c, "JointRollNo"));
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray usersOf(StubData data, String key, long id, long inst) {
        JsonArray out = new JsonArray();
        JsonObject student = key.equals("StudentMainId") ? find(data.students, "StudentMainId", id) : null;
        for (JsonObject u : StubData.where(data.users, "InstituteId", inst)) {
            if (num(u, key) == id || (student != null && num(u, "UserId") == num(student, "ParentUserId"))) {
                out.add(StubData.copyWithout(u, "Password"));
            }
        }
        return out;
    }

    // Create_NewUser1 / CreateNewUserOfEmployee1: a login for the student or employee; the reply gives its name and password
    private StubServer.Reply newUser(StubData data, long inst, String role, String key, long id, String name) {
        if (id <= 0 || name.isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        String login = name.split(" ")[0].toLowerCase(Locale.ROOT) + id;
        JsonObject user = addUser(data, inst, login, login + "@" + (data.users.size() + 1), name, role);
        user.addProperty(key, id);
        return json(StubData.copyWithout(user, "DeviceId"));
    }

    private static JsonObject addUser(StubData data, long inst, String login, String password, String name, String role) {
        JsonObject user = new JsonObject();
        user.addProperty("UserId", StubData.nextId(data.users, "UserId"));
        user.addProperty("InstituteId", inst);
        user.addProperty("UserName", login);
        user.addProperty("Password", password);
        user.addProperty("Name", name);
        user.addProperty("RoleName", role);
        user.addProperty("DeviceId", "");
        data.users.add(user);
        return user;
    }

    private StubServer.Reply employeeMasters(StubData data) {
        JsonObject out = new JsonObject();
        out.add("deptList", rows(data.table("departments"), "InstituteId", -1));
        out.add("eTypeList", JsonParser.parseString("[\"Teaching\",\"Non Teaching\"]"));
        out.add("eDesList", rows(data.table("designations"), "InstituteId", -1));
        return json(out);
    }

    // CreateEmployee1 / UpdateEmployee, POST {employeeName, mobileNo, departmentId, ..., employeeMainId, IsEmployeeDelete}
    private StubServer.Reply saveEmployee(StubData data, JsonObject req, long inst) {
        List<JsonObject> table = data.table("instituteEmployees");
        JsonObject emp = find(table, "EmployeeMainId", num(req, "employeeMainId"));
        if (req.has("employeeMainId") && emp == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Employee Not Found");
        }
        if (StubData.bool(req, "IsEmployeeDelete")) {
            table.remove(emp);
            return json(JsonParser.parseString("\"Employee Deleted\""));
        }
        if (emp == null) {
            emp = new JsonObject();
            long id = StubData.nextId(table, "EmployeeMainId");
            emp.addProperty("EmployeeMainId", id);
            emp.addProperty("EmployeeId", id);
            emp.addProperty("InstituteId", inst);
            table.add(emp);
        }
        String[][] keys = {{"EmployeeName", "employeeName"}, {"MobileNo1", "mobileNo"}, {"PermanentAddress", "employeeAddress"},
                {"DepartmentId", "departmentId"}, {"EmployeeTypeId", "employeeTypeId"}, {"DesignationId", "employeeDesignationId"},
                {"EmployeeType", "employeeType"}, {"LongDOB", "dateOfBirth"}};
        for (String[] k : keys) {
            emp.add(k[0], req.get(k[1]));
        }
        return json(JsonParser.parseString("\"Employee " + str(emp, "EmployeeName") + " saved\""));
    }

    // LevelUtility, POST {LevelName, SequenceNo, InstituteId, Mode 0 list / 1 add}: the institute's levels
    private StubServer.Reply levels(StubData data, JsonObject req, long inst) {
        List<JsonObject> table = data.table("levels");
        if (num(req, "Mode") == 1) {
            JsonObject row = req.deepCopy();
            row.addProperty("LevelId", StubData.nextId(table, "LevelId"));
            row.remove("Mode");
            table.add(row);
        }
        return json(rows(table, "InstituteId", inst));
    }

    /** The request's key for name in any case (the app sends InstituteId and instituteId). */
    private static String key(JsonObject req, String name) {
        for (String k : req.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return k;
            }
        }
        return name;
    }

    /** Copies of the rows whose key equals value (all rows when value is -1). */
    private static JsonArray rows(List<JsonObject> table, String key, long value) {
        JsonArray out = new JsonArray();
        for (JsonObject row : table) {
            if (value == -1 || num(row, key) == value) {
                out.add(row.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> table, String key, long value) {
        for (JsonObject row : table) {
            if (num(row, key) == value) {
                return row;
            }
        }
        return null;
    }
}
