/*
 * Runs the change step of an account receipt at the cash register. The dialog shows the operation
 * amount held by an OperacaoTroco and reads the amount paid, typed in Brazilian number format. On
 * Enter, confirmarTroco gets a result from calcularTroco. A shortfall can become a discount stored
 * in FormPesquisaContaReceberCaixa.descontoConta. A non-negative result closes this dialog, shows
 * FormPainelTrocoRecebimento with the change, then has FormPesquisaContaReceberCaixa receive its
 * selected accounts and clear itself. Escape or either close button only drops the operation and
 * the cached instance.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog that shows the amount due, takes the amount paid and computes the change. One
 * instance is cached in formExibeTrocoRecebimentoCaixa. Both closing paths null it, so the next
 * getInstancia builds a fresh dialog, and that dialog's operacaoTroco must be set before it is
 * shown.
 */
public class FormExibeTrocoRecebimentoCaixa extends JDialog {

    /**
     * Holds the last value returned by operacaoTroco.calcularTroco(). A negative value means the
     * amount received falls short of the operation amount.
     */
    private BigDecimal valorTroco = BigDecimal.ZERO;
    private JDialog janela;
    /**
     * Cached dialog handed out by getInstancia. Both fechar and confirmarTroco reset it to null.
     */
    private static FormExibeTrocoRecebimentoCaixa formExibeTrocoRecebimentoCaixa;
    /**
     * Must be set before the dialog opens, because formWindowOpened reads its operation amount at
     * that point. calcularTroco writes the received amount into it, and fechar sets it to null.
     */
    public OperacaoTroco operacaoTroco;
    private JButton btAbandonar;
    private JButton btFechar;
    private JPanel centro;

    public static JLabel lbMensagem1;
    public static JLabel lbMensagem2;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;

    /**
     * These fields are static, so each instance built after the cache is cleared reassigns them in
     * initComponents. Code outside the instance reaches whichever dialog was built last.
     */
    public static JFormattedTextField txtValorOperacao;
    public static JFormattedTextField txtValorPago;

