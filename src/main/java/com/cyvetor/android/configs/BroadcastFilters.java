/*
 * Collects the action strings for the app's internal broadcasts as constants, so sender and
 * receiver share one value. The class holds no state and cannot be created.
 */
package com.cyvetor.android.configs;

/**
 * Intent actions of the app's own broadcasts. Each value is prefixed with the package name so it
 * cannot collide with another app's action.
 */
public final class BroadcastFilters {
    /**
     * Changing this prefix changes every action, so any receiver registered with an old string
     * would stop matching.
     */
    private static final String PREFIX = "com.cyvetor.android.action.";

    public static final String ACTION_APP_EXIT = PREFIX + "APP_EXIT";
    public static final String ACTION_CHANGE_LANGUAGE = PREFIX + "CHANGE_LANGUAGE";
    /**
     * Sent by RequestExecutor when a response carries status "100" or "101".
     */
    public static final String ACTION_TONKEN_EXPIRED = PREFIX + "TONKEN_EXPIRED";
    /**
     * The five location actions are distinct strings. A receiver must register each one it wants,
     * because an intent filter matches actions exactly.
     */
    public static final String ACTION_START_LOCATION = PREFIX + "START_LOCATION";
    public static final String ACTION_FINISH_LOCATION = PREFIX + "FINISH_LOCATION";
    public static final String ACTION_REQUEST_MINE_LOCATION = PREFIX + "REQUEST_MINE_LOCATION";
    public static final String ACTION_LOCATION_SUCCESS = PREFIX + "LOCATION_SUCCESS";
    public static final String ACTION_LOCATION_FAIL = PREFIX + "LOCATION_FAIL";

    /**
     * The private constructor keeps the class from being created; only its constants are used.
     */
    private BroadcastFilters() {
    }
}
