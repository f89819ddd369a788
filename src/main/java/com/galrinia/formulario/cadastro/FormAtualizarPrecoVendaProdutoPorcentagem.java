/*
 * Modal dialog that asks for a percentage and applies it through
 * ProdutoRepository.atualizaPrecoVendaPorPorcentagem. The Processar button and the Enter key both
 * go to processar. It asks for confirmation, parses the field text and runs the update only for a
 * value above zero, then closes the dialog. getInstancia caches one instance in a static field
 * that fechar resets, so the next call builds a fresh dialog. The input field and the internal
 * frame are also static and are replaced by each construction.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class FormAtualizarPrecoVendaProdutoPorcentagem extends javax.swing.JDialog {

	public JDialog janela;
	/**
	 * Cached instance for getInstancia; fechar sets it back to null.
	 */
	public static FormAtualizarPrecoVendaProdutoPorcentagem formAguarde;
	public static boolean fecharComEsc = Boolean.TRUE;
	public static JInternalFrame frameInterno;

	public FormAtualizarPrecoVendaProdutoPorcentagem() {
		this.setIconImage(new IconeSistema().iconeDoSistema());
		initComponents();
		// Modal, so setVisible blocks the caller until fechar disposes the dialog.
		this.setModal(true);

		// Tratativa para fechar o frame com tecla de escape
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Escape goes through fechar rather than dispose alone, so the cached instance is
				// dropped too.
				fechar();
			}
		};

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
	}

	public static FormAtualizarPrecoVendaProdutoPorcentagem getInstancia() {
		if (formAguarde == null) {
			formAguarde = new FormAtualizarPrecoVendaProdutoPorcentagem();
		}
		return formAguarde;
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		jLabel1 = new JLabel();
		frameInterno = new JInternalFrame();
		jButton8 = new JButton();
		txtValor = new JFormattedTextField();
		jLabel3 = new JLabel();

		jLabel1.setText("jLabel1");

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Processando...");
		setUndecorated(true);

		frameInterno.setTitle("Atualização de preco de venda");
		frameInterno.setToolTipText("");
		frameInterno.setFont(new java.awt.Font("SansSerif", 0, 12));
		frameInterno.setVisible(true);
		frameInterno.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jButton8.setFont(new java.awt.Font("Arial", 0, 24));
		jButton8.setText("Processar");
		jButton8.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton8ActionPerformed(evt);
			}
		});
		frameInterno.getContentPane().add(jButton8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 81, 320, 50));

		txtValor.setBackground(new Color(255, 255, 204));
		// The formatter allows up to five fraction digits with the default locale's separators;
		// processar still reads the raw text, not the formatter's value.
		txtValor.setFormatterFactory(
				new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
		txtValor.setText("0,00");
		txtValor.setFont(new java.awt.Font("Tahoma", 1, 36)); // NOI18N
		// Focus turns the field red with white text; leaving restores pale yellow with black text.
		txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtValorFocusGained(evt);
			}

			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtValorFocusLost(evt);
			}
		});
		txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorKeyPressed(evt);
			}
		});
		frameInterno.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 35, 310, 40));

		jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
		jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel3.setText("Valor da % (Porcentagem)");
		frameInterno.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 310, 30));

		getContentPane().add(frameInterno, BorderLayout.CENTER);

		pack();
	}

	private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
		processar();
	}

	/**
	 * Selecting everything on focus lets a typed value replace the previous one instead of
	 * appending to it.
	 */
	private void txtValorFocusGained(FocusEvent evt) {
		ganhaFoco(txtValor);
		txtValor.selectAll();

	}

	private void txtValorFocusLost(FocusEvent evt) {
		perdeFoco(txtValor);

	}

	/**
	 * Enter runs the same path as the Processar button.
	 */
	private void txtValorKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			processar();
		}
	}

	private void chamarFormDialog(JDialog formulario, boolean maximizar, Boolean dialog) {
		formulario.setLocationRelativeTo(null);
		formulario.setModal(dialog);
		formulario.toFront();

		if (maximizar) {
			formulario.setResizable(true);
		} else {
			formulario.setResizable(false);
		}
		formulario.setVisible(true);
	}

	/**
	 * Clearing formAguarde before dispose makes the next getInstancia build a new dialog, with the
	 * field back at its initial text.
	 */
	private void fechar() {
		janela = null;
		formAguarde = null;
		this.dispose();
	}

	private void ganhaFoco(JComponent campo) {
		campo.setBackground(Color.RED);
		campo.setForeground(Color.WHITE);
		campo.grabFocus();
	}

	private void perdeFoco(JComponent campo) {
		campo.setBackground(new Color(255, 255, 204));
		campo.setForeground(Color.BLACK);
	}

	/**
	 * Parses comma-decimal text by dropping every dot and turning the comma into a decimal point,
	 * e.g. "1.234,5" becomes 1234.5000. HALF_DOWN rounds to four places with ties going down:
	 * "2,12345" gives 2.1234, while "2,123456" gives 2.1235. Text that still fails to parse, such
	 * as letters, yields zero.
	 */
	private static BigDecimal retornaBigDecimalFormatado(String valor) {
		try {
			return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(4, RoundingMode.HALF_DOWN);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private void processar() {
		int confirmacao = MensagemUtil.mensagemConfirmacao(
				"<html><h1>O processo altera todos os produtos cadastrados de uma vez.<br/>Esse processo é irrersível após sua finalização.<br/>Deseja continuar ?</h1></html>");

		// Only YES_OPTION proceeds. Any other answer leaves the dialog open with nothing
		// changed.
		if (confirmacao == JOptionPane.YES_OPTION) {
			ProdutoRepository repository = new ProdutoRepository();
			BigDecimal valor = retornaBigDecimalFormatado(txtValor.getText().trim());
			// Zero and negative values, including unparsable text mapped to zero, show a message
			// and keep the dialog open for another try.
			if (valor.compareTo(BigDecimal.ZERO) > 0) {
				repository.atualizaPrecoVendaPorPorcentagem(retornaBigDecimalFormatado(txtValor.getText().trim()));
				// The dialog closes only after the update call returns; if that call throws,
				// fechar is skipped and the dialog stays open.
				MensagemUtil.mensagemGrande("Preços atualizados com sucesso..");
				fechar();
			} else {
				MensagemUtil.mensagemGrande("<html><h1>O valor da %(Porcentagem) deve ser maior que zero.</h1></html>");
			}
		}

	}

	private javax.swing.JButton jButton8;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	/**
	 * Static, so the handlers of any instance read whichever field the latest construction
	 * assigned.
	 */
	private static javax.swing.JFormattedTextField txtValor;
}
