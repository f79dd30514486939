/*
 * Lazily created, process-wide logger that forwards to android.util.Log under a tag read from the
 * app's string resources. It drops every message unless a resource flag enables logging. init must
 * run first: before that the flag is false, so every call does nothing. clear discards the
 * instance, so the next getLogger returns a fresh, uninitialised logger.
 */
package com.syrivel.android.core.logger;

import android.content.Context;
import android.util.Log;

import com.syrivel.android.R;

public class Logger {


    private static Logger __instance = null;


    private String _logTag;
    private boolean _isLogged;


    /**
     * Creates the instance on the first call. It keeps its tag and flag until clear is called.
     */
    public static Logger getLogger() {

        if (__instance == null) {
            __instance = new Logger();
        }

        return __instance;
    }


    /**
     * Package-private, so code outside this package reaches the logger only through getLogger.
     */
    Logger() {

    }

    /**
     * Initialization
     */

    public void init(Context context) {

        _logTag    = context.getString(R.string.app_name);

        // Boolean.valueOf returns true only for "true", ignoring case. Any other text in the
        // resource leaves logging off.
        _isLogged  =  Boolean.valueOf(context.getString(R.string.is_logged));
    }


    /**
     * Class-tagged overloads prefix the message with the fully qualified class name and " -- ".
     * For example, String.class and "x" log "java.lang.String -- x".
     */
    public void d(Class tag, String msg) {

        if (isLogged()) {
            Log.d(_logTag, tag.getName() + " -- " + msg);
        }
    }


    public void d(String msg) {

        if (isLogged()) {
            Log.d(_logTag, msg);
        }
    }

    public void i(String msg) {

        if (isLogged()) {
            Log.d(_logTag, msg);
        }
    }

    public void d( Class tag, String msg, Throwable tr) {

        if (isLogged()) {
            Log.d(_logTag,  tag.getName() + " -- " + msg, tr);
        }
    }


    public void e(Class tag, String msg) {

        if (isLogged()) {
            Log.e(_logTag,  tag.getName() + " -- " + msg);
        }
    }


    public void e( Class tag, String msg, Throwable tr) {

        if (isLogged()) {
            Log.e(_logTag,  tag.getName() + " -- " + msg, tr);
        }
    }


    public void i(Class tag, String msg) {

        if (isLogged()) {
            Log.i(_logTag,  tag.getName() + " -- " + msg);
        }
    }


    public void i( Class tag, String msg, Throwable tr) {

        if (isLogged()) {
            Log.i(_logTag,  tag.getName() + " -- " + msg, tr);
        }
    }


    public void v(Class tag, String msg) {

        if (isLogged()) {
            Log.v(_logTag,  tag.getName() + " -- " + msg);
        }
    }


    public void v( Class tag, String msg, Throwable tr) {

        if (isLogged()) {
            Log.v(_logTag,  tag.getName() + " -- " + msg, tr);
        }
    }

    public void w(Class tag, String msg) {

        if (isLogged()) {
            Log.w(_logTag,  tag.getName() + " -- " + msg);
        }
    }


    public void w( Class tag, String msg, Throwable tr) {

        if (isLogged()) {
            Log.w(_logTag,  tag.getName() + " -- " + msg, tr);
        }
    }

    public boolean isLogged() {
        return _isLogged;
    }

    public static void clear() {
        __instance = null;
    }

}
