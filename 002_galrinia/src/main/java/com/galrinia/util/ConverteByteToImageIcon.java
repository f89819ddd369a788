/*
 * Decodes image bytes in any format ImageIO can read into a Swing ImageIcon, either scaled or at
 * natural size, or into a BufferedImage. Each method reads from an in-memory stream, logs any
 * IOException at SEVERE and returns null, so callers must handle null.
 */
package com.galrinia.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ConverteByteToImageIcon {

    public static ImageIcon convert(byte[] foto, int largura, int altura) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(foto));
            // ImageIO.read returns null instead of throwing when no registered reader recognizes
            // the bytes.
            if(img==null) return null;
            // Width and height are applied independently, so a 200x100 image asked for at 50x50 is
            // squashed.
            return new ImageIcon(img.getScaledInstance(largura, altura, 100));
        } catch (IOException ex) {
            Logger.getLogger(ConverteByteToImageIcon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    public static ImageIcon convert(byte[] foto) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(foto));
            if(img==null) return null;
            return new ImageIcon(img);
        } catch (IOException ex) {
            Logger.getLogger(ConverteByteToImageIcon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    public static BufferedImage convertBufferedImage(byte[] foto) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(foto));
            // Unlike the icon methods, a null from ImageIO.read is returned as is.
            return img;
        } catch (IOException ex) {
            Logger.getLogger(ConverteByteToImageIcon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

}
