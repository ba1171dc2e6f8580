/*
 * Looks up id, layout and drawable resource ids by name in the app's own package. Each lookup
 * returns 0 when the name is absent, as Resources.getIdentifier does.
 */
package com.solbedor.sdk.union.ui.res;

import android.content.Context;

/**
 * 按名称查找应用包中的资源 id
 */
public class UIManager {

    public static int getID(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    private static int get(Context context, String name, String type) {
        // The package comes from the context, so names resolve against the host app's resources.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
