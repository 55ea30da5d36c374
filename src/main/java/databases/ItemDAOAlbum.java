/*
 * Keeps albums and their photos in two tables linked by AlbumId. insertAlbum first clears the
 * album and its photos through deleteAlbum, then writes the album row, so photos have to be added
 * with insert after their album is stored or they are deleted. getAlbumList and getPhotos read
 * rows back into beans, and the cursor is closed in a finally block even when reading throws.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.AlbumDetailBean;
import bean.AlbumMasterBean;

import java.util.ArrayList;

/** Photo albums (table Album) and their photos (table AlbumPhoto). */
public class ItemDAOAlbum {
    private final Context context;

    public ItemDAOAlbum(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores an album, replacing the one stored under the same id. */
    public void insertAlbum(long albumId, String albumName, int instituteId) {
        // Clearing first means that calling this twice with albumId 7 leaves one Album row for 7,
        // and it also drops any photos already stored under 7.
        deleteAlbum(albumId);
        ContentValues values = new ContentValues();
        values.put("AlbumId", albumId);
        values.put("AlbumName", albumName);
        values.put("InstituteId", instituteId);
        db().insert(DataBaseHelper.TABLE_ALBUM, null, values);
    }

    /** Removes an album and its photos. */
    public void deleteAlbum(long albumId) {
        // The same one-element argument array binds the AlbumId placeholder in both deletes.
        String[] id = {String.valueOf(albumId)};
        db().delete(DataBaseHelper.TABLE_ALBUM, "AlbumId = ?", id);
        db().delete(DataBaseHelper.TABLE_ALBUM_PHOTO, "AlbumId = ?", id);
    }

    /** The institute's albums, newest first. */
    public ArrayList<AlbumMasterBean> getAlbumList(int instituteId) {
        ArrayList<AlbumMasterBean> list = new ArrayList<AlbumMasterBean>();
        Cursor c = db().query(DataBaseHelper.TABLE_ALBUM, new String[]{"AlbumId", "InstituteId", "AlbumName"},
                "InstituteId = ?", new String[]{String.valueOf(instituteId)}, null, null, "AlbumId DESC");
        try {
            while (c.moveToNext()) {
                // Cursor indexes follow the projection: 0 AlbumId, 1 InstituteId, 2 AlbumName.
                list.add(new AlbumMasterBean(c.getInt(0), c.getInt(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public long insert(AlbumDetailBean photo) {
        ContentValues values = new ContentValues();
        values.put("PhotoId", photo.photoId);
        values.put("AlbumId", photo.albumId);
        values.put("PhotoPath", photo.photopath);
        values.put("PhotoDate", photo.photodate);
        values.put("SequenceNo", photo.SequenceNo);
        values.put("PhotoDetail", photo.photoDetail);
        values.put("DeleteStatus", photo.deleteStatus);
        // Returns the new row id, or -1 if SQLite rejects the row.
        return db().insert(DataBaseHelper.TABLE_ALBUM_PHOTO, null, values);
    }

    public int delete(AlbumDetailBean photo) {
        // Matches on PhotoId alone, so only the bean's photo id is used; returns the number of
        // rows deleted.
        return db().delete(DataBaseHelper.TABLE_ALBUM_PHOTO, "PhotoId = ?", new String[]{String.valueOf(photo.photoId)});
    }

    /** The photos of an album, in sequence. */
    public ArrayList<AlbumDetailBean> getPhotos(long albumId) {
        ArrayList<AlbumDetailBean> list = new ArrayList<AlbumDetailBean>();
        // SequenceNo orders the photos, and PhotoId breaks ties so photos with equal sequence
        // numbers keep a stable order.
        Cursor c = db().query(DataBaseHelper.TABLE_ALBUM_PHOTO, new String[]{"PhotoId", "PhotoPath", "PhotoDate",
                        "SequenceNo", "PhotoDetail", "DeleteStatus"}, "AlbumId = ?",
                new String[]{String.valueOf(albumId)}, null, null, "SequenceNo, PhotoId");
        try {
            while (c.moveToNext()) {
                AlbumDetailBean photo = new AlbumDetailBean();
                // AlbumId is not in the projection, so it is copied from the argument.
                photo.albumId = albumId;
                photo.photoId = c.getLong(0);
                photo.photopath = c.getString(1);
                photo.photodate = c.getLong(2);
                photo.SequenceNo = c.getLong(3);
                photo.photoDetail = c.getString(4);
                photo.deleteStatus = c.getString(5);
                list.add(photo);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int deleteRecord() {
        // Clears only the Album table; photo rows are removed by ItemDAOAlbumPhoto.deleteRecord.
        return db().delete(DataBaseHelper.TABLE_ALBUM, null, null);
    }
}
