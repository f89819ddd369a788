/*
 * Runs the card payment for one sale payment through the interactive CliSiTef flow and stores the
 * result on the payment record. ascionar stamps the record with the transaction time, workstation
 * id and coupon number, and reads the installment count and credit flag from the payment type. It
 * then passes formatted values to inicializaTef. That method loads the SiTEF configuration, starts
 * the transaction and loops: each Retorno updates the progress screen, is handled by its type and
 * is followed by continuaTefInterativo until the library stops asking to continue. Handling means
 * storing receipt copies, opening modal dialogs, or writing an answer into the shared JCliSiTefI
 * instance through setBuffer or setContinuaNavegacao.
 */
package com.galrinia.integracao.tef.sitef.operacao;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.sitef.FormSelecionaOpcaoSiTEF;
import com.galrinia.formulario.util.FormInformacaoTef;
import com.galrinia.formulario.util.FormQRCodePixSITEF;
import com.galrinia.helpers.tef.SiTEFRetornaConfiguracao;
import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.ConfiguracoesTef;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.integracao.tef.sitef.util.Util;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.TefEstacaoTrabalhoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;

/**
 * Keeps per-call state that ascionar fills in and the prompt handlers in inicializaTef read later,
 * so ascionar must run before the loop uses quantidadeParcelas.
 */
public class VendaPagamentoAscionarPinPad {

    /**
     * Quantidade de parcelas do tipo de pagamento
     */
    private int quantidadeParcelas = 0;

    /**
     * Indica se a forma de pagamento é cartão de crédito
     */
    private boolean credito = false;

