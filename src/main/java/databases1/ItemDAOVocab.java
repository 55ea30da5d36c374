/*
 * Keeps the vocabulary list in the Vocab table. insertRecord upserts by VocabId, and getMaxId
 * reports the highest id held. Three readers serve a prefix search, a list for one type or all
 * types, and the distinct types. Every reader opens its cursor with try-with-resources, so the
 * cursor closes on both normal and exceptional exits.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.VocabBean;

import databases.DataBaseHelper;

import java.util.ArrayList;

import menu.vocab.VocabSearch;

/** The vocabulary words (table Vocab). */
public class ItemDAOVocab {
    private final Context context;

    public ItemDAOVocab(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** The highest word id stored, 0 when none. */
    public long getMaxId() {
        // On an empty table MAX still yields one row, holding NULL. moveToFirst therefore
        // succeeds, and getLong reads that NULL as 0.
        try (Cursor c = db().rawQuery("SELECT MAX(VocabId) FROM " + DataBaseHelper.TABLE_VOCAB, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** Stores the word, replacing one with the same id. */
    public long insertRecord(VocabBean vb) {
        ContentValues values = new ContentValues();
        values.put("VocabId", vb.VocabId);
        values.put("Type", vb.Type);
        values.put("Word", vb.Word);
        values.put("Meaning", vb.Meaning);
        values.put("Answer", vb.Answer);
        values.put("ChangedDate", vb.ChangedDate);
        // Returns the new row id, or -1 on failure. Sending the same VocabId again overwrites the
        // stored word instead of adding a second one.
        return db().insertWithOnConflict(DataBaseHelper.TABLE_VOCAB, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Words that start with the text, in alphabetical order. */
    public ArrayList<VocabSearch> getVocabSearchList(String text) {
        ArrayList<VocabSearch> list = new ArrayList<>();
        // The typed text is bound with '%' appended, so the match is a prefix: "ab" becomes "ab%"
        // and matches "abandon" but not "cab". SQLite's LIKE ignores case for ASCII letters, so
        // "Ab" matches as well. A '%' or '_' typed by the user acts as a wildcard.
        try (Cursor c = db().rawQuery("SELECT Word, Type, Meaning FROM " + DataBaseHelper.TABLE_VOCAB
                + " WHERE Word LIKE ? ORDER BY Word", new String[]{text + "%"})) {
            while (c.moveToNext()) {
                VocabSearch vs = new VocabSearch();
                vs.Word = c.getString(0);
                vs.Type = c.getString(1);
                vs.Meaning = c.getString(2);
                list.add(vs);
            }
        }
        return list;
    }

    /** Words of the type (all types when null), in id order. */
    public ArrayList<VocabBean> getVocabs(String type) {
        ArrayList<VocabBean> list = new ArrayList<>();
        // With a null type, both the WHERE clause and the argument array are dropped, so the
        // placeholder count and the arguments always agree.
        String where = type == null ? "" : " WHERE Type = ?";
        try (Cursor c = db().rawQuery("SELECT VocabId, Type, Word, Meaning, Answer, ChangedDate FROM "
                + DataBaseHelper.TABLE_VOCAB + where + " ORDER BY VocabId", type == null ? null : new String[]{type})) {
            while (c.moveToNext()) {
                VocabBean vb = new VocabBean();
                vb.VocabId = c.getLong(0);
                vb.Type = c.getString(1);
                vb.Word = c.getString(2);
                vb.Meaning = c.getString(3);
                vb.Answer = c.getString(4);
                // Read as a long, the same type insertRecord stores.
                vb.ChangedDate = c.getLong(5);
                list.add(vb);
            }
        }
        return list;
    }

    /** The types of the stored words, one word each. */
    public ArrayList<VocabBean> getTypes() {
        ArrayList<VocabBean> list = new ArrayList<>();
        // DISTINCT gives one row per type, including NULL if any word has no type. Each row
        // becomes a VocabBean in which only Type is filled from the query.
        try (Cursor c = db().rawQuery("SELECT DISTINCT Type FROM " + DataBaseHelper.TABLE_VOCAB + " ORDER BY Type", null)) {
            while (c.moveToNext()) {
                VocabBean vb = new VocabBean();
                vb.Type = c.getString(0);
                list.add(vb);
            }
        }
        return list;
    }
}
