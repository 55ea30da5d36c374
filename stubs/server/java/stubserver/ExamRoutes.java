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
 * onlineExamSubmissions; mock tests: mockTests and mockRooms.
 */
class ExamRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getexamtimetable":
                return get ? studentTimeTable(data, q) : StubServer.notAllowed();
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

    /** The papers of every exam timetable of the student's class in the year, by exam and date order of entry. */
    private StubServer.Reply studentTimeTable(StubData data, Map<String, String> q) {
        JsonArray out = new JsonArray();
        List<JsonObject> student = StubData.where(data.students, "StudentMainId", StubServer.toLong(q.get("StudentMainId")));
        if (student.isEmpty()) {
            return StubServer.json(out);
        }
        long standard = StubServer.toLong(StubData.str(student.get(0), "Standard"));
        String division = StubData.str(student.get(0), "Division");
        for (JsonObject exam : StubData.where(data.table("exams"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(exam, "YearId") != StubServer.toLong(q.get("YearId"))) {
                continue;
            }
            for (JsonObject tt : StubData.where(data.table("examTimeTables"), "ExamId", StubData.num(exam, "ExamId"))) {
                if (StubData.num(tt, "StandardId") != standard || !StubData.str(tt, "Division").equals(division)) {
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

    /** The student's class: its Standard as a StandardId and its Division; null for no such student. */
    private static JsonObject studentClass(StubData data, Map<String, String> q) {
        List<JsonObject> student = StubData.where(data.students, "StudentMainId", StubServer.toLong(q.get("StudentMainId")));
        if (student.isEmpty()) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("StandardId", StubServer.toLong(StubData.str(student.get(0), "Standard")));
        c.addProperty("Division", StubData.str(student.get(0), "Division"));
        return c;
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
        JsonObject cls = studentClass(data, q);
        long student = StubServer.toLong(q.get("StudentMainId"));
        for (JsonObject e : StubData.where(data.table("onlineExams"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (cls == null || StubData.num(e, "AcademicyearID") != StubServer.toLong(q.get("YearId"))
                    || StubData.num(e, "StandardId") != StubData.num(cls, "StandardId") || !StubData.str(e, "Division").equals(StubData.str(cls, "Division"))) {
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
}
