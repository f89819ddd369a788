/*
 * Swing dialog that shows the totals of one cash register held in the static CAIXA_DETALHAR, which
 * callers must set before showing it because most paths use it without a null check. Each time the
 * dialog gains focus, setarDadosCaixa asks CaixaTotalizarNativo for the figures and fills the
 * amount labels; a blue overlay hides them from users without view permission. Function keys and
 * buttons lead to suprimento, sangria, receivables, printing and closing, each gated by flags on
 * the user's group. Closing goes fechamentoCaixaValidado → fecharCaixa → CaixaController, then
 * clears CAIXA_DETALHAR, refreshes FormGerenciadorCaixa and disposes. One instance is shared
 * through getInstancia, and fecharFormulario discards it so the next call builds a fresh one.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.CaixaController;
import com.galrinia.controller.CaixaSangriaController;
import com.galrinia.controller.CaixaSuprimentoController;
import com.galrinia.enumerador.TipoMovimentoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.configuracao.FormLiberacaoProcesso;
import com.galrinia.formulario.util.FormCaixaContasRecebidas;
import com.galrinia.formulario.venda.FormEmissaoNFeNFCe;
import com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorioCupom;
import com.galrinia.helpers.financeiro.caixa.CaixaMontarCaixaEstruturado;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.helpers.financeiro.caixa.CaixaTotalizarNativo;
import com.galrinia.helpers.financeiro.caixa.EnviarCaixaPorMail;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCaixaDetalhes extends javax.swing.JDialog {
	/**
	 * Latest result of CaixaTotalizarNativo.contabilizar, replaced on each somaDadosCaixa; every
	 * amount label and valorTotal/valorFechamento are read from it.
	 */
	private CaixaTotalizadoSQLNativo caixaTotalizado;
	/**
	 * Set by the caller before the dialog opens; when true, formWindowOpened asks whether to
	 * e-mail the closing. fecharFormulario puts it back to false.
	 */
	public Boolean enviarPorEmail = Boolean.FALSE;
	/**
	 * When true and the register is already closed, F10 or the close button stores valorFechamento
	 * on the register and saves it instead of only reporting that it is closed. Reset in
	 * fecharFormulario.
	 */
	public Boolean totalizarCaixa = Boolean.FALSE;

	/**
	 * Register being shown, shared statically with the suprimento, sangria, printing and
	 * receivables forms. fecharCaixa sets it to null once the native close returns without error.
	 */
	public static Caixa CAIXA_DETALHAR;
	
	Logger log = Logger.getLogger(FormCaixaDetalhes.class);

	/**
	 * Child dialog most recently opened; every action reassigns it just before showing, and
	 * fecharFormulario clears it.
	 */
	private JDialog janela;
	/**
	 * The shared instance handed out by getInstancia and cleared by fecharFormulario.
	 */
	private static FormCaixaDetalhes formCaixaDetalhes;
	public CaixaSangria caixaSangria;
	public CaixaSuprimento caixaSuprimento;
	private CaixaSangriaController caixaSangriaController;
	private CaixaSuprimentoController caixaSuprimentoController;
	private CaixaController caixaController;

	/**
	 * valorTotal is the raw total from the last totalization; valorFechamento is that total at two
	 * decimals with HALF_DOWN, so 10.125 becomes 10.12 and 10.126 becomes 10.13.
	 */
	BigDecimal valorTotal = BigDecimal.ZERO;
	BigDecimal valorFechamento = BigDecimal.ZERO;
	/**
	 * realizarSangria refuses any withdrawal strictly greater than valorTotalAvista.
	 */
	BigDecimal valorTotalAvista = BigDecimal.ZERO;
	BigDecimal valorVendasDinheiro = BigDecimal.ZERO;
	BigDecimal valorVendasCheque = BigDecimal.ZERO;
	BigDecimal valorVendasCredito = BigDecimal.ZERO;
	BigDecimal valorVendasOutros = BigDecimal.ZERO;
	BigDecimal valorVendasCartao = BigDecimal.ZERO;
	BigDecimal valorVendasCartaoCredito = BigDecimal.ZERO;
	BigDecimal valorVendasCartaoDebito = BigDecimal.ZERO;
	BigDecimal saldoInicial = BigDecimal.ZERO;
	BigDecimal valorContasRecebidasDinheiro = BigDecimal.ZERO;
	BigDecimal valorContasRecebidasCartao = BigDecimal.ZERO;
	BigDecimal valorContasRecebidasCartaoCredito = BigDecimal.ZERO;
	BigDecimal valorContasRecebidasCartaoDebito = BigDecimal.ZERO;
	BigDecimal valorContasRecebidasCheque = BigDecimal.ZERO;
	BigDecimal valorContasRecebidasOutros = BigDecimal.ZERO;

	List<Caixa> caixas;

	/**
	 * Builds the widgets, creates the three controllers and binds function keys on the root pane
	 * with WHEN_IN_FOCUSED_WINDOW, so each key fires whichever child component holds focus. The
	 * reseller logo panel starts hidden and only validaLogoRevenda can reveal it.
	 */
	public FormCaixaDetalhes() {
		initComponents();
		panelLogoRevenda.setVisible(Boolean.FALSE);
		caixaSangriaController = new CaixaSangriaController();
		caixaSuprimentoController = new CaixaSuprimentoController();
		caixaController = new CaixaController();
		
		setIconImage(new IconeSistema().iconeDoSistema());
		
		// Escape closes through fecharFormulario, which also resets the flags and drops the shared
		// instance.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				fecharFormulario();
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
		Action f2Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// F2 (suprimento): the group permission is checked first, then whether the
				// register is open; estadoCaixa needs CAIXA_DETALHAR to be set.
				if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSuprimento()) {
					if (estadoCaixa()) {
						janela = FormRegistraSuprimento.getInstancia();
						// The register reaches the suprimento form through its static
						// CAIXA_CENTRAL, assigned before the form is shown.
						FormRegistraSuprimento.CAIXA_CENTRAL = CAIXA_DETALHAR;
						// chamarFormDialog makes the form modal, so this call blocks until the
						// form is closed.
						chamarFormDialog(janela, rootPaneCheckingEnabled);
					} else {
						MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
					}
				} else {
					MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
				}
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "F2");
		getRootPane().getActionMap().put("F2", f2Action);

		KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
		Action f3Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// F3 (sangria) follows the same two checks as F2 and hands the register over
				// through FormRegistraSangria.CAIXA_CENTRAL.
				if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaRealizarSangria()) {
					if (estadoCaixa()) {
						janela = FormRegistraSangria.getInstancia();
						FormRegistraSangria.CAIXA_CENTRAL = CAIXA_DETALHAR;
						chamarFormDialog(janela, rootPaneCheckingEnabled);
					} else {
						MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
					}
				} else {
					MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
				}

			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "F3");
		getRootPane().getActionMap().put("F3", f3Action);

		KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
		Action f4Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// F4 opens the NF-e/NFC-e emission screen with no permission or register check.
				janela = FormEmissaoNFeNFCe.getInstancia();
				ChamarDialog.chamar(janela, true);
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "F4");
		getRootPane().getActionMap().put("F4", f4Action);

		KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
		Action f6Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Only users without view permission are asked for an authorization, pre-filled
				// with the configured viewing user. The overlay is lifted only if that dialog left
				// behind an authorizing user allowed to view the register. The authorization is
				// consumed either way.
				if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
					janela = FormLiberacaoProcesso.getInstancia();
					FormLiberacaoProcesso.getInstancia().txtUsername
							.setText(FormPrincipal.PARAMETRO_SISTEMA.getNomeUsuarioVisualizarCaixa());
					FormPrincipal.USUARIO_AUTORIZACAO = null;
					ChamarDialog.chamar(janela, true);
					
					if(FormPrincipal.USUARIO_AUTORIZACAO != null
							&& FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getCaixaVisualizarCaixa()) {
						panelOcultadorCaixa.setVisible(Boolean.FALSE);
					}
					FormPrincipal.USUARIO_AUTORIZACAO = null;
				}

			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "F6");
		getRootPane().getActionMap().put("F6", f6Action);

		KeyStroke f7KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
		Action f7Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// F7 runs the same receivables search as the "Receber contas" button.
				buscarContasReceber();
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f7KeyStroke, "F7");
		getRootPane().getActionMap().put("F7", f7Action);

		KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
		Action f10Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Same decision as btFecharCaixaActionPerformed: an open register starts the
				// validated closing; a closed one only gets its closing value saved when
				// totalizarCaixa is set.
				if (estadoCaixa()) {
					fechamentoCaixaValidado();
				} else {
					if (totalizarCaixa) {
						CAIXA_DETALHAR.setValorFechamento(valorFechamento);
						caixaController.alterar(CAIXA_DETALHAR);
						fecharFormulario();
						MensagemUtil.mensagemGrande("Caixa totalizado com sucesso...");
					} else {
						MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
					}
				}

			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "F10");
		getRootPane().getActionMap().put("F10", f10Action);

		KeyStroke f12KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false);
		Action f12Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// F12 prints only for users allowed to view the register and only when a register
				// is loaded. The configuration picks between a confirmation dialog for the formal
				// layout, which receives the register, and a receipt-style report printed by id.
				if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
					if(CAIXA_DETALHAR != null) {
						ProcessandoRotina.exibir();
						if(FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
							janela = FormConfirmaImpressaoFechamentoCaixa.getInstancia();
							FormConfirmaImpressaoFechamentoCaixa.getInstancia().caixa = CAIXA_DETALHAR;
							ChamarDialog.chamar(janela, true);
						}else {
							CaixaImprimirRelatorioCupom.chamar(CAIXA_DETALHAR.getId());
						}
						
					}
				} else {
					MensagemUtil.mensagemGrande("Caixa Permissão", "Usuário sem permissãocerto"); //$NON-NLS-1$
				}
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f12KeyStroke, "F12");
		getRootPane().getActionMap().put("F12", f12Action);

		// Users whose group may view the register never see the overlay; others keep it until F6
		// authorization lifts it.
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
			panelOcultadorCaixa.setVisible(Boolean.FALSE);
		}

		// Queued on the event thread so the logo check runs after construction has finished and
		// after the panel was hidden above.
		SwingUtilities.invokeLater(()->{
			validaLogoRevenda();
			
		});
	}


	/**
	 * Lazy creation. Because fecharFormulario clears formCaixaDetalhes, each opening after a close gets a
	 * newly built dialog.
	 */
	public static FormCaixaDetalhes getInstancia() {
		if (formCaixaDetalhes == null) {
			formCaixaDetalhes = new FormCaixaDetalhes();
		}
		return formCaixaDetalhes;

	}

	/**
	 * Creates and places all widgets with absolute coordinates inside an internal frame. Swing
	 * paints components added earlier on top, so the overlay added before the amount labels covers
	 * them, and the background image added last stays beneath everything.
	 */
	private void initComponents() {

		jPopupMenu1 = new JPopupMenu();
		menuItemExibirRecebimentos = new JMenuItem();
		frameGeral = new JInternalFrame();
		txtTotalRecebimentosCaixa = new JLabel();
		jPanel1 = new JPanel();
		lbTotalNFCeNFe = new JLabel();
		panelOcultadorCaixa = new JPanel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		jlSaldoAtual = new JLabel();
		jlSangria = new JLabel();
		jlSuprimento = new JLabel();
		jlVendasCredito = new JLabel();
		jlEstacaoCaixa = new JLabel();
		jlDataCaixaAberto = new JLabel();
		jlVendaLiquida = new JLabel();
		jlVendaCartao = new JLabel();
		jlVendaDinheiro = new JLabel();
		jlVendasCheque = new JLabel();
		btReceberContas = new JButton();
		btFecharCaixa = new JButton();
		panelLogoRevenda = new JPanel();
		txtLogoRevenda = new JLabel();
		jLabel6 = new JLabel();

		menuItemExibirRecebimentos.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		menuItemExibirRecebimentos.setIcon(
				new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
		menuItemExibirRecebimentos
				.setText("Exibir recebimentos do registro"); // NOI18N
		// Reached by right-clicking the receipts label, which carries this popup menu; opens the
		// list of receipts for the register.
		menuItemExibirRecebimentos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				menuItemExibirRecebimentosActionPerformed(evt);
			}
		});
		jPopupMenu1.add(menuItemExibirRecebimentos);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("CAIXA"); // NOI18N
		setUndecorated(true);
		// Totals are recomputed whenever the dialog gains focus, not only when it first opens.
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		// windowOpened fires once per window; since fecharFormulario disposes and drops the
		// instance, each opening through getInstancia gets its own e-mail prompt.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});

		frameGeral.setTitle("Detalhamento caixa"); // NOI18N
		frameGeral.setVisible(true);
		frameGeral.getContentPane().setLayout(new AbsoluteLayout());

		txtTotalRecebimentosCaixa.setFont(new Font("Tahoma", 0, 23)); // NOI18N
		txtTotalRecebimentosCaixa.setForeground(new Color(255, 0, 0));
		txtTotalRecebimentosCaixa.setHorizontalAlignment(SwingConstants.CENTER);
		// The receipts label holds the popup, so only that label offers the receipts menu.
		txtTotalRecebimentosCaixa.setComponentPopupMenu(jPopupMenu1);
		frameGeral.getContentPane().add(txtTotalRecebimentosCaixa,
				new AbsoluteConstraints(380, 600, 240, 60));

		jPanel1.setBackground(new Color(0, 0, 0));
		jPanel1.setLayout(new BorderLayout());

		lbTotalNFCeNFe.setFont(new Font("Consolas", 1, 16)); // NOI18N
		lbTotalNFCeNFe.setForeground(new Color(255, 255, 255));
		lbTotalNFCeNFe.setHorizontalAlignment(SwingConstants.CENTER);
		lbTotalNFCeNFe.setText("DETALHES DO CAIXA"); // NOI18N
		jPanel1.add(lbTotalNFCeNFe, BorderLayout.CENTER);

		frameGeral.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 676, 660, 20));

		// Overlay panel with the "no permission / F6" messages; it sits over the amounts column (x
		// 0 to 350) and is hidden by setVisible(false) once viewing is allowed.
		panelOcultadorCaixa.setBackground(new Color(8, 80, 153));
		panelOcultadorCaixa.setForeground(new Color(0, 0, 0));
		panelOcultadorCaixa.setLayout(new AbsoluteLayout());

		jLabel3.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Usuário sem permissão"); // NOI18N
		panelOcultadorCaixa.add(jLabel3, new AbsoluteConstraints(50, 260, 250, -1));

		jLabel4.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("F6 - Visualizar"); // NOI18N
		panelOcultadorCaixa.add(jLabel4, new AbsoluteConstraints(50, 330, 250, -1));

		jLabel2.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("Caixa não pode ser visualizado"); // NOI18N
		panelOcultadorCaixa.add(jLabel2, new AbsoluteConstraints(50, 290, 250, -1));

		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setIcon(new ImageIcon(
				getClass().getResource("/com/galrinia/imagens/background/logo-canto-redondo.fw.png"))); // NOI18N
		// The logo fills the whole overlay and is added after the messages, so it paints behind
		// them.
		panelOcultadorCaixa.add(jLabel1, new AbsoluteConstraints(0, 0, 350, 605));

		frameGeral.getContentPane().add(panelOcultadorCaixa, new AbsoluteConstraints(0, 70, 350, 605));

		jlSaldoAtual.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		jlSaldoAtual.setForeground(new Color(255, 51, 0));
		jlSaldoAtual.setHorizontalAlignment(SwingConstants.TRAILING);
		jlSaldoAtual.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlSaldoAtual, new AbsoluteConstraints(40, 115, 280, 30));

		jlSangria.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		jlSangria.setHorizontalAlignment(SwingConstants.TRAILING);
		jlSangria.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlSangria, new AbsoluteConstraints(40, 480, 280, 30));

		jlSuprimento.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		jlSuprimento.setHorizontalAlignment(SwingConstants.TRAILING);
		jlSuprimento.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlSuprimento, new AbsoluteConstraints(40, 550, 280, 30));

		jlVendasCredito.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		jlVendasCredito.setHorizontalAlignment(SwingConstants.TRAILING);
		jlVendasCredito.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlVendasCredito, new AbsoluteConstraints(40, 320, 280, 40));

		jlEstacaoCaixa.setFont(new Font("Tahoma", 0, 18)); // NOI18N
		jlEstacaoCaixa.setHorizontalAlignment(SwingConstants.CENTER);
		jlEstacaoCaixa.setText("CAIXA FECHADO!"); // NOI18N
		frameGeral.getContentPane().add(jlEstacaoCaixa, new AbsoluteConstraints(370, 400, 250, 40));

		jlDataCaixaAberto.setFont(new Font("Tahoma Mono", 0, 14)); // NOI18N
		jlDataCaixaAberto.setHorizontalAlignment(SwingConstants.CENTER);
		jlDataCaixaAberto.setText("01-01-1999"); // NOI18N
		frameGeral.getContentPane().add(jlDataCaixaAberto, new AbsoluteConstraints(380, 330, 240, 40));

		jlVendaLiquida.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
		jlVendaLiquida.setHorizontalAlignment(SwingConstants.TRAILING);
		jlVendaLiquida.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlVendaLiquida, new AbsoluteConstraints(40, 625, 280, 30));

		jlVendaCartao.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
		jlVendaCartao.setHorizontalAlignment(SwingConstants.TRAILING);
		jlVendaCartao.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlVendaCartao, new AbsoluteConstraints(40, 260, 280, 30));

		jlVendaDinheiro.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
		jlVendaDinheiro.setHorizontalAlignment(SwingConstants.TRAILING);
		jlVendaDinheiro.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlVendaDinheiro, new AbsoluteConstraints(30, 190, 290, 30));

		jlVendasCheque.setFont(new Font("Tahoma Mono", 0, 24)); // NOI18N
		jlVendasCheque.setHorizontalAlignment(SwingConstants.TRAILING);
		jlVendasCheque.setText("0,0"); // NOI18N
		frameGeral.getContentPane().add(jlVendasCheque, new AbsoluteConstraints(40, 405, 280, 30));

		btReceberContas.setBackground(new Color(255, 255, 255));
		btReceberContas.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		btReceberContas.setIcon(new ImageIcon(
				getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
		btReceberContas.setText("Receber contas - F7"); // NOI18N
		btReceberContas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		btReceberContas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btReceberContasActionPerformed(evt);
			}
		});
		frameGeral.getContentPane().add(btReceberContas, new AbsoluteConstraints(390, 460, 220, 40));

		// With no border, no fill, no text and no icon, the close button is a transparent click
		// area over the background image.
		btFecharCaixa.setBorderPainted(false);
		btFecharCaixa.setContentAreaFilled(false);
		btFecharCaixa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btFecharCaixaActionPerformed(evt);
			}
		});
		frameGeral.getContentPane().add(btFecharCaixa, new AbsoluteConstraints(370, 220, 240, 60));

		panelLogoRevenda.setBackground(new Color(255, 255, 255));
		panelLogoRevenda.setLayout(new BorderLayout());

		txtLogoRevenda.setHorizontalAlignment(SwingConstants.CENTER);
		txtLogoRevenda.setMaximumSize(new Dimension(220, 64));
		txtLogoRevenda.setMinimumSize(new Dimension(220, 64));
		txtLogoRevenda.setPreferredSize(new Dimension(220, 64));
		panelLogoRevenda.add(txtLogoRevenda, BorderLayout.CENTER);

		frameGeral.getContentPane().add(panelLogoRevenda, new AbsoluteConstraints(380, 520, 240, 80));

		jLabel6.setIcon(new ImageIcon(
				getClass().getResource("/com/galrinia/imagens/background/fundo caixa.png"))); // NOI18N
		// A width of -1 lets AbsoluteLayout use the image's preferred width.
		frameGeral.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, -1, 680));

		getContentPane().add(frameGeral, BorderLayout.CENTER);

		// pack sizes the dialog to the internal frame's preferred size before it is centered on
		// screen.
		pack();
		setLocationRelativeTo(null);
	}

	private void formFocusGained(FocusEvent evt) {
		setarDadosCaixa();
	}

	/**
	 * Must stay in step with the F10 binding, which repeats this same branching.
	 */
	private void btFecharCaixaActionPerformed(ActionEvent e) {
		if (estadoCaixa()) {
			fechamentoCaixaValidado();
		} else {
			if (totalizarCaixa) {
				CAIXA_DETALHAR.setValorFechamento(valorFechamento);
				caixaController.alterar(CAIXA_DETALHAR);
				fecharFormulario();
				MensagemUtil.mensagemGrande("Caixa totalizado com sucesso...");
			} else {
				MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
			}
		}

	}

	private void btReceberContasActionPerformed(ActionEvent e) {
		buscarContasReceber();
	}

	private void menuItemExibirRecebimentosActionPerformed(ActionEvent e) {
		exibirContasRecebidas();

	}

	/**
	 * Runs when the window first opens; callers turn on enviarPorEmail beforehand to get the
	 * e-mail prompt.
	 */
	private void formWindowOpened(java.awt.event.WindowEvent evt) {
		if (enviarPorEmail) {
			if (MensagemUtil
					.mensagemConfirmacao("Enviar e-mail do fechamento de caixa ?") == JOptionPane.YES_OPTION) {
				enviarFechamentoDeCaixaPorEmail();
			}
		}

	}

	/**
	 * Returns whatever VerificaCaixaAberto reports for CAIXA_DETALHAR; the authorized closing path
	 * uses it instead of estadoCaixa.
	 */
	public boolean verificaCaixas() {
		return VerificaCaixaAberto.verificaCaixas(CAIXA_DETALHAR);

	}

	/**
	 * Refreshes every figure for CAIXA_DETALHAR and does nothing when it is null.
	 */
	public void setarDadosCaixa() {
		try {

			Optional<Caixa> caixaEncontrado = Optional.ofNullable(CAIXA_DETALHAR);

			if (caixaEncontrado.isPresent()) {
				CAIXA_DETALHAR = caixaEncontrado.get();
				somaDadosCaixa();
				// toLocaleString formats with the JVM default locale.
				getJlDataCaixaAberto().setText(caixaEncontrado.get().getDtAbertura().toLocaleString());
				// The label behind getJlStatusCaixa shows the workstation name in upper case,
				// replacing the initial "CAIXA FECHADO!".
				getJlStatusCaixa().setText(caixaEncontrado.get().getEstacaoTrabalho().toUpperCase());
				// Keeps the rounded total on the in-memory register; fecharCaixa only recomputes
				// when this value is zero or below.
				CAIXA_DETALHAR.setValorFechamento(valorTotal.setScale(2, RoundingMode.HALF_DOWN));
			}

		} catch (Exception e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}

	}

	/**
	 * Totals are fetched by register id; CAIXA_DETALHAR must be non-null here, which
	 * atualizaValoresCaixa checks and setarDadosCaixa guards.
	 */
	public void somaDadosCaixa() {
		caixaTotalizado = CaixaTotalizarNativo.contabilizar(CAIXA_DETALHAR.getId());

		jlVendaLiquida.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVenda()));
		jlSuprimento.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalSuprimentos()));
		jlSangria.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalSangrias()));

		// With the "sum all movements" setting the payment labels show overall totals per method;
		// otherwise they show sale-only figures.
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvNormalSomarTodosMovimentos()) {
			jlVendasCredito.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCreditoLoja()));
			jlVendaCartao.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalTotalCartao()));
			jlVendasCheque.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalTotalCheque()));
			jlVendaDinheiro.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalDinheiro()));
		} else {
			jlVendasCredito.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCreditoLoja()));
			// Card shows credit plus debit sales, e.g. 30.00 credit and 20.00 debit display as
			// 50,00.
			jlVendaCartao.setText(CampoUtil.converteBigDecimal2String(
					caixaTotalizado.getTotalVendaCartaoCredito().add(caixaTotalizado.getTotalVendaCartaoDebito())));
			jlVendasCheque.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaCheque()));
			jlVendaDinheiro.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotalVendaDinheiro()));
		}

		jlSaldoAtual.setText(CampoUtil.converteBigDecimal2String(caixaTotalizado.getTotal()));
		valorTotal = caixaTotalizado.getTotal();
		// Only valorFechamento is rounded; the saldo label and valorTotal keep the unrounded
		// total.
		valorFechamento = valorTotal.setScale(2, RoundingMode.HALF_DOWN);

		// compareTo == 1 means strictly positive; at zero or below the receipts label keeps
		// whatever text it already had.
		if (caixaTotalizado.getTotalRecebimentos().compareTo(BigDecimal.ZERO) == 1) {
			// Users without the receipts-view permission see only "NEGADO" instead of the amount.
			if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarContasRecebidas()) {
				txtTotalRecebimentosCaixa
						.setText("<html>Recebimentos do caixa<br/>R$ " + CampoUtil.converteBigDecimal2String(
								caixaTotalizado.getTotalRecebimentos())
								+ "</html>");
			} else {
				txtTotalRecebimentosCaixa.setText("NEGADO");
			}
		}
	}

	/**
	 * Acts only on an open register and only after the user confirms, since the controller also
	 * closes earlier open registers.
	 */
	public void fecharCaixa() {
		if (estadoCaixa()) {
			int opcao = MensagemUtil
					.mensagemConfirmacao("Existem caixas abertos, ao escolher essa opção.<br/>"
							+ "Todos os caixas anteriores serão fechados, deseja prosseguir ?");
			// Only YES_OPTION proceeds. Any other answer, including dismissing the dialog,
			// cancels.
			if (opcao == JOptionPane.YES_OPTION) {
				try {
					ProcessandoRotina.exibir("Fechando caixa, por favor aguarde...");
					// A closing value of zero or less triggers a fresh totalization; otherwise the
					// valorFechamento left by the last somaDadosCaixa is sent.
					if (CAIXA_DETALHAR.getValorFechamento().compareTo(BigDecimal.ZERO) <= 0) {
						somaDadosCaixa();
					}

					Caixa caixaEmail = CAIXA_DETALHAR;

					// setScale(5) only appends zeros to a two-decimal value, e.g. 10.12 becomes
					// 10.12000, so no rounding mode is needed.
					caixaController.fecharCaixasAbertosNativamente(CAIXA_DETALHAR.getId(),
							valorFechamento.setScale(5),
							CAIXA_DETALHAR.getTipoCaixa(), CAIXA_DETALHAR.getEstacaoTrabalho());

					// Reached only when the controller call returns normally; on an exception the
					// register stays set.
					CAIXA_DETALHAR = null;
				} catch (Exception ex) {
					DialogExcecao.show(ex);
					log.error("Erro ao fechar caixa", ex);
				}
				// This cleanup runs after the try/catch whether or not the closing succeeded:
				// labels reset, the manager screen reloads its list and this dialog closes.
				limparCampos();
				FormGerenciadorCaixa.getInstancia().limparCampos();
				FormGerenciadorCaixa.getInstancia().setarCaixas();
				fecharFormulario();

			}
		} 

	}

	/**
	 * Sends nothing unless the company configuration enables closing e-mails; the message is built
	 * from a structured view of CAIXA_DETALHAR.
	 */
	public void enviarFechamentoDeCaixaPorEmail() {
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixa()) {
			CaixaTotalizadoSQLNativo registro = new CaixaTotalizadoSQLNativo();
			registro = CaixaMontarCaixaEstruturado.montar(CAIXA_DETALHAR);
			EnviarCaixaPorMail enviarCaixaPorMail = new EnviarCaixaPorMail(registro);
			enviarCaixaPorMail.execute();
		}
	}

	/**
	 * Resets the amount labels to "0,00" and marks the register as closed; called after a closing
	 * attempt.
	 */
	public void limparCampos() {
		jlSaldoAtual.setText("0,00");
		jlDataCaixaAberto.setText(""); //$NON-NLS-1$
		jlSangria.setText("0,00");
		jlSuprimento.setText("0,00");
		jlVendaLiquida.setText("0,00");
		jlVendasCredito.setText("0,00");
		jlVendaCartao.setText("0,00");
		jlEstacaoCaixa.setText("CAIXA FECHADO");
	}

	/**
	 * Thin entry point that runs fecharCaixa.
	 */
	public void processoFechamento() {
		fecharCaixa();
	}

	/**
	 * Prompts for a sangria amount, saves it against CAIXA_DETALHAR and refreshes the totals.
	 * Cancelling the prompt returns without saving.
	 */
	public void informarValorFechamaneto() {
		caixaSangria = new CaixaSangria();
		String descricao = "Sangria de caixa " + FormPrincipal.USUARIO_AUTENTICADO.getUsername()
				+ new Date().toLocaleString();

		caixaSangria.setCaixa(CAIXA_DETALHAR);
		caixaSangria.setDescricao(descricao);
		double valorSangria;
		try {
			String entrada = JOptionPane.showInputDialog(
					"Informe o valor da sangria R$\nSomente números e ponto Ex: 9.99");
			if (entrada == null) {
				return;
			}
			// parseDouble expects a dot decimal: "9.99" gives 9.99, while "9,99" throws
			// NumberFormatException and only the error message is shown.
			valorSangria = Double.parseDouble(entrada);
			// BigDecimal.valueOf goes through Double.toString, so 9.99 is stored as 9.99 rather
			// than its binary expansion.
			caixaSangria.setValor(BigDecimal.valueOf(valorSangria));
			caixaSangriaController.salvar(caixaSangria);
			MensagemUtil.mensagemGrande("Sangria realizada com sucesso");
			setarDadosCaixa();
		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (HeadlessException ex) {
			DialogExcecao.show(ex);
			log.error("Erro ao informar valor de fechamento", ex);
		}

	}

	/**
	 * descricaoSangria must not be null; an empty one is replaced by a generated text with the
	 * user name and current time, any other is upper-cased.
	 */
	public void realizarSangria(BigDecimal valor, String descricaoSangria) {
		caixaSangria = new CaixaSangria();

		if (descricaoSangria.length() < 1) {

			String descricao = "SANGRIA DE CAIXA - " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " - DATA: "
					+ new Date().toLocaleString();

			caixaSangria.setDescricao(descricao);

		} else {
			caixaSangria.setDescricao(descricaoSangria.toUpperCase());
		}
		caixaSangria.setCaixa(CAIXA_DETALHAR);

		try {
			// Only amounts strictly above valorTotalAvista are refused; equal amounts pass, e.g.
			// 50.00 against 50.00.
			if (valor.compareTo(valorTotalAvista) == 1) {
				MensagemUtil.mensagemGrande("O valor da sangria ultrapassa o valor disponível no caixa");
			} else {

				caixaSangria.setValor(valor);
				caixaSangriaController.salvar(caixaSangria);
				// Parameters are re-read right after saving so the receipt decision uses the
				// current setting.
				FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
				if(FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
					caixaSangria.imprimeSangria();
				}
				MensagemUtil.mensagemGrande("Sangria realizada com sucesso");
				verificaCaixas();
				// Refreshes the labels so the new sangria shows in the totals.
				setarDadosCaixa();
			}
		} catch (NumberFormatException number) {
			MensagemUtil.mensagemGrande("O valor informado é incorreto");
		} catch (Exception ex) {
			DialogExcecao.show(ex);
			log.error("Erro ao realizar sangria", ex);
		}
	}

	/**
	 * Delegates to CaixaRealizarSuprimento as a SUPRIMENTO movement with null for the last
	 * argument.
	 */
	public void realizarSuprimento(BigDecimal valor, String descricaoSuprimento) {
		CaixaRealizarSuprimento.suprimento(valor, descricaoSuprimento, TipoMovimentoCaixa.SUPRIMENTO, null);
	}

	/**
	 * Makes exactly the same call as realizarSuprimento, with the same movement type and null last
	 * argument.
	 */
	public void realizarSuprimentoContaRecebida(BigDecimal valor, String descricaoSuprimento) {
		CaixaRealizarSuprimento.suprimento(valor, descricaoSuprimento, TipoMovimentoCaixa.SUPRIMENTO, null);

	}

	/**
	 * Centers the form, makes it modal and shows it, so setVisible blocks until the form closes.
	 */
	public void chamarFormDialog(JDialog formulario, boolean maximizar) {

		formulario.setLocationRelativeTo(null);
		formulario.setModal(true);
		formulario.toFront();
		formulario.setVisible(true);

	}

	/**
	 * Resets the per-opening flags and re-shows the overlay before disposing. Clearing formCaixaDetalhes
	 * makes the next getInstancia build a new dialog.
	 */
	public void fecharFormulario() {
		enviarPorEmail = Boolean.FALSE;
		this.totalizarCaixa = Boolean.FALSE;
		panelOcultadorCaixa.setVisible(Boolean.TRUE);
		this.janela = null;
		formCaixaDetalhes = null;
		this.dispose();

	}

	public JDialog getJanela() {
		return janela;
	}

	public void setJanela(JDialog janela) {
		this.janela = janela;
	}

	/**
	 * Returns the current instance or null, without creating one as getInstancia does.
	 */
	public static FormCaixaDetalhes getFormCaixa() {
		return formCaixaDetalhes;
	}

	/**
	 * Replaces the shared instance; the next getInstancia returns whatever is set here.
	 */
	public static void setFormCaixa(FormCaixaDetalhes formCaixaDetalhes) {
		FormCaixaDetalhes.formCaixaDetalhes = formCaixaDetalhes;
	}

	public CaixaSangria getCaixaSangria() {
		return caixaSangria;
	}

	public void setCaixaSangria(CaixaSangria caixaSangria) {
		this.caixaSangria = caixaSangria;
	}

	public CaixaSuprimento getCaixaSuprimento() {
		return caixaSuprimento;
	}

	public void setCaixaSuprimento(CaixaSuprimento caixaSuprimento) {
		this.caixaSuprimento = caixaSuprimento;
	}

	public CaixaSangriaController getCaixaSangriaController() {
		return caixaSangriaController;
	}

	public void setCaixaSangriaController(CaixaSangriaController caixaSangriaController) {
		this.caixaSangriaController = caixaSangriaController;
	}

	public CaixaSuprimentoController getCaixaSuprimentoController() {
		return caixaSuprimentoController;
	}

	public void setCaixaSuprimentoController(CaixaSuprimentoController caixaSuprimentoController) {
		this.caixaSuprimentoController = caixaSuprimentoController;
	}


	public List<Caixa> getCaixas() {
		return caixas;
	}

	public void setCaixas(List<Caixa> caixas) {
		this.caixas = caixas;
	}

	public JLabel getJlDataCaixaAberto() {
		return jlDataCaixaAberto;
	}

	public void setJlDataCaixaAberto(JLabel jlDataCaixaAberto) {
		this.jlDataCaixaAberto = jlDataCaixaAberto;
	}

	public JLabel getJlSaldoAtual() {
		return jlSaldoAtual;
	}

	public void setJlSaldoAtual(JLabel jlSaldoAtual) {
		this.jlSaldoAtual = jlSaldoAtual;
	}

	public JLabel getJlSangria() {
		return jlSangria;
	}

	public void setJlSangria(JLabel jlSangria) {
		this.jlSangria = jlSangria;
	}

	/**
	 * Returns jlEstacaoCaixa, which setarDadosCaixa fills with the workstation name.
	 */
	public JLabel getJlStatusCaixa() {
		return jlEstacaoCaixa;
	}

	public void setJlStatusCaixa(JLabel jlStatusCaixa) {
		this.jlEstacaoCaixa = jlStatusCaixa;
	}

	public JLabel getJlSuprimento() {
		return jlSuprimento;
	}

	public void setJlSuprimento(JLabel jlSuprimento) {
		this.jlSuprimento = jlSuprimento;
	}

	/**
	 * The label is static, so this returns the one created by the most recently built dialog.
	 */
	public static JLabel getJlVenda() {
		return jlVendaLiquida;
	}

	public static void setJlVenda(JLabel jlVenda) {
		FormCaixaDetalhes.jlVendaLiquida = jlVenda;
	}

	/**
	 * Runs fecharCaixa, then reloads the manager's list and closes this dialog.
	 */
	private void processarFechamentoDeCaixa() {
		processoFechamento();
		FormGerenciadorCaixa.getInstancia().setarCaixas();
		fecharFormulario();
	}

	/**
	 * True only when the register's status is Boolean.TRUE; CAIXA_DETALHAR and its status must
	 * both be non-null, or this throws NullPointerException.
	 */
	private boolean estadoCaixa() {
		if (CAIXA_DETALHAR.getStatus().equals(Boolean.TRUE)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Null-guarded way to recompute the labels from outside the dialog.
	 */
	public void atualizaValoresCaixa() {
		if(CAIXA_DETALHAR != null) {
			somaDadosCaixa();
		}
		
	}
	
	/**
	 * The closing sequence is started through a SwingWorker, which hands it to the event thread.
	 * done() always closes the progress indicator, whichever branch ran, and shows any error.
	 */
	public void fechamentoCaixaValidado() {
		SwingWorker worker = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// invokeAndWait runs the whole block on the event thread while the worker thread
				// waits, since the block opens modal dialogs and touches components. An exception
				// thrown inside arrives in done() through get(), wrapped in an
				// InvocationTargetException.
				SwingUtilities.invokeAndWait(() -> {
				ProcessandoRotina.exibir("Fechando caixa, por favor aguarde...");
				// Bloqueia o acesso ao caixa para fechar o caixa
				
				if(FormPrincipal.PARAMETRO_SISTEMA.getCaixaAtivarUsuarioPadraoFechamento()) {
					janela = FormLiberacaoProcesso.getInstancia();
					FormLiberacaoProcesso.getInstancia().txtUsername
							.setText(FormPrincipal.PARAMETRO_SISTEMA.getNomeUsuarioPadraoFechamento());
					ChamarDialog.chamar(janela, true);
					if (FormPrincipal.USUARIO_AUTORIZACAO != null) {
						if (FormPrincipal.USUARIO_AUTORIZACAO.getGrupo().getCaixaFecharCaixar()) {
							// This path checks the register with verificaCaixas; the path without
							// a default user uses estadoCaixa.
							if (verificaCaixas()) {
								fecharCaixa();
							} else {
								MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
							}
							FormPrincipal.USUARIO_AUTORIZACAO = null;
						} else {
							MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
						}
					} else {
						MensagemUtil.mensagemGrande("Usuário sem permissão/Senha inválida");
	
					}
				} else {
					// Without a default closing user, the logged-in user's group must allow
					// closing.
					if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaFecharCaixar()) {
						if (estadoCaixa()) {
							fecharCaixa();
						} else {
							MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
						}
					} else {
						MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
					}
				}

				});
				return null;
			}

			@Override
			protected void done() {
				ProcessandoRotina.fechar();
				try {
					get();
				} catch (Exception ex) {
					DialogExcecao.show(ex);
				}
			}
		};
		worker.execute();
	}

	/**
	 * Three checks in order: a register is loaded, the user may receive payments, and the register
	 * is open. Only then does the search dialog open for CAIXA_DETALHAR.
	 */
	private void buscarContasReceber() {
		if (CAIXA_DETALHAR != null) {
			if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaReceberContaPdv()) {
				if (CAIXA_DETALHAR.getStatus()) {
					janela = FormPesquisaContaReceberCaixa.getInstancia();
					FormPesquisaContaReceberCaixa.getInstancia().caixa = CAIXA_DETALHAR;
					ChamarDialog.chamar(janela, true);
					// After the search dialog returns, totals are recomputed so any new receipts
					// appear.
					ProcessandoRotina.exibir();
					setarDadosCaixa();
					ProcessandoRotina.fechar();
				} else {
					ProcessandoRotina.fechar();
					MensagemUtil.mensagemGrande("Caixa está fechado não pode ser alterado");
				}
			} else {
				MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
			}
		} else {
			ProcessandoRotina.fechar();
			MensagemUtil.mensagemGrande("Sem caixa aberto");
		}
	}

	/**
	 * Loads the receipts of CAIXA_DETALHAR into the list form before showing it; users without the
	 * receipts-view permission only get the refusal message.
	 */
	private void exibirContasRecebidas() throws HeadlessException {
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarContasRecebidas()) {
			ProcessandoRotina.exibir();
			janela = FormCaixaContasRecebidas.getInstancia();
			FormCaixaContasRecebidas.getInstancia().setarRegistros(CAIXA_DETALHAR);
			ChamarDialog.chamar(janela, true);

		} else {
			MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
		}
	}
	
	/**
	 * The logo panel appears only when the company has a reseller configuration with a register
	 * logo; in every other case it is hidden.
	 */
	private void validaLogoRevenda() {
		if(FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null) {
			if(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa() != null) {
				// Ativa o painel
				panelLogoRevenda.setVisible(true);
				InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa(), txtLogoRevenda);
			} else {
				// Desativa o painel
				panelLogoRevenda.setVisible(false);
			}
		} else {
			// Desativa o painel
			panelLogoRevenda.setVisible(false);
		}
	}

	private JButton btFecharCaixa;
	private JButton btReceberContas;
	private JInternalFrame frameGeral;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private JPanel jPanel1;
	private JPopupMenu jPopupMenu1;
	private JLabel jlDataCaixaAberto;
	private JLabel jlEstacaoCaixa;
	private JLabel jlSaldoAtual;
	private JLabel jlSangria;
	private JLabel jlSuprimento;
	/**
	 * These five labels are static, so each new dialog's initComponents replaces them, and outside
	 * code reaching them statically sees the newest dialog's labels.
	 */
	public static JLabel jlVendaCartao;
	public static JLabel jlVendaDinheiro;
	public static JLabel jlVendaLiquida;
	public static JLabel jlVendasCheque;
	public static JLabel jlVendasCredito;
	private JLabel lbTotalNFCeNFe;
	private JMenuItem menuItemExibirRecebimentos;
	private JPanel panelLogoRevenda;
	private JPanel panelOcultadorCaixa;
	private JLabel txtLogoRevenda;
	private JLabel txtTotalRecebimentosCaixa;
}
