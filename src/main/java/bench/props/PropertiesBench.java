package bench.props;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import bench.Bench;

import java.awt.Window;

import javax.swing.JButton;

/** A benchmark that sets int properties; its "end batch" button closes the batch on every member. */
public class PropertiesBench implements Bench {

    @Override
    public SwirldState newState() {
        return new PropertiesState();
    }

    @Override
    public void extendWindow(Window win, Platform platform) {
        JButton endBatch = new JButton("end batch");
        // A single byte, unlike a property's eight, marks the end of a batch for every member.
        endBatch.addActionListener(e -> platform.createTransaction(new byte[1]));
        win.add(endBatch);
    }

    @Override
    public Runnable newRunnable(Platform platform) {
        return new PropertiesRunner(platform);
    }
}
