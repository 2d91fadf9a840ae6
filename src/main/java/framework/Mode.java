package framework;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

/** A way to run the demo: the state it keeps and what it does once the platform is up. */
public interface Mode {
    SwirldState newState();

    /**
     * Declared to throw InterruptedException, so a run may end by interruption.
     */
    void runOn(Platform platform) throws InterruptedException;
}
