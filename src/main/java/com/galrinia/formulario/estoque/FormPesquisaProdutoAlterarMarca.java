/*
 * Searches products by description, optionally narrowed by a code typed in the first field, and
 * sends the chosen one to FormProdutoAlterarMarca. Enter in the description field runs setarDados,
 * which loads listar's repository result into tableModel and selects the first row. Enter or a
 * double click on the table then runs pegarProduto, which reloads that product by its code and
 * passes it on. One dialog lives in a static field handed out by getInstancia; a pick or Escape
 * clears that field and disposes the dialog, so the next request builds a fresh one.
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog for picking a product by description and handing the chosen one to
 * FormProdutoAlterarMarca. One instance at a time is kept in formPesquisaProdutoAlterarMarca and obtained
 * through getInstancia.
 */
public class FormPesquisaProdutoAlterarMarca extends JDialog {

    //DADOS DE TABELA
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each comma-separated entry maps a Produto property path to a column header, and
     * produtoEstoque.estoque reaches into the nested stock object. Column 0 holds codigo, which
     * pegarProduto reads back. The order here fixes the column indices that the constructor gives
     * widths to.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA");
    List<Produto> produtos = new LinkedList<Produto>();

    //FORM E REPOSITÓRIO
    private ProdutoRepository repositorio;
    /**
     * Static slot behind getInstancia. It is set to null on Escape and after a pick, which lets
     * the next getInstancia call build a new dialog instead of returning a disposed one.
     */
    private static FormPesquisaProdutoAlterarMarca formPesquisaProdutoAlterarMarca;

    private JDialog janela;

    public FormPesquisaProdutoAlterarMarca() {
        // Must run first, because it creates tbProdutos and the text fields that the rest of the
        // constructor configures.
        initComponents();
        repositorio = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());



        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whether focus
        // is in a text field or in the table. The dialog ignores its close button, so in this
        // class Escape and a pick are the paths that dispose it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoAlterarMarca = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);


         // F5 anywhere in the window returns to the description field and selects its text, so
         // typing replaces the previous search term.
         KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);



        //DEFINIR PROPRIEDADES E COMANDOS DA TABELA
        tbProdutos.setRowHeight(25);
        // Turning auto-resize off keeps the preferred widths set below instead of stretching the
        // columns to fit the viewport.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // The same renderer is registered for Long, BigDecimal and Object, so every column is
        // drawn with it whichever class the model reports for that column.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        // Replaces the empty placeholder model from initComponents. It has to come before the
        // width settings, because the columns are rebuilt from this model's four entries. Column
        // 3, the sale price, keeps its default width.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

        //DEFINIR FOCO NA PESQUISA APÓS SER CARREGADA A INTERFACE

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });

    }

    /**
     * Creates the dialog on first use and returns the same one until Escape or a pick clears the
     * static field. The extra focus request is queued only on creation. It can reach txtPesquisa
     * from this static method because that generated field is static.
     */
    public static FormPesquisaProdutoAlterarMarca getInstancia() {

        if (formPesquisaProdutoAlterarMarca == null) {
            formPesquisaProdutoAlterarMarca = new FormPesquisaProdutoAlterarMarca();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoAlterarMarca;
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
        painelPrincipal = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtPesquisa = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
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
     * Only a double click picks, so a single click moves the selection without closing the dialog.
     */
    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked

        if (evt.getClickCount() == 2) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    /**
     * Enter picks the highlighted row. F5 moves focus back to the description field, and the
     * window-wide F5 binding from the constructor also applies.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            pegarProduto();
        } else if (evt.getKeyCode() == evt.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Enter in the code field only moves on to the description field. The code is never searched
     * on its own; it goes into the filter when Enter is pressed in the description field.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    /**
     * Enter here runs the search and loads the table through setarDados.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    //LISTA DADOS DO BANCO PARA A TABELA
    private List<Produto> listar() {
        // Starts empty, so a blank description or a failed query hands setarDados an empty list,
        // and the table is cleared instead of keeping old rows.
        List<Produto> list = new LinkedList<Produto>();
        try {
            // A description made only of spaces counts as blank: trim reduces it to length 0, a
            // message is shown and no query runs.
            if (txtPesquisa.getText().trim().length() > 0) {

                // Builds the query from both fields. The code text goes in as the barcode filter,
                // even when empty. The description goes in through one of two setters:
                // start-of-description matching when the system parameter
                // getVendaPesquisarProdutoPeloInicio is true, otherwise setDescricao.
                ProdutoFiltro filtro = new ProdutoFiltro();

                filtro.setCodigoBarras(txtCodigo.getText());

                //PESQUISAR PRODUTO PELO COMEÇO DO NOME
                 if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                    filtro.setDescricaoInicio(txtPesquisa.getText());
                } else {
                    filtro.setDescricao(txtPesquisa.getText());
                }

                //LISTAR PRODUTOS
                list = new ProdutoRepository().filtrados(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            // Any failure, including a repository error, is recorded by ErroERPUtil and swallowed,
            // and the empty list is returned.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Loads the search result, moves focus to the table and selects row 0, so an immediate Enter
     * picks the first product.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbProdutos.requestFocus();
        tbProdutos.getSelectionModel().clearSelection();
        // Clearing first leaves exactly one selected row, even if an earlier selection covered
        // several rows.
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
        // txtPesquisa is a static field, so this replaces the search field for the class as a
        // whole. That includes the one used by the focus requests and by listar.
        FormPesquisaProdutoAlterarMarca.txtPesquisa = txtPesquisa;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * Both text fields are public static and shared by every instance of this dialog. That is why
     * the static getInstancia can reach txtPesquisa.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables

    private void pegarProduto() {

        try {
            //PEGAR O PRODUTO SELECIONADO
            Produto p = new Produto();
            // Column 0 is codigo under the column mapping. For example, with the second row
            // selected, getSelectedRow returns 1 and getValueAt(1, 0) yields that product's code
            // as text.
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();

                // The product is fetched again by that code rather than taken from the table
                // model, so the receiver gets whatever the repository returns for it.
                p = repositorio.buscarPorCodidoBarras(valor);

            //SETAR O PRODUTO SELECIONADO
            FormProdutoAlterarMarca.getInstancia().setarDadosItem(p);

            //FECHAR JANELA DA PESQUISA
            janela = null;
            formPesquisaProdutoAlterarMarca = null;
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
