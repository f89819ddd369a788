/*
 * Shows a borderless dialog that takes an opening amount and opens the cash register with it. One
 * instance is kept in a static field: getInstancia creates it on demand, and fechar clears it
 * before disposing, so the next call builds a fresh dialog. Escape closes the dialog and F10
 * offers to open the cash drawer. Confirming with the button or with Enter asks for confirmation
 * and then runs processarAberturaDeCaixa. That method may reset the order counter, opens the
 * register by station name or in the normal way depending on caixaPdv, and records a supply entry
 * when the amount is above zero.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.servicos.CaixaUtil;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormAbrirCaixaFormal extends JDialog {

    /**
     * Read only inside processarAberturaDeCaixa, so a caller can set it on the instance from
     * getInstancia any time before the user confirms.
     */
    public boolean caixaPdv = false; //caso seja abertura de caixa para estações
    public Caixa caixa;

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; fechar sets it back to null so a closed dialog is
     * never handed out again.
     */
    private static FormAbrirCaixaFormal formRegistraSangria;
    /**
     * Static and shared by every instance; used only to count registers opened with the current
     * date.
     */
    private static CaixaRepository repository = new CaixaRepository();

    public FormAbrirCaixaFormal() {

        initComponents();

        // A fully transparent background lets the area outside the rounded panels show through.
        // This only works because initComponents has already made the window undecorated: a
        // translucent background on a decorated window throws IllegalComponentStateException.
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component has focus,
        // including txtValor.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);


        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The drawer is opened only on YES; any other answer leaves everything unchanged.
                if (MensagemUtil.mensagemConfirmacao("Abrir gaveta de dinheiro ?") == JOptionPane.YES_OPTION) {
                    try {
                        VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                        impressora.abrirGaveta();
                    } catch (Exception ex) {
                        // A drawer failure is logged and shown as a notification, and the dialog
                        // stays open. When the dialog was obtained through getInstancia, the
                        // anchor returned here is this same open instance.
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(ex);

                        NotifyManager.aviso(FormAbrirCaixaFormal.getInstancia(), ex.getMessage());
                    }

                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        this.getRootPane().getActionMap().put("VK_F10", f10Action);


        // Runs in a later event-dispatch cycle, after construction finishes. It resets the field
        // to 0,00 and selects the text, so the first keystroke replaces it.
        SwingUtilities.invokeLater(() -> {
            txtValor.setText("0,00");
            txtValor.grabFocus();
            txtValor.selectAll();
        });
    }

    /**
     * Clears the static instance before disposing, so the next getInstancia call builds a new
     * dialog with caixaPdv back at false and the field reset.
     */
    private void fechar() {
        formRegistraSangria = null;
        this.janela = null;
        dispose();
    }

    /**
     * Lazily creates the dialog and returns the same one until fechar runs.
     */
    public static FormAbrirCaixaFormal getInstancia() {

        if (formRegistraSangria == null) {
            formRegistraSangria = new FormAbrirCaixaFormal();
        }
        return formRegistraSangria;
    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtValor = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de sangria");
        setMinimumSize(new java.awt.Dimension(385, 285));
        setUndecorated(true);
        setSize(new java.awt.Dimension(385, 285));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("ABERTURA DE CAIXA | ( ABRIR GAVETA F10 )");
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places the value panel at fixed coordinates (x 20, y 30, 340 by 90), so
        // it does not resize with the dialog.
        centro1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setText("Valor");
        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValor.setText("0,00");
        txtValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(51, 51, 51)));
        txtValor.setOpaque(false);
        // Enter in the value field starts the same opening flow as the Abrir caixa button.
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtValor, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 340, 90));

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setText("Abrir caixa");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog again after all components are added, then centers it on the screen.
        setSize(new java.awt.Dimension(385, 285));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        abrirCaixa();
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        // Only Enter is handled here; every other key goes to the text field as usual.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            abrirCaixa();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void abrirCaixa() {

        // On YES the opening is processed and the dialog closes. An exception from any step skips
        // fechar, is shown in a large message and logged, and leaves the dialog open for another
        // try. Steps finished before the exception are not undone here.
        try {
            int opcao = MensagemUtil.mensagemConfirmacao("Confirma abertura do caixa ?");
            if (opcao == JOptionPane.YES_OPTION) {
                processarAberturaDeCaixa();
                fechar();
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Order matters: the optional counter reset comes first, then the register is opened, and the
     * supply is recorded last, against FormPrincipal.CAIXA.
     */
    private void processarAberturaDeCaixa() {

        //caso seja o primeiro caixa aberto e esteja configurada para zerar o ponteiro de pedidos
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaControlarSenhaPedido() && repository.caixasAbertosComDataAtual().compareTo(BigInteger.ZERO) == 0) {
            // The question is asked only for the first opening of the day. For example, a count of
            // 0 open registers with today's date prompts the user, while a count of 1 skips the
            // prompt and leaves the counter as it is.
            if (MensagemUtil.confirmacao("Zerar ponteiros de senhas de pedidos ?")) {
                CaixaUtil.resetarContadorPedido();
            }
        }

        CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();

        if (caixaPdv) {
            // The station-name variant runs only when caixaPdv was set to true.
            caixaAbrirCaixa.abrirCaixaNomeEstacao();
        } else {
            caixaAbrirCaixa.abrirCaixa();
        }

        // The amount is read only after the register is opened. If reading it throws, the
        // exception reaches abrirCaixa's catch with the register already open.
        BigDecimal valor = CampoUtil.retornaBigDecimalFormatado(txtValor);

        // só registra suprimento quando o valor informado é maior que zero
        if (valor.compareTo(BigDecimal.ZERO) == 1) {
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly greater than zero.
            // 0,00 records no supply, and an amount of 50,00 records a supply of that amount.
            CaixaRealizarSuprimento.suprimentoAberturaCaixa(valor, FormPrincipal.CAIXA);
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    /**
     * Public field read by processarAberturaDeCaixa; the constructor's deferred task resets it to
     * 0,00 and selects its text.
     */
    public javax.swing.JTextField txtValor;
    // End of variables declaration//GEN-END:variables
}
