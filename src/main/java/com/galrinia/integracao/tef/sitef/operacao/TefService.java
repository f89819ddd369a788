/*
 * Runs SiTEF card and PIX transactions from the Swing screens through the CliSiTef interactive
 * loop, and stores what the library reports. Each inicializaTef, inicializaTefTransacao and
 * capturarBin overload funnels into the nine-argument inicializaTef. That method configures the
 * library once through iniciarCofing and opens a TefComunicacao dialog. It then reads one
 * RetornoSitef at a time, answers it through dialogs or automatic choices written to the
 * ConfiguracoesTef instance, and asks TransacaoTef for the next step until isContinua is false.
 * Collected fields go into a TefTransacao, which transcrever copies into a VendaPagamento before
 * both are saved. Static flags shared across calls hold the one-time configuration, the captured
 * BIN and whether the code itself requested a stop.
 */
package com.galrinia.integracao.tef.sitef.operacao;

import br.com.softwareexpress.sitef.JCliSiTefI;
import br.com.swconsultoria.clisitef.dom.RetornoSitef;
import br.com.swconsultoria.clisitef.enums.Funcoes;
import br.com.swconsultoria.clisitef.enums.TipoRetorno;
import br.com.swconsultoria.clisitef.exception.TefException;
import br.com.swconsultoria.clisitef.tef.ConfiguracoesTef;
import br.com.swconsultoria.clisitef.tef.TransacaoTef;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.sitef.Mensagem;
import com.galrinia.formulario.integracao.sitef.PegarInformacao;
import com.galrinia.formulario.integracao.sitef.SelecionarInformacao;
import com.galrinia.formulario.integracao.sitef.TefComunicacao;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaImprimirComprovantePix;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrPosPrinterImprimir;
import com.galrinia.modelo.TefTransacao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.TefTransacaoRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members, so every caller shares the repositories, flags and configuration
 * values below.
 */
public class TefService {

    private static final Logger log = LoggerFactory.getLogger(TefService.class);
    /**
     * Saves VendaPagamento rows after an authorized PDV purchase and when a payment is confirmed
     * through finalizaTransacaoTef.
     */
    private static VendaPagamentoRepository VP_REPOSITORY = new VendaPagamentoRepository();
    /**
     * Saves TefTransacao rows at the end of a run.
     */
    private static TefTransacaoRepository REPOSITORY = new TefTransacaoRepository();

    /**
     * Set to true only after ConfiguracoesTef.configuraTef returns, so a failed configuration is
     * retried on the next call. It is never reset, so the library is configured once per JVM.
     */
    private static boolean INICIADO_CONFIG_TEF;
    /**
     * Reset to false at the start of each inicializaTef run. It is set when the code itself stops
     * the flow (BIN captured or rejected) or when cancelarOperacao is confirmed, and the error
     * handler reads it to skip the operator warning.
     */
    private static boolean CANCELADO_POR_SOLICITACAO;
    /**
     * Reset to empty at the start of each run and set only when interromper_tef_interativo is true
     * and non-blank first six digits arrive. capturarBin returns it, so it stays empty if that
     * field never arrived. Because these fields are static, overlapping runs would overwrite each
     * other's values.
     */
    private static String BIN_CARTAO;
    /**
     * These are read once, when iniciarCofing first configures the TEF.
     * FormPrincipal.TEF_ESTACAO_TRABALHO must already be set by then, and later changes to the
     * station or company settings are not seen until the JVM restarts.
     */
    private static String CODIGO_LOJA;
    private static String ENDERECO_SITEF;
    private static String NUMERO_TERMINAL;
    private static String CNPJ_LOJA;
    private static String CNPJ_SOFTHOUSE;
    private static boolean MULTIPLOS_CUPONS;
    private static boolean PIX_TELA;

    /**
     * PIN pad port read from the workstation and passed to the library as the PortaPinPad
     * parameter.
     */
    private static String PINPAD;

    /**
     * Uses the TEF function configured on the payment's type, with no worker and no BIN checks.
     */
    public static void inicializaTef(Window tela, VendaPagamento registro) {
        log.info("Iniciando TEF");
        inicializaTef(null, tela, registro.getTipoPagamento().getCodigoFuncaoTef(), registro, null, false, null, false, false);
    }

    public static void inicializaTef(SwingWorker worker, Window tela, VendaPagamento registro) {
        log.info("Iniciando TEF");
        inicializaTef(worker, tela, registro.getTipoPagamento().getCodigoFuncaoTef(), registro, null, false, null, false, false);
    }

    /**
     * With validar_bin true, the card's first six digits must equal bin and the run's function
     * must agree with credito, or the run is stopped.
     */
    public static void inicializaTef(Window tela, VendaPagamento registro, String bin, boolean validar_bin, boolean credito) {
        log.info("Iniciando TEF");
        inicializaTef(null, tela, registro.getTipoPagamento().getCodigoFuncaoTef(), registro, null, false, bin, validar_bin, credito);
    }

