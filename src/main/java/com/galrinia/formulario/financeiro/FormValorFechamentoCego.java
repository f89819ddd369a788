/*
 * Collects a blind closing amount for a single CaixaPagamentoValor in a small borderless dialog.
 * Callers get the shared instance from getInstancia and pass the target row through setar.
 * Pressing Enter parses the text into a two-decimal BigDecimal and stores it on that object. It
 * then closes the dialog, refreshes FormCaixaFormal's payments table and reselects a row there.
 * Escape closes the dialog without storing anything.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormValorFechamentoCego extends JDialog {

    private JDialog janela;
    private static FormValorFechamentoCego formValorFechamentoCego;
    private CaixaPagamentoValor objeto;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JTextField txtValor;

    public FormValorFechamentoCego() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape clears the shared field and disposes the dialog, leaving the target object's
        // value unchanged.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formValorFechamentoCego = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtValor.grabFocus();
    }

    /**
     * Returns the cached dialog, creating it on the first call or after either close path has
     * cleared the field.
     */
    public static FormValorFechamentoCego getInstancia() {
        if (formValorFechamentoCego == null) {
            formValorFechamentoCego = new FormValorFechamentoCego();
        }
        return formValorFechamentoCego;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtValor = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);

        jInternalFrame1.setTitle("Valor");
        jInternalFrame1.setVisible(true);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtValor.setFont(new Font("Open Sans", 0, 36)); // NOI18N
        // The default "0,00" uses a comma decimal separator; setar selects all of it so the first
        // keystroke replaces it.
        txtValor.setText("0,00");
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 170, 50));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Throws a NullPointerException if setar was not called first, since objeto starts as
            // null.
            objeto.setValorFechamentoCego(CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText()));
            fecharFormulario();
            // The table is told its data changed so the new value appears. The row at selecacao
            // minus one is then reselected, for example row 2 when selecacao is 3.
            FormCaixaFormal.getInstancia().tableModel.fireTableDataChanged();
            FormCaixaFormal.getInstancia().tbPagamentos.changeSelection((FormCaixaFormal.getInstancia().selecacao - 1), 0, false, false);
        };
    }//GEN-LAST:event_txtValorKeyPressed

    private void fecharFormulario() {
        this.janela = null;
        this.formValorFechamentoCego = null;
        this.dispose();
    }

    /**
     * Stores the target and selects the field's text so the user can type the amount straight
     * away.
     */
    public void setar(CaixaPagamentoValor objeto) {
        this.objeto = objeto;
        txtValor.grabFocus();
        txtValor.selectAll();

    }
}
