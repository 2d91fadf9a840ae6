/*
 * Counts transactions in batches and passes the rest on to a delegate state. A one-byte
 * transaction closes a batch: it appends a record of the transactions and milliseconds since the
 * last boundary, then resets both. Every method that touches the counters is synchronized, so
 * printStats, called from the UI refresh loop, reads them consistently. copyFrom(SwirldState)
 * carries every counter into the new copy. The stream methods only count their calls; this class
 * writes none of its own fields to the stream.
 */
package bench;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.SwirldState;

import framework.DelegatingState;

import java.io.IOException;
import java.time.Instant;
import java.util.LinkedList;
import java.util.List;

public class BenchmarkingState extends DelegatingState {

    /**
     * Each entry is {transaction count, elapsed ms} for one closed batch.
     */
    private List<Integer[]> stats = new LinkedList<>();
    private int txCount = 0;
    private long start = currentTimeMillis();
    private int consensusBoundaries = 0;
    private int exceptions = 0;
    private int copyFromCount = 0;
    private int copyToCount = 0;

    @Override
    public synchronized void copyFrom(SwirldState old) {
        super.copyFrom(old);
        BenchmarkingState prev = (BenchmarkingState) old;
        // The list is copied so that later records in one state do not appear in the other.
        stats = new LinkedList<>(prev.stats);
        txCount = prev.txCount;
        start = prev.start;
        consensusBoundaries = prev.consensusBoundaries;
        exceptions = prev.exceptions;
        copyFromCount = prev.copyFromCount;
        copyToCount = prev.copyToCount;
    }

    @Override
    public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
        copyToCount++;
        super.copyTo(outStream);
    }

    @Override
    public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
        copyFromCount++;
        super.copyFrom(inStream);
    }

    @Override
    public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans, Address address) {
        // a one-byte transaction marks the end of a batch
        if (trans.length == 1) {
            // For example, 500 transactions over 5000 ms produce the record {500, 5000}, and
            // counting restarts from now.
            long now = currentTimeMillis();
            stats.add(makeRecord(now));
            txCount = 0;
            start = now;
            // Only boundaries that arrive with consensus are counted here; the record above is
            // added either way.
            if (isConsensus) {
                consensusBoundaries++;
            }
        } else {
            txCount++;
            try {
                super.handleTransaction(id, isConsensus, timeCreated, trans, address);
            } catch (Exception e) {
                // The count is kept, then the exception is rethrown so the caller still sees the
                // failure; txCount was already raised.
                exceptions++;
                throw e;
            }
        }
    }

    private static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    private Integer[] makeRecord(long now) {
        // The elapsed time is narrowed to int.
        return new Integer[]{txCount, (int) (now - start)};
    }

    synchronized String printStats() {
        List<Integer[]> allRecords = new LinkedList<>(stats);
        // This extra row covers the batch that is still open and shows progress since the last
        // boundary.
        allRecords.add(makeRecord(currentTimeMillis()));
        StringBuilder result = new StringBuilder();
        result.append("batches\n");
        result.append("      txs       ms\n");
        for (Integer[] x : allRecords) {
            for (Integer xi : x) {
                result.append(String.format(" %8d", xi));
            }
            result.append("\n");
        }
        result.append("exceptions: ").append(exceptions);
        result.append("\ncopyFrom: ").append(copyFromCount);
        result.append("\ncopyTo: ").append(copyToCount);
        return result.toString();
    }

    public synchronized int consensusBoundaries() {
        return consensusBoundaries;
    }
}
