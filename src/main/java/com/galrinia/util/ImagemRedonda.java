package com.galrinia.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImagemRedonda {

    /**
     * foto must be non-null. An empty array clears the icon and shows "Sem imagem".
     */
    public static void setarImagem(byte[] foto, JLabel lbImagem) {

        byte[] f;
        if (foto.length > 0) {
            f = foto;
            BufferedImage imageB = ConverteByteToImageIcon.convertBufferedImage(f);
            // arredondar paints onto the decoded image itself.
            ImageIcon image = arredondar(imageB, lbImagem);
            lbImagem.setText(null);
            // Scaling happens only when both dimensions exceed the label. If just one does, the
            // icon is shown at its own size.
            if (image.getIconHeight() > lbImagem.getHeight()
                    && image.getIconWidth() > lbImagem.getWidth()) {
                lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(lbImagem.getWidth(), lbImagem.getHeight(), Image.SCALE_DEFAULT)));

            } else {
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
        lbImagem.repaint();
    }

    /**
     * Paints black everywhere outside an ellipse fitted to the label's size, not the image's. When
     * the sizes differ, the ellipse does not match the image's corners.
     */
    private static ImageIcon arredondar(BufferedImage image, JLabel lbImagem) {
        // This is the area to cut out of the image
        Area clip = new Area(new Rectangle(0, 0, lbImagem.getWidth(), lbImagem.getHeight()));
        // This is the area to keep (contrary to a clip)
        Area oval = new Area(new Ellipse2D.Double(0d, 0, lbImagem.getWidth() - 1, lbImagem.getHeight() - 1));
        // Keep only the corners outside the oval
        clip.subtract(oval);

        // Retrieve a graphics context of the image
        Graphics g2d = image.createGraphics();
        // Set the clip
        g2d.setClip(clip);
        // Paint the corners black
        g2d.setColor(new Color(0, 0, 0));
        // Color it
        g2d.fillRect(0, 0, lbImagem.getWidth(), lbImagem.getHeight());
        return new ImageIcon(image);
    }
}
