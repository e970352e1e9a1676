/*
 * Writes log lines under one fixed tag, each prefixed with the calling thread's id and the
 * caller's short class and method name. Debug and info lines appear only while debugEnabled is
 * set. Error, errorLog and warn always write.
 */
package unnamed;

import android.util.Log;

public class LogHelper {
    public static String tag = "Munion";
    public static boolean debugEnabled = BuildFlags.debug;

    public static void debug(String str, Object... objects) {
        if (debugEnabled) {
            Log.d(tag, formatWithCaller(str, objects));
        }
    }

    public static void error(Throwable throwable, String str, Object... objects) {
        Log.e(tag, formatWithCaller(str, objects), throwable);
    }

    public static void info(String str, Object... objects) {
        if (debugEnabled) {
            Log.i(tag, formatWithCaller(str, objects));
        }
    }

    public static void errorLog(String str, Object... objects) {
        Log.e(tag, formatWithCaller(str, objects));
    }

    public static void warn(String str, Object... objects) {
        Log.w(tag, formatWithCaller(str, objects));
    }

    private static String formatWithCaller(String str, Object... objects) {
        // Formatting runs only when arguments are given, so a message with a literal % and no
        // arguments is logged unchanged.
        if (objects != null && objects.length != 0) {
            str = String.format(str, objects);
        }

        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";

        // Starting at index 2 skips formatWithCaller and the public method that called it, so the
        // frame found is the code that invoked LogHelper. With fewer frames the caller stays
        // <unknown>.
        for (int i = 2; i < stackTraceElements.length; i++) {
            if (stackTraceElements[i].getClass().equals(LogHelper.class)) {
                continue;
            }
            String callerClassName = stackTraceElements[i].getClassName();
            // Strips the package and outer class names; for example, com.x.Foo$Bar with method run
            // becomes Bar.run.
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf('$') + 1);
            caller = callerClassName + "." + stackTraceElements[i].getMethodName();

            break;
        }

        return String.format("[%d] %s: %s", Thread.currentThread().getId(), caller, str);
    }
}
