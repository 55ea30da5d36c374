package common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.torvanex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import databases.ItemDAOUserMaster1;
import talnotra.AlumniServerModel;

/**
 * App-wide settings and session helper: the server base URLs, the saved institute, the signed-in
 * user (ids, role, name), translations, dialogs and date helpers.
 *
 * Storage (SharedPreferences files, private mode):
 * - "conString": the saved institute. InstituteId (int), InstituteName, IsBackground (boolean),
 *   Background1, Background2, plus the raw replies "InstitutePremises" (GetInstitutePremises) and
 *   "InstituteDetail" (the instituteDetail object of MobileLogin). Kept across user log-outs;
 *   cleared by InstitutelogOut.
 * - "IY": InstituteId, InstituteName, YearId, DisplayYear of the session (written at login).
 * - "UserExtra": UserId, StudentIds, EmployeeId, UserType, UserPhoto, IsStudent (written at login).
 * - "students": students (JSON array), SelectedStudentIndex, SelectedStudentMainId.
 * - "UserDetail": UserId (long) and UserDetail (JSON) from saveUserDetails, Alumni (JSON),
 *   IsWeeklyTimeTable, IsZoomEnabled. Its values are used only while UserId is the signed-in user.
 * - "SubMenuList": SubMenuList (JSON array). "Years": Years (JSON array).
 */
public class Common {

    /** Service base (ends with "/"): from the saved institute, else R.string.entry_url. */
    public static String url = "";
    public static String Entryurl = "";
    /** Upload service base (R.string.upload_url). */
    public static String Entryurl2 = "";
    /** File host root (R.string.files_url); replaces "~" in server file paths. */
    public static String url1 = "";
    public static String url2 = "";
    public static String baseUrl = "";
    public static String servicedir = "";
    /** Online exam site (R.string.online_exam_url). */
    public static String onlineExamUrl = "";

    /** Translations: label -> text shown. getLangString falls back to the label itself. */
    public static Map<String, String> stringResourceMapList = new HashMap<String, String>();

    static long languageId;
    static String languageName = "";

    static final String PREF_INSTITUTE = "conString";
    static final String PREF_SESSION = "IY";
    static final String PREF_USER_EXTRA = "UserExtra";
    static final String PREF_STUDENTS = "students";
    static final String PREF_USER_DETAIL = "UserDetail";
    static final String PREF_SUBMENU = "SubMenuList";
    static final String PREF_YEARS = "Years";
    static final String PREF_LANGUAGE = "LanguagePref";

