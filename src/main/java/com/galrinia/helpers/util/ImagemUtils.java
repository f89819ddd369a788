/*
 * Java2D helpers for images. redimencionar stretches an image to a given size with bilinear
 * interpolation. combinar centres a foreground image over a background and returns the result
 * after a PNG encode and decode in memory.
 */
package com.galrinia.helpers.util;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImagemUtils {

    /**
     * The image is stretched to exactly the requested size without keeping the aspect ratio. The
     * new image takes the source's image type, or TYPE_INT_ARGB when the source type is custom.
     */
    public static BufferedImage redimencionar(BufferedImage bufferedImage, int novoWidth, int newHeight) {

        int w = bufferedImage.getWidth();
        int h = bufferedImage.getHeight();
        int tipo = bufferedImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : bufferedImage.getType();
        BufferedImage dimg = new BufferedImage(novoWidth, newHeight, tipo);
        Graphics2D g = dimg.createGraphics();

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The source rectangle covers the whole source and the destination rectangle covers the
        // whole target, so the full image is scaled into the new size.
        g.drawImage(bufferedImage, 0, 0, novoWidth, newHeight, 0, 0, w, h, null);
        g.dispose();

        return dimg;
    }

    public static BufferedImage combinar(BufferedImage bufferedImageFundo, BufferedImage bufferedImageFrente) throws IOException {

        // These differences place the foreground in the centre. Integer division truncates before
        // Math.round, so a background 101 wide with a foreground 50 wide gives 51/2 = 25, which
        // leaves 25 pixels on the left and 26 on the right. A larger foreground gives negative
        // offsets and is clipped on all sides.
        int deltaHeight = bufferedImageFundo.getHeight() - bufferedImageFrente.getHeight();
        int deltaWidth = bufferedImageFundo.getWidth() - bufferedImageFrente.getWidth();

        // The output always has the background's size and an alpha channel.
        BufferedImage combined = new BufferedImage(bufferedImageFundo.getWidth(), bufferedImageFundo.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) combined.getGraphics();

        g.drawImage(bufferedImageFundo, 0, 0, null);
        // SRC_OVER at full alpha blends the foreground over the background according to the
        // foreground's own per-pixel alpha.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.drawImage(bufferedImageFrente, Math.round(deltaWidth / 2), Math.round(deltaHeight / 2), null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(combined, "png", baos);

        // The returned image is the one ImageIO decodes from the PNG bytes, so its type is
        // whatever the reader picks. An IOException from the write or the read passes to the
        // caller.
        BufferedImage bufferedImageCombined = ImageIO.read(new ByteArrayInputStream(baos.toByteArray()));
        return bufferedImageCombined;
    }
}
