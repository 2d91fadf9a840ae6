// Stand-in for the platform's address of a member.
package com.swirlds.platform;

public class Address {
    private final long id;

    public Address(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
