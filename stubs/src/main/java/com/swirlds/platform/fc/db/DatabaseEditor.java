// Stand-in for the platform's SQL console: a line to type SQL and an area for the answers.
package com.swirlds.platform.fc.db;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DatabaseEditor {

    /** a SELECT is answered from the database; any other statement goes to the consumer */
    public static void open(Supplier<JFrame> window, Supplier<Database> database, Consumer<String> send) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = window.get();
            JTextField line = new JTextField(50);
            JTextArea answers = new JTextArea(20, 50);
            answers.setEditable(false);
            line.addActionListener(event -> {
                String sql = line.getText().trim();
                line.setText("");
                if (sql.isEmpty()) {
                    return;
                }
                answers.append("> " + sql + "\n");
                try {
                    if (sql.toUpperCase(Locale.ROOT).startsWith("SELECT")) {
                        answers.append(database.get().executeQuery(sql));
                    } else {
                        send.accept(sql);
                    }
                } catch (Exception e) {
                    answers.append(e.getMessage() + "\n");
                }
            });
            frame.add(line, BorderLayout.NORTH);
            frame.add(new JScrollPane(answers), BorderLayout.CENTER);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
