/*
 * Shows a full-screen, undecorated dialog with a 3D bar chart of the sales totals that
 * VendaRepository returns for the argument 15. getInstancia hands out one shared instance. The
 * constructor lays out the rounded title, chart and footer panels, then builds the chart once
 * through criaGrafico, which gets its data from createDataset. The close button and Escape both go
 * through fechar, which disposes the window and clears the shared instance, so the next
 * getInstancia call builds a new dialog and queries the data again.
 */
package com.galrinia.formulario.grafico;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.repositorio.VendaRepository;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class FormGraficoVendas extends JDialog {

	private JDialog janela;
	/**
	 * Shared instance for getInstancia. It is null until the first request and null again after
	 * fechar, which is what makes the chart reload its data on the next opening.
	 */
	private static FormGraficoVendas formGraficoVendas;

	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	private JButton btFechar;
	private JLabel jLabel7;
	private JPanel painelGrafico;
	private EPanelShadow principal;
	private PanelRound rodape;
	private PanelRound titulo;

	public FormGraficoVendas() {

		initComponents();
		
		// A background with zero alpha makes the window transparent so only the rounded, shadowed
		// panels show. Swing allows this only on an undecorated window, so it must come after
		// initComponents calls setUndecorated(true); otherwise it throws
		// IllegalComponentStateException.
		setBackground(new Color(0, 0, 0, 0));
		setSize(d.width, d.height);

		revalidate();
		repaint();
		
		// The chart is built only here, so it keeps the data queried when this instance was
		// created until the dialog is closed and recreated.
		criaGrafico();

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fechar();
			}
		};

		// WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child holds focus. The
		// "ESCAPE" key name links this input-map entry to the action registered next.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
	}
	
	public static FormGraficoVendas getInstancia() {
		if (formGraficoVendas == null) {
			formGraficoVendas = new FormGraficoVendas();
		}

		return formGraficoVendas;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		principal = new EPanelShadow();
		titulo = new PanelRound();
		jLabel7 = new JLabel();
		btFechar = new JButton();
		painelGrafico = new JPanel();
		rodape = new PanelRound();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setUndecorated(true);

		principal.setBackground(new java.awt.Color(204, 204, 204));
		principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal.setForeground(new java.awt.Color(204, 204, 204));
		principal.setLayout(new BorderLayout());

		titulo.setBackground(new java.awt.Color(255, 204, 0));
		titulo.setPreferredSize(new java.awt.Dimension(50, 50));
		titulo.setRoundTopLeft(20);
		titulo.setRoundTopRight(20);
		titulo.setLayout(new BorderLayout());

		jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
		jLabel7.setForeground(new java.awt.Color(102, 102, 102));
		jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel7.setText("GRÁFICO DE VENDAS");
		titulo.add(jLabel7, BorderLayout.CENTER);

		btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
		btFechar.setBorder(null);
		btFechar.setBorderPainted(false);
		btFechar.setContentAreaFilled(false);
		btFechar.setFocusable(false);
		btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
		btFechar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharActionPerformed(evt);
			}
		});
		titulo.add(btFechar, BorderLayout.EAST);

		principal.add(titulo, BorderLayout.NORTH);

		painelGrafico.setBackground(new java.awt.Color(255, 255, 255));
		painelGrafico.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		painelGrafico.setLayout(new BorderLayout());
		principal.add(painelGrafico, BorderLayout.CENTER);

		rodape.setBackground(new java.awt.Color(255, 255, 255));
		rodape.setPreferredSize(new java.awt.Dimension(20, 20));
		rodape.setRoundBottomLeft(20);
		rodape.setRoundBottomRight(20);
		rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));
		principal.add(rodape, BorderLayout.SOUTH);

		getContentPane().add(principal, BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btFecharActionPerformed
		fechar();
	}// GEN-LAST:event_btFecharActionPerformed

	/**
	 * Turns the repository map into a dataset with one series named VENDAS DO DIA. Each key
	 * becomes a category label on the x axis and its value becomes that bar's height. Bars follow
	 * the order in which the returned map iterates its keys, and an empty map gives an empty
	 * dataset.
	 */
	private CategoryDataset createDataset() {

		VendaRepository repository = new VendaRepository();
		
		Map<String, BigDecimal> valoresPorData = repository.valoresTotaisPorDataMes(15);
		
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		for(String data : valoresPorData.keySet()){
			dataset.addValue(valoresPorData.get(data), "VENDAS DO DIA", data);
		}

		return dataset;
	}

	private void criaGrafico(){
		CategoryDataset cds = createDataset();

		String titulo = "Útimos 15 dias de vendas";
		String eixoy = "Valores";
		String txt_legenda = "Legenda";
		boolean legenda = true;
		boolean tooltips = true;
		boolean urls = true;

		// The second argument is the category-axis label, so the text Legenda appears under the
		// date categories. The legend, tooltips and URL generation are all switched on.
		JFreeChart graf = ChartFactory.createBarChart3D(
				titulo,
				txt_legenda,
				eixoy,
				cds,
				PlotOrientation.VERTICAL,
				legenda,
				tooltips,
				urls);
		
		CategoryPlot plot = graf.getCategoryPlot();
		CategoryItemRenderer itemRerender = plot.getRenderer();
        // Series 0 is the only series createDataset adds, so the yellow paint colours every bar.
        // The false argument skips the change notification.
        itemRerender.setBaseSeriesVisible(true, false);
        // settando a cor para as series baseada no id
        itemRerender.setSeriesPaint(0, Color.YELLOW);
        itemRerender.setSeriesPaint(1, Color.RED);
		
        // settando fonte do gráfico
        itemRerender.setItemLabelFont(new java.awt.Font("Tahoma Light", 0, 10));
        itemRerender.setSeriesItemLabelFont(0, new java.awt.Font("Tahoma Light", 0, 10));
        // {2} stands for the item's value, formatted with the pattern 0.00. A total of 1234.5 is
        // therefore labelled 1234.50, and labels stay hidden until they are made visible on the
        // next line.
        itemRerender.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("0.00")));
        itemRerender.setItemLabelsVisible(true);
		
		ChartPanel myChartPanel = new ChartPanel(graf, true);
		myChartPanel.setFont(new java.awt.Font("Tahoma Light", 0, 10));
		myChartPanel.setSize(getContentPane().getWidth(), getContentPane().getHeight());
        myChartPanel.setVisible(true);
		
		// Clearing the panel first leaves a single chart if this runs again. Under BorderLayout
		// the chart goes to CENTER and fills the panel, and revalidate and repaint make it appear.
		painelGrafico.removeAll();
		painelGrafico.add(myChartPanel);
		painelGrafico.revalidate();
		painelGrafico.repaint();
	}
	
	/**
	 * Drops the shared instance along with the window, so getInstancia rebuilds the dialog and
	 * re-queries the sales data next time.
	 */
	private void fechar() {
		this.dispose();
		this.janela = null;
		this.formGraficoVendas = null;
	}
}
