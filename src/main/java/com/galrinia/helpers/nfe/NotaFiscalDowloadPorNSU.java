/*
 * Quartz job that pulls the documents addressed to the company from the DF-e distribution service.
 * execute first queries by NSU, starting from the company's stored NSU, saves each returned
 * document through SalvarXMLNotaFiscalEntrada and advances the stored NSU. It then revisits notes
 * still held as summaries and queries each by access key once its download is more than a day old.
 * The company identity comes from the static FormPrincipal.EMPRESA. Any exception in execute is
 * recorded through ErroERPUtil instead of reaching the scheduler. The remaining helpers send
 * manifestation events and mark cancelled notes by key.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.ConsultaDFeEnum;
import br.com.swconsultoria.nfe.dom.enuns.PessoaEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.AtualizarNSUEmpresa;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.ViewNotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.IOException;
import java.io.StringReader;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.StringUtils;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NotaFiscalDowloadPorNSU implements Job {

    /**
     * The NSU query runs before the summary pass, so documents from the current lot are saved
     * before summaries are checked. If the NSU query throws, the summary pass is skipped for this
     * run.
     */
    @Override
    public void execute(JobExecutionContext jec) {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            consultarNotaNSU(config);
            consultarNFeEmResumo(config);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same sequence as execute, for calling outside the scheduler.
     */
    public void testar() {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();
            consultarNotaNSU(config);
            consultarNFeEmResumo(config);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    private void consultarNotaNSU(ConfiguracoesNfe config) throws JAXBException, IOException, NfeException {

        // The service expects a 15-digit NSU, so a stored 123 becomes "000000000000123".
        String nsuConsulta = StringUtils.leftPad(String.valueOf(FormPrincipal.EMPRESA.getNumeroNsuNfe()),
                15, "0");

        //Consulta Distribuição de Documentos por NSU
        PessoaEnum pessoa = FormPrincipal.EMPRESA.getCnpj().replaceAll("\\D", "").length() == 11 ? PessoaEnum.FISICA : PessoaEnum.JURIDICA;
        // The person type comes from the digit count of the registered document once non-digits
        // are removed. "123.456.789-01" has 11 digits and is sent as FISICA; a 14-digit CNPJ is
        // sent as JURIDICA.
        RetDistDFeInt retorno = Nfe.distribuicaoDfe(config, pessoa, FormPrincipal.EMPRESA.getCnpj(),
                ConsultaDFeEnum.NSU, nsuConsulta);

        AtualizarNSUEmpresa atualizador = new AtualizarNSUEmpresa();
        // Only the "document located" status has a lot to process. Any other status stores the
        // queried NSU back unchanged.
        if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {
            System.out.println();
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            System.out.println("# NSU Atual: " + retorno.getUltNSU());
            System.out.println("# Max NSU: " + retorno.getMaxNSU());
            // With this status the response carries a lot; each DocZip holds one gzip-compressed
            // XML plus its own NSU.
            List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = retorno.getLoteDistDFeInt().getDocZip();
            for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
                String xml = XmlNfeUtil.gZipToXml(docZip.getValue());
                System.out.println("# XML: " + xml);

                // Each document is saved before its NSU is recorded. An exception here leaves the
                // loop, so the ultNSU update further down is not reached and the next run starts
                // again from the old stored NSU.
                SalvarXMLNotaFiscalEntrada.analisarDocumento(docZip, xml);
                //atualizando NSU consultado
                atualizador.atualizarNSUEmpresaConsultado(docZip.getNSU());
            }
            // ultNSU is stored only after the whole lot is processed. If it is blank, this call
            // does not store it.
            if (StringUtils.isNotBlank(retorno.getUltNSU())) {
                atualizador.atualizarNSUEmpresa(retorno.getUltNSU());
            }
        } else {
            // Stores the same padded value that was queried, so the next run repeats this query.
            atualizador.atualizarNSUEmpresa(nsuConsulta);
            System.out.println();
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
        }
    }

    /**
     * Variant that shows the status in a dialog. It stores ultNSU before processing the documents
     * rather than after.
     */
    private void consultarNotaNSUTeste(ConfiguracoesNfe config) throws JAXBException, IOException, NfeException {

        // Same padding and person-type rules as the scheduled query.
        String nsuConsulta = StringUtils.leftPad(String.valueOf(FormPrincipal.EMPRESA.getNumeroNsuNfe()),
                15, "0");

        //Consulta Distribuição de Documentos por NSU
        PessoaEnum pessoa = FormPrincipal.EMPRESA.getCnpj().replaceAll("\\D", "").length() == 11 ? PessoaEnum.FISICA : PessoaEnum.JURIDICA;
        RetDistDFeInt retorno = Nfe.distribuicaoDfe(config, pessoa, FormPrincipal.EMPRESA.getCnpj(),
                ConsultaDFeEnum.NSU, nsuConsulta);

        AtualizarNSUEmpresa atualizador = new AtualizarNSUEmpresa();
        if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {
            MensagemUtil.mensagemGrande("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo() +
                    "\n# NSU Atual: " + retorno.getUltNSU() + "\n# Max NSU: " + retorno.getMaxNSU());
            // Because ultNSU is written before the loop, an exception while saving a document
            // leaves the stored NSU already moved to ultNSU.
            if (StringUtils.isNotBlank(retorno.getUltNSU())) {
                atualizador.atualizarNSUEmpresa(retorno.getUltNSU());
            }
            List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = retorno.getLoteDistDFeInt().getDocZip();
            for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
                String xml = XmlNfeUtil.gZipToXml(docZip.getValue());
                System.out.println("# XML: " + xml);

                SalvarXMLNotaFiscalEntrada.analisarDocumento(docZip, xml);
                //atualizando NSU consultado
                atualizador.atualizarNSUEmpresaConsultado(docZip.getNSU());
            }
        } else {
            // Stores the queried value unchanged and reports the status in a dialog.
            atualizador.atualizarNSUEmpresa(nsuConsulta);
            MensagemUtil.mensagemGrande("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
        }
    }

    /**
     * Consultar NFe emitida para o CNPJ da sua empresa, e cujo download tenha mais de 1 dia
     * decorrido do momento
     *
     * @param config
     */
    private void consultarNFeEmResumo(ConfiguracoesNfe config) {
        // For each candidate from the repository, the note is reloaded by key for its download
        // time, and consultarPorChave loads its own configuration.
        System.out.println("## Consultando notas em resumo");

        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
        List<ViewNotaFiscalDownload> notas = repository.notasEmResumoNaoCanceladaLimitadaEm5();
        if (!notas.isEmpty()) {
            for (ViewNotaFiscalDownload nota : notas) {
                // Candidates whose key no longer finds a record are skipped.
                NotaFiscalDownload nfeDB = repository.porChaveNativa(nota.getChave());
                if (nfeDB != null) {
                    // Requires more than a full day since download: a note downloaded on day D at
                    // 10:00 is queried only after D+1 at 10:00.
                    if (nfeDB.getData_hora_download().plusDays(1).isBefore(LocalDateTime.now())) {
                        // consultarPorChave records its own errors, so one failing key does not
                        // stop the remaining candidates.
                        consultarPorChave(nota);
                    }
                }

            }
        }
    }

    /**
     * Consultar notas manifestadas e ainda não baixadas, efetuando o manifesto da operação
     * de cada uma pela sua chave
     *
     * @param config
     */
    private void consultarNFeEmResumoManifestada(ConfiguracoesNfe config) {
        // Sends the next manifestation step for every manifested note not yet downloaded, and sets
        // FormPrincipal.EXISTE_RESUMO to whether any such note exists.
        System.out.println("## Consultando notas em resumo");

        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
        List<ViewNotaFiscalDownload> notas = repository.notasManifestadasNaoBaixadas();
        if (!notas.isEmpty()) {
            FormPrincipal.EXISTE_RESUMO = true;
            notas.forEach(nota -> {
                try {
                    System.out.println();
                    System.out.println("# ************************************************************** #");
                    System.out.println("# CHAVE NFe : " + nota.getChave());
                    System.out.println("# NSU Atual: " + nota.getNsu());
                    System.out.println("# ************************************************************** #");
                    consultarNotaCHAVE(config, nota);
                } catch (IOException | NfeException | JAXBException ex) {
                    System.err.println(ex.getMessage());
                }

            });
        } else {
            FormPrincipal.EXISTE_RESUMO = false;
        }
    }
    /**
     * Test variant over the summary list that shows each checked error in a dialog instead of
     * printing it.
     */
    private void consultarNFeEmResumoTeste(ConfiguracoesNfe config) {
        System.out.println("## Consultando notas em resumo");

        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
        List<ViewNotaFiscalDownload> notas = repository.notasEmResumoNaoCanceladaLimitadaEm5();
        if (!notas.isEmpty()) {
            FormPrincipal.EXISTE_RESUMO = true;
            notas.forEach(nota -> {
                try {
                    System.out.println();
                    System.out.println("# ************************************************************** #");
                    System.out.println("# CHAVE NFe : " + nota.getChave());
                    System.out.println("# NSU Atual: " + nota.getNsu());
                    System.out.println("# ************************************************************** #");
                    consultarNotaCHAVE(config, nota);
                } catch (IOException | NfeException | JAXBException ex) {
                    DialogExcecao.show(ex);
                }

            });
        } else {
            FormPrincipal.EXISTE_RESUMO = false;
        }
    }

    /**
     * Manifesta as notas NFe de download pela chave NFe
     *
     * @param nota
     */
    private void consultarNotaCHAVE(ConfiguracoesNfe config, ViewNotaFiscalDownload nota) throws JAXBException, IOException, NfeException {

        // Works as a step machine on the stored note. An unmanifested note is marked and sent an
        // acknowledgement ("ciência"). A manifested note not yet downloaded is sent a
        // confirmation. Otherwise the note is only saved.
        if (StringUtils.isNotBlank(nota.getChave())) {
            NotaFiscalDownloadRepository repositoryNFeEntrada = new NotaFiscalDownloadRepository();
            NotaFiscalDownload notaBanco = repositoryNFeEntrada.porChaveNativa(nota.getChave());
            // The counter change is persisted by whichever salvar call runs below.
            notaBanco.incrementarConsultaNsu();
            if (!notaBanco.getManifestada()) {
                notaBanco.setManifestada(Boolean.TRUE);
                // The flag is saved before the event is sent, so it stays set even if manifestar
                // throws.
                repositoryNFeEntrada.salvar(notaBanco);
                ManifestarNFe.manifestar(notaBanco, "CIENTE DA OPERACAO DA NOTA");
            } else {
                // In this branch getManifestada is already true, so only the downloaded flag
                // decides between confirming and just saving.
                if (notaBanco.getManifestada() && !notaBanco.getBaixada()) {
                    notaBanco.setManifestada(Boolean.TRUE);
                    repositoryNFeEntrada.salvar(notaBanco);
                    ManifestarNFe.confirmar(notaBanco, "CONFIRMACAO DA OPERACAO DA NOTA");
                } else {
                    notaBanco.setManifestada(Boolean.TRUE);
                    repositoryNFeEntrada.salvar(notaBanco);

                }

            }
        } else {
            // With no key there is nothing to send, so the record is looked up by id and only
            // marked as manifested.
            NotaFiscalDownloadRepository repositoryNFeEntrada = new NotaFiscalDownloadRepository();
            NotaFiscalDownload notaBanco = repositoryNFeEntrada.peloId(nota.getId());
            notaBanco.setManifestada(Boolean.TRUE);
            repositoryNFeEntrada.salvar(notaBanco);
        }
    }

    /**
     * Marca como cancelada na base de dados a nota cujo XML retornou cancelado, a partir da sua chave
     *
     * @param xml
     * @throws NfeException
     */
    private void removerNotaPorChave(String xml) throws NfeException {

        // Throws NfeException when the XML has no chNFe element.
        String chNFe = NotaFiscalDowloadPorNSU.getConteudoTag(xml, "chNFe");

        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
        Optional<NotaFiscalDownload> nfCancelada = Optional.ofNullable(repository.porChaveNativa(chNFe));

        // Marks the note only when a record exists for the key; remover then reloads it and saves
        // the cancelled flag.
        if (nfCancelada.isPresent()) {
            boolean retorno = NotaFiscalDownloadMarcarComoCanceladaPorChave.remover(chNFe);
            if (retorno) {
                System.out.println("NFe com a chave " + chNFe + " foi marcada com sucesso como cancelada..");
            } else {
                System.out.println("Não foi encontrado registros com essa chave para exclusão da base de dados..");
            }
        }
    }
    /**
     * Same as removerNotaPorChave, but the key is passed directly instead of read from XML.
     */
    private void removerNotaPorChavePassandoChave(String chNFe) {
        NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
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


    /**
     * Returns the text of the first element with the given name anywhere in the document. Parsing
     * is namespace-unaware, so the name is matched exactly as written, prefix included.
     */
    public static String getConteudoTag(String xml, String tag) throws NfeException {
        String conteudo;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            // bloqueia DOCTYPE para evitar entidades externas
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(xml)));
            // normalize merges adjacent text nodes, so getTextContent returns the value as one
            // string.
            doc.getDocumentElement().normalize();
            NodeList noLista = doc.getElementsByTagName(tag);
            // With several matching elements, the first in document order wins. With none, item(0)
            // is null and the NullPointerException is turned into the NfeException below, with the
            // whole XML in the message.
            Node no = noLista.item(0);
            conteudo = no.getTextContent();
        } catch (IOException | ParserConfigurationException | NullPointerException | SAXException e) {
            throw new NfeException("Erro ao pegar Tag: " + tag + ". \nXML: " + xml + ". \nErro: " + e.getMessage());
        }
        return conteudo;
    }

    /**
     * Consulta a distribuição de documentos pela chave da nota e salva os XMLs retornados
     *
     * @param nota
     */
    private static void consultarPorChave(ViewNotaFiscalDownload nota) {

        // Static and self-contained: it loads its own certificate configuration and records every
        // exception instead of throwing, so callers continue after a failed key.
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            //Consulta Distribuição de Documentos por Chave NFe
            PessoaEnum pessoa = FormPrincipal.EMPRESA.getCnpj().replaceAll("\\D", "").length() == 11 ? PessoaEnum.FISICA : PessoaEnum.JURIDICA;
            // Queries by the note's access key instead of by NSU, which retrieves one note's
            // documents.
            RetDistDFeInt retorno = Nfe.distribuicaoDfe(config, pessoa, FormPrincipal.EMPRESA.getCnpj(),
                    ConsultaDFeEnum.CHAVE, nota.getChave());

            // Only the "document located" status saves anything; any other status is just printed.
            if (StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat())) {
                System.out.println();
                System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
                System.out.println("# NSU Atual: " + retorno.getUltNSU());
                System.out.println("# Max NSU: " + retorno.getMaxNSU());
                List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc = retorno.getLoteDistDFeInt().getDocZip();
                for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
                    String xml = XmlNfeUtil.gZipToXml(docZip.getValue());
                    System.out.println("# XML: " + xml);

                    // Unlike the NSU query, no NSU is recorded here, so the company's stored NSU
                    // does not change.
                    SalvarXMLNotaFiscalEntrada.analisarDocumento(docZip, xml);
                }
                if (StringUtils.isNotBlank(retorno.getMaxNSU())) {
                }
            } else {
                System.out.println();
                System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
            }
        } catch (Exception e) {
            // Errors are stored through ErroERPUtil and not shown to the user.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }
}
