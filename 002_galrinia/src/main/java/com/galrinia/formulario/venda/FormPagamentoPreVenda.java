/*
 * Collects the payments for an open sale in a modal, undecorated Swing dialog and then closes the
 * sale. processarVenda loads the sale, fills the amount and total labels and lists its payments.
 * Enter on the value field runs processarValorPagamento, which hands off to a background worker
 * that reaches lancarPagamento and vendaFechamento.processaPagamento; listarPagamentos then
 * refreshes the table and the amounts. Once the paid sum covers the total, through F5 or Enter
 * with no usable type, fecharVenda runs the finalizer chain, printing and fiscal emission, and
 * fecharJanelaDePagamentoTotal hands control back to the sales screen. A cached instance, static
 * labels, the podeFechar and pixEmAndamento flags and a CardLayout with an entry card and a
 * progress card are shared by all these steps.
 */
package com.galrinia.formulario.venda;

import br.com.swconsultoria.clisitef.enums.Funcoes;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.datepiker.CalendarPanelSJ;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.util.FormConfirmaPagamento;
import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.nfe.nfce.EmissorNFePDV;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.FinalizaVenda;
import com.galrinia.helpers.venda.FinalizaVendaAvista;
import com.galrinia.helpers.venda.FinalizaVendaCredito;
import com.galrinia.helpers.venda.FinalizaVendaOrcamento;
import com.galrinia.helpers.venda.MotorDeImpressaoVenda;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPorTipoPagamento;
import com.galrinia.helpers.venda.VendaAplicaDescontoPorTipoDePagamento;
import com.galrinia.helpers.venda.VendaTipoPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaTotalPagamentosParciaisMesa;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.integracao.tef.sitef.operacao.CancelamentoChamarPindPad;
import com.galrinia.interfaces.ConfirmaGerarDFe;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The overridden methods are callbacks for the helpers and child dialogs that get this dialog
 * through getInstancia, such as confirmation, PIX and fiscal-emission screens.
 */
public class FormPagamentoPreVenda extends javax.swing.JDialog implements Pagamento, PesquisaVendedor, ConfirmaGerarDFe {

	private static final Logger log = LoggerFactory.getLogger(FormPagamentoPreVenda.class);
	/**
	 * Each worker field is kept so that a second start can be refused while the earlier run has
	 * not finished, which the isDone checks test.
	 */
	private SwingWorker workerEmissaoDeNota;
	private SwingWorker workerProcessaPagamento;

	/**
	 * Controla o estado de processamento de pagamento PIX para evitar
	 * que o Enter dispare múltiplas vezes enquanto uma transação está em andamento.
	 * Quando true, o lançamento de pagamentos via Enter é bloqueado.
	 */
	private boolean pixEmAndamento = false;
	private SwingWorker<Integer, Integer> workerFechaVenda;
	private final VendaRepository vendaRepository;
	private final NFeRepository nFeRepository;
	private TelaDeVendas tela;
	private TelaComPesquisaCliente telaCliente;
	private VendaDevolucao devolucao;
	/**
	 * This field, devolucao and pagamentoTrocaDevolucaoValidado hold what
	 * retornoValidacaoPagamentoTrocaDevolucao hands back from the exchange/return validation.
	 */
	private BigDecimal valor = BigDecimal.ZERO;
	private boolean pagamentoTrocaDevolucaoValidado = false;
	/**
	 * Set to false while a close or a fiscal transmission runs in the background, and back to true
	 * when it ends. While it is false, sairDaTela refuses to close the dialog.
	 */
	private boolean podeFechar = true;
	/**
	 * Filled by verificarItensBonificacao. When the two counts are equal, every item is a bonus
	 * item, and a payment of zero may then be launched, as pegaPagamentoSelecionado and
	 * lancarPagamento allow.
	 */
	private long quantidadeItensBonificacao = 0L;
	private long quantidadeItens            = 0L;
	public static BigDecimal VALOR_TOTAL    = BigDecimal.ZERO;
	public Boolean osPrisma                 = Boolean.FALSE;
	/**
	 * Static, so the last change computed by calcularTroco can be read from outside.
	 * limparFormulario resets it to zero.
	 */
	public  static BigDecimal VALOR_TROCO   = BigDecimal.ZERO;
	/**
	 * Nested finalizers with the cash one outermost, wrapping credit, then quote, and ending in
	 * null. fecharVenda calls fechar on the outermost one and treats a return of 1 as a successful
	 * close.
	 */
	private final FinalizaVenda finalizadorDeVenda = new FinalizaVendaAvista(
			new FinalizaVendaCredito(new FinalizaVendaOrcamento(null)));
	/**
	 * Used instead of the chain when vendaFechamento.isOrcamento() is true.
	 */
	private final FinalizaVenda finalizadorDeOrcamento = new FinalizaVendaOrcamento(null);
	ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;
    public VendaPagamento pagamento;
    private VendaTroco vendaTroco;
    /**
     * The sale being paid. processarVenda sets it, and almost every handler dereferences it, so
     * processarVenda must run before the dialog reacts to keys.
     */
    public Venda vendaFechamento;
    AnnotationResolver resolver;
    /**
     * Its rows come from vendaFechamento.getVendaPagamentoList() through listarPagamentos. The two
     * columns show the payment type name and the full paid value.
     */
    ObjectTableModel<VendaPagamento> tableModel;
    /**
     * Holds the child dialog opened most recently: authorization code, confirmation or installment
     * split.
     */
    private JDialog janela;
    /**
     * Cached by getInstancia. fechar sets it back to null, so the next sale gets a newly built
     * dialog.
     */
    private static FormPagamentoPreVenda formPagamentoPreVenda;
    private JButton btFechar2;
    private BotaoLink btPagamentoAntecipado;
    private BotaoLink btRemoverPagamento;
    private BotaoLink btRetornar;
    private JPanel centro1;
    private JLabel jLabel132;
    private JLabel jLabel133;
    private JLabel jLabel135;
    private JLabel jLabel14;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private JMenuItem menuExibirParcelamento;
    private JMenuItem menuItemReimprimirTEF;
    private JMenuItem menuPagamento;
    private EPanelShadow panelPagamento;
    private JPanel panelPagando;
    private JPanel panelPrincipal;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow panelQuantidadeLancada11;
    private EPanelShadow panelQuantidadeLancada2;
    private EPanelShadow panelQuantidadeLancada4;
    private EPanelShadow panelQuantidadeLancada5;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape1;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo1;
    private CalendarPanelSJ txtDataPrimeiraParcela;
    private JLabel txtMensagem;
    private JComboBox txtTipoPagamento;
    private JLabel txtTituloTroco;
    private JLabel txtTituloTroco1;
    /**
     * These three labels are static so other classes can update them. Each new instance replaces
     * them in initComponents.
     */
    public static JLabel txtTotal;
    public static JLabel txtTroco;
    public static JLabel txtTrocoTelaFinalizacao;
    private SJTextFieldPlaceholder txtValorPago;

    /**
     * Builds the components, creates the repositories and helpers, binds the table to the payment
     * model, reads the sale and receipt parameters, styles the table, binds ESC and F5, schedules
     * the first focus and loads the payment types into the combo.
     */
    public FormPagamentoPreVenda() {

		initComponents();
		// A fully transparent background on the undecorated dialog lets the rounded shadow panels
		// show their corners.
		setBackground(new Color(0, 0, 0, 0));
		vendaRepository = new VendaRepository();
		nFeRepository = new NFeRepository();
		validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
		removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
		vendaTroco = new VendaTroco();
		resolver = new AnnotationResolver(VendaPagamento.class);
		// Each comma-separated entry is "property path:column title". The first column reads the
		// nested tipoPagamento.nome.
		tableModel = new ObjectTableModel(resolver, "tipoPagamento.nome:Pagamento,valorPagoIntegral:Valor");
		/*Método para leitura dos parâmetros de relacionados à venda*/
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
		
		StripedCellRenderer renderer = new StripedCellRenderer(24);
		
		// With AUTO_RESIZE_OFF, the preferred widths set below (250 and 165) are kept instead of
		// being stretched to fit the viewport.
		tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbRegistros.setModel(tableModel);
		tbRegistros.setRowHeight(35);
		tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(250);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(165);
		
		// The striped renderer is installed both as the default for Object and on every column, so
		// cells of any class use it.
		tbRegistros.setDefaultRenderer(Object.class,renderer);
		for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
			tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
		}
		
