/*
 * Lets the user pick a start date and an end date on two calendars and runs a monthly
 * sales-by-payment-type chart report for that range through ExecutorRelatorio. Both calendars
 * start at the moment the dialog is constructed. The button passes whatever dates are selected
 * straight to the report. As in the other report dialogs, one shared instance comes from
 * getInstancia, and Escape disposes the dialog and clears that instance.
 */
package com.galrinia.formulario.relatorio.grafico.venda;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.RelatorioGraficoVendaMensalPorTipoDePagamento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class FormGraficoVendasPorTipoPagamentoPorData extends javax.swing.JDialog {

	private JDialog janela;
	/**
	 * The shared instance. Escape resets it to null so the calendars are reinitialised on the next
	 * getInstancia call.
	 */
	private static FormGraficoVendasPorTipoPagamentoPorData formGraficoVendasPorTipoPagamentoPorData;
	MudarVisualApp mudarVisualApp = new MudarVisualApp();

	/**
	 * The calendars exist only after initComponents, so their dates are set at the end. The Escape
	 * binding uses WHEN_IN_FOCUSED_WINDOW because the undecorated dialog has no title-bar close
	 * button.
	 */
	public FormGraficoVendasPorTipoPagamentoPorData() {
		initComponents();
		setIconImage(new IconeSistema().iconeDoSistema());
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				janela = null;
				// Without clearing this reference, getInstancia would keep returning the disposed
				// dialog with its old dates.
				formGraficoVendasPorTipoPagamentoPorData = null;
				dispose();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// new Date() carries the current time of day as well as the date, so both calendars start
		// on the same instant.
		dtInicio.setDate(new Date());
		dtFinal.setDate(new Date());
	}

	/**
	 * Lazily creates the dialog. Later calls return the same object, with the dates left as the
	 * user last set them, until Escape clears it.
	 */
	public static FormGraficoVendasPorTipoPagamentoPorData getInstancia() {
		if (formGraficoVendasPorTipoPagamentoPorData == null) {

			formGraficoVendasPorTipoPagamentoPorData = new FormGraficoVendasPorTipoPagamentoPorData();

		}

		return formGraficoVendasPorTipoPagamentoPorData;
	}

	private void initComponents() {

		grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
		buttonGroup1 = new javax.swing.ButtonGroup();
		jInternalFrame1 = new javax.swing.JInternalFrame();
		jPanel4 = new javax.swing.JPanel();
		btProcessar = new javax.swing.JButton();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		// dtInicio is placed at x=10 under the "Data de início" label. dtFinal is placed at x=350
		// under the "Data de final" label, which is jLabel5.
		dtInicio = new com.toedter.calendar.JCalendar();
		dtFinal = new com.toedter.calendar.JCalendar();
		jLabel7 = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("RELATÓRIO DE VENDAS POR DATA");
		setUndecorated(true);

		jInternalFrame1.setTitle("Gráfico de Vendas por Data");
		jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
		jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

		btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24));
		btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
		btProcessar.setText("Gerar relatório");
		btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btProcessar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btProcessarActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btProcessar,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 690, 40));

		jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18));
		jLabel5.setText("Data de final");
		jInternalFrame1.getContentPane().add(jLabel5,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6.setText("Gráfico de Vendas por Data");
		jInternalFrame1.getContentPane().add(jLabel6,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

		dtInicio.setFont(new java.awt.Font("Dialog", 0, 18));
		jInternalFrame1.getContentPane().add(dtInicio,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

		dtFinal.setFont(new java.awt.Font("Dialog", 0, 18));
		jInternalFrame1.getContentPane().add(dtFinal,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

		jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18));
		jLabel7.setText("Data de início");
		jInternalFrame1.getContentPane().add(jLabel7,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btProcessarActionPerformed
		// There is no precondition check here, since both calendars always hold a date set in the
		// constructor.
		chamarRelatorio();
	}// GEN-LAST:event_btProcessarActionPerformed

	public void chamarRelatorio() {
		// The start date goes first and the end date second. Both are passed as the Date values
		// the calendars currently hold.
		RelatorioGraficoVendaMensalPorTipoDePagamento relatorio = new RelatorioGraficoVendaMensalPorTipoDePagamento(
				dtInicio.getDate(), dtFinal.getDate());
		ExecutorRelatorio.executar(relatorio);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btProcessar;
	private javax.swing.ButtonGroup buttonGroup1;
	private com.toedter.calendar.JCalendar dtFinal;
	private com.toedter.calendar.JCalendar dtInicio;
	private javax.swing.ButtonGroup grupoTxtModeloImpressao;
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JPanel jPanel4;
	// End of variables declaration//GEN-END:variables

}
