// Stand-in for the app's web service (a small working replacement, not the real server): HTTP, HTTPS tunnels and routing.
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers the app's requests on 127.0.0.1. The app reaches it as an HTTP proxy, so a request line
 * holds an absolute URL; only the last path segment (the endpoint name, any case) and the query
 * are used. As an HTTPS proxy it answers CONNECT and serves the tunnelled requests over TLS with
 * the key in KEY_STORE (made by the JDK's keytool when missing), whose certificate names
 * uploads.example, the app's one https host; KEY_STORE is also the app's trust store.
 */
public class StubServer implements HttpHandler {
    static final String JSON = "application/json; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    public static final String KEY_STORE = "target/stubserver-tls.p12";
    public static final String KEY_STORE_PASSWORD = "stubserver";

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
    /** The port the app reaches; each connection is passed on to server, a CONNECT's through TLS. */
    private ServerSocket front;
    private SSLContext tls;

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
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer server = HttpServer.create(new InetSocketAddress(local, 0), 0);
        StubServer stub = new StubServer(server, data);
        stub.tls = tlsContext();
        server.createContext("/", stub);
        server.start();
        stub.front = new ServerSocket(port, 50, local);
        Thread accept = new Thread(stub::accept, "stubserver-front");
        accept.setDaemon(true);
        accept.start();
        return stub;
    }

    /** The TLS context of KEY_STORE, whose key is made here by keytool when the file is missing. */
    public static synchronized SSLContext tlsContext() throws IOException {
        try {
            if (!Files.exists(Paths.get(KEY_STORE))) {
                Files.createDirectories(Paths.get(KEY_STORE).toAbsolutePath().getParent());
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", KEY_STORE, "-storetype", "PKCS12", "-storepass", KEY_STORE_PASSWORD,
                        "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=uploads.example", "-ext", "SAN=dns:uploads.example").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_STORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> pass(client), "stubserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Passes one connection on to server: a CONNECT is answered "200 Connection established" and
     * the tunnel's bytes go through TLS; any other request goes on as it came.
     */
    private void pass(Socket client) {
        try (Socket inner = new Socket(server.getAddress().getAddress(), server.getAddress().getPort()); Socket c = client) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream in = client.getInputStream();
            int b;
            while ((b = in.read()) >= 0) {
                head.write(b);
                if (b == '\n' && head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    break;
                }
            }
            Socket outer = client;
            if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(client, "uploads.example", client.getPort(), true);
                tunnel.setUseClientMode(false);
                outer = tunnel;
            } else {
                inner.getOutputStream().write(head.toByteArray());
            }
            Socket from = outer;
            Thread up = new Thread(() -> copyThenClose(from, inner), "stubserver-conn");
            up.setDaemon(true);
            up.start();
            copyThenClose(inner, outer);
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    private static void copyThenClose(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            InputStream in = a.getInputStream();
            OutputStream out = b.getOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // either side closed
        }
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
        final byte[] body;

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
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
            // a multipart body is read byte for byte (ISO-8859-1), so an uploaded file keeps its bytes
            String type = nz(ex.getRequestHeaders().getFirst("Content-Type"));
            String body = readBody(ex.getRequestBody(), type.startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            synchronized (data) {
                reply = route(name.toLowerCase(Locale.ROOT), decode(path), ex.getRequestMethod(), q, body);
            }
        } catch (IllegalArgumentException e) {
            reply = new Reply(400, TEXT, "Bad Request");
        } catch (Exception e) {
            reply = new Reply(500, TEXT, "Server Error: " + e);
        }
        byte[] bytes = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    private Reply route(String name, String path, String method, Map<String, String> q, String body) {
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
                return get ? file(path) : new Reply(404, TEXT, "Not Found");
        }
    }

    /** A file: the bytes uploaded to that path, a plain image where the seed names the path, else 404. */
    private Reply file(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        for (JsonObject row : data.table("uploads")) {
            if (StubData.str(row, "serverpath").equals("~" + path) && row.has("Bytes")) {
                return new Reply(200, type == null ? "application/octet-stream" : type,
                        Base64.getDecoder().decode(StubData.str(row, "Bytes")));
            }
        }
        return data.seedFiles.contains(path) ? new Reply(200, "image/png", plainImage()) : new Reply(404, TEXT, "Not Found");
    }

    /** A 64 x 64 light grey PNG. */
    private static byte[] plainImage() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] grey = new int[64 * 64];
        Arrays.fill(grey, 0xDDDDDD);
        image.setRGB(0, 0, 64, 64, grey, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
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
            for (JsonObject s : data.studentsOf(user)) {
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
        long userId = StubData.nextId(data.users, "UserId");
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

    private static String readBody(InputStream in, java.nio.charset.Charset charset) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), charset);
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
