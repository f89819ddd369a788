package com.galrinia.formulario.fiscal.nfe.v2;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.interfaces.PesquisaVenda;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormDetalharNFCe extends JDialog implements PesquisaVenda, EmissaoNFe {

	// Builds the dialog's component tree: the note's tabs and footer, their layout, look and listeners.
	private void initComponents() {
		// Every component is created before any is configured, so the steps below can add any
		// component to any container in any order without meeting a null field. Each field stays
		// null until this method has run.
		buttonGroup1 = new javax.swing.ButtonGroup();
		grupoTipoNF = new javax.swing.ButtonGroup();
		principal1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		titulo1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
		jLabel5 = new javax.swing.JLabel();
		btFecharJanela1 = new javax.swing.JButton();
		panelCentro = new javax.swing.JPanel();
		tituloNFe = new com.galrinia.formulario.componente.panelborda.PanelRound();
		btImportarVenda = new com.galrinia.formulario.componente.botao.BotaoLink();
		panelTab = new javax.swing.JTabbedPane();
		panelIdentificacao = new javax.swing.JPanel();
		panelCodigo3 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtChaveNFe = new javax.swing.JLabel();
		jLabel25 = new javax.swing.JLabel();
		btRegerarChave = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelSerieNFe = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtSerie = new javax.swing.JLabel();
		jLabel33 = new javax.swing.JLabel();
		panelNumeroNFe = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtnNF = new javax.swing.JLabel();
		jLabel36 = new javax.swing.JLabel();
		panelCodigo5 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel40 = new javax.swing.JLabel();
		txttpEmissao = new javax.swing.JComboBox<>();
		panelCodigo34 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtEstado = new javax.swing.JTextField();
		jLabel52 = new javax.swing.JLabel();
		panelCodigo79 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel139 = new javax.swing.JLabel();
		scrollPaneInfoAdicionais = new javax.swing.JScrollPane();
		txtInfoAdicionais = new javax.swing.JTextArea();
		panelCodigo35 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtDataCriacao = new javax.swing.JTextField();
		jLabel53 = new javax.swing.JLabel();
		panelCodigo8 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel45 = new javax.swing.JLabel();
		txtMovimentarEstoque = new javax.swing.JComboBox<>();
		panelCodigo7 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel42 = new javax.swing.JLabel();
		jPanel8 = new javax.swing.JPanel();
		txtDelivery = new javax.swing.JRadioButton();
		panelDest = new javax.swing.JPanel();
		panelCodigo52 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel86 = new javax.swing.JLabel();
		txtDestCPF = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo53 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel88 = new javax.swing.JLabel();
		txtDestRazaoSocial = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo54 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel90 = new javax.swing.JLabel();
		txtDestNomeFantasia = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo56 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel94 = new javax.swing.JLabel();
		txtDestInscricaoSuframa = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo57 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel96 = new javax.swing.JLabel();
		txtDestNumero = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo58 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel98 = new javax.swing.JLabel();
		txtDestComplemento = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo59 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel100 = new javax.swing.JLabel();
		txtDestBairro = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo60 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel102 = new javax.swing.JLabel();
		txtDestLogradouro = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo61 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel104 = new javax.swing.JLabel();
		txtDestCodUf = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo62 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel106 = new javax.swing.JLabel();
		txtDestCep = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo63 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel108 = new javax.swing.JLabel();
		txtDestCodIbge = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo64 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel110 = new javax.swing.JLabel();
		txtDestEmail = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo65 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel112 = new javax.swing.JLabel();
		txtDestTelefone = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo66 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtDestMunicipio = new javax.swing.JLabel();
		jLabel114 = new javax.swing.JLabel();
		btBuscarMunicipioDest = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelCodigo67 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel116 = new javax.swing.JLabel();
		txtDestMunicipal = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo133 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel120 = new javax.swing.JLabel();
		txtDestCNPJ = new com.galrinia.formulario.componente.textfield.ETextField();
		btConsultarCNPJ = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btBuscarDestinatarioCliente = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btBuscarDestinatarioFornecedor = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btLimparDestinatario = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelCodigo55 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel92 = new javax.swing.JLabel();
		txtDestInscricaoEstadual = new com.galrinia.formulario.componente.textfield.ETextField();
		panelDet = new javax.swing.JPanel();
		panelDetTitulo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel229 = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();
		panelCodigo181 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel95 = new javax.swing.JLabel();
		txtDetCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo173 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel89 = new javax.swing.JLabel();
		txtDetDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo174 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel91 = new javax.swing.JLabel();
		txtDetQuantidade = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo175 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel93 = new javax.swing.JLabel();
		txtDetValor = new com.galrinia.formulario.componente.textfield.ETextField();
		panelDetCentro = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		panelCadDet = new javax.swing.JPanel();
		panelDetalhesItem = new javax.swing.JPanel();
		scrollPaneDet = new javax.swing.JScrollPane();
		tbRegistrosDet = new javax.swing.JTable();
		jPanel7 = new javax.swing.JPanel();
		btDetDesconto = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btDetAcrescimo = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btDetRemoverItemSelecionado = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btDetRecalcularLancamentos = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		btReprocessarSequencia = new com.galrinia.formulario.componente.botao.BotaoLink();
		btRemoverTodos = new com.galrinia.formulario.componente.botao.BotaoLink();
		panelPesquisaProduto = new javax.swing.JPanel();
		panelCentro1 = new javax.swing.JPanel();
		scrollTable = new javax.swing.JScrollPane();
		tbRegistrosProdutos = new com.galrinia.formulario.componente.tabela.SJTable();
		jLabel228 = new javax.swing.JLabel();
		panelDetRodape = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		btDetLimparAcresDescFrete = new com.galrinia.formulario.componente.botao.BotaoLink();
		jPanel6 = new javax.swing.JPanel();
		txtTotal = new javax.swing.JLabel();
		txtDescontos = new javax.swing.JLabel();
		txtAcréscimos = new javax.swing.JLabel();
		txtFrete = new javax.swing.JLabel();
		txtTotalLiq = new javax.swing.JLabel();
		panelTotal = new javax.swing.JPanel();
		panelCodigo97 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel159 = new javax.swing.JLabel();
		txtTotalICMSvICMS = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo98 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel160 = new javax.swing.JLabel();
		txtTotalICMSvBCST = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo99 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel161 = new javax.swing.JLabel();
		txtTotalICMSvICMSST = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo100 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel162 = new javax.swing.JLabel();
		txtTotalICMSvBC = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo103 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel165 = new javax.swing.JLabel();
		txtTotalICMSvDesc = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo104 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel166 = new javax.swing.JLabel();
		txtTotalICMSvAcres = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo105 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel167 = new javax.swing.JLabel();
		txtTotalICMSvProd = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo106 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel168 = new javax.swing.JLabel();
		txtTotalICMSvPIS = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo107 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel169 = new javax.swing.JLabel();
		txtTotalICMSvCOFINS = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo114 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel176 = new javax.swing.JLabel();
		txtTotalICMSvNF = new com.galrinia.formulario.componente.textfield.ETextField();
		btRecalcularValores = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		panelPagamento = new javax.swing.JPanel();
		panelCodigo93 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel154 = new javax.swing.JLabel();
		txtPagNFCeValor = new com.galrinia.formulario.componente.textfield.ETextField();
		panelCodigo94 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtPagTpNFCe = new javax.swing.JComboBox<>();
		jLabel155 = new javax.swing.JLabel();
		jLabel156 = new javax.swing.JLabel();
		panelCodigo95 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel157 = new javax.swing.JLabel();
		btPagNFCeRemoverPagSelecionado = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		scrollPanePagNFCe = new javax.swing.JScrollPane();
		tbRegistrosPagNFCe = new javax.swing.JTable();
		panelCodigo177 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel226 = new javax.swing.JLabel();
		txtPagNFCetpIntegra = new javax.swing.JComboBox<>();
		panelCodigo178 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel227 = new javax.swing.JLabel();
		txtPagNFCeCnpjIntegra = new javax.swing.JTextField();
		panelCodigo179 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel230 = new javax.swing.JLabel();
		txtPagNFCetBand = new javax.swing.JComboBox<>();
		panelCodigo180 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel231 = new javax.swing.JLabel();
		txtPagNFCecAut = new javax.swing.JTextField();
		btPagNFCeAdicionar = new com.galrinia.formulario.componente.botao.SJButtonFlat();
		rodapeNFe = new com.galrinia.formulario.componente.panelborda.PanelRound();
		panelCodigo71 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		jLabel123 = new javax.swing.JLabel();
		txtvNF = new javax.swing.JLabel();
		panelCodigo72 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
		txtvBCICMS = new javax.swing.JLabel();
		txtvICMS = new javax.swing.JLabel();
		rodape1 = new com.galrinia.formulario.componente.panelborda.PanelRound();
		jPanel9 = new javax.swing.JPanel();
		btFecharJanela = new com.galrinia.formulario.componente.botao.BotaoLink();
		btSalvarNF = new com.galrinia.formulario.componente.botao.SJButtonFlat();

		// The dialog has no title-bar close box because it is undecorated. This setting still
		// applies when the platform asks the window to close, for example through a keyboard
		// shortcut, and it then disposes the dialog instead of only hiding it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Being undecorated, the dialog never draws this title. The visible heading is jLabel5
		// inside titulo1.
		setTitle("Configurações do sistema");
		// Minimum, maximum and preferred sizes are all 1001 x 718, so pack() produces exactly that
		// size. Every absolute position in the tabs is laid out against it.
		setMaximumSize(new java.awt.Dimension(1001, 718));
		setMinimumSize(new java.awt.Dimension(1001, 718));
		// setUndecorated may only be called while the dialog is not yet displayable. pack() at the
		// end makes it displayable, so this call has to stay before pack(). Moved after it, it
		// throws IllegalComponentStateException.
		setUndecorated(true);
		setPreferredSize(new java.awt.Dimension(1001, 718));
		// windowOpened is delivered only the first time the dialog is made visible.
		// formWindowOpened therefore runs once, after every component below exists and the dialog
		// is on screen.
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});
		// The 6 px empty border leaves a gray margin, principal1's background, around the white
		// card.
		principal1.setBackground(new java.awt.Color(204, 204, 204));
		principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
		principal1.setForeground(new java.awt.Color(204, 204, 204));
		principal1.setLayout(new java.awt.BorderLayout());
		titulo1.setBackground(new java.awt.Color(255, 204, 0));
		// In the NORTH slot only the preferred height counts, so the header is 60 px tall and the
		// 60 width is ignored.
		titulo1.setPreferredSize(new java.awt.Dimension(60, 60));
		// Only the top corners are rounded here, and rodape1 rounds only the bottom ones. Header
		// and footer together frame one rounded card, with square joins to the white center.
		titulo1.setRoundTopLeft(20);
		titulo1.setRoundTopRight(20);
		titulo1.setLayout(new java.awt.BorderLayout());
		// Font style 0 is Font.PLAIN and 1 is Font.BOLD. The footer amounts use 3, which is BOLD |
		// ITALIC (1 | 2). If "Segoe UI Semibold" is not installed, Java falls back to the Dialog
		// logical font, and text may then overflow the fixed boxes below.
		jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("NFC-e DETALHADA");
		titulo1.add(jLabel5, BorderLayout.CENTER);
		// getResource returns null when the image is not on the classpath, and the ImageIcon URL
		// constructor then throws NullPointerException. One missing icon under /resources
		// therefore stops the whole dialog from being built, not just that button. The leading
		// slash makes each path absolute from the classpath root rather than relative to this
		// package.
		btFecharJanela1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
		// With no border, no content area and no focus, the button paints only its icon. Clicking
		// it leaves keyboard focus on the field that had it.
		btFecharJanela1.setBorder(null);
		btFecharJanela1.setBorderPainted(false);
		btFecharJanela1.setContentAreaFilled(false);
		btFecharJanela1.setFocusable(false);
		btFecharJanela1.setPreferredSize(new java.awt.Dimension(50, 50));
		btFecharJanela1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharJanela1ActionPerformed(evt);
			}
		});
		titulo1.add(btFecharJanela1, BorderLayout.EAST);
		principal1.add(titulo1, BorderLayout.NORTH);
		panelCentro.setBackground(new java.awt.Color(255, 255, 255));
		panelCentro.setLayout(new java.awt.BorderLayout());
		tituloNFe.setBackground(new java.awt.Color(255, 204, 0));
		tituloNFe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(255, 255, 255)));
		tituloNFe.setForeground(new java.awt.Color(43, 131, 201));
		tituloNFe.setPreferredSize(new java.awt.Dimension(40, 40));
		// FlowLayout(0) is FlowLayout.LEFT, so the import button sits at the left end of the 40 px
		// strip set just above.
		tituloNFe.setLayout(new java.awt.FlowLayout(0));
		btImportarVenda.setBackground(new java.awt.Color(235, 77, 75));
		btImportarVenda.setText("Importar Venda");
		btImportarVenda.setPreferredSize(new java.awt.Dimension(175, 25));
		btImportarVenda.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btImportarVendaActionPerformed(evt);
			}
		});
		tituloNFe.add(btImportarVenda);
		panelCentro.add(tituloNFe, BorderLayout.NORTH);
		panelTab.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		panelIdentificacao.setBackground(new java.awt.Color(255, 255, 255));
		panelIdentificacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		// AbsoluteLayout places each child at the AbsoluteConstraints(x, y, width, height) it was
		// added with, and -1 for width or height means use the preferred size. Nothing moves when
		// the tab is resized. Changing one box's size or position means shifting its neighbors by
		// hand, and the tabs are not wrapped in scroll panes, so boxes past the edge are simply
		// cut off.
		panelIdentificacao.setLayout(new AbsoluteLayout());
		panelCodigo3.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo3.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo3.setLayout(new java.awt.BorderLayout());
		// The access key is shown in a JLabel, so it cannot be typed. Only code sets it, and
		// btRegerarChave in the EAST slot is the control placed next to it.
		txtChaveNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
		txtChaveNFe.setHorizontalAlignment(SwingConstants.CENTER);
		txtChaveNFe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		panelCodigo3.add(txtChaveNFe, BorderLayout.CENTER);
		jLabel25.setText("Chave da NF-e/NFC-e");
		jLabel25.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel25.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo3.add(jLabel25, BorderLayout.NORTH);
		btRegerarChave.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_replace_24px.png")));
		btRegerarChave.setBackground(new java.awt.Color(51, 51, 51));
		btRegerarChave.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btRegerarChave.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btRegerarChave.setForeground(new java.awt.Color(255, 255, 255));
		btRegerarChave.setPreferredSize(new java.awt.Dimension(40, 24));
		btRegerarChave.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRegerarChaveActionPerformed(evt);
			}
		});
		panelCodigo3.add(btRegerarChave, BorderLayout.EAST);
		// The boxes on this tab tile without gaps. The y 20 row runs creation date 20..190, number
		// 190..350, series 350..540, emission type 540..810 and state 810..970. The y 90 row runs
		// key 20..540 and delivery 540..810. They are added out of screen order, so read the
		// constraints rather than the add sequence.
		panelIdentificacao.add(panelCodigo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 520, 65));
		panelSerieNFe.setBackground(new java.awt.Color(255, 255, 204));
		panelSerieNFe.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelSerieNFe.setForeground(new java.awt.Color(255, 255, 204));
		panelSerieNFe.setLayout(new java.awt.BorderLayout());
		txtSerie.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		txtSerie.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelSerieNFe.add(txtSerie, BorderLayout.CENTER);
		jLabel33.setText("Série");
		jLabel33.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel33.setForeground(new java.awt.Color(102, 102, 102));
		panelSerieNFe.add(jLabel33, BorderLayout.NORTH);
		panelIdentificacao.add(panelSerieNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 20, 190, 70));
		panelNumeroNFe.setBackground(new java.awt.Color(255, 255, 204));
		panelNumeroNFe.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelNumeroNFe.setForeground(new java.awt.Color(255, 255, 204));
		panelNumeroNFe.setLayout(new java.awt.BorderLayout());
		txtnNF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
		txtnNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelNumeroNFe.add(txtnNF, BorderLayout.CENTER);
		jLabel36.setText("Número");
		jLabel36.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel36.setForeground(new java.awt.Color(102, 102, 102));
		panelNumeroNFe.add(jLabel36, BorderLayout.NORTH);
		panelIdentificacao.add(panelNumeroNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, 160, 70));
		panelCodigo5.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo5.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo5.setLayout(new java.awt.BorderLayout());
		jLabel40.setText("Tipo de emissão");
		jLabel40.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel40.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo5.add(jLabel40, BorderLayout.PAGE_START);
		// setUI replaces the look-and-feel delegate for this combo. A later updateUI on it, for
		// example through SwingUtilities.updateComponentTreeUI after a look-and-feel change,
		// reinstalls the default UI and drops SJComboboxUI. The same applies to every combo set up
		// this way below.
		txttpEmissao.setUI(new SJComboboxUI());
		// Entries carry their code before " - ", a different separator from the "=" used by the
		// payment combos. Index 0 holds code 1 and index 1 holds code 9, so the index is not the
		// code. DefaultComboBoxModel selects the first entry, so a new note starts on normal
		// emission.
		txttpEmissao.setModel(new DefaultComboBoxModel<>(new String[]{"1 - Emissão normal (não em contingência);", "9 - Contingência off-line da NFC-e;"}));
		txttpEmissao.setBackground(new java.awt.Color(255, 255, 204));
		txttpEmissao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		txttpEmissao.setOpaque(false);
		panelCodigo5.add(txttpEmissao, BorderLayout.CENTER);
		panelIdentificacao.add(panelCodigo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 20, 270, 70));
		panelCodigo34.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo34.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo34.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo34.setLayout(new java.awt.BorderLayout());
		// State and creation date are read-only fields, filled from code. Their background matches
		// the yellow panel because a text field paints its own background.
		txtEstado.setEditable(false);
		txtEstado.setHorizontalAlignment(SwingConstants.LEFT);
		txtEstado.setBackground(new java.awt.Color(255, 255, 204));
		txtEstado.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtEstado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelCodigo34.add(txtEstado, BorderLayout.CENTER);
		jLabel52.setText("Estado");
		jLabel52.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel52.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo34.add(jLabel52, BorderLayout.NORTH);
		panelIdentificacao.add(panelCodigo34, new org.netbeans.lib.awtextra.AbsoluteConstraints(810, 20, 160, 65));
		panelCodigo79.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo79.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo79.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo79.setLayout(new java.awt.BorderLayout());
		jLabel139.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		jLabel139.setForeground(new java.awt.Color(102, 102, 102));
		jLabel139.setText("Informações / Observações | Rodapé da nota");
		panelCodigo79.add(jLabel139, BorderLayout.NORTH);
		scrollPaneInfoAdicionais.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		scrollPaneInfoAdicionais.setBackground(new java.awt.Color(255, 255, 204));
		scrollPaneInfoAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		txtInfoAdicionais.setColumns(20);
		txtInfoAdicionais.setLineWrap(true);
		txtInfoAdicionais.setRows(4);
		txtInfoAdicionais.setWrapStyleWord(true);
		txtInfoAdicionais.setBackground(new java.awt.Color(255, 255, 204));
		txtInfoAdicionais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		txtInfoAdicionais.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		scrollPaneInfoAdicionais.setViewportView(txtInfoAdicionais);
		panelCodigo79.add(scrollPaneInfoAdicionais, BorderLayout.CENTER);
		// This box spans x 20..970, the same outer edges as the rows above. It starts at y 160,
		// just below the key box, which ends at 90 + 65 = 155.
		panelIdentificacao.add(panelCodigo79, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 950, 170));
		panelCodigo35.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo35.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo35.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo35.setLayout(new java.awt.BorderLayout());
		txtDataCriacao.setEditable(false);
		txtDataCriacao.setHorizontalAlignment(SwingConstants.LEFT);
		txtDataCriacao.setBackground(new java.awt.Color(255, 255, 204));
		txtDataCriacao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDataCriacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelCodigo35.add(txtDataCriacao, BorderLayout.CENTER);
		jLabel53.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel53.setForeground(new java.awt.Color(102, 102, 102));
		jLabel53.setText(" Data de criação da nota");
		panelCodigo35.add(jLabel53, BorderLayout.NORTH);
		panelIdentificacao.add(panelCodigo35, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 170, 70));
		panelCodigo8.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo8.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo8.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo8.setLayout(new java.awt.BorderLayout());
		jLabel45.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel45.setForeground(new java.awt.Color(102, 102, 102));
		jLabel45.setText("Movimentar estoque");
		panelCodigo8.add(jLabel45, BorderLayout.PAGE_START);
		txtMovimentarEstoque.setUI(new SJComboboxUI());
		txtMovimentarEstoque.setBackground(new java.awt.Color(255, 255, 204));
		txtMovimentarEstoque.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		// Index 0, "Não", is selected by the model, so stock stays unmoved unless "Sim" is chosen
		// by the user or by code.
		txtMovimentarEstoque.setModel(new DefaultComboBoxModel<>(new String[]{"Não", "Sim"}));
		txtMovimentarEstoque.setOpaque(false);
		panelCodigo8.add(txtMovimentarEstoque, BorderLayout.CENTER);
		// This box starts at y 85, not 90, because the state box above it is only 65 high (20 + 65
		// = 85). The two stack flush in the right-hand column, so changing the state box's height
		// means moving this one too.
		panelIdentificacao.add(panelCodigo8, new org.netbeans.lib.awtextra.AbsoluteConstraints(810, 85, 160, 70));
		panelCodigo7.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo7.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo7.setPreferredSize(new java.awt.Dimension(111, 65));
		panelCodigo7.setLayout(new java.awt.BorderLayout());
		jLabel42.setText("NFC-e emitida de venda delivery");
		jLabel42.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel42.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo7.add(jLabel42, BorderLayout.PAGE_START);
		jPanel8.setOpaque(false);
		jPanel8.setLayout(new java.awt.GridLayout(1, 0));
		// txtDelivery is not added to any ButtonGroup here. A lone JRadioButton toggles on and off
		// with each click, like a check box. It starts selected.
		txtDelivery.setSelected(true);
		txtDelivery.setText("Sim");
		txtDelivery.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDelivery.setOpaque(false);
		jPanel8.add(txtDelivery);
		panelCodigo7.add(jPanel8, BorderLayout.CENTER);
		// Height -1 takes the preferred height, which is the 65 set on panelCodigo7 above. The
		// explicit width 270 overrides the preferred width 111, so only the height comes from
		// setPreferredSize.
		panelIdentificacao.add(panelCodigo7, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 90, 270, -1));
		panelTab.addTab("Identificação", panelIdentificacao);
		panelDest.setBackground(new java.awt.Color(255, 255, 255));
		panelDest.setLayout(new AbsoluteLayout());
		panelCodigo52.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo52.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo52.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo52.setLayout(new java.awt.BorderLayout());
		jLabel86.setText("CPF");
		jLabel86.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel86.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo52.add(jLabel86, BorderLayout.NORTH);
		txtDestCPF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCPF.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDestCPF.setOpaque(false);
		panelCodigo52.add(txtDestCPF, BorderLayout.CENTER);
		// The first row of this tab runs CPF 30..210, CNPJ 210..450 and state registration
		// 450..580. After it come three 50 px buttons at 590, 650 and 710, each followed by a 10
		// px gap. All rows are 60 px high and start at y 20, 80, 140, 200 and 260.
		panelDest.add(panelCodigo52, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 180, 60));
		panelCodigo53.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo53.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo53.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo53.setLayout(new java.awt.BorderLayout());
		jLabel88.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel88.setForeground(new java.awt.Color(102, 102, 102));
		jLabel88.setText("Razão Social");
		panelCodigo53.add(jLabel88, BorderLayout.NORTH);
		txtDestRazaoSocial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestRazaoSocial.setOpaque(false);
		panelCodigo53.add(txtDestRazaoSocial, BorderLayout.CENTER);
		// Every row below ends at x 930. Corporate name 30..450 plus trade name 450..930. Street
		// 30..350, number 350..450, complement 450..680, district 680..930. City 30..350, IBGE
		// 350..450, UF 450..530, CEP 530..680, phone 680..930. Suframa 30..170, municipal
		// registration 170..350, e-mail 350..930.
		panelDest.add(panelCodigo53, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 80, 420, 60));
		panelCodigo54.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo54.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo54.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo54.setLayout(new java.awt.BorderLayout());
		jLabel90.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel90.setForeground(new java.awt.Color(102, 102, 102));
		jLabel90.setText("Nome Fantasia");
		panelCodigo54.add(jLabel90, BorderLayout.NORTH);
		txtDestNomeFantasia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestNomeFantasia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestNomeFantasia.setOpaque(false);
		panelCodigo54.add(txtDestNomeFantasia, BorderLayout.CENTER);
		panelDest.add(panelCodigo54, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 80, 480, 60));
		panelCodigo56.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo56.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo56.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo56.setLayout(new java.awt.BorderLayout());
		jLabel94.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel94.setForeground(new java.awt.Color(102, 102, 102));
		jLabel94.setText("Inscrição Suframa");
		panelCodigo56.add(jLabel94, BorderLayout.NORTH);
		txtDestInscricaoSuframa.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestInscricaoSuframa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestInscricaoSuframa.setOpaque(false);
		panelCodigo56.add(txtDestInscricaoSuframa, BorderLayout.CENTER);
		panelDest.add(panelCodigo56, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 260, 140, 60));
		panelCodigo57.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo57.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo57.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo57.setLayout(new java.awt.BorderLayout());
		jLabel96.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel96.setForeground(new java.awt.Color(102, 102, 102));
		jLabel96.setText("Número");
		panelCodigo57.add(jLabel96, BorderLayout.NORTH);
		txtDestNumero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestNumero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestNumero.setOpaque(false);
		panelCodigo57.add(txtDestNumero, BorderLayout.CENTER);
		panelDest.add(panelCodigo57, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 140, 100, 60));
		panelCodigo58.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo58.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo58.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo58.setLayout(new java.awt.BorderLayout());
		jLabel98.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel98.setForeground(new java.awt.Color(102, 102, 102));
		jLabel98.setText("Complemento");
		panelCodigo58.add(jLabel98, BorderLayout.NORTH);
		txtDestComplemento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestComplemento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestComplemento.setOpaque(false);
		panelCodigo58.add(txtDestComplemento, BorderLayout.CENTER);
		panelDest.add(panelCodigo58, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 140, 230, 60));
		panelCodigo59.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo59.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo59.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo59.setLayout(new java.awt.BorderLayout());
		jLabel100.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel100.setForeground(new java.awt.Color(102, 102, 102));
		jLabel100.setText("Bairro");
		panelCodigo59.add(jLabel100, BorderLayout.NORTH);
		txtDestBairro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestBairro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestBairro.setOpaque(false);
		panelCodigo59.add(txtDestBairro, BorderLayout.CENTER);
		panelDest.add(panelCodigo59, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 140, 250, 60));
		panelCodigo60.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo60.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo60.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo60.setLayout(new java.awt.BorderLayout());
		jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel102.setForeground(new java.awt.Color(102, 102, 102));
		jLabel102.setText("Logradouro");
		panelCodigo60.add(jLabel102, BorderLayout.NORTH);
		txtDestLogradouro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestLogradouro.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestLogradouro.setOpaque(false);
		panelCodigo60.add(txtDestLogradouro, BorderLayout.CENTER);
		panelDest.add(panelCodigo60, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 140, 320, 60));
		panelCodigo61.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo61.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo61.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo61.setLayout(new java.awt.BorderLayout());
		jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel104.setForeground(new java.awt.Color(102, 102, 102));
		jLabel104.setText("Cód. UF");
		panelCodigo61.add(jLabel104, BorderLayout.NORTH);
		txtDestCodUf.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCodUf.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestCodUf.setOpaque(false);
		panelCodigo61.add(txtDestCodUf, BorderLayout.CENTER);
		panelDest.add(panelCodigo61, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 200, 80, 60));
		panelCodigo62.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo62.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo62.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo62.setLayout(new java.awt.BorderLayout());
		jLabel106.setText("Cep");
		jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel106.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo62.add(jLabel106, BorderLayout.NORTH);
		txtDestCep.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCep.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestCep.setOpaque(false);
		panelCodigo62.add(txtDestCep, BorderLayout.CENTER);
		panelDest.add(panelCodigo62, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 200, 150, 60));
		panelCodigo63.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo63.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo63.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo63.setLayout(new java.awt.BorderLayout());
		jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel108.setForeground(new java.awt.Color(102, 102, 102));
		jLabel108.setText("Cód. IBGE");
		panelCodigo63.add(jLabel108, BorderLayout.NORTH);
		txtDestCodIbge.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCodIbge.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestCodIbge.setOpaque(false);
		panelCodigo63.add(txtDestCodIbge, BorderLayout.CENTER);
		panelDest.add(panelCodigo63, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 200, 100, 60));
		panelCodigo64.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo64.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo64.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo64.setLayout(new java.awt.BorderLayout());
		jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel110.setForeground(new java.awt.Color(102, 102, 102));
		jLabel110.setText("E-mail");
		panelCodigo64.add(jLabel110, BorderLayout.NORTH);
		txtDestEmail.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestEmail.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestEmail.setOpaque(false);
		panelCodigo64.add(txtDestEmail, BorderLayout.CENTER);
		panelDest.add(panelCodigo64, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 260, 580, 60));
		panelCodigo65.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo65.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo65.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo65.setLayout(new java.awt.BorderLayout());
		jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel112.setForeground(new java.awt.Color(102, 102, 102));
		jLabel112.setText("Telefone");
		panelCodigo65.add(jLabel112, BorderLayout.NORTH);
		txtDestTelefone.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestTelefone.setOpaque(false);
		panelCodigo65.add(txtDestTelefone, BorderLayout.CENTER);
		panelDest.add(panelCodigo65, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 200, 250, 60));
		panelCodigo66.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo66.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo66.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo66.setLayout(new java.awt.BorderLayout());
		// The city is a JLabel, not a text field, so it cannot be typed in. It changes only from
		// code, reached through btBuscarMunicipioDest beside it.
		txtDestMunicipio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		txtDestMunicipio.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		panelCodigo66.add(txtDestMunicipio, BorderLayout.CENTER);
		jLabel114.setText("Município ");
		jLabel114.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel114.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo66.add(jLabel114, BorderLayout.NORTH);
		btBuscarMunicipioDest.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png")));
		btBuscarMunicipioDest.setBackground(new java.awt.Color(51, 51, 51));
		btBuscarMunicipioDest.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btBuscarMunicipioDest.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btBuscarMunicipioDest.setForeground(new java.awt.Color(255, 255, 255));
		btBuscarMunicipioDest.setPreferredSize(new java.awt.Dimension(40, 24));
		btBuscarMunicipioDest.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarMunicipioDestActionPerformed(evt);
			}
		});
		panelCodigo66.add(btBuscarMunicipioDest, BorderLayout.EAST);
		panelDest.add(panelCodigo66, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 200, 320, 60));
		panelCodigo67.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo67.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo67.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo67.setLayout(new java.awt.BorderLayout());
		jLabel116.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel116.setForeground(new java.awt.Color(102, 102, 102));
		jLabel116.setText("Inscrição Municipal");
		panelCodigo67.add(jLabel116, BorderLayout.NORTH);
		txtDestMunicipal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestMunicipal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestMunicipal.setOpaque(false);
		panelCodigo67.add(txtDestMunicipal, BorderLayout.CENTER);
		panelDest.add(panelCodigo67, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 260, 180, 60));
		panelCodigo133.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo133.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo133.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo133.setLayout(new java.awt.BorderLayout());
		jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel120.setForeground(new java.awt.Color(102, 102, 102));
		jLabel120.setText("CNPJ");
		panelCodigo133.add(jLabel120, BorderLayout.NORTH);
		txtDestCNPJ.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestCNPJ.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDestCNPJ.setOpaque(false);
		panelCodigo133.add(txtDestCNPJ, BorderLayout.CENTER);
		btConsultarCNPJ.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png")));
		btConsultarCNPJ.setBackground(new java.awt.Color(51, 51, 51));
		btConsultarCNPJ.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btConsultarCNPJ.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btConsultarCNPJ.setForeground(new java.awt.Color(255, 255, 255));
		btConsultarCNPJ.setPreferredSize(new java.awt.Dimension(40, 24));
		btConsultarCNPJ.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btConsultarCNPJActionPerformed(evt);
			}
		});
		panelCodigo133.add(btConsultarCNPJ, BorderLayout.EAST);
		panelDest.add(panelCodigo133, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 20, 240, 60));
		btBuscarDestinatarioCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_search_client_36px.png")));
		btBuscarDestinatarioCliente.setBackground(new java.awt.Color(51, 51, 51));
		btBuscarDestinatarioCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btBuscarDestinatarioCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btBuscarDestinatarioCliente.setForeground(new java.awt.Color(255, 255, 255));
		btBuscarDestinatarioCliente.setPreferredSize(new java.awt.Dimension(40, 24));
		btBuscarDestinatarioCliente.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarDestinatarioClienteActionPerformed(evt);
			}
		});
		// The three search and clear buttons get an explicit 50 x 50, which overrides their
		// preferred 40 x 24. At y 20 they end at 70, leaving 10 px before the row at y 80.
		panelDest.add(btBuscarDestinatarioCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 20, 50, 50));
		btBuscarDestinatarioFornecedor.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_supplier_36px.png")));
		btBuscarDestinatarioFornecedor.setBackground(new java.awt.Color(51, 51, 51));
		btBuscarDestinatarioFornecedor.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btBuscarDestinatarioFornecedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btBuscarDestinatarioFornecedor.setForeground(new java.awt.Color(255, 255, 255));
		btBuscarDestinatarioFornecedor.setPreferredSize(new java.awt.Dimension(40, 24));
		btBuscarDestinatarioFornecedor.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarDestinatarioFornecedorActionPerformed(evt);
			}
		});
		panelDest.add(btBuscarDestinatarioFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 20, 50, 50));
		btLimparDestinatario.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x36/icons8_broom_36px.png")));
		btLimparDestinatario.setBackground(new java.awt.Color(51, 51, 51));
		btLimparDestinatario.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btLimparDestinatario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btLimparDestinatario.setForeground(new java.awt.Color(255, 255, 255));
		btLimparDestinatario.setPreferredSize(new java.awt.Dimension(40, 24));
		btLimparDestinatario.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btLimparDestinatarioActionPerformed(evt);
			}
		});
		panelDest.add(btLimparDestinatario, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 20, 50, 50));
		panelCodigo55.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo55.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo55.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo55.setLayout(new java.awt.BorderLayout());
		jLabel92.setText("Inscrição Estadual");
		jLabel92.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel92.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo55.add(jLabel92, BorderLayout.NORTH);
		txtDestInscricaoEstadual.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDestInscricaoEstadual.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtDestInscricaoEstadual.setOpaque(false);
		panelCodigo55.add(txtDestInscricaoEstadual, BorderLayout.CENTER);
		panelDest.add(panelCodigo55, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 20, 130, 60));
		panelTab.addTab("Destinatário", panelDest);
		panelDet.setBackground(new java.awt.Color(255, 255, 255));
		panelDet.setLayout(new java.awt.BorderLayout());
		panelDetTitulo.setBackground(new java.awt.Color(255, 255, 204));
		panelDetTitulo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelDetTitulo.setForeground(new java.awt.Color(255, 255, 204));
		// In the NORTH slot of a BorderLayout only the preferred height counts, so this strip is
		// always 105 px tall whatever its width. The four fields in jPanel5 need 150 + 530 + 100 +
		// 150 = 930 px. FlowLayout's default 5 px gaps add 5 x 5 = 25 px, for 955 px in all. If
		// the strip gets narrower, the last field wraps to a second row that the fixed 105 px
		// height cuts off.
		panelDetTitulo.setPreferredSize(new java.awt.Dimension(105, 105));
		panelDetTitulo.setLayout(new java.awt.BorderLayout());
		jLabel229.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		jLabel229.setForeground(new java.awt.Color(102, 102, 102));
		jLabel229.setText("Lançamento de produtos");
		panelDetTitulo.add(jLabel229, BorderLayout.NORTH);
		jPanel5.setOpaque(false);
		// FlowLayout(0) is LEFT, so the entry fields line up from the left edge in the order they
		// are added: code, search, quantity, value.
		jPanel5.setLayout(new java.awt.FlowLayout(0));
		panelCodigo181.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo181.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo181.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo181.setPreferredSize(new java.awt.Dimension(150, 61));
		panelCodigo181.setLayout(new java.awt.BorderLayout());
		jLabel95.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel95.setForeground(new java.awt.Color(102, 102, 102));
		jLabel95.setText("Código");
		panelCodigo181.add(jLabel95, BorderLayout.NORTH);
		txtDetCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetCodigo.setOpaque(false);
		// keyPressed fires before the typed character reaches the field's document. The code,
		// description, quantity and value handlers therefore see the field text as it was before
		// the current key.
		txtDetCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetCodigoKeyPressed(evt);
			}
		});
		panelCodigo181.add(txtDetCodigo, BorderLayout.CENTER);
		jPanel5.add(panelCodigo181);
		panelCodigo173.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo173.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo173.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo173.setPreferredSize(new java.awt.Dimension(530, 61));
		panelCodigo173.setLayout(new java.awt.BorderLayout());
		jLabel89.setText("Pesquisa de produtos | Código / Referência / Descrição");
		jLabel89.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel89.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo173.add(jLabel89, BorderLayout.NORTH);
		txtDetDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetDescricao.setOpaque(false);
		txtDetDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetDescricaoKeyPressed(evt);
			}
		});
		panelCodigo173.add(txtDetDescricao, BorderLayout.CENTER);
		jPanel5.add(panelCodigo173);
		panelCodigo174.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo174.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo174.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo174.setPreferredSize(new java.awt.Dimension(100, 61));
		panelCodigo174.setLayout(new java.awt.BorderLayout());
		jLabel91.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel91.setForeground(new java.awt.Color(102, 102, 102));
		jLabel91.setText("Quantidade");
		panelCodigo174.add(jLabel91, BorderLayout.NORTH);
		txtDetQuantidade.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetQuantidade.setOpaque(false);
		txtDetQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetQuantidadeKeyPressed(evt);
			}
		});
		panelCodigo174.add(txtDetQuantidade, BorderLayout.CENTER);
		jPanel5.add(panelCodigo174);
		panelCodigo175.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo175.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo175.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo175.setPreferredSize(new java.awt.Dimension(150, 61));
		panelCodigo175.setLayout(new java.awt.BorderLayout());
		jLabel93.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel93.setForeground(new java.awt.Color(102, 102, 102));
		jLabel93.setText("Valor");
		panelCodigo175.add(jLabel93, BorderLayout.NORTH);
		txtDetValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtDetValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtDetValor.setOpaque(false);
		txtDetValor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDetValorKeyPressed(evt);
			}
		});
		panelCodigo175.add(txtDetValor, BorderLayout.CENTER);
		jPanel5.add(panelCodigo175);
		panelDetTitulo.add(jPanel5, BorderLayout.CENTER);
		panelDet.add(panelDetTitulo, BorderLayout.NORTH);
		panelDetCentro.setBackground(new java.awt.Color(236, 240, 241));
		panelDetCentro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelDetCentro.setForeground(new java.awt.Color(236, 240, 241));
		panelDetCentro.setLayout(new java.awt.BorderLayout());
		panelCadDet.setOpaque(false);
		// CardLayout shows the first card added, so panelDetalhesItem, registered as "panelDet",
		// is visible at start. The product search card "cardBuscaProduto" stays hidden until code
		// calls show with that exact string. Renaming either card string means updating every show
		// call that uses it, because a name that matches no card is silently ignored.
		panelCadDet.setLayout(new java.awt.CardLayout());
		panelDetalhesItem.setOpaque(false);
		panelDetalhesItem.setLayout(new java.awt.BorderLayout());
		scrollPaneDet.setBackground(new java.awt.Color(236, 240, 241));
		scrollPaneDet.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tbRegistrosDet.setBackground(new java.awt.Color(236, 240, 241));
		tbRegistrosDet.setFont(new java.awt.Font("Tahoma", 0, 12));
		// This model starts with no columns and no rows, so the table shows nothing until columns
		// are set or the model is replaced. DefaultTableModel trims every added row to the current
		// column count, so rows added while there are no columns keep no cells at all. The same
		// holds for the product search table and the payments table.
		tbRegistrosDet.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
		tbRegistrosDet.setGridColor(new java.awt.Color(236, 240, 241));
		// SINGLE_SELECTION keeps at most one item row selected. A selection index read from this
		// table is either one row or -1 when nothing is selected.
		tbRegistrosDet.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// mouseClicked fires only when press and release land at the same point, so dragging
		// across rows does not trigger it. The table's own UI updates the selection on press, so
		// by the time this handler runs, the clicked row is already the selected one.
		tbRegistrosDet.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosDetMouseClicked(evt);
			}
		});
		tbRegistrosDet.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tbRegistrosDetKeyPressed(evt);
			}
		});
		scrollPaneDet.setViewportView(tbRegistrosDet);
		panelDetalhesItem.add(scrollPaneDet, BorderLayout.CENTER);
		jPanel7.setOpaque(false);
		// FlowLayout(0) is LEFT, so the item action buttons start at the left edge. If they don't
		// fit they wrap to a new row inside the SOUTH slot.
		jPanel7.setLayout(new java.awt.FlowLayout(0));
		btDetDesconto.setBackground(new java.awt.Color(39, 60, 117));
		btDetDesconto.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		btDetDesconto.setForeground(new java.awt.Color(255, 255, 255));
		btDetDesconto.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_chevron_down_24px.png")));
		btDetDesconto.setText("Desconto");
		btDetDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetDesconto.setPreferredSize(new java.awt.Dimension(100, 30));
		btDetDesconto.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetDescontoActionPerformed(evt);
			}
		});
		jPanel7.add(btDetDesconto);
		btDetAcrescimo.setBackground(new java.awt.Color(68, 189, 50));
		btDetAcrescimo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		btDetAcrescimo.setForeground(new java.awt.Color(255, 255, 255));
		btDetAcrescimo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_chevron_up_24px.png")));
		btDetAcrescimo.setText("Acréscimos");
		btDetAcrescimo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetAcrescimo.setPreferredSize(new java.awt.Dimension(100, 30));
		btDetAcrescimo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetAcrescimoActionPerformed(evt);
			}
		});
		jPanel7.add(btDetAcrescimo);
		btDetRemoverItemSelecionado.setBackground(new java.awt.Color(194, 54, 22));
		btDetRemoverItemSelecionado.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btDetRemoverItemSelecionado.setForeground(new java.awt.Color(255, 255, 255));
		btDetRemoverItemSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_remove_24px.png")));
		btDetRemoverItemSelecionado.setText("Remover");
		btDetRemoverItemSelecionado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetRemoverItemSelecionado.setPreferredSize(new java.awt.Dimension(120, 30));
		btDetRemoverItemSelecionado.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetRemoverItemSelecionadoActionPerformed(evt);
			}
		});
		jPanel7.add(btDetRemoverItemSelecionado);
		btDetRecalcularLancamentos.setBackground(new java.awt.Color(113, 128, 147));
		btDetRecalcularLancamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btDetRecalcularLancamentos.setForeground(new java.awt.Color(255, 255, 255));
		btDetRecalcularLancamentos.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_calculator_24px_1.png")));
		btDetRecalcularLancamentos.setText("Recalcular lançamentos");
		btDetRecalcularLancamentos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btDetRecalcularLancamentos.setPreferredSize(new java.awt.Dimension(200, 30));
		btDetRecalcularLancamentos.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetRecalcularLancamentosActionPerformed(evt);
			}
		});
		jPanel7.add(btDetRecalcularLancamentos);
		btReprocessarSequencia.setBackground(new java.awt.Color(51, 51, 51));
		btReprocessarSequencia.setForeground(new java.awt.Color(27, 20, 100));
		btReprocessarSequencia.setText("Processar sequência");
		btReprocessarSequencia.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		btReprocessarSequencia.setPreferredSize(new java.awt.Dimension(120, 30));
		btReprocessarSequencia.setVerticalAlignment(SwingConstants.BOTTOM);
		btReprocessarSequencia.setVerticalTextPosition(SwingConstants.BOTTOM);
		btReprocessarSequencia.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btReprocessarSequenciaActionPerformed(evt);
			}
		});
		jPanel7.add(btReprocessarSequencia);
		btRemoverTodos.setBackground(new java.awt.Color(51, 51, 51));
		btRemoverTodos.setForeground(new java.awt.Color(27, 20, 100));
		btRemoverTodos.setText("Remover todos");
		btRemoverTodos.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		btRemoverTodos.setPreferredSize(new java.awt.Dimension(150, 30));
		btRemoverTodos.setVerticalAlignment(SwingConstants.BOTTOM);
		btRemoverTodos.setVerticalTextPosition(SwingConstants.BOTTOM);
		btRemoverTodos.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRemoverTodosActionPerformed(evt);
			}
		});
		jPanel7.add(btRemoverTodos);
		panelDetalhesItem.add(jPanel7, BorderLayout.SOUTH);
		// The string given here is the card's name in CardLayout, the same name code passes to
		// show to bring this card forward.
		panelCadDet.add(panelDetalhesItem, "panelDet");
		panelPesquisaProduto.setOpaque(false);
		panelPesquisaProduto.setLayout(new java.awt.BorderLayout());
		panelCentro1.setBackground(new java.awt.Color(245, 245, 245));
		panelCentro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		panelCentro1.setLayout(new BorderLayout());
		scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		scrollTable.setOpaque(false);
		tbRegistrosProdutos.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
		// AUTO_RESIZE_OFF keeps every column at its own width. A table wider than the viewport
		// scrolls horizontally inside scrollTable instead of squeezing its columns to fit.
		tbRegistrosProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		tbRegistrosProdutos.setOpaque(false);
		tbRegistrosProdutos.setSelectionBackground(new java.awt.Color(252, 66, 123));
		tbRegistrosProdutos.setShowHorizontalLines(false);
		tbRegistrosProdutos.setShowVerticalLines(false);
		scrollTable.setViewportView(tbRegistrosProdutos);
		panelCentro1.add(scrollTable, BorderLayout.CENTER);
		panelPesquisaProduto.add(panelCentro1, BorderLayout.CENTER);
		panelCadDet.add(panelPesquisaProduto, "cardBuscaProduto");
		panelDetCentro.add(panelCadDet, BorderLayout.CENTER);
		jLabel228.setText("Produtos lançados na nota fiscal");
		jLabel228.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		jLabel228.setForeground(new java.awt.Color(102, 102, 102));
		panelDetCentro.add(jLabel228, BorderLayout.NORTH);
		panelDet.add(panelDetCentro, BorderLayout.CENTER);
		panelDetRodape.setBackground(new java.awt.Color(255, 255, 204));
		panelDetRodape.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelDetRodape.setForeground(new java.awt.Color(255, 255, 204));
		panelDetRodape.setLayout(new BorderLayout());
		btDetLimparAcresDescFrete.setBackground(new Color(204, 204, 204));
		btDetLimparAcresDescFrete.setForeground(new Color(194, 54, 22));
		btDetLimparAcresDescFrete.setText("Limpar Acréscimos e Descontos");
		btDetLimparAcresDescFrete.setFont(new Font("Segoe UI Semibold", 1, 12));
		btDetLimparAcresDescFrete.setHorizontalAlignment(SwingConstants.LEFT);
		btDetLimparAcresDescFrete.setPreferredSize(new java.awt.Dimension(250, 30));
		btDetLimparAcresDescFrete.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btDetLimparAcresDescFreteActionPerformed(evt);
			}
		});
		panelDetRodape.add(btDetLimparAcresDescFrete, BorderLayout.WEST);
		jPanel6.setOpaque(false);
		// FlowLayout(1, 20, 5) is CENTER alignment with 20 px between the five totals labels and a
		// 5 px vertical gap.
		jPanel6.setLayout(new java.awt.FlowLayout(1, 20, 5));
		txtTotal.setBackground(new java.awt.Color(16, 172, 132));
		txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		txtTotal.setForeground(new java.awt.Color(16, 172, 132));
		txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
		// Each footer label holds the caption and the amount in one string. Code that updates a
		// total has to write the caption again along with the amount, or the label keeps only the
		// number.
		txtTotal.setText("Total R$ 0,00");
		txtTotal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtTotal);
		txtDescontos.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtDescontos.setForeground(new Color(39, 60, 117));
		txtDescontos.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDescontos.setText("Descontos R$ 0,00");
		txtDescontos.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtDescontos);
		// This identifier contains a non-ASCII letter. The source has to be compiled with the
		// encoding it was saved in, so that this use and the field declaration read as the same
		// name. Otherwise the build fails with an unknown symbol.
		txtAcréscimos.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtAcréscimos.setForeground(new Color(194, 54, 22));
		txtAcréscimos.setHorizontalAlignment(SwingConstants.RIGHT);
		txtAcréscimos.setText("Acréscimos R$ 0,00");
		txtAcréscimos.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtAcréscimos);
		txtFrete.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtFrete.setForeground(new Color(34, 47, 62));
		txtFrete.setHorizontalAlignment(SwingConstants.RIGHT);
		txtFrete.setText("Frete R$ 0,00");
		txtFrete.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtFrete);
		txtTotalLiq.setFont(new Font("Segoe UI Semibold", 0, 14));
		txtTotalLiq.setForeground(new Color(238, 82, 83));
		txtTotalLiq.setHorizontalAlignment(SwingConstants.RIGHT);
		txtTotalLiq.setText("Total Líq. R$ 0,00");
		txtTotalLiq.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		jPanel6.add(txtTotalLiq);
		panelDetRodape.add(jPanel6, BorderLayout.CENTER);
		panelDet.add(panelDetRodape, BorderLayout.SOUTH);
		// Tabs are indexed in the order they were added: 0 Identificação, 1 Destinatário, 2
		// Produtos, 3 Totais, 4 Pagamento. Code that selects a tab by index depends on this order,
		// and adding or moving a tab shifts every later index.
		panelTab.addTab("Produtos", panelDet);
		panelTotal.setBackground(new java.awt.Color(255, 255, 255));
		panelTotal.setLayout(new AbsoluteLayout());
		panelCodigo97.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo97.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo97.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo97.setLayout(new java.awt.BorderLayout());
		jLabel159.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel159.setForeground(new java.awt.Color(102, 102, 102));
		jLabel159.setText("Valor do ICMS");
		panelCodigo97.add(jLabel159, BorderLayout.NORTH);
		// All the total fields are read-only. Their values change only from code, such as the
		// handler behind btRecalcularValores, never by typing.
		txtTotalICMSvICMS.setEditable(false);
		txtTotalICMSvICMS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvICMS.setOpaque(false);
		panelCodigo97.add(txtTotalICMSvICMS, BorderLayout.CENTER);
		// The totals grid uses 160 x 60 cells at x 10, 170, 330, 490, 650 and y 10, 70. The top
		// row is base, ICMS, ST base, ICMS ST and products. The bottom row is discounts,
		// surcharges, PIS, Cofins and note value. The cells are added out of that order, so locate
		// each one by its constraints.
		panelTotal.add(panelCodigo97, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 160, 60));
		panelCodigo98.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo98.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo98.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo98.setLayout(new java.awt.BorderLayout());
		jLabel160.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel160.setForeground(new java.awt.Color(102, 102, 102));
		jLabel160.setText("Valor Base de Cálculo ST");
		panelCodigo98.add(jLabel160, BorderLayout.NORTH);
		txtTotalICMSvBCST.setEditable(false);
		txtTotalICMSvBCST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvBCST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvBCST.setOpaque(false);
		panelCodigo98.add(txtTotalICMSvBCST, BorderLayout.CENTER);
		panelTotal.add(panelCodigo98, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 10, 160, 60));
		panelCodigo99.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo99.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo99.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo99.setLayout(new java.awt.BorderLayout());
		jLabel161.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel161.setForeground(new java.awt.Color(102, 102, 102));
		jLabel161.setText("Valor do ICMS ST");
		panelCodigo99.add(jLabel161, BorderLayout.NORTH);
		txtTotalICMSvICMSST.setEditable(false);
		txtTotalICMSvICMSST.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvICMSST.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvICMSST.setOpaque(false);
		panelCodigo99.add(txtTotalICMSvICMSST, BorderLayout.CENTER);
		panelTotal.add(panelCodigo99, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 10, 160, 60));
		panelCodigo100.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo100.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo100.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo100.setLayout(new java.awt.BorderLayout());
		jLabel162.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel162.setForeground(new java.awt.Color(102, 102, 102));
		jLabel162.setText("Valor Base de Cálculo");
		panelCodigo100.add(jLabel162, BorderLayout.NORTH);
		txtTotalICMSvBC.setEditable(false);
		txtTotalICMSvBC.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvBC.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvBC.setOpaque(false);
		panelCodigo100.add(txtTotalICMSvBC, BorderLayout.CENTER);
		panelTotal.add(panelCodigo100, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 160, 60));
		panelCodigo103.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo103.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo103.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo103.setLayout(new java.awt.BorderLayout());
		jLabel165.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel165.setForeground(new java.awt.Color(102, 102, 102));
		jLabel165.setText("Valor de Descontos");
		panelCodigo103.add(jLabel165, BorderLayout.NORTH);
		txtTotalICMSvDesc.setEditable(false);
		txtTotalICMSvDesc.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvDesc.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvDesc.setOpaque(false);
		panelCodigo103.add(txtTotalICMSvDesc, BorderLayout.CENTER);
		panelTotal.add(panelCodigo103, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 160, 60));
		panelCodigo104.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo104.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo104.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo104.setLayout(new java.awt.BorderLayout());
		jLabel166.setText("Valor de Acréscimos/Outros");
		jLabel166.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel166.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo104.add(jLabel166, BorderLayout.NORTH);
		txtTotalICMSvAcres.setEditable(false);
		txtTotalICMSvAcres.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvAcres.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvAcres.setOpaque(false);
		panelCodigo104.add(txtTotalICMSvAcres, BorderLayout.CENTER);
		panelTotal.add(panelCodigo104, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 70, 160, 60));
		panelCodigo105.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo105.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo105.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo105.setLayout(new java.awt.BorderLayout());
		jLabel167.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel167.setForeground(new java.awt.Color(102, 102, 102));
		jLabel167.setText("Valor dos Produtos");
		panelCodigo105.add(jLabel167, BorderLayout.NORTH);
		txtTotalICMSvProd.setEditable(false);
		txtTotalICMSvProd.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvProd.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvProd.setOpaque(false);
		panelCodigo105.add(txtTotalICMSvProd, BorderLayout.CENTER);
		panelTotal.add(panelCodigo105, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 10, 160, 60));
		panelCodigo106.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo106.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo106.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo106.setLayout(new java.awt.BorderLayout());
		jLabel168.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel168.setForeground(new java.awt.Color(102, 102, 102));
		jLabel168.setText("Valor do PIS");
		panelCodigo106.add(jLabel168, BorderLayout.NORTH);
		txtTotalICMSvPIS.setEditable(false);
		txtTotalICMSvPIS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvPIS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvPIS.setOpaque(false);
		panelCodigo106.add(txtTotalICMSvPIS, BorderLayout.CENTER);
		panelTotal.add(panelCodigo106, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 70, 160, 60));
		panelCodigo107.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo107.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo107.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo107.setLayout(new java.awt.BorderLayout());
		jLabel169.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel169.setForeground(new java.awt.Color(102, 102, 102));
		jLabel169.setText("Valor do Cofins");
		panelCodigo107.add(jLabel169, BorderLayout.NORTH);
		txtTotalICMSvCOFINS.setEditable(false);
		txtTotalICMSvCOFINS.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvCOFINS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvCOFINS.setOpaque(false);
		panelCodigo107.add(txtTotalICMSvCOFINS, BorderLayout.CENTER);
		panelTotal.add(panelCodigo107, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 70, 160, 60));
		panelCodigo114.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo114.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo114.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo114.setLayout(new java.awt.BorderLayout());
		jLabel176.setText("Valor da nota");
		jLabel176.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel176.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo114.add(jLabel176, BorderLayout.NORTH);
		txtTotalICMSvNF.setEditable(false);
		txtTotalICMSvNF.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtTotalICMSvNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtTotalICMSvNF.setOpaque(false);
		panelCodigo114.add(txtTotalICMSvNF, BorderLayout.CENTER);
		panelTotal.add(panelCodigo114, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 70, 160, 60));
		btRecalcularValores.setText("Recalcular Totais");
		btRecalcularValores.setBackground(new java.awt.Color(51, 51, 51));
		btRecalcularValores.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btRecalcularValores.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btRecalcularValores.setForeground(new java.awt.Color(255, 255, 255));
		btRecalcularValores.setPreferredSize(new java.awt.Dimension(200, 60));
		btRecalcularValores.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btRecalcularValoresActionPerformed(evt);
			}
		});
		// The explicit size 160 x 40 overrides the preferred 200 x 60 set above. At y 140 the
		// button sits 10 px below the bottom row of totals, which ends at 70 + 60 = 130.
		panelTotal.add(btRecalcularValores, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 160, 40));
		panelTab.addTab("Totais", panelTotal);
		panelPagamento.setBackground(new java.awt.Color(255, 255, 255));
		panelPagamento.setLayout(new AbsoluteLayout());
		panelCodigo93.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo93.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo93.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo93.setLayout(new java.awt.BorderLayout());
		jLabel154.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel154.setForeground(new java.awt.Color(102, 102, 102));
		jLabel154.setText("Valor do Pagamento");
		panelCodigo93.add(jLabel154, BorderLayout.NORTH);
		txtPagNFCeValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtPagNFCeValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		txtPagNFCeValor.setOpaque(false);
		panelCodigo93.add(txtPagNFCeValor, BorderLayout.CENTER);
		// The payment tab has two rows of 70 px. At y 20 are the type (20..420) and the value
		// (420..640). At y 90 are integration type 20..140, integrator CNPJ 140..260, brand
		// 260..420, authorization code 420..560 and the add button 560..640. The list below spans
		// the same 20..640 from y 160.
		panelPagamento.add(panelCodigo93, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 20, 220, 70));
		panelCodigo94.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo94.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo94.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo94.setLayout(new java.awt.BorderLayout());
		txtPagTpNFCe.setUI(new SJComboboxUI());
		// Each entry carries its payment code before the "=" sign, and the codes are not
		// consecutive. Index 5 holds "10", index 9 holds "15", index 14 holds "90" and index 15
		// holds "99". The selected index is therefore never the code itself. Inserting or
		// reordering entries shifts every later index.
		txtPagTpNFCe.setModel(new DefaultComboBoxModel<>(new String[]{"01=Dinheiro", "02=Cheque", "03=Cartão de Crédito", "04=Cartão de Débito", "05=Crédito Loja", "10=Vale Alimentação", "11=Vale Refeição", "12=Vale Presente", "13=Vale Combustível", "15=Boleto Bancário", "16=Depósito Bancário", "17=Pagamento Instantâneo (PIX)", "18=Transferência bancária, Carteira Digital", "19=Programa de fidelidade, Cashback, Crédito Virtual", "90=Sem Pagamento;", "99=Outros."}));
		txtPagTpNFCe.setBackground(new java.awt.Color(255, 255, 204));
		txtPagTpNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtPagTpNFCe.setOpaque(false);
		// The listener is added after setModel, so filling the model during construction does not
		// call txtPagTpNFCeActionPerformed. Once added, JComboBox fires it on every
		// setSelectedItem or setSelectedIndex, including calls from code and re-selecting the same
		// entry. Code that sets the payment type programmatically will run the handler too.
		txtPagTpNFCe.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtPagTpNFCeActionPerformed(evt);
			}
		});
		panelCodigo94.add(txtPagTpNFCe, BorderLayout.CENTER);
		jLabel155.setText("Pagamento(s) NFC-e");
		jLabel155.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel155.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo94.add(jLabel155, BorderLayout.NORTH);
		panelPagamento.add(panelCodigo94, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 400, 70));
		jLabel156.setText("Formas de Pagamento");
		jLabel156.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		// The heading occupies the 20 px band above the first row, which starts at y 20.
		panelPagamento.add(jLabel156, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, 240, 20));
		panelCodigo95.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo95.setForeground(new java.awt.Color(238, 238, 238));
		panelCodigo95.setLayout(new java.awt.BorderLayout());
		jLabel157.setText("Pagamento(s) da NFC-e lançado(s)");
		jLabel157.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel157.setForeground(new java.awt.Color(102, 102, 102));
		panelCodigo95.add(jLabel157, BorderLayout.NORTH);
		btPagNFCeRemoverPagSelecionado.setBackground(new java.awt.Color(194, 54, 22));
		btPagNFCeRemoverPagSelecionado.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btPagNFCeRemoverPagSelecionado.setForeground(new java.awt.Color(255, 255, 255));
		btPagNFCeRemoverPagSelecionado.setText("Remover pagamento selecionado");
		btPagNFCeRemoverPagSelecionado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btPagNFCeRemoverPagSelecionado.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPagNFCeRemoverPagSelecionadoActionPerformed(evt);
			}
		});
		panelCodigo95.add(btPagNFCeRemoverPagSelecionado, BorderLayout.SOUTH);
		scrollPanePagNFCe.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tbRegistrosPagNFCe.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{}));
		tbRegistrosPagNFCe.setBackground(new java.awt.Color(238, 238, 238));
		tbRegistrosPagNFCe.setFont(new java.awt.Font("Tahoma", 0, 12));
		tbRegistrosPagNFCe.setGridColor(new java.awt.Color(255, 255, 204));
		// As with the items table, at most one payment row can be selected, and getSelectedRow
		// gives -1 when none is.
		tbRegistrosPagNFCe.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		tbRegistrosPagNFCe.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbRegistrosPagNFCeMouseClicked(evt);
			}
		});
		scrollPanePagNFCe.setViewportView(tbRegistrosPagNFCe);
		panelCodigo95.add(scrollPanePagNFCe, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo95, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 620, 270));
		panelCodigo177.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo177.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo177.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo177.setLayout(new java.awt.BorderLayout());
		jLabel226.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel226.setForeground(new java.awt.Color(102, 102, 102));
		jLabel226.setText("Tipo Integração");
		panelCodigo177.add(jLabel226, BorderLayout.NORTH);
		txtPagNFCetpIntegra.setUI(new SJComboboxUI());
		txtPagNFCetpIntegra.setModel(new DefaultComboBoxModel<>(new String[]{"1=Pagamento integrado", "2= Pagamento não integrado"}));
		// Index 1 is the entry for code 2, so each new payment starts as not integrated. The
		// selection is set here before any listener is attached, so no handler sees it.
		txtPagNFCetpIntegra.setSelectedIndex(1);
		txtPagNFCetpIntegra.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCetpIntegra.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		txtPagNFCetpIntegra.setOpaque(false);
		panelCodigo177.add(txtPagNFCetpIntegra, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo177, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 120, 70));
		panelCodigo178.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo178.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo178.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo178.setLayout(new java.awt.BorderLayout());
		jLabel227.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel227.setForeground(new java.awt.Color(102, 102, 102));
		jLabel227.setText("Cnpj Integrador");
		panelCodigo178.add(jLabel227, BorderLayout.NORTH);
		txtPagNFCeCnpjIntegra.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCeCnpjIntegra.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtPagNFCeCnpjIntegra.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		panelCodigo178.add(txtPagNFCeCnpjIntegra, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo178, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 90, 120, 70));
		panelCodigo179.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo179.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo179.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo179.setLayout(new java.awt.BorderLayout());
		jLabel230.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel230.setForeground(new java.awt.Color(102, 102, 102));
		jLabel230.setText("Bandeira");
		panelCodigo179.add(jLabel230, BorderLayout.NORTH);
		txtPagNFCetBand.setUI(new SJComboboxUI());
		// As with the payment type, the text before "=" is the card brand code. Index 4 holds code
		// 99, so the index and the code differ from there on.
		txtPagNFCetBand.setModel(new DefaultComboBoxModel<>(new String[]{"01=Visa", "02=Mastercard", "03=American Express", "04=Sorocred", "99=Outros."}));
		txtPagNFCetBand.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCetBand.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
		txtPagNFCetBand.setOpaque(false);
		panelCodigo179.add(txtPagNFCetBand, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo179, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 90, 160, 70));
		panelCodigo180.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo180.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo180.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo180.setLayout(new java.awt.BorderLayout());
		jLabel231.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		jLabel231.setForeground(new java.awt.Color(102, 102, 102));
		jLabel231.setText("Código de autorização");
		panelCodigo180.add(jLabel231, BorderLayout.NORTH);
		txtPagNFCecAut.setBackground(new java.awt.Color(255, 255, 204));
		txtPagNFCecAut.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
		txtPagNFCecAut.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
		panelCodigo180.add(txtPagNFCecAut, BorderLayout.CENTER);
		panelPagamento.add(panelCodigo180, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 90, 140, 70));
		btPagNFCeAdicionar.setText("Adicionar");
		btPagNFCeAdicionar.setBackground(new java.awt.Color(51, 51, 51));
		btPagNFCeAdicionar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btPagNFCeAdicionar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btPagNFCeAdicionar.setForeground(new java.awt.Color(255, 255, 255));
		btPagNFCeAdicionar.setPreferredSize(new java.awt.Dimension(40, 36));
		btPagNFCeAdicionar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPagNFCeAdicionarActionPerformed(evt);
			}
		});
		// At y 100 and 50 px high, the button sits centered in the 90..160 row, with 10 px above
		// and 10 px below.
		panelPagamento.add(btPagNFCeAdicionar, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 100, 80, 50));
		panelTab.addTab("Pagamento", panelPagamento);
		panelCentro.add(panelTab, BorderLayout.CENTER);
		rodapeNFe.setBackground(new java.awt.Color(255, 255, 255));
		rodapeNFe.setForeground(new java.awt.Color(83, 92, 104));
		// Only the 75 px height counts in panelCentro's SOUTH slot. The two 300 x 60 boxes added
		// to it hold the note value and the ICMS value.
		rodapeNFe.setPreferredSize(new java.awt.Dimension(75, 75));
		panelCodigo71.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo71.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo71.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo71.setPreferredSize(new java.awt.Dimension(300, 60));
		panelCodigo71.setLayout(new java.awt.BorderLayout());
		jLabel123.setText("Valor da nota");
		jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		jLabel123.setForeground(new java.awt.Color(204, 0, 51));
		// In the WEST slot BorderLayout honors only the preferred width, so 110 fixes the caption
		// column. The panel's 300 px minus its 10 + 10 border leaves 280 px, of which the amount
		// gets 170. The 110 height is ignored.
		jLabel123.setPreferredSize(new java.awt.Dimension(110, 110));
		panelCodigo71.add(jLabel123, BorderLayout.WEST);
		txtvNF.setHorizontalAlignment(SwingConstants.LEFT);
		// The amount starts with a space to keep it apart from the caption column. Code that sets
		// this text should keep the same form.
		txtvNF.setText(" R$ 0,00");
		txtvNF.setFont(new java.awt.Font("Segoe UI Semibold", 3, 16));
		txtvNF.setForeground(new java.awt.Color(204, 0, 51));
		panelCodigo71.add(txtvNF, BorderLayout.CENTER);
		rodapeNFe.add(panelCodigo71);
		panelCodigo72.setBackground(new java.awt.Color(255, 255, 204));
		panelCodigo72.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelCodigo72.setForeground(new java.awt.Color(255, 255, 204));
		panelCodigo72.setPreferredSize(new java.awt.Dimension(300, 60));
		panelCodigo72.setLayout(new java.awt.BorderLayout());
		// Despite its name, txtvBCICMS holds the caption "Valor ICMS". The ICMS amount itself goes
		// into txtvICMS, the label placed in CENTER next to it.
		txtvBCICMS.setText("Valor ICMS");
		txtvBCICMS.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
		txtvBCICMS.setForeground(new java.awt.Color(204, 0, 51));
		txtvBCICMS.setPreferredSize(new java.awt.Dimension(110, 110));
		panelCodigo72.add(txtvBCICMS, BorderLayout.WEST);
		txtvICMS.setHorizontalAlignment(SwingConstants.LEFT);
		txtvICMS.setText(" R$ 0,00");
		txtvICMS.setFont(new java.awt.Font("Segoe UI Semibold", 3, 16));
		txtvICMS.setForeground(new java.awt.Color(204, 0, 51));
		panelCodigo72.add(txtvICMS, BorderLayout.CENTER);
		rodapeNFe.add(panelCodigo72);
		// NORTH and SOUTH slots use only preferred heights. 718 minus principal1's 6 + 6 border,
		// the 60 px header and the 60 px footer leaves 586 px for panelCentro. Of that, the 40 px
		// import strip and the 75 px totals bar leave 471 px for panelTab, tab headers included.
		// The lowest absolute box, the payments list ending at y 430, has to fit inside that.
		panelCentro.add(rodapeNFe, BorderLayout.SOUTH);
		principal1.add(panelCentro, BorderLayout.CENTER);
		rodape1.setBackground(new Color(255, 255, 255));
		rodape1.setPreferredSize(new java.awt.Dimension(60, 60));
		rodape1.setRoundBottomLeft(20);
		rodape1.setRoundBottomRight(20);
		rodape1.setLayout(new java.awt.BorderLayout());
		// rodape1 is 60 px high and hands jPanel9 its whole CENTER area. The 10 px top and bottom
		// border leaves 40 px for the 35 px buttons. jPanel9's 45 x 45 preferred size has no
		// effect in that slot.
		jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 10, 1));
		jPanel9.setMinimumSize(new java.awt.Dimension(45, 45));
		jPanel9.setOpaque(false);
		jPanel9.setPreferredSize(new java.awt.Dimension(45, 45));
		// FlowLayout(1, 50, 5) is CENTER alignment with 50 px between the close and save buttons
		// and a 5 px vertical gap.
		jPanel9.setLayout(new java.awt.FlowLayout(1, 50, 5));
		btFecharJanela.setBackground(new java.awt.Color(204, 204, 204));
		btFecharJanela.setForeground(new java.awt.Color(131, 149, 167));
		btFecharJanela.setText("Fechar janela");
		btFecharJanela.setPreferredSize(new java.awt.Dimension(200, 35));
		btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharJanelaActionPerformed(evt);
			}
		});
		jPanel9.add(btFecharJanela);
		btSalvarNF.setText("Salvar nota fiscal");
		btSalvarNF.setBackground(new java.awt.Color(51, 51, 51));
		btSalvarNF.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btSalvarNF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
		btSalvarNF.setForeground(new java.awt.Color(255, 255, 255));
		btSalvarNF.setPreferredSize(new java.awt.Dimension(250, 35));
		btSalvarNF.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSalvarNFActionPerformed(evt);
			}
		});
		jPanel9.add(btSalvarNF);
		rodape1.add(jPanel9, BorderLayout.CENTER);
		principal1.add(rodape1, BorderLayout.SOUTH);
		getContentPane().add(principal1, BorderLayout.CENTER);
		// pack() must come after every add. It makes the dialog displayable and sizes it to the
		// preferred 1001 x 718 set at the top. Because that size is fixed, content that needs more
		// room is clipped rather than making the window grow.
		this.pack();
	}

	/**
	 * These fields are null until initComponents runs, and nothing may use them before that.
	 */
	private ButtonGroup buttonGroup1, grupoTipoNF;
	private javax.swing.JButton btFecharJanela1;
	private BotaoLink btFecharJanela, btImportarVenda, btDetLimparAcresDescFrete, btReprocessarSequencia, btRemoverTodos;
	private SJButtonFlat btBuscarDestinatarioCliente, btBuscarDestinatarioFornecedor, btBuscarMunicipioDest,
			btConsultarCNPJ, btDetAcrescimo, btDetDesconto, btDetRecalcularLancamentos, btDetRemoverItemSelecionado;
	private SJButtonFlat btLimparDestinatario, btPagNFCeAdicionar, btPagNFCeRemoverPagSelecionado,
			btRecalcularValores, btRegerarChave, btSalvarNF;
	private JLabel jLabel100, jLabel102, jLabel104, jLabel106, jLabel108, jLabel110, jLabel112, jLabel114, jLabel116;
	private JLabel jLabel120, jLabel123, jLabel139, jLabel154, jLabel155, jLabel156, jLabel157, jLabel159, jLabel160;
	private JLabel jLabel161, jLabel162, jLabel165, jLabel166, jLabel167, jLabel168, jLabel169, jLabel176, jLabel226;
	private JLabel jLabel227, jLabel228, jLabel229, jLabel230, jLabel231, jLabel25, jLabel33, jLabel36, jLabel40;
	private JLabel jLabel42, jLabel45, jLabel5, jLabel52, jLabel53, jLabel86, jLabel88, jLabel89, jLabel90;
	private JLabel jLabel91, jLabel92, jLabel93, jLabel94, jLabel95, jLabel96, jLabel98;
	private JPanel jPanel5, jPanel6, jPanel7, jPanel8, jPanel9, panelCadDet, panelCentro, panelCentro1, panelDest;
	private EPanelShadow panelCodigo100, panelCodigo103, panelCodigo104, panelCodigo105, panelCodigo106,
			panelCodigo107, panelCodigo114, panelCodigo133, panelCodigo173, panelCodigo174, panelCodigo175;
	private EPanelShadow panelCodigo177, panelCodigo178, panelCodigo179, panelCodigo180, panelCodigo181,
			panelCodigo3, panelCodigo34, panelCodigo35, panelCodigo5;
	private EPanelShadow panelCodigo52, panelCodigo53, panelCodigo54, panelCodigo55, panelCodigo56, panelCodigo57,
			panelCodigo58, panelCodigo59, panelCodigo60, panelCodigo61, panelCodigo62, panelCodigo63;
	private EPanelShadow panelCodigo64, panelCodigo65, panelCodigo66, panelCodigo67, panelCodigo7, panelCodigo71,
			panelCodigo72, panelCodigo79;
}
