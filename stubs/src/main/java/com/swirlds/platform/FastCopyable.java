// Stand-in for the platform's fast-copyable type.
package com.swirlds.platform;

import java.io.IOException;

public interface FastCopyable {
    FastCopyable copy();

    void copyTo(FCDataOutputStream outStream) throws IOException;

    void copyFrom(FCDataInputStream inStream) throws IOException;
}
