/*
 * Drives MainActivity through Robolectric and checks what a user sees. The list is filled from the
 * bundled postal-code database, the search box narrows it, and a tapped row is copied to the
 * clipboard with a toast. Each test builds a fresh activity in open and reads rows back as Cursors
 * from the ListView. Searches go through StartApp.search, which waits out the input delay and the
 * background filter.
 */
package id.web.echoirul.kodepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView list;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.op_listview);
    }

    private String column(int position, String name) {
        // Each list item is the adapter's cursor moved to that row, so columns are read by name
        // from it.
        Cursor row = (Cursor) list.getItemAtPosition(position);
        return row.getString(row.getColumnIndexOrThrow(name));
    }

    @Test
    public void openingListsEveryRowOfTheAsset() {
        assertEquals(29, list.getCount());
        assertEquals("40111", column(0, "kode_pos"));
        int options = activity.getSupportActionBar().getDisplayOptions();
        // Only these two bits are masked out, so other display options that the activity sets do
        // not affect the check.
        assertEquals(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO,
                options & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(activity.getDatabasePath(KodePosAdapter.DATABASE_NAME).exists());
    }

    @Test
    public void digitsMatchThePostalCodeAsASubstring() throws InterruptedException {
        StartApp.search(activity, "401");
        assertEquals(12, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(column(i, "kode_pos").startsWith("401"));
        }
        // 0115 begins at the second digit of 40115, so digits match anywhere in the code, not only
        // from its start.
        StartApp.search(activity, "0115");
        assertEquals(1, list.getCount());
        assertEquals("40115", column(0, "kode_pos"));
    }

    @Test
    public void textMatchesThePlaceFieldsJoinedAndAClearedBoxListsAll() throws InterruptedException {
        // Two words that fall in different fields, city and province, still match, so those fields
        // are searched as one joined text.
        StartApp.search(activity, "bandung jawa");
        assertEquals(12, list.getCount());
        assertEquals("KOTA BANDUNG", column(0, "kabupaten"));
        StartApp.search(activity, "kotagede");
        assertEquals(3, list.getCount());
        // An empty box brings back all 29 rows rather than none.
        StartApp.search(activity, "");
        assertEquals(29, list.getCount());
    }

    @Test
    public void tappingARowCopiesItAndSaysSo() {
        // Position 4 holds 40115 in the unfiltered list, and the click passes that row's id just
        // as the adapter would.
        list.performItemClick(null, 4, list.getItemIdAtPosition(4));
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Kode Pos", clip.getDescription().getLabel().toString());
        // The copied text puts each field behind its own # label, in the order code, Kel, Kec,
        // Kota/Kab, Prop.
        assertEquals("#KodePos: 40115 #Kel: CITARUM #Kec: BANDUNG WETAN #Kota/Kab: KOTA BANDUNG #Prop: JAWA BARAT",
                clip.getItemAt(0).getText().toString());
        assertEquals("Data telah disalin.", ShadowToast.getTextOfLatestToast());
    }
}
