// Stand-in for the app's web service (a small working replacement, not the real server): notices, likes and set assignments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NoticeRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        switch (name) {
            case "getusernoticenew":
            case "getallnotices": {
                JsonArray out = new JsonArray();
                long user = StubServer.toLong(StubServer.nz(q.get("userid")));
                List<JsonObject> who = StubData.where(data.users, "UserId", user);
                if (who.isEmpty()) {
                    return new StubServer.Reply(200, StubServer.TEXT, "logout");
                }
                long inst = StubServer.toLong(StubServer.nz(q.get("InstituteId")));
                List<JsonObject> rows = StubData.where(data.table("notices"), "InstituteId", inst);
                for (JsonObject n : StubData.where(data.table("createdNotices"), "instituteId", inst)) {
                    if (reaches(data, n, who.get(0), StubServer.toLong(StubServer.nz(q.get("studentmainid"))))) {
                        rows.add(asRead(data, n));
                    }
                }
                for (JsonObject n : rows) {
                    JsonObject row = n.deepCopy();
                    List<JsonObject> likes = likes(data, StubData.num(n, "NoticeId"));
                    row.addProperty("Rating", likes.size());
                    row.addProperty("Rate", StubData.where(likes, "UserId", user).isEmpty() ? 0 : 1);
                    out.add(row);
                }
                return StubServer.json(out);
            }
            case "saverating": {
                if (!method.equals("POST")) {
                    return StubServer.notAllowed();
                }
                JsonObject like = JsonParser.parseString(body).getAsJsonObject();
                List<JsonObject> ratings = data.table("ratings");
                ratings.removeIf(r -> StubData.num(r, "UniqueId") == StubData.num(like, "UniqueId")
                        && StubData.str(r, "Type").equals(StubData.str(like, "Type"))
                        && StubData.num(r, "UserId") == StubData.num(like, "UserId"));
                if (StubData.num(like, "Rate") > 0) {
                    ratings.add(like);
                }
                return new StubServer.Reply(200, StubServer.TEXT, "Success");
            }
            case "ratinglikeuser": {
                JsonArray out = new JsonArray();
                for (JsonObject like : likes(data, StubServer.toLong(StubServer.nz(q.get("uniqueId"))))) {
                    for (JsonObject u : StubData.where(data.users, "UserId", StubData.num(like, "UserId"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("Name", StubData.str(u, "Name"));
                        row.addProperty("RoleName", StubData.str(u, "RoleName"));
                        out.add(row);
                    }
                }
                return StubServer.json(out);
            }
            case "getcreatednotices": {
                JsonArray out = new JsonArray();
                for (JsonObject n : StubData.where(data.table("createdNotices"), "userId", StubServer.toLong(StubServer.nz(q.get("UserId"))))) {
                    if (StubData.num(n, "instituteId") == StubServer.toLong(StubServer.nz(q.get("InstituteId")))) {
                        out.add(n);
                    }
                }
                return StubServer.json(out);
            }
            case "getnoticestoverify": {
                JsonArray out = new JsonArray();
                for (JsonObject n : StubData.where(data.table("createdNotices"), "instituteId", StubServer.toLong(StubServer.nz(q.get("InstituteId"))))) {
                    if (!StubData.bool(n, "isVerifiedByPrincipal")) {
                        out.add(n);
                    }
                }
                return StubServer.json(out);
            }
            case "savenotice": {
                if (!method.equals("POST")) {
                    return StubServer.notAllowed();
                }
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                JsonObject notice = sent.getAsJsonObject("notice");
                List<JsonObject> notices = data.table("createdNotices");
                long id = StubData.num(notice, "noticeId");
                if (id <= 0) {
                    for (JsonObject n : notices) {
                        id = Math.max(id, StubData.num(n, "noticeId"));
                    }
                    notice.addProperty("noticeId", id + 1);
                }
                if (sent.has("detail") && sent.get("detail").isJsonObject()) {
                    notice.add("detail", sent.get("detail"));
                } else {
                    // an update without its audience (the verifier's device doesn't hold it) keeps the stored one
                    for (JsonObject n : notices) {
                        if (StubData.num(n, "noticeId") == StubData.num(notice, "noticeId") && n.has("detail")) {
                            notice.add("detail", n.get("detail"));
                        }
                    }
                }
                notices.removeIf(n -> StubData.num(n, "noticeId") == StubData.num(notice, "noticeId"));
                if (!StubData.bool(notice, "deleteStatus")) {
                    notices.add(notice);
                }
                return StubServer.json(notice);
            }
            case "getnoticeassignedto":
                return StubServer.json(list(StubData.where(data.table("noticeRecipients"), "NoticeId",
                        StubServer.toLong(StubServer.nz(q.get("NoticeId"))))));
            case "getnoticeassviewedreport": {
                if (!method.equals("POST")) {
                    return StubServer.notAllowed();
                }
                JsonObject ask = JsonParser.parseString(body).getAsJsonObject();
                List<JsonObject> views = StubData.where(data.table("noticeViews"), "DynamicId", StubData.num(ask, "DynamicId"));
                views.removeIf(v -> !StubData.str(v, "Type").equals(StubData.str(ask, "Type")));
                return StubServer.json(list(views));
            }
            case "getnoticecategory":
                return StubServer.json(list(StubData.where(data.table("noticeCategories"), "InstituteId",
                        StubServer.toLong(StubServer.nz(q.get("InstituteId"))))));
            case "saveassignment": {
                if (!method.equals("POST")) {
                    return StubServer.notAllowed();
                }
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                JsonObject master = sent.getAsJsonObject("master");
                List<JsonObject> assignments = data.table("createdAssignments");
                long id = 0;
                for (JsonObject a : assignments) {
                    id = Math.max(id, StubData.num(a, "assignmentMasterId"));
                }
                long given = StubData.num(master, "assignmentMasterId");
                if (given > 0) {
                    for (JsonObject a : assignments) {
                        if (StubData.num(a, "assignmentMasterId") == given) {
                            a.addProperty("PrincipalVerificationResult", StubData.bool(master, "PrincipalVerificationResult"));
                            a.addProperty("IsVerified", true);
                            return StubServer.json(a);
                        }
                    }
                    return new StubServer.Reply(404, StubServer.TEXT, "No such assignment");
                }
                master.addProperty("assignmentMasterId", id + 1);
                master.add("detail", sent.get("detail"));
                assignments.add(master);
                return StubServer.json(master);
            }
            case "getassignmentstoverify": {
                List<JsonObject> waiting = StubData.where(data.table("createdAssignments"), "instituteId",
                        StubServer.toLong(StubServer.nz(q.get("InstituteId"))));
                waiting.removeIf(a -> StubData.bool(a, "IsVerified"));
                return StubServer.json(list(waiting));
            }
            default:
                return null;
        }
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /**
     * Whether a created notice goes to the user: not awaiting the principal where the institute verifies notices, and
     * sent to all the institute, to the class of one of the user's students (the one selected, when given), or to
     * the user or one of the user's students by name (the notice's recipients).
     */
    private static boolean reaches(StubData data, JsonObject n, JsonObject user, long selected) {
        JsonObject inst = data.institute(StubData.num(n, "instituteId"));
        if (inst != null && StubData.bool(inst, "IsPrincipalVerification") && !StubData.bool(n, "principalVerificationResult")) {
            return false;
        }
        JsonObject to = StubData.bool(n, "selectedClass") ? n.getAsJsonObject("detail") : null;
        boolean toNames = StubData.bool(n, "selectedStudent") || StubData.bool(n, "selectedEmployee");
        if (to == null && !toNames) {
            return true;
        }
        String division = to == null ? "" : StubData.str(to, "division");
        List<String> names = new ArrayList<>();
        names.add(StubData.str(user, "Name"));
        for (JsonObject s : data.studentsOf(user)) {
            long id = StubData.num(s, "StudentMainId");
            if (selected <= 0 || id == selected) {
                names.add(StubData.str(s, "StudentName"));
                for (JsonObject c : StubData.where(data.table("classStudents"), "StudentMainId", id)) {
                    if (to != null && StubData.num(c, "StreamId") == StubData.num(to, "streamId")
                            && StubData.num(c, "StandardId") == StubData.num(to, "standardId")
                            && (division.isEmpty() || division.equalsIgnoreCase("null") || division.equals(StubData.str(c, "DivisionName")))) {
                        return true;
                    }
                }
            }
        }
        for (JsonObject r : StubData.where(data.table("noticeRecipients"), "NoticeId", StubData.num(n, "noticeId"))) {
            if (toNames && names.contains(StubData.str(r, "Name"))) {
                return true;
            }
        }
        return false;
    }

    /** A created notice with the fields of the seeded ones. */
    private static JsonObject asRead(StubData data, JsonObject n) {
        JsonObject row = new JsonObject();
        row.addProperty("NoticeId", StubData.num(n, "noticeId"));
        row.addProperty("NoticeCategoryId", StubData.num(n, "noticeCategoryId"));
        String category = "";
        for (JsonObject c : StubData.where(data.table("noticeCategories"), "NoticeCategoryId", StubData.num(n, "noticeCategoryId"))) {
            category = StubData.str(c, "NoticeCategory");
        }
        row.addProperty("NoticeCategory", category);
        row.addProperty("Topic", StubData.str(n, "topic"));
        row.addProperty("Notice", StubData.str(n, "notice"));
        row.addProperty("PublishingDate", "/Date(" + StubData.num(n, "publishingDate") + ")/");
        row.addProperty("ExpiryDate", "/Date(" + StubData.num(n, "expiryDate") + ")/");
        row.addProperty("Importance", StubData.str(n, "importance"));
        row.addProperty("Attachment", StubData.str(n, "attachment"));
        row.addProperty("SequenceNo", 0);
        row.addProperty("Status", "Active");
        row.addProperty("InstituteId", StubData.num(n, "instituteId"));
        row.addProperty("YearId", String.valueOf(StubData.num(n, "yearId")));
        row.addProperty("EnteredBy", StubData.str(n, "enteredBy"));
        row.addProperty("ChangedBy", StubData.str(n, "changedBy"));
        row.addProperty("DeleteStatus", "false");
        row.addProperty("DisplayToStudentIds", "");
        return row;
    }

    private static List<JsonObject> likes(StubData data, long noticeId) {
        List<JsonObject> out = StubData.where(data.table("ratings"), "UniqueId", noticeId);
        out.removeIf(r -> !StubData.str(r, "Type").equals("Notice"));
        return out;
    }
}
