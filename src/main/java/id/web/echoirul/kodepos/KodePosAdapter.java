/*
 * Opens the postcode database through a private SQLiteOpenHelper and returns Cursors over the
 * kodepos table. open must run before fetchAll or fetchByName, because both use the database it
 * assigns, and close releases it. Each query aliases rowid as _id, the column cursor adapters
 * need, and moves the cursor to its first row before returning it.
 */
package id.web.echoirul.kodepos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KodePosAdapter {
    static final String DATABASE_NAME = "KODEPOS";
    static final String DATABASE_TABLE = "kodepos";
    private Context context;
    @SuppressWarnings("FieldCanBeLocal")
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    KodePosAdapter(Context context) {
        this.context = context;
    }

    KodePosAdapter open() throws SQLException {
        this.dbHelper = new DatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    void close() {
        this.database.close();
    }

    Cursor fetchAll() {
        Cursor mCursor = this.database.query(DATABASE_TABLE, new String[] { "rowid as _id", "kode_pos", "kelurahan", "kecamatan", "kabupaten", "propinsi" }, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    Cursor fetchByName(String inputText) throws SQLException {
        Cursor mCursor = null;
        // Only null or empty input returns the whole table. Whitespace-only input is not empty
        // here, so it reaches the text branch with the pattern "%%".
        if (inputText == null || inputText.length() == 0) {
            mCursor = fetchAll();
        }else{
            String query_str = "";
            // Digits with at most one decimal part, such as "651" or "65.1", are matched anywhere
            // inside kode_pos. Input such as "65a" fails the pattern and goes to the text branch.
            if(inputText.trim().matches("\\d+(?:\\.\\d+)?")){
                query_str = "kode_pos like '%"+inputText.trim()+"%'";
                mCursor = this.database.query(true, DATABASE_TABLE, new String[] {"rowid as _id","kode_pos", "kelurahan","kecamatan","kabupaten","propinsi" }, query_str, null, null, null, null, null);
            }else {
                // free text is bound as an argument, not concatenated into the SQL
                query_str = "kelurahan||' '||kecamatan||' '||kabupaten||' '||propinsi like ?";
                // Joining the four columns with spaces lets one query span them; for example "X Y"
                // matches a row whose kelurahan ends in X and whose kecamatan starts with Y.
                mCursor = this.database.query(true, DATABASE_TABLE, new String[] {"rowid as _id","kode_pos", "kelurahan","kecamatan","kabupaten","propinsi" }, query_str, new String[] {"%" + inputText.trim() + "%"}, null, null, null, null);
            }
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Uses the same file name and version as KodePosDbHelper; the "if not exists" in onCreate
     * leaves any kodepos table already in the file untouched.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String CREATE_TABLE = "CREATE TABLE if not exists kodepos (_id integer PRIMARY KEY autoincrement,kelurahan,kecamatan,kabupaten,propinsi, UNIQUE (kelurahan));";
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS kodepos");
            onCreate(db);
        }
    }
}