    /**
     * Preenche os dados basicos da transação e inicia o TEF
     *
     * @param registro
     */
    public void ascionar(VendaPagamento registro) {
        // Any TefException or reflection exception raised while loading configuration or running
        // the loop is printed to standard error and the progress screen is closed. Nothing is
        // rethrown, so the caller sees a normal return whether or not the transaction finished.
        try {
            ProcessandoRotina.exibir("Inicializando TEF");
            // Registra dados desta transação
            registro.setDataTransacaoTEF(LocalDateTime.now());
            // Reads the workstation from the static FormPrincipal.TEF_ESTACAO_TRABALHO, which must
            // already be set; a null here throws NullPointerException, which the catch list does
            // not cover.
            registro.setIdEstacaoTEF(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
            // The payment takes the coupon number already held by the sale, so the receipt and the
            // fiscal document share one number.
            registro.setNumeroCupomTEF(registro.getVenda().getNumeroCupomTef());

            /**
             * Inicializa numero de parcelas
             */
            quantidadeParcelas = registro.getTipoPagamento().getParcelas();

            // equals is called on the NFe form, so a payment type without one throws
            // NullPointerException before the transaction starts.
            EFormaPagamento forma = registro.getTipoPagamento().getFormaPagamento().getFormaNFe();
            if (forma.equals(EFormaPagamento.CARTAO_DE_CREDITO))
                credito = true;

            /**
             * Coloca mesmo cupom para o fiscal
             */
            registro.getVenda().setNumeroCupomTef(registro.getVenda().getNumeroCupomTef());

            /**
             * Inicia a transação TEF
             */
            inicializaTef(registro,
                    Funcoes.porCodigo(registro.getTipoPagamento().getCodigoFuncaoTef().getCodigo()),
                    CampoUtil.converteBigDecimal2StringExato(registro.getValor()),
                    registro.getVenda().getNumeroCupomTef(),
                    DataUtil.asTEF(registro.getDataTransacaoTEF()),
                    DataUtil.asTEFHora(registro.getDataTransacaoTEF()),
                    FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim(),
                    "",
                    null,
                    "COMPROVANTE_VENDA_CARTAO");
        } catch (TefException | IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            System.err.println("Erro: " + e.getMessage());
            // Closing here is needed because inicializaTef only closes the progress screen when
            // the loop ends normally.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Conduz a transação interativa com o CliSiTef
     *
     * @param registro
     * @param modalidade
     * @param valor
     * @param numeroCuponFiscal
     * @param dataFiscal
     * @param horario
     * @param operador
     * @param paramAdic
     * @param produtos
     * @param nomeComprovante
     * @throws TefException
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private void inicializaTef(VendaPagamento registro,
                               Funcoes modalidade,
                               String valor,
                               String numeroCuponFiscal,
                               String dataFiscal,
                               String horario,
                               String operador,
                               String paramAdic,
                               String produtos,
                               String nomeComprovante) throws TefException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        // resposta lives across loop iterations: the value left by one prompt becomes the initial
        // value handed to the next selection dialog through setar.
        String resposta = "";
        boolean[] cancela = {false};

        // Every write to CliSiTef goes through the instance from ConfiguracoesTef.getInstancia(),
        // fetched again right before each setBuffer or setContinuaNavegacao call.
        JCliSiTefI cliSiTefI = null;

        // Configuration must be loaded before inicializaTefInterativo is called, since the
        // transaction reads the settings that iniciaConfiguracao prepares.
        ProcessandoRotina.exibir("Verificando configurações...");
        // Inicia SiTEF
        SiTEFRetornaConfiguracao.iniciaConfiguracao();
        ProcessandoRotina.exibir("Iniciando transação...");

        Retorno retorno = TransacaoTef.inicializaTefInterativo(registro, modalidade, valor, numeroCuponFiscal, dataFiscal, horario, operador, paramAdic, produtos);

        /**
         * Enquanto o SiTEF indicar continuação, trata o comando recebido e
         * continua a transação interativa
         */
        while (retorno.isContinua()) {
            // The first switch only sets the progress text. AGUARDAR, MSG_DUPLA and MSG show their
            // own text, and every other type shows "Processando" before the second switch acts on
            // it.
            switch (retorno.getTipoRetorno()) {
                case AGUARDAR: {
                    // A null or empty buffer is replaced by a fixed text; for example, an empty
                    // buffer is shown as "AGUARDANDO...".
                    String ret = retorno.getBuffer();
                    if (ret != null) {
                        if (ret.length() > 0) {
                            ret = retorno.getBuffer();
                        } else
                            ret = "AGUARDANDO...";
                    } else
                        ret = "AGUARDANDO...";
                    ProcessandoRotina.exibir(ret);
                    break;
                }
                case MSG_DUPLA:
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                case MSG:
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                default:
                    ProcessandoRotina.exibir("Processando");
                    cancela[0] = false;
                    break;
            }

            // The second switch does the work for each command. Any type not listed throws
            // TefException, which skips continuaTefInterativo, leaves the loop and reaches the
            // catch in ascionar.
            switch (retorno.getTipoRetorno()) {
                case SALVAR_INFORMACAO:
                    /**
                     * Dados do cupom retornados pelo SiTEF
                     */
                    switch (retorno.getTipoCampo()) {
                        // Receipt copies are kept on the payment record as sent, so they can be
                        // printed after the transaction.
                        case PRIMEIRA_VIA:
                            /**
                             * Salva a primeira via do cupom
                             */
                            registro.setImpressao1Via(retorno.getBuffer());
                            break;
                        case SEGUNDA_VIA:
                            /**
                             * Salva a segunda via do cupom
                             */
                            registro.setImpressao2Via(retorno.getBuffer());
                            break;
                        default:
                            // Any other saved field is only written to standard output and is not
                            // stored on the record.
                            System.out.println(retorno.getTipoCampo().getCodigo() + "-" + retorno.getTipoCampo().getDescricao() + ": " + retorno.getBuffer());

                    }
                    break;
                case AGUARDAR:
                    // When the cancel flag is set, setContinuaNavegacao(-1) is sent before the
                    // next continue call, and the flag is cleared so it is sent only once.
                    if (cancela[0]) {
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setContinuaNavegacao(-1);
                        cancela[0] = false;
                    }
                    ProcessandoRotina.exibir("Aguardando...");
                    System.out.println("Aguardando ...");
                    break;
                case MSG_DUPLA: {
                    String informacao = retorno.getBuffer();
                    // A null buffer becomes an empty string so that trim and the comparisons below
                    // cannot throw.
                    if (informacao == null)
                        informacao = "";
                    informacao = informacao.trim();

                    // The texts are matched whole, ignoring case, after trimming. A message worded
                    // in any other way falls to the last branch and only updates the progress
                    // screen.
                    if (informacao.equalsIgnoreCase("Aproxime, insira ou passe o cartao na leitora")) {
                        exibirMensagemOperador(retorno);
                    } else if (informacao.equalsIgnoreCase("AGUARDE A SENHA")) {
                        exibirMensagemOperador(retorno);
                    } else if (informacao.equalsIgnoreCase("Transacao Aprov.") ||
                            informacao.equalsIgnoreCase("Transacao OK!")) {
                        /**
                         * Salva no banco de dados as configurações atualizadas da estação
                         */
                        TefEstacaoTrabalhoRepository repository = new TefEstacaoTrabalhoRepository();
                        // On either approval text, the current workstation settings are saved to
                        // the database before the blocking message is shown.
                        repository.salvar(FormPrincipal.TEF_ESTACAO_TRABALHO);

                        exibirMensagemOperador(retorno);
                    } else if (informacao.equalsIgnoreCase("Retire o cartao da leitora")) {
                        exibirMensagemOperador(retorno);
                    } else
                        ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                }
                case MSG: {
                    // Comando 50: exibe o QR Code do Pix
                    if (retorno.getProximoComando() == 50) {
                        // For next command 50, the QR dialog gets the buffer and the payment value
                        // and is shown modally. The break skips the progress update.
                        JDialog janela = FormQRCodePixSITEF.getInstancia();
                        FormQRCodePixSITEF.getInstancia().setarQrCode(retorno.getBuffer(), registro.getValor());
                        ChamarDialog.chamar(janela, true);
                        break;
                    }
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                }
                case MSG_OK:
                    // Shows a blocking message, so the loop waits until the operator dismisses it.
                    MensagemUtil.mensagemGrande("Msg OK:" + retorno.getBuffer());
                    break;
                case TITULO_MENU:
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                case MENU_OPCOES: {
                    // Envia o comando configurado no tipo de pagamento ou pergunta ao operador
                    if ((registro.getTipoPagamento().getEnviarComandoTefMenuOpcoes())) {
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(registro.getTipoPagamento().getComandoTefMenuOpcoes());
                    } else {
                        JDialog janela = FormSelecionaOpcaoSiTEF.getInstancia();
                        FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, Arrays.asList(retorno.getOpcoes()));
                        ChamarDialog.chamar(janela, true);
                        // Pegando a seleção do SITEF
                        resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resposta);
                    }
                    break;
                }
                case MENU_SIM_NAO:
                    cliSiTefI = ConfiguracoesTef.getInstancia();
                    // The answer is a code: confirming sends "0", declining sends "1".
                    if (MensagemUtil.confirmacao(retorno.getBuffer()))
                        cliSiTefI.setBuffer("0");
                    else
                        cliSiTefI.setBuffer("1");
                    break;
                case PEGAR_INFORMACAO:
                    // This value only matters in the generic path, where it is the dialog's
                    // initial value; the other path overwrites resposta with the same count.
                    if (retorno.getProximoComando() == 4) {
                        resposta = String.valueOf(quantidadeParcelas);
                    }
                    // Only the generic payment function asks the operator. Every other function
                    // answers with the installment count from the payment type.
                    if(Funcoes.porCodigo(registro.getTipoPagamento().getCodigoFuncaoTef().getCodigo()).equals(Funcoes.PAGAMENTO_GENERICO)){
                        JDialog janela = FormSelecionaOpcaoSiTEF.getInstancia();
                        List<String> opcoes = new ArrayList<>();
                        opcoes.add(retorno.getBuffer());
                        if (retorno.getBuffer() != null) {
                            // Prompts containing TAXA or VISA ELECTRON, in any case, are answered
                            // "0,00" with no dialog; a null prompt is answered "0".
                            if (retorno.getBuffer().toUpperCase().contains("TAXA") || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")){
                                resposta = "0,00";
                            }else{
                                FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                                ChamarDialog.chamar(janela, true);
                                // Pegando a seleção do SITEF
                                resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                            }

                        }else
                            resposta = "0";

                        // Parcelas
                        if(retorno.getProximoComando() == 30) {
                            // For next command 30, the operator's answer is checked against the
                            // configured count. With a count of 3, an answer of 5 shows the limit
                            // message and sends "-1"; an answer of 2 is sent as typed.
                            if(quantidadeParcelas < CampoUtil.converteInt(resposta)){
                                MensagemUtil.mensagemGrande("Quantidade máxima de parcelas é " + registro.getTipoPagamento().getParcelas());
                                resposta = "-1";
                            }else{
                                if(resposta == null)
                                    resposta = String.valueOf(quantidadeParcelas);
                            }
                        }else
                            resposta = String.valueOf(quantidadeParcelas);

                        // Enviando parcelas
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resposta);
                    }else{

                        // Parcelas

                        if(retorno.getProximoComando() == 30) {
                            // Enviando parcelas
                            resposta = String.valueOf(quantidadeParcelas);
                            // Both branches send the configured installment count, whatever the
                            // next command is.
                            cliSiTefI = ConfiguracoesTef.getInstancia();
                            cliSiTefI.setBuffer(resposta);
                        }else{
                            // Enviando parcelas
                            resposta = String.valueOf(quantidadeParcelas);
                            cliSiTefI = ConfiguracoesTef.getInstancia();
                            cliSiTefI.setBuffer(resposta);
                        }
                    }
                    break;
                case PEGAR_INFORMACAO_MONETARIA: {
                    // Same prompt handling as the generic installment path: TAXA or VISA ELECTRON
                    // prompts get "0,00", a null prompt gets "0", and other prompts open the
                    // selection dialog.
                    JDialog janela = FormSelecionaOpcaoSiTEF.getInstancia();
                    List<String> opcoes = new ArrayList<>();
                    opcoes.add(retorno.getBuffer());
                    if (retorno.getBuffer() != null) {
                        if (retorno.getBuffer().toUpperCase().contains("TAXA") || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")){
                            resposta = "0,00";
                        }else{
                            FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                            ChamarDialog.chamar(janela, true);
                            // Pegando a seleção do SITEF
                            resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                        }

                    }else
                        resposta = "0";
                    cliSiTefI = ConfiguracoesTef.getInstancia();

                    // Sem resposta, continua a navegação; senão envia a resposta ao SiTEF
                    if(Util.isEmpty(resposta)) {
                        cliSiTefI.setContinuaNavegacao(1);
                    }else {
                        cliSiTefI.setBuffer(resposta);
                    }
                    break;
                }
                // Clear commands need no action here; they fall through to the continue call so
                // the loop moves on.
                case APAGAR_TITULO:
                    break;
                case APAGAR_TEXTO:
                    break;
                default:
                    throw new TefException("Comando não Configurado:" + retorno.getTipoRetorno());
            }
            // Fetches the next command after each handled one. The loop ends only when isContinua
            // is false or an exception is thrown.
            retorno = TransacaoTef.continuaTefInterativo(registro);
        }
        // After the loop, the last buffer is logged, a message is written to the pin pad and the
        // progress screen is closed. Only this normal path closes it here.
        System.out.println(retorno.getBuffer());
        cliSiTefI = ConfiguracoesTef.getInstancia();
        cliSiTefI.escreveMensagemPinPad("EXEMPLO TEF");

        System.out.println("Transação Finalizada.");
        ProcessandoRotina.fechar();
    }

    /**
     * Exibe mensagem TEF na tela
     *
     * @param retorno
     */
    private void exibirMensagemOperador(Retorno retorno) {
        // The message is placed on the shared dialog instance before it opens, and the modal call
        // blocks the transaction loop until the operator closes it.
        JDialog janela = FormInformacaoTef.getInstancia();
        FormInformacaoTef.getInstancia().msg = retorno.getBuffer();
        ChamarDialog.chamar(janela, true);
    }


    /**
     * Exibe mensagem TEF na tela por um tempo determinado
     *
     * @param retorno
     */
    private void exibirMensagemOperadorComTempo(String retorno, int tempo) {
        JDialog janela = FormInformacaoTef.getInstancia();
        // Sets the display time and text on the shared dialog, then clears the text after the
        // modal call returns so a later plain call does not show stale text.
        FormInformacaoTef.getInstancia().tempo = tempo;
        FormInformacaoTef.getInstancia().msg = retorno;
        ChamarDialog.chamar(janela, true);
        FormInformacaoTef.getInstancia().msg = "";
    }
}
