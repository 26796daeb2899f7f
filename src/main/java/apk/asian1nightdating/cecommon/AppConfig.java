/*
 * Static, mutable settings read across the app: the server's scheme and host, a terms URL built
 * from them, the billing key, the app variant and whether the build is international.
 */
package apk.asian1nightdating.cecommon;

import apk.asian1nightdating.cecommon.data.CoreEnums;

/**
 * Build settings: where the app's server is, the billing key, the app variant and the build kind.
 */
public class AppConfig {
    public static String serverScheme = "http";
    public static String serverHost = "localhost";
    /**
     * termUrl is built once when the class loads, so later changes to serverScheme or serverHost
     * do not reach it.
     */
    public static String termUrl = serverScheme + "://" + serverHost + "/";
    /**
     * The store's public key that purchases are verified with. None is made here, so no purchase
     * verifies.
     */
    public static final String signingKey = "";
    /**
     * The app variant, sent in the User-Agent.
     */
    public static CoreEnums.AppVersion appVersion = CoreEnums.AppVersion.Version_G;
    /**
     * International builds show plain numbers where local builds show looked-up texts.
     */
    public static boolean internationalBuild = true;
}
