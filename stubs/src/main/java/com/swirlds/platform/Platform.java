// Stand-in for the platform of one member: one ordering thread stands for consensus among the members.
package com.swirlds.platform;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;

public class Platform {
    private static final List<Platform> MEMBERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService CONSENSUS = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "consensus");
        thread.setDaemon(true);
        return thread;
    });

    private final Address address;
    private String about = "";
    private volatile SwirldState state;

    public Platform(long id) {
        address = new Address(id);
    }

    public Address getAddress() {
        return address;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /** nothing syncs here: every transaction reaches every member through the ordering thread */
    public void setSleepAfterSync(long millis) {
    }

    public JFrame createWindow(boolean visible) {
        JFrame window = new JFrame(about.trim() + " - member " + address.getId());
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setVisible(visible);
        return window;
    }

    public SwirldState getState() {
        return state;
    }

    void setState(SwirldState state) {
        this.state = state;
        state.init(this, new AddressBook());
        MEMBERS.add(this);
    }

    /** hands the transaction to every member's state, in the one order that all members share */
    public void createTransaction(byte[] trans) {
        Instant time = Instant.now();
        CONSENSUS.execute(() -> {
            for (Platform member : MEMBERS) {
                try {
                    member.state.handleTransaction(address.getId(), true, time, trans, null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
