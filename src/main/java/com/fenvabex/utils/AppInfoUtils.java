package com.fenvabex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import wj.utils.BaseApplication;

public class AppInfoUtils {

    /**
     * The application's meta-data value under this name, as a String, or null when there is none.
     */
    public static String getMetaDataString(String name) {
        Context context = BaseApplication.getInstance();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data gives a null bundle, so a missing bundle and a missing
            // name both give null.
            Object value = metaData == null ? null : metaData.get(name);
            // Values the manifest parsed as non-strings, such as a numeric id, come back as their
            // String.valueOf text.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The caller gets null, as for a missing name.
            e.printStackTrace();
            return null;
        }
    }
}
