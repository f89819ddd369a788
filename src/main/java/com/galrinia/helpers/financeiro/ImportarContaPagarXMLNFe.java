/*
 * Imports the payment installments of an NF-e XML file as pending accounts payable. criar asks for
 * a file path, reads and unmarshals the file into a TNfeProc, and resolves the supplier from the
 * emitter's CNPJ. Each duplicata of the billing section then becomes a ContaPagar appended to the
 * list given to the constructor, so the caller's list receives the results. The invoice,
 * description and supplier are kept in fields between these steps. Read and parse failures end as
 * a null TNfeProc with a notice, while later failures show an error dialog.
 */
package com.galrinia.helpers.financeiro;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.ObjetoCustoRepository;
import com.galrinia.util.ArquivoBOM;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.time.DateUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.StringUtils;

public class ImportarContaPagarXMLNFe {

    private String descricaoConta;
    private Fornecedor fornecedor;

    private TNfeProc wNFe;

    private ObjetoCustoRepository objetoCustoRepository = new ObjetoCustoRepository();
    private FornecedorRepository fornecedorRepository = new FornecedorRepository();

    private List<ContaPagar> contasPagar;

    /**
     * Becomes true as soon as a non-blank path is chosen, even if reading or parsing the file then
     * fails.
     */
    public boolean informadoXML = false;

    public ImportarContaPagarXMLNFe(List<ContaPagar> registros) {
        contasPagar = registros;
    }

    public void criar() {
        CapturarDiretorio capturarDiretorio = new CapturarDiretorio();

        // The cost object is looked up once, before the file is chosen, and the same instance is
        // attached to every generated bill.
        ObjetoCusto objetoCusto = objetoCustoRepository.peloId(FormPrincipal.PARAMETRO_SISTEMA.getIdObjetoCustoRecebimento());

        String diretorio = capturarDiretorio.capturarPath();

        if (StringUtils.isNotBlank(diretorio)) {
            informadoXML = true;

            wNFe = converterXML4TNfeProc(diretorio);

            if (wNFe != null) {
                try {
                    // For invoice number 123 and emitter trade name LOJA, the description becomes
                    // "NFe 123 LOJA", which criarFaturaNFe later appends to each installment's
                    // description.
                    descricaoConta = "NFe " + wNFe.getNFe().getInfNFe().getIde().getNNF() + " " + wNFe.getNFe().getInfNFe().getEmit().getXFant();

                    buscarFornecedor(wNFe.getNFe().getInfNFe().getEmit().getCNPJ());

                    List<TNFe.InfNFe.Cobr.Dup> duplicatasNFe = new ArrayList<>();

                    if (wNFe.getNFe().getInfNFe().getCobr() != null) {
                        duplicatasNFe = wNFe.getNFe().getInfNFe().getCobr().getDup();

                        duplicatasNFe.stream().forEach(duplicata -> contasPagar.add(criarFaturaNFe(duplicata, objetoCusto, fornecedor)));
                    }

                } catch (Exception e) {
                    // Bills added before the failure stay in the list; the handler closes both
                    // progress windows before logging and showing the error.
                    ProcessandoRotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    FormProcesso.getInstancia().fechar();
                    DialogExcecao.show(e);
                }
            } else {
                NotifyManager.aviso("Não foi possível construir a NF-e");
            }
        } else {
            MensagemUtil.mensagemGrande("Não foi informado o XML");
        }
    }

