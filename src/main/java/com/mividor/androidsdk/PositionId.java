/*
 * The configuration that AppsFlyer and GoogleLogin read. AF_DEV_KEY and SERVER_CLIENT_ID are
 * placeholders: a game replaces them with its own AppsFlyer dev key and its server's Google client
 * id.
 */
package com.mividor.androidsdk;

public class PositionId {
    public static final String PACKAGE_NAME = "com.mividor.androidsdk";
    public static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    public static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
}
