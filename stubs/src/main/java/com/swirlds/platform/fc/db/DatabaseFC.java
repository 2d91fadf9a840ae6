// Stand-in for the platform's fast-copyable database: copies and saves its content as H2's SCRIPT.
package com.swirlds.platform.fc.db;

import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.FastCopyable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DatabaseFC extends Database implements FastCopyable {

    public static DatabaseFC newDB(long memberId) {
        return new DatabaseFC();
    }

    @Override
    public synchronized FastCopyable copy() {
        DatabaseFC copy = new DatabaseFC();
        copy.rebuild(script());
        return copy;
    }

    @Override
    public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
        List<String> script = script();
        outStream.writeInt(script.size());
        for (String sql : script) {
            byte[] bytes = sql.getBytes(StandardCharsets.UTF_8);
            outStream.writeInt(bytes.length);
            outStream.write(bytes);
        }
    }

    @Override
    public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
        List<String> script = new ArrayList<>();
        for (int n = inStream.readInt(); n > 0; n--) {
            byte[] bytes = new byte[inStream.readInt()];
            inStream.readFully(bytes);
            script.add(new String(bytes, StandardCharsets.UTF_8));
        }
        rebuild(script);
    }

    /** the statements that rebuild this database */
    private List<String> script() {
        List<String> script = new ArrayList<>();
        try (Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery("SCRIPT")) {
            while (result.next()) {
                script.add(result.getString(1));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return script;
    }

    /** replaces the content of this database with what the script builds */
    private void rebuild(List<String> script) {
        try (Statement statement = connection.createStatement()) {
            statement.execute("DROP ALL OBJECTS");
            for (String sql : script) {
                statement.execute(sql);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
