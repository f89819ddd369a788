/*
 * Extends JTextField with a painted placeholder, an optional length counter, per-keystroke
 * character and length filters, reformatting masks and a paste that respects the length limit. The
 * somente*, limitar* and aplicarMascara* methods install filters and masks as key or focus
 * listeners. Each call adds another listener and none is ever removed, so calling one twice stacks
 * them. limitarTamanho stores its limit in a field that paste and the counter read, while its key
 * listener keeps its own copy of the argument. Painting draws the normal text first, then the
 * placeholder and counter on top.
 */
package com.galrinia.formulario.componente.textfield;

import com.galrinia.util.FormatterUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * - Adicionado a função de placeholder por padrão em todos os textField do
 * sistema "com.sofJava"
 *
 * - Adicionado a função para todos os textFild somente numero
 *
 * - Adicionado a função colar com CTRL + V limitando caracteres
 *
 */
public class ETextField extends javax.swing.JTextField {

    /**
     * 0 turns off the paste check. Only limitarTamanho sets it, and the counter prints it even
     * when it is 0, as in "3/0".
     */
    private int limitarTamanho = 0;
    /**
     * Read each time focus is lost in somenteMoeda, so a later change also affects fields already
     * set up.
     */
    private int casasDecimais = 2;
    /**
     * Unboxed when a left- or right-aligned placeholder is drawn, so it must not be null then.
     */
    private Integer placeholderMargin = 8;
    private String placeholder;
    /**
     * When true, paintComponent draws the current length over limitarTamanho near the right edge.
     */
    private boolean exibirLimiteDeTamanho = false;

    public boolean isExibirLimiteDeTamanho() {
        return exibirLimiteDeTamanho;
    }

    public void setExibirLimiteDeTamanho(boolean exibirLimiteDeTamanho) {
        this.exibirLimiteDeTamanho = exibirLimiteDeTamanho;
    }

    public Integer getPlaceholderMargin() {
        return placeholderMargin;
    }

