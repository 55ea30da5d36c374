package databases1;

import android.content.Context;

/** The album store under its other name: the same tables as databases.ItemDAOAlbum. */
public class ItemDAOAlbum extends databases.ItemDAOAlbum {

    public ItemDAOAlbum(Context context) {
        super(context);
    }
}
