// Stand-in for the app's web service: the smaller menus (vocabulary, feedback, holidays, birthdays,
// timetable, library, morals, extra-curricular activities).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SmallMenusRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getallvocab":
                return get ? StubServer.notAllowed() : vocab(data, JsonParser.parseString(body).getAsJsonObject());
            case "getfeedbackdata":
                return get ? feedbackData(data, q) : StubServer.notAllowed();
            case "getquestionlist":
                return get ? questionList(data, q) : StubServer.notAllowed();
            case "getextraactivity":
                return get ? extraActivities(data, StubServer.toLong(q.get("InstituteId")), StubServer.toLong(q.get("YearId"))) : StubServer.notAllowed();
            case "createextraactivity":
                return get ? StubServer.notAllowed() : saveExtraActivity(data, JsonParser.parseString(body).getAsJsonObject());
            case "getholidaylist":
                return get ? StubServer.json(yearRows(data, "holidays", q)) : StubServer.notAllowed();
            case "gettimetable":
                return get ? StubServer.json(yearRows(data, "timetable", q)) : StubServer.notAllowed();
            case "getbirthdaylist":
                return get ? birthdays(data, q) : StubServer.notAllowed();
            case "searchbook":
                return get ? searchBook(data, q) : StubServer.notAllowed();
            case "getmorals":
                return get ? morals(data, q) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    // GetAllVocab {InstituteId, lastSeen}: the words newer than lastSeen
    private StubServer.Reply vocab(StubData data, JsonObject req) {
        JsonArray rows = new JsonArray();
        for (JsonObject w : StubData.where(data.table("vocab"), "InstituteId", StubData.num(req, "InstituteId"))) {
            if (StubData.num(w, "VocabId") > StubData.num(req, "lastSeen")) {
                rows.add(w.deepCopy());
            }
        }
        return StubServer.json(rows);
    }

    private static JsonArray yearRows(StubData data, String table, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject r : StubData.where(data.table(table), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(r, "YearId") == StubServer.toLong(q.get("YearId"))) {
                rows.add(r.deepCopy());
            }
        }
        return rows;
    }

    // GetFeedbackData?instituteid=&yearid=&studentmainid=: the year's forms, each with its teachers
    private StubServer.Reply feedbackData(StubData data, Map<String, String> q) {
        JsonArray forms = yearRows(data, "feedbackTemplates", q);
        for (int i = 0; i < forms.size(); i++) {
            JsonObject form = forms.get(i).getAsJsonObject();
            Map<Long, JsonObject> teachers = new LinkedHashMap<>();
            for (JsonObject t : StubData.where(data.table("feedbackTeachers"), "FeedbackTemplateId", StubData.num(form, "FeedbackTemplateId"))) {
                JsonObject teacher = new JsonObject();
                teacher.addProperty("EmployeeMainId", StubData.num(t, "EmployeeMainId"));
                teacher.addProperty("EmpName", StubData.str(t, "EmpName"));
                teachers.put(StubData.num(t, "EmployeeMainId"), teacher);
            }
            JsonArray list = new JsonArray();
            teachers.values().forEach(list::add);
            form.add("teacherList", list);
        }
        return StubServer.json(forms);
    }

    // getQuestionList?Instituteid=&YearId=&StudentMainId=&FeedbackId=&EmpId=: the form's questions per subject of the teacher
    private StubServer.Reply questionList(StubData data, Map<String, String> q) {
        long formId = StubServer.toLong(q.get("FeedbackId"));
        List<JsonObject> forms = StubData.where(data.table("feedbackTemplates"), "FeedbackTemplateId", formId);
        if (forms.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Feedback Not Found");
        }
        JsonArray questions = new JsonArray();
        for (JsonObject qu : StubData.where(data.table("feedbackQuestions"), "FeedbackTemplateId", formId)) {
            questions.add(qu.deepCopy());
        }
        JsonArray entries = new JsonArray();
        for (JsonObject t : StubData.where(data.table("feedbackTeachers"), "FeedbackTemplateId", formId)) {
            if (StubData.num(t, "EmployeeMainId") == StubServer.toLong(q.get("EmpId"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("SubjectId", StubData.num(t, "SubjectId"));
                entry.addProperty("SubjectName", StubData.str(t, "SubjectName"));
                entry.add("questionList", questions);
                entries.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("FeedbackTemplateId", formId);
        reply.addProperty("OtherName", StubData.str(forms.get(0), "OtherName"));
        reply.add("entryDetails", entries);
        return StubServer.json(reply);
    }

    private StubServer.Reply extraActivities(StubData data, long instId, long yearId) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : StubData.where(data.table("extraActivities"), "InstituteId", instId)) {
            if (StubData.num(a, "YearId") == yearId && !StubData.bool(a, "DeleteStatus")) {
                rows.add(a.deepCopy());
            }
        }
        return StubServer.json(rows);
    }

    // createExtraActivity {InstituteId, YearId, ExtraActivityId (0 = new), ActivityName, Caption, DeleteStatus, ...}: the list after the change
    private StubServer.Reply saveExtraActivity(StubData data, JsonObject req) {
        List<JsonObject> table = data.table("extraActivities");
        long id = StubData.num(req, "ExtraActivityId");
        JsonObject row = null;
        long maxId = 0;
        for (JsonObject a : table) {
            maxId = Math.max(maxId, StubData.num(a, "ExtraActivityId"));
            if (id > 0 && StubData.num(a, "ExtraActivityId") == id) {
                row = a;
            }
        }
        if (row == null) {
            if (id > 0) {
                return new StubServer.Reply(404, StubServer.TEXT, "Activity Not Found");
            }
            row = new JsonObject();
            row.addProperty("ExtraActivityId", maxId + 1);
            row.addProperty("InstituteId", StubData.num(req, "InstituteId"));
            row.addProperty("YearId", StubData.num(req, "YearId"));
            row.addProperty("Url", "");
            table.add(row);
        }
        row.addProperty("ActivityName", StubData.str(req, "ActivityName"));
        row.addProperty("Caption", StubData.str(req, "Caption"));
        row.addProperty("DeleteStatus", StubData.bool(req, "DeleteStatus"));
        return extraActivities(data, StubData.num(req, "InstituteId"), StubData.num(req, "YearId"));
    }

    // GetBirthDayList?InstituteId=: employees and students, the next birthdays first
    private StubServer.Reply birthdays(StubData data, Map<String, String> q) {
        String today = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        List<JsonObject> rows = new ArrayList<>(StubData.where(data.table("birthDates"), "InstituteId", StubServer.toLong(q.get("InstituteId"))));
        rows.sort((a, b) -> key(a, today).compareTo(key(b, today)));
        JsonObject reply = new JsonObject();
        JsonArray employees = new JsonArray();
        JsonArray students = new JsonArray();
        for (JsonObject r : rows) {
            (r.has("EmployeeName") ? employees : students).add(StubData.copyWithout(r, "InstituteId", "BirthDate"));
        }
        reply.add("employees", employees);
        reply.add("students", students);
        return StubServer.json(reply);
    }

    private static String key(JsonObject row, String today) {
        String md = StubData.str(row, "BirthDate");
        return (md.compareTo(today) < 0 ? "1" : "0") + md;
    }

    // SearchBook?InstituteId=&Keyword=&IsAccession=: copies whose title or author holds the keyword, per copy or per title
    private StubServer.Reply searchBook(StubData data, Map<String, String> q) {
        String keyword = StubServer.nz(q.get("Keyword")).toLowerCase(Locale.ROOT);
        boolean perCopy = "true".equalsIgnoreCase(q.get("IsAccession"));
        Map<Long, JsonObject> titles = new LinkedHashMap<>();
        JsonArray rows = new JsonArray();
        for (JsonObject c : StubData.where(data.table("bookCopies"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            String text = (StubData.str(c, "BookName") + " " + StubData.str(c, "AuthorName")).toLowerCase(Locale.ROOT);
            if (!text.contains(keyword)) {
                continue;
            }
            if (perCopy) {
                rows.add(c.deepCopy());
                continue;
            }
            JsonObject title = titles.computeIfAbsent(StubData.num(c, "BookTitleID"), k -> {
                JsonObject t = StubData.copyWithout(c, "AccessionNo", "IsAccessionIssued");
                t.addProperty("Totalcnt", "0");
                t.addProperty("Available", "0");
                return t;
            });
            title.addProperty("Totalcnt", String.valueOf(Long.parseLong(StubData.str(title, "Totalcnt")) + 1));
            if (!"Yes".equalsIgnoreCase(StubData.str(c, "IsAccessionIssued"))) {
                title.addProperty("Available", String.valueOf(Long.parseLong(StubData.str(title, "Available")) + 1));
            }
        }
        titles.values().forEach(rows::add);
        return StubServer.json(rows);
    }

    // GetMorals?InstituteId=&Key=Thoughts|Stories
    private StubServer.Reply morals(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : StubData.where(data.table("morals"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.str(m, "Key").equalsIgnoreCase(StubServer.nz(q.get("Key")))) {
                rows.add(m.deepCopy());
            }
        }
        return StubServer.json(rows);
    }
}
