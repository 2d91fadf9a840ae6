import com.swirlds.platform.Browser;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldMain;
import com.swirlds.platform.SwirldState;

import bench.BenchmarkingMode;
import bench.props.PropertiesBench;

import console.ConsoleMode;

import framework.Mode;

public class DatabaseDemoMain implements SwirldMain {
    /**
     * Chosen once per instance from the "benchmark" system property (true only for the text
     * "true", in any case), so newState() and run() always use the same mode.
     */
    private final Mode mode = Boolean.getBoolean("benchmark") ? new BenchmarkingMode(new PropertiesBench()) : new ConsoleMode();

    private Platform platform;	/* the platform running this app */
    private long selfId; 		/* ID number for this member */


    public static void main(String[] args) {
        Browser.main(args);
    }

    @Override
    public void preEvent() {
    }

    /**
     * This is called at the start. It sets up this app.
     *
     * @param platform     the platform running this app
     * @param selfId       the ID number for this member (if there are multiple members on one computer)
     */
    @Override
    public void init(Platform platform, long selfId) {
        this.platform = platform;
        this.selfId = selfId;
        platform.setAbout("Database Demo v. 1.0\n");
        platform.setSleepAfterSync(250);
    }

    /**
     * This is called after the hashgraph and state are initialized. It hands control to the mode.
     */
    @Override
    public void run() {
        try {
            mode.runOn(platform);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** the state is supplied by the mode */
    @Override
    public SwirldState newState() {
        return mode.newState();
    }
}
