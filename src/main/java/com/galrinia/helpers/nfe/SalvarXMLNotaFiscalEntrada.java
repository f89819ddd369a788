/*
 * Classifies one document from a distribution query by its schema name and stores it as a
 * NotaFiscalDownload for the current company. Summaries and complete notes are parsed with JAXB
 * into a key, a total and a description. Events of type 110111 hand their chNFe to
 * removerNotaPorChave, and other schemas are only logged. A document that yields a key is then
 * merged into the existing row with that key, or inserted as a new row. Along the way,
 * ManifestarNFe is called for summaries that are not yet handled, and
 * GravarXMLNotaFiscalEntradaBaixada is called for complete notes.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema.resnfe.ResNFe;
import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.schema_4.retConsSitNFe.TProcEvento;

import com.galrinia.enumerador.TipoNotaFiscalDownload;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SalvarXMLNotaFiscalEntrada {

    /**
     * docZip supplies the NSU and the schema name, and xml is the document text, which is stored
     * unchanged on the new record. Exceptions thrown while parsing inside the switch reach the
     * caller before any record is saved.
     */
    public static void analisarDocumento(RetDistDFeInt.LoteDistDFeInt.DocZip docZip,String xml) throws IOException, JAXBException, NfeException {

        NotaFiscalDownload nota = new NotaFiscalDownload();
        nota.setEmpresa(FormPrincipal.EMPRESA);
        nota.setNsu(docZip.getNSU());
        nota.setXml(xml);


        // Stays null except in the resNFe case. The summary branches below read getDhEmi from it,
        // which works because only that case produces a RESUMO record with a key.
        ResNFe documento = null;
        // Only the three parsing cases replace this placeholder, and they are also the only cases
        // that set a key, so the merge below never writes it.
        String descricao = "OBJETO VAZIO";

        switch (docZip.getSchema()) {
            case "resNFe_v1.01.xsd":
                documento = documentoResumido(xml);
                nota.setTipo(TipoNotaFiscalDownload.RESUMO);
                nota.setBaixada(false);
                nota.setManifestada(false);
                // The key is chNFe with "NFe" removed, the same form the complete-note cases take
                // from the infNFe Id. For example, "NFe" followed by the 44-digit key becomes just
                // the digits, so both kinds of document find the same row.
                nota.setChave(documento.getChNFe().replace("NFe",""));
                nota.setData_hora_download(LocalDateTime.now());
                // vNF is a decimal string, and new BigDecimal keeps its scale, so "1500.00" stays
                // 1500.00.
                nota.setValorTotal(new BigDecimal(documento.getVNF()));
                // Summary descriptions are CNPJ then name, while the complete-note cases below
                // write name then CNPJ.
                nota.setDescricao(documento.getCNPJ()+" - "+documento.getXNome());
                descricao = nota.getDescricao();
                break;
            // Complete notes are recorded as manifested and downloaded at once and typed COMPLETA.
            // The 3.10 case below repeats these steps with the same TNfeProc binding.
            case "procNFe_v4.00.xsd":{
                TNfeProc docCompleto400 = documentoCompleto(xml);
                nota.setManifestada(true);
                nota.setBaixada(true);
                nota.setChave(docCompleto400.getNFe().getInfNFe().getId().replace("NFe",""));
                nota.setValorTotal(new BigDecimal(docCompleto400.getNFe().getInfNFe().getTotal().getICMSTot().getVNF()));
                nota.setData_hora_download(LocalDateTime.now());
                nota.setDescricao(docCompleto400.getNFe().getInfNFe().getEmit().getXNome()+" - "+docCompleto400.getNFe().getInfNFe().getEmit().getCNPJ());
                descricao = nota.getDescricao();
                nota.setTipo(TipoNotaFiscalDownload.COMPLETA);
                break;
            }
            case "procNFe_v3.10.xsd":{
                TNfeProc docCompleto310 = documentoCompleto(xml);
                nota.setManifestada(true);
                nota.setBaixada(true);
                nota.setChave(docCompleto310.getNFe().getInfNFe().getId().replace("NFe",""));
                nota.setValorTotal(new BigDecimal(docCompleto310.getNFe().getInfNFe().getTotal().getICMSTot().getVNF()));
                nota.setData_hora_download(LocalDateTime.now());
                nota.setDescricao(docCompleto310.getNFe().getInfNFe().getEmit().getXNome()+" - "+docCompleto310.getNFe().getInfNFe().getEmit().getCNPJ());
                descricao = nota.getDescricao();
                nota.setTipo(TipoNotaFiscalDownload.COMPLETA);
                break;
            }
            // The event is unmarshalled first, so an event that cannot be parsed throws before
            // tpEvento is read by tag name. No key is set here, so no record is saved for the
            // event itself.
            case "procEventoNFe_v1.00.xsd":{
                documentoEvento(xml);
                String tpEvento = SalvarXMLNotaFiscalEntrada.getConteudoTag(xml, "tpEvento");
                if (tpEvento.equals("110111")) {
                    SalvarXMLNotaFiscalEntrada.removerNotaPorChave(xml);
                }
                System.out.println("#XML de Processo de evento");
                break;
            }
            // Event summaries and unknown schemas leave the key null, so the database part below
            // is skipped for them.
            case "resEvento_v1.01.xsd":
                System.out.println("##XML de Evento");
                break;
            default:
                System.out.println("#XML desconhecido");
                break;
        }

        if (nota.getChave()!=null) {
            NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
            // A null result means this key has no row yet.
            NotaFiscalDownload notaBanco = repository.porChaveNativa(nota.getChave());

            System.out.println("CHAVE DA NOTA "+nota.getChave());
            System.out.println(" *** NOTA EXISTE "+(notaBanco != null)+" ***");

            if (notaBanco != null) {

                // A complete note upgrades a RESUMO row in place, keeping that row's own NSU and
                // counters. The XML file is written whether or not an upgrade happened.
                if(nota.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)){
                    if(notaBanco.getTipo().equals(TipoNotaFiscalDownload.RESUMO)) {
                        notaBanco.setXml(xml);
                        notaBanco.setBaixada(true);
                        notaBanco.setManifestada(true);
                        notaBanco.setDescricao(descricao);
                        notaBanco.setTipo(TipoNotaFiscalDownload.COMPLETA);
                    }
                    GravarXMLNotaFiscalEntradaBaixada.executa(xml,nota.getChave());
                }else {
                    // Summary for a known key: a row not yet manifested gets manifestar or
                    // confirmar, chosen by nota.manifestar with the emission date. A row that is
                    // manifested but not downloaded gets confirmar. A row that is both is left as
                    // it is.
                    if (notaBanco.getManifestada() == false) {
                        if (nota.manifestar(documento.getDhEmi())) {
                            ManifestarNFe.manifestar(nota, "CIENTE DA OPERACAO DA NOTA");
                        } else {
                            ManifestarNFe.confirmar(nota, "CIENTE DA OPERACAO DA NOTA");
                        }
                        notaBanco.setManifestada(true);
                    } else if (notaBanco.getManifestada() == true && notaBanco.getBaixada() == false) {
                        ManifestarNFe.confirmar(nota, "CIENTE DA OPERACAO DA NOTA");
                        notaBanco.setManifestada(true);
                    }
                    // Unless the row is already COMPLETA, a summary leaves it as RESUMO and not
                    // baixada; one more NSU query is always counted.
                    if (!notaBanco.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)) {
                        notaBanco.setBaixada(false);
                        notaBanco.setDescricao(descricao);
                        notaBanco.setTipo(TipoNotaFiscalDownload.RESUMO);
                    }
                    notaBanco.incrementarConsultaNsu();
                }
                // Only the existing row is saved; the freshly built nota is dropped in this
                // branch.
                repository.salvar(notaBanco);

            } else {
                // The new row is saved before ManifestarNFe is called, and the flags set after
                // manifestation are persisted by the second save below.
                repository.salvar(nota);

                if(nota.getTipo().equals(TipoNotaFiscalDownload.RESUMO)) {
                    if (nota.getManifestada() == false) {
                        // nota.manifestar, given the summary's emission date, decides between
                        // manifestar and confirmar.
                        if (nota.manifestar(documento.getDhEmi())) {
                            ManifestarNFe.manifestar(nota, "CIENTE DA OPERACAO DA NOTA");
                        } else {
                            ManifestarNFe.confirmar(nota, "CIENTE DA OPERACAO DA NOTA");
                        }
                        nota.setManifestada(Boolean.TRUE);
                        nota.setBaixada(Boolean.FALSE);
                    } else if (nota.getManifestada() == true && nota.getBaixada() == false) {
                        ManifestarNFe.confirmar(nota, "CIENTE DA OPERACAO DA NOTA");
                        nota.setManifestada(Boolean.TRUE);
                        nota.setBaixada(Boolean.FALSE);
                    }
                }else if(!nota.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)){
                    nota.setManifestada(Boolean.FALSE);
                    nota.setBaixada(Boolean.FALSE);
                }

                repository.salvar(nota);
                // Only complete notes have their XML written, and only after the row has been
                // saved.
                if (nota.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)) {
                    GravarXMLNotaFiscalEntradaBaixada.executa(xml,nota.getChave());
                }
            }
        }

    }


    /**
     * Builds a new JAXBContext on every call and binds the root by declared type, so the root
     * element name is not checked against TNfeProc. Used for both the 3.10 and 4.00 complete
     * notes.
     */
    private static TNfeProc documentoCompleto(String xml) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(TNfeProc.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        TNfeProc element = (unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), TNfeProc.class)).getValue();
        return element;
    }

    /**
     * Same steps as documentoCompleto, bound to ResNFe.
     */
    private static ResNFe documentoResumido(String xml) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(ResNFe.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        ResNFe element = (unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), ResNFe.class)).getValue();
        return element;
    }

    /**
     * Same steps, bound to TProcEvento.
     */
    private static TProcEvento documentoEvento(String xml)  throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(TProcEvento.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        TProcEvento element = (unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), TProcEvento.class)).getValue();
        return element;
    }


    /**
     * Returns the text of the first element with this tag name anywhere in the document, ignoring
     * namespaces; "tpEvento" on an event yields its code as text. A missing tag makes item(0)
     * null, and the resulting NullPointerException is rethrown as NfeException carrying the tag
     * and the full XML.
     */
    private static String getConteudoTag(String xml, String tag) throws NfeException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // bloqueia DOCTYPE para evitar entidades externas
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setNamespaceAware(false);
            Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            doc.getDocumentElement().normalize();
            NodeList noLista = doc.getElementsByTagName(tag);
            Node no = noLista.item(0);
            return no.getTextContent();
        } catch (IOException | ParserConfigurationException | NullPointerException | SAXException e) {
            throw new NfeException("Erro ao pegar Tag: " + tag + ". \nXML: " + xml + ". \nErro: " + e.getMessage());
        }
    }


    /**
     * Reads chNFe from the event and acts only when a row with that key exists. The change itself
     * is made by NotaFiscalDownloadMarcarComoCanceladaPorChave.remover, whose boolean result only
     * selects the log message.
     */
    private static void removerNotaPorChave(String xml) throws NfeException {
        String chNFe = SalvarXMLNotaFiscalEntrada.getConteudoTag(xml, "chNFe");
        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
        //verifica se a NF-e cancelada existe na base de dados
        Optional<NotaFiscalDownload> nfCancelada = Optional.ofNullable(repository.porChaveNativa(chNFe));
        if (nfCancelada.isPresent()) {
            boolean retorno = NotaFiscalDownloadMarcarComoCanceladaPorChave.remover(chNFe);
            if (retorno) {
                System.out.println("NFe com a chave " + chNFe + " foi marcada com sucesso como cancelada..");
            } else {
                System.out.println("Não foi encontrado registros com essa chave para exclusão da base de dados..");
            }
        }
    }
}
