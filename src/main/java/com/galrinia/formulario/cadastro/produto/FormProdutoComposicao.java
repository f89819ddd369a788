/*
 * Maintains the list of component products, the composition, of one product inside a fixed-size
 * undecorated dialog. A caller passes the product to informar, which shows its name and fills the
 * table from its composition list. Components are added either by typing a code or through
 * inserir, the InserirProduto entry point that receives a product chosen elsewhere, and each
 * addition or removal is written to the database at once. SALVAR copies the table rows back into
 * the product and saves it again. The dialog is a lazily created singleton, and the close button,
 * footer link, Escape key and window-closing event all go through fechar, which drops the static
 * instance.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaProduto;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.InserirProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoComposicao;
import com.galrinia.repositorio.ProdutoComposicaoRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormProdutoComposicao extends JDialog implements InserirProduto {

    /**
     * Product whose composition is being edited, set by informar and cleared by fechar;
     * incluirProdutoComposicao does nothing while it is null.
     */
    private Produto produto;
    /**
     * Pending component product, set by inserir, montarComposicao or a code lookup, and reset to
     * null after each successful addition.
     */
    private Produto registroSelecionado;

    /**
     * Holds the product search dialog opened by btBuscar, so its reference is dropped together
     * with this dialog in fechar.
     */
    private JDialog janela;
    /**
     * Singleton slot read by getInstancia; fechar sets it back to null so a disposed dialog is
     * never handed out again.
     */
    private static FormProdutoComposicao formProdutoComposicao;

    AnnotationResolver resolverComposicoes = new AnnotationResolver(ProdutoComposicao.class);

    /**
     * Each comma-separated entry is a property path of ProdutoComposicao followed by its column
     * header after the colon. The order fixes the column indexes 0 to 3 that the width settings in
     * the constructor rely on.
     */
    final ObjectTableModel<ProdutoComposicao> tableModelComposicao = new ObjectTableModel<> (resolverComposicoes,
              "id:Id,"
            + "produtoComposicao.codigo:Código,"
            + "produtoComposicao.descricao:Descrição,"
            + "quantidade:Qtde Com.");

    public FormProdutoComposicao() {

        initComponents();

        // Must run after initComponents, because that call is what creates the quantity field.
        txtQuantidadeProdutoComposicao.somenteMoeda();

        // A fully transparent background on this undecorated window lets the rounded corners of
        // the title and footer panels show through, instead of square corners.
        setBackground(new Color(0, 0, 0, 0));
        // With auto-resize off, the preferred widths below are kept as set and the scroll pane
        // scrolls horizontally if the columns grow wider than the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        StripedCellRenderer renderer = new StripedCellRenderer(18);

        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setRowHeight(25);

        // Replaces the empty placeholder model set in initComponents; the column model is rebuilt
        // from this model, so the widths can only be set after this call.
        tbRegistros.setModel(tableModelComposicao);

        // Widths 100 + 200 + 350 + 137 sum to 787, which fits the 788 pixels left inside the
        // 810-wide table panel after its two 10-pixel borders and the scroll pane's two 1-pixel
        // borders.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(137);

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // Builds a new TableHeader component for every header cell; concatenating with an
                // empty string turns any header value into text.
                TableHeader h = new TableHeader(value + "", 18);
                // The column index is looked up by header text on each paint, so only a column
                // titled "Tipo" gets left alignment and the rest keep TableHeader's default.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Tipo")) {
                    h.setHorizontalAlignment(TableHeader.LEFT);
                }
                return h;
            }
        });         

        // Aplica a barra de rolagem personalizada a este JScrollPane
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);        

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DISPOSE_ON_CLOSE alone would dispose the window without clearing the singleton and the
        // edited product, so closing through the window system is routed through fechar as well.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

    }

    /**
     * Lazily creates the dialog on first use. After fechar has cleared the slot, the next call
     * builds a brand new dialog, so state from an earlier session is not reused.
     */
    public static FormProdutoComposicao getInstancia() {
        if (formProdutoComposicao == null) {
            formProdutoComposicao = new FormProdutoComposicao();
        }
        return formProdutoComposicao;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        btBuscar = new SJButtonFlat();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btSim4 = new SJButtonFlat();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new JLabel();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new JLabel();
        txtQuantidadeProdutoComposicao = new ETextField();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigoProdutoComposicao = new ETextField();
        btAdicionar = new SJButtonFlat();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim2 = new SJButtonFlat();

        // The same size is used as minimum, maximum and preferred, which keeps the dialog at a
        // fixed 855 by 588 after pack.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new Dimension(855, 588));
        setMinimumSize(new Dimension(855, 588));
        setUndecorated(true);
        setPreferredSize(new Dimension(855, 588));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("COMPOSIÇÃO DE PRODUTOS");
        titulo.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Children of the central panel are placed with AbsoluteConstraints given as x, y, width
        // and height in pixels.
        centro.setLayout(new AbsoluteLayout());

        btBuscar.setBackground(new Color(43, 131, 201));
        btBuscar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscar.setForeground(new Color(255, 255, 255));
        btBuscar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x64/icons8_search_property_64px.png"))); // NOI18N
        btBuscar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscar.setPreferredSize(new Dimension(150, 60));
        btBuscar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        // Row of input controls at y 50: search button at x 20, code panel from 100 to 290,
        // quantity panel from 290 to 530, then the add button at 540, which leaves a 10-pixel gap.
        centro.add(btBuscar, new AbsoluteConstraints(20, 50, 80, 70));

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        btSim4.setBackground(new Color(194, 54, 22));
        btSim4.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim4.setForeground(new Color(255, 255, 255));
        btSim4.setText("Remover registro da tabela selecionada");
        btSim4.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btSim4.setPreferredSize(new Dimension(20, 20));
        btSim4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim4ActionPerformed(evt);
            }
        });
        panelTabela.add(btSim4, BorderLayout.SOUTH);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor replaces it with
        // tableModelComposicao.
        tbRegistros.setModel(new DefaultTableModel(new Object [][]{}, new String [] {}));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setGridColor(new Color(237, 235, 235));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        centro.add(panelTabela, new AbsoluteConstraints(20, 140, 810, 290));

        panelCodigo186.setBackground(new Color(254, 230, 225));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new Color(254, 230, 225));
        panelCodigo186.setLayout(new BorderLayout());

        txtNomeProduto.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, BorderLayout.CENTER);

        centro.add(panelCodigo186, new AbsoluteConstraints(10, 0, 820, 50));

        panelCodigo185.setBackground(new Color(255, 255, 204));
        panelCodigo185.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new Color(255, 255, 204));
        panelCodigo185.setLayout(new BorderLayout());

        jLabel102.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new Color(102, 102, 102));
        jLabel102.setText("Quantidade");
        panelCodigo185.add(jLabel102, BorderLayout.NORTH);

        txtQuantidadeProdutoComposicao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtQuantidadeProdutoComposicao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtQuantidadeProdutoComposicao.setOpaque(false);
        txtQuantidadeProdutoComposicao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeProdutoComposicaoKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtQuantidadeProdutoComposicao, BorderLayout.CENTER);

        centro.add(panelCodigo185, new AbsoluteConstraints(290, 50, 240, 70));

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        txtCodigoProdutoComposicao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtCodigoProdutoComposicao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigoProdutoComposicao.setOpaque(false);
        txtCodigoProdutoComposicao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoProdutoComposicaoKeyPressed(evt);
            }
        });
        panelCodigo187.add(txtCodigoProdutoComposicao, BorderLayout.CENTER);

        centro.add(panelCodigo187, new AbsoluteConstraints(100, 50, 190, 70));

        btAdicionar.setBackground(new Color(106, 176, 76));
        btAdicionar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAdicionar.setForeground(new Color(255, 255, 255));
        btAdicionar.setText("ADICIONAR ITEM");
        btAdicionar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btAdicionar.setPreferredSize(new Dimension(150, 60));
        btAdicionar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarActionPerformed(evt);
            }
        });
        centro.add(btAdicionar, new AbsoluteConstraints(540, 60, 280, 50));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim2.setBackground(new Color(43, 131, 201));
        btSim2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new Color(255, 255, 255));
        btSim2.setText("SALVAR");
        btSim2.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim2.setPreferredSize(new Dimension(120, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();

    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btSim2ActionPerformed(ActionEvent evt) {
        aplicar();
    }

    private void btBuscarActionPerformed(ActionEvent evt) {
        // Opens the product search singleton as a dialog and hands it this dialog, which
        // implements InserirProduto, so a product chosen there can be passed back through inserir.
        janela = FormPesquisaProduto.getInstancia();
        FormPesquisaProduto.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void btSim4ActionPerformed(ActionEvent evt) {
        removerProdutoComposicao();
    }

    private void btAdicionarActionPerformed(ActionEvent evt) {
        incluirProdutoComposicao();
    }

    /**
     * Enter in the code field only moves focus to the quantity field and selects its text; the
     * actual lookup by code happens when the item is added.
     */
    private void txtCodigoProdutoComposicaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeProdutoComposicao.grabFocus();
            txtQuantidadeProdutoComposicao.selectAll();
        }
    }

    /**
     * Enter in the quantity field adds the item, which makes code, Enter, quantity, Enter a
     * complete keyboard path for adding a component.
     */
    private void txtQuantidadeProdutoComposicaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirProdutoComposicao();
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /*------------------------------------------------------
        define o produto cuja composição será mantida
     -------------------------------------------------------*/
    public void informar(Produto produto) {
        // The product must not be null, since its description and composition list are read right
        // away; this must also run before adding or saving, because aplicar dereferences produto
        // without a check.
        this.produto = produto;
        txtNomeProduto.setText(produto.getDescricao());
        tableModelComposicao.setData(produto.getProdutoComposicoes());
    }

    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            // The table rows become the product's composition and the product is saved. This has
            // to happen before fechar, which sets produto to null.
            produto.setProdutoComposicoes(tableModelComposicao.getData());
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(produto);
            fechar();
            // The success notification is anchored on the product registration form's instance,
            // because this dialog has already been disposed at this point.
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Composição realizada manutenção...");
        }
    }

    public void fechar() {
        // Clearing produto and the static instance means a later getInstancia starts with no
        // product until informar is called again.
        produto = null;    
        janela = null;
        formProdutoComposicao = null;
        dispose();
    }

    //-----------------------------------------------------------
    //permite informar DADOS PARA COMPOSIÇÃO
    //-----------------------------------------------------------
    @Override
    public void inserir(Produto produto) {
        // Keeps the chosen product so incluirProdutoComposicao skips the lookup by code. Prefills
        // the quantity field with a quantity of one, selected so typing replaces it.
        this.registroSelecionado = produto;
        txtCodigoProdutoComposicao.setText(produto.getCodigo());
        txtQuantidadeProdutoComposicao.setText(BigDecimal.ONE.toPlainString());
        txtQuantidadeProdutoComposicao.grabFocus();
        txtQuantidadeProdutoComposicao.selectAll();
    }

    private void removerProdutoComposicao() {
        // No row sorter is installed on the table, so the selected view row equals the model row
        // passed to getValue; -1 means nothing is selected.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Remover o registro ?")) {
                // The row is removed from the table model, from the product and from the database
                // at once, so the deletion persists even if the dialog is then closed without
                // SALVAR.
                ProdutoComposicao produtoComposicao = tableModelComposicao.getValue(vwSelected);
                tableModelComposicao.remove(produtoComposicao);
                produto.removerComposicao(produtoComposicao);
                ProdutoComposicaoRepository repository = new ProdutoComposicaoRepository();
                repository.excluir(produtoComposicao);
                // Forces the table to repaint every row after the removal, in addition to whatever
                // event remove itself fires.
                tableModelComposicao.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    //-----------------------------------------------------------
    //define produto encontrado na pesquisa
    //-----------------------------------------------------------
    public void montarComposicao(Produto produtoInformado) {
        // Does the same as inserir but leaves the quantity field's current text untouched and
        // unselected, so any earlier quantity stays in the field.
        txtCodigoProdutoComposicao.setText(produtoInformado.getCodigo());
        this.registroSelecionado = produtoInformado;
        txtQuantidadeProdutoComposicao.grabFocus();
    }

    //-----------------------------------------------------------
    //preenche a tabela com a composição do produto selecionado
    //-----------------------------------------------------------
    public void listarComposicao() {
        // Shows the composition of the selected product rather than the edited one, and requires
        // registroSelecionado to be non-null.
        tableModelComposicao.setData(registroSelecionado.getProdutoComposicoes());
    }

    private void incluirProdutoComposicao() {
        if (produto != null) {
            ProdutoRepository repository = new ProdutoRepository();
            // The database lookup by the typed code runs only when no product is pending, so a
            // product picked through the search wins over any code typed afterwards. A result
            // whose id is null is treated as not found and adds nothing.
            if ((registroSelecionado == null) && (txtCodigoProdutoComposicao.getText().length() > 0)) {
                Produto produtoBanco = repository.buscarPorCodidoBarrasAtivo(txtCodigoProdutoComposicao.getText());
                if (produtoBanco.getId() != null) {
                    this.registroSelecionado = produtoBanco;
                }
            }
            if (registroSelecionado != null) {
                try {
                    // A comma is accepted as the decimal separator: "2,5" becomes "2.5" and a
                    // quantity of 2.5. Text such as "1.234,5" becomes "1.234.5", and an empty
                    // field becomes "", both of which throw NumberFormatException and fall into
                    // the catch.
                    produto.adicionarProdutoComposicao(registroSelecionado, new BigDecimal(txtQuantidadeProdutoComposicao.getText().replace(",", ".")));
                } catch (NumberFormatException e) {
                    MensagemUtil.mensagemGrande("Quantidade informadada é inválida, foi informado o valor 1");
                    // On an unparsable quantity the user is told and the component is still added
                    // with a quantity of one, so an addition never fails because of this field.
                    produto.adicionarProdutoComposicao(registroSelecionado, BigDecimal.ONE);
                }
                // Each addition is saved to the database immediately, and the table is then
                // reloaded from the product's own list so it reflects what
                // adicionarProdutoComposicao stored.
                repository.salvar(produto);
                tableModelComposicao.setData(produto.getProdutoComposicoes());
                // Clearing the pending product forces the next addition to come from a new search
                // or a new code lookup.
                registroSelecionado = null;
                limparCamposComposicao();
            }
        }
    }

    private void limparCamposComposicao() {
        // Empties both fields and puts focus back on the code field, ready for the next component.
        txtCodigoProdutoComposicao.setText(null);
        txtQuantidadeProdutoComposicao.setText(null);
        txtCodigoProdutoComposicao.grabFocus();
    }

    private SJButtonFlat btAdicionar;
    private SJButtonFlat btBuscar;
    private JButton btFechar;
    /**
     * Footer SALVAR button, wired to aplicar.
     */
    private SJButtonFlat btSim2;
    /**
     * Button below the table that removes the selected composition row.
     */
    private SJButtonFlat btSim4;
    private JPanel centro;
    private JLabel jLabel102;
    private JLabel jLabel103;
    private JLabel jLabel7;
    private EPanelShadow panelCodigo185;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo187;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private ETextField txtCodigoProdutoComposicao;
    /**
     * Label at the top of the dialog that informar fills with the edited product's description.
     */
    private JLabel txtNomeProduto;
    private ETextField txtQuantidadeProdutoComposicao;
    private BotaoLink botaoLink1;


}
