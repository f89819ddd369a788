/*
 * Extends the JasperReports Swing viewer to change the look and contents of its toolbar.
 * createToolbar limits the save options to the classes listed in extensions, currently only PDF,
 * each built reflectively with the viewer's locale and resource bundle. After the superclass
 * constructor has placed the toolbar as component 0, the constructor inserts a spacer. It then
 * resizes, recolours and sets a hand cursor on each toolbar child according to its Swing type.
 */
package com.galrinia.formulario.componente.relatorio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerToolbar;
import net.sf.jasperreports.view.JRSaveContributor;

public class MyJRViewer extends JRViewer {

    private JasperPrint printer;
    /**
     * Static, so it is already set when createToolbar runs from inside the superclass constructor.
     */
    private static final Extension[] extensions = new Extension[]{Extension.PDF};

    public MyJRViewer(final Window tela, final JasperPrint jasperPrint) {
        super(jasperPrint);
        printer = jasperPrint;

        // Assumes the superclass placed its toolbar as the first child; any other component at
        // index 0 would throw a ClassCastException here.
        final JRViewerToolbar toolbar = (JRViewerToolbar) super.getComponent(0);
        toolbar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        final Dimension prefferedSize = new Dimension(50, 40);
        toolbar.setSize(prefferedSize);
        toolbar.setBackground(new Color(255, 255, 255));
        toolbar.setPreferredSize(prefferedSize);
        final JPanel espaco = new JPanel();

        espaco.setOpaque(true);
        espaco.setPreferredSize(new Dimension(15, 15));
        // The spacer goes at index 1, so it is a JPanel when the loop below reaches it: its 15x15
        // size becomes 55x30 and it is made non-opaque.
        toolbar.add(espaco, 1);

        final Dimension prefferedSizeButton = new Dimension(45, 30);
        final Dimension prefferedSizeComboBox = new Dimension(80, 30);
        final Dimension prefferedSizeTextField = new Dimension(55, 30);

        // Branch order matters only between related types. JToggleButton is not a JButton, since
        // both extend AbstractButton separately, so toggles need their own branch.
        for (int i = 0; i < toolbar.getComponentCount(); i++) {
            final Component comp = toolbar.getComponent(i);
            if (comp instanceof JButton) {
                final JButton button = (JButton) comp;
                button.setSize(prefferedSizeButton);
                // A button whose name matches "botaoSalvarEmPDF", ignoring case, gets a 140 wide
                // slot for its caption and keeps its own background colour.
                if ("botaoSalvarEmPDF".equalsIgnoreCase(button.getName())) {
                    final Dimension prefferedSizeButtonComFrase = new Dimension(140, 30);
                    button.setPreferredSize(prefferedSizeButtonComFrase);
                } else {
                    button.setPreferredSize(prefferedSizeButton);
                    button.setBackground(new Color(250, 252, 252));
                }
                button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else if (comp instanceof JToggleButton) {
                final JToggleButton button = (JToggleButton) comp;
                button.setSize(prefferedSizeButton);
                button.setPreferredSize(prefferedSizeButton);
                button.setBackground(new Color(250, 252, 252));
                button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else if (comp instanceof JComboBox) {
                final JComboBox combobox = (JComboBox) comp;
                combobox.setSize(prefferedSizeComboBox);
                combobox.setPreferredSize(prefferedSizeComboBox);
                combobox.setBackground(new Color(250, 252, 252));
                combobox.setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else if (comp instanceof JTextField) {
                final JTextField textfield = (JTextField) comp;
                textfield.setSize(prefferedSizeTextField);
                textfield.setPreferredSize(prefferedSizeTextField);
                textfield.setBackground(new Color(250, 252, 252));
                textfield.setCursor(new Cursor(Cursor.HAND_CURSOR));
                textfield.setHorizontalAlignment(SwingConstants.CENTER);
            } else if (comp instanceof JPanel) {
                final JPanel panel = (JPanel) comp;
                panel.setSize(prefferedSizeTextField);
                panel.setPreferredSize(prefferedSizeTextField);
                panel.setOpaque(false);
            } else {
                // Any component that fits none of the types above still gets the 45x30 button
                // size.
                comp.setPreferredSize(prefferedSizeButton);
                comp.setBackground(new Color(250, 252, 252));
                comp.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        }
    }

    @Override
    protected JRViewerToolbar createToolbar() {
        final JRViewerToolbar toolbar = super.createToolbar();

        final Locale locale = viewerContext.getLocale();
        final ResourceBundle resBundle = viewerContext.getResourceBundle();

        // Has one slot per extension, filled in the same order.
        final JRSaveContributor[] jrsc = new JRSaveContributor[extensions.length];
        @SuppressWarnings("rawtypes")
        final Class[] type = new Class[]{Locale.class, ResourceBundle.class};
        final Object[] obj = new Object[]{locale, resBundle};

        for (int i = 0; i < extensions.length; i++) {
            try {
                @SuppressWarnings("rawtypes")
                final Constructor cons = extensions[i].getClazz().getConstructor(type);
                // If the lookup or the construction throws, that slot stays null.
                jrsc[i] = (JRSaveContributor) cons.newInstance(obj);
            } catch (final Exception e) {
            }
        }
        // Replaces the default save contributors, so the save chooser offers only the formats from
        // extensions.
        toolbar.setSaveContributors(jrsc);
        return toolbar;
    }
}
