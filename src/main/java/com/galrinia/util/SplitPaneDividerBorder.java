package com.galrinia.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

import org.jetbrains.annotations.Nullable;

/**
 * Ein (einfacher) Border für einen SplitPane-Divider.
 */
public class SplitPaneDividerBorder implements Border {

    private final Icon iconVertical;
    private final Icon iconHorizontal;

    private final Insets insets;

    public SplitPaneDividerBorder(Icon iconVertical, Icon iconHorizontal) {
        this.iconVertical = iconVertical;
        this.iconHorizontal = iconHorizontal;

        // Zero insets, so the border takes no room from the divider.
        insets = new Insets(0, 0, 0, 0);
    }


    /**
     * Zeichnet einen "Griff" in Referenz auf die BasicSplitPane
     * -> vertikal:   JSplitPane.VERTICAL_SPLIT == 0
     * -> horizontal: JSplitPane.HORIZONTAL_SPLIT == 1
     *
     * Wirft eine UnsupportedOperationException, wenn der Parent-Container keine JSplitPane ist.
     */
    @Override
    public void paintBorder(@Nullable Component component, @Nullable Graphics graphics, int x, int y, int width, int height) {
        // Any component other than a BasicSplitPaneDivider gets nothing painted.
        if (component instanceof BasicSplitPaneDivider) {
            BasicSplitPaneDivider divider = (BasicSplitPaneDivider) component;

            int orientation = getDividerOrientation(divider);
            // Swing defines VERTICAL_SPLIT as 0 and HORIZONTAL_SPLIT as 1. The icon is drawn at
            // the divider's origin, ignoring x, y, width and height.
            if (orientation == 0) iconVertical.paintIcon(divider, graphics, 0, 0);
            else if (orientation == 1) iconHorizontal.paintIcon(divider, graphics, 0, 0);

        }
    }


    /**
     * Liefert die Orientierung-Information des Dividers
     * Throws UnsupportedOperationException, falls es kein JSplitPane als Parent-Container ist.
     */
    private static int getDividerOrientation(BasicSplitPaneDivider divider) {
        // A divider not yet inside a JSplitPane, such as one with no parent, makes paintBorder
        // throw.
        if (divider.getParent() instanceof JSplitPane) {
            JSplitPane parentSplitPane = (JSplitPane) divider.getParent();
            int orientation = parentSplitPane.getOrientation();

            return orientation;
        } else {
            throw new UnsupportedOperationException("Ein SplitPaneDivider braucht eine SplitPane.");
        }
    }

    @Override
    public Insets getBorderInsets(@Nullable Component c) {
        // The same Insets instance is returned on every call, so callers must not modify it.
        return insets;
    }

    /**
     * This Border is opaque.
     */
    @Override
    public boolean isBorderOpaque() {
        return true;
    }

}
