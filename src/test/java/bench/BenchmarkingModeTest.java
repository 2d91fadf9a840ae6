/*
 * Tests BenchmarkingMode with PropertiesBench, whose state counts transactions in batches; a
 * one-byte transaction closes the current batch. Property transactions are 8 bytes, a key then a
 * value as big-endian ints. Statistics are read by parsing printStats(), so these tests depend on
 * its text layout: indented per-batch lines after two header lines, and labels such as
 * "exceptions:", "copyTo:", "copyFrom:" and "non consensus transactions:".
 */
package bench;

import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;

import bench.props.PropertiesBench;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Instant;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BenchmarkingModeTest {

    private static BenchmarkingState newMember() {
        BenchmarkingState state = (BenchmarkingState) new BenchmarkingMode(new PropertiesBench()).newState();
        state.init(new Platform(0), new AddressBook());
        return state;
    }

    private static void handle(BenchmarkingState state, boolean consensus, byte[] trans) {
        state.handleTransaction(0, consensus, Instant.now(), trans, null);
    }

    private static byte[] property(int key, int value) {
        // ByteBuffer writes big-endian by default, the order DataInputStream reads; property(0, 1)
        // gives the bytes 0,0,0,0,0,0,0,1.
        return ByteBuffer.allocate(8).putInt(key).putInt(value).array();
    }

    private static byte[] written(BenchmarkingState state) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        state.copyTo(new FCDataOutputStream(bytes));
        return bytes.toByteArray();
    }

    /** the transaction counts of the batches, closed ones and the current one */
    private static String counts(BenchmarkingState state) {
        // Skips the two header lines, keeps the indented lines that follow and takes the first
        // word of each; for example the lines "  2 ..." and "  1 ..." become the string "[2, 1]".
        return state.printStats().lines().skip(2).takeWhile(line -> line.startsWith(" "))
                .map(line -> line.trim().split(" +")[0]).toList().toString();
    }

    @Test
    void batchesCountPropertyTransactions() {
        BenchmarkingState state = newMember();
        handle(state, true, property(0, 1));
        handle(state, true, property(0, 2));
        // Not a consensus transaction, so the batch count stays 2; it is counted under "non
        // consensus transactions: 1" instead.
        handle(state, false, property(0, 3));
        assertEquals("[2]", counts(state));
        handle(state, true, new byte[1]);
        handle(state, true, property(1, 1));
        assertEquals("[2, 1]", counts(state));
        assertEquals(1, state.consensusBoundaries());

        // Three bytes is neither a one-byte boundary nor long enough for the key int, so handling
        // throws and the exception count becomes 1.
        assertThrows(RuntimeException.class, () -> handle(state, true, new byte[3]));
        assertTrue(state.printStats().contains("exceptions: 1"));
        assertTrue(state.printStats().endsWith("non consensus transactions: 1"));
    }

    @Test
    void copiesAndStreamsCarryStatisticsAndProperties() throws Exception {
        BenchmarkingState state = newMember();
        handle(state, true, property(4, 40));
        handle(state, true, new byte[1]);
        handle(state, true, property(5, 50));
        BenchmarkingState copy = (BenchmarkingState) state.copy();
        assertEquals(counts(state), counts(copy));
        // The copy must write the same bytes as the original, which shows that it carries both the
        // statistics and the properties.
        assertArrayEquals(written(state), written(copy));

        BenchmarkingState restored = newMember();
        byte[] bytes = written(state);
        restored.copyFrom(new FCDataInputStream(new ByteArrayInputStream(bytes)));
        // Writing the restored state reproduces the streamed bytes exactly, so the stream round
        // trip loses nothing.
        assertArrayEquals(bytes, written(restored));
        // written(state) ran twice above, so the original reports two copyTo calls, while restored
        // read a single stream.
        assertTrue(state.printStats().contains("copyTo: 2"));
        assertTrue(restored.printStats().contains("copyFrom: 1"));
    }
}
