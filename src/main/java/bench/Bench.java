package bench;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.awt.Window;

/** What a benchmark brings to BenchmarkingMode: its state, its part of the window and its sender. */
public interface Bench {
    SwirldState newState();

    void extendWindow(Window win, Platform platform);

    Runnable newRunnable(Platform platform);
}
