/*
 * Confirms how much is being received for a receivable operation held in an OperacaoTroco and
 * hands the result to BaixarContaReceber. A caller gets the dialog from getInstancia and calls
 * informarTela with the operation, the screen to report back to, and a full-or-partial flag. This
 * fills both value fields with the operation's total. Pressing Enter in the paid field, or
 * Confirmar, runs confirmarTroco. In full mode it computes change, or turns a shortfall into a
 * discount, then settles everything. In partial mode it records only the amount paid. Every path
 * that closes the dialog clears the static instance, so the next use builds a new dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.conta.receber.BaixarContaReceber;
import com.galrinia.interfaces.TelaBaixaContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormContaReceberConfirmarRecebimento extends JDialog {
    /**
     * Records failures caught in confirmarTroco.
     */
    private static final Logger log = LoggerFactory.getLogger(FormContaReceberConfirmarRecebimento.class);

    private JDialog janela;
    /**
     * The single live dialog returned by getInstancia. It is reset to null by fechar and by both
     * settlement branches before they hand off to BaixarContaReceber.
     */
    private static FormContaReceberConfirmarRecebimento formContaReceberConfirmarRecebimento;

    /**
     * Shared state for the whole flow. informarTela sets it, preencherCampos and calcularTroco
     * read and update it, and fechar nulls it, so it must be set again after each close.
     */
    private OperacaoTroco operacaoTroco;
    private TelaBaixaContaReceber tela;
    /**
     * Picks the branch in confirmarTroco: true settles everything with change or discount, false
     * records a partial payment.
     */
    private boolean integral;

    private BotaoLink botaoLink1;
    private BotaoLink botaoLink3;
    private JButton btFechar;

    private JPanel centro1;

    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel8;

    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;

    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private PanelRound rodape1;
    private PanelRound titulo1;
    private ETextField txtValorPago;
    private ETextField txtValorTotal;

    public FormContaReceberConfirmarRecebimento() {
        super();

        // Builds an undecorated window first. java.awt.Window accepts the fully transparent
        // background on the next line only when the window has no decorations.
        initComponents();

        // Transparent background
        this.setBackground(new Color(0, 0, 0, 0));

        // Only the paid field takes input. The total field is made read-only in initComponents.
        this.txtValorPago.somenteNumerosDecimais();

        // ESC para fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Escape closes through fechar whichever child has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog lazily. Callers must follow with informarTela, because confirmarTroco and
     * calcularTroco dereference operacaoTroco.
     */
    public static FormContaReceberConfirmarRecebimento getInstancia() {
        if (formContaReceberConfirmarRecebimento == null)
            formContaReceberConfirmarRecebimento = new FormContaReceberConfirmarRecebimento();
        return formContaReceberConfirmarRecebimento;
    }

    private void initComponents() {

        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new PanelRound();
        jLabel8 = new JLabel();
        btFechar = new JButton();
        centro1 = new JPanel();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtValorTotal = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtValorPago = new com.galrinia.formulario.componente.textfield.ETextField();
        rodape1 = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(542, 286));
        setUndecorated(true);

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("Recebimento total de contas");
        titulo1.add(jLabel8, BorderLayout.CENTER);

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
        titulo1.add(btFechar, BorderLayout.EAST);

        principal1.add(titulo1, BorderLayout.NORTH);

        // No layout is set, so centro1 keeps JPanel's default FlowLayout and lays out the total
        // panel and the paid panel side by side.
        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        panelCodigo193.setBackground(new java.awt.Color(253, 114, 114));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(253, 114, 114));
        panelCodigo193.setPreferredSize(new java.awt.Dimension(250, 100));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(255, 255, 255));
        jLabel109.setText("Valor total");
        panelCodigo193.add(jLabel109, BorderLayout.NORTH);

        // Display only. preencherCampos writes the operation total here.
        txtValorTotal.setEditable(false);
        txtValorTotal.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(255, 255, 255)));
        txtValorTotal.setForeground(new java.awt.Color(255, 255, 255));
        txtValorTotal.setText("0,00");
        txtValorTotal.setCaretColor(new java.awt.Color(255, 255, 255));
        txtValorTotal.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 24)); // NOI18N
        txtValorTotal.setOpaque(false);
        panelCodigo193.add(txtValorTotal, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo193);

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setPreferredSize(new java.awt.Dimension(250, 100));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Valor pago");
        panelCodigo192.add(jLabel108, BorderLayout.NORTH);

        txtValorPago.setBackground(new java.awt.Color(0, 0, 0));
        txtValorPago.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        txtValorPago.setForeground(new java.awt.Color(102, 102, 102));
        // Placeholder replaced by preencherCampos with the operation value.
        txtValorPago.setText("0,00");
        txtValorPago.setCaretColor(new java.awt.Color(0, 0, 0));
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 24)); // NOI18N
        txtValorPago.setOpaque(false);
        // Enter in the paid field confirms, the same as the Confirmar button.
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtValorPago, java.awt.BorderLayout.CENTER);

        centro1.add(panelCodigo192);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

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
        rodape1.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setText("Confirmar");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink3);

        principal1.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        // Ajustar o dialog ao conteúdo
        pack();
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        confirmarTroco();
    }

    private void txtValorPagoKeyPressed(KeyEvent evt) {
        // ENTER confirma o recebimento
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarTroco();
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Parses the paid field, stores it on operacaoTroco as the amount received, and lets
     * OperacaoTroco compute the change. Example: total 100.00 and paid 90.00. If calcularTroco
     * yields -10.00, the 10.00 shortfall becomes a discount and zero is returned. With paid 120.00
     * it returns getValorTroco.
     */
    public BigDecimal calcularTroco() {
        // Valor pago
        BigDecimal valorPago = CampoUtil.DF2(txtValorPago);
        operacaoTroco.setValorRecebido(valorPago);

        // Calcular
        BigDecimal troco = operacaoTroco.calcularTroco();
        // A negative result means the amount paid is below the total. The gap is recorded as a
        // discount so the full settlement can still close the title.
        if (troco.compareTo(BigDecimal.ZERO) < 0) {
            // Aplicar um desconto para baixar o titulo totalmente
            BigDecimal desconto = troco.abs().setScale(2, RoundingMode.UP);

            operacaoTroco.setDesconto(desconto);

            // Foco
            txtValorPago.grabFocus();
            txtValorPago.selectAll();

            // Zero makes confirmarTroco continue with the full settlement and skip the change
            // panel.
            return BigDecimal.ZERO;
        } else
            return operacaoTroco.getValorTroco();
    }

    /**
     * Pre-fills the paid field with the full total and selects it, so Enter accepts exact payment
     * and typing replaces the value.
     */
    private void preencherCampos() {
        this.txtValorTotal.setText(CampoUtil.D2(operacaoTroco.getValorOperacao()));
        this.txtValorPago.setText(CampoUtil.D2(operacaoTroco.getValorOperacao()));

        // Foco
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }

    /**
     * Any exception from parsing, confirming or settling is caught below, logged and shown as a
     * notice.
     */
    private void confirmarTroco() {
        try {
            BigDecimal valorPago = CampoUtil.DF2(txtValorPago);
            // If the user declines, nothing is changed and the dialog stays open.
            if (MensagemUtil.confirmacao("Confirma o recebimento de " + CampoUtil.converteBigDecimal2StringMoedaReal(valorPago))) {

                // RECEBIMENTO FINAL DE CONTAS
                if (integral) {
                    // Cálculo do troco
                    BigDecimal troco = calcularTroco();   // Recebimento integral
                    // Publishes the change as a static value on FormContasReceber for use outside
                    // this dialog.
                    FormContasReceber.VALOR_TROCO_RECEBIMENTO = troco;
                    // Zero, including the zero returned after a shortfall discount, also goes on
                    // to settle.
                    if (troco.compareTo(BigDecimal.ZERO) >= 0) {
                        // Fechar o formulário
                        janela = null;
                        // The dialog is closed and its static reference cleared before the change
                        // panel and the settlement run.
                        formContaReceberConfirmarRecebimento = null;
                        dispose();

                        // Troco
                        if(troco != null && troco.compareTo(BigDecimal.ZERO) == 1){
                            // Shows the change panel, filled with the formatted change, only when
                            // the change is strictly positive. BigDecimal.compareTo returns 1 for
                            // greater.
                            JDialog janelaTroco = FormPainelTrocoRecebimento.getInstancia();
                            FormPainelTrocoRecebimento.getInstancia().preencherCampos(CampoUtil.D2(troco));
                            ChamarDialog.chamar(janelaTroco, true);
                        }

                        // Chamar o formulário anterior, passando a operação do titulo
                        BaixarContaReceber baixarContaReceber = new BaixarContaReceber();
                        // Passes the calling screen and the operation's account so
                        // BaixarContaReceber can report back after settling.
                        baixarContaReceber.informarTela(tela, operacaoTroco.getContaReceber());
                        // Settles using the operation total, the amount received and any shortfall
                        // discount set by calcularTroco.
                        baixarContaReceber.quitarTodas(operacaoTroco.getValorOperacao(), operacaoTroco.getValorRecebido(), operacaoTroco.getDesconto());
                    }
                } else {
                    // Nâo cáclcula troco, só registra o valor pago
                    // Neste caso, não tem troco e não aplica descontos
                    operacaoTroco.setValorRecebido(valorPago);

                    // RECEBIMENTO PARCIAL DE CONTAS
                    // Fechar o formulário
                    janela = null;
                    // The partial path computes no change and sets no discount. It closes the
                    // dialog the same way as the full path before handing off.
                    formContaReceberConfirmarRecebimento = null;
                    dispose();

                    // Chamar o formulário anterior, passando a operação do titulo
                    BaixarContaReceber baixarContaReceber = new BaixarContaReceber();
                    baixarContaReceber.informarTela(tela, operacaoTroco.getContaReceber());
                    // Passes only the total and the amount actually received.
                    baixarContaReceber.quitarParcial(operacaoTroco.getValorOperacao(), operacaoTroco.getValorRecebido());
                }
            }
        } catch (Exception e) {
            // The message from the exception is shown to the user through NotifyManager.
            log.error("Erro ao confirmar recebimento", e);
            NotifyManager.aviso(getInstancia(), e.getMessage());
        }
    }

    /**
     * Must be called after getInstancia and before the dialog is shown. The operation set here is
     * read right away by preencherCampos.
     */
    public void informarTela(OperacaoTroco troco, TelaBaixaContaReceber tela, boolean integral) {
        this.operacaoTroco = troco;
        this.tela = tela;
        this.integral = integral;

        // Inicialziar campos
        preencherCampos();
    }

    /**
     * Used by Escape and both close buttons. It drops the operation and the static instance
     * without settling anything.
     */
    private void fechar() {
        operacaoTroco = null;
        formContaReceberConfirmarRecebimento = null;
        janela = null;
        dispose();
    }

}
