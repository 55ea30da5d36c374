/*
 * Offers a single operation: it deletes every row of the UserWiseInstitute table in the shared
 * database.
 */
package databases;

import android.content.Context;

/** Institutes of the user (table UserWiseInstitute). */
public class ItemDAOUserWiseInstitute {
    private final Context context;

    public ItemDAOUserWiseInstitute(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_USER_WISE_INSTITUTE, null, null);
    }
}
