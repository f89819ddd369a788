/*
 * Turns an NFe XML, read from a file or given as text, into a TNfeProc via JAXB and fills a
 * RecebimentoProduto from it as a pending receipt. The conversion methods store the parsed
 * document in the static wNFe and the final XML text in XML_NFe. The recebimento builders and
 * buscarFornecedor then read those fields, so a conversion must run before them, and each call
 * overwrites what the previous call left. Parse and import failures are logged and rethrown as
 * NegocioException carrying the cause's message.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.NFeEntrada4ItemRecebimento;
import com.galrinia.helpers.estoque.RecebimentoProdutoVerificaCfopEntradaNoGrupo;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.conversor.NFeConversorNFeProcEntrada;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.ArquivoBOM;
import com.galrinia.util.CampoUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;

/**
 * Classe para <b>importar os dados contido no xml de entrada da <em>NFe<em/>.</b>
 */

public class LeitorNFe_XML_JAXB {
    /**
     * Holds the last XML text that passed through a conversion method; it is copied into the
     * recebimento and, in criarRecebimento, into the saved NFe entity.
     */
    public static String XML_NFe;
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(LeitorNFe_XML_JAXB.class);
    /**
     * Holds the last parsed document; buscarFornecedor reads the emitter from here rather than
     * from its arguments.
     */
    public static TNfeProc wNFe;
    private static FornecedorRepository fornecedorRepository = null;
    private static RecebimentoProdutoVerificaCfopEntradaNoGrupo verificador = null;

    static {
        // Created once when the class loads and shared by every call.
        verificador = new RecebimentoProdutoVerificaCfopEntradaNoGrupo();
        fornecedorRepository = new FornecedorRepository();
    }

    /**
     * Reads the file and saves an NFe entity built from it. It then fills the recebimento from
     * that entity's totals and header, and adds one RecebimentoProdutoItem per det, each pointing
     * back to the recebimento and to its source det. Nothing is filled when the converter returns
     * null.
     */
    public static void criarRecebimento(RecebimentoProduto recebimento, String pathXML) {
        wNFe = LeitorNFe_XML_JAXB.converterXML4TNfeProc(pathXML);
        if (wNFe != null) {
            try {

                log.info("Importando XML");
                NFe notaEntrada = NFeConversorNFeProcEntrada.converter(wNFe);
                // The authorized and pending XML fields both receive the cleaned text that
                // converterXML4TNfeProc left in XML_NFe.
                notaEntrada.getXml().setXmlAutorizado(XML_NFe);
                notaEntrada.getXml().setXml_pendente(XML_NFe);

                NFeRepository nfeRepo = new NFeRepository();
                nfeRepo.salvar(notaEntrada);

                // Must run before the item loop, which passes recebimento.getFornecedor() to the
                // item converter.
                buscarFornecedor(wNFe.getNFe().getInfNFe().getEmit().getCNPJ(), recebimento);
                recebimento.setNfe(notaEntrada);

                recebimento.setDescricao(wNFe.getNFe().getInfNFe().getEmit().getXNome());
                // The CFOP comes from the first item only. An NFe with no det makes get(0) throw,
                // and the catch below turns that into a NegocioException.
                recebimento.setCfop(verificador.verificar(wNFe.getNFe().getInfNFe().getDet().get(0).getProd()));
                recebimento.setDataRecebimento(LocalDateTime.now());
                recebimento.setEstadoRecebimento(EEstadoRecebimentoProduto.PENDENTE);
                recebimento.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                recebimento.setValorTotal(notaEntrada.getIcmsTotal().getICMS_Total_vNF());
                recebimento.setValorDesconto(notaEntrada.getIcmsTotal().getICMS_Total_vDesc());
                recebimento.setValorAcrescimos(notaEntrada.getIcmsTotal().getICMS_Total_vOutro());
                recebimento.setValorFrete(notaEntrada.getIcmsTotal().getICMS_Total_vFrete());
                recebimento.setValorImposto(notaEntrada.getIcmsTotal().totalImposto());
                recebimento.setChaveNotaFiscal(notaEntrada.getCabecalho().getChave());
                recebimento.setNumeroNotaFiscal(String.valueOf(notaEntrada.getCabecalho().getNNF()));
                recebimento.setXmlNFeRecebimento(XML_NFe);

                NFeEntrada4ItemRecebimento conversor = new NFeEntrada4ItemRecebimento();
                notaEntrada.getDet().stream().forEach(item -> {
                    RecebimentoProdutoItem recItem = conversor.converter(item, recebimento.getFornecedor());
                    recItem.setRecebimentoProduto(recebimento);
                    recItem.setNfeDet(item);
                    recItem.setImposto(item.totalImposto());
                    recebimento.getItens().add(recItem);
                });
            } catch (Exception e) {
                // Any failure here, including a NullPointerException from an absent XML branch, is
                // logged with its stack trace and rethrown carrying only its message.
                log.error("Erro ao importar XML", e);
                throw new NegocioException(e.getMessage());
            }
        }
    }