    public FormExibeTrocoRecebimentoCaixa() {
        initComponents();
        // A fully transparent background lets the rounded corners of titulo and rodape show,
        // without the undecorated window's rectangle behind them.
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormExibeTrocoRecebimentoCaixa.this.fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component inside it has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		FormExibeTrocoRecebimentoCaixa.this.confirmarTroco();
            }
        };
        // Enter runs confirmarTroco from anywhere in the window. txtValorPago also calls
        // confirmarTroco on Enter through its own key listener.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        getRootPane().getActionMap().put("VK_ENTER", enterAction);
        
    }


    
    /**
     * Builds a dialog only when the cache is null. After fechar or a confirmed change the cache is
     * null, so the caller gets a new dialog whose operacaoTroco is still unset.
     */
    public static FormExibeTrocoRecebimentoCaixa getInstancia(){
        if(formExibeTrocoRecebimentoCaixa == null){
        	formExibeTrocoRecebimentoCaixa = new FormExibeTrocoRecebimentoCaixa();
        }
        return formExibeTrocoRecebimentoCaixa;
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new EPanelShadow();
        txtValorOperacao = new javax.swing.JFormattedTextField();
        panelCodigo1 = new EPanelShadow();
        txtValorPago = new javax.swing.JFormattedTextField();
        lbMensagem2 = new javax.swing.JLabel();
        rodape = new PanelRound();
        btAbandonar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(353, 331));
        setUndecorated(true);
        // preencherCampos runs when the window first opens, not in the constructor, so
        // operacaoTroco can be assigned between getInstancia and showing the dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("RECEBIMENTO DE CONTA");
        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child at a fixed x, y, width and height. A height of -1 keeps
        // the child's preferred height.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Valor da operação");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new java.awt.Color(59, 59, 152));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(59, 59, 152));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        // Display only: the operation amount comes from operacaoTroco and cannot be typed over.
        txtValorOperacao.setEditable(false);
        txtValorOperacao.setBackground(new java.awt.Color(59, 59, 152));
        txtValorOperacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorOperacao.setForeground(new java.awt.Color(255, 255, 255));
        txtValorOperacao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The placeholder "0,00" is replaced by preencherCampos when the window opens.
        txtValorOperacao.setText("0,00");
        txtValorOperacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        panelCodigo.add(txtValorOperacao, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 320, 70));

        panelCodigo1.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setLayout(new java.awt.BorderLayout());

        txtValorPago.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPago.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValorPago.setForeground(new java.awt.Color(0, 0, 0));
        txtValorPago.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        txtValorPago.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorPagoActionPerformed(evt);
            }
        });
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelCodigo1.add(txtValorPago, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 320, 70));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        lbMensagem2.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem2.setText("Valor recebido");
        panelLancamento.add(lbMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 245, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png")));
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void txtValorPagoActionPerformed(ActionEvent evt) {
		
	}
    
    /**
     * Reacts only to Enter; every other key is left to the field's normal editing.
     */
    private void txtValorPagoKeyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER){
			confirmarTroco();
		}
	}


    
    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {
    	fechar();
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        preencherCampos();
    }

	private void btFecharActionPerformed(ActionEvent evt) {
	   fechar();
	}

	
	
	///////////////////////////////////////////////////////////////////
	/// METODOS - METODOS - METODOS - METODOS - METODOS - METODOS - METODOS	
	///////////////////////////////////////////////////////////////////

    public BigDecimal calcularTroco() {
    	// The typed text is parsed by retornaBigDecimalFormatado, so an empty or unparsable field
    	// is sent as zero received.
    	operacaoTroco.setValorRecebido(retornaBigDecimalFormatado(txtValorPago.getText().trim()));
    	operacaoTroco.calcularTroco();
    	valorTroco = operacaoTroco.calcularTroco();
        // A negative change means a shortfall. It is negated and rounded up to 2 decimals, so
        // -20.005 becomes 20.01, and the user is asked whether to grant that amount as a discount.
        if(valorTroco.compareTo(BigDecimal.ZERO) < 0 ){
            BigDecimal desconto =  valorTroco.multiply(new BigDecimal(-1)).setScale(2, RoundingMode.UP); 
            Integer confirmacao = MensagemUtil.mensagemConfirmacao("Valor pago é menor que o valor da operação!\nVocê deseja conceder o valor R$ "+desconto+" em desconto ? ");
            // On yes, the discount goes into FormPesquisaContaReceberCaixa's static descontoConta.
            // Zero is returned, so confirmarTroco goes on as if the exact amount had been paid.
            if(confirmacao.equals(JOptionPane.YES_OPTION)){
            	MensagemUtil.mensagemGrande("Desconto concedido de "+desconto);
            	FormPesquisaContaReceberCaixa.getInstancia();
            	FormPesquisaContaReceberCaixa.descontoConta = desconto;
            	txtValorPago.grabFocus();
            	txtValorPago.selectAll();
                return new BigDecimal("0"); 
            }else{
                // On no, the field is refocused and selected for retyping. The result -1 is below
                // zero, so confirmarTroco keeps the dialog open.
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            	return new BigDecimal("-1"); 
            }
        }else{
        	// When there is no shortfall, the returned value is read from
        	// operacaoTroco.getValorTroco(), not from valorTroco.
        	BigDecimal troco = operacaoTroco.getValorTroco();
        	return troco;
        }
    }

        /**
         * Removes thousands dots, turns the decimal comma into a point, and scales to 2 places
         * rounding away from zero. For example, "1.234,567" becomes 1234.567 and then 1234.57.
         * Text that still fails to parse, including an empty string, yields zero.
         */
        public BigDecimal retornaBigDecimalFormatado(String valor){
        try {
        	return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, RoundingMode.UP);
    	} catch (NumberFormatException e) {
    		return BigDecimal.ZERO;
    	}
    }
        
    /**
     * Produces 2 decimals with a decimal comma and no thousands separator. HALF_DOWN turns
     * 1234.565 into "1234,56", and 5 becomes "5,00".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
    	return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }

    private void confirmarTroco(){
		BigDecimal troco = calcularTroco();
		// The result is published before the check, so a declined discount (-1) is stored there as
		// well.
		FormPesquisaContaReceberCaixa.VALOR_TROCO_RECEBIMENTO = troco;
		if(troco.compareTo(BigDecimal.ZERO) >= 0 ){
			// The cache is cleared before dispose, so the next getInstancia builds a fresh dialog
			// for the next receipt.
			janela =  null;
			formExibeTrocoRecebimentoCaixa =  null;
			dispose();
			JDialog janelaTroco = FormPainelTrocoRecebimento.getInstancia();
			FormPainelTrocoRecebimento.getInstancia().preencherCampos(converteBigDecimal4String(troco));
			ChamarDialog.chamar(janelaTroco, Boolean.TRUE);
			// Accounts are received only after the change panel has been called. descontoConta is
			// then reset to zero so it does not carry over to the next receipt.
			FormPesquisaContaReceberCaixa.getInstancia().receberSelecionadas();
			FormPesquisaContaReceberCaixa.descontoConta = BigDecimal.ZERO;
			FormPesquisaContaReceberCaixa.getInstancia().limpar();
		}
    }

    
    /**
     * Closes without receiving anything. Unlike confirmarTroco, it leaves VALOR_TROCO_RECEBIMENTO
     * and descontoConta as they are.
     */
    private void fechar() {
        operacaoTroco = null;
        formExibeTrocoRecebimentoCaixa = null;
        janela = null;
        dispose();
    }
    
    /**
     * Shows the operation amount as currency and prefills the paid field with the same amount
     * through CampoUtil.D2. Confirming without typing therefore sends the operation amount as the
     * amount received. The text is selected so that typing replaces it.
     */
    public void preencherCampos() {
        txtValorOperacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(operacaoTroco.getValorOperacao()));;
        txtValorPago.setText(CampoUtil.D2(operacaoTroco.getValorOperacao()));
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }
    
}
