/*
 * The dialog is cached in a static field by getInstancia, and its constructor fills the field from
 * the shared VendaImprimirPreviaMesa.QTDE_PESSOAS value. Enter in the field or the Confirmar
 * button calls confirmar, which parses and checks the text, writes it back to that shared value
 * and closes. Escape and a valid confirm both end in fechar, which clears the cache. The next
 * getInstancia therefore builds a fresh dialog that shows the number just stored.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaImprimirPreviaMesa;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Asks how many people share the table before its preview is shown or printed; the number is left
 * in VendaImprimirPreviaMesa.QTDE_PESSOAS, which the table report receives. Escape keeps the last
 * number.
 */
public class FormNumeroPessoas extends javax.swing.JDialog {

    /**
     * Cached dialog, or null once fechar has run.
     */
    private static FormNumeroPessoas formNumeroPessoas;

    public FormNumeroPessoas() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. The window has no
        // title bar and ignores the close request, so this binding and confirmar are its only ways
        // out.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        // toPlainString prints the number without an exponent, so the field shows plain digits.
        txtQuantidade.setText(VendaImprimirPreviaMesa.QTDE_PESSOAS.toPlainString());
        // Queued so that focus and selection happen after the dialog is shown. With all text
        // selected, the first key typed replaces the old number.
        SwingUtilities.invokeLater(() -> {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        });
    }

    /**
     * Returns the same open dialog until fechar clears the field.
     */
    public static FormNumeroPessoas getInstancia() {
        if (formNumeroPessoas == null) {
            formNumeroPessoas = new FormNumeroPessoas();
        }
        return formNumeroPessoas;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtQuantidade = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Número de pessoas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtQuantidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        jInternalFrame1.getContentPane().add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 265, 30));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText("Quantidade de pessoas na mesa");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 265, 20));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton1.setText("Confirmar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(evt -> confirmar());
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 265, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 301, 161);
    }

    /**
     * Only a whole number of at least one person is accepted.
     */
    private void confirmar() {
        try {
            // trim lets " 3 " parse. Input such as "", "2.5" or a value above Integer.MAX_VALUE
            // throws NumberFormatException, which the empty catch turns into the error message
            // below.
            int quantidade = Integer.parseInt(txtQuantidade.getText().trim());
            // "0" or "-2" parse but skip this branch, so they also reach the message.
            if (quantidade > 0) {
                // For example, "4" stores BigDecimal 4.
                VendaImprimirPreviaMesa.QTDE_PESSOAS = BigDecimal.valueOf(quantidade);
                fechar();
                // Returning here is what keeps a valid entry from also showing the error message.
                return;
            }
        } catch (NumberFormatException e) {
        }
        // The focus and selection below put the cursor back on the bad entry so it can be retyped.
        MensagemUtil.mensagemGrande("Informe uma quantidade de pessoas válida");
        txtQuantidade.grabFocus();
        txtQuantidade.selectAll();
    }

    private void fechar() {
        // The cache is cleared before dispose, so getInstancia never hands out a disposed dialog.
        formNumeroPessoas = null;
        dispose();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JTextField txtQuantidade;
}
