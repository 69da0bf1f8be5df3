/*
 * scan walks external storage depth-first and test-loads every .ttf or .otf file, reporting each
 * hit to the callback. It then saves the newline-joined paths under SCANNED_KEY, where loadSaved
 * reads them back. The chosen font is stored under FONT_KEY as a ";"-separated string: encode
 * builds it, pathOf and getStyle parse it, and findTypeface loads it. scan never sets running
 * itself, so running must already be true, or scanDir returns at once.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds .ttf/.otf files on the external storage (on the "fonthandler" thread), keeps their paths
 * in the preferences, and loads the font the user picked.
 */
public final class FontScanner {
    public static final String SCANNED_KEY = "pref_theme_scanned_fonts";
    public static final String FONT_KEY = "pref_theme_select_font";
    private static FontScanner instance;
    public Looper looper;
    // Set when a scan starts; clearing it stops the scan in progress.
    public volatile boolean running;

    public interface Callback {
        void onFontFound(String path, int count);

        void onScanFinished(int count);
    }

    public static synchronized FontScanner getInstance() {
        if (instance == null) {
            instance = new FontScanner();
        }
        return instance;
    }

    public void scan(FontScanRequest request) {
        ArrayList<String> found = new ArrayList<>();
        // The walk starts at depth 0 on the storage root.
        scanDir(Environment.getExternalStorageDirectory(), found, request.callback, 0);
        running = false;
        // A stopped scan still saves what it found, replacing the previous list.
        PreferenceManager.getDefaultSharedPreferences(request.context).edit().putString(SCANNED_KEY, TextUtils.join("\n", found)).apply();
        if (request.callback != null) {
            request.callback.onScanFinished(found.size());
        }
    }

    private void scanDir(File dir, ArrayList<String> found, Callback callback, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        // A null listing (unreadable folder) ends this branch. Depth 7 is refused, so the root and
        // six levels of subfolders are searched.
        if (files == null || depth > 6) {
            return;
        }
        for (File file : files) {
            // Checked per entry, so clearing running stops within one file; each enclosing level
            // returns on its own check.
            if (!running) {
                return;
            }
            if (file.isDirectory()) {
                scanDir(file, found, callback, depth + 1);
            } else {
                // Locale.ROOT keeps "FONT.TTF" matching whatever the device locale is.
                String name = file.getName().toLowerCase(Locale.ROOT);
                // A file counts only if Typeface.createFromFile can load it.
                if ((name.endsWith(".ttf") || name.endsWith(".otf")) && loadTypeface(null, file.getPath(), 0, null, 400, false, null) != null) {
                    found.add(file.getPath());
                    if (callback != null) {
                        // The count passed is the number found so far.
                        callback.onFontFound(file.getPath(), found.size());
                    }
                }
            }
        }
    }

    /**
     * The fonts of the last scan.
     */
    public ArrayList<FontEntry> loadSaved(Context context) {
        ArrayList<FontEntry> list = new ArrayList<>();
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(SCANNED_KEY, "");
        // An empty saved value splits to [""], which the check below skips.
        for (String path : saved.split("\n")) {
            if (!path.isEmpty()) {
                FontEntry entry = new FontEntry();
                entry.path = path;
                String fileName = new File(path).getName();
                // Only the last extension is stripped: "Roboto.Bold.ttf" gives "Roboto.Bold".
                // Style stays 0 and weight 400.
                entry.name = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
                entry.family = entry.name;
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Only path decides the result; any exception from createFromFile, e.g. for a missing or
     * unreadable file, yields null.
     */
    public static Typeface loadTypeface(Context context, String path, int style, String family, int weight, boolean italic, Object unused) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return Typeface.createFromFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static int styleOf(int style) {
        // Out-of-range values fall back to NORMAL, e.g. 5 gives 0.
        return style >= Typeface.NORMAL && style <= Typeface.BOLD_ITALIC ? style : Typeface.NORMAL;
    }

    /**
     * The stored choice: "name;STYLE;file;path;null;" for a scanned font, or the system font
     * "DEFAULT;NORMAL;system;null;null;".
     */
    public static String encode(FontEntry font) {
        // Any style value other than BOLD, ITALIC or BOLD_ITALIC is written as NORMAL.
        String style = font.style == Typeface.BOLD ? "BOLD" : font.style == Typeface.ITALIC ? "ITALIC" : font.style == Typeface.BOLD_ITALIC ? "BOLD_ITALIC" : "NORMAL";
        if (TextUtils.isEmpty(font.path)) {
            return "DEFAULT;" + style + ";system;null;null;";
        }
        // For example, name "Lato", BOLD, path /sdcard/Lato.ttf gives
        // "Lato;BOLD;file;/sdcard/Lato.ttf;null;".
        return font.name + ";" + style + ";file;" + font.path + ";null;";
    }

    /**
     * The path of the stored choice, "" for the system font.
     */
    public static String pathOf(String stored) {
        String[] parts = stored == null ? new String[0] : stored.split(";");
        // split drops the trailing empty field, so that example parses as [Lato, BOLD, file,
        // /sdcard/Lato.ttf, null] and parts[3] is the path. The "system" form gives "".
        return parts.length > 3 && "file".equals(parts[2]) ? parts[3] : "";
    }

    /**
     * The picked font, or null for the system font.
     */
    public static Typeface findTypeface(Context context) {
        // An empty path makes loadTypeface return null, which means the system font.
        return loadTypeface(context, pathOf(PreferenceManager.getDefaultSharedPreferences(context).getString(FONT_KEY, "")), 0, null, 400, false, null);
    }

    public static int getStyle(Context context) {
        String[] parts = PreferenceManager.getDefaultSharedPreferences(context).getString(FONT_KEY, "").split(";");
        // An unset preference splits to [""], which has length 1, so NORMAL applies.
        String style = parts.length > 1 ? parts[1] : "NORMAL";
        return "BOLD".equals(style) ? Typeface.BOLD : "ITALIC".equals(style) ? Typeface.ITALIC : "BOLD_ITALIC".equals(style) ? Typeface.BOLD_ITALIC : Typeface.NORMAL;
    }
}
