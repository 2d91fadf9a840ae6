/*
 * Wraps another SwirldState and forwards init, noMoreTransactions, copying and transactions to it.
 * Subclasses can then add their own bookkeeping around an app state. Both stream methods handle
 * this object's own data first and the delegate's second, so the two orders must match for a round
 * trip. setDelegate must come before any forwarding call, because those calls use the delegate
 * directly.
 */
package framework;

import com.swirlds.platform.Address;
import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.IOException;
import java.time.Instant;

public abstract class DelegatingState extends BasicState {

    private SwirldState delegate;

    public synchronized DelegatingState setDelegate(SwirldState delegate) {
        this.delegate = delegate;
        return this;
    }

    public synchronized SwirldState getDelegate() {
        return delegate;
    }

    @Override
    public synchronized void init(final Platform platform, final AddressBook addressBook) {
        super.init(platform, addressBook);
        delegate.init(platform, addressBook);
    }

    @Override
    public synchronized void noMoreTransactions() {
        // The delegate is finished before this object's own part.
        delegate.noMoreTransactions();
        super.noMoreTransactions();
    }

    @Override
    public synchronized void copyFrom(SwirldState old) {
        super.copyFrom(old);
        DelegatingState prev = (DelegatingState) old;
        // copy() gives the new state its own delegate instead of sharing the old one.
        delegate = (SwirldState) prev.delegate.copy();
    }

    @Override
    public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
        super.copyTo(outStream);
        delegate.copyTo(outStream);
    }

    @Override
    public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
        super.copyFrom(inStream);
        delegate.copyFrom(inStream);
    }

    @Override
    public synchronized void handleTransaction(long id, boolean isConsensus, Instant timestamp, byte[] trans, Address address){
        delegate.handleTransaction(id, isConsensus, timestamp, trans, address);
    }
}
