/*
 * Stand-in for the FileSharedPreferences library (com.coniy.fileprefs), which no registry serves:
 * only the members this project calls. It reads the SharedPreferences file that a package
 * commits, from that package's data directory, and makes that file readable by every user.
 */
package com.coniy.fileprefs;

import android.app.ActivityThread;
import android.os.Environment;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class FileSharedPreferences {

    private final File file;
    private Map<String, ?> values = Collections.emptyMap();

    public FileSharedPreferences(String packageName, String prefFileName) {
        file = prefsFile(packageName, prefFileName);
        reload();
    }

    /** Lets other apps' processes, such as the hooked one, read the file. */
    public static void makeWorldReadable(String packageName, String prefFileName) {
        File prefs = prefsFile(packageName, prefFileName);
        prefs.setReadable(true, false);
        prefs.getParentFile().setExecutable(true, false);
        prefs.getParentFile().getParentFile().setExecutable(true, false);
    }

    /** Reads the file again; a missing or unreadable file gives no values. */
    public void reload() {
        try (InputStream in = new FileInputStream(file)) {
            values = XmlUtils.readMapXml(in);
        } catch (Exception e) {
            values = Collections.emptyMap();
        }
    }

    public int getInt(String key, int defValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    /**
     * The package's data directory as the package manager knows it; before the process has an
     * application (Xposed loads modules that early), the usual /data/data/<package>.
     */
    private static File prefsFile(String packageName, String prefFileName) {
        String dataDir;
        try {
            dataDir = ActivityThread.currentApplication().getPackageManager().getApplicationInfo(packageName, 0).dataDir;
        } catch (Exception e) {
            dataDir = new File(Environment.getDataDirectory(), "data/" + packageName).getPath();
        }
        return new File(dataDir, "shared_prefs/" + prefFileName + ".xml");
    }
}
