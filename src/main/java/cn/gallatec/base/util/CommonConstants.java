/*
 * String constants for a remote server: its host URL, an app key and secret, and a trace
 * identifier.
 */
package cn.gallatec.base.util;

public class CommonConstants {

    public static final String SERVER_HOST= "https://eval.cloud.chivox.com";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String App_traceId = "chivox16";

}
