/*
 * Tests the state that DatabaseDemoMain.newState() returns, a DBState holding a SQL database.
 * Transactions carry SQL as UTF-8 text. The tests check that only consensus statements change the
 * table, that a failing statement throws with a "failed: " message and leaves later statements
 * working, and that both a copy and a stream round trip keep the rows the state had. Rows are read
 * back through getDB().executeQuery, one line per row with columns joined by " | ".
 */
import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import console.DBState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatabaseDemoMainTest {

    private static DBState newMember() {
        SwirldState state = new DatabaseDemoMain().newState();
        // Each member is initialised with its own Platform and AddressBook before any transaction
        // is handled.
        state.init(new Platform(0), new AddressBook());
        return (DBState) state;
    }

    private static void handle(DBState state, boolean consensus, String sql) {
        state.handleTransaction(0, consensus, Instant.now(), sql.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String fruit(DBState state) throws Exception {
        // ORDER BY name fixes the row order, so the whole result string can be compared.
        return state.getDB().executeQuery("SELECT * FROM fruit ORDER BY name");
    }

    @Test
    void consensusStatementsRunOnTheDatabase() throws Exception {
        DBState state = newMember();
        handle(state, true, "CREATE TABLE fruit(name VARCHAR(20), qty INT)");
        handle(state, true, "INSERT INTO fruit VALUES ('apple', 3)");
        // Not a consensus statement, so the assertion below finds only apple.
        handle(state, false, "INSERT INTO fruit VALUES ('pear', 5)");
        assertEquals("apple | 3\n", fruit(state));

        RuntimeException bad = assertThrows(RuntimeException.class,
                () -> handle(state, true, "INSERT INTO nothing VALUES (1)"));
        assertTrue(bad.getMessage().startsWith("failed: "));
        // The same insert as before, now with consensus, so pear appears exactly once.
        handle(state, true, "INSERT INTO fruit VALUES ('pear', 5)");
        assertEquals("apple | 3\npear | 5\n", fruit(state));
    }

    @Test
    void copiesKeepTheirRowsApartAndStreamsRestoreThem() throws Exception {
        DBState state = newMember();
        handle(state, true, "CREATE TABLE fruit(name VARCHAR(20), qty INT)");
        handle(state, true, "INSERT INTO fruit VALUES ('apple', 3)");
        // The copy is taken while only apple exists; inserting pear into the original afterwards
        // must not reach it.
        DBState copy = (DBState) state.copy();
        handle(state, true, "INSERT INTO fruit VALUES ('pear', 5)");
        assertEquals("apple | 3\n", fruit(copy));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        state.copyTo(new FCDataOutputStream(bytes));
        DBState restored = newMember();
        // restored starts with no table from newMember and gets both rows only from the streamed
        // bytes.
        restored.copyFrom(new FCDataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("apple | 3\npear | 5\n", fruit(restored));
    }
}
