// Stand-in for the platform's output stream of fast-copyable data.
package com.swirlds.platform;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class FCDataOutputStream extends DataOutputStream {
    public FCDataOutputStream(OutputStream out) {
        super(out);
    }
}