		tbRegistros.getTableHeader().setReorderingAllowed(false);

		// The header renderer left-aligns a column titled "Código" when the table has one. The
		// header is removed a few lines below, so this renderer only matters if a header is set
		// again.
		tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				TableHeader h = new TableHeader(value + "", 14);
				if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
					h.setHorizontalAlignment(SwingConstants.LEFT);
				} 
				
				return h;
			}
		});

		ScrollUIUtil.aplicarScrollBarUI(scrollPane);

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// ESC goes through sairDaTela so that the TEF and busy checks also apply to the keyboard
		// close.
		Action escapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sairDaTela();
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes ESC and F5 work whichever component inside the dialog has
		// focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
		// F5 closes the sale only when the payments reach the totalized amount. For example, with
		// a total of 100.00, payments of 60 + 40 close it, while 60 alone does nothing and shows
		// no message. The boleto/customer and authorization-code checks run here and again in
		// fecharVenda.
		Action f5Action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
					if (vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0) {
						if(verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()){
							fecharVenda();
						} else {
							MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente"
									+ "<br/>Ou pagamentos cartão sem cód. de autorização");
						}
						
					}
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
		getRootPane().getActionMap().put("VK_F5", f5Action);

		txtValorPago.setSelectionStart(0);
		/*Sumir nome das colunas da tabela*/
		tbRegistros.setTableHeader(null);
		scrollPane.setColumnHeader(null);

		// Focus is deferred until the dialog is shown. The parameter chooses whether the value
		// field, with its text selected, or the type combo starts focused.
		SwingUtilities.invokeLater(() -> {
			if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
				txtValorPago.requestFocus();
				txtValorPago.selectAll();
			} else {
				txtTipoPagamento.requestFocus();
			}
		});
		
		pesquisarTiposPagamento();
	}

    /**
     * Closes only when no background operation is running. With TEF enabled for the company, it
     * also requires that no listed payment be a TEF transaction, so those must be removed first;
     * otherwise the value field gets focus back.
     */
    private void sairDaTela(){
		if (podeFechar) {
			if (FormPrincipal.EMPRESA.tefAtivo()) {
				if (tableModel.getData().stream().anyMatch(VendaPagamento::eTef)) {
					NotifyManager.aviso(getInstancia(), "Existem pagamentos com transação TEF lançadados, favor remover para sair da tela");
					txtValorPago.grabFocus();
					txtValorPago.selectAll();
				} else {
					fechar();
				}
			} else {
				fechar();
			}
		} else {
			NotifyManager.aviso(getInstancia(), "Aguarde a finalização da operação!");
		}
	}
    
    @Override
	public void fechar() {
		dispose();
		janela = null;
		formPagamentoPreVenda = null;
	}
    
    public void verificarDescontoItem() {
	}
    
    /**
     * Counts bonus items against all items of the sale. For example, 3 items with 3 bonus items
     * give equal counts, and that allows a zero-value payment.
     */
    public void verificarItensBonificacao() {
		quantidadeItensBonificacao = vendaFechamento.getVendaProdutoList().stream().filter(VendaProduto::getBonificacao).count();
		quantidadeItens            = vendaFechamento.getVendaProdutoList().size();
	}
    
    /**
     * The argument is not read. The method only returns focus to the value field with its text
     * selected.
     */
    public void verificarVendedor(Boolean pdv) {
	
		txtValorPago.grabFocus();
		txtValorPago.selectAll();

	}
    
    /**
     * Builds the dialog on the first call and returns the same instance until fechar clears it.
     */
    public static FormPagamentoPreVenda getInstancia() {
		if (formPagamentoPreVenda == null)
			formPagamentoPreVenda = new FormPagamentoPreVenda();
		return formPagamentoPreVenda;
	}
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemReimprimirTEF = new javax.swing.JMenuItem();
        menuExibirParcelamento = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        menuPagamento = new javax.swing.JMenuItem();
        panelPrincipal = new javax.swing.JPanel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jPanel1 = new JPanel();
        txtTotal = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtValorPago = new com.galrinia.util.SJTextFieldPlaceholder();
        jLabel132 = new javax.swing.JLabel();
        panelQuantidadeLancada2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel133 = new javax.swing.JLabel();
        txtTipoPagamento = new javax.swing.JComboBox<>();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelQuantidadeLancada4 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel135 = new javax.swing.JLabel();
        txtDataPrimeiraParcela = new CalendarPanelSJ();
        panelQuantidadeLancada5 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtTituloTroco = new javax.swing.JLabel();
        txtTroco = new javax.swing.JLabel();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btRemoverPagamento = new com.galrinia.formulario.componente.botao.BotaoLink();
        btPagamentoAntecipado = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelPagando = new javax.swing.JPanel();
        panelPagamento = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtMensagem = new javax.swing.JLabel();
        panelQuantidadeLancada11 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtTrocoTelaFinalizacao = new javax.swing.JLabel();
        txtTituloTroco1 = new javax.swing.JLabel();
        btRetornar = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuItemReimprimirTEF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemReimprimirTEF.setText("REIMPRIMIR COMPROVANTE TEF");
        menuItemReimprimirTEF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemReimprimirTEF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReimprimirTEFActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemReimprimirTEF);

        menuExibirParcelamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuExibirParcelamento.setText("Exibir parcelamento do pagamento");
        menuExibirParcelamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuExibirParcelamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirParcelamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirParcelamento);
        jPopupMenu1.add(jSeparator6);

        menuPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuPagamento.setText("Remover pagamento");
        menuPagamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(739, 576));
        // Modal, so showing the dialog blocks its caller until it is disposed.
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(675, 576));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        panelPrincipal.setOpaque(false);
        panelPrincipal.setLayout(new java.awt.CardLayout());

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(80, 80));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTotal.setText("0,00");
        txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtTotal.setPreferredSize(new java.awt.Dimension(200, 48));
        jPanel1.add(txtTotal, java.awt.BorderLayout.EAST);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("TOTAL DA OPERAÇÃO");
        jLabel14.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jPanel1.add(jLabel14, java.awt.BorderLayout.CENTER);

        titulo1.add(jPanel1, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo1.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        txtValorPago.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorPago.setText("0,00");
        txtValorPago.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPago.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValorPago.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtValorPago.setDoubleBuffered(true);
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValorPago.setForeground(new java.awt.Color(102, 102, 102));
        txtValorPago.setOpaque(false);
        // The value field's key handler sends Enter to processarValorPagamento.
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtValorPago, java.awt.BorderLayout.CENTER);

        jLabel132.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel132.setForeground(new java.awt.Color(102, 102, 102));
        jLabel132.setText("Valor pago");
        panelQuantidadeLancada1.add(jLabel132, java.awt.BorderLayout.PAGE_START);

        centro1.add(panelQuantidadeLancada1, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 5, 250, 90));

        panelQuantidadeLancada2.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada2.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada2.setLayout(new java.awt.BorderLayout());

        jLabel133.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel133.setForeground(new java.awt.Color(102, 102, 102));
        jLabel133.setText("Tipo de pagamento");
        panelQuantidadeLancada2.add(jLabel133, java.awt.BorderLayout.PAGE_START);

        txtTipoPagamento.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtTipoPagamento.setBackground(new java.awt.Color(255, 255, 204));
        txtTipoPagamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        // Enter in the type combo refreshes the amounts and pre-fills the value for the chosen
        // type.
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        panelQuantidadeLancada2.add(txtTipoPagamento, java.awt.BorderLayout.CENTER);

        centro1.add(panelQuantidadeLancada2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 440, 90));

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setOpaque(false);

        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The popup's actions (reprint TEF, show installments, remove) act on the row selected in
        // this table.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro1.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 102, 440, 340));

        panelQuantidadeLancada4.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada4.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada4.setPreferredSize(new java.awt.Dimension(139, 65));
        panelQuantidadeLancada4.setLayout(new java.awt.BorderLayout());

        jLabel135.setText("1ª Parcela");
        jLabel135.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel135.setForeground(new java.awt.Color(102, 102, 102));
        panelQuantidadeLancada4.add(jLabel135, java.awt.BorderLayout.PAGE_START);

        txtDataPrimeiraParcela.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada4.add(txtDataPrimeiraParcela, java.awt.BorderLayout.PAGE_END);

        centro1.add(panelQuantidadeLancada4, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 200, 250, 240));

        panelQuantidadeLancada5.setBackground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada5.setForeground(new java.awt.Color(255, 255, 204));
        panelQuantidadeLancada5.setLayout(new java.awt.BorderLayout());

        txtTituloTroco.setText("Troco");
        txtTituloTroco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtTituloTroco.setForeground(new java.awt.Color(102, 102, 102));
        panelQuantidadeLancada5.add(txtTituloTroco, java.awt.BorderLayout.PAGE_START);

        txtTroco.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTroco.setText("0,00");
        txtTroco.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        txtTroco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtTroco.setForeground(new java.awt.Color(255, 102, 102));
        txtTroco.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelQuantidadeLancada5.add(txtTroco, java.awt.BorderLayout.CENTER);

        centro1.add(panelQuantidadeLancada5, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 105, 250, 90));

        principal.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);

        btRemoverPagamento.setBackground(new java.awt.Color(204, 204, 204));
        btRemoverPagamento.setForeground(new java.awt.Color(102, 102, 102));
        btRemoverPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/remover_pagamento.png"))); // NOI18N
        btRemoverPagamento.setText("Remover pagamento");
        btRemoverPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btRemoverPagamento.setPreferredSize(new java.awt.Dimension(150, 30));
        btRemoverPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverPagamentoActionPerformed(evt);
            }
        });
        rodape1.add(btRemoverPagamento);

        btPagamentoAntecipado.setBackground(new java.awt.Color(204, 204, 204));
        btPagamentoAntecipado.setForeground(new java.awt.Color(102, 102, 102));
        btPagamentoAntecipado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/pagamento_1.png"))); // NOI18N
        btPagamentoAntecipado.setText("Pagamento antecipado");
        btPagamentoAntecipado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btPagamentoAntecipado.setPreferredSize(new java.awt.Dimension(160, 30));
        btPagamentoAntecipado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPagamentoAntecipadoActionPerformed(evt);
            }
        });
        rodape1.add(btPagamentoAntecipado);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        // The name "cardLancamento" must match the strings passed to showCard.
        panelPrincipal.add(principal, "cardLancamento");

        panelPagando.setBackground(new java.awt.Color(255, 255, 255));
        panelPagando.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelPagando.setOpaque(false);
        panelPagando.setLayout(new java.awt.BorderLayout());

        panelPagamento.setBackground(new java.awt.Color(255, 204, 0));
        panelPagamento.setForeground(new java.awt.Color(255, 204, 0));
        panelPagamento.setShadowColor(new java.awt.Color(43, 131, 201));
        panelPagamento.setLayout(new java.awt.BorderLayout());

        txtMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtMensagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/rotinaaguarde.gif"))); // NOI18N
        txtMensagem.setText("Finalizando...");
        txtMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtMensagem.setForeground(new java.awt.Color(51, 0, 204));
        txtMensagem.setPreferredSize(new java.awt.Dimension(500, 500));
        panelPagamento.add(txtMensagem, java.awt.BorderLayout.CENTER);

        panelQuantidadeLancada11.setBackground(new java.awt.Color(6, 94, 168));
        panelQuantidadeLancada11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada11.setForeground(new java.awt.Color(6, 94, 168));
        panelQuantidadeLancada11.setLayout(new java.awt.BorderLayout());

        txtTrocoTelaFinalizacao.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTrocoTelaFinalizacao.setText("0,00");
        txtTrocoTelaFinalizacao.setBackground(new java.awt.Color(51, 51, 51));
        txtTrocoTelaFinalizacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 48)); // NOI18N
        txtTrocoTelaFinalizacao.setForeground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada11.add(txtTrocoTelaFinalizacao, java.awt.BorderLayout.CENTER);

        txtTituloTroco1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTituloTroco1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_get_cash_16px.png"))); // NOI18N
        txtTituloTroco1.setText("Valor Total do Troco");
        txtTituloTroco1.setBackground(new java.awt.Color(51, 51, 51));
        txtTituloTroco1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTituloTroco1.setForeground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada11.add(txtTituloTroco1, java.awt.BorderLayout.PAGE_START);

        btRetornar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/acrescimo.png"))); // NOI18N
        btRetornar.setText("Retornar");
        btRetornar.setBackground(new java.awt.Color(255, 204, 0));
        btRetornar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btRetornar.setForeground(new java.awt.Color(255, 255, 255));
        btRetornar.setPreferredSize(new java.awt.Dimension(160, 30));
        btRetornar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRetornarActionPerformed(evt);
            }
        });
        panelQuantidadeLancada11.add(btRetornar, java.awt.BorderLayout.WEST);

        panelPagamento.add(panelQuantidadeLancada11, java.awt.BorderLayout.SOUTH);

        panelPagando.add(panelPagamento, java.awt.BorderLayout.CENTER);

        // "cardPagamento" is shown while the sale is finalized or a payment is processed.
        panelPrincipal.add(panelPagando, "cardPagamento");

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        pack();
    }

	@Override
	public void processarValorPagamento() {
		vendaFechamento.totalizaItens();
		TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
		if (tipoPagamento != null) {
			if(StringUtils.isNotBlank(vendaFechamento.getScanntech_promocao_bin_cartao_promocao())) {
				if (tableModel.isEmpty() && !(Funcoes.CREDITO.equals(tipoPagamento.getCodigoFuncaoTef()) || Funcoes.DEBITO.equals(tipoPagamento.getCodigoFuncaoTef()))) {
					NotifyManager.aviso(getInstancia(), "Foi selecionado promoção scanntech por pagamento. Mas o pagamento não é cartão de crédito ou débito!");
					throw new NegocioException("Foi selecionado promoção scanntech por pagamento.\nMas o pagamento não é cartão de crédito ou débito!");
				}
			}
			processarPagamento(tipoPagamento);
		} else {
			processarPagamentoDaVenda(tipoPagamento);
		}
	}

	/**
	 * Unless the type allows values above the sale total, a typed value strictly greater than the
	 * remaining amount is rejected. For example, with 50.00 remaining, typing 60,00 shows the
	 * message and reselects the field, while 50,00 proceeds.
	 */
	private void processarPagamento(TipoPagamento tipoPagamento){
		if (tipoPagamento != null && tipoPagamento.getPermitirValorMaiorQueTotalDaVenda()) {
			processarPagamentoDaVenda(tipoPagamento);
		} else if (CampoUtil.retornaBigDecimalFormatado(txtValorPago).compareTo(vendaFechamento.totalVendaPagamentosAtuais()) == 1) {
			MensagemUtil.mensagemGrande("Tipo de pagamento não permite que o valor seja maior que o valor restante para pagamento.");
			txtValorPago.grabFocus();
			txtValorPago.selectAll();
		} else {
			processarPagamentoDaVenda(tipoPagamento);
		}
	}

	/**
	 * With a type, launches the payment on a background worker and refuses a second launch while
	 * one is still running. With no type, it closes the sale when the paid sum covers the total.
	 */
	private void processarPagamentoDaVenda(TipoPagamento tipoPagamento){
		if (tipoPagamento != null) {
			if (workerProcessaPagamento == null || workerProcessaPagamento.isDone()) {
				workerProcessaPagamento = new SwingWorker() {
					@Override
					protected Void doInBackground() {
						try {
							// For the smart TEF flow, the payment may be launched only when every
							// listed row came from a partial payment. A single payment typed by
							// hand blocks it and shows a message.
							if (FormPrincipal.EMPRESA.isTef_padrao_sitef() && (tipoPagamento.isChamar_smart_tef() || vendaFechamento.isPagamento_smart_tef_criado())) {
								boolean semPagamentosAvulso = tableModel.getData().stream().filter(p -> !p.getOriginadoDePagamentoParcial()).count() == 0L;
								if (semPagamentosAvulso) {
									adcionaTipoPagamento(tipoPagamento);
									txtValorPago.selectAll();
								} else {
									MensagemUtil.mensagemGrande("Tipo de pagamento não pode ser lançado com outros pagamento, remova todos!");
								}
							} else {
								CampoUtil.DF2(txtValorPago);
								adcionaTipoPagamento(tipoPagamento);
								txtValorPago.selectAll();
							}
						} catch (Exception e) {
							log.error("Erro ao processar pagamento da venda", e);
							NotifyManager.aviso(getInstancia(), e.getMessage());
						} finally {
							// Whatever the outcome, the entry card is shown again.
							showCard("cardLancamento");
						}
						return null;
					}
				};

				workerProcessaPagamento.execute();
			} else {
				NotifyManager.aviso(getInstancia(), "Aguarde a finalização da operação!");
			}
		} else {
			// Both sides are truncated to two decimals before comparing. For example, a total of
			// 99.999 becomes 99.99, so payments of 99.99 are enough to close.
			if (vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
				fecharVenda();
			}
		}
	}
    
    private void menuPagamentoActionPerformed(ActionEvent evt) {
		removerPagamento();
	}
    
    private void menuExibirParcelamentoActionPerformed(ActionEvent evt) {
    	exibirParcelamento();
	}
    
    private void menuItemReimprimirTEFActionPerformed(ActionEvent evt) {
		reimprimirTef();
	}
    
    /**
     * While bloquearLancamentoPix has set the flag, Enter is ignored until liberarLancamentoPix
     * clears it.
     */
    private void txtValorPagoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Bloqueia o lançamento enquanto um pagamento PIX está em andamento
			if (!pixEmAndamento) {
				processarValorPagamento();
			}
		}
	}
    
    private void txtTipoPagamentoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// The order matters: processarValores first resets the value field to the remaining
			// amount, and then the selected type may replace it, for example with the customer's
			// credit.
			processarValores();
			verificarPagamentoSelecionado();
			processamentoPagamentoSelecionado(evt);
		}
	}
    
    private void btRemoverPagamentoActionPerformed(ActionEvent evt) {
		removerPagamento();
	}
    
    private void btPagamentoAntecipadoActionPerformed(ActionEvent evt) {
		// If the operator declines, the toggle is deselected. fecharVenda asks for confirmation
		// again when the toggle is still selected.
		if (MensagemUtil.mensagemConfirmacao("Marcar venda como pagamento adiantado ?") !=  JOptionPane.YES_OPTION) {
			MensagemUtil.mensagemGrande("Marcar NÃO marcada como pagamento adiantado");
			btPagamentoAntecipado.setSelected(false);
		}
	}
    
    private void formWindowOpened(WindowEvent evt) {
		// Makes sure the entry card is visible when the window opens.
		showCard("cardLancamento");
	}
    
    private void btRetornarActionPerformed(ActionEvent evt) {
		showCard("cardLancamento");
		txtValorPago.grabFocus();
	}
    
    private void btFechar2ActionPerformed(ActionEvent evt) {
		sairDaTela();
	}

	/**
	 * For sales that are not quotes, the change is taken from VendaTroco after applying fees; for
	 * quotes, the earlier static value stays. If the change limit is enabled and no maximum is
	 * configured, 199.99 is used, and a larger change throws NegocioException before any label
	 * changes. Zero or positive shows "Valor do troco" in blue; negative shows "Valor faltando" in
	 * red.
	 */
	public void calcularTroco(BigDecimal valor) {
		if (!vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
			// Reset first so that, if the VendaTroco call throws, the static field holds zero and
			// not the change from an earlier payment.
			VALOR_TROCO = BigDecimal.ZERO;
			VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
		}
		if(FormPrincipal.EMPRESA_CONFIGURACAO.isValidarValorDeTroco()){
			log.info("Validando valor do troco");
			BigDecimal valorMaximoDeTroco = Optional
					.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDeTrocoMaximo())
					.orElse(new BigDecimal("199.99"));

			if(VALOR_TROCO.compareTo(valorMaximoDeTroco) > 0){
				log.warn("Valor do troco maior que o permitido {} ", VALOR_TROCO);
				throw new NegocioException("Valide o valor informado, o valor do troco não pode ser maior que "+ CampoUtil.converteBigDecimal2StringMoedaReal(valorMaximoDeTroco));
			}
		}
		if (VALOR_TROCO.compareTo(BigDecimal.ZERO)>= 0) {
			txtTituloTroco.setText("Valor do troco");
			txtTroco.setForeground(new Color(0, 0, 255));
			txtTroco.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
			txtTrocoTelaFinalizacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
			// HALF_DOWN to two places with a comma as the decimal sign. For example, 5.555 is
			// shown as "ÚLTIMO TROCO R$ 5,55". This call needs informarTela to have set the sales
			// screen.
			tela.informarUltimoTroco("ÚLTIMO TROCO R$ " + VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
		} else {
			txtTituloTroco.setText("Valor faltando");
			txtTrocoTelaFinalizacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
			txtTroco.setForeground(Color.RED);
			txtTroco.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
		}
	}
    
    /**
     * Returns the combo's selection when the value is above zero, or when all items are bonus
     * items and no payment is listed yet. Otherwise it returns null, which callers treat as a
     * request to close. If the cast fails, a message is shown and a new, empty TipoPagamento is
     * returned.
     */
    public TipoPagamento pegaPagamentoSelecionado() {
		if (CampoUtil.DF2(txtValorPago).compareTo(BigDecimal.ZERO) == 1) {
			TipoPagamento tp = new TipoPagamento();
			try {
				tp = (TipoPagamento)txtTipoPagamento.getSelectedItem();
			} catch (Exception ex) {
				MensagemUtil.mensagemGrande(ex.getMessage());
			}
			return tp;
		} else if (quantidadeItens == quantidadeItensBonificacao) {
			if (tableModel.getData().isEmpty()) {
				TipoPagamento tp = new TipoPagamento();
				try {
					tp = (TipoPagamento)txtTipoPagamento.getSelectedItem();
				} catch (Exception ex) {
					MensagemUtil.mensagemGrande(ex.getMessage());
				}
				return tp;
			} else {
				return null;
			}
		}
		return null;
	}
    
    public void pesquisarTiposPagamento() {
		// Loading the types is done by the helper, which fills the combo; focus then moves to the
		// combo.
		VendaTipoPagamentoPreVenda.pesquisarTiposPagamento(txtTipoPagamento);
		txtTipoPagamento.grabFocus();
	}
    
    /**
     * Resets only the static change and the labels. The sale and its payment list are left as they
     * are.
     */
    public void limparFormulario() {
		VALOR_TROCO = BigDecimal.ZERO;
		txtTrocoTelaFinalizacao.setText("0,00");
		txtTotal.setText("0,00");
		txtTroco.setText("0,00");
		txtValorPago.setText("0,00");
    }
    
    public void desabilitaTexto() {
		txtValorPago.setEditable(false);
	}
    
    /**
     * Goes ahead only when no PIX transaction is pending, no boleto payment lacks a customer, and
     * every card payment that needs one has an authorization code. The worker finalizes the sale
     * in the background, and done() decides what follows from the result, where 1 means success.
     */
    public void fecharVenda() {
		if(!pixEmAndamento && verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
			if (workerFechaVenda == null || workerFechaVenda.isDone()) {
				workerFechaVenda = new SwingWorker<Integer, Integer>() {
					@Override
					protected Integer doInBackground() {
						// Turning podeFechar off keeps ESC from closing the dialog while the sale
						// is being persisted and printed. The finally block in done() turns it
						// back on.
						podeFechar = false;
						showCard("cardPagamento");
						int retorno = 0;
						if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
							
							txtValorPago.setEnabled(false);

							// Only when there is exactly one payment and its type generates a
							// single invoice. The type is read from the first table row, which
							// comes from the same payment list.
							if( vendaFechamento.getVendaPagamentoList().stream().count() == 1 &&
								vendaFechamento.getVendaPagamentoList().stream()
										.filter(p -> p.getTipoPagamento().getGerarFaturaUnica())
										.count() == 1 ) {

								vendaFechamento.verificaPagamentoUnico(retornaDataSelecionada(), tableModel.getData().get(0).getTipoPagamento());
							}

							if (btPagamentoAntecipado.isSelected()) {
								if (MensagemUtil.mensagemConfirmacao("Operação marcada como pagamento antecipado, confirma essa operação ?") == JOptionPane.YES_OPTION) {
									vendaFechamento.setPagamentoAntecipado(true);
								} else {
									// The exception escapes doInBackground, so get() in done()
									// fails and the error is shown by done's catch block.
									throw new NegocioException("Pagamento antecipado não confirmado");
								}
							}

							// The first due date is passed only when the operator picked one.
							// retornaDataSelecionada still returns null for today or an earlier
							// date.
							if (txtDataPrimeiraParcela.getSelectedDate() != null) {
								vendaFechamento.setDataPrimeiroVencimentoBoleto(retornaDataSelecionada());
							}

							vendaFechamento.totalizaVenda();
							vendaFechamento.setEstadoVenda(EEstadoVendaEnun.FECHADA);

							// With delivery checking on and per-item checking off, the totals are
							// verified and the flag is cleared again afterwards, so the sale stays
							// marked as not yet verified whatever that call sets. With delivery
							// checking off, only the totals are verified.
							if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()){
								vendaFechamento.setVerificadoItensEntrega(false);
								if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()){
									vendaFechamento.verificarItensVendaTotal();
									vendaFechamento.setVerificadoItensEntrega(false);
								}
							} else {
								vendaFechamento.verificarItensVendaTotal();
							}

							// With the retroactive-date parameter on, a missing date stays null so
							// the date given by the operator is not overwritten.
							if (vendaFechamento.getDtVenda() == null && ! FormPrincipal.PARAMETRO_SISTEMA.getVendaInformarDataRetroativa()) {
								vendaFechamento.setDtVenda(new Date());
							}

							// Quotes go to the quote finalizer and everything else to the chain. A
							// return of 1 triggers receipt printing through finalizaVenda on the
							// same thread.
							if (vendaFechamento.isOrcamento()) {
								log.info("Finalizando venda como orçamento");
								retorno = finalizadorDeOrcamento.fechar(telaCliente, getInstancia(), (Window) tela, vendaFechamento, vendaRepository);
								if (retorno == 1) {
									finalizaVenda();
								}
							} else {
								log.info("Finalizando venda como venda");
								retorno = finalizadorDeVenda.fechar(telaCliente, getInstancia(), (Window) tela, vendaFechamento, vendaRepository);
								if (retorno == 1) {
									finalizaVenda();
								}
							}
							txtValorPago.setEnabled(true);
						} else {
							// With no payments, the worker returns 0, so done() goes back to the
							// entry card and re-enables the fields.
							MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
							showCard("cardLancamento");
						}
						return retorno;
					}

					@Override
					protected void done() {
						try {
							int retorno = get();
							if (retorno == 1 && !vendaFechamento.isOrcamento()) {
								processarEmissaoDeDFe();
							} else if (retorno == 1 && vendaFechamento.isOrcamento()) {
								fecharJanelaDePagamentoTotal();
							} else {
								showCard("cardLancamento");
								liberarCamposLancamento(true);
							}
						} catch (Exception ex) {
							log.error("Erro ao finalizar venda", ex);
							NotifyManager.aviso(getInstancia(), "Ocorreu um erro ao finalizar a venda : " + ex.getMessage());
						} finally {
							podeFechar = true;
							txtValorPago.setEnabled(true);
						}
					}
				};
				workerFechaVenda.execute();
			} else {
				NotifyManager.aviso(getInstancia(), "Aguarde a finalização da operação!");
			}
		}else{
			MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente"
					+ "<br/>Ou pagamentos cartão sem cód. de autorização");
			showCard("cardLancamento");
		}
	}

    /**
     * Swaps the decimal comma for a dot so the text can be parsed. For example, "12,50" becomes
     * "12.50", and an empty field gives "0.0".
     */
    public String retornaValorCampo(JFormattedTextField text) {
		if (text.getText().length() > 0)
			return text.getText().replace(",", ".").trim();
		return "0.0";
	}
    
    /**
     * For sales that are not quotes, static PIX types and types that require confirmation first
     * open a confirmation dialog; only an explicit "no" on a confirmation type stops the launch.
     * Types shown only above a value need the typed amount to reach it. For example, with a
     * threshold of 100, typing 80 shows the message and nothing is launched. Errors are reported
     * and the entry card is restored.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento){

		try {
			BigDecimal valorPago = CampoUtil.DF2(txtValorPago);
			if (!vendaFechamento.isOrcamento() && (tipoPagamento.isPixEstatico() || tipoPagamento.isConfirmarPagamento())) {
				Optional<Boolean> confirmacao = FormConfirmaPagamento.getInstancia(tipoPagamento.getNome(), janela, true);
				if (tipoPagamento.isConfirmarPagamento() && confirmacao.isPresent() && !confirmacao.get()) {
					NotifyManager.aviso(getInstancia(), "Pagamento não confirmado");
					return;
				}
			}

			if (tipoPagamento.getExibirPorValorVotal()){
				if(valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir()) >= 0){
					lancarPagamento(valorPago, tipoPagamento);
				} else {
					MensagemUtil.mensagemGrande("Tipo de pagamento permitido somente para operações com valor maior ou igual "
							+ CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
				}
			} else {
				lancarPagamento(valorPago, tipoPagamento);
			}

		} catch (Exception ex) {
			log.error("Erro ao adicionar tipo de pagamento", ex);
			NotifyManager.aviso(getInstancia(), ex.getMessage());
		}finally {
			showCard("cardLancamento");
		}
	}
    
    @Override
	public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
		this.pagamentoTrocaDevolucaoValidado = retorno;
		this.valor = valor;
		this.devolucao = devolucao;
	}
    
    @Override
	public void informarVendedor(Usuario usuario) {
		vendaFechamento.setarVendedorDaVenda(usuario);
	}
    
    /**
     * A mesa of "0" marks a counter sale. There, the value field is pre-filled with the totalized
     * amount truncated to cents, except for an already saved sale when the configuration keeps the
     * payment types, and the total label shows total − discount + surcharge. For a table sale,
     * both show the total minus partial table payments. For example, 120 − 50 gives 70,00.
     */
    public void processarVenda(Venda venda) {
		if (venda.getMesa().equals("0")) {
			
			if (venda.getId() != null) {
				if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
					txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
				}
			} else {
				txtValorPago.setText(venda.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
			}
			txtTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento())));
		} else {
			txtValorPago.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(venda))));
			txtTotal.setText(venda.getValorTotal().subtract(VendaTotalPagamentosParciaisMesa.total(venda)).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
		}
		// The sale is assigned only after the labels are set. Everything from here on (types,
		// partial payments, listing, client default, bonus counts and change) reads
		// vendaFechamento.
		vendaFechamento = venda;
		pesquisarTiposPagamento();
		vendaFechamento.processarPagamentosParciais();

		osPrisma = osPrisma;

		// listarPagamentos also runs processarValores, which overwrites the value field set above
		// with the remaining amount.
		listarPagamentos();

		if (venda.getMesa().equals("0") && !FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
			vendaFechamento.getVendaPagamentoList().clear();
		}

		// May launch a payment right away when the customer has a default payment type.
		verificarClienteFormaPagamentoVendedorPadrao();

		if (!venda.getVendedorInformado()) {
			verificarVendedor(false);
		}

		verificarItensBonificacao();
		verificarDescontoItem();
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
		// Refreshes the change labels for a tendered amount of zero.
		calcularTroco(BigDecimal.ZERO);
	}
    
    public void selecionarValor() {
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
	}
    
    public void informarValor(BigDecimal valor) {
		txtValorPago.setText(CampoUtil.D2(valor));
	}
    
    /**
     * Returns the picked date only when it is strictly after today. For example, on the 10th, a
     * pick of the 15th returns the 15th, while a pick of the 10th, an earlier day or no pick at
     * all returns null.
     */
    private LocalDate retornaDataSelecionada() {
		LocalDate dataSelecionada = txtDataPrimeiraParcela.getSelectedDate();
		if (dataSelecionada == null) {
			dataSelecionada = LocalDate.now();
		}
		return  LocalDate.now().isBefore(dataSelecionada) ? dataSelecionada : null;
	}
    
    /**
     * Adjusts item surcharges or discounts, applies the customer-credit limits, gathers the
     * authorization code and reference when needed, computes change and, for a positive value or
     * an all-bonus sale, registers the payment on the sale. It ends by re-enabling entry and
     * closing the progress routine.
     */
    private void lancarPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) throws Exception {
		
		FormRotina rotina = FormRotina.getInstancia();

		// A local variable, so the podeFechar field is untouched. It only passes false to disable
		// the type and value fields during the launch.
		boolean podeFechar = false;
		
		liberarCamposLancamento(podeFechar);
		
		// Compares with getValorTotal. For example, with a total of 100, typing 110 on a surcharge
		// type applies a surcharge computed from 10, and typing 90 on a discount type applies a
		// discount of 10.
		if (valorPago.compareTo(vendaFechamento.getValorTotal()) > 0) {
			if (tipoPagamento.getAplicarAcrescimoValorSuperiorTotal()) {
				aplicarAcrescimosPorTipoPagamento(valorPago.subtract(vendaFechamento.getValorTotal()));
			}
		} else if(valorPago.compareTo(vendaFechamento.getValorTotal()) < 0) {
			if(tipoPagamento.getAplicarDescontoValorInferiorTotal()) {
				aplicarDescontoPorTipoPagamento(vendaFechamento.getValorTotal().subtract(valorPago));
			}
		}
		
		// Usar o crédito do cliente e apagar a diferença
		if(vendaFechamento.getCliente() != null) {
			// A credit payment above the customer's credit is zeroed. For example, with 30 of
			// credit and 50 typed, the value becomes 0, and since this branch excludes all-bonus
			// sales, no payment is registered. Without a customer, any credit type is zeroed as
			// well.
			if(tipoPagamento.getUsarCreditoCliente() && (valorPago.compareTo(vendaFechamento.getCliente().getValorCredito()) > 0) 
					&& quantidadeItens != quantidadeItensBonificacao) {
				MensagemUtil.mensagemGrande(
						"Valor para pagamento é maior que o valor de crédito"
						+ "<br/>Só é possivel pagar o valor de crédito do cliente!");
				valorPago = BigDecimal.ZERO;
				txtValorPago.grabFocus();
				txtValorPago.selectAll();
			}
		} else if(tipoPagamento.getUsarCreditoCliente()){
			valorPago = BigDecimal.ZERO;
		}
		
		VendaPagamento vp = new VendaPagamento();

		// The authorization code is asked only when the sale is already in the FECHADA state. A
		// blank code only warns here; verificarPagamentosCodigoAutorizacao later blocks closing.
		if (tipoPagamento.getSolicitarDadosCartao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
			janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
			FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
			ChamarDialog.chamar(janela, true);
			if (!StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
				MensagemUtil.mensagemGrande("Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
			}
		}
		
		vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());

		// Informa referência do pagamento se necessário
		if (tipoPagamento.getInformar_referencia() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
			String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
			if (StringUtils.isNotBlank(referencia)) {
				vp.setReferencia(referencia);
			} else {
				vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
			}
		}

		vp.setVenda(vendaFechamento);
		vp.setTipoPagamento(tipoPagamento);
		
		try {
			// The change is computed on the value minus the payment fee. When it goes over the
			// configured limit, calcularTroco throws, the outer catch reports it, and the payment
			// is not registered.
			calcularTroco(valorPago.subtract(vp.getValorTaxa()));

			/* Ocorre verificação se pagamento foi maior que o valor total ou pode ser usado
			 * com o valor de total zerado mas deve ter pagamentos dos tipo promocional*/
			if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
				vp.setTipoPagamento(tipoPagamento);
				try {
					// verificaTef runs before processaPagamento so that a TEF payment has a saved
					// sale to refer to.
					verificaTef(vp);
					vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
				}catch (Exception e){
					log.error("Erro ao processar pagamento", e);
					NotifyManager.aviso(getInstancia(), "Erro ao processar pagamento\n" + e.getMessage());
				}

			} else if (quantidadeItens == quantidadeItensBonificacao) {
				vp.setTipoPagamento(tipoPagamento);
				try {
					verificaTef(vp);
					vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
				}catch (Exception e){
					log.error("Erro ao processar pagamento", e);
					NotifyManager.aviso(getInstancia(), "Erro ao processar pagamento\n" + e.getMessage());
				}
			

			}
			listarPagamentos();
			
		} catch (Exception e) {
			normalizaPdv();
			log.error("Erro ao processar pagamento", e);
			NotifyManager.aviso(getInstancia(), "Erro ao processar pagamento\n" + e.getMessage());
		}finally {
			// Always re-enables the fields and returns focus to the type combo, even when
			// registration failed.
			liberarCamposLancamento(true);
			normalizarLancamento();
		}
		
		rotina.fechar();
		normalizaPdv();
	
	}
    
    private void verificaTef(VendaPagamento vp){
		// Saves the sale first only when it is not a quote, the type is TEF or TEF-activated, TEF
		// is on in the company configuration, and the sale has no id yet.
		if (!vendaFechamento.isOrcamento() && (vp.getTipoPagamento().getTipoTef() || vp.getTipoPagamento().getVendaAtivarTef()) && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && vendaFechamento.getId() == null) {
			vendaRepository.salvar(vendaFechamento);
		}
	}
    
    /**
     * Unlike the local variable in lancarPagamento, this sets the podeFechar field back to true
     * and re-enables entry.
     */
    public void normalizaPdv() {
		podeFechar = true;
		txtTipoPagamento.setEnabled(true);
		txtValorPago.setEnabled(true);
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
	}
    
    /**
     * Prints through MotorDeImpressaoVenda and updates the progress message. A printing error is
     * only reported, so closing the sale goes on.
     */
    public void finalizaVenda() {
		try {
			log.info("Finalizando venda");
			txtMensagem.setText("Imprimindo comprovante...");
			MotorDeImpressaoVenda.finalizar(vendaFechamento);
			txtMensagem.setText("Finalizando venda...");
		} catch (Exception e) {
			txtMensagem.setText("Finalizando venda...");
			log.error("Erro ao finalizar venda", e);
			NotifyManager.aviso(getInstancia(),"Houve um probleminha ao finalizar a venda \n" + e.getMessage());
		}
	}
    
    @Override
	public void processarEmissaoDeDFe() {
		if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy() == false && FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy() == false) {
			showCard("cardPagamento");
			fecharJanelaDePagamentoTotal();
			return;
		}

		if (FormPrincipal.EMPRESA.isEmiteNFCe() == false && FormPrincipal.EMPRESA.isEmiteNFe() == false) {
			showCard("cardPagamento");
			fecharJanelaDePagamentoTotal();

		} else if (FormPrincipal.tipoDocumento == 2) {
			transmitirNota();

		} else if (vendaFechamento.emitirDFePreVenda()) {
            transmitirNota();

		} else if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv() >= LocalDateTime.now().getHour()) {
				transmitirNota();
			} else {
				System.err.println("##--->> Alerta de emissão de NFC-e"
						+ "<br/>Horário não habilitado para emissão de documento fiscal.");
			}

		} else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(CalculaNFeEmitidas.valor()) == 1) {
				transmitirNota();
			} else {
				janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
				// The confirmation dialog receives this instance as its callback, so its answer
				// comes back through transmitirNota or fecharJanelaDePagamentoTotal.
				FormConfirmaGeracaoNFeNFCe.getInstancia().informarTela(this);
				ChamarDialog.chamar(janela, true);
			}
		} else if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas()) {
			transmitirNota();
		} else {
			janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
			FormConfirmaGeracaoNFeNFCe.getInstancia().informarTela(this);
			ChamarDialog.chamar(janela, true);
		}
	}
    
    @Override
    public void transmitirNota() {
        if (workerEmissaoDeNota == null || workerEmissaoDeNota.isDone()) {
            workerEmissaoDeNota = new SwingWorker() {
                @Override
                protected Object doInBackground() {
                    try {
                        podeFechar = false;
                        txtMensagem.setText("Transmitindo documento fiscal...");

                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                            if (FormPrincipal.tipoDocumento == 1 && FormPrincipal.EMPRESA.isEmiteNFCe()) {
                                if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                                    System.out.println("Iniciando o envio da NFC-e...");
                                    EmissorNFCe emissor = new EmissorNFCe(getInstancia(), vendaFechamento, nFeRepository, vendaRepository);
                                    emissor.emitir();
                                }
                            } else if (FormPrincipal.tipoDocumento == 2 && FormPrincipal.EMPRESA.isEmiteNFe()) {
                                System.out.println("Iniciando o envio da NF-e...");
                                EmissorNFePDV emissor = new EmissorNFePDV(getInstancia(), vendaFechamento, nFeRepository, vendaRepository);
                                emissor.emitir();
                            }
                            FormPrincipal.tipoDocumento = 0;
                        } else {
                            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy() && FormPrincipal.EMPRESA.isEmiteNFCe()) {
                                EmissorNFCe emissor = new EmissorNFCe(getInstancia(), vendaFechamento, nFeRepository, vendaRepository);

                                emissor.emitir();
                            }
                        }
                    } catch (Exception ex) {

                        NotifyManager.aviso(getInstancia(), "Problemas ao transmitir documento fiscal : " + ex.getMessage());
                        log.error("Erro ao processar emissão de DFe", ex);
                    } finally {
                        txtMensagem.setText("Finalizando venda...");
                        podeFechar = true;
                        txtMensagem.setVisible(true);
                        fecharJanelaDePagamentoTotal();
                    }
                    return null;
                }
            };
            workerEmissaoDeNota.execute();
        } else {
            NotifyManager.aviso(getInstancia(), "Aguarde a finalização da operação!");
        }
    }
    
    @Override
    public void fecharJanelaDePagamentoTotal() {
		tela.limparVendaCaixaAndamento();
		tela.abreVenda();
		fechar();
	}
    
    /**
     * Binds the table to the sale's own payment list, then recomputes the amount fields.
     */
    public void listarPagamentos() {
		tableModel.setData(vendaFechamento.getVendaPagamentoList());
		processarValores();
	}
    
    public void verificarClienteFormaPagamentoVendedorPadrao() {
		// A customer's default payment type is launched at once, using whatever value is currently
		// in the field.
		if(vendaFechamento.getVendaComCliente() && vendaFechamento.getCliente().getUsarTipoPagamentoPadrao()) {
			if(vendaFechamento.getCliente().getTipoPagamentoPadrao() != null) {
				TipoPagamento tipoPagamento = vendaFechamento.getCliente().getTipoPagamentoPadrao();
				adcionaTipoPagamento(tipoPagamento);
				txtValorPago.grabFocus();
			}
		}
	}
    
    /**
     * Needs a selected row and a confirmation. Removal is allowed when the configuration permits
     * it, when the payment was not part of the quote, or when the user's group has the permission;
     * otherwise a red message is shown.
     */
    private void removerPagamento() {
		if (tbRegistros.getSelectedRow() >= 0 && MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION) {

			VendaPagamento vendaPagamento = (VendaPagamento) tableModel.getValue(tbRegistros.getSelectedRow());
			
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()) {
				confirmarRemocaoPagamento(vendaPagamento);
			} else 
				if(vendaPagamento.getIncluidoNoOrcamento() == false) {
					confirmarRemocaoPagamento(vendaPagamento);
			} else if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverPagamentoOrcamento()) {
				confirmarRemocaoPagamento(vendaPagamento);
			} else {
				MensagemUtil.mensagemGrande("<html><h1><font color=\"red\">Pagamento lançado no orçamento, estação não permitida remover [Usuário sem permissão]</font></h1></html>");
			}
		}
	}
    
    private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento) {

		// Runs in the background because a TEF payment is first cancelled on the pinpad, and that
		// call waits for the device.
		SwingWorker worker = new SwingWorker() {

			@Override
			protected Object doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();
				try {
					rotina.setarFrase("Cancelando transação...");

					if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
						CancelamentoChamarPindPad.cancelaPDV(vendaPagamento, rotina);
					}

					// If any payment charges its fee on the sale total, all payments are dropped
					// at once, because the fees are folded into the total. For example, a total of
					// 105 with a fee of 5 becomes 100 with a fee of 0.
					if (tableModel.getData().stream().filter(p -> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda() || p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda()).count() > 0) {
						MensagemUtil.mensagemGrande("Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
						vendaFechamento.setVendaPagamentoList(new ArrayList<>());
						// The fee must be subtracted before the fee total is zeroed on the next
						// line.
						vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
						vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
					} else {
						rotina.fechar();
						MensagemUtil.mensagemGrande("Caso exista cobranças associadas ao pagamento, elas serão removidas.");
						vendaFechamento.removerPagamento(vendaPagamento);
						// After removing a single payment, its fee comes off the sale's fee total.
						// For example, a fee total of 7 minus 2 leaves 5.
						if (vendaPagamento.getValorTaxa().compareTo(BigDecimal.ZERO) == 1) {
							// Atualiza o valor total de taxas de pagamento
							vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract(vendaPagamento.getValorTaxa()));
						}
					}

					txtValorPago.setText(CampoUtil.converteBigDecimal2StringExato(vendaFechamento.totalFinal()));
					// total + surcharge − discount − partial payments, truncated to cents with a
					// decimal comma.
					txtTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
					txtValorPago.grabFocus();
					txtValorPago.selectAll();
					calcularTroco(BigDecimal.ZERO);
					pesquisarTiposPagamento();
					listarPagamentos();
					rotina.fechar();
				} catch (Exception e) {
					rotina.fechar();
					ErroERPUtil erroERPUtil = new ErroERPUtil();
					// Failures are recorded through ErroERPUtil and shown to the operator.
					erroERPUtil.gravar(e);
					MensagemUtil.mensagemGrande(e.getMessage());
				}
				return null;
			}
		};
		worker.execute();

	}
    
    /**
     * The value field gets the remaining amount rounded HALF_UP. The total label gets total +
     * surcharge − discount − partial payments rounded HALF_DOWN; for example, 100 + 10 − 5 − 20
     * gives 85,00.
     */
    public void processarValores() {
		txtValorPago.setText(String.valueOf(vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
		txtTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
		txtValorPago.setText(String.valueOf(vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
	}
    
    /**
     * Recomputes the amounts and then fills the value field for the selected type: the remaining
     * amount truncated to cents, or the customer's credit for credit types. It ends with the field
     * focused and selected.
     */
    private void processaValorPago() {
		processarValores();
		vendaFechamento.totalizaItens();
		TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
		if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
			// The int 1 is BigDecimal's legacy ROUND_DOWN constant, so the value is truncated. For
			// example, 12.349 becomes 12,34.
			txtValorPago.setText(String.valueOf(vendaFechamento.retornarTotalParaPagamento().setScale(2, 1)).replace(".", ","));

			if (tipoPagamento != null) {
				if (tipoPagamento.getUsarCreditoCliente()) {
					setarValorPagamentoComCreditoCliente(tipoPagamento);
				}
			} else {
				txtValorPago.grabFocus();
				txtValorPago.selectAll();
			}
		} else if (tipoPagamento != null) {
			if (tipoPagamento.getUsarCreditoCliente()) {
				setarValorPagamentoComCreditoCliente( tipoPagamento );
			} else {
				txtValorPago.setText(String.valueOf(vendaFechamento.retornarTotalParaPagamento().setScale(2, 1)).replace(".", ","));
				txtValorPago.grabFocus();
				txtValorPago.selectAll();
			}
		}
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
	}
    
    /**
     * Suggests totalized total × the payment form's rate − amount already paid, truncated, capped
     * at the customer's credit. For example, with 100 × 1 − 40 = 60 and a credit of 50, the field
     * shows 50,00. Without a customer, the field is zeroed and the combo goes back to its first
     * item.
     */
    private void setarValorPagamentoComCreditoCliente(TipoPagamento tipoPagamento) {
		if (vendaFechamento.getCliente() != null) {
			BigDecimal valorPagamentoCreditoCliente = vendaFechamento.totalVendaTotalizada()
					.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(vendaFechamento.somaPagamento()).setScale(2, 1);

			if (valorPagamentoCreditoCliente.compareTo(vendaFechamento.getCliente().getValorCredito()) <= 0) {
				txtValorPago.setText(String.valueOf(valorPagamentoCreditoCliente.setScale(2, 1)).replace(".", ","));
				
			} else {
				txtValorPago.setText(String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, 1)).replace(".", ","));
			}
		} else {
			MensagemUtil.mensagemGrande("Tipo de pagamento usado para abater crédito do cliente,"
					+ "\nMas a venda em operação não possui cliente.");
			txtValorPago.setText("0,00");
			txtValorPago.grabFocus();
			txtValorPago.selectAll();
			txtTipoPagamento.setSelectedIndex(0);
		}
	}
    
    private void aplicarDescontoPorTipoPagamento(BigDecimal valor) {
		// Item discounts and surcharges are cleared first so that launching again does not stack
		// adjustments.
		vendaFechamento.removerDescontoItens();
		vendaFechamento.removerAcrescimoItens();
		VendaAplicaDescontoPorTipoDePagamento.aplicarDesconto(vendaFechamento, valor);
	}
    
    private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) {
		// The absolute excess is turned by CalculaPorcentagem.porcentagemValorTotal against the
		// sale total before it is spread over the items, after the earlier adjustments are
		// cleared.
		CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
		vendaFechamento.removerDescontoItens();
		vendaFechamento.removerAcrescimoItens();
		BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), valor);
		VendaAplicaAcrescimoEmItensPorTipoPagamento.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
	}
    
    private void exibirParcelamento() {
		
			VendaPagamento vendaPagamento = (VendaPagamento) tableModel.getValue(tbRegistros.getSelectedRow());
		
			if(vendaPagamento != null) {
				// A null installment count counts as 1. Only types with more than one installment
				// open the split dialog.
				if( Optional.ofNullable(vendaPagamento.getTipoPagamento().getParcelas()).orElse(1) > 1 ) {
					janela = FormVendaDivisaoFormaPagamento.getInstancia();
					FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
					ChamarDialog.chamar(janela, true);
				} else 
					NotifyManager.aviso(this, "Forma de pagamento não está classificada para dividir/parcelar");
			}
	}
    
    /**
     * Refreshes the amounts only when a type can be selected for the current value.
     */
    private void verificarPagamentoSelecionado() {
		if(vendaFechamento != null) {
			TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
			if (tipoPagamento != null) {
				processarValores();
			}
		}
	}
    
    /**
     * Returns false only when the sale has no customer and some payment generates a boleto.
     */
    private boolean verificarPagamentoBoleto() {
		if(vendaFechamento.getCliente() == null) {
			if( tableModel.getData().stream()
					.filter(pg -> pg.getTipoPagamento().getGerarBoleto()).count() > 0 ) {
				return false;
			} else
				return true;
		} else return true;
	}
    
    /**
     * Returns true when no payment that requires card data is missing its authorization code. With
     * no payments, it returns true.
     */
    private boolean verificarPagamentosCodigoAutorizacao() {
		return tableModel.getData().stream()
    		.filter(pag -> pag.getTipoPagamento().getSolicitarDadosCartao() && StringUtils.isNotBlank(pag.getCodigoAutorizacao()) == false)
    		.count() == 0;
    }
    
    /**
     * Opens the authorization-code dialog for the selected payment when its type requires card
     * data.
     */
    private void alterarCodigoAutorizacao() {
		
		if (vendaFechamento != null) {

			VendaPagamento vendaPagamento = (VendaPagamento) tableModel.getValue(tbRegistros.getSelectedRow());

			if (vendaPagamento != null) {
				if (vendaPagamento.getTipoPagamento().getSolicitarDadosCartao()) {
					janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
					FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vendaPagamento);
					ChamarDialog.chamar(janela, true);
				} else
					MensagemUtil.mensagemGrande("Tipo de pagamento não solicita informações do cartão");
			}
		}
	}
    
    private void processamentoPagamentoSelecionado(KeyEvent evt) {
		// Checks the key again, so it does nothing unless the event is Enter.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			processamentoDoPagamentoSelecionado();
		}
	}
    
    /**
     * With payments already listed, the value field gets the remaining amount and a credit type
     * then caps it to the credit. With none listed, a credit type uses the credit, and any other
     * type gets the exact final total.
     */
    public void processamentoDoPagamentoSelecionado() {
		TipoPagamento tipoPagamento = pegaPagamentoSelecionado();

		if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
			txtValorPago.setText(String.valueOf(vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_UP)).replace(".", ","));

			if (tipoPagamento != null && tipoPagamento.getUsarCreditoCliente()) {
				setarValorPagamentoComCreditoCliente(tipoPagamento);
			}

		} else if (tipoPagamento != null) {
			if (tipoPagamento.getUsarCreditoCliente()) {
				setarValorPagamentoComCreditoCliente(tipoPagamento);
			} else {
				processandoSelecaoPagamento();
			}
		}
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
	}
    
    public void processandoSelecaoPagamento() {
		txtValorPago.setText(CampoUtil.converteBigDecimal2StringExato(vendaFechamento.totalFinal()));
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
	}
    
    @Override
	public void removerPagamentos() {
		vendaFechamento.setVendaPagamentoList(new ArrayList<VendaPagamento>());
		vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
		vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
		txtValorPago.setText(vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
		txtTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
		calcularTroco(BigDecimal.ZERO);
		pesquisarTiposPagamento();
		listarPagamentos();
	}
    
    private void reimprimirTef() {
		// Reprints both TEF receipt copies (first and second), only for a closed sale whose
		// selected payment is TEF-activated.
		if (vendaFechamento != null && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {

			VendaPagamento vendaPagamento = (VendaPagamento) tableModel.getValue(tbRegistros.getSelectedRow());

			if (vendaPagamento != null) {
				if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {

					TefComprovante dto = new TefComprovante();
					dto.setTitulo("TEF IMPRESSAO 1-VIA");
					dto.setConteudo(vendaPagamento.tefPrimeiraVia());
					TefImprimirComprovante.imprimir(dto);

					TefComprovante dto2 = new TefComprovante();
					dto2.setTitulo("TEF IMPRESSAO 2-VIA");
					dto2.setConteudo(vendaPagamento.tefSegundaVia());
					TefImprimirComprovante.imprimir(dto2);

					txtValorPago.grabFocus();
					txtValorPago.selectAll();

				} else {
					MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
				}
			}
		}
	}
    
    /**
     * Must be called before processarVenda. calcularTroco and fecharJanelaDePagamentoTotal use the
     * sales screen, and fecharVenda casts it to Window.
     */
    public void informarTela(TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
		this.tela = tela;
		this.telaCliente = telaCliente;
	}
    
    private boolean validaPagTefLancado(){
		// True when TEF is off in the configuration or no listed payment is of a TEF type.
		if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) return true;
		return tableModel.isEmpty() ? true : tableModel.getData().stream().filter(p -> p.getTipoPagamento().getTipoTef() ).count() == 0;
	}
    
    @Override
	public void bloquearLancamentoPix() {
		this.pixEmAndamento = true;
	}
    
    @Override
	public void liberarLancamentoPix() {
		this.pixEmAndamento = false;
	}
    
    @Override
	public void limparPagamentoSmart_TEF(){
		vendaFechamento.setSmart_tef_identificador(null);
		vendaFechamento.setSmart_tef_json_envio(null);
		vendaFechamento.setPagamento_smart_tef_criado(false);
		vendaFechamento.setPagamento_smart_tef(false);
	}
    
    @Override
	public void normalizarLancamento(){
		// Focus goes to the type combo while the value text stays selected for the next entry.
		txtTipoPagamento.grabFocus();
		txtValorPago.selectAll();
	}
    
    /**
     * Despite its name, the parameter enables the fields when true and disables them when false.
     */
    private void liberarCamposLancamento(boolean bloquear) {
		txtTipoPagamento.setEnabled(bloquear);
		txtValorPago.setEnabled(bloquear);
		txtValorPago.grabFocus();
		txtValorPago.selectAll();
	}
    
    private void showCard(String card) {
		// The card names are "cardLancamento" and "cardPagamento", as registered in
		// initComponents.
		CardLayout cl = (CardLayout) panelPrincipal.getLayout();
		cl.show(panelPrincipal, card);
	}
}
