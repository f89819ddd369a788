/*
 * Fetches an incoming invoice's XML by access key and imports it into a product receipt, reporting
 * progress in the FormProcesso text area. run opens the progress dialog and calls processar.
 * processar imports a locally stored download when the note is marked downloaded, and queries by
 * key when the note is manifested. Otherwise it goes through consultarNFe, which manifests the
 * note, waits and calls processar again. The static counter i and depth profundidade are shared
 * across that recursion and reset when the outermost call ends.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

public class BaixarNFeRecebimentoProduto extends Thread {

    /**
     * Counts manifest-and-retry rounds across nested processar calls. It is shown as the process
     * number and reset only when the depth returns to zero.
     */
    static int i = 0;
    /**
     * Nesting depth of processar, which lets the finally block tell the outermost call from
     * recursive ones.
     */
    private static int profundidade = 0;
    private final RecebimentoProduto recebimentoProduto;
    private final String chave;
    private static NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();

    public BaixarNFeRecebimentoProduto(RecebimentoProduto recebimentoProduto, String chave) {
        this.recebimentoProduto = recebimentoProduto;
        this.chave = chave;
    }

    @Override
    public void run() {
        // The Boolean result of processar is discarded here.
        JDialog janela = FormProcesso.getInstancia();
        FormProcesso.getInstancia();
        FormProcesso.lbMensagem.removeAll();
        ChamarDialog.chamarNaoModalEsqueda(janela, true);
        processar(recebimentoProduto, chave);
    }

    /**
     * static synchronized locks on the class, so one lookup runs at a time across threads, while
     * the recursion from consultarNFe re-enters the same lock. Returns TRUE only when a procNFe
     * document arrived in this call or a nested one; the stored-XML path leaves it FALSE.
     * Exceptions are recorded with ErroERPUtil, and the call returns the value set before the
     * failure.
     */
    public static synchronized Boolean processar(RecebimentoProduto recebimento, String chave) {
        Boolean retorno = Boolean.FALSE;
        profundidade++;
        try {
            FormProcesso.getInstancia();
            FormProcesso.lbMensagem.append("\nConsultando NFe... (" + (i + 1) + "º processo)\n");
            Optional<NotaFiscalDownload> nota = Optional.ofNullable(repository.porChave(chave));
            if (nota.isPresent()) {
                // A note already marked downloaded is imported from the XML held in its record,
                // with no network call.
                if (nota.get().getBaixada()) {
                    FormProcesso.getInstancia();
                    FormProcesso.lbMensagem.append("\nImportando NFe...\n");
                    gravarXML(nota.get().getXml(), chave + ".xml");
                    ImportarXMLNFe.importarXMLPassandoChave(recebimento, chave);
                }
                else {
                    if (nota.get().getManifestada()) {
                        // A manifested note is queried by key, and every returned document is
                        // recorded. Only the procNFe_v4.00.xsd schema carries the full XML that
                        // gets imported.
                        List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc =
                                NotaFiscalDowloadPorChaveNFe.baixarComMensagemChave(
                                        chave);
                        for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
                            System.out.println("Schema: " + docZip.getSchema());
                            System.out.println("NSU:" + docZip.getNSU());
                            GravadorDeNFeConsultada.gravarNotaConsultada(docZip);
                            if (docZip.getSchema().equals("procNFe_v4.00.xsd")) {
                                retorno = Boolean.TRUE;
                                FormProcesso.getInstancia();
                                FormProcesso.lbMensagem.append(
                                        "\nImportando NFe...\n");
                                gravarXML(XmlNfeUtil.gZipToXml(docZip.getValue()), chave + ".xml");
                                ImportarXMLNFe.importarXMLPassandoChave(recebimento, chave);
                                FormProcesso.getInstancia();
                                FormProcesso.lbMensagem.append(
                                        "\nEncerrando processamento....\n");
                                Thread t = new Thread();
                                // sleep is static, so this pauses the current thread, not t.
                                t.sleep(300);
                                FormAguarde.getInstancia().fechar();
                            }
                            else {
                                FormProcesso.getInstancia();
                                FormProcesso.lbMensagem.append(
                                        "\nNota ainda não disponibilizada....\n");
                                Thread t = new Thread();
                                t.sleep(100);
                                FormAguarde.getInstancia().fechar();
                            }
                        }
                    }
                    else {
                        retorno = consultarNFe(chave, retorno, recebimento);
                    }
                }
            }
            else {
                // With no local record, the note takes the same path as a known note that is not
                // yet manifested.
                retorno = consultarNFe(chave, retorno, recebimento);
            }

            }
        catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
        finally {
            profundidade--;
            if (profundidade == 0) {
                i = 0;
            }
        }
        return retorno;
    }

    private static Boolean consultarNFe(String chaveNFe, Boolean retorno,
            RecebimentoProduto recebimento)
            throws IOException, Exception, InterruptedException, JAXBException {
        List<RetDistDFeInt.LoteDistDFeInt.DocZip> listaDoc =
                NotaFiscalDowloadPorChaveNFe.baixarComMensagemChave(
                        chaveNFe);
        // Every document is recorded. A full procNFe is imported, and any other schema triggers a
        // manifestation and possibly a retry.
        for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
            System.out.println("Schema: " + docZip.getSchema());
            System.out.println("NSU:" + docZip.getNSU());
            GravadorDeNFeConsultada.gravarNotaConsultada(docZip);
            if (docZip.getSchema().equals("procNFe_v4.00.xsd")) {
                retorno = Boolean.TRUE;
                FormProcesso.getInstancia();
                FormProcesso.lbMensagem.append(
                        "\nImportando NFe...\n");
                gravarXML(XmlNfeUtil.gZipToXml(docZip.getValue()), chaveNFe + ".xml");
                ImportarXMLNFe.importarXMLPassandoChave(recebimento, chaveNFe);
            }
            else {
                FormProcesso.getInstancia();
                FormProcesso.lbMensagem.append("\nManifestando NFe\n");
                NotaFiscalDownload nfeDowload = new NotaFiscalDownload();
                nfeDowload.setChave(chaveNFe);
                ManifestarNFe.manifestar(nfeDowload, "Baixando nota fiscal de entrada de mercadoria");
                Thread t = new Thread();
                t.sleep(10000);
                // This bounds the retries. Because i is reset only at depth zero, the first round
                // sets it to 1 and recurses, and the second sets it to 2 and recurses. The third
                // sets it to 3, waits ten seconds and stops, so a top-level call retries at most
                // twice.
                i++;
                if (i <=2){
                    // The OR keeps TRUE once any round has found the procNFe.
                    retorno = processar(recebimento,chaveNFe) || retorno;
                }
            }
            // Runs after each document, so the wait dialog is closed once per document returned.
            FormProcesso.getInstancia();
            FormProcesso.lbMensagem
                    .append("\nEncerrando processamento....\n");
            Thread t = new Thread();
            t.sleep(300);
            FormAguarde.getInstancia().fechar();
        }
        return retorno;
    }

    /**
     * Writes under java.io.tmpdir encoded as UTF-8. Failures close the wait dialog and
     * are recorded, not rethrown, so the import that follows still runs.
     */
    private static void gravarXML(String xmlNFe, String nomeXML) {
        try {
            System.out.println("Gravando xml da NFe");
            // The key names the file, so key K gives K.xml directly under the temp directory.
            String
                    path =
                    System.getProperty("java.io.tmpdir") + File.separator + nomeXML;
            byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
            File arquivo = new File(path);
            new GravarArquivoEmDisco(arquivo, xml).gravar();
        }
        catch (Exception e) {
            FormAguarde.getInstancia().fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
