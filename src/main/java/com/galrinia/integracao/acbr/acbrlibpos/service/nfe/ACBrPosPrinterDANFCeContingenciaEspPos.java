/*
 * Builds a contingency NFC-e receipt as one string of text mixed with ACBrLibPosComando tags, then
 * sends it to the POS printer through ACBrLibPosPrint. imprimir picks the XML, unmarshals it as a
 * TEnviNFe envelope, and montarDANFCe appends sections in a fixed order: issuer, title, items,
 * totals, payments, consumer, key and number, tax text, contingency notice, QR code, footer.
 * Alignment and font tags carry over from one section to the next unless a later section sets them
 * again. manipula right-aligns every column value, and capitalizeWords changes each word to title
 * case.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnderEmi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ACBrPosPrinterDANFCeContingenciaEspPos {

    /**
     * Read once when the class is initialised and not read again here. When true, montarItens
     * prints only the first item line.
     */
    private static boolean NFCE_REDUZIDA = FormPrincipal.CONFIGURACAO_NFE.getNfeDanfeReduzida();

    /**
     * When true, montarDANFCe echoes the full tagged string to stdout. Nothing in this class
     * changes it.
     */
    private static boolean log = false;

    /**
     * Sends only the drawer-open tag as a print job of its own, with no note content.
     */
    public static void abrirGaveta() throws Exception {
        ACBrLibPosPrint.imprimir(ACBrLibPosComando.ABRE_GAVETA.getTag());
        System.out.println("ABERTO GAVETA VIA ACBR");
    }

    public static void imprimir(NFe nfe) throws Exception {

        String xml = "";

        // A note flagged as issued in contingency always uses its contingency XML. Any other note
        // prefers a non-blank contingency XML and falls back to the pending XML.
        if (nfe.getInfoInterna().getEmitidaEmContingencia()) {
            xml = nfe.getXml().getXmlContingencia();
        } else {
            xml = StringUtils.isNotBlank(nfe.getXml().getXmlContingencia()) ? nfe.getXml().getXmlContingencia() : nfe.getXml().getXml_pendente();
        }

        if (StringUtils.isBlank(xml)) {
            throw new NegocioException("XML do documento está vázio!");
        }

        // The string must have the enviNFe envelope as its root, not a bare NFe, because
        // montarDANFCe reads the note from the envelope's list.
        TEnviNFe nfeEnvi = XmlNfeUtil.xmlToObject(xml, TEnviNFe.class);
        ACBrLibPosPrint.imprimir(montarDANFCe(nfeEnvi));
    }

    private static String montarDANFCe(TEnviNFe nfeEnvi) {
        // Only the first note in the envelope is rendered, so any other notes in the batch are
        // ignored.
        TNFe nfe = nfeEnvi.getNFe().get(0);

        StringBuilder builder = new StringBuilder();

        // The call order is the printed layout. Several sections depend on the alignment or font
        // left by the one before, so reordering them changes how later text is formatted.
        emit(builder, nfe);
        titituloDANFe(builder);
        montarItens(builder, nfe);
        montarTotal(builder, nfe);
        montarPagamento(builder, nfe.getInfNFe().getPag());
        identificacao(builder, nfe);
        montarIdentificacaoNFCe(builder, nfe);
        valorTotalDosTrib(builder, nfe);
        montarProtocolo(builder, nfeEnvi);
        montarQrCode(builder, nfe);
        montarRodape(builder);


        String conteudo = builder.toString();

        if (log)
            System.out.println(conteudo);

        return conteudo;
    }

    private static void emit(StringBuilder builder, TNFe nfe) {
        TNFe.InfNFe.Emit emit = nfe.getInfNFe().getEmit();
        TEnderEmi endereco = emit.getEnderEmit();

        // ZERAR resets the printer before anything else. The trade name is used whenever XFant is
        // non-null, and XNome only when XFant is absent. A missing phone prints as empty through
        // defaultString.
        builder.append(ACBrLibPosComando.ZERAR)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append((emit.getXFant() != null ? emit.getXFant() : emit.getXNome()))
                .append(ACBrLibPosComando.DESLIGA_NEGRITO)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append("CNPJ: ").append(emit.getCNPJ()).append(",").append(" IE").append(": ").append(emit.getIE())
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(endereco.getXLgr()).append(", Nº ").append(endereco.getNro()).append(", ")
                .append(endereco.getXBairro()).append(",").append(endereco.getXMun())
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append("CEP: ").append(endereco.getCEP()).append(", FONE: ").append(StringUtils.defaultString(endereco.getFone()))
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_ESQUERDA);
    }

    /**
     * Leaves centre alignment and font B active, and montarItens keeps that alignment for the
     * column header.
     */
    private static void titituloDANFe(StringBuilder builder) {
        builder.append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append(ACBrLibPosComando.LIGA_FONTE_TIPO_B)
                .append("DANFE NFC-e")
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append("Documento Auxiliar da Nota Fiscal de Consumidor Eletrônica")
                .append(ACBrLibPosComando.DESLIGA_NEGRITO)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_FONTE_TIPO_B)
                .append("NFC-e não permite aproveitamento de crédito de ICMS")
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private static void montarItens(StringBuilder builder, TNFe nfe) {
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);

        // Header widths are 5, 30, 8, 10 and 10. manipula right-pads each title to its width, so
        // each label sits at the right edge of its column.
        builder.append(manipula("COD", 5));
        builder.append(manipula("DESCRICAO", 30));
        builder.append(manipula("QTD", 8));
        builder.append(manipula("UND", 10));
        builder.append(manipula("TOTAL", 10));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);

        // In reduced mode only det index 0 is printed. The item count below still uses the size of
        // the full list.
        if (NFCE_REDUZIDA) {
            montarItem(builder, nfe.getInfNFe().getDet().get(0));
        } else {
            nfe.getInfNFe().getDet().forEach(prod -> montarItem(builder, prod));
        }

        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_DIREITA);
        builder.append("Quantidade de itens ");
        builder.append(String.valueOf(nfe.getInfNFe().getDet().size()));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
    }

    /**
     * nItem is zero-padded to 4 digits, then right-aligned in 5, so "7" becomes " 0007". The
     * description gets 28 characters plus two spaces to match the 30-wide header. Quantity, unit
     * price and total are parsed with new BigDecimal from the XML strings, so a non-numeric value
     * throws NumberFormatException.
     */
    private static void montarItem(StringBuilder builder, TNFe.InfNFe.Det det) {
        builder.append(manipula(StringUtils.leftPad(det.getNItem(), 4, "0"), 5))
                .append(manipula(det.getProd().getXProd(), 28))
                .append("  ")
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(new BigDecimal(det.getProd().getQCom())), 8))
                .append(manipula(CampoUtil.converteBigDecimal2StringMoedaReal(new BigDecimal(det.getProd().getVUnCom())), 10))
                .append(manipula(CampoUtil.converteBigDecimal2StringMoedaReal(new BigDecimal(det.getProd().getVProd())), 10))
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private static void montarPagamento(StringBuilder builder, TNFe.InfNFe.Pag pag) {
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_DIREITA);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.LIGA_NEGRITO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Pagamentos registrados");
        builder.append(ACBrLibPosComando.DESLIGA_NEGRITO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        // One line per detPag. The payment code is turned into a label by retornaPag, and vPag is
        // printed as the raw XML string, not in currency format.
        pag.getDetPag().forEach(p -> {
            builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
            builder.append(manipula(retornaPag(p.getTPag()), 25));
            builder.append(" R$ ");
            builder.append(manipula(p.getVPag(), 8));
            builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        });

        //TROCO
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        // The change line is always printed. When vTroco is blank, manipula returns an empty
        // string, so only the label and " R$ " appear.
        builder.append(manipula("Valor do Troco", 25));
        builder.append(" R$ ");
        builder.append(manipula(pag.getVTroco(), 8));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        // Restores left alignment so the right alignment set for payments does not carry into
        // later output.
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_ESQUERDA);
    }

    /**
     * Prints vNF and vDesc from ICMSTot in currency format, each right-aligned in 10. Right
     * alignment is left active when this method returns.
     */
    private static void montarTotal(StringBuilder builder, TNFe nfe) {
        TNFe.InfNFe.Total total = nfe.getInfNFe().getTotal();
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_DIREITA);
        builder.append(ACBrLibPosComando.LIGA_NEGRITO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Total do NFC-e");
        builder.append(ACBrLibPosComando.DESLIGA_NEGRITO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Valor Total ");
        builder.append(manipula(CampoUtil.converteBigDecimal2StringMoedaReal(new BigDecimal(total.getICMSTot().getVNF())), 10));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Valor Descontos ");
        builder.append(manipula(CampoUtil.converteBigDecimal2StringMoedaReal(new BigDecimal(total.getICMSTot().getVDesc())), 10));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private static void identificacao(StringBuilder builder, TNFe nfe) {
        TNFe.InfNFe.Dest dest = nfe.getInfNFe().getDest();

        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);

        // Without a dest group, a fixed consumer-final label and placeholder CPF are printed.
        if (dest == null) {
            builder.append("CONSUMIDOR FINAL");
            builder.append(ACBrLibPosComando.PROXIMA_LINHA);
            builder.append("CPF" + " : " + "999.999.999-99");
        } else {
            builder.append(StringUtils.isNotBlank(dest.getXNome()) ? dest.getXNome() : "CONSUMIDOR FINAL");
            builder.append(ACBrLibPosComando.PROXIMA_LINHA);
            // CNPJ is chosen whenever it is non-null. Otherwise the label is CPF and the value is
            // dest.getCPF().
            builder.append((dest.getCNPJ() == null ? "CPF" : "CNPJ") + " : ");
            builder.append(dest.getCNPJ() == null ? dest.getCPF() : dest.getCNPJ());
        }

        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private static void montarIdentificacaoNFCe(StringBuilder builder, TNFe nfe) {
        TNFe.InfNFe.Ide ide = nfe.getInfNFe().getIde();
        // infNFeSupl must be present, because both this method and montarQrCode read it without a
        // null check.
        TNFe.InfNFeSupl infNFeSupl = nfe.getInfNFeSupl();

        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Consulte pela Chave de Acesso em");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(infNFeSupl.getUrlChave());
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.LIGA_NEGRITO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("CHAVE DO DOCUMENTO FISCAL");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        // The Id holds the "NFe" prefix followed by the key digits. Lowercasing and removing "nfe"
        // leaves only the digits, and the digits are not changed by lowercasing.
        builder.append(nfe.getInfNFe().getId().toLowerCase().replace("nfe", ""));
        builder.append(ACBrLibPosComando.DESLIGA_NEGRITO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Núm. ");
        builder.append(ide.getNNF());
        builder.append(", Série ");
        builder.append(ide.getSerie());
        builder.append(", Emissão ");
        builder.append(formatarData(ide.getDhEmi()));
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("Via Consumidor ");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * The text is fixed and does not depend on the envelope's content, so every receipt from this
     * class carries the contingency notice.
     */
    private static void montarProtocolo(StringBuilder builder, TEnviNFe enviNFe) {
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);

        builder.append(ACBrLibPosComando.LIGA_NEGRITO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("EMITIDA EM CONTINGÊNCIA");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Pendente de Autorização");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Deve ser Autorizada em ate 24 Horas");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private static void valorTotalDosTrib(StringBuilder builder, TNFe enviNFe) {
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        builder.append("Valor Total dos Tributos ");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        // Prints whatever infCpl holds under this heading, or nothing when the note has no infAdic.
        if (enviNFe.getInfNFe().getInfAdic() != null) {
            builder.append(enviNFe.getInfNFe().getInfAdic().getInfCpl());
        }
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

    }

    private static void montarQrCode(StringBuilder builder, TNFe nfe) {
        TNFe.InfNFeSupl infNFeSupl = nfe.getInfNFeSupl();

        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        // The digit 5 is written between the width tags as the QR module size. The QR payload is
        // qrCode from infNFeSupl, closed by QRCODE_FECHA.
        builder.append(ACBrLibPosComando.LARGURA_QRCODE);
        builder.append(5);
        builder.append(ACBrLibPosComando.FECHA_LARGURA_QRCODE);
        builder.append(ACBrLibPosComando.QRCODE);
        builder.append(infNFeSupl.getQrCode());
        builder.append(ACBrLibPosComando.QRCODE_FECHA);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_ESQUERDA);
    }

    /**
     * Returns an empty string for blank input, so that column takes no space. Otherwise the text
     * is trimmed, put in title case and left-padded with spaces up to the width, without
     * truncation. For example, "  caneta azul " at width 15 becomes four spaces followed by
     * "Caneta Azul" (11 characters).
     */
    private static String manipula(String input, int tamanho) {
        if (StringUtils.isNotBlank(input)) {
            input = capitalizeWords(input.trim());
            return StringUtils.leftPad(input, tamanho, " ");
        }
        return "";
    }

    /**
     * dhEmi must be an ISO date-time with an offset, or parse throws DateTimeParseException. The
     * time is printed in its own offset, with no conversion to the local zone.
     */
    private static String formatarData(String dataHoraString) {
        // Parse the date-time string with timezone
        OffsetDateTime offsetDateTime = OffsetDateTime.parse(dataHoraString);

        // Format the OffsetDateTime to the desired string format for Brazilian Portuguese
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.forLanguageTag("pt-BR"));
        String dataHoraFormatada = offsetDateTime.format(formatter);
        return dataHoraFormatada;
    }

    /**
     * The map is rebuilt on every call. An unknown code, or a null code, returns "Código não
     * encontrado" instead of throwing.
     */
    private static String retornaPag(String codigo) {
        Map<String, String> mapaCodigosDescricao = new HashMap<>();

        mapaCodigosDescricao.put("01", "Dinheiro");
        mapaCodigosDescricao.put("02", "Cheque");
        mapaCodigosDescricao.put("03", "Cartão de Crédito");
        mapaCodigosDescricao.put("04", "Cartão de Débito");
        mapaCodigosDescricao.put("05", "Crédito Loja");
        mapaCodigosDescricao.put("10", "Vale Alimentação");
        mapaCodigosDescricao.put("11", "Vale Refeição");
        mapaCodigosDescricao.put("12", "Vale Presente");
        mapaCodigosDescricao.put("13", "Vale Combustível");
        mapaCodigosDescricao.put("15", "Boleto Bancário");
        mapaCodigosDescricao.put("16", "Depósito Bancário");
        mapaCodigosDescricao.put("17", "Pagamento Instantâneo (PIX)");
        mapaCodigosDescricao.put("18", "Transferência bancária, Carteira Digital");
        mapaCodigosDescricao.put("19", "Programa de fidelidade, Cashback, Crédito Virtual");
        mapaCodigosDescricao.put("90", "Sem Pagamento");
        mapaCodigosDescricao.put("99", "Outros");

        if (mapaCodigosDescricao.containsKey(codigo)) {
            return mapaCodigosDescricao.get(codigo);
        } else {
            return "Código não encontrado";
        }
    }

    /**
     * Prints the centred footer text, then a partial cut, then a beep as the last command.
     */
    private static void montarRodape(StringBuilder builder) {
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.FONTE_NORMAL);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("Acme Software");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append(ACBrLibPosComando.CORTE_PARCIAL);
        builder.append(ACBrLibPosComando.EMITE_BEEP);
    }

    /**
     * Lowercases the text, splits it on runs of whitespace, capitalises the first letter of each
     * word and joins the words with single spaces, so "CANETA   azul" becomes "Caneta Azul". The
     * input must not start with whitespace, because that gives an empty first token and
     * substring(0, 1) would throw. manipula trims before calling.
     */
    private static String capitalizeWords(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        // Divide a string em palavras
        String[] words = input.toLowerCase().split("\\s+");

        // Transforma a primeira letra de cada palavra em maiúscula
        String capitalized = Arrays.stream(words)
                .map(word -> word.substring(0, 1).toUpperCase() + word.substring(1))
                .collect(Collectors.joining(" "));

        return capitalized;
    }

}
