package com.galrinia.formulario.pontodevenda.gourmet.components;

import com.galrinia.util.FormatterUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.util.function.Function;

import javax.swing.JTextField;

/**
 * Text field with a placeholder, an optional "typed/limit" counter and helpers for character
 * filters, length limits and masks. Each helper adds a new listener and none remove one, so
 * calling a helper twice stacks its effect.
 */
public class ETextField extends JTextField {

    /**
     * Zero means no length limit. paste() and the counter read this value.
     */
    private int limitarTamanho = 0;
    private Integer placeholderMargin = 8;
    private String placeholder;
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

    public ETextField() {
        super.setPreferredSize(new Dimension(45, 25));
        super.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        super.setSelectedTextColor(Color.WHITE);
        super.setSelectionColor(new Color(13, 134, 202));
        // Focusing selects all text, so the first keystroke replaces the current value.
        super.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                JTextField jtf = (JTextField) evt.getSource();
                jtf.selectAll();
            }
        });
    }

    @Override
    public void paste() {
        // With a limit set, a paste goes through only if the resulting text (the clipboard text
        // replacing any selection) fits. For example, 6 chars plus 3 pasted with a limit of 8 is
        // refused. If reading the clipboard fails, the paste is dropped.
        if ((limitarTamanho > 0) && isEditable() && isEnabled()) {
            try {
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                String textoCopiado = (String) clipboard.getData(DataFlavor.stringFlavor);
                String texto = (getText().substring(0, getSelectionStart()) + textoCopiado
                        + getText().substring(getSelectionEnd()));
                if (texto.length() <= limitarTamanho) {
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
        // Extras are painted after the normal text-field paint, so they appear on top of it.
        super.paintComponent(g);
        criarPlaceholder(g);
        criarLimitarTamanho(g);
    }

    /**
     * Criar uma exibição na tela indicando quantos caracteres foram digitados e
     * o limite de caracters permitido
     */
    private void criarLimitarTamanho(Graphics g) {
        if (exibirLimiteDeTamanho) {
            // For example, "3/8" with 3 chars typed and a limit of 8. With no limit set it shows
            // "3/0".
            String limitarTamanhoTexto = getText().length() + "/" + limitarTamanho;
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Font font = getFont();
            g2d.setFont(new Font(font.getFamily(), Font.PLAIN, font.getSize()));
            FontMetrics fm = g2d.getFontMetrics();
            // The counter's right edge sits 12 px inside the field. The tinted pill extends 6 px
            // past the text on each side.
            int x = getWidth() - fm.stringWidth(limitarTamanhoTexto) - 12;
            int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
            Rectangle2D rect = fm.getStringBounds(limitarTamanhoTexto, g);
            g2d.setColor(new Color(13, 134, 202, 22));
            g2d.fillRoundRect(x - 6, y - fm.getAscent() - 1, (int) rect.getWidth() + 12, (int) rect.getHeight() + 5, (int) rect.getHeight() / 2, (int) rect.getHeight() / 2);
            g2d.setColor(new Color(3, 104, 172, 95));
            g2d.drawString(limitarTamanhoTexto, x, y);
        }
    }

    /**
     * Criar um Placeholder que só será exibido caso a propriedade placeholder
     * esteja preenchida e o campo de texto esteja vazio
     */
    private void criarPlaceholder(Graphics g) {
        // The placeholder shows only while the field is empty.
        if ((placeholder == null) || (placeholder.length() == 0) || (getText().length() > 0)) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(getDisabledTextColor());
        Font font = getFont();
        g2d.setFont(new Font(font.getFamily(), Font.PLAIN, font.getSize()));
        FontMetrics fm = g2d.getFontMetrics();
        int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
        int x = 0;
        int align = getHorizontalAlignment();
        switch (align) {
            case JTextField.LEFT:
            case JTextField.LEADING: {
                x = placeholderMargin;
            }
            break;
            case JTextField.RIGHT: {
                x = getWidth() - fm.stringWidth(placeholder) - placeholderMargin;
            }
            break;
            // CENTER and TRAILING both end up centered here.
            default: {
                x = (getWidth() - fm.stringWidth(placeholder)) / 2;
            }
        }
        g2d.drawString(placeholder, x, y);
    }

    /**
     * Permltir somente números
     */
    public void somenteNumeros() {
        limitarCaracteres("0123456789");
    }

    /**
     * Permitir somente números para o CEP com mâscara
     */
    public void somenteCEP() {
        limitarCaracteres("0123456789");
        limitarTamanho(9);
        aplicarMascara(FormatterUtil::formatarCEP);
    }

    /**
     * Permitir somente letras e não aceitar caracteres especiais
     */
    public void somenteLetrasSemCaracEspecial() {
        // Only the upper-case letters in this string are accepted. Lower case and accented letters
        // are rejected.
        limitarCaracteres("ABCDEFGHIJKLMNOPQRSTUVXZWY");
    }

    /**
     * Limitar caracteres para somente CPF
     */
    public void somenteCpf() {
        limitarCaracteres("0123456789");
        limitarTamanho(14);
    }

    /**
     * Limitar caracteres para CPF/CNPJ
     */
    public void somenteCpfCnpj() {
        limitarCaracteres("0123456789");
        limitarTamanho(18);
    }

    /**
     * Limitar caracteres um número no formato de moeda
     */
    public void somenteMoeda() {
        // The comma is allowed only once. For example, typing "," into "12,5" is discarded.
        limitarCaracteres("0123456789,", ",");
        limitarTamanho(12);
        // The currency mask runs only when focus leaves the field, not while typing.
        aplicarMascaraFocus(FormatterUtil::formatarValor);
    }

    /**
     * Aplicar máscara de CEP
     */
    public void aplicarMascaraCEP() {
        aplicarMascara(FormatterUtil::formatarCEP);
    }

    /**
     * Aplicar máscara de CPF
     */
    public void aplicarMascaraCpf() {
        aplicarMascara(FormatterUtil::formatarCPF);
    }

    /**
     * Aplicar máscara de CNPJ
     */
    public void aplicarMascaraCnpj() {
        aplicarMascara(FormatterUtil::formatarCNPJ);
    }

    /**
     * Aplicar máscara de CPF/CNPJ
     */
    public void aplicarMascaraCpfCnpj() {
        aplicarMascara(FormatterUtil::formatarCPFCNPJ);
    }

    /**
     * Aplicar máscara durante o evento keyReleased
     *
     * @param function = Chama uma função que receberá o texto e retornará o
     * texto formatado
     */
    public void aplicarMascara(Function<String, String> function) {
        // On every key release the text is reduced to its digits and then formatted. For example,
        // "12345-6" is passed to the function as "123456".
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                String valor = ETextField.this.getText().replaceAll("\\D", "");
                String formatado = function.apply(valor);
                if (!ETextField.this.getText().equals(formatado)) {
                    ETextField.this.setText(formatado);
                }
            }
        });
    }

    /**
     * Aplicar máscara no foco (ou seja, quando sair do campo de texto a máscara
     * sera aplicada)
     *
     * @param function = Chama uma função que receberá o texto e retornará o
     * texto formatado
     */
    public void aplicarMascaraFocus(Function<String, String> function) {
        this.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String valor = ETextField.this.getText();
                ETextField.this.setText(function.apply(valor));
            }
        });
    }

    /**
     * Limitar caracteres
     */
    public void limitarCaracteres(String somente) {
        limitarCaracteres(somente, ",*");
    }

    /**
     * Limitar caracteres e definir somente um caractere único
     */
    public void limitarCaracteres(String somente, String unicos) {
        // A typed char is discarded if it is outside somente, or if it matches unicos while the
        // text already contains unicos.
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                String keyChar = evt.getKeyChar() + "";
                if ((keyChar.contains(unicos) && getText().contains(unicos)) || !somente.contains(keyChar)) {
                    evt.consume();
                }
            }
        });
    }

    /**
     * Limitar o tamanho do texto
     */
    public void limitarTamanho(int tamanho) {
        // The listener compares against the tamanho parameter. This field only feeds paste() and
        // the counter.
        limitarTamanho = tamanho;
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // Once the text holds tamanho chars, for example 8 of 8, the typed char is
                // replaced with char code 12 instead of being inserted as typed.
                if (getText().length() > (tamanho - 1)) {
                    evt.setKeyChar((char) 12);
                }
            }
        });
    }
}
