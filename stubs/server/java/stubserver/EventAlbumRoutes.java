// Stand-in for the app's web service (a small working replacement, not the real server): events, event types, albums,
// the class masters they pick from, and file uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tables: eventTypes, events, classes, albums, albumPhotos, uploads (seed-events.json). */
class EventAlbumRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean post = "POST".equalsIgnoreCase(method);
        switch (name) {
            case "createupdateeventtype":
                return post ? eventType(data, StubData.object(body)) : StubServer.notAllowed();
            case "getevents":
                return post ? StubServer.json(StubData.copies(data.table("events"), "InstituteId", StubData.num(StubData.object(body), "InstituteId"))) : StubServer.notAllowed();
            case "createupdateevent":
                return post ? saveEvent(data, StubData.object(body)) : StubServer.notAllowed();
            case "getstreamstdsubjectformapping":
                return classes(data, StubServer.toLong(q.get("InstituteId")));
            case "uploadfile":
                return post ? StubServer.json(upload(data, body)) : StubServer.notAllowed();
            case "uploadimagewithalbumid":
                return post ? photo(data, body) : StubServer.notAllowed();
            case "getalbumswithdetails":
                return post ? albums(data, StubData.num(StubData.object(body), "InstituteId")) : StubServer.notAllowed();
            case "createalbum":
                return post ? createAlbum(data, StubData.object(body)) : StubServer.notAllowed();
            case "deletealbum":
                return post ? deleteAlbum(data, StubData.object(body)) : StubServer.notAllowed();
            default:
                return null;
        }
    }


    // CreateUpdateEventType {InstituteId, Mode (3 list, 0 add, 1 update or delete), EventTypeId, EventName, UserId, DeleteStatus}
    private StubServer.Reply eventType(StubData data, JsonObject req) {
        List<JsonObject> types = data.table("eventTypes");
        long instituteId = StubData.num(req, "InstituteId");
        long mode = StubData.num(req, "Mode");
        if (mode == 0) {
            JsonObject row = new JsonObject();
            row.addProperty("EventTypeId", StubData.nextId(types, "EventTypeId"));
            row.addProperty("EventName", StubData.str(req, "EventName"));
            row.addProperty("InstituteId", instituteId);
            types.add(row);
        } else if (mode == 1) {
            Iterator<JsonObject> it = types.iterator();
            while (it.hasNext()) {
                JsonObject row = it.next();
                if (StubData.num(row, "EventTypeId") == StubData.num(req, "EventTypeId")
                        && StubData.num(row, "InstituteId") == instituteId) {
                    if (StubData.bool(req, "DeleteStatus")) {
                        it.remove();
                    } else {
                        row.addProperty("EventName", StubData.str(req, "EventName"));
                    }
                }
            }
        } else if (mode != 3) {
            return new StubServer.Reply(400, StubServer.TEXT, "Unknown Mode");
        }
        return StubServer.json(StubData.copies(types, "InstituteId", instituteId));
    }

    // CreateUpdateEvent {Event: EventMasterBean fields, AssignDetails: [{Div, RecId, StreamId, StdId, DeleteStatus}]}
    private StubServer.Reply saveEvent(StubData data, JsonObject req) {
        List<JsonObject> events = data.table("events");
        JsonObject event = req.getAsJsonObject("Event").deepCopy();
        long id = StubData.num(event, "calendarId");
        if (id <= 0) {
            id = StubData.nextId(events, "calendarId");
            event.addProperty("calendarId", id);
        }
        JsonArray details = req.has("AssignDetails") ? req.getAsJsonArray("AssignDetails") : new JsonArray();
        long recId = id * 100;
        for (JsonElement d : details) {
            JsonObject detail = d.getAsJsonObject();
            if (StubData.num(detail, "RecId") <= 0) {
                detail.addProperty("RecId", ++recId);
            }
        }
        event.add("AssignDetails", details);
        for (Iterator<JsonObject> it = events.iterator(); it.hasNext(); ) {
            if (StubData.num(it.next(), "calendarId") == id) {
                it.remove();
            }
        }
        if (!"true".equalsIgnoreCase(StubData.str(event, "deleteStatus"))) {
            event.addProperty("InstituteId", StubData.num(event, "instituteId"));
            events.add(event);
        }
        return StubServer.json(event);
    }

    // GetStreamStdSubjectForMapping?InstituteId=&YearId=
    private StubServer.Reply classes(StubData data, long instituteId) {
        JsonObject out = new JsonObject();
        out.add("actualClasses", StubData.copies(data.table("classes"), "InstituteId", instituteId));
        return StubServer.json(out);
    }

    private static final Pattern FIELD = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");

    /**
     * The multipart fields (a file as its name, under "file"); stores the file's row in uploads, with
     * its bytes (Base64) that StubServer serves at serverpath. The body comes byte for byte (ISO-8859-1).
     */
    private static JsonObject upload(StubData data, String body) {
        JsonObject fields = new JsonObject();
        String boundary = "\r\n" + body.substring(0, Math.max(0, body.indexOf("\r\n")));
        byte[] bytes = new byte[0];
        Matcher m = FIELD.matcher(body);
        while (m.find()) {
            int end = body.indexOf(boundary, m.end());
            String value = body.substring(m.end(), end < 0 ? body.length() : end);
            if (m.group(2) != null) {
                fields.addProperty("file", utf8(m.group(2)));
                bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.addProperty(m.group(1), utf8(value));
            }
        }
        List<JsonObject> uploads = data.table("uploads");
        String path = "~/Uploads/" + StubData.str(fields, "Folder") + "/" + (uploads.size() + 1) + "_" + StubData.str(fields, "file");
        JsonObject row = new JsonObject();
        row.addProperty("serverpath", path);
        row.addProperty("Bytes", Base64.getEncoder().encodeToString(bytes));
        row.addProperty("InstituteId", StubServer.toLong(StubData.str(fields, "InstituteId")));
        uploads.add(row);
        fields.addProperty("serverpath", path);
        return fields;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // UploadImageWithAlbumId: multipart {InstituteId, Folder, AlbumId, file}
    private StubServer.Reply photo(StubData data, String body) {
        JsonObject fields = upload(data, body);
        long albumId = StubServer.toLong(StubData.str(fields, "AlbumId"));
        if (StubData.where(data.table("albums"), "AlbumId", albumId).isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Album Not Found");
        }
        List<JsonObject> photos = data.table("albumPhotos");
        JsonObject row = new JsonObject();
        row.addProperty("PhotoId", StubData.nextId(photos, "PhotoId"));
        row.addProperty("AlbumId", albumId);
        row.addProperty("Photopath", StubData.str(fields, "serverpath"));
        row.addProperty("photodate", "/Date(" + System.currentTimeMillis() + ")/");
        row.addProperty("SequenceNo", StubData.where(photos, "AlbumId", albumId).size() + 1);
        row.addProperty("PhotoDetail", "");
        row.addProperty("DeleteStatus", "false");
        photos.add(row);
        return StubServer.json(row);
    }

    // GetAlbumsWithDetails {InstituteId, UserId, YearId}
    private StubServer.Reply albums(StubData data, long instituteId) {
        JsonArray albums = StubData.copies(data.table("albums"), "InstituteId", instituteId);
        JsonArray photos = new JsonArray();
        for (JsonElement a : albums) {
            for (JsonObject p : StubData.where(data.table("albumPhotos"), "AlbumId", StubData.num(a.getAsJsonObject(), "AlbumId"))) {
                photos.add(p.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("Albums", albums);
        out.add("Photos", photos);
        return StubServer.json(out);
    }

    // CreateAlbum {InstituteId, UserId, YearId, AlbumName, DisplayToInstitute, DisplayToEmployee, DisplayToStudent, AssignDetails}
    private StubServer.Reply createAlbum(StubData data, JsonObject req) {
        if (StubData.str(req, "AlbumName").trim().isEmpty()) {
            return new StubServer.Reply(400, StubServer.TEXT, "Album Name Required");
        }
        List<JsonObject> albums = data.table("albums");
        JsonObject album = req.deepCopy();
        album.addProperty("AlbumId", StubData.nextId(albums, "AlbumId"));
        albums.add(album);
        return StubServer.json(album);
    }

    // DeleteAlbum {InstituteId, UserId, YearId, AlbumId}
    private StubServer.Reply deleteAlbum(StubData data, JsonObject req) {
        long albumId = StubData.num(req, "AlbumId");
        List<JsonObject> gone = new ArrayList<>(StubData.where(data.table("albums"), "AlbumId", albumId));
        if (gone.isEmpty()) {
            return new StubServer.Reply(404, StubServer.TEXT, "Album Not Found");
        }
        data.table("albums").removeAll(gone);
        data.table("albumPhotos").removeAll(StubData.where(data.table("albumPhotos"), "AlbumId", albumId));
        return StubServer.json(new com.google.gson.JsonPrimitive("Deleted"));
    }
}
