/*
 * Asks for the text of one extra information of a product and returns the result by writing the
 * static VendaAdicionarItemGradePreVenda.INFO_EXTRA rather than by a return value. The caller sets
 * INF_EXTRA and txtNomeValor on the instance from getInstancia before showing it. Enter in the
 * field and the button both run confirmar; Escape runs the cancel action. Every exit goes through
 * fechar, which clears INF_EXTRA and the static instance so the next getInstancia builds a fresh,
 * empty dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaAdicionarItemGradePreVenda;
import com.galrinia.modelo.ProdutoInformacaoExtra;
import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Asks the value of one extra information of a product being added to a pre-sale (INF_EXTRA, whose
 * name the caller shows in txtNomeValor). Confirming leaves the value in
 * VendaAdicionarItemGradePreVenda.INFO_EXTRA; abandoning leaves null there, which an obligatory
 * information does not allow.
 */
public class FormInformacaoExtra extends javax.swing.JDialog {

    /**
     * Read by confirmar and by the Escape action to decide whether an empty answer is allowed, and
     * stored in the value built on confirmation; null counts as not obligatory.
     */
    public ProdutoInformacaoExtra INF_EXTRA;
    private static FormInformacaoExtra formInformacaoExtra;

    public FormInformacaoExtra() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Boolean.TRUE.equals treats a null obrigatorio flag as optional, so Escape is
                // refused only when the flag is explicitly true, and the dialog then stays open.
                if (INF_EXTRA != null && Boolean.TRUE.equals(INF_EXTRA.getObrigatorio())) {
                    MensagemUtil.mensagemGrande("Essa informação é obrigatória para o item.");
                    return;
                }
                VendaAdicionarItemGradePreVenda.INFO_EXTRA = null;
                fechar();
            }
        });
        // Queued on the event thread so the focus request runs after construction, when the dialog
        // can be on screen.
        SwingUtilities.invokeLater(() -> txtValor.grabFocus());
    }

    public static FormInformacaoExtra getInstancia() {
        if (formInformacaoExtra == null) {
            formInformacaoExtra = new FormInformacaoExtra();
        }
        return formInformacaoExtra;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtNomeValor = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Window-close requests are ignored, so leaving goes through Escape or confirmar, both of
        // which apply the obligatory check.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Informação extra do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtNomeValor.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtNomeValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 400, 20));

        txtValor.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 400, 30));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton1.setText("Confirmar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(evt -> confirmar());
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 400, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 436, 161);
    }

    /**
     * Empty or blank input clears the result unless the information is obligatory; in that case a
     * message is shown and focus returns to the field with the dialog still open. Otherwise the
     * trimmed text, upper-cased, is stored with INF_EXTRA in a new
     * VendaProdutoInformacaoExtraVenda, e.g. "  sem gelo " becomes "SEM GELO".
     */
    private void confirmar() {
        String valor = txtValor.getText().trim();
        if (valor.isEmpty()) {
            if (INF_EXTRA != null && Boolean.TRUE.equals(INF_EXTRA.getObrigatorio())) {
                MensagemUtil.mensagemGrande("Informe o valor de " + INF_EXTRA.getNome());
                txtValor.grabFocus();
                return;
            }
            // Written even for an allowed empty answer, so a value left by an earlier item is
            // overwritten with null.
            VendaAdicionarItemGradePreVenda.INFO_EXTRA = null;
        } else {
            VendaProdutoInformacaoExtraVenda info = new VendaProdutoInformacaoExtraVenda();
            info.setProdutoInformacaoExtra(INF_EXTRA);
            info.setValor(valor.toUpperCase());
            VendaAdicionarItemGradePreVenda.INFO_EXTRA = info;
        }
        fechar();
    }

    /**
     * Clearing the static instance means a later getInstancia creates a new dialog with an empty
     * field instead of reusing this disposed one with the old text.
     */
    private void fechar() {
        INF_EXTRA = null;
        formInformacaoExtra = null;
        dispose();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    /**
     * Public so the caller can set the name of the information shown above the field.
     */
    public javax.swing.JLabel txtNomeValor;
    private javax.swing.JTextField txtValor;
}
