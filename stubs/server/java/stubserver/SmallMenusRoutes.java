// Stand-in for the app's web service: vocabulary words (GetAllVocab).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class SmallMenusRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        if (name.equals("getallvocab")) {
            if (!"POST".equalsIgnoreCase(method)) {
                return StubServer.notAllowed();
            }
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            long lastSeen = StubData.num(req, "lastSeen");
            JsonArray rows = new JsonArray();
            for (JsonObject w : StubData.where(data.table("vocab"), "InstituteId", StubData.num(req, "InstituteId"))) {
                if (StubData.num(w, "VocabId") > lastSeen) {
                    rows.add(w.deepCopy());
                }
            }
            return StubServer.json(rows);
        }
        return null;
    }
}
