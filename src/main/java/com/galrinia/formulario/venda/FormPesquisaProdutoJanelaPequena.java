/*
 * Lets the user find a product for the current sale and pass it, with a quantity and a waiter
 * note, to FormVendaTabela. Pressing Enter in the description field or the code field runs a
 * search. The results go into tbProdutos through tableModel and the first row is selected; Enter
 * or a double click on the table then moves focus to the quantity field. Enter on quantity either
 * confirms at once or moves to the note field, whose Enter calls confirmarProduto, and focoCampo
 * restores a blank search after each added item, empty result or caught error. The input fields
 * are static and shared, so the static helpers focoCampo and quantidade read and reset them
 * without an instance, and Escape disposes the dialog and drops the cached instance.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.CapturaPesoBalanca;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPDV;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificarConteudoString;
import com.galrinia.util.cellrenderer.MoedaCellRenderPequena;
import com.galrinia.util.cellrenderer.MyCellRendererLetraPequena;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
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
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Product search dialog for a sale. Only one instance is kept in formPesquisaProdutoJanelaPequena, and it is
 * reached through getInstancia(). Escape clears that reference, so the next call builds a new
 * dialog.
 */
public class FormPesquisaProdutoJanelaPequena extends javax.swing.JDialog {

    /**
     * Repository used for both kinds of search; confirmarProduto builds its own local one for the
     * product lookup.
     */
    ProdutoRepository repository;

    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Columns are fixed once in the constructor; each "name:Header" pair names a
     * ViewProdutoBuscarVenda property and its header, in display order.
     */
    final ObjectTableModel<ViewProdutoBuscarVenda> tableModel;
    List<ViewProdutoBuscarVenda> produtos = new LinkedList();

    /**
     * Cached dialog returned by getInstancia; it stays set until Escape clears it, so later
     * getInstancia calls reuse the same window and whatever was typed in it.
     */
    private static FormPesquisaProdutoJanelaPequena formPesquisaProdutoJanelaPequena;
    private javax.swing.JDialog janela;
    private javax.swing.JComboBox cbCategoria;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbProdutos;
    /**
     * These fields are static, so all instances share them and the last initComponents run
     * replaces them; that lets the static focoCampo and quantidade, and any outside code, since
     * they are public, reach them without an instance.
     */
    public static javax.swing.JTextField txtObsItem;
    public static javax.swing.JTextField txtPesquisa;
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtQuantidade;

    public FormPesquisaProdutoJanelaPequena() {
        
        // Parameters are reloaded before the table model is chosen, so changed settings such as
        // store mode take effect each time a new dialog is built.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        
        // Store mode adds the stock and reserved stock columns after the description; the cost
        // column is appended only when both the company setting and the user's group allow cost.
        // Example: outside store mode with cost allowed there are five columns: code, description,
        // sale price, minimum value, cost.
        if (FormPrincipal.PARAMETRO_SISTEMA.getModoLoja()) {
            tableModel = new ObjectTableModel(resolver, 
                    "codigo:Código,descricao:Descrição,estoque:Estoque,estoqueReservado:Est. Res.,precoVenda:R$ Venda,valorMinimoVenda:R$ VLR MIN."+
                    ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto() && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) ? 
                            ",precoCusto:CUSTO"  : ""));
        } else {
            tableModel = new ObjectTableModel(resolver, 
                    "codigo:Código,descricao:Descrição,precoVenda:R$ Venda,valorMinimoVenda:R$ VLR MIN."+
                    ((FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto() && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()) ? 
                            ",precoCusto:CUSTO"  : ""));
        }

        // initComponents must run before anything touches tbProdutos or the text fields, since it
        // creates them.
        initComponents();

        repository = new ProdutoRepository();

        IconeSistema iconeSistema = new IconeSistema();
        setIconImage(iconeSistema.iconeDoSistema());
        
        
