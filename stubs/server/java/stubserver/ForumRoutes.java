// Stand-in for the app's web service (a small working replacement, not the real server): discussion forum, communication groups and SMS.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

class ForumRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        long institute = StubServer.toLong(StubServer.nz(q.get("InstituteId")));
        long topicId = StubServer.toLong(StubServer.nz(q.get("TopicId")));
        List<JsonObject> topics = data.table("forumTopics");
        switch (name) {
            case "getcategorydf":
                return StubServer.json(array(StubData.where(data.table("forumCategories"), "InstituteId", institute)));
            case "getapprovedpostdf":
            case "getcategorywisedf":
            case "getunapprovedpostdf": {
                JsonArray out = new JsonArray();
                String category = StubServer.nz(q.get("CategoryName"));
                for (JsonObject t : StubData.where(topics, "InstituteId", institute)) {
                    if (StubData.bool(t, "IsApproved") == !name.equals("getunapprovedpostdf")
                            && (category.isEmpty() || category.equalsIgnoreCase(StubData.str(t, "CategoryName")))) {
                        out.add(shown(data, t));
                    }
                }
                return StubServer.json(out);
            }
            case "getselectedtopicdf":
            case "getselectedtopicunapprovedf": {
                JsonArray out = new JsonArray();
                for (JsonObject t : StubData.where(topics, "TopicId", topicId)) {
                    out.add(shown(data, t));
                }
                return StubServer.json(out);
            }
            case "getcommentsbytopiciddf": {
                JsonArray out = new JsonArray();
                for (JsonObject c : StubData.where(data.table("forumComments"), "TopicId", topicId)) {
                    out.add(shown(data, c));
                }
                return StubServer.json(out);
            }
            case "createpostdf":
            case "createcommentonpost": {
                if (!method.equals("POST")) {
                    return StubServer.notAllowed();
                }
                boolean post = name.equals("createpostdf");
                List<JsonObject> rows = post ? topics : data.table("forumComments");
                String idName = post ? "TopicId" : "CommentId";
                JsonObject row = JsonParser.parseString(body).getAsJsonObject();
                long id = 0;
                for (JsonObject r : rows) {
                    id = Math.max(id, StubData.num(r, idName));
                }
                row.addProperty(idName, id + 1);
                row.addProperty("EnteredDate", System.currentTimeMillis());
                row.addProperty("IsApproved", false);
                rows.add(row);
                return new StubServer.Reply(200, StubServer.TEXT, "Success");
            }
            case "postapprovestatus":
            case "postdeletestatus": {
                List<JsonObject> found = StubData.where(topics, "TopicId", topicId);
                if (found.isEmpty()) {
                    return new StubServer.Reply(404, StubServer.TEXT, "No such topic");
                }
                if (name.equals("postapprovestatus")) {
                    found.get(0).addProperty("IsApproved", true);
                } else {
                    topics.remove(found.get(0));
                }
                return new StubServer.Reply(200, StubServer.TEXT, "Success");
            }
            case "getcommunicationgroups": {
                List<JsonObject> rows = StubData.where(data.table("groupMembers"), "InstituteId", institute);
                rows.removeIf(r -> StubData.num(r, "OwnerUserId") != StubServer.toLong(StubServer.nz(q.get("UserId"))));
                return StubServer.json(array(rows));
            }
            case "removegroupmember": {
                long member = StubServer.toLong(StubServer.nz(q.get("GroupDetailId")));
                if (!data.table("groupMembers").removeIf(r -> StubData.num(r, "GroupDetailId") == member)) {
                    return new StubServer.Reply(404, StubServer.TEXT, "No such member");
                }
                return new StubServer.Reply(200, StubServer.TEXT, String.valueOf(member));
            }
            case "getsmstemplates":
                return StubServer.json(array(StubData.where(data.table("smsTemplates"), "InstituteId", institute)));
            case "checksmspreview":
            case "sendsms": {
                if (!method.equals("POST")) {
                    return StubServer.notAllowed();
                }
                JsonObject sms = JsonParser.parseString(body).getAsJsonObject();
                List<JsonObject> accounts = StubData.where(data.table("smsAccounts"), "InstituteId", StubData.num(sms, "instituteId"));
                JsonObject account = accounts.isEmpty() ? new JsonObject() : accounts.get(0);
                long balance = StubData.num(account, "Balance");
                int recipients = recipients(data, sms);
                long needed = (long) parts(StubData.str(sms, "detail")) * recipients;
                boolean allowed = account.has("SenderUserIds")
                        && account.getAsJsonArray("SenderUserIds").toString().matches(".*\\b" + StubData.num(sms, "userId") + "\\b.*");
                JsonObject out = new JsonObject();
                if (name.equals("checksmspreview")) {
                    out.addProperty("IsValidUserForSendSms", allowed);
                    out.addProperty("CanDeliverdCurrentSMSList", balance >= needed);
                    out.addProperty("ActualBalance", balance);
                    out.addProperty("CurrentSMSRecipientCount", recipients);
                    return StubServer.json(out);
                }
                if (!allowed || balance < needed) {
                    out.addProperty("Result", "Failure");
                    return new StubServer.Reply(403, StubServer.JSON, out.toString());
                }
                account.addProperty("Balance", balance - needed);
                data.table("smsSent").add(sms);
                out.addProperty("Result", "Success");
                out.addProperty("FatherMobileNoRes", StubData.bool(sms, "isFatherMobileNo"));
                return StubServer.json(out);
            }
            default:
                return null;
        }
    }

    /** Students the SMS reaches: the listed ones, the class's division, or the whole institute. */
    private static int recipients(StubData data, JsonObject sms) {
        if (StubData.bool(sms, "displayToStudent")) {
            return StubData.str(sms, "studentIds").split(",").length;
        }
        int count = 0;
        for (JsonObject s : StubData.where(data.students, "InstituteId", StubData.num(sms, "instituteId"))) {
            if (!StubData.bool(sms, "displayToClass") || StubData.str(s, "Division").equals(StubData.str(sms, "div"))) {
                count++;
            }
        }
        return count;
    }

    /** SMS parts of the text: 160/153 characters each, 70/67 when any is not ASCII. */
    private static int parts(String text) {
        boolean unicode = !text.matches("\\p{ASCII}*");
        int single = unicode ? 70 : 160, part = unicode ? 67 : 153;
        return text.length() <= single ? 1 : (text.length() + part - 1) / part;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** A topic or comment as the app reads it: author's name, "/Date(ms)/" date, comment count. */
    private static JsonObject shown(StubData data, JsonObject row) {
        JsonObject out = row.deepCopy();
        String author = "";
        long employee = StubData.num(row, "EnteredByEmployeeMainId");
        for (JsonObject u : StubData.where(data.users, "EmployeeId", employee > 0 ? employee : -2)) {
            author = StubData.str(u, "Name");
        }
        for (JsonObject s : StubData.where(data.students, "StudentMainId", StubData.num(row, "EnteredByStudentMainId"))) {
            author = author.isEmpty() ? StubData.str(s, "StudentName") : author;
        }
        out.addProperty("EnteredByName", author);
        out.addProperty("EnteredDate", "/Date(" + StubData.num(row, "EnteredDate") + ")/");
        if (row.has("TopicName")) {
            out.addProperty("NoOFComments", StubData.where(data.table("forumComments"), "TopicId", StubData.num(row, "TopicId")).size());
            if (!row.has("Attachment")) {
                out.addProperty("Attachment", "");
            }
        }
        return out;
    }
}
