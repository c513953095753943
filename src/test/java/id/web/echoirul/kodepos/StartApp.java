/*
 * Runs MainActivity in Robolectric from the command line and prints its title and every listed
 * row. It can also run one search and one tap before and after the printing. Both system
 * properties default to empty, which skips that step. MainActivityTest reuses its search helper.
 */
package id.web.echoirul.kodepos;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, as Android would, for a person to try; it asserts nothing.
 * mvn -q test -Dtest=StartApp [-Dsearch=TEXT] [-Dtap=ROW]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Types into the search box, lets the 500 ms wait pass, and waits for the filtered cursor. */
    static void search(MainActivity activity, String text) throws InterruptedException {
        // The current cursor is kept so the loop below can wait until the adapter holds a
        // different cursor object.
        Cursor before = activity.listAdapter.getCursor();
        ((EditText) activity.findViewById(R.id.op_prefix)).setText(text);
        // idleFor moves the paused main looper's clock ahead by 500 ms and runs whatever falls
        // due, which covers the wait before filtering starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The filter queries on its own thread, then posts the new cursor to the main looper.
        for (int i = 0; i < 200 && activity.listAdapter.getCursor() == before; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("[" + activity.getSupportActionBar().getTitle() + "]");
        String search = System.getProperty("search", "");
        if (!search.isEmpty()) {
            search(activity, search);
        }
        ListView list = activity.findViewById(R.id.op_listview);
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            // Columns 1 to 5 of each row are printed by index, so column 0 is never shown.
            System.out.printf("%d: %s %s, %s, %s, %s%n", i, row.getString(1), row.getString(2),
                    row.getString(3), row.getString(4), row.getString(5));
        }
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // A tap value that is not a number throws NumberFormatException and ends the run.
            int position = Integer.parseInt(tap);
            list.performItemClick(null, position, list.getItemIdAtPosition(position));
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            System.out.println("Clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
