/*
 * Wraps one SQLite file through a lazily created shared instance and a static SQLiteDatabase
 * handle that every method reads. Each query and write helper calls open() first, which refreshes
 * that handle. Write helpers then close the helper again, while cursor-returning queries leave it
 * open and the caller closes the cursor. The static upgrade path reads the stored version through
 * DBFunctions and runs a resource list of SQL statements in order. Listed error texts are
 * tolerated, optionally with a replacement statement, and progress goes to a Handler as begin,
 * success or end messages.
 */
package ec.app.com.nirmalyamvadodara.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ec.app.com.nirmalyamvadodara.GlobalVariables;
import ec.app.com.nirmalyamvadodara.R;
import ec.app.com.nirmalyamvadodara.SplashScreenActivity;

public class NVDataStorage {

    /**
     * Per-instance helper that open() and close() go through; sqlitedb is assigned only in open().
     */
    private DatabaseHelper DBHelperObject;

    private static DatabaseHelper iDbHelper;
    static Message msg;
    /**
     * updateRecord, saveVersionInfo, execSQLWithException and getRecordBySelection do not call
     * open() themselves, so an earlier open() must have set this handle.
     */
    public static SQLiteDatabase sqlitedb;
    private static int dbOpenCount = 0;
    private static int dbCloseCount=0;
    private final Context context;
    private static NVDataStorage instance;

    private static final String DATABASE_DEVICES_CREATE = "CREATE TABLE tblDevices"
            + " (DeviceID INTEGER PRIMARY KEY Autoincrement, DeviceSN TEXT,ServerSN TEXT,Type TEXT);";

    private static final String DATABASE_PROCESS_STATUS = "CREATE TABLE tblProcessStatus"
            + " (Processid INTEGER PRIMARY KEY Autoincrement,Processname TEXT,Status INTEGER,Deferred INTEGER);";

    /**
     * Created with no row, so the version read in upgrade is "" until a row is inserted.
     */
    private static final String DATABASE_VERSION = "CREATE TABLE tblVersion"
            + " (VersionNo TEXT);";

    private static final String DATABASE_USER = "CREATE TABLE tblUser"
            + " (Username TEXT default null,Password TEXT default null,EmpUserName TEXT default null,EmpPassword TEXT default null,Ans TEXT default null,UserID TEXT default null,EmpCode TEXT default null," +
            "UserTypeID TEXT default null," +
            "EmpID TEXT default null," +
            "PostID TEXT default null," +
            "EmpName TEXT default null," +
            "RoleName TEXT default null," +
            "RoleNo TEXT default null," +
            "UserTypeName TEXT default null," +
            "PostName TEXT default null);";

    private static final String DATABASE_COMPLAIN = "CREATE TABLE tblComplain"
            + " (Username TEXT default null,Password TEXT default null,SearchText TEXT default null,ComplainID TEXT default null,ComplainNumber TEXT default null,CitizenName TEXT default null,SubCategoryName TEXT default null,SubCategoryNameG TEXT default null,Status TEXT default null,MobileNumber TEXT default null," +
            "TelephoneNumber TEXT default null," +
            "ComplaingeneratedDate TEXT default null," +
            "ZoneName TEXT default null," +
            "WardNumber TEXT default null," +
            "AreaName TEXT default null," +
            "ComplainDescription TEXT default null," +
            "EmpCode TEXT default null," +
            "DeptName TEXT default null," +
            "CategoryName TEXT default null," +
            "CategoryNameG TEXT default null," +
            "CensusNumber TEXT default null," +
            "Caddress TEXT default null," +
            "Contact TEXT default null," +
            "ImageID TEXT default null);";

    private static final String DATABASE_SUMMARY = "CREATE TABLE tblSummary"
            + " (Username TEXT default null,Password TEXT default null,EmpCode TEXT default null,date TEXT default null,CCLosed TEXT default null,COpen TEXT default null,Total TEXT default null);";

