/*
 * Shows the last return received for a selected NFe or NFCe in a read-only, wrapping text area
 * inside an undecorated dialog. getInstancia hands out one shared instance held in a static field.
 * fecharForm is reached from both Escape and window closing; it clears that field and disposes, so
 * the next call builds a new dialog.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormUltimoRetornoNFe extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    private static FormUltimoRetornoNFe formUltimoRetornoNFe;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Static and public so other code can write the text through the class itself; each new dialog
     * reassigns it in initComponents, so it always refers to the area of the most recently built
     * instance.
     */
    public static javax.swing.JTextArea txtUltimoRetorno;

    public FormUltimoRetornoNFe() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Delegates to fecharForm so Escape and window closing share one cleanup path.
                fecharForm();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharForm();
            }
        });

    }

    /**
     * Lazily creates the dialog after a close; until then every call returns the same object.
     */
    public static FormUltimoRetornoNFe getInstancia() {
        if (formUltimoRetornoNFe == null) {
            formUltimoRetornoNFe = new FormUltimoRetornoNFe();
        }
        return formUltimoRetornoNFe;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtUltimoRetorno = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Último retrono da NFe/NFCe selecionada");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtUltimoRetorno.setEditable(false);
        txtUltimoRetorno.setColumns(20);
        txtUltimoRetorno.setFont(new java.awt.Font("DejaVu Sans Condensed", 1, 14)); // NOI18N
        txtUltimoRetorno.setForeground(new java.awt.Color(0, 0, 153));
        txtUltimoRetorno.setLineWrap(true);
        txtUltimoRetorno.setRows(5);
        jScrollPane2.setViewportView(txtUltimoRetorno);

        jPanel1.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 460, 250));

        // The inner frame gets 470 by 280 while its panel takes 460 by 250, leaving room for the
        // frame's own title bar and borders.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 470, 280));

        pack();
    }

    /**
     * Clears the static field before dispose so getInstancia does not hand back a disposed dialog.
     */
    private void fecharForm() {
        janela = null;
        formUltimoRetornoNFe = null;
        dispose();

    }

}
