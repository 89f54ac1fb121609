// Stand-in for the JPush Android library, which the registry does not serve: only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

/** Keeps the push alias in the SharedPreferences file "jpush", key "alias"; there is no push service here. */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().remove("alias").apply();
    }
}
