/*
 * Drives a SiTef interactive transaction on the shared ConfiguracoesTef client.
 * inicializaTefInterativo loads the sale data and starts the function, continuaTefInterativo
 * advances it one step at a time and returns a Retorno, and finalizaTefInterativo or its
 * identified form closes it with a confirm flag. The overload taking a VendaPagamento copies the
 * card NSU and authorization code from the passing steps into that payment. The last library code
 * is kept in one static field shared by every call and both overloads.
 */
package com.galrinia.integracao.tef.sitef.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.tef.sitef.dom.Retorno;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.util.RetornoUtil;
import com.galrinia.integracao.tef.sitef.util.Util;
import com.galrinia.modelo.VendaPagamento;

public class TransacaoTef {

    /**
     * Overwritten by each start or continue call and read only right after being set.
     */
    private static int status;
    
    /**
     * Returns null when the start code does not allow continuing, unlike the continue methods,
     * which return a Retorno marked not to continue; callers must handle both shapes.
     */
    public static Retorno inicializaTefInterativo( VendaPagamento registro, Funcoes funcao, String valor, String numeroCuponFiscal, String dataFiscal, String horario, String operador
                                                 , String restricoes,  String produtos) throws TefException
    {
        try {
            
            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();

            cliSiTefI.setModalidade( funcao.getCodigo() );
            cliSiTefI.setValor( valor );
            cliSiTefI.setNumeroCuponFiscal( numeroCuponFiscal );
            cliSiTefI.setDataFiscal( dataFiscal );
            cliSiTefI.setHorario( horario );
            cliSiTefI.setOperador( operador );
            cliSiTefI.setRestricoes(restricoes);
            
            // Sets the additional parameters to the ParmsClient block only, without the brackets
            // used at setup.
            cliSiTefI.setParametrosAdicionais(criarParametrosAdicionais());   
            
            // Both branches start the function the same way; products are set on the client only
            // when the string is non-empty.
            if( !Util.isEmpty( produtos ) ){
                cliSiTefI.setProdutos( produtos );
                status = cliSiTefI.iniciaFuncaoSiTefInterativo();
            }else{
                status = cliSiTefI.iniciaFuncaoSiTefInterativo();
            }            
            
            if (RetornoUtil.continua( status ))
            {
                // Clears the buffer and the navigation flag before the first step, so the first
                // continue call does not see values left from a previous transaction.
                cliSiTefI.setBuffer("");
                cliSiTefI.setContinuaNavegacao(0);
                return continuaTefInterativo( registro );
            }
            
            return null;
            
        }catch (TefException e) {
            // Also catches errors from the first continue step, so messages can stack, e.g. "Erro
            // ao Iniciar função Sitef: Erro ao Configurar Sitef: Código da loja inválido".
            throw new TefException("Erro ao Iniciar função Sitef: " + e.getMessage());
        }
    }
    
    /**
     * Same setup as the overload above, but the first step goes through the continuation that does
     * not record card data.
     */
    public static Retorno inicializaTefInterativo( Funcoes funcao, String valor, String numeroCuponFiscal, String dataFiscal, String horario, String operador
                                                 , String restricoes,  String produtos) throws TefException
    {
        try {
            
            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();

            cliSiTefI.setModalidade( funcao.getCodigo() );
            cliSiTefI.setValor( valor );
            cliSiTefI.setNumeroCuponFiscal( numeroCuponFiscal );
            cliSiTefI.setDataFiscal( dataFiscal );
            cliSiTefI.setHorario( horario );
            cliSiTefI.setOperador( operador );
            cliSiTefI.setRestricoes(restricoes);
            
            cliSiTefI.setParametrosAdicionais(criarParametrosAdicionais());   
            
            if( !Util.isEmpty( produtos ) ){
                cliSiTefI.setProdutos( produtos );
                status = cliSiTefI.iniciaFuncaoSiTefInterativo();
            }else{
                status = cliSiTefI.iniciaFuncaoSiTefInterativo();
            }            
            
            if (RetornoUtil.continua( status ))
            {
                cliSiTefI.setBuffer("");
                cliSiTefI.setContinuaNavegacao(0);
                return continuaTefInterativo();
            }
            
            return null;
            
        }catch (TefException e) {
            throw new TefException("Erro ao Iniciar função Sitef: " + e.getMessage());
        }
    }
    
