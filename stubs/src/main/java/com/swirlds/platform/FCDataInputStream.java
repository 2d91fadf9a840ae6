// Stand-in for the platform's input stream of fast-copyable data.
package com.swirlds.platform;

import java.io.DataInputStream;
import java.io.InputStream;

public class FCDataInputStream extends DataInputStream {
    public FCDataInputStream(InputStream in) {
        super(in);
    }
}
