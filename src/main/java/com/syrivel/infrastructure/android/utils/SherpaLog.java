package com.syrivel.infrastructure.android.utils;

import android.util.Log;

/**
 * Only error messages reach logcat, under the tag "Sherpa". Every other level is a no-op.
 */
public class SherpaLog {

    private static final String TAG = "Sherpa";

    /**
     * INFO messages are discarded.
     * @param msg The message.
     */
    public static void i(String msg){
    }

    /**
     * DEBUG messages are discarded.
     * @param msg The message.
     */
    public static void d(String msg){
    }

    /**
     * VERBOSE messages are discarded.
     * @param msg The message.
     */
    public static void v(String msg){
    }

    /**
     * WARN messages are discarded.
     * @param msg The message.
     */
    public static void w(String msg){
    }

    /**
     * Send a ERROR log message
     * @param msg The message you would like logged.
     */
    public static void e(String msg){
        Log.e(TAG, msg);
    }


    /**
     * INFO messages are discarded.
     * @param msg The message.
     * @param thr An exception
     */
    public static void i(String msg, Throwable thr){
    }
    /**
     * DEBUG messages are discarded.
     * @param msg The message.
     * @param thr An exception
     */
    public static void d(String msg,Throwable thr){
    }

    /**
     * VERBOSE messages are discarded.
     * @param msg The message.
     * @param thr An exception
     */
    public static void v(String msg,Throwable thr){
    }

    /**
     * WARN messages are discarded.
     * @param msg The message.
     * @param thr An exception
     */
    public static void w(String msg,Throwable thr){
    }

    /**
     * Send a ERROR log message and log the exception.
     * @param msg The message you would like logged.
     * @param thr An exception to log
     */
    public static void e(String msg,Throwable thr){
        Log.e(TAG, msg, thr);
    }

}
