/* Stand-in for Google Play services (not served here): the status codes, with Google's values. */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int NETWORK_ERROR = 7;
    public static final int CANCELED = 16;
}
