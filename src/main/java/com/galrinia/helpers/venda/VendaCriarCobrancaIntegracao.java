/*
 * Creates a Pix charge for a sale payment on a worker thread. It checks internet access, builds
 * and saves a PENDENTE CobrancaIntegracao linked to the sale and payment, and notifies the user.
 * It then asks the configured gateway for the charge and opens the QR code dialog with the charge
 * and the Pix payment handler. Without internet it closes the payment window, warns the user and
 * fails with NegocioException, which done() logs without a second dialog.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.util.FormQRCodePix;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.integracao.juno.JunoCriarPixCobrandaIntegracao;
import com.galrinia.integracao.juno.dto.Detail;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayTransmitirPix;
import com.galrinia.integracao.sicredi.helper.SicrediPixTransmitir;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.FecharJanelaPagamentoVenda;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.notification.NotifyManager;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VendaCriarCobrancaIntegracao extends SwingWorker<Void, Void> {

    /**
     * Shared by all instances; each constructor call resets its level to INFO.
     */
    private static final Logger log = Logger.getLogger("VendaCriarCobrancaIntegracao");
    private final VendaPagamento pagamento;
    /**
     * Handed to FormQRCodePix together with the charge once the charge has been transmitted.
     */
    private final Pagamento pagamentoPix;

    public VendaCriarCobrancaIntegracao(VendaPagamento pagamento, Pagamento pagamentoPix) {
        log.setLevel(Level.INFO);
        this.pagamento = pagamento;
        this.pagamentoPix = pagamentoPix;
    }

    @Override
    protected Void doInBackground() throws Exception {
        log.info("Criando cobrança integração");
        ProcessandoRotina.exibir("Montando cobrança Pix");

        if (EthernetUtil.conexaoGoogle()) {

            CobrancaIntegracao cobranca = new CobrancaIntegracao(pagamento.getTipoPagamento().getTipoCobranca(), LocalDateTime.now(), StatusCobrancaEnum.PENDENTE);

            // The sale takes the charge's identifier first because the description below reads it
            // back from the sale.
            pagamento.getVenda().setIdentificadorCobranca(cobranca.getIdentificador());
            cobranca.setVendaPix(pagamento.getVenda());
            if (pagamento.getVenda().getCliente() != null) {
                cobranca.setNomeCliente(pagamento.getVenda().getCliente().getNomeFantasia());
                cobranca.setDescricaoLinha1("CLIENTE.: " + pagamento.getVenda().getCliente().getNomeFantasia());
            } else {
                cobranca.setNomeCliente("CONSUMIDOR FINAL");
                cobranca.setDescricaoLinha1("CONSUMIDOR FINAL");
            }
            cobranca.setValor(pagamento.getValor());
            cobranca.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            // The due date is today plus the payment type's interval; for example, an interval of
            // 3 gives today plus 3 days.
            cobranca.setDataVencimento(LocalDate.now().plusDays(pagamento.getTipoPagamento().getIntervaloDias().longValue()));
            cobranca.setDescricao("PIX ID [ " + pagamento.getVenda().getIdentificadorCobranca() + " ]");
            pagamento.getVenda().setCobrancaIntegracao(cobranca);
            CobrancaIntegracaoRepository cobRepository = new CobrancaIntegracaoRepository();
            // The charge is saved before the gateway call, so a gateway failure leaves a saved
            // PENDENTE charge already linked to the payment.
            cobRepository.salvar(cobranca);

            pagamento.setPossuiCobrancaIntegracao(true);
            pagamento.setIdentificadorCobranca(cobranca.getIdentificador());

            ProcessandoRotina.fechar();
            // For sales outside RETAGUARDA, the success notice is anchored to the gourmet form or
            // the table sale form, depending on company config; otherwise it goes to the main
            // form.
            if (!pagamento.getVenda().getLocalVenda().equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                    NotifyManager.sucesso(FormGourmet.getInstancia(), "Cobrança criada com sucesso..");
                } else {
                    NotifyManager.sucesso(FormVendaTabela.getInstancia(), "Cobrança criada com sucesso..");
                }
            } else {
                NotifyManager.sucesso(FormPrincipal.getInstancia(), "Cobrança criada com sucesso..");
            }

            ProcessandoRotina.exibir("Solicitando QrCode Pix");
            try {
                // Juno returns the charge object that is used afterwards. Safe2Pay and Sicredi are
                // called for their effect on the same object. Any other charge type skips
                // transmission but still opens the QR dialog.
                switch (pagamento.getTipoPagamento().getTipoCobranca()) {
                    case JUNO_PIX ->
                        cobranca = JunoCriarPixCobrandaIntegracao.criar(cobranca);
                    case SAFE2PAY_PIX ->
                        Safe2PayTransmitirPix.transmitir(cobranca);
                    case SICREDI_PIX ->
                        SicrediPixTransmitir.transmitir(cobranca);
                    default -> {
                    }
                }
                JDialog janela = FormQRCodePix.getInstancia();
                FormQRCodePix.getInstancia().setarCobranca(cobranca, pagamentoPix);
                FormQRCodePix.getInstancia().verificarPagamento();
                ChamarDialog.chamar(janela, true);
            } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao e) {
                ProcessandoRotina.fechar();
                log.error("Erro ao criar cobrança");
                log.error(ExceptionUtils.getStackTrace(e));
                // Because of the exact-class check, only JunoApiExcecao itself shows the first
                // detail message from the API error response; the unauthorized exception and any
                // subclass go to the generic dialog.
                if (e.getClass().equals(JunoApiExcecao.class)) {
                    DialogExcecao.showError("Houve um pequeno probleminha ao gerar o Pix\n" + ((JunoApiExcecao) e).getErrorResponse().getDetails().get(0).getMessage());
                } else {
                    DialogExcecao.show(e);
                }
            }
            // Gateway exceptions other than the two caught above propagate out and are handled in
            // done().
            return null;
        }

        // Reached only without internet: the payment window closes before the message, and the
        // thrown exception ends the task.
        FecharJanelaPagamentoVenda.fechar();
        MensagemUtil.mensagemGrande("Você está sem conexão de internet, esse pagamento necessita de internet para ser realizado!");
        throw new NegocioException("Cliente sem conexão com internet!");
    }

    @Override
    protected void done() {
        // Closes the busy indicator whatever the outcome, then get() surfaces any exception thrown
        // by doInBackground.
        ProcessandoRotina.fechar();
        try {
            get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than swallowing it.
            Thread.currentThread().interrupt();
        } catch (CancellationException e) {
            log.info("Criação da cobrança cancelada");
        } catch (ExecutionException e) {
            // The wrapped cause is used when present, so the log and dialog show the real error.
            Throwable causa = e.getCause() != null ? e.getCause() : e;
            log.error("Erro ao criar cobrança");
            log.error(ExceptionUtils.getStackTrace(causa));
            // The connectivity failure has already shown its own message.
            if (!(causa instanceof NegocioException)) {
                DialogExcecao.showError("Houve um problema ao gerar o Pix\n" + causa.getMessage());
            }
        }
    }

}