    /** The institute of the "Cedar Grove" build (the Jazz school). */
    static final int JAZZ_INSTITUTE_ID = 1472;

    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "dd-MMM-yyyy hh:mm a",
            "dd-MMM-yyyy", "yyyy-MM-dd", "dd-MM-yyyy", "d/M/yyyy", "d.M.yyyy"};

    public Common() {
    }

    // ---------------------------------------------------------------- server URLs

    /**
     * Sets the base URLs: url and Entryurl from the service URL of the saved institute when it
     * gives one, else R.string.entry_url; the others from their string resources.
     */
    public static void setURL(Context context) {
        String entry = context.getString(R.string.entry_url);
        String service = getInstituteValue(context, "ServiceUrl", "WebServiceUrl", "EntryUrl");
        if (service != null && service.trim().toLowerCase(Locale.US).startsWith("http")) {
            entry = service.trim();
            if (!entry.endsWith("/")) {
                entry = entry + "/";
            }
        }
        url = entry;
        Entryurl = entry;
        Entryurl2 = context.getString(R.string.upload_url);
        String files = context.getString(R.string.files_url);
        url1 = files;
        url2 = files;
        baseUrl = files;
        servicedir = files;
        onlineExamUrl = context.getString(R.string.online_exam_url);
    }

    /** Same as setURL; safe on a background thread. */
    public static void updateURL(Context context) {
        setURL(context);
    }

    // ---------------------------------------------------------------- translations

    /** The translation of key, or key itself when there is none. */
    public static String getLangString(String key) {
        if (key == null) {
            return "";
        }
        String value = stringResourceMapList.get(key);
        return value != null ? value : key;
    }

    public static void setLanguageId(long id) {
        languageId = id;
    }

    public static void setLanguageName(String name) {
        languageName = name == null ? "" : name;
    }

    /** Drops the loaded translations and the chosen language. */
    public static void clearAllLaunguageData(Context context) {
        stringResourceMapList.clear();
        languageId = 0;
        languageName = "";
        prefs(context, PREF_LANGUAGE).edit().clear().commit();
    }

    // ---------------------------------------------------------------- institute

    /** The "conString" file: the saved institute (InstituteId, InstituteName, IsBackground ...). */
    public static SharedPreferences getConPreference(Context context) {
        return prefs(context, PREF_INSTITUTE);
    }

    /** The "IY" file: InstituteId, InstituteName, YearId, DisplayYear of the session. */
    public static SharedPreferences getInstitutePrefernce(Context context) {
        return prefs(context, PREF_SESSION);
    }

    /**
     * Saves an institute reply: the whole GetInstitutePremises reply (with "insti_detail") or the
     * instituteDetail object of the login reply. Details of another institute are dropped first.
     */
    public static void saveInstituteDetails(String json, Context context, int instituteId) {
        SharedPreferences sp = prefs(context, PREF_INSTITUTE);
        if (sp.getInt("InstituteId", 0) != instituteId) {
            sp.edit().clear().commit();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("InstituteId", instituteId);
        try {
            JSONObject root = new JSONObject(json);
            JSONObject detail = root.optJSONObject("insti_detail");
            editor.putString(detail != null ? "InstitutePremises" : "InstituteDetail", json);
            if (detail == null) {
                detail = root;
            }
            String name = firstValue(new JSONObject[]{root, detail}, "InstituteName");
            if (name != null) {
                editor.putString("InstituteName", name);
            }
            if (detail.has("IsBackground")) {
                editor.putBoolean("IsBackground", toBoolean(detail.opt("IsBackground")));
            }
            String background1 = firstValue(new JSONObject[]{detail}, "Background1");
            if (background1 != null) {
                editor.putString("Background1", background1);
            }
            String background2 = firstValue(new JSONObject[]{detail}, "Background2");
            if (background2 != null) {
                editor.putString("Background2", background2);
            }
        } catch (JSONException e) {
            editor.putString("InstituteDetail", json);
        }
        editor.commit();
    }

    /** Saves institute 1472 as the institute of this build (and of the session, if one is open). */
    public static void setJazzInstituteId(Context context) {
        SharedPreferences sp = prefs(context, PREF_INSTITUTE);
        if (sp.getInt("InstituteId", 0) != JAZZ_INSTITUTE_ID) {
            sp.edit().clear().putInt("InstituteId", JAZZ_INSTITUTE_ID).commit();
        }
        SharedPreferences session = prefs(context, PREF_SESSION);
        int sessionId = session.getInt("InstituteId", 0);
        if (sessionId != 0 && sessionId != JAZZ_INSTITUTE_ID) {
            session.edit().putInt("InstituteId", JAZZ_INSTITUTE_ID).commit();
        }
    }

    /** Institute of the session, else the saved institute (also before any login); 0 if none. */
    public static int getInstituteId(Context context) {
        int id = prefs(context, PREF_SESSION).getInt("InstituteId", 0);
        if (id == 0) {
            id = prefs(context, PREF_INSTITUTE).getInt("InstituteId", 0);
        }
        return id;
    }

    /** The institute's database name sent as connectionString; "" if the institute gives none. */
    public static String getConString(Context context) {
        String value = getInstituteValue(context, "ConString", "ConnectionString");
        return value == null ? "" : value;
    }

    public static String getInstituteAdrees(Context context) {
        String value = getInstituteValue(context, "InstituteAddress", "Address");
        return value == null ? "" : value;
    }

    /** True when the institute lets users sign up with a key. */
    public static boolean isAllowKey(Context context) {
        return toBoolean(getInstituteValue(context, "IsAllowKey", "AllowKey"));
    }

    /** Languages the institute offers, e.g. "0,1"; "" if none. */
    public static String getLanguageVersionList(Context context) {
        String value = getInstituteValue(context, "LanguageVersionList", "LanguageVersions");
        return value == null ? "" : value;
    }

    public static int getLanguageVersion(Context context) {
        try {
            return Integer.parseInt(getInstituteValue(context, "LanguageVersion").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Drops the saved institute and the session, and resets the URLs to the resources. */
    public void InstitutelogOut(Activity activity) {
        prefs(activity, PREF_INSTITUTE).edit().clear().commit();
        prefs(activity, PREF_USER_DETAIL).edit().clear().commit();
        prefs(activity, PREF_SUBMENU).edit().clear().commit();
        prefs(activity, PREF_YEARS).edit().clear().commit();
        logOut(activity);
        setURL(activity);
    }

    // ---------------------------------------------------------------- session

    /**
     * Ends the session: clears "UserExtra", "students" and "IY" (IY keeps only the saved
     * institute's id and name) and the signed-in user's details. The saved institute stays.
     */
    public static void logOut(Context context) {
        long signedIn = prefs(context, PREF_USER_EXTRA).getLong("UserId", 0);
        SharedPreferences detail = prefs(context, PREF_USER_DETAIL);
        if (signedIn != 0 && detail.getLong("UserId", 0) == signedIn) {
            detail.edit().clear().commit();
        }
        prefs(context, PREF_USER_EXTRA).edit().clear().commit();
        prefs(context, PREF_STUDENTS).edit().clear().commit();

        SharedPreferences institute = prefs(context, PREF_INSTITUTE);
        SharedPreferences.Editor session = prefs(context, PREF_SESSION).edit().clear();
        if (institute.getInt("InstituteId", 0) != 0) {
            session.putInt("InstituteId", institute.getInt("InstituteId", 0));
            if (institute.contains("InstituteName")) {
                session.putString("InstituteName", institute.getString("InstituteName", ""));
            }
        }
        session.commit();
    }

    public static void saveUserDetails(Context context, JSONObject userDetail) {
        prefs(context, PREF_USER_DETAIL).edit().clear()
                .putLong("UserId", userDetail.optLong("UserId", 0))
                .putString("UserDetail", userDetail.toString())
                .commit();
    }

    public static void saveAlumni(Context context, JSONObject alumni) {
        prefs(context, PREF_USER_DETAIL).edit().putString("Alumni", alumni.toString()).commit();
    }

    public static void saveIsWeeklyTimeTable(boolean isWeeklyTimeTable, Context context) {
        prefs(context, PREF_USER_DETAIL).edit()
                .putBoolean("IsWeeklyTimeTable", isWeeklyTimeTable).commit();
    }

    public static void saveZoomEnbaled(boolean isZoomEnabled, Context context) {
        prefs(context, PREF_USER_DETAIL).edit().putBoolean("IsZoomEnabled", isZoomEnabled).commit();
    }

    public static void saveSubmenuList(JSONArray subMenuList, Context context) {
        prefs(context, PREF_SUBMENU).edit().putString("SubMenuList", subMenuList.toString()).commit();
    }

    /** The sub-menu list of the last login as JSON array text; "[]" if none. */
    public static String getSavedSubMenuList(Context context) {
        return prefs(context, PREF_SUBMENU).getString("SubMenuList", "[]");
    }

    public static void saveYears(Context context, JSONArray years) {
        prefs(context, PREF_YEARS).edit().putString("Years", years.toString()).commit();
    }

    /** The signed-in user's id (UserExtra, else the user row: 1 for a guest); 0 if none. */
    public static long getUserId(Context context) {
        long id = prefs(context, PREF_USER_EXTRA).getLong("UserId", 0);
        if (id == 0) {
            try {
                id = new ItemDAOUserMaster1(context).getUserID();
            } catch (Exception e) {
                id = 0;
            }
        }
        return id;
    }

    public static int getYearId(Context context) {
        return prefs(context, PREF_SESSION).getInt("YearId", 0);
    }

    /** Role name of the signed-in user (e.g. "Admin", "Teacher", "Student"); "" if none. */
    public static String getUserRole(Context context) {
        String role = prefs(context, PREF_USER_EXTRA).getString("UserType", "");
        return role == null ? "" : role;
    }

    /** The employee id of the signed-in user; 0 when not an employee. */
    public static long getEmpId(Context context) {
        return toLong(prefs(context, PREF_USER_EXTRA).getString("EmployeeId", ""));
    }

    /** StudentMainId of the selected student profile; 0 if none. */
    public static long getStudenMainId(Context context) {
        return prefs(context, PREF_STUDENTS).getLong("SelectedStudentMainId", 0);
    }

    public static long getSelectedStudenMainId(Context context) {
        return getStudenMainId(context);
    }

    /** Name of the selected student profile; "" if none. */
    public static String getSelectedStudentName(Context context) {
        SharedPreferences sp = prefs(context, PREF_STUDENTS);
        long mainId = sp.getLong("SelectedStudentMainId", 0);
        if (mainId == 0) {
            return "";
        }
        try {
            JSONArray students = new JSONArray(sp.getString("students", "[]"));
            JSONObject student = null;
            for (int i = 0; i < students.length(); i++) {
                JSONObject o = students.optJSONObject(i);
                if (o != null && o.optLong("StudentMainId", -1) == mainId) {
                    student = o;
                    break;
                }
            }
            if (student == null) {
                student = students.optJSONObject(sp.getInt("SelectedStudentIndex", 0));
            }
            if (student == null) {
                return "";
            }
            String name = firstValue(new JSONObject[]{student}, "StudentName", "Name", "FullName");
            if (name == null) {
                String first = firstValue(new JSONObject[]{student}, "FirstName");
                String last = firstValue(new JSONObject[]{student}, "LastName");
                name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
            }
            return name;
        } catch (JSONException e) {
            return "";
        }
    }

    /** Login name of the signed-in user ("Guest" for a guest); "" if none. */
    public static String getUserLoginId(Context context) {
        try {
            String name = new ItemDAOUserMaster1(context).getUserName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserName(Context context) {
        return getUserLoginId(context);
    }

    /** The user name exactly as the server gave it at login; "" if none. */
    public static String getCorrectUserName(Context context) {
        SharedPreferences sp = currentUserDetail(context);
        if (sp != null) {
            try {
                String name = new JSONObject(sp.getString("UserDetail", "{}")).optString("UserName", "");
                if (name.length() > 0) {
                    return name;
                }
            } catch (JSONException e) {
                // fall back to the user row
            }
        }
        return getUserLoginId(context);
    }

    /** The password stored at login, as typed (the stored form is URL-encoded); "" if none. */
    public static String getUserPassord(Context context) {
        String stored;
        try {
            stored = new ItemDAOUserMaster1(context).getPassword();
        } catch (Exception e) {
            stored = null;
        }
        if (stored == null) {
            return "";
        }
        try {
            return URLDecoder.decode(stored, "UTF-8");
        } catch (Exception e) {
            return stored;
        }
    }

    /** The signed-in user's alumni profile; an empty one (AlumniID 0) if there is none. */
    public static AlumniServerModel getAlumni(Context context) {
        SharedPreferences sp = currentUserDetail(context);
        if (sp != null && sp.contains("Alumni")) {
            try {
                AlumniServerModel model = new Gson().fromJson(sp.getString("Alumni", ""),
                        AlumniServerModel.class);
                if (model != null) {
                    return model;
                }
            } catch (Exception e) {
                // unreadable: no profile
            }
        }
        return new AlumniServerModel();
    }

    /**
     * Subject name for a subject id, looked up in the stream/standard/subject list that the
     * learning-resource screens keep ("appname_prefs" / "MAINRESPONSE"); "" when unknown.
     */
    public static String getSubjectNameById(Context context, int subjectId) {
        try {
            String saved = context.getSharedPreferences("appname_prefs", Context.MODE_PRIVATE)
                    .getString("MAINRESPONSE", "");
            JSONArray subjects = new JSONObject(saved).optJSONArray("subjectList");
            if (subjects != null) {
                for (int i = 0; i < subjects.length(); i++) {
                    JSONObject o = subjects.optJSONObject(i);
                    if (o != null && o.optInt("SubjectId", -1) == subjectId) {
                        return o.optString("SubjectName", "");
                    }
                }
            }
        } catch (Exception e) {
            // nothing saved
        }
        return "";
    }

    // ---------------------------------------------------------------- UI helpers

    /** Shows msg in a dialog with an OK button (a toast when no window can show it). */
    public static void alert(Context context, String msg) {
        try {
            new AlertDialog.Builder(context)
                    .setMessage(msg)
                    .setPositiveButton("OK", null)
                    .show();
        } catch (Exception e) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /** Keeps the soft keyboard hidden when the screen opens. */
    public static void hideatInItInputBoard(Activity activity) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Asks for the storage, camera, phone-state and microphone permissions not yet granted. */
    public static void checkPermission(Activity activity) {
        String[] wanted = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
        List<String> missing = new ArrayList<String>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1947);
        }
    }

    public void openWebsite(Activity activity, String address) {
        String target = address == null ? "" : address.trim();
        if (!target.contains("://")) {
            target = "http://" + target;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
    }

    /** Opens the dialer with number filled in. */
    public void call(String number, Activity activity) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Opens a mail app addressed to address. */
    public void email(Activity activity, String address) {
        start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No Application Found To Open This Link", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /** "audio", "video", "image" or "file", from the file name's extension. */
    public static String getFileType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (ext.matches("mp3|wav|m4a|aac|amr|ogg|oga|wma|flac|3ga")) {
            return "audio";
        }
        if (ext.matches("mp4|3gp|mkv|avi|mov|webm|flv|wmv|m4v|mpeg|mpg")) {
            return "video";
        }
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            return "image";
        }
        return "file";
    }

    // ---------------------------------------------------------------- dates

    /**
     * Milliseconds of a server date: "/Date(ms)/" or "/Date(ms+hhmm)/", a plain number of
     * milliseconds, or a plain date such as "2024-03-05T10:30:00", "03/05/2024 10:30:00 AM",
     * "05-Mar-2024", "05-03-2024" or "5/3/2024". 0 when empty or unreadable.
     */
    public static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        String s = date.trim();
        if (s.length() == 0 || s.equalsIgnoreCase("null")) {
            return 0;
        }
        Matcher m = JSON_DATE.matcher(s);
        if (m.find()) {
            return Long.parseLong(m.group(1));
        }
        if (s.matches("-?\\d{6,}")) {
            return Long.parseLong(s);
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) {
                return d.getTime();
            }
        }
        return 0;
    }

    /** "d-MMM-yyyy h:mm a", e.g. "5-Mar-2024 10:30 AM". */
    public static String getDateTime(long millis) {
        return new SimpleDateFormat("d-MMM-yyyy h:mm a").format(new Date(millis));
    }

    /** "dd/MM/yyyy", e.g. "05/03/2024"; simpleDateToLong reads it back. */
    public static String convertToDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
    }

    /** "dd-MMM-yy", e.g. "05-Mar-24". */
    public static String convertToddMMMyyDate(long millis) {
        return new SimpleDateFormat("dd-MMM-yy").format(new Date(millis));
    }

    // ---------------------------------------------------------------- internals

    static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The "UserDetail" file when it belongs to the signed-in user, else null. */
    private static SharedPreferences currentUserDetail(Context context) {
        SharedPreferences sp = prefs(context, PREF_USER_DETAIL);
        long owner = sp.getLong("UserId", 0);
        return owner != 0 && owner == getUserId(context) ? sp : null;
    }

    /**
     * First of keys (any case) found in the saved institute: the login's instituteDetail, then the
     * GetInstitutePremises reply and its insti_detail. null if none.
     */
    static String getInstituteValue(Context context, String... keys) {
        SharedPreferences sp = prefs(context, PREF_INSTITUTE);
        List<JSONObject> sources = new ArrayList<JSONObject>();
        for (String saved : new String[]{sp.getString("InstituteDetail", null),
                sp.getString("InstitutePremises", null)}) {
            if (saved == null) {
                continue;
            }
            try {
                JSONObject root = new JSONObject(saved);
                sources.add(root);
                JSONObject detail = root.optJSONObject("insti_detail");
                if (detail != null) {
                    sources.add(detail);
                }
            } catch (JSONException e) {
                // not JSON: nothing to read
            }
        }
        return firstValue(sources.toArray(new JSONObject[0]), keys);
    }

    private static String firstValue(JSONObject[] sources, String... keys) {
        for (String key : keys) {
            for (JSONObject source : sources) {
                Iterator<String> names = source.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    if (name.equalsIgnoreCase(key)) {
                        Object value = source.opt(name);
                        if (value != null && value != JSONObject.NULL
                                && !(value instanceof JSONObject) && !(value instanceof JSONArray)
                                && !String.valueOf(value).equalsIgnoreCase("null")) {
                            return String.valueOf(value);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        String s = String.valueOf(value).trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes");
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- sub-menus

    /** When true, menu screens list the user's sub-menus instead of their fixed rows. */
    public static boolean enableSubmenu;

    /** MobMenuId of the menu with this name in the session's institute; 0 if none. */
    public static int getMenuId(Context context, String menuName) {
        android.database.Cursor c = databases.DataBaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT MobMenuId FROM " + databases.DataBaseHelper.TABLE_MOB_MENU + " WHERE MenuName = ? AND InstituteId = ?",
                new String[]{menuName, String.valueOf(getInstituteId(context))});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Sub-menus of the menu, by SequenceNo: those for everyone and those given to this user. */
    public static ArrayList<bean.SubmenumasterBean> getSubMenuListForUser(Context context, int menuId) {
        ArrayList<bean.SubmenumasterBean> list = new ArrayList<bean.SubmenumasterBean>();
        android.database.Cursor c = databases.DataBaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT MenuId, SubMenuId, InstituteId, SequenceNo, MenuName, SubMenuName, IsSpecificUser FROM "
                        + databases.DataBaseHelper.TABLE_SUBMENU + " s WHERE MenuId = ? AND InstituteId = ?"
                        + " AND (IFNULL(IsSpecificUser, '') NOT IN ('true', 'True', '1') OR EXISTS (SELECT 1 FROM "
                        + databases.DataBaseHelper.TABLE_SUBMENU_DETAIL + " d WHERE d.SubMenuId = s.SubMenuId AND d.UserId = ?))"
                        + " ORDER BY SequenceNo",
                new String[]{String.valueOf(menuId), String.valueOf(getInstituteId(context)), String.valueOf(getUserId(context))});
        try {
            while (c.moveToNext()) {
                bean.SubmenumasterBean b = new bean.SubmenumasterBean();
                b.MenuId = c.getInt(0);
                b.SubMenuId = c.getInt(1);
                b.InstituteId = c.getInt(2);
                b.SequenceNo = c.getInt(3);
                b.MenuName = c.getString(4);
                b.SubMenuName = c.getString(5);
                b.IsSpecificUser = c.getString(6);
                list.add(b);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Menu rows named after the sub-menus. */
    public static ArrayList<bean.MenuBean> subMenuToMenuBean(ArrayList<bean.SubmenumasterBean> subMenus) {
        ArrayList<bean.MenuBean> list = new ArrayList<bean.MenuBean>();
        for (bean.SubmenumasterBean b : subMenus) {
            list.add(new bean.MenuBean(R.drawable.icon_fees, b.SubMenuName));
        }
        return list;
    }

    // ---------------------------------------------------------------- notices and forum (a7-16)

    /** A like count as shown beside the icon: "999", "1.2K", "3.4M". */
    public static CharSequence getAbsoluteLikes(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return String.format(Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000.0);
    }

    /** The name of the signed-in parent's student with that main id, "" when none. */
    public static String getStudentNameFromMainId(Context context, long studentMainId) {
        try {
            JSONArray students = new JSONArray(prefs(context, PREF_STUDENTS).getString("students", "[]"));
            for (int i = 0; i < students.length(); i++) {
                JSONObject o = students.optJSONObject(i);
                if (o != null && o.optLong("StudentMainId", -1) == studentMainId) {
                    String name = firstValue(new JSONObject[]{o}, "StudentName", "Name", "FullName");
                    return name == null ? "" : name;
                }
            }
        } catch (JSONException e) {
            // no students stored
        }
        return "";
    }

    /** Milliseconds of a server date such as "/Date(1500000000000)/" (as parseDate). */
    public static long ConvertJSONDateToMili(String jsonDate) {
        return parseDate(jsonDate);
    }

    /** A server date's milliseconds as "dd-MMM-yyyy hh:mm a". */
    public static String getDateTimeFromJsonDate(long millis) {
        return getDateTime(millis);
    }

    public static boolean isVLogged(Context context) {
        return prefs(context, "VLogged").getBoolean("IsVLogged", false);
    }

    public static int getVLoggedInstituteId(Context context) {
        return prefs(context, "VLogged").getInt("InstituteId", 0);
    }

    public static String getVLoggedUserName(Context context) {
        return prefs(context, "VLogged").getString("UserName", "");
    }

    public static long getVLoggedUserId(Context context) {
        return prefs(context, "VLogged").getLong("UserId", 0);
    }

    /** True when the institute has a principal verify notices and assignments before they go out. */
    public static boolean IsPrincipalVerification(Context context) {
        return toBoolean(getInstituteValue(context, "IsPrincipalVerification"));
    }

    /** Hides the soft keyboard from the focused view. */
    public static void hideSoftKeyBord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Milliseconds of a "dd-MMM-yy" date (as convertToddMMMyyDate writes it); 0 when unreadable. */
    public static long ddMMMYYDateToLong(String date) {
        try {
            return new SimpleDateFormat("dd-MMM-yy").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Milliseconds of a "dd/MM/yyyy" (or "d/M/yyyy") date at midnight; 0 when unreadable. */
    public static long simpleDateToLong(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date.trim()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The folder the album screens browse photos in; "" for all. */
    public static String getAlbumSettingPath(Context context) {
        return prefs(context, "AlbumSetting").getString("Path", "");
    }

    public static void saveAlbumSetting(Context context, String path) {
        prefs(context, "AlbumSetting").edit().putString("Path", path).commit();
    }

    /** Now, in milliseconds. */
    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- viewing as another user

    public static long getVLoggedEmpId(Context context) {
        return prefs(context, "VLogged").getLong("EmpId", 0);
    }

    /** True when the saved institute is a school (its isSchool flag). */
    public static boolean isScholl(Context context) {
        return toBoolean(getInstituteValue(context, "isSchool"));
    }

    /** Local midnight of a "dd/MM/yyyy" date (the date pickers' form); 0 when unreadable. */
    public static long ddMMYYDateToLong(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date.trim()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The video id of a YouTube link (watch?v=, youtu.be/, embed/ forms); the link itself otherwise. */
    public static String getYoutubeId(String link) {
        Matcher m = Pattern.compile("(?:v=|youtu\\.be/|embed/)([A-Za-z0-9_-]+)").matcher(link);
        return m.find() ? m.group(1) : link;
    }

    /** The push-messaging token saved for this device ("GCMID"); "" before one is saved. */
    public static String getToken(Context context) {
        return prefs(context, "GCMID").getString("gcmid", "");
    }

    /** Asks for the storage and camera permissions that picking or taking a student photo needs. */
    public static void checkStudentPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 1947);
    }

    /** Shares subject and text through the apps that take plain text. */
    public void send(String subject, String text, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        start(activity, Intent.createChooser(share, subject));
    }

    /** "dd-MM-yyyy", e.g. "05-03-2024"; DateAndOther.getMillisecond reads it back. */
    public static String convertToddMMyyDate(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(millis));
    }
    // ---------------------------------------------------------------- attendance (a9-10)

    // ---------------------------------------------------------------- sub-menus




}
