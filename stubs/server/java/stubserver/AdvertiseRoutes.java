// Stand-in for the app's web service: the institute's ads (getAdvertiseForIntsitute).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class AdvertiseRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        if (!name.equals("getadvertiseforintsitute")) {
            return null;
        }
        if (!"GET".equalsIgnoreCase(method)) {
            return StubServer.notAllowed();
        }
        long instId = StubServer.toLong(q.get("InstituteId"));
        JsonObject reply = new JsonObject();
        JsonObject instituteSetting = new JsonObject();
        JsonObject generalSetting = new JsonObject();
        instituteSetting.addProperty("IsAddEnable", false);
        for (JsonObject s : StubData.where(data.table("adSettings"), "InstituteId", instId)) {
            instituteSetting.addProperty("IsAddEnable", StubData.bool(s, "IsAddEnable"));
            for (String key : new String[]{"BannerAddInterval", "InBetweenAddInterval", "FullAddShowAt"}) {
                generalSetting.add(key, s.get(key));
            }
        }
        reply.add("instituteSetting", instituteSetting);
        reply.add("generalSetting", generalSetting);
        String[][] lists = {{"Banner", "bannerAdd"}, {"Full", "fullAdd"}, {"InBetween", "inbetweenAdd"}};
        for (String[] list : lists) {
            JsonArray rows = new JsonArray();
            for (JsonObject ad : StubData.where(data.table("advertisements"), "InstituteId", instId)) {
                if (list[0].equals(StubData.str(ad, "AddType")) && StubData.bool(ad, "IsActive")) {
                    rows.add(ad.deepCopy());
                }
            }
            reply.add(list[1], rows);
        }
        return StubServer.json(reply);
    }
}
