/*
 * Queries the Sefaz authorization service for the situation of a fiscal document by its access key
 * and acts on the reply. Each query method first resolves the NotaFiscal (reloading it with header
 * and items when it has an id), builds the request configuration from the default certificate and
 * calls Nfe.consultaXml. consultar and consultarNFCe echo status, reason and receipt time to the
 * console and to the shared FormRetornoConsultaDocumento dialog. consultarPendente and
 * consultarNFCe also update the note model when the status is 100. Every path that gets status 100
 * serializes the returned protocol and hands it to gravarXML, which writes it to a fixed file
 * under the application's Temp folder.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.retConsSitNFe.TRetConsSitNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.fiscal.nfe.FormRetornoConsultaDocumento;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

public class ConsultaNFe {
    
    
    /**
     * Looks the note up again by id, so the access key comes from the stored header rather than
     * the caller's copy; nfe must therefore carry a non-null id. Certificate, library and JAXB
     * failures are logged through ErroERPUtil and turn into a null return, while any other
     * exception reaches the caller. Unlike the other two query methods, it never changes the
     * note's status.
     */
    public static TRetConsSitNFe consultar(NotaFiscal nfe) throws Exception {
        try {
            NotaFiscalRepository repository = new NotaFiscalRepository();
            NotaFiscal nNotaFiscal = repository.peloIdComCabecalhoEItens(nfe.getId());
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            TRetConsSitNFe retorno = Nfe.consultaXml(config, nNotaFiscal.getCabecalho().getChaveNF(), DocumentoEnum.NFE);
            System.out.println("Status:" +retorno.getCStat());
            System.out.println("Motivo:" +retorno.getXMotivo());
            System.out.println("Data:" +retorno.getDhRecbto());
            
            //exibe retorno dialog
            JDialog janela = FormRetornoConsultaDocumento.getInstancia();
            FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Status:" +retorno.getCStat() + "\n");
            FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Motivo:" + retorno.getXMotivo() + "\n");
            FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Data:" + retorno.getDhRecbto() + "\n");
            ChamarDialog.chamar(janela,true);
            
            
            // Only status 100 leads to the protocol being serialized and saved; any other status
            // just returns the reply once the dialog call is done.
            if(retorno.getCStat().equals("100")){
                String xmlProtNfe = XmlNfeUtil.objectToXml(retorno.getProtNFe());
                System.out.println(xmlProtNfe);
                gravarXML(xmlProtNfe);
            }
            return retorno;
        } catch (CertificadoException | NfeException | JAXBException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }
    
    
    /**
     * Handles a note that may not be saved yet: with a null id the caller's object is used as is,
     * otherwise a fresh copy is loaded. No dialog is shown. A status other than 100 is reported
     * through a large message box with the reason text and leaves the note untouched. Every
     * exception propagates to the caller.
     */
    public static TRetConsSitNFe consultarPendente (NotaFiscal nNotaFiscal) throws JAXBException, NfeException, CertificadoException, Exception {
        
        NotaFiscalRepository repository = new NotaFiscalRepository();
        NotaFiscal nfe;
        if(nNotaFiscal.getId()!=null){
            nfe = repository.peloIdComCabecalhoEItens(nNotaFiscal.getId());
        }else{
            nfe = nNotaFiscal;
        }
        
        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
        TRetConsSitNFe retorno = Nfe.consultaXml(config, nfe.getCabecalho().getChaveNF(), DocumentoEnum.NFE);
        
        //se nota autorizada
        if(retorno.getCStat().equals("100")){
            
            // On status 100 the reply's reason, code and receipt time are copied into the model
            // and the status becomes AUTORIZADA. A GravarNotaFiscalAutorizadaDB action is then
            // registered, and only after that is acoesAposConsultarNFeUnica called, so the action
            // is already attached when that call is made.
            GravarNotaFiscalAutorizadaDB gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
            String xmlProtNfe = XmlNfeUtil.objectToXml(retorno.getProtNFe());
            System.out.println(xmlProtNfe);
            
            //atualiza modelo da nf
            nfe.setDescricaoSituacao(retorno.getXMotivo());
            nfe.setCodigoSituacao(retorno.getCStat());
            nfe.setDataHoraAutorizacao(retorno.getDhRecbto());
            if(retorno.getCStat().equals("100"))
                nfe.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
            
            nfe.adicionaAcaoNF(gravarNFeAutorizada);
            
            nfe.acoesAposConsultarNFeUnica();
            
            //grava arquivo xml em disco
            gravarXML(xmlProtNfe);
            
            
        }else{
            MensagemUtil.mensagemGrande(retorno.getXMotivo());
        }
        return retorno;
        
    }
    
    
    /**
     * Same flow as consultarPendente, but it queries the NFC-e service and, before acting on the
     * status, prints the reply and shows it in the FormRetornoConsultaDocumento dialog.
     */
    public static TRetConsSitNFe consultarNFCe (NotaFiscal nNotaFiscal) throws JAXBException, NfeException, CertificadoException, Exception {
        
        NotaFiscalRepository repository = new NotaFiscalRepository();
        NotaFiscal nfe;
        if(nNotaFiscal.getId()!=null){
            nfe = repository.peloIdComCabecalhoEItens(nNotaFiscal.getId());
        }else{
            nfe = nNotaFiscal;
        }
        
        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
        TRetConsSitNFe retorno = Nfe.consultaXml(config, nfe.getCabecalho().getChaveNF(), DocumentoEnum.NFCE);
                
        //exibe retorno dialog
        System.out.println("Status:" +retorno.getCStat());
        System.out.println("Motivo:" +retorno.getXMotivo());
        System.out.println("Data:" +retorno.getDhRecbto());
        JDialog janela = FormRetornoConsultaDocumento.getInstancia();
        FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Status:" +retorno.getCStat() + "\n");
        FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Motivo:" + retorno.getXMotivo() + "\n");
        FormRetornoConsultaDocumento.getInstancia().txtRetorno.append("Data:" + retorno.getDhRecbto() + "\n");
        ChamarDialog.chamar(janela,true);
        
        if(retorno.getCStat().equals("100")){
            
            GravarNotaFiscalAutorizadaDB gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
            String xmlProtNfe = XmlNfeUtil.objectToXml(retorno.getProtNFe());
            System.out.println(xmlProtNfe);
            
            //atualiza modelo da nf
            nfe.setDescricaoSituacao(retorno.getXMotivo());
            nfe.setCodigoSituacao(retorno.getCStat());
            nfe.setDataHoraAutorizacao(retorno.getDhRecbto());
            if(retorno.getCStat().equals("100"))
                nfe.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
            
            nfe.adicionaAcaoNF(gravarNFeAutorizada);
            
            nfe.acoesAposConsultarNFeUnica();
            
            //grava arquivo xml em disco
            gravarXML(xmlProtNfe);
            
        }else{
            MensagemUtil.mensagemGrande(retorno.getXMotivo());
        }
        return retorno;
        
    }
    
    
    
    /**
     * Writes the given XML as UTF-8 bytes to Temp/Xml_Consulta_NFe_Sefaz.xml under the application
     * path. The file name is fixed, so each call targets the same file whatever note the XML
     * belongs to.
     */
    public static void gravarXML(String xmlNFe){
        
        //verifica se pasta existe, senão cria
        File diretorio = new File(PathAplicacao.path() + File.separator + "Temp" + File.separator);
        // Creates the Temp folder and any missing parents on first use.
        if(!diretorio.exists()){
            diretorio.mkdirs();
        }
        
        //path do arquivo xml
        String path =
                PathAplicacao.path() +
                        File.separator +
                        "Temp" +
                        File.separator +
                        "Xml_Consulta_NFe_Sefaz.xml";
        
        byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);
        
        try {
            new GravarArquivoEmDisco(arquivo,xml).gravar();
        } catch (IOException e) {
            //gera log erro
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // The IOException is logged first, then rethrown as GravarArquivoEmDiscoException with
            // its message appended. This method declares no checked exceptions, so that exception
            // is unchecked and reaches the callers of the query methods.
            erroERPUtil.gravar(e);
            //exibe erro
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
        }
        
    }
    
}