    private static String DB_Version;
    public static final String COMP_ISCOMPLETE = "isComplete";
    /**
     * Builds the instance from the first context passed; later calls return it unchanged whatever
     * context they pass.
     */
    public static NVDataStorage GetFor(Context context) {
        if (instance == null)
            instance = new NVDataStorage(context);
        return instance;
    }
    /**
     * UPGRADE_FD_DB_BEGIN carries the progress text, UPGRADE_FD_DB_SUCCESSFUL reports a successful
     * version update and UPGRADE_FD_DB_END a failed query list or a database error. The helper is
     * closed in finally on every path.
     */
    public static void upgrade(final Context mContext, final Handler mHandler) throws SQLiteException {
        NVDataStorage nvDataStorage = NVDataStorage.GetFor(mContext);

        try{
            // getAllData calls open(), so sqlitedb is set before the update and the statement list
            // below use it.
            DB_Version = DBFunctions.getdbVersion_String_Only(nvDataStorage);
            // Any other stored text, including "" from an empty tblVersion, starts the statement
            // list.
            if (!DB_Version.equals("2.0")) {
                boolean value;
                GlobalVariables.isUpgradeProcedure=true;
                msg = mHandler.obtainMessage(SplashScreenActivity.UPGRADE_FD_DB_BEGIN);
                Bundle loginMessage = new Bundle();
                loginMessage.putString(mContext.getString(R.string.Upgrade_Msg), mContext.getString(R.string.Upgrade_11_2_0To_11_2_1_Msg));
                msg.setData(loginMessage);
                mHandler.sendMessage(msg);
                value = upgrade_11_2_0To_11_2_1(mContext, nvDataStorage,mHandler);
                if(value) {
                    //the db is upgraded successfully, Update the databases current version to tblVersion table
                    ContentValues cv = new ContentValues();
                    cv.put("VersionNo", "2.0");
                    // With a null where every tblVersion row is rewritten; if the table has no row
                    // the update returns false, and neither the recursion nor the success message
                    // follows.
                    if (nvDataStorage.updateRecord("tblVersion", cv, null)) {
                        // The nested call rereads the version, now "2.0", skips the statement list
                        // and closes the helper before the success message is sent.
                        upgrade(mContext, mHandler);
                        mHandler.obtainMessage(SplashScreenActivity.UPGRADE_FD_DB_SUCCESSFUL).sendToTarget();
                    }
                }else{
                    mHandler.obtainMessage(SplashScreenActivity.UPGRADE_FD_DB_END).sendToTarget();
                }
            }

        }catch (SQLiteException ex){
                Log.e("Catch ADS", ex.toString() + "");
                ex.printStackTrace();
                mHandler.obtainMessage(SplashScreenActivity.UPGRADE_FD_DB_END).sendToTarget();
        }finally{
            nvDataStorage.close();
        }

    }
    /**
     * Inserts a tblVersion row through the static handle, which must already be open.
     */
    public static void saveVersionInfo(NVDataStorage ileadsDb, String newInsertedVersion) {

        ContentValues cv1 = new ContentValues();
        cv1.put("VersionNo",newInsertedVersion);
        sqlitedb.insert("tblVersion", null, cv1);

    }

