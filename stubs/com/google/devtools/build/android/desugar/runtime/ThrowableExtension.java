/* Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime),
 * which a build tool put into the code and no library serves: prints the stack trace the usual way. */
package com.google.devtools.build.android.desugar.runtime;

/**
 * Throwable helpers the desugared code calls.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
