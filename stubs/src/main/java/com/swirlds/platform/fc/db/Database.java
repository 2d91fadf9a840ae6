// Stand-in for the platform's SQL database: a private in-memory H2 database.
package com.swirlds.platform.fc.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {
    protected final Connection connection;

    protected Database() {
        try {
            connection = DriverManager.getConnection("jdbc:h2:mem:");
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void executeUpdate(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        }
    }

    /** the rows of a query, a row a line, its columns apart by " | " */
    public synchronized String executeQuery(String sql) throws SQLException {
        StringBuilder rows = new StringBuilder();
        try (Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery(sql)) {
            int columns = result.getMetaData().getColumnCount();
            while (result.next()) {
                for (int i = 1; i <= columns; i++) {
                    rows.append(i > 1 ? " | " : "").append(result.getString(i));
                }
                rows.append('\n');
            }
        }
        return rows.toString();
    }
}
