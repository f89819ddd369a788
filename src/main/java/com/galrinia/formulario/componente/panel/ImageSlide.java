package com.galrinia.formulario.componente.panel;

import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that holds a series of pictures and shows the one chosen by showImage, scaled to fill it.
 */
public class ImageSlide extends JPanel {

    private final List<ImageIcon> imagens = new ArrayList<>();
    private volatile int atual = -1;

    public ImageSlide() {
        setOpaque(false);
    }

    public void addImage(ImageIcon imagem) {
        imagens.add(imagem);
        if (atual < 0) {
            showImage(0);
        }
    }

    /** Shows the picture at the index; an index outside the list does nothing. */
    public void showImage(int indice) {
        if (indice < 0 || indice >= imagens.size()) {
            return;
        }
        atual = indice;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int i = atual;
        if (i >= 0 && i < imagens.size()) {
            Image imagem = imagens.get(i).getImage();
            g.drawImage(imagem, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
