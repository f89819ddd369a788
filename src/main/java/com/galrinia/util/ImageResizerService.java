/*
 * Reads an image from a file path or from bytes, scales it by one factor so that it fits inside a
 * width and height box, and encodes the result as PNG. Both read overloads end in the double
 * version, and resize uses a fixed 300-pixel square. Every path ends in ajustar followed by png.
 */
package com.galrinia.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Reads a picture and fits it inside a width and height, keeping its proportions, as PNG bytes
 * ready to be stored.
 */
public class ImageResizerService {

    /**
     * This is the side of the square box that resize fits each product photo into.
     */
    private static final int LADO_FOTO_PRODUTO = 300;

    public byte[] read(String caminho, double largura, double altura) throws IOException {
        BufferedImage imagem = ImageIO.read(new File(caminho));
        // ImageIO.read returns null when no installed reader recognises the file, so that case has
        // to be turned into an exception here.
        if (imagem == null) {
            throw new IOException("O arquivo não é uma imagem reconhecida: " + caminho);
        }
        return png(ajustar(imagem, largura, altura));
    }

    public byte[] read(String caminho, int largura, int altura) throws IOException {
        return read(caminho, (double) largura, (double) altura);
    }

    /** A product photo fitted inside 300 by 300 pixels; bytes that are no image come back as given. */
    public static byte[] resize(byte[] foto) throws IOException {
        // A null photo comes back as null.
        if (foto == null) {
            return null;
        }
        BufferedImage imagem = ImageIO.read(new ByteArrayInputStream(foto));
        // Bytes that ImageIO cannot decode are returned unchanged rather than rejected.
        if (imagem == null) {
            return foto;
        }
        return png(ajustar(imagem, LADO_FOTO_PRODUTO, LADO_FOTO_PRODUTO));
    }

    private static BufferedImage ajustar(BufferedImage imagem, double largura, double altura) {
        // The scale is not capped at 1, so small images are enlarged. A 600x400 image in a 300x300
        // box gets min(0.5, 0.75) = 0.5 and becomes 300x200. A 100x50 image gets min(3, 6) = 3 and
        // becomes 300x150.
        double escala = Math.min(largura / imagem.getWidth(), altura / imagem.getHeight());
        // The Math.max keeps each side at least one pixel. For example, 2000x2 in 300x300 scales
        // by 0.15, which gives a height of round(0.3) = 0, so the height is raised to 1.
        int w = Math.max(1, (int) Math.round(imagem.getWidth() * escala));
        int h = Math.max(1, (int) Math.round(imagem.getHeight() * escala));
        // ARGB keeps transparency, which the PNG output can store.
        BufferedImage nova = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = nova.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(imagem, 0, 0, w, h, null);
        g.dispose();
        return nova;
    }

    private static byte[] png(BufferedImage imagem) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(imagem, "png", saida);
        return saida.toByteArray();
    }
}
