/*
 * Each public method fixes one resource type and calls getIdentifier in the context's own package
 * name. A resource must exist under that name there, or the result is 0.
 */
package com.ys.sdk.base.utils;

import android.content.Context;

/**
 * 按名字取应用包里的资源id，取不到时为0
 */
public class ResourceUtils {

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
