/*
 * Searches products by description, optionally narrowed by a typed code, and hands the chosen one
 * to FormProdutoAlterarCategoria. Pressing Enter in txtPesquisa runs setarDados, which fills the
 * ObjectTableModel from listar and selects the first row. Enter or a double click on a row then
 * runs pegarProduto, which fetches the product again by its column-0 code, passes it to the other
 * form's setarDadosItem and disposes this dialog. One dialog is shared through the static field
 * behind getInstancia, which ESC and pegarProduto set to null so the next call builds a new one.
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

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaProdutoAlterarCategoria extends javax.swing.JDialog {

    /**
     * Reads Produto's annotations so the table model below can resolve the property paths named in
     * its column spec.
     */
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each comma-separated entry is property path:header, giving four columns in this order.
     * Column 0 (codigo) is what pegarProduto reads back, so reordering the spec changes the value
     * sent to buscarPorCodidoBarras.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "codigo:CÓDIGO,"
            + "descricao:DESCRIÇÃO,"
            + "produtoEstoque.estoque:ESTOQUE,"
            + "precoVenda:R$ VENDA");
    List<Produto> produtos = new LinkedList<Produto>();
    /**
     * Used by pegarProduto for the final lookup; listar creates its own ProdutoRepository for
     * every search instead.
     */
    private ProdutoRepository repositorio;
    /**
     * Shared dialog handed out by getInstancia; it is reset to null on ESC and after a pick, so
     * getInstancia builds a fresh dialog once this one is disposed.
     */
    private static FormPesquisaProdutoAlterarCategoria formPesquisaProdutoAlterarCategoria;
    private javax.swing.JDialog janela;

    /**
     * initComponents has to run first, because everything below configures the widgets it creates.
     */
    public FormPesquisaProdutoAlterarCategoria() {
        initComponents();
        repositorio = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());//ADICIONA O ICONE AO FORM 

        //##COMANDO DE FECHAR A JANELA COM A TECLA ESC
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the shared instance before disposing, so a later getInstancia call does not
        // return this disposed dialog.
        Action action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoAlterarCategoria = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus, whether that is the
        // table or either text field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", action);
        //##COMANDO DE FECHAR A JANELA COM A TECLA ESC

        //## COMANDO PARA ULTILIZAR A TECLA F5
        KeyStroke stroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // Returns to the search box with its text selected, so typing replaces the previous query.
        Action action2 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke2, "F5");
        getRootPane().getActionMap().put("F5", action2);
        //## COMANDO PARA ULTILIZAR A TECLA F5

        tbProdutos.setRowHeight(25);//seta altura da linha da tabela
        // With auto-resize off, the widths below are kept as given and the table scrolls sideways
        // once 200 + 450 + 90, plus the default width of the fourth column, exceeds the viewport.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // JTable picks a renderer by column class. Registering it for Long, BigDecimal and the
        // Object fallback covers those columns directly, and also covers any other class that has
        // no closer default renderer.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        // Setting a new model recreates the table's columns, so the preferred widths must be set
        // after this line or they would be lost.
        tbProdutos.setModel(tableModel);//cria tabela com ColumnModel
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

        // Queued on the event thread so the focus request runs after construction has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtPesquisa.requestFocus();
            }
        });

    }

    /**
     * Builds the shared dialog lazily; showing it is left to the caller. A call made while the
     * dialog is still open returns it as it is, with the previous query and results intact.
     */
    public static FormPesquisaProdutoAlterarCategoria getInstancia() {
        if (formPesquisaProdutoAlterarCategoria == null) {
            formPesquisaProdutoAlterarCategoria = new FormPesquisaProdutoAlterarCategoria();
            // Runs after the constructor's own queued focus request, and reaches the dialog just
            // built through the static txtPesquisa.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoAlterarCategoria;
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtPesquisa = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // The window close button does nothing, so within this class the dialog closes only
        // through ESC or after a product is picked.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        // No native title bar is shown; the internal frame added below supplies the visible title.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBackground(new java.awt.Color(255, 255, 255));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbProdutos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tbProdutos.setFont(new java.awt.Font("Tahoma Condensed", 1, 16)); // NOI18N
        // Placeholder model from the form editor; the constructor replaces it with tableModel.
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

        painelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 53, 750, 430));

        jLabel1.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        painelPrincipal.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 10, 50, -1));

        txtCodigo.setFont(new java.awt.Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 27, 136, 25));

        txtPesquisa.setFont(new java.awt.Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 27, 613, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        jLabel2.setText("Descrição do produto");
        painelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(138, 10, 220, -1));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 764, 497));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 775, 531);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double click picks the row, the same as Enter on the table.
     */
    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        if (evt.getClickCount() == 2) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    /**
     * Enter picks the selected row; F5 sends focus back to the search box.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pegarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }

    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Enter here only moves focus to the description field. The search starts from there and reads
     * the code text as it stands at that moment.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Builds a filter from both text fields and queries a new repository. A description that is
     * empty or only spaces shows a message and returns the empty list without querying, even when
     * a code was typed. Any exception is logged through ErroERPUtil, and the list assigned so far
     * is returned, which is the empty one if the query failed.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<Produto>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltro filtro = new ProdutoFiltro();
                // The code text is passed exactly as typed, even when empty; only the description
                // is checked for content.
                filtro.setCodigoBarras(txtCodigo.getText());
                // The system-wide parameter decides which setter receives the description:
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
            ErroERPUtil erroSoftJAV = new ErroERPUtil();
            erroSoftJAV.gravar(e);
        }
        return list;
    }

    /**
     * Replaces the table contents, focuses the table and selects row 0, so pressing Enter right
     * after a search picks the first result.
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

    public void setTbProdutos(javax.swing.JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        FormPesquisaProdutoAlterarCategoria.txtPesquisa = txtPesquisa;
    }

    /**
     * Fetches the product again by the column-0 code of the selected row instead of using the row
     * object, then passes it on and closes. If reading the row or the lookup throws, the error is
     * logged, nothing is passed on and the dialog stays open with its results.
     */
    private void pegarProduto() {
        try {
            Produto p = new Produto();            
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();
            p = repositorio.buscarPorCodidoBarras(valor);

            // The target form's getInstancia returns its shared instance, and setarDadosItem
            // receives whatever buscarPorCodidoBarras returned.
            FormProdutoAlterarCategoria.getInstancia().setarDadosItem(p);
            janela = null;
            formPesquisaProdutoAlterarCategoria = null;
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroSoftJAV = new ErroERPUtil();
            erroSoftJAV.gravar(e);
        }

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * Both text fields are static, so each new dialog's initComponents overwrites them. The ESC
     * and F5 actions and the getInstancia focus request therefore reach the text fields of
     * whichever dialog was built last.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables

}
