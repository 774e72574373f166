/*
 * Stand-in for the unserved stream helper library (lib.io.stream.util): only closeQuietly,
 * which closes a stream and swallows the IOException, as PrefsHelper needs.
 */
package lib.io.stream.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

    private StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // closing is best effort
        }
    }
}
