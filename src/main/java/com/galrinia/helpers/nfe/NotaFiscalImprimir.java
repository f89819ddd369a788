/*
 * Asks whether to print the note's auxiliary printout and, on yes, prints it. The note's own
 * printable XML is used, or the XML from the stored electronic-note record when that is blank.
 * executa shows the question, imprimir picks the XML source, and processarImpressao builds one
 * GeradorDANFe and prints as many copies as the company configuration sets for the note's model.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import javax.swing.JOptionPane;

public class NotaFiscalImprimir implements AcaoAposGerarNotaFiscal {

    /**
     * Shared by every instance; the static block below creates it once, when the class loads.
     */
    private static ArmazemNotaFiscalEletronicaRepository repository = null;

    static {
        repository = new ArmazemNotaFiscalEletronicaRepository();
    }

    @Override
    public void executa(NotaFiscal notaFiscal) {
        int retorno = MensagemUtil.mensagemConfirmacao("Imprimir DANFe/DANFCe da NFe ?");
        if (retorno == JOptionPane.YES_OPTION) {
            imprimir(notaFiscal);
        }
    }

    private void imprimir(NotaFiscal notaFiscal) {
        String xml = notaFiscal.getXmlImpressao();
        if (StringUtils.isNotBlank(xml)) {
            processarImpressao(xml, notaFiscal);
        } else {
            Optional<ArmazemNotaFiscaleletronica> armazem = Optional
                    .ofNullable(repository.porNota(notaFiscal));
            // If no stored record exists, nothing is printed and no message is shown.
            if (armazem.isPresent()) {
                processarImpressao(armazem.get().getXml(), notaFiscal);
            }
        }
    }

    public void processarImpressao(String xml, NotaFiscal notaFiscal) {
        GeradorDANFe geradorDANFe = new GeradorDANFe(xml, notaFiscal.getCabecalho().getChaveNF());
        // Only the exact string "NFCe" takes this branch; any other model prints the full DANFe. A
        // configured count of 0 prints nothing, and 2 prints two copies.
        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
            for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getNfceQuantidadeImpressaoPdv(); i++) {
                if (!geradorDANFe.imprimirDANFCe()) {
                    MensagemUtil.mensagemGrande("Erro ao imprimir o DANFC-e, informe o administrador do sistema!");
                }
            }
        } else {
            for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getNfeQuantidadeImpressaoPdv(); i++) {
                // This branch shows no per-copy message, unlike the NFCe loop above.
                geradorDANFe.imprimirDANFe(notaFiscal.comPagamentoCredito());
            }
        }
    }
}
