/*
 * Runs one interactive CliSiTeF session for a card, PIX or cancellation function, with a Swing
 * progress dialog as its user interface. The main inicializaTef overload configures the library
 * once, starts the transaction, then loops: it handles each step the library returns (messages, QR
 * codes, menus, typed input, saved fields), puts the answer on the shared JCliSiTefI instance, and
 * asks for the next step. When the loop ends, functions run outside a sale are confirmed here and
 * their receipts printed. For sale payments, the payment record is filled and saved, and the
 * caller confirms later through finalizaTransacaoTef with that record. The static flags carry the
 * configuration status, the cancellation status and the captured card BIN between these methods.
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
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.TefTransacaoRepository;
import com.galrinia.repositorio.VendaPagamentoParcialRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TefServiceParcial {

    /**
     * Class-wide logger; only the automatic-menu branch uses it, and the other traces go to
     * standard output.
     */
    private static final Logger log = LoggerFactory.getLogger(TefServiceParcial.class);
    /**
     * Both repositories are static and shared by every call; they save the payment record and the
     * transaction record at the end of a session.
     */
    private static VendaPagamentoParcialRepository VP_REPOSITORY = new VendaPagamentoParcialRepository();
    private static TefTransacaoRepository REPOSITORY = new TefTransacaoRepository();
    /**
     * INICIADO_CONFIG_TEF stays true for the life of the class once configuration succeeds.
     * CANCELADO_POR_SOLICITACAO is reset at the start of every session and suppresses error
     * reporting when set.
     */
    private static boolean INICIADO_CONFIG_TEF, CANCELADO_POR_SOLICITACAO;
    /**
     * Holds the card's first six digits captured by the last session run in BIN-capture mode; it
     * is reset to an empty string at the start of every session, so capturarBin returns "" when no
     * digits arrived.
     */
    private static String BIN_CARTAO;

    /**
     * These values are read once, when the class is initialised, so
     * FormPrincipal.TEF_ESTACAO_TRABALHO and EMPRESA_CONFIGURACAO must already be non-null then,
     * or class loading fails; later changes to them are not picked up.
     */
    private static final String
            CODIGO_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCodigoLoja(),
            ENDERECO_SITEF = FormPrincipal.TEF_ESTACAO_TRABALHO.getEnderecoSitef(),
            NUMERO_TERMINAL = FormPrincipal.TEF_ESTACAO_TRABALHO.getNumeroTerminal(),
            CNPJ_LOJA = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjLoja(),
            CNPJ_SOFTHOUSE = FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjSofthouse();
    private static final boolean MULTIPLOS_CUPONS = FormPrincipal.TEF_ESTACAO_TRABALHO.getMultiplosCupom();
    private static final boolean PIX_TELA = FormPrincipal.EMPRESA_CONFIGURACAO.getPixNaTela();
    private static final String PINPAD = FormPrincipal.TEF_ESTACAO_TRABALHO.getPortaPimPad();

    /**
     * Charges a sale payment using the TEF function of the record's payment type, with no BIN
     * checks.
     */
    public static void inicializaTef(Window tela, VendaPagamentoParcial registro) {
        inicializaTef(tela, registro.getTipoPagamento().getCodigoFuncaoTef(), registro, null, false, null, false, false);
    }

    /**
     * Same as the plain payment overload, but the card read must match bin, and the credito flag
     * must fit the function; see the six-digits branch of the main method.
     */
    public static void inicializaTef(Window tela, VendaPagamentoParcial registro, String bin, boolean validar_bin, boolean credito) {
        inicializaTef(tela, registro.getTipoPagamento().getCodigoFuncaoTef(), registro, null, false, bin, validar_bin, credito);
    }

    /**
     * Runs a session only to read the card's first six digits. The session is stopped as soon as
     * they arrive, and the value left in BIN_CARTAO is returned, or "" if the session ended first.
     */
    public static String capturarBin(Window tela, SiTEFEnum funcao) {
        inicializaTef(tela, funcao, null, null, true, null, false, false);
        return BIN_CARTAO;
    }

    /**
     * Runs a function outside any sale, for example a cancellation, so its receipts are printed
     * and it is confirmed within the session.
     */
    public static void inicializaTef(Window tela, SiTEFEnum funcao) {
        inicializaTef(tela, funcao, null, null, false, null, false, false);
    }

    public static void inicializaTefTransacao(Window tela, TefTransacao transacao) {
        inicializaTefTransacao(tela, transacao.getFuncao(), transacao);
    }

    /**
     * Resumes with an existing transaction object, whose value is kept when it is not empty; with
     * no payment record, the function counts as outside a sale.
     */
    public static void inicializaTefTransacao(Window tela, SiTEFEnum funcao, TefTransacao transacao) {
        inicializaTef(tela, funcao, null, transacao, false, null, false, false);
    }

    /**
     * The session driver. Blocks until the library reports no more steps, showing dialogs for
     * operator input along the way. Errors are caught here and shown as notifications, not
     * rethrown.
     */
    public static void inicializaTef(Window tela, SiTEFEnum sitefEnum, VendaPagamentoParcial registro, TefTransacao transacao, boolean interromper_tef_interativo, String bin, boolean validar_bin, boolean credito) {
        // Resetting these two statics per call keeps one session's cancellation or BIN from
        // leaking into the next.
        CANCELADO_POR_SOLICITACAO = false;
        BIN_CARTAO = "";

        TefComunicacao tefComunicacao = TefComunicacao.monta(tela);
        tefComunicacao.setVisible(true);

        try {
            // A null function enum falls back to the generic payment function.
            Funcoes funcao = sitefEnum != null ? sitefEnum.getFuncao() : SiTEFEnum.PAGAMENTO_GENERICO.getFuncao();

            // True only for a sale payment: a record is present and the function is debit, credit,
            // generic payment or digital wallet sale. This decides whether receipts print and
            // whether confirmation happens here or is left to the caller.
            boolean isFuncaoDentroPdv = registro != null && (funcao == Funcoes.DEBITO || funcao == Funcoes.CREDITO || funcao == Funcoes.PAGAMENTO_GENERICO || funcao == Funcoes.VENDA_CARTEIRA_DIGITAL);
            boolean cancelamento = false;

            iniciarCofing();
            String nomeInicio = "COMPROVANTE TEF ";

            // For either cancellation function the receipt title prefix changes: card cancellation
            // gives "ESTORNO CARTÃO TEF" and wallet cancellation gives "ESTORNO PIX TEF", to which
            // " 1-VIA" or "  2-VIA" is appended.
            if (Funcoes.CANCELAMENTO.equals(funcao) || Funcoes.CANCELAMENTO_CARTEIRA_DIGITAL.equals(funcao)) {
                cancelamento = true;
                nomeInicio = "ESTORNO " + (Funcoes.CANCELAMENTO.equals(funcao) ? "CARTÃO TEF" : "PIX TEF");
            }

            if (transacao == null) {
                transacao = new TefTransacao();
            }

            // Value choice: a sale payment uses the record's value; otherwise an existing
            // non-empty transaction value is kept, else zero. So inicializaTef(tela, funcao)
            // starts with a new transaction at zero.
            transacao.popular(sitefEnum, isFuncaoDentroPdv ? registro.getValor() : (CalculosUtils.isVazio(transacao.getValor()) ? BigDecimal.ZERO : transacao.getValor()));

            if (!CalculosUtils.isVazio(transacao.getValor())) {
                tefComunicacao.setValor(transacao.getValor());
            }

            SelecionarInformacao sInfo = null;
            PegarInformacao pInfo = null;
            RetornoSitef retorno;
            String titulo = "", resposta = "";
            // A one-element array lets the dialog's cancel lambda and the loop share a mutable
            // flag; a set flag is consumed by the next MSG_RODAPE or AGUARDAR step, which sends -1
            // and clears it.
            final boolean[] cancela = {false};
            tefComunicacao.setCancelar(() -> cancela[0] = true);

            JCliSiTefI cliSiTefI = null;

            tefComunicacao.setMensagem("Verificando configurações...");
            // Does nothing once the first call has configured the library; it only repeats the
            // attempt if that first call failed.
            iniciarCofing();
            tefComunicacao.setMensagem("Iniciando transação...");

            // Starts the session with the value as an exact string, plus the transaction's cupom,
            // date and hour and the trimmed login name. When the company shows PIX on screen, it
            // sends the extra parameter that makes the library return the QR code text, which the
            // EXIBIR_QRCODE branch draws.
            retorno = TransacaoTef.inicializaTefInterativo(
                    funcao,
                    CampoUtil.converteBigDecimal2StringExato(transacao.getValor()),
                    transacao.getCupom(),
                    transacao.getData(),
                    transacao.getHora(),
                    FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim(),
                    PIX_TELA ? "{DevolveStringQRCode=1}" : "",
                    null
            );

            // Each pass handles one returned step. Any answer is placed on the singleton through
            // setBuffer and setContinuaNavegacao before continuaTefInterativo fetches the next
            // step.
            while (retorno.isContinua()) {
                switch (retorno.getTipoRetorno()) {
                    case MSG:
                    case EXIBIR_QRCODE:
                        // MSG and EXIBIR_QRCODE share a case: the QR step draws the buffer as a
                        // 270 by 270 pixel QR image, and a plain message just shows its text.
                        if (TipoRetorno.EXIBIR_QRCODE.equals(retorno.getTipoRetorno())) {
                            int qrCodeTamanho = 270;
                            BitMatrix bitMatrix = new MultiFormatWriter()
                                    .encode(retorno.getBuffer(), BarcodeFormat.QR_CODE, qrCodeTamanho, qrCodeTamanho);

                            BufferedImage qrImage = MatrixToImageWriter.toBufferedImage(bitMatrix);

                            ImageIcon qrIcon = new ImageIcon(qrImage);
                            tefComunicacao.setMensagemImage(qrIcon);

                            // The QR is printed only when receipt printing and PIX receipt
                            // printing are both enabled; the company's ACBr flag then chooses the
                            // ACBr printer routine over the default one.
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
                        tefComunicacao.setMensagem(retorno.getBuffer());
                        // A pending cancel request is sent here as navigation -1 and then cleared,
                        // so it is sent only once.
                        if (cancela[0]) {
                            cliSiTefI = ConfiguracoesTef.getInstancia();
                            cliSiTefI.setContinuaNavegacao(-1);
                            cancela[0] = false;
                        }
                        break;
                    case TITULO_MENU:
                        // The title is kept across passes and reused as the heading of later OK,
                        // yes/no and option dialogs.
                        titulo = retorno.getBuffer();
                        tefComunicacao.setMensagem(titulo);
                        break;
                    case MSG_OK:
                        Mensagem.monta(tefComunicacao).ok()
                                .setTitulo(titulo).setMensagem(retorno.getBuffer())
                                .get();
                        break;
                    case REMOVER_QRCODE:
                        tefComunicacao.removerMensagemImage();
                        break;
                    case MENU_SIM_NAO:
                        int resp = Mensagem.monta(tefComunicacao).simNao()
                                .setTitulo(titulo).setMensagem(retorno.getBuffer())
                                .get();
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        // A dialog result of 1 is sent as "0" and any other result as "1".
                        cliSiTefI.setBuffer(resp == 1 ? "0" : "1");
                        break;
                    case MENU_OPCOES:
                        log.info("Menu Opções: " + retorno.getBuffer());
                        String[] opcoes = retorno.getOpcoes();

                        // responde o menu sozinho quando a modalidade já veio escolhida
                        if (opcoes.length > 0) {
                            // Only the first option is checked. With one of the two à vista enums,
                            // a first option containing "A VISTA" is answered "1" with navigation
                            // 0; with the installment-credit enum, a first option containing
                            // "PARCELADO" is answered "2". The break leaves the outer switch, so
                            // no dialog is shown.
                            if (opcoes[0].toUpperCase().contains("A VISTA") && (SiTEFEnum.DEBITO_AVISTA.equals(sitefEnum) || SiTEFEnum.CREDITO_AVISTA.equals(sitefEnum))) {
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer("1");
                                cliSiTefI.setContinuaNavegacao(0);
                                break;
                            } else if (opcoes[0].toUpperCase().contains("PARCELADO") && SiTEFEnum.CREDITO_PARCELADO.equals(sitefEnum)) {
                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                cliSiTefI.setBuffer("2");
                                cliSiTefI.setContinuaNavegacao(0);
                                break;
                            }
                        }

                        sInfo = SelecionarInformacao.monta(tefComunicacao, retorno.getOpcoes()).setTitulo(titulo);
                        int navegacao = sInfo.get();
                        if (navegacao == 0) {
                            // Only a confirmed selection (navigation 0) replaces resposta, with
                            // the first character of the chosen text; for example, an option
                            // "2:Parcelado" gives "2". The navigation code itself is passed on
                            // unchanged.
                            resposta = sInfo.getSelecionado().substring(0, 1);
                        }

                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resposta);
                        cliSiTefI.setContinuaNavegacao(navegacao);
                        break;
                    case PEGAR_INFORMACAO:
                        navegacao = 0;

                        while (true) {
                            // A null prompt is answered "0" without asking the operator.
                            if (retorno.getBuffer() == null) {
                                resposta = "0";
                                break;
                            } else if (retorno.getBuffer().toUpperCase().contains("TAXA") || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")) {
                                resposta = "0,00";
                                break;
                            } else {
                                String sifeteEnumBuffer = retorno.getBuffer();

                                // The match on "supervisor" is case-sensitive and selects the
                                // supervisor form of the input dialog.
                                boolean informacaoSupervisor = sifeteEnumBuffer != null && sifeteEnumBuffer.contains("supervisor");
                                pInfo = PegarInformacao.monta(tefComunicacao, informacaoSupervisor)
                                        .setTamanhoMinimo(retorno.getTamanhoMinimo())
                                        .setTamanhoMaximo(retorno.getTamanhoMaximo())
                                        .setTitulo(sifeteEnumBuffer);
                            }

                            navegacao = pInfo.get();

                            switch (navegacao) {
                                case 0: {
                                    resposta = pInfo.getInfo();
                                    // An answer outside the library's minimum and maximum length
                                    // reopens the dialog through continue, which restarts the
                                    // while loop. For example, with limits 4 to 6, "123" is asked
                                    // again, while "1234" passes.
                                    if (resposta.length() < retorno.getTamanhoMinimo() || resposta.length() > retorno.getTamanhoMaximo()) {
                                        continue;
                                    } else {
                                        break;
                                    }
                                }
                                // A cancel result sets the shared flag and falls through to
                                // default. Either way, the break after the inner switch leaves the
                                // retry loop with that navigation code.
                                case -1:
                                    cancela[0] = true;

                                default:
                                    break;
                            }
                            break;
                        }

                        // Navigation and answer are both sent even on cancel, and the answer is
                        // whatever the loop last stored.
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setContinuaNavegacao(navegacao);
                        cliSiTefI.setBuffer(resposta);

                        break;
                    case PEGAR_INFORMACAO_MONETARIA:
                        pInfo = PegarInformacao.monta(tefComunicacao).setMoeda().setTitulo(retorno.getBuffer());
                        navegacao = pInfo.get();
                        if (navegacao == 0) {
                            resposta = pInfo.getInfo();
                            if (StringUtils.isBlank(resposta)) {
                                // A confirmed but blank amount is turned into navigation 1 rather
                                // than 0, so an empty value is not sent as confirmed.
                                navegacao = 1;
                            } else {
                                // Thousands dots are stripped before parsing; for example,
                                // "1.234,56" becomes "1234,56" for CampoUtil.DF2, and the parsed
                                // value replaces the transaction value.
                                transacao.setValor(CampoUtil.DF2(resposta.replace(".", "")));
                            }
                        } else if (navegacao == -1) {
                            cancela[0] = true;
                        }

                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setContinuaNavegacao(navegacao);
                        cliSiTefI.setBuffer(resposta);
                        break;
                    case SALVAR_INFORMACAO:
                        // Each saved field is copied to the transaction. The long list of types is
                        // received but ignored, and any other type is only printed.
                        switch (retorno.getTipoCampo()) {
                            case BANDEIRA: {
                                transacao.setCodigoBandeira(retorno.getBuffer());
                                break;
                            }

                            case FINALIZOU_COLETA:
                            case DADOS_CONFIRMACAO_OPERACAO:
                            case CODIGO_FUNCAO_SERVIDOR:
                            case CARTAO_CREDITO_TODOS:
                            case CARTAO_CREDITO_DIGITADO:
                            case CARTAO_CREDITO_MAGNETICO:
                            case MODALIDADE_PAGAMENTO:
                            case TEXTO_MODALIDADE:
                            case MODALIDADE_IMPRESSA:
                            case DATA_TRANSACAO:
                            case CODIGO_COMPROVANTE:
                            case CODIGO_INSTITUICAO:
                            case INDICE_INSTITUICAO:
                            case CODIGO_AUTORIZACAO:
                            case NOME_INSTITUICAO:
                            case CODIGO_ESTABELECIMENTO:
                            case CODIGO_REDE_AUTORIZADORA:
                            case INDICADOR_CUPOM:
                            case VENDA_PARCELADA_ESTABELECIMENTO_HABILITADA:
                            case MINIMO_PARCELADAS_ESTABELECIMENTO:
                            case MAXIMO_PARCELADAS_ESTABELECIMENTO:
                            case VALOR_MINIMO_PARCELA:
                            case VENDA_PARCELADA_ADMINISTRADORA_HABILITADA:
                            case MINIMO_PARCELADAS_ADMINISTRADORA:
                            case MAXIMO_PARCELADAS_ADMINISTRADORA:
                            case NUMERO_PARCELAS:
                            case CODIGO_CREDENCIADORA:
                            case LISTA_PROD_COMBUSTIVEL:
                            case CODIGO_RESPOSTA_AUTORIZADOR:
                            case MENU_SELECIONADO:
                            case TIPO_CARTAO_LIDO:
                            case INDENTIFICACAO_TRANSACAO:
                            case FORMA_DIFERENCIADA_DEBITO:
                            case COLETA_DADOS_CONVENCIONAL:
                            case DESCONHECIDO:
                                break;
                            case PRIMEIRA_VIA:
                                transacao.setImpressao1Via(retorno.getBuffer());
                                // Receipts print here only outside a sale; a sale payment keeps
                                // both copies on the transaction, and transcrever copies them onto
                                // the record.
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
                                    TefComprovante dto = new TefComprovante();
                                    dto.setTitulo(nomeInicio + "  2-VIA");
                                    dto.setConteudo(transacao.getImpressao2Via());
                                    TefImprimirComprovante.imprimir(dto);
                                }
                                break;
                            case CNPJ_CREDENCIADORA:
                                String cnpjCredenciadora = retorno.getBuffer();

                                if (StringUtils.isNotBlank(cnpjCredenciadora)) {
                                    transacao.setCnpjAdiquirente(cnpjCredenciadora);
                                }

                                break;
                            case SEIS_PRIMEIROS_DIGITOS_CARTAO:
                                String digitosCartao = retorno.getBuffer();

                                if (StringUtils.isNotBlank(digitosCartao)) {
                                    // The same six digits fill both the BIN field and the
                                    // first-six-digits field.
                                    transacao.setCard_bin(digitosCartao);
                                    transacao.setCard_first_six_digits(digitosCartao);

                                    // In BIN-capture mode the session is stopped with navigation 2
                                    // right after the digits arrive. The flag marks this as
                                    // requested, so the failure that may follow is not reported as
                                    // an error.
                                    if (interromper_tef_interativo) {
                                        BIN_CARTAO = digitosCartao;

                                        cliSiTefI = ConfiguracoesTef.getInstancia();
                                        cliSiTefI.setContinuaNavegacao(2);
                                        CANCELADO_POR_SOLICITACAO = true;
                                    }

                                    // Validation order: the digits must equal bin exactly; then a
                                    // credit function needs credito true and a debit function
                                    // needs it false. Other functions pass once the digits match.
                                    // Each rejection stops with navigation 2, marks the
                                    // cancellation as requested and warns the operator.
                                    if (validar_bin) {
                                        if (!digitosCartao.equals(bin)) {
                                            cliSiTefI = ConfiguracoesTef.getInstancia();
                                            cliSiTefI.setContinuaNavegacao(2);
                                            CANCELADO_POR_SOLICITACAO = true;
                                            NotifyManager.aviso(tela, "Cartão inserido é diferente do cartão informado..");
                                        } else if (Funcoes.CREDITO.equals(funcao)) {
                                            if (!credito) {
                                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                                cliSiTefI.setContinuaNavegacao(2);
                                                CANCELADO_POR_SOLICITACAO = true;
                                                NotifyManager.aviso(tela, "Cartão inserido é diferente do cartão informado..");
                                            }
                                        } else if (Funcoes.DEBITO.equals(funcao)) {
                                            if (credito) {
                                                cliSiTefI = ConfiguracoesTef.getInstancia();
                                                cliSiTefI.setContinuaNavegacao(2);
                                                CANCELADO_POR_SOLICITACAO = true;
                                                NotifyManager.aviso(tela, "Cartão inserido é diferente do cartão informado..");
                                            }
                                        }
                                    }
                                }

                                break;
                            case QUATRO_ULTIMOS_DIGITOS_CARTAO:
                                // A null buffer is stored as "****".
                                transacao.setCard_last_four_digits(Optional.ofNullable(retorno.getBuffer()).orElse("****"));
                                break;
                            case CODIGO_AUTORIZACAO_NFCE:
                                transacao.setCodigoAutorizacao(retorno.getBuffer());
                                break;
                            case NSU_HOST:
                                transacao.setNsuHost(retorno.getBuffer());
                                break;
                            case NSU_SITEF:
                                transacao.setNsu(retorno.getBuffer());
                                break;
                            default:
                                System.out.println(retorno.getTipoCampo().getCodigo() + "-" + retorno.getTipoCampo().getDescricao() + ": " + retorno.getBuffer());
                                break;
                        }

                        // campo 1190 também traz os últimos dígitos do cartão
                        if (Optional.ofNullable(Integer.valueOf(retorno.getTipoCampo().getCodigo())).orElse(0) == 1190) {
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
                        if (cancela[0]) {
                            cliSiTefI = ConfiguracoesTef.getInstancia();
                            cliSiTefI.setContinuaNavegacao(-1);
                            cancela[0] = false;
                        }
                        break;
                    default:
                        // Any step type not handled above ends the session through the catch
                        // block, which records and shows the error.
                        throw new TefException("Comando não Configurado:" + retorno.getTipoRetorno());
                }

                retorno = TransacaoTef.continuaTefInterativo();
            }

            // Outside a sale the transaction is confirmed at once; sale payments stay unconfirmed
            // until the caller calls the record-based finalizaTransacaoTef.
            if (!isFuncaoDentroPdv) {
                finalizaTransacaoTef(true, transacao.getData(), transacao.getHora());
            }

            // An authorization code is what counts as approved. The record is filled and saved
            // first, so its id is available to link the transaction, and the transaction is saved
            // last so it includes any acquirer CNPJ that transcrever filled in. Outside a sale the
            // transaction is saved even without a code; a sale payment without one saves nothing.
            if (StringUtils.isNotBlank(transacao.getCodigoAutorizacao())) {

                if (registro != null) {
                    transcrever(transacao, registro);
                    VP_REPOSITORY.salvar(registro);
                    transacao.setVenda(registro.getId());
                }

                REPOSITORY.salvar(transacao);
            } else if (!isFuncaoDentroPdv) {
                REPOSITORY.salvar(transacao);
            }

            if (StringUtils.isNotBlank(retorno.getBuffer())) {
                System.out.println("Buffler : " + retorno.getBuffer());
            }

            final JCliSiTefI cliSiTefITemp = ConfiguracoesTef.getInstancia();
            // After every session that finishes without an exception, the fixed text is written to
            // the pin pad.
            cliSiTefITemp.escreveMensagemPinPad("EXEMPLO PAY");

            System.out.println("Transação Finalizada.");
            tefComunicacao.setTitulo("Transação Finalizada.");
            tefComunicacao.dispose();
        } catch (final Exception ex) {
            // On failure the dialog is closed only if still showing. Nothing is confirmed or
            // saved, so any partly filled transaction is dropped.
            if (tefComunicacao.isVisible()) {
                tefComunicacao.dispose();
            }

            // Requested cancellations are silent. Otherwise the error is recorded, and the
            // operator sees its message unless it is the operator-cancel text (compared ignoring
            // case), or sees a generic failure notice when the message is blank.
            if (!CANCELADO_POR_SOLICITACAO) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);

                if (StringUtils.isNotBlank(ex.getMessage())) {
                    if (!"Operação cancelada pelo operador.".equalsIgnoreCase(ex.getMessage())) {
                        NotifyManager.aviso(tela, ex.getMessage());
                    }
                } else {
                    NotifyManager.aviso(tela, "Falha na transação TEF.");
                }
            }
        }
    }

    /**
     * Asks for confirmation, then sets both the caller's cancel flag and the class flag, so the
     * next MSG_RODAPE or AGUARDAR step sends the cancel and the resulting exception stays silent.
     */
    public static void cancelarOperacao(boolean[] cancela, FormRotina rotina) {
        if (MensagemUtil.confirmacao("Cancelar operação ?")) {
            cancela[0] = true;
            CANCELADO_POR_SOLICITACAO = true;
        }
    }

    public static void iniciarCofing() throws TefException {
        // The library is configured at most once per class lifetime; the flag is set only after
        // configuraTef returns, so a thrown TefException leaves it false and the next session
        // tries again.
        if (!INICIADO_CONFIG_TEF) {
            System.out.println("DATA_HORA : " + LocalDateTime.now());
            System.out.println("CODIGO_LOJA : " + CODIGO_LOJA);
            System.out.println("ENDERECO_SITEF : " + ENDERECO_SITEF);
            System.out.println("NUMERO_TERMINAL : " + NUMERO_TERMINAL);
            System.out.println("PINPAD : " + PINPAD);
            System.out.println("CNPJ_SOFTHOUSE : " + CNPJ_SOFTHOUSE);
            System.out.println("MULTIPLOS_CUPONS : " + MULTIPLOS_CUPONS);

            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("PortaPinPad", PINPAD);
            // Non-digits are stripped from the store CNPJ only, so "12.345.678/0001-90" becomes
            // "12345678000190"; the software house CNPJ is sent as stored.
            mapParams.put("ParmsClient", "1=" + CNPJ_LOJA.replaceAll("\\D", "") + ";2=" + CNPJ_SOFTHOUSE);

            // Each entry becomes "[key=value]" and entries are joined by ";". HashMap iteration
            // order sets which of the two entries comes first.
            String params = mapParams.entrySet()
                    .stream()
                    .map(entry -> "[" + entry.getKey() + "=" + entry.getValue() + "]")
                    .collect(Collectors.joining(";"));

            ConfiguracoesTef.configuraTef(
                    CODIGO_LOJA,
                    ENDERECO_SITEF,
                    NUMERO_TERMINAL,
                    params);

            INICIADO_CONFIG_TEF = true;
        }
    }

    public static void finalizaTransacaoTef(boolean confirma, String data, String hora) throws TefException {
        System.out.println("# finalizaTefInterativo");
        System.out.println("# Confirma    : " + confirma);
        System.out.println("# CupomFiscal : " + (data + hora));
        // The fiscal coupon is the date string followed by the hour string (concatenation, not
        // arithmetic), and the same pair is also passed separately.
        TransacaoTef.finalizaTefInterativo(confirma, (data + hora), data, hora, "");
    }

    /**
     * The confirmed flag is saved only on its first confirmation, so confirming again does not write
     * the record again.
     */
    public static void finalizaTransacaoTef(boolean confirma, VendaPagamentoParcial registro) throws TefException {
        // Uses the date and hour that transcrever copied onto the record, so the record must come
        // from a completed sale payment.
        finalizaTransacaoTef(confirma, registro.getTefData(), registro.getTefHora());

        if (confirma && !registro.isTefConfirmadoOperacao()) {
            registro.setTefConfirmadoOperacao(true);
            VP_REPOSITORY.salvar(registro);
        }
    }

    /**
     * Copies the approved transaction onto the payment record and marks it as a TEF payment; the
     * same authorization code fills both authorization fields.
     */
    private static void transcrever(TefTransacao transacao, VendaPagamentoParcial registro) {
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

        // When the library sent no acquirer CNPJ, the record takes one from its payment type, and
        // that value is copied back onto the transaction so both saved records agree.
        if (StringUtils.isBlank(transacao.getCnpjAdiquirente()) && registro != null) {
            registro.preencherCnpjTipoPagamento();
            transacao.setCnpjAdiquirente(registro.getTefCnpjAdiquirente());
        }
    }
}
