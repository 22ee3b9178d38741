/*
 * Stand-in for the desugaring runtime's ThrowableExtension, which desugared code calls in place of
 * Throwable methods. On the JVM the plain method does the same.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
