/*
 * Runs a transaction's SQL only when it arrives with consensus, so each member applies it in
 * consensus order; other transactions are ignored.
 */
package console;

import com.swirlds.platform.Address;
import com.swirlds.platform.SwirldState;

import java.time.Instant;

public class FastDBState extends DBState implements SwirldState.SwirldState2 {

    @Override
    public synchronized void handleTransaction(long id, boolean consensus, Instant timeCreated, byte[] transaction, Address address) {
        if (consensus) {
            super.handleTransaction(id, consensus, timeCreated, transaction, address);
        }
    }


}
