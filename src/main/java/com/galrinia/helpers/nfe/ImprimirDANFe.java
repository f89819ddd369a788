/*
 * Prints the DANFE (NF-e) or DANFCe for an outgoing, authorized fiscal note, using the XML stored
 * for it. The note is reloaded with its header, its stored XML is looked up, and both the status
 * and the note type are checked before a GeradorDANFe is built. The model string then chooses
 * between the two print methods.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.ETipoEmissaoNFe;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

public class ImprimirDANFe {

    /**
     * Static repositories created once and shared by all calls.
     */
    private static final NotaFiscalRepository repository = new NotaFiscalRepository();
    private static final ArmazemNotaFiscalEletronicaRepository armazemNotaFiscalEletronicaRepository = new ArmazemNotaFiscalEletronicaRepository();

    public static void imprimir(NotaFiscal notaFiscal) {

        // The note is reloaded by id with its header, because the header value is used in the
        // generated file name.
        NotaFiscal selecionada = repository.peloIdComCabecalho(notaFiscal.getId());

        // ofNullable turns a null result from porNota into an empty Optional instead of failing.
        Optional<ArmazemNotaFiscaleletronica> xmlNFe = Optional.ofNullable(
                armazemNotaFiscalEletronicaRepository.porNota(selecionada));

        // If no XML is stored, the progress display is closed and an error message is shown.
        if (xmlNFe.isPresent()) {

            // Printing requires both AUTORIZADA and SAIDA. If either fails, ProcessandoRotina is
            // closed and an error dialog is shown.
            if (selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)
                    && selecionada.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA)) {

                GeradorDANFe geradorDANFe = null;

                if (selecionada.getTipoEmissaoNFe().equals(ETipoEmissaoNFe.INVOICY)) {
                    // The name is the model, then the header, then ".xml", e.g. "NFe" with header
                    // 123 gives "NFe123.xml".
                    geradorDANFe = new GeradorDANFe(
                            xmlNFe.get().getXml(),
                            selecionada.getModeloDocumento() + "" + selecionada.getCabecalho() + ".xml");
                } else {
                    geradorDANFe = new GeradorDANFe(
                            xmlNFe.get().getXml(),
                            selecionada.getModeloDocumento() + "" + selecionada.getCabecalho() + ".xml");
                }

                // Only the exact model "NFe" prints a DANFE, with comPagamentoCredito taken from
                // the note passed in, not the reloaded one. Any other model prints a DANFCe.
                if (selecionada.getModeloDocumento().equals("NFe")) {
                    geradorDANFe.imprimirDANFe(notaFiscal.comPagamentoCredito());
                } else {
                    geradorDANFe.imprimirDANFCe();
                }
            } else {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande(
                        "<html><h1>Selecione uma NFe/NFCe de saída que esteja autorizada!<h1><html>\n",
                        "Erro de comunicacao com o servidor de dados", 0);
            }
        } else {
            // When there is no stored XML, this dialog is the only action taken.
            MensagemUtil.mensagemGrande(
                    "<html><h1>XML da nota fiscal não encontrado!<h1><html>\n",
                    "Erro", 0);
        }
    }

}
