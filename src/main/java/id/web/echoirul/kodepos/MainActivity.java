/*
 * Single screen that lists every postcode row and filters the list as the user types. onCreate
 * starts the ad banner, puts the database file in place through KodePosDbHelper, and only then
 * opens KodePosAdapter, whose cursor backs a SimpleCursorAdapter. Text changes are posted to the
 * main-thread handler and handed to the adapter's filter, which calls fetchByName through the
 * FilterQueryProvider. Tapping a row copies its fields to the clipboard.
 */
package id.web.echoirul.kodepos;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    SimpleCursorAdapter listAdapter;
    KodePosDbHelper dbHelper;
    KodePosAdapter kodePosAdapter;

    Handler handler = new Handler(Looper.getMainLooper());
    Runnable filterRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, initializationStatus -> {
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        dbHelper = new KodePosDbHelper(this);
        // This must come before open below. Opening first would create the file through
        // KodePosAdapter's own helper, ensureDatabase would then find it, and the asset copy would
        // be skipped.
        dbHelper.ensureDatabase();
        kodePosAdapter = new KodePosAdapter(this);
        kodePosAdapter.open();
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending filter so that no query runs after the database is closed on the next
        // line.
        handler.removeCallbacks(filterRunnable);
        kodePosAdapter.close();
    }

    private void setupList() {
        Cursor cursor = kodePosAdapter.fetchAll();

        String[] from = new String[]{"kode_pos","kelurahan","kecamatan","kabupaten","propinsi"};
        int[] to = new int[]{R.id.kode,R.id.kel,R.id.kec,R.id.kotkab,R.id.prop};

        // Flags 0 turns off automatic requery. The adapter owns the cursor from fetchAll and
        // replaces it with each filtered cursor.
        listAdapter = new SimpleCursorAdapter(this, R.layout.item_kodepos, cursor, from, to, 0);
        ListView lv = findViewById(R.id.op_listview);
        lv.setAdapter(listAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For a cursor adapter, the item is the shared cursor moved to position i, so the
                // getString calls below read that row.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                String text = String.format("#KodePos: %s #Kel: %s #Kec: %s #Kota/Kab: %s #Prop: %s",
                        cursor.getString(cursor.getColumnIndexOrThrow("kode_pos")),
                        cursor.getString(cursor.getColumnIndexOrThrow("kelurahan")),
                        cursor.getString(cursor.getColumnIndexOrThrow("kecamatan")),
                        cursor.getString(cursor.getColumnIndexOrThrow("kabupaten")),
                        cursor.getString(cursor.getColumnIndexOrThrow("propinsi")));
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Kode Pos", text);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getApplicationContext(), "Data telah disalin.", Toast.LENGTH_SHORT).show();
            }
        });

        EditText textbox = findViewById(R.id.op_prefix);
        textbox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // SQLite LIKE ignores ASCII case, so input forced to upper case still matches lower-case
        // letters in the rows.
        textbox.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        textbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                final String filterString = charSequence.toString();
                // debounce filtering while the user is typing
                handler.removeCallbacks(filterRunnable);
                // The lambda captures this moment's text, so only the last change within 500 ms
                // reaches the filter.
                filterRunnable = () -> listAdapter.getFilter().filter(filterString);
                handler.postDelayed(filterRunnable, 500);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        listAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence prefix) {
                // Runs on the Filter's background thread. A cleared box arrives as an empty
                // string, which fetchByName answers with the full table.
                return kodePosAdapter.fetchByName(prefix.toString());
            }
        });
    }
}
