/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.source;

import android.content.Context;

/** Where the game was installed from; the stand-in knows no other source than 0, a direct install. */
public class SourceUtil {
    public static int getSource(Context context, String packageName) {
        return 0;
    }
}
