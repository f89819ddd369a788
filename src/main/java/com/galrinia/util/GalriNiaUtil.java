/*
 * Walks an AWT/Swing container tree depth-first and collects the components of one type.
 */
package com.galrinia.util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Component-tree helpers.
 */
public class GalriNiaUtil {

    private GalriNiaUtil() {
    }

    /** Every component of the given type inside the container, at any depth. */
    public static <T extends Component> List<T> findComponents(Container container, Class<T> tipo) {
        List<T> encontrados = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (tipo.isInstance(c)) {
                encontrados.add(tipo.cast(c));
            }
            // A match that is itself a container is still searched, so nested matches are found
            // too; results come parent before children, in the container's own order.
            if (c instanceof Container) {
                encontrados.addAll(findComponents((Container) c, tipo));
            }
        }
        return encontrados;
    }
}
