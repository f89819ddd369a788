/*
 * A borderless dialog, sized to 90% of the screen, shows whatever chart panel a caller hands it
 * inside an internal frame that fills the dialog. getInstancia returns one shared dialog, and
 * Escape disposes it and clears that instance. Each setarGrafico call swaps the displayed panel
 * for the new one.
 */
package com.galrinia.formulario.grafico;

import com.galrinia.util.IconeSistema;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.jfree.chart.ChartPanel;

public class FormGraficoChart extends JDialog {

    private JDialog janela;
    private static FormGraficoChart formGraficoChart;
    /**
     * The screen size is read once per instance when the field initialiser runs, which happens
     * before the constructor body uses it.
     */
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    public JInternalFrame painelGrafico;

    public FormGraficoChart() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The cast truncates. On a 1920x1080 screen the dialog becomes 1728x972.
        setSize((int) (d.width * 0.9), (int) (d.height * 0.9));
        setLocationRelativeTo(null);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                janela = null;
                formGraficoChart = null;
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormGraficoChart getInstancia() {
        if (formGraficoChart == null) {
            formGraficoChart = new FormGraficoChart();
        }

        return formGraficoChart;
    }

    private void initComponents() {
        painelGrafico = new JInternalFrame();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        painelGrafico.setVisible(true);
        // "Center" is the BorderLayout constraint, and the content pane uses BorderLayout by
        // default, so the internal frame fills the dialog.
        getContentPane().add(painelGrafico, "Center");

        pack();
    }

    /**
     * A ChartPanel argument selects this overload over the JPanel one. Both do the same steps:
     * size the panel to the dialog's current content area, drop the old content, add the new
     * panel, then revalidate so layout is redone and repaint so the old chart is not left on
     * screen.
     */
    public void setarGrafico(ChartPanel grafico) {
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        grafico.setSize(getContentPane().getWidth(), getContentPane().getHeight());
        grafico.setVisible(true);
        painelGrafico.getContentPane().removeAll();
        painelGrafico.getContentPane().add(grafico);
        painelGrafico.getContentPane().revalidate();
        painelGrafico.getContentPane().repaint();
    }

    public void setarGrafico(JPanel grafico) {
        grafico.setFont(new Font("Tahoma Light", Font.PLAIN, 10));
        grafico.setSize(getContentPane().getWidth(), getContentPane().getHeight());
        grafico.setVisible(true);
        painelGrafico.getContentPane().removeAll();
        painelGrafico.getContentPane().add(grafico);
        painelGrafico.getContentPane().revalidate();
        painelGrafico.getContentPane().repaint();
    }
}
