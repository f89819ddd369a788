/*
 * Runs a Swing dialog for listing, editing, saving and removing product categories: a detail form
 * at the top, and a description filter with a results table below. The constructor builds the
 * layout, binds Escape and window closing to fecharFormulario, configures the table and loads the
 * first listing through listar. Clicking a row copies that entity into the fields with
 * setProdutoCategoria. Salvar reads the fields back with getProdutoCategoria, applies the optional
 * discount cap from the system parameters, persists through the repository, registers a POS load
 * when that integration is active, then clears the form and reloads the table. The repository is
 * created inside listar, which the constructor calls, and salvar and remover reuse that instance.
 * One static instance is handed out by getInstancia and dropped by fecharFormulario.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.enumerador.EstadoCategoria;
import com.galrinia.enumerador.TipoCarga;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.RegistradorDeCarga;
import com.galrinia.integracao.poscontrole.job.grupo.CargaDeGrupos;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.filtro.ProdutoCategoriaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ImageResizerService;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.io.FileUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modal-style dialog holding the category form; each handler wired in initComponents delegates to
 * one of the private methods below.
 */
public class FormCadastroProdutoCategoria extends JDialog {

	/**
	 * Rebuilt from the filter field on every getFiltro call, so it never carries text from an
	 * earlier search.
	 */
	private ProdutoCategoriaFiltro filtro;
	/**
	 * Replaced by a new repository on each listar call; salvar and remover use whichever instance
	 * the last listing created.
	 */
	private ProdutoCategoriaRepository repository;
	/**
	 * Category being edited. Null means the next save builds a new entity. When it is not null,
	 * getProdutoCategoria writes the field values straight into this same object, the one passed
	 * to setProdutoCategoria, instead of into a copy.
	 */
	private ProdutoCategoria produtoCategoriaSelecionado;
	AnnotationResolver resolver = new AnnotationResolver(ProdutoCategoria.class);
	/**
	 * Each "property:header" pair becomes one column, in order, giving columns 0 to 4 (id,
	 * description, sequence, rate, validity) that the constructor's width and editability settings
	 * address by index.
	 */
	final ObjectTableModel<ProdutoCategoria> tableModel = new ObjectTableModel<>(resolver,
			"id:CÓD,"
			+ "descricao:DESCRIÇÃO,"
			+ "sequencia:Seq.,"
			+ "taxaPrecoVenda:TAXA,"
			+ "validadeTaxa:VALIDADE");
	/**
	 * Holds the promotion-linking dialog opened by jButton1; cleared when this form closes.
	 */
	private JDialog janela;
	/**
	 * Single shared form handed out by getInstancia; fecharFormulario resets it so the next
	 * request builds a fresh form and reloads data.
	 */
	private static FormCadastroProdutoCategoria formProdutoCategoria;
	
