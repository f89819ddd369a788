/*
 * Collects a payment type and an amount in a borderless dialog and starts a TEF transaction for
 * them through TefService. One shared instance comes from getInstancia. Before showing it, callers
 * may pass the owner window with informarTela, pick the payment list with telaRecebimento and
 * preset the amount with informarValor. When the window opens, chamarPagamentos fills the combo
 * from one of two VendaTipoPagamentoPreVenda queries. Confirming (button or Enter) runs criar,
 * which checks the inputs, disposes the dialog and runs the TEF call in a SwingWorker; Escape or
 * either close button only disposes the dialog.
 */
package com.galrinia.formulario.integracao.sitef;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaTipoPagamentoPreVenda;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.modelo.TefTransacao;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.GalriNiaUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class FormReceberValorAvulsoTEF extends JDialog {

    /**
     * Owner window handed to TefService with each transaction; it stays null unless informarTela
     * is called.
     */
    private Window tela;
    /**
     * True from the start of a TEF call until its SwingWorker's done runs, and criar refuses a new
     * transaction while it is set. Both criar and done run on the event thread, so the flag is
     * read and written there.
     */
    private boolean processando;
    private JDialog janela;

    /**
     * Shared instance built by getInstancia and never reset here, so the same dialog object, its
     * field contents and its flags are reused across displays.
     */
    private static FormReceberValorAvulsoTEF form;
    /**
     * Chooses which payment list chamarPagamentos loads: true for the receive-account TEF query,
     * false (the default) for the plain TEF query.
     */
    private boolean receber = false;

    /**
     * The combo is filled from the windowOpened handler, so this must be set before the window
     * opens; changing it after that does not reload the combo.
     */
    public void telaRecebimento(boolean receber) {
        this.receber = receber;
    }

    /**
     * Creates new form FormReceberValorAvulsoTEF
     */
    public FormReceberValorAvulsoTEF() {
        initComponents();

        // A fully transparent background lets the rounded corners of the panels show without a
        // rectangular fill behind them, since the dialog is undecorated.
        setBackground(new Color(0, 0, 0, 0));
        // Restricts the amount field to decimal input, then requests focus and selects its text so
        // the first keystrokes replace the default or preset value.
        txtTotal.somenteNumerosDecimais();
        txtTotal.grabFocus();
        txtTotal.selectAll();

        // The listener is attached to each JComponent in the content pane at this point, so Escape
        // closes the dialog whichever of them has focus; components added later get no listener.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            btFechar.doClick();
                        }
                    }
                }));
        // Enter is bound the same way and clicks Confirmar, which runs criar; this is a separate
        // listener on the same components, independent of the Escape one.
        GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                            btConfirmar.doClick();
                        }
                    }
                }));
    }

    /**
     * Creates the shared dialog on the first call only; the general system parameters are reread
     * just at that creation, not on later calls.
     */
    public static FormReceberValorAvulsoTEF getInstancia() {
        if (form == null) {
            form = new FormReceberValorAvulsoTEF();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        txtTitulo = new javax.swing.JLabel();
        btFechar1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCentro = new javax.swing.JPanel();
        panelStart = new javax.swing.JPanel();
        panelTituloStart = new javax.swing.JPanel();
        panelTipoPagamento = new EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtTipoPagamento = new javax.swing.JComboBox<>();
        panelTotalStart = new EPanelShadow();
        jLabel135 = new javax.swing.JLabel();
        txtTotal = new ETextField();
        rodape1 = new PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btConfirmar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Disposing releases the native window but keeps the object, so the singleton and its
        // fields can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        // Minimum, maximum and preferred sizes are all 555 x 396, so pack() settles on that fixed
        // size.
        setMaximumSize(new java.awt.Dimension(555, 396));
        setMinimumSize(new java.awt.Dimension(555, 396));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(555, 396));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        txtTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTitulo.setText("Faturamento TEF");
        txtTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        titulo.add(txtTitulo, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelCentro.setOpaque(false);
        // CardLayout holding one card, cardStart, so the start panel is the only view.
        panelCentro.setLayout(new java.awt.CardLayout());

        panelStart.setOpaque(false);
        panelStart.setLayout(new java.awt.BorderLayout());

        panelTituloStart.setOpaque(false);
        panelTituloStart.setLayout(new java.awt.BorderLayout());

        panelTipoPagamento.setBackground(new java.awt.Color(255, 255, 204));
        panelTipoPagamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTipoPagamento.setForeground(new java.awt.Color(255, 255, 204));
        panelTipoPagamento.setPreferredSize(new java.awt.Dimension(110, 110));
        panelTipoPagamento.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Pagamento");
        panelTipoPagamento.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtTipoPagamento.setUI(new SJComboboxUI());
        txtTipoPagamento.setBackground(new java.awt.Color(255, 255, 204));
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtTipoPagamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTipoPagamento.add(txtTipoPagamento, java.awt.BorderLayout.CENTER);

        panelTituloStart.add(panelTipoPagamento, java.awt.BorderLayout.NORTH);

        panelStart.add(panelTituloStart, java.awt.BorderLayout.NORTH);

        panelTotalStart.setBackground(new java.awt.Color(255, 255, 204));
        panelTotalStart.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTotalStart.setForeground(new java.awt.Color(255, 255, 204));
        panelTotalStart.setPreferredSize(new java.awt.Dimension(250, 250));
        panelTotalStart.setLayout(new java.awt.BorderLayout());

        jLabel135.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel135.setForeground(new java.awt.Color(102, 102, 102));
        jLabel135.setText("Valor da transação");
        panelTotalStart.add(jLabel135, java.awt.BorderLayout.PAGE_START);

        // Default amount shown until informarValor or the user replaces it.
        txtTotal.setText("0,00");
        txtTotal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 64)); // NOI18N
        txtTotal.setOpaque(false);
        panelTotalStart.add(txtTotal, java.awt.BorderLayout.CENTER);

        panelStart.add(panelTotalStart, java.awt.BorderLayout.CENTER);

        panelCentro.add(panelStart, "cardStart");

        centro.add(panelCentro, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar( ESC )");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 35));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape1.add(btFechar);

        btConfirmar.setBackground(new java.awt.Color(0, 0, 0));
        btConfirmar.setText("Confirmar ( ENTER )");
        btConfirmar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btConfirmar.setPreferredSize(new java.awt.Dimension(200, 35));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        rodape1.add(btConfirmar);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        criar();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Deferred with invokeLater so the combo is filled after the open event has been processed
        // rather than inside it.
        SwingUtilities.invokeLater(() -> chamarPagamentos());
    }//GEN-LAST:event_formWindowOpened

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    public void informarTela(Window tela) {
        this.tela = tela;
    }

    /**
     * Only disposes the dialog; the static instance and its fields are kept for the next display.
     */
    private void fechar() {
        this.dispose();
    }

    /**
     * The fields are read on the event thread; the TEF call runs in a SwingWorker, off the event
     * thread. While processando is true, a new confirm only shows a wait notice.
     */
    private void criar() {
        // The amount is checked before the payment type, so an empty amount is reported first even
        // when no type is selected.
        if (processando == false) {
            if (CalculosUtils.isVazio(CampoUtil.DF2(txtTotal))) {
                NotifyManager.aviso(getInstancia(), "Informe um valor válido!");
                return;
            }
            // The combo holds TipoPagamento items; with none selected only a warning is shown.
            // Its TEF function code goes into the transaction.
            TipoPagamento pagamento = (TipoPagamento) txtTipoPagamento.getSelectedItem();
            if (pagamento == null) {
                NotifyManager.aviso(getInstancia(), "Selecione um tipo de pagamento!");
                return;
            }

            // Built from the selected type's TEF function code and the two-decimal value read back
            // from the amount field.
            TefTransacao transacao = new TefTransacao();
            transacao.popular(pagamento.getCodigoFuncaoTef(), CampoUtil.DF2(txtTotal));
            // The dialog is disposed before the TEF configuration check, so when
            // EMPRESA.isTef_padrao_sitef() is false the dialog is already gone when the message
            // appears and no transaction starts.
            dispose();
            if (FormPrincipal.EMPRESA.isTef_padrao_sitef() == false) {
                MensagemUtil.mensagemGrande("Selecione algum TEF nas integrações da empresa");
                return;
            }
            // Set before execute, so a confirm that arrives while the worker runs goes to the wait
            // branch below.
            processando = true;
            SwingWorker swingTrabalho = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    // Runs off the event thread. An exception thrown here is kept by the worker
                    // and comes back out of get() in done.
                    TefService.inicializaTefTransacao(tela, transacao);
                    return null;
                }

                // Runs on the event thread: frees the next confirm and reports an exception
                // thrown by the TEF call.
                @Override
                protected void done() {
                    processando = false;
                    try {
                        get();
                    } catch (Exception e) {
                        // get() wraps a failure of doInBackground in an ExecutionException, so the
                        // cause's message is shown when there is one, otherwise the exception's
                        // own message.
                        MensagemUtil.mensagemGrande("Problemas na operação TEF\n" + (e.getCause() != null ? e.getCause() : e).getMessage());
                    }
                }
            };
            swingTrabalho.execute();
        } else {
            NotifyManager.aviso(getInstancia(), "Em processamento, aguarde.");
        }

    }

    /**
     * Formats the amount with CampoUtil.D2 into the text field, replacing whatever it held; criar
     * later reads it back with CampoUtil.DF2.
     */
    public void informarValor(BigDecimal valor) {
        txtTotal.setText(CampoUtil.D2(valor));
    }

    /**
     * Fills txtTipoPagamento with the payment types for the current receber mode; called through
     * invokeLater from the windowOpened handler.
     */
    private void chamarPagamentos() {
        if (receber) {
            VendaTipoPagamentoPreVenda.pesquisarPagamentosReceberContaTEF(txtTipoPagamento);
        } else {
            VendaTipoPagamentoPreVenda.pesquisarPagamentosTEF(txtTipoPagamento);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Declaração das variáves">                
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink btConfirmar;
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar1;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel135;
    private javax.swing.JPanel panelCentro;
    private javax.swing.JPanel panelStart;
    private EPanelShadow panelTipoPagamento;
    private javax.swing.JPanel panelTituloStart;
    private EPanelShadow panelTotalStart;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape1;
    private PanelRound titulo;
    /**
     * Items are TipoPagamento, cast back in criar; the list is filled by chamarPagamentos.
     */
    private javax.swing.JComboBox<TipoPagamento> txtTipoPagamento;
    private javax.swing.JLabel txtTitulo;
    /**
     * Holds the amount as text; informarValor writes it with CampoUtil.D2 and criar reads it with
     * CampoUtil.DF2.
     */
    private ETextField txtTotal;
    // End of variables declaration//GEN-END:variables

// </editor-fold>                        
}
