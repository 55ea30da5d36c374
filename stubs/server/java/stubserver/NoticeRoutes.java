// Stand-in for the app's web service (a small working replacement, not the real server): notices and likes.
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
            default:
                return null;
        }
    }

    private static List<JsonObject> likes(StubData data, long noticeId) {
        List<JsonObject> out = StubData.where(data.table("ratings"), "UniqueId", noticeId);
        out.removeIf(r -> !StubData.str(r, "Type").equals("Notice"));
        return out;
    }
}
