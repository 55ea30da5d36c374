/*
 * Owns the schema and a cached SQLiteOpenHelper: getInstance returns one helper for the current
 * application context, SQLiteOpenHelper calls onCreate when it opens a database that does not
 * exist yet and onUpgrade when DATABASE_VERSION is above the stored version. onCreate builds every
 * table from the public TABLE_ constants, so each table's name is written in one place.
 * firstColumn turns a one-column query into strings and closes the cursor itself.
 */
package databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's one SQLite store ("galaxy.db"). Every DAO in databases.* and databases1.* gets its
 * database from getInstance(context).getWritableDatabase() per call; the helper keeps the
 * connection open, so DAOs close only their cursors.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * A different file name opens a new, empty database; rows in the old file are not carried
     * over.
     */
    public static final String DATABASE_NAME = "galaxy.db";
    /**
     * SQLiteOpenHelper stores this number in the database; raising it makes onUpgrade run on
     * existing installs, while onCreate runs only where no database exists yet.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_USER_MASTER = "UserMaster";
    public static final String TABLE_MONTHLY_LOGIN_CHECK = "MonthlyLoginCheck";
    public static final String TABLE_MOB_MENU = "MobMenu";
    public static final String TABLE_USER_MODULE = "UserModule";
    public static final String TABLE_USER_YEAR_DROP_DOWN = "UserYearDropDown";
    public static final String TABLE_USER_WISE_INSTITUTE = "UserWiseInstitute";
    public static final String TABLE_STREAM = "Stream";
    public static final String TABLE_STANDARD = "Standard";
    public static final String TABLE_STREAM_STANDARD = "StreamStandard";
    public static final String TABLE_STREAM_STANDARD_DIV_SUBJECT = "StreamStandardDivSubject";
    public static final String TABLE_STREAM_STD_DIV = "StreamStdDiv";
    public static final String TABLE_STREAM_STD_SUB = "StreamStdSub";
    public static final String TABLE_SESSION_MASTER = "SessionMaster";
    public static final String TABLE_NOTICE = "Notice";
    public static final String TABLE_ASSIGNMENT = "Assignment";
    public static final String TABLE_ABSENT = "Absent";
    public static final String TABLE_CALENDAR = "Calendar";
    public static final String TABLE_ALBUM = "Album";
    public static final String TABLE_ALBUM_PHOTO = "AlbumPhoto";
    public static final String TABLE_ATTENDANCE_ENTRY = "AttendanceEntry";
    public static final String TABLE_ATTENDANCE_DETAIL = "AttendanceDetail";
    public static final String TABLE_SUBMENU = "Submenu";
    public static final String TABLE_SUBMENU_DETAIL = "SubmenuDetail";
    public static final String TABLE_DOWNLOAD = "Download";
    public static final String TABLE_SEEN_STATUS = "SeenStatus";
    public static final String TABLE_CREATED_NOTICE = "CreatedNotice";
    public static final String TABLE_SMS = "Sms";
    public static final String TABLE_FEE_SUMMARY = "FeeSummary";
    public static final String TABLE_FEE_REGISTER_WISE_SUMMARY = "FeeRegisterWiseSummary";
    public static final String TABLE_FEE_RECIEPT_DETAILS = "FeeRecieptDetails";
    public static final String TABLE_CREATED_ASSIGNMENT = "CreatedAssignment";

    /**
     * Private and touched only inside the synchronized getInstance, so two threads cannot both
     * build a helper.
     */
    private static DataBaseHelper instance;
    /**
     * The context this helper was built for, kept so getInstance can tell when a new application
     * context needs a new helper.
     */
    private final Context appContext;

    /**
     * Private, so helpers come only from getInstance.
     */
    private DataBaseHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /** One helper per application context (a new application, as in a new test, gets a new one). */
    public static synchronized DataBaseHelper getInstance(Context context) {
        // The application context keeps the cached helper from holding an Activity that was passed
        // in; when it is null the given context is used as is.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // Compared by reference: the first call, or a different application context, builds a
        // fresh helper and replaces the cached one.
        if (instance == null || instance.appContext != app) {
            instance = new DataBaseHelper(app);
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so if any statement throws, none of these
     * tables remain.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The signed-in user: at most one row.
        db.execSQL("CREATE TABLE " + TABLE_USER_MASTER + " (UserId INTEGER, AcademicYearId INTEGER,"
                + " AccountYearId INTEGER, CountOfInstitutes INTEGER, UserName TEXT, UserFullName TEXT,"
                + " UserTypeMastId TEXT, InstituteIds TEXT, YearDisplayName TEXT, GcmRegId TEXT, Password TEXT)");
        // MonthYearId is UNIQUE, so a month id such as 202403 can be stored only once; a second
        // insert of it breaks the constraint.
        db.execSQL("CREATE TABLE " + TABLE_MONTHLY_LOGIN_CHECK + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " MonthYearId INTEGER UNIQUE)");
        // A menu entry is unique per institute: the same MobMenuId may appear once for each
        // InstituteId.
        db.execSQL("CREATE TABLE " + TABLE_MOB_MENU + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " MobMenuId INTEGER, ModuleId INTEGER, SequenceNo INTEGER, InstituteId INTEGER,"
                + " MenuIcon TEXT, MenuName TEXT, MenuType TEXT, DynamicPagePath TEXT, TextDetail TEXT,"
                + " ImagePath TEXT, ModuleName TEXT, IsFinal TEXT, IsEmpType TEXT,"
                + " UNIQUE (MobMenuId, InstituteId))");
        // ModuleId is the primary key, so there is one row per module.
        db.execSQL("CREATE TABLE " + TABLE_USER_MODULE + " (ModuleId INTEGER PRIMARY KEY, ModuleName TEXT,"
                + " ModuleName2 TEXT, ModuleIcon TEXT, SequenceNo INTEGER)");
        // Each YearId may appear once per user.
        db.execSQL("CREATE TABLE " + TABLE_USER_YEAR_DROP_DOWN + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " DisplayYear TEXT, UserId INTEGER, YearId INTEGER, UNIQUE (YearId, UserId))");
        // This table and the lookup tables below have no key, so inserting the same data twice
        // leaves duplicate rows.
        db.execSQL("CREATE TABLE " + TABLE_USER_WISE_INSTITUTE + " (UserId INTEGER, InstituteId INTEGER,"
                + " InstituteName TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_STREAM + " (StreamId INTEGER, StreamName TEXT, InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_STANDARD + " (StandardId INTEGER, StandardName TEXT,"
                + " InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_STREAM_STANDARD + " (StreamId INTEGER, StandardId INTEGER,"
                + " InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_STREAM_STANDARD_DIV_SUBJECT + " (StreamId INTEGER, StandardId INTEGER,"
                + " Division TEXT, SubjectId INTEGER, SubjectName TEXT, InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_STREAM_STD_DIV + " (StreamId INTEGER, StandardId INTEGER,"
                + " Division TEXT, InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_STREAM_STD_SUB + " (StreamId INTEGER, StandardId INTEGER,"
                + " SubjectId INTEGER, SubjectName TEXT, InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_SESSION_MASTER + " (SessionId INTEGER, SessionName TEXT,"
                + " InstituteId INTEGER)");
        // NoticeId is the primary key; the dates are INTEGER columns while the DisplayTo columns
        // are TEXT.
        db.execSQL("CREATE TABLE " + TABLE_NOTICE + " (NoticeId INTEGER PRIMARY KEY, NoticeCategoryId INTEGER,"
                + " Topic TEXT, PublishingDate INTEGER, ExpiryDate INTEGER, Importance TEXT, Attachment TEXT,"
                + " SequenceNo INTEGER, Status TEXT, Notice TEXT, InstituteId INTEGER, YearId TEXT,"
                + " DisplayToStudent TEXT, DisplayToStreamStandardDivision TEXT, DisplayToDepartment TEXT,"
                + " DisplayToInstitute TEXT, DisplayToEmployee TEXT, DisplayToParent TEXT, DisplayToStreamIds TEXT,"
                + " DisplayToStandardIds TEXT, DisplayToDivisions TEXT, DisplayToDepartmentIds TEXT,"
                + " DisplayToInstituteIds TEXT, DisplayToEmployeeIds TEXT, DisplayToParentIds TEXT, EnteredBy TEXT,"
                + " EnteredDate INTEGER, ChangedBy TEXT, ChangedDate INTEGER, DeleteStatus TEXT,"
                + " NoticeCategory TEXT, NoticeStatus TEXT, DisplayToStudentIds TEXT, Rate INTEGER, Rating INTEGER)");
        // AssignmentMasterId is the key; dates are INTEGER columns and Marks is TEXT.
        db.execSQL("CREATE TABLE " + TABLE_ASSIGNMENT + " (AssignmentMasterId INTEGER PRIMARY KEY,"
                + " AssignmentNo INTEGER, StreamId INTEGER, StandardId INTEGER, SemesterId INTEGER,"
                + " InstituteId INTEGER, AssignmentName TEXT, Division TEXT, Batch TEXT, TopicName TEXT,"
                + " AssignmentDatail TEXT, AssignmentFormat TEXT, AssignmentSample TEXT, EmployeeName TEXT,"
                + " SubjectName TEXT, SubSubjectName TEXT, EnterBy TEXT, ChangedBy TEXT, DeleteStatus TEXT,"
                + " Extra1 TEXT, Extra2 TEXT, Extra3 TEXT, AssignmentDate INTEGER, SubmissionDate INTEGER,"
                + " EnterDate INTEGER, ChangedDate INTEGER, Marks TEXT, Rate INTEGER, RatingCount INTEGER)");
        // _id autoincrements, so Id may repeat; AbsentDate is kept as TEXT, not as a number.
        db.execSQL("CREATE TABLE " + TABLE_ABSENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Id INTEGER,"
                + " Detail TEXT, AbsentDate TEXT)");
        // The calendar, album and photo tables carry no key, so duplicate rows are possible.
        db.execSQL("CREATE TABLE " + TABLE_CALENDAR + " (EventId INTEGER, EventDate INTEGER, Title TEXT,"
                + " Detail TEXT, InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_ALBUM + " (AlbumId INTEGER, AlbumName TEXT, InstituteId INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_ALBUM_PHOTO + " (PhotoId INTEGER, AlbumId INTEGER, PhotoPath TEXT,"
                + " PhotoDate INTEGER, SequenceNo INTEGER, PhotoDetail TEXT, DeleteStatus TEXT)");
        // Attendance entries by Token (databases1.ItemDAOAttendanceEntry_New) and their students.
        db.execSQL("CREATE TABLE " + TABLE_ATTENDANCE_ENTRY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " Token TEXT UNIQUE, AttendanceId INTEGER, EmployeeId INTEGER, InstituteId INTEGER,"
                + " StreamId INTEGER, StandardId INTEGER, SubjectId INTEGER, LecCount INTEGER, SessionId INTEGER,"
                + " SendSMS INTEGER, send INTEGER, FromDate INTEGER, SubSubjectName TEXT, DivisionName TEXT,"
                + " LectureType TEXT, LectureNo TEXT, SendSmsToAllUser TEXT, SendSmsToNonAppUser TEXT,"
                + " SendNotice TEXT, Batch TEXT, DeleteStatus TEXT, IsUpdateFromMobile TEXT, IsDeleteFromMobile TEXT)");
        // Token is not unique here: every student row of an attendance entry repeats that entry's
        // Token, which ties it to AttendanceEntry.
        db.execSQL("CREATE TABLE " + TABLE_ATTENDANCE_DETAIL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " Token TEXT, StudentId INTEGER, JointRollNo TEXT, StudentMainId INTEGER, StreamId INTEGER,"
                + " StandardId INTEGER, AcademicYearId INTEGER, SemesterId INTEGER, StudentName TEXT,"
                + " DivisionName TEXT, onDuty TEXT, BatchName TEXT, Term TEXT, GeneralRegNo TEXT, Gender TEXT,"
                + " AttendanceId INTEGER, Attendance INTEGER)");
        // Submenu rows and their per-user detail rows share SubMenuId; neither table has a key.
        db.execSQL("CREATE TABLE " + TABLE_SUBMENU + " (MenuId INTEGER, SubMenuId INTEGER, InstituteId INTEGER,"
                + " SequenceNo INTEGER, MenuName TEXT, SubMenuName TEXT, IsSpecificUser TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SUBMENU_DETAIL + " (RecId INTEGER, SubMenuId INTEGER, UserId INTEGER,"
                + " RoleName TEXT)");
        // TABLE_VOCAB is declared below this method, which Java allows for a static constant;
        // VocabId is the key.
        db.execSQL("CREATE TABLE " + TABLE_VOCAB + " (VocabId INTEGER PRIMARY KEY, Type TEXT, Word TEXT,"
                + " Meaning TEXT, Answer TEXT, ChangedDate INTEGER)");
        // Attachments handed to the DownloadManager, keyed by their URL.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (Url TEXT PRIMARY KEY, DownloadId INTEGER, Title TEXT,"
                + " Status TEXT)");
        // What the user has seen (a notice, an assignment), to be reported to the server.
        db.execSQL("CREATE TABLE " + TABLE_SEEN_STATUS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Id INTEGER,"
                + " SeenTime INTEGER, UserId INTEGER, Type TEXT, DynamicId INTEGER, IsSeen INTEGER, IsSent INTEGER,"
                + " RecId INTEGER, StudentMainId INTEGER, EmpId INTEGER)");
        // Notices the user created: the notice and its class as JSON; NoticeId 0 until the server has it.
        db.execSQL("CREATE TABLE " + TABLE_CREATED_NOTICE + " (Token TEXT PRIMARY KEY, NoticeId INTEGER,"
                + " UserId INTEGER, InstituteId INTEGER, PublishingDate INTEGER, Data TEXT, Detail TEXT)");
        // SMS the user sent, as JSON.
        db.execSQL("CREATE TABLE " + TABLE_SMS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, EnterDate INTEGER,"
                + " Status TEXT, Data TEXT)");
        // Fee amounts are TEXT columns, so they come back as strings and compare as text in SQL.
        db.execSQL("CREATE TABLE " + TABLE_FEE_SUMMARY + " (AcademicYearId INTEGER, StudentId INTEGER,"
                + " StudentName TEXT, RefundableAmount TEXT, PayableAmount TEXT, PaidAmount TEXT,"
                + " ConcessionAmount TEXT, RefundAmount TEXT, Pending TEXT, AcademicYear TEXT, BusLateFee TEXT,"
                + " LateFee TEXT, BusPayablewithLateFee TEXT)");
        // Rows per student and fee register; FeeRegisterId is TEXT here as well.
        db.execSQL("CREATE TABLE " + TABLE_FEE_REGISTER_WISE_SUMMARY + " (YearId INTEGER, StudentId INTEGER,"
                + " FeeRegisterId TEXT, FeeRegisterName TEXT, StudentName TEXT, RefundableAmount TEXT,"
                + " PayableAmount TEXT, PaidAmount TEXT, ConcessionAmount TEXT, RefundAmount TEXT, Pending TEXT)");
        // ReceiptDate is INTEGER while ReceiptNo and ReceiptId are TEXT.
        db.execSQL("CREATE TABLE " + TABLE_FEE_RECIEPT_DETAILS + " (StudentMainId INTEGER, ReceiptDate INTEGER,"
                + " PayableAmount TEXT, PaidAmount TEXT, FeeRegisterName TEXT, FeeRegisterId TEXT, ReceiptNo TEXT,"
                + " ReceiptId TEXT, TransactionType TEXT, PartyName TEXT, YearId INTEGER)");
        // Assignments the teacher set, as JSON; AssignmentMasterId -1 until the server has it.
        db.execSQL("CREATE TABLE " + TABLE_CREATED_ASSIGNMENT + " (Token TEXT PRIMARY KEY, AssignmentMasterId INTEGER,"
                + " Data TEXT, Detail TEXT)");
    }

    /**
     * Empty: raising DATABASE_VERSION alone leaves every existing table as it is, and a table
     * added to onCreate appears only in databases created afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    /**
     * Name of the vocabulary table that onCreate above creates.
     */
    public static final String TABLE_VOCAB = "Vocab";

    /** The first column of each row of the cursor, which it closes. */
    public static ArrayList<String> firstColumn(Cursor c) {
        // A cursor with no rows gives an empty list.
        ArrayList<String> list = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                // Each row adds its first column as read by getString, so a numeric column comes
                // back in its text form.
                list.add(c.getString(0));
            }
        } finally {
            // The finally closes the cursor even when reading throws, so the caller must not use
            // it afterwards.
            c.close();
        }
        return list;
    }
}
