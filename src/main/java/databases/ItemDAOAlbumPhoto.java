/*
 * Empties the AlbumPhoto table through the shared DataBaseHelper's writable database and returns
 * the number of rows deleted.
 */
package databases;

import android.content.Context;

/** Photos of the albums (table AlbumPhoto). */
public class ItemDAOAlbumPhoto {
    private final Context context;

    public ItemDAOAlbumPhoto(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_ALBUM_PHOTO, null, null);
    }
}
