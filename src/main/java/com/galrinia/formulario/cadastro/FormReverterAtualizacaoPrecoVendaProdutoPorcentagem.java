/*
 * Offers a modal, undecorated dialog with one button that reverts the percentage-based sale price
 * update for all products. After the user confirms, ProdutoRepository does the work, a success
 * message is shown and the dialog closes. A single instance is kept in the static formAguarde,
 * which fechar clears, and Escape also calls fechar.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormReverterAtualizacaoPrecoVendaProdutoPorcentagem extends JDialog {

   /**
     * Instancia da janela
     */
    public JDialog janela;
    public static FormReverterAtualizacaoPrecoVendaProdutoPorcentagem formAguarde;
    public static boolean fecharComEsc = true;

 /**
     * Instancia o Frame interno
     */  
    public static JInternalFrame frameInterno;
    
    /**
     * Returns the existing dialog or builds one when none is held.
     */
    public static FormReverterAtualizacaoPrecoVendaProdutoPorcentagem getInstancia() {
        if (formAguarde== null) {
            formAguarde= new FormReverterAtualizacaoPrecoVendaProdutoPorcentagem();
        }
        return formAguarde;
    }

    /**
     * Construtor da janela
     */
    public FormReverterAtualizacaoPrecoVendaProdutoPorcentagem(){
            IconeSistema iconeSistema = new IconeSistema();
        this.setIconImage(iconeSistema.iconeDoSistema());
        initComponents();
        // Being modal, the dialog blocks its caller's setVisible(true) until it is closed.
        setModal(true);

      KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
      Action escapeAction = new AbstractAction() {

          public void actionPerformed(ActionEvent e) {
            fechar();
          }
      };
      
        // Escape works from any focused component in the window and goes through fechar, so the
        // static instance is reset.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
	
	/**
	 * Inicializa os componentes da janela
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		frameInterno = new JInternalFrame();
		jButton8 = new JButton();
                jLabel3 = new JLabel();

		jLabel1.setText("jLabel1");

		// Closing this way disposes the dialog but leaves formAguarde set, unlike fechar.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Processando...");
		setUndecorated(true);

		frameInterno.setTitle("Reverter processo de atualização de preco de venda");
		frameInterno.setToolTipText("");
		frameInterno.setFont(new Font("SansSerif", 0, 12));
		frameInterno.setVisible(true);
		frameInterno.getContentPane().setLayout(
				new AbsoluteLayout());

		jButton8.setFont(new Font("Arial", 0, 24));
		jButton8.setText("Realizar operação");
		jButton8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton8ActionPerformed(evt);
			}
		});
		// With absolute positions, the 520-wide button sits at y=81, just below the title label,
		// which takes y=0 to 80.
		frameInterno.getContentPane().add(
				jButton8,
				new AbsoluteConstraints(0, 81, 520,
						50));

                jLabel3.setFont(new Font("Tahoma", 0, 24));
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Reverter processo de alteração de preço");
                frameInterno.getContentPane().add(
				jLabel3,
				new AbsoluteConstraints(5, 0, 520,
						80));

		getContentPane().add(frameInterno, java.awt.BorderLayout.CENTER);

		// Sizes the dialog from the preferred sizes of its laid-out contents.
		pack();
	}

	private void jButton8ActionPerformed(ActionEvent evt) {
            processar();
	}

	/**
	 * Clears the static instance before disposing, so getInstancia builds a new dialog next time.
	 */
	private void fechar() {
		janela = null;
		formAguarde = null;
		dispose();
	}

    private void processar() {
        // Nothing runs unless the user confirms. If the repository call throws, the success
        // message and the close are skipped, because no exception is caught here.
        if (MensagemUtil.confirmacao("<html><h1>O processo altera todos os produtos cadastrados de uma vez.<br/>Esse processo é irrersível após sua finalização.<br/>Deseja continuar ?</h1></html>")) {
            ProdutoRepository repository = new ProdutoRepository();
            repository.reverterAtualizaPrecoVendaPorPorcentagem();
            MensagemUtil.mensagemGrande("Preços atualizados com sucesso..");
            fechar();
        }
    }

	private JButton jButton8;
        private JLabel jLabel3;
	private JLabel jLabel1;

	/* Fim da declaracao dos componentes */
}
