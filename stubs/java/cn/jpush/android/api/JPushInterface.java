// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which no reachable registry serves.
// There is no push service: the calls only keep what they were given (getAlias() is the alias last set, null
// after deleteAlias), so a run or a test can read it. Nothing goes over the network.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static int latestNotificationNumber;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /**
     * The sequence is ignored here; the JPush SDK sets the alias asynchronously and returns the
     * sequence with the result in a callback.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static String getAlias() {
        return alias;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static int getLatestNotificationNumber() {
        return latestNotificationNumber;
    }
}
