/*
 * Shows a modal, borderless dialog where the user picks the payment method for a receivable. The
 * choice is written straight onto the CaixaContaReceber given through setarDados. The combo is
 * filled by VendaTipoPagamentoPDV.pesquisarTiposPagamentoReceberConta, and the dialog is shared
 * through getInstancia. Pressing Enter in the combo and clicking the confirm button both run
 * setarPagamento, which sets the type on the receivable and calls fechar. fechar clears the shared
 * field so a later call builds a new dialog. Escape is rebound to show a message rather than
 * close.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormSelecionarTipoPagamentoContaReceber extends JDialog {

    private CaixaContaReceber caixaContaReceber;
    private JDialog janela;
    private static FormSelecionarTipoPagamentoContaReceber formSelecionarTipoPagamentoContaReceber;
    /**
     * The field is static and is replaced each time initComponents runs, so it always points to
     * the combo of the most recently built dialog.
     */
    public static JComboBox<String> cbFormasPagamento;
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel1;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;

    public FormSelecionarTipoPagamentoContaReceber 
            () {
        initComponents();
 

        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MensagemUtil.mensagemGrande("Selecione uma forma de pagamento do recebimento");
                ;
            }
        };
        // The binding applies while any component in the window has focus, and it overrides
        // Escape's usual close behaviour with a reminder message.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This must run after initComponents, because that method assigns the static combo that is
        // filled here.
        VendaTipoPagamentoPDV.pesquisarTiposPagamentoReceberConta(cbFormasPagamento);


        // Focus is requested later on the event queue, once construction has finished. grabFocus
        // is added when the system parameter asks for it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    cbFormasPagamento.requestFocus();
                    cbFormasPagamento.grabFocus();
                } else {
                    cbFormasPagamento.requestFocus();
                };
            }
        });
    }

    /**
     * Builds the dialog on the first call or after fechar has cleared the field; otherwise it
     * returns the same instance.
     */
    public static FormSelecionarTipoPagamentoContaReceber getInstancia() {
        if (formSelecionarTipoPagamentoContaReceber == null) {
            formSelecionarTipoPagamentoContaReceber = new FormSelecionarTipoPagamentoContaReceber();
        }
        return formSelecionarTipoPagamentoContaReceber;
    }

    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel1 = new JLabel();
        centro = new JPanel();
        cbFormasPagamento = new JComboBox<>();
        rodape = new JPanel();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // As a modal dialog, setVisible(true) blocks the caller until setarPagamento closes it.
        setModal(true);
        setUndecorated(true);

        principal.setBackground(new Color(255, 255, 255));
        // A 2-pixel blue border frames the white panel and matches the title bar colour set below.
        principal.setBorder(BorderFactory.createLineBorder(new Color(51, 153, 255), 2));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        titulo.setLayout(new BorderLayout());

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setText("Selecionar tipo de pagamento do recebimento");
        titulo.add(jLabel1, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        cbFormasPagamento.setBackground(new Color(255, 255, 255));
        cbFormasPagamento.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        cbFormasPagamento.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        cbFormasPagamento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbFormasPagamentoKeyPressed(evt);
            }
        });
        // PAGE_START keeps the combo at its preferred height at the top of the centre panel rather
        // than stretching it.
        centro.add(cbFormasPagamento, BorderLayout.PAGE_START);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));

        jButton1.setBackground(new Color(255, 102, 102));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        // The icon is read from the classpath, so the image has to be packaged at that path for
        // getResource to find it.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jButton1.setText("Confirmar forma de pagamento selecionada");
        jButton1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        rodape.add(jButton1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void cbFormasPagamentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_cbFormasPagamentoKeyPressed
        // Enter confirms like the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarPagamento();
        }
    }//GEN-LAST:event_cbFormasPagamentoKeyPressed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setarPagamento();
    }//GEN-LAST:event_jButton1ActionPerformed
    /**
     * The object is stored by reference and changed in place by setarPagamento, so the caller sees
     * the chosen type on its own instance.
     */
    public void setarDados(CaixaContaReceber caixa) {
        this.caixaContaReceber = caixa;
    }

    /**
     * setarDados must have been called before confirmation, because the selection is written to
     * the stored receivable here.
     */
    private void setarPagamento() {
        TipoPagamento tipoPagamento = (TipoPagamento) cbFormasPagamento.getSelectedItem();
        caixaContaReceber.setTipoPagamento(tipoPagamento);
        fechar();
    }

    public void fechar() {
        this.janela = null;
        // Clearing the static field makes the next getInstancia build a new dialog with its combo
        // reloaded.
        this.formSelecionarTipoPagamentoContaReceber = null;
        this.dispose();
    }
}
