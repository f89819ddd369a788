/*
 * Searches active products by description, optionally within one category, and passes the chosen
 * product to the composition form's montarComposicao. Enter in the search field runs listar
 * through setarDados. listar refuses blank text and, depending on a system parameter, matches
 * either the start or any part of the description. A double click or Enter on a row runs
 * pegarRegistro, which reloads the product by the id in the first column, hands it over and closes
 * the dialog. getInstancia reuses one static dialog until Escape or a selection clears it, and the
 * search field is a static shared by every instance.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.FormCadastroComposicaoProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated search dialog for active products. The chosen product is passed to
 * FormCadastroComposicaoProduto.montarComposicao.
 */
public class FormPesquisaProdutoComposicao extends javax.swing.JDialog {

    /**
     * Built in the constructor and used by listar; pegarRegistro creates its own ProdutoRepository
     * instead.
     */
    ProdutoRepository repository;
    
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Column 0 holds the id that pegarRegistro parses back into a Long; the other three columns
     * show code, description and sale price.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(resolver, "id:ID,codigo:CÓDIGO,descricao:DESCRICAO,precoVenda:PREÇO_VENDA");
    List<Produto> produtos =  new LinkedList<>();
    /**
     * Both Escape and pegarRegistro set this to null right before dispose, so getInstancia does
     * not hand back a dialog closed by either path.
     */
    private static FormPesquisaProdutoComposicao formPesquisaProdutoComposicao;
    private JDialog janela;
    
    /**
     * Creates new form FormPesquisaProdutoComposicao
     */
    public FormPesquisaProdutoComposicao() {
        
        initComponents();
        repository = new ProdutoRepository();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 janela = null;
                 formPesquisaProdutoComposicao = null;
                 dispose();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        tbProdutos.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        TableCellRenderer renderer = new MyCellRenderer();
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        tbProdutos.setModel(tableModel);
        // The four widths add up to 790 pixels, wider than the 760-pixel scroll pane, and
        // auto-resize is off, so the table scrolls sideways instead of shrinking its columns.
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(90); //id
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(460);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(90);

        // Replaces the designer's placeholder items with a blank entry plus the stored categories;
        // this runs once per dialog, so categories added later only appear in a newly built
        // dialog.
        listarCategorias();
        
        //Coloca o foco na caixa de texto para pesquisa
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });
        
    }
    
    /**
     * On the first call builds the dialog, whose constructor already queues a focus request, and
     * queues a second one; both target the static txtPesquisa. Later calls return the same dialog
     * until a close clears it.
     */
    public static FormPesquisaProdutoComposicao getInstancia() {
        
        if(formPesquisaProdutoComposicao == null) {
            formPesquisaProdutoComposicao = new FormPesquisaProdutoComposicao();
            //Coloca o foco na caixa de texto para pesquisa
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        } 
        
        return formPesquisaProdutoComposicao;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        cbCategoria = new javax.swing.JComboBox<>();
        txtPesquisa = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos para composicao");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jInternalFrame1.getContentPane().add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 25, 768, -1));

        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 770, 25));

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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 58, 760, 270));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 782, 362);
    }

    /**
     * Enter starts a search; the table is refilled even when listar returns nothing, which empties
     * it.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        
        if(evt.getKeyCode() == evt.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        
        if(evt.getClickCount() == 2){
            pegarRegistro();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            pegarRegistro();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    private List<Produto> listar(){

        List<Produto> list = new LinkedList<>();
        
        try {
            
            // The trim is only for this test: three spaces give length 0 and show the message
            // below, while the untrimmed text is what goes into the filter.
            if(txtPesquisa.getText().trim().length() > 0){
                
                ProdutoFiltro filtro = new ProdutoFiltro();
                filtro.setAtivo(Boolean.TRUE);

                // The system parameter chooses the prefix match (descricaoInicio) or the plain
                // descricao match; only one of the two is set on the filter.
                if(FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio())
                    filtro.setDescricaoInicio(txtPesquisa.getText());
                else filtro.setDescricao(txtPesquisa.getText());

                // The blank first combo entry casts to null, so leaving it selected passes no
                // category.
                filtro.setCategoria((ProdutoCategoria) cbCategoria.getSelectedItem());
                list = repository.filtrados(filtro);
                
            }
            
            else{
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
            
        } catch (Exception e) {
            // The error is logged and the list held so far is returned, so a failed search leaves
            // the table empty instead of keeping old rows.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        
        return list;
    }
    
    /**
     * Clearing the selection after the reload leaves pegarRegistro with no row until the user
     * picks one.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbProdutos.clearSelection();
    }
    
    public JTable getTbProdutos() {
        return tbProdutos;
    }

    public void setTbProdutos(JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * This assigns the static field through this, so it replaces the text field for every instance
     * and for the queued focus requests; the component already on screen stays in place.
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * Parses the id in column 0 of the selected row, reloads the product by it and passes it to
     * montarComposicao before clearing the singleton and closing. Only a NumberFormatException is
     * caught and shown with DialogExcecao; any other exception leaves this method with the dialog
     * still open.
     */
    private void pegarRegistro(){
        
        try {
            
             Produto p = new Produto();
             
             String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
             p = new ProdutoRepository().peloId(Long.parseLong(valor));
             
             FormCadastroComposicaoProduto.getInstancia().montarComposicao(p);
             
            janela = null;
            formPesquisaProdutoComposicao = null;
            dispose();
        
        } catch (NumberFormatException e) {
            DialogExcecao.show(e);
        } 
    }
    
    /**
     * The null added first becomes the no-category option that listar turns into a null filter;
     * the categories follow in the order findAll returns them.
     */
    private void listarCategorias(){
        
        cbCategoria.removeAllItems();
        
        // Inicia o repositório de categorias
        ProdutoCategoriaRepository produtoCategoriaRepository = new ProdutoCategoriaRepository();
        
        // Busca todas as categorias e preenche o combobox
        List<ProdutoCategoria> categorias = produtoCategoriaRepository.findAll();
        
        cbCategoria.addItem(null);
        
        // Percorre a lista
        categorias.stream().forEach((cat) -> {
            // Adiciona a categoria no combobox
            cbCategoria.addItem(cat);
        });
       
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbCategoria;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbProdutos;
    /**
     * Static, so each new dialog's initComponents overwrites it, and the queued focus requests
     * reach the newest field.
     */
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
