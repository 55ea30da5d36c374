package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Exams: exams, examTimeTables (an exam's timetable for a class) and examTimeTableDetails (its
 * papers).
 */
class ExamRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getexamtimetable":
                return get ? studentTimeTable(data, q) : StubServer.notAllowed();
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
}
