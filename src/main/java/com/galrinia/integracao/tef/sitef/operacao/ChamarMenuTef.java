/*
 * Drives a TEF card payment for one sale payment. ascionar stamps the payment record with the
 * transaction time, workstation and coupon number, copies the installment limit into a static
 * field, and calls inicializaTef. inicializaTef loads the configuration, starts the interactive
 * transaction, and loops while each Retorno says to continue. At each step it shows progress, asks
 * the operator through dialogs, prints receipts, or writes an answer into the buffer of the shared
 * ConfiguracoesTef instance, then asks TransacaoTef for the next step. After the loop it resets
 * the pin pad text, finalizes the transaction and closes the progress display.
 */
package com.galrinia.integracao.tef.sitef.operacao;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.sitef.FormSelecionaOpcaoSiTEF;
import com.galrinia.formulario.util.FormInformacaoTef;
import com.galrinia.helpers.tef.SiTEFRetornaConfiguracao;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.integracao.tef.sitef.enums.TipoRetorno;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.ConfiguracoesTef;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.integracao.tef.sitef.util.Util;
import com.galrinia.modelo.VendaPagamento;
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
import javax.swing.JOptionPane;
import javax.swing.UnsupportedLookAndFeelException;

public class ChamarMenuTef {
    /**
     * The installment count from the payment type, filled by ascionar; the PEGAR_INFORMACAO step
     * answers with it when the function is not the generic payment.
     */
    private static int quantidadeParcelas = 0;
    /**
     * Set to true by ascionar when the payment form is a credit card.
     */
    private static boolean credito = false;


