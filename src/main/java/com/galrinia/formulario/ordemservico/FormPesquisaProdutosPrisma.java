/*
 * Runs the product search dialog for the service order screen. The user types text in txtCodigo or
 * txtReferencia and presses Enter, which fills tbRegistros from ProdutoRepository. Picking a row
 * copies its code, description and price into the entry fields. Enter then walks through quantity,
 * unit value and description, and the last Enter hands the item to
 * OrdemServicoPrismaBuscarProduto.buscar and scrolls the product list of FormPrismaOrdemServico to
 * its end. getInstancia keeps one dialog in a static field, and closing clears it; the entry text
 * fields are static too, so outside code and handlers always reach the most recently built dialog.
 * Each search rebuilds the table model, so the price column follows the current À vista/Crediário
 * choice.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.panelborda.PanelRound;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.helpers.ordemservico.OrdemServicoPrismaBuscarProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.TableCollum;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaProdutosPrisma extends JDialog {

    ProdutoRepository repository;
    /**
     * Resolves ViewProdutoBuscarVenda properties by name for the table model; every field name in
     * the column spec strings below must be a property of that class or the model cannot read it.
     */
    AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * Replaced, not refilled, by the constructor and by each setarDados method; the handlers read
     * the highlighted row back with getValue, so this must always be the model currently installed
     * on tbRegistros.
     */
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;
    List<ViewProdutoBuscarVenda> produtos = new LinkedList();
    /**
     * Repository that every search method in this dialog queries.
     */
    ProdutoRepository produtoRepository = new ProdutoRepository();
    /**
     * Shared instance handed out by getInstancia; both close paths set it to null so the next
     * getInstancia call builds a new dialog instead of returning the disposed one.
     */
    private static FormPesquisaProdutosPrisma formPesquisaProdutosPrisma;
    private JDialog janela;
    private SJButtonFlat btFechar;
    private SJButtonFlat btLancar;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel20;
    private JLabel jLabel5;
    private JPanel norte;
    private JPanel panelCentro;
    public JPanel panelInserir;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scroolTable;
    private JPanel sul;
    private EPanelShadow tabelaProdutos;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * The entry fields are static but assigned through this in initComponents, so each newly built
     * dialog repoints them to its own components; code elsewhere that reads
     * FormPesquisaProdutosPrisma.txtCodigo gets the latest dialog's field.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;
    /**
     * When checked, the description and reference searches switch to the repository variants whose
     * names end in SoDescricao or Total; see listarProdutosDescricao and listarProdutosReferencia.
     */
    private JCheckBox txtFiltroPorDescricao;
    public static JTextField txtQuantidade;
    public static JTextField txtReferencia;
    /**
     * Shares buttonGroup1 with txtValorAvista, so checking Crediário unchecks À vista and the
     * other way round; only txtValorAvista is ever tested directly.
     */
    private JCheckBox txtValorAprazo;
    /**
     * Its state picks the price in two places: the price column of each rebuilt table model
     * (precoVenda when checked, precoVendaCredito otherwise) and the value copied into
     * txtValorUnidade by confirmarProdutoPesquisa.
     */
    private static JCheckBox txtValorAvista;
    public static JTextField txtValorUnidade;

    public FormPesquisaProdutosPrisma() {
        // Must run first: the column spec just below reads the static txtValorAvista, and every
        // later line uses components that only exist after this call.
        initComponents();
        // Alpha 0 makes the dialog's own background fully transparent, so only the panels added in
        // initComponents are painted on the undecorated window.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        // Each comma-separated entry pairs a ViewProdutoBuscarVenda property with its header text.
        // initComponents leaves À vista checked, so this first model always shows precoVenda. The
        // CUSTO column is added only when the company setting and the user's group both allow
        // seeing the cost price.
        this.tableModelProdutoPesquisa = new ObjectTableModel(resolver, "codigo:Código,localizacao:Localização,nomeReferencia:REF.,descricao:Descrição,"
                + ((txtValorAvista.isSelected()) ? "precoVenda" : "precoVendaCredito") + ":Preço de venda,estoque:Estoque,valorMinimoVenda:R$ VLR MIN."
                + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto())
                && (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) ? ",precoCusto:CUSTO" : ""));
        this.repository = new ProdutoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());
        /*
        * chamada de metodos depois de adcionados na tabela, codigo, tabela, columns e etc
        */

        this.tbRegistros.setModel(tableModelProdutoPesquisa);
        // Widths are set after setModel because installing a new model makes JTable rebuild its
        // columns with default widths; each setarDados method repeats the same
        // setModel-then-ajustarTabela pair for that reason.
        this.ajustarTabela();

        StripedCellRenderer renderer = new StripedCellRenderer(14);

        // Registered for Object, so every column whose class the model reports as Object is drawn
        // with the striped renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // With auto-resize off the preferred widths from ajustarTabela are kept as set, and the
        // scroll pane shows a horizontal bar when the columns are wider than the viewport.
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbRegistros.setRowHeight(30);

        // Column dragging is disabled so view positions stay equal to model positions;
        // ajustarTabela sets widths by position and would otherwise size the wrong columns after a
        // drag.
        this.tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Every header cell is drawn by a fresh TableHeader holding the header text; only the
        // column that TableCollum.getColumn reports for the "Código" header gets centred text, and
        // the rest keep TableHeader's own alignment.
        this.tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {

                TableHeader h = new TableHeader(o + "");

                if (i1 == TableCollum.getColumn(FormPesquisaProdutosPrisma.this.tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }

                return h;
            }
        });

        // Highlights the first row when the model already holds rows, so Enter on the table can
        // confirm it at once.
        if (this.tbRegistros.getRowCount() > 0) {
            this.tbRegistros.changeSelection(0, 0, false, false);
        }

        ScrollUIUtil.aplicarScrollBarUI(this.scroolTable);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Bound under WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog from any focused field;
        // it clears the same two fields as fecharJanela, which is what lets getInstancia build a
        // fresh dialog afterwards.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutosPrisma = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // F5 sends focus back to the code field from anywhere in the dialog and selects its text,
        // so typing replaces the previous query.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPesquisaProdutosPrisma.txtCodigo.grabFocus();
                FormPesquisaProdutosPrisma.txtCodigo.selectAll();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Deferred to the event queue so the focus request runs after construction has finished
        // and the components can actually take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                FormPesquisaProdutosPrisma.txtCodigo.requestFocus();

            }
        });

        // Only groups allowed to change the item price can edit the unit value; for the rest the
        // field still shows the price copied from the chosen row.
        this.txtValorUnidade.setEditable(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarPrecoItemLancamento());

        // Because of buttonGroup1, selecting Crediário here unchecks À vista. The model built
        // above already uses precoVenda, so the credit price column appears only from the next
        // search, which rebuilds the model.
        this.txtValorAprazo.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisarProdutoAtivoPrecoCredito());
        // HTML text lets the checkbox label wrap onto two lines inside its fixed 130-pixel slot.
        this.txtFiltroPorDescricao.setText("<html>Buscar somente<br/>Por descrição</html>");
    }

    /**
     * Sets preferred widths by position for indexes 0 to 5 only, so CUSTO and any later column
     * keep the default width. In the seven-column specs the 400-pixel width lands on Descrição at
     * index 3; in the setarDadosProdutos spec, which has no REF. column, index 3 is the price
     * column. Every spec here has at least six columns, so getColumn(5) always exists.
     */
    private void ajustarTabela() {

        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(400);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);


    }

    /**
     * Builds the dialog only on the first call or after a close has cleared the static field; a
     * reused instance keeps its field contents, table rows and selection. The deferred focus
     * request is queued only when a new dialog is built.
     */
    public static FormPesquisaProdutosPrisma getInstancia() {

        if (formPesquisaProdutosPrisma == null) {

            formPesquisaProdutosPrisma = new FormPesquisaProdutosPrisma();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    FormPesquisaProdutosPrisma.txtCodigo.requestFocus();

                }
            });
        }
        return formPesquisaProdutosPrisma;
    }

    /**
     * Lays out the window as three bands in principal: the blue titulo panel on top holds the
     * title and panelInserir with absolutely positioned entry fields; panelCentro in the middle
     * holds the results table; and rodape at the bottom holds the two buttons. Each listener only
     * forwards to a private handler method below.
     */
    private void initComponents() {

        this.buttonGroup1 = new javax.swing.ButtonGroup();
        this.principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        this.titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        this.norte = new javax.swing.JPanel();
        this.jLabel5 = new javax.swing.JLabel();
        this.sul = new javax.swing.JPanel();
        this.panelInserir = new javax.swing.JPanel();
        this.txtFiltroPorDescricao = new javax.swing.JCheckBox();
        // Assigns the static field, so this line repoints txtCodigo for the whole class to the
        // component of the dialog being built; the same holds for the other static fields assigned
        // here.
        this.txtCodigo = new javax.swing.JTextField();
        this.jLabel11 = new javax.swing.JLabel();
        this.txtQuantidade = new javax.swing.JTextField();
        this.jLabel15 = new javax.swing.JLabel();
        this.txtValorUnidade = new javax.swing.JTextField();
        this.jLabel20 = new javax.swing.JLabel();
        this.txtDescricao = new javax.swing.JTextField();
        this.txtValorAprazo = new javax.swing.JCheckBox();
        this.txtValorAvista = new javax.swing.JCheckBox();
        this.jLabel12 = new javax.swing.JLabel();
        this.txtReferencia = new javax.swing.JTextField();
        this.panelCentro = new javax.swing.JPanel();
        this.tabelaProdutos = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        this.scroolTable = new javax.swing.JScrollPane();
        this.tbRegistros = new javax.swing.JTable();
        this.rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        this.btFechar = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        this.btLancar = new com.galrinia.formulario.componente.botao.SJButtonFlat();

        // The window's close request is ignored, so the dialog closes only through Escape or the
        // FECHAR JANELA button, both of which also reset the shared instance.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setMaximumSize(new java.awt.Dimension(930, 645));
        this.setMinimumSize(new java.awt.Dimension(930, 645));
        // No title bar; the blue titulo panel with rounded top corners acts as the header, and the
        // dialog cannot be dragged or resized by the user.
        this.setUndecorated(true);
        this.setPreferredSize(new java.awt.Dimension(930, 560));
        this.setResizable(false);

        this.principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        this.principal.setForeground(new java.awt.Color(204, 204, 204));
        this.principal.setLayout(new java.awt.BorderLayout());

        this.titulo.setBackground(new java.awt.Color(43, 131, 201));
        this.titulo.setPreferredSize(new java.awt.Dimension(132, 132));
        this.titulo.setRoundTopLeft(20);
        this.titulo.setRoundTopRight(20);
        this.titulo.setLayout(new java.awt.BorderLayout());

        this.norte.setBackground(new java.awt.Color(245, 245, 245));
        this.norte.setOpaque(false);
        this.norte.setPreferredSize(new java.awt.Dimension(50, 50));
        this.norte.setLayout(new java.awt.BorderLayout());

        this.jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        this.jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        this.jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel5.setText("PESQUISA DE PRODUTOS");
        this.norte.add(this.jLabel5, java.awt.BorderLayout.CENTER);

        this.titulo.add(this.norte, java.awt.BorderLayout.PAGE_START);

        this.sul.setBackground(new java.awt.Color(245, 245, 245));
        this.sul.setPreferredSize(new java.awt.Dimension(100, 100));
        this.sul.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.panelInserir.setBackground(new java.awt.Color(255, 255, 255));
        this.panelInserir.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.panelInserir.setName(""); // NOI18N
        this.panelInserir.setOpaque(false);
        this.panelInserir.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        this.txtFiltroPorDescricao.setBackground(new java.awt.Color(255, 255, 255));
        this.txtFiltroPorDescricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.txtFiltroPorDescricao.setText("Filtrar por descrição");
        this.txtFiltroPorDescricao.setOpaque(false);
        this.panelInserir.add(this.txtFiltroPorDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(716, 5, 130, 40));

        this.txtCodigo.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        this.txtCodigo.setForeground(new java.awt.Color(0, 0, 0));
        this.txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.txtCodigo.setCaretColor(new java.awt.Color(0, 0, 0));
        this.txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
			public void focusGained(FocusEvent evt) {
                FormPesquisaProdutosPrisma.this.txtCodigoFocusGained(evt);
            }
        });

        this.txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                FormPesquisaProdutosPrisma.this.txtCodigoKeyPressed(evt);
            }
        });
        this.panelInserir.add(this.txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 170, 30));

        this.jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.jLabel11.setText(" Código/Descrição do produto");
        this.panelInserir.add(this.jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 170, 20));

        this.txtQuantidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        this.txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        // Quantity starts at 1 and the clearing methods put it back to 1, so a product can be
        // added without touching this field.
        this.txtQuantidade.setText("1");
        this.txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.txtQuantidade.setCaretColor(new java.awt.Color(0, 0, 0));
        this.txtQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
			public void focusGained(FocusEvent evt) {
                FormPesquisaProdutosPrisma.this.txtQuantidadeFocusGained(evt);
            }
        });

        this.txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                FormPesquisaProdutosPrisma.this.txtQuantidadeKeyPressed(evt);
            }
        });
        this.panelInserir.add(this.txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 20, 151, 30));

        this.jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.jLabel15.setText("Quantidade");
        this.panelInserir.add(this.jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 0, 100, 20));

        this.txtValorUnidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        this.txtValorUnidade.setForeground(new java.awt.Color(0, 0, 0));
        // Starts in the comma-decimal form that confirmarProdutoPesquisa also writes, e.g.
        // "12,50".
        this.txtValorUnidade.setText("0,0");
        this.txtValorUnidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.txtValorUnidade.setCaretColor(new java.awt.Color(0, 0, 0));
        this.txtValorUnidade.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
			public void focusGained(FocusEvent evt) {
                FormPesquisaProdutosPrisma.this.txtValorUnidadeFocusGained(evt);
            }
        });

        this.txtValorUnidade.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                FormPesquisaProdutosPrisma.this.txtValorUnidadeKeyPressed(evt);
            }
        });
        this.panelInserir.add(this.txtValorUnidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 20, 111, 30));

        this.jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.jLabel20.setText("Valor do produto R$");
        this.panelInserir.add(this.jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 0, -1, 20));

        this.txtDescricao.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        this.txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
        this.txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.txtDescricao.setCaretColor(new java.awt.Color(0, 0, 0));
        this.txtDescricao.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
			public void focusGained(FocusEvent evt) {
                FormPesquisaProdutosPrisma.this.txtDescricaoFocusGained(evt);
            }
        });

        this.txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                FormPesquisaProdutosPrisma.this.txtDescricaoKeyPressed(evt);
            }
        });
        // Spans the whole second row of panelInserir, 900 pixels wide, below the code, reference,
        // quantity and value fields.
        this.panelInserir.add(this.txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 49, 900, 32));

        this.txtValorAprazo.setBackground(new java.awt.Color(255, 255, 255));
        this.buttonGroup1.add(this.txtValorAprazo);
        this.txtValorAprazo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        this.txtValorAprazo.setText("Crediário");
        this.txtValorAprazo.setOpaque(false);
        this.panelInserir.add(this.txtValorAprazo, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 5, 90, 40));

        this.txtValorAvista.setBackground(new java.awt.Color(255, 255, 255));
        this.buttonGroup1.add(this.txtValorAvista);
        this.txtValorAvista.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // À vista starts checked; the constructor's column spec reads this state, so the first
        // table shows the cash price.
        this.txtValorAvista.setSelected(true);
        this.txtValorAvista.setText("À vista");
        this.txtValorAvista.setOpaque(false);
        this.panelInserir.add(this.txtValorAvista, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 5, -1, 40));

        this.jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.jLabel12.setText("Referência");
        this.panelInserir.add(this.jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(179, 0, 122, 20));

        this.txtReferencia.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        this.txtReferencia.setForeground(new java.awt.Color(0, 0, 0));
        this.txtReferencia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.txtReferencia.setCaretColor(new java.awt.Color(0, 0, 0));
        this.txtReferencia.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
			public void focusGained(FocusEvent evt) {
                FormPesquisaProdutosPrisma.this.txtReferenciaFocusGained(evt);
            }
        });

        this.txtReferencia.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                FormPesquisaProdutosPrisma.this.txtReferenciaKeyPressed(evt);
            }
        });
        this.panelInserir.add(this.txtReferencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(179, 20, 122, 30));

        this.sul.add(this.panelInserir, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 920, 81));

        this.titulo.add(this.sul, java.awt.BorderLayout.CENTER);

        this.principal.add(this.titulo, java.awt.BorderLayout.NORTH);

        this.panelCentro.setBackground(new java.awt.Color(245, 245, 245));
        this.panelCentro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCentro.setLayout(new java.awt.BorderLayout());

        this.tabelaProdutos.setBackground(new java.awt.Color(237, 235, 235));
        this.tabelaProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.tabelaProdutos.setForeground(new java.awt.Color(237, 235, 235));
        this.tabelaProdutos.setLayout(new java.awt.BorderLayout());

        this.scroolTable.setBackground(new java.awt.Color(204, 204, 204));
        this.scroolTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.scroolTable.setViewportBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.scroolTable.setOpaque(false);
        this.tbRegistros.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // the ObjectTableModel before the dialog is shown.
        this.tbRegistros.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{
                {},
                {},
                {},
                {}
        }, new String[]{}));
        this.tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
                FormPesquisaProdutosPrisma.this.tbRegistrosMouseClicked(evt);
            }
        });

        this.tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                FormPesquisaProdutosPrisma.this.tbRegistrosKeyPressed(evt);
            }
        });
        this.scroolTable.setViewportView(this.tbRegistros);

        this.tabelaProdutos.add(this.scroolTable, BorderLayout.CENTER);

        this.panelCentro.add(this.tabelaProdutos, java.awt.BorderLayout.PAGE_START);

        this.principal.add(this.panelCentro, java.awt.BorderLayout.CENTER);

        this.rodape.setBackground(new java.awt.Color(245, 245, 245));
        this.rodape.setRoundBottomLeft(20);
        this.rodape.setRoundBottomRight(20);
        // Centres the two buttons with a 50-pixel gap between them.
        this.rodape.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 50, 5));

        this.btFechar.setBackground(new java.awt.Color(102, 102, 102));
        this.btFechar.setForeground(new java.awt.Color(255, 255, 255));
        this.btFechar.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_shutdown_24px.png"))); // NOI18N
        this.btFechar.setText("FECHAR JANELA");
        this.btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        this.btFechar.setPreferredSize(new java.awt.Dimension(400, 50));
        this.btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                FormPesquisaProdutosPrisma.this.btFecharActionPerformed(evt);
            }
        });
        this.rodape.add(this.btFechar);

        this.btLancar.setBackground(new java.awt.Color(43, 131, 201));
        this.btLancar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btLancar.setForeground(new java.awt.Color(255, 255, 255));
        this.btLancar.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_checked_checkbox_24px.png"))); // NOI18N
        this.btLancar.setText("LANÇAR NA TELA");
        this.btLancar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        this.btLancar.setPreferredSize(new java.awt.Dimension(400, 50));
        this.btLancar.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                FormPesquisaProdutosPrisma.this.btLancarActionPerformed(evt);
            }
        });
        this.rodape.add(this.btLancar);

        this.principal.add(this.rodape, java.awt.BorderLayout.SOUTH);

        this.getContentPane().add(this.principal, java.awt.BorderLayout.CENTER);

        this.setBounds(0, 0, 930, 560);
    }

    /**
     * Acts on the first click of any click sequence, so a double-click has already confirmed the
     * row on its first click and the second click (count 2) does nothing more.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked

        if (evt.getClickCount() == 1) {

            this.confirmarProdutoPesquisa();
        }

    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Key listeners run before JTable's own Enter binding moves the selection down a row, so
     * confirmarProdutoPesquisa reads the row that was highlighted when Enter was pressed. P opens
     * the cost and price view for that row.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            this.confirmarProdutoPesquisa();

        } else if (evt.getKeyCode() == KeyEvent.VK_P) { //Visualizar preço de custo

            this.exibirPrecoCusto();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtCodigoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusGained

        this.txtCodigo.selectAll();

    }//GEN-LAST:event_txtCodigoFocusGained

    /**
     * Enter in this field runs a description search with the field's text, not a code lookup; text
     * that is empty or only spaces does nothing, so an empty query never reaches the repository.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (this.txtCodigo.getText().trim().length() > 0) {

                this.setarDadosProdutosDescricao();
            }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtQuantidadeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeFocusGained

        this.txtQuantidade.selectAll();
    }//GEN-LAST:event_txtQuantidadeFocusGained

    /**
     * Enter moves on to the unit value only when a code is filled in, so the entry chain cannot
     * advance past quantity without a product.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed

        if (this.txtCodigo.getText().trim().length() > 0) {

            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                this.txtValorUnidade.grabFocus();
                this.txtValorUnidade.selectAll();
            }

        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void txtValorUnidadeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtValorUnidadeFocusGained

        this.txtValorUnidade.selectAll();
    }//GEN-LAST:event_txtValorUnidadeFocusGained

    /**
     * Enter always moves to the description field with its text selected; the unit value is not
     * checked here.
     */
    private void txtValorUnidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorUnidadeKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            this.txtDescricao.grabFocus();
            this.txtDescricao.selectAll();
        }
    }//GEN-LAST:event_txtValorUnidadeKeyPressed

    private void txtDescricaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusGained

        this.txtDescricao.selectAll();
    }//GEN-LAST:event_txtDescricaoFocusGained

    /**
     * Enter on the description is the last step: with a code present it submits the item through
     * confirmarBuscaDeProduto; with the code field blank nothing happens.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (this.txtCodigo.getText().trim().length() > 0) {

                this.confirmarBuscaDeProduto();
            }
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtReferenciaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtReferenciaFocusGained
    }//GEN-LAST:event_txtReferenciaFocusGained

    /**
     * Enter runs the reference search with this field's text; blank or whitespace-only text is
     * ignored.
     */
    private void txtReferenciaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtReferenciaKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (this.txtReferencia.getText().trim().length() > 0) {

                this.setarDadosProdutosReferencia();
            }
        }
    }//GEN-LAST:event_txtReferenciaKeyPressed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed

        this.fecharJanela();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * The LANÇAR button does the same as Enter or a click on the table: it copies the highlighted
     * row into the entry fields. Submitting the item still goes through Enter on the description
     * field.
     */
    private void btLancarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLancarActionPerformed

        this.confirmarProdutoPesquisa();
    }//GEN-LAST:event_btLancarActionPerformed

    private void limparCamposPesquisaProdutos() {

        this.txtCodigo.setText(null);
        this.txtQuantidade.setText("1");
        this.txtValorUnidade.setText(null);
        this.txtDescricao.setText(null);
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();
    }

    /**
     * Code search: fills the table from the code in txtCodigo. Unlike the other two searches its
     * column spec has no REF. column, so the columns from Descrição on sit one position earlier.
     */
    public void setarDadosProdutos() {

        this.tableModelProdutoPesquisa = new ObjectTableModel(resolver, "codigo:Código,localizacao:Localização,descricao:Descrição,"
                + ((txtValorAvista.isSelected()) ? "precoVenda" : "precoVendaCredito") + ":Preço de venda,estoque:Estoque,valorMinimoVenda:R$ VLR MIN."
                + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto())
                && (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) ? ",precoCusto:CUSTO" : ""));
        // Installing a fresh model each time lets the price column follow the current À
        // vista/Crediário choice and the CUSTO column follow the permissions at search time.
        this.tbRegistros.setModel(tableModelProdutoPesquisa);
        this.ajustarTabela();

        List<ViewProdutoBuscarVenda> listReg = this.listarProdutos();
        this.tableModelProdutoPesquisa.setData(listReg);
        // Focus moves to the table so the user can pick with arrows and Enter right after
        // searching.
        this.tbRegistros.requestFocus();
        this.tbRegistros.getSelectionModel().clearSelection();
        // Highlights the first row so Enter on the table confirms the best match directly; with an
        // empty list the index is still set on the selection model, which is why
        // confirmarProdutoPesquisa also checks the row count.
        this.tbRegistros.getSelectionModel().setSelectionInterval(0, 0);

        // No match sends focus back to the code field with its text selected, ready for a new
        // query.
        if (listReg.isEmpty()) {

            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        }

    }

    /**
     * Description search, run by Enter in txtCodigo: the table is rebuilt with the REF. column,
     * then filled from listarProdutosDescricao, which uses the text typed in the code field.
     */
    public void setarDadosProdutosDescricao() {

        this.tableModelProdutoPesquisa = new ObjectTableModel(resolver, "codigo:Código,localizacao:Localização,nomeReferencia:REF.,descricao:Descrição,"
                + ((txtValorAvista.isSelected()) ? "precoVenda" : "precoVendaCredito") + ":Preço de venda,estoque:Estoque,valorMinimoVenda:R$ VLR MIN."
                + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto())
                && (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) ? ",precoCusto:CUSTO" : ""));
        this.tbRegistros.setModel(tableModelProdutoPesquisa);
        this.ajustarTabela();

        List<ViewProdutoBuscarVenda> listReg = this.listarProdutosDescricao();
        this.tableModelProdutoPesquisa.setData(listReg);
        this.tbRegistros.requestFocus();
        this.tbRegistros.getSelectionModel().clearSelection();
        this.tbRegistros.getSelectionModel().setSelectionInterval(0, 0);

        if (listReg.isEmpty()) {

            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        }

    }

    /**
     * Reference search, run by Enter in txtReferencia; same rebuild, fill and focus steps as the
     * description search, with rows from listarProdutosReferencia.
     */
    public void setarDadosProdutosReferencia() {

        this.tableModelProdutoPesquisa = new ObjectTableModel(resolver, "codigo:Código,localizacao:Localização,nomeReferencia:REF.,descricao:Descrição,"
                + ((txtValorAvista.isSelected()) ? "precoVenda" : "precoVendaCredito") + ":Preço de venda,estoque:Estoque,valorMinimoVenda:R$ VLR MIN."
                + ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto())
                && (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) ? ",precoCusto:CUSTO" : ""));
        this.tbRegistros.setModel(tableModelProdutoPesquisa);
        this.ajustarTabela();

        List<ViewProdutoBuscarVenda> listReg = this.listarProdutosReferencia();
        this.tableModelProdutoPesquisa.setData(listReg);
        this.tbRegistros.requestFocus();
        this.tbRegistros.getSelectionModel().clearSelection();
        this.tbRegistros.getSelectionModel().setSelectionInterval(0, 0);

        if (listReg.isEmpty()) {

            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        }

    }

    private List<ViewProdutoBuscarVenda> listarProdutos() {
        List<ViewProdutoBuscarVenda> list = new LinkedList();

        try {

            // Matches the raw text of txtCodigo; any repository exception is caught below, so a
            // failed query is logged and the caller gets the empty list created above.
            list = produtoRepository.produtosPorCodigoView(this.txtCodigo.getText());

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        int tamanho = list.size();

        // An empty result returns focus to the code field; the setarDados caller repeats this, so
        // both paths end on the code field.
        if (tamanho == 0) {

            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        }

        return list;
    }

    /**
     * Picks one of four repository queries from two switches, all given the txtCodigo text.
     * Checkbox on with the simple-search setting on gives
     * produtosPorDescricaoViewTotalSimplesSoDescricao; checkbox on with the setting off gives
     * produtosPorDescricaoViewTotalSoDescricao; checkbox off gives produtosPorDescricaoViewSimples
     * or produtosPorDescricaoView by the same setting.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosDescricao() {
        List<ViewProdutoBuscarVenda> list = new LinkedList();

        try {

            if (this.txtFiltroPorDescricao.isSelected()) {
                /*
                *   SO EXIBIR PELA DESCRICAO
                */

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoPesquisaProdutoSimples()) {
                    list = produtoRepository.produtosPorDescricaoViewTotalSimplesSoDescricao(this.txtCodigo.getText());
                } else {
                    list = produtoRepository.produtosPorDescricaoViewTotalSoDescricao(this.txtCodigo.getText());
                }

            } else {

                if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoPesquisaProdutoSimples()) {
                    list = produtoRepository.produtosPorDescricaoViewSimples(this.txtCodigo.getText());
                } else {
                    list = produtoRepository.produtosPorDescricaoView(this.txtCodigo.getText());
                }

            }

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        int tamanho = list.size();
        if (tamanho == 0) {

            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        }

        return list;
    }

    /**
     * Searches by the txtReferencia text; the checkbox chooses the Total variant of the reference
     * query, and the company simple-search setting is not consulted here. Errors are logged and
     * yield an empty list.
     */
    private List<ViewProdutoBuscarVenda> listarProdutosReferencia() {
        List<ViewProdutoBuscarVenda> list = new LinkedList();

        try {

            if (this.txtFiltroPorDescricao.isSelected()) {
                list = produtoRepository.produtosPorReferenciaViewTotal(this.txtReferencia.getText());
            } else {
                list = produtoRepository.produtosPorReferenciaView(this.txtReferencia.getText());
            }

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        int tamanho = list.size();
        if (tamanho == 0) {

            this.txtCodigo.grabFocus();
            this.txtCodigo.selectAll();
        }
        return list;
    }

    /**
     * Returns true only when the text is non-empty and made solely of letters, accented ones
     * included. Traces: "ABC" matches the letter pattern, is not all digits, so true; "" matches
     * both patterns, so false; "A1" fails the letter pattern, so false; "123" fails it too, so
     * false.
     */
    public boolean verificaSeTemLetras() {

        if (txtCodigo.getText().toUpperCase().matches("^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$")) {

            if (txtCodigo.getText().toUpperCase().matches("^[0-9]*$")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }

    private boolean isProdutoSelecionado() {
        // Reads the table's row selection model directly, so an index set there while the model is
        // empty still counts as a selection; callers therefore also check the model's row count.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Copies the highlighted row into the entry fields and moves focus to quantity, ready for the
     * Enter chain quantity, value, description. With no row highlighted nothing happens; with an
     * empty table focus returns to the code field. Exceptions are logged, not shown.
     */
    private void confirmarProdutoPesquisa() {

        try {
            /*
            *   - Para evitar que o usuário pressione lançar sem selecionar o produto
            *   - isProdutoSelecionado retorna true quando nao ha linha selecionada
             */
            if (!this.isProdutoSelecionado()) {

                ViewProdutoBuscarVenda p = new ViewProdutoBuscarVenda();

                if (this.tableModelProdutoPesquisa.getRowCount() > 0) {

                    // The selected view index is used as the model index, which holds because the
                    // table has no sorter and columns cannot be reordered.
                    p = this.tableModelProdutoPesquisa.getValue(this.tbRegistros.getSelectedRow());

                    if (p != null) {

                        this.txtCodigo.setText(p.getCodigo());
                        this.txtDescricao.setText(p.getDescricao());
                        // Price follows the payment choice and is shown with two decimals and a
                        // comma: precoVenda 10.006 rounds HALF_DOWN to 10.01 and is written
                        // "10,01"; 10.005 is an exact half, rounds down to 10.00 and is written
                        // "10,00".
                        this.txtValorUnidade.setText((this.txtValorAvista.isSelected() ? p.getPrecoVenda() : p.getPrecoVendaCredito()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                        this.txtQuantidade.grabFocus();
                        this.txtQuantidade.selectAll();
                    }

                } else {
                    this.txtCodigo.grabFocus();
                    this.txtCodigo.selectAll();
                }
            }

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    /**
     * Final step of an entry, run by Enter on the description. A non-empty code without letters is
     * passed to buscarProduto; afterwards the product list of FormPrismaOrdemServico is scrolled
     * to its end whether or not anything was submitted.
     */
    public void confirmarBuscaDeProduto() {

        Optional<JTextField> codigoDoProduto = Optional.of(this.txtCodigo);

        if (codigoDoProduto.get().getText().length() > 0) {    //se existe algo digitado no campo codigo do produto

            // Codes like "123" or "A1" go through; a letters-only text such as "ABC" is treated as
            // a description and is not submitted.
            if (!this.verificaSeTemLetras()) { //não possui letras

                this.buscarProduto(this.txtCodigo.getText().toUpperCase().toUpperCase());
            }
        }
        // Moving the viewport to the scroll bar's maximum brings the last rows of the order's
        // product list into view, where a newly added item is expected.
        int maxValue = FormPrismaOrdemServico.getInstancia().scrolProdutos.getVerticalScrollBar().getMaximum();
        FormPrismaOrdemServico.getInstancia().scrolProdutos.getViewport().setViewPosition(new Point(0, maxValue));
    }

    /**
     * Same steps as confirmarBuscaDeProduto, also keyed on the text of txtCodigo rather than
     * txtReferencia.
     */
    public void confirmarBuscaDeProdutoReferencia() {

        Optional<JTextField> codigoDoProduto = Optional.of(this.txtCodigo);

        if (codigoDoProduto.get().getText().length() > 0) {    //se existe algo digitado no campo codigo do produto

            if (!this.verificaSeTemLetras()) { //não possui letras

                this.buscarProduto(this.txtCodigo.getText().toUpperCase().toUpperCase());
            }
        }
        int maxValue = FormPrismaOrdemServico.getInstancia().scrolProdutos.getVerticalScrollBar().getMaximum();
        FormPrismaOrdemServico.getInstancia().scrolProdutos.getViewport().setViewPosition(new Point(0, maxValue));
    }

    /**
     * Hands the code, the unit value parsed by CampoUtil and the trimmed upper-case description to
     * OrdemServicoPrismaBuscarProduto.buscar and returns the Produto it produces.
     */
    public Produto buscarProduto(String codigo) {

        return OrdemServicoPrismaBuscarProduto.buscar(codigo,
                CampoUtil.retornaBigDecimalFormatado(this.txtValorUnidade.getText()),
                txtDescricao.getText().trim().toUpperCase());

    }

    /**
     * Parses Brazilian-formatted text: dots are dropped as thousands separators and the comma
     * becomes the decimal point, then the scale is rounded up to two places. "1.234,56" gives
     * 1234.56; "2,341" gives 2.35 because ROUND_UP moves away from zero; unparsable text gives
     * zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {

        try {

            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);

        } catch (NumberFormatException e) {

            return BigDecimal.ZERO;
        }

    }

    private BigDecimal pegaAcrescimosProduto() {

        try {

            BigDecimal acrescimo = BigDecimal.ZERO;

            return acrescimo;

        } catch (NumberFormatException e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            return BigDecimal.ZERO;
        }
    }

    /**
     * Resets the entry fields for the next item while leaving the results table as it is, keeping
     * quantity at 1 and putting focus and selection back on the code field.
     */
    public void limparCamposAposAddItem() {

        this.txtQuantidade.setText("1");
        this.txtValorUnidade.setText("0.0");
        this.txtDescricao.setText(null);
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();
    }

    /**
     * Acts only when a row is highlighted and the table has rows, the same guard as
     * confirmarProdutoPesquisa, then passes that row to ExibirPrecoVendaCustoProduto.exibir.
     */
    private void exibirPrecoCusto() {
        if (!this.isProdutoSelecionado() && this.tableModelProdutoPesquisa.getRowCount() > 0) {
            /*
                *   - Obter a linha selecionada
                *   - ExibirPrecoVendaCustoProduto.exibir recebe o produto e exibe na tela
             */
            ViewProdutoBuscarVenda registro = this.tableModelProdutoPesquisa.getValue(this.tbRegistros.getSelectedRow());

            ExibirPrecoVendaCustoProduto.exibir(registro);
        }
    }

    /**
     * Clears the shared instance before disposing, so a later getInstancia call builds a new
     * dialog; Escape performs the same three steps.
     */
    private void fecharJanela() {
        janela = null;
        formPesquisaProdutosPrisma = null;
        dispose();
    }
}
