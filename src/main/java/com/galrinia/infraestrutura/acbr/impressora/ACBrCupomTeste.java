/*
 * Builds a printer test page as one string of ACBr tag markup, one instruction per line joined
 * with the platform line separator. The sequence tests font styles one at a time, held on, and
 * combined. It then tests font type switches, a paper cut, four barcode formats each preceded by
 * its data as plain text, and a final cut. Nothing is sent to a printer here; the caller receives
 * the text and decides where it goes.
 */
package com.galrinia.infraestrutura.acbr.impressora;

public class ACBrCupomTeste {


    /**
     * Takes no input and keeps no state, so every call returns the same content, except that the
     * line separator depends on the running platform.
     */
    public static String criar() {

        StringBuilder txtImprimir = new StringBuilder();

        // The reset tag comes first so the tags below start from the printer's default state
        // rather than from whatever an earlier job left set.
        txtImprimir.append("</zera>").append(System.lineSeparator());
        txtImprimir.append("</linha_dupla>").append(System.lineSeparator());

        // In this block each style is opened and closed on the same line, and the label names the
        // style under test.
        txtImprimir.append("</c><n>FONTE NEGRITO</N>").append(System.lineSeparator());
        txtImprimir.append("<in>FONTE INVERTIDA</in>").append(System.lineSeparator());
        txtImprimir.append("<S>FONTE SUBLINHADA</s>").append(System.lineSeparator());
        txtImprimir.append("<i>FONTE ITALICO</i>").append(System.lineSeparator());
        txtImprimir.append("FONTE NORMAL").append(System.lineSeparator());
        txtImprimir.append("</linha_simples>").append(System.lineSeparator());

        // These tags are opened and never closed, so the styles pile up line after line: by the
        // last line, bold, italic, underline, condensed, expanded and double height are all
        // requested together.
        txtImprimir.append("<n>LIGA NEGRITO").append(System.lineSeparator());
        txtImprimir.append("<i>LIGA ITALICO").append(System.lineSeparator());
        txtImprimir.append("<S>LIGA SUBLINHADA").append(System.lineSeparator());
        txtImprimir.append("<c>LIGA CONDENSADA").append(System.lineSeparator());
        txtImprimir.append("<e>LIGA EXPANDIDA").append(System.lineSeparator());
        txtImprimir.append("<a>LIGA ALTURA DUPLA").append(System.lineSeparator());

        // </fn> returns to the normal font, ending the accumulated styles before the combination
        // tests; it is repeated after each group for the same reason.
        txtImprimir.append("</fn>FONTE NORMAL").append(System.lineSeparator());

        txtImprimir.append("</linha_simples>").append(System.lineSeparator());

        // Nested pairs test two styles at once and are closed in reverse order of opening.
        txtImprimir.append("<e><n>NEGRITO E EXPANDIDA</n></e>").append(System.lineSeparator());
        txtImprimir.append("<c><n>NEGRITO E CONDENSADA</n></c>").append(System.lineSeparator());
        txtImprimir.append("<e><a>EXPANDIDA E ALT.DUPLA</a></e>").append(System.lineSeparator());

        txtImprimir.append("</fn>FONTE NORMAL").append(System.lineSeparator());

        txtImprimir.append("<in><e>INVERTIDA E EXPANDIDA</e></in>").append(System.lineSeparator());
        txtImprimir.append("<in><c>INVERTIDA E CONDENSADA</c></in>").append(System.lineSeparator());
        txtImprimir.append("<in><a>INVERTIDA E ALT.DUPLA</a></in>").append(System.lineSeparator());

        txtImprimir.append("</fn>FONTE NORMAL").append(System.lineSeparator());

        txtImprimir.append("</linha_simples>").append(System.lineSeparator());

        // </FB> switches to font type B so the single-style tests run again on it; </FA> and </FN>
        // then restore type A and the normal font before the cut.
        txtImprimir.append("</FB>FONTE TIPO B").append(System.lineSeparator());
        txtImprimir.append("<n>FONTE NEGRITO</N>").append(System.lineSeparator());
        txtImprimir.append("<e>FONTE EXPANDIDA</e>").append(System.lineSeparator());
        txtImprimir.append("<a>FONTE ALT.DUPLA</a>").append(System.lineSeparator());
        txtImprimir.append("<in>FONTE INVERTIDA</in>").append(System.lineSeparator());
        txtImprimir.append("<S>FONTE SUBLINHADA</s>").append(System.lineSeparator());
        txtImprimir.append("<i>FONTE ITALICO</i>").append(System.lineSeparator());
        txtImprimir.append("</FA>FONTE TIPO A").append(System.lineSeparator());
        txtImprimir.append("</FN>FONTE NORMAL").append(System.lineSeparator());

        // The first cut separates the text-style section from the barcode section.
        txtImprimir.append("</corte_total>").append(System.lineSeparator());

        // Each barcode is preceded by a plain line repeating its data, so the printed bars can be
        // compared with the expected value; this label is condensed because the data is long.
        txtImprimir.append("<c>CODE128C: 35150711111111111111591234567890001135408700</c>").append(System.lineSeparator());
        txtImprimir.append("<code128c>35150711111111111111591234567890001135408700</code128c>").append(System.lineSeparator());
        txtImprimir.append("</Linha_Simples>").append(System.lineSeparator());
        txtImprimir.append("UPCA: 12345678901").append(System.lineSeparator());
        txtImprimir.append("<upca>12345678901</upca>").append(System.lineSeparator());
        txtImprimir.append("</Linha_Simples>").append(System.lineSeparator());
        txtImprimir.append("CODABAR: A123456789012345A").append(System.lineSeparator());
        txtImprimir.append("<codabar>A123456789012345A</codabar>").append(System.lineSeparator());
        txtImprimir.append("</Linha_Simples>").append(System.lineSeparator());
        txtImprimir.append("MSI: 1234567890").append(System.lineSeparator());
        txtImprimir.append("<msi>1234567890</msi>").append(System.lineSeparator());

        // The final cut ends the page, and the returned string still ends with a line separator
        // after it.
        txtImprimir.append("</corte_total>").append(System.lineSeparator());

        return txtImprimir.toString();
    }


}
