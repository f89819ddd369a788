/*
 * Builds classpath paths from a folder prefix plus a file name and opens them as streams, URLs,
 * images or icons. A caller makes an instance with get or the constructor, may pick a folder with
 * setPasta, icons, images, logo or arquivos, then calls a to* method. Each folder call overwrites
 * the prefix, so the last one wins. The to* methods resolve through this class's own class loader.
 * The static helpers instead take a fixed folder and use the current thread's context class
 * loader, ignoring any instance state.
 */
package com.galrinia.formulario.pontodevenda.gourmet.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceUtil {

    private final String arquivo;
    /**
     * Starts empty, so without a folder call the file name is looked up at the class loader root;
     * class loader paths take no leading slash.
     */
    private String pasta = "";

    public static ResourceUtil get(String arquivo) {
        return new ResourceUtil(arquivo);
    }

    public ResourceUtil(String arquivo) {
        this.arquivo = arquivo;
    }

    public ResourceUtil setPasta(String pasta) {
        this.pasta = pasta;
        return this;
    }

    public ResourceUtil icons() {
        this.pasta = "icons/";
        return this;
    }

    public ResourceUtil images() {
        this.pasta = "images/";
        return this;
    }

    public ResourceUtil logo() {
        this.pasta = "com/galrinia/imagens/logo/";
        return this;
    }

    public ResourceUtil arquivos() {
        this.pasta = "arquivos/";
        return this;
    }

    /**
     * Plain concatenation with no separator added, so each folder value carries its own trailing
     * slash; for example icons() with "save.png" gives "icons/save.png".
     */
    private String getCaminho() {
        StringBuilder caminho = new StringBuilder();
        caminho.append(pasta);
        caminho.append(arquivo);
        return caminho.toString();
    }

    public InputStream toInputStream() {
        ClassLoader loader = ResourceUtil.class.getClassLoader();
        // Returns null when no resource matches the path.
        return loader.getResourceAsStream(getCaminho());
    }

    public URL toURL() {
        ClassLoader loader = ResourceUtil.class.getClassLoader();
        return loader.getResource(getCaminho());
    }

    public BufferedImage toBufferedImage() throws IOException {
        // A missing resource reaches ImageIO.read as a null stream, which throws
        // IllegalArgumentException; a format no reader handles makes it return null.
        return ImageIO.read(toInputStream());
    }

    public Image toImage() throws IOException {
        return ImageIO.read(toInputStream());
    }

    public ImageIcon toImageIcon() {
        return new ImageIcon(toURL());
    }

    public Icon toIcon() {
        return toImageIcon();
    }

    /**
     * Ignores both pasta and arquivo and resolves nomeArquivo exactly as given.
     */
    public Icon getResource(String nomeArquivo) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader.getResource(nomeArquivo);
        return new ImageIcon(url);
    }

    public static Icon getImages(String nomeArquivo) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader.getResource("images/" + nomeArquivo);
        return new ImageIcon(url);
    }

    public static ImageIcon getIcons(String nomeArquivo) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader.getResource("icons/" + nomeArquivo);
        return new ImageIcon(url);
    }

    public static InputStream getArquivos(String fileName) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader.getResourceAsStream("arquivos/" + fileName);
    }
    
    public static InputStream getArquivoIBPT(String fileName) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader.getResourceAsStream("arquivos/IBPT/" + fileName);
    }

}