    /**
     * The record must already hold a sale, a payment type with its TEF function code, and a value,
     * because each of these is dereferenced before the transaction starts.
     */
    public static void ascionar(VendaPagamento registro){
        try{
            ProcessandoRotina.exibir("Inicializando TEF");

            // This one timestamp feeds both the fiscal date and the time strings passed below, so
            // the two always agree.
            registro.setDataTransacaoTEF(LocalDateTime.now());
            registro.setIdEstacaoTEF(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
            registro.setNumeroCupomTEF(registro.getVenda().getNumeroCupomTef());

            // Must be set before inicializaTef runs, since its PEGAR_INFORMACAO branch reads this
            // static.
            ChamarMenuTef.quantidadeParcelas  = registro.getTipoPagamento().getParcelas();
            EFormaPagamento forma = registro.getTipoPagamento().getFormaPagamento().getFormaNFe();
            if (forma.equals(EFormaPagamento.CARTAO_DE_CREDITO)){
                ChamarMenuTef.credito = true;
            }

            // The payment type's stored function code becomes a Funcoes again; an unknown code
            // falls back to generic payment.
            inicializaTef(registro
                    , Funcoes.porCodigo(registro.getTipoPagamento().getCodigoFuncaoTef().getCodigo()) //modalidade
                    , CampoUtil.converteBigDecimal2StringExato(registro.getValor())                 //valor
                    , ""                                 //numeroCuponFiscal
                    , DataUtil.asTEF(registro.getDataTransacaoTEF())                           //dataFiscal
                    , DataUtil.asTEFHora(registro.getDataTransacaoTEF())                        //horario
                    , FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim()  //operador
                    , ""
                    , null
                    , "COMPROVANTE_VENDA_CARTAO"
            );
        } catch (TefException | IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException e) {
            // Failures are printed to stderr and the progress display is closed; nothing is
            // rethrown, so the caller gets no exception.
            System.err.println("Erro: " + e.getMessage());
            ProcessandoRotina.fechar();
        }
    }


    /**
     * Conduz a transação interativa do TEF até o seu término.
     *
     * @param nomeComprovante não é mais usado
     */
    public static void inicializaTef(VendaPagamento registro, Funcoes modalidade, String valor, String numeroCuponFiscal, String dataFiscal, String horario, String operador, String paramAdic, String produtos, String nomeComprovante ) throws TefException, ClassNotFoundException, UnsupportedLookAndFeelException, InstantiationException, IllegalAccessException {
        // Holds the operator's last answer across loop iterations and is handed to the selection
        // dialog's setar each time that dialog is shown.
        String resposta = "";
        // When cancela[0] is set, the next AGUARDAR step sends -1 as the navigation continuation
        // and then clears the flag.
        boolean[] cancela = new boolean[1];
        JCliSiTefI cliSiTefI = null;

        // The configuration is loaded before the interactive transaction starts.
        SiTEFRetornaConfiguracao.iniciaConfiguracao();
        // This first Retorno drives the loop; every later one comes from continuaTefInterativo at
        // the bottom of the loop.
        Retorno retorno = TransacaoTef.inicializaTefInterativo(
                registro, modalidade, valor, numeroCuponFiscal
                , dataFiscal, horario, operador, paramAdic, produtos);

        while (retorno.isContinua()){
            // For AGUARDAR the progress window shows the library's text, or a pin pad prompt when
            // the buffer is null or empty; any other type blanks the window first, and the switch
            // below may then show new text.
            if(retorno.getTipoRetorno().equals(TipoRetorno.AGUARDAR)){
                String ret = retorno.getBuffer();
                if(ret != null){
                    if(ret.length()>0){
                        ret = retorno.getBuffer();
                    }else{
                        ret ="Aguardando, processando, olhe o pin pad...";
                    }
                }else{
                    ret ="Aguardando, processando, olhe o pin pad...";
                }

                ProcessandoRotina.exibir(ret);
            }else{
                ProcessandoRotina.exibir("");
                cancela[0] =false;
            }

            if(retorno.getTipoRetorno().equals(TipoRetorno.AGUARDAR)){
                String ret = retorno.getBuffer();
                if(ret != null){
                    if(ret.length()>0){
                        ret = retorno.getBuffer();
                    }else{
                        ret ="Aguardando, processando, olhe o pin pad...";
                    }
                }else{
                    ret ="Aguardando, processando, olhe o pin pad...";
                }
            }

            // Each case handles one kind of step. Answers are written to the buffer of the
            // ConfiguracoesTef instance before the next step is requested.
            switch (retorno.getTipoRetorno()) {
                case MSG:
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                case MSG_OK:
                    // Shows a modal message that the operator must close before the loop goes on.
                    MensagemUtil.mensagemGrande("Msg OK:" + retorno.getBuffer());
                    break;
                case TITULO_MENU:
                    ProcessandoRotina.exibir( retorno.getBuffer() );
                    break;
                case MENU_OPCOES:
                    // The options in the Retorno are shown in a modal selection dialog; the
                    // dialog's resposta field then holds the choice, which is written back as the
                    // answer.
                    JDialog janelaMenu = FormSelecionaOpcaoSiTEF.getInstancia();
                    FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, Arrays.asList(retorno.getOpcoes()));
                    ChamarDialog.chamar(janelaMenu, true);
                    resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;

                    cliSiTefI = ConfiguracoesTef.getInstancia();
                    cliSiTefI.setBuffer(resposta);
                    break;
                case MENU_SIM_NAO:
                    cliSiTefI = ConfiguracoesTef.getInstancia();
                    // Yes is answered as "0"; No, or closing the dialog, is answered as "1".
                    if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, retorno.getBuffer(), null, JOptionPane.YES_NO_OPTION)) {
                        cliSiTefI.setBuffer("0");
                    } else {
                        cliSiTefI.setBuffer("1");
                    }
                    break;
                case PEGAR_INFORMACAO:
                    // no pagamento genérico o operador informa a quantidade de parcelas
                    if(Funcoes.porCodigo(registro.getTipoPagamento().getCodigoFuncaoTef().getCodigo()).equals(Funcoes.PAGAMENTO_GENERICO)){
                        JDialog janela = FormSelecionaOpcaoSiTEF.getInstancia();

                        List<String> opcoes = new ArrayList<>();
                        opcoes.add(retorno.getBuffer());

                        FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                        ChamarDialog.chamar(janela, true);
                        resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;

                        // The typed count is checked against the payment type's limit; for
                        // example, with a limit of 6, an answer of 8 shows a warning and "0" is
                        // sent instead.
                        if(CampoUtil.converteInt(resposta) > registro.getTipoPagamento().getParcelas()){
                            MensagemUtil.mensagemGrande("Quantidade  de parcelas maior que o permitido\nInform um valor de até "+ registro.getTipoPagamento().getParcelas()+ " parcelas");
                            resposta = "0";
                        }
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resposta);
                    }else{
                        // For a fixed function the operator is not asked, and the installment
                        // count copied in ascionar is the answer.
                        resposta = String.valueOf(ChamarMenuTef.quantidadeParcelas);
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setBuffer(resposta);
                    }
                    break;
                case PEGAR_INFORMACAO_MONETARIA:

