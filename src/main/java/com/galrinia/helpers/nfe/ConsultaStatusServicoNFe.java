/*
 * Checks whether the Sefaz status service for NF-e or NFC-e is reachable and answering, using the
 * default certificate configuration. Both methods have the same shape: the reply's reason text is
 * shown in a large message box, and any exception is sorted by its message. A connectivity problem
 * gets a fixed wait-and-retry notice, and anything else goes to DialogExcecao. Nothing is returned
 * and no exception leaves either method.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.schema_4.retConsStatServ.TRetConsStatServ;

import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

public class ConsultaStatusServicoNFe {
    
    
    /**
     * Queries the NF-e status service; the message box shows only the reason text, while the code
     * and receipt time go to the console.
     */
    public static void consultarNFe(){
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            TRetConsStatServ retorno = Nfe.statusServico(config, DocumentoEnum.NFE);
            System.out.println();
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            System.out.println("Status:" +retorno.getCStat());
            System.out.println("Motivo:" +retorno.getXMotivo());
            System.out.println("Data:" +retorno.getDhRecbto());
            MensagemUtil.mensagemGrande(retorno.getXMotivo());
        } catch (Exception e) {
            // A message counts as a communication failure when it contains any of the listed
            // fragments: transport or connection texts, a timeout, Forbidden, or a hostname of one
            // of the listed service environments. The null check comes first because getMessage
            // may return null, and in that case the exception always goes to DialogExcecao.
            if(e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                    e.getMessage().contains("No route to host: connect") ||
                    e.getMessage().contains("timed out") ||
                    e.getMessage().contains("Connection or outbound has closed")||
                    e.getMessage().contains("Connection has been shutdown")||
                    e.getMessage().contains("Forbidden")||
                    e.getMessage().contains("nfce.svrs.rs.gov.br")||
                    e.getMessage().contains("nfe.svrs.rs.gov.br")||
                    e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")||
                    e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")||
                    e.getMessage().contains("hom.nfe.fazenda.gov.br")||
                    e.getMessage().contains("www1.nfe.fazenda.gov.br"))
            ){
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            }else{
                DialogExcecao.show(e);
            }
            // The message is printed in both branches, after the dialog.
            System.out.println("Erro:" +e.getMessage());
            
        }
        
    }

    /**
     * Identical to consultarNFe except that it asks for the NFC-e service; the two catch blocks
     * must be kept in step when the fragment list changes.
     */
    public static void consultarNFCe(){
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            TRetConsStatServ retorno = Nfe.statusServico(config, DocumentoEnum.NFCE);
            System.out.println();
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            System.out.println("Status:" +retorno.getCStat());
            System.out.println("Motivo:" +retorno.getXMotivo());
            System.out.println("Data:" +retorno.getDhRecbto());
            MensagemUtil.mensagemGrande(retorno.getXMotivo());
        } catch (Exception e) {
            if(e.getMessage() != null && (e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                    e.getMessage().contains("No route to host: connect") ||
                    e.getMessage().contains("timed out") ||
                    e.getMessage().contains("Connection or outbound has closed")||
                    e.getMessage().contains("Connection has been shutdown")||
                    e.getMessage().contains("Forbidden")||
                    e.getMessage().contains("nfce.svrs.rs.gov.br")||
                    e.getMessage().contains("nfe.svrs.rs.gov.br")||
                    e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br")||
                    e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br")||
                    e.getMessage().contains("hom.nfe.fazenda.gov.br")||
                    e.getMessage().contains("www1.nfe.fazenda.gov.br"))
            ){
                MensagemUtil.mensagemGrande("Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!");
            }else{
                DialogExcecao.show(e);
            }
            System.out.println("Erro:" +e.getMessage());
            
        }
        
    }
    
}
