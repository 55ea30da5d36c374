// Stand-in for the app's web service (a small working replacement, not the real server): HTTP and routing.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the app's requests on 127.0.0.1. The app reaches it as an HTTP proxy, so a request line
 * holds an absolute URL; only the last path segment (the endpoint name, any case) and the query
 * are used.
 */
public class StubServer implements HttpHandler {
    static final String JSON = "application/json; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";

    /** An area's endpoints: its reply to the endpoint name (lower case), or null when not its own. */
    interface Routes {
        Reply route(StubData data, String name, String method, Map<String, String> q, String body);
    }

    /** The areas' endpoints, each in its own class beside this one, added in the block below: AREAS.add(new XRoutes()); */
    private static final List<Routes> AREAS = new ArrayList<>();

    static {
        AREAS.add(new TestModuleRoutes());
        AREAS.add(new LearningResourceRoutes());
        AREAS.add(new AdvertiseRoutes());
        AREAS.add(new SmallMenusRoutes());
        AREAS.add(new NoticeRoutes());
        AREAS.add(new ForumRoutes());
        AREAS.add(new StartRoutes());
        AREAS.add(new FeeRoutes());
        AREAS.add(new CentralMonitorRoutes());
        AREAS.add(new ExamRoutes());
        AREAS.add(new EventAlbumRoutes());
        AREAS.add(new AttendanceRoutes());
        AREAS.add(new AdminRoutes());
        AREAS.add(new ProfileRoutes());
        AREAS.add(new VirtualClassRoutes());
        AREAS.add(new AlumniStaffRoutes());
        AREAS.add(new EmpAttendanceRoutes());
        AREAS.add(new LeaveRoutes());
        AREAS.add(new StaffRoutes());
    }

    private final HttpServer server;
    private final StubData data;
    private final Gson gson = new Gson();

    private StubServer(HttpServer server, StubData data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on the port (0 = any free one) with the seed from defaultSeedPath(). */
    public static StubServer start(int port) throws IOException {
        return start(port, StubData.defaultSeedPath());
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        StubData data = StubData.load(seedPath);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer stub = new StubServer(server, data);
        server.createContext("/", stub);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port [seedPath]]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer stub = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("stub server listening on 127.0.0.1:" + stub.port());
        Thread.currentThread().join();
    }

