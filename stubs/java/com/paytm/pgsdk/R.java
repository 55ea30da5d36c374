// Stand-in for the Paytm PG SDK's resource class (the SDK is not served by any registry): the
// resources the app reads through it are the app's own.
package com.paytm.pgsdk;

public final class R {
    public static final class string {
        public static final int app_name = com.torvanex.R.string.app_name;
    }

    public static final class style {
        public static final int AppTheme = com.torvanex.R.style.AppTheme;
    }
}
