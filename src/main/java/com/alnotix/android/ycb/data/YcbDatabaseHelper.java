/*
 * Gives read access to a prebuilt SQLite database shipped in the app's assets, which holds vehicle
 * makes and series, regions and city names. getReadableDatabase opens the copy on the device. It
 * replaces that copy from the assets when the file cannot be opened or its version differs from
 * DATABASE_VERSION. It then caches the open handle, so every query method reuses one connection.
 * Most query methods return cursors already moved to their first row and leave them open for the
 * caller, while findMakeAndNameBySeriesId closes its own cursor.
 */
package com.alnotix.android.ycb.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class YcbDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ycb.db";
    private static final String DATABASE_ASSET_PATH = "databases/ycb.db";
    /**
     * When this value is raised, the next open finds an older version on disk and copies the whole
     * file from the assets again, replacing the existing copy.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String TAG = YcbDatabaseHelper.class.getSimpleName();

    private final Context context;
    private SQLiteDatabase database;

    private String databaseDir;
    /**
     * Set while getReadableDatabase is opening, so a nested call throws instead of opening the
     * database a second time.
     */
    private boolean isOpening;

    public YcbDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.database = null;
        this.isOpening = false;
        this.context = context;
        this.databaseDir = context.getApplicationInfo().dataDir + "/databases";
    }

    /**
     * Overwrites the database file with the bundled asset in 1 KB chunks; a failed copy is only
     * logged and is not rethrown.
     */
    private void copyDatabaseFromAssets() {
        Log.w(TAG, "copying database from assets...");
        String dbPath = databaseDir + "/" + DATABASE_NAME;
        // Both streams are closed when the copy ends, whether it succeeds or fails.
        try (InputStream is = context.getAssets().open(DATABASE_ASSET_PATH);
             OutputStream os = new FileOutputStream(dbPath)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            os.flush();
        } catch (IOException ex) {
            Log.e(TAG, "copying database from assets failed", ex);
        }
    }

    public Cursor querySeriesByMake(String make) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Aliasing id as _id gives the cursor the column name that Android's CursorAdapter
        // requires.
        String[] columns = {"id as _id", "name"};
        String selection = "make=?";
        String[] selectionArgs = {make};
        builder.setTables("series");
        Cursor cursor = builder.query(db, columns, selection, selectionArgs, null, null, null);
        // When the result is empty, moveToFirst returns false and the returned cursor has no
        // current row.
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor queryCitiesByRegion(String region) {
        SQLiteDatabase db = getReadableDatabase();
        // distinct removes duplicate city codes produced by joining city with city_text on the
        // code column.
        String sql = "select distinct(city_code) as _id, name from city, city_text where city_code=code and region_code=?";
        Cursor cursor = db.rawQuery(sql, new String[]{region});
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor queryMakes() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] columns = {"id as _id", "name"};
        builder.setTables("make");
        Cursor cursor = builder.query(db, columns, null, null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Opens the bundled database read-only; if it is missing or has another version,
     * it is copied from the assets and reopened read-write.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        // An already open handle is reused; this check comes before the recursion guard, so calls
        // after the first successful open return at once.
        if (database != null && database.isOpen()) {
            return database;
        }

        if (isOpening) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        boolean success = false;
        try {
            isOpening = true;
            String path = context.getDatabasePath(DATABASE_NAME).getPath();
            try {
                // Opening read-only is tried first, and any failure, such as a missing file, leads
                // to a fresh copy.
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            } catch (Exception ex) {
                Log.w(TAG, "Can not open database: " + DATABASE_NAME);
                db = null;
            }

            // Example: a file at version 4 while DATABASE_VERSION is 5 is closed, overwritten from
            // the assets, reopened read-write and stamped with version 5.
            if (db == null || db.getVersion() != DATABASE_VERSION) {
                if (db != null) {
                    db.close();
                }
                copyDatabaseFromAssets();
                db = SQLiteDatabase.openDatabase(databaseDir + "/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                // Stamping the version is why this reopen is read-write; later opens then find a
                // matching version and stay read-only.
                db.setVersion(DATABASE_VERSION);
                Log.w(TAG, "Opened " + DATABASE_NAME + " in read-write mode");
            } else {
                Log.w(TAG, "Opened " + DATABASE_NAME + " in read-only mode");
            }

            // onOpen runs before the handle is cached, so an exception thrown there leaves
            // database unchanged.
            onOpen(db);
            success = true;
            database = db;
            return db;
        } finally {
            isOpening = false;
            // If opening failed, the new handle is closed unless it is already the cached one.
            if (!success && db != null && db != database) {
                db.close();
            }
        }
    }

    public Cursor queryRegions() {
        SQLiteDatabase db = getReadableDatabase();
        // Regions come from city rows, so a region appears only if at least one city refers to it.
        String sql = "select distinct(region_code) as _id, name from city, city_text where region_code=code";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        cursor.moveToFirst();
        return cursor;
    }

    public Object[] findMakeAndNameBySeriesId(String series) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] columns = {"make", "name"};
        builder.setTables("series");
        Cursor cursor = null;
        try {
            cursor = builder.query(db, columns, "id=?", new String[] {series}, null, null, null);

            // Returns null instead of an array when no series has this id.
            if (cursor.getCount() <= 0) {
                return null;
            }

            cursor.moveToFirst();
            // The array holds the make as an Integer and then the series name as a String.
            return new Object[] {cursor.getInt(0), cursor.getString(1)};
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Nothing is created or migrated here; getReadableDatabase handles a version change by copying
     * the whole file from the assets again.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
