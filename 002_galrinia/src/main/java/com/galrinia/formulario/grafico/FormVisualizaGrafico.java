/*
 * Shows a JasperReports print in a full-screen, undecorated dialog with a rounded title bar and
 * footer. getInstancia hands out one shared instance. A caller then passes a JasperPrint to
 * chamarRelatorio, which stores it and places a MyJRViewer in the central panel; after that,
 * imprimir can send the stored print to ServidorImpressao. The close button and Escape run
 * fecharForm, which clears the stored print and the shared instance before disposing the window.
 */
package com.galrinia.formulario.grafico;

import com.galrinia.formulario.componente.relatorio.MyJRViewer;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.impressora.ServidorImpressao;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewerPanel;

public class FormVisualizaGrafico extends JDialog {

	private Toolkit tk = Toolkit.getDefaultToolkit();
	private Dimension screenSize = tk.getScreenSize();

	/**
	 * The print last passed to chamarRelatorio. imprimir sends this one, and fecharForm resets it
	 * to null.
	 */
	public JasperPrint printer;
	private JDialog janela;
	/**
	 * Shared instance for getInstancia. It is null until first use and null again after
	 * fecharForm.
	 */
	private static FormVisualizaGrafico formRelatorioProdutosVendidosPorData;
	private JButton btFechar;
	public JLabel lbTituloRelatorio;
	private JPanel panelRelatorio;
	private EPanelShadow principal;
	private PanelRound rodape;
	private PanelRound titulo;

	public FormVisualizaGrafico() {

		initComponents();
		
		// The zero-alpha background lets only the rounded panels show. Swing accepts it here only
		// because initComponents already made the dialog undecorated.
		setBackground(new Color(0, 0, 0, 0));
		setSize(screenSize.width, screenSize.height);

		revalidate();
		repaint();

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fecharForm();
			}
		};

		// Binding Escape at the window level closes the dialog no matter which child component has
		// focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
	}

	public static FormVisualizaGrafico getInstancia() {

		if (formRelatorioProdutosVendidosPorData == null) {
			formRelatorioProdutosVendidosPorData = new FormVisualizaGrafico();
		}

		return formRelatorioProdutosVendidosPorData;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		principal = new EPanelShadow();
		titulo = new PanelRound();
		lbTituloRelatorio = new JLabel();
		btFechar = new JButton();
		panelRelatorio = new JPanel();
		rodape = new PanelRound();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("RELATÓRIO DE VENDAS POR DATA");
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

		lbTituloRelatorio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
		lbTituloRelatorio.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lbTituloRelatorio.setText("GRÁFICOS");
		titulo.add(lbTituloRelatorio, BorderLayout.CENTER);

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

		panelRelatorio.setBackground(new java.awt.Color(255, 255, 255));
		panelRelatorio.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelRelatorio.setLayout(new BorderLayout());
		principal.add(panelRelatorio, BorderLayout.CENTER);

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
		fecharForm();
	}// GEN-LAST:event_btFecharActionPerformed

	/**
	 * Stores the print so imprimir can use it later. It then wraps the print in a viewer sized to
	 * the screen and adds the viewer to the centre of the report panel's BorderLayout.
	 */
	public void chamarRelatorio(JasperPrint raster) {

		this.printer = raster;

		MyJRViewer jasperViewer = new MyJRViewer(this, raster);
		jasperViewer.setSize(screenSize.width, screenSize.height);
		jasperViewer.setBackground(new Color(0, 0, 0));
		jasperViewer.setBackground(new Color(0, 0, 0));
		// Reaches into the viewer's children by position, expecting child 1 to be a JRViewerPanel
		// whose child 0 is a JScrollPane, and restyles its scroll bars. If the structure differs,
		// the cast or index exception is swallowed and the viewer keeps its default scroll bars.
		try {
			JRViewerPanel view = (JRViewerPanel) jasperViewer.getComponent(1);
			JScrollPane scroll = (JScrollPane) view.getComponent(0);
			ScrollUIUtil.aplicarScrollBarUI(scroll);
		} catch (Exception e) {
		}
		jasperViewer.revalidate();
		panelRelatorio.add(jasperViewer);
	}

	/**
	 * Clears the stored print and the shared instance before disposing, so a later getInstancia
	 * call builds a fresh dialog with no report loaded.
	 */
	private void fecharForm() {
		this.printer = null;
		this.janela = null;
		this.formRelatorioProdutosVendidosPorData = null;
		this.dispose();
	}

	/**
	 * Prints the report stored by chamarRelatorio. A confirmation message appears only when
	 * ServidorImpressao.imprimir returns true; on false, this method shows nothing.
	 */
	public void imprimir() {

		if (ServidorImpressao.imprimir(printer)) {
			MensagemUtil.mensagemGrande("Impressão realizada com sucesso..");
		}
	}
}
