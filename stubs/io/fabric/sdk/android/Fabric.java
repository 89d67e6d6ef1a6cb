package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the host that starts the crash report kits: the kits need no start here.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
