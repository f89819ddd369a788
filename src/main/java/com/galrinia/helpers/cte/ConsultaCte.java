/*
 * Queries the CT-e service for a document's status using the default certificate configuration,
 * saves the response XML, shows the status and maps it onto the CT-e object. If the response
 * carries a protocol, it updates the receipt, builds and saves the final cteProc from the
 * temporary sent XML when the object is not yet stored, and records the protocol. Otherwise it
 * records the whole response. A static helper writes query XML into the application's Temp folder.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.cte.Cte;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEnviCTe;
import br.com.swconsultoria.cte.schema_300.procCTe.TProtCTe;
import br.com.swconsultoria.cte.schema_300.retConsSitCTe.TRetConsSitCTe;
import br.com.swconsultoria.cte.util.ObjetoCTeUtil;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.CteObj;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javax.xml.bind.JAXBException;

/**
 * Classe para consultar situação de uma CTE
 *
 */
public class ConsultaCte {

    public void consultar(CteObj cte)  throws Exception {

        try {
            CertificadoCtePadrao.retornaCertificadoPadrao();

            // The key is sent with the CTe text removed, while the file name below keeps the
            // stored key.
            TRetConsSitCTe retorno = Cte.consultaXml(CertificadoCtePadrao.retornaCertificadoPadrao(), cte.getChaveCte().replaceAll("CTe", ""));

            String xmlEvento = XmlCteUtil.objectToXml(retorno);
            GravarXML.gravarXML(xmlEvento,cte.getChaveCte()+ "-envConCte.xml",FormPrincipal.EMPRESA_CONFIGURACAO.getCtePastaArmazenarXML());

            System.out.println("Status:" + retorno.getCStat());
            System.out.println("Motivo:" + retorno.getXMotivo());

            MensagemUtil.mensagemGrande("<html><h2>Status...: " + retorno.getCStat()+  "<br/>Motivo.: "+ retorno.getXMotivo()+"</h2></html>");

            // Maps status codes onto the object; for example, 100 marks it authorized and 101
            // cancelled. Any code not listed, including rejections, leaves it pending.
            switch (retorno.getCStat()){
                case "100": {
                    cte.autorizado();
                }break;
                case "101":{
                    cte.cancelado();
                }break;
                case "103": {
                    cte.loteRecebido();
                }break;
                case "104": {
                    cte.processado();
                }break;
                case "105": {
                    cte.emProcessamento();
                }break;
                case "106": {
                    cte.naoLocalizado();
                }break;
                default: {
                    cte.pendente();
                }
            }

            if(Optional.ofNullable(retorno.getProtCTe()).isPresent()){

                //protocolo retornado pela consulta
                String infProt = ObjetoCTeUtil.elementToString(retorno.getProtCTe().getAny());
                TProtCTe tProtCTe = new TProtCTe();
                tProtCTe.setVersao(retorno.getProtCTe().getVersao());
                tProtCTe.setInfProt(XmlCteUtil.xmlToObject(infProt, TProtCTe.InfProt.class));

                // These values come from the protocol inside the response, whose status can differ
                // from the query status shown above.
                cte.getRecibo().setStatus(tProtCTe.getInfProt().getCStat());
                cte.getRecibo().setMotivo(tProtCTe.getInfProt().getXMotivo());
                cte.getRecibo().setProtocolo(tProtCTe.getInfProt().getNProt());

                // The cteProc is built only when the object is not marked as stored and
                // CteBuscarXMLTemporario finds the sent XML. If that file is missing, buscar shows
                // a dialog and returns null, and this step is skipped.
                if(!cte.getArmazenadoXml()){
                    CteBuscarXMLTemporario cteBuscarXMLTemporario = new CteBuscarXMLTemporario();
                    Optional<TEnviCTe> enviCte = Optional.ofNullable(cteBuscarXMLTemporario.buscar(cte.getChaveCte()));
                    //criando o CteProc e salvando SOMENTE se tiver cte armazernado use o cteBuscarXMLTemporario
                    if(enviCte.isPresent()){
                        String xmlCte = XmlCteUtil.criaCteProc(enviCte.get(),tProtCTe);
                        System.out.println("Xml Final: "+ xmlCte);
                        GravarXMLCteAutorizado gravarXMLCteAutorizado = new GravarXMLCteAutorizado();
                        gravarXMLCteAutorizado.saida(cte, xmlCte);
                    }
                }
                //gravando o retorno com o protocolo
                GravarRetornoCte gravarRetornoCte = new GravarRetornoCte();
                // With a protocol, the parsed protocol is stored; the else branch stores the whole
                // query response instead.
                gravarRetornoCte.gravar(cte, tProtCTe);
            }else{
                GravarRetornoCte gravarRetornoCte = new GravarRetornoCte();
                gravarRetornoCte.gravar(cte, retorno);
            }

        } catch (CertificadoException e) {
            // Only certificate, CT-e library and JAXB errors end in a dialog here; any other
            // exception reaches the caller through throws Exception.
            DialogExcecao.show(e);
        } catch (CteException e) {
            DialogExcecao.show(e);
        } catch (JAXBException e) {
            DialogExcecao.show(e);
        }
    }

    /*
    grava o xml da consulta na pasta temporaria da aplicaçao
     */
    public static void gravarXML(String xmlNFe){
        // Creates the Temp folder under the application path when it does not exist yet.
        File diretorio = new File(PathAplicacao.path() + File.separator + "Temp" + File.separator);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        // The file name is fixed, so each call overwrites the previous query XML.
        String path = PathAplicacao.path() + File.separator + "Temp" + File.separator + "Xml_Consulta_Cte_Sefaz.xml";
        // getBytes without a charset uses the platform default encoding.
        byte[] xml = xmlNFe.getBytes();
        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
        } catch (IOException e) {
            // IO failures are rethrown as GravarArquivoEmDiscoException with the original message
            // appended.
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
        }
    }
}
