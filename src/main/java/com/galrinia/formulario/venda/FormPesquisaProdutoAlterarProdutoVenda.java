/*
 * Lets the user search products by description, pick one from a result table, and write its code,
 * description and price into the pre-sale form's fields before closing itself. A single instance
 * is kept in a static field and built lazily by getInstancia. Confirming a product and pressing
 * Escape both clear that field and dispose the dialog, so the next call builds a fresh one whose
 * columns are recomputed from the current flags. Enter in the text field or the category box runs
 * the search, fills the table model and selects the first row. On the table, Enter or a double
 * click confirms the row and P shows cost data for it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaProdutoAlterarProdutoVenda extends javax.swing.JDialog {

    /**
     * Built in the constructor and used only by listar; confirmarProduto creates its own local
     * repository for the lookup by code.
     */
    ProdutoRepository repository;

    /**
     * Resolves the property names in the tableModel column spec against ViewProdutoBuscarVenda, so
     * each name before a colon must match a property of that view.
     */
    AnnotationResolver resolver
            = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * Column order fixes the indexes used below: widths go to columns 0 to 6 and confirmarProduto
     * reads column 1 (código). The price column and the optional trailing CUSTO column depend on flags
     * read when the model is built, so changing a flag later does not change the columns of this
     * instance.
     */
    final ObjectTableModel<ViewProdutoBuscarVenda> tableModel = new ObjectTableModel(resolver,
            "id:ID,codigo:Código,descricao:Descrição,"
            + (FormPreVenda.PRECO_CUSTO ? "precoCusto:R$ Custo" : "precoVenda:R$ À vista")
            + ",estoque:Estoque,precoVendaCredito:Crediário,estoqueReservado:Est. Res.,valorMinimoVenda:R$ VLR MIN." + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto() && FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto() == true ? ",precoCusto:CUSTO" : ""));

    List<ViewProdutoBuscarVenda> produtos = new LinkedList<ViewProdutoBuscarVenda>();

    /**
     * Instance returned by getInstancia. Both close paths in this class set it back to null before
     * calling dispose, so the next getInstancia call builds a new dialog instead of reusing a
     * disposed one.
     */
    private static FormPesquisaProdutoAlterarProdutoVenda formPesquisaProdutoAlterarProdutoVenda;
    private JDialog janela;
    public VendaProduto item;

    // Variables declaration - do not modify
    private javax.swing.JComboBox cbCategoria;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbProdutos;
    /**
     * Static, so the focus callbacks queued by the constructor and by getInstancia, and every
     * instance of the dialog, all reach the search field created most recently by initComponents.
     */
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration                   

    public FormPesquisaProdutoAlterarProdutoVenda() {
        // Must run first, because every later step reads components that initComponents creates.
        initComponents();
        jButton1.addActionListener(e -> confirmarProduto());
        this.repository = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound at the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus. It clears the singleton first so a later getInstancia does
        // not return the disposed window.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoAlterarProdutoVenda = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 anywhere in the window moves focus back to the search field and selects its text, so
        // the next typed query replaces the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        // Auto-resize is off so the fixed preferred widths set below take effect; a table wider
        // than the viewport then scrolls horizontally.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(25);
        // Renderers are chosen by column class. Long and Object columns use the text renderer, and
        // BigDecimal columns such as prices and stock use the currency renderer.
        TableCellRenderer renderer = new com.galrinia.util.cellrenderer.MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new com.galrinia.util.cellrenderer.MoedaCellRenderMedia();
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder model from initComponents. The column model is rebuilt from
        // tableModel at this point, so the width settings below must come after this call.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(125);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(6).setPreferredWidth(90);

        // Replaces the placeholder items that initComponents put in the category box.
        listarCategorias();
        // Deferred to the event queue so the focus request runs after the current construction
        // work has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtPesquisa.requestFocus();
            }
        });

    }

    /**
     * Returns the cached dialog, building it on the first call or after a close has reset the
     * static field. The extra focus request is only queued when a new dialog is built.
     */
    public static FormPesquisaProdutoAlterarProdutoVenda getInstancia() {
        if (formPesquisaProdutoAlterarProdutoVenda == null) {
            formPesquisaProdutoAlterarProdutoVenda = new FormPesquisaProdutoAlterarProdutoVenda();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoAlterarProdutoVenda;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">                          

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtPesquisa = new javax.swing.JTextField();
        cbCategoria = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();

        // Window close requests do nothing and the dialog has no decorations. The ways out shown
        // here are Escape and a confirmed product, both of which dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("Lucida Sans", 0, 17)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 920, 25));

        cbCategoria.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder items; the constructor replaces them through listarCategorias.
        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCategoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 26, 920, 30));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbProdutos.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Empty placeholder model, replaced by tableModel in the constructor.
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
        tbProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 56, 920, 420));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setText("ALTERAR PRODUTO LANÇADO NA VENDA");
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 480, 910, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 938, 547);
    }// </editor-fold>        

    /**
     * Enter in the search field runs the query and moves focus to the first result row.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            confirmarProduto();
        }
    }

    /**
     * Enter confirms the selected row, F5 returns focus to the search field, and P shows cost data
     * for the selected row.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_P) {
            exibirPrecoCusto();
        }
    }

    /**
     * Enter on the category box triggers the same search as the text field, and listar reads only
     * the search text.
     */
    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Chooses between a prefix search and a match-anywhere search on the trimmed text, using the
     * system parameter. Text that is empty or only spaces shows a message and returns an empty
     * list, so setarDados then clears the table.
     */
    private List<ViewProdutoBuscarVenda> listar() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                    list = repository.produtosPorDescricaoInicioView(txtPesquisa.getText().trim());
                } else {
                    list = repository.produtosPorDescricaoQualquerParteView(txtPesquisa.getText().trim());
                }
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Rebuilds the category box from every category the repository returns.
     */
    private void listarCategorias() {
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        // A null entry is added first, so index 0 is a blank choice ahead of the real categories.
        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> {
            cbCategoria.addItem(cat);
        });
    }

    /**
     * Loads the search results into the model, moves focus to the table and selects row 0. That
     * selection lets Enter confirm the first result right away.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbProdutos.requestFocus();
        tbProdutos.getSelectionModel().clearSelection();
        tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public javax.swing.JTable getTbProdutos() {
        return tbProdutos;
    }

    /**
     * Only the field is replaced here. The model, renderers and listeners set up in the
     * constructor stay on the table that was there before.
     */
    public void setTbProdutos(javax.swing.JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * txtPesquisa is static, so this assignment changes the field that every instance and the
     * queued focus callbacks use.
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * Returns true when the table selection is empty.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Looks up the full product by the code in the selected row and fills the pre-sale form's
     * code, description and price fields. It then moves focus to the quantity field and closes
     * this dialog. The price is the credit price when the credit option is ticked. Otherwise it is
     * the cash price, replaced by an active weekly promotion or by the cost price as described
     * below.
     */
    private void confirmarProduto() {
        ProdutoRepository repository = new ProdutoRepository();
        try {

            Produto p = new Produto();
            // With no rows, there is nothing to confirm, so focus returns to the search field with
            // its text selected.
            if (tableModel.getRowCount() > 0) {
                // The value in column 1 of the selected row is the key passed to the product
                // lookup.
                Optional<String> valor = Optional.ofNullable(tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 1).toString());
                if (valor.isPresent()) {
                    valor.get().trim();
                    p = repository.buscarPorCodidoBarras(valor.get());

                    // When selling with zero stock is not allowed, only products with stock above
                    // zero are copied to the pre-sale form. Zero or negative stock shows a message
                    // and leaves this dialog open.
                    if (!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()) {
                        if (p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                            FormPreVenda.getInstancia().txtCodigo.setText(p.getCodigo());
                            FormPreVenda.getInstancia().txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());
                            if (FormPreVenda.txtVendaCredito.isSelected()) {
                                // The price is scaled to two decimals with HALF_DOWN and the point
                                // is swapped for a comma. For example 12.345 is equidistant and
                                // rounds down to "12,34", while 12.346 becomes "12,35".
                                FormPreVenda.getInstancia().txtPreco.setText(p.getPrecoVendaCredito().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                            } else {
                                // Starts from the cash price. When the product has weekly
                                // promotions, the first one whose product is active and whose
                                // promotion is valid sets the price and stops the loop. If none
                                // qualifies, the cash price stays.
                                BigDecimal precoVenda = p.getPrecoVenda();
                                if (p.getPromocaoSemana()) {
                                    List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();
                                    for (PromocaoSemanaProduto promocao : promocoes) {
                                        if (promocao.getProduto().getAtivo() && promocao.promocaoValida()) {
                                            precoVenda = promocao.valorProdutoPromocao();
                                            break;
                                        } else {
                                            precoVenda = p.getPrecoVenda();
                                        }
                                    }
                                } else {
                                    precoVenda = p.getPrecoVenda();
                                }

                                // The same flag that shows the cost column in the table replaces
                                // any price chosen above with the cost price.
                                if (FormPreVenda.PRECO_CUSTO) {
                                    precoVenda = p.getPrecoCusto();
                                }

                                FormPreVenda.getInstancia().txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                            }
                            // Focus moves to the quantity field of the pre-sale form before this
                            // dialog closes, so the user can type the quantity next.
                            FormPreVenda.getInstancia().txtQuantidade.grabFocus();
                            FormPreVenda.getInstancia().txtQuantidade.selectAll();
                            // The singleton is cleared before dispose, as in the Escape action, so
                            // the next search opens a new dialog.
                            janela = null;
                            formPesquisaProdutoAlterarProdutoVenda = null;
                            dispose();
                        } else {
                            MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
                        }
                    } else {
                        // With zero-stock sales allowed, there is no stock check.
                        FormPreVenda.getInstancia().txtCodigo.setText(p.getCodigo());
                        FormPreVenda.getInstancia().txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());

                        if (FormPreVenda.txtVendaCredito.isSelected()) {
                            FormPreVenda.getInstancia().txtPreco.setText(p.getPrecoVendaCredito().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                        } else {

                            BigDecimal precoVenda = p.getPrecoVenda();
                            if (p.getPromocaoSemana()) {
                                List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();
                                for (PromocaoSemanaProduto promocao : promocoes) {
                                    if (promocao.getProduto().getAtivo() && promocao.promocaoValida()) {
                                        precoVenda = promocao.valorProdutoPromocao();
                                        break;
                                    } else {
                                        precoVenda = p.getPrecoVenda();
                                    }
                                }
                            } else {
                                precoVenda = p.getPrecoVenda();
                            }
                            if (FormPreVenda.PRECO_CUSTO) {
                                precoVenda = p.getPrecoCusto();
                            }
                            FormPreVenda.getInstancia().txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                        }
                        FormPreVenda.getInstancia().txtQuantidade.grabFocus();
                        FormPreVenda.getInstancia().txtQuantidade.selectAll();
                        janela = null;
                        formPesquisaProdutoAlterarProdutoVenda = null;
                        dispose();
                    }

                }
            } else {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        } catch (Exception e) {
            // Failures during the lookup or while filling the form are recorded. The dialog stays
            // open and the pre-sale fields may already be partly filled.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Same test as isRegistroSelecionado: true when nothing is selected in the table.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Runs only when the selection is not empty and the model has rows. It then passes the
     * selected view record to ExibirPrecoVendaCustoProduto.
     */
    private void exibirPrecoCusto() {
        if (!isProdutoSelecionado()) {
            if (tableModel.getRowCount() > 0) {
                // The selected row index is used directly as the model index. This matches only
                // while the table has no sorter reordering its rows.
                ViewProdutoBuscarVenda registro = tableModel.getValue(tbProdutos.getSelectedRow());
                ExibirPrecoVendaCustoProduto.exibir(registro);
            }
        }
    }
}
