/*
 * Asks for the quantity of one receiving item in a custom unit whose name comes from the system
 * parameters. The caller gets the dialog through getInstancia, hands over the item with setarItem
 * (which prefills 1,00), and the user confirms with Enter or the button. confirmar writes the
 * parsed quantity into that item, sets the static operacao flag to TRUE and closes the dialog, and
 * the next getInstancia then builds a new one. Escape closes the dialog without touching the item
 * or the flag.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRecebimentoProdutoItemQuantidadePersonalizada extends javax.swing.JDialog {

    private JDialog janela;
    private static FormRecebimentoProdutoItemQuantidadePersonalizada formRecebimentoProdutoItemQuantidadePersonalizada;
    /**
     * Starts false, and this class only ever sets it to TRUE, in confirmar. Closing with Escape
     * leaves it unchanged.
     */
    public static Boolean operacao = false;
    /**
     * Receiving item whose quantity confirmar overwrites. It must be set through setarItem before
     * confirming, or setQuantidade is called on null.
     */
    private RecebimentoProdutoItem item;
    private javax.swing.JButton btConfirmar;
    private javax.swing.JInternalFrame frameInternoQuantidade;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JFormattedTextField txtValor;

    /**
     * Construtor
     */
    public FormRecebimentoProdutoItemQuantidadePersonalizada() {
        initComponents();
        // Runs before the custom quantity name is read for the title and button text below.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRecebimentoProdutoItemQuantidadePersonalizada = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Replaces the fixed title and button text that initComponents set.
        frameInternoQuantidade.setTitle("Quantidade de " + FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada());
        btConfirmar.setText("Confirmar " + FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada());
        txtValor.grabFocus();
    }

    /**
     * Retornando a instância
     */
    public static FormRecebimentoProdutoItemQuantidadePersonalizada getInstancia() {
        if (formRecebimentoProdutoItemQuantidadePersonalizada == null) {
            formRecebimentoProdutoItemQuantidadePersonalizada = new FormRecebimentoProdutoItemQuantidadePersonalizada();
        }
        return formRecebimentoProdutoItemQuantidadePersonalizada;
    }

    /**
     * Método gerado pelo Netbeans
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

		frameInternoQuantidade = new javax.swing.JInternalFrame();
		jPanel1 = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		btConfirmar = new javax.swing.JButton();
		txtValor = new javax.swing.JFormattedTextField();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Liberação");
		setUndecorated(true);

		frameInternoQuantidade.setTitle("Quantidade");
		frameInternoQuantidade.setVisible(true);

		jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setLayout(new AbsoluteLayout());

		jPanel2.setLayout(new java.awt.GridLayout(1, 2));

		btConfirmar.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
		btConfirmar.setText("Confirmar quantidade");
		btConfirmar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		btConfirmar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btConfirmarActionPerformed(evt);
			}
		});
		jPanel2.add(btConfirmar);

		jPanel1.add(jPanel2, new AbsoluteConstraints(0, 50, 330, 60));

		txtValor.setBackground(new java.awt.Color(255, 255, 204));
		// The pattern "#####0.##" shows at most two fraction digits, using the default locale's
		// decimal separator. confirmar reads the raw text, though, not the formatter's value.
		txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
		txtValor.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtValor.setFont(new java.awt.Font("Tahoma", 1, 36));
		txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorKeyPressed(evt);
			}
		});
		jPanel1.add(txtValor, new AbsoluteConstraints(0, 0, 330, 50));

		frameInternoQuantidade.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		getContentPane().add(frameInternoQuantidade, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtValorKeyPressed
        // Enter confirms just like the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }// GEN-LAST:event_txtValorKeyPressed

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btConfirmarActionPerformed
        confirmar();
    }// GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Fechando o formulário
     */
    private void fecharFormulario() {
        this.janela = null;
        // Every close path must null formRecebimentoProdutoItemQuantidadePersonalizada, or getInstancia would return the disposed
        // dialog.
        formRecebimentoProdutoItemQuantidadePersonalizada = null;
        this.dispose();
    }

    /**
     * Lendo a quantidade digitada e fechando o formulário
     */
    private void confirmar() {
        // If parsing throws, the exception is recorded through ErroERPUtil and the value stays
        // zero. The quantity goes into the item, operacao tells the caller it was confirmed, and
        // the form closes either way.
        BigDecimal quantidade = BigDecimal.ZERO;
        try {
            // Only NumberFormatException is caught; any other exception from parsing leaves the
            // method before the item is changed.
            quantidade = CampoUtil.retornaBigDecimalFormatado(txtValor.getText());
        } catch (NumberFormatException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Receives zero if parsing failed.
        item.setQuantidade(quantidade);
        operacao = Boolean.TRUE;
        this.fecharFormulario();
    }

    public void setarItem(RecebimentoProdutoItem itemRecebimento) {
        this.item = itemRecebimento;
        // The 1,00 default uses a comma as the decimal separator and is selected, so typing a
        // value replaces it.
        txtValor.setText("1,00");
        txtValor.selectAll();
        txtValor.grabFocus();
    }
}
