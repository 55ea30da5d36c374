// Stand-in for the app's web service (a small working replacement, not the real server): alumni profiles, the staff
// directory and the institute tree.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Tables: alumni, employees, serviceBook, orgInstitutes (seed-events.json); users gains registered alumni. */
class AlumniStaffRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean post = "POST".equalsIgnoreCase(method);
        switch (name) {
            case "registeralumini":
                return post ? register(data, StubData.object(body)) : StubServer.notAllowed();
            case "getalumnilistforfriend":
                return post ? alumni(data, StubData.object(body), "Approved") : StubServer.notAllowed();
            case "getalumnilistforverification":
                return post ? alumni(data, StubData.object(body), "") : StubServer.notAllowed();
            case "verifyprofile":
            case "updatealumniprofile":
                return post ? update(data, StubData.object(body)) : StubServer.notAllowed();
            case "getemployeedetailsbyuserid":
                return employees(data, q, true);
            case "getempdetails":
                return employees(data, q, false);
            case "getemployeedetailsbyempmainid":
                return StubServer.json(StubData.copies(data.table("serviceBook"), "EmployeeMainId", StubServer.toLong(q.get("EmployeeMainId"))));
            case "getinstitutedetailsbyuserid":
                return StubServer.json(StubData.copies(data.table("orgInstitutes"), "ForInstituteId", StubServer.toLong(q.get("InstituteId"))));
            default:
                return null;
        }
    }


    /** The alumni profile of a user, for MobileLogin's "alumni"; an empty object when there is none. */
    static JsonObject alumniOf(StubData data, long userId) {
        List<JsonObject> rows = StubData.where(data.table("alumni"), "UserId", userId);
        return rows.isEmpty() ? new JsonObject() : rows.get(0).deepCopy();
    }

    // RegisterAlumini {PassingYear, BranchName, FirstName, LastName, Mobile, InstituteId}: the mobile number signs in
    private StubServer.Reply register(StubData data, JsonObject req) {
        String mobile = StubData.str(req, "Mobile");
        long instituteId = StubData.num(req, "InstituteId");
        if (data.user(instituteId, mobile, mobile) != null) {
            JsonObject out = new JsonObject();
            out.addProperty("ServerResponse", "Already Registered");
            return StubServer.json(out);
        }
        long userId = 0;
        for (JsonObject u : data.users) {
            userId = Math.max(userId, StubData.num(u, "UserId"));
        }
        userId++;
        JsonObject user = new JsonObject();
        user.addProperty("UserId", userId);
        user.addProperty("InstituteId", instituteId);
        user.addProperty("UserName", mobile);
        user.addProperty("Password", mobile);
        user.addProperty("Name", StubData.str(req, "FirstName") + " " + StubData.str(req, "LastName"));
        user.addProperty("RoleName", "Alumni");
        user.addProperty("EmployeeId", 0);
        data.users.add(user);
        List<JsonObject> alumni = data.table("alumni");
        JsonObject row = new JsonObject();
        row.addProperty("AlumniID", alumni.size() + 1);
        row.addProperty("UserId", userId);
        row.addProperty("InstituteId", instituteId);
        for (String key : new String[]{"PassingYear", "BranchName", "FirstName", "LastName"}) {
            row.addProperty(key, StubData.str(req, key));
        }
        row.addProperty("MobileNo1", mobile);
        row.addProperty("VerifiedRemarks", "");
        alumni.add(row);
        JsonObject out = new JsonObject();
        out.addProperty("ServerResponse", "Registration Successful");
        return StubServer.json(out);
    }

    // GetAlumniListForFriend (verified alumni matching every filter given) / GetAlumniListForVerification (not yet verified)
    private StubServer.Reply alumni(StubData data, JsonObject req, String remarks) {
        JsonArray out = new JsonArray();
        for (JsonObject a : StubData.where(data.table("alumni"), "InstituteId", StubData.num(req, "InstituteId"))) {
            boolean match = StubData.str(a, "VerifiedRemarks").equals(remarks);
            for (String key : new String[]{"FirstName", "BranchName", "PassingYear", "EmploymentType", "Organization",
                    "CorrespondanceAddress"}) {
                String wanted = StubData.str(req, key).trim().toLowerCase(Locale.ROOT);
                match &= StubData.str(a, key).toLowerCase(Locale.ROOT).contains(wanted);
            }
            if (match) {
                out.add(StubData.copyWithout(a, "UserId"));
            }
        }
        return StubServer.json(out);
    }

    // VerifyProfile {AlumniID, VerifiedRemarks, InstituteId} / UpdateAlumniProfile {AlumniID, ...the profile}
    private StubServer.Reply update(StubData data, JsonObject req) {
        List<JsonObject> rows = StubData.where(data.table("alumni"), "AlumniID", StubData.num(req, "AlumniID"));
        if (rows.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Alumni Not Found");
        }
        JsonObject row = rows.get(0);
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            row.add(e.getKey().equals("Mobile") ? "MobileNo1" : e.getKey(), e.getValue().deepCopy());
        }
        return StubServer.json(StubData.copyWithout(row, "UserId"));
    }

    /**
     * GetEmployeeDetailsByUserId: the staff of the institute and of the institutes in its tree (for the
     * designation, department and institute lists); GetEmpDetails: the staff matching the filters given.
     */
    private StubServer.Reply employees(StubData data, Map<String, String> q, boolean wholeTree) {
        long instituteId = StubServer.toLong(q.get("InstituteId"));
        Set<Long> institutes = new HashSet<>();
        institutes.add(instituteId);
        if (wholeTree) {
            for (JsonObject i : StubData.where(data.table("orgInstitutes"), "ForInstituteId", instituteId)) {
                institutes.add(StubData.num(i, "InstituteId"));
            }
        }
        long designation = StubServer.toLong(q.get("DesignationId"));
        long department = StubServer.toLong(q.get("DepartmentId"));
        String empName = StubServer.nz(q.get("EmployeeName")).trim().toLowerCase(Locale.ROOT);
        String city = StubServer.nz(q.get("CityName")).trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject e : data.table("employees")) {
            if (institutes.contains(StubData.num(e, "InstituteId"))
                    && (designation <= 0 || StubData.num(e, "DesignationId") == designation)
                    && (department <= 0 || StubData.num(e, "DepartmentId") == department)
                    && StubData.str(e, "EmployeeName").toLowerCase(Locale.ROOT).contains(empName)
                    && StubData.str(e, "CityName").toLowerCase(Locale.ROOT).contains(city)) {
                out.add(e.deepCopy());
            }
        }
        return StubServer.json(out);
    }
}
