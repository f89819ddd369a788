// Stands in for componentes.UJComboBox, a combo box component of an outside jar that no registry serves.
// addItem(item, object) keeps a second object beside each item: getSelectedItem gives the item,
// getSelectedObject the object (the item itself when added alone); the list shows the item's text,
// or the object's when the item is null. With setAutocompletar(true) typed letters pick the first
// entry that starts with them.
package componentes;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import java.awt.Component;
import java.util.Objects;

@SuppressWarnings({"rawtypes", "unchecked"})
public class UJComboBox extends JComboBox {

    /** One entry: what getSelectedItem gives and what getSelectedObject gives. */
    private static final class Entry {
        final Object item;
        final Object object;

        Entry(Object item, Object object) {
            this.item = item;
            this.object = object;
        }

        @Override
        public String toString() {
            Object shown = item != null ? item : object;
            return shown == null ? "" : shown.toString();
        }
    }

    private boolean autocompletar;
    private String typed = "";
    private long lastKey;

    public UJComboBox() {
        super();
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The closed box paints getSelectedItem(), which is the bare item: show its entry instead.
                Object shown = index == -1 ? getModel().getSelectedItem() : value;
                return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
            }
        });
        setKeySelectionManager((key, model) -> {
            if (!autocompletar) {
                return firstStarting(String.valueOf(key), model);
            }
            long now = System.currentTimeMillis();
            typed = (now - lastKey > 1000 ? "" : typed) + key;
            lastKey = now;
            return firstStarting(typed, model);
        });
    }

    private static int firstStarting(String prefix, javax.swing.ComboBoxModel model) {
        String p = prefix.toLowerCase();
        for (int i = 0; i < model.getSize(); i++) {
            Object e = model.getElementAt(i);
            if (e != null && e.toString().toLowerCase().startsWith(p)) {
                return i;
            }
        }
        return -1;
    }

    public void setAutocompletar(boolean autocompletar) {
        this.autocompletar = autocompletar;
    }

    @Override
    public void addItem(Object item) {
        super.addItem(item instanceof Entry ? item : new Entry(item, item));
    }

    public void addItem(Object item, Object object) {
        super.addItem(new Entry(item, object));
    }

    @Override
    public Object getSelectedItem() {
        Object selected = super.getSelectedItem();
        return selected instanceof Entry ? ((Entry) selected).item : selected;
    }

    /** The object added beside the selected item. */
    public Object getSelectedObject() {
        Object selected = super.getSelectedItem();
        return selected instanceof Entry ? ((Entry) selected).object : selected;
    }

    /** Selects the entry whose item (or else whose object) equals the given one. */
    @Override
    public void setSelectedItem(Object anObject) {
        if (anObject != null && !(anObject instanceof Entry)) {
            for (int i = 0; i < getItemCount(); i++) {
                Object e = getModel().getElementAt(i);
                if (e instanceof Entry && Objects.equals(((Entry) e).item, anObject)) {
                    super.setSelectedItem(e);
                    return;
                }
            }
            for (int i = 0; i < getItemCount(); i++) {
                Object e = getModel().getElementAt(i);
                if (e instanceof Entry && Objects.equals(((Entry) e).object, anObject)) {
                    super.setSelectedItem(e);
                    return;
                }
            }
        }
        super.setSelectedItem(anObject);
    }
}
