/*
 * Holds the TEF settings in static fields and builds, on first demand, the single JCliSiTefI
 * client that the other classes in this package fetch through getInstancia. configuraTef must run
 * before the first getInstancia, because the client reads these fields only when it is created;
 * later configuraTef calls do not touch a client that already exists. Building the client
 * validates the required settings and configures the interactive library. It then writes a fixed
 * greeting to the pin pad and turns any nonzero library code into a TefException.
 */
package com.galrinia.integracao.tef.sitef.tef;

import br.com.softwareexpress.sitef.JCliSiTefI;

import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.util.Util;

public class ConfiguracoesTef {
    
    private static JCliSiTefI cliSiTef;
    private static String codigoLoja;
    private static String enderecoServidor;
    private static String numeroTerminal;
    private static String portaPinPad;
    private static String cnpjLoja;
    private static String cnpjSoftHouse;
    
    private static boolean multiplosCupons;
    

    /**
     * Only stores the values; the check for an empty store code, server address or terminal is
     * deferred to validaVariaveis when the client is first built.
     */
    public static void configuraTef(String codigoLoja, String enderecoServidor, String numeroTerminal, 
                                    String portaPinPad, String cnpjLoja, String cnpjSoftHouse, boolean multiplosCupons) throws TefException{
        ConfiguracoesTef.codigoLoja     = codigoLoja;
        ConfiguracoesTef.enderecoServidor = enderecoServidor;
        ConfiguracoesTef.numeroTerminal  = numeroTerminal;
        ConfiguracoesTef.portaPinPad     = portaPinPad;
        ConfiguracoesTef.cnpjLoja      = cnpjLoja;
        ConfiguracoesTef.cnpjSoftHouse =  cnpjSoftHouse;
        ConfiguracoesTef.multiplosCupons = multiplosCupons;
    }

    public static JCliSiTefI getInstancia() throws TefException{
        // Creation is lazy; after a failed setup the field is null again, so the next call
        // attempts the whole setup once more.
        if( Util.isEmpty( cliSiTef )){
            inicializaConfiguracaoTef();
        }
        return cliSiTef;
    }

    private static void inicializaConfiguracaoTef() throws TefException{

        // Runs outside the try, so missing settings surface with their own message, without the
        // Erro ao Configurar Sitef prefix.
        validaVariaveis();

        try {

            cliSiTef = new JCliSiTefI();

            cliSiTef.setCodigoLoja(codigoLoja);
            cliSiTef.setEnderecoSiTef(enderecoServidor);
            cliSiTef.setNumeroTerminal(numeroTerminal);
            System.out.println( enderecoServidor );
            int retorno;
            
            // The extended call is used whenever a pin pad port or multiple coupons is set. For
            // example, port P with multiple coupons gives
            // [PortaPinPad=P;MultiplosCupons=1[ParmsClient=1=<cnpjLoja>;2=<cnpjSoftHouse>][DevolveStringQRCode=1]].
            // With neither set, no additional parameters are sent.
            if( !Util.isEmpty(portaPinPad) || multiplosCupons ){

                String param = "";
                
                String StringQrCode = "[DevolveStringQRCode=1]";
                String parmsClient = "[ParmsClient=1=" + cnpjLoja + ";2=" + cnpjSoftHouse + "]";
                param += (Util.isEmpty(portaPinPad)) ? "" : "PortaPinPad="+portaPinPad+";";
                param += (multiplosCupons)       ? "MultiplosCupons=1" : "";
                
                cliSiTef.setParametrosAdicionais( "["+param + parmsClient + StringQrCode +"]" );
                retorno = cliSiTef.configuraIntSiTefInterativoEx();
                
            } else {
                
                retorno = cliSiTef.configuraIntSiTefInterativo( );
            }            
            
            validaRetorno(retorno);

            // The greeting's return code is checked too, so a pin pad that rejects it makes the
            // whole setup fail.
            retorno = cliSiTef.escreveMensagemPinPad("ACME POS");
            
            validaRetorno(retorno);

        } catch (TefException e) {
            // Drops the partly configured client before rethrowing, so a failed instance is not
            // handed out later.
            cliSiTef = null;
            throw new TefException("Erro ao Configurar Sitef: " + e.getMessage());
        }
    }
    
    private static void validaVariaveis() throws TefException{

        if( Util.isEmpty(codigoLoja) || Util.isEmpty(enderecoServidor) || Util.isEmpty(numeroTerminal) )
            throw new TefException("Variáveis de configuração não inicializadas.");
    }
    
    
    /**
     * Code 0 returns normally; every other code throws, with a known message for the listed codes
     * and an empty message otherwise, so code 4 throws with "".
     */
    private static void validaRetorno( int retorno ) throws TefException {

        String msg = "";

        switch (retorno) {
            case 0:
                return;
            case 1:
                msg = "Endereço IP inválido ou não resolvido";
                break;
            case 2:
                msg = "Código da loja inválido";
                break;
            case 3:
                msg = "Código de terminal inválido";
                break;
            case 6:
                msg = "Erro na inicialização do Tcp/Ip";
                break;
            case 7:
                msg = "Falta de memória";
                break;
            case 8:
                msg = "Não encontrou a CliSiTef ou ela está com problemas";
                break;
            case 9:
                msg = "Configuração de servidores SiTef foi excedida.";
                break;
            case 10:
                msg = "Erro de acesso na pasta CliSiTef (possível falta de permissão para escrita)";
                break;
            case 11:
                msg = "Dados inválidos passados pela automação.";
                break;
            case 12:
                msg = "Modo seguro não ativo (possível falta de configuração no servidor SiTef do arquivo .cha).";
                break;
            case 13:
                msg = "Caminho DLL inválido (o caminho completo das bibliotecas está muito grande).";
                break;
            default:
                break;
        }

        throw new TefException(msg);
    }
}
