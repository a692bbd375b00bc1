// Stand-in for JPush's JCoreInterface (push service, not served by any registry): no push
// service runs here, so there is never a registration id.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private JCoreInterface() {
    }

    /** The push registration id; always "" because no push service is registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
