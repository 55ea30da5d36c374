// Stand-in for the app's web service (a small working replacement, not the real server): student
// profiles, the edits sent for a teacher's verification, and profile photo uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import static stubserver.StubData.num;
import static stubserver.StubData.str;
import static stubserver.StubServer.json;
import static stubserver.StubServer.toLong;

class ProfileRoutes implements StubServer.Routes {
    /** Edit form field -> profile key, applied when a verification is approved. */
    private static final String[][] FIELDS = {{"studentName", "StudentName"}, {"firstName", "FirstName"},
            {"middleName", "MiddleName"}, {"lastName", "LastName"}, {"fatherName", "FatherName"}, {"motherName", "MotherName"},
            {"bloodGroup", "BloodGroup"}, {"permanentAddress", "PermanentAddress"}, {"correspondanceAddress", "CorrespondanceAddress"},
            {"studentEmailAddress", "StudentEmailAddress"}, {"adharCardNo", "AdharCardNo"}, {"gender", "Gender"},
            {"bankAccNo", "bankAccNo"}, {"ifscCode", "ifscCode"}, {"branchName", "branchName"}, {"MIcrNo", "MIcrNo"},
            {"bankName", "BankName"}, {"photoPath", "PhotoPath"}};

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getstudentprofile":
                return get ? profile(data, q) : StubServer.notAllowed();
            case "updatestudentprofile":
                return get ? StubServer.notAllowed() : queue(data, body);
            case "getprofilesforverification":
                return get ? json(pending(data, toLong(q.get("InstituteId")))) : StubServer.notAllowed();
            case "verifystudentprofile":
                return get ? StubServer.notAllowed() : verify(data, body);
            case "uploadimage":
                return new EventAlbumRoutes().route(data, "uploadfile", method, q, body);
            default:
                return null;
        }
    }

    // GetStudentProfile?InstituteId=&YearId=&StudentMainId= (a student without a profile row gets one built from its rows)
    private StubServer.Reply profile(StubData data, Map<String, String> q) {
        long id = toLong(q.get("StudentMainId"));
        JsonObject student = StubData.where(data.table("studentProfiles"), "StudentMainId", id).isEmpty() ? data.student(id) : null;
        if (student != null) {
            data.table("studentProfiles").add(built(data, student, toLong(q.get("YearId"))));
        }
        for (JsonObject p : StubData.where(data.table("studentProfiles"), "StudentMainId", id)) {
            if (num(p, "InstituteId") == toLong(q.get("InstituteId"))) {
                return json(p);
            }
        }
        return new StubServer.Reply(404, StubServer.TEXT, "Profile Not Found");
    }

    /** A profile of the fields the student's row and class row hold (names, class, register number); the rest absent. */
    private static JsonObject built(StubData data, JsonObject student, long yearId) {
        long id = num(student, "StudentMainId");
        String name = str(student, "StudentName");
        JsonObject p = new JsonObject();
        p.addProperty("InstituteId", num(student, "InstituteId"));
        p.addProperty("YearId", yearId);
        p.addProperty("StudentMainId", id);
        p.addProperty("StudentName", name);
        p.addProperty("FirstName", name.split(" ")[0]);
        p.addProperty("LastName", name.contains(" ") ? name.substring(name.lastIndexOf(' ') + 1) : "");
        p.addProperty("StandardName", str(student, "Standard"));
        p.addProperty("DivisionName", str(student, "Division"));
        JsonObject cls = data.classStudent(id);
        if (cls != null) {
            p.addProperty("StreamName", StubData.firstStr(data.table("classStreams"), "StreamId", num(cls, "StreamId"), "StreamName"));
            p.addProperty("StudentId", num(cls, "StudentId"));
            p.addProperty("GeneralRegNo", str(cls, "GeneralRegNo"));
            p.addProperty("Gender", str(cls, "Gender"));
        }
        return p;
    }

    // UpdateStudentProfile, POST the edit form (field names as the app's StudentProfileInfo): queued for verification
    private StubServer.Reply queue(StubData data, String body) {
        JsonObject edit = JsonParser.parseString(body).getAsJsonObject();
        if (StubData.where(data.table("studentProfiles"), "StudentMainId", num(edit, "studentMainId")).isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Student Not Found");
        }
        List<JsonObject> table = data.table("profileVerifications");
        long id = 0;
        for (JsonObject row : table) {
            id = Math.max(id, num(row, "verifyStudentDetailId"));
        }
        edit.addProperty("verifyStudentDetailId", id + 1);
        table.add(edit);
        return json(edit);
    }

    private static JsonArray pending(StubData data, long instituteId) {
        JsonArray rows = new JsonArray();
        StubData.where(data.table("profileVerifications"), "instituteId", instituteId).forEach(rows::add);
        return rows;
    }

    // VerifyStudentProfile, POST {verifyStudentDetailId, isApproved, verifiedBy}: an approved edit becomes the profile
    private StubServer.Reply verify(StubData data, String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> table = data.table("profileVerifications");
        List<JsonObject> found = StubData.where(table, "verifyStudentDetailId", num(req, "verifyStudentDetailId"));
        if (found.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Request Not Found");
        }
        JsonObject edit = found.get(0);
        if (StubData.bool(req, "isApproved")) {
            for (JsonObject p : StubData.where(data.table("studentProfiles"), "StudentMainId", num(edit, "studentMainId"))) {
                for (String[] f : FIELDS) {
                    p.addProperty(f[1], str(edit, f[0]));
                }
                p.addProperty("StudentMobileNo", String.valueOf(num(edit, "studentMobileNo")));
                p.addProperty("BirthDate", "/Date(" + num(edit, "birthDate") + ")/");
            }
        }
        table.remove(edit);
        return json(req);
    }
}
