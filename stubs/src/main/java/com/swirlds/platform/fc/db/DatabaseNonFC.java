// Stand-in for the platform's database that is not fast-copyable.
package com.swirlds.platform.fc.db;

public class DatabaseNonFC extends Database {
    public static DatabaseNonFC newInstance() {
        return new DatabaseNonFC();
    }
}
