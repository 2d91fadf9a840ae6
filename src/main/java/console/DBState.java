package console;

import com.swirlds.platform.Address;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.SwirldState;
import com.swirlds.platform.fc.db.Database;
import com.swirlds.platform.fc.db.DatabaseFC;
import com.swirlds.platform.fc.db.DatabaseNonFC;
import com.swirlds.platform.fc.registry.FCRegistry;

import framework.BasicState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

/**
 * This shows how the state can contain a database.
 * <p>
 * The programMode setting chooses whether to use DatabaseFC or DatabaseNonFC, and useRegistry
 * whether the DatabaseFC is taken from FCRegistry.
 * <p>
 * Each SQL string from the user window is passed to the Platform as a transaction, and
 * handleTransaction() in each member's instance of this class runs the SQL command. Because it runs
 * in the same order on every member, all members should stay in sync.
 */
public class DBState extends BasicState implements SwirldState {

    private static final int DB_TYPE_FAST_COPYABLE = 0;
    public static DBState newState(){
        // FastDBState passes on only consensus transactions, so SQL runs only in consensus order.
        return new FastDBState();
    }

    // what kind of DB in init
    private static int programMode = DB_TYPE_FAST_COPYABLE; // fast-copyable if 0, non-fast-copyable otherwise
    private static final boolean useRegistry = false; // only matters if the database is fast-copyable

    /** the database, created lazily by db() */
    private Database db;

    public synchronized Database getDB() {
        return db();
    }

    private DatabaseFC fcdb() {
        return (DatabaseFC) db();
    }
    /**
     * Get the DB, creating it if it doesn't exist yet (or getting it from the registry for DatabaseFC).
     */
    protected Database db(){
        // The first call fixes the kind of database for this instance.
        return (db == null) ? (db = isProgramModeFC() ? (useRegistry ? dbFromRegistry() : createFCDatabase()) : createNonFCDatabase())
                : db;
    }

    private DatabaseFC createFCDatabase() {
        return DatabaseFC.newDB(platform.getAddress().getId());
    }

    private Database createNonFCDatabase() {
        return DatabaseNonFC.newInstance();
    }

    private DatabaseFC dbFromRegistry() {
        return FCRegistry.getAppSwirldDB(
                (int)platform.getAddress().getId(),
                "DatabaseDemo", 0);
    }

    @Override
    public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
        super.copyTo(outStream);
        // Only a fast-copyable database is streamed. A non-fast-copyable one is not carried
        // through copyTo/copyFrom.
        if (isProgramModeFC()) {
            fcdb().copyTo(outStream);
        }
    }

    @Override
    public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
        super.copyFrom(inStream);
        if (isProgramModeFC()) {
            // Reads in the order copyTo wrote: base fields, then the database. fcdb() creates the
            // database first if it is absent.
            fcdb().copyFrom(inStream);
        }
    }

    @Override
    public synchronized void copyFrom(SwirldState old) {
        super.copyFrom(old);
        DBState prev = (DBState) old;

        // a fast-copyable database is copied; otherwise the same instance is shared
        db = (isProgramModeFC() && prev.db != null) ? (Database) prev.fcdb().copy() : prev.db;
    }

    @Override
    public synchronized void handleTransaction(long id, boolean consensus, final Instant timeCreated, byte[] tx,
                                               final Address address) {
        // SQL runs only for transactions with a null address. With a non-fast-copyable database,
        // only consensus ones run.
        if (address == null && (isProgramModeFC() || consensus)) {
            String sql = new String(tx, StandardCharsets.UTF_8);
            try {
                db().executeUpdate(sql);
            } catch (Exception e) {
                // Any failure is rethrown with the SQL text attached.
                throw new RuntimeException("failed: " + sql, e);
            }
        }
    }

    private static boolean isProgramModeFC(){
        return programMode == DB_TYPE_FAST_COPYABLE;
    }
}
