package com.melsalia.mixsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.utils.EncryptUtils;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the plugin list (assets/joy_plugin_config.txt, lines "type=class": 1 user, 2 pay) and the
 * developer config (assets/joy_developer_config.txt, lines "JOY_key=value"), and creates plugins.
 */
public class PluginFactory {
    private static PluginFactory mFactory;
    private Map<String, String> mPlugins = new HashMap<String, String>();

    /**
     * The instance is created on first call and kept for the process.
     */
    public static PluginFactory getInstance() {
        if (mFactory == null) {
            mFactory = new PluginFactory();
        }
        return mFactory;
    }

    public void loadPluginInfo(Context context) {
        // Replaces the whole list; until this runs, initPlugin finds no class and returns null.
        mPlugins = readConfig(context, "joy_plugin_config.txt");
    }

    public JoySDKParams getSDKParams(Context context) {
        // Reads and parses the file again on every call.
        return new JoySDKParams(readConfig(context, "joy_developer_config.txt"));
    }

    /**
     * The application's meta-data; an empty Bundle when it has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none.
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * A new instance of the plugin class configured for this type (no-argument constructor), or
     * null when none is configured or it cannot be created.
     */
    public Object initPlugin(int type) {
        String name = mPlugins.get(String.valueOf(type));
        if (name == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; the object is returned as Object and is
            // not checked against any plugin type.
            return Class.forName(name).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Map<String, String> readConfig(Context context, String fileName) {
        Map<String, String> config = new HashMap<String, String>();
        try {
            // A missing file or a failure while reading leaves the map with what was read so far,
            // or empty.
            for (Object line : EncryptUtils.getDecryptedAesFileList(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
                // Limit 2 keeps later "=" in the value, so "a=b=c" gives key "a" and value "b=c".
                // Lines without "=" are skipped.
                String[] pair = ((String) line).split("=", 2);
                if (pair.length == 2) {
                    // When a key repeats, the last line wins.
                    config.put(pair[0].trim(), pair[1].trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
