/*
 * Shows content in an undecorated dialog that holds a single JInternalFrame, whose center is the
 * public panelInterno. getInstancia hands out one shared instance, created on the first call.
 * fecharFormulario runs on Escape or on a window-close request; it clears that shared reference
 * and disposes the dialog, so the next getInstancia builds a new one.
 */
package com.galrinia.formulario.util;

import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class FormDashboardDialog extends JDialog {

    
    private JDialog janela;
    private static FormDashboardDialog formDashboardDialog;
    
    public static FormDashboardDialog getInstancia() {
        if ( formDashboardDialog == null ){
        	formDashboardDialog = new FormDashboardDialog() ;
        }
        return formDashboardDialog;
    }
    
    public FormDashboardDialog() {
        initComponents();
        
        setPreferredSize(new Dimension(1125, 560));
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
               fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component inside it has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Routes the close request through fecharFormulario so the shared instance is cleared as
        // well as disposed.
        addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    fecharFormulario();
                }

        });
        
    }
    
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelInterno = new JPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dashboard");
        // Must run before pack: setUndecorated throws once the dialog is displayable, and pack
        // makes it displayable.
        setUndecorated(true);

        // dashboard
        jInternalFrame1.setTitle("Dashboard GalriNia");
        jInternalFrame1.setMaximumSize(new Dimension(1125, 600));
        jInternalFrame1.setPreferredSize(new Dimension(1130, 560));
        // Internal frames start hidden, so without this the dialog would show an empty window.
        jInternalFrame1.setVisible(true);

        panelInterno.setPreferredSize(new Dimension(1125, 560));
        panelInterno.setLayout(new BorderLayout());

        jInternalFrame1.getContentPane().add(panelInterno, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    public void fecharFormulario(){
        // Clearing the static reference means a later getInstancia call creates a fresh dialog
        // instead of returning this disposed one.
        formDashboardDialog = null;
        janela = null;
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JInternalFrame jInternalFrame1;
    /**
     * Public so callers can add content. It uses BorderLayout, so a component added without a
     * constraint fills the center of the internal frame.
     */
    public JPanel panelInterno;
    // End of variables declaration//GEN-END:variables
}