    /**
     * Never throws. A read or parse error is shown as a notice and logged, and the return in
     * finally hands back null.
     */
    private TNfeProc converterXML4TNfeProc(String pathXML) {
        TNfeProc wNfe = new TNfeProc();

        try {
            try {
                String xml = lerXML(pathXML);

                byte[] xmlByte = xml.getBytes();

                if (ArquivoBOM.isUTF8(xmlByte)) {
                    xml = ArquivoBOM.semBOMString(xmlByte);
                }

                // A JAXB failure is notified and logged in getNFe and then again in
                // converterXML4TNfeProcDireto, which turns it into a null result.
                wNfe = converterXML4TNfeProcDireto(xml);
            } catch (Exception e) {
                wNfe = null;
                NotifyManager.aviso(e.getMessage());
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } finally {
            return wNfe;
        }
    }

    /**
     * Returns the parsed invoice, or null after notifying and logging any exception thrown by
     * getNFe; the return in finally means nothing propagates to converterXML4TNfeProc.
     */
    private TNfeProc converterXML4TNfeProcDireto(String xml) {
        TNfeProc wNfe = new TNfeProc();

        try {
            try {
                wNfe = getNFe(xml);
            } catch (Exception e) {
                wNfe = null;
                NotifyManager.aviso(e.getMessage());
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        } finally {
            return wNfe;
        }
    }

    private TNfeProc getNFe(String xml) throws Exception {
        try {
            // A new JAXBContext is built on every call. The unmarshal call with TNfeProc.class
            // binds the root element to that type by declaration, and getValue unwraps the
            // resulting JAXBElement.
            JAXBContext context = JAXBContext.newInstance(TNfeProc.class);

            Unmarshaller unmarshaller = context.createUnmarshaller();

            // Leitor sem DTD nem entidades externas
            XMLInputFactory fabrica = XMLInputFactory.newInstance();
            fabrica.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            fabrica.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader leitor = fabrica.createXMLStreamReader(new StringReader(xml));

            TNfeProc nfe = unmarshaller.unmarshal(leitor, TNfeProc.class).getValue();

            return nfe;
        } catch (JAXBException ex) {
            NotifyManager.aviso(ex.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            // The JAXBException is rethrown as a plain Exception carrying only its toString text,
            // so the original cause and stack trace are not chained.
            throw new Exception(ex.toString());
        }
    }

    private String lerXML(String fileXML) throws IOException {
        String linha = "";
        StringBuilder xml = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileXML)));
        // readLine drops line terminators, so the file's lines are joined with no separator; a
        // value that spans two lines loses its break. The reader uses the platform default
        // charset.
        while ((linha = in.readLine()) != null) {
            xml.append(linha);
        }
        in.close();

        return xml.toString();
    }

    private static void info(String log) {
        System.out.println("INFO: " + log);
    }

    private static void error(String log) {
        System.out.println("ERROR: " + log);
    }

    /**
     * With a CNPJ in the XML, the supplier is simply looked up by it. With a blank CNPJ, a
     * supplier is built from the emitter data, saved, and then read back by the CNPJ it was given.
     */
    private void buscarFornecedor(String cnpj) {
        if (StringUtils.isNotBlank(cnpj)) {
            fornecedor = fornecedorRepository.peloCnpj(cnpj);
        } else {
            Fornecedor fornecedorXML = new Fornecedor();

            fornecedorXML.criarApartirDeXMLNFe(wNFe.getNFe().getInfNFe().getEmit());

            fornecedorRepository.salvar(fornecedorXML);

            fornecedor = fornecedorRepository.peloCnpj(fornecedorXML.getCnpj());
        }
    }

    private static String converteValor(String valor) {
        return (valor == null) ? "0.00" : valor;
    }

    private ContaPagar criarFaturaNFe(TNFe.InfNFe.Cobr.Dup dup, ObjetoCusto objetoCusto, Fornecedor fornecedor) {
        if (contasPagar == null) {
            contasPagar = new ArrayList<>();
        }

        ContaPagar contaPagar = new ContaPagar();

        contaPagar.setFornecedor(fornecedor);
        // With nDup 001 the document number is 001, and the description starts "DUP. 001 | "
        // followed by the invoice description built in criar.
        contaPagar.setNumeroDocumento(dup.getNDup());
        contaPagar.setObjetoCusto(objetoCusto);
        contaPagar.setDescricao("DUP. " + dup.getNDup() + " | " + descricaoConta);
        contaPagar.setDataCriacao(new Date());
        contaPagar.setDataVencimento(DateUtils.parseDate(dup.getDVenc(), "yyyy-MM-dd"));
        contaPagar.setTaxaAtraso(BigDecimal.ZERO);

        // A missing vDup makes the BigDecimal constructor throw NullPointerException, which is
        // caught so the installment is recorded with value zero; for vDup "150.75" the value is
        // 150.75.
        try {
            contaPagar.setValor(new BigDecimal(dup.getVDup()));
        } catch (NullPointerException e) {
            contaPagar.setValor(BigDecimal.ZERO);
        }

        contaPagar.setEstadoConta(EEstadoConta.PENDENTE);

        contaPagar.calculaValorAtualizado();

        return contaPagar;
    }
}