    /**
     * Returns the library's pending-transaction count as is, without interpreting it.
     */
    public static int transacoesPendentes() throws TefException
    {
        try {
            
            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            return cliSiTefI.obtemQuantidadeTransacoesPendentes();
            
        }catch (TefException e) {
            throw new TefException("Erro ao obter transações pendentes: " + e.getMessage());
        }            
    }
    
    public static void finalizaTefInterativo( boolean confirma ) throws TefException
    {
        try {   
            
            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            
            // Maps the flag to 1 to confirm or 0 not to confirm; the finalize return code is not
            // checked.
            cliSiTefI.setConfirma( confirma ? (short)1 : (short)0 );
            cliSiTefI.finalizaFuncaoSiTefInterativo();
                
            
        } catch (TefException e) {
            throw new TefException("Erro ao Finalizar função Sitef: " + e.getMessage());
        }
    }
    
    public static void finalizaTefInterativoIdentificado( boolean confirma, String dataFiscal, String horaFiscal ) throws TefException
    {
        try {   
            
            JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
            
            // Passes the confirm flag and the fiscal date and time, with empty strings in the
            // other two positions.
            cliSiTefI.finalizaFuncaoSiTefInterativo( (confirma ? (short)1 : (short)0), "", dataFiscal, horaFiscal, "");
                
            
        } catch (TefException e) {
            throw new TefException("Erro ao Finalizar função Sitef: " + e.getMessage());
        }
    }
    

    public static Retorno continuaTefInterativo() throws TefException
    {
        JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
        // Advances a single step per call and prints the step's command, field type and buffer
        // before building the Retorno.
        status = cliSiTefI.continuaFuncaoSiTefInterativo();
        
        if( RetornoUtil.continua( status )){
            
            System.out.println("ProximoComando = "+cliSiTefI.getProximoComando());
            System.out.println("TipoCampo = "+cliSiTefI.getTipoCampo());
            System.out.println("Buffer = "+cliSiTefI.getBuffer());
            
            return RetornoUtil.getRetorno( cliSiTefI );
        }
        Retorno retorno = new Retorno();
        retorno.setContinua(false);
        return retorno;         
    }
    
    public static Retorno continuaTefInterativo(VendaPagamento registro) throws TefException
    {
        JCliSiTefI cliSiTefI = ConfiguracoesTef.getInstancia();
        status = cliSiTefI.continuaFuncaoSiTefInterativo();

        if( RetornoUtil.continua( status )){

            System.out.println("ProximoComando = "+cliSiTefI.getProximoComando());
            System.out.println("TipoCampo = "+cliSiTefI.getTipoCampo());
            System.out.println("Buffer = "+cliSiTefI.getBuffer());
            
            // 133: NSU do cartão; 134: código de autorização
            if (cliSiTefI.getTipoCampo() == 133){
                registro.setCodigoNsuCartao( cliSiTefI.getBuffer() );
            }
            
            // Field 134 fills both authorization fields of the payment with the same buffer.
            if(cliSiTefI.getTipoCampo() == 134){  
                registro.setCodigoAutorizacaoCartao( cliSiTefI.getBuffer() );
                registro.setCodigoAutorizacao( cliSiTefI.getBuffer() );
            }
            
            // Resets the navigation flag to 0 on every step, after the card fields are copied and
            // before the Retorno is built.
            cliSiTefI.setContinuaNavegacao(0);
            return RetornoUtil.getRetorno( cliSiTefI );
        }
        Retorno retorno = new Retorno();
        retorno.setContinua(false);
        return retorno;
    }    
    
    
    /**
     * Reads the CNPJs from the workstation settings in FormPrincipal on each call; store L and
     * software house S give ParmsClient=1=L;2=S.
     */
    private static String criarParametrosAdicionais() {
        return "ParmsClient=1="+FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjLoja()+";2="+FormPrincipal.TEF_ESTACAO_TRABALHO.getCnpjSofthouse();                                                      
    }  
    
}
