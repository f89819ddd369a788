/*
 * Product lookup dialog for the stock requisition form. Enter in the single search field loads
 * products filtered by the typed description into an ObjectTableModel, and Enter or a double-click
 * on a row picks it. A pick looks the product up again by the row's code, writes its codigo into
 * FormRequisicaoProduto.txtCodigo, moves focus to that form's txtQuantidade and disposes the
 * dialog. getInstancia keeps one shared dialog in a static field, which Escape or a pick clears so
 * the next call builds a new one. Unlike the receiving search, there is no code field, and the
 * table gets focus even when nothing was found.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaProdutoRequisicao extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    
    /**
     * Columns map Produto property paths to headers: 0 is codigo, 1 is descricao, 2 is
     * produtoEstoque.estoque and 3 is precoVenda. pegarProduto reads the code from column 0.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA");

    
    List<Produto> produtos = new LinkedList<Produto>();
    private ProdutoRepository repositorio;
    
    /**
     * Set by getInstancia and reset to null by Escape and by pegarProduto, so each close makes the
     * next getInstancia call build a new dialog.
     */
    private static FormPesquisaProdutoRequisicao formPesquisaProdutoRequisicao;
    private JDialog janela;
    public FormPesquisaProdutoRequisicao() {
        // Must come first, because the steps below configure tbProdutos and txtPesquisa, which it
        // creates.
        initComponents();
        repositorio = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoRequisicao = null;
                dispose();
            }
        };
        // Window-level binding, so Escape closes the dialog from any child. The dialog is
        // undecorated and ignores the close button, so in this code only Escape and a pick close
        // it.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        // F5 anywhere in the window puts focus back in the search field with its text selected.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        tbProdutos.setRowHeight(25);
        // Turned off so the preferred widths below hold; wider content scrolls sideways.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutos.setDefaultRenderer(Long.class, renderer); // O "registro" do renderers
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        
        // Installing tableModel replaces the placeholder model from initComponents and rebuilds
        // the columns, so the widths must be set after it. The price column keeps the default
        // width.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

// Deferred on the event thread so the focus request runs after construction has finished.
SwingUtilities.invokeLater( new Runnable(   ) {    public void run(  ){ txtPesquisa.requestFocus(  ); }    });
    }
    /**
     * Returns the shared dialog, building it when none exists; the static txtPesquisa is what lets
     * this static method queue the focus request.
     */
    public static FormPesquisaProdutoRequisicao getInstancia() {
        if(formPesquisaProdutoRequisicao==null){
            formPesquisaProdutoRequisicao = new FormPesquisaProdutoRequisicao();

SwingUtilities.invokeLater( new Runnable(   ) {    public void run(  ){ txtPesquisa.requestFocus(  ); }    });          
        }        
        return formPesquisaProdutoRequisicao;
    }
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        painelPrincipal = new JPanel();
        txtPesquisa = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbProdutos = new JTable();

        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos para auditoria de estoque");
        setUndecorated(true);
        setResizable(false);
        // Absolute pixel layout: the internal frame fills the dialog and holds painelPrincipal,
        // which holds the search field and the table below it.
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        painelPrincipal.setBackground(new Color(255, 255, 255));
        painelPrincipal.setLayout(new AbsoluteLayout());

        txtPesquisa.setFont(new Font("Tahoma Condensed", 1, 17));
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new AbsoluteConstraints(4, 10, 749, 25));

        tbProdutos.setBorder(BorderFactory.createEtchedBorder());
        tbProdutos.setFont(new Font("Tahoma Condensed", 1, 16));
        tbProdutos.setModel(new DefaultTableModel(
            new Object[][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbProdutos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        tbProdutos.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);

        painelPrincipal.add(jScrollPane1, new AbsoluteConstraints(4, 33, 750, 450));

        jInternalFrame1.getContentPane().add(painelPrincipal, new AbsoluteConstraints(0, 0, 757, 492));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 769, 525);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
    // Enter is the only key that runs the search.
    if(evt.getKeyCode()==evt.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbProdutosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
     // Only a double-click picks; a single click only moves the selection.
     if(evt.getClickCount()==2){
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    private void tbProdutosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        // Enter picks the selected row; F5 returns focus to the search field.
        if(evt.getKeyCode()==evt.VK_ENTER){
            pegarProduto();
        }else
            if(evt.getKeyCode()==evt.VK_F5){
                txtPesquisa.grabFocus();
            }
    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Queries only when the description is not blank, choosing setDescricaoInicio or setDescricao
     * from the system parameter. A blank entry shows a message and returns an empty list. Any
     * exception is logged through ErroERPUtil, and the list is returned still empty.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<Produto>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltro filtro = new ProdutoFiltro();
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                    filtro.setDescricaoInicio(txtPesquisa.getText());
                } else {
                    filtro.setDescricao(txtPesquisa.getText());
                }
                list = new ProdutoRepository().filtrados(filtro);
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
       * Shows the results, then always moves focus to the table with row 0 selected, even when the
       * list is empty, so the next Enter goes straight to pegarProduto.
       */
      public void setarDados() {
       tableModel.setData(listar());
        
            tbProdutos.requestFocus();
            tbProdutos.getSelectionModel().clearSelection();
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
        
      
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

    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }
    
    
    /**
     * Reads the code from column 0 of the selected row, reloads the product with
     * buscarPorCodidoBarras and writes its codigo into the requisition form's static code field.
     * It then focuses that form's quantity field so the amount is typed next. The dialog is
     * disposed and the shared instance cleared only after these steps succeed; any exception is
     * logged and the dialog stays open.
     */
    private void pegarProduto() {
        try {
            Produto p = new Produto();
            
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();
            
            p = repositorio.buscarPorCodidoBarras(valor);
                        
            FormRequisicaoProduto.txtCodigo.setText(p.getCodigo());
            FormRequisicaoProduto.txtQuantidade.requestFocus();
            
            janela = null;
            formPesquisaProdutoRequisicao = null;
            dispose();
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JInternalFrame jInternalFrame1;
    private JScrollPane jScrollPane1;
    private JPanel painelPrincipal;
    private JTable tbProdutos;
    /**
     * Public static and reassigned each time a dialog is built; the static getInstancia uses it
     * for the deferred focus request.
     */
    public static JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
