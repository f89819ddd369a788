/*
 * Runs a product search dialog for the pre-sale screen. The user types a description, and Enter
 * loads matching rows into a table. Enter or a double-click on a row then looks the product up by
 * the code in the first column, picks a price and writes code, description and price into the
 * FormPreVenda fields before the dialog closes. getInstancia hands out one static instance, which
 * is cleared on Escape or on a confirmed pick, so the next call builds a fresh dialog. The search
 * field is static too, and the listed columns depend on company settings, the FormPreVenda cost
 * flag and the signed-in user's group.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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

public class FormPesquisaProdutoPreVenda extends javax.swing.JDialog {

    ProdutoRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarVenda.class); 
    /**
     * The spec is a list of field:header pairs. Column 0 is always codigo, which confirmarProduto
     * reads. Column 1 is reference or location, and column 3 is cost or cash price. A trailing
     * CUSTO column is added only when both the company setting and the user's group allow it. The
     * flags are read once per instance, so a changed setting shows only in a newly built dialog.
     */
    final ObjectTableModel<ViewProdutoBuscarVenda> tableModel =  new ObjectTableModel(resolver,"codigo:Código,"
            +(FormPrincipal.EMPRESA_CONFIGURACAO.getExibirReferenciaPesquisaProduto()?"nomeReferencia:Referência":"localizacao:Localização")+",descricao:Descrição,"
            +(FormPreVenda.PRECO_CUSTO?"precoCusto:R$ Custo":"precoVenda:R$ À vista")+",estoque:Estoque,precoVendaCredito:Crediário,estoqueReservado:Est. Res.,valorMinimoVenda:R$ VLR MIN."+
            (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPesquisaProdutoExibirPrecoDeCusto()&&FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarPrecoCusto()?",precoCusto:CUSTO":"")); 
    /**
     * Shared instance returned by getInstancia. It is set back to null before every dispose in
     * this class, so a disposed dialog is never handed out again.
     */
    private static FormPesquisaProdutoPreVenda formPesquisaProdutoPreVenda;
    /**
     * Holds the price-table dialog while confirmarProduto shows it, and is reset to null whenever
     * this dialog closes.
     */
    private JDialog janela;
    List<ViewProdutoBuscarVenda> produtos  = new LinkedList<>();
    public FormPesquisaProdutoPreVenda() {
        initComponents();
        repository = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog from the field, the
        // combo or the table alike. This matters because the window close button does nothing.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {               
                janela = null;
                formPesquisaProdutoPreVenda = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW)
               .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 returns to the search field and selects its text, so typing replaces the previous
        // query instead of appending to it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5,0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {               
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        this.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW)
               .put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        // With auto-resize off, the preferred widths set below are kept and the wide table scrolls
        // sideways inside its scroll pane.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();        
        // Renderers are chosen by column class: Long and Object columns use the letter renderer,
        // and BigDecimal columns such as prices and stock use the currency renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);        
        // setModel must come before the width calls because it rebuilds the column model. Only
        // columns 0 to 6 get widths; any later ones, such as the optional CUSTO column, keep the
        // default.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(125);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbProdutos.getColumnModel().getColumn(6).setPreferredWidth(90);
        // Fills the category combo from the database each time a new dialog is built.
        listarCategorias();
        // Deferred to the event queue so the focus request runs after construction, when the
        // dialog can actually take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });
    }

    /**
     * Lazily builds the dialog. Repeated calls return the same instance until Escape or a
     * confirmed pick clears it.
     */
    public static FormPesquisaProdutoPreVenda getInstancia() {
        if(formPesquisaProdutoPreVenda==null) {
            formPesquisaProdutoPreVenda = new FormPesquisaProdutoPreVenda();  
            // txtPesquisa is static, so this runnable reaches the field of the instance just
            // built.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoPreVenda;
    }
    
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtPesquisa = new javax.swing.JTextField();
        cbCategoria = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();

        // Closing from the window frame is ignored, and the undecorated dialog has no title bar.
        // Escape and confirmarProduto are the only ways this class closes it.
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
        // These placeholder items are replaced by listarCategorias in the constructor.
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
        // This empty placeholder model is replaced by tableModel in the constructor.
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
    }

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter in the search field runs the query and moves focus to the first result.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbProdutosMouseClicked(MouseEvent evt) {
        // Only a double-click confirms; a single click just selects the row.
        if(evt.getClickCount()==2) {
            confirmarProduto();
        }
    }

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {
        // In the table, Enter confirms the selected row, F5 goes back to the search field, and P
        // shows the cost and sale price of the selected row.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER) {
            confirmarProduto();
        } else if(evt.getKeyCode()==KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        } else if(evt.getKeyCode()==KeyEvent.VK_P) {
            exibirPrecoCusto();          
        }
    }

    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the combo runs the same search. listar reads only the search text.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private javax.swing.JComboBox cbCategoria;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbProdutos;
    /**
     * A static field, so the setter and every instance share one text field.
     */
    public static javax.swing.JTextField txtPesquisa;

    /**
     * Returns matching rows or an empty list. The empty list is also returned after a blank query,
     * which shows a message, and after an exception, which is recorded.
     */
    private List<ViewProdutoBuscarVenda> listar() {
        List<ViewProdutoBuscarVenda> list = new LinkedList<>();
        try {
            // The text is trimmed, so input of only spaces counts as empty and no query is run.
            if(txtPesquisa.getText().trim().length() > 0) {
                // The system parameter chooses between matching the description from its start and
                // matching it anywhere. The trimmed text is passed in both cases.
                if(FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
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
    
    private void listarCategorias() {
        cbCategoria.removeAllItems();
        //usando o repository de produto categoria
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        // A null first entry gives a blank choice ahead of the loaded categories.
        cbCategoria.addItem(null);
        categorias.stream().forEach((cat) -> {
            cbCategoria.addItem(cat);
        });
    }
    
    
    /**
     * Loads results and readies the table for keyboard use, so Enter on the table confirms the
     * first row at once.
     */
    public void setarDados() {
        // The result always replaces the table contents, so an empty list from a blank query or
        // failure empties the table.
        tableModel.setData(listar());
        tbProdutos.requestFocus();
        tbProdutos.getSelectionModel().clearSelection(); //DA FOCO E SELECIONA O PRIMEIRO ITEM DA TABELA
        tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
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

    /**
     * This assigns the static field, so it changes the search field referenced by every instance
     * and by getInstancia.
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        FormPesquisaProdutoPreVenda.txtPesquisa = txtPesquisa;
    }
    
    /**
     * Returns true when no row is selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }   
    
    /**
     * Fills FormPreVenda from the selected row and closes this dialog. If the table is empty, it
     * sends focus back to the search field instead. The optional price-table dialog is opened
     * before any field is written.
     */
    private void confirmarProduto() {
        try {
            Produto p = new Produto();                
            if(tableModel.getRowCount()>0) {
                // Column 0 holds codigo in every column layout, and its text is the key for the
                // barcode lookup.
                Optional<String> valor  = Optional.ofNullable(tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString());
                if(valor.isPresent()) {
                    valor.get().trim();   
                    p = repository.buscarPorCodidoBarras(valor.get());
                    // The price-table dialog opens only when the company enables price tables and
                    // the product has at least one. Filling the fields continues afterward.
                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()&&!p.getTabelaPrecos().isEmpty()) {
                        janela = FormVendaProdutoTabelasDePreco.getInstancia();
                        FormVendaProdutoTabelasDePreco.getInstancia().setarDados(p);
                        ChamarDialog.chamar(janela,true);
                    }
                    // When zero-stock sales are not allowed, the product must have stock above
                    // zero. For example, 0.5 passes, while 0 or a negative amount shows a message
                    // and keeps the dialog open.
                    if(!FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado()){
                        if(p.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO)>0){
                            FormPreVenda.getInstancia().txtCodigo.setText(p.getCodigo());
                            FormPreVenda.getInstancia().txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto()?p.getDescricaoId():p.getDescricao());                                
                            // A credit sale uses the credit price directly, so weekly promotions
                            // and the cost flag do not apply.
                            if(FormPreVenda.txtVendaCredito.isSelected()){
                               // The value is rounded to two places with HALF_DOWN and shown with
                               // a comma. For example, 10.125 becomes 10,12 and 10.126 becomes
                               // 10,13.
                               FormPreVenda.getInstancia().txtPreco.setText(p.getPrecoVendaCredito().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ",") );                                    
                            }
                            else {
                                BigDecimal precoVenda = p.getPrecoVenda();
                                if(p.getPromocaoSemana()){
                                    List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();
                                    for(PromocaoSemanaProduto promocao:promocoes){
                                         // The first promotion whose product is active and valid
                                         // wins and ends the loop. Each invalid one before it sets
                                         // the normal sale price, so with no valid promotion the
                                         // price is getPrecoVenda(), also when the promotion list
                                         // is empty.
                                         if(promocao.getProduto().getAtivo()&&promocao.promocaoValida()){
                                             precoVenda = promocao.valorProdutoPromocao();
                                             break;
                                         }
                                         else {
                                             precoVenda = p.getPrecoVenda();                          
                                         }
                                    }
                                } else {
                                    precoVenda = p.getPrecoVenda();                          
                                }     
                                // The cost-price flag replaces whatever price was chosen above,
                                // including a promotion price.
                                if(FormPreVenda.PRECO_CUSTO){
                                    precoVenda = p.getPrecoCusto();                          
                                }  
                             FormPreVenda.getInstancia().txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));                                    
                            }
                            // Focus moves to quantity with the text selected, so the next
                            // keystrokes replace the old quantity.
                            FormPreVenda.getInstancia().txtQuantidade.grabFocus();
                            FormPreVenda.getInstancia().txtQuantidade.selectAll();
                            //limpar instancia e chamar formulario principal                         
                            janela = null;
                            // This is the same close sequence as Escape, so a later getInstancia
                            // builds a fresh dialog.
                            formPesquisaProdutoPreVenda = null; 
                            dispose();                               
                        } else {
                            MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!"); 
                        }
                    } else {
                        // When zero-stock sales are allowed, there is no stock check.
                        FormPreVenda.getInstancia().txtCodigo.setText(p.getCodigo());
                        FormPreVenda.getInstancia().txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto()?p.getDescricaoId():p.getDescricao());    
                        if(FormPreVenda.txtVendaCredito.isSelected()){
                           FormPreVenda.getInstancia().txtPreco.setText(p.getPrecoVendaCredito().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ",") );                                    
                        }
                        else {
                            BigDecimal precoVenda = p.getPrecoVenda();
                            if(p.getPromocaoSemana()){
                                List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();
                                // The same first-valid-promotion rule applies as in the
                                // stock-checked branch.
                                for(PromocaoSemanaProduto promocao:promocoes){
                                     if(promocao.getProduto().getAtivo()&&promocao.promocaoValida()){
                                         precoVenda = promocao.valorProdutoPromocao();
                                         break;
                                     }
                                     else {
                                         precoVenda = p.getPrecoVenda();                          
                                     }
                                }
                            } else {
                                precoVenda = p.getPrecoVenda();                          
                            }    
                            if(FormPreVenda.PRECO_CUSTO){
                                precoVenda = p.getPrecoCusto();
                            }
                            // Formatted the same way as the other price fields: two places,
                            // HALF_DOWN, comma as separator.
                            FormPreVenda.getInstancia().txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ",")); 
                        }
                        FormPreVenda.getInstancia().txtQuantidade.grabFocus();  
                        FormPreVenda.getInstancia().txtQuantidade.selectAll();   
                        //limpar instancia e chamar formulario principal 
                        janela = null;
                        formPesquisaProdutoPreVenda = null; 
                        dispose(); 
                    }
                   
                }
            } else {
                // With no rows, Enter or a double-click just returns to the search field with its
                // text selected.
                txtPesquisa.grabFocus();   
                txtPesquisa.selectAll();
            }
        } catch (Exception e) {
            // An exception from the lookup or the price reads is logged. If it happens before
            // dispose, the dialog stays open and FormPreVenda may hold only some of the fields.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    
    /**
     * Returns true when no row is selected, so exibirPrecoCusto negates it to require a selection.
     */
    private boolean isProdutoSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }  
    
    private void exibirPrecoCusto() {
        // setarDados selects row 0 even after an empty result, so the row count check is what
        // keeps an empty table from being read.
        if(!isProdutoSelecionado()&&tableModel.getRowCount()>0){
            // No row sorter is installed here, so the selected view row is also the model row
            // passed to getValue.
            ViewProdutoBuscarVenda registro = tableModel.getValue(tbProdutos.getSelectedRow());
            ExibirPrecoVendaCustoProduto.exibir(registro);
        }
    } 
    
   
}
