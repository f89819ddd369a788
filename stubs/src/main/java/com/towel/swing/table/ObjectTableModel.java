// Stands in for Towel's com.towel.swing.table.ObjectTableModel (library not served by any registry):
// a table model over a list of objects. Its columns come from a list such as "id:Código,cliente.nome:Cliente,ativo":
// each entry is a property path (nested through dots), then after the first ':' the column title
// (without one, the @Resolvable colName or the path). Cells show the value through the @Resolvable
// formatter of the path's last field and edited cells go back through its parse.
package com.towel.swing.table;

import com.towel.bean.Formatter;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.el.annotation.Resolvable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class ObjectTableModel<T> extends AbstractTableModel {

    private final AnnotationResolver resolver;
    private final List<String> paths = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<Formatter> formatters = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private boolean[] editable;
    private List<T> data = new ArrayList<>();
    private Predicate<T> rowFilter;
    private List<Integer> visible;

    public ObjectTableModel(AnnotationResolver resolver, String columns) {
        this.resolver = resolver;
        for (String col : columns.split(",")) {
            if (col.trim().isEmpty()) {
                continue;
            }
            int colon = col.indexOf(':');
            String path = (colon < 0 ? col : col.substring(0, colon)).trim();
            Resolvable r = resolver.getResolvable(path);
            String name = colon < 0 ? (r != null && !r.colName().isEmpty() ? r.colName() : path) : col.substring(colon + 1).trim();
            Formatter f = resolver.getFormatter(path);
            paths.add(path);
            names.add(name);
            formatters.add(f);
            classes.add(f != null ? formattedClass(f) : boxed(resolver.getType(path)));
        }
        editable = new boolean[paths.size()];
    }

    private static Class<?> formattedClass(Formatter f) {
        try {
            Method m = f.getClass().getMethod("format", Object.class);
            return m.getReturnType();
        } catch (NoSuchMethodException e) {
            return Object.class;
        }
    }

    private static Class<?> boxed(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == boolean.class) return Boolean.class;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Object.class;
    }

    @Override
    public int getRowCount() {
        return visible == null ? data.size() : visible.size();
    }

    @Override
    public int getColumnCount() {
        return paths.size();
    }

    @Override
    public String getColumnName(int column) {
        return names.get(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return classes.get(column);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editable[columnIndex];
    }

    public void setColEditable(int column, boolean value) {
        editable[column] = value;
    }

    /** Position in getData() of the given table row. */
    private int dataIndex(int row) {
        return visible == null ? row : visible.get(row);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getValueOf(getValue(rowIndex), columnIndex);
    }

    /** What the given column shows for an object: its value through the column's formatter. */
    public Object getValueOf(T object, int columnIndex) {
        if (columnIndex < 0) {
            return null; // a column that the table lacks (JTable passes a negative index on), as the renderers expect
        }
        Object value = resolver.getValue(object, paths.get(columnIndex));
        Formatter f = formatters.get(columnIndex);
        return f == null ? value : f.format(value);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Formatter f = formatters.get(columnIndex);
        Object value = f != null && aValue instanceof String ? f.parse(aValue) : aValue;
        resolver.setValue(getValue(rowIndex), paths.get(columnIndex), value);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /** The object shown on the given table row. */
    public T getValue(int row) {
        return data.get(dataIndex(row));
    }

    /** The live list behind the table, rows hidden by a filter included. */
    public List<T> getData() {
        return data;
    }

    /** Shows a copy of the given list: callers clear the table and then set the same list again. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        fireTableDataChanged();
    }

    public void add(T object) {
        data.add(object);
        fireTableDataChanged();
    }

    public void addAll(Collection<? extends T> objects) {
        data.addAll(objects);
        fireTableDataChanged();
    }

    public void remove(T object) {
        data.remove(object);
        fireTableDataChanged();
    }

    public void remove(int row) {
        data.remove(dataIndex(row));
        fireTableDataChanged();
    }

    public void clear() {
        data.clear();
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /** Shows only the objects the filter accepts; null shows them all. */
    public void setRowFilter(Predicate<T> rowFilter) {
        this.rowFilter = rowFilter;
        fireTableDataChanged();
    }

    @Override
    public void fireTableChanged(TableModelEvent e) {
        if (rowFilter == null) {
            visible = null;
            super.fireTableChanged(e);
            return;
        }
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (rowFilter.test(data.get(i))) {
                rows.add(i);
            }
        }
        visible = rows;
        // Row numbers of the event would not match the filtered rows: the table reloads them all.
        super.fireTableChanged(e.getFirstRow() == TableModelEvent.HEADER_ROW ? e : new TableModelEvent(this));
    }
}