//--------------------------------------------------------------------------------------------------------------------
//  FECHAR TELA 
//--------------------------------------------------------------------------------------------------------------------    
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The window is undecorated and ignores close requests, so this action closes it; it nulls
        // the cached instance before dispose, so the next getInstancia builds a fresh dialog with
        // freshly read parameters.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoJanelaPequena = null;
                dispose();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever field has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /////FOCO NO CAMPO----------------
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 abandons the current entry: quantity back to 1, both search fields cleared, focus to
        // the configured search field.
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                focoCampo();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 resets the quantity to 1 and selects it for overwriting; it reaches the static field
        // through getInstancia, which returns this dialog while it is cached.
        Action f6Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                getInstancia().txtQuantidade.setText("1");
                getInstancia().txtQuantidade.grabFocus();
                getInstancia().txtQuantidade.selectAll();

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        this.getRootPane().getActionMap().put("VK_F6", f6Action);
        // PARA SELECIONAR O PRODUTO COM ENTER NA TABELA DE PRODUTOS 
        InputMap im = tbProdutos.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // Enter is pointed at whatever action key the map holds for the greater-than keystroke,
        // and enterAction is stored under that same key below, so Enter resolves to enterAction.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action enterAction = new AbstractAction() {

            @Override

            public void actionPerformed(ActionEvent e) {
                // For a weighable product the quantity is emptied rather than left at 1;
                // confirmarProduto treats an empty quantity on a weighable product as a request to
                // read the scale.
                if (produtoSelecionadoPesavel()) {
                    txtQuantidade.grabFocus();
                    txtQuantidade.setText(null);
                    txtQuantidade.selectAll();
                } else {
                    txtQuantidade.grabFocus();
                    txtQuantidade.selectAll();
                }
            }
        };
        tbProdutos.getActionMap().put(im.get(enter), enterAction);

        // PARA SELECIONAR O PRODUTO COM DOUBLE CLIQUE COM O MOUSE NA TABELA
        tbProdutos.addMouseListener(new MouseAdapter() {

            @Override

            public void mouseClicked(MouseEvent e) {
                // Same behavior as Enter on the table, triggered by a double click; single clicks
                // only move the selection.
                if (e.getClickCount() == 2) {
                    if (produtoSelecionadoPesavel()) {
                        txtQuantidade.grabFocus();
                        txtQuantidade.setText(null);
                        txtQuantidade.selectAll();
                    } else {
                        txtQuantidade.grabFocus();
                        txtQuantidade.selectAll();
                    }
                }
            }
        });

        ////ATALHO PARA CHAMAR O PESO DA BALANCA ELETRONICA CTRL+P