    /**
     * Fills the recebimento straight from the XML text without saving an NFe entity or adding
     * items. Totals are parsed from the raw ICMSTot strings instead of from the model.
     */
    public static void criarRecebimentoDireto(RecebimentoProduto recebimento, String xml) {
        wNFe = converterXML4TNfeProcDireto(xml);
        if (wNFe != null) {
            try {

                log.info("Importando XML");

                buscarFornecedor(wNFe.getNFe().getInfNFe().getEmit().getCNPJ(), recebimento);
                recebimento.setDescricao(wNFe.getNFe().getInfNFe().getEmit().getXNome());
                recebimento.setCfop(verificador.verificar(wNFe.getNFe().getInfNFe().getDet().get(0).getProd()));
                recebimento.setDataRecebimento(LocalDateTime.now());
                recebimento.setEstadoRecebimento(EEstadoRecebimentoProduto.PENDENTE);
                // converteValor maps an absent total to "0.00", so a note without vFrete gets a
                // freight value parsed from that string rather than from null.
                String vlrTotalNFe = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVNF());
                String totalFrete = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVFrete());
                String totalDescontos = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVDesc());
                String totalOutros = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVOutro());

                recebimento.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                recebimento.setValorTotal(CampoUtil.retornaBigDecimalNFe(vlrTotalNFe));
                recebimento.setValorDesconto(CampoUtil.retornaBigDecimalNFe(totalDescontos));
                recebimento.setValorAcrescimos(CampoUtil.retornaBigDecimalNFe(totalOutros));
                recebimento.setValorFrete(CampoUtil.retornaBigDecimalNFe(totalFrete));
                // The key is taken from the protocol part, so the XML must carry protNFe with
                // infProt.
                recebimento.setChaveNotaFiscal(wNFe.getProtNFe().getInfProt().getChNFe());
                recebimento.setNumeroNotaFiscal(wNFe.getNFe().getInfNFe().getIde().getNNF());
                recebimento.setXmlNFeRecebimento(XML_NFe);


            } catch (Exception e) {
                log.error("Erro ao importar XML", e);
                throw new NegocioException(e.getMessage());
            }
        }
    }


    /**
     * Método para <b> converter o xml de entrada da NFe.</b>
     *
     * @param pathXML
     **/
    public static TNfeProc converterXML4TNfeProc(String pathXML) {
        // Reads the file as UTF-8 and, when ArquivoBOM detects UTF-8, strips zero bytes and the
        // BOM before unmarshalling. If the result has no NFe element, the same text is parsed
        // again as a bare TNFe with XmlNfeUtil and set into the TNfeProc. Returns null only when
        // that second parse yields null.
        try {
            log.info("Importando XML");
            String xml = lerXML(pathXML);

            // Encodes as UTF-8, the charset the text was read with.
            byte[] xmlByte = xml.getBytes("UTF-8");

            if (ArquivoBOM.isUTF8(xmlByte)) {
                // Every 0x00 byte is removed before semBOMString decodes the bytes without their
                // BOM.
                byte[] bytesUTF8 = removeNullBytes(xmlByte);

                xml = new String(bytesUTF8, "UTF-8");

                //redefine o valor da variável xml após a substituição
                xml = ArquivoBOM.semBOMString(bytesUTF8);
            }


            TNfeProc wNfe = LeitorNFe_XML_JAXB.converterXML4TNfeProcDireto(xml);
            // Replaces the value set inside converterXML4TNfeProcDireto with the same cleaned
            // text.
            XML_NFe = xml;

            if (wNfe.getNFe() != null) {
                return wNfe;
            }

            TNFe nfe = XmlNfeUtil.xmlToObject(xml, TNFe.class);
            if (nfe == null) {
                return null;
            }

            wNfe.setNFe(nfe);

            return wNfe;

        } catch (Exception e) {
            log.error("Erro ao importar XML", e);
            throw new NegocioException(e.getMessage());
        }
    }


    /**
     * Copies the input minus every zero byte; for example, {0x3C, 0x00, 0x61} becomes {0x3C,
     * 0x61}. The buffer is sized to the input, the longest possible result, so put cannot overflow
     * it.
     */
    private static byte[] removeNullBytes(byte[] inputBytes) {

        ByteBuffer buffer = ByteBuffer.allocate(inputBytes.length);

        for (byte b : inputBytes) {
            if (b != 0) {
                buffer.put(b);
            }
        }

        // position() equals the number of bytes kept; flip() rewinds so that get reads them from
        // index 0.
        byte[] resultBytes = new byte[buffer.position()];
        buffer.flip();
        buffer.get(resultBytes);

        return resultBytes;
    }




    /**
     * Método para <b> converter o xml de entrada da NFe.</b>
     *
     * @param xml
     **/
    public static TNfeProc converterXML4TNfeProcDireto(String xml) {
        // Wraps failures from getNFe, which arrive as plain Exception, into NegocioException, and
        // records the text in XML_NFe on success.
        try {

            log.info("Importando XML");
            TNfeProc wNfe = LeitorNFe_XML_JAXB.getNFe(xml);
            XML_NFe = xml;
            return wNfe;

        } catch (Exception e) {
            log.error("Erro ao importar XML", e);
            throw new NegocioException(e.getMessage());
        }
    }


    /**
     * @param xml
     * @return TNfeProc
     **/
    public static TNfeProc getNFe(String xml) throws Exception {
        try {
            log.info("Importando XML");
            // A new JAXBContext is built on every call.
            JAXBContext context = JAXBContext.newInstance(TNfeProc.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            // leitor sem DTD nem entidades externas
            XMLInputFactory factory = XMLInputFactory.newFactory();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(xml));

            // Unmarshalling by declared type binds the root element to TNfeProc whatever its name,
            // so a root with different children yields an object whose unmatched parts stay null.
            TNfeProc nfe = unmarshaller.unmarshal(reader, TNfeProc.class).getValue();
            return nfe;
        } catch (JAXBException | XMLStreamException ex) {
            log.error("Erro ao importar XML", ex);
            // Only the cause's toString text is passed on.
            throw new Exception(ex.toString());
        }

    }

    /**
     * <pre>
     * Método para <b> ler o arquivo xml e colocar em uma String.</b>
     * </pre>
     *
     * @param fileXML
     * @return String
     **/
    private static String lerXML(String fileXML) throws IOException {
        // readLine strips line terminators, so lines are joined with nothing between them. Bytes
        // are decoded as UTF-8.
        String linha = "";
        StringBuilder xml = new StringBuilder();

        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileXML), "UTF-8"));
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
     * The supplier is found by CNPJ when the CNPJ is non-blank and registered. Otherwise it is
     * built from the emit of the static wNFe, saved, and read back by its own CNPJ, so the
     * recebimento holds the stored record.
     */
    private static void buscarFornecedor(String cnpj, RecebimentoProduto recebimento) {
        if (StringUtils.isNotBlank(cnpj)) {
            Fornecedor fornecedor = fornecedorRepository.peloCnpj(cnpj);
            if (fornecedor != null) {
                recebimento.setFornecedor(fornecedor);
            } else {
                Fornecedor fornecedorXML = new Fornecedor();
                fornecedorXML.criarApartirDeXMLNFe(wNFe.getNFe().getInfNFe().getEmit());
                fornecedorRepository.salvar(fornecedorXML);
                recebimento.setFornecedor(fornecedorRepository.peloCnpj(fornecedorXML.getCnpj()));
            }
        } else {
            // A blank CNPJ also creates a supplier; the read-back uses whatever CNPJ
            // criarApartirDeXMLNFe assigned.
            Fornecedor fornecedorXML = new Fornecedor();
            fornecedorXML.criarApartirDeXMLNFe(wNFe.getNFe().getInfNFe().getEmit());
            fornecedorRepository.salvar(fornecedorXML);
            recebimento.setFornecedor(fornecedorRepository.peloCnpj(fornecedorXML.getCnpj()));
        }
    }

    private static String converteValor(String valor) {
        return valor == null ? "0.00" : valor;
    }

    /**
     * Follows the same steps as criarRecebimentoDireto: it saves no NFe entity and adds no items
     * to the recebimento.
     */
    public static void criarRecebimentoPassandoNota(RecebimentoProduto recebimento, String xmlNFe) {
        wNFe = converterXML4TNfeProcDireto(xmlNFe);
        if (wNFe != null) {
            try {
                log.info("Importando XML");
                buscarFornecedor(wNFe.getNFe().getInfNFe().getEmit().getCNPJ(), recebimento);
                recebimento.setDescricao(wNFe.getNFe().getInfNFe().getEmit().getXNome());
                recebimento.setCfop(verificador.verificar(wNFe.getNFe().getInfNFe().getDet().get(0).getProd()));
                recebimento.setDataRecebimento(LocalDateTime.now());
                recebimento.setEstadoRecebimento(EEstadoRecebimentoProduto.PENDENTE);
                String vlrTotalNFe = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVNF());
                String totalFrete = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVFrete());
                String totalDescontos = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVDesc());
                String totalOutros = converteValor(wNFe.getNFe().getInfNFe().getTotal().getICMSTot().getVOutro());
                recebimento.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                recebimento.setValorTotal(CampoUtil.retornaBigDecimalNFe(vlrTotalNFe));
                recebimento.setValorDesconto(CampoUtil.retornaBigDecimalNFe(totalDescontos));
                recebimento.setValorAcrescimos(CampoUtil.retornaBigDecimalNFe(totalOutros));
                recebimento.setValorFrete(CampoUtil.retornaBigDecimalNFe(totalFrete));
                recebimento.setChaveNotaFiscal(wNFe.getProtNFe().getInfProt().getChNFe());
                recebimento.setNumeroNotaFiscal(wNFe.getNFe().getInfNFe().getIde().getNNF());
                recebimento.setXmlNFeRecebimento(XML_NFe);
                NFeEntrada4ItemRecebimento conversor = new NFeEntrada4ItemRecebimento();
            } catch (Exception e) {
                log.error("Erro ao importar XML", e);
                throw new NegocioException(e.getMessage());
            }
        }
    }
}
