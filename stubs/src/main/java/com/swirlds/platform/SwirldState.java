// Stand-in for the platform's shared state type.
package com.swirlds.platform;

import java.time.Instant;

public interface SwirldState extends FastCopyable {
    void init(Platform platform, AddressBook addressBook);

    void copyFrom(SwirldState old);

    void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans, Address address);

    void noMoreTransactions();

    interface SwirldState2 extends SwirldState {
    }
}