    /**
     * True only when at least one row changed; a null where applies the values to every row.
     */
    public synchronized boolean updateRecord(String tablename, ContentValues updateValues,String where)
    {
        if(sqlitedb.update(tablename, updateValues, where,null) > 0)
        {
            return true;
        }
        return false;
    }
    /**
     * Runs the Version_11_2_1Query statements in order and returns true only if every one
     * succeeded. errorCount_per_version counts successes and also picks which not-error entry
     * applies to the next statement. For example, with 4 statements and a failure at the third,
     * the count stops at 2 and the result is false.
     */
    public static boolean upgrade_11_2_0To_11_2_1(Context c, NVDataStorage iLeadsDB, Handler mHandler) {
        boolean val = true;
        int errorCount_per_version = 0, count_current = 0;
        String queryList[] = c.getResources().getStringArray(R.array.Version_11_2_1Query);

        try {

            for (count_current = 0; count_current < queryList.length; count_current++) {
                // Once val is false the remaining iterations do nothing, so later statements never
                // run.
                if (val) {
                    val = iLeadsDB.execSQLWithException(queryList[count_current], c, errorCount_per_version, mHandler, R.array.Not_Error_List_For_Version_11_2_1Query);
                    if (val) {
                        errorCount_per_version++;
                    }
                }
            }
            if (errorCount_per_version == queryList.length) {
                val = true;
            } else {
                val = false;
            }

        } catch (SQLException ex) {
            Log.e("Catch ADS2", ex.toString() + "");
            ex.printStackTrace();
            val = false;
        }
        return val;
    }
    /**
     * Returns true only when sql runs without an exception. On SQLiteException, the not-error
     * entry at index count_current is a ';'-separated list of errorText or
     * errorText::replacementSQL items. For the entry "already exists::DROP TABLE t;no such", an
     * exception whose text contains "already exists" (case-insensitive) runs DROP TABLE t. Even
     * then the method still returns false.
     */
    public boolean execSQLWithException(String sql,Context paraContext,int count_current, Handler mHandler,int notErrorsListR) {
        try {
            sqlitedb.execSQL(sql);
          return true;

        } catch (SQLiteException sqlexcp) {
            String []not_errorsList = paraContext.getResources().getStringArray(notErrorsListR);
            // An index past the end of the not-error array means no error text is tolerated for
            // this statement.
            if(count_current < not_errorsList.length) {
                String[] not_errorArraylist = not_errorsList[count_current].split(";");
                for (String not_errorItem : not_errorArraylist) {
                    // Empty items, such as one after a trailing ';', are skipped.
                    if (not_errorItem.length() > 0) {
                        String[] not_errorParts = not_errorItem.split("::");
                        String not_error = not_errorParts[0];
                        if (sqlexcp.toString().toLowerCase().contains(not_error.toLowerCase())) {
                            if (not_errorParts.length > 1) {
                                // The replacement runs unguarded; an exception from it leaves this
                                // method and reaches the caller's SQLException handler.
                                sqlitedb.execSQL(not_errorParts[1]);
                            }
                            // Only the first matching item is acted on.
                            break;
                        }
                    }

                }
            }
        }
        return false;
    }
    /**
     * Opens NVDB.db at GlobalVariables.DATABASE_VERSION; onCreate builds the six tables from the
     * CREATE constants above.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "NVDB.db", null, GlobalVariables.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_DEVICES_CREATE);
            db.execSQL(DATABASE_PROCESS_STATUS);
            db.execSQL(DATABASE_VERSION);
            db.execSQL(DATABASE_USER);
            db.execSQL(DATABASE_COMPLAIN);
            db.execSQL(DATABASE_SUMMARY);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            String sql = "DROP TABLE IF EXISTS tblInfo";
            db.execSQL(sql);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_DEVICES_CREATE);
            onCreate(db);
        }
        /**
         * Returns every row and column of the table through the outer static handle, without
         * opening it first.
         */
        public static synchronized Cursor getRecordBySelection(String tablename) {
            return sqlitedb.query(tablename, null, null, null, null, null, null);
        }
    }

    /**
     * Each instance gets its own helper for open()/close(). The shared iDbHelper is made once
     * under a lock on the string literal, which Java interns, so all instances lock the same
     * object.
     */
    public NVDataStorage(Context ctx) {
        this.context = ctx;
        DBHelperObject = new DatabaseHelper(context);
        synchronized ("NVDB.db") {
            if (iDbHelper == null)
                iDbHelper = new DatabaseHelper(ctx);
        }
    }

    /**
     * getWritableDatabase hands back the already open database when there is one, so the repeated
     * open() calls in every helper reuse it; on SQLException a readable database is used instead.
     */
    public NVDataStorage open() {
        try {

            dbOpenCount++;
            sqlitedb = DBHelperObject.getWritableDatabase();
        } catch (SQLException ex) {
            sqlitedb = DBHelperObject.getReadableDatabase();
            Log.e("Catch ADS6", ex.toString() + "");
        }
        return this;
    }

    /**
     * After this the static handle refers to a closed database until the next open().
     */
    public void close() {
        DBHelperObject.close();
        dbCloseCount++;

    }

    /**
     * Returns the new row id, or -1 if the insert fails; the database is left open.
     */
    public long insertProcessStatusData(String processname, int statusValue, int deferredValue) {
        // Using this function we can insert the process related data in table

        open();
        ContentValues cvProcessStatus = new ContentValues();
        cvProcessStatus.put("Processname", processname);
        cvProcessStatus.put("Status", statusValue);
        cvProcessStatus.put("Deferred", deferredValue);
        return sqlitedb.insert("tblProcessStatus", null, cvProcessStatus);

    }

    /**
     * whereCondition is appended right after the table name, so it must begin with its own "
     * WHERE" or be empty. For example, ("tblVersion","VersionNo","") builds SELECT * FROM
     * tblVersion ORDER BY VersionNo ASC.
     */
    public Cursor getAllData(String tableName, String sortBy,String whereCondition) {

        open();
        String buildSQL = "SELECT * FROM " + tableName + whereCondition+ " ORDER BY " + sortBy + " ASC";
        return sqlitedb.rawQuery(buildSQL, null);
    }
    public Cursor getAll(String tableName) {

        open();
        String buildSQL = "SELECT * FROM " + tableName ;
        return sqlitedb.rawQuery(buildSQL, null);
    }
    /**
     * whereCondition is raw SQL text after WHERE and must not be empty; no arguments are bound.
     */
    public Cursor getDataByCondition(String tableName, String whereCondition) {

        open();
        String buildSQL = "SELECT * FROM " + tableName + " WHERE " + whereCondition ;
        return sqlitedb.rawQuery(buildSQL, null);
    }

    public Cursor getParticularDataByCondition(String tableName, String particularFieldName,
                                               String whereCondition) {

        open();
        // DISTINCT returns each value combination of the chosen columns once.
        String buildSQL = "SELECT DISTINCT " + particularFieldName + " FROM " + tableName + " WHERE " + whereCondition ;
        return sqlitedb.rawQuery(buildSQL, null);
    }

    public Cursor getParticularDataByConditionAllImagies(String tableName, String particularFieldName,
                                                         String whereCondition) {

        open();
        // The table needs a FileID column; the result has one row per FileID.
        String buildSQL = "SELECT " + particularFieldName + " FROM " + tableName + " WHERE " + whereCondition + " GROUP BY FileID";
        return sqlitedb.rawQuery(buildSQL, null);
    }

    public Cursor getDataToDisplay(String tableName, String sortBy, String whereCondition) {

        open();
        String buildSQL = "SELECT * FROM " + tableName + " WHERE " + whereCondition + " ORDER BY " + sortBy + " ASC";
        return sqlitedb.rawQuery(buildSQL, null);
    }

    public Cursor getDataToDisplayAllImagis(String tableName, String sortBy, String whereCondition) {

        open();
        String buildSQL = "SELECT * FROM " + tableName + " WHERE " + whereCondition + " GROUP BY FileID ORDER BY " + sortBy + " ASC";
        return sqlitedb.rawQuery(buildSQL, null);
    }
    /**
     * Runs the full query text as given; the caller closes the cursor, and the database stays
     * open.
     */
    public Cursor generalQuery(String SQLQuery) {

        open();

        return sqlitedb.rawQuery(SQLQuery, null);
    }
    /**
     * Unlike the cursor queries, this and the following write helpers close the helper after
     * running.
     */
    public void generalUpdateQuery(String SQLQuery) {

        open();

        sqlitedb.execSQL(SQLQuery);
        close();
    }
    /**
     * whereArgs fill the ? placeholders in whereClause; the count of changed rows is discarded.
     */
    public void updateCV(String tablename, ContentValues cv,
                         String whereClause, String[] whereArgs) {

        open();

        sqlitedb.update(tablename, cv, whereClause, whereArgs);
        close();

    }

    public void insertData(String tableName, ContentValues cv) {
        open();

        sqlitedb.insert(tableName, null, cv);
        close();
    }

    /**
     * Deletes rows whose aircraftId column equals the bound argument, so the table must have that
     * column.
     */
    public void deletedata(String tableName, String aircraftId) {
        String where = "aircraftId = ?";
        String[] whereargs = {aircraftId};
        open();

        sqlitedb.delete(tableName, where, whereargs);
        close();
    }

    /**
     * Matches on the UserId column with the value bound as an argument.
     */
    public void deleteClientdata(String tableName, String clientKeyId) {

        String where = "UserId = ?";
        String[] whereargs = {clientKeyId};
        open();

        sqlitedb.delete(tableName, where, whereargs);
        close();
    }

    public void deleteByCondition(String tablename, String where,
                                  String[] whereargs) {
        open();

        sqlitedb.delete(tablename, where, whereargs);
        close();
    }

    /**
     * Removes every row but keeps the table itself.
     */
    public void deleteAllData(String tablename) {

        open();
        sqlitedb.execSQL("delete from " + tablename + " ");
        close();

    }

}
