// Stands in for Towel's com.towel.swing.table.TableFilter (library not served by any registry):
// a click on the header of a column whose filter is on lists the values that column shows; the rows
// whose value is not ticked are hidden through the table's ObjectTableModel, so that the table's row
// numbers stay those of the model.
package com.towel.swing.table;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TableFilter {

    private final JTable table;
    private final Set<Integer> disabled = new HashSet<>();
    /** Per model column, the texts whose rows are shown; a column without entry is not filtered. */
    private final Map<Integer, Set<String>> chosen = new HashMap<>();

    public TableFilter(JTable table) {
        this.table = table;
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int view = table.getTableHeader().columnAtPoint(e.getPoint());
                if (view >= 0) {
                    int column = table.convertColumnIndexToModel(view);
                    if (!disabled.contains(column)) {
                        showValues(column, e);
                    }
                }
            }
        });
    }

    public void setColumnFilterEnabled(int column, boolean enabled) {
        if (column < 0) {
            return;
        }
        if (enabled) {
            disabled.remove(column);
        } else {
            disabled.add(column);
            if (chosen.remove(column) != null) {
                apply();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ObjectTableModel<Object> model() {
        return (ObjectTableModel) table.getModel();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private void showValues(int column, MouseEvent e) {
        ObjectTableModel<Object> model = model();
        Set<String> values = new TreeSet<>();
        for (Object row : model.getData()) {
            values.add(text(model.getValueOf(row, column)));
        }
        JPopupMenu menu = new JPopupMenu();
        JMenuItem all = new JMenuItem("(Todos)");
        all.addActionListener(a -> {
            chosen.remove(column);
            apply();
        });
        menu.add(all);
        menu.addSeparator();
        Set<String> current = chosen.get(column);
        for (String value : values) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(value.isEmpty() ? "(vazio)" : value, current == null || current.contains(value));
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", Boolean.TRUE);
            item.addActionListener(a -> {
                Set<String> shown = chosen.computeIfAbsent(column, c -> new HashSet<>(values));
                if (item.isSelected()) {
                    shown.add(value);
                } else {
                    shown.remove(value);
                }
                apply();
            });
            menu.add(item);
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    private void apply() {
        ObjectTableModel<Object> model = model();
        if (chosen.isEmpty()) {
            model.setRowFilter(null);
            return;
        }
        Map<Integer, Set<String>> filters = new HashMap<>(chosen);
        model.setRowFilter(row -> {
            for (Map.Entry<Integer, Set<String>> f : filters.entrySet()) {
                if (!f.getValue().contains(text(model.getValueOf(row, f.getKey())))) {
                    return false;
                }
            }
            return true;
        });
    }
}
