package databases;

import android.content.Context;

/** Photo albums (table Album). */
public class ItemDAOAlbum {
    private final Context context;

    public ItemDAOAlbum(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_ALBUM, null, null);
    }
}
