/*
 * Static helpers that turn image bytes, or a file read from a path, into an ImageIcon through
 * ConverteByteToImageIcon.convert and place it on a JLabel or JButton, shrinking it when it is
 * larger than a target size. The byte-array methods scale only when the image exceeds the target
 * in both width and height, and then stretch it to exactly that size. The path methods clamp each
 * dimension on its own. An empty array clears the icon and, on labels, shows "Sem imagem"; a null
 * result from convert leaves the component unchanged.
 */
package com.galrinia.util;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.io.FileUtils;

public class InserirImagemJLabel {

    /**
     * The target is the label's current size. Example: with a 200x100 label, a 300x150 image
     * exceeds both sides and is stretched to 200x100 without keeping its aspect ratio, while a
     * 300x80 image fits in height and is shown at full size. foto must not be null, because its
     * length is read first.
     */
    public static void setarImagem(byte[] foto, JLabel lbImagem) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                // Clearing the text keeps an earlier "Sem imagem" from showing beside the icon.
                lbImagem.setText(null);
                // A label that has not been laid out yet reports 0x0, so the image is shown
                // unscaled rather than scaled to nothing.
                if (lbImagem.getWidth() > 0 && lbImagem.getHeight() > 0) {
                    if (image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
                        lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(lbImagem.getWidth(), lbImagem.getHeight(), 100)));
                    } else {
                        lbImagem.setIcon(image);
                    }
                } else {
                    lbImagem.setIcon(image);
                }
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * Uses the same tests as setarImagem, but a large image is wrapped in a new ImageIcon at its
     * own size. When the label still has zero width or height, no icon is set.
     */
    public static void setarImagemNaoRedimencionar(byte[] foto, JLabel lbImagem) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                lbImagem.setText(null);
                if (lbImagem.getWidth() > 0 && lbImagem.getHeight() > 0) {
                    if (image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
                        lbImagem.setIcon(new ImageIcon(image.getImage()));
                    } else {
                        lbImagem.setIcon(image);
                    }
                }
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * Like setarImagem, but the target is the given w by h instead of the label's size, so it
     * works before layout. Scaling again needs the image to exceed both sides.
     */
    public static void setarImagemPassandoTamanho(byte[] foto, JLabel lbImagem, int w, int h) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                lbImagem.setText(null);
                if (image.getIconHeight() > h && image.getIconWidth() > w) {
                    lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(w, h, 100)));
                } else {
                    lbImagem.setIcon(image);
                }
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * valor is a factor applied to the label's size. Example: a 200x100 label with valor 0.5 gives
     * a 100x50 target, so a 300x200 image becomes 100x50, while an 80x300 image, which is not
     * wider than 100, is shown unscaled.
     */
    public static void setarImagem(byte[] foto, JLabel lbImagem, double valor) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                lbImagem.setText(null);
                // The int casts catch a target that truncates to 0, such as a 1-pixel height times
                // 0.5, which then falls to the unscaled branch.
                if ((int) (lbImagem.getWidth() * valor) > 0 && (int) (lbImagem.getHeight() * valor) > 0 && image.getIconHeight() > (lbImagem.getHeight() * valor) && image.getIconWidth() > (lbImagem.getWidth() * valor)) {
                    int width = (int) (lbImagem.getWidth() * valor);
                    int height = (int) (lbImagem.getHeight() * valor);
                    lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(width, height, 100)));
                } else {
                    lbImagem.setIcon(image);
                }
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * Works the same as setarImagemPassandoTamanho, with x as the width and y as the height.
     */
    public static void setarImagem(byte[] foto, JLabel lbImagem, int x, int y) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                lbImagem.setText(null);
                if (image.getIconHeight() > y && image.getIconWidth() > x) {
                    lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(x, y, 100)));
                } else {
                    lbImagem.setIcon(image);
                }
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * The button variant leaves the button text untouched, and for an empty array it only clears
     * the icon.
     */
    public static void setarImagem(byte[] foto, JButton lbImagem) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                if (lbImagem.getWidth() > 0 && lbImagem.getHeight() > 0 && image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
                    lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(lbImagem.getWidth(), lbImagem.getHeight(), 100)));
                } else {
                    lbImagem.setIcon(image);
                }
                // Places the icon at the bottom of the button and aligns the text to the bottom as
                // well.
                lbImagem.setVerticalAlignment(SwingConstants.BOTTOM);
                lbImagem.setVerticalTextPosition(SwingConstants.BOTTOM);
            }
        } else {
            lbImagem.setIcon(null);
        }
    }

    /**
     * Returns the icon instead of setting it. The parameters come height first, but
     * getScaledInstance receives the width first. Returns null for an empty array or when convert
     * yields null.
     */
    public static ImageIcon retornarImage(byte[] foto, int altura, int largura) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image != null) {
                if (image.getIconHeight() > altura && image.getIconWidth() > largura) {
                    image = new ImageIcon(image.getImage().getScaledInstance(largura, altura, 100));
                }
            }
            return image;
        }
        return null;
    }

    //setar imagem com endereço
    public static void setarImagem(String endereco, JLabel lbImagem) {
        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                if (image != null) {
                    lbImagem.setText(null);
                    // The image is shown unscaled when the label has no size yet or when the image
                    // fits in both dimensions; otherwise it is scaled.
                    if (lbImagem.getWidth() <= 0 || lbImagem.getHeight() <= 0 || (image.getIconWidth() <= lbImagem.getWidth() && image.getIconHeight() <= lbImagem.getHeight())) {
                        lbImagem.setIcon(image);
                    } else {
                        // Each side is clamped separately to the smaller of the image and the
                        // label. Example: a 400x150 image in a 200x300 label becomes 200x150,
                        // squeezing only the width.
                        lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(image.getIconWidth() > lbImagem.getWidth() ? lbImagem.getWidth() : image.getIconWidth(), image.getIconHeight() > lbImagem.getHeight() ? lbImagem.getHeight() : image.getIconHeight(), 100)));
                    }
                }
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        } catch (IOException ex) {
            // A missing or unreadable file only prints its message to standard error and leaves
            // the label as it was.
            System.err.println(ex.getMessage());
        }
    }

    /**
     * Follows the same flow and clamping as setarImagem with a path, but asks for
     * Image.SCALE_AREA_AVERAGING when scaling.
     */
    public static void setarImagemSemRedimencionar(String endereco, JLabel lbImagem) {
        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                if (image != null) {
                    lbImagem.setText(null);
                    if (lbImagem.getWidth() <= 0 || lbImagem.getHeight() <= 0 || (image.getIconWidth() <= lbImagem.getWidth() && image.getIconHeight() <= lbImagem.getHeight())) {
                        lbImagem.setIcon(image);
                    } else {
                        lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(image.getIconWidth() > lbImagem.getWidth() ? lbImagem.getWidth() : image.getIconWidth(), image.getIconHeight() > lbImagem.getHeight() ? lbImagem.getHeight() : image.getIconHeight(), Image.SCALE_AREA_AVERAGING)));
                    }
                }
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    /**
     * Clamps against the given width and height instead of the label's size. Example: a 500x200
     * image with limits 300x400 becomes 300x200.
     */
    public static void setarImagem(String endereco, JLabel lbImagem, int width, int height) {
        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                if (image != null) {
                    lbImagem.setText(null);
                    if (image.getIconWidth() <= width && image.getIconHeight() <= height) {
                        lbImagem.setIcon(image);
                    } else {
                        lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(image.getIconWidth() > width ? width : image.getIconWidth(), image.getIconHeight() > height ? height : image.getIconHeight(), 100)));
                    }
                }
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    /**
     * The path variant for buttons uses the same clamping as the label version, leaves the text as
     * it is and prints read failures to standard error.
     */
    public static void setarImagem(String endereco, JButton lbImagem) {
        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                if (image != null) {
                    if (lbImagem.getWidth() <= 0 || lbImagem.getHeight() <= 0 || (image.getIconWidth() <= lbImagem.getWidth() && image.getIconHeight() <= lbImagem.getHeight())) {
                        lbImagem.setIcon(image);
                    } else {
                        lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(image.getIconWidth() > lbImagem.getWidth() ? lbImagem.getWidth() : image.getIconWidth(), image.getIconHeight() > lbImagem.getHeight() ? lbImagem.getHeight() : image.getIconHeight(), 100)));
                    }
                    lbImagem.setVerticalAlignment(SwingConstants.BOTTOM);
                    lbImagem.setVerticalTextPosition(SwingConstants.BOTTOM);
                }
            } else {
                lbImagem.setIcon(null);
            }
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    //setar imagem com endereço fim...
    public static void setarImagem(byte[] foto, JLabel lbImagem, Integer largura, Integer altura) {
        if (foto.length > 0) {
            // Sizing is left to the three-argument convert; this method only places whatever icon
            // it returns.
            ImageIcon image = ConverteByteToImageIcon.convert(foto, largura, altura);
            if (image != null) {
                lbImagem.setText(null);
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

}
