/*
 * Provides static helpers for a launcher: downsampled image decoding and PNG saving, file copying
 * and recursive deletion, byte-size formatting, wallpaper directory lookup, backup and restore of
 * the launcher database and shared preferences, a system-info text block, a notification-listener
 * check, and grouping of installed apps into named categories. Backup and restore share the data
 * directory and backup root exposed by BackupSummaryUtil, and they move every file through
 * copyFile. App grouping first calls extractClassifyDb to unzip a bundled classification database.
 * It then opens that database, caches it in FolderScrollHelper.instance and looks up each
 * launchable package. Finally it moves packages that are still unclassified into fixed categories
 * by probing intent filters.
 */
package app.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.norlatra.accessibility.NotificationAccessService;
import com.norlatra.launcher.FolderScrollHelper;
import com.foldlauncher.launcher.R;

import prefs.PrefEditorHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backup.BackupSummaryUtil;
import common.LocaleConfig;

/**
 * Abstract and holding only static members, so callers use it without creating instances.
 */
public abstract class LauncherUtils2 {
    /**
     * decode the image file at path, downsampled to about the target size
     */
    public static Bitmap decodeSampledBitmap(int targetW, int targetH, String path) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which the sample size below is derived from.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Adding 0.5 before the int cast rounds each ratio to the nearest whole number. A
        // 4000x3000 image aimed at 1000x1000 gives 4.5 and 3.5, which truncate to 4 and 3, and the
        // larger value, 4, is used. If the bounds decode failed, the outputs are -1, both ratios
        // fall below 1 and the scale is clamped to 1.
        double scaleW = options.outWidth / (double) targetW + 0.5;
        double scaleH = options.outHeight / (double) targetH + 0.5;

        int scale = scaleW > scaleH ? (int) scaleW : (int) scaleH;
        if (scale <= 1)
            scale = 1;
        options.inSampleSize = scale;
        // The same options object is reused, so the second decode must switch bounds-only mode off
        // to get real pixels.
        options.inJustDecodeBounds = false;

        // An out-of-memory error or any other failure during the real decode is swallowed, and the
        // method returns null, as it also does when decodeFile cannot decode the file.
        try {
            bm = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError oom) {
        } catch (Exception e) {
        }

