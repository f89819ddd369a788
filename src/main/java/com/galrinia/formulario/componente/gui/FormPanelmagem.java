/*
 * Paints a rounded gradient background panel that shows either the configured uppercase text or a
 * logo image, chosen by the company configuration held in static fields of FormPrincipal. A shared
 * label fills the centre until adicionarDashboard swaps in another panel, and remover puts the
 * label back. Nothing is painted until EMPRESA_CONFIGURACAO is set.
 */
package com.galrinia.formulario.componente.gui;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.AlteraCorFundo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ImageUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FormPanelmagem extends JPanel {

    URL PATH_LOGO = getClass().getResource("/com/galrinia/imagens/logo/LOGO_GALRINIA_3D.png");

    /**
     * Static, so each new instance replaces the label for all instances, and adicionarDashboard
     * and remover act on that shared reference.
     */
    public static JLabel lbImagemFundo;

    /**
     * Cached logo image that persists across paints, so the bundled fallback image is read only
     * while this is still null.
     */
    private BufferedImage overlay;

    public FormPanelmagem() {
        initComponents();
    }

    private void initComponents() {
        lbImagemFundo = new JLabel();

        setMaximumSize(new Dimension(1007, 360));
        setLayout(new BorderLayout());

        lbImagemFundo.setFont(new Font("Segoe UI", Font.PLAIN, 48));
        lbImagemFundo.setHorizontalAlignment(SwingConstants.CENTER);
        add(lbImagemFundo, BorderLayout.CENTER);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // With no configuration nothing is painted at all, not even the background, because this
        // method never calls super.paintComponent.
        if (FormPrincipal.EMPRESA_CONFIGURACAO == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        GradientPaint gradiente = new GradientPaint(0, 0, Color.decode("#F6FAFD"), 0, getHeight(), Color.decode("#85C1E6"));
        // The default light-to-blue vertical gradient is passed with this panel to AlteraCorFundo,
        // and whatever paint it returns is used.
        gradiente = AlteraCorFundo.alterar(gradiente, this);
        g2.setPaint(gradiente);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
        // Filling a strip from 20 px left of the right edge onward squares off the right-hand
        // rounded corners, so only the left corners stay rounded.
        g2.fillRect(getWidth() - 20, 0, getWidth(), getHeight());

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarExibirLogoMarcaFundo() == false) {

            String texto = FormPrincipal.EMPRESA_CONFIGURACAO.getTextoFundoLogoMarca().toUpperCase();

            FontMetrics fm = g2.getFontMetrics();

            g2.setFont(new Font("Segoe UI", Font.BOLD, 42));
            g2.setColor(new Color(CampoUtil.converteInt(FormPrincipal.EMPRESA_CONFIGURACAO.getCorTextoFundoLogoMarca())));

            // Centred coordinates come from the metrics, and the draw call then shifts x a fixed
            // 230 px left; for example, width 1007 and text width 300 give x = 353, drawn at 123.
            int x = (getWidth() - fm.stringWidth(texto)) / 2;
            int y = ((getHeight() - fm.getHeight()) / 2) + fm.getAscent();

            g2.drawString(texto, (x - 230), y);

        } else {
            try {
                // Each null check guards the next step in the chain; when a reseller central logo
                // exists, it replaces the cached overlay on every paint.
                if (FormPrincipal.EMPRESA != null && FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null && FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral() != null) {

                    ImageUtil iu = ImageUtil.init(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral());

                    // The size and quality compression steps run only when validarTamanho returns
                    // true.
                    if (iu.validarTamanho()) {
                        iu.comprimirTamanho();
                        iu.comprimirQualidade();
                    }
                    overlay = iu.getBufferedImage();
                }

                if (overlay == null) {
                    overlay = ImageIO.read(getClass().getResourceAsStream("/com/galrinia/imagens/logo/LOGO_GALRINIA_3D.png"));
                }
            } catch (Exception e) {
                // Any loading failure is recorded and painting goes on, with overlay keeping
                // whatever value it already had.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

            if (overlay != null) {
                // Draws the image at its natural size in the bottom-right corner with a 20 px
                // margin; a 200x100 image in a 1007x360 panel lands at (787, 240).
                g.drawImage(overlay, getWidth() - overlay.getWidth() - 20, getHeight() - overlay.getHeight() - 20, overlay.getWidth(), overlay.getHeight(), this);
            }
        }

    }

    public void adicionarDashboard(JPanel dashboard) {
        // Only the shared label is removed, so this expects the label to be the current centre
        // child.
        remove(lbImagemFundo);
        add(dashboard, BorderLayout.CENTER);
        updateUI();
    }

    public void remover() {
        // Clears every child, including any dashboard; the label is then re-added at
        // BorderLayout's default centre position.
        removeAll();
        add(lbImagemFundo);
        updateUI();
    }

}
