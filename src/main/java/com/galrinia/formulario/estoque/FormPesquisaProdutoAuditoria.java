/*
 * Searches products by description for a stock audit and sends the chosen product's code back to
 * FormProdutoAuditoria. Enter in the single search field runs setarDados, which fills tableModel
 * with listar's repository result and selects the first row. Enter or a double click on the table
 * runs pegarProduto, which looks the product up by the code in column 0. It writes that code into
 * FormProdutoAuditoria's code field, moves focus to its quantity field and disposes this dialog.
 * One dialog is kept in a static field served by getInstancia and cleared on Escape or after a
 * pick.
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
 * Undecorated dialog holding a JInternalFrame with one search field and a results table. It has no
 * separate code field, so searches use the description only.
 */
public class FormPesquisaProdutoAuditoria extends JDialog {

    //DADOS DE TABELA
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Maps Produto property paths to column headers. Column 0 is codigo, which pegarProduto reads
     * back, and the order fixes the indices that the constructor gives widths to.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA");
    List<Produto> produtos = new LinkedList<Produto>();

    //FORM E REPOSITÓRIO
    private ProdutoRepository repositorio;
    /**
     * Static slot behind getInstancia. It is set to null on Escape and after a pick, so the next
     * call constructs a new dialog.
     */
    private static FormPesquisaProdutoAuditoria formPesquisaProdutoAuditoria;
    private JDialog janela;

    public FormPesquisaProdutoAuditoria() {
        // Creates the components that the rest of the constructor configures, so it must come
        // first.
        initComponents();
        repositorio = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound with WHEN_IN_FOCUSED_WINDOW, so it works from the field or the table.
        // The close button is ignored, so in this class Escape and a pick are the paths that
        // dispose the dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoAuditoria = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 from anywhere in the window returns to the search field and selects its text for
        // retyping. The table's own key handler here does not react to F5.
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
        // Auto-resize off keeps the preferred widths set below. The same large-font renderer
        // covers Long, BigDecimal and Object columns.
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);
        // Swaps in the object model, replacing the designer's placeholder. The width settings
        // after it depend on the four columns this model creates, and the price column keeps its
        // default width.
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
     * Lazily builds the dialog and returns the same one until the static slot is cleared. The
     * focus request is queued only on creation, and it can reach txtPesquisa because that field is
     * static.
     */
    public static FormPesquisaProdutoAuditoria getInstancia() {
        if (formPesquisaProdutoAuditoria == null) {
            formPesquisaProdutoAuditoria = new FormPesquisaProdutoAuditoria();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoAuditoria;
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
        txtPesquisa = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos para auditoria de estoque");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBackground(new java.awt.Color(255, 255, 255));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisa.setFont(new java.awt.Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 749, 25));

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

        painelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 33, 750, 450));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 757, 492));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 767, 525);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the search field runs the query and moves focus to the results.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * A double click picks the row; single clicks only move the selection.
     */
    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked

        if (evt.getClickCount() == 2) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    /**
     * Only Enter is handled here, and it picks the selected row.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed
    //LISTA DADOS DO BANCO PARA A TABELA

    private List<Produto> listar() {
        // Empty default, so a blank search or a failed query leaves setarDados with an empty list
        // and clears the table.
        List<Produto> list = new LinkedList<Produto>();
        try {
            // Spaces alone count as blank: the user is told to type a description and no query
            // runs.
            if (txtPesquisa.getText().trim().length() > 0) {
                // Only the description is filtered. The system parameter
                // getVendaPesquisarProdutoPeloInicio chooses start-of-description matching over
                // the general description filter.
                ProdutoFiltro filtro = new ProdutoFiltro();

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
            // Failures are logged through ErroERPUtil and swallowed, and the caller receives the
            // empty list.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces the table contents, focuses the table and selects row 0, so pressing Enter right
     * away picks the first result.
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
        // Assigns the static field, so the new search field applies to the class as a whole.
        FormPesquisaProdutoAuditoria.txtPesquisa = txtPesquisa;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * Public static, which is what lets the static getInstancia queue a focus request on it.
     */
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables

    private void pegarProduto() {
        // Takes the código of the selected row, loads the product by it, fills
        // FormProdutoAuditoria's code field and focuses its quantity field. It then clears the
        // slot and disposes the dialog. Any exception is logged and the dialog stays open.
        try {
            //PEGAR O PRODUTO SELECIONADO
            Produto p = new Produto();
            // Column 0 is codigo. With the third row selected, getSelectedRow gives 2 and
            // getValueAt(2, 0) returns that row's code as text.
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();
            // The code later written into FormProdutoAuditoria comes from the product the
            // repository returns, not straight from the table cell.
            p = repositorio.buscarPorCodidoBarras(valor);
            //SETAR O PRODUTO SELECIONADO
            FormProdutoAuditoria.txtCodigo.setText(p.getCodigo());
            // Focus moves to the quantity field after the code is filled, so the next input on
            // that form goes to the quantity.
            FormProdutoAuditoria.txtQuantidade.requestFocus();
            //FECHAR JANELA DA PESQUISA
            janela = null;
            formPesquisaProdutoAuditoria = null;
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
