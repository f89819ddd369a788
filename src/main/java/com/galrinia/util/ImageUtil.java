package com.galrinia.util;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Shrinks a picture before it is stored in the database: fits it inside a size and re-encodes it
 * as JPEG of lower quality. An image over 800 pixels a side or 300 KB counts as too large.
 */
public class ImageUtil {

    private static final Dimension TAMANHO_MAXIMO = new Dimension(800, 800);
    private static final int BYTES_MAXIMO = 300 * 1024;
    private static final float QUALIDADE = 0.75f;

    private BufferedImage imagem;
    private byte[] bytes;

    private ImageUtil(byte[] bytes) throws IOException {
        this.bytes = bytes;
        this.imagem = ImageIO.read(new ByteArrayInputStream(bytes));
        if (imagem == null) {
            throw new IOException("O arquivo não é uma imagem reconhecida.");
        }
    }

    public static ImageUtil init(File arquivo) throws IOException {
        return new ImageUtil(Files.readAllBytes(arquivo.toPath()));
    }

    public static ImageUtil init(byte[] bytes) throws IOException {
        return new ImageUtil(bytes);
    }

    /** True when the image is larger than the limits and should be compressed. */
    public boolean validarTamanho() {
        return imagem.getWidth() > TAMANHO_MAXIMO.width || imagem.getHeight() > TAMANHO_MAXIMO.height || bytes.length > BYTES_MAXIMO;
    }

    public void comprimirTamanho() throws IOException {
        comprimirTamanho(TAMANHO_MAXIMO);
    }

    /** Scales the image down, keeping its proportions, to fit inside the given size. */
    public void comprimirTamanho(Dimension limite) throws IOException {
        double escala = Math.min(1d, Math.min(limite.getWidth() / imagem.getWidth(), limite.getHeight() / imagem.getHeight()));
        if (escala >= 1d) {
            return;
        }
        int w = Math.max(1, (int) Math.round(imagem.getWidth() * escala));
        int h = Math.max(1, (int) Math.round(imagem.getHeight() * escala));
        BufferedImage menor = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = menor.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.drawImage(imagem, 0, 0, w, h, null);
        g.dispose();
        imagem = menor;
        bytes = jpeg(imagem, 0.9f);
    }

    /** Re-encodes the image as a JPEG of lower quality. */
    public void comprimirQualidade() throws IOException {
        bytes = jpeg(imagem, QUALIDADE);
    }

    /** Both steps, the size first, when the image is over the limits. */
    public void compressaoEmFila() throws IOException {
        if (validarTamanho()) {
            comprimirTamanho();
            comprimirQualidade();
        }
    }

    public byte[] getImageBytes() {
        return bytes;
    }

    public BufferedImage getBufferedImage() {
        return imagem;
    }

    private static byte[] jpeg(BufferedImage origem, float qualidade) throws IOException {
        BufferedImage rgb = origem;
        if (origem.getType() != BufferedImage.TYPE_INT_RGB) {
            rgb = new BufferedImage(origem.getWidth(), origem.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
            g.drawImage(origem, 0, 0, null);
            g.dispose();
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(saida)) {
            writer.setOutput(ios);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(qualidade);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } finally {
            writer.dispose();
        }
        return saida.toByteArray();
    }
}
