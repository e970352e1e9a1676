/*
 * Ends the process with exit status 0 as soon as a thread it is installed on throws an uncaught
 * exception, and writes no log first.
 */
package unnamed;

import com.example.kulangxiaoyu.app.MyApplication;

public class CrashExitHandler implements Thread.UncaughtExceptionHandler {
    final MyApplication application;

    public CrashExitHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.exit(0);
    }
}