    /** Status, content type and body of one answer. */
    static class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            String name = decode(path.substring(path.lastIndexOf('/') + 1));
            Map<String, String> q = parseQuery(uri.getRawQuery());
            String body = readBody(ex.getRequestBody());
            synchronized (data) {
                reply = route(name.toLowerCase(Locale.ROOT), ex.getRequestMethod(), q, body);
            }
        } catch (IllegalArgumentException e) {
            reply = new Reply(400, TEXT, "Bad Request");
        } catch (Exception e) {
            reply = new Reply(500, TEXT, "Server Error: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    private Reply route(String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getinstitutepremises":
                return get ? institutePremises(q) : notAllowed();
            case "mobilelogincheck":
                return get ? mobileLoginCheck(q) : notAllowed();
            case "mobilelogin":
                return get ? mobileLogin(q) : notAllowed();
            case "getguestmenu":
                return get ? guestMenu(q) : notAllowed();
            case "userpasswordupdate":
                return "POST".equalsIgnoreCase(method) ? passwordUpdate(body) : notAllowed();
            case "getyoutubevideos":
                return get ? youtubeVideos(q) : notAllowed();
            case "getlanguagelist":
                return get ? languageList(q) : notAllowed();
            case "getlanguagedata":
                return get ? languageData(q) : notAllowed();
            default:
                for (Routes area : AREAS) {
                    Reply reply = area.route(data, name, method, q, body);
                    if (reply != null) {
                        return reply;
                    }
                }
                return new Reply(404, TEXT, "Not Found");
        }
    }

    // GetInstitutePremises?InstituteId=
    private Reply institutePremises(Map<String, String> q) {
        JsonObject inst = data.institute(toLong(q.get("InstituteId")));
        if (inst == null) {
            return new Reply(404, TEXT, "Institute Not Found");
        }
        return json(premises(inst));
    }

    /** The GetInstitutePremises reply; MobileLogin sends the same object as instituteDetail. */
    private JsonObject premises(JsonObject inst) {
        JsonObject out = new JsonObject();
        out.add("insti_detail", StubData.copyWithout(inst, "isSchool", "LanguageVersionList", "LanguageVersion",
                "isWeeklyTimeTable", "isZoomEnabled", "TeacherFile", "StudentFile", "appSetting"));
        out.addProperty("isSchool", StubData.bool(inst, "isSchool"));
        out.addProperty("LanguageVersionList", StubData.str(inst, "LanguageVersionList"));
        out.addProperty("LanguageVersion", StubData.num(inst, "LanguageVersion"));
        return out;
    }

    // MobileLoginCheck?UserName=&Password=&DeviceId=&InstituteId= (by user name; MobileLogin checks the password)
    private Reply mobileLoginCheck(Map<String, String> q) {
        JsonObject user = data.userNamed(toLong(q.get("InstituteId")), q.get("UserName"));
        String answer;
        if (user == null) {
            answer = "User Not Found";
        } else if (StubData.str(user, "DeviceId").isEmpty()) {
            answer = "New Login";
        } else if (StubData.str(user, "DeviceId").equals(q.get("DeviceId"))) {
            answer = "Device ID matched";
        } else {
            answer = "Already Logged on another Device";
        }
        return json(gson.toJsonTree(answer));
    }

    // MobileLogin?UserName=&Password=&DeviceId=&InstituteId=&connectionString=&imies=&sims=&etcinfo=
    private Reply mobileLogin(Map<String, String> q) {
        long instId = toLong(q.get("InstituteId"));
        JsonObject inst = data.institute(instId);
        JsonObject year = inst == null ? null : data.currentYear(instId);
        if (inst != null && year == null) {
            return new Reply(200, TEXT, "Academic Year Not Found");
        }
        JsonObject user = inst != null && nz(q.get("UserName")).isEmpty()
                && !StubData.where(data.guestMenus, "InstituteId", instId).isEmpty()
                ? newGuest(instId) : data.user(instId, q.get("UserName"), q.get("Password"));
        long userId = user == null ? 0 : StubData.num(user, "UserId");
        long yearId = year == null ? 0 : StubData.num(year, "YearId");

        JsonArray kids = new JsonArray();
        List<String> kidIds = new ArrayList<>();
        if (user != null) {
            for (JsonObject s : StubData.where(data.students, "ParentUserId", userId)) {
                kids.add(StubData.copyWithout(s, "ParentUserId", "InstituteId"));
                kidIds.add(String.valueOf(StubData.num(s, "StudentMainId")));
            }
        }

        JsonObject detail = new JsonObject();
        detail.addProperty("UserId", userId);
        detail.addProperty("UserName", user == null ? nz(q.get("UserName")) : StubData.str(user, "UserName"));
        detail.addProperty("Name", user == null ? "" : StubData.str(user, "Name"));
        detail.addProperty("AccountYearID", yearId);
        detail.addProperty("EmployeeId", user == null ? 0 : StubData.num(user, "EmployeeId"));
        detail.addProperty("RoleName", user == null ? "" : StubData.str(user, "RoleName"));
        detail.addProperty("UserPhoto", user == null ? "" : StubData.str(user, "UserPhoto"));
        detail.addProperty("IsStudent", user == null ? "false" : StubData.str(user, "IsStudent"));
        detail.addProperty("StudentIds", String.join(",", kidIds));

        boolean guest = user != null && StubData.str(user, "RoleName").equals("Guest");
        JsonArray menuRows = rowsFor(guest ? data.guestMenus : data.menus, instId, user);
        JsonArray subMenuRows = rowsFor(data.table("subMenus"), instId, user);
        JsonArray yearRows = new JsonArray();
        if (inst != null) {
            for (JsonObject y : StubData.where(data.years, "InstituteId", instId)) {
                yearRows.add(StubData.copyWithout(y, "InstituteId"));
            }
        }

        JsonObject out = new JsonObject();
        out.add("userDetail", detail);
        out.add("alumni", AlumniStaffRoutes.alumniOf(data, userId));
        out.addProperty("isWeeklyTimeTable", inst != null && StubData.bool(inst, "isWeeklyTimeTable"));
        out.addProperty("isZoomEnabled", inst != null && StubData.bool(inst, "isZoomEnabled"));
        out.addProperty("yearid", yearId);
        out.addProperty("Institutename", inst == null ? "" : StubData.str(inst, "InstituteName"));
        out.add("mobmenuList", menuRows);
        out.add("years", yearRows);
        out.add("students", kids);
        JsonElement setting = inst == null ? null : inst.get("appSetting");
        out.add("appSetting", setting != null && setting.isJsonObject() ? setting.deepCopy() : new JsonObject());
        out.addProperty("TeacherFile", inst == null ? "" : StubData.str(inst, "TeacherFile"));
        out.addProperty("StudentFile", inst == null ? "" : StubData.str(inst, "StudentFile"));
        out.add("instituteDetail", inst == null ? new JsonObject() : premises(inst));
        out.add("mobSubMenuList", subMenuRows);
        out.add("subMenuUserDetails", new JsonArray());

        String device = q.get("DeviceId");
        if (user != null && device != null && !device.isEmpty()) {
            user.addProperty("DeviceId", device);
        }
        return json(out);
    }

    /** The institute's rows for the user's role (a row with a UserName goes to that user only, one without a RoleName to all). */
    private static JsonArray rowsFor(List<JsonObject> table, long instId, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : user == null ? new ArrayList<JsonObject>() : StubData.where(table, "InstituteId", instId)) {
            if ((!m.has("RoleName") || StubData.str(m, "RoleName").equalsIgnoreCase(StubData.str(user, "RoleName")))
                    && (!m.has("UserName") || StubData.str(m, "UserName").equals(StubData.str(user, "UserName")))) {
                rows.add(StubData.copyWithout(m, "RoleName", "UserName"));
            }
        }
        return rows;
    }

    /** A new guest of an institute with guest menus (its skip login): user Guest_<n>, whose password is that name. */
    private JsonObject newGuest(long instId) {
        long userId = 0;
        for (JsonObject u : data.users) {
            userId = Math.max(userId, StubData.num(u, "UserId"));
        }
        userId++;
        JsonObject user = new JsonObject();
        user.addProperty("UserId", userId);
        user.addProperty("InstituteId", instId);
        user.addProperty("UserName", "Guest_" + userId);
        user.addProperty("Password", "Guest_" + userId);
        user.addProperty("Name", "Guest");
        user.addProperty("RoleName", "Guest");
        user.addProperty("EmployeeId", 0);
        user.addProperty("IsStudent", "false");
        user.addProperty("DeviceId", "");
        data.users.add(user);
        return user;
    }

    // GetGuestMenu?InstituteId=&connectionString=
    private Reply guestMenu(Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : StubData.where(data.guestMenus, "InstituteId", toLong(q.get("InstituteId")))) {
            rows.add(m.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("mobmenuList", rows);
        return json(out);
    }

    // userpasswordupdate, POST {InstituteId, Yearid, UserName, Password, NewPassword, connectionString}
    private Reply passwordUpdate(String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return new Reply(400, TEXT, "Bad Request");
        }
        String newPassword = StubData.str(req, "NewPassword");
        JsonObject user = data.user(StubData.num(req, "InstituteId"), StubData.str(req, "UserName"),
                StubData.str(req, "Password"));
        if (user == null || newPassword.isEmpty()) {
            return json(gson.toJsonTree("Unmatch Password"));
        }
        user.addProperty("Password", newPassword);
        return json(gson.toJsonTree("Updated"));
    }

    // GetYoutubeVideos?Instituteid=&YearId=
    private Reply youtubeVideos(Map<String, String> q) {
        long yearId = toLong(q.get("YearId"));
        JsonArray rows = new JsonArray();
        for (JsonObject v : StubData.where(data.videos, "InstituteId", toLong(q.get("InstituteId")))) {
            if (StubData.num(v, "YearId") == yearId) {
                rows.add(v.deepCopy());
            }
        }
        return json(rows);
    }

    // GetLanguageList?InstituteId=
    private Reply languageList(Map<String, String> q) {
        JsonObject inst = data.institute(toLong(q.get("InstituteId")));
        JsonArray rows = new JsonArray();
        if (inst != null) {
            List<Long> ids = StubData.languageIds(inst);
            for (JsonObject l : data.languages) {
                if (ids.contains(StubData.num(l, "LanguageId"))) {
                    rows.add(l.deepCopy());
                }
            }
        }
        return json(rows);
    }

    // GetLanguageData?InstituteId=&LanguageId=
    private Reply languageData(Map<String, String> q) {
        JsonObject inst = data.institute(toLong(q.get("InstituteId")));
        long langId = toLong(q.get("LanguageId"));
        JsonArray rows = new JsonArray();
        if (inst != null && StubData.languageIds(inst).contains(langId)) {
            for (JsonObject l : StubData.where(data.labels, "LanguageId", langId)) {
                rows.add(l.deepCopy());
            }
        }
        return json(rows);
    }

    static Reply json(JsonElement e) {
        return new Reply(200, JSON, new Gson().toJson(e));
    }

    static Reply notAllowed() {
        return new Reply(405, TEXT, "Method Not Allowed");
    }

    /** Query parameters, names matched in any case (the app sends both InstituteId and Instituteid). */
    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!q.containsKey(key)) {
                q.put(key, value);
            }
        }
        return q;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Like json, keeping null fields: the app tells an unset setting by its null. */
    static Reply jsonWithNulls(JsonElement e) {
        return new Reply(200, JSON, new GsonBuilder().serializeNulls().create().toJson(e));
    }
}
