/*
 * Runs the benchmark: the state is a FastBenchmarkingState wrapping the bench's own state. runOn
 * builds a Swing window on the event thread, starts a sender thread on member 0 only, and then
 * refreshes the stats text once per second without ever returning. platform is volatile because it
 * is written on the calling thread and read by the Swing event thread in buildWindow.
 */
package bench;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import framework.Mode;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class BenchmarkingMode implements Mode {

    private final Bench bench;
    private volatile Platform platform;
    private JTextArea monitor;

    public BenchmarkingMode(Bench bench) {
        this.bench = bench;
    }

    @Override
    public SwirldState newState() {
        // The bench's state becomes the delegate, so each transaction that passes the benchmarking
        // counters reaches it.
        return new FastBenchmarkingState().setDelegate(bench.newState());
    }

    @Override
    public void runOn(Platform platform) throws InterruptedException {
        this.platform = platform;
        // The window is built later on the event thread, and runOn carries on without waiting for
        // it.
        SwingUtilities.invokeLater(this::buildWindow);
        spawnTransmitter();
        refreshLoop();
    }

    private void buildWindow() {
        Window win = buildMonitor();
        win.setLayout(new GridLayout(3, 1));
        bench.extendWindow(win, platform);
        win.pack();
        win.setVisible(true);
    }

    private JFrame buildMonitor() {
        JFrame window = platform.createWindow(false);
        JPanel panel = new JPanel();
        monitor = new JTextArea(10, 20);
        monitor.setFont(new Font("Monospaced", Font.PLAIN, 12));
        panel.add(monitor);
        window.add(panel);
        return window;
    }

    private void spawnTransmitter() {
        // Only the member whose ID is 0 starts the sender, so all benchmark load comes from one
        // member.
        if (platform.getAddress().getId() == 0) {
            new Thread(bench.newRunnable(platform), "benchmark_sender").start();
        }
    }

    private void refreshLoop() throws InterruptedException {
        while (true) {
            updateUI();
            Thread.sleep(1000);
        }
    }

    private void updateUI() {
        // The cast holds because newState returns a FastBenchmarkingState. The text is built here,
        // and only setText is posted to the event thread.
        String stats = ((BenchmarkingState) platform.getState()).printStats();
        SwingUtilities.invokeLater(() -> monitor.setText(stats));
    }
}
