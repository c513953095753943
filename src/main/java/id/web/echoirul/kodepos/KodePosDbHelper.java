/*
 * Installs the prebuilt database from the app's assets before KodePosAdapter opens it. When the
 * file is missing, ensureDatabase opens and closes a readable database so that the path exists,
 * then overwrites the file with the bundled asset. onCreate and onUpgrade are empty, so the schema
 * comes only from that asset.
 */
package id.web.echoirul.kodepos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class KodePosDbHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private final Context context;

    KodePosDbHelper(Context context) {
        super(context, KodePosAdapter.DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    private boolean databaseExists(){
        return this.context.getDatabasePath(KodePosAdapter.DATABASE_NAME).exists();
    }

    private void copyDatabase(){
        // For example, "KODEPOS" becomes the asset name "kodepos.db", while the target path keeps
        // the upper-case name.
        String db_name = KodePosAdapter.DATABASE_NAME.toLowerCase() + ".db";
        String lLoc = this.context.getDatabasePath(KodePosAdapter.DATABASE_NAME).getPath();
        try (InputStream in = this.context.getAssets().open(db_name);
             OutputStream out = new FileOutputStream(lLoc)) {
            byte [] b = new byte[1024];
            int x = 0;
            // read returns -1 at end of stream, which ends the loop; each pass copies at most 1024
            // bytes.
            while ((x = in.read(b)) > 0){
                out.write(b,0,x);
            }
            out.flush();
        } catch (Exception e) {
            // A failed copy leaves no file behind, so the next start copies again.
            this.context.deleteDatabase(KodePosAdapter.DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }

    void ensureDatabase(){
        if(!databaseExists()){
            this.getReadableDatabase();
            this.close();
            copyDatabase();
        }
    }

    @Override
    public synchronized void close() {
        if (this.database != null)
            this.database.close();

        super.close();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // With write-ahead logging off, the database stays a single file with no -wal or -shm
        // companions beside the copied one.
        db.disableWriteAheadLogging();
    }
}
