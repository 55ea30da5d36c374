// Stand-in for the app's web service (a small working replacement, not the real server): the test
// module's endpoints and the class lists (GetStreamStdSemDivDetail), computed from the tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: semStreams, semStds, semSubjects (per institute, sent as "streams", "stds", "subjectList"); tests (one row per test, TopicId = test id;
 * unset settings are null until PostTestMasterDeatils); questions and answers; studentAnswersMaster
 * and studentAnswers (a student's submitted test and its answers).
 */
class TestModuleRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        boolean post = "POST".equalsIgnoreCase(method);
        switch (name) {
            case "getstreamstdsemdivdetail":
                return get ? classLists(data, q) : StubServer.notAllowed();
            case "gettestsundersubjectid":
                return get ? testsOfSubject(data, q) : StubServer.notAllowed();
            case "checkteststatus":
            case "checkteststatusmaster":
            case "gettestassigntodetailsfrompk":
                return get ? testRow(data, q) : StubServer.notAllowed();
            case "posttestmasterandtestassigntodetails":
                return post ? createTest(data, body) : StubServer.notAllowed();
            case "posttestmasterdeatils":
                return post ? configureTest(data, body) : StubServer.notAllowed();
            case "deletetestintestmaster":
                return get ? deleteTest(data, q) : StubServer.notAllowed();
            case "postquestionandanswerdetails":
                return post ? saveQuestion(data, body) : StubServer.notAllowed();
            case "getquestionsoftest":
            case "getquestiondetailsoftestfordelete":
                return get ? questions(data, q) : StubServer.notAllowed();
            case "deletequestioninquestionmaster":
                return get ? deleteQuestion(data, q) : StubServer.notAllowed();
            case "updatetotalmarksintestmaster":
                return get ? updateTotalMarks(data, q) : StubServer.notAllowed();
            case "getstudentmasterdetailsfromstudentmainid":
                return get ? studentTests(data, q) : StubServer.notAllowed();
            case "poststudentanswersdetails":
                return post ? submitAnswers(data, body) : StubServer.notAllowed();
            case "usp_sel_studentanswersdetails":
                return get ? answerSheet(data, q) : StubServer.notAllowed();
            case "gettestwisesummerywithrank":
                return get ? summaryWithRank(data, q) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    // GetStreamStdSemDivDetail?instituteId=
    private StubServer.Reply classLists(StubData data, Map<String, String> q) {
        long inst = StubServer.toLong(q.get("instituteId"));
        JsonObject out = new JsonObject();
        String[][] lists = {{"streams", "semStreams"}, {"stds", "semStds"}, {"subjectList", "semSubjects"}};
        for (String[] list : lists) {
            JsonArray rows = new JsonArray();
            for (JsonObject row : StubData.where(data.table(list[1]), "InstituteId", inst)) {
                rows.add(row.deepCopy());
            }
            out.add(list[0], rows);
        }
        return StubServer.jsonWithNulls(out);
    }

    // GetTestsUnderSubjectId?InstituteId=&AcademicYearId=&SubjectId=
    private StubServer.Reply testsOfSubject(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : liveTests(data, StubServer.toLong(q.get("InstituteId")), StubServer.toLong(q.get("AcademicYearId")))) {
            if (StubData.num(t, "SubjectId") == StubServer.toLong(q.get("SubjectId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("TopicId", StubData.num(t, "TopicId"));
                row.addProperty("TestName", StubData.str(t, "TestName"));
                row.addProperty("QuestionCount", liveQuestions(data, StubData.num(t, "TopicId")).size());
                row.add("ShowMark", t.get("ShowMark"));
                rows.add(row);
            }
        }
        return StubServer.jsonWithNulls(rows);
    }

    // CheckTestStatus / CheckTestStatusMaster?TestId=&InstituteId=&YearId=, GetTestAssignToDetailsFromPk?testId=...
    private StubServer.Reply testRow(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        JsonObject t = test(data, StubServer.toLong(q.get("TestId")));
        if (t != null) {
            rows.add(withDatesAndCount(data, t));
        }
        return StubServer.jsonWithNulls(rows);
    }

    // PostTestMasterAndTestAssignToDetails, body {Subject, SubjectId, TestName, InstituteId, AcademicYearId, ShowMark, AssignedTo[, Stream, Standerd, Division, StanderdId, StreamId]}
    private StubServer.Reply createTest(StubData data, String body) {
        JsonObject t = StubData.parseOrNull(body);
        if (t == null || StubData.str(t, "TestName").isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        List<JsonObject> tests = data.table("tests");
        long id = StubData.nextId(tests, "TopicId");
        t.addProperty("TopicId", id);
        for (String unset : new String[]{"Topic", "Duration", "TestFor", "DisplayFrom", "ToDate", "MinimumMark", "TotalQuestion",
                "Instructions", "TestStatus"}) {
            t.add(unset, JsonNull.INSTANCE);
        }
        t.addProperty("TotalMarks", 0);
        t.addProperty("DeleteStatus", false);
        tests.add(t);
        JsonObject out = new JsonObject();
        out.addProperty("TopicId", id);
        return StubServer.jsonWithNulls(out);
    }

    // PostTestMasterDeatils, body {TopicId, Duration, RetestAllowance, TestFor, DisplayFrom, ToDate, TestStatus, TotalQuestion, MinimumMark, Instructions, ...}
    private StubServer.Reply configureTest(StubData data, String body) {
        JsonObject in = StubData.parseOrNull(body);
        JsonObject t = in == null ? null : test(data, StubData.num(in, "TopicId"));
        if (t == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Test Not Found");
        }
        for (String key : in.keySet()) {
            if (!key.equals("TopicId")) {
                t.add(key, in.get(key).deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("TopicId", StubData.num(t, "TopicId"));
        return StubServer.jsonWithNulls(out);
    }

    // deleteTestinTestMaster?TestId=&InstituteId=&YearId=
    private StubServer.Reply deleteTest(StubData data, Map<String, String> q) {
        JsonObject t = test(data, StubServer.toLong(q.get("TestId")));
        if (t == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Test Not Found");
        }
        t.addProperty("DeleteStatus", true);
        JsonArray rows = new JsonArray();
        rows.add(deleted("TopicId", StubData.num(t, "TopicId")));
        return StubServer.jsonWithNulls(rows);
    }

    // PostQuestionAndAnswerDetails, body {Qustion: {TopicId, Questions, QuestionType, QuestionUrl, Marks}, AnswerList: [{Answers, UploadFile, IsCorrect}]}
    private StubServer.Reply saveQuestion(StubData data, String body) {
        JsonObject in = StubData.parseOrNull(body);
        JsonObject question = in != null && in.has("Qustion") ? in.getAsJsonObject("Qustion") : null;
        if (question == null || test(data, StubData.num(question, "TopicId")) == null
                || StubData.str(question, "Questions").isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        List<JsonObject> questions = data.table("questions");
        List<JsonObject> answers = data.table("answers");
        JsonObject row = question.deepCopy();
        long id = StubData.nextId(questions, "QuestionId");
        row.addProperty("QuestionId", id);
        row.addProperty("CorrectAnswerId", 0);
        row.addProperty("DeleteStatus", false);
        if (in.has("AnswerList")) {
            for (JsonElement e : in.getAsJsonArray("AnswerList")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                long answerId = StubData.nextId(answers, "AnswerId");
                a.addProperty("AnswerId", answerId);
                a.addProperty("QuestionId", id);
                if (StubData.bool(a, "IsCorrect")) {
                    row.addProperty("CorrectAnswerId", answerId);
                }
                a.remove("IsCorrect");
                answers.add(a);
            }
        }
        questions.add(row);
        updateTotal(data, StubData.num(row, "TopicId"));
        JsonObject out = new JsonObject();
        out.addProperty("QuestionId", id);
        return StubServer.jsonWithNulls(out);
    }

    // GetQuestionsOfTest?TopicId=&InstituteId=&YearId= (a test's questions), GetQuestionDetailsOfTestForDelete?QuestionId=&... (one)
    private StubServer.Reply questions(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject question : data.table("questions")) {
            boolean wanted = q.containsKey("QuestionId")
                    ? StubData.num(question, "QuestionId") == StubServer.toLong(q.get("QuestionId"))
                    : StubData.num(question, "TopicId") == StubServer.toLong(q.get("TopicId"));
            if (wanted && !StubData.bool(question, "DeleteStatus")) {
                JsonObject row = new JsonObject();
                row.add("Qustion", StubData.copyWithout(question, "DeleteStatus"));
                JsonArray answers = new JsonArray();
                for (JsonObject a : StubData.where(data.table("answers"), "QuestionId", StubData.num(question, "QuestionId"))) {
                    answers.add(a.deepCopy());
                }
                row.add("AnswerList", answers);
                rows.add(row);
            }
        }
        return StubServer.jsonWithNulls(rows);
    }

    // deleteQuestioninQuestionMaster?QuestionId=&InstituteId=&YearId=
    private StubServer.Reply deleteQuestion(StubData data, Map<String, String> q) {
        long id = StubServer.toLong(q.get("QuestionId"));
        List<JsonObject> found = StubData.where(data.table("questions"), "QuestionId", id);
        if (found.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Question Not Found");
        }
        found.get(0).addProperty("DeleteStatus", true);
        JsonArray rows = new JsonArray();
        rows.add(deleted("QuestionId", id));
        return StubServer.jsonWithNulls(rows);
    }

    // UpdateTotalMarksInTestMaster?InstituteId=&AcademicYearId=&TopicId=
    private StubServer.Reply updateTotalMarks(StubData data, Map<String, String> q) {
        long topicId = StubServer.toLong(q.get("TopicId"));
        if (test(data, topicId) == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Test Not Found");
        }
        JsonObject row = new JsonObject();
        row.addProperty("TopicId", topicId);
        row.addProperty("TotalMarks", updateTotal(data, topicId));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return StubServer.jsonWithNulls(rows);
    }

    // GetStudentMasterDetailsFromStudentMainId?InstituteId=&YearId=&StudentMainId=&SubjectId=
    private StubServer.Reply studentTests(StubData data, Map<String, String> q) {
        long studentId = StubServer.toLong(q.get("StudentMainId"));
        long subjectId = StubServer.toLong(q.get("SubjectId"));
        JsonArray rows = new JsonArray();
        for (JsonObject t : studentTests(data, q, studentId)) {
            if (StubData.num(t, "SubjectId") == subjectId) {
                JsonObject row = withDatesAndCount(data, t);
                JsonObject sheet = sheet(data, StubData.num(t, "TopicId"), studentId);
                row.addProperty("SubjectName", StubData.str(t, "Subject"));
                row.addProperty("SolvedStatus", sheet == null ? "Not Solved" : "Solved");
                row.addProperty("ObtainedMarks", sheet == null ? 0 : StubData.num(sheet, "ObtainedMarks"));
                rows.add(row);
            }
        }
        return StubServer.jsonWithNulls(rows);
    }

    // PostStudentAnswersDetails, body {TopicId, StudentMainId, InstituteId, AcademicYearId, AnswerList: [{QuestionId, AnswerId, Answer, ObtainedMarks, TestSolvedStatus, TotalTimeToCompleteTest}]}
    private StubServer.Reply submitAnswers(StubData data, String body) {
        JsonObject in = StubData.parseOrNull(body);
        if (in == null || test(data, StubData.num(in, "TopicId")) == null || !in.has("AnswerList")) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        List<JsonObject> masters = data.table("studentAnswersMaster");
        long id = StubData.nextId(masters, "StudentAnswersMasterId");
        long obtained = 0;
        long time = 0;
        for (JsonElement e : in.getAsJsonArray("AnswerList")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("StudentAnswersMasterId", id);
            obtained += Math.max(0, StubData.num(a, "ObtainedMarks"));
            time = Math.max(time, StubData.num(a, "TotalTimeToCompleteTest"));
            data.table("studentAnswers").add(a);
        }
        JsonObject master = new JsonObject();
        master.addProperty("StudentAnswersMasterId", id);
        master.addProperty("TopicId", StubData.num(in, "TopicId"));
        master.addProperty("StudentMainId", StubData.num(in, "StudentMainId"));
        master.addProperty("ObtainedMarks", obtained);
        master.addProperty("TotalTime", time);
        masters.add(master);
        JsonObject out = new JsonObject();
        out.addProperty("StudentAnswersMasterId", id);
        return StubServer.jsonWithNulls(out);
    }

    // Usp_Sel_StudentAnswersDetails?StudentAnswersMasterId=&TestId=&InstituteId=&YearId=
    private StubServer.Reply answerSheet(StubData data, Map<String, String> q) {
        long masterId;
        try {
            masterId = Long.parseLong(StubServer.nz(q.get("StudentAnswersMasterId")));
        } catch (NumberFormatException e) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad StudentAnswersMasterId");
        }
        List<JsonObject> masters = StubData.where(data.table("studentAnswersMaster"), "StudentAnswersMasterId", masterId);
        long topicId = StubServer.toLong(q.get("TestId"));
        if (masters.isEmpty() || StubData.num(masters.get(0), "TopicId") != topicId) {
            return new StubServer.Reply(404, StubServer.TEXT, "Answers Not Found");
        }
        List<JsonObject> given = StubData.where(data.table("studentAnswers"), "StudentAnswersMasterId", masterId);
        JsonArray rows = new JsonArray();
        for (JsonObject question : liveQuestions(data, topicId)) {
            JsonObject answer = null;
            for (JsonObject a : given) {
                if (StubData.num(a, "QuestionId") == StubData.num(question, "QuestionId")) {
                    answer = a;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("QuestionId", StubData.num(question, "QuestionId"));
            row.addProperty("ObtainedMarks", answer == null ? 0 : StubData.num(answer, "ObtainedMarks"));
            row.addProperty("TotalTimeToCompleteTest", answer == null ? 0 : StubData.num(answer, "TotalTimeToCompleteTest"));
            row.add("TestSolvedStatus", answer == null || StubData.str(answer, "TestSolvedStatus").isEmpty()
                    ? JsonNull.INSTANCE : answer.get("TestSolvedStatus"));
            row.addProperty("TotalMarks", StubData.num(masters.get(0), "ObtainedMarks"));
            rows.add(row);
        }
        return StubServer.jsonWithNulls(rows);
    }

    // GetTestwiseSummeryWithRank?InstituteId=&YearId=&StudentMainId=
    private StubServer.Reply summaryWithRank(StubData data, Map<String, String> q) {
        long studentId = StubServer.toLong(q.get("StudentMainId"));
        JsonArray rows = new JsonArray();
        for (JsonObject t : studentTests(data, q, studentId)) {
            long topicId = StubData.num(t, "TopicId");
            JsonObject sheet = sheet(data, topicId, studentId);
            int rank = 0;
            if (sheet != null) {
                rank = 1;
                for (JsonObject other : StubData.where(data.table("studentAnswersMaster"), "TopicId", topicId)) {
                    if (StubData.num(other, "ObtainedMarks") > StubData.num(sheet, "ObtainedMarks")) {
                        rank++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("SubjectName", StubData.str(t, "Subject"));
            row.addProperty("TestName", StubData.str(t, "TestName"));
            row.addProperty("totaltime", sheet == null ? 0 : StubData.num(sheet, "TotalTime"));
            row.addProperty("ObtainedMarks", sheet == null ? 0 : StubData.num(sheet, "ObtainedMarks"));
            row.addProperty("TotalMarks", StubData.num(t, "TotalMarks"));
            row.addProperty("TestSolved", sheet == null ? "Not Solved" : "Solved");
            row.addProperty("Rank", rank);
            rows.add(row);
        }
        return StubServer.jsonWithNulls(rows);
    }

    /** The institute's and year's tests, not deleted. */
    private static List<JsonObject> liveTests(StubData data, long inst, long year) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : StubData.where(data.table("tests"), "InstituteId", inst)) {
            if (StubData.num(t, "AcademicYearId") == year && !StubData.bool(t, "DeleteStatus")) {
                out.add(t);
            }
        }
        return out;
    }

    /** The configured, active tests assigned to everyone or to the student's standard and division. */
    private static List<JsonObject> studentTests(StubData data, Map<String, String> q, long studentId) {
        List<JsonObject> students = StubData.where(data.students, "StudentMainId", studentId);
        List<JsonObject> out = new ArrayList<>();
        if (students.isEmpty()) {
            return out;
        }
        JsonObject s = students.get(0);
        for (JsonObject t : liveTests(data, StubServer.toLong(q.get("InstituteId")), StubServer.toLong(q.get("YearId")))) {
            boolean assigned = StubData.str(t, "AssignedTo").equalsIgnoreCase("Everyone")
                    || (StubData.str(t, "Standerd").equals(StubData.str(s, "Standard"))
                    && StubData.str(t, "Division").equals(StubData.str(s, "Division")));
            if (assigned && t.get("Duration") != null && !t.get("Duration").isJsonNull() && StubData.bool(t, "TestStatus")) {
                out.add(t);
            }
        }
        return out;
    }

    /** The student's latest submitted answers of the test, or null. */
    private static JsonObject sheet(StubData data, long topicId, long studentId) {
        JsonObject last = null;
        for (JsonObject m : StubData.where(data.table("studentAnswersMaster"), "TopicId", topicId)) {
            if (StubData.num(m, "StudentMainId") == studentId) {
                last = m;
            }
        }
        return last;
    }

    private static JsonObject test(StubData data, long topicId) {
        for (JsonObject t : StubData.where(data.table("tests"), "TopicId", topicId)) {
            if (!StubData.bool(t, "DeleteStatus")) {
                return t;
            }
        }
        return null;
    }

    private static List<JsonObject> liveQuestions(StubData data, long topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject question : StubData.where(data.table("questions"), "TopicId", topicId)) {
            if (!StubData.bool(question, "DeleteStatus")) {
                out.add(question);
            }
        }
        return out;
    }

    /** Sets the test's TotalMarks to the sum of its questions' marks. */
    private static long updateTotal(StubData data, long topicId) {
        long total = 0;
        for (JsonObject question : liveQuestions(data, topicId)) {
            total += Math.max(0, StubData.num(question, "Marks"));
        }
        test(data, topicId).addProperty("TotalMarks", total);
        return total;
    }

    /** A copy of the test with its dates as "/Date(ms)/" and its question count. */
    private static JsonObject withDatesAndCount(StubData data, JsonObject t) {
        JsonObject row = StubData.copyWithout(t, "DeleteStatus");
        for (String key : new String[]{"DisplayFrom", "ToDate"}) {
            if (t.get(key) != null && !t.get(key).isJsonNull()) {
                row.addProperty(key, "/Date(" + StubData.num(t, key) + ")/");
            }
        }
        row.addProperty("QueCount", liveQuestions(data, StubData.num(t, "TopicId")).size());
        return row;
    }

    private static JsonObject deleted(String key, long id) {
        JsonObject row = new JsonObject();
        row.addProperty(key, id);
        row.addProperty("DeleteStatus", "true");
        return row;
    }
}
