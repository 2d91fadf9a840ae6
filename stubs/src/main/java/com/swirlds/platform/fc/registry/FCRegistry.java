// Stand-in for the platform's registry of fast-copyable databases.
package com.swirlds.platform.fc.registry;

import com.swirlds.platform.fc.db.DatabaseFC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FCRegistry {
    private static final Map<String, DatabaseFC> DATABASES = new ConcurrentHashMap<>();

    /** the same database for the same member, app and number */
    public static DatabaseFC getAppSwirldDB(int memberId, String app, int number) {
        return DATABASES.computeIfAbsent(memberId + "/" + app + "/" + number, key -> DatabaseFC.newDB(memberId));
    }
}
