/*
 * The window is built once, at the first abrir, from the rows and key size the subclass supplies,
 * and after that is only hidden and shown again. Neither the window nor its keys take focus, so
 * focus stays in the field and each key acts at that field's caret or selection.
 */
package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * On-screen keyboard for touch screens: a click on its button opens a small window of keys beside
 * that button; each key types into the field (through the field's document, so its limits hold),
 * the arrow key erases the character before the caret, and OK runs the confirm action and closes
 * the keyboard. posicao places the window: 1 below the button, 2 above it, 3 to its left, 4 to its
 * right. The numeric and the ABNT keyboards differ by their keys.
 */
abstract class TecladoVirtual {

    /**
     * Labels that teclar matches on; any other label is typed into the field as it stands.
     */
    static final String APAGAR = "\u2190";
    static final String LIMPAR = "LIMPAR";
    static final String ESPACO = "ESPAÇO";
    static final String OK = "OK";

    private final Window dono;
    private final JTextComponent campo;
    private final int posicao;
    private final Component botao;
    private final boolean fecharAoConfirmar;
    private final Runnable confirmar;
    /**
     * Null until the first abrir; fechar hides it without disposing, so later openings reuse the
     * same keys.
     */
    private JDialog janela;

    TecladoVirtual(Window dono, JTextComponent campo, int posicao, Component botao, boolean fecharAoConfirmar, Runnable confirmar) {
        this.dono = dono;
        this.campo = campo;
        this.posicao = posicao;
        this.botao = botao;
        this.fecharAoConfirmar = fecharAoConfirmar;
        this.confirmar = confirmar;
        // Only a JButton gets the toggle wired here; for any other component the caller must call
        // alternar or abrir itself.
        if (botao instanceof JButton) {
            ((JButton) botao).addActionListener(e -> alternar());
        }
    }

    /** The rows of keys, top to bottom. */
    abstract String[][] linhas();

    abstract Dimension tamanhoTecla();

    public void alternar() {
        if (janela != null && janela.isVisible()) {
            fechar();
        } else {
            abrir();
        }
    }

    public void abrir() {
        if (janela == null) {
            criar();
        }
        // getLocationOnScreen needs the button to be showing. E.g. button at (100, 400), 80 by 40,
        // window 200 by 300: posicao 2 gives (100, 100), 3 gives (-100, 400), 4 gives (180, 400),
        // and 1 or any other value gives (100, 440).
        Point p = botao.getLocationOnScreen();
        Dimension d = janela.getSize();
        switch (posicao) {
            case 2:
                p.translate(0, -d.height);
                break;
            case 3:
                p.translate(-d.width, 0);
                break;
            case 4:
                p.translate(botao.getWidth(), 0);
                break;
            default:
                p.translate(0, botao.getHeight());
        }
        janela.setLocation(p);
        janela.setVisible(true);
        // Focus goes back to the field so its caret shows and key presses land there.
        campo.requestFocus();
    }

    public void fechar() {
        if (janela != null) {
            janela.setVisible(false);
        }
    }

    private void criar() {
        // The field's own window is preferred; dono is used only when the field is not yet in a
        // window, and may itself be null.
        Window owner = SwingUtilities.getWindowAncestor(campo);
        if (owner == null) {
            owner = dono;
        }
        janela = new JDialog(owner);
        janela.setUndecorated(true);
        // A window that cannot be focused lets clicks on its keys leave focus in the field.
        janela.setFocusableWindowState(false);
        janela.setAlwaysOnTop(true);
        String[][] linhas = linhas();
        JPanel teclas = new JPanel(new GridLayout(linhas.length, 1, 4, 4));
        teclas.setBackground(new Color(45, 52, 54));
        teclas.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        for (String[] linha : linhas) {
            // Each row has its own grid with as many columns as keys, so a short row stretches its
            // keys across the full width.
            JPanel painelLinha = new JPanel(new GridLayout(1, linha.length, 4, 4));
            painelLinha.setOpaque(false);
            for (String tecla : linha) {
                painelLinha.add(criarTecla(tecla));
            }
            teclas.add(painelLinha);
        }
        janela.getContentPane().add(teclas, BorderLayout.CENTER);
        int colunas = 0;
        for (String[] linha : linhas) {
            colunas = Math.max(colunas, linha.length);
        }
        Dimension t = tamanhoTecla();
        // 4 per key matches the grid gap and 12 the 6-pixel border on both sides; e.g. 3 columns
        // of 70-pixel keys give 3*74+12 = 234.
        janela.setSize(colunas * (t.width + 4) + 12, linhas.length * (t.height + 4) + 12);
    }

    private JButton criarTecla(String tecla) {
        SJButtonFlat b = new SJButtonFlat();
        b.setText(tecla);
        b.setFocusable(false);
        b.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        b.setForeground(Color.WHITE);
        // Only OK is drawn green; every other key is grey.
        b.setBackground(OK.equals(tecla) ? new Color(0, 148, 50) : new Color(99, 110, 114));
        b.addActionListener(e -> teclar(tecla));
        return b;
    }

    void teclar(String tecla) {
        switch (tecla) {
            case APAGAR:
                apagar();
                break;
            case LIMPAR:
                campo.setText("");
                break;
            case ESPACO:
                campo.replaceSelection(" ");
                break;
            case OK:
                // The window hides before confirmar runs, so with fecharAoConfirmar set the action
                // already finds the keyboard closed.
                if (fecharAoConfirmar) {
                    fechar();
                }
                if (confirmar != null) {
                    confirmar.run();
                }
                break;
            default:
                campo.replaceSelection(tecla);
        }
    }

    private void apagar() {
        int inicio = campo.getSelectionStart();
        int fim = campo.getSelectionEnd();
        try {
            // A selection is erased whole; otherwise the character before the caret goes, e.g.
            // "123" with the caret at 3 becomes "12", and with the caret at 0 nothing happens.
            if (fim > inicio) {
                campo.getDocument().remove(inicio, fim - inicio);
            } else if (inicio > 0) {
                campo.getDocument().remove(inicio - 1, 1);
            }
        } catch (BadLocationException e) {
            // The caret always lies inside the document, so there is nothing to erase here.
        }
    }
}
