/*
 * Submits 150000 transactions, one every 10 ms. Each is eight bytes: an int 0 and then the loop
 * index, as DataOutputStream writes them. Being longer than one byte, none of them closes a batch.
 */
package bench.props;

import com.swirlds.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class PropertiesRunner implements Runnable {
    private Platform platform;
    PropertiesRunner(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        for(int i=0; i < 150000; i++) {
            try(var bytes = new ByteArrayOutputStream();
                var out = new DataOutputStream(bytes)){
                out.writeInt(0);
                out.writeInt(i);
                // Closing flushes the data stream, so toByteArray sees all eight bytes.
                out.close();
                platform.createTransaction(bytes.toByteArray());
                Thread.sleep(10);
            } catch (IOException | InterruptedException e) {
                // An I/O error or an interrupt stops the sending by throwing out of the thread.
                throw new RuntimeException(e);
            }
        }
    }
}
