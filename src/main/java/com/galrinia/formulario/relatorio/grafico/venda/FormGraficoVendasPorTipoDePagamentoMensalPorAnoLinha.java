/*
 * Lets the user choose a payment type and a year, then builds a yearly line-chart report of sales
 * for that type and hands it to ExecutorRelatorio. The type can be chosen three ways: by typing
 * its id and pressing Enter, which looks it up through TipoPagamentoRepository, or through a
 * search window opened by the button or by pressing Enter on an empty field. Whichever way is
 * used, the choice ends up in the public tipoPagamento field. setarDados copies it into the two
 * text fields. Gerar Gráfico refuses to run while that field is null. One shared instance is
 * handed out by getInstancia, and the Escape key discards it.
 */
package com.galrinia.formulario.relatorio.grafico.venda;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.venda.RelatorioGraficoVendaPorTipoDePagamentoMensalPorAnoLinha;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha extends javax.swing.JDialog {

	/**
	 * Holds the search window last opened by buscarProdutoJanela. Escape sets it back to null.
	 */
	private JDialog janela;
	/**
	 * The shared instance returned by getInstancia. It is reset to null only by the Escape action,
	 * so the next call builds a fresh form with no payment type selected.
	 */
	private static FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha formGraficoVendasPorTipoDePagamentoMensalPorAnoLinha;
	MudarVisualApp mudarVisualApp = new MudarVisualApp();
	/**
	 * Created in the constructor after initComponents. Only buscarPorCodigo uses it.
	 */
	private TipoPagamentoRepository repository;
	/**
	 * The payment type the report will use, or null when none is chosen. It is public, so code
	 * outside this class can assign it as well as setarDados.
	 */
	public TipoPagamento tipoPagamento;

	/**
	 * initComponents must run first because every Swing field is created there. The dialog is
	 * undecorated and has no title-bar close button, so the Escape binding is attached with
	 * WHEN_IN_FOCUSED_WINDOW. That way it fires whichever child component holds focus.
	 */
	public FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha() {
		initComponents();
		repository = new TipoPagamentoRepository();
		setIconImage(new IconeSistema().iconeDoSistema());
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing the static reference before dispose makes getInstancia build a new
				// dialog next time instead of returning this disposed one with its old selection.
				janela = null;
				formGraficoVendasPorTipoDePagamentoMensalPorAnoLinha = null;
				dispose();
			}
		};
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
	}

	/**
	 * Creates the dialog lazily on the first call, or after Escape cleared it. Otherwise it
	 * returns the same object, so the chosen type, the code text and the year remain from the
	 * previous use.
	 */
	public static FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha getInstancia() {
		if (formGraficoVendasPorTipoDePagamentoMensalPorAnoLinha == null) {
			formGraficoVendasPorTipoDePagamentoMensalPorAnoLinha = new FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha();
		}
		return formGraficoVendasPorTipoDePagamentoMensalPorAnoLinha;
	}

	private void initComponents() {

		grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
		buttonGroup1 = new javax.swing.ButtonGroup();
		jInternalFrame1 = new javax.swing.JInternalFrame();
		jPanel4 = new javax.swing.JPanel();
		btProcessar = new javax.swing.JButton();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		// A year picker. chamarRelatorio reads it with getYear as an int.
		txtAno = new com.toedter.calendar.JYearChooser();
		jLabel7 = new javax.swing.JLabel();
		txtCodigo = new javax.swing.JTextField();
		txtDescricao = new javax.swing.JTextField();
		jLabel8 = new javax.swing.JLabel();
		jButton1 = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("RELATÓRIO DE VENDAS POR DATA");
		setUndecorated(true);

		jInternalFrame1.setTitle("Gráfico Acme");
		jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
		jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

		btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24));
		btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
		btProcessar.setText("Gerar Gráfico");
		btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		btProcessar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btProcessarActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(btProcessar,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 730, 40));

		jLabel5.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel5.setText("Código");
		jInternalFrame1.getContentPane().add(jLabel5,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 25, 90, 30));

		jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6.setText("Vendas por tipo de pagamento - Anual");
		jInternalFrame1.getContentPane().add(jLabel6,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 730, 30));

		txtAno.setFont(new java.awt.Font("Tahoma", 0, 36));
		jInternalFrame1.getContentPane().add(txtAno,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 220, 160, 40));

		jLabel7.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel7.setText("Ano");
		jInternalFrame1.getContentPane().add(jLabel7,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 190, 160, 30));

		txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
		txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 36));
		txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodigoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtCodigo,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 250, 50));

		txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
		txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 36));
		txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDescricaoKeyPressed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(txtDescricao,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 650, 50));

		jLabel8.setFont(new java.awt.Font("Tahoma", 0, 24));
		jLabel8.setText("Nome do tipo de pagamento");
		jInternalFrame1.getContentPane().add(jLabel8,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 430, 30));

		jButton1.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jInternalFrame1.getContentPane().add(jButton1,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(655, 140, 70, 50));

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btProcessarActionPerformed
		// Only the payment type is checked. The year picker always holds a value.
		if (tipoPagamento != null) {
			chamarRelatorio();
		} else {
			MensagemUtil.mensagemGrande("<html><h1>Selecione um Tipo Pagamento</h1></html>");
		}
	}// GEN-LAST:event_btProcessarActionPerformed

	private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtCodigoKeyPressed
		// Only Enter acts. Text that is blank after trim, such as "   ", opens the search window.
		// Any other text, such as " 12 ", is trimmed to "12" and looked up as id 12.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (txtCodigo.getText().trim().length() == 0) {
				buscarProdutoJanela();
			} else {
				buscarPorCodigo();
			}
		}
	}// GEN-LAST:event_txtCodigoKeyPressed

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
		buscarProdutoJanela();
	}// GEN-LAST:event_jButton1ActionPerformed

	private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtDescricaoKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			buscarProdutoJanela();
		}
	}// GEN-LAST:event_txtDescricaoKeyPressed

	public void buscarProdutoJanela() {
		// Reuses the search window's shared instance. If tipoPagamento is still null when chamar
		// returns, the text fields are left untouched. If it is set, even from an earlier pick,
		// setarDados shows it again.
		janela = FormPesquisarTipoPagamento.getInstancia();
		ChamarDialog.chamar(janela, true);
		if (tipoPagamento != null) {
			setarDados(tipoPagamento);
		}
	}

	public void chamarRelatorio() {

		// The int year becomes its decimal text through String.valueOf before it goes to the
		// report, together with the currently selected type object.
		RelatorioGraficoVendaPorTipoDePagamentoMensalPorAnoLinha relatorio = new RelatorioGraficoVendaPorTipoDePagamentoMensalPorAnoLinha(
				String.valueOf(txtAno.getYear()), tipoPagamento); //$NON-NLS-1$

		ExecutorRelatorio.executar(relatorio);

		// Returns focus to the code field with its text selected, so the next typed id replaces
		// the old one.
		txtCodigo.requestFocus();
		txtCodigo.selectAll();
	}

	private void buscarPorCodigo() {
		// The trimmed text must parse as a long. Otherwise Long.parseLong throws
		// NumberFormatException before the repository is asked.
		TipoPagamento tipo = repository.peloId(Long.parseLong(txtCodigo.getText().trim()));
		if (tipo != null) {
			setarDados(tipo);
		} else {
			// Clearing the selection along with both fields means Gerar Gráfico will show the
			// "select a type" message until a valid type is picked.
			tipoPagamento = null;
			txtCodigo.setText(null);
			txtDescricao.setText(null);
			txtCodigo.requestFocus();
			txtCodigo.selectAll();
			MensagemUtil.mensagemGrande("<html><h1>Tipo de pagamento não encontrado</h1></html>");
		}
	}

	/**
	 * Sets the field first, then mirrors its id and name into the text fields. tipo.getId() must
	 * be non-null because toString is called on it.
	 */
	private void setarDados(TipoPagamento tipo) {
		tipoPagamento = tipo;
		txtCodigo.setText(tipo.getId().toString());
		txtDescricao.setText(tipoPagamento.getNome());
		txtCodigo.requestFocus();
		txtCodigo.selectAll();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btProcessar;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.ButtonGroup grupoTxtModeloImpressao;
	private javax.swing.JButton jButton1;
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JPanel jPanel4;
	private com.toedter.calendar.JYearChooser txtAno;
	/**
	 * Enter here runs a repository lookup by id, or opens the search window when the field is
	 * empty.
	 */
	private javax.swing.JTextField txtCodigo;
	/**
	 * Enter here always opens the search window. The text typed in this field is not passed to it.
	 */
	private javax.swing.JTextField txtDescricao;
	// End of variables declaration//GEN-END:variables
}