//------------------------------------------------------------------
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK);
        // Ctrl+P writes the current scale weight into the quantity field with three decimals,
        // HALF_DOWN: 1.2345 becomes 1.234 while 1.2346 becomes 1.235. It does not confirm the
        // item.
        Action controlActionP = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                txtQuantidade.setText(CapturaPesoBalanca.capturarPesoPDV(true)
                        .setScale(3,  RoundingMode.HALF_DOWN).toString());

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        this.getRootPane().getActionMap().put("VK_P", controlActionP);

        // Auto-resize is off so the preferred widths below are kept and wide tables scroll
        // horizontally instead of squeezing columns.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);

        tbProdutos.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraPequena();
        TableCellRenderer moedaRenderer = new MoedaCellRenderPequena();

        // Renderers are chosen by column class: BigDecimal columns get the currency renderer, Long
        // and every other class the small-font renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Replaces the placeholder model from initComponents; widths are set after this because
        // setModel rebuilds the columns from the new model.
        tbProdutos.setModel(tableModel);

        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(180);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(40);

        // In store mode columns 2 and 3 are the two stock columns and both get 40; outside it
        // column 2 is the sale price and column 3 keeps its default width.
        if (FormPrincipal.PARAMETRO_SISTEMA.getModoLoja()) {
            tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(40);
        }
        // Loaded once per dialog, so categories created later appear only in a newly built dialog.
        listarCategorias();

        // Deferred to a later event so focoCampo runs after construction has returned.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                focoCampo();
            }
        });
    }

    /**
     * Lazily builds the dialog and queues focoCampo so a fresh dialog opens with cleared fields;
     * an existing instance is returned untouched, keeping whatever was typed.
     */
    public static FormPesquisaProdutoJanelaPequena getInstancia() {
        if (formPesquisaProdutoJanelaPequena == null) {
            formPesquisaProdutoJanelaPequena = new FormPesquisaProdutoJanelaPequena();
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    focoCampo();
                }
            });
        }
        return formPesquisaProdutoJanelaPequena;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        cbCategoria = new javax.swing.JComboBox<>();
        txtQuantidade = new javax.swing.JTextField();
        txtObsItem = new javax.swing.JTextField();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        // Close requests from the window are ignored; Escape is the way this class closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de produtos da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Open Sans", 0, 10)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 330, 160, 20));

        jLabel2.setFont(new java.awt.Font("Open Sans", 0, 10)); // NOI18N
        jLabel2.setText("Quantidade");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(265, 330, 70, 20));

        jLabel3.setFont(new java.awt.Font("Open Sans", 0, 10)); // NOI18N
        jLabel3.setText("Garçom");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 330, 80, 20));

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("SansSerif", 3, 12)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(86, 350, 180, 15));

        tbProdutos.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model; the constructor replaces it with tableModel.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 8, 430, 320));

        cbCategoria.setBackground(new java.awt.Color(255, 255, 204));
        cbCategoria.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        // Placeholder items; listarCategorias removes them and loads the real categories.
        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 368, 430, 20));

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidade.setFont(new java.awt.Font("SansSerif", 3, 12)); // NOI18N
        txtQuantidade.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Quantity starts at 1, the same value focoCampo restores after each item.
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(265, 350, 60, 15));

        txtObsItem.setBackground(new java.awt.Color(255, 255, 204));
        txtObsItem.setFont(new java.awt.Font("SansSerif", 3, 12)); // NOI18N
        txtObsItem.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Default waiter note; since it is non-empty, confirmarProduto copies it to
        // FormVendaTabela unless the user empties the field.
        txtObsItem.setText("NÃO INFORMADO");
        txtObsItem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObsItem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObsItemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtObsItem, new org.netbeans.lib.awtextra.AbsoluteConstraints(325, 350, 110, 15));

        txtPesquisaCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("SansSerif", 3, 12)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 350, 80, 15));

        jLabel4.setFont(new java.awt.Font("Open Sans", 0, 10)); // NOI18N
        jLabel4.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 330, 80, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 446, 425);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed

        // Enter runs a search with the typed text and the selected category.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Enter on the category combo reruns the description search, so changing the category and
     * pressing Enter refilters the list.
     */
    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // After a code search the code field still holds text and the description field is
            // empty, so Enter confirms straight away; after a description search it moves to the
            // note field, whose Enter confirms.
            if(txtPesquisaCodigo.getText().length() > 0 && txtPesquisa.getText().length() <= 0){
                confirmarProduto();
            }else{
                txtObsItem.grabFocus();
                txtObsItem.selectAll();
            }
            
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosCodigo();
        }
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    private void txtObsItemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObsItemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarProduto();
        }
    }//GEN-LAST:event_txtObsItemKeyPressed

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        // Plain P on the table opens the price and cost display for the selected row.
        if (evt.getKeyCode() == KeyEvent.VK_P) {
            exibirPrecoCusto();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    private void listarCategorias() {
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        // A null first entry stands for no category, which listar treats as no category filter.
        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> {
            cbCategoria.addItem(cat);
        });
    }

    private List<ViewProdutoBuscarVenda> listar() {
        List<ViewProdutoBuscarVenda> list = new LinkedList();
        try {
            // Blank input is refused with a message and yields an empty list, so setarDados then
            // also raises the not found alert.
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltroView filtro = new ProdutoFiltroView();
                filtro.setAtivo(Boolean.TRUE);

                // Text the helper does not accept as an integer is searched by description, as a
                // prefix or anywhere depending on the parameter; text it accepts is searched as a
                // barcode.
                if (verificaSeTemLetras()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                        filtro.setDescricaoInicio(txtPesquisa.getText());
                    } else {
                        filtro.setDescricao(txtPesquisa.getText());
                    }

                } else {
                    filtro.setCodigoBarras(txtPesquisa.getText());
                }

                ProdutoCategoria cat = (ProdutoCategoria) cbCategoria.getSelectedItem();

                if (Optional.ofNullable(cat).isPresent()) {

                    filtro.setCategoria(cat.getId());
                }
                // At most 100 rows are requested.
                filtro.setLimite(100);
                list = repository.filtradosView(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            // Any error is logged, the fields reset and the empty list returned, so the caller
            // reports the product as not found.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            focoCampo();
        }
        return list;
    }

    private List<ViewProdutoBuscarVenda> listarPorCodigo() {
        List<ViewProdutoBuscarVenda> list = new LinkedList();
        try {
            if (txtPesquisaCodigo.getText().trim().length() > 0) {

                // The code field is looked up as an active product's barcode; a null result leaves
                // the list empty rather than failing.
                ViewProdutoBuscarVenda p = repository.buscarPorCodidoBarrasAtivoView(txtPesquisaCodigo.getText());

                if (p != null) {
                    list.add(p);
                }
            } else {
                MensagemUtil.mensagemGrande("Informe o código do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            focoCampo();
        }
        return list;
    }

    public void setarDados() {
        // With results, the table takes focus with the first row selected, so Enter immediately
        // picks the first result; an empty result is still passed to setData, clearing earlier
        // rows before the alert.
        List<ViewProdutoBuscarVenda> produtos = listar();
        if (produtos.size() > 0) {
            tableModel.setData(produtos);

            tbProdutos.requestFocus();
            tbProdutos.getSelectionModel().clearSelection();
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);

        } else {
            tableModel.setData(produtos);
            VendaProdutoNaoEncontradoPDV.alertar();
            focoCampo();
        }
    }

    public void setarDadosCodigo() {
        // Same flow as setarDados for the code field, but focus jumps past the table to the
        // quantity field, since this lookup yields at most one row.
        List<ViewProdutoBuscarVenda> produtos = listarPorCodigo();
        if (produtos.size() > 0) {
            tableModel.setData(produtos);

            tbProdutos.requestFocus();
            tbProdutos.getSelectionModel().clearSelection();
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();

        } else {
            tableModel.setData(produtos);
            VendaProdutoNaoEncontradoPDV.alertar();
            focoCampo();
        }
    }

    public javax.swing.JTable getTbProdutos() {
        return tbProdutos;
    }

    public void setTbProdutos(javax.swing.JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * Returns true when nothing is selected; callers negate it.
     */
    private boolean produtoSelecionada() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void confirmarProduto() {

        // With a row selected the item is added; with none, the call falls back to running the
        // description search.
        if (!produtoSelecionada()) {
            ProdutoRepository repository = new ProdutoRepository();
            try {
                Produto p = new Produto();
                // The product is reloaded using the text in column 0, the code column, as a
                // barcode; if the lookup returns null the next getter throws, and the catch logs
                // it.
                String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
                valor.trim();
                p = repository.buscarPorCodidoBarras(valor);

                // When selling without stock is disallowed, stock must be strictly positive: a
                // stock of 0 or -2 shows the message and adds nothing, leaving the fields as
                // typed.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado() == false) {
                    if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {

                        // The note is copied only when non-empty, so an emptied field leaves the
                        // waiter already set on the sale form.
                        if (txtObsItem.getText().length() > 0) {
                            FormVendaTabela.getInstancia().garcomPedido = txtObsItem.getText();
                        }
                        // The scale is read only for a weighable product whose quantity is blank,
                        // which Enter or a double click on the table arranges; a typed quantity is
                        // used as is.
                        if (p.getProdutoPesavel() && txtQuantidade.getText().trim().length() == 0) {
                            BigDecimal quantidadePeso = CapturaPesoBalanca.capturarPesoPDV(true);
                            txtQuantidade.setText(quantidadePeso.setScale(3,  RoundingMode.HALF_DOWN).toString());
                        }
                        // quantidade is evaluated after the possible scale read, so the weight is
                        // what gets added; focoCampo then clears the fields for the next item.
                        FormVendaTabela.getInstancia().setarDadosItem(p, quantidade());
                        focoCampo();
                    } else {

                        MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");

                    }
                } else {

                    // Same steps as the branch above, without the stock check.
                    if (txtObsItem.getText().length() > 0) {
                        FormVendaTabela.getInstancia().garcomPedido = txtObsItem.getText();
                    }
                    if (p.getProdutoPesavel() && txtQuantidade.getText().trim().length() == 0) {
                        BigDecimal quantidadePeso = CapturaPesoBalanca.capturarPesoPDV(true);
                        txtQuantidade.setText(quantidadePeso.setScale(3,  RoundingMode.HALF_DOWN).toString());
                    }
                    FormVendaTabela.getInstancia().setarDadosItem(p, quantidade());
                    focoCampo();
                }

            } catch (Exception e) {
                // Errors are logged and the fields reset, so a failed confirmation starts again
                // from a blank search.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                focoCampo();
            }
        } else {
            setarDados();
        }
    }

    /**
     * Parses the shared quantity field, accepting a comma as decimal separator, and rounds up to
     * three decimals: "1,2345" gives 1.235. Zero or negative values become 1, and unparsable text,
     * including an empty field, becomes 1 and is logged.
     */
    public static BigDecimal quantidade() {
        BigDecimal quantidade = BigDecimal.ZERO;
        try {
            quantidade = new BigDecimal(txtQuantidade.getText().replace(",", ".")).setScale(3, BigDecimal.ROUND_UP);
            if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                quantidade = BigDecimal.ONE;
            }
        } catch (NumberFormatException e) {
            quantidade = BigDecimal.ONE;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            return quantidade;
        }
    }

    /**
     * Static so the key actions and getInstancia can call it; focus goes to the code field or the
     * description field depending on the system parameter.
     */
    private static void focoCampo() {
        txtQuantidade.setText("1");
        txtPesquisa.setText(null);
        txtPesquisaCodigo.setText(null);
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaFocoCampoCodigo()) {
            txtPesquisaCodigo.grabFocus();
            txtPesquisaCodigo.selectAll();
        } else {
            txtPesquisa.grabFocus();
            txtPesquisa.selectAll();
        }
    }

    public boolean verificaSeTemLetras() {
        // The trimmed, uppercased text is what the helper checks, so surrounding spaces do not
        // change the choice of search.
        if (VerificarConteudoString.inteiro(txtPesquisa.getText().trim().toUpperCase()) == false) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * This returns true when a row is selected and that row's product is weighable.
     */
    private boolean produtoSelecionadoPesavel() {
        if (tbProdutos.getSelectedRow() < 0) {
            return Boolean.FALSE;
        }
        // The selected table row index is used to read tableModel directly.
        ViewProdutoBuscarVenda produtoSelecionado = tableModel.getValue(tbProdutos.getSelectedRow());
        if (produtoSelecionado.getProdutoPesavel()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Same sense as produtoSelecionada: true means no row is selected.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void exibirPrecoCusto() {
        // Runs only with a selected row and a non-empty table.
        if (isProdutoSelecionado() == false && tableModel.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModel.getValue(tbProdutos.getSelectedRow());

            ExibirPrecoVendaCustoProduto.exibir(registro);
        }
    }
}
