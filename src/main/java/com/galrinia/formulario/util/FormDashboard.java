/*
 * Builds a dashboard panel with fixed positions. initComponents lays out labels, icons and two
 * empty chart holders at absolute coordinates. The text set there stays until processarValores is
 * called. processarValores reads the company from FormPrincipal.EMPRESA, today's date and totals
 * from DashboardValores, and formats the money with CampoUtil. It then puts the two chart panels
 * built by the Grafico classes into the holders. Painting draws a rounded gradient behind every
 * child, so the panel and the chart holders are left non-opaque to let it show through.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.gui.PanelGrafico;
import com.galrinia.graficos.GraficoDashboardVendasCategoriaUltimos7Dias;
import com.galrinia.graficos.GraficoDashboardVendasTipoPagamentoUltimos7Dias;
import com.galrinia.helpers.util.DashboardValores;
import com.galrinia.util.AlteraCorFundo;
import com.galrinia.util.CampoUtil;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FormDashboard extends JPanel{

    public FormDashboard() {
        initComponents();
        // Non-opaque, so Swing does not fill the background before paintChildren draws the
        // gradient.
        setOpaque(false);
    }

    // Método para preencher os valores e os gráficos.
    public void processarValores() {
        // FormPrincipal.EMPRESA is read directly, so it must be set before this runs. If it is
        // null, this line throws NullPointerException and no label or chart is updated.
        txtCnpj.setText("CNPJ : "+FormPrincipal.EMPRESA.getCnpj());
        // Shows today's date as day/month/four-digit year.
        txtData.setText(DateUtils.format(new Date(),"dd/MM/yyyy"));
        txtNomeFantasia.setText(FormPrincipal.EMPRESA.getNomeFantasia());
        txtRazaoSocial.setText(FormPrincipal.EMPRESA.getRazaoSocial());
        // Each total comes from DashboardValores as a BigDecimal and is turned into a currency
        // string, replacing the "R$ 0,00" text set in initComponents.
        txtVendasDoDia.setText(CampoUtil.converteBigDecimal2StringMoedaReal(DashboardValores.totalVendasDoDia()));
        txtVendasDaSemana.setText(CampoUtil.converteBigDecimal2StringMoedaReal(DashboardValores.totalVendasSemana()));
        txtRecebidosDaSemana.setText(CampoUtil.converteBigDecimal2StringMoedaReal(DashboardValores.totalContasRecebeidasSemana()));
        txtPagamentosDaSemana.setText(CampoUtil.converteBigDecimal2StringMoedaReal(DashboardValores.totalContasPagasSemana()));

        // Grafico de vendas/categoria
        GraficoDashboardVendasCategoriaUltimos7Dias graficoCategoria = new GraficoDashboardVendasCategoriaUltimos7Dias(DashboardValores.vendasSemanaPorCategoria());
        JPanel panelGrafico1 = new PanelGrafico();
        panelGrafico1.setLayout(new BorderLayout());
        // The panel kept is the one returned by criarGrafico. The sizing and transparency set
        // below apply to that panel.
        panelGrafico1 = graficoCategoria.criarGrafico();
        // The holder is 630 wide while this is 640, but a BorderLayout center ignores preferred
        // size and fits the chart to the holder's bounds.
        panelGrafico1.setPreferredSize(new Dimension(640, 400));
        // A fully transparent color plus setOpaque(false), on both the chart and its holder, lets
        // the gradient from paintChildren show through. This overrides the holder's light grey set
        // in initComponents.
        panelGrafico1.setBackground(new Color(0 ,0 ,0 ,0));
        panelGrafico1.setOpaque(false);
        // Added without a constraint, so BorderLayout places it in the center.
        panelGrafico3.add(panelGrafico1);
        panelGrafico3.setOpaque(false);
        panelGrafico3.setBackground(new Color(0 ,0 ,0 ,0));

        // Grafico de vendas ultimos 7 dias por tipo pagamento
        GraficoDashboardVendasTipoPagamentoUltimos7Dias graficoTipoPagamento = new GraficoDashboardVendasTipoPagamentoUltimos7Dias(DashboardValores.vendasSemanaPorTipoPagamento());
        JPanel panelGrafico2 = new JPanel();
        panelGrafico2.setLayout(new BorderLayout());
        panelGrafico2 = graficoTipoPagamento.criarGrafico();
        panelGrafico2.setOpaque(false);
        panelGrafico2.setBackground(new Color(0 ,0 ,0 ,0));
        // Matches the 455 by 310 bounds given to its holder in initComponents.
        panelGrafico2.setPreferredSize(new Dimension(455, 310));
        panelGrafico4.add(panelGrafico2);
        panelGrafico4.setBackground(new Color(0 ,0 ,0 ,0));
        panelGrafico4.setOpaque(false);

        // The charts are added after construction, possibly while the panel is already shown.
        // validate lays them out and repaint redraws the result.
        validate();
        repaint();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel2 = new JLabel();
        txtNomeFantasia = new JLabel();
        txtVendasDoDia = new JLabel();
        jLabel5 = new JLabel();
        txtCnpj = new JLabel();
        jLabel7 = new JLabel();
        txtVendasDaSemana = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        txtRecebidosDaSemana = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        txtPagamentosDaSemana = new JLabel();
        jLabel16 = new JLabel();
        txtData = new JLabel();
        txtRazaoSocial = new JLabel();
        panelGrafico4 = new JPanel();
        panelGrafico3 = new JPanel();
        jLabel1 = new JLabel();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Same 1125 by 560 size the dialog in FormDashboardDialog gives its content panel.
        setPreferredSize(new Dimension(1125, 560));
        // Each AbsoluteConstraints takes x, y, width and height. A width or height of -1 uses the
        // component's preferred size, as with the section captions.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Font style 0 is plain.
        jLabel2.setFont(new Font("Segoe UI Symbol", 0, 16));
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setText("Vendas do dia");
        add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 133, -1, -1));

        txtNomeFantasia.setFont(new Font("Segoe UI Light", 0, 24));
        txtNomeFantasia.setForeground(new Color(255, 255, 255));
        txtNomeFantasia.setText("GalriNia Automação Comercial");
        add(txtNomeFantasia, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 50, 850, 20));

        // The four cards sit in a row at x 20, 300, 570 and 850. Each has a caption at y 133, a
        // 190-wide value at y 160 and an icon to its right.
        txtVendasDoDia.setFont(new Font("Segoe UI", 0, 24));
        txtVendasDoDia.setForeground(new Color(255, 255, 255));
        txtVendasDoDia.setText("R$ 0,00");
        add(txtVendasDoDia, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 190, 40));

        jLabel5.setFont(new Font("Segoe UI", 0, 36));
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setText("Dashboard");
        add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 10, 190, 40));

        txtCnpj.setFont(new Font("Segoe UI Light", 0, 18));
        txtCnpj.setForeground(new Color(255, 255, 255));
        txtCnpj.setText("CNPJ : 12.345.678/0001-90");
        add(txtCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 80, 820, 20));

        jLabel7.setFont(new Font("Segoe UI", 0, 36));
        jLabel7.setForeground(new Color(255, 255, 255));
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws. Each icon path must therefore match a bundled resource.
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/cart.png")));
        add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(205, 145, 65, 70));

        txtVendasDaSemana.setFont(new Font("Segoe UI", 0, 24));
        txtVendasDaSemana.setForeground(new Color(255, 255, 255));
        txtVendasDaSemana.setText("R$ 0,00");
        add(txtVendasDaSemana, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 160, 190, 40));

        jLabel9.setFont(new Font("Segoe UI Symbol", 0, 16));
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setText("Vendas últimos 7 dias");
        add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 133, -1, -1));

        jLabel10.setFont(new Font("Segoe UI", 0, 36));
        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/venda-semana.png")));
        add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 145, 65, 70));

        txtRecebidosDaSemana.setFont(new Font("Segoe UI", 0, 24));
        txtRecebidosDaSemana.setForeground(new Color(255, 255, 255));
        txtRecebidosDaSemana.setText("R$ 0,00");
        add(txtRecebidosDaSemana, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 160, 190, 40));

        jLabel12.setFont(new Font("Segoe UI", 0, 36));
        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/receber.png")));
        add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 145, 65, 70));

        jLabel13.setFont(new Font("Segoe UI Symbol", 0, 16));
        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setText("Rec. últimos 7 dias");
        add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 133, -1, -1));

        jLabel14.setFont(new Font("Segoe UI", 0, 36));
        jLabel14.setForeground(new Color(255, 255, 255));
        jLabel14.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/pagar.png")));
        add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(1030, 145, 65, 70));

        txtPagamentosDaSemana.setFont(new Font("Segoe UI", 0, 24));
        txtPagamentosDaSemana.setForeground(new Color(255, 255, 255));
        txtPagamentosDaSemana.setText("R$ 0,00");
        add(txtPagamentosDaSemana, new org.netbeans.lib.awtextra.AbsoluteConstraints(850, 160, 190, 40));

        jLabel16.setFont(new Font("Segoe UI Symbol", 0, 16));
        jLabel16.setForeground(new Color(255, 255, 255));
        jLabel16.setText("Pag. últimos 7 dias");
        add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(850, 133, -1, -1));

        txtData.setFont(new Font("Segoe UI", 0, 36));
        txtData.setForeground(new Color(255, 255, 255));
        txtData.setHorizontalAlignment(SwingConstants.RIGHT);
        txtData.setText("24/06/2021");
        // Right-aligned so the date ends at x 1095, the same right edge as the company name label
        // (385 + 710).
        add(txtData, new org.netbeans.lib.awtextra.AbsoluteConstraints(905, 65, 190, 40));

        txtRazaoSocial.setFont(new Font("Segoe UI", 0, 36));
        txtRazaoSocial.setForeground(new Color(255, 255, 255));
        txtRazaoSocial.setHorizontalAlignment(SwingConstants.RIGHT);
        txtRazaoSocial.setText("EMPRESA EXEMPLO LTDA");
        add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 10, 710, 40));

        panelGrafico4.setBackground(new Color(244, 244, 246));
        panelGrafico4.setLayout(new BorderLayout());
        // The chart holders start at y 240, below the cards. This one spans x 655 to 1110, beside
        // the other holder at x 20 to 650.
        add(panelGrafico4, new org.netbeans.lib.awtextra.AbsoluteConstraints(655, 240, 455, 310));

        panelGrafico3.setBackground(new Color(244, 244, 246));
        panelGrafico3.setLayout(new BorderLayout());
        add(panelGrafico3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 630, 310));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/dashboard.png")));
        // Added last, so this label has the highest child index. Swing paints higher indices
        // first, which puts this 1100 by 540 image behind every other label and chart.
        add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 1100, 540));
    }


    /**
     * The background is drawn here, just before super.paintChildren, so it stays under every child
     * while the panel itself is non-opaque.
     */
    @Override
    protected void paintChildren(Graphics graphics) {
        Graphics2D g2d = (Graphics2D) graphics;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Vertical gradient from the top color at y 0 to the bottom color at the panel's height.
        // AlteraCorFundo.alterar receives it with this panel, and whatever it returns is what gets
        // painted.
        GradientPaint gradiente = new GradientPaint(0, 0, Color.decode("#F6FAFD"), 0, getHeight(), Color.decode("#85C1E6"));
        gradiente = AlteraCorFundo.alterar(gradiente, this);
        g2d.setPaint(gradiente);
        // Corners are rounded with 15-pixel arcs. The next fillRect covers the rightmost 20 pixels
        // at full height, so only the left corners stay rounded.
        g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
        g2d.fillRect(getWidth() - 20, 0, getWidth(), getHeight());
        // Children are painted after the fill, so labels and charts appear on top of the gradient.
        super.paintChildren(graphics);
    }


    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel9;
    /**
     * Holders for the charts; their children come only from processarValores.
     */
    private JPanel panelGrafico3;
    private JPanel panelGrafico4;
    /**
     * Value labels overwritten by processarValores; the jLabel fields are fixed captions and
     * icons.
     */
    private JLabel txtCnpj;
    private JLabel txtData;
    private JLabel txtNomeFantasia;
    private JLabel txtPagamentosDaSemana;
    private JLabel txtRazaoSocial;
    private JLabel txtRecebidosDaSemana;
    private JLabel txtVendasDaSemana;
    private JLabel txtVendasDoDia;

}
