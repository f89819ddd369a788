/*
 * Collects printer output in memory and writes it all at once to a device or file path. Callers
 * make one instance per document, append text and control strings through print, println and the
 * alignment helpers, end the page with printff and then call flush. flush opens the path given to
 * the constructor and writes the buffer. The public constants are meant to be appended as text;
 * NEW_LINE, CARRIAGE_RETURN and FORM_FEED are the plain ASCII controls.
 */
package com.galrinia.helpers.impressora.matricial;

import com.galrinia.util.MensagemUtil;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.apache.commons.lang3.StringUtils;

public class ImpressoraBean {

    public static final String MODO_NQL = "";
    public static final byte[] TXT_ALINHADO_CENTRO = new byte[]{};
    public static final String CONDENSADO = "";
    public static final String NORMAL = "";
    public static final String ALINHAMENTO_VERTICAL_18 = "";
    public static final String NEW_LINE = "\n";
    public static final String CARRIAGE_RETURN = "\r";
    public static final String RESET = "";
    public static final String ESPACO_LINHA = "";
    public static final String DESATIVA_LARGURA_DUPLA = "";
    public static final String TAMANHO_DA_PAGINA = "";
    public static final String TABELA_CARACTERES = "";
    public static final String TABELA_CARACTERES_2 = "";
    public static final String FORM_FEED = "\f";
    public static final String TAMANHO_10 = "";
    public static final String TAMANHO_12 = "";
    public static final String TAMANHO_15 = "";
    public static final String TAMANHO_56 = "";
    public static final String ALINHA_DIREITA = "";
    public static final String ALINHA_ESQUERDA = "";
    public static final String ALINHA_CENTRO = "";
    public static final String ALINHA_TOTAL = "";
    public static final String COLUNA_A = "";
    public static final String COLUNA_B = "";
    public static final String COLUNA_C = "";
    public static final String COLUNA_D = "";

    public static final byte[] TXT_NORMAL = new byte[]{};
    public static final byte[] TXT_2HEIGHT = new byte[]{};
    public static final byte[] TXT_2WIDTH = new byte[]{};
    public static final byte[] TXT_4SQUARE = new byte[]{};
    public static final byte[] TXT_UNDERL_OFF = new byte[]{};
    public static final byte[] TXT_UNDERL_ON = new byte[]{};
    public static final byte[] TXT_UNDERL2_ON = new byte[]{};
    public static final byte[] TXT_BOLD_OFF = new byte[]{};
    public static final byte[] TXT_BOLD_ON = new byte[]{};
    public static final byte[] TXT_FONT_A = new byte[]{};
    public static final byte[] TXT_FONT_B = new byte[]{};
    public static final byte[] TXT_ALIGN_LT = new byte[]{};
    public static final byte[] TXT_ALIGN_CT = new byte[]{};
    public static final byte[] TXT_ALIGN_RT = new byte[]{};

    /**
     * Holds every appended string in order until flush; flush does not clear it, so a second flush
     * writes the same content again.
     */
    private StringBuffer buffer = null;
    /**
     * Path or device name handed to FileOutputStream on flush.
     */
    private String impressora;

    public ImpressoraBean() {
        impressora = "";
        buffer = new StringBuffer();
    }

    public ImpressoraBean(String impressora) {
        this.impressora = impressora;
        buffer = new StringBuffer();
    }

    /**
     * Builds a 96-character dash rule, one dash plus 95 more from the loop, and then adds
     * println's line end.
     */
    public void insertLine() {
        String x = "-";
        for (int i = 0; i < 95; i++) {
            x += "-";
        }
        println(x);
    }

    /**
     * Dashed line as wide as a condensed (15 cpi) line: 120 characters.
     */
    public void linhaTracejadaTam15() {
        println(StringUtils.rightPad("", 120, "-"));
    }

    /**
     * Appends the text as is, with no line ending.
     */
    public void print(String string) {
        buffer.append(string);
    }

    public void alinhadoCentro() {
        // The alignment helpers turn their byte constants into text using the platform default
        // charset.
        buffer.append(new String(TXT_ALIGN_CT));
    }

    public void alinhadoEsquerda() {
        buffer.append(new String(TXT_ALIGN_LT));
    }

    public void alinhadoDireita() {
        buffer.append(new String(TXT_ALIGN_RT));
    }

    public void println(String string) {
        buffer.append(string);
        println();
    }

    public void println() {
        // The line end written here is a newline followed by a carriage return, in that order.
        buffer.append("\n\r");
    }

    public void printff() {
        buffer.append(FORM_FEED);
    }

    /**
     * Returns true once the buffer has been handed to the writer. Any exception, such as the path
     * failing to open, shows a large message dialog with the exception text, prints the message to
     * standard output and returns false. The PrintWriter is closed before the stream it wraps.
     */
    public boolean flush() {
        try {
            FileOutputStream outputFile = new FileOutputStream(impressora);
            PrintWriter out = new PrintWriter(outputFile);
            out.print(buffer.toString());
            out.close();
            outputFile.close();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Impressora ou arquivo nao encontrado!\nInformação [ " + e.getMessage() + " ]");
            System.out.println(e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
