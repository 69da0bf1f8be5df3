/*
 * Wires the search field and button of the weather screen to a background lookup. The trimmed text
 * goes to the server's location search on a single daemon thread, and each entry of the returned
 * JSON array becomes a WeatherInfo with only its city fields set. The result list, the adapter and
 * the message line are then updated back on the main thread. A click on a row reaches onClick,
 * which passes the tagged place to the activity's chooseLocation.
 */
package com.weather.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The city search of the weather screen: the text typed is looked up on the weather server and
 * the places found are listed; a click on one gives it to the activity. No place found, or no
 * answer, is said in the text under the field.
 */
public class WeatherLocationSearch implements View.OnClickListener {
    /**
     * One thread shared by every instance, so searches run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "weather-search");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    /**
     * The adapter reads this list through this object; it changes only on the main thread (in the
     * posted block and in clear), so it never changes while the list is drawn.
     */
    public ArrayList results = new ArrayList<>();
    private final WidgetWeatherActivity activity;
    private final EditText input;
    private final TextView message;
    private final MultiTypeListAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeatherLocationSearch(WidgetWeatherActivity activity) {
        this.activity = activity;
        this.context = activity;
        input = activity.findViewById(R.id.weather_search_edit);
        message = activity.findViewById(R.id.weather_search_message);
        ListView list = activity.findViewById(R.id.weather_search_list);
        adapter = new MultiTypeListAdapter(this);
        list.setAdapter(adapter);
        activity.findViewById(R.id.weather_search_button).setOnClickListener(v -> search(input.getText().toString()));
        // The button and the keyboard's search or done action start the same search; returning
        // true consumes the action, and other actions return false and keep their default
        // handling.
        input.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search(input.getText().toString());
                return true;
            }
            return false;
        });
    }

    /** Looks the text up; blank text only clears the list. */
    public void search(String text) {
        // For example "  Paris " is searched as "Paris", while "   " only clears the list and
        // sends no query.
        String query = text.trim();
        if (query.isEmpty()) {
            clear();
            return;
        }
        message.setText(R.string.weather_searching);
        executor.execute(() -> {
            ArrayList<WeatherInfo> found = new ArrayList<>();
            boolean failed = false;
            try {
                // Any exception while fetching, parsing the array or reading an entry marks the
                // whole search as failed; entries added before the error are still listed under
                // the network-error message.
                JSONArray array = new JSONArray(WeatherFetchTask.get(WidgetWeatherActivity.buildSearchUrl(query)));
                for (int i = 0; i < array.length(); i++) {
                    found.add(WeatherInfo.fromLocationJson(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                failed = true;
            }
            // failed is reassigned, so the lambda cannot capture it; this effectively final copy
            // can.
            boolean networkError = failed;
            // Views and the adapter may only be touched on the UI thread, so the results are
            // handed over through the main-looper handler.
            handler.post(() -> {
                results.clear();
                results.addAll(found);
                adapter.notifyDataSetChanged();
                if (networkError) {
                    message.setText(R.string.widget_load_fail_network_error);
                } else if (found.isEmpty()) {
                    message.setText(context.getString(R.string.weather_city_not_found, query));
                } else {
                    message.setText("");
                }
            });
        });
    }

    public void clear() {
        results.clear();
        adapter.notifyDataSetChanged();
        message.setText("");
    }

    /** A result label was clicked; its tag is the place. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Rows whose tag is not a WeatherInfo are ignored.
        if (tag instanceof WeatherInfo) {
            activity.chooseLocation((WeatherInfo) tag);
        }
    }
}
