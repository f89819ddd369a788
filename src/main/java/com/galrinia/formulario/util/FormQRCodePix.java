/*
 * Shows a modal, undecorated dialog with a Pix charge's QR code and amount, then polls the
 * charge's payment provider from a background java.util.Timer until the charge is paid, cancelled
 * or times out. Callers pass the charge and payment handler to setarCobranca, which renders the
 * image and may print a receipt, and then start polling with verificarPagamento. Each one-second
 * tick bumps the shared counter i, queries the provider every sixth tick and closes the dialog on
 * a paid status. The same counter gates manual cancellation through the button or Escape, and
 * reaching the configured wait limit runs that cancellation automatically. fechar disposes the
 * dialog and clears the shared static instance.
 */
package com.galrinia.formulario.util;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.helpers.venda.VendaImprimirComprovantePix;
import com.galrinia.integracao.juno.JunoCancelarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoConsultarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.dto.Detail;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayCancelarPix;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayConsultarPix;
import com.galrinia.integracao.sicredi.helper.SicrediPixCancelar;
import com.galrinia.integracao.sicredi.helper.SicrediPixConsultar;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.commons.codec.binary.Base64;

/**
 * Kept as a lazily created shared instance in formAguarde; the charge and payment handler fields
 * are public and are also written by setarCobranca.
 */
public class FormQRCodePix extends JDialog {

    /**
     * Created fresh by each verificarPagamento call; stopped by fechar and also cancelled directly
     * by the approval and timeout paths.
     */
    private Timer timer;
    /**
     * processarCancelamento cancels this task before contacting the provider, so it must already
     * exist; the counter gate in cancelarCobranca only opens after verificarPagamento has created
     * it.
     */
    private TimerTask tarefa;

    public CobrancaIntegracao cobranca;
    public Pagamento pagamentoPix;
    /**
     * Tick counter shared by the polling task and cancelarCobranca: 0 until verificarPagamento
     * sets it to 1, then incremented at the end of each tick, so after tick n it holds n + 1.
     */
    private int i = 0;

    public javax.swing.JDialog janela;
    /**
     * Cached by getInstancia and reset to null by fechar, so the next getInstancia call after a
     * close builds a new dialog.
     */
    public static FormQRCodePix formAguarde;
    /**
     * When false, both the Escape key and the cancel button do nothing; being static, it affects
     * every instance.
     */
    public static boolean fecharComEsc = Boolean.TRUE;

    private SJButtonFlat btNao;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private javax.swing.JLabel txtConsultando;
    private javax.swing.JLabel txtContador;
    private javax.swing.JLabel txtImagemQrCode;
    private javax.swing.JLabel txtValorDoPix;

    public FormQRCodePix() {

        setIconImage(new IconeSistema().iconeDoSistema());

        initComponents();
        // A fully transparent background on the undecorated window lets the rounded corners of the
        // title and footer panels show through.
        setBackground(new Color(0, 0, 0, 0));
        setModal(true);

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has
        // focus; it follows the same guarded path as the cancel button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (fecharComEsc) {
                    cancelarCobranca();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtImagemQrCode.setIcon(null);

    }

