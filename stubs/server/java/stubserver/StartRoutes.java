// Stand-in for the app's web service (a small working replacement, not the real server): the start screens' endpoints.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * CreateInstitute (POST JSON: stores a new institute, answers its InstituteId) and LaunchImage
 * (GET InstituteId=&No=: the institute's login background No 1 or 2, from table launchImages, as
 * a small solid BMP). GetMobileVersion (the stand-in's own name, asked by VersionService): the
 * highest VersionCode of table mobileVersions.
 */
class StartRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        switch (name) {
            case "createinstitute":
                return "POST".equalsIgnoreCase(method) ? createInstitute(data, body) : StubServer.notAllowed();
            case "launchimage":
                return "GET".equalsIgnoreCase(method) ? launchImage(data, q) : StubServer.notAllowed();
            case "getmobileversion": {
                JsonObject out = new JsonObject();
                out.addProperty("VersionCode", data.table("mobileVersions").stream()
                        .mapToLong(row -> StubData.num(row, "VersionCode")).max().orElse(0));
                return StubServer.json(out);
            }
            default:
                return null;
        }
    }

    private StubServer.Reply createInstitute(StubData data, String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        if (StubData.str(req, "InstituteName").trim().isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "InstituteName Required");
        }
        long id = 0;
        for (JsonObject row : data.institutes) {
            id = Math.max(id, StubData.num(row, "InstituteId"));
        }
        JsonObject row = req.deepCopy();
        row.addProperty("InstituteId", id + 1);
        row.addProperty("IsBackground", false);
        data.institutes.add(row);
        JsonObject out = new JsonObject();
        out.addProperty("InstituteId", id + 1);
        return StubServer.json(out);
    }

    private StubServer.Reply launchImage(StubData data, Map<String, String> q) {
        long no = StubServer.toLong(q.get("No"));
        for (JsonObject row : StubData.where(data.table("launchImages"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(row, "No") == no) {
                return new StubServer.Reply(200, "image/bmp", bmp(StubData.str(row, "Color")));
            }
        }
        return new StubServer.Reply(404, StubServer.TEXT, "Not Found");
    }

    /**
     * A 4x4 24-bit BMP of one colour ("RRGGBB", each part below 80 hex). Every byte of it is then
     * below 0x80, so it passes unchanged through the text reply.
     */
    static String bmp(String rgb) {
        int r = Integer.parseInt(rgb.substring(0, 2), 16) & 0x7f;
        int g = Integer.parseInt(rgb.substring(2, 4), 16) & 0x7f;
        int b = Integer.parseInt(rgb.substring(4, 6), 16) & 0x7f;
        int[] header = {'B', 'M', 102, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0,
                40, 0, 0, 0, 4, 0, 0, 0, 4, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 48, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        StringBuilder out = new StringBuilder();
        for (int c : header) {
            out.append((char) c);
        }
        for (int i = 0; i < 16; i++) {
            out.append((char) b).append((char) g).append((char) r);
        }
        return out.toString();
    }
}
