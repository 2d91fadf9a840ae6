/*
 * Lets only consensus transactions reach BenchmarkingState's counting and the delegate.
 * Non-consensus transactions are only counted. That count is carried over on copy and appended to
 * the stats text.
 */
package bench;

import com.swirlds.platform.Address;
import com.swirlds.platform.SwirldState;

import java.time.Instant;

public class FastBenchmarkingState extends BenchmarkingState implements SwirldState.SwirldState2 {

    private int nonConsensusTransactions = 0;

    @Override
    public synchronized void copyFrom(SwirldState old) {
        super.copyFrom(old);
        FastBenchmarkingState prev = (FastBenchmarkingState) old;
        nonConsensusTransactions = prev.nonConsensusTransactions;
    }

    @Override
    public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans, Address address) {
        if (isConsensus) {
            super.handleTransaction(id, isConsensus,  timeCreated, trans, address);
        } else {
            // Nothing else happens for a non-consensus transaction; it never reaches the delegate.
            nonConsensusTransactions++;
        }
    }

    @Override
    synchronized String printStats() {
        return super.printStats() + "\nnon consensus transactions: " + nonConsensusTransactions;
    }
}