    /**
     * Not synchronized; returns the cached dialog or builds one, and after fechar has cleared the
     * field a fresh dialog is built.
     */
    public static FormQRCodePix getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormQRCodePix();
        }
        return formAguarde;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        txtConsultando = new javax.swing.JLabel();
        txtContador = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        txtValorDoPix = new javax.swing.JLabel();
        panelQuantidadeLancada1 = new EPanelShadow();
        txtImagemQrCode = new javax.swing.JLabel();
        rodape = new PanelRound();
        btNao = new SJButtonFlat();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        // Minimum, maximum and preferred sizes are all 360 by 504, so pack keeps the window at
        // that fixed size.
        setMaximumSize(new java.awt.Dimension(360, 504));
        setMinimumSize(new java.awt.Dimension(360, 504));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(360, 504));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(75, 75));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        txtConsultando.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        txtConsultando.setForeground(new java.awt.Color(255, 255, 255));
        txtConsultando.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtConsultando.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/rotinaaguarde.gif"))); // NOI18N
        txtConsultando.setText("Verificando pix ...");
        txtConsultando.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        titulo.add(txtConsultando, java.awt.BorderLayout.CENTER);

        txtContador.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtContador.setForeground(new java.awt.Color(255, 255, 255));
        txtContador.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtContador.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtContador.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.add(txtContador, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(50, 50, 50, 50));
        centro.setLayout(new java.awt.BorderLayout());

        txtValorDoPix.setFont(new java.awt.Font("Segoe UI", 0, 36)); // NOI18N
        txtValorDoPix.setForeground(new java.awt.Color(0, 51, 153));
        txtValorDoPix.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder amount, replaced by the charge's value in setarCobranca.
        txtValorDoPix.setText("1,99");
        centro.add(txtValorDoPix, java.awt.BorderLayout.SOUTH);

        panelQuantidadeLancada1.setBackground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        txtImagemQrCode.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtImagemQrCode.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtImagemQrCode.setPreferredSize(new java.awt.Dimension(100, 100));
        panelQuantidadeLancada1.add(txtImagemQrCode, java.awt.BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText(" CANCELAR PIX");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(300, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {

        if (fecharComEsc) {
            cancelarCobranca();
        }
    }

    /**
     * Clears the static and instance references, stops the timer if polling ever started, and
     * disposes the window; successful cancellation, approval and timeout all close through here.
     */
    public void fechar() {
        janela = null;
        formAguarde = null;
        if (timer != null) {
            timer.cancel();
        }
        dispose();
    }

    public void cancelarCobranca() {
        // Manual cancel is refused until the counter reaches 9, which happens once the eighth
        // one-second tick has run; before verificarPagamento the counter is 0, so a dialog that
        // never started polling also refuses.
        if (i >= 9) {
            if (MensagemUtil.confirmacao("Cancelar operacao ?")) {

                ProcessandoRotina.exibir("Cancelando cobrança Pix\n" + cobranca.getIdentificador());
                processarCancelamento();
                ProcessandoRotina.fechar();
            }
        } else {
            MensagemUtil.mensagemGrande("Aguarde 3 segundos para poder cancelar uma cobrança pix");
        }

    }

    private void processarCancelamento() {
        // Only an ATIVA charge is sent to the provider; any other status just shows a message and
        // leaves the dialog and timer as they are.
        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.ATIVA)) {


            // Only the task is cancelled here; fechar stops the timer once the charge is cancelled.
            // Polling stays stopped even when the provider refuses the cancellation and the dialog
            // stays open.
            tarefa.cancel();
            boolean cancelada = false;
            try {
                // Each provider branch removes the registered payments and closes the dialog only
                // when its cancel call returns true; a charge type outside these three cases
                // leaves cancelada false, so nothing further happens.
                switch (cobranca.getTipoCobranca()) {

                    case SAFE2PAY_PIX:
                        if (Safe2PayCancelarPix.cancelar(cobranca)) {
                            cancelada = true;
                            MensagemUtil.mensagemGrande("Cobrança pix cancelada com sucesso...");
                            pagamentoPix.removerPagamentos();
                            fechar();

                        } else {
                            MensagemUtil.mensagemGrande("Houve um erro ao cancelar cobrança\n Status da cobrança : " + cobranca.getStatusCobranca());
                        }
                        break;

                    case SICREDI_PIX:
                        if (SicrediPixCancelar.cancelar(cobranca)) {
                            cancelada = true;
                            MensagemUtil.mensagemGrande("Cobrança pix cancelada com sucesso...");
                            pagamentoPix.removerPagamentos();
                            fechar();

                        } else {
                            MensagemUtil.mensagemGrande("Houve um erro ao cancelar cobrança\n Status da cobrança : " + cobranca.getStatusCobranca());
                        }
                        break;

                    case JUNO_PIX:
                        if (JunoCancelarPixCobrancaIntegracao.cancelar(cobranca)) {
                            cancelada = true;

                            MensagemUtil.mensagemGrande("Cobrança pix cancelada com sucesso...");
                            pagamentoPix.removerPagamentos();
                            fechar();
                        } else {
                            MensagemUtil.mensagemGrande("Houve um erro ao cancelar cobrança\n Status da cobrança : " + cobranca.getStatusCobranca());
                        }
                        break;

                }
                // Se for Modulo GOURMET Cancelar a venda que foi aberta
                if (cancelada && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()
                        && cobranca.getVenda() != null
                        && cobranca.getVenda().getId() != null) {

                    // Runs only after a successful provider cancellation, in gourmet PDV mode, and
                    // only for a sale that already has an id, so a sale without an id is not
                    // cancelled here.
                    CancelarVenda cancelador = new CancelarVenda();
                    cancelador.cancelar(cobranca.getVenda());
                }

            } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
                // Only the two Juno exception types are handled; the dialog stays open and polling
                // stays stopped, since the task was cancelled before the provider call.
                MensagemUtil.mensagemGrande(ex.getMessage());
                MensagemUtil.mensagemGrande("Houve um erro ao cancelar cobrança\n" + ex.getMessage());
            }

        } else {
            MensagemUtil.mensagemGrande("Cobrança não está mais ativa.");
        }
    }

    public void verificarPagamento() {

        // Restarting at 1 means the first tick shows 1; the cancel gate in cancelarCobranca and
        // the timeout both compare against this counter.
        i = 1;

        long time = 1000;

        // A new Timer is made on each call; its task runs on the Timer's background thread, not
        // the Swing event thread, so the label updates, message boxes and close calls in the task
        // happen on that thread.
        timer = new Timer();

        tarefa = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Shows the counter before it is incremented, so the label counts 1, 2, 3 and
                    // so on.
                    txtContador.setText("" + i);
                    // Chamar a integração e verificar o status a cada 6 segundos
                    if (i % 6 == 0) {

                        // Queries happen when the counter is 6, 12, 18 and so on, so once every
                        // six seconds from the start.
                        switch (cobranca.getTipoCobranca()) {

                            case SAFE2PAY_PIX:
                                Safe2PayConsultarPix.consultarSilenciosa(cobranca);
                                break;

                            case SICREDI_PIX:
                                SicrediPixConsultar.consultarSilenciosa(cobranca);
                                break;

                            case JUNO_PIX:
                                // Juno returns a new charge object that replaces the field, while
                                // the Safe2Pay and Sicredi calls receive the current object and
                                // its status is read back afterwards.
                                cobranca = JunoConsultarPixCobrancaIntegracao.consultar(cobranca);
                                break;
                        }

                        // Either CONCLUIDA or PAGO counts as paid; any other status keeps polling.
                        if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.CONCLUIDA)
                                || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
                            // Atualizar para pago                   
                            paramentoAprovado();
                        }
                    }

                } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao | JunoApiNaoEncontradoExcecao e) {
                    // Exact class comparison: only a plain JunoApiExcecao shows the first detail
                    // message of its error response, while the other two types and any subclass go
                    // to the generic exception dialog. Polling continues in both cases.
                    if (e.getClass().equals(JunoApiExcecao.class)) {
                        DialogExcecao.showError(((JunoApiExcecao) e).getErrorResponse().getDetails().get(0).getMessage());

                    } else {
                        DialogExcecao.show(e);
                    }
                }
                // The increment and timeout check run even when the query threw, so a failing
                // provider still reaches the timeout.
                i++;

                // Equality checked after the increment, so the timeout fires when the counter
                // first hits the configured value; with a setting of 60 that is after the 59th
                // tick. The smallest value compared is 2, so a setting below 2 never matches.
                if (i == FormPrincipal.EMPRESA_CONFIGURACAO.getIntegracaoPixTempoAguardar()) {
                    pagamentoNaoConfirmado();

                }
            }
        };
        // First run one second after scheduling, then every second at a fixed rate.
        timer.scheduleAtFixedRate(tarefa, 1000, 1000);

    }

    /**
     * Closes the dialog and stops polling before the message and optional print, then hands
     * control to the payment handler to record the paid amount. The receipt prints when
     * getJunoApiImprimirComprovantePixAprovado is true, whatever the charge type.
     */
    private void paramentoAprovado() {
        fechar();
        timer.cancel();
        MensagemUtil.mensagemGrande("Pagamento aprovado...");
        
        if( FormPrincipal.EMPRESA_CONFIGURACAO.getJunoApiImprimirComprovantePixAprovado() ){
            VendaImprimirComprovantePix.montar(cobranca,FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom());
        }
        
        
        pagamentoPix.processarValorPagamento();
    }

    private void pagamentoNaoConfirmado() {

//        Removendo pagamentos
        processarCancelamento();
        // processarCancelamento only contacts the provider for a still-ATIVA charge and may
        // already have closed the dialog; this close and the timer cancel cover the case where it
        // did not, such as a refused cancellation. A repeated Timer.cancel has no effect.
        fechar();
        timer.cancel();
        MensagemUtil.mensagemGrande("Pagamento não foi confirmado :(");
    }

    /**
     * Must be called before verificarPagamento, since every tick and every cancellation read the
     * charge and handler stored here.
     */
    public void setarCobranca(CobrancaIntegracao objeto, Pagamento pagamentoPix) {
        this.cobranca = objeto;
        this.pagamentoPix = pagamentoPix;

        try {

            // The decoded bytes feed the Sicredi and Juno icons; for Safe2Pay they are only
            // checked for null, and the shown image comes from the charge's boleto bytes.
            byte[] imageByte = Base64.decodeBase64(cobranca.getImagemQrCodeBase64());

            // A null decode closes the open payment form, chosen by FormPrincipal.PIX_PDV, shows
            // the message and throws NegocioException, so the amount and receipt steps below are
            // not reached.
            if( imageByte == null ){
                
                
                 if( FormPrincipal.PIX_PDV ){
                    FormFormaPagamentoPDV.getInstancia().fecharFormulario();
                }else{
                    FormPagamentoPreVenda.getInstancia().fecharFormulario();
                }

                MensagemUtil.mensagemGrande("Ocorreu um probleminha ao criar QrCode do Pix\nEntre em contato com o suporte!\nImagem do QrCode retornou vazia.\nIntegração : " + cobranca.getTipoCobranca());
                throw new NegocioException("Ocorreu um probleminha ao criar QrCode do Pix\nEntre em contato com o suporte!\nImagem do QrCode retornou vazia.\nIntegração : " + cobranca.getTipoCobranca());
            }

            ByteArrayInputStream inputStream = new ByteArrayInputStream(imageByte);
            BufferedImage bufImage = ImageIO.read(inputStream);

            ImageIcon icon = new ImageIcon(bufImage);

            switch (cobranca.getTipoCobranca()) {

                case SAFE2PAY_PIX:

                    InserirImagemJLabel.setarImagem(cobranca.getByteBoleto(), txtImagemQrCode);

                    break;

                case SICREDI_PIX:
                    txtImagemQrCode.setIcon(icon);
                    break;

                case JUNO_PIX:
                    txtImagemQrCode.setIcon(icon);
                    break;
            }

            // Reached only when decoding and image reading succeeded; formats the charge value for
            // display.
            txtValorDoPix.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
            
            // Prints the Pix receipt when the charge is shown if this setting is on, separately
            // from the approval receipt printed in paramentoAprovado.
            if( FormPrincipal.EMPRESA_CONFIGURACAO.getJunoApiImprimirComprovantePix() ){
                 VendaImprimirComprovantePix.montar(cobranca,FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom());
            }
            

        } catch (IOException ex) {
            // An unreadable image is logged, reported and rethrown as NegocioException, leaving
            // the amount and receipt steps unrun.
            Logger.getLogger(FormQRCodePix.class.getName()).log(Level.SEVERE, null, ex);
            MensagemUtil.mensagemGrande("Ocorreu um probleminha ao criar QrCode do Pix\nEntre em contato com o suporte!\nIntegração : " + cobranca.getTipoCobranca());
            throw new NegocioException("Ocorreu um probleminha ao criar QrCode do Pix\nEntre em contato com o suporte!\nIntegração : " + cobranca.getTipoCobranca());
        }
    }

}
