// Stand-in for the app's web service (a small working replacement, not the real server): the
// learning resources' endpoints, computed from the tables.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: lrChapters (ResId, SubjectID, SubjectName = sub-subject, ResName, SequenceNo, AssignTo
 * "everyone"/"selectedclass", EnterById, EnterBy), lrAssign (a selected-class chapter's StreamId,
 * StandardId, Division), lrTopics (a chapter's topics, EnterDate in ms), lrViews (TopicId,
 * StudentMainId), lrDivisions; the class lists of TestModuleRoutes. A student sees the "everyone"
 * chapters and those of their standard (semStds.StandardName = students.Standard) and division.
 */
class LearningResourceRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        boolean post = "POST".equalsIgnoreCase(method);
        switch (name) {
            case "getlearningresourcesummarybystudentmainid":
                return get ? studentSummary(data, q) : StubServer.notAllowed();
            case "getstudentdetailsrecordbyforstudentmainid":
                return get ? studentChapters(data, q) : StubServer.notAllowed();
            case "gettopiclistbyid":
                return get ? studentTopics(data, q) : StubServer.notAllowed();
            case "gettopiclistbytopicidandstudentmainid":
                return get ? studentTopic(data, q) : StubServer.notAllowed();
            case "gettopicsviewdbystudentid":
                return get ? markViewed(data, q) : StubServer.notAllowed();
            case "getgetlearningresourcesummaryforteacher":
            case "getteacherwisechaptersummaryforteacher":
                return get ? teacherSummary(data, q) : StubServer.notAllowed();
            case "getdataforchapters_streamstdwise":
                return get ? classChapters(data, q) : StubServer.notAllowed();
            case "getdivisionfrmdivisionmaster":
                return get ? divisions(data, q) : StubServer.notAllowed();
            case "saveeveronedetails":
            case "saveassigneddetails":
                return post ? saveChapter(data, body) : StubServer.notAllowed();
            case "getlearningdetails":
                return get ? chapter(data, q) : StubServer.notAllowed();
            case "getlearningdetailsbytopicid":
                return get ? topicDetails(data, q) : StubServer.notAllowed();
            case "savetopicdetails":
                return post ? saveTopic(data, body) : StubServer.notAllowed();
            case "deletelearningresourcerecord":
                return get ? deleteTopic(data, q) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    // GetLearningResourceSummaryByStudentMainId?StudentMainId=&AcademicYearId=&InstituteId=
    private StubServer.Reply studentSummary(StubData data, Map<String, String> q) {
        long studentId = StubServer.toLong(q.get("StudentMainId"));
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long yesterday = today.getTimeInMillis() - 86400000L;
        JsonArray rows = new JsonArray();
        for (JsonObject subject : StubData.where(data.table("semSubjects"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            long subjectId = StubData.num(subject, "SubjectId");
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject chapter : studentChapters(data, q, studentId, subjectId)) {
                topics.addAll(topics(data, StubData.num(chapter, "ResId")));
            }
            if (topics.isEmpty()) {
                continue;
            }
            int monthly = 0;
            int yest = 0;
            int unread = 0;
            for (JsonObject t : topics) {
                long entered = StubData.num(t, "EnterDate");
                monthly += entered > now - 30L * 86400000L ? 1 : 0;
                yest += entered >= yesterday && entered < today.getTimeInMillis() ? 1 : 0;
                unread += viewed(data, StubData.num(t, "TopicId"), studentId) == null ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("sub_name", StubData.str(subject, "SubjectName"));
            row.addProperty("sub_id", subjectId);
            row.addProperty("yearly_cnt", topics.size());
            row.addProperty("monthly_cnt", monthly);
            row.addProperty("yest_cnt", yest);
            row.addProperty("unread_cnt", unread);
            rows.add(row);
        }
        return StubServer.jsonWithNulls(rows);
    }

    // GetStudentDetailsRecordByForStudentMainId?InstituteId=&AcademicYearId=&StudentMainId=&SubjectId= (an unknown student: empty body)
    private StubServer.Reply studentChapters(StubData data, Map<String, String> q) {
        if (StubData.where(data.students, "StudentMainId", StubServer.toLong(q.get("StudentMainId"))).isEmpty()) {
            return new StubServer.Reply(200, StubServer.TEXT, "");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject chapter : studentChapters(data, q, StubServer.toLong(q.get("StudentMainId")), StubServer.toLong(q.get("SubjectId")))) {
            rows.add(chapterRow(data, chapter));
        }
        JsonObject out = new JsonObject();
        out.add("master_record_obj", rows);
        return StubServer.jsonWithNulls(out);
    }

    // GetTopicListByid?ResId=&StudentMainId=&InstituteId=&AcademicYearId=
    private StubServer.Reply studentTopics(StubData data, Map<String, String> q) {
        long studentId = StubServer.toLong(q.get("StudentMainId"));
        JsonArray rows = new JsonArray();
        for (JsonObject t : topics(data, StubServer.toLong(q.get("ResId")))) {
            JsonObject row = t.deepCopy();
            row.addProperty("LessonRead", viewed(data, StubData.num(t, "TopicId"), studentId) == null ? "No" : "Yes");
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("student_topics", rows);
        out.add("details_record_obj", new JsonArray());
        out.add("master_record_obj", new JsonArray());
        out.add("assign_record_obj", new JsonArray());
        return StubServer.jsonWithNulls(out);
    }

    // GetTopicListByTopicIdAndStudentMainId?TopicId=&StudentMainId=&InstituteId=&AcademicYearId=
    private StubServer.Reply studentTopic(StubData data, Map<String, String> q) {
        long studentId = StubServer.toLong(q.get("StudentMainId"));
        JsonArray rows = new JsonArray();
        JsonObject t = topic(data, StubServer.toLong(q.get("TopicId")));
        if (t != null) {
            JsonObject row = t.deepCopy();
            row.addProperty("StudentViewedTopicId", viewed(data, StubData.num(t, "TopicId"), studentId) == null ? 0 : StubData.num(t, "TopicId"));
            row.addProperty("StudentMainId", studentId);
            rows.add(row);
        }
        return StubServer.jsonWithNulls(rows);
    }

    // GetTopicsViewdByStudentId?TopicId=&StudentMainId=&InstituteId=&AcademicYearId=
    private StubServer.Reply markViewed(StubData data, Map<String, String> q) {
        long topicId = StubServer.toLong(q.get("TopicId"));
        long studentId = StubServer.toLong(q.get("StudentMainId"));
        if (topic(data, topicId) == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Topic Not Found");
        }
        JsonObject view = viewed(data, topicId, studentId);
        if (view == null) {
            view = new JsonObject();
            view.addProperty("TopicViewId", StubData.nextId(data.table("lrViews"), "TopicViewId"));
            view.addProperty("TopicId", topicId);
            view.addProperty("StudentMainId", studentId);
            data.table("lrViews").add(view);
        }
        JsonArray rows = new JsonArray();
        rows.add(view.deepCopy());
        return StubServer.jsonWithNulls(rows);
    }

    // GetGetLearningResourceSummaryForTeacher?InstituteId=&AcademicYearId=[&EmployeeMainId=]: one row per subject and class
    private StubServer.Reply teacherSummary(StubData data, Map<String, String> q) {
        long employee = q.containsKey("EmployeeMainId") ? StubServer.toLong(q.get("EmployeeMainId")) : -1;
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject chapter : chapters(data, q)) {
            if (employee >= 0 && StubData.num(chapter, "EnterById") != employee) {
                continue;
            }
            JsonObject assign = assignment(data, chapter);
            long streamId = assign == null ? 0 : StubData.num(assign, "StreamId");
            long standardId = assign == null ? 0 : StubData.num(assign, "StandardId");
            String division = assign == null ? "" : StubData.str(assign, "Division");
            String key = StubData.num(chapter, "SubjectID") + "/" + streamId + "/" + standardId + "/" + division;
            JsonObject row = groups.get(key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("SubjectId", StubData.num(chapter, "SubjectID"));
                row.addProperty("SubjectName", name(data, "semSubjects", "SubjectId", StubData.num(chapter, "SubjectID"), "SubjectName"));
                row.addProperty("Chapters", 0);
                row.addProperty("Topics", 0);
                row.addProperty("StreamId", streamId);
                row.addProperty("StandardId", standardId);
                row.addProperty("DivisionName", division);
                row.addProperty("StreamName", assign == null ? "Everyone" : name(data, "semStreams", "StreamId", streamId, "StreamName"));
                row.addProperty("StandardName", assign == null ? "" : name(data, "semStds", "StandardId", standardId, "StandardName"));
                groups.put(key, row);
            }
            row.addProperty("Chapters", row.get("Chapters").getAsInt() + 1);
            row.addProperty("Topics", row.get("Topics").getAsInt() + topics(data, StubData.num(chapter, "ResId")).size());
        }
        JsonArray rows = new JsonArray();
        groups.values().forEach(rows::add);
        return StubServer.jsonWithNulls(rows);
    }

    // GetDataForChapters_StreamStdWise?InstituteId=&AcademicYearId=&SubjectId=&StreamId=&StandardId=&DivisionName= (0, 0, "" = everyone)
    private StubServer.Reply classChapters(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        for (JsonObject chapter : chapters(data, q)) {
            JsonObject assign = assignment(data, chapter);
            boolean sameClass = assign == null
                    ? StubServer.toLong(q.get("StandardId")) <= 0
                    : StubData.num(assign, "StreamId") == StubServer.toLong(q.get("StreamId"))
                    && StubData.num(assign, "StandardId") == StubServer.toLong(q.get("StandardId"))
                    && StubData.str(assign, "Division").equals(StubServer.nz(q.get("DivisionName")));
            if (sameClass && StubData.num(chapter, "SubjectID") == StubServer.toLong(q.get("SubjectId"))) {
                JsonObject row = chapterRow(data, chapter);
                row.addProperty("SequenceNo", StubData.num(chapter, "SequenceNo"));
                row.addProperty("EnterById", StubData.num(chapter, "EnterById"));
                row.addProperty("EnterBy", StubData.str(chapter, "EnterBy"));
                rows.add(row);
            }
        }
        return StubServer.jsonWithNulls(rows);
    }

    // GetDivisionFrmDivisionMaster?InstituteId=
    private StubServer.Reply divisions(StubData data, Map<String, String> q) {
        JsonArray rows = StubData.copies(data.table("lrDivisions"), "InstituteId", StubServer.toLong(q.get("InstituteId")));
        return StubServer.jsonWithNulls(rows);
    }

    // SaveEveroneDetails / SaveAssignedDetails, body {InstituteId, AcademicYearId, ResName, SequenceNo, SubjectId, SubSubjectId, AssignTo, EnterById[, composit: {StreamId, StandardId, DivisionId}]}
    private StubServer.Reply saveChapter(StubData data, String body) {
        JsonObject in = StubData.parseOrNull(body);
        if (in == null || StubData.str(in, "ResName").isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        long resId = StubData.nextId(data.table("lrChapters"), "ResId");
        JsonObject chapter = new JsonObject();
        chapter.addProperty("ResId", resId);
        chapter.addProperty("InstituteId", StubData.num(in, "InstituteId"));
        chapter.addProperty("AcademicYearId", StubData.num(in, "AcademicYearId"));
        chapter.addProperty("SubjectID", StubData.num(in, "SubjectId"));
        chapter.addProperty("SubjectName", StubData.str(in, "SubSubjectId"));
        chapter.addProperty("ResName", StubData.str(in, "ResName"));
        chapter.addProperty("SequenceNo", StubServer.toLong(StubData.str(in, "SequenceNo")));
        chapter.addProperty("AssignTo", StubData.str(in, "AssignTo"));
        chapter.addProperty("EnterById", StubData.num(in, "EnterById"));
        chapter.addProperty("EnterBy", "");
        chapter.addProperty("DeleteStatus", false);
        JsonElement composit = in.get("composit");
        if (composit != null && composit.isJsonObject()) {
            JsonObject c = composit.getAsJsonObject();
            JsonObject assign = new JsonObject();
            assign.addProperty("ResId", resId);
            assign.addProperty("StreamId", StubData.num(c, "StreamId"));
            assign.addProperty("StandardId", StubData.num(c, "StandardId"));
            assign.addProperty("Division", StubData.str(c, "DivisionId"));
            assign.addProperty("SubSubject", StubData.str(in, "SubSubjectId"));
            data.table("lrAssign").add(assign);
        }
        data.table("lrChapters").add(chapter);
        JsonObject out = new JsonObject();
        out.addProperty("ResId", resId);
        return StubServer.jsonWithNulls(out);
    }

    // GetLearningDetails?ResId=&InstituteId=&AcademicYearId=[&SubjectId=]
    private StubServer.Reply chapter(StubData data, Map<String, String> q) {
        JsonObject chapter = null;
        for (JsonObject c : StubData.where(data.table("lrChapters"), "ResId", StubServer.toLong(q.get("ResId")))) {
            chapter = c;
        }
        if (chapter == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Chapter Not Found");
        }
        JsonArray assign = new JsonArray();
        for (JsonObject a : StubData.where(data.table("lrAssign"), "ResId", StubData.num(chapter, "ResId"))) {
            assign.add(a.deepCopy());
        }
        JsonArray topics = new JsonArray();
        for (JsonObject t : topics(data, StubData.num(chapter, "ResId"))) {
            topics.add(t.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("master_record_obj", chapter.deepCopy());
        out.add("assign_record_obj", assign);
        out.add("details_record_obj", topics);
        return StubServer.jsonWithNulls(out);
    }

    // GetLearningDetailsByTopicId?TopicId=&InstituteId=&AcademicYearId=
    private StubServer.Reply topicDetails(StubData data, Map<String, String> q) {
        JsonArray rows = new JsonArray();
        JsonObject t = topic(data, StubServer.toLong(q.get("TopicId")));
        if (t != null) {
            rows.add(t.deepCopy());
        }
        return StubServer.jsonWithNulls(rows);
    }

    // SaveTopicDetails, body {ResId, Topic, TopicDetails, LessonNumber, Instruction, Status, Link, AllowDownload, UploadFile, InstituteId, AcademicYearId, EnterById}
    private StubServer.Reply saveTopic(StubData data, String body) {
        JsonObject in = StubData.parseOrNull(body);
        if (in == null || StubData.str(in, "Topic").isEmpty()
                || StubData.where(data.table("lrChapters"), "ResId", StubData.num(in, "ResId")).isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Bad Request");
        }
        JsonObject t = StubData.copyWithout(in, "InstituteId", "AcademicYearId");
        long topicId = StubData.nextId(data.table("lrTopics"), "TopicId");
        t.addProperty("TopicId", topicId);
        t.addProperty("EnterBy", "");
        t.addProperty("EnterDate", System.currentTimeMillis());
        t.addProperty("DeleteStatus", false);
        data.table("lrTopics").add(t);
        JsonObject out = new JsonObject();
        out.addProperty("TopicId", topicId);
        return StubServer.jsonWithNulls(out);
    }

    // DeleteLearningResourceRecord?TopicId=&InstituteId=&AcademicYearId=
    private StubServer.Reply deleteTopic(StubData data, Map<String, String> q) {
        JsonObject t = topic(data, StubServer.toLong(q.get("TopicId")));
        if (t == null) {
            return new StubServer.Reply(404, StubServer.TEXT, "Topic Not Found");
        }
        t.addProperty("DeleteStatus", true);
        JsonObject out = new JsonObject();
        out.addProperty("TopicId", StubData.num(t, "TopicId"));
        return StubServer.jsonWithNulls(out);
    }

    /** The institute's and year's chapters. */
    private static List<JsonObject> chapters(StubData data, Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : StubData.where(data.table("lrChapters"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(c, "AcademicYearId") == StubServer.toLong(q.get("AcademicYearId")) && !StubData.bool(c, "DeleteStatus")) {
                out.add(c);
            }
        }
        return out;
    }

    /** The subject's chapters the student sees: everyone's, and those of the student's standard and division. */
    private static List<JsonObject> studentChapters(StubData data, Map<String, String> q, long studentId, long subjectId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> students = StubData.where(data.students, "StudentMainId", studentId);
        if (students.isEmpty()) {
            return out;
        }
        JsonObject s = students.get(0);
        for (JsonObject c : chapters(data, q)) {
            JsonObject assign = assignment(data, c);
            boolean visible = assign == null || (name(data, "semStds", "StandardId", StubData.num(assign, "StandardId"), "StandardName")
                    .equals(StubData.str(s, "Standard")) && StubData.str(assign, "Division").equals(StubData.str(s, "Division")));
            if (visible && StubData.num(c, "SubjectID") == subjectId) {
                out.add(c);
            }
        }
        return out;
    }

    /** The selected class of a chapter, or null for an "everyone" chapter. */
    private static JsonObject assignment(StubData data, JsonObject chapter) {
        if (StubData.str(chapter, "AssignTo").equalsIgnoreCase("everyone")) {
            return null;
        }
        return StubData.first(data.table("lrAssign"), "ResId", StubData.num(chapter, "ResId"));
    }

    private static JsonObject chapterRow(StubData data, JsonObject chapter) {
        JsonObject row = new JsonObject();
        row.addProperty("ResId", StubData.num(chapter, "ResId"));
        row.addProperty("ResName", StubData.str(chapter, "ResName"));
        row.addProperty("TopicCnt", topics(data, StubData.num(chapter, "ResId")).size());
        return row;
    }

    private static List<JsonObject> topics(StubData data, long resId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : StubData.where(data.table("lrTopics"), "ResId", resId)) {
            if (!StubData.bool(t, "DeleteStatus")) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject topic(StubData data, long topicId) {
        for (JsonObject t : StubData.where(data.table("lrTopics"), "TopicId", topicId)) {
            if (!StubData.bool(t, "DeleteStatus")) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject viewed(StubData data, long topicId, long studentId) {
        for (JsonObject v : StubData.where(data.table("lrViews"), "TopicId", topicId)) {
            if (StubData.num(v, "StudentMainId") == studentId) {
                return v;
            }
        }
        return null;
    }

    private static String name(StubData data, String table, String idKey, long id, String nameKey) {
        return StubData.firstStr(data.table(table), idKey, id, nameKey);
    }
}
