/*
 * Runs a product lookup dialog. The user types a description, and optionally a code, and presses
 * Enter; that builds a ProdutoFiltro, queries ProdutoRepository and loads the result into the
 * table through an ObjectTableModel. A double-click or Enter on a row turns that row's code back
 * into a Produto and hands it to FormProdutoGerarBanner.setarDadosItem, then disposes the dialog.
 * One instance is kept in a static field and handed out by getInstancia. Both the Escape action
 * and a successful pick clear that field, so the next call builds a fresh dialog.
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

public class FormPesquisaProdutoGerarBanner extends javax.swing.JDialog {
    /**
     * Reads Produto's annotations so the table model can read values by property path.
     */
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each comma-separated pair maps a Produto property path to a column header, giving four
     * columns in this order; produtoEstoque.estoque is read through the nested object. Column 0
     * (codigo) is what pegarProduto reads as its lookup key, so reordering this string changes
     * which value gets looked up.
     */
    final ObjectTableModel<Produto> tableModel =
            new ObjectTableModel<Produto>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA");
    List<Produto> produtos = new LinkedList<Produto>();
    /**
     * Used only by pegarProduto for the final lookup; listar builds its own repository for each
     * search.
     */
    private ProdutoRepository repositorio;
    /**
     * Created lazily by getInstancia and set back to null whenever the dialog closes itself, so a
     * disposed dialog is never handed out again.
     */
    private static FormPesquisaProdutoGerarBanner formPesquisaProdutoGerarBanner;
    private JDialog janela;

    public FormPesquisaProdutoGerarBanner() {
        initComponents();
        repositorio = new ProdutoRepository();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child holds
        // focus. The window is undecorated and ignores the close button, so in the code here only
        // this action and pegarProduto close it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static instance before dispose makes the next getInstancia call
                // build a new dialog instead of returning this one.
                formPesquisaProdutoGerarBanner = null;
                //Coisas para fazer antes de fechar a janela
                dispose();  //Fechar a janela
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns to the description box with its text selected, so typing a new search
        // overwrites the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        tbProdutos.setRowHeight(25);
        (tbProdutos).setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);


        
        // One renderer serves Long, BigDecimal and the Object fallback, so every column the model
        // reports is drawn with it.
        final TableCellRenderer r = new MyCellRendererLetraGrande();
        this.tbProdutos.setDefaultRenderer(Long.class, r);
        this.tbProdutos.setDefaultRenderer(Object.class, r);
        this.tbProdutos.setDefaultRenderer(BigDecimal.class, r);
        
        // Replaces the empty placeholder model from initComponents. Widths are set only after
        // this, because installing a model rebuilds the table's columns and earlier widths would
        // be lost. Only the first three columns get a width; the price column keeps the default.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

        // Deferred so the focus request runs after construction and the current event have
        // finished.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                txtPesquisa.requestFocus();
            }
        });



    }

    /**
     * Returns the shared dialog, creating it on first use or after it closed itself. txtPesquisa
     * is static, so this static method can queue the focus request; it is queued only when a new
     * dialog is built.
     */
    public static FormPesquisaProdutoGerarBanner getInstancia() {
        if (formPesquisaProdutoGerarBanner == null) {
            formPesquisaProdutoGerarBanner = new FormPesquisaProdutoGerarBanner();
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoGerarBanner;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtPesquisa = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // The window system's close does nothing here; closing goes through the Escape binding or
        // pegarProduto.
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
        tbProdutos.setFont(new java.awt.Font("Tahoma Condensed", 1, 16));
        // Four empty rows and no columns, shown only until the constructor installs tableModel.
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

        jLabel1.setFont(new java.awt.Font("Tahoma Cn", 0, 14));
        jLabel1.setText("Código");
        painelPrincipal.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 10, 50, -1));

        txtCodigo.setFont(new java.awt.Font("Tahoma Condensed", 1, 17));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 27, 136, 25));

        txtPesquisa.setFont(new java.awt.Font("Tahoma Condensed", 1, 17));
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 27, 613, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 14));
        jLabel2.setText("Descrição do produto");
        painelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(138, 10, 220, -1));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 764, 497));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 775, 531);
    }// </editor-fold>//GEN-END:initComponents

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        // A single click only moves the selection; two clicks pick the row.
        if (evt.getClickCount() == 2) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    /**
     * Enter picks the selected row. F5 here only moves focus; the root-pane F5 binding is what
     * also selects the text.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pegarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Enter in the code box only moves on to the description box. The search starts from there, so
     * the code is always applied together with a description.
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
     * A blank description, after trimming, shows a message and returns an empty list, which clears
     * the table instead of searching. Otherwise the code box text is always set as the barcode
     * filter, even when empty. The description goes to setDescricaoInicio or setDescricao
     * depending on the system parameter flag. Any exception is logged through ErroERPUtil and the
     * empty list is returned.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<Produto>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltro filtro = new ProdutoFiltro();
                filtro.setCodigoBarras(txtCodigo.getText());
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
     * Replaces the rows with the search result, moves focus to the table and selects row 0, so
     * Enter picks the first result right away. Example: a search returning 3 products highlights
     * the first, and Enter hands that one over.
     */
    public void setarDados() {
        this.tableModel.setData(listar());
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

    /**
     * txtPesquisa is static, so this replaces the field seen by every instance and by
     * getInstancia.
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * Reads the text in column 0 of the selected row, looks the product up with
     * buscarPorCodidoBarras and passes the result to FormProdutoGerarBanner's shared instance. The
     * static field is cleared and the dialog disposed only after that handoff. If any step throws,
     * the exception is logged and the dialog stays open with its rows intact.
     */
    private void pegarProduto() {

        try {
            Produto p = new Produto();

            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString(); // pega o codigo de barras
            valor.trim();
            p = repositorio.buscarPorCodidoBarras(valor);

            FormProdutoGerarBanner.getInstancia().setarDadosItem(p);
            janela = null;
            formPesquisaProdutoGerarBanner = null;
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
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
     * These fields belong to the class, not to one dialog; each new dialog's initComponents
     * replaces them, and the static getInstancia reads them.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
