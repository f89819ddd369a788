/*
 * Prints a note's auxiliary printout without asking, on a SwingWorker background thread so the
 * Swing event thread stays free while printing runs. doInBackground takes the note's printable
 * XML, or the stored electronic-note XML when that is blank. It builds a GeradorDANFe and hands it
 * to processarImpressao, which prints the configured number of copies for the model. done then
 * runs back on the event thread, where any exception from the background work is logged and shown.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class NotaFiscalImprimirSemPerguntar implements AcaoAposGerarNotaFiscal {

    /**
     * Created once at class load and shared by every instance and every worker.
     */
    private static ArmazemNotaFiscalEletronicaRepository repository = new ArmazemNotaFiscalEletronicaRepository();

    @Override
    public void executa(NotaFiscal notaFiscal) {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                String xml = notaFiscal.getXmlImpressao();
                if (StringUtils.isNotBlank(xml)) {
                    GeradorDANFe geradorDANFe = new GeradorDANFe(xml, notaFiscal.getCabecalho().getChaveNF());
                    processarImpressao(notaFiscal, geradorDANFe);
                } else {
                    // When neither source has XML, the worker ends normally and prints nothing.
                    Optional<ArmazemNotaFiscaleletronica> armazem = Optional
                            .ofNullable(repository.porNota(notaFiscal));
                    if (armazem.isPresent()) {
                        GeradorDANFe geradorDANFe = new GeradorDANFe(armazem.get().getXml(), notaFiscal.getCabecalho().getChaveNF());
                        processarImpressao(notaFiscal, geradorDANFe);
                    }
                }
                // The result is always true. done() reads it so that any exception thrown
                // above is reported.
                return true;
            }

            @Override
            protected void done() {
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    MensagemUtil.mensagemGrande("Erro ao imprimir: " + e.getMessage());
                }
            }
        };
        worker.execute();
    }

    private void processarImpressao(NotaFiscal notaFiscal, GeradorDANFe geradorDANFe) {
        // Only "NFCe" takes this branch. The boolean each imprimirDANFCe call returns is dropped,
        // so a failed copy shows no message here, unlike in NotaFiscalImprimir. Copy counts come
        // from EMPRESA_CONFIGURACAO.
        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
            for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getNfceQuantidadeImpressaoPdv(); i++) {
                geradorDANFe.imprimirDANFCe();
            }
        } else {
            for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getNfeQuantidadeImpressaoPdv(); i++) {
                geradorDANFe.imprimirDANFe(notaFiscal.comPagamentoCredito());
            }
        }
    }
}
