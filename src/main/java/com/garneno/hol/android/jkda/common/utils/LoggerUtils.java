/*
 * Wraps the orhanobut Logger so that logging calls do nothing unless the DEBUG build config value
 * is true. The varargs methods pass the message and arguments straight through. The
 * tag-and-message overloads first set the tag with Logger.t, then log the message with the current
 * Joda DateTime appended.
 */
package com.garneno.hol.android.jkda.common.utils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import org.joda.time.DateTime;

public class LoggerUtils {
    /**
     * This is read once when the class loads, with Boolean.FALSE as the second argument. Every
     * method then sees the same value for the life of the process.
     */
    private static boolean isDebuggable = BuildConfigUtils.getBuildConfigValue("DEBUG", Boolean.FALSE);


    public static void clear() {
        if (isDebuggable) {
            Logger.clear();
        }
    }

    /**
     * Unlike the logging methods, the t methods do not check isDebuggable.
     */
    public static Printer t(String tag) {
        return Logger.t(tag);
    }

    public static Printer t(int methodCount) {
        return Logger.t(methodCount);
    }

    public static Printer t(String tag, int methodCount) {
        return Logger.t(tag, methodCount);
    }

    public static void d(String message, Object... args) {
        if (isDebuggable) {
            Logger.d(message, args);
        }
    }

    public static void e(String message, Object... args) {
        if (isDebuggable) {
            // null is passed in the throwable position, so the message is logged without an
            // exception attached.
            Logger.e(null, message, args);
        }
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (isDebuggable) {
            Logger.e(throwable, message, args);
        }
    }

    public static void i(String message, Object... args) {
        if (isDebuggable) {
            Logger.i(message, args);
        }
    }

    public static void v(String message, Object... args) {
        if (isDebuggable) {
            Logger.v(message, args);
        }
    }

    public static void w(String message, Object... args) {
        if (isDebuggable) {
            Logger.w(message, args);
        }
    }

    public static void wtf(String message, Object... args) {
        if (isDebuggable) {
            Logger.wtf(message, args);
        }
    }

    /**
     * When a call has exactly two String arguments, Java chooses this fixed-arity overload before
     * d(String, Object...). So d("x %s", "y") logs "y" under the tag "x %s" rather than formatting
     * it. The printer returned by Logger.t is discarded; the tag is carried to the next Logger
     * call.
     */
    public static void d(String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.d(message + " " + new DateTime());
        }
    }

    public static void e(String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            // The cast selects Logger's Throwable-first overload instead of the
            // message-and-arguments one.
            Logger.e((Throwable) null, message + " " + new DateTime());
        }
    }

    public static void e(Throwable throwable, String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.e(throwable, message + " " + new DateTime());
        }
    }

    public static void i(String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.i(message + " " + new DateTime());
        }
    }

    public static void v(String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.v(message + " " + new DateTime());
        }
    }

    public static void w(String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.w(message + " " + new DateTime());
        }
    }

    public static void wtf(String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.wtf(message + " " + new DateTime());
        }
    }

    public static void json(String json) {
        if (isDebuggable) {
            Logger.json(json);
        }
    }

    public static void xml(String xml) {
        if (isDebuggable) {
            Logger.xml(xml);
        }
    }
}