    public static void inicializaTef(SwingWorker worker, Window tela, VendaPagamento registro, String bin, boolean validar_bin, boolean credito) {
        log.info("Iniciando TEF");
        inicializaTef(worker, tela, registro.getTipoPagamento().getCodigoFuncaoTef(), registro, null, false, bin, validar_bin, credito);
    }

    /**
     * Runs with interromper_tef_interativo true and no payment record, so the flow stops as soon
     * as the first six digits arrive and any exception is swallowed. The result is whatever
     * BIN_CARTAO holds afterwards.
     */
    public static String capturarBin(Window tela, SiTEFEnum funcao) {
        log.info("Iniciando TEF");
        inicializaTef(null, tela, funcao, null, null, true, null, false, false);
        return BIN_CARTAO;
    }

    public static String capturarBin(SwingWorker worker, Window tela, SiTEFEnum funcao) {
        log.info("Iniciando TEF");
        inicializaTef(worker, tela, funcao, null, null, true, null, false, false);
        return BIN_CARTAO;
    }

    /**
     * Runs a function with neither a payment record nor an existing transaction, so the amount
     * starts at zero unless the library asks for one.
     */
    public static void inicializaTef(Window tela, SiTEFEnum funcao) {
        inicializaTef(null, tela, funcao, null, null, false, null, false, false);
    }

    public static void inicializaTef(SwingWorker worker, Window tela, SiTEFEnum funcao) {
        log.info("Iniciando TEF");
        inicializaTef(worker, tela, funcao, null, null, false, null, false, false);
    }

    /**
     * Reuses the function stored on an existing transaction. Because no payment record is given,
     * the transaction's own value is kept when it is not empty.
     */
    public static void inicializaTefTransacao(Window tela, TefTransacao transacao) {
        log.info("Iniciando TEF");
        inicializaTefTransacao(tela, transacao.getFuncao(), transacao);
    }

    public static void inicializaTefTransacao(Window tela, SiTEFEnum funcao, TefTransacao transacao) {
        log.info("Iniciando TEF");
        inicializaTef(null, tela, funcao, null, transacao, false, null, false, false);
    }

    public static void inicializaTefTransacao(SwingWorker worker, Window tela, SiTEFEnum funcao, TefTransacao transacao) {
        log.info("Iniciando TEF");
        inicializaTef(worker, tela, funcao, null, transacao, false, null, false, false);
    }

