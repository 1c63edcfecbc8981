/*
 * Wraps android.util.Log so that every call logs only while DebugFlags.enabled is true. Otherwise
 * it returns 0 and writes nothing. Each method picks a priority (w, d, e, i, v) and forwards the
 * tag, message and optional Throwable unchanged.
 */
package co.solvotia.uTordaNex.uSoundCore.iface;

import androidx.annotation.Keep;

import core.app.build.config.DebugFlags;

@Keep
public class Log
{

	/**
	 * The three warnLog overloads do exactly what the w overloads below do.
	 */
	public static int warnLog (final String tag, final String msg) 
	{
	    // When logging runs, the return value is android.util.Log's result, the number of bytes
	    // written. 0 means the flag is off.
	    return DebugFlags.enabled ? android.util.Log.w(tag, msg) : 0;
	}
	
	public static int warnLog (final String tag, final String msg, final Throwable tr)
	{
	    return DebugFlags.enabled ? android.util.Log.w(tag, msg, tr) : 0;
	}
	
	public static int warnLog (final String tag, final Throwable tr) 
	{
	    return DebugFlags.enabled ? android.util.Log.w(tag, tr) : 0;
	}
	
	/**
	 * The check happens inside the method, so the caller still builds msg even when nothing is
	 * logged.
	 */
	public static int d (final String tag, final String msg) 
	{
	    return DebugFlags.enabled ? android.util.Log.d(tag, msg) : 0;
	}
	
	public static int d (final String tag, final String msg, final Throwable tr)
	{
	    return DebugFlags.enabled ? android.util.Log.d(tag, msg, tr) : 0;
	}
	public static int e (final String tag, final String msg) 
	{
	    return DebugFlags.enabled ? android.util.Log.e(tag, msg) : 0;
	}
	
	public static int e (final String tag, final String msg, final Throwable tr)
	{
	    return DebugFlags.enabled ? android.util.Log.e(tag, msg, tr) : 0;
	}
	
	public static int i (final String tag, final String msg) 
	{
	    return DebugFlags.enabled ? android.util.Log.i(tag, msg) : 0;
	}
	
	public static int i (final String tag, final String msg, final Throwable tr)
	{
	    return DebugFlags.enabled ? android.util.Log.i(tag, msg, tr) : 0;
	}
	
	public static int v (final String tag, final String msg) 
	{
	    return DebugFlags.enabled ? android.util.Log.v(tag, msg) : 0;
	}
	
	public static int v (final String tag, final String msg, final Throwable tr)
	{
	    return DebugFlags.enabled ? android.util.Log.v(tag, msg, tr) : 0;
	}
	
	public static int w (final String tag, final String msg) 
	{
	    return DebugFlags.enabled ? android.util.Log.w(tag, msg) : 0;
	}
	
	public static int w (final String tag, final String msg, final Throwable tr)
	{
	    return DebugFlags.enabled ? android.util.Log.w(tag, msg, tr) : 0;
	}
	
	public static int w (final String tag, final Throwable tr) 
	{
	    return DebugFlags.enabled ? android.util.Log.w(tag, tr) : 0;
	}



}