    public void setPlaceholderMargin(Integer placeholderMargin) {
        this.placeholderMargin = placeholderMargin;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public ETextField() {
        super.setPreferredSize(new java.awt.Dimension(45, 25));
        super.setFont(new java.awt.Font("Segoe UI", 0, 12));
        super.setSelectedTextColor(Color.WHITE);
        super.setSelectionColor(new java.awt.Color(13, 134, 202));

        // Every focus gain selects all text, so typing replaces the old value instead of appending
        // to it.
        super.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {

                JTextField jtf = (JTextField) evt.getSource();
                jtf.selectAll();

            }
        });
    }

    @Override
    public void paste() {

        // The limit is checked against the current text plus the whole clipboard text, less the
        // selection that the paste replaces. If the result is over the limit, nothing is pasted.
        // Clipboard read errors are only printed.
        if (limitarTamanho > 0 && this.isEditable() && this.isEnabled()) {
            try {
                Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();

                // getData throws when the clipboard holds no text. The catch below prints the
                // error and nothing is pasted.
                String textoCopiado = (String) clip.getData(DataFlavor.stringFlavor);

                String texto = this.getText() + textoCopiado;

                if (texto.length() - (this.getSelectionEnd() - this.getSelectionStart()) <= limitarTamanho) {
                    super.paste();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            super.paste();
        }

    }

    @Override
    protected void paintComponent(Graphics g) {
        // super paints the background and text first, so the placeholder and counter drawn after
        // it stay on top.
        super.paintComponent(g);
        criarPlaceholder(g);
        criarLimitarTamanho(g);
    }

    private void criarLimitarTamanho(Graphics g) {
        if (exibirLimiteDeTamanho) {
            String limitarTamanhoTexto = getText().length() + "/" + limitarTamanho;
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            Font font = getFont();
            g2d.setFont(new Font(font.getFamily(), Font.PLAIN, font.getSize()));
            FontMetrics fm = g2d.getFontMetrics();

            // x leaves 12 pixels between the counter and the right edge, and y is the baseline
            // that centres one line vertically. With height 25, font height 16 and ascent 12:
            // (25-16)/2 = 4, plus 12 gives 16.
            int x = getWidth() - fm.stringWidth(limitarTamanhoTexto) - 12;
            int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
            Rectangle2D rect = fm.getStringBounds(limitarTamanhoTexto, g);

            g2d.setColor(new Color(13, 134, 202, 22));
            // The tinted box reaches 6 pixels past the text on each side and starts one pixel
            // above the text's top, with corner arcs of half the text height.
            g2d.fillRoundRect(x - 6, y - fm.getAscent() - 1, (int) rect.getWidth() + 12, (int) rect.getHeight() + 5, (int) rect.getHeight() / 2, (int) rect.getHeight() / 2);
            g2d.setColor(new Color(3, 104, 172, 95));
            g2d.drawString(limitarTamanhoTexto, x, y);
        }

    }

    private void criarPlaceholder(Graphics g) {
        // Nothing is drawn once the field holds any text, or when the placeholder is null or
        // empty.
        if (placeholder == null || placeholder.length() == 0 || getText().length() > 0) {
            return;
        }

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The disabled-text colour keeps the hint visibly lighter than typed text.
        g2d.setColor(getDisabledTextColor());

        Font font = getFont();
        g2d.setFont(new Font(font.getFamily(), font.getStyle(), font.getSize()));
        FontMetrics fm = g2d.getFontMetrics();
        int x, y;

        y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();

        int align = getHorizontalAlignment();

        // LEFT and LEADING start at the margin, and RIGHT ends the margin's width before the right
        // edge. CENTER, TRAILING and any other value fall to the centred default.
        switch (align) {

            case JTextField.LEFT:
            case JTextField.LEADING: {
                x = placeholderMargin;
                break;
            }
            case JTextField.RIGHT: {
                x = getWidth() - fm.stringWidth(placeholder) - placeholderMargin;
                break;
            }
            default: {
                x = (getWidth() - fm.stringWidth(placeholder)) / 2;
                break;
            }
        }

        g2d.drawString(placeholder, x, y);
    }

    public void somenteNumeros() {
        String somente = "0123456789";
        limitarCaracteres(somente);
    }

    /**
     * A second comma is consumed while the text already holds one, so the comma can appear at most
     * once.
     */
    public void somenteNumerosDecimais() {
        String somente = "0123456789,";
        String unicos = ",";
        limitarCaracteres(somente, unicos);
    }

    public void somenteCEP() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        // The limit counts every character in the field, including the dash the mask inserts, so
        // it is the length of "00000-000".
        limitarTamanho(9);
        aplicarMascara(FormatterUtil::formatarCEP);
    }

    /**
     * Unlike somenteCEP and somenteCnpj, no mask is added here, so the limit of 11 counts digits
     * only.
     */
    public void somenteCpf() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        limitarTamanho(11);
    }

    public void somenteRg() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        limitarTamanho(19);
    }

    public void somenteIe() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        limitarTamanho(14);
    }

    public void somenteRgIe() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        limitarTamanho(14);
    }

    public void somenteCnpj() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        limitarTamanho(18);
        aplicarMascara(FormatterUtil::formatarCNPJ);
    }

    public void somenteCpfCnpj() {
        String somente = "0123456789";
        limitarCaracteres(somente);
        limitarTamanho(18);
    }

    public void somenteMoeda() {
        String somente = "0123456789,";
        String unicos = ",";
        limitarCaracteres(somente, unicos);
        limitarTamanho(12);

        // On focus loss the whole text is replaced by its formatted value, using casasDecimais as
        // it is at that moment.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent e) {
                String valor = getText();
                setText(FormatterUtil.formatarValor(valor, casasDecimais));
            }
        });
    }

    public void aplicarMascaraCEP() {
        aplicarMascara(FormatterUtil::formatarCEP);
    }

    public void aplicarMascaraCpf() {
        aplicarMascara(FormatterUtil::formatarCPF);
    }

    public void aplicarMascaraCnpj() {
        aplicarMascara(FormatterUtil::formatarCNPJ);
    }

    public void aplicarMascaraCpfCnpj() {
        aplicarMascara(FormatterUtil::formatarCPFCNPJ);
    }

    public void aplicarMascara(Function<String, String> function) {
        this.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                // On every key release, all non-digits are stripped and the whole text is
                // reformatted. The function may receive an empty string. The text is set only when
                // it changes, so a key that moves the caret leaves it where it is.
                String valor = ETextField.this.getText().replaceAll("\\D", "");
                String formatado = function.apply(valor);
                if (!getText().equals(formatado)) {
                    setText(formatado);
                }
            }
        });
    }

    /**
     * Unlike aplicarMascara, the raw text, non-digits included, goes to the function, and setText
     * runs on every focus loss.
     */
    public void aplicarMascaraFocus(Function<String, String> function) {
        this.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent e) {
                String valor = getText();
                setText(function.apply(valor));
            }
        });
    }

    /**
     * Passes ",*" as the unique characters, so a comma or asterisk that is in somente may be typed
     * only once.
     */
    public void limitarCaracteres(String somente) {
        limitarCaracteres(somente, ",*");
    }

    public void limitarCaracteres(final String somente, String unicos) {
        // split("") yields one string per character, so ",*" becomes "," and "*", which matches
        // the one-character strings built from key chars below.
        List<String> unicosList = Arrays.asList(unicos.split(""));

        this.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                String keyChar = evt.getKeyChar() + "";
                // When unicos is blank, the listener returns before either check, so no key is
                // filtered.
                if (StringUtils.isBlank(unicos)) {
                    return;
                }

                // The uniqueness check runs first, so even an allowed character is blocked when it
                // is unique and already present.
                if (unicosList.contains(keyChar) && getText().contains(keyChar)) {
                    evt.consume();
                    return;
                }

                if (!somente.contains(keyChar)) {
                    evt.consume();
                }
            }
        });
    }

    /**
     * The field keeps only the last limit given, for paste and the counter. Each listener added
     * here enforces its own tamanho.
     */
    public void limitarTamanho(final int tamanho) {
        this.limitarTamanho = tamanho;

        this.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                // Once the text outside the selection holds tamanho characters, the typed character
                // is replaced by char 12 rather than consumed. For example, with tamanho 11 and
                // nothing selected, any key typed at length 11 is replaced.
                if (getText().length() - (getSelectionEnd() - getSelectionStart()) > tamanho - 1) {
                    evt.setKeyChar((char) 12);
                }
            }
        });
    }
}
