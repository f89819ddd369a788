/*
 * Renders the printable document for an electronic invoice from its stored XML. abrir and
 * abrirBobina both reload the invoice with its header by id and fetch its stored XML record. They
 * then build a GeradorDANFe named after the model and access key, and choose the output from the
 * model and status. abrirComXML skips the database and reads the XML from a file. Each entry point
 * first shows the processing indicator through ProcessandoRotina.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.ArmazemNotaFiscalEletronicaRepository;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Optional;

import javax.swing.JOptionPane;

public class AbrirDANFe {

    /**
     * Shared by all calls. The invoice passed in is reloaded through it, so status, model and
     * header come from storage rather than from the caller's copy.
     */
    private static NotaFiscalRepository repository = new NotaFiscalRepository();
    private static ArmazemNotaFiscalEletronicaRepository
        armazemNotaFiscalEletronicaRepository =
        new ArmazemNotaFiscalEletronicaRepository();

    public static void abrir(NotaFiscal notaFiscal) {
        ProcessandoRotina.exibir();
        NotaFiscal selecionada = repository.peloIdComCabecalho(notaFiscal.getId());
        // The Optional only wraps the lookup. get() below throws NoSuchElementException when no
        // XML is stored for this invoice, so a stored record is a precondition.
        Optional<ArmazemNotaFiscaleletronica>
            armazem = Optional.ofNullable(armazemNotaFiscalEletronicaRepository.porNota(notaFiscal));

        // Only PENDENTE is refused here. Any other status, cancelled included, goes on to
        // generation.
        if (!selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE)) {
            // The document name is the model followed by the key and .xml, so model NFe and key K
            // give NFeK.xml.
            GeradorDANFe
                geradorDANFe =
                new GeradorDANFe(armazem.get().getXml(), selecionada.getModeloDocumento() + ""
                    + selecionada.getCabecalho().getChaveNF() + ".xml");
            if (selecionada.getModeloDocumento().equals("NFe")) {
                if (selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.CANCELADA)) {
                    // The credit flag comes from the caller's object, not the reloaded one. It is
                    // true when that object has a credit payment, or when it has a sale marked as
                    // a single invoice. The null check lets an invoice with no sale fall back to
                    // the payment test alone.
                    geradorDANFe.gerarDANFeCancelada(notaFiscal.comPagamentoCredito()
                        || (notaFiscal.getVenda() != null && notaFiscal.getVenda().getGeradoFaturaUnica()));
                }
                else {
                    if (notaFiscal.getVenda() != null) {
                        geradorDANFe.gerarDANFe(
                            notaFiscal.comPagamentoCredito() || notaFiscal.getVenda()
                                .getGeradoFaturaUnica());
                    }
                    else {
                        geradorDANFe.gerarDANFe(notaFiscal.comPagamentoCredito());
                    }
                }
            }
            else {
                // Any model other than NFe gets the full NFC-e layout.
                geradorDANFe.gerarDANFCe();
            }
        }
        else {
            MensagemUtil.mensagemGrande(
                "<html><h1>Selecione uma NFe/NFCe de saída que esteja autorizada!<h1><html>\n",
                "Erro de comunicacao com o servidor de dados", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Follows the same flow as abrir, with two differences: it has no PENDENTE check, and it uses
     * the roll layout for models other than NFe.
     */
    public static void abrirBobina(NotaFiscal notaFiscal) {
        ProcessandoRotina.exibir();
        NotaFiscal selecionada = repository.peloIdComCabecalho(notaFiscal.getId());
        Optional<ArmazemNotaFiscaleletronica>
            armazem = Optional.ofNullable(armazemNotaFiscalEletronicaRepository.porNota(notaFiscal));

        GeradorDANFe
            geradorDANFe =
            new GeradorDANFe(armazem.get().getXml(), selecionada.getModeloDocumento() + ""
                + selecionada.getCabecalho().getChaveNF() + ".xml");

        if (selecionada.getModeloDocumento().equals("NFe")) {
            if (selecionada.getStatusNotaFiscal().equals(EStatusNotaFiscal.CANCELADA)) {
                geradorDANFe.gerarDANFeCancelada(notaFiscal.comPagamentoCredito()
                    || (notaFiscal.getVenda() != null && notaFiscal.getVenda().getGeradoFaturaUnica()));
            }
            else {
                if (notaFiscal.getVenda() != null) {
                    geradorDANFe.gerarDANFe(
                        notaFiscal.comPagamentoCredito() || notaFiscal.getVenda().
                            getGeradoFaturaUnica());
                }
                else {
                    geradorDANFe.gerarDANFe(notaFiscal.comPagamentoCredito());
                }
            }
        }
        else {
            geradorDANFe.gerarDANFCeBobina();
        }
    }

    /**
     * Does no database lookup, and the name given to the generator is always DANFe.xml. Only file
     * read errors are caught, and they are shown in a dialog.
     */
    public static void abrirComXML(String localXML, Boolean NFe,boolean pagamentoCredito) {
        ProcessandoRotina.exibir();
        try {
            GeradorDANFe geradorDANFe = new GeradorDANFe(lerXML(localXML), "DANFe.xml");
            if (NFe) {
                geradorDANFe.gerarDANFe(pagamentoCredito);
            }
            else {
                geradorDANFe.gerarDANFCeBobina();
            }
        }
        catch (IOException ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator between them.
     * Bytes are decoded with the platform default charset.
     */
    private static String lerXML(String fileXML) throws IOException {
        String linha = "";
        StringBuilder xml = new StringBuilder();
        BufferedReader
            in =
            new BufferedReader(new InputStreamReader(new FileInputStream(fileXML)));
        while ((linha = in.readLine()) != null) {
            xml.append(linha);
        }
        in.close();
        return xml.toString();
    }
}