        return bm;
    }

    /**
     * save the bitmap to given path
     *
     * @param bm
     * @param path
     * @throws IOException
     */
    public static void saveBitmap(Bitmap bm, String path) throws IOException {
        OutputStream stream = null;
        try {
            File file = new File(path);
            // if the folder of given path not exist, create it
            String picDir = path.substring(0, path.lastIndexOf(File.separator));
            File pathDirectory = new File(picDir);
            if (!pathDirectory.exists()) {
                pathDirectory.mkdirs();
            }
            // createNewFile does nothing when the file already exists, and FileOutputStream then
            // truncates it before writing.
            file.createNewFile();
            stream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            // Only close failures are ignored; an IOException from creating or writing the file
            // still reaches the caller.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * delete a folder or a file
     *
     * @param path The path of folder or file
     */
    public static void deleteTree(String path) {
        try {
            // deleteRecursive empties the tree but leaves the top directory in place, so it is
            // removed here afterwards. For a plain file, deleteRecursive already deletes it and
            // the exists check skips a second delete. Any exception is printed, not thrown.
            deleteRecursive(path);
            File file = new File(path);
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file, or every file below a directory, without deleting the directory named by
     * sPath itself; subdirectories are removed through deleteTree. Return values of delete are
     * ignored, so entries that cannot be deleted are left without notice.
     */
    public static void deleteRecursive(String sPath) {
        File file = new File(sPath);
        // if the path not exist, return
        if (!file.exists()) {
            return;
        }
        // if path point to a file, delete it
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // else if path point to a directory, delete it recursivelly
            String files[] = file.list();
            for (int i = 0; i < files.length; i++) {
                // Avoids doubling the separator when sPath already ends with one, so /a/ plus b
                // gives /a/b.
                if (sPath.endsWith(File.separator)) {
                    file = new File(sPath + files[i]);
                } else
                    file = new File(sPath + File.separator + files[i]);
                if (file.isFile()) {
                    file.delete();
                }
                if (file.isDirectory()) {
                    // deleteRecursive clears the subdirectory's contents, then deleteTree repeats
                    // that walk on the emptied directory and deletes it.
                    deleteRecursive(sPath + "/" + files[i]);
                    deleteTree(sPath + "/" + files[i]);
                }
            }
        }
    }

    /**
     * copy file from src to dest
     *
     * @param src
     * @param dest
     * @throws IOException
     */
    public static void copyFile(File src, File dest) throws IOException {
        // if the dest folder not exist, create it

        try {
            // Parent creation and createNewFile run before the source is opened, and an
            // IOException here is only printed. dest must have a parent, since a null p is not
            // handled.
            File p = dest.getParentFile();
            if (!p.exists())
                dest.getParentFile().mkdirs();
            dest.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The source is opened only after dest has been created, so a missing src throws
        // FileNotFoundException to the caller and leaves an empty dest file behind.
        FileInputStream fin = new FileInputStream(src);
        try {
            FileOutputStream fout = new FileOutputStream(dest);
            try {
                // Uses a 256 KB buffer; read returns -1 at end of stream, which ends the loop.
                byte[] buf = new byte[1024 * 256];
                int len = 0;
                while ((len = fin.read(buf)) > 0) {
                    fout.write(buf, 0, len);
                }
                fout.flush();
            } finally {
                // The nested finally blocks close the output before the input, each even if the
                // copy throws.
                fout.close();
            }
        } finally {
            fin.close();
        }
    }

    /**
     * copy file to specified backup directory
     *
     * @param src
     * @throws IOException
     */
    public static void copyToBackupDir(File src, String folderName) throws IOException {
        // Files land in backupRoot/folderName/ under their own name, and copyFile creates the
        // folder when needed.
        String path = BackupSummaryUtil.getBackupDir() + "/" + folderName + "/";
        copyFile(src, new File(path, src.getName()));
    }

    /**
     * format the file size in byte to appropriate format and return
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        String fileSize = "";
        // Traced tiers: 500 gives 500byte. 1536 is shifted right by 10 to 1, giving 1.00KB, so KB
        // and MB values are truncated to whole units before formatting. Exactly 1073741824 is not
        // greater than the GB bound and prints 1024MB. 1610612736 gives 1.5GB.
        if (size < 1024l) {
            fileSize = size + "byte";
        } else if (size < 1048576l) {
            fileSize = new DecimalFormat("####.00").format((float) (size >> 10)) + "KB";
        } else if (size > (1048576l) * 1024) {
            double gb = size / 1024.0d / 1024 / 1024;
            fileSize = new DecimalFormat("####.0").format(gb) + "GB";
        } else {
            fileSize = new DecimalFormat("####").format((float) (size >> 20)) + "MB";
        }
        return fileSize;
    }

    // shared instance, built for Chinese when the collator offers a Chinese locale
    public static LocaleConfig getLocaleConfig() {
        char[] table = LocaleConfig.table;
        LocaleConfig config;
        // The null check and the assignment happen inside the lock, so two concurrent first
        // callers cannot both create an instance through this method.
        synchronized (LocaleConfig.class) {
            config = LocaleConfig.instance;
            if (config == null) {
                boolean chinese = false;
                // chinese becomes true if any collator locale equals Locale.CHINESE (language
                // only) or Locale.CHINA (language and country). Other Chinese locales, such as
                // zh_TW, do not match, because Locale.equals compares every field.
                Locale[] locales = Collator.getAvailableLocales();
                for (int i = 0; i < locales.length; i++) {
                    if (locales[i].equals(Locale.CHINESE) || locales[i].equals(Locale.CHINA)) {
                        chinese = true;
                        break;
                    }
                }
                config = new LocaleConfig(chinese);
                LocaleConfig.instance = config;
            }
        }
        return config;
    }

    /**
     * get the Wallpapers directory, creating it if missing
     *
     * @return
     */
    public static File getWallpapersDir() {
        File sdDir = new File(BackupSummaryUtil.getExternalDir() + "/Wallpapers/");
        // mkdir creates only the last path element, so the external directory must already exist;
        // the File is returned even when creation fails.
        if (!sdDir.exists()) {
            sdDir.mkdir();
        }
        return sdDir;
    }

    public static File getHiddenWallpapersDir() {
        // Works like getWallpapersDir, but for a dot-prefixed folder name.
        File sdDir = new File(BackupSummaryUtil.getExternalDir() + "/.Wallpapers/");
        if (!sdDir.exists()) {
            sdDir.mkdir();
        }
        return sdDir;
    }

    /**
     * backup launcher data(data base & shared preference file) to specified dir
     *
     * @param context
     * @param name    Specified Dir
     * @throws IOException
     */
    public static void backupLauncherData(Context context, String name) throws IOException {
        // Rotation happens only when the backup root holds exactly ten entries. In that case the
        // entry with the oldest lastModified time is deleted before the new backup is written.
        // position tracks the index of the smallest time seen so far.
        String backupDir = BackupSummaryUtil.getBackupDir() + "/";
        File[] files = new File(backupDir).listFiles();
        if (files != null && files.length == 10) {
            int position = 0;
            for (int i = 1; i < 10; i++) {
                if (files[position].lastModified() > files[i].lastModified()) {
                    position = i;
                }
            }
            deleteTree(files[position].getPath());
        }
        // Paths are built from the app data directory: the launcher.db database with its -shm and
        // -wal companion files, plus the shared_prefs folder.
        String dataDir = BackupSummaryUtil.dataDir;
        String dbFile = dataDir + "/databases/launcher.db";
        String dbFile_shm = dataDir + "/databases/launcher.db" + "-shm";
        String dbFile_wal = dataDir + "/databases/launcher.db" + "-wal";

        String spFolder = dataDir + "/shared_prefs/";

        File db = new File(dbFile);
        File db_shm = new File(dbFile_shm);
        File db_wal = new File(dbFile_wal);
        File[] sps = new File(spFolder).listFiles();
        // The main database must copy successfully, or an IOException aborts the backup. Failures
        // copying the -shm and -wal files are ignored, so a missing companion file does not stop
        // the backup.
        copyToBackupDir(db, name);
        try {
            copyToBackupDir(db_shm, name);
        } catch (Exception e) {
        }
        try {
            copyToBackupDir(db_wal, name);
        } catch (Exception e) {
        }
        // Every file in shared_prefs is copied flat into the same backup folder; the loop expects
        // that folder to be listable.
        for (int i = 0; i < sps.length; i++) {
            copyToBackupDir(sps[i], name);
        }
        // Toast.makeText needs a thread with a Looper, so a caller on a plain worker thread fails
        // here after all copying has finished.
        Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * restore launcher data(data base & shared preference file) from specified dir
     *
     * @param context
     * @param backupFolder Specified Dir
     * @throws IOException
     */
    public static void restoreLauncherData(Context context, File backupFolder) throws IOException {
        // backupFolder must be an existing directory, because listFiles returns null otherwise.
        File[] files = backupFolder.listFiles();

        String dataDir = BackupSummaryUtil.dataDir;
        String dbFile = dataDir + "/databases/launcher.db";
        String dbFile_wal = dataDir + "/databases/launcher.db" + "-wal";
        String dbFile_shm = dataDir + "/databases/launcher.db" + "-shm";

        String spFolder = dataDir + "/shared_prefs/";

        File db = new File(dbFile);
        File db_wal = new File(dbFile_wal);
        File db_shm = new File(dbFile_shm);
        // Files are routed by name. launcher.db and its -wal and -shm files go back to the
        // databases folder, and failures on the two companion files are ignored. Every other file
        // is treated as a shared-preferences file and copied into shared_prefs under its own name.
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().equals("launcher.db"))
                copyFile(files[i], db);
            else if (files[i].getName().equals("launcher.db-wal")) {
                try {
                    copyFile(files[i], db_wal);
                } catch (Exception e) {

                }
            } else if (files[i].getName().equals("launcher.db-shm")) {
                try {
                    copyFile(files[i], db_shm);
                } catch (Exception e) {

                }
            } else {
                String spFile = spFolder + files[i].getName();
                File sp = new File(spFile);
                copyFile(files[i], sp);
            }
        }
        Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * build a system info block (app version, device, locale)
     *
     * @return
     */
    public static String buildSystemInfo(Activity context) {
        StringBuilder sb = new StringBuilder();
        // The block starts with five newlines, then has one label:value line each for app version,
        // device model, SDK level, and the default locale's country and language, and is closed by
        // ---.
        sb.append("\n\n\n\n\n");
        sb.append("--- System Info ---");
        sb.append("\n");
        sb.append("App version:" + LauncherUtils.getVersionName(context));
        sb.append("\n");
        sb.append("Phone Model:" + android.os.Build.MODEL);
        sb.append("\n");
        sb.append("Android version:" + android.os.Build.VERSION.SDK_INT);
        sb.append("\n");
        sb.append("Country:" + Locale.getDefault().getCountry());
        sb.append("\n");
        sb.append("Language:" + Locale.getDefault().getLanguage());
        sb.append("\n");
        sb.append("---");
        return sb.toString();
    }

    public static boolean isNotificationAccessEnabled(Context context) {
        // The secure setting enabled_notification_listeners holds the component names of enabled
        // listeners; an absent or empty value means none are enabled.
        final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

        String enabled = Settings.Secure.getString(context.getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (enabled != null && !enabled.isEmpty()) {
            // contains is a substring test against the service's fully qualified class name, so it
            // matches that name anywhere in the stored value.
            return enabled.contains(NotificationAccessService.class.getName());
        }
        return false;
    }

    /**
     * Returns a raw map from category name to an ArrayList of package names, built from every
     * launchable activity and classified through the classify.db table. After that, packages left
     * in Other are moved by fixed rules in this order: home apps, browsers, theme packs, gallery,
     * mail and SMS apps, then preinstalled system apps. Each rule takes only packages still in
     * Other, so an earlier rule wins.
     */
    public static HashMap groupAppsByCategory(Context context) {
        HashMap catMap = new HashMap();

        // Pre-filter classify
        // 分类统计
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query returns one entry per launcher activity, so a package with two launcher
        // activities is looked up and listed twice.
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

        SQLiteDatabase db = null;
        // FolderScrollHelper.instance is a shared holder: argument caches open databases by file
        // name, and folder keeps the Context used to locate them. It is created once, using the
        // first caller's context.
        if (FolderScrollHelper.instance == null) {
            FolderScrollHelper helper = new FolderScrollHelper();
            helper.argument = new HashMap<>();
            helper.folder = context;
            FolderScrollHelper.instance = helper;
        }
        // prepare db
        try {
            // Unzip failures are printed and the method carries on, since the fallback below can
            // still copy an uncompressed classify.db asset.
            extractClassifyDb(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FolderScrollHelper instance = FolderScrollHelper.instance;
        HashMap databases = (HashMap) instance.argument;
        // A database opened by an earlier call is reused from the cache, so it stays open across
        // calls.
        if (databases.get("classify.db") != null) {
            db = (SQLiteDatabase) databases.get("classify.db");
        } else {
            Context dbContext = (Context) instance.folder;
            if (dbContext != null) {
                String dbDir = "/data/data/" + dbContext.getApplicationInfo().packageName + "/databases";
                String dbPath = dbDir.concat("/classify.db");
                File dbFile = new File(dbPath);
                SharedPreferences prefs = dbContext.getSharedPreferences(FolderScrollHelper.class.toString(), 0);
                // This uses the same preferences name and key that extractClassifyDb checks. The
                // asset is copied only when the flag is false or the file is missing.
                boolean dbReady = prefs.getBoolean("classify.db", false) && dbFile.exists();
                if (!dbReady) {
                    // copy the bundled db out of the assets
                    File dir = new File(dbDir);
                    if (dir.exists() || dir.mkdirs()) {
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            in = dbContext.getAssets().open("classify.db");
                            out = new FileOutputStream(dbPath);
                            byte[] buffer = new byte[1024];
                            int count;
                            while ((count = in.read(buffer)) > 0) {
                                out.write(buffer, 0, count);
                            }
                            // Streams are closed here on the success path and in the catch on the
                            // failure path; dbReady becomes true only after the whole asset has
                            // been written.
                            in.close();
                            out.close();
                            dbReady = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                if (in != null) {
                                    in.close();
                                }
                                if (out != null) {
                                    out.close();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (dbReady) {
                            // commit writes the flag synchronously, so a later call skips the
                            // copy.
                            prefs.edit().putBoolean("classify.db", true).commit();
                        }
                    }
                }
                if (dbReady) {
                    // The opened handle is stored in the shared cache, so later calls take the
                    // cached branch above instead of reopening the file.
                    db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    if (db != null) {
                        databases.put("classify.db", db);
                    }
                }
            }
        }

        //categories
        HashMap<String, String> catmap = new HashMap<String, String>();
        // Keys are the category ids stored in the _classify column, and values become the keys of
        // the returned map.
        catmap.put("1", "Art & Design");
        catmap.put("2", "Auto & Vehicles");
        catmap.put("3", "Beauty");
        catmap.put("4", "Books & Reference");
        catmap.put("5", "Business");
        catmap.put("6", "Comics");
        catmap.put("7", "Communication");
        catmap.put("8", "Dating");
        catmap.put("9", "Education");
        catmap.put("10", "Entertainment");
        catmap.put("11", "Finance");
        catmap.put("12", "Food & Drink");
        catmap.put("13", "Health & Fitness");
        catmap.put("14", "House & Home");
        catmap.put("15", "Libraries & Demo");
        catmap.put("16", "Life");
        catmap.put("17", "Maps & Navigation");
        catmap.put("18", "Medical");
        catmap.put("19", "Music & Audio");
        catmap.put("20", "News & Magazines");
        catmap.put("21", "Personalization");
        catmap.put("22", "Photography");
        catmap.put("23", "Productivity");
        catmap.put("24", "Shopping");
        catmap.put("25", "Social");
        catmap.put("26", "Sports");
        catmap.put("27", "Tools");
        catmap.put("28", "Travel & Local");
        catmap.put("29", "Video Players & Editors");
        catmap.put("30", "Weather");
        catmap.put("31", "Game");

        // Without a database no package is classified, and the result holds only the empty lists
        // created below.
        if (db != null) {
            for (Iterator it = apps.iterator(); it.hasNext(); ) {
                ResolveInfo app = (ResolveInfo) it.next();
                String pkg = app.activityInfo.packageName;

                Cursor c = (Cursor) null;
                try {
                    // Looks up the row in table d whose _pkg equals the package. With no row the
                    // package goes to Other. A row holding 7 maps to Communication, while an id
                    // missing from catmap, such as 99, is kept as its own key.
                    c = db.query("d", new String[]{"_classify"}, "_pkg = ? ", new String[]{pkg}, null, null, null);
                    String id = "Other";
                    if (c == null || !c.moveToFirst()) {
                    } else {
                        id = c.getString(0);
                        if (catmap.containsKey(id)) {
                            id = catmap.get(id);
                        }
                    }
                    // Appends to the category's list, creating the list on first use; the finally
                    // block closes the cursor even if the query throws.
                    if (catMap.get(id) != null) {
                        ArrayList pkgList = (ArrayList) catMap.get(id);
                        pkgList.add(pkg);
                    } else {
                        ArrayList pkgList = new ArrayList();
                        pkgList.add(pkg);
                        catMap.put(id, pkgList);
                    }
                } finally {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception ex1) {
                        }
                    }
                }
            }
        }
        // From here on the Other and Personalization lists always exist, so the moves below can
        // add and remove without null checks.
        ArrayList defaultList = (ArrayList) catMap.get("Other");
        if (defaultList == null) {
            defaultList = new ArrayList();
            catMap.put("Other", defaultList);
        }

        ArrayList personalList = (ArrayList) catMap.get("Personalization");
        if (personalList == null) {
            personalList = new ArrayList();
            catMap.put("Personalization", personalList);
        }

        // 1.launcher
        Intent HomeIntent = new Intent(Intent.ACTION_MAIN);
        HomeIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = pm.queryIntentActivities(HomeIntent, 0);
        for (int i = 0; i < launchers.size(); i++) {
            ResolveInfo app = launchers.get(i);
            // Only packages still in Other are moved. The first matching entry is removed and the
            // loop breaks at once, which keeps the index valid after remove and moves one copy per
            // matching activity.
            for (int j = 0; j < defaultList.size(); j++)
                if (TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName)) {
                    String pkgName = (String) defaultList.get(j);

                    personalList.add(pkgName);
                    defaultList.remove(pkgName);
                    break;
                }
        }

        // Communication is created after the launcher pass because only browsers, mail and SMS
        // apps fill it.
        ArrayList commList = (ArrayList) catMap.get("Communication");
        if (commList == null) {
            commList = new ArrayList();
            catMap.put("Communication", commList);
        }

        // 2.browser
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.addCategory(Intent.CATEGORY_DEFAULT);
        webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // An http URI with no MIME type matches activities that handle plain web links, so
        // browsers answer this query.
        webIntent.setDataAndType(Uri.parse("http://"), null);
        List<ResolveInfo> browsers = pm.queryIntentActivities(webIntent, 0);
        if (browsers != null)
            for (int i = 0; i < browsers.size(); i++) {
                ResolveInfo app = browsers.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (!TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName))
                        continue;
                    String pkgName = (String) defaultList.get(j);
                    commList.add(pkgName);
                    defaultList.remove(pkgName);
                    break;
                }
            }

        // 3.Go theme
        Intent go = new Intent("com.gau.go.launcherex.theme");
        // This pass and the next two query custom theme actions used by other launchers, and
        // packages answering them move to Personalization.
        List<ResolveInfo> goapps = pm.queryIntentActivities(go, 0);
        if (goapps != null)
            for (int i = 0; i < goapps.size(); i++) {
                ResolveInfo app = goapps.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (!TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName))
                        continue;
                    String pkgName = (String) defaultList.get(j);
                    personalList.add(pkgName);
                    defaultList.remove(pkgName);
                    break;
                }
            }

        // 4.ADW Theme
        Intent adw = new Intent("org.adw.launcher.THEMES");
        List<ResolveInfo> adwapps = pm.queryIntentActivities(adw, 0);
        if (adwapps != null)
            for (int i = 0; i < adwapps.size(); i++) {
                ResolveInfo app = adwapps.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (!TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName))
                        continue;
                    String pkgName = (String) defaultList.get(j);
                    personalList.add(pkgName);
                    defaultList.remove(pkgName);
                    break;
                }
            }

        // 5.com.i.launcher theme
        Intent it = new Intent("com.i.launcher.themes");
        List<ResolveInfo> it_apps = pm.queryIntentActivities(it, 0);
        if (it_apps != null)
            for (int i = 0; i < it_apps.size(); i++) {
                ResolveInfo app = it_apps.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (!TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName))
                        continue;
                    String pkgName = (String) defaultList.get(j);
                    personalList.add(pkgName);
                    defaultList.remove(pkgName);
                    break;
                }
            }

        // 6. Gallery
        Intent gIntent = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_APP_GALLERY finds gallery apps, which are filed under
        // Personalization.
        gIntent.addCategory(Intent.CATEGORY_APP_GALLERY);
        List<ResolveInfo> galleryApps = pm.queryIntentActivities(gIntent, 0);
        if (galleryApps != null) {
            for (int i = 0; i < galleryApps.size(); i++) {
                ResolveInfo app = galleryApps.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName)) {
                        String pkgName = (String) defaultList.get(j);
                        personalList.add(pkgName);

                        defaultList.remove(pkgName);
                        break;
                    }
                }
            }
        }

        // 7. Mail
        Intent mailintent = new Intent(Intent.ACTION_SEND);
        // ACTION_SEND with a mailto: URI and no type matches mail clients; extras take no part in
        // intent resolution.
        mailintent.setData(Uri.parse("mailto:"));
        mailintent.putExtra(Intent.EXTRA_SUBJECT, "");
        mailintent.putExtra(Intent.EXTRA_TEXT,
                "");

        List<ResolveInfo> mailapps = pm.queryIntentActivities(mailintent, 0);
        if (mailapps != null) {
            for (int i = 0; i < mailapps.size(); i++) {
                ResolveInfo app = mailapps.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName)) {
                        String pkgName = (String) defaultList.get(j);
                        commList.add(pkgName);
                        defaultList.remove(pkgName);
                        break;
                    }
                }
            }
        }

        // 8. SMS
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with an smsto: URI finds messaging apps; the empty extra does not affect
        // which activities match.
        intent.setData(Uri.parse("smsto:"));
        intent.putExtra("", "");
        List<ResolveInfo> smsapps = pm.queryIntentActivities(intent, 0);
        if (smsapps != null) {
            for (int i = 0; i < smsapps.size(); i++) {
                ResolveInfo app = smsapps.get(i);
                for (int j = 0; j < defaultList.size(); j++) {
                    if (TextUtils.equals((CharSequence) defaultList.get(j), app.activityInfo.packageName)) {
                        String pkgName = (String) defaultList.get(j);
                        commList.add(pkgName);
                        defaultList.remove(pkgName);
                        break;
                    }
                }
            }
        }

        // Preinstall apps
        ArrayList PreinstallList = (ArrayList) catMap.get("Tools");
        // Tools receives the system packages that remain, since this pass runs after every other
        // rule.
        if (PreinstallList == null) {
            PreinstallList = new ArrayList();
            catMap.put("Tools", PreinstallList);
        }
        Intent preMainIntent = new Intent(Intent.ACTION_MAIN);
        preMainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> papps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < papps.size(); i++) {
            ApplicationInfo app = papps.get(i);
            // Updated system apps are skipped, so a system app that has received an update stays
            // where it was; only system apps with FLAG_SYSTEM and no update move to Tools.
            if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) // Excluding updated system app
                continue;
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                for (int j = 0; j < defaultList.size(); j++) {
                    if (TextUtils.equals((CharSequence) defaultList.get(j), app.packageName)) {
                        String pkgName = (String) defaultList.get(j);
                        PreinstallList.add(pkgName);
                        defaultList.remove(pkgName);
                        break;
                    }
                }
            }
        }
        // The map always contains Other, Personalization, Communication and Tools, possibly as
        // empty lists.
        return catMap;
    }

    /**
     * Unzips the classify.zip asset into the app's databases folder unless the classify.db flag is
     * set and the file exists. It throws IOException only when the asset cannot be opened. An
     * error while reading the archive ends the unzip and is printed, while an error writing one
     * entry skips just that entry.
     */
    public static void extractClassifyDb(Context context) throws IOException
    {
        AssetManager amgr = context.getAssets();
        // With no AssetManager nothing can be extracted, so the method returns quietly.
        if (amgr == null) {
            return;
        }
        String destPath = "/data/data/" + context.getApplicationInfo().packageName + "/databases";
        destPath += "/classify.db";
        File extractTarget = new File(destPath);
        SharedPreferences prefs = context
                .getSharedPreferences(FolderScrollHelper.class
                        .toString(), 0);
        boolean dbExtracted = prefs.getBoolean("classify.db", false);

        // Both checks are needed, because the flag alone would skip extraction after the file had
        // been deleted.
        if (dbExtracted && extractTarget.exists())
            return;
        InputStream is = amgr.open("classify.zip");
        String unzipDestDir = "/data/data/" + context.getApplicationInfo().packageName + "/databases";
        unzipDestDir += "/";
        String filename;
        // decompress zip
        try {
            ZipInputStream zis =
                    new ZipInputStream(is);
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[4096]; // 4KB
            while ((ze = zis.getNextEntry()) != null) {
                try {
                    ze.toString();
                    filename = ze.getName();
                    File fmd = new File(unzipDestDir + filename);
                    File dirs = new File(fmd.getParent());
                    try {
                        // Each entry's canonical path must start with the destination folder. An
                        // entry whose name escapes it, such as ../x, resolves outside that folder
                        // and is skipped by the continue in the catch.
                        String unzippingFile = fmd.getCanonicalPath();
                        if (!unzippingFile.startsWith(unzipDestDir)) {
                            throw new SecurityException("Found Zip Path Traversal Vulnerability with " + unzippingFile);
                        }
                    } catch (SecurityException se) {
                        continue;
                    }

                    // Parent folders for nested entry names are created before the file is opened.
                    if (!dirs.exists()) {
                        dirs.mkdirs();
                    }

                    // The flag below is set after each entry that is written, whatever its name,
                    // so writing any one entry marks the database as extracted.
                    FileOutputStream fout = new FileOutputStream(fmd);
                    BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 4096);
                    try {
                        // read on a ZipInputStream returns -1 at the end of the current entry, not
                        // the whole archive, so each run of this loop writes exactly one entry.
                        while ((count = zis.read(buffer, 0, 4096)) != -1) {
                            bufferOut.write(buffer, 0, count);
                        }
                        bufferOut.flush();
                    } finally {
                        bufferOut.close();
                    }
                    //Mark this db extracted
                    PrefEditorHelper
                            .getInstance(context)
                            .putBoolean(FolderScrollHelper.class.toString(), "classify.db", true);
                } catch (Exception e) {
                    // An exception while writing one entry, including the flag update, is printed,
                    // and the loop moves on to the next entry.
                    e.printStackTrace();
                }
            }
            // Closing zis also closes the asset stream it wraps; this close is skipped if reading
            // the archive throws.
            zis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
