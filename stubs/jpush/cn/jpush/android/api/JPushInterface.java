// Plain stand-in for the JPush client (cn.jpush.android.api), a push service that is not rebuilt: tags are only kept in memory; pushes reach the app as the broadcast a run sends.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> sTags = Collections.emptySet();

    public static void setTags(Context context, int sequence, Set<String> tags) {
        // No result is reported for sequence, unlike JPush, which reports each tag operation to
        // the app's JPushMessageReceiver.
        sTags = Collections.unmodifiableSet(new HashSet<>(tags));
    }

    public static Set<String> getTags() {
        return sTags;
    }
}
