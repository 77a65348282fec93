/* Stand-in for Bugtags HTTP instrumentation (io.bugtags.agent.instrumentation), not served: nothing is
 * monitored or reported; the connection is handed back unchanged. */
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

/**
 * Hook wrapped around URL.openConnection() by the crash/network reporting agent.
 */
public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    /** Returns {@code connection} itself. */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