                    // showInputDialog returns null on cancel; a null or blank answer sets
                    // navigation continuation to 1 instead of writing the buffer.
                    resposta = JOptionPane.showInputDialog(null,retorno.getBuffer(),"",JOptionPane.QUESTION_MESSAGE );
                    cliSiTefI = ConfiguracoesTef.getInstancia();
                    if( Util.isEmpty(resposta) ){
                        cliSiTefI.setContinuaNavegacao(1);
                    }else{
                        cliSiTefI.setBuffer( resposta);
                    }

                    break;
                case SALVAR_INFORMACAO:

                        // The first and second receipt copies are printed with different titles;
                        // any other field type is only logged with its code and description.
                        switch (retorno.getTipoCampo()) {
                            case PRIMEIRA_VIA:
                                TefComprovante dto1 = new TefComprovante();
                                dto1.setTitulo("COMPROV. TEF 1-VIA");
                                dto1.setConteudo(retorno.getBuffer());

                                TefImprimirComprovante.imprimir(dto1);

                                break;
                            case SEGUNDA_VIA:
                                TefComprovante dto2 = new TefComprovante();
                                dto2.setTitulo("COMPROV. TEF 2-VIA");
                                dto2.setConteudo(retorno.getBuffer());
                                TefImprimirComprovante.imprimir(dto2);

                                break;
                            default:
                                System.out.println( retorno.getTipoCampo().getCodigo() +"-"+ retorno.getTipoCampo().getDescricao()+": " +  retorno.getBuffer() );
                        }
                    break;

                // The steps that clear text and titles need no action here.
                case APAGAR_TEXTO:
                    break;
                case APAGAR_TITULO:
                    break;
                case AGUARDAR:

                    if(cancela[0]) {
                        cliSiTefI = ConfiguracoesTef.getInstancia();
                        cliSiTefI.setContinuaNavegacao(-1);
                        cancela[0] = false;
                    }

                    System.out.println("Aguardando ...");
                    break;

                case MSG_DUPLA:
                    cliSiTefI = ConfiguracoesTef.getInstancia();
                    // The text is written to the pin pad as a permanent message and also shown to
                    // the operator in a modal window.
                    cliSiTefI.escreveMensagemPermanentePinPad(retorno.getBuffer());

                    exibirMensagemOperador(retorno);

                    System.out.println(retorno.getBuffer());
                    break;
                default:
                    // A return type with no case ends the loop with TefException, which ascionar
                    // catches and logs.
                    throw new TefException("Comando não Configurado:" + retorno.getTipoRetorno());
            }
            // Requests the next step, which picks up any answer written to the buffer in the case
            // above.
            retorno = TransacaoTef.continuaTefInterativo(registro);
        }


        System.out.println(retorno.getBuffer());

        cliSiTefI = ConfiguracoesTef.getInstancia();
        // Once the loop ends, the pin pad's idle text is set to a fixed brand message.
        cliSiTefI.escreveMensagemPermanentePinPad("GALRINIA PAY");

        // Runs only after the loop ends normally; an exception thrown inside the loop skips this
        // and the lines after it.
        TransacaoTef.finalizaTefInterativo(true);
        System.out.println("Transação Finalizada.");
        ProcessandoRotina.exibir("Transação Finalizada.");
        ProcessandoRotina.fechar();

    }

    /**
     * Blocks until the operator closes the information dialog.
     */
    private static void exibirMensagemOperador(Retorno retorno){
        JDialog janela = FormInformacaoTef.getInstancia();
        // The message is set on the dialog before it is shown, so the window opens with the
        // current step's text.
        FormInformacaoTef.getInstancia().msg = retorno.getBuffer();
        ChamarDialog.chamar(janela, true);
    }

}
