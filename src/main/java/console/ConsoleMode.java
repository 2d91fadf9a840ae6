/*
 * Runs the SQL console. The editor gets three callbacks: one makes its window, one fetches the
 * database from the platform's current state, and one turns each SQL string into UTF-8 bytes sent
 * as a transaction.
 */
package console;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;
import com.swirlds.platform.fc.db.DatabaseEditor;

import framework.Mode;

import java.nio.charset.StandardCharsets;

public class ConsoleMode implements Mode {
    @Override
    public SwirldState newState() {
        return DBState.newState();
    }

    @Override
    public void runOn(Platform platform) throws InterruptedException {

        DatabaseEditor.open(
                () -> platform.createWindow(false),
                () -> ((DBState) platform.getState()).getDB(),
                sql ->
                        platform.createTransaction(
                                sql.getBytes(StandardCharsets.UTF_8)));

        while (true) {
            Thread.sleep(1000); // keep this thread alive while the DatabaseEditor window handles input
        }
    }
}
