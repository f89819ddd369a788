/*
 * Shows a support contact strip: two text lines at the left, a vertical separator, and a button
 * that launches an external support program. Every paint draws a rounded gradient with translucent
 * circles and then reloads the label texts and colours from FormPrincipal.EMPRESA_CONFIGURACAO
 * once that configuration exists. The texts fixed in initComponents are shown only until that
 * happens. The panel is focusable and carries a key listener.
 */
package com.galrinia.formulario.componente.gui;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.AcaoBotaoFuncao;
import com.galrinia.util.AlteraCorFundo;
import com.galrinia.util.CampoUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormQuadroSuporte extends javax.swing.JPanel {

    public FormQuadroSuporte() {
        initComponents();
        AcaoBotaoFuncao acaoBotao = new AcaoBotaoFuncao();

        // The AcaoBotaoFuncao instance gets this panel's key events; setFocusable lets the panel
        // receive them at all.
        addKeyListener(acaoBotao);

        setFocusable(true);

        // Non-opaque, so the super.paintComponent call in paintComponent does not fill the
        // background over the custom gradient.
        setOpaque(false);

        PopMessage.build("Abrir suporte técnico", 3, jButton1, true);

    }

    private void setData(String texto1, String texto2) {
        lbTitle.setText(texto1);
        lbDescription.setText(texto2);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbTitle = new JLabel();
        lbDescription = new JLabel();
        jSeparator1 = new JSeparator();
        jButton1 = new JButton();

        setLayout(new AbsoluteLayout());

        lbTitle.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbTitle.setForeground(new Color(0, 0, 0));
        lbTitle.setText("Loja Modelo Sistemas - Nosso trabalho é simplificar o seu!");
        // In AbsoluteConstraints, -1 for width and height means the label takes its preferred size
        // at position (12, 5).
        add(lbTitle, new AbsoluteConstraints(12, 5, -1, -1));

        lbDescription.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbDescription.setForeground(new Color(0, 0, 0));
        lbDescription.setText("Rua Exemplo, 100, Centro de Cidade Exemplo - UF, Cep 00000-000 - Suporte 00 0000-0000 / 00 0 0000-0000");
        lbDescription.setVerticalAlignment(SwingConstants.TOP);
        add(lbDescription, new AbsoluteConstraints(12, 23, 670, 50));

        jSeparator1.setBackground(new Color(0, 0, 0));
        jSeparator1.setForeground(new Color(0, 0, 0));
        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        // The layout keeps a fixed horizontal order: text up to x 682, the separator at 692, and
        // the 240 px button from 700 to 940.
        add(jSeparator1, new AbsoluteConstraints(692, 0, 10, 70));

        jButton1.setBackground(new Color(51, 153, 255));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 15)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x48/icons8_headset_48px.png"))); // NOI18N
        jButton1.setText("<html>Chamar Suporte<br/>Técnico | HelpDesk</html>");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1, new AbsoluteConstraints(700, 10, 240, 50));
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Launches a program at a fixed Windows path through AbrirArquivos, then hands keyboard
        // focus back to the main form's window.
        new AbrirArquivos().abrirArquivo("C:\\opt\\softjava\\Suporte.exe");
        FormPrincipal.getInstancia().requestFocusInWindow();
    }

    @Override
    protected void paintComponent(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        GradientPaint gradiente = new GradientPaint(0, 0, Color.decode("#F6FAFD"), 0, getHeight(), Color.decode("#85C1E6"));

        gradiente = AlteraCorFundo.alterar(gradiente, this);

        g2.setPaint(gradiente);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);

        g2.setColor(new Color(255, 255, 255, 50));
        // Translucent white circles, alpha 50 of 255, sized to the panel height and pushed partly
        // past the right edge so they are clipped; with height 70 and width 940, the first circle
        // starts at x 905.
        g2.fillOval(getWidth() - getHeight() / 2, 10, getHeight(), getHeight());
        g2.fillOval(getWidth() - getHeight() / 2 - 20, getHeight() / 2 + 20, getHeight(), getHeight());

        // Called after the custom background, so the child components are painted on top of it.
        super.paintComponent(g);

        if (FormPrincipal.EMPRESA_CONFIGURACAO != null) {

            try {
                // The colour value is converted to an int and used as RGB; if conversion or lookup
                // throws, both labels fall back to black.
                lbTitle.setForeground(new Color(CampoUtil.converteInt(FormPrincipal.EMPRESA_CONFIGURACAO.getCorContatoSofthouse())));
                lbDescription.setForeground(new Color(CampoUtil.converteInt(FormPrincipal.EMPRESA_CONFIGURACAO.getCorContatoSofthouse())));
            } catch (Exception e) {
                lbTitle.setForeground(Color.BLACK);
                lbDescription.setForeground(Color.BLACK);

            } finally {
                lbTitle.repaint();
                lbDescription.repaint();
            }
            // The label texts are overwritten from the configuration on every paint.
            setData(FormPrincipal.EMPRESA_CONFIGURACAO.getSofthouseTextoLinha1(), FormPrincipal.EMPRESA_CONFIGURACAO.getSofthouseTextoLinha2());
        }
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JSeparator jSeparator1;
    public JLabel lbDescription;
    public JLabel lbTitle;
    // End of variables declaration
}
