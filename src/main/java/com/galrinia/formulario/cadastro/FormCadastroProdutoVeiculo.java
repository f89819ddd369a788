/*
 * Swing dialog for registering vehicles, each tied to a main product and optionally to a customer
 * who holds it. The constructor builds the layout, sets up the result table and loads the first
 * listing. Clicking a row copies that record into the form through setarProdutoVeiculo. Salvar
 * turns the form back into a ProdutoVeiculo, validates it, saves it through the repository,
 * refreshes the product's quantity and reloads the list. The two public fields produtoSelecionado
 * and clienteSelecionado carry the chosen product and customer between the lookups, the form and
 * the listing. A static field keeps a single open instance, and closing the dialog clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.ProdutoVeiculoController;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaClienteProdutoVeiculo;
import com.galrinia.helpers.produto.ProdutoAtualizarQuantidadeVeiculo;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVeiculo;
import com.galrinia.repositorio.ProdutoVeiculoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.BooleanComFraseGrandeCellRender;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorProdutoVeiculo;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog whose visible content sits in one internal frame that uses absolute
 * coordinates; getInstancia is the intended way to obtain it.
 */
public class FormCadastroProdutoVeiculo extends JDialog {

    /**
     * Holds the customer search dialog from its getInstancia so that jButton2 can show it.
     */
    private JDialog janela;
    /**
     * Single shared instance; ESC and window closing set it to null, so the next getInstancia
     * builds a new dialog with empty fields.
     */
    private static FormCadastroProdutoVeiculo formProdutoVeiculo;
    /**
     * Main product of the vehicle being edited and also the product filter used by listar;
     * limparCampos does not reset it, so it carries over to the next record and the next search.
     */
    public Produto produtoSelecionado;
    /**
     * Customer linked to the vehicle being edited; null means no holder, and getProdutoVeiculo
     * copies it as-is into the saved object.
     */
    public Cliente clienteSelecionado;
    /**
     * Replaced with a new instance on every listar call; cadastrar saves through whichever
     * instance the last listar left here, and the constructor's initial load ensures one exists.
     */
    ProdutoVeiculoRepository repository;
    /**
     * Created fresh in cadastrar and deletar before each use.
     */
    ProdutoVeiculoController objetoController; 
    AnnotationResolver resolver = new AnnotationResolver(ProdutoVeiculo.class);  
    /**
     * Column spec entries are property:header pairs, and "cliente.cpfCnpj" follows the nested
     * customer. The order fixes the indices 0 to 10 used for the width settings in the constructor
     * and for deletar's read of column 0 as the record id.
     */
    final ObjectTableModel<ProdutoVeiculo> tableModel = new ObjectTableModel<>(resolver, "id:Cód.,ano:Ano,modelo:Modelo,cor:Cor,quilometragem:KM Rodado,valorVenda:R$ Venda,placa:Placa,nome:Titular,renavam:Renavam,cliente.cpfCnpj:Cpf_Cnpj,ativo:Ativo"); 
    
    public FormCadastroProdutoVeiculo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The first load runs before the renderers are set, while txtFiltro is still empty, so it
        // filters by produtoSelecionado (null at this point) and the active checkbox only.
        tableModel.setData(listar());
        // With auto resize off, the columns keep the preferred widths set below, and the scroll
        // pane scrolls sideways when their sum (1470 pixels) exceeds the visible area.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        TableCellRenderer gridLetraGrande                  = new MyCellRendererLetraGrande();        
        TableCellRenderer localDateCellRendererGrande      = new LocalDateCellRendererGrande();        
        TableCellRenderer moedaCellRenderInformarCasas2    = new MoedaCellRenderInformarCasasGrande(2);
        TableCellRenderer booleanComFraseGrande            = new BooleanComFraseGrandeCellRender("<html><h2>Ativo</h2></html>", "<html><h2>Inativo</h2></html>");
        
