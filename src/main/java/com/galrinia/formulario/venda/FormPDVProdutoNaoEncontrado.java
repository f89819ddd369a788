/*
 * Shows a modal, undecorated alert telling the operator that a product was not found, with
 * fixed-position warning text and an attention image. The constructor builds the layout, binds Esc
 * and Enter to dispose the dialog, and calls tocaAudio.error() once for each dialog created.
 * Because the dialog is modal, a caller's setVisible(true) blocks until one of those keys disposes
 * it. The main method only launches the dialog on its own and exits the JVM on a window close
 * request.
 */
package com.galrinia.formulario.venda;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.TocaAudio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPDVProdutoNaoEncontrado extends JDialog {

    /**
     * Each dialog gets its own TocaAudio instance, created during field initialization before the
     * constructor body runs.
     */
    TocaAudio tocaAudio = new TocaAudio();

    /**
     * Creates new form FormPDVProdutoNaoEncontrado
     */
    public FormPDVProdutoNaoEncontrado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // A fully transparent window background (alpha 0), so only the white panel with its red
        // rounded border is painted.
        setBackground(new Color(0, 0, 0, 0));

        
        //tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW on the root pane makes Esc work whichever component inside the
        // dialog holds focus. The "ESCAPE" name in the input map must match the action map entry
        // on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        

        //tecla ENTER
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // Enter uses the same mechanism and also just disposes, so both keys dismiss the alert
        // identically.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);
        

        // Runs at the end of construction, before any caller shows the dialog, so it happens even
        // if the dialog is never made visible.
        tocaAudio.error();
    }

    /**
     * Places every label with AbsoluteLayout at fixed pixel positions across a 650-wide panel. The
     * title row (y 160, height 60) and the underscore rule (y 190, height 20) share vertical
     * space, so they are drawn over each other.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(new LineBorder(new Color(255, 0, 51), 2, true));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws a NullPointerException, so the dialog cannot be built without that resource.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/atencao.gif"))); // NOI18N
        jPanel1.add(jLabel1, new AbsoluteConstraints(0, -4, 650, 170));

        jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Verifique a lista de itens para garantir que todos os produtos foram lançados corretamente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(1, 250, 650, 40));

        jLabel4.setFont(new Font("Tahoma", 1, 20)); // NOI18N
        jLabel4.setForeground(new Color(255, 51, 0));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("__________________________________________________________________");
        jPanel1.add(jLabel4, new AbsoluteConstraints(0, 190, 650, 20));

        jLabel3.setFont(new Font("Tahoma", 1, 40)); // NOI18N
        jLabel3.setForeground(new Color(255, 51, 0));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("PRODUTO NÃO ENCONTRADO!");
        jPanel1.add(jLabel3, new AbsoluteConstraints(2, 160, 640, 60));

        jLabel5.setFont(new Font("Tahoma", 1, 20)); // NOI18N
        jLabel5.setForeground(new Color(255, 51, 0));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Caso seja um processo de venda, verifique o código do produto");
        jPanel1.add(jLabel5, new AbsoluteConstraints(5, 220, 640, 40));

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                FormPDVProdutoNaoEncontrado dialog = new FormPDVProdutoNaoEncontrado();
                dialog.addWindowListener(new WindowAdapter() {
                    // Reached only on a window close request; dispose from Esc or Enter does not
                    // fire windowClosing.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    // End of variables declaration//GEN-END:variables

}
