/*
 * Logs an uncaught exception, writes its stack trace to a file, then passes it on. The handler to
 * pass on to is captured when the object is built, so it must be built before it is set as the
 * default; built afterwards, previous would point to itself.
 */
package zj.health.remote.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 收集程序崩溃信息: writes an uncaught exception's stack trace to crash/crash-&lt;time&gt;.txt in
 * the app's files dir, then hands it to the handler that was installed before.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashExceptionHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashExceptionHandler", "uncaught in " + thread.getName(), ex);
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // The millisecond time gives each crash its own file, for example
            // crash-1500000000000.txt.
            PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")));
            ex.printStackTrace(out);
            out.close();
        } catch (Exception e) {
            // A failed write is only logged, so the exception still reaches the previous handler
            // below.
            Log.e("CrashExceptionHandler", "write failed", e);
        }
        // With no previous handler, nothing more happens once the file is written.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
