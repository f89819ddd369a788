/*
 * Cancels a card payment through the SiTef client by walking its interactive dialogue until the
 * client stops asking for steps. ascionar checks that TEF is enabled and that the current
 * workstation is the station recorded on the payment. It then calls inicializaTef with the
 * cancellation function and the payment's value, sale date, sale time and operator name.
 * inicializaTef opens the transaction and loops over each Retorno. For each one it updates the
 * processing screen and answers the prompt from the payment, the company configuration or an
 * option dialog, writing the answer to the shared ConfiguracoesTef client. It also prints receipt
 * copies and asks TransacaoTef for the next step. All fields are static, so every call shares
 * them.
 */
package com.galrinia.integracao.tef.sitef.operacao;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.sitef.FormSelecionaOpcaoSiTEF;
import com.galrinia.helpers.tef.SiTEFRetornaConfiguracao;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.integracao.tef.sitef.enums.TipoRetorno;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.ConfiguracoesTef;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.integracao.tef.sitef.util.Util;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JDialog;
import javax.swing.UnsupportedLookAndFeelException;

public class VendaPagamentoAscionarPinPadCancelamento {

    /**
     * Copied from the payment type's installment count at the start of each cancellation in
     * ascionar; being static, it keeps the last payment's value between calls.
     */
    private static int quantidadeParcelas = 0;

    private static boolean credito = false;

    /**
     * Holds the option dialog from FormSelecionaOpcaoSiTEF.getInstancia(); it is assigned in the
     * menu and information cases just before being shown.
     */
    private static JDialog janela;