        // JTable chooses a default renderer by the class each column reports, so these lines style
        // the cells by type. Boolean columns show Ativo or Inativo, BigDecimal columns show money
        // with 2 places, and the rest use the large-letter renderer.
        tbRegistros.setDefaultRenderer(Long.class, gridLetraGrande);        
        tbRegistros.setDefaultRenderer(Object.class, gridLetraGrande);        
        tbRegistros.setDefaultRenderer(ETipoPessoa.class, gridLetraGrande); 
        tbRegistros.setDefaultRenderer(Boolean.class, booleanComFraseGrande);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaCellRenderInformarCasas2);
        // setModel rebuilds the column model from the ObjectTableModel, so the width calls below
        // must come after it or they would act on the placeholder model's columns.
        tbRegistros.setModel(tableModel);
        // The indices follow the spec order: 0 is Cód., 5 is R$ Venda, 7 is Titular (widest at
        // 300) and 10 is Ativo.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(75);
        tbRegistros.setRowHeight(25);
        // Only one row can be selected, so pegaProdutoVeiculoSelecionado and deletar each act on
        // one row.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // ESC fecha a janela e libera a instancia unica
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	// Same cleanup as windowClosing, so both ways of closing leave getInstancia ready to build a
	// new dialog.
	Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                formProdutoVeiculo = null; 
                dispose();
            }
        };
        // Bound at WHEN_IN_FOCUSED_WINDOW, so ESC works whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
         // Catches closing from the window system; without this the static field would keep
         // pointing at a disposed dialog.
         this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formProdutoVeiculo = null; 
                dispose();
            }
        });
        
        // limparCampos empties txtFiltro first, so this pesquisar lists without text filtering;
        // pesquisar then moves focus from txtNome to the filter box.
        limparCampos();
        pesquisar();
        txtFiltro.grabFocus();
    }
    
    /**
     * Returns the open instance, building a new one on the first call or after the dialog was
     * closed.
     */
    public static FormCadastroProdutoVeiculo getInstancia(){
        if (formProdutoVeiculo== null){
            formProdutoVeiculo = new FormCadastroProdutoVeiculo();
        }
        return formProdutoVeiculo;
    }
    /**
     * Creates every widget, wires each listener to its handler method and places everything at
     * fixed pixel positions inside jInternalFrame1.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel6 = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btBuscarTodos = new JButton();
        btExcluir = new JButton();
        jpTabela = new JPanel();
        txtFiltro = new JTextField();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        txtFiltroVeiculos = new JCheckBox();
        txtCodigo = new JTextField();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        txtModelo = new JTextField();
        txtNome = new JTextField();
        jLabel19 = new JLabel();
        txtAtiva = new JCheckBox();
        txtAno = new JTextField();
        jLabel3 = new JLabel();
        txtProdutoSelecionado = new JTextField();
        jLabel21 = new JLabel();
        jLabel4 = new JLabel();
        txtCor = new JTextField();
        jLabel5 = new JLabel();
        txtChassi = new JTextField();
        txtRenavam = new JTextField();
        jLabel8 = new JLabel();
        txtPlaca = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        txtUf = new JTextField();
        jButton1 = new JButton();
        txtPrecoCompra = new JFormattedTextField();
        jLabel6 = new JLabel();
        txtPrecoVenda = new JFormattedTextField();
        jLabel7 = new JLabel();
        jButton2 = new JButton();
        txtQuilometragem = new JTextField();
        jLabel11 = new JLabel();

        // Disposing on close matches the listener added in the constructor, which also clears the
        // shared instance.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE FORNECEDORES");
        // Without decoration the dialog has no title bar of its own, so the internal frame's title
        // is the one shown.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de Veículos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Grid of 1 row by 6 cells; only four buttons are added, so two cells stay empty and the
        // buttons keep one-sixth of the width each.
        jPanel6.setLayout(new GridLayout(1, 6));

        btNovo.setFont(new Font("Tahoma", 0, 12));
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar.png")));
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel6.add(btNovo);

        btSalvar.setFont(new Font("Tahoma", 0, 12));
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png")));
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel6.add(btSalvar);

        btBuscarTodos.setFont(new Font("Tahoma", 0, 12));
        btBuscarTodos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png")));
        btBuscarTodos.setText("Pesquisar");
        btBuscarTodos.setHorizontalAlignment(SwingConstants.LEFT);
        btBuscarTodos.setHorizontalTextPosition(SwingConstants.RIGHT);
        btBuscarTodos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarTodosActionPerformed(evt);
            }
        });
        jPanel6.add(btBuscarTodos);

        btExcluir.setFont(new Font("Tahoma", 0, 12));
        btExcluir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        btExcluir.setText("Excluir");
        btExcluir.setHorizontalAlignment(SwingConstants.LEFT);
        btExcluir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel6.add(btExcluir);

        jInternalFrame1.getContentPane().add(jPanel6, new AbsoluteConstraints(0, 0, 850, 40));

        jpTabela.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Registros de Veículos  | Modelo /  Placa para filtrar"));
        jpTabela.setLayout(new AbsoluteLayout());

        txtFiltro.setBackground(new Color(255, 255, 204));
        txtFiltro.setFont(new Font("Tahoma", 0, 20));
        txtFiltro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Enter in the filter box runs pesquisar with the current text.
        txtFiltro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        jpTabela.add(txtFiltro, new AbsoluteConstraints(4, 20, 670, 30));

        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Empty placeholder model; the constructor replaces it with tableModel once initComponents
        // returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel7.add(jScrollPane1);

        jpTabela.add(jPanel7, new AbsoluteConstraints(3, 55, 845, 280));

        txtFiltroVeiculos.setFont(new Font("Tahoma", 1, 18));
        // Starts checked, so the first listings pass true as the third argument of byProduto.
        txtFiltroVeiculos.setSelected(true);
        txtFiltroVeiculos.setText("Veículos ativos");
        txtFiltroVeiculos.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroVeiculosKeyPressed(evt);
            }
        });
        jpTabela.add(txtFiltroVeiculos, new AbsoluteConstraints(680, 20, 160, 30));

        jInternalFrame1.getContentPane().add(jpTabela, new AbsoluteConstraints(0, 230, 850, 340));

        // Not editable; it is filled only from a selected row, and getProdutoVeiculo treats empty
        // text as a new record without an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setFont(new Font("Tahoma", 0, 14));
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(0, 110, 60, 25));

        jLabel16.setText("Código");
        jLabel16.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel16, new AbsoluteConstraints(0, 95, 50, 17));

        jLabel17.setFont(new Font("Tahoma", 0, 12));
        jLabel17.setText("Modelo");
        jInternalFrame1.getContentPane().add(jLabel17, new AbsoluteConstraints(538, 95, 110, 15));

        txtModelo.setBackground(new Color(255, 255, 204));
        txtModelo.setFont(new Font("Tahoma", 0, 14));
        txtModelo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtModelo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtModeloKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtModelo, new AbsoluteConstraints(535, 110, 230, 25));

        // Not editable, so the holder name comes only from setarCliente or from a loaded row;
        // Enter here still moves focus to Modelo.
        txtNome.setEditable(false);
        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setFont(new Font("Tahoma", 3, 14));
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNome, new AbsoluteConstraints(59, 110, 373, 25));

        jLabel19.setFont(new Font("Tahoma", 0, 12));
        jLabel19.setText("Nome do Titular do Veículo (Clique no botão para pesquisar)");
        jInternalFrame1.getContentPane().add(jLabel19, new AbsoluteConstraints(59, 95, 400, 15));

        txtAtiva.setFont(new Font("Tahoma", 1, 18));
        txtAtiva.setText("Ativo");
        txtAtiva.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAtivaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAtiva, new AbsoluteConstraints(770, 150, 70, 20));

        txtAno.setBackground(new Color(255, 255, 204));
        txtAno.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtAno.setFont(new Font("Tahoma", 0, 14));
        txtAno.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAnoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAno, new AbsoluteConstraints(0, 150, 60, 25));

        jLabel3.setText("Ano");
        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(0, 135, 60, 17));

        // Shows the chosen product's description and also accepts a product code, which is looked
        // up on Enter.
        txtProdutoSelecionado.setBackground(new Color(0, 0, 0));
        txtProdutoSelecionado.setFont(new Font("Tahoma", 3, 16));
        txtProdutoSelecionado.setForeground(new Color(255, 255, 51));
        txtProdutoSelecionado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtProdutoSelecionado.setCaretColor(new Color(255, 255, 51));
        txtProdutoSelecionado.setDisabledTextColor(new Color(255, 255, 51));
        txtProdutoSelecionado.setSelectionColor(new Color(255, 255, 0));
        txtProdutoSelecionado.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProdutoSelecionadoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtProdutoSelecionado, new AbsoluteConstraints(0, 60, 850, 30));

        jLabel21.setFont(new Font("Tahoma", 0, 12));
        jLabel21.setText("Produto principal do veículo");
        jInternalFrame1.getContentPane().add(jLabel21, new AbsoluteConstraints(0, 40, 420, 20));

        jLabel4.setFont(new Font("Tahoma", 0, 12));
        jLabel4.setText("Cor");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(59, 135, 60, 17));

        txtCor.setBackground(new Color(255, 255, 204));
        txtCor.setFont(new Font("Tahoma", 0, 14));
        txtCor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCor, new AbsoluteConstraints(59, 150, 110, 25));

        jLabel5.setFont(new Font("Tahoma", 0, 12));
        jLabel5.setText("Chassi");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(168, 135, 170, 17));

        txtChassi.setBackground(new Color(255, 255, 204));
        txtChassi.setFont(new Font("Tahoma", 0, 14));
        txtChassi.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtChassi.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChassiKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtChassi, new AbsoluteConstraints(168, 150, 210, 25));

        txtRenavam.setBackground(new Color(255, 255, 204));
        txtRenavam.setFont(new Font("Tahoma", 0, 14));
        txtRenavam.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtRenavam.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRenavamKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtRenavam, new AbsoluteConstraints(377, 150, 160, 25));

        jLabel8.setFont(new Font("Tahoma", 0, 12));
        jLabel8.setText("Renavam");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(377, 135, 60, 17));

        txtPlaca.setBackground(new Color(255, 255, 204));
        txtPlaca.setFont(new Font("Tahoma", 0, 14));
        txtPlaca.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPlaca, new AbsoluteConstraints(536, 150, 160, 25));

        jLabel9.setFont(new Font("Tahoma", 0, 12));
        jLabel9.setText("Placa");
        jInternalFrame1.getContentPane().add(jLabel9, new AbsoluteConstraints(536, 135, 60, 17));

        jLabel10.setFont(new Font("Tahoma", 0, 12));
        jLabel10.setText("UF Placa");
        jInternalFrame1.getContentPane().add(jLabel10, new AbsoluteConstraints(695, 135, 70, 17));

        txtUf.setBackground(new Color(255, 255, 204));
        txtUf.setFont(new Font("Tahoma", 0, 14));
        txtUf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtUf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtUfKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtUf, new AbsoluteConstraints(695, 150, 70, 25));

        // Clears the linked customer after a confirmation.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png")));
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(488, 110, 48, 25));

        // Both price fields use a "#0.00" number formatter; their text starts as "0,00", and
        // limparCampos restores that value.
        txtPrecoCompra.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtPrecoCompra.setText("0,00");
        txtPrecoCompra.setBackground(new Color(255, 255, 204));
        txtPrecoCompra.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPrecoCompra.setCaretColor(new Color(0, 0, 204));
        txtPrecoCompra.setFont(new Font("Tahoma", 3, 18));
        txtPrecoCompra.setForeground(new Color(0, 0, 204));
        txtPrecoCompra.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPrecoCompraKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPrecoCompra, new AbsoluteConstraints(170, 200, 200, 30));

        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("Preço de Compra");
        jLabel6.setFont(new Font("Tahoma", 0, 16));
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(170, 180, 200, 20));

        txtPrecoVenda.setBackground(new Color(255, 255, 204));
        txtPrecoVenda.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPrecoVenda.setForeground(new Color(0, 0, 204));
        txtPrecoVenda.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtPrecoVenda.setText("0,00");
        txtPrecoVenda.setCaretColor(new Color(0, 0, 204));
        txtPrecoVenda.setFont(new Font("Tahoma", 3, 18));
        txtPrecoVenda.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPrecoVendaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPrecoVenda, new AbsoluteConstraints(370, 200, 200, 30));

        jLabel7.setFont(new Font("Tahoma", 0, 16));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Preço de Venda");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(370, 180, 200, 20));

        // Opens the customer search dialog.
        jButton2.setText("Buscar");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(431, 110, 58, 25));

        // Replaces the field's document with TextFieldLimit(10, true) before setText("0"), so the
        // initial text also goes through that document.
        txtQuilometragem.setDocument(new TextFieldLimit(10,true));
        txtQuilometragem.setBackground(new Color(255, 255, 204));
        txtQuilometragem.setFont(new Font("Tahoma", 1, 16));
        txtQuilometragem.setText("0");
        txtQuilometragem.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuilometragem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuilometragemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtQuilometragem, new AbsoluteConstraints(0, 200, 170, 30));

        jLabel11.setFont(new Font("Tahoma", 0, 16));
        jLabel11.setText("Quilometragem");
        jInternalFrame1.getContentPane().add(jLabel11, new AbsoluteConstraints(0, 180, 120, 17));

        // Puts the internal frame at the dialog's line end, and pack sizes the dialog to it.
        getContentPane().add(jInternalFrame1, BorderLayout.LINE_END);

        pack();
    }                    

    /**
     * Enter runs a new search with the current filter text.
     */
    private void txtFiltroKeyPressed(KeyEvent evt) {                                    
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }                                   

    /**
     * Loads the row on the first click; the second event of a double click has count 2 and is
     * ignored, but the row is already loaded by then.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {                                         
        if (evt.getClickCount() == 1) {
            pegaProdutoVeiculoSelecionado();
        }
    }                                        
    
    /**
     * Starts a new record by emptying the form; the selected product and its text stay.
     */
    private void btNovoActionPerformed(ActionEvent evt) {                                       
        this.limparCampos();
    }                                      

    /**
     * Saves through confirmacao, which records any exception cadastrar lets escape.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {                                         
        confirmacao();
    }                                        

    private void btExcluirActionPerformed(ActionEvent evt) {                                          
        // Runs only after the user confirms. deletar removes the row and reloads the table itself,
        // and listar closes the processing indicator in its finally block.
        if (MensagemUtil.confirmacao("Deseja realmente excluir este objeto ? ")) {
            ProcessandoRotina.exibir("Removendo objeto...");
            deletar(); 
            ProcessandoRotina.exibir("Listando objetos...");
            listar();
        }
    }                                         

    private void btBuscarTodosActionPerformed(ActionEvent evt) {                                           
        pesquisar();
    }                                          

    /**
     * Enter moves focus along the entry order Nome, Modelo, Ano, Cor, Chassi, Renavam, Placa, UF,
     * Quilometragem, Preço de Compra, Preço de Venda, then back to Modelo, selecting the target's
     * text so typing replaces it.
     */
    private void txtModeloKeyPressed(KeyEvent evt) {                                     
       if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtAno.grabFocus();
           txtAno.selectAll();
       }
    }                                    

    private void txtNomeKeyPressed(KeyEvent evt) {                                   
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtModelo.grabFocus();
           txtModelo.selectAll();
       }
    }                                  

    /**
     * No key handling, so Enter on the Ativo checkbox does not move focus.
     */
    private void txtAtivaKeyPressed(KeyEvent evt) {                                    
      
    }                                   

    /**
     * Enter takes the product whose code was typed as the vehicle's main product.
     */
    private void txtProdutoSelecionadoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The trimmed text is looked up as a product code; when no product comes back, the
            // typed text and the previous produtoSelecionado stay as they were.
            Produto produto = new BuscarProdutoPorCodigo().buscar(txtProdutoSelecionado.getText().trim());
            if (produto != null) {
                setarProduto(produto);
            }
        }
    }

    private void txtAnoKeyPressed(KeyEvent evt) {                                  
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtCor.grabFocus();
           txtCor.selectAll();
       }
    }                                 

    private void txtCorKeyPressed(KeyEvent evt) {                                  
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtChassi.grabFocus();
           txtChassi.selectAll();
       }
    }                                 

    private void txtChassiKeyPressed(KeyEvent evt) {                                     
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtRenavam.grabFocus();
           txtRenavam.selectAll();
       }
    }                                    

    private void txtRenavamKeyPressed(KeyEvent evt) {                                      
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtPlaca.grabFocus();
           txtPlaca.selectAll();
       }
    }                                     

    private void txtPlacaKeyPressed(KeyEvent evt) {                                    
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtUf.grabFocus();
           txtUf.selectAll();
       }
    }                                   

    private void txtUfKeyPressed(KeyEvent evt) {                                 
       if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtQuilometragem.grabFocus();
           txtQuilometragem.selectAll();
       }
    }                                

    private void txtPrecoCompraKeyPressed(KeyEvent evt) {                                          
       if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtPrecoVenda.grabFocus();
           txtPrecoVenda.selectAll();
       }
    }                                         

    /**
     * Ends the Enter chain by going back to Modelo rather than to a save action.
     */
    private void txtPrecoVendaKeyPressed(KeyEvent evt) {                                         
      if(evt.getKeyCode() == KeyEvent.VK_ENTER){
           txtModelo.grabFocus();
           txtModelo.selectAll();
       }
    }                                
   
    /**
     * Unlinks the customer only if the user confirms.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
    if (MensagemUtil.confirmacao("Limpar o cliente vinculado ao veículo ?")){
        removerClienteSelecionado();
    }
    }                                        

    /**
     * Reuses the search dialog's single instance and shows it through ChamarDialog with true.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        janela = FormPesquisaClienteProdutoVeiculo.getInstancia();
        ChamarDialog.chamar(janela, true);
    }                                        

    /**
     * No key handling; changing this checkbox takes effect only on the next pesquisar.
     */
    private void txtFiltroVeiculosKeyPressed(KeyEvent evt) {                                             
        
    }                                            

    private void txtQuilometragemKeyPressed(KeyEvent evt) {                                            
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPrecoCompra.grabFocus();
            txtPrecoCompra.selectAll();
        }
    }                                           
   
    /**
     * Shows the processing indicator before loading; listar closes it in its finally block,
     * including when the load fails.
     */
    public void pesquisar() {
        ProcessandoRotina.exibir("Buscando registros...");
        tableModel.setData(listar());
        txtFiltro.grabFocus();
    }

    /**
     * Filters by produtoSelecionado, the trimmed filter text and the active checkbox. On any
     * exception the error is recorded and the empty list created above is returned, so the table
     * shows no rows instead of failing.
     */
    private List<ProdutoVeiculo> listar() {
        repository = new ProdutoVeiculoRepository();
        List<ProdutoVeiculo> list = new ArrayList<>();
        try {
            list = repository.byProduto(produtoSelecionado,txtFiltro.getText().trim(),txtFiltroVeiculos.isSelected());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }
        return list;
    }        

    /**
     * Calls limparCampos first, which also empties the filter text and resets clienteSelecionado,
     * so fields and selections from the previous record do not remain.
     */
    private void setarProdutoVeiculo(ProdutoVeiculo objeto) {
        limparCampos();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtModelo.setText(objeto.getModelo());
        txtAno.setText(objeto.getAno());
        txtCor.setText(objeto.getCor());
        txtChassi.setText(objeto.getChassi());
        txtRenavam.setText(objeto.getRenavam());
        txtPlaca.setText(objeto.getPlaca()); 
        txtUf.setText(objeto.getUf()); 
        txtAtiva.setSelected(objeto.getAtivo());
        // Quilometragem and prices go through CampoUtil conversions, the opposite of those applied
        // in getProdutoVeiculo.
        txtQuilometragem.setText(CampoUtil.converterParaString(objeto.getQuilometragem()));
        txtPrecoCompra.setText(CampoUtil.converteBigDecimal2String(objeto.getValorCompra()));
        txtPrecoVenda.setText(CampoUtil.converteBigDecimal2String(objeto.getValorVenda()));
        
        // A record with no product clears both the field and produtoSelecionado, which also
        // removes the product filter from the next listar.
        Optional produtoDoProdutoVeiculo = Optional.ofNullable(objeto.getProduto());
        if (produtoDoProdutoVeiculo.isPresent()){
            txtProdutoSelecionado.setText(objeto.getProduto().getDescricao());
            produtoSelecionado = objeto.getProduto();
        }else{
            txtProdutoSelecionado.setText(null);
            produtoSelecionado = null;
        }
        Optional clienteDoProdutoVeiculo = Optional.ofNullable(objeto.getCliente());
        // When a customer is linked, the name shown is the one stored on the vehicle (getNome),
        // not read again from the customer.
        if (clienteDoProdutoVeiculo.isPresent()){
            txtNome.setText(objeto.getNome());
            clienteSelecionado = objeto.getCliente();
        }else{
            txtNome.setText(null);
            clienteSelecionado = null;
        }
    }
    /**
     * Builds a new object from the form instead of editing the loaded one; the id is set only when
     * txtCodigo has text, and that text only ever comes from a stored id.
     */
    private ProdutoVeiculo getProdutoVeiculo() {
        ProdutoVeiculo objeto = new ProdutoVeiculo();
        if (txtCodigo.getText().length()>0){
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setAtivo(txtAtiva.isSelected());
        // Text fields are trimmed and uppercased, so " abc1d23 " in Placa becomes "ABC1D23";
        // txtNome is included, so the customer's display name is stored in uppercase.
        objeto.setNome(txtNome.getText().trim().toUpperCase());
        objeto.setModelo(txtModelo.getText().trim().toUpperCase());
        objeto.setAno(txtAno.getText().trim().toUpperCase());
        objeto.setCor(txtCor.getText().trim().toUpperCase());
        objeto.setChassi(txtChassi.getText().trim().toUpperCase());
        objeto.setRenavam(txtRenavam.getText().trim().toUpperCase()); 
        objeto.setPlaca(txtPlaca.getText().trim().toUpperCase()); 
        objeto.setUf(txtUf.getText().trim().toUpperCase()); 
        objeto.setQuilometragem(CampoUtil.converteLong(txtQuilometragem)); 
        // The product and customer come from the selection fields, not from the text boxes, so
        // typing in txtProdutoSelecionado without pressing Enter has no effect here.
        objeto.setProduto(produtoSelecionado); 
        objeto.setCliente(clienteSelecionado); 
        // Prices are parsed from the formatted text, such as "0,00", through CampoUtil with 2
        // decimal places.
        objeto.setValorCompra(CampoUtil.retornaBigDecimalFormatado2Casas(txtPrecoCompra.getText().trim())); 
        objeto.setValorVenda(CampoUtil.retornaBigDecimalFormatado2Casas(txtPrecoVenda.getText().trim())); 
        
        return objeto;
    }
    /**
     * Resets the form to a new record: prices "0,00", mileage "0" and Ativo checked. It also
     * empties the filter text and drops the customer, but keeps produtoSelecionado and its text,
     * and leaves focus on txtNome.
     */
    private void limparCampos() {
        txtPrecoCompra.setText("0,00");
        txtPrecoVenda.setText("0,00");
        txtQuilometragem.setText("0");
        txtAtiva.setSelected(true);
        txtFiltro.setText(null);
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtModelo.setText(null);
        txtAno.setText(null);
        txtCor.setText(null);
        txtChassi.setText(null);
        txtPlaca.setText(null);
        txtRenavam.setText(null);
        txtUf.setText(null);
        txtNome.setText(null);
        clienteSelecionado = null;
        txtNome.grabFocus();
        txtNome.selectAll();
    }

    /**
     * A negative index means no selection, so nothing is loaded. No row sorter is installed on
     * tbRegistros, so the view row index also serves as the model index for getValue.
     */
    private void pegaProdutoVeiculoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoVeiculo objeto = tableModel.getValue(vwSelected);
        setarProdutoVeiculo(objeto);
    }



    /**
     * Order matters here: read the form, validate, save, confirm to the user, update the product's
     * quantity, reload, then clear. When validation fails, only the validator's errors are shown
     * and the form keeps its values.
     */
    private void cadastrar() {
        try {
            ProcessandoRotina.exibir("Gravando dados...");
            ProdutoVeiculo c = new ProdutoVeiculo();
            c = getProdutoVeiculo();
            ValidadorProdutoVeiculo validador = new ValidadorProdutoVeiculo();
            if (validador.validar(c)) {
                objetoController = new ProdutoVeiculoController();
                // Uses the repository left by the most recent listar call.
                repository.salvar(c);
                MensagemUtil.mensagemGrande("Objeto cadastrado com sucesso..");
                 // Refreshes the quantity of the product the saved vehicle points to;
                 // produtoSelecionado still holds it because nothing has cleared it yet.
                 ProdutoAtualizarQuantidadeVeiculo.atualizar(produtoSelecionado);
                ProcessandoRotina.exibir("Listando registros..");
                // The reload uses the current filter text before limparCampos empties it; the next
                // manual search then runs without text filtering.
                pesquisar();
                limparCampos();
            } else {
                validador.exibirErros();
            }
        } catch (Exception ex) {
            // Save and validation errors reach the user only as a large message with the exception
            // text.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Takes the id from column 0 (Cód.) of the selected row as text, so a row showing 42 gives
     * "42" and then 42L. Without a selection it only tells the user that no record is selected.
     */
    private void deletar() {
        int linhaSelecionada = tbRegistros.getSelectedRow();
        Optional<String> codigo = linhaSelecionada < 0
                ? Optional.empty()
                : Optional.ofNullable(tbRegistros.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                objetoController = new ProdutoVeiculoController();
                objetoController.excluir(id);
                MensagemUtil.mensagemGrande("Objeto excluido com sucesso...");
                // Clears the form before reloading, so the removed record's values do not stay on
                // screen and the reload runs with an empty filter.
                limparCampos();
                id = null;
                pesquisar();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }
    /**
     * Wraps cadastrar and records any exception that escapes it through ErroERPUtil instead of
     * showing it.
     */
    private void confirmacao() {
        try {
            cadastrar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    /**
     * Public entry for choosing the main product; produto must not be null because its description
     * is read right away.
     */
    public void setarProduto(Produto produto) {
      produtoSelecionado = produto;
      txtProdutoSelecionado.setText(produto.getDescricao());
    }
    /**
     * Public entry for linking a customer; it shows the customer's nomeFantasia, which
     * getProdutoVeiculo then saves in uppercase as the vehicle's nome, and it moves focus to
     * Modelo to continue entry.
     */
    public void setarCliente(Cliente cliente) {
      clienteSelecionado = cliente;
      txtNome.setText(cliente.getNomeFantasia());
      txtModelo.grabFocus();
      txtModelo.selectAll();
    }
    /**
     * Leaves the vehicle without a holder, so the next save stores a null customer and an empty
     * nome.
     */
    private void removerClienteSelecionado() {
      clienteSelecionado = null;
      txtNome.setText(null);
      txtModelo.grabFocus();
      txtModelo.selectAll();
    }
                   
    /**
     * Widgets created in initComponents; the txt prefix is also used for the checkboxes txtAtiva
     * and txtFiltroVeiculos.
     */
    private javax.swing.JButton btBuscarTodos;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpTabela;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtAno;
    private javax.swing.JCheckBox txtAtiva;
    private javax.swing.JTextField txtChassi;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCor;
    private javax.swing.JTextField txtFiltro;
    private javax.swing.JCheckBox txtFiltroVeiculos;
    private javax.swing.JTextField txtModelo;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JFormattedTextField txtPrecoCompra;
    private javax.swing.JFormattedTextField txtPrecoVenda;
    private javax.swing.JTextField txtProdutoSelecionado;
    private javax.swing.JTextField txtQuilometragem;
    private javax.swing.JTextField txtRenavam;
    private javax.swing.JTextField txtUf;
}
