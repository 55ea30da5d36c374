/*
 * Keeps lookup lists for designations, departments and institutes in a local SQLite database, one
 * table each, and every table has an integer id column and a text name column. SQLiteOpenHelper
 * runs onCreate on first open to build the tables. It runs onUpgrade when the version given to the
 * constructor rises, and that drops the tables and builds them again empty. Only designations have
 * methods here: insertDesignation appends a list of models and getDesignation reads every row back
 * into new models.
 */
package menu.searchperson.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import menu.searchperson.Model.DesignationModel;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MyDBName.db";
    public static final String DESIGNATION_TABLE = "DesignationTable";
    public static final String DEPARTMENT_TABLE = "DepartmentTable";
    public static final String INSTITUTE_TABLE = "InstituteTable";
    public static final String COLUMN__DESIGNATIONID = "designationid";
    public static final String COLUMN__DESIGNATIONNAME = "designationname";
    public static final String COLUMN__DEPARTMENTID = "departmentid";
    public static final String COLUMN__DEPARTMENTNAME = "departmentname";
    public static final String COLUMN__INSTITUTEID = "instituteid";
    public static final String COLUMN__INSTITUTENAME = "institutename";

    private Context context;

    public DBHelper(Context context) {
        // Schema version 1; raising it makes the next open run onUpgrade, which discards every
        // stored row.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No primary key or unique constraint is declared, so inserting the same designation twice
        // stores two rows and getDesignation returns both.
        String designationcreate =
                   "create table "+DESIGNATION_TABLE+" ( "
                        +COLUMN__DESIGNATIONID + " int,"
                        +COLUMN__DESIGNATIONNAME + " text)";


        String departmentcreate =
                "create table "+DEPARTMENT_TABLE+" ( "
                        +COLUMN__DEPARTMENTID + " int,"
                        +COLUMN__DEPARTMENTNAME + " text)";

        String instituteCreate =
                "create table "+INSTITUTE_TABLE+" ( "
                        +COLUMN__INSTITUTEID + " int,"
                        +COLUMN__INSTITUTENAME + " text)";

        db.execSQL(designationcreate);
        db.execSQL(departmentcreate);
        db.execSQL(instituteCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int odlVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS DesignationTable");
        db.execSQL("DROP TABLE IF EXISTS DepartmentTable");
        db.execSQL("DROP TABLE IF EXISTS InstituteTable");
        // The tables are rebuilt empty after the drops, so the lookup lists have to be inserted
        // again before they can be read.
        onCreate(db);
    }

    public void insertDesignation(List<DesignationModel> list) {




       SQLiteDatabase db = this.getReadableDatabase();

        // Rows are inserted one at a time without a transaction. An exception on one row is
        // printed and the loop goes on with the next, and SQLiteDatabase.insert reports a row it
        // could not store by returning -1 rather than throwing.
        for(int i=0;i<list.size();i++){


            ContentValues contentValues = new ContentValues();

            try {
                contentValues.put(COLUMN__DESIGNATIONID, list.get(i).getDesignationId());
                contentValues.put(COLUMN__DESIGNATIONNAME, list.get(i).getDesignationName());

                db.insert(DESIGNATION_TABLE, null, contentValues);
            }catch(Exception e){
                e.printStackTrace();
            }
        }


    }

    public List<DesignationModel> getDesignation(){


        List<DesignationModel>  list = new ArrayList<DesignationModel>();

        String selectQuery = "SELECT  * FROM " + DESIGNATION_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
               DesignationModel model=new DesignationModel();
                // The id is read back as text and parsed to an int, so the stored value has to be
                // numeric for the read to finish.
                model.setDesignationId(Integer.parseInt(c.getString(c.getColumnIndex(COLUMN__DESIGNATIONID))));
                model.setDesignationName(c.getString(c.getColumnIndex(COLUMN__DESIGNATIONNAME)));

                list.add(model);

            } while (c.moveToNext());
        }
        // Closing the database closes the connection this helper hands out, so the next call to
        // the helper opens it again.
        c.close();
        db.close();

        return list;

    }
}
