/*
 * A modal dialog for editing the reference text of one VendaPagamento. getInstancia builds the
 * dialog once and returns that same dialog from then on. setarDados stores the payment and loads
 * its type and current reference into the widgets. confirmar writes the trimmed text back to that
 * same object. Both confirm and cancel only dispose the dialog and never clear the shared
 * instance, so the next opening reuses the same components with new data.
 */
package com.galrinia.formulario.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;

/**
 * Edits the reference text of one payment of a sale (a card slip or transfer number). Call
 * setarDados before showing. Confirm, or Enter, writes the text into the payment object itself and
 * closes; Escape closes leaving it as it was. The caller then refreshes its table.
 */
public class FormVendaPagamentoAlterarReferencia extends JDialog {

    /**
     * Created on the first getInstancia call and never reset, so every later call returns this
     * dialog, even after it has been disposed.
     */
    private static FormVendaPagamentoAlterarReferencia instancia;

    /**
     * The payment being edited, set by setarDados. confirmar writes to it only when it is
     * non-null; otherwise confirming just closes.
     */
    private VendaPagamento pagamento;
    private final JTextField txtReferencia = new JTextField();
    private final JLabel txtPagamento = new JLabel();

    private FormVendaPagamentoAlterarReferencia() {
        setModal(true);
        setTitle("Referência do pagamento");
        setIconImage(new IconeSistema().iconeDoSistema());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        txtReferencia.setDocument(new TextFieldLimit(100));
        txtReferencia.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        txtReferencia.setBackground(new Color(255, 255, 204));
        // Pressing Enter in the field fires this action listener, so Enter confirms the same way
        // the button does.
        txtReferencia.addActionListener(e -> confirmar());
        txtPagamento.setFont(new Font("Segoe UI", Font.PLAIN, 14));

        SJButtonFlat btConfirmar = new SJButtonFlat();
        btConfirmar.setText("Confirmar");
        btConfirmar.setBackground(new Color(0, 148, 50));
        btConfirmar.setForeground(Color.WHITE);
        btConfirmar.addActionListener(e -> confirmar());
        SJButtonFlat btCancelar = new SJButtonFlat();
        btCancelar.setText("Cancelar");
        btCancelar.setBackground(new Color(214, 48, 49));
        btCancelar.setForeground(Color.WHITE);
        btCancelar.addActionListener(e -> dispose());

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(btCancelar);
        botoes.add(btConfirmar);
        JPanel conteudo = new JPanel(new BorderLayout(0, 10));
        conteudo.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        conteudo.add(txtPagamento, BorderLayout.NORTH);
        conteudo.add(txtReferencia, BorderLayout.CENTER);
        conteudo.add(botoes, BorderLayout.SOUTH);
        setContentPane(conteudo);
        setSize(460, 190);

        // Escape is bound at window level, so it works whichever component has focus. It disposes
        // without touching the payment.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    public static FormVendaPagamentoAlterarReferencia getInstancia() {
        if (instancia == null) {
            instancia = new FormVendaPagamentoAlterarReferencia();
        }
        return instancia;
    }

    /**
     * Must be called before the dialog is shown, because showing a modal dialog blocks until it
     * closes. A null reference is shown as an empty field. Selecting all the text lets the first
     * keystroke replace the old value.
     */
    public void setarDados(VendaPagamento pagamento) {
        this.pagamento = pagamento;
        txtPagamento.setText("Pagamento: " + pagamento.getTipoPagamento());
        txtReferencia.setText(pagamento.getReferencia() == null ? "" : pagamento.getReferencia());
        txtReferencia.selectAll();
        txtReferencia.requestFocus();
    }

    /**
     * The text is trimmed before it is stored, so "  1234 " becomes "1234". A blank field stores
     * an empty string, not null.
     */
    private void confirmar() {
        if (pagamento != null) {
            pagamento.setReferencia(txtReferencia.getText().trim());
        }
        dispose();
    }
}
