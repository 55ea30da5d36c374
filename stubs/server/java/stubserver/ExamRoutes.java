/*
 * Answers the exam, online exam, mock test and mark entry routes from the in-memory JSON tables of
 * StubData: reads filter those tables, and saves add new rows or overwrite the fields of stored
 * ones.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import java.util.List;
import java.util.Map;

/**
 * Exams: exams, examTimeTables (an exam's timetable for a class) and examTimeTableDetails (its
 * papers); online exams: onlineExams (schedules), onlineQuestions, onlineExamSettings and
 * onlineExamSubmissions; mock tests: mockTests and mockRooms; mark entry: examMarks and
 * gradePoints. Classes are named by the class masters (classes), students placed by classStudents.
 */
class ExamRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getexamtimetable":
                return get ? studentTimeTable(data, q) : StubServer.notAllowed();
            case "getexammasterdata":
                return get ? examMasterData(data, q) : StubServer.notAllowed();
            case "saveexammaster":
                return "POST".equalsIgnoreCase(method) ? save(data, "exams", "ExamId", body) : StubServer.notAllowed();
            case "saveexamtimetablemaster":
                return "POST".equalsIgnoreCase(method) ? saveTimeTable(data, body) : StubServer.notAllowed();
            case "getexamtimetabledetails":
                return get ? StubServer.json(StubData.copies(data.table("examTimeTableDetails"), "TimeTableMasterId", StubServer.toLong(q.get("TimeTableMasterId")))) : StubServer.notAllowed();
            case "saveexamtimetabledetails":
                return "POST".equalsIgnoreCase(method) ? saveDetails(data, body) : StubServer.notAllowed();
            case "getstudentsformarkentry":
                return get ? markSheet(data, StubServer.toLong(q.get("DetailId"))) : StubServer.notAllowed();
            case "saveexammarks":
                return "POST".equalsIgnoreCase(method) ? saveMarks(data, body) : StubServer.notAllowed();
            case "getgradepoints":
                return get ? StubServer.json(StubData.copies(data.table("gradePoints"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) : StubServer.notAllowed();
            case "savegradepoint":
                return "POST".equalsIgnoreCase(method) ? save(data, "gradePoints", "GradeId", body) : StubServer.notAllowed();
            case "getonlineexamschedule":
                return get ? onlineSchedule(data, q) : StubServer.notAllowed();
            case "getonlineexamsetting":
                return get ? onlineSetting(data, q) : StubServer.notAllowed();
            case "startexam":
                return get ? startExam(data, q) : StubServer.notAllowed();
            case "getmocktests":
                return get ? mockTests(data, q) : StubServer.notAllowed();
            case "createmocktest":
                return "POST".equalsIgnoreCase(method) ? createMockTest(data, body) : StubServer.notAllowed();
            case "updatemocktest":
                return "POST".equalsIgnoreCase(method) ? updateMockTest(data, body) : StubServer.notAllowed();
            case "getmockrooms":
                return get ? mockRooms(data, q) : StubServer.notAllowed();
            case "savemockroom":
                return "POST".equalsIgnoreCase(method) ? saveMockRoom(data, body) : StubServer.notAllowed();
            case "submitonlineexam":
                return "POST".equalsIgnoreCase(method) ? submitExam(data, body) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    /** The papers of every exam timetable of the student's class in the year, by exam and order of entry. */
    private StubServer.Reply studentTimeTable(StubData data, Map<String, String> q) {
        JsonArray out = new JsonArray();
        JsonObject cls = data.classStudent(StubServer.toLong(q.get("StudentMainId")));
        if (cls == null) {
            return StubServer.json(out);
        }
        for (JsonObject exam : StubData.where(data.table("exams"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(exam, "YearId") != StubServer.toLong(q.get("YearId"))) {
                continue;
            }
            for (JsonObject tt : StubData.where(data.table("examTimeTables"), "ExamId", StubData.num(exam, "ExamId"))) {
                if (!sameClass(tt, cls)) {
                    continue;
                }
                for (JsonObject d : StubData.where(data.table("examTimeTableDetails"), "TimeTableMasterId", StubData.num(tt, "TimeTableMasterId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ExamId", StubData.num(exam, "ExamId"));
                    row.addProperty("ExamName", StubData.str(exam, "ExamName"));
                    row.addProperty("SubjectName", StubData.str(d, "SubjectName"));
                    row.addProperty("ExamDate", StubData.str(d, "ExamDate"));
                    row.addProperty("FromTime", StubData.str(d, "FromTime"));
                    row.addProperty("ToTime", StubData.str(d, "ToTime"));
                    out.add(row);
                }
            }
        }
        return StubServer.json(out);
    }

    /** Whether a timetable or schedule (StandardId, Division, maybe StreamId) is for the student's class. */
    private static boolean sameClass(JsonObject row, JsonObject student) {
        return StubData.num(row, "StandardId") == StubData.num(student, "StandardId")
                && (!row.has("StreamId") || StubData.num(row, "StreamId") == StubData.num(student, "StreamId"))
                && StubData.str(row, "Division").equals(StubData.str(student, "DivisionName"));
    }

    private static boolean submitted(StubData data, long scheduleId, long studentMainId) {
        for (JsonObject s : StubData.where(data.table("onlineExamSubmissions"), "SheduleID", scheduleId)) {
            if (StubData.num(s, "StudentMainId") == studentMainId) {
                return true;
            }
        }
        return false;
    }

    /** A /Date(ms)/ day with an h:mm AM/PM time, in milliseconds. */
    private static long at(String date, String time) {
        long day = StubServer.toLong(date.replaceAll("[^0-9]", ""));
        LocalTime t = LocalTime.parse(time.toUpperCase(Locale.ROOT), DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
        return day + t.toSecondOfDay() * 1000L;
    }

    private StubServer.Reply onlineSchedule(StubData data, Map<String, String> q) {
        JsonArray out = new JsonArray();
        JsonObject cls = data.classStudent(StubServer.toLong(q.get("StudentMainId")));
        long student = StubServer.toLong(q.get("StudentMainId"));
        for (JsonObject e : StubData.where(data.table("onlineExams"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (cls == null || StubData.num(e, "AcademicyearID") != StubServer.toLong(q.get("YearId")) || !sameClass(e, cls)) {
                continue;
            }
            JsonObject row = StubData.copyWithout(e, "StandardId", "Division");
            row.addProperty("ExamStatus", submitted(data, StubData.num(e, "SheduleID"), student) ? "SUBMITTED" : "ASSIGNED");
            out.add(row);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply onlineSetting(StubData data, Map<String, String> q) {
        List<JsonObject> s = StubData.where(data.table("onlineExamSettings"), "InstituteId", StubServer.toLong(q.get("InstituteId")));
        return StubServer.json(s.isEmpty() ? new JsonObject() : StubData.copyWithout(s.get(0), "InstituteId"));
    }

    /** The paper's questions (without their answers) while the exam is open and not yet submitted. */
    private StubServer.Reply startExam(StubData data, Map<String, String> q) {
        List<JsonObject> exam = StubData.where(data.table("onlineExams"), "SheduleID", StubServer.toLong(q.get("ScheduleId")));
        if (exam.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Exam Not Found");
        }
        JsonObject e = exam.get(0);
        long now = System.currentTimeMillis();
        if (submitted(data, StubData.num(e, "SheduleID"), StubServer.toLong(q.get("StudentMainId")))) {
            return StubServer.json(new JsonPrimitive("Already Submitted"));
        } else if (now < at(StubData.str(e, "ExamFromDate"), StubData.str(e, "FromTime"))) {
            return StubServer.json(new JsonPrimitive("Time Not Started"));
        } else if (now > at(StubData.str(e, "ExamToDate"), StubData.str(e, "ToTime"))) {
            return StubServer.json(new JsonPrimitive("Time Ended"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject question : StubData.where(data.table("onlineQuestions"), "QuestionPaperID", StubData.num(e, "QuestionPaperID"))) {
            out.add(StubData.copyWithout(question, "CorrectOptionalAnswer", "CorrectDescriptiveAnswer"));
        }
        return StubServer.json(out);
    }

    /** Stores the answers with the marks of the objective ones answered right. */
    private StubServer.Reply submitExam(StubData data, String body) {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        JsonObject exam = in.getAsJsonObject("exam");
        long schedule = StubData.num(exam, "SheduleID");
        long student = StubData.num(exam, "StudentMainId");
        if (submitted(data, schedule, student)) {
            return StubServer.json(new JsonPrimitive("Already Submitted"));
        }
        double marks = 0;
        JsonArray answers = new JsonArray();
        for (com.google.gson.JsonElement el : in.getAsJsonArray("details")) {
            JsonObject a = el.getAsJsonObject();
            for (JsonObject question : StubData.where(data.table("onlineQuestions"), "QuestionID", StubData.num(a, "QuestionID"))) {
                if (StubData.num(question, "CorrectOptionalAnswer") > 0 && StubData.num(question, "CorrectOptionalAnswer") == StubData.num(a, "SelectedOption")) {
                    marks += question.get("MarksForTheQuestion").getAsDouble();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("QuestionID", StubData.num(a, "QuestionID"));
            answer.addProperty("SelectedOption", StubData.num(a, "SelectedOption"));
            answer.addProperty("StudentDescriptiveAnswer", StubData.str(a, "StudentDescriptiveAnswer"));
            answers.add(answer);
        }
        JsonObject row = new JsonObject();
        row.addProperty("SheduleID", schedule);
        row.addProperty("StudentMainId", student);
        row.addProperty("ObjectiveMarks", marks);
        row.add("Answers", answers);
        data.table("onlineExamSubmissions").add(row);
        return StubServer.json(new JsonPrimitive("Exam Submitted Successfully"));
    }

    /** The institute's mock tests of the year that are not deleted, each as {testmaster}. */
    private StubServer.Reply mockTests(StubData data, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject t : StubData.where(data.table("mockTests"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(t, "YearId") == StubServer.toLong(q.get("YearId")) && !StubData.bool(t, "DeleteStatus")) {
                JsonObject row = new JsonObject();
                row.add("testmaster", t.deepCopy());
                out.add(row);
            }
        }
        return StubServer.json(out);
    }

    private StubServer.Reply createMockTest(StubData data, String body) {
        JsonObject t = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> tests = data.table("mockTests");
        t.addProperty("TestId", tests.size() + 1);
        tests.add(t);
        return StubServer.json(t);
    }

    /** Stores the master's new name, date and delete status; answers the whole test. */
    private StubServer.Reply updateMockTest(StubData data, String body) {
        JsonObject master = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("testmaster");
        List<JsonObject> found = StubData.where(data.table("mockTests"), "TestId", StubData.num(master, "TestId"));
        if (found.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Mock Test Not Found");
        }
        for (String k : new String[]{"TestName", "ExamDate", "DeleteStatus"}) {
            found.get(0).add(k, master.get(k));
        }
        JsonObject out = new JsonObject();
        out.add("testmaster", found.get(0).deepCopy());
        return StubServer.json(out);
    }

    private StubServer.Reply mockRooms(StubData data, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject r : StubData.where(data.table("mockRooms"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (!StubData.bool(r, "DeleteStatus")) {
                out.add(r.deepCopy());
            }
        }
        return StubServer.json(out);
    }

    /** Mode 1 adds the room, Mode 2 replaces the stored room of that RoomId; answers the stored room. */
    private StubServer.Reply saveMockRoom(StubData data, String body) {
        JsonObject room = JsonParser.parseString(body).getAsJsonObject();
        room.remove("Mode");
        List<JsonObject> rooms = data.table("mockRooms");
        List<JsonObject> found = StubData.where(rooms, "RoomId", StubData.num(room, "RoomId"));
        if (found.isEmpty()) {
            room.addProperty("RoomId", rooms.size() + 1);
            rooms.add(room);
        } else {
            for (String k : room.keySet()) {
                found.get(0).add(k, room.get(k));
            }
        }
        return StubServer.json(room);
    }

    /** Adds the row (new id) or, when its id is stored, replaces that row's fields; answers the stored row. */
    private StubServer.Reply save(StubData data, String table, String idKey, String body) {
        JsonObject row = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> rows = data.table(table);
        List<JsonObject> found = StubData.where(rows, idKey, StubData.num(row, idKey));
        if (found.isEmpty()) {
            long max = 0;
            for (JsonObject r : rows) {
                max = Math.max(max, StubData.num(r, idKey));
            }
            row.addProperty(idKey, max + 1);
            rows.add(row);
            return StubServer.json(row);
        }
        for (String k : row.keySet()) {
            found.get(0).add(k, row.get(k));
        }
        return StubServer.json(found.get(0));
    }

    /** "Stream Standard Division" of a class, named by the class masters (table classes). */
    static String className(StubData data, JsonObject tt) {
        for (JsonObject c : StubData.where(data.table("classes"), "StandardId", StubData.num(tt, "StandardId"))) {
            if (StubData.num(c, "StreamId") == StubData.num(tt, "StreamId")) {
                return (StubData.str(c, "StreamName") + " " + StubData.str(c, "StandardName") + " "
                        + StubData.str(tt, tt.has("Division") ? "Division" : "DivisionName")).trim();
            }
        }
        return String.valueOf(StubData.num(tt, "StandardId")) + " " + StubData.str(tt, tt.has("Division") ? "Division" : "DivisionName");
    }

    /** The year's exams and their class timetables (without papers). */
    private StubServer.Reply examMasterData(StubData data, Map<String, String> q) {
        JsonArray exams = new JsonArray();
        JsonArray timeTables = new JsonArray();
        for (JsonObject e : StubData.where(data.table("exams"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(e, "YearId") != StubServer.toLong(q.get("YearId"))) {
                continue;
            }
            exams.add(e.deepCopy());
            for (JsonObject tt : StubData.where(data.table("examTimeTables"), "ExamId", StubData.num(e, "ExamId"))) {
                JsonObject row = tt.deepCopy();
                row.addProperty("ClassName", className(data, tt));
                timeTables.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("exams", exams);
        out.add("timeTables", timeTables);
        return StubServer.json(out);
    }

    /** Stores the timetable's class (not its papers or display name), with the exam's institute and year. */
    private StubServer.Reply saveTimeTable(StubData data, String body) {
        JsonObject tt = JsonParser.parseString(body).getAsJsonObject();
        tt.remove("details");
        tt.remove("ClassName");
        List<JsonObject> exam = StubData.where(data.table("exams"), "ExamId", StubData.num(tt, "ExamId"));
        if (exam.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Exam Not Found");
        }
        tt.addProperty("InstituteId", StubData.num(exam.get(0), "InstituteId"));
        tt.addProperty("YearId", StubData.num(exam.get(0), "YearId"));
        return save(data, "examTimeTables", "TimeTableMasterId", tt.toString());
    }

    /** Replaces the timetable's papers with the ones sent. */
    private StubServer.Reply saveDetails(StubData data, String body) {
        JsonObject tt = JsonParser.parseString(body).getAsJsonObject();
        long id = StubData.num(tt, "TimeTableMasterId");
        List<JsonObject> details = data.table("examTimeTableDetails");
        details.removeIf(d -> StubData.num(d, "TimeTableMasterId") == id);
        long max = 0;
        for (JsonObject d : details) {
            max = Math.max(max, StubData.num(d, "DetailId"));
        }
        for (com.google.gson.JsonElement el : tt.getAsJsonArray("details")) {
            JsonObject d = el.getAsJsonObject().deepCopy();
            d.addProperty("TimeTableMasterId", id);
            if (StubData.num(d, "DetailId") <= 0) {
                d.addProperty("DetailId", ++max);
            }
            details.add(d);
        }
        return StubServer.json(new JsonPrimitive("Record Saved"));
    }

    /** The students of the paper's class with the marks stored for them. */
    private StubServer.Reply markSheet(StubData data, long detailId) {
        JsonArray out = new JsonArray();
        List<JsonObject> detail = StubData.where(data.table("examTimeTableDetails"), "DetailId", detailId);
        List<JsonObject> tt = detail.isEmpty() ? detail
                : StubData.where(data.table("examTimeTables"), "TimeTableMasterId", StubData.num(detail.get(0), "TimeTableMasterId"));
        if (tt.isEmpty()) {
            return StubServer.json(out);
        }
        JsonObject cls = tt.get(0);
        for (JsonObject s : StubData.where(data.table("classStudents"), "InstituteId", StubData.num(cls, "InstituteId"))) {
            if (StubData.num(s, "StandardId") != StubData.num(cls, "StandardId") || StubData.num(s, "StreamId") != StubData.num(cls, "StreamId")
                    || !StubData.str(s, "DivisionName").equals(StubData.str(cls, "Division"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("StudentMainId", StubData.num(s, "StudentMainId"));
            row.addProperty("StudentName", StubData.str(s, "StudentName"));
            row.addProperty("RollNo", StubData.str(s, "JointRollNo"));
            for (JsonObject m : StubData.where(data.table("examMarks"), "StudentMainId", StubData.num(s, "StudentMainId"))) {
                if (StubData.num(m, "DetailId") == detailId) {
                    row.addProperty("Marks", StubData.str(m, "Marks"));
                }
            }
            out.add(row);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply saveMarks(StubData data, String body) {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        long detailId = StubData.num(in, "DetailId");
        List<JsonObject> marks = data.table("examMarks");
        for (com.google.gson.JsonElement el : in.getAsJsonArray("marks")) {
            JsonObject m = el.getAsJsonObject();
            marks.removeIf(r -> StubData.num(r, "DetailId") == detailId && StubData.num(r, "StudentMainId") == StubData.num(m, "StudentMainId"));
            JsonObject row = new JsonObject();
            row.addProperty("DetailId", detailId);
            row.addProperty("StudentMainId", StubData.num(m, "StudentMainId"));
            row.addProperty("Marks", StubData.str(m, "Marks"));
            marks.add(row);
        }
        return StubServer.json(new JsonPrimitive("Marks Saved"));
    }
}
