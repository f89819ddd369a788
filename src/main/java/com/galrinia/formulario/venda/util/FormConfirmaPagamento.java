/*
 * Shows an undecorated, fixed-size dialog that asks whether a payment went through, optionally
 * with a QR code and the amount, and hands the answer back through the static confirmacao flag.
 * Callers go through getInstancia, which builds one shared dialog on the first call and on later
 * calls refreshes its fields and re-runs montarQrCode before showing it again. montarQrCode turns
 * the qrCode text into a 200 by 200 image with ZXing, or hides the QR panel when the text is blank
 * or encoding fails. The Sim, Não and close actions all end in fechar, which clears the
 * per-payment state and disposes the dialog; keys 1, 2, 3 and Escape drive the same buttons.
 */
package com.galrinia.formulario.venda.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.servicos.pix.ImpressaoPix;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.GalriNiaUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Descrição:Classe criada para confirmar pagamentos.
 */
public class FormConfirmaPagamento extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormConfirmaPagamento.class);

    //Referência da janela
    private JDialog janela;
    /**
     * Shared dialog reused by getInstancia; null until its first call builds it. The public
     * constructors create separate dialogs and do not set it.
     */
    private static FormConfirmaPagamento form;

    /**
     * Answer of the dialog. Only btSim sets it true; btNao and each window activation set it
     * false, so closing with the X button or Escape leaves it false. Being static, it is shared by
     * every instance.
     */
    public static boolean confirmacao = false;
    /**
     * Text encoded into the QR image; null or blank means the QR panel is hidden. fechar sets it
     * back to null.
     */
    private String qrCode;
    /**
     * Shown under the QR code and passed to the receipt print; fechar sets it back to null.
     */
    private BigDecimal valor;//Valor do pagamento

    private javax.swing.JButton btFechar2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btImprimirQrCode;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    /**
     * Static, so each newly built dialog replaces the label this field refers to.
     */
    public static javax.swing.JLabel lbMensagem5;
    private javax.swing.JPanel panelDadosPag;
    private javax.swing.JPanel panelDireito;
    private javax.swing.JPanel panelQrCode;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    private javax.swing.JLabel txtImagemQrCode;
    private javax.swing.JLabel txtNomePagamento;
    private javax.swing.JLabel txtValorDoPix;

    /**
     * Variant without QR code: qrCode and valor are null, so montarQrCode hides the QR panel and
     * only the Sim and Não buttons remain.
     */
    public FormConfirmaPagamento(String pagamento, Window parent, boolean modal) {
        this(null, pagamento, null, parent, modal);
    }

    /**
     * Instanciar método responsável pôr montar a janela.
     *
     * @param pagamento - Nome do pagamento
     * @param parent    - Janela pai
     */
    public FormConfirmaPagamento(String qrCode, String pagamento, BigDecimal valor, Window parent, boolean modal) {
        super(parent);
        // Modal blocks the caller of setVisible until the dialog closes; modeless lets it return
        // at once.
        super.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        initComponents();

        // Fully transparent window background, so only the rounded panels are painted; a
        // translucent background is allowed only because initComponents made the dialog
        // undecorated first.
        setBackground(new Color(0, 0, 0, 0));

        //Adicionar o código Pix
        this.qrCode = qrCode;
        this.valor = valor;
        txtNomePagamento.setText("PAG. EM : " + pagamento);
        // qrCode and valor must be assigned before this call, since montarQrCode reads both
        // fields.
        montarQrCode();

        //Buscar todos os componentes javax.swing para adicionar o KeyListener
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent evt) {
                        // Each component returned by GalriNiaUtil.findComponents for the content
                        // pane gets this listener, so the shortcut works whichever of them has
                        // focus. Example: releasing numpad 1 calls btSim.doClick, which runs
                        // btSimActionPerformed just as a mouse click would.
                        switch (evt.getKeyCode()) {
                            case KeyEvent.VK_1, KeyEvent.VK_NUMPAD1 -> btSim.doClick();
                            case KeyEvent.VK_2, KeyEvent.VK_NUMPAD2 -> btNao.doClick();
                            case KeyEvent.VK_3, KeyEvent.VK_NUMPAD3 -> btImprimirQrCode.doClick();
                            // Escape counts as a refusal: confirmacao becomes false and the dialog
                            // closes.
                            case KeyEvent.VK_ESCAPE -> btNao.doClick();
                        }
                    }
                }));
    }

    /**
     * Instanciar método responsável pôr montar a janela.
     *
     * @param pagamento - Nome do pagamento
     * @param parent    - Janela pai
     */
    public static Optional<Boolean> getInstancia(String pagamento, Window parent, boolean modal) {
        // Delegates with no QR code and no value, so the QR panel is hidden.
        return FormConfirmaPagamento.getInstancia(null, pagamento, null, parent, modal);
    }

    /**
     * Instanciar método responsável pôr montar a janela.
     *
     * @param pagamento - Nome do pagamento
     * @param parent    - Janela pai
     */
    public static Optional<Boolean> getInstancia(String qrCode, String pagamento, BigDecimal valor, Window parent, boolean modal) {
        // A single shared instance is reused across calls. The parent is fixed by the first call,
        // and later calls refresh the modality, the QR code, the value and the payment name.
        // The new parent is used only for positioning.
        if (FormConfirmaPagamento.form == null) {
            log.info("Instanciando FormConfirmaPagamento");
            // The constructor already runs montarQrCode, so this branch needs no separate refresh.
            FormConfirmaPagamento.form = new FormConfirmaPagamento(qrCode, pagamento, valor, parent, modal);
        } else {
            log.info("Atualizando FormConfirmaPagamento");
            FormConfirmaPagamento.form.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
            FormConfirmaPagamento.form.qrCode = qrCode;
            FormConfirmaPagamento.form.valor = valor;

            FormConfirmaPagamento.form.txtNomePagamento.setText("PAG. EM : " + pagamento);
            // Rebuilds the image from the new text, or hides the panel when this payment has no QR
            // text, so an earlier payment's QR code is never left on screen.
            FormConfirmaPagamento.form.montarQrCode();
        }

        FormConfirmaPagamento.form.setLocationRelativeTo(parent);
        // When modal, this call blocks until fechar disposes the dialog, so the value read below
        // is the user's answer; when modeless it returns immediately and the value read is
        // whatever confirmacao holds at that moment.
        FormConfirmaPagamento.form.setVisible(true);
        // confirmacao is a primitive boolean, so this Optional is never empty.
        return Optional.ofNullable(confirmacao);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtNomePagamento = new javax.swing.JLabel();
        panelDadosPag = new javax.swing.JPanel();
        panelQrCode = new javax.swing.JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtImagemQrCode = new javax.swing.JLabel();
        btImprimirQrCode = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        txtValorDoPix = new javax.swing.JLabel();
        panelDireito = new javax.swing.JPanel();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred size are all 651 by 534, so pack gives the dialog that
        // fixed size.
        setMaximumSize(new java.awt.Dimension(651, 534));
        setMinimumSize(new java.awt.Dimension(651, 534));
        // Must stay undecorated: the constructor's transparent background is rejected for a
        // decorated dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(651, 534));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                // Activation resets confirmacao, so an answer from a previous showing of the
                // shared dialog does not carry over.
                formWindowActivated(evt);
            }
        });

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(75, 75));
        // Rounded top corners here and rounded bottom corners on rodape make the card shape that
        // shows through the transparent window.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("PAGAMENTO CONFIRMADO ?");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        // Not focusable, so clicking it does not move keyboard focus onto it.
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal1.add(titulo, java.awt.BorderLayout.NORTH);

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(255, 255, 255));
        principal.setOpaque(true);
        principal.setLayout(new java.awt.BorderLayout());

        txtNomePagamento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtNomePagamento.setForeground(new java.awt.Color(0, 51, 153));
        txtNomePagamento.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtNomePagamento.setText("Nome do pagamento");
        principal.add(txtNomePagamento, java.awt.BorderLayout.NORTH);

        panelDadosPag.setOpaque(false);

        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();
        flowLayout1.setAlignOnBaseline(true);
        panelDadosPag.setLayout(flowLayout1);

        panelQrCode.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQrCode.setOpaque(false);
        // Holds the QR image, the print button and the value label; hiding this panel in
        // montarQrCode hides all three together.
        panelQrCode.setPreferredSize(new java.awt.Dimension(250, 375));
        panelQrCode.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        txtImagemQrCode.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtImagemQrCode.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtImagemQrCode.setPreferredSize(new java.awt.Dimension(100, 100));
        panelQuantidadeLancada1.add(txtImagemQrCode, java.awt.BorderLayout.CENTER);

        btImprimirQrCode.setBackground(new java.awt.Color(51, 51, 51));
        btImprimirQrCode.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btImprimirQrCode.setForeground(new java.awt.Color(255, 255, 255));
        btImprimirQrCode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_print_24px.png"))); // NOI18N
        btImprimirQrCode.setText("3-IMPRIMIR");
        btImprimirQrCode.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btImprimirQrCode.setPreferredSize(new java.awt.Dimension(35, 35));
        btImprimirQrCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirQrCodeActionPerformed(evt);
            }
        });
        panelQuantidadeLancada1.add(btImprimirQrCode, java.awt.BorderLayout.SOUTH);

        panelQrCode.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        txtValorDoPix.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtValorDoPix.setForeground(new java.awt.Color(0, 51, 153));
        txtValorDoPix.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder; montarQrCode writes the formatted valor here and fechar restores it.
        txtValorDoPix.setText("0,00");
        panelQrCode.add(txtValorDoPix, java.awt.BorderLayout.SOUTH);

        panelDadosPag.add(panelQrCode);

        panelDireito.setBackground(new java.awt.Color(255, 255, 255));
        panelDireito.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20));
        panelDireito.setOpaque(false);
        panelDireito.setPreferredSize(new java.awt.Dimension(300, 300));
        // Two rows and one column put Sim above Não; with a single column only the 20-pixel
        // vertical gap has any effect.
        panelDireito.setLayout(new java.awt.GridLayout(2, 1, 50, 20));

        btSim.setBackground(new java.awt.Color(0, 153, 51));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(225, 75));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        panelDireito.add(btSim);

        btNao.setBackground(new java.awt.Color(51, 51, 51));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(225, 75));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        panelDireito.add(btNao);

        panelDadosPag.add(panelDireito);

        principal.add(panelDadosPag, java.awt.BorderLayout.CENTER);

        principal1.add(principal, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        // Only 20 pixels high: it exists to draw the rounded bottom corners of the card.
        rodape.setPreferredSize(new java.awt.Dimension(20, 20));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());
        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sim is the only path that sets confirmacao to true before closing.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        confirmacao = true;
        fechar();

    }

    private void formWindowActivated(WindowEvent evt) {
        // Runs on every activation, including each re-show of the shared instance, so the default
        // answer is false until Sim is pressed.
        confirmacao = false;
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        confirmacao = false;
        fechar();
    }

    private void btImprimirQrCodeActionPerformed(ActionEvent evt) {
        imprimirQrCode();
    }

    /**
     * Closes without touching confirmacao, which activation already set to false, so the X button
     * reads as a refusal.
     */
    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Clears the per-payment state before dispose so the shared dialog starts empty next time;
     * dispose releases the window but the object stays reusable, and getInstancia shows it again
     * with setVisible.
     */
    private void fechar() {
        this.qrCode = null;
        this.valor = null;
        this.txtImagemQrCode.setIcon(null);
        this.txtValorDoPix.setText("0,00");
        this.txtNomePagamento.setText("Pagamento");

        this.dispose();
    }

    private void montarQrCode() {
        log.info("Montando QRCode");
        // isBlank is true for null, empty or whitespace-only text, so any of these hides the whole
        // QR panel and leaves the value label untouched.
        if (StringUtils.isBlank(qrCode)) {
            this.panelQrCode.setVisible(false);
            log.info("QRCode vazio");
            return;
        }

        try {
            log.info("Exibindo QRCode");
            // Side of the square image in pixels, used for both width and height.
            int qrCodeTamanho = 200;

            // Text too long for a QR code makes ZXing throw here, which lands in the catch below.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(qrCode,
                    BarcodeFormat.QR_CODE, qrCodeTamanho, qrCodeTamanho);

            // MatrixToImageWriter's default rendering draws set modules black on a white
            // background.
            BufferedImage qrImage = MatrixToImageWriter.toBufferedImage(bitMatrix);
            ImageIcon qrIcon = new ImageIcon(qrImage);
            txtImagemQrCode.setIcon(qrIcon);
            // Done after the icon is set: if formatting valor throws, the catch hides the panel
            // even though the icon was already assigned.
            txtValorDoPix.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valor));

            // A previous call with blank text or a failed encoding may have hidden the shared
            // panel, so it has to be shown again here.
            if (!this.panelQrCode.isVisible()) {
                this.panelQrCode.setVisible(true);
            }
        } catch (Exception ex) {
            log.error("Erro ao montar QRCode", ex);
            // Tells the user directly, appending the exception's text to the message.
            NotifyManager.aviso(this, "Erro ao montar QRCode" + ex);

            // Hides the image, the print button and the value label together.
            this.panelQrCode.setVisible(false);
        }
    }

    private void imprimirQrCode() {
        // Reads qrCode and valor at click time, so it prints the payment currently shown, along
        // with the system parameter that controls receipt printing.
        ImpressaoPix.imprimirComprovante(btImprimirQrCode, this, qrCode, valor, FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom());
    }

}
