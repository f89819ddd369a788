/*
 * Decodes image bytes with ImageIO into a BufferedImage and returns it raw, wrapped in a Swing
 * ImageIcon, or wrapped after scaling to a given width and height. Each method logs an IOException
 * at SEVERE and returns null instead of throwing.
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
            return new ImageIcon(img.getScaledInstance(largura, altura, 100));
        } catch (IOException ex) {
            Logger.getLogger(ConverteByteToImageIcon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    public static ImageIcon convert(byte[] foto) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(foto));
            return new ImageIcon(img);
        } catch (IOException ex) {
            Logger.getLogger(ConverteByteToImageIcon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
     /**
      * ImageIO.read also returns null when no registered reader recognizes the bytes, so a null
      * here can mean either an unreadable format or a read error.
      */
     public static BufferedImage convertBufferedImage(byte[] foto) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(foto));
            return img;
        } catch (IOException ex) {
           Logger.getLogger(ConverteByteToImageIcon.class.getName()).log(Level.SEVERE, null, ex);
            return null;
            
        }
    }

}
