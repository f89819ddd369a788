/*
 * Shows a small borderless dialog that asks how many cover charges to apply and hands the number
 * to the shared FormVendaTabela instance. A caller gets the dialog from getInstancia and shows it.
 * Pressing Enter in the non-blank field runs confirmarAlteracao, which parses the number, writes
 * it to FormVendaTabela's quantidadeCouvert field and closes through fecharForm. Escape closes the
 * same way but writes nothing. Both exits null the static instance, so the next getInstancia call
 * builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormVendaPDVQuantidadeCouvert extends javax.swing.JDialog {

    /**
     * Shared instance for getInstancia; both close paths reset it to null.
     */
    private static FormVendaPDVQuantidadeCouvert formVendaPDVQuantidadeCouvert;
    private JDialog janela;

    public FormVendaPDVQuantidadeCouvert() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Repeats fecharForm's steps inline, so Escape closes without touching FormVendaTabela and
        // leaves its quantidadeCouvert as it was.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                janela = null;
                formVendaPDVQuantidadeCouvert = null;
                dispose();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Builds the dialog on first request and returns that same object until a close path clears
     * the field.
     */
    public static FormVendaPDVQuantidadeCouvert getInstancia() {
        if (formVendaPDVQuantidadeCouvert == null) {
            formVendaPDVQuantidadeCouvert = new FormVendaPDVQuantidadeCouvert();
            return formVendaPDVQuantidadeCouvert;
        } else {
            return formVendaPDVQuantidadeCouvert;
        }
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelInserir = new javax.swing.JPanel();
        txtQuantidade = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();

        // Window-manager close requests are ignored, which leaves Enter and Escape as the only
        // ways out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Quantidade");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelInserir.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtQuantidade.setDocument(new TextFieldLimit(3, true));
        txtQuantidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        // Starts at 1, which is also the fallback confirmarAlteracao uses for text it cannot
        // parse.
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelInserir.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 150, 30));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("Quantidade");
        panelInserir.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 20));

        jInternalFrame1.getContentPane().add(panelInserir, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 150, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 169, 88);
    }

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {
        // Selecting on focus lets the first keystroke replace the default "1" instead of appending
        // to it.
        txtQuantidade.selectAll();
    }

    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter is ignored while the trimmed text is empty, so blank input never reaches
        // confirmarAlteracao and the dialog stays open.
        if (txtQuantidade.getText().trim().length()>0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                confirmarAlteracao();
            }
        }
    }

    private void confirmarAlteracao() {

        Integer quantidade = 1;

        try {
            // Any text Integer.parseInt rejects falls back to 1. That covers non-digits and values
            // beyond the int range. Zero or a negative number that parses is kept as typed; for
            // example, "0" stores 0.
            quantidade = Integer.parseInt(txtQuantidade.getText().trim());
        } catch (java.lang.NumberFormatException e) {
            quantidade = 1;
        }

        // FormVendaTabela reads the result from this public field after the dialog closes; this
        // method returns nothing.
        FormVendaTabela.getInstancia().quantidadeCouvert=quantidade;
       
        fecharForm();
        
    }

    public void fecharForm() {

        janela = null;
        formVendaPDVQuantidadeCouvert = null;
        dispose();

    }

    /**
     * The field is static, so it always points to the text field of the most recently built
     * dialog, since each initComponents call reassigns it.
     */
    public static javax.swing.JTextField txtQuantidade;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel panelInserir;
}
