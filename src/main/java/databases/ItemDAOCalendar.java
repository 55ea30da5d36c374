package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** Calendar events (table Calendar): one row per event, its whole record as JSON in Detail. */
public class ItemDAOCalendar {
    private final Context context;

    public ItemDAOCalendar(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores an event, replacing the one stored under the same id. */
    public void saveEvent(long eventId, long eventDate, String title, String json, int instituteId) {
        deleteEvent(eventId);
        ContentValues values = new ContentValues();
        values.put("EventId", eventId);
        values.put("EventDate", eventDate);
        values.put("Title", title);
        values.put("Detail", json);
        values.put("InstituteId", instituteId);
        db().insert(DataBaseHelper.TABLE_CALENDAR, null, values);
    }

    public void deleteEvent(long eventId) {
        db().delete(DataBaseHelper.TABLE_CALENDAR, "EventId = ?", new String[]{String.valueOf(eventId)});
    }

    /** The JSON of the institute's events, by date. */
    public List<String> getEvents(int instituteId) {
        return query("InstituteId = ?", String.valueOf(instituteId));
    }

    /** The JSON of one event, or null. */
    public String getEvent(long eventId) {
        List<String> list = query("EventId = ?", String.valueOf(eventId));
        return list.isEmpty() ? null : list.get(0);
    }

    private List<String> query(String where, String arg) {
        return DataBaseHelper.firstColumn(db().query(DataBaseHelper.TABLE_CALENDAR, new String[]{"Detail"}, where, new String[]{arg},
                null, null, "EventDate"));
    }

    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_CALENDAR, null, null);
    }
}
