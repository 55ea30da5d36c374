package databases;

import android.content.Context;

/** Calendar events (table Calendar). */
public class ItemDAOCalendar {
    private final Context context;

    public ItemDAOCalendar(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_CALENDAR, null, null);
    }
}