    /**
     * Drives one interactive SiTEF session and returns only after the library reports no further
     * step. registro, when given, must use a TEF SiTEF payment type and supplies the amount.
     * transacao, when given, is reused and overwritten. worker, when given, is cancelled by the
     * dialog's cancel action.
     */
    public static void inicializaTef(SwingWorker worker, Window tela, SiTEFEnum sitefEnum, VendaPagamento registro, TefTransacao transacao, boolean interromper_tef_interativo, String bin, boolean validar_bin, boolean credito) {
        log.info("Iniciando TEF");

        // Checked before anything else because iniciarCofing reads every setting from this
        // workstation object.
        if (FormPrincipal.TEF_ESTACAO_TRABALHO == null) {
            throw new RuntimeException("TEF não inicializado, sem estação de trabalho configurada.");
        }

        // Payment types not flagged for SiTEF are rejected before any dialog opens.
        if (registro != null && !registro.getTipoPagamento().isTefSitef()) {
            throw new RuntimeException("Tipo de pagamento não configurado para TEF SITEF.");
        }
        // Per-run reset of the shared statics, so values from a previous session do not leak into
        // this one.
        CANCELADO_POR_SOLICITACAO = false;
        BIN_CARTAO = "";

        // The dialog is shown before the library starts, so messages and the cancel action are
        // available for the whole loop. It is disposed on normal completion and in the error
        // handler.
        TefComunicacao tefComunicacao = TefComunicacao.monta(tela);
        tefComunicacao.setVisible(true);

        try {
            // A null sitefEnum falls back to the generic payment function. transacao.popular below
            // still receives sitefEnum as it was given.
            Funcoes funcao = sitefEnum != null ? sitefEnum.getFuncao() : SiTEFEnum.PAGAMENTO_GENERICO.getFuncao();
            // True only for a sale payment using one of the four purchase functions. In that case
            // the amount comes from registro, receipts are not printed here, the session is not
            // finalized here, and an unauthorized transaction is not saved.
            boolean isFuncaoDentroPdv = registro != null && (funcao == Funcoes.DEBITO || funcao == Funcoes.CREDITO || funcao == Funcoes.PAGAMENTO_GENERICO || funcao == Funcoes.VENDA_CARTEIRA_DIGITAL);
            boolean cancelamento = false;
            iniciarCofing();

            String nomeInicio = "COMPROVANTE TEF ";
            // Both cancellation functions mark the run as a reversal and change the receipt title
            // prefix. For example, CANCELAMENTO gives ESTORNO CARTÃO TEF and
            // CANCELAMENTO_CARTEIRA_DIGITAL gives ESTORNO PIX TEF.
            if (Funcoes.CANCELAMENTO.equals(funcao) || Funcoes.CANCELAMENTO_CARTEIRA_DIGITAL.equals(funcao)) {
                cancelamento = true;
                nomeInicio = "ESTORNO " + (Funcoes.CANCELAMENTO.equals(funcao) ? "CARTÃO TEF" : "PIX TEF");
                log.info("Iniciando TEF - Estorno");


            }
            if (transacao == null) {
                transacao = new TefTransacao();
            }
            // Amount rule: a PDV purchase takes registro's value. Otherwise a non-empty value
            // already on transacao is kept, else zero. A PEGAR_INFORMACAO_MONETARIA step can later
            // replace it.
            transacao.popular(
                    sitefEnum,
                    isFuncaoDentroPdv ? registro.getValor() : CalculosUtils.isVazio(transacao.getValor()) ? BigDecimal.ZERO : transacao.getValor());

            // The dialog shows the amount only when one is known.
            if (!CalculosUtils.isVazio(transacao.getValor())) {
                tefComunicacao.setValor(transacao.getValor());
            }

            // These locals carry over between loop passes: titulo keeps the last menu title, and
            // resposta keeps the last answer until a step replaces it.
            SelecionarInformacao sInfo = null;
            PegarInformacao pInfo = null;
            String titulo = "";
            boolean ascionouPix = false;
            String resposta = "";
            // A one-element array lets the cancel lambda below change the flag while capturing an
            // effectively final variable. The loop acts on it only at MSG_RODAPE and AGUARDAR
            // steps.
            boolean[] cancela = {false};

            // Clears any code left on a reused transaction, so only a code reported during this
            // run is stored.
            transacao.setCodigoAutorizacao(null);
            // The cancel action raises the local flag and clears registro's authorization code and
            // NSU host, so a cancelled payment carries neither. It also cancels the worker with
            // interruption.
            tefComunicacao.setCancelar(() -> {
                cancela[0] = true;
                if (registro != null) {
                    registro.setCodigoAutorizacao(null);
                    registro.setTefNsuHost(null);
                }
                log.info("Operação cancelada pelo operador.");
                if (worker != null) {
                    worker.cancel(true);
                }
            });
            JCliSiTefI cliSiTefI = null;


            tefComunicacao.setMensagem("Verificando configurações...");
            log.info("Verificando configurações...");
            // After a successful first call, this returns at once because INICIADO_CONFIG_TEF is
            // already true.
            iniciarCofing();
            tefComunicacao.setMensagem("Iniciando transação...");

            // Starts the session with the amount as an exact string, the transaction's cupom, date
            // and time, and the logged-in user's trimmed name. The extra parameter string is
            // passed only when PIX_TELA is on.
            RetornoSitef retorno = TransacaoTef.inicializaTefInterativo(
                    funcao,
                    CampoUtil.converteBigDecimal2StringExato(transacao.getValor()),
                    transacao.getCupom(),
                    transacao.getData(),
                    transacao.getHora(),
                    FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim(),
                    PIX_TELA ? "{DevolveStringQRCode=1}" : "",
                    null
            );
            log.info("Transação Iniciada.");
            // Each pass handles one step in retorno, writes any answer into the ConfiguracoesTef
            // instance, then fetches the next step at the bottom. A step type not listed raises
            // TefException, which leaves the loop through the catch block.
            while (retorno.isContinua()) {
                log.info("Retorno: " + retorno.getTipoRetorno());

                switch (retorno.getTipoRetorno()) {
                    // EXIBIR_QRCODE shares the MSG case. A QR step renders its buffer as an image,
                    // while a plain message becomes dialog text.
                    case EXIBIR_QRCODE:
                    case MSG:
                        log.info("Mensagem: " + retorno.getBuffer());
                        if (TipoRetorno.EXIBIR_QRCODE.equals(retorno.getTipoRetorno())) {
                            log.info("Exibindo QRCode");
                            // The buffer is encoded with ZXing as a 270 by 270 pixel QR code and
                            // shown in the dialog. A later REMOVER_QRCODE step removes it.
                            int qrCodeTamanho = 270;
                            BitMatrix bitMatrix = new MultiFormatWriter().encode(retorno.getBuffer(), BarcodeFormat.QR_CODE, qrCodeTamanho, qrCodeTamanho);
                            BufferedImage qrImage = MatrixToImageWriter.toBufferedImage(bitMatrix);
                            ImageIcon qrIcon = new ImageIcon(qrImage);
                            tefComunicacao.setMensagemImage(qrIcon);
                            // Printing needs both the system coupon flag and the company PIX
                            // receipt flag. The ACBr printer path is used when the company enables
                            // it; otherwise the sale PIX receipt helper prints.
                            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom() && FormPrincipal.EMPRESA_CONFIGURACAO.getJunoApiImprimirComprovantePix()) {
                                if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                    ACBrPosPrinterImprimir.imprimirQrCode(retorno.getBuffer(), transacao.getValor(), false);
                                } else {
                                    VendaImprimirComprovantePix.imprimirPixTef(retorno.getBuffer(), transacao);
                                }
                            }
                        } else {
                            tefComunicacao.setMensagem(retorno.getBuffer());
                        }
                        break;
                    case MSG_RODAPE:
                        log.info("Mensagem Rodapé: " + retorno.getBuffer());
                        tefComunicacao.setMensagem(retorno.getBuffer());
                        // A pending cancel is answered here with navigation -1. The flag is then
                        // cleared so the cancel is sent only once.
                        if (cancela[0]) {
                            cliSiTefI = ConfiguracoesTef.getInstancia();
                            cliSiTefI.setContinuaNavegacao(-1);
                            cancela[0] = false;
                        }
                        break;
                    case REMOVER_QRCODE:
                        log.info("Removendo QRCode");
                        tefComunicacao.removerMensagemImage();
                        break;
                    case MSG_OK:
                        log.info("Mensagem OK: " + retorno.getBuffer());
                        // Blocks on an OK dialog titled with the last TITULO_MENU text. No answer
                        // is written back for this step.
                        Mensagem.monta(tefComunicacao).ok().setTitulo(titulo).setMensagem(retorno.getBuffer()).get();
                        break;
                    case TITULO_MENU:
                        log.info("Titulo Menu: " + retorno.getBuffer());
                        // Kept as the title for later menus, yes/no questions and OK messages in
                        // this run.
                        titulo = retorno.getBuffer();
                        tefComunicacao.setMensagem(titulo);
                        break;
                    case MENU_OPCOES:
                        log.info("Menu Opções: " + retorno.getBuffer());
                        String opcoes[] = retorno.getOpcoes();
                        // Automatic choices skip the menu dialog: the break inside each branch
                        // leaves the switch after writing the option number and navigation 0. For
                        // example, a CREDITO_PARCELADO run whose second option reads "2:Parcelado
                        // Loja" is answered "2", because the first test needs an à vista function.
                        if (opcoes.length > 0) {// crédito e débito avista
                            if (opcoes[0].toUpperCase().contains("A VISTA") &&
                                    (SiTEFEnum.DEBITO_AVISTA.equals(sitefEnum) || SiTEFEnum.CREDITO_AVISTA.equals(sitefEnum))) {
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer("1");
                                cliSiTefI.setContinuaNavegacao(0);
                                break;
                            }
                            // Crédito parcelado lojista
                            if (opcoes.length > 1 && opcoes[1].toUpperCase().contains("PARCELADO") &&
                                    SiTEFEnum.CREDITO_PARCELADO.equals(sitefEnum)) {
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer("2");
                                cliSiTefI.setContinuaNavegacao(0);
                                break;
                            }
                            // Crédito parcelado cliente
                            if (opcoes.length > 2 && opcoes[2].toUpperCase().contains("PARCELADO") &&
                                    SiTEFEnum.CREDITO_PARCELADO_CLIENTE.equals(sitefEnum)) {
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer("3");
                                cliSiTefI.setContinuaNavegacao(0);
                                break;
                            }
                        }
                        // For a manual choice, the answer is the first character of the selected
                        // text, so "3:Parcelado" gives "3". When navegacao is not 0, resposta
                        // keeps the value from an earlier step and is still written with that
                        // navigation code.
                        sInfo = SelecionarInformacao.monta(tefComunicacao, opcoes).setTitulo(titulo);
                        // navegacao is declared in this case but shares the switch block's scope,
                        // so later cases reuse it. Each of them assigns it before reading it.
                        int navegacao = sInfo.get();
                        log.info("Navegação: " + navegacao);
                        if (navegacao == 0) {
                            log.info("Selecionado: " + sInfo.getSelecionado());
                            resposta = sInfo.getSelecionado().substring(0, 1);
                        }
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resposta);
                        cliSiTefI.setContinuaNavegacao(navegacao);
                        break;
                    case MENU_SIM_NAO:
                        // Maps the dialog result to the library's buffer: result 1 writes "0" and
                        // any other result writes "1". Navigation is not written for this step.
                        final int resp = Mensagem.monta(tefComunicacao).simNao().setTitulo(titulo).setMensagem(retorno.getBuffer()).get();
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resp == 1 ? "0" : "1");
                        log.info("Resposta: " + cliSiTefI.getBuffer());
                        break;
                    case PEGAR_INFORMACAO:
                        log.info("Pegar Informação: " + retorno.getBuffer());
                        // Loops only to re-ask a typed answer whose length falls outside the
                        // step's minimum and maximum. Every other outcome breaks out.
                        while (true) {
                            // Reset on each pass, so the automatic answers below are sent with
                            // navigation 0.
                            navegacao = 0;
                            // A null prompt sends "0". Prompts containing TAXA or VISA ELECTRON,
                            // compared after upper-casing, are answered "0,00" without asking the
                            // operator.
                            if (retorno.getBuffer() == null) {
                                resposta = "0";
                                break;
                            } else if (retorno.getBuffer().toUpperCase().contains("TAXA")) {
                                resposta = "0,00";
                                break;
                            } else if (retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")) {
                                resposta = "0,00";
                                break;
                            } else {
                                final String pegaInfoTitulo = retorno.getBuffer();
                                // The match on lowercase supervisor is case-sensitive.
                                final boolean solicitaSenha = pegaInfoTitulo != null && pegaInfoTitulo.contains("supervisor");

                                pInfo = PegarInformacao.monta(tefComunicacao, solicitaSenha)
                                        .setTamanhoMinimo(retorno.getTamanhoMinimo())
                                        .setTamanhoMaximo(retorno.getTamanhoMaximo())
                                        .setTitulo(pegaInfoTitulo);
                                navegacao = pInfo.get();

                                // A result of -1 raises the local cancel flag, which is delivered
                                // at the next MSG_RODAPE or AGUARDAR step. Navigation -1 is also
                                // written for this step below.
                                if (navegacao == -1) {
                                    cancela[0] = true;
                                    break;
                                }

                                // For example, with minimum 4 and maximum 6, an answer of "123" is
                                // asked again, while "1234" is accepted.
                                if (navegacao == 0) {
                                    resposta = pInfo.getInfo();
                                    // tamanho fora dos limites: solicita novamente
                                    if (resposta.length() >= retorno.getTamanhoMinimo() && resposta.length() <= retorno.getTamanhoMaximo()) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // Writes the final navigation and answer; navigation is 0 for the
                        // automatic answers.
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setContinuaNavegacao(navegacao);
                        cliSiTefI.setBuffer(resposta);
                        break;
                    case PEGAR_INFORMACAO_MONETARIA:
                        log.info("Pegar Informação Monetária: " + retorno.getBuffer());
                        // A confirmed blank answer is sent with navigation 1. A filled answer also
                        // replaces the transaction amount after dots are removed, so "1.234,56"
                        // reaches CampoUtil.DF2 as "1234,56". A result of -1 raises the cancel
                        // flag.
                        pInfo = PegarInformacao.monta(tefComunicacao).setMoeda().setTitulo(retorno.getBuffer());
                        navegacao = pInfo.get();
                        if (navegacao == 0) {
                            resposta = pInfo.getInfo();
                            if (StringUtils.isBlank(resposta)) {
                                navegacao = 1;
                            } else {
                                transacao.setValor(CampoUtil.DF2(resposta.replace(".", "")));
                            }

                        } else if (navegacao == -1) {
                            cancela[0] = true;
                        }
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setContinuaNavegacao(navegacao);
                        cliSiTefI.setBuffer(resposta);
                        break;

                    // Stores fields the library reports. Only the cases below that have bodies
                    // change transacao; the empty cases ignore their field, and a field type not
                    // listed is logged as a warning.
                    case SALVAR_INFORMACAO:
                        log.info("Salvar Informação: " + retorno.getBuffer());
                        switch (retorno.getTipoCampo()) {
                            // Outside a PDV purchase, each receipt copy is printed as soon as it
                            // arrives, titled with the prefix chosen above. Inside a purchase only
                            // the text is kept, and transcrever copies it to the payment.
                            case PRIMEIRA_VIA:
                                transacao.setImpressao1Via(retorno.getBuffer());
                                if (!isFuncaoDentroPdv) {
                                    TefComprovante dto = new TefComprovante();
                                    dto.setTitulo(nomeInicio + " 1-VIA");
                                    dto.setConteudo(transacao.getImpressao1Via());
                                    TefImprimirComprovante.imprimir(dto);
                                }
                                break;
                            case SEGUNDA_VIA:
                                transacao.setImpressao2Via(retorno.getBuffer());
                                if (!isFuncaoDentroPdv) {
                                    TefComprovante dto2 = new TefComprovante();
                                    dto2.setTitulo(nomeInicio + "  2-VIA");
                                    dto2.setConteudo(transacao.getImpressao2Via());
                                    TefImprimirComprovante.imprimir(dto2);
                                }
                                break;
                            case CNPJ_CREDENCIADORA:
                                final String cnpjCredenciadora = retorno.getBuffer();
                                // Blank values are ignored, so a CNPJ received earlier is not
                                // erased. If it is still blank at the end, transcrever fills it
                                // from the payment type.
                                if (StringUtils.isNotBlank(cnpjCredenciadora)) {
                                    transacao.setCnpjAdiquirente(cnpjCredenciadora);
                                }
                                break;
                            case NSU_SITEF:
                                transacao.setNsu(retorno.getBuffer());
                                break;
                            case NSU_HOST:
                                transacao.setNsuHost(retorno.getBuffer());
                                break;
                            case CODIGO_AUTORIZACAO_NFCE:
                                transacao.setCodigoAutorizacao(retorno.getBuffer());
                                break;
                            case BANDEIRA:
                                transacao.setCodigoBandeira(retorno.getBuffer());
                                break;
                            case SEIS_PRIMEIROS_DIGITOS_CARTAO:
                                final String digitosCartao6 = retorno.getBuffer();
                                // Both BIN fields get the same six digits. A blank value leaves
                                // them unchanged and skips the checks below.
                                if (StringUtils.isNotBlank(digitosCartao6)) {
                                    transacao.setCard_bin(digitosCartao6);
                                    transacao.setCard_first_six_digits(digitosCartao6);

                                    // BIN capture saves the digits for capturarBin and writes
                                    // navigation 2. It also marks the stop as requested, so the
                                    // error path does not warn the operator.
                                    if (interromper_tef_interativo) {
                                        BIN_CARTAO = digitosCartao6;
                                        cliSiTefI = ConfiguracoesTef.getInstancia();
                                        cliSiTefI.setContinuaNavegacao(2);
                                        CANCELADO_POR_SOLICITACAO = true;
                                    }

                                    // With bin "123456": a card "654321" is stopped as a different
                                    // card. A card "123456" is stopped on a DEBITO run with
                                    // credito true, and on a CREDITO run with credito false. Other
                                    // functions are not checked against credito.
                                    if (validar_bin) {
                                        if (!digitosCartao6.equals(bin)) {
                                            cliSiTefI = ConfiguracoesTef.getInstancia();
                                            cliSiTefI.setContinuaNavegacao(2);
                                            CANCELADO_POR_SOLICITACAO = true;
                                            NotifyManager.aviso(tela, "Cartão inserido é diferente do cartão informado..");
                                        } else {
                                            if (Funcoes.CREDITO.equals(funcao)) {
                                                if (!credito) {
                                                    cliSiTefI = ConfiguracoesTef.getInstancia();
                                                    cliSiTefI.setContinuaNavegacao(2);
                                                    CANCELADO_POR_SOLICITACAO = true;
                                                    NotifyManager.aviso(tela, "Cartão inserido é diferente do cartão informado..");
                                                }
                                            } else {
                                                if (Funcoes.DEBITO.equals(funcao)) {
                                                    if (credito) {
                                                        cliSiTefI = ConfiguracoesTef.getInstancia();
                                                        cliSiTefI.setContinuaNavegacao(2);
                                                        CANCELADO_POR_SOLICITACAO = true;
                                                        NotifyManager.aviso(tela, "Cartão inserido é diferente do cartão informado..");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case QUATRO_ULTIMOS_DIGITOS_CARTAO:
                                // A null buffer is stored as four asterisks.
                                transacao.setCard_last_four_digits(Optional.ofNullable(retorno.getBuffer()).orElse("****"));
                                break;
                            case FINALIZOU_COLETA:
                                break;
                            case DADOS_CONFIRMACAO_OPERACAO:
                                break;
                            case CODIGO_FUNCAO_SERVIDOR:
                                break;
                            case CARTAO_CREDITO_TODOS:
                                break;
                            case DESCONHECIDO:
                                break;
                            case MODALIDADE_PAGAMENTO:
                                break;
                            case TEXTO_MODALIDADE:
                                break;
                            case MODALIDADE_IMPRESSA:
                                break;
                            case DATA_TRANSACAO:
                                break;
                            case CODIGO_COMPROVANTE:
                                break;
                            case CODIGO_INSTITUICAO:
                                break;
                            case INDICE_INSTITUICAO:
                                break;
                            case CODIGO_AUTORIZACAO:
                                break;
                            case NOME_INSTITUICAO:
                                break;
                            case CODIGO_ESTABELECIMENTO:
                                break;
                            case CODIGO_REDE_AUTORIZADORA:
                                break;
                            case INDICADOR_CUPOM:
                                break;
                            case VENDA_PARCELADA_ESTABELECIMENTO_HABILITADA:
                                break;
                            case MINIMO_PARCELADAS_ESTABELECIMENTO:
                                break;
                            case MAXIMO_PARCELADAS_ESTABELECIMENTO:
                                break;
                            case VALOR_MINIMO_PARCELA:
                                break;
                            case VENDA_PARCELADA_ADMINISTRADORA_HABILITADA:
                                break;
                            case MINIMO_PARCELADAS_ADMINISTRADORA:
                                break;
                            case MAXIMO_PARCELADAS_ADMINISTRADORA:
                                break;
                            case NUMERO_PARCELAS:
                                break;
                            case CODIGO_CREDENCIADORA:
                                break;
                            case LISTA_PROD_COMBUSTIVEL:
                                break;
                            case CODIGO_RESPOSTA_AUTORIZADOR:
                                break;
                            case CARTAO_CREDITO_DIGITADO:
                                break;
                            case CARTAO_CREDITO_MAGNETICO:
                                break;
                            case MENU_SELECIONADO:
                                break;
                            case TIPO_CARTAO_LIDO:
                                break;
                            case INDENTIFICACAO_TRANSACAO:
                                break;
                            case FORMA_DIFERENCIADA_DEBITO:
                                break;
                            case COLETA_DADOS_CONVENCIONAL:
                                break;
                            default:
                                log.warn(retorno.getTipoCampo().getCodigo() + "-" + retorno.getTipoCampo().getDescricao() + ": " + retorno.getBuffer());
                                break;
                        }
                        // Runs after the inner switch for every SALVAR_INFORMACAO step. A null
                        // field code counts as 0. Code 1190 overwrites the last four digits with
                        // the raw buffer, even when it is null.
                        int codigoTipoCampo = Optional.ofNullable(retorno.getTipoCampo().getCodigo()).orElse(0);
                        if (codigoTipoCampo == 1190) {
                            transacao.setCard_last_four_digits(retorno.getBuffer());
                        }
                        break;
                    case APAGAR_TEXTO:
                        tefComunicacao.setMensagem("");
                        break;
                    case APAGAR_TITULO:
                        tefComunicacao.setTitulo(":::");
                        break;
                    case AGUARDAR:
                        // Pending cancels are also delivered while the library waits, in the same
                        // way as at MSG_RODAPE.
                        if (cancela[0]) {
                            cliSiTefI = ConfiguracoesTef.getInstancia();
                            cliSiTefI.setContinuaNavegacao(-1);
                            cancela[0] = false;
                        }
                        break;
                    default:
                        throw new TefException("Comando não Configurado:" + retorno.getTipoRetorno());
                }
                // The next step decides whether the while condition still holds.
                retorno = TransacaoTef.continuaTefInterativo();
            }
            // Outside a PDV purchase, the session is confirmed right away with the transaction's
            // own date and time. Inside a purchase it is not confirmed here.
            if (!isFuncaoDentroPdv) {
                finalizaTransacaoTef(true, transacao.getData(), transacao.getHora());
            }
            // The payment is saved first, so its id can be copied onto the transaction before the
            // transaction is saved. Without a payment record, the transaction is saved whether
            // authorized or not; with one, it is saved only when authorized.
            if (transacao.autorizado()) {
                log.info("Transação Finalizada e Código de Autorização Preenchido. {} " + transacao.getCodigoAutorizacao());

                if (registro != null) {
                    // transcrever may also copy a fallback acquirer CNPJ back into transacao, so
                    // that CNPJ is saved with the transaction too.
                    transcrever(transacao, registro);
                    VP_REPOSITORY.salvar(registro);

                    transacao.setVenda(CampoUtil.intToLong(registro.getId()));
                }
                REPOSITORY.salvar(transacao);
            } else {
                if (!isFuncaoDentroPdv) {
                    REPOSITORY.salvar(transacao);
                }
            }
            if (StringUtils.isNotBlank(retorno.getBuffer())) {
                log.info("Buffler : " + retorno.getBuffer());
            }
            // Reached only on normal completion: the PIN pad gets a fixed idle text and the dialog
            // closes.
            cliSiTefI = ConfiguracoesTef.getInstancia();
            cliSiTefI.escreveMensagemPinPad("GALRINIA PAY");
            log.info("Transação Finalizada.");
            tefComunicacao.setTitulo("Transação Finalizada.");
            tefComunicacao.dispose();
        } catch (Exception ex) {
            // Only calls with a registro rethrow. Without one, the dialog is closed, the error is
            // logged at info level and the method returns normally.
            if (registro != null) {
                log.error("Erro ao realizar transação TEF", ex);
                // The dialog is disposed only if it is still visible.
                if (tefComunicacao.isVisible()) {
                    tefComunicacao.dispose();
                }
                // The operator warning is skipped entirely when the stop was requested by the code
                // or by cancelarOperacao, since the BIN checks already show their own notice.
                if (!CANCELADO_POR_SOLICITACAO) {
                    log.error("Erro ao realizar transação TEF", ex);
                    if (StringUtils.isNotBlank(ex.getMessage())) {
                        if ("Operação cancelada pelo operador.".equalsIgnoreCase(ex.getMessage())) {
                            NotifyManager.aviso(tela, ex.getMessage());
                        }
                    } else {
                        NotifyManager.aviso(tela, ex.getMessage());
                    }
                }
                throw new RuntimeException("Erro ao realizar transação TEF", ex);
            } else {
                tefComunicacao.dispose();
                log.info("Captura de dados do cartão ou algo do tipo...");
            }
        }
    }

    /**
     * Asks for confirmation first. On yes, it sets element 0 of the given array and marks the stop
     * as requested, so a failure that follows shows no warning.
     */
    public static void cancelarOperacao(boolean[] cancela, FormRotina rotina) {
        if (MensagemUtil.confirmacao("Cancelar operação ?")) {
            cancela[0] = true;
            CANCELADO_POR_SOLICITACAO = true;
            log.info("Operação cancelada pelo operador.");
        }
    }

    /**
     * Reads the workstation and company settings into the static fields and configures the library
     * once. The statics must be read before params is built, and INICIADO_CONFIG_TEF is set last,
     * so an exception from configuraTef leaves it false and the next call tries again.
     */
    public static void iniciarCofing() throws TefException {
        if (!INICIADO_CONFIG_TEF) {
            CODIGO_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCodigoLoja();
            ENDERECO_SITEF = FormPrincipal.TEF_ESTACAO_TRABALHO.getEnderecoSitef();
            NUMERO_TERMINAL = FormPrincipal.TEF_ESTACAO_TRABALHO.getNumeroTerminal();
            CNPJ_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjLoja();
            CNPJ_SOFTHOUSE = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjSofthouse();
            MULTIPLOS_CUPONS = FormPrincipal.TEF_ESTACAO_TRABALHO.getMultiplosCupom();
            PIX_TELA = FormPrincipal.EMPRESA_CONFIGURACAO.getPixNaTela();
            PINPAD = FormPrincipal.TEF_ESTACAO_TRABALHO.getPortaPimPad();

            log.info("DATA_HORA : " + LocalDateTime.now());
            log.info("CODIGO_LOJA : " + CODIGO_LOJA);
            log.info("ENDERECO_SITEF : " + ENDERECO_SITEF);
            log.info("NUMERO_TERMINAL : " + NUMERO_TERMINAL);
            log.info("PINPAD : " + PINPAD);
            log.info("CNPJ_SOFTHOUSE : " + CNPJ_SOFTHOUSE);
            log.info("MULTIPLOS_CUPONS : " + MULTIPLOS_CUPONS);

            // The two entries are bracketed and joined with ";". For example, a port "COM3" and a
            // store CNPJ "12.345.678/0001-90" give
            // "[PortaPinPad=COM3];[ParmsClient=1=12345678000190;2=" followed by the softhouse CNPJ
            // and "]". HashMap iteration decides which entry comes first.
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("PortaPinPad", PINPAD);
            // Only the store CNPJ has its non-digits stripped; the softhouse CNPJ is passed as
            // stored.
            mapParams.put("ParmsClient", "1=" + CNPJ_LOJA.replaceAll("\\D", "") + ";2=" + CNPJ_SOFTHOUSE);
            String params = mapParams.entrySet().stream()
                    .map(entry -> "[" + entry.getKey() + "=" + entry.getValue() + "]")
                    .collect(Collectors.joining(";"));

            ConfiguracoesTef.configuraTef(CODIGO_LOJA, ENDERECO_SITEF, NUMERO_TERMINAL, params);
            INICIADO_CONFIG_TEF = true;
        }
    }

    /**
     * Configures the library first, so this works even when no transaction ran in this JVM. The
     * cupom argument is data and hora concatenated, and both are also passed separately.
     */
    public static void finalizaTransacaoTef(boolean confirma, String data, String hora) throws TefException {
        iniciarCofing();
        log.info("# finalizaTefInterativo");
        log.info("# Confirma    : " + confirma);
        log.info("# CupomFiscal : " + (data + hora));

        TransacaoTef.finalizaTefInterativo(confirma, data + hora, data, hora, "");
    }

    /**
     * finalizaTefInterativo is called on every call, but registro is marked confirmed and saved
     * only the first time it is confirmed.
     */
    public static void finalizaTransacaoTef(boolean confirma, VendaPagamento registro) throws TefException {
        // Library finalization runs before the payment is marked, so a TefException leaves the
        // record unconfirmed and unsaved.
        finalizaTransacaoTef(confirma, registro.getTefData(), registro.getTefHora());
        if (confirma && !registro.isTefConfirmadoOperacao()) {
            registro.setTefConfirmadoOperacao(true);
            VP_REPOSITORY.salvar(registro);
            log.info("Transação Confirmada.");
        } else if (confirma) {
            log.info("Transação já Confirmada.");
        }
    }

    /**
     * Partial payments only pass the flag to the library; nothing is saved here.
     */
    public static void finalizaTransacaoTef(boolean confirma, VendaPagamentoParcial registro) throws TefException {
        finalizaTransacaoTef(confirma, registro.getTefData(), registro.getTefHora());
    }

    /**
     * Copies the collected card data onto the payment before inicializaTef saves it. The
     * authorization code goes into both authorization fields.
     */
    private static void transcrever(TefTransacao transacao, VendaPagamento registro) {
        log.info("Transcrevendo Transação");
        registro.setPagamentoTef(true);
        registro.setIdEstacaoTEF(transacao.getEstacao());
        registro.setNumeroCupomTEF(transacao.getCupom());
        registro.setTefData(transacao.getData());
        registro.setTefHora(transacao.getHora());
        registro.popularFuncaoTef();
        registro.setImpressao1Via(transacao.getImpressao1Via());
        registro.setImpressao2Via(transacao.getImpressao2Via());
        registro.setTefCnpjAdiquirente(transacao.getCnpjAdiquirente());
        registro.setTefNsuHost(transacao.getNsuHost());
        registro.setCodigoNsuCartao(transacao.getNsu());
        registro.setCodigoAutorizacaoCartao(transacao.getCodigoAutorizacao());
        registro.setCodigoAutorizacao(transacao.getCodigoAutorizacao());
        registro.setTefBandeira(transacao.getCodigoBandeira());

        registro.setCard_bin(transacao.getCard_bin());
        registro.setCard_first_six_digits(transacao.getCard_first_six_digits());
        registro.setCard_last_four_digits(transacao.getCard_last_four_digits());

        // When no acquirer CNPJ arrived, the payment's type supplies one and it is copied back to
        // the transaction, which inicializaTef saves afterwards.
        if (StringUtils.isBlank(transacao.getCnpjAdiquirente()) && registro != null) {
            registro.preencherCnpjTipoPagamento();
            transacao.setCnpjAdiquirente(registro.getTefCnpjAdiquirente());
        }
    }
}
