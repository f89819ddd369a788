/*
 * Shows a modal, borderless dialog that lists the payment types allowed for paying bills in a
 * combo box and passes the chosen one to a caller-supplied TipoPagamentoQuitarConta. Callers get
 * the shared dialog from getInstancia and call setarDados before showing it, so setarPagamento has
 * a target. Pressing Enter in the combo and clicking the button both run setarPagamento, which
 * calls informar and then fechar. fechar clears the shared instance, so the next getInstancia
 * builds a new dialog. Escape is rebound to show a message instead of closing the dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TipoPagamentoQuitarConta;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class FormSelecionarTipoPagamentoContaPagar extends JDialog {

    private TipoPagamentoRepository repository;
    private TipoPagamentoQuitarConta formulario;
    private JDialog janela;
    private static FormSelecionarTipoPagamentoContaPagar formSelecionarTipoPagamentoContaPagar;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    public static JComboBox<TipoPagamento> txtTipoPagamento;

    /**
     * initComponents must run first because it creates the static combo that the list below is
     * loaded into.
     */
    public FormSelecionarTipoPagamentoContaPagar() {
        initComponents();
        repository = new TipoPagamentoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MensagemUtil.mensagemGrande("Selecione um tipo de pagamento para quitação das contas");
            }
        };
        // Mapping Escape at WHEN_IN_FOCUSED_WINDOW makes it fire whichever child has focus, and
        // replaces the key's usual close behaviour with a reminder message.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        List<TipoPagamento> modelos = new ArrayList<>();
        modelos = repository.todosPermitidosPagarConta();
        // When the repository returns an empty but non-null list, the record with id 1 is loaded
        // so the combo is not left empty.
        if (modelos != null && modelos.size() == 0) {
            TipoPagamento tipoPagamento = repository.peloId(1L);
            modelos.add(tipoPagamento);
        }

        modelos.forEach(item -> txtTipoPagamento.addItem(item));

        // Focus is requested later on the event queue, after the constructor has returned; when
        // the system parameter is true, grabFocus is also called.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    txtTipoPagamento.requestFocus();
                    txtTipoPagamento.grabFocus();
                } else {
                    txtTipoPagamento.requestFocus();
                };
            }
        });
    }

    /**
     * Returns the cached dialog, building a new one on the first call or after fechar has set the
     * field to null.
     */
    public static FormSelecionarTipoPagamentoContaPagar getInstancia() {
        if (formSelecionarTipoPagamentoContaPagar == null) {
            formSelecionarTipoPagamentoContaPagar = new FormSelecionarTipoPagamentoContaPagar();
        }
        return formSelecionarTipoPagamentoContaPagar;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtTipoPagamento = new JComboBox<>();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, setVisible(true) blocks its caller until fechar disposes
        // the dialog.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Selecione uma forma de pagamento");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtTipoPagamento.setFont(new Font("Tahoma Condensed", 0, 36)); // NOI18N
        txtTipoPagamento.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Tipos de pagamentos", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI Semibold", 0, 18))); // NOI18N
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        // The absolute layout places the combo at 650 by 100 at the top and the button at 650 by
        // 60 directly below it at y 100. Together they fill the 659 by 192 internal frame.
        jInternalFrame1.getContentPane().add(txtTipoPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, 100));

        jButton1.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton1.setText("Selecione o tipo de pagamento");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 650, 60));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 659, 192));

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setarPagamento();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtTipoPagamentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTipoPagamentoKeyPressed
        // Enter confirms like the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarPagamento();
        }
    }//GEN-LAST:event_txtTipoPagamentoKeyPressed

    private void setarPagamento() {
        // getSelectedItem gives null when the combo has no items, and then the message is shown
        // and the dialog stays open.
        TipoPagamento tipoPagamento = (TipoPagamento) txtTipoPagamento.getSelectedItem();
        if (tipoPagamento != null) {
            // The callback runs before fechar, so the caller receives the choice while this dialog
            // is still open.
            this.formulario.informar(tipoPagamento);
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Selecione um tipo de pagamento");
        }
    }

    public void setarDados(TipoPagamentoQuitarConta formulario) {
        this.formulario = formulario;
    }

    public void fechar() {
        // Setting the static field to null makes getInstancia create a new dialog, with a freshly
        // loaded list, on its next call.
        this.janela = null;
        this.formSelecionarTipoPagamentoContaPagar = null;
        this.dispose();
    }
}
