/*
 * Tests that KodePosDbHelper.ensureDatabase copies the bundled database to the app's database path
 * only when no file is there yet. Each test counts the rows in KodePosAdapter.DATABASE_TABLE
 * afterwards.
 */
package id.web.echoirul.kodepos;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KodePosDbHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File file = context.getDatabasePath(KodePosAdapter.DATABASE_NAME);

    private long rows() {
        // The database is opened read-only and closed in finally, so counting never changes the
        // file or leaves it open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, KodePosAdapter.DATABASE_TABLE);
        } finally {
            db.close();
        }
    }

    @Test
    public void copiesTheAssetWhenNoDatabaseIsThere() {
        new KodePosDbHelper(context).ensureDatabase();
        // 29 is the row count of the copied asset, the same count MainActivityTest expects in the
        // unfiltered list.
        assertEquals(29, rows());
    }

    @Test
    public void leavesAnExistingDatabaseAlone() {
        // mkdirs makes the databases folder first, so openOrCreateDatabase has a folder to create
        // the file in.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE kodepos (kode_pos)");
        db.execSQL("INSERT INTO kodepos VALUES ('99999')");
        db.close();
        new KodePosDbHelper(context).ensureDatabase();
        // One row means the helper found the existing file and did not overwrite it with the
        // 29-row asset.
        assertEquals(1, rows());
    }
}
