/*
 * Runs a borderless search dialog that finds products for a purchase order and adds the chosen one
 * to FormPedidoCompra's item grid. Enter in the search field, or on the category combo, calls
 * setarDados, which fills the table with ViewProdutoBuscarVenda rows from listar and focuses the
 * first row. A double-click, or Enter on a row, calls confirmarProduto, which fetches the full
 * Produto by the code in column 0. It then passes that product to adicionarItemGrade, focuses the
 * order's quantity field and closes this dialog. The construction order is initComponents, the
 * renderers and model, then listarCategorias. One shared instance lives in a static field that
 * Escape and a successful pick set back to null.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaProdutoPedidoCompra extends javax.swing.JDialog {

    ProdutoRepository repository;

    AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    /**
     * Column 1 is chosen when the dialog is created: EMPRESA_CONFIGURACAO shows the reference name
     * when its flag is true and the location otherwise. That gives eight columns. Column 0 must
     * stay the code, since confirmarProduto reads it to look the product up.
     */
    final ObjectTableModel<ViewProdutoBuscarVenda> tableModel = new ObjectTableModel<>(resolver,
            "codigo:Código,"
            + ((FormPrincipal.EMPRESA_CONFIGURACAO.getExibirReferenciaPesquisaProduto()) ? "nomeReferencia:Referência" : "localizacao:Localização")
            + ",descricao:Descrição,"
            + "estoque:Estoque,"
            + "estoqueReservado:Est. Res.,"
            + "precoCusto:R$ Custo,"
            + "precoVendaCredito:Crediário,"
            + "valorMinimoVenda:R$ VLR MIN.");

    List<ViewProdutoBuscarVenda> produtos = new LinkedList<>();

    /**
     * The single shared dialog for getInstancia. The Escape action and confirmarProduto set it
     * back to null just before dispose.
     */
    private static FormPesquisaProdutoPedidoCompra formPesquisaProdutoPedidoCompra;

    private JDialog janela;

    /**
     * Creates new form FormPesquisaProdutoPedidoCompra
     */
    public FormPesquisaProdutoPedidoCompra() {

        initComponents();

        repository = new ProdutoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clearing the static reference before dispose makes the next getInstancia call build a
        // new dialog. WHEN_IN_FOCUSED_WINDOW lets Escape work from the field, the combo or the
        // table.
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoPedidoCompra = null;
                dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        final KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 returns focus to the search field and selects its text for a new search.
        final Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(25);

        // BigDecimal columns get the currency renderer, while Long and Object columns get the
        // medium-font renderer. Long and BigDecimal are registered separately because JTable's
        // class-chain lookup would otherwise reach its built-in Number renderer first.
        final TableCellRenderer renderer = new MyCellRendererLetraMedia();
        final TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();

        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model is set before the widths because setModel rebuilds the columns. Widths cover
        // columns 0 to 6, so the last column keeps the default.
        tbProdutos.setModel(tableModel);

        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(280);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(6).setPreferredWidth(90);

        // This must run after initComponents, which creates cbCategoria and fills it with
        // placeholder items that this call replaces.
        this.listarCategorias();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });
    }

    /**
     * Builds the dialog only when none is held and otherwise returns the same one. The focus
     * request reaches txtPesquisa because that field is static.
     */
    public static FormPesquisaProdutoPedidoCompra getInstancia() {

        if (formPesquisaProdutoPedidoCompra == null) {

            formPesquisaProdutoPedidoCompra = new FormPesquisaProdutoPedidoCompra();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoPedidoCompra;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtPesquisa = new javax.swing.JTextField();
        cbCategoria = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();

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

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 938, 513);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        if (evt.getClickCount() == 2) {
            confirmarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        // Enter confirms the highlighted row, which is row 0 right after a search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Enter on the combo reruns the same search as the text field. listar builds its query from
     * the text alone.
     */
    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    /**
     * Trims the text before the query, so "  parafuso " is sent as "parafuso". Empty text shows a
     * message and returns an empty list. A failed query is recorded through ErroERPUtil and also
     * returns the empty list, which clears the table.
     */
    private List<ViewProdutoBuscarVenda> listar() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            try {
                if (txtPesquisa.getText().trim().length() > 0) {

                    // When the system parameter is true, the description is matched from its
                    // start; otherwise the repository's any-part method is used.
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                        list = repository.produtosPorDescricaoView(txtPesquisa.getText().trim());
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
        } finally {

        }
    }

    /**
     * Clears the combo, so the designer's "Item 1" to "Item 4" placeholders disappear. It then
     * adds null as the first entry, followed by every category from findAll in the order returned.
     */
    private void listarCategorias() {

        this.cbCategoria.removeAllItems();

        final ProdutoCategoriaRepository produtoCategoriaRepository = new ProdutoCategoriaRepository();

        List<ProdutoCategoria> categorias = produtoCategoriaRepository.findAll();

        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> {
            this.cbCategoria.addItem(cat);
        });
    }

    /**
     * Replaces the table data, then gives the table focus with only row 0 selected so Enter can
     * confirm straight away.
     */
    public void setarDados() {

        tableModel.setData(listar());

        tbProdutos.requestFocus();
        tbProdutos.getSelectionModel().clearSelection();
        tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * @return the tbProdutos
     */
    public JTable getTbProdutos() {
        return tbProdutos;
    }

    /**
     * @param tbProdutos the tbProdutos to set
     */
    public void setTbProdutos(JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    /**
     * @return the txtPesquisa
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * @param txtPesquisa the txtPesquisa to set
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        FormPesquisaProdutoPedidoCompra.txtPesquisa = txtPesquisa;
    }

    /**
     * Returns the selection model's isSelectionEmpty, so the result is true when no row is
     * selected.
     */
    private boolean isRegistroSelecionado() {
        final ListSelectionModel selecao = tbProdutos.getSelectionModel();

        return selecao.isSelectionEmpty();

    }

    /**
     * Does nothing with the repository when the table is empty, and sends focus back to the search
     * field instead. With rows present, it reads the column-0 code of the selected row and fetches
     * the full Produto again. Any exception is recorded and leaves the dialog open, for example
     * when getSelectedRow is -1 or the lookup returns nothing usable.
     */
    private void confirmarProduto() {
        try {
            try {

                Produto p = new Produto();

                if (tableModel.getRowCount() > 0) {

                    Optional<String> valor = Optional.ofNullable(tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString());

                    if (valor.isPresent()) {
                        valor.get().trim();

                        //--- Buscando novamente produto para pegar as informacoes da classe produto e produto estoque
                        p = repository.buscarPorCodidoBarras(valor.get());
                        
                        // The freshly fetched Produto, not the view row, is what goes into the
                        // order grid.
                        FormPedidoCompra.getInstancia().adicionarItemGrade(p);

                        // The getInstancia results are not used; txtQuantidade is reached as a
                        // static field. Its text is selected so the quantity can be typed over.
                        FormPedidoCompra.getInstancia();
                        FormPedidoCompra.txtQuantidade.grabFocus();
                        FormPedidoCompra.getInstancia();
                        FormPedidoCompra.txtQuantidade.selectAll();
                        // Clearing the static reference before dispose stops getInstancia from
                        // returning this closed dialog.
                        janela = null;
                        formPesquisaProdutoPedidoCompra = null;
                        dispose();

                    }
                } else {
                    // With no rows, focus goes back to the search field with its text selected so
                    // another description can be tried.
                    txtPesquisa.grabFocus();
                    txtPesquisa.selectAll();
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        } finally {

        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbCategoria;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbProdutos;
    /**
     * Static, so it is shared by every instance and replaced whenever a new dialog runs
     * initComponents.
     */
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