    /**
     * The order of steps matters. Components must exist before the key bindings and renderers are
     * attached. populaEstados must fill cbEstado before limparCampos, which selects index 0 of
     * that combo.
     */
    public FormCadastroProdutoCategoria() {
        this.initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape closes the form whichever
        // field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		@SuppressWarnings("serial")		
		Action escapeAction = 
			   new AbstractAction(){
			      
			      @Override
			      public void actionPerformed(ActionEvent e){
			         fecharFormulario();
			      }
			   };
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW) .put(escapeKeyStroke, "ESCAPE");
	getRootPane().getActionMap().put("ESCAPE", escapeAction);
	// Clicking the window's close control goes through the same fecharFormulario path as Escape
	// and Sair, so the static instance is reset in every case.
	addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
			fecharFormulario();
			}
	});

	tableModel.setData(null);
	// With auto-resize off, the preferred widths set below are kept as given and the scroll pane
	// scrolls horizontally when the columns are wider than the view.
	tbProdutoCategoria.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	TableCellRenderer renderer = new MyCellRendererLetraGrande();
	TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
	TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
	// Renderers are chosen per column class, so dates go through the date renderer, BigDecimal
	// amounts through the currency renderer, and everything else through the large-font renderer.
	tbProdutoCategoria.setDefaultRenderer(Long.class, renderer);
	tbProdutoCategoria.setDefaultRenderer(Object.class, renderer);
	tbProdutoCategoria.setDefaultRenderer(Integer.class, renderer);
	tbProdutoCategoria.setDefaultRenderer(LocalDate.class, dataRenderer);
	tbProdutoCategoria.setDefaultRenderer(BigDecimal.class, moedaRenderer);
	tbProdutoCategoria.setRowHeight(20);
	// Column 0 is the id, which must not be edited in the grid.
	this.tableModel.setColEditable(0, false);
	// The real model replaces the empty placeholder set in initComponents. The widths are set
	// afterwards because a new model makes JTable rebuild its columns, which would drop widths set
	// earlier.
	tbProdutoCategoria.setModel(this.tableModel);
    tbProdutoCategoria.getColumnModel().getColumn(0).setPreferredWidth(70);
	tbProdutoCategoria.getColumnModel().getColumn(1).setPreferredWidth(250);
	tbProdutoCategoria.getColumnModel().getColumn(2).setPreferredWidth(150);
	tbProdutoCategoria.getColumnModel().getColumn(3).setPreferredWidth(150);
	tbProdutoCategoria.getColumnModel().getColumn(4).setPreferredWidth(150);
	// Initial load. Besides filling the table, this call creates the repository used later by
	// salvar and remover.
	this.tableModel.setData(listar());
	populaEstados();
	limparFiltros();
	limparCampos();

    }
    
    /**
     * Removes all items before adding, so calling it again does not duplicate entries. Items
     * appear in the enum's declaration order, which decides what index 0 means in limparCampos.
     */
    private void populaEstados(){
	List<EstadoCategoria> estados = Arrays.asList(EstadoCategoria.values()); 
	cbEstado.removeAllItems();
	 estados.stream().forEach((estado) -> {
	    cbEstado.addItem(estado);
	});
	 
    }
    
    /**
     * Lazily builds the shared form on first use. After fecharFormulario sets the field back to
     * null, the next call constructs a new form with a fresh listing.
     */
    public static FormCadastroProdutoCategoria getInstancia(){
	if(formProdutoCategoria == null){
	    formProdutoCategoria = new FormCadastroProdutoCategoria();
	}
        return formProdutoCategoria;
    }

    /**
     * Lays out every component with fixed AbsoluteLayout coordinates inside an internal frame.
     * Each listener only forwards the event to a named handler method further down.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        btEditar = new JButton();
        panelPrincipal = new JPanel();
        jButton2 = new JButton();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtPrecoVenda = new JFormattedTextField();
        jLabel5 = new JLabel();
        txtValidade = new JDateChooser();
        txtHabilitarPrecoVenda = new JCheckBox();
        txtMaxDesconto = new JFormattedTextField();
        jLabel6 = new JLabel();
        txtMaxAcrescimos = new JFormattedTextField();
        jLabel7 = new JLabel();
        cbEstado = new UJComboBox();
        jLabel50 = new JLabel();
        jButton1 = new JButton();
        panelImagem = new JPanel();
        lbImagem = new JLabel();
        lbEnderecoImagem = new JLabel();
        txtExibirAdicionais = new JCheckBox();
        txtExibirNoPDV = new JCheckBox();
        txtPorcentagemVendedor = new JFormattedTextField();
        jLabel8 = new JLabel();
        txtSequenciaExibirNoPdv = new JTextField();
        jLabel9 = new JLabel();
        txtImprimirPedidoAgrupado = new JCheckBox();
        txtImprimirNaCozinha = new JCheckBox();
        txtImprimirNoBar = new JCheckBox();
        txtImprimirNoPdv = new JCheckBox();
        txtImprimirNoDelivery = new JCheckBox();
        txtVenderOnline = new JCheckBox();
        panelTabelaFiltro = new JPanel();
        panelFiltroDescricao = new JPanel();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutoCategoria = new JTable();

        // Fixed 704x502 size with no native decoration. The embedded JInternalFrame supplies the
        // visible title bar.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setMaximumSize(new Dimension(704, 502));
        setMinimumSize(new Dimension(704, 502));
        setUndecorated(true);
        setPreferredSize(new Dimension(704, 502));

        jInternalFrame1.setTitle("Cadastro de categorias de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // One row of five equal cells, one per action button added below.
        panelBotoes.setLayout(new GridLayout(1, 5));

        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        // This button is captioned Remover and its handler runs remover.
        btEditar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 0, 690, 30));

        panelPrincipal.setMaximumSize(new Dimension(700, 475));
        panelPrincipal.setMinimumSize(new Dimension(700, 475));
        panelPrincipal.setPreferredSize(new Dimension(700, 475));
        panelPrincipal.setLayout(new AbsoluteLayout());

        jButton2.setText("Buscar");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelPrincipal.add(jButton2, new AbsoluteConstraints(551, 170, 140, 20));

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new AbsoluteConstraints(2, 25, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(2, 40, 137, -1));

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new Color(0, 0, 0));
        txtDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(140, 40, 405, -1));

        jLabel3.setText("Descrição da categoria");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(140, 25, 400, -1));

        jLabel4.setText("Taxa preço de venda");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(3, 60, 130, -1));

        txtPrecoVenda.setBackground(new Color(255, 255, 204));
        txtPrecoVenda.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The display pattern allows at most two fraction digits. getProdutoCategoria reads the
        // raw text and turns commas into dots before parsing.
        txtPrecoVenda.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtPrecoVenda.setToolTipText("");
        txtPrecoVenda.setFont(new Font("Tahoma", 1, 14));
        txtPrecoVenda.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPrecoVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtPrecoVenda, new AbsoluteConstraints(3, 75, 140, -1));

        jLabel5.setText("Validade");
        panelDetalhes.add(jLabel5, new AbsoluteConstraints(3, 100, 150, -1));

        txtValidade.setBackground(new Color(255, 255, 204));
        txtValidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The key listener sits on the date editor's inner component, which is what actually
        // receives typing, so Enter there can trigger a save.
        txtValidade.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValidadeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValidade, new AbsoluteConstraints(3, 120, 150, -1));

        txtHabilitarPrecoVenda.setText("Habilitar preço de venda com taxa");
        panelDetalhes.add(txtHabilitarPrecoVenda, new AbsoluteConstraints(3, 140, 240, 18));

        txtMaxDesconto.setBackground(new Color(255, 255, 204));
        txtMaxDesconto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMaxDesconto.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtMaxDesconto.setToolTipText("");
        txtMaxDesconto.setFont(new Font("Tahoma", 1, 14));
        txtMaxDesconto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMaxDescontoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtMaxDesconto, new AbsoluteConstraints(145, 75, 140, -1));

        jLabel6.setText("%Máx. desconto");
        panelDetalhes.add(jLabel6, new AbsoluteConstraints(145, 60, 130, -1));

        txtMaxAcrescimos.setBackground(new Color(255, 255, 204));
        txtMaxAcrescimos.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMaxAcrescimos.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtMaxAcrescimos.setToolTipText("");
        txtMaxAcrescimos.setFont(new Font("Tahoma", 1, 14));
        txtMaxAcrescimos.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMaxAcrescimosKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtMaxAcrescimos, new AbsoluteConstraints(285, 75, 140, -1));

        jLabel7.setText("%Máx. acréscimos");
        panelDetalhes.add(jLabel7, new AbsoluteConstraints(285, 60, 130, -1));

        cbEstado.setBackground(new Color(255, 255, 204));
        cbEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        cbEstado.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        cbEstado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                cbEstadoKeyPressed(evt);
            }
        });
        panelDetalhes.add(cbEstado, new AbsoluteConstraints(425, 75, 120, 20));

        jLabel50.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel50.setText("Estado");
        panelDetalhes.add(jLabel50, new AbsoluteConstraints(425, 60, 120, -1));

        jButton1.setText("Vincular categoria em promoção");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new AbsoluteConstraints(251, 130, 290, -1));

        panelImagem.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelImagem.setLayout(new BorderLayout());

        lbImagem.setHorizontalAlignment(SwingConstants.CENTER);
        panelImagem.add(lbImagem, BorderLayout.CENTER);

        panelDetalhes.add(panelImagem, new AbsoluteConstraints(550, 20, 140, 140));
        // This label is used as storage for the chosen image file path. It has no caption of its
        // own and stays null unless Buscar picked a file.
        panelDetalhes.add(lbEnderecoImagem, new AbsoluteConstraints(151, 96, 390, 20));

        txtExibirAdicionais.setText("Exibir adicionais");
        panelDetalhes.add(txtExibirAdicionais, new AbsoluteConstraints(3, 175, 240, 15));

        txtExibirNoPDV.setText("Exibir no PDV");
        panelDetalhes.add(txtExibirNoPDV, new AbsoluteConstraints(3, 160, 240, 15));

        txtPorcentagemVendedor.setBackground(new Color(255, 255, 204));
        txtPorcentagemVendedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPorcentagemVendedor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtPorcentagemVendedor.setToolTipText("");
        txtPorcentagemVendedor.setFont(new Font("Tahoma", 1, 14));
        txtPorcentagemVendedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPorcentagemVendedorKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtPorcentagemVendedor, new AbsoluteConstraints(5, 210, 140, -1));

        jLabel8.setText("Taxa preço de venda");
        panelDetalhes.add(jLabel8, new AbsoluteConstraints(5, 190, 130, -1));

        txtSequenciaExibirNoPdv.setDocument(new TextFieldLimit(5, true));
        txtSequenciaExibirNoPdv.setBackground(new Color(255, 255, 204));
        txtSequenciaExibirNoPdv.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtSequenciaExibirNoPdv.setDisabledTextColor(new Color(0, 0, 0));
        txtSequenciaExibirNoPdv.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSequenciaExibirNoPdvKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtSequenciaExibirNoPdv, new AbsoluteConstraints(145, 210, 140, 19));

        jLabel9.setText("Sequência  exibir no pdv");
        panelDetalhes.add(jLabel9, new AbsoluteConstraints(145, 192, 140, -1));

        txtImprimirPedidoAgrupado.setText("Imprimir pedido agrupado");
        panelDetalhes.add(txtImprimirPedidoAgrupado, new AbsoluteConstraints(310, 165, 180, 15));

        txtImprimirNaCozinha.setText("Imprimir na cozinha");
        panelDetalhes.add(txtImprimirNaCozinha, new AbsoluteConstraints(310, 180, 160, 15));

        txtImprimirNoBar.setText("Imprimir no bar");
        panelDetalhes.add(txtImprimirNoBar, new AbsoluteConstraints(310, 195, 160, 15));

        txtImprimirNoPdv.setText("Imprimir no pdv");
        panelDetalhes.add(txtImprimirNoPdv, new AbsoluteConstraints(310, 210, 150, 15));

        txtImprimirNoDelivery.setText("Imprimir delivery");
        panelDetalhes.add(txtImprimirNoDelivery, new AbsoluteConstraints(490, 180, 190, 15));

        txtVenderOnline.setText("Vender On-Line");
        txtVenderOnline.setHorizontalTextPosition(SwingConstants.LEFT);
        txtVenderOnline.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtVenderOnlineActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtVenderOnline, new AbsoluteConstraints(480, 210, -1, 15));

        panelPrincipal.add(panelDetalhes, new AbsoluteConstraints(0, 10, 690, 230));

        panelTabelaFiltro.setLayout(new AbsoluteLayout());

        panelFiltroDescricao.setLayout(new BorderLayout());

        txtFiltroDescricao.setBackground(new Color(255, 255, 204));
        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14));
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new AbsoluteConstraints(2, 2, 690, 25));

        panelTabela.setLayout(new BorderLayout());

        tbProdutoCategoria.setFont(new Font("Tahoma", 0, 12));
        // Empty placeholder model; the constructor replaces it with the ObjectTableModel.
        tbProdutoCategoria.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection makes getSelectedRow identify exactly the row that
        // pegaProdutoCategoriaSelecionado and remover act on.
        tbProdutoCategoria.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbProdutoCategoria.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbProdutoCategoriaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutoCategoria);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new AbsoluteConstraints(2, 30, 690, 200));

        panelPrincipal.add(panelTabelaFiltro, new AbsoluteConstraints(0, 240, 700, 230));

        jInternalFrame1.getContentPane().add(panelPrincipal, new AbsoluteConstraints(0, 0, 695, 475));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        pack();
    }

    /**
     * Clearing also sets produtoCategoriaSelecionado to null, so the next save creates a new
     * category instead of updating the one shown before.
     */
    private void btNovoActionPerformed(ActionEvent evt) {                                       
	limparCampos();
    }                                      

    /**
     * Clears both the form and the filter text, but does not reload the table, so the current
     * listing stays visible.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {                                           
	limparCampos();
	limparFiltros();
    }                                          

    private void btSalvarActionPerformed(ActionEvent evt) {                                         
	salvar();
    }                                        

    /**
     * Enter runs the search with the current filter text; other keys type into the field as
     * normal.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {                                              
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    pesquisarProdutoCategorias();
        }
    }                                             

    /**
     * A double click first delivers a click count of 1, so the row is already loaded by then; the
     * count-2 event is ignored.
     */
    private void tbProdutoCategoriaMouseClicked(MouseEvent evt) {                                                
	 if (evt.getClickCount() == 1) {
	    pegaProdutoCategoriaSelecionado();
        }
    }                                               

    private void btSairActionPerformed(ActionEvent evt) {                                       
	this.fecharFormulario();
    }                                      

    /**
     * Enter moves through the form in a fixed order: description, price rate, max discount, max
     * surcharge, state, validity date. Enter on the date then saves.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    txtPrecoVenda.grabFocus();
	    txtPrecoVenda.selectAll();
        }
    }                                       

    private void btEditarActionPerformed(ActionEvent evt) {                                         
	remover();
    }                                        

    private void txtPrecoVendaKeyPressed(KeyEvent evt) {                                         
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    txtMaxDesconto.grabFocus();
        }
    }                                        

    /**
     * Last step of the Enter chain: pressing Enter in the date editor saves immediately, running
     * the same checks as the Salvar button.
     */
    private void txtValidadeKeyPressed(KeyEvent evt) {                                       
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    salvar();
        }
    }                                      

    private void txtMaxDescontoKeyPressed(KeyEvent evt) {                                          
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
		    txtMaxAcrescimos.grabFocus();
        }
    }                                         

    private void txtMaxAcrescimosKeyPressed(KeyEvent evt) {                                            
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
		    cbEstado.grabFocus();
        }
    }                                           

    private void cbEstadoKeyPressed(KeyEvent evt) {                                    
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    txtValidade.grabFocus();
        }
    }                                   

    /**
     * Gets the promotion dialog's shared instance, keeps it in janela and opens it through
     * ChamarDialog.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
	
	janela = FormCadastroVinculaPromocaoEmProdutosPorCategoria.getInstancia();
	ChamarDialog.chamar(janela, Boolean.TRUE);
	
    }                                        

    /**
     * This button is captioned Buscar, but it picks an image file for the category; it does not
     * search the table.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
	buscarEnderecoImagem();
    }                                        

    private void txtPorcentagemVendedorKeyPressed(KeyEvent evt) {                                                  
	  
    }                                                 

    private void txtSequenciaExibirNoPdvKeyPressed(KeyEvent evt) {                                                   
	 
    }                                                  

    private void txtVenderOnlineActionPerformed(ActionEvent evt) {                                                
	 
    }                                               

    /**
     * Reloads the table from the repository using the filter text. listar empties the filter field
     * afterwards, and focus returns there for the next search.
     */
    public void pesquisarProdutoCategorias(){
	tableModel.setData(listar());
	txtFiltroDescricao.grabFocus();
    }
    
    /**
     * Reads the filter before clearing the field, since limparFiltros runs right after the query.
     * For example, typing "BEB" queries with description "BEB" and then blanks the field. If the
     * query throws, the error is recorded through ErroERPUtil and the empty list is returned, so
     * the table shows no rows.
     */
    public List<ProdutoCategoria> listar(){
		repository = new ProdutoCategoriaRepository();
		List<ProdutoCategoria> lista = new ArrayList<>();
    	ProdutoCategoriaFiltro filtro = getFiltro();
    	try{
   		lista = repository.filtrados(filtro);
		limparFiltros();
		}catch (Exception e){
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}
		return lista;
    }
    
    /**
     * Copies every entity value into the form and keeps the entity itself as the one being edited.
     * Amounts are shown with two decimals and a comma: 12.5 becomes 12.50 and then "12,50".
     * setScale(2) is called without a rounding mode, which Java rejects with ArithmeticException
     * for a value with more than two decimals.
     */
    public void setProdutoCategoria(ProdutoCategoria produtoCategoria){
		this.produtoCategoriaSelecionado = produtoCategoria;
		// Clearing the path means a later save does not touch the stored photo unless the user
		// picks a new file with Buscar.
		lbEnderecoImagem.setText(null);
    	txtVenderOnline.setSelected(this.produtoCategoriaSelecionado.getVenderOnline());
    	txtCodigo.setText(String.valueOf(produtoCategoria.getId()));
    	txtDescricao.setText(produtoCategoria.getDescricao());
    	txtPrecoVenda.setText(produtoCategoria.getTaxaPrecoVenda().setScale(2).toString().replace(".", ","));
    	txtValidade.setDate(DataUtil.asDate(produtoCategoria.getValidadeTaxa()));
	txtHabilitarPrecoVenda.setSelected(produtoCategoria.getHabilitarPrecoVendaComTaxa());

    	txtMaxAcrescimos.setText(produtoCategoria.getValorMaximoAcrescimo().setScale(2).toString().replace(".", ","));
    	txtMaxDesconto.setText(produtoCategoria.getValorMaximoDesconto().setScale(2).toString().replace(".", ","));
    	txtPorcentagemVendedor.setText(produtoCategoria.getPorcentagemVendedor().setScale(2).toString().replace(".", ","));
    	txtSequenciaExibirNoPdv.setText(String.valueOf(produtoCategoria.getSequencia()));
    	txtImprimirPedidoAgrupado.setSelected(produtoCategoria.getImprimirPedidoAgruado());
    	txtImprimirNaCozinha.setSelected(produtoCategoria.getImprimirPedidoAgruadoNaCozinha());
    	txtImprimirNoBar.setSelected(produtoCategoria.getImprimirPedidoAgruadoNoBar());
    	txtImprimirNoPdv.setSelected(produtoCategoria.getImprimirPedidoAgruadoNoCaixa());
    	txtImprimirNoDelivery.setSelected(produtoCategoria.getImprimirPedidoAgruadoNoDelivery());
    	cbEstado.setSelectedItem(produtoCategoria.getEstado());
	// A null photo shows the "Sem imagem" text. An empty array gets the same result inside
	// setarImagem.
	if(produtoCategoria.getFoto() != null){
	 setarImagem(produtoCategoria.getFoto());
	}else{
	    lbImagem.setIcon(null);
	    lbImagem.setText("Sem imagem");
	}
	txtExibirAdicionais.setSelected(produtoCategoria.getExibirAdicionais());
	txtExibirNoPDV.setSelected(produtoCategoria.getExibirNoPdv());
    }
    
    /**
     * Builds the entity to save from the fields, reusing the selected entity when there is one.
     * The id is set only when the code field has text, so a category started with Novo keeps a
     * null id, which salvar uses to choose the POS load type. Returns null after a parse error,
     * and salvar stops on that null.
     */
    public ProdutoCategoria getProdutoCategoria(){
    	if(produtoCategoriaSelecionado == null){
    		produtoCategoriaSelecionado = new ProdutoCategoria();	
    	}
		try{
			if(txtCodigo.getText().length() > 0){
				produtoCategoriaSelecionado.setId(Long.parseLong(txtCodigo.getText()));
			}
			produtoCategoriaSelecionado.setVenderOnline(txtVenderOnline.isSelected());
			produtoCategoriaSelecionado.setDescricao(txtDescricao.getText().toUpperCase());
			// The four amounts are parsed with comma turned into dot. For example, "12,5" becomes
			// "12.5" and then BigDecimal 12.5. An empty or non-numeric field throws
			// NumberFormatException and jumps to the catch below, which shows a message and returns
			// null, so nothing is saved.
			produtoCategoriaSelecionado.setTaxaPrecoVenda(new BigDecimal(txtPrecoVenda.getText().replace(",", ".")));
			produtoCategoriaSelecionado.setValorMaximoAcrescimo(new BigDecimal(txtMaxAcrescimos.getText().replace(",", ".")));
			produtoCategoriaSelecionado.setValorMaximoDesconto(new BigDecimal(txtMaxDesconto.getText().replace(",", ".")));
			produtoCategoriaSelecionado.setPorcentagemVendedor(new BigDecimal(txtPorcentagemVendedor.getText().replace(",", ".")));
			produtoCategoriaSelecionado.setEstado((EstadoCategoria) cbEstado.getSelectedItem());
			produtoCategoriaSelecionado.setExibirNoPdv(txtExibirNoPDV.isSelected());
			produtoCategoriaSelecionado.setExibirAdicionais(txtExibirAdicionais.isSelected());
			produtoCategoriaSelecionado.setSequencia(CampoUtil.converteInt(txtSequenciaExibirNoPdv));
			produtoCategoriaSelecionado.setImprimirPedidoAgruado(txtImprimirPedidoAgrupado.isSelected());
			produtoCategoriaSelecionado.setImprimirPedidoAgruadoNaCozinha(txtImprimirNaCozinha.isSelected());
			produtoCategoriaSelecionado.setImprimirPedidoAgruadoNoBar(txtImprimirNoBar.isSelected());
			produtoCategoriaSelecionado.setImprimirPedidoAgruadoNoCaixa(txtImprimirNoPdv.isSelected());
			produtoCategoriaSelecionado.setImprimirPedidoAgruadoNoDelivery(txtImprimirNoDelivery.isSelected());
			// An empty date field is stored as today's date instead of failing.
			if(txtValidade.getDate() == null){
			    produtoCategoriaSelecionado.setValidadeTaxa(LocalDate.now());
			}else{
			    produtoCategoriaSelecionado.setValidadeTaxa(DataUtil.asLocalDate(txtValidade.getDate()));
			}
			// The label holds a path only after Buscar picked a file. limparCampos and loading a
			// row set it to null, so an existing photo is left untouched
			// unless a new file was chosen. The new file is read through the resizer with 56x56 as
			// the target size.
			if(lbEnderecoImagem.getText() != null){
			    try {
				ImageResizerService redimecionador = new ImageResizerService();
				produtoCategoriaSelecionado.setFoto(redimecionador.read(lbEnderecoImagem.getText(), 56.0, 56.0));
			    } catch (IOException ex) {
				DialogExcecao.show(ex);
				Logger.getLogger(FormCadastroProduto.class.getName()).log(Level.SEVERE, null, ex);
			    }
			}
			produtoCategoriaSelecionado.setHabilitarPrecoVendaComTaxa(txtHabilitarPrecoVenda.isSelected());
    	}catch(java.lang.NumberFormatException e){
    		// The message and the refocus always target the price-rate field, whichever of the
    		// four amounts failed to parse.
    		MensagemUtil.mensagemGrande("Informe um valor para taxa que seja válido!");
    		txtPrecoVenda.grabFocus();
    		txtPrecoVenda.selectAll();
    		return null;
    	}
	
	return produtoCategoriaSelecionado;
    }
    
    /**
     * Creates a new filter each time and copies the current description text into it.
     */
    public ProdutoCategoriaFiltro getFiltro(){
    		filtro = new ProdutoCategoriaFiltro();
    		filtro.setDescricao(txtFiltroDescricao.getText());
    	return filtro;
    }
    
    /**
     * Empties the description filter. listar calls this after every query, so the filter field is
     * blank once results arrive.
     */
    private void limparFiltros(){
	txtFiltroDescricao.setText(null);
    }
    
    /**
     * Resets the form to a new-entry state. Sequence is set to "0" and vendor percentage to
     * "0.00", which parse as they are ("0.00" needs no comma swap). Price rate, max discount and
     * max surcharge are left empty, so saving without filling them goes to the
     * NumberFormatException path in getProdutoCategoria. It also drops the selected entity and the
     * image path.
     */
    private void limparCampos(){
    	txtCodigo.setText(null);
    	txtDescricao.setText(null);
    	txtValidade.setDate(null);
    	txtPrecoVenda.setText(null);
    	txtMaxAcrescimos.setText(null);
    	txtVenderOnline.setSelected(false);
    	txtImprimirPedidoAgrupado.setSelected(false);
    	txtSequenciaExibirNoPdv.setText("0");
    	txtPorcentagemVendedor.setText("0.00");
    	txtMaxDesconto.setText(null);
	produtoCategoriaSelecionado = null;
	lbEnderecoImagem.setText(null);
	lbImagem.setIcon(null);
	lbImagem.setText(null);
	txtImprimirNaCozinha.setSelected(false);
	txtImprimirNoBar.setSelected(false);
	txtImprimirNoPdv.setSelected(false);
	txtImprimirNoDelivery.setSelected(false);
	txtExibirAdicionais.setSelected(false);
	txtExibirNoPDV.setSelected(false);
	txtHabilitarPrecoVenda.setSelected(false);
	// Selects the first EstadoCategoria constant, in declaration order, as the default state.
	cbEstado.setSelectedIndex(0);
    }
    
    /**
     * Saves the form contents. When the workstation parameter for validating the general discount
     * is on, the category's max discount must not exceed the general maximum. With a limit of 10,
     * a value of 10 is saved and 10.01 only shows the message, leaving the fields as they are.
     * After a save it clears the form and reloads the table.
     */
    public void salvar(){
    	ProdutoCategoria produtoCategoria = getProdutoCategoria();
    	if(produtoCategoria == null){
    		return;
    	}
    	if(FormPrincipal.PARAMETRO_SISTEMA.getValidarPorcentagemMaximaDescontoGeral()){
	    if(produtoCategoria.getValorMaximoDesconto().compareTo(FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral())<=0){
		repository.salvarProdutoCategoria(produtoCategoria);
		if(FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()){
		    // The load type comes from whether the id is null at this point, which is after the
		    // repository call: a null id registers GRUPO_NOVO, anything else GRUPO_ALTERADO.
		    RegistradorDeCarga.registrar(produtoCategoria, produtoCategoria.getId() == null ? TipoCarga.GRUPO_NOVO : TipoCarga.GRUPO_ALTERADO);
		}
		MensagemUtil.mensagemGrande("Produto Categoria registrado com sucesso!");
	    	limparCampos();
	    	pesquisarProdutoCategorias();
	    }else{
		
		MensagemUtil.mensagemGrande("As configurações dessa estação de trabalho está marcado para validar o desconto geral da venda.\n"
			+ "Isso impede que o desconto máximo da categoria ultrapasse o valor máximo da porcentagem do desconto geral que é "+FormPrincipal.PARAMETRO_SISTEMA.getPorgentagemMaximaDescontoGeral().toString().replace(".", ".")+"%");
	    }
    	}else{
	    // Same save, POS registration, message and reload as the validated branch, run without the
	    // discount check.
	    repository.salvarProdutoCategoria(produtoCategoria);
	    if(FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()){
		RegistradorDeCarga.registrar(produtoCategoria, produtoCategoria.getId() == null ? TipoCarga.GRUPO_NOVO : TipoCarga.GRUPO_ALTERADO);
	    }
	    MensagemUtil.mensagemGrande("Produto Categoria registrado com sucesso!");
    	    limparCampos();
    	    pesquisarProdutoCategorias();
    	}
    }
    
    /**
     * Loads the selected row into the form. No row sorter is set on the table here, so the view
     * row index is used directly as the model index. With nothing selected it does nothing.
     */
    public void pegaProdutoCategoriaSelecionado(){
		int vwSelected = tbProdutoCategoria.getSelectedRow();
		if (vwSelected < 0) {
			return;
		}
		ProdutoCategoria produtoCategoria = tableModel.getValue(vwSelected);
		setProdutoCategoria(produtoCategoria);
	}
    
    /**
     * Same effect as the Novo button: clears the form and forgets the selected entity.
     */
    public void cancelar(){
    	limparCampos();
    }
    
    /**
     * Resets the shared instance and the promotion dialog reference before disposing, so
     * getInstancia builds a new form next time instead of returning a disposed one.
     */
    public void fecharFormulario(){
	formProdutoCategoria = null;
	janela = null;
        dispose();
    }
    
    /**
     * Stores the chosen path in lbEnderecoImagem and previews the raw file bytes. When no path
     * comes back, the label is set to null, so a later save reads no file. If reading the preview
     * fails, the path stays in the label, and saving will still try to load it through the
     * resizer.
     */
    private void buscarEnderecoImagem(){
      
	Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
	
     if(enderecoImg.isPresent()){
 	lbEnderecoImagem.setText(enderecoImg.get());
	try {
	    setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagem.getText())));
	} catch (IOException ex) {
	    Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
	}
     }else{
 	lbEnderecoImagem.setText(null);
     }
        
    }

     /**
      * An empty array shows "Sem imagem". Otherwise the image is scaled to 70x70 only when it is
      * both taller and wider than the label. For example, a 300x200 image in a 100x100 label is
      * scaled down, while an 80x300 image is shown at its own size because its width fits.
      */
     private void setarImagem(byte[] foto) {

         if(foto.length > 0){
         ImageIcon image = ConverteByteToImageIcon.convert(foto);
         lbImagem.setText(null);
         if (image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
             lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(70, 70, Image.SCALE_DEFAULT)));
         } else {
            lbImagem.setIcon(image);
         }
         }else{
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
         }
     }
     
    /**
     * Deletes the selected row's category after ChamarDialog.confirmarAutorizacao approves. With
     * POS integration active, it registers a GRUPO_EXCLUIDO load identified by the entity id and
     * its POS id, then reloads the table. The form fields are not cleared.
     */
    private void remover(){
		int vwSelected = tbProdutoCategoria.getSelectedRow();
		if (vwSelected < 0) {
		    return;
		}
		ProdutoCategoria objeto = tableModel.getValue(vwSelected);
		if( objeto != null){
                    if(ChamarDialog.confirmarAutorizacao()){
                        repository.excluirProdutoCategoria(objeto);
			if(FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()){
			    RegistradorDeCarga.registrar("GRUPO", String.valueOf(objeto.getId()), objeto.getPosControleID(), TipoCarga.GRUPO_EXCLUIDO);
			}

                        pesquisarProdutoCategorias();
                    }
		}
	}
    /**
     * Asks for confirmation, then starts a CargaDeGrupos run that sends every category to the POS
     * machines.
     */
    private void enviarParaMaquinaPos(){
	if(MensagemUtil.confirmacao("Enviar todas categorias para máquinas POS ?")){
	 CargaDeGrupos cadastrarGrupo = new CargaDeGrupos();
 	       cadastrarGrupo.execute();
	}
    }
   
     
    // Variables declaration - do not modify                     
    private JButton btCancelar;
    /**
     * Captioned Remover; its handler deletes the selected category.
     */
    private JButton btEditar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private UJComboBox cbEstado;
    /**
     * Opens the dialog that links categories to promotions.
     */
    private JButton jButton1;
    /**
     * Picks the category image file.
     */
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel50;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    /**
     * Holds the chosen image file path as text. Null means no new image is to be read on save.
     */
    private JLabel lbEnderecoImagem;
    private JLabel lbImagem;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelImagem;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbProdutoCategoria;
    /**
     * Read-only; filled from the entity id, and its text decides whether getProdutoCategoria sets
     * an id.
     */
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JCheckBox txtExibirAdicionais;
    private JCheckBox txtExibirNoPDV;
    private JTextField txtFiltroDescricao;
    private JCheckBox txtHabilitarPrecoVenda;
    private JCheckBox txtImprimirNaCozinha;
    private JCheckBox txtImprimirNoBar;
    private JCheckBox txtImprimirNoDelivery;
    private JCheckBox txtImprimirNoPdv;
    private JCheckBox txtImprimirPedidoAgrupado;
    private JFormattedTextField txtMaxAcrescimos;
    private JFormattedTextField txtMaxDesconto;
    private JFormattedTextField txtPorcentagemVendedor;
    private JFormattedTextField txtPrecoVenda;
    private JTextField txtSequenciaExibirNoPdv;
    /**
     * An empty date here is saved as today's date.
     */
    private JDateChooser txtValidade;
    private JCheckBox txtVenderOnline;
    // End of variables declaration                   
}
