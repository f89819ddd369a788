/*
 * Runs a full-screen, undecorated point-of-sale dialog where the operator builds one snack-bar
 * order line by pressing large buttons: first a category, then a product, then optional add-ons. A
 * running HTML receipt with a total is shown, and on confirmation the product is passed with
 * quantity one to FormVendaTabela. Category buttons are built once in the constructor. A category
 * click loads that category's products, and a product click stores produtoSelecionado, may open a
 * size dialog whose choice is read back from FormVendaTabela.tamanhoSelecionado, and fills the
 * add-on grid. The company flag getExibirAdicionaisPorProduto chooses between per-product add-ons
 * (ProdutoVendaProdutoAdicional) and one shared add-on list (VendaProdutoAdicional), and the
 * add-on table, the click overloads and the removal path all follow that flag.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalRepository;
import com.galrinia.repositorio.filtro.VendaProdutoAdicionalFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrandePDV;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.galrinia.util.cellrenderer.SelecionaCellRenderGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaProdutoLanchonete extends javax.swing.JDialog {

    /**
     * Set by a product button click and required by the confirm button and by both add-on
     * handlers; confirmarProduto sets it back to null after handing it on.
     */
    private Produto produtoSelecionado;
    /**
     * Add-ons chosen in per-product mode. Each click appends one entry, so pressing the same
     * add-on twice lists it twice and counts it twice in the total.
     */
    private List<ProdutoVendaProdutoAdicional> adicinaisSelecionados = new ArrayList<>();
    /**
     * Add-ons chosen in shared-list mode, with the same append-per-click behaviour as the
     * per-product list.
     */
    private List<VendaProdutoAdicional> vendaAdicinaisSelecionados = new ArrayList<>();

    ProdutoRepository repository;
    VendaProdutoAdicionalRepository vendaProdutoAdicionalRepository;

    AnnotationResolver  resolver = new AnnotationResolver(Produto.class);
    final ObjectTableModel<Produto> tableModel;

    AnnotationResolver  resolverCategoria = new AnnotationResolver(ProdutoCategoria.class);
    /**
     * The column spec lists property name and header pairs separated by commas; a name without a
     * colon, such as foto, has no custom header.
     */
    final ObjectTableModel<ProdutoCategoria> tableModelCategoria = new ObjectTableModel<>(resolverCategoria, "foto,descricao:DESCRIÇÃO CATEGORIA");

    AnnotationResolver resolverAdicionais = new AnnotationResolver(ProdutoVendaProdutoAdicional.class);
    /**
     * The nested path adicional.nome reads the name from the linked add-on. Both add-on models
     * declare exactly two columns, and the constructor sets widths for columns 0 and 1 on that
     * basis.
     */
    public final ObjectTableModel<ProdutoVendaProdutoAdicional> tableModelVendaProdutoAdicional = new ObjectTableModel<>(resolverAdicionais, "adicional.nome:NOME,valor:R$ VALOR");

    AnnotationResolver resolverVendaAdicionais = new AnnotationResolver(VendaProdutoAdicional.class);
    public final ObjectTableModel<VendaProdutoAdicional> tableModelVendaVendaProdutoAdicional = new ObjectTableModel<>(resolverVendaAdicionais, "nome:NOME,valor:R$ VALOR");


    List<Produto> produtos = new LinkedList<>();

    /**
     * Holder for the lazily built dialog; the Escape action sets it to null so the next
     * getInstancia call builds a fresh dialog.
     */
    private static FormPesquisaProdutoLanchonete formPesquisaProdutoLanchonete;
    private JDialog janela;

    /**
     * General parameters are read before anything else. initComponents must run before any
     * tbAdicionais setup, because it is what creates that table.
     */
    public FormPesquisaProdutoLanchonete() {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        tableModel = new ObjectTableModel<>(resolver, "descricao:Descrição produtos,precoVenda:R$ Venda");
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        repository = new ProdutoRepository();
        vendaProdutoAdicionalRepository = new VendaProdutoAdicionalRepository();

        // With auto-resize off, the preferred widths of 250 and 100 set below are kept as they are
        // instead of being stretched to fill the viewport.
        tbAdicionais.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrandePDV();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrandePDV();
        TableCellRenderer selecionaRenderer = new SelecionaCellRenderGrande();
        // Rows are 36 pixels high to fit the large-font renderers. Renderers are chosen by column
        // class: Long and Object cells get large text, Boolean cells get the selection renderer
        // and BigDecimal cells get currency formatting.
        tbAdicionais.setRowHeight(36);
        tbAdicionais.setDefaultRenderer(Long.class, renderer);
        tbAdicionais.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbAdicionais.setDefaultRenderer(Object.class, renderer);
        tbAdicionais.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The flag is read only once, here, so a configuration change made after construction does
        // not switch the table model until a new instance is built.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
            tbAdicionais.setModel(tableModelVendaProdutoAdicional);
        } else {
            tbAdicionais.setModel(tableModelVendaVendaProdutoAdicional);
        }

        // Widths are set after setModel because installing a model rebuilds the column model and
        // would discard widths set earlier.
        tbAdicionais.getColumnModel().getColumn(0).setPreferredWidth(250);
        tbAdicionais.getColumnModel().getColumn(1).setPreferredWidth(100);

        // The key is bound at the window level so Escape works whatever has focus. It drops both
        // references to the dialog before dispose, so getInstancia will not return the disposed
        // window.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoLanchonete = null;
                dispose();
                
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK);
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        this.getRootPane().getActionMap().put("VK_P", controlActionP);

        // Categories are loaded only here, so categories added to the database later appear only
        // in a newly built dialog.
        adicionarBotoesCategoria();

        // In shared-list mode the add-on grid is filled once at startup. In per-product mode it
        // stays empty until a product is clicked.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto() == false){
            listarAdicionais();
        }

    }

    /**
     * Builds the dialog on first use and returns the same object afterwards, until Escape sets the
     * holder back to null.
     */
    public static FormPesquisaProdutoLanchonete getInstancia() {
        if (formPesquisaProdutoLanchonete == null) {
            formPesquisaProdutoLanchonete = new FormPesquisaProdutoLanchonete();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                }

            });
        }
        return formPesquisaProdutoLanchonete;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Layout is absolute: the category grid is top left, products below it, add-on buttons top
        // middle, the add-on table below them, the receipt label on the right and the confirm
        // button along the bottom.
        menuAdicionais = new javax.swing.JPopupMenu();
        menuItemRemoverAdicionais = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        scroolBotoesCategoria = new javax.swing.JScrollPane();
        panelBotoesCategoria = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        scroolBotoesProdutos = new javax.swing.JScrollPane();
        panelBotoesProdutos = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        scrollBotoesAdicionais = new javax.swing.JScrollPane();
        panelBotoesAdicionais = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tbAdicionais = new javax.swing.JTable();
        jPanel8 = new javax.swing.JPanel();
        scroolBotoesCategoria2 = new javax.swing.JScrollPane();
        panelBotoesCategoria2 = new javax.swing.JPanel();
        txtProdutoSelecionado = new javax.swing.JLabel();

        menuItemRemoverAdicionais.setText("Remover registro");
        menuItemRemoverAdicionais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverAdicionaisActionPerformed(evt);
            }
        });
        menuAdicionais.add(menuItemRemoverAdicionais);

        // Window-close requests are ignored, so apart from code that disposes the dialog, only the
        // Escape binding closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de produtos da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        scroolBotoesCategoria.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroolBotoesCategoria.setOpaque(false);

        panelBotoesCategoria.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesCategoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        // GridLayout(0, 2) fixes two columns and adds rows as buttons are added; for example, 5
        // category buttons give 3 rows, with the last row half filled.
        panelBotoesCategoria.setLayout(new java.awt.GridLayout(0, 2));
        scroolBotoesCategoria.setViewportView(panelBotoesCategoria);

        jPanel1.add(scroolBotoesCategoria, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 355, 290));

        jPanel2.setLayout(new java.awt.BorderLayout());

        scroolBotoesProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        panelBotoesProdutos.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesProdutos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        panelBotoesProdutos.setLayout(new java.awt.GridLayout(0, 2));
        scroolBotoesProdutos.setViewportView(panelBotoesProdutos);

        jPanel2.add(scroolBotoesProdutos, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-5, 310, 360, 380));

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.BorderLayout());

        scrollBotoesAdicionais.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        panelBotoesAdicionais.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesAdicionais.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        panelBotoesAdicionais.setLayout(new java.awt.GridLayout(0, 2));
        scrollBotoesAdicionais.setViewportView(panelBotoesAdicionais);

        jPanel3.add(scrollBotoesAdicionais, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(355, 20, 360, 400));

        jPanel4.setLayout(new java.awt.BorderLayout());

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        jButton1.setText("Confirmar pedido");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1, java.awt.BorderLayout.PAGE_END);

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 690, 1070, 40));

        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma Cn", 0, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("Categorias");
        jPanel5.add(jLabel1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 20));

        jPanel7.setLayout(new java.awt.BorderLayout());
        jInternalFrame1.getContentPane().add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(900, 0, 340, 20));

        jPanel6.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBorder(null);

        // This empty model is only a placeholder; the constructor replaces it with one of the two
        // add-on models.
        tbAdicionais.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // The right-click menu and a double-click both end in removerAdicional, which asks for
        // confirmation before changing anything.
        tbAdicionais.setComponentPopupMenu(menuAdicionais);
        tbAdicionais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbAdicionaisMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tbAdicionais);

        jPanel6.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(355, 420, 360, 270));

        jPanel8.setLayout(new java.awt.BorderLayout());

        panelBotoesCategoria2.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesCategoria2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        panelBotoesCategoria2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtProdutoSelecionado.setFont(new java.awt.Font("Courier New", 1, 18)); // NOI18N
        // This idle text is restored by limparFormulario after each confirmed order line.
        txtProdutoSelecionado.setText("Aguardando...");
        txtProdutoSelecionado.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        panelBotoesCategoria2.add(txtProdutoSelecionado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 330, 650));

        scroolBotoesCategoria2.setViewportView(panelBotoesCategoria2);

        jPanel8.add(scroolBotoesCategoria2, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(715, 20, 360, 670));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed bounds match the absolute positions above, whose widest row, the confirm button
        // panel, spans 1070 pixels.
        setBounds(0, 0, 1082, 763);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Without a selected product, nothing is sent and a large message asks for one. On success
        // the selection is already null when the form is cleared, because confirmarProduto resets
        // it.
        if (Optional.ofNullable(produtoSelecionado).isPresent()) {
            this.confirmarProduto(produtoSelecionado);
            this.limparFormulario();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um produto</h1></html>");
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void menuItemRemoverAdicionaisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverAdicionaisActionPerformed
        removerAdicional();
    }//GEN-LAST:event_menuItemRemoverAdicionaisActionPerformed

    /**
     * Only a double-click removes; a single click just selects the row that removerAdicional will
     * read.
     */
    private void tbAdicionaisMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbAdicionaisMouseClicked
        if (evt.getClickCount() == 2) {
            removerAdicional();
        }
    }//GEN-LAST:event_tbAdicionaisMouseClicked

    /**
     * Returns the screen to its idle state. Product and add-on buttons stay in their panels but
     * lose their green highlight, the per-product selection list is emptied, both table models are
     * cleared and the receipt text is reset.
     */
    private void limparFormulario() {
        limparBotoesProdutos();
        limparBotoesAdicinais();
        adicinaisSelecionados.clear();
        txtProdutoSelecionado.setText("Aguardando...");
        tableModelVendaProdutoAdicional.clear();
        tableModelVendaVendaProdutoAdicional.clear();
    }

    /**
     * Uses a new repository with a default filter to fetch the shared add-ons, then rebuilds the
     * add-on button grid from them.
     */
    private void listarAdicionais() {
        VendaProdutoAdicionalRepository repository = new VendaProdutoAdicionalRepository();
        List<VendaProdutoAdicional> adicionais = repository.filtrados(new VendaProdutoAdicionalFiltro());
        adicionarBotoesVendaAdicinais(adicionais);
    }

    /**
     * Pushes the current per-product selection into the table and redraws the receipt, so the
     * table and the total change together after each add or remove.
     */
    private void listarAdicionaisIncluso() {
        tableModelVendaProdutoAdicional.setData(adicinaisSelecionados);
        setarProdutoSelecionado2(produtoSelecionado);
    }

    /**
     * The shared-list counterpart: it redraws the receipt first and then refreshes the table.
     */
    private void listarVendaAdicionaisIncluso() {
        setarProdutoSelecionadoVenda1(produtoSelecionado);
        tableModelVendaVendaProdutoAdicional.setData(vendaAdicinaisSelecionados);
    }

    /**
     * Any repository failure is logged through ErroERPUtil, and the empty list created above is
     * returned, so callers never receive null from this method.
     */
    private List<Produto> listar(ProdutoCategoria categoria) {
        List<Produto> list = new LinkedList<>();
        try {
            list = repository.produtosPorCategoria(categoria, true,100);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * An empty category clears the product grid and the per-product add-on table, so products from
     * the previously chosen category do not stay on screen.
     */
    public void setarDados(ProdutoCategoria categoria) {
        List<Produto> produtos = listar(categoria);
        if (produtos.size() > 0) {
            adicionarBotoesProdutos(produtos);
        } else {
            panelBotoesProdutos.removeAll();
            panelBotoesProdutos.repaint();
            tableModelVendaProdutoAdicional.clear();
        }
    }

    /**
     * Sends the product with quantity one to the sale table form. A failure there is logged but
     * not shown to the operator, and the selection is cleared in either case.
     */
    private void confirmarProduto(Produto produto) {

        ProdutoRepository repository = new ProdutoRepository();
        try {
            FormVendaTabela.getInstancia().setarDadosItem(produto, BigDecimal.ONE);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        this.produtoSelecionado = null;
    }


    /**
     * Each call appends one button per category without clearing the panel first, so calling it
     * again would add the buttons a second time.
     */
    public void adicionarBotoesCategoria(){
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();

        scroolBotoesCategoria.setViewportBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        categorias.forEach(categoria -> {
            JButton botao = new JButton();
            botao.setFont(new Font("Tahoma", 0, 16));
            botao.setSize(50,50);

            StringBuilder descricaoItem = new StringBuilder();

            descricaoItem.append("<html>");
            // Labels are cut to their first 15 characters; for example, a 22-character description
            // shows only its first 15, while a 10-character one is shown whole.
            if(categoria.getDescricao().length() > 15){
                descricaoItem.append(categoria.getDescricao().substring(0,15));
            }else{
                descricaoItem.append(categoria.getDescricao());
            }

            descricaoItem.append("</html>");

            botao.setText(descricaoItem.toString());

            botao.setFont(new java.awt.Font("Tahoma", 0, 16));
            botao.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(102,102,102)));

            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(Color.WHITE);
            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            botao.setVerticalAlignment(SwingConstants.CENTER);
            botao.setVerticalTextPosition(SwingConstants.BOTTOM);
            botao.setHorizontalAlignment(SwingConstants.CENTER);

            // Each listener captures its own category and button, so the click handler knows which
            // one to load and which one to highlight.
            botao.addActionListener(evt -> {
                eventoBotaoCategoria(evt,categoria, botao);
            });

            // Called after the styling above, so its settings win: content fill and border
            // painting end up switched off for category buttons.
            setarImagem(categoria.getFoto(), botao);

            panelBotoesCategoria.add(botao);
        });
    }


    /**
     * Clears the product highlights, loads the category's products and highlights the clicked
     * category. In per-product mode it also empties the add-on grid, because those buttons
     * belonged to the previous category's product.
     */
    public void eventoBotaoCategoria(ActionEvent evt, ProdutoCategoria categoria, JButton botao){

        limparBotoesProdutos();
        setarDados(categoria);
        selecionarBotaoCategorias(botao);

        if(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()){
            panelBotoesAdicionais.removeAll();
            panelBotoesAdicionais.repaint();
        }

    }

    /**
     * Replaces the product grid with one button per product and gives the scroll pane a horizontal
     * bar that is always shown.
     */
    public void adicionarBotoesProdutos(List<Produto> produtos){
        panelBotoesProdutos.removeAll();
        panelBotoesProdutos.repaint();
        scroolBotoesProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scroolBotoesProdutos.setViewportBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        produtos.forEach(produto -> {
            JButton botao = new JButton();
            botao.setFont(new Font("Tahoma", 0, 16));
            botao.setSize(50,50);

            // Products without sizes show a name line and a price line. Products that ask for a
            // size during the sale show the name followed by one line per size with its value.
            if (produto.getInformarTamanhoDuranteVenda() == false) {
                String descricao;
                if (produto.getDescricao().length() > 15) {
                    // Prices are rounded to two places with HALF_DOWN, so an exact tie rounds
                    // down: 12.345 shows as 12.34, while 12.346 shows as 12.35.
                    descricao = "<html>" + produto.getDescricao().substring(0, 15) + "<br/>" + produto.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN) + "</html>";
                } else {
                    descricao = "<html>" + produto.getDescricao() + "<br/>" + produto.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN) + "</html>";
                }
                botao.setText(descricao);
            } else {
                StringBuilder descricaoItem = new StringBuilder();
                descricaoItem.append("<html>");
                if (produto.getDescricao().length() > 15) {
                    descricaoItem.append(produto.getDescricao().substring(0, 15));
                } else {
                    descricaoItem.append(produto.getDescricao());
                }
                // A product with three sizes gets three lines after the name, each giving "T. ",
                // the size name and "R$ " with that size's value rounded to two places.
                produto.getTamanhos().forEach(tamanho -> {
                    descricaoItem.append("<br/>T. " + tamanho.getTamanho().getNome() + " R$ " + tamanho.getValor().setScale(2, RoundingMode.HALF_DOWN));
                });
                descricaoItem.append("</html>");
                botao.setText(descricaoItem.toString());
            }

            // The size list decides the font whether or not sizes are shown: more than 7 sizes,
            // for example 8, drops the font to 14 so the taller label fits better.
            if (produto.getTamanhos().size() > 7) {
                botao.setFont(new Font("Tahoma", 0, 14));
            } else {
                botao.setFont(new Font("Tahoma", 0, 16));
            }

            botao.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(102, 102, 102)));

            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(Color.WHITE);
            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            botao.setVerticalAlignment(SwingConstants.CENTER);
            botao.setVerticalTextPosition(SwingConstants.CENTER);

            botao.addActionListener(evt -> {
                eventoBotaoProdutos(evt, produto, botao);
            });

            panelBotoesProdutos.add(botao);
        });
    }

    /**
     * Storing the product comes first because the add-on builders and the receipt below all read
     * produtoSelecionado.
     */
    public void eventoBotaoProdutos(ActionEvent evt, Produto produto,  JButton botao){
        this.produtoSelecionado = produto;

        // Only the list and table of the active mode are reset, so add-ons chosen for the previous
        // product are not carried over to the new one.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
            tableModelVendaProdutoAdicional.clear();
            this.adicinaisSelecionados.clear();
        } else {
            tableModelVendaVendaProdutoAdicional.clear();
            vendaAdicinaisSelecionados.clear();
        }

        // The shared size choice is cleared before the size dialog opens, so a size picked for an
        // earlier product cannot be priced into this one.
        FormVendaTabela.getInstancia().tamanhoSelecionado = null;

        // The size dialog gets this product's sizes and rebuilds its buttons before being shown.
        // The receipt drawn at the end of this method reads tamanhoSelecionado, and if it is still
        // null it shows the base price with "Tamanho não informado".
        if(produto.getInformarTamanhoDuranteVenda()){
            JDialog janela = FormVendaInformarTamanhoPDV.getInstancia();
            FormVendaInformarTamanhoPDV.getInstancia().tamanhos = produto.getTamanhos();
            FormVendaInformarTamanhoPDV.getInstancia().adicionarBotoes();
            ChamarDialog.chamarModalEsqueda(janela, true);
        }

        selecionarBotaoProdutos(botao);

        // Per-product mode builds the grid from this product's own add-ons; shared mode reloads
        // the shared list from the repository on every product click.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
            this.adicionarBotoesAdicinais(produto.getAdicinais());
        } else {
            listarAdicionais();
        }

        setarProdutoSelecionado2(produtoSelecionado);
    }

    /**
     * Reads produtoSelecionado, so a product must already be stored. When the product does not
     * permit add-ons, the panel is left as it was.
     */
    public void adicionarBotoesAdicinais(List<ProdutoVendaProdutoAdicional> produtosAdicinais ){
        if(produtoSelecionado.getPermitirAdicionais()) {
            panelBotoesAdicionais.removeAll();
            panelBotoesAdicionais.repaint();
            scrollBotoesAdicionais.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            scrollBotoesAdicionais.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

            produtosAdicinais.forEach(adicinal -> {
                JButton botao = new JButton();
                botao.setSize(50, 50);
                // Unlike the shared-list buttons, these labels are not truncated and show the
                // price on a second line, rounded with HALF_DOWN.
                botao.setText("<html>" + adicinal.getAdicional().getNome() + "<br/>" + adicinal.getValor().setScale(2, RoundingMode.HALF_DOWN).toString() + "</html>");
                botao.setFont(new java.awt.Font("Tahoma", 0, 16));
                botao.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));

                botao.setContentAreaFilled(false);
                botao.setOpaque(true);
                botao.setForeground(Color.BLACK);
                botao.setBackground(Color.WHITE);

                // The static type of adicinal is ProdutoVendaProdutoAdicional, which selects the
                // per-product overload of eventoBotaoAdicionais.
                botao.addActionListener(evt -> {
                    eventoBotaoAdicionais(evt, adicinal,  botao);
                });

                botao.setHorizontalTextPosition(SwingConstants.CENTER);
                botao.setVerticalAlignment(SwingConstants.CENTER);
                botao.setVerticalTextPosition(SwingConstants.CENTER);

                panelBotoesAdicionais.add(botao);
            });
        }
    }

    /**
     * Shared-list buttons show only the name, cut to 15 characters, and no price. The price
     * appears on the receipt once the add-on is picked.
     */
    public void adicionarBotoesVendaAdicinais(List<VendaProdutoAdicional> produtosAdicinais ){
        panelBotoesAdicionais.removeAll();
        panelBotoesAdicionais.repaint();
        scrollBotoesAdicionais.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollBotoesAdicionais.setViewportBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        produtosAdicinais.forEach(adicinal -> {
            JButton botao = new JButton();
            botao.setFont(new Font("Tahoma", 0, 16));
            botao.setSize(50,50);

            StringBuilder descricaoItem = new StringBuilder();

            descricaoItem.append("<html>");
            if(adicinal.getNome().length() > 15){
                descricaoItem.append(adicinal.getNome().substring(0,15));
            }else{
                descricaoItem.append(adicinal.getNome());
            }

            descricaoItem.append("</html>");

            botao.setText(descricaoItem.toString());

            botao.setFont(new java.awt.Font("Tahoma", 0, 16));
            botao.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(102,102,102)));

            botao.setContentAreaFilled(false);
            botao.setOpaque(true);
            botao.setForeground(Color.BLACK);
            botao.setBackground(Color.WHITE);
            botao.setHorizontalTextPosition(SwingConstants.CENTER);
            botao.setVerticalAlignment(SwingConstants.CENTER);
            botao.setVerticalTextPosition(SwingConstants.BOTTOM);
            botao.setHorizontalAlignment(SwingConstants.CENTER);

            // Here adicinal is a VendaProdutoAdicional, so the compiler binds this listener to the
            // shared-list overload.
            botao.addActionListener(evt -> {
                eventoBotaoAdicionais(evt, adicinal,  botao);
            });

            panelBotoesAdicionais.add(botao);
        });
    }

    /**
     * Two checks guard each pick: a product must be selected, and that product must permit
     * add-ons. Only when both pass is the button highlighted, the add-on appended and the receipt
     * redrawn.
     */
    public void eventoBotaoAdicionais(ActionEvent evt, ProdutoVendaProdutoAdicional adicional, JButton botao){
        if(Optional.ofNullable(produtoSelecionado).isPresent()) {
            if (produtoSelecionado.getPermitirAdicionais()) {
                selecionarBotaoAdicional(botao);
                adicinaisSelecionados.add(adicional);
                listarAdicionaisIncluso();
            } else {
                MensagemUtil.mensagemGrande("<html><h1>Produto não permite adicionais</h1></html>");
            }
        }else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um produto</h1></html>");
        }
    }


    /**
     * Same checks and steps as the per-product overload, but writing to vendaAdicinaisSelecionados
     * and redrawing through the shared-list receipt.
     */
    public void eventoBotaoAdicionais(ActionEvent evt, VendaProdutoAdicional adicional, JButton botao){
        if(Optional.ofNullable(produtoSelecionado).isPresent()) {
            if (produtoSelecionado.getPermitirAdicionais()) {
                selecionarBotaoAdicional(botao);
                vendaAdicinaisSelecionados.add(adicional);
                listarVendaAdicionaisIncluso();
            } else {
                MensagemUtil.mensagemGrande("<html><h1>Produto não permite adicionais</h1></html>");
            }
        }else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um produto</h1></html>");
        }
    }


    /**
     * Fill and border painting are switched off for every button passed in, even when no photo
     * exists. An icon is set only when the byte array is non-null.
     */
    private void setarImagem(byte[] foto, JButton botao){
        botao.setContentAreaFilled(Boolean.FALSE);
        botao.setBorderPainted(Boolean.FALSE);

        if(Optional.ofNullable(foto).isPresent()) {
            ImageIcon image = ConverteByteToImageIcon.convert((foto));
            botao.setIcon(image);
        }
    }

    /**
     * Clearing all category buttons first keeps exactly one category highlighted in green.
     */
    private  void selecionarBotaoCategorias(JButton botao) {
        limparBotoesCategoria();
        botao.setForeground(Color.BLACK);
        botao.setBackground(Color.green);
    }

    /**
     * Every component is cast to JButton, so the panel must hold only buttons, or this loop throws
     * ClassCastException.
     */
    private void limparBotoesCategoria() {
        for (Component component : panelBotoesCategoria.getComponents()) {
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }
    }

    /**
     * Same single-highlight rule as for categories, applied to the product grid.
     */
    private  void selecionarBotaoProdutos(JButton botao) {
        limparBotoesProdutos();
        botao.setForeground(Color.BLACK);
        botao.setBackground(Color.green);
    }

    private void limparBotoesProdutos() {
        for (Component component : panelBotoesProdutos.getComponents()) {
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }
    }

    /**
     * Only the last add-on pressed is shown in green, even though several can be in the selection
     * list.
     */
    private  void selecionarBotaoAdicional(JButton botao) {
        limparBotoesAdicinais();
        botao.setForeground(Color.BLACK);
        botao.setBackground(Color.green);
    }

    private void limparBotoesAdicinais() {
        for (Component component : panelBotoesAdicionais.getComponents()) {
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }
    }


    /**
     * Builds the receipt as HTML: the product line (with size and size price when one was chosen),
     * then each shared add-on in red, then a total of the item value plus whatever
     * contabilizarItem charges for add-ons.
     */
    private void setarProdutoSelecionadoVenda1(Produto produtoSelecionado) {
        StringBuilder descricaoProduto = new StringBuilder();
        BigDecimal valorItemSelecionado = BigDecimal.ZERO;
        BigDecimal valorAdicionais = BigDecimal.ZERO;
        descricaoProduto.append("<html><p>**********************************************</p>");

        // For sized products the chosen size's value replaces the product's sale price. If no size
        // was chosen, the sale price is used and the receipt says the size was not given.
        if (produtoSelecionado.getInformarTamanhoDuranteVenda()) {

            if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                valorItemSelecionado = FormVendaTabela.getInstancia().tamanhoSelecionado.getValor().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">" + produtoSelecionado.getDescricao() + "</font>" + "<br/>" + "Tam. " + FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome() + ", R$ " + valorItemSelecionado.toString());

            } else {
                valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">" + produtoSelecionado.getDescricao() + ", R$ " + valorItemSelecionado.toString() + "</font>" + "<br/>" + "Tamanho não informado");
            }
        } else {
            valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
            descricaoProduto.append("<html>" + produtoSelecionado.getDescricao());
        }

        if (!vendaAdicinaisSelecionados.isEmpty()) {
            descricaoProduto.append("<p>**********************************************</p>");
            this.vendaAdicinaisSelecionados.forEach(adicional -> {
                descricaoProduto.append("<p style=\"color:red;\"><font size=\"4\"><i>" + adicional.getNome()).append(", R$ ").append(adicional.getValor().setScale(2, RoundingMode.HALF_DOWN).toString() + "</font></i></p>");
            });
        }

        // Add-ons are summed first and the item value is added afterwards. For example, 3.00 of
        // charged add-ons on a 15.00 item gives "Total ----> 18.00".
        valorAdicionais = contabilizarItem(produtoSelecionado, valorAdicionais);
        valorAdicionais = valorAdicionais.add(valorItemSelecionado);
        descricaoProduto.append("<p>**********************************************</p>");
        descricaoProduto.append("<p><font size=\"5\";color=\"blue\">Total ----> " + valorAdicionais.setScale(2, RoundingMode.HALF_DOWN).toString() + "</font></p>");
        descricaoProduto.append("</html>");
        txtProdutoSelecionado.setText(descricaoProduto.toString());
    }

    /**
     * Add-ons flagged as charged always count. The rest are free up to the product's
     * quantidadeAdicionais, in list order. With a limit of 2 and free-type add-ons of 3.00, 2.00
     * and 4.00, the first two are free and 4.00 is charged.
     */
    private BigDecimal contabilizarItem(Produto produtoSelecionado, BigDecimal valorAdicionais) {
        int quantidadeGratis = produtoSelecionado.getQuantidadeAdicionais();
        int i = 0;
        for (VendaProdutoAdicional adicional : this.vendaAdicinaisSelecionados) {
            if (adicional.getCobrado()) {
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            } else {
                i = i + 1;
                // Only free-type add-ons advance the counter, so charged ones never use up the
                // free allowance; with a limit of zero, every add-on is charged.
                if (i > quantidadeGratis) {
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }
        }
        return valorAdicionais;
    }

    /**
     * Per-product version of the receipt: it reads names through getAdicional() and totals with
     * contabilizarItens. Product clicks call it in either mode.
     */
    private void setarProdutoSelecionado2(Produto produtoSelecionado) {
        StringBuilder descricaoProduto = new StringBuilder();
        BigDecimal valorItemSelecionado = BigDecimal.ZERO;
        BigDecimal valorAdicionais = BigDecimal.ZERO;
        descricaoProduto.append("<html><p>**********************************************</p>");

        if (produtoSelecionado.getInformarTamanhoDuranteVenda()) {

            if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                valorItemSelecionado = FormVendaTabela.getInstancia().tamanhoSelecionado.getValor().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">" + produtoSelecionado.getDescricao() + "</font>" + "<br/>" + "Tam. " + FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome() + ", R$ " + valorItemSelecionado.toString());

            } else {
                valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
                descricaoProduto.append("<font size=\"5\";color=\"blue\">" + produtoSelecionado.getDescricao() + ", R$ " + valorItemSelecionado.toString() + "</font>" + "<br/>" + "Tamanho não informado");
            }
        } else {
            valorItemSelecionado = produtoSelecionado.getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN);
            descricaoProduto.append("<html>" + produtoSelecionado.getDescricao());
        }

        if (!adicinaisSelecionados.isEmpty()) {
            descricaoProduto.append("<p>**********************************************</p>");
            this.adicinaisSelecionados.forEach(adicional -> {
                descricaoProduto.append("<p style=\"color:red;\"><font size=\"4\"><i>" + adicional.getAdicional().getNome()).append(", R$ ").append(adicional.getValor().setScale(2, RoundingMode.HALF_DOWN).toString() + "</font></i></p>");
            });
        }

        // Same order as the shared-list receipt: the add-on charge first, then the item value,
        // with the sum rounded to two places only for display.
        valorAdicionais = contabilizarItens(produtoSelecionado, valorAdicionais);
        valorAdicionais = valorAdicionais.add(valorItemSelecionado);
        descricaoProduto.append("<p>**********************************************</p>");
        descricaoProduto.append("<p><font size=\"5\";color=\"blue\">Total ----> " + valorAdicionais.setScale(2, RoundingMode.HALF_DOWN).toString() + "</font></p>");
        descricaoProduto.append("</html>");
        txtProdutoSelecionado.setText(descricaoProduto.toString());

    }

    /**
     * Same free-allowance rule as contabilizarItem, but the charged flag is read from the linked
     * add-on rather than from the entry itself. The entry's own valor is what gets added.
     */
    private BigDecimal contabilizarItens(Produto produtoSelecionado, BigDecimal valorAdicionais) {
        int quantidadeGratis = produtoSelecionado.getQuantidadeAdicionais();
        int i = 0;
        for (ProdutoVendaProdutoAdicional adicional : this.adicinaisSelecionados) {
            if (adicional.getAdicional().getCobrado()) {
                valorAdicionais = valorAdicionais.add(adicional.getValor());
            } else {
                i = i + 1;
                if (i > quantidadeGratis) {
                    valorAdicionais = valorAdicionais.add(adicional.getValor());
                }
            }
        }
        return valorAdicionais;
    }

    /**
     * The confirmation question comes first. Cancelling leaves everything unchanged, and
     * confirming with no row selected (getSelectedRow returns -1) only shows a message.
     */
    private void removerAdicional(){
        if (MensagemUtil.confirmacao("<html><h1>Confirma remover o adicional ?</h1></html>")) {
            int vwSelected = tbAdicionais.getSelectedRow();
            if (vwSelected > -1) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
                    ProdutoVendaProdutoAdicional adicional = tableModelVendaProdutoAdicional.getValue(vwSelected);
                    // List.remove takes out the first equal entry, so when an add-on was picked
                    // twice, one confirmation removes one copy and the receipt is redrawn.
                    this.adicinaisSelecionados.remove(adicional);
                    listarAdicionaisIncluso();
                } else {
                    VendaProdutoAdicional adicional = tableModelVendaVendaProdutoAdicional.getValue(vwSelected);
                    vendaAdicinaisSelecionados.remove(adicional);
                    listarVendaAdicionaisIncluso();
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para remover.");
            }
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JPopupMenu menuAdicionais;
    private javax.swing.JMenuItem menuItemRemoverAdicionais;
    private javax.swing.JPanel panelBotoesAdicionais;
    private javax.swing.JPanel panelBotoesCategoria;
    private javax.swing.JPanel panelBotoesCategoria2;
    private javax.swing.JPanel panelBotoesProdutos;
    private javax.swing.JScrollPane scrollBotoesAdicionais;
    private javax.swing.JScrollPane scroolBotoesCategoria;
    private javax.swing.JScrollPane scroolBotoesCategoria2;
    private javax.swing.JScrollPane scroolBotoesProdutos;
    /**
     * Static, so it always refers to the table of the most recently built dialog.
     */
    public static javax.swing.JTable tbAdicionais;
    private javax.swing.JLabel txtProdutoSelecionado;


}
