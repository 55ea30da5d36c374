// Stand-in for the app's web service (a small working replacement, not the real server): its in-memory tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables seeded from seed.json and the seed-*.json files beside it (one per area; their tables are
 * appended to those of the same name). Each row is a JsonObject with the field names the app reads;
 * rows are changed in place (device id, password). Callers synchronize on the instance.
 */
class StubData {
    static final String DEFAULT_SEED = "stubs/server/seed.json";

    final List<JsonObject> institutes;
    final List<JsonObject> users;
    final List<JsonObject> students;
    final List<JsonObject> years;
    final List<JsonObject> menus;
    final List<JsonObject> guestMenus;
    final List<JsonObject> videos;
    final List<JsonObject> languages;
    final List<JsonObject> labels;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** The paths of the files the seed names ("~/..." or a URL, with a file name), e.g. "/Uploads/album/stage.jpg". */
    final Set<String> seedFiles = new HashSet<>();

    private StubData(JsonObject root) {
        addFiles(root);
        for (String name : root.keySet()) {
            if (root.get(name).isJsonArray()) {
                tables.put(name, table(root, name));
            }
        }
        institutes = table("institutes");
        users = table("users");
        students = table("students");
        years = table("years");
        menus = table("menus");
        guestMenus = table("guestMenus");
        videos = table("videos");
        languages = table("languages");
        labels = table("labels");
    }

    /** The seed path: system property stubserver.seed, else stubs/server/seed.json (relative to the working dir). */
    static String defaultSeedPath() {
        return System.getProperty("stubserver.seed", DEFAULT_SEED);
    }

    static StubData load(String path) throws IOException {
        Path seed = Paths.get(path).toAbsolutePath();
        JsonObject root = read(seed);
        try (DirectoryStream<Path> areas = Files.newDirectoryStream(seed.getParent(), "seed-*.json")) {
            for (Path area : areas) {
                JsonObject more = read(area);
                for (String name : more.keySet()) {
                    if (!root.has(name)) {
                        root.add(name, new JsonArray());
                    }
                    root.getAsJsonArray(name).addAll(more.getAsJsonArray(name));
                }
            }
        }
        return new StubData(root);
    }

    private void addFiles(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(f -> addFiles(f.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::addFiles);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            String path = (s.startsWith("~/") ? s.substring(1) : s.replaceFirst("^https?://[^/?#]+", "")).split("[?#]")[0];
            if (path.startsWith("/") && path.substring(path.lastIndexOf('/')).contains(".")) {
                seedFiles.add(path);
            }
        }
    }

    private static JsonObject read(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        root.remove("_comment");
        return root;
    }

    /** Any table by name (rows of the seed files, or empty); rows added to the list stay. */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static List<JsonObject> table(JsonObject root, String name) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray arr = root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
        for (JsonElement e : arr) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** Numeric field as long, or -1 when missing or not a number. */
    static long num(JsonObject row, String key) {
        try {
            return row.get(key).getAsLong();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Text field, or "" when missing or null. */
    static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** Rows of the table whose numeric field equals value, ordered by SequenceNo when the rows have one. */
    static List<JsonObject> where(List<JsonObject> table, String key, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table) {
            if (num(row, key) == value) {
                out.add(row);
            }
        }
        out.sort(Comparator.comparingLong(r -> num(r, "SequenceNo")));
        return out;
    }

    /** A copy of the row without the given (internal) fields. */
    static JsonObject copyWithout(JsonObject row, String... keys) {
        JsonObject copy = row.deepCopy();
        for (String k : keys) {
            copy.remove(k);
        }
        return copy;
    }

    JsonObject institute(long id) {
        return first(institutes, "InstituteId", id);
    }

    /** The user of that institute with that login name (any case) and exact password, or null. */
    JsonObject user(long instituteId, String userName, String password) {
        if (userName == null || password == null || userName.isEmpty()) {
            return null;
        }
        for (JsonObject row : where(users, "InstituteId", instituteId)) {
            if (str(row, "UserName").equalsIgnoreCase(userName) && str(row, "Password").equals(password)) {
                return row;
            }
        }
        return null;
    }

    /** The institute's year marked IsCurrent, else its last year, or null when it has none. */
    JsonObject currentYear(long instituteId) {
        List<JsonObject> rows = where(years, "InstituteId", instituteId);
        for (JsonObject row : rows) {
            if (bool(row, "IsCurrent")) {
                return row;
            }
        }
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The language ids named in the institute's LanguageVersionList, e.g. "0,1". */
    static List<Long> languageIds(JsonObject institute) {
        List<Long> ids = new ArrayList<>();
        for (String part : str(institute, "LanguageVersionList").split(",")) {
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                // not a language id
            }
        }
        return ids;
    }

    /** The user of that institute with that login name (any case), whatever the password, or null. */
    JsonObject userNamed(long instituteId, String userName) {
        for (JsonObject row : where(users, "InstituteId", instituteId)) {
            if (userName != null && !userName.isEmpty() && str(row, "UserName").equalsIgnoreCase(userName)) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric key in the table (1 for an empty table). */
    static long nextId(List<JsonObject> table, String key) {
        long max = 0;
        for (JsonObject row : table) {
            max = Math.max(max, num(row, key));
        }
        return max + 1;
    }

    /** The posted body as a JSON object, or null when it is none. */
    static JsonObject parseOrNull(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** The student's class row (classStudents), or null. */
    JsonObject classStudent(long studentMainId) {
        return first(table("classStudents"), "StudentMainId", studentMainId);
    }

    /** The student's row (students), else one with its fields built from the class row (classStudents), or null. */
    JsonObject student(long studentMainId) {
        JsonObject row = first(students, "StudentMainId", studentMainId);
        JsonObject cls = row == null ? classStudent(studentMainId) : null;
        if (cls != null) {
            row = new JsonObject();
            row.addProperty("StudentMainId", studentMainId);
            row.addProperty("InstituteId", num(cls, "InstituteId"));
            row.addProperty("ParentUserId", 0);
            row.addProperty("StudentName", str(cls, "StudentName"));
            row.addProperty("Standard", firstStr(table("classStandards"), "StandardId", num(cls, "StandardId"), "StandardName"));
            row.addProperty("Division", str(cls, "DivisionName"));
            row.addProperty("RollNo", str(cls, "JointRollNo"));
        }
        return row;
    }

    /** The user's students: those it is the parent of (a second parent's login is MotherUserId), and a student user's own. */
    List<JsonObject> studentsOf(JsonObject user) {
        List<JsonObject> rows = where(students, "ParentUserId", num(user, "UserId"));
        rows.addAll(where(students, "MotherUserId", num(user, "UserId")));
        JsonObject own = student(num(user, "StudentMainId"));
        if (own != null) {
            rows.add(own);
        }
        return rows;
    }

    /** Copies of the rows whose numeric field equals value (see where). */
    static JsonArray copies(List<JsonObject> table, String key, long value) {
        JsonArray out = new JsonArray();
        for (JsonObject row : where(table, key, value)) {
            out.add(row.deepCopy());
        }
        return out;
    }

    /** The posted body as a JSON object. */
    static JsonObject object(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** The first of the rows that where gives, or null when none. */
    static JsonObject first(List<JsonObject> table, String key, long value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The text field of that first row, "" when there is none. */
    static String firstStr(List<JsonObject> table, String key, long value, String field) {
        JsonObject row = first(table, key, value);
        return row == null ? "" : str(row, field);
    }
}
