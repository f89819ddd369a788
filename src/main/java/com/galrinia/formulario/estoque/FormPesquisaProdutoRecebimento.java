/*
 * Product lookup dialog for the receiving flow. The user types an optional code and a description,
 * and Enter in the description field loads the matching products from ProdutoRepository into an
 * ObjectTableModel. Enter or a double-click on a row picks it: the row's code is looked up again
 * and passed to FormRecebimentoProdutoItens.adicionarManual, and then the dialog disposes itself.
 * getInstancia keeps one shared dialog in a static field, and Escape or a successful pick clears
 * that field so the next call builds a new one. The text fields are static, so they always hold
 * the most recently built dialog's fields.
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

import java.awt.BorderLayout;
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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaProdutoRecebimento extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    
    /**
     * Each comma-separated entry maps a Produto property path to a column header, so column 0 is
     * codigo, 1 is descricao, 2 is the nested produtoEstoque.estoque and 3 is precoVenda.
     * pegarProduto depends on the code being in column 0.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA");

    
    List<Produto> produtos = new LinkedList<Produto>();
    private ProdutoRepository repositorio;
    
    /**
     * Filled by getInstancia and set back to null by the Escape action and by pegarProduto, so
     * each close makes the next getInstancia call build a new dialog.
     */
    private static FormPesquisaProdutoRecebimento formPesquisaProdutoRecebimento;
    private JDialog janela;
    public FormPesquisaProdutoRecebimento() {
        // Must run first, because it creates tbProdutos and txtPesquisa, which the rest of the
        // constructor configures.
        initComponents();
        repositorio = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoRecebimento = null;
                dispose();
            }
        };
        // Bound at WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has focus. The dialog is
        // undecorated and ignores the close button, so in this code only Escape and pegarProduto
        // close it.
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
        // F5 from anywhere in the window returns to the description field with its text selected,
        // ready for a new search.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        tbProdutos.setRowHeight(25);
        // Auto-resize is off so the preferred widths set below are kept; wider content scrolls
        // sideways instead of being squeezed.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutos.setDefaultRenderer(Long.class, renderer); // O "registro" do renderers
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        
        // Replaces the placeholder DefaultTableModel from initComponents. Installing a model
        // rebuilds the columns, so the widths must be set after this line or they would be lost.
        // The price column keeps the default width.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

// Queued on the event thread so the focus request runs after the current construction work has
// finished, not while the dialog is still being built.
SwingUtilities.invokeLater( new Runnable(   ) {    public void run(  ){ txtPesquisa.requestFocus(  ); }    });
    }
    /**
     * Returns the shared dialog, creating it on first use or after a close. The focus request can
     * appear in this static method because txtPesquisa is static.
     */
    public static FormPesquisaProdutoRecebimento getInstancia() {
        if(formPesquisaProdutoRecebimento==null){
            formPesquisaProdutoRecebimento = new FormPesquisaProdutoRecebimento();

SwingUtilities.invokeLater( new Runnable(   ) {    public void run(  ){ txtPesquisa.requestFocus(  ); }    });          
        }        
        return formPesquisaProdutoRecebimento;
    }
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jXTitledPanel1 = new JXTitledPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtPesquisa = new JTextField();
        txtCodigo = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbProdutos = new JTable();

        // Clicking to close the window does nothing; the dialog closes only through the Escape
        // action or pegarProduto.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel1.setTitle("PESQUISA DE PRODUTOS E SERVIÇOS");
        jXTitledPanel1.setTitleFont(new Font("Segoe UI Semibold", 1, 12));

        jXTitledPanel1.getContentContainer().setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel1.setText("Código");
        jXTitledPanel1.getContentContainer().add(jLabel1, new AbsoluteConstraints(8, 5, 50, -1));

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel2.setText("Descrição do produto");
        jXTitledPanel1.getContentContainer().add(jLabel2, new AbsoluteConstraints(138, 5, 220, -1));

        txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 17));
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(txtPesquisa, new AbsoluteConstraints(140, 27, 614, 25));

        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 17));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(txtCodigo, new AbsoluteConstraints(4, 27, 137, 25));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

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

        jXTitledPanel1.getContentContainer().add(jScrollPane1, new AbsoluteConstraints(4, 51, 750, 370));

        getContentPane().add(jXTitledPanel1, BorderLayout.CENTER);

        setBounds(0, 0, 760, 449);
    }// </editor-fold>//GEN-END:initComponents

    private void tbProdutosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        // Only a double-click picks the product; a single click just moves the selection.
        if(evt.getClickCount()==2){
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    private void tbProdutosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        // Enter picks the selected row; F5 sends focus back to the description field.
        if(evt.getKeyCode()==evt.VK_ENTER){
            pegarProduto();
        }else
            if(evt.getKeyCode()==evt.VK_F5){
                txtPesquisa.grabFocus();
            }
    }//GEN-LAST:event_tbProdutosKeyPressed

    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // Enter in the code field does not search; it only moves focus to the description field,
        // where Enter runs the search.
        if(evt.getKeyCode()==evt.VK_ENTER){
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if(evt.getKeyCode()==evt.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Builds the filter from both fields and queries the repository. A blank description shows a
     * message and returns an empty list without a query, even if a code was typed. If anything
     * throws, the exception is logged through ErroERPUtil and the list created at the start, still
     * empty, is returned.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<Produto>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltro filtro = new ProdutoFiltro();
                // The code field's text goes into the barcode criterion exactly as typed,
                // untrimmed, and even when it is empty.
                filtro.setCodigoBarras(txtCodigo.getText());
                // The system parameter decides which one description criterion is set:
                // setDescricaoInicio when it is true, setDescricao otherwise.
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
       * Loads the results and moves focus. With no results, focus goes back to the description
       * field with its text selected so it can be retyped. Otherwise it goes to the table with row
       * 0 selected, so the next Enter picks the first product.
       */
      public void setarDados() {
       tableModel.setData(listar());
        if (tableModel.getData().isEmpty()) {                        
            txtPesquisa.grabFocus();
            txtPesquisa.selectAll();
        }else{
            tbProdutos.requestFocus();
            tbProdutos.getSelectionModel().clearSelection();
            tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
        }
      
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
     * Reads the code from column 0 of the selected row, fetches the full product with
     * buscarPorCodidoBarras and adds it to the receiving items form. Only after that does it
     * dispose the dialog and clear the shared instance. If reading the row, the lookup or the
     * hand-off throws, the exception is logged and the dialog stays open.
     */
    private void pegarProduto() {
        try {
            Produto p = new Produto();
            
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();
            
            p = repositorio.buscarPorCodidoBarras(valor);
                        
            FormRecebimentoProdutoItens.getInstancia().adicionarManual(p);
            
            janela = null;
            formPesquisaProdutoRecebimento = null;
            dispose();
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JXTitledPanel jXTitledPanel1;
    private JTable tbProdutos;
    /**
     * Public static: each new dialog overwrites these in initComponents, and static code such as
     * getInstancia's focus request uses them.
     */
    public static JTextField txtCodigo;
    public static JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
