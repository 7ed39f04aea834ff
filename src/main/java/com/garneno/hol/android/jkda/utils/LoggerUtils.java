/*
 * Wraps the orhanobut Logger so that each logging call is dropped unless the build's DEBUG flag
 * was true when the class loaded. There are two families of overloads. Format-style methods pass
 * their varargs straight to Logger. Tag/message methods first set a one-shot tag with Logger.t,
 * then log the message with the current Joda DateTime appended. The t methods are not gated and
 * always return Logger's printer.
 */
package com.garneno.hol.android.jkda.utils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import org.joda.time.DateTime;

public class LoggerUtils {
    /**
     * This is read once, at class initialisation. The cast unboxes the returned Object, so a null
     * or non-Boolean value makes class loading fail.
     */
    private static boolean isDebuggable = (boolean) BuildConfigUtils.getBuildConfigValue("DEBUG");

    public static void clear() {
        if (isDebuggable) {
            Logger.clear();
        }
    }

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
     * Java prefers this fixed-arity overload over d(String, Object...), so d("a", "b") logs "b"
     * under tag "a" rather than formatting "a" with the argument "b".
     */
    public static void d(String tag,String message) {
        if (isDebuggable) {
            Logger.t(tag);
            // The message is followed by a space and the DateTime's default string form.
            Logger.d(message+" "+new DateTime());
        }
    }

    public static void e(String tag,String message) {
        if (isDebuggable) {
            Logger.t(tag);
            // The cast selects Logger's throwable-taking error overload, with no error attached.
            Logger.e((Throwable) null,message+" "+new DateTime());
        }
    }

    public static void e(Throwable throwable,String tag, String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.e(throwable,message+" "+new DateTime());
        }
    }

    public static void i(String tag,String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.i(message+" "+new DateTime());
        }
    }

    public static void v(String tag,String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.v(message+" "+new DateTime());
        }
    }

    public static void w(String tag,String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.w(message+" "+new DateTime());
        }
    }

    public static void wtf(String tag,String message) {
        if (isDebuggable) {
            Logger.t(tag);
            Logger.wtf(message+" "+new DateTime());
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
