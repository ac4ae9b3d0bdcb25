/* Stand-in for Google Analytics' exception parser (play-services-analytics is not served). */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /** The exception's class, where it was thrown and the thread's name. */
    public String getDescription(String threadName, Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        String where = trace.length > 0 ? " (@" + trace[0] + ")" : "";
        return throwable.getClass().getSimpleName() + where + " {" + threadName + "}";
    }
}
