/*
 * Static pin pad operations, each fetching the shared client from ConfiguracoesTef and making one
 * library call. A TefException from setup or from a nonzero code is rethrown with a context
 * prefix. Because the code's own throws sit inside the try, they get wrapped too, so
 * obtemInformacoes fails with "Erro : Erro ao capturar informações do PinPad.". leTrilha3 starts a
 * card read and continuaTrilha3 advances it one step; both answer with a Retorno built by
 * RetornoUtil or one marked not to continue.
 */
package com.galrinia.integracao.tef.sitef.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.util.RetornoUtil;

public class FuncoesPinPad {

    /**
     * True only when the library answers 1; any other code reads as no pin pad.
     */
    public static boolean verificaPinPad() throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            int resposta = cliSiTefI.verificaPresencaPinPad();

            return (resposta == 1) ? true : false;
        } catch (TefException e) {
            throw new TefException("Erro ao verificar PinPad: " + e.getMessage());
        }
    }    

    /**
     * The library return code is ignored, so only setup failures raise an exception.
     */
    public static void escreverMensagem(String mensagem) throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            
            cliSiTefI.escreveMensagemPinPad(mensagem);           
            
        } catch (TefException e) {
            throw new TefException("Erro ao adicionar mensagem ao PinPad: " + e.getMessage());
        }
    }

    /**
     * Same flow as escreverMensagem but for the permanent message; its return code is not checked
     * either.
     */
    public static void mensagemPermanentePinPad(String mensagem) throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            
            cliSiTefI.escreveMensagemPermanentePinPad(mensagem);           
            
        } catch (TefException e) {
            throw new TefException("Erro ao adicionar mensagem ao PinPad: " + e.getMessage());
        }
    }

    public static Retorno leTrilha3(String mensagem) throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            int status = cliSiTefI.leTrilha3(mensagem);

            if(RetornoUtil.continua(status)){
                
                return RetornoUtil.getRetorno(cliSiTefI);
            }
            // When RetornoUtil.continua rejects the status, a fresh Retorno with continua false is
            // returned instead of null, so callers test the flag.
            Retorno retorno = new Retorno();
            retorno.setContinua(false);
            return retorno;
            
        } catch (TefException e) {
            throw new TefException("Erro ao ler cartão: " + e.getMessage());
        }    
    }

    public static Retorno continuaTrilha3() throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            int status = cliSiTefI.continuaFuncaoSiTefInterativo();

            if(RetornoUtil.continua(status)){
                return RetornoUtil.getRetorno(cliSiTefI);
            }
            
            // Prints the library's next-command value for the step that stopped the flow.
            System.out.println( cliSiTefI.getProximoComando() );
            
            Retorno retorno = new Retorno();
            retorno.setContinua(false);
            return retorno;
            
        } catch (TefException e) {
            throw new TefException("Erro : " + e.getMessage());
        }
    }

    public static boolean leSimNaoPinPad(String mensagem) throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            int status = cliSiTefI.leSimNaoPinPad(mensagem);

            // True only for code 1; every other code maps to false.
            return ( status == 1 ) ? true : false;
            
        } catch (TefException e) {
            throw new TefException("Erro : " + e.getMessage());
        }
    }

    public static String obtemInformacoes() throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            
            int status = cliSiTefI.obtemInformacoesPinPad();

            if (status != 0) throw new TefException("Erro ao capturar informações do PinPad.");

            return cliSiTefI.getDadosSaida();
            
        } catch (TefException e) {
            throw new TefException("Erro : " + e.getMessage());
        }
    }

    /**
     * Sets the modality from the Funcoes code and starts the interactive function; the start
     * status is neither returned nor checked here.
     */
    public static void cargaDeTabelas( Funcoes tipoCarga ) throws TefException {
        try {

            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            
            cliSiTefI.setModalidade( tipoCarga.getCodigo() );
            cliSiTefI.iniciaFuncaoSiTefInterativo();
            
        } catch (TefException e) {
            throw new TefException("Erro : " + e.getMessage());
        }
    }
    
}