    /**
     * Entry point for cancelling one payment. It does nothing when the company has TEF turned off.
     * It shows a message instead of cancelling when this workstation has no TEF station, or when
     * the station differs from the one stored on the payment.
     */
    public static void ascionar(VendaPagamento registro) {
        try {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {

                if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
                    
                    // Objects.equals tolerates nulls, so a payment with a null station id matches
                    // only a workstation whose id is also null.
                    if(Objects.equals(
                            FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), 
                            registro.getIdEstacaoTEF()
                    )){
                    
                        ProcessandoRotina.exibir("Inicializando TEF");

                        quantidadeParcelas = registro.getTipoPagamento().getParcelas();

                        // The amount goes out as the payment's exact value string, and the date
                        // and time come from the original sale date rather than the current clock;
                        // fiscal number and additional parameters are sent empty.
                        inicializaTef(
                            //Dados da transação
                            registro, 
                            Funcoes.CANCELAMENTO,
                            CampoUtil.converteBigDecimal2StringExato(registro.getValor()),
                            "",// Numero fiscal, cupom fiscal
                            DataUtil.asTEF(registro.getVenda().getDtVenda()),
                            DataUtil.asTEFHora(registro.getVenda().getDtVenda()),
                            FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim(),
                            "",//Parâmetros adicionais opcionais
                            null,
                            "COMPROVANTE_CANCELAMENTO_VENDA_CARTAO"
                        );
                        
                    }else{
                        
                        MensagemUtil.mensagemGrande(""
                            + "Transação de TEF realizada em outra estação"
                            + "\nFavor cancelar no PDV que foi feito a venda"
                            + "\nEstação TEF ID "+ registro.getIdEstacaoTEF() );
                        
                        
                    }
                    
                }else{
                    
                    MensagemUtil.mensagemGrande("Estação sem tef configurado!");
                    
                }

            }

        } catch (TefException | IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException ex) {
            // The checked exceptions surface as a NegocioException with a generic text, and their
            // detail reaches only standard error; runtime exceptions pass through unwrapped.
            System.err.println("Erro: " + ex.getMessage());
            throw new NegocioException("Erro ao cancelar transação do TEF");
        } finally {
            // Closes the processing indicator on success, on failure and on the message-only
            // branches.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Runs one interactive SiTef transaction to completion. registro must carry a payment type and
     * a sale with a date, because several prompts are answered from them. A Retorno type with no
     * case below throws TefException from inside the loop.
     */
    public static void inicializaTef(
        VendaPagamento registro, 
        Funcoes modalidade, 
        String valor, 
        String numeroCuponFiscal,
        String dataFiscal, 
        String horario, 
        String operador,
        String paramAdic,
        String produtos,
        String nomeComprovante
    ) throws TefException, ClassNotFoundException, UnsupportedLookAndFeelException, InstantiationException, IllegalAccessException {
        
        // Its TEF function code decides whether a menu can be answered as debit or credit without
        // asking the operator.
        TipoPagamento tp = registro.getTipoPagamento();
        
        // Declared outside the loop, so each prompt starts from the previous answer, which is also
        // what the option dialog receives as its initial value.
        String resposta;
        // One-element array used as a mutable flag; when it is true during an AGUARDAR step, the
        // client is told to stop navigation with -1.
        boolean cancela[] = new boolean[1];

        JCliSiTefI clienteSitefI = null;

        resposta = "";
        cancela[0] = false;
        
        // Called before inicializaTefInterativo so the SiTef configuration is loaded when the
        // transaction opens.
        SiTEFRetornaConfiguracao.iniciaConfiguracao();
        
        // The first Retorno carries the client's first request; every later one comes from
        // continuaTefInterativo at the end of the loop body.
        Retorno retorno = TransacaoTef.inicializaTefInterativo(
            //Dados da transação
            registro, 
            modalidade, 
            valor, 
            numeroCuponFiscal,
            dataFiscal,  
            horario, 
            operador,
            paramAdic,
            produtos
        );
        
        int informacao = 0;

        // The dialogue ends when isContinua turns false; the last Retorno's buffer is then printed
        // after the loop.
        while (retorno.isContinua()) {
            
            // Status display runs before the handler. AGUARDAR shows the client's text, or a pin
            // pad hint when the buffer is null or empty. Every other type clears the display and
            // resets the abort flag.
            if (retorno.getTipoRetorno().equals(TipoRetorno.AGUARDAR)){
                
                String ret = retorno.getBuffer();
                
                if (ret != null) {
                    if (ret.length() > 0) {
                        ret = retorno.getBuffer();
                    } else {
                        ret = "Aguardando, processando, olhe o pin pad...";
                    }
                } else {
                    ret = "Aguardando, processando, olhe o pin pad...";
                }                
                ProcessandoRotina.exibir(ret);
                
            }else{
                ProcessandoRotina.exibir("");
                cancela[0] = false;
            }
            
            // Cases that need input answer through setBuffer or setContinuaNavegacao on the client
            // from ConfiguracoesTef.getInstancia(). That answer must be in place before
            // continuaTefInterativo is called at the bottom of the loop.
            switch (retorno.getTipoRetorno()) {
                case MSG:{
                    
                    ProcessandoRotina.exibir(retorno.getBuffer());

                    break;
                }
                
                case MSG_OK: {
                    MensagemUtil.mensagemGrande(retorno.getBuffer());
                    break;
                }
                case TITULO_MENU: {
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    break;
                }
                case MENU_OPCOES: {

                    // Field type 500 is answered with the operator password from the company
                    // configuration, without showing a dialog.
                    if (retorno.getNumeroTipoCampo() == 500) {

                        resposta = FormPrincipal.EMPRESA_CONFIGURACAO.getTefSenhaOperador();

                        clienteSitefI = ConfiguracoesTef.getInstancia();
                        clienteSitefI.setBuffer(resposta);

                    } else {
                        
                        // When the next command is 21, debit payment types answer option 1 and
                        // credit types option 2; any other function code lets the operator pick
                        // from the client's options.
                        if ((retorno.getProximoComando() == 21)) {

                            switch (tp.getCodigoFuncaoTef()) {
                                case DEBITO:
                                    resposta = "1";
                                    break;
                                case CREDITO:
                                    resposta = "2";
                                    break;
                                default:
                                    janela = FormSelecionaOpcaoSiTEF.getInstancia();
                                    // The dialog receives the previous answer and the client's
                                    // option list; its resposta field is read once
                                    // ChamarDialog.chamar returns.
                                    FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, Arrays.asList(retorno.getOpcoes()));
                                    ChamarDialog.chamar(janela, true);
                                    resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                                    System.out.println("##### RETORNO ######\n" + resposta);
                            }

                        } else {

                            // Field type 515 inside a menu is answered with the payment value
                            // string.
                            if (retorno.getNumeroTipoCampo() == 515) {
                                resposta = CampoUtil.converteBigDecimal2StringExato(registro.getValor());
                            } else {

                                janela = FormSelecionaOpcaoSiTEF.getInstancia();
                                FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, Arrays.asList(retorno.getOpcoes()));
                                ChamarDialog.chamar(janela, true);
                                resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;
                                System.out.println("##### RETORNO ######\n" + resposta);
                                
                            }
                        }
                        
                    }                    

                    // Each branch above only sets resposta or writes it early; the chosen answer
                    // reaches the client here.
                    clienteSitefI = ConfiguracoesTef.getInstancia();
                    clienteSitefI.setBuffer(resposta);

                    break;

                }
                case MENU_SIM_NAO: {

                    clienteSitefI = ConfiguracoesTef.getInstancia();
                    
                    // A confirmed question is sent as 0 and a refused one as 1.
                    if (MensagemUtil.confirmacao(retorno.getBuffer()) == true) {
                        clienteSitefI.setBuffer("0");
                    } else {
                        clienteSitefI.setBuffer("1");
                    }

                    break;

                }

                case PEGAR_INFORMACAO: {

                    clienteSitefI = ConfiguracoesTef.getInstancia();

                    // Known field types are filled from stored data. 146 gets the payment value,
                    // 500 the operator password, 515 the sale date in the cancellation format, and
                    // 516 the card authorization code. Any other field is asked of the operator.
                    switch (retorno.getNumeroTipoCampo()) {
                        case 146:
                            resposta = CampoUtil.converteBigDecimal2StringExato(registro.getValor());
                            clienteSitefI.setBuffer(resposta);
                            break;

                        case 500:
                            resposta = FormPrincipal.EMPRESA_CONFIGURACAO.getTefSenhaOperador();
                            clienteSitefI.setBuffer(resposta);
                            break;

                        case 515: {
                            resposta = DataUtil.asTEFCANCELAMENTO(registro.getVenda().getDtVenda());
                            clienteSitefI.setBuffer(resposta);
                            break;
                        }

                        case 516:
                            resposta = registro.getCodigoAutorizacaoCartao();
                            clienteSitefI.setBuffer(resposta);
                            break;

                        default:

                            janela = FormSelecionaOpcaoSiTEF.getInstancia();
                            List<String> opcoes = new ArrayList<>();
                            // The dialog shows the client's prompt text as its only option.
                            opcoes.add(retorno.getBuffer());

                            // A prompt containing TAXA or VISA ELECTRON, in any letter case, is
                            // answered with 0,00 without asking; a null prompt is answered with 0.
                            if (retorno.getBuffer() != null) {
                                if (retorno.getBuffer().toUpperCase().contains("TAXA")
                                    || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")) {

                                    resposta = "0,00";

                                } else {
                                    FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                                    ChamarDialog.chamar(janela, true);
                                    resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;

                                }

                            } else {
                                resposta = "0";
                            }

                            //Validações em tempo de cancelamento de transação
                            if (
                                (CampoUtil.converteInt(resposta)) 
                                > (registro.getTipoPagamento().getParcelas())
                            ) {
                                
                                MensagemUtil.mensagemGrande(""
                                        + "Quantidade  de parcelas maior que o permitido"
                                        + "\nInform um valor de até "
                                        + registro.getTipoPagamento().getParcelas()
                                        + " parcelas"
                                );

                                resposta = "0";
                                clienteSitefI.setBuffer(resposta);
                                
                            } else {

                                clienteSitefI.setBuffer(resposta);

                            }

                    }

                    break;

                }
                case PEGAR_INFORMACAO_MONETARIA: {

                    clienteSitefI = ConfiguracoesTef.getInstancia();
                    
                    // Next command 34 is answered with the payment value. Otherwise the same TAXA,
                    // VISA ELECTRON and null rules as the default information prompt apply, but
                    // without the installment check.
                    if (retorno.getProximoComando() == 34) {

                        resposta = CampoUtil.converteBigDecimal2StringExato(registro.getValor());

                    } else {

                        List<String> opcoes = new ArrayList<>();
                        opcoes.add(retorno.getBuffer());

                        if (retorno.getBuffer() != null) {
                            if (retorno.getBuffer().toUpperCase().contains("TAXA")
                                    || retorno.getBuffer().toUpperCase().contains("VISA ELECTRON")) {

                                resposta = "0,00";

                            } else {

                                FormSelecionaOpcaoSiTEF.getInstancia().setar(resposta, opcoes);
                                ChamarDialog.chamar(janela, true);

                                resposta = FormSelecionaOpcaoSiTEF.getInstancia().resposta;

                            }
                        } else {
                            resposta = "0";
                        }

                    }

                    // An answer that Util.isEmpty reports as empty is not written; the client gets
                    // setContinuaNavegacao(1) instead of a buffer.
                    if (Util.isEmpty(resposta)) {
                        clienteSitefI.setContinuaNavegacao(1);
                    } else {
                        clienteSitefI.setBuffer(resposta);
                    }

                    break;
                }
                case SALVAR_INFORMACAO:

                    // First and second receipt copies are printed with their own titles. Any other
                    // field the client asks to save is only logged to standard output as code,
                    // description and value.
                    switch (retorno.getTipoCampo()) {

                        case PRIMEIRA_VIA:{
                            
                            TefComprovante dto = new TefComprovante();
                            dto.setTitulo("TEF CANCELAMENTO 1-VIA");
                            dto.setConteudo(retorno.getBuffer());
                            
                            TefImprimirComprovante.imprimir(dto);
                                                        
                            break;
                        }
                            
                        case SEGUNDA_VIA: {
                            
                            TefComprovante dto = new TefComprovante();
                            dto.setTitulo("TEF CANCELAMENTO 2-VIA");
                            dto.setConteudo(retorno.getBuffer());
                            
                            TefImprimirComprovante.imprimir(dto);

                            break;
                            
                        }

                        default:
                            System.out.println(
                                retorno.getTipoCampo().getCodigo() 
                                + "-" 
                                + retorno.getTipoCampo().getDescricao() 
                                + ": "
                                + retorno.getBuffer()
                            );
                            break;

                    }

                    break;

                // Both clear commands blank the processing text; the status step above has already
                // cleared it for these non-waiting types.
                case APAGAR_TEXTO:
                    ProcessandoRotina.exibir("");
                    break;

                case APAGAR_TITULO:
                    ProcessandoRotina.exibir("");
                    break;
                    
                case AGUARDAR:
                    // Abort path: tells the client to stop navigation and resets the flag so the
                    // request is sent only once.
                    if (cancela[0] == true) {

                        clienteSitefI = ConfiguracoesTef.getInstancia();
                        clienteSitefI.setContinuaNavegacao(-1);

                        cancela[0] = false;

                    }                                        
                    System.out.println("Aguardando ...");
                    break;
                    
                case MSG_DUPLA:{
                    
                    clienteSitefI = ConfiguracoesTef.getInstancia();

                    // The client's text is written both to the pin pad display and to the
                    // processing screen.
                    clienteSitefI.escreveMensagemPinPad(retorno.getBuffer());
                    
                    ProcessandoRotina.exibir(retorno.getBuffer());
                    
                    System.out.println(retorno.getBuffer());
                    
                    break;
                }

                default: {
                    // An unhandled Retorno type leaves the loop by exception, so
                    // finalizaTefInterativo below is not reached, and ascionar wraps the error in
                    // NegocioException.
                    throw new TefException("Comando não Configurado:" + retorno.getTipoRetorno());
                }

            }

            // Passes the payment again and replaces retorno, which the loop condition checks next.
            retorno = TransacaoTef.continuaTefInterativo(registro);
            
        }

        System.out.println(retorno.getBuffer());

        // Reached only when the loop ends normally; the processing screen is closed here and again
        // in ascionar's finally block.
        TransacaoTef.finalizaTefInterativo(true);

        System.out.println("Transação Finalizada.");
        ProcessandoRotina.exibir("Transação Finalizada.");
        ProcessandoRotina.fechar();

    }

}
