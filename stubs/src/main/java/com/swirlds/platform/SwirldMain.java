// Stand-in for the platform's app entry type.
package com.swirlds.platform;

public interface SwirldMain {
    void preEvent();

    void init(Platform platform, long selfId);

    void run();

    SwirldState newState();
}
