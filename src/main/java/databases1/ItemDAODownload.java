package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.DownloadBean;

import databases.DataBaseHelper;

/** Attachments handed to the DownloadManager (table Download, one row per URL). */
public class ItemDAODownload {
    private final Context context;

    public ItemDAODownload(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores a download, replacing one for the same URL. Returns the row id. */
    public long saveRecord(String url, long downloadId, String title, String status) {
        ContentValues values = new ContentValues();
        values.put("Url", url);
        values.put("DownloadId", downloadId);
        values.put("Title", title);
        values.put("Status", status);
        return db().insertWithOnConflict(DataBaseHelper.TABLE_DOWNLOAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks the download with the manager's id as finished. */
    public int setSuccess(long downloadId) {
        ContentValues values = new ContentValues();
        values.put("Status", "success");
        return db().update(DataBaseHelper.TABLE_DOWNLOAD, values, "DownloadId = ?", new String[]{"" + downloadId});
    }

    /** The download of url, or null when there is none. */
    public DownloadBean getRecordForUrl(String url) {
        Cursor c = db().query(DataBaseHelper.TABLE_DOWNLOAD, new String[]{"Url", "DownloadId", "Status"},
                "Url = ?", new String[]{url}, null, null, null);
        try {
            return c.moveToFirst() ? new DownloadBean(c.getString(0), c.getLong(1), c.getString(2)) : null;
        } finally {
            c.close();
        }
    }
}
