package com.galrinia.formulario.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A short hint shown in a small dark box beside a component while the mouse is over it.
 * posicao places the box: 1 below the component, 2 above it, 3 to its left, 4 to its right.
 */
public class PopMessage {

    private final String mensagem;
    private final int posicao;
    private final Component componente;
    private JWindow janela;

    private PopMessage(String mensagem, int posicao, Component componente) {
        this.mensagem = mensagem;
        this.posicao = posicao;
        this.componente = componente;
    }

    /**
     * Attaches the hint to the component. With aoPassarMouse the box opens when the mouse
     * enters the component and closes when it leaves or clicks; without it, the box opens at once.
     */
    public static PopMessage build(String mensagem, int posicao, Component componente, boolean aoPassarMouse) {
        PopMessage pop = new PopMessage(mensagem, posicao, componente);
        if (aoPassarMouse) {
            componente.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    pop.mostrar();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    pop.esconder();
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    pop.esconder();
                }
            });
        } else {
            pop.mostrar();
        }
        return pop;
    }

    public void mostrar() {
        if (!componente.isShowing()) {
            return;
        }
        if (janela == null) {
            Window dono = SwingUtilities.getWindowAncestor(componente);
            janela = new JWindow(dono);
            JLabel texto = new JLabel(mensagem);
            texto.setOpaque(true);
            texto.setBackground(new Color(45, 52, 54));
            texto.setForeground(Color.WHITE);
            texto.setFont(new Font("Segoe UI", Font.PLAIN, 13));
            texto.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
            janela.getContentPane().add(texto);
            janela.pack();
            janela.setFocusableWindowState(false);
        }
        Point p = componente.getLocationOnScreen();
        Dimension d = janela.getSize();
        switch (posicao) {
            case 2:
                p.translate((componente.getWidth() - d.width) / 2, -d.height - 4);
                break;
            case 3:
                p.translate(-d.width - 4, (componente.getHeight() - d.height) / 2);
                break;
            case 4:
                p.translate(componente.getWidth() + 4, (componente.getHeight() - d.height) / 2);
                break;
            default:
                p.translate((componente.getWidth() - d.width) / 2, componente.getHeight() + 4);
        }
        janela.setLocation(p);
        janela.setVisible(true);
    }

    public void esconder() {
        if (janela != null) {
            janela.setVisible(false);
        }
    }
}
