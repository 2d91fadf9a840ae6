/*
 * Shares the platform and address book between a state and its copies. copy() builds a new
 * instance of the runtime subclass by reflection and fills it through copyFrom(SwirldState), so
 * each subclass needs a public no-argument constructor, and its copyFrom override must call super
 * to keep these fields. The stream methods and noMoreTransactions do nothing here, so copyTo never
 * writes the platform or address book; a restored state keeps what its own init gave it.
 */
package framework;

import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.FastCopyable;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.IOException;

/** The base of the states: holds the platform and address book and copies through copyFrom(SwirldState). */
public abstract class BasicState implements SwirldState {

    protected Platform platform;
    private AddressBook addressBook;

    @Override
    public synchronized void init(final Platform platform, final AddressBook addressBook) {
        this.platform = platform;
        this.addressBook = addressBook;
    }

    @Override
    public synchronized FastCopyable copy() {
        try {
            // getClass() gives the subclass, such as PropertiesState; if it lacks a public
            // no-argument constructor, the failure ends as an IllegalStateException.
            BasicState copy = getClass().getConstructor().newInstance();
            copy.copyFrom(this);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void copyFrom(SwirldState old) {
        // The cast requires old to be a BasicState, otherwise a ClassCastException is thrown; the
        // references are shared, not duplicated.
        BasicState prev = (BasicState) old;
        platform = prev.platform;
        addressBook = prev.addressBook;
    }

    @Override
    public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
    }

    @Override
    public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
    }

    @Override
    public synchronized void noMoreTransactions() {
    }
}
