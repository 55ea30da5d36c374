/*
 * Keeps events as raw JSON rows in the calendar table, parsed with Gson on each read, and sends
 * new or changed events to the server. loadEvents and saveEvent post requests whose replies come
 * back through onComplete. onComplete writes the table and then forwards a short answer through
 * reply(): the listener given to the constructor, or else the Context itself. getEventTypes reads
 * a cached list; when none is cached it starts a load, and TypesReply relabels that load's reply
 * as code 4.
 */
package bussinesslogic;

import android.content.Context;
import android.content.ContextWrapper;

import bean.EventMasterBean;
import bean.EventTypeBean;

import com.google.gson.Gson;

import common.Common;

import databases.ItemDAOCalendar;

import java.util.ArrayList;
import java.util.List;

import menu.createevent.ModuleEventCategory;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import talnotra.GsonEventAssignDetail;
import talnotra.GsonEventMaster;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Events: the stored event types and events, and their sync with the server. Replies go to the
 * listener, or else to the Context as a DownloadUtility: loadEvents with code 2 and the HTTP status;
 * a saved create (1) or update (3) as "Success"; the event types that getEventTypes loads (4) as
 * ModuleEventCategory answers them.
 */
public class ModuleEvent implements DownloadUtility {

    private final Context context;
    private final DownloadUtility listener;
    /**
     * One Gson instance serves both reading stored JSON and serialising beans.
     */
    private final Gson gson = new Gson();

    public ModuleEvent(Context context) {
        this(context, null);
    }

    public ModuleEvent(Context context, DownloadUtility listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The event types that the last CreateUpdateEventType reply listed; null when none is stored.
     * Then, when online, they are loaded as EventCategoryList loads them (reply code 4).
     */
    public List<EventTypeBean> getEventTypes() {
        // The cache is a JSON array of objects with EventTypeId and EventName, kept in the
        // "EventTypes" preferences.
        String stored = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE).getString("EventTypes", null);
        if (stored == null) {
            // Offline, nothing is requested and the caller still gets null. A null return means
            // not yet known, and the list may arrive later as code 4.
            if (new ConnectionDetector(context).isConnectingToInternet()) {
                new ModuleEventCategory(new TypesReply()).loadEventCategory();
            }
            return null;
        }
        try {
            JSONArray array = new JSONArray(stored);
            List<EventTypeBean> list = new ArrayList<EventTypeBean>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new EventTypeBean(o.getLong("EventTypeId"), o.getString("EventName")));
            }
            return list;
        } catch (JSONException e) {
            // A malformed cache is treated like a missing one, but it does not start a load.
            return null;
        }
    }

    public List<GsonEventMaster> getEvents() {
        List<GsonEventMaster> list = new ArrayList<GsonEventMaster>();
        // Each stored string is one event's full JSON as the server sent it.
        for (String json : new ItemDAOCalendar(context).getEvents(Common.getInstituteId(context))) {
            list.add(gson.fromJson(json, GsonEventMaster.class));
        }
        return list;
    }

    public GsonEventMaster getEventMasterById(long calendarId) {
        String json = new ItemDAOCalendar(context).getEvent(calendarId);
        return json == null ? null : gson.fromJson(json, GsonEventMaster.class);
    }

    public List<GsonEventAssignDetail> getAssignDetailsById(long calendarId) {
        GsonEventMaster master = getEventMasterById(calendarId);
        // An unknown id gives an empty list rather than null.
        return master == null ? new ArrayList<GsonEventAssignDetail>() : master.getAssignDetails();
    }

    /** Fetches the institute's events; the stored ones are replaced. */
    public void loadEvents() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("InstituteId", Common.getInstituteId(context));
        body.put("YearId", Common.getYearId(context));
        body.put("UserId", Common.getUserId(context));
        new AsyncUtilities(context, true, Common.url + "GetEvents", body.toString(), 2, this).execute();
    }

    public void createEvent(EventMasterBean bean, JSONArray assignDetails) throws JSONException {
        saveEvent(bean, assignDetails, 1);
    }

    public void updateEvent(EventMasterBean bean, JSONArray assignDetails) throws JSONException {
        saveEvent(bean, assignDetails, 3);
    }

    private void saveEvent(EventMasterBean bean, JSONArray assignDetails, int requestCode) throws JSONException {
        JSONObject body = new JSONObject();
        // The bean goes through Gson and back into a JSONObject, so it nests as an object and not
        // as a quoted string.
        body.put("Event", new JSONObject(gson.toJson(bean)));
        body.put("AssignDetails", assignDetails);
        new AsyncUtilities(context, true, Common.url + "CreateUpdateEvent", body.toString(), requestCode, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        ItemDAOCalendar dao = new ItemDAOCalendar(context);
        // Stays this text for a non-200 status or a JSON parse error; only a fully handled reply
        // turns it into "Success".
        String answer = "Server Communication Failed";
        if (httpStatus == 200) {
            try {
                if (requestCode == 2) {
                    // The array is parsed before anything is deleted, so a malformed reply leaves
                    // the old events in place.
                    JSONArray events = new JSONArray(result);
                    dao.deleteRecord();
                    for (int i = 0; i < events.length(); i++) {
                        store(dao, events.getJSONObject(i).toString());
                    }
                    answer = "Success";
                } else {
                    // For a create or update, the server returns the saved event. It is stored
                    // first and removed again when flagged deleted, so a delete sent as an update
                    // leaves no row.
                    GsonEventMaster saved = store(dao, new JSONObject(result).toString());
                    if (saved.isDeleteStatus()) {
                        dao.deleteEvent(saved.getCalendarId());
                    }
                    answer = "Success";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        reply().onComplete(answer, requestCode, httpStatus);
    }

    private DownloadUtility reply() {
        // With no listener, the Context is cast and must itself implement DownloadUtility.
        return listener != null ? listener : (DownloadUtility) context;
    }

    /** The Context that ModuleEventCategory answers: its reply goes on as code 4. */
    private class TypesReply extends ContextWrapper implements DownloadUtility {
        TypesReply() {
            // Wraps the outer class's context so this object can act as the Context that
            // ModuleEventCategory is given.
            super(context);
        }

        @Override
        public void onComplete(String result, int requestCode, int httpStatus) {
            // Whatever code ModuleEventCategory used, the reply goes on as 4, so the host can tell
            // it apart from event replies 1 to 3.
            reply().onComplete(result, 4, httpStatus);
        }
    }

    private GsonEventMaster store(ItemDAOCalendar dao, String json) {
        GsonEventMaster event = gson.fromJson(json, GsonEventMaster.class);
        // The full JSON is stored next to the id, start date and name, so each read rebuilds the
        // whole event from it.
        dao.saveEvent(event.getCalendarId(), event.fromDate, event.getEventName(), json,
                Common.getInstituteId(context));
        return event;
    }
}
