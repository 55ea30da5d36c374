// Stand-in for the app's web service (a small working replacement, not the real server): notices, likes and set assignments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
                if (StubData.where(data.users, "UserId", user).isEmpty()) {
                    return new StubServer.Reply(200, StubServer.TEXT, "logout");
                }
                for (JsonObject n : StubData.where(data.table("notices"), "InstituteId", StubServer.toLong(StubServer.nz(q.get("InstituteId"))))) {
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
                if (sent.has("detail")) {
                    notice.add("detail", sent.get("detail"));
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

    private static List<JsonObject> likes(StubData data, long noticeId) {
        List<JsonObject> out = StubData.where(data.table("ratings"), "UniqueId", noticeId);
        out.removeIf(r -> !StubData.str(r, "Type").equals("Notice"));
        return out;
    }
}
