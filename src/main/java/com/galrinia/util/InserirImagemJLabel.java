/*
 * Puts an image, given as a byte array or read from a file path, onto a Swing label or button, or
 * returns it as an icon, shrinking it when it exceeds a target size. Byte arrays become icons
 * through ConverteByteToImageIcon.convert, and file paths are first read whole with Commons IO.
 * The target is the component's current size, a scaled share of it, or explicit dimensions. The
 * byte-array methods scale only when both dimensions exceed the target, while the path methods
 * clamp each dimension on its own. An empty array or file clears the icon, with the text "Sem
 * imagem" on labels, and retornarImage returns null instead.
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
     * While the label has zero width or height the image is shown at native size. Scaling
     * happens only when the image is larger in both dimensions, and then it stretches to the label
     * size without keeping proportions. An image larger in one dimension only is shown at native
     * size.
     */
    public static void setarImagem(byte[] foto, JLabel lbImagem) {
        // A null array throws NullPointerException here; an empty one falls through to the
        // placeholder branch.
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            // Clearing the text first leaves the label showing only the icon, replacing any
            // earlier "Sem imagem".
            lbImagem.setText(null);
            if (lbImagem.getWidth() > 0 && lbImagem.getHeight() > 0) {
                if (image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
                    lbImagem.setIcon(new ImageIcon(image.getImage().
                            getScaledInstance(lbImagem.getWidth(), lbImagem.getHeight(),
                                    100)));
                } else {
                    lbImagem.setIcon(image);
                }
            } else {
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }
    
    public static void setarImagemNaoRedimencionar(byte[] foto, JLabel lbImagem) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            lbImagem.setText(null);
            if (lbImagem.getWidth() > 0 && lbImagem.getHeight() > 0) {
                if (image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
                    // Both branches show the image at native size; this one only wraps the
                    // underlying Image in a new icon, so nothing is resized.
                    lbImagem.setIcon(new ImageIcon(image.getImage()));
                } else {
                    lbImagem.setIcon(image);
                }
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    public static void setarImagemPassandoTamanho(byte[] foto, JLabel lbImagem, int w, int h ) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            lbImagem.setText(null);
            // Scaling needs both dimensions over the limits and then ignores proportions: with
            // w=100 and h=100 a 400x200 image becomes 100x100, while a 400x80 one stays 400x80.
            if (image.getIconHeight() > h && image.getIconWidth() > w) {
                lbImagem.setIcon(new ImageIcon(image.getImage().
                        getScaledInstance(w,h,
                                100)));
            } else {
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }
    
    public static void setarImagem(byte[] foto, JLabel lbImagem, double valor) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            lbImagem.setText(null);
            // valor multiplies the label's size to form the target: with a 200x100 label and valor
            // 0.5 the target is 100x50, so a 300x200 image is stretched to 100x50 and a 150x40
            // image stays native. The first two checks keep a target that truncates to zero out of
            // the scaling branch.
            if ((int) (lbImagem.getWidth() * valor) > 0 && (int) (lbImagem.getHeight() * valor) > 0 && image.getIconHeight() > (lbImagem.getHeight() * valor) && image.getIconWidth() > (lbImagem.getWidth() * valor)) {
                int width = (int) (lbImagem.getWidth() * valor);
                int height = (int) (lbImagem.getHeight() * valor);

                lbImagem.setIcon(new ImageIcon(image.getImage().
                        getScaledInstance(width, height,
                                100)));
            } else {
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    public static void setarImagem(byte[] foto, JLabel lbImagem, int x, int y) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            lbImagem.setText(null);
            if (image.getIconHeight() > y && image.getIconWidth() > x) {
                lbImagem.setIcon(new ImageIcon(image.getImage().
                        getScaledInstance(y, x,
                                100)));
            } else {
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * A button with zero width or height gets the image at native size. An empty array clears the icon without
     * placeholder text.
     */
    public static void setarImagem(byte[] foto, JButton btImagem) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            // All four conditions must hold to scale, so an image larger than the button in only
            // one dimension keeps its native size.
            if (btImagem.getWidth() > 0 && btImagem.getHeight() > 0 && image.getIconHeight() > btImagem.getHeight() && image.getIconWidth() > btImagem.getWidth()) {
                btImagem.setIcon(new ImageIcon(image.getImage().
                        getScaledInstance(btImagem.getWidth(), btImagem.getHeight(), 100)));
            } else {
                btImagem.setIcon(image);
            }

            // Set on every non-empty call, these keep the icon and any button text aligned to the
            // bottom; the empty branch leaves alignment as it was.
            btImagem.setVerticalAlignment(SwingConstants.BOTTOM);
            btImagem.setVerticalTextPosition(SwingConstants.BOTTOM);
        } else {
            btImagem.setIcon(null);
        }

    }

    /**
     * altura is the height bound and comes before largura, the width bound, while
     * getScaledInstance receives them as width then height. An empty array returns null, so
     * callers must check before using the icon.
     */
    public static ImageIcon retornarImage(byte[] foto, int altura, int largura) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            if (image.getIconHeight() > altura && image.getIconWidth() > largura) {
                image = new ImageIcon(image.getImage().
                        getScaledInstance(largura, altura, 100));
            }

            return image;
        } else {
            return null;
        }
    }

    public static void setarImagem(String endereco, JLabel lbImagem) {

        try {
            // The whole file is read into memory; a missing or unreadable file throws IOException,
            // which is printed to standard error and leaves the label untouched.
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                lbImagem.setText(null);

                // Unlike the byte-array versions, each dimension is clamped on its own: in a
                // 200x100 label a 300x80 image becomes 200x80 and a 150x250 one becomes 150x100,
                // so an image larger in either direction is resized without keeping proportions. A
                // label with no size yet shows native size.
                if (lbImagem.getWidth() <= 0 || lbImagem.getHeight() <= 0 || (image.getIconWidth() <= lbImagem.getWidth() && image.getIconHeight() <= lbImagem.getHeight())) {
                    lbImagem.setIcon(image);
                } else {

                    lbImagem.setIcon(new ImageIcon(image.getImage().
                            getScaledInstance((image.getIconWidth() > lbImagem.getWidth() ? lbImagem.getWidth() : image.getIconWidth()), 
                            (image.getIconHeight() > lbImagem.getHeight() ? lbImagem.getHeight() : image.getIconHeight()),
                            100)));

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
     * Sizes the image exactly as the path-based setarImagem for labels; only the scaling hint
     * differs, with area averaging requested by name.
     */
    public static void setarImagemSemRedimencionar(String endereco, JLabel lbImagem) {

        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                lbImagem.setText(null);

                if (lbImagem.getWidth() <= 0 || lbImagem.getHeight() <= 0 || (image.getIconWidth() <= lbImagem.getWidth() && image.getIconHeight() <= lbImagem.getHeight())) {
                    lbImagem.setIcon(image);
                } else {

                    lbImagem.setIcon(new ImageIcon(image.getImage().
                            getScaledInstance((image.getIconWidth() > lbImagem.getWidth() ? lbImagem.getWidth() : image.getIconWidth()), 
                            (image.getIconHeight() > lbImagem.getHeight() ? lbImagem.getHeight() : image.getIconHeight()),
                            Image.SCALE_AREA_AVERAGING)));

                }
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }

        } catch (IOException ex) {
            System.err.println(ex.getMessage());

        }

    }

    public static void setarImagem(String endereco, JLabel lbImagem, int width, int height) {

        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                lbImagem.setText(null);

                // width and height replace the label size as bounds; with 100x100, a 120x90 image
                // becomes 100x90.
                if (image.getIconWidth() <= width && image.getIconHeight() <= height) {
                    lbImagem.setIcon(image);
                } else {

                    lbImagem.setIcon(new ImageIcon(image.getImage().
                            getScaledInstance((image.getIconWidth() > width ? width : image.getIconWidth()), 
                                (image.getIconHeight() > height ? height : image.getIconHeight()), 100)));

                }
            } else {
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }

        } catch (IOException ex) {
            System.err.println(ex.getMessage());

        }

    }

    public static void setarImagem(String endereco, JButton btImagem) {

        try {
            byte[] foto = FileUtils.readFileToByteArray(new File(endereco));
            if (foto.length > 0) {
                ImageIcon image = ConverteByteToImageIcon.convert(foto);
                // Same per-dimension clamping as the label version, bounded by the button's
                // current size.
                if (btImagem.getWidth() <= 0 || btImagem.getHeight() <= 0 || (image.getIconWidth() <= btImagem.getWidth() && image.getIconHeight() <= btImagem.getHeight())) {
                    btImagem.setIcon(image);
                } else {

                    btImagem.setIcon(new ImageIcon(image.getImage().
                            getScaledInstance((image.getIconWidth() > btImagem.getWidth() ? btImagem.getWidth() : image.getIconWidth()), 
                            (image.getIconHeight() > btImagem.getHeight() ? btImagem.getHeight() : image.getIconHeight()),
                            100)));

                }

                btImagem.setVerticalAlignment(SwingConstants.BOTTOM);
                btImagem.setVerticalTextPosition(SwingConstants.BOTTOM);
            } else {
                // An empty file clears the icon only; text and alignment stay as they were.
                btImagem.setIcon(null);
            }

        } catch (IOException ex) {
            System.err.println(ex.getMessage());

        }
    }

    public static void setarImagem(byte[] foto, JLabel lbImagem, Integer largura, Integer altura) {
        if (foto.length > 0) {
            // Sizing is left entirely to the three-argument convert, so none of the
            // both-dimensions checks used elsewhere apply here.
            ImageIcon image = ConverteByteToImageIcon.convert(foto, largura, altura);
            lbImagem.setText(null);
            lbImagem.setIcon(image);
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

}
