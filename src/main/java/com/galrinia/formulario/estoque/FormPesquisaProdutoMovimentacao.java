/*
 * Runs a borderless search dialog that finds products by description and hands the chosen one to
 * FormMovimentacaoProduto. Enter in the search field calls setarDados, which loads the result of
 * listar into the table and moves focus to its first row. A double-click, or Enter on a row, calls
 * pegarProduto, which looks the product up again by the code in column 0, writes that code into
 * the movement form, runs that form's listing and closes this dialog. One shared instance sits in
 * a static field handed out by getInstancia. Escape and a successful pick clear that field, so the
 * next call builds a fresh dialog instead of returning a disposed one.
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

public class FormPesquisaProdutoMovimentacao extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each entry is "property:HEADER", separated by commas, and produtoEstoque.estoque is read
     * through the nested stock object. Column 0 must stay the product code, because pegarProduto
     * reads column 0 of the selected row for its lookup.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(resolver,
            "codigo:CÓDIGO,"
            + "descricao:DESCRIÇÃO,"
            + "produtoEstoque.estoque:ESTOQUE,"
            + "precoVenda:R$ VENDA");

    List<Produto> produtos = new LinkedList<>();
    private ProdutoRepository repositorio;

    /**
     * Holds the single shared dialog for getInstancia. It is set back to null by the Escape action
     * and by pegarProduto, just before dispose.
     */
    private static FormPesquisaProdutoMovimentacao formPesquisaProdutoMovimentacao;
    private JDialog janela;

    /**
     * Creates new form FormPesquisaProdutoMovimentacao
     */
    public FormPesquisaProdutoMovimentacao() {

        initComponents();

        repositorio = new ProdutoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        // The binding is registered with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whether the field or the table has focus. The window-close button does nothing under
        // DO_NOTHING_ON_CLOSE, so this and a successful pick are the ways out.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoMovimentacao = null;
                dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 jumps back to the search field and selects its text, so the next typed description
        // replaces the old one.
        final KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        final Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        tbProdutos.setRowHeight(25);
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Long and BigDecimal need their own entries because JTable looks up a renderer by walking
        // up the column class's superclass chain. Without them the lookup would stop at JTable's
        // built-in Number renderer before it reached Object.
        final TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);

        // The model must be installed before the widths are set, because setModel rebuilds the
        // column model and would drop any earlier widths. Only columns 0 to 2 are sized, so the
        // price column keeps the default width.
        tbProdutos.setModel(tableModel);

        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

        // Deferring the request lets the dialog finish being set up and shown before focus is
        // asked for.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });
    }

   
    /**
     * Creates the dialog only when no instance is held, and otherwise returns the existing one, so
     * repeated calls reuse one window until it is closed. The Runnable can reach txtPesquisa from
     * this static method because the field is itself static.
     */
    public static FormPesquisaProdutoMovimentacao getInstancia() {

        if (formPesquisaProdutoMovimentacao == null) {

            formPesquisaProdutoMovimentacao = new FormPesquisaProdutoMovimentacao();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaProdutoMovimentacao;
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

        setBounds(0, 0, 769, 525);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        // Only Enter starts a search; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        if (evt.getClickCount() == 2) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        // Enter picks the highlighted row. Because setarDados selects row 0, Enter right after a
        // search takes the first result.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pegarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Returns an empty list when the trimmed text is empty, after telling the user to type a
     * description. For example, "   " trims to length 0, so no query runs. The untrimmed text is
     * what goes into the filter, so leading spaces are kept. If the query throws, the error is
     * recorded through ErroERPUtil, list still holds the empty LinkedList, and the table ends up
     * cleared.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<>();
        try {
            if (txtPesquisa.getText().trim().length() > 0) {

                ProdutoFiltro filtro = new ProdutoFiltro();

                // The system parameter decides the filter: true sets the description-start filter,
                // and false sets the plain description filter.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                    filtro.setDescricaoInicio(txtPesquisa.getText());
                } else {
                    filtro.setDescricao(txtPesquisa.getText());
                }

                // A new ProdutoRepository is built for each search; the repositorio field is used
                // only by pegarProduto.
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
     * Replaces the table contents wholesale, then puts focus on the table with row 0 selected so
     * the keyboard can go straight to picking.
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
        FormPesquisaProdutoMovimentacao.txtPesquisa = txtPesquisa;
    }

    /**
     * Any exception is recorded and leaves the dialog open. That includes getValueAt failing when
     * no row is selected (getSelectedRow returns -1) and a lookup that returns null. The value
     * read is the code shown in column 0, and the product is fetched again from the repository by
     * that value.
     */
    private void pegarProduto() {

        try {

            Produto p = new Produto();
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();

            valor.trim();

            p = repositorio.buscarPorCodidoBarras(valor);

            // The code is written into the movement form's txtCodigo before listarPorCodigo runs.
            // The field then gets focus with its text selected.
            FormMovimentacaoProduto.getInstancia().txtCodigo.setText(p.getCodigo());
            FormMovimentacaoProduto.getInstancia().listarPorCodigo();

            FormMovimentacaoProduto.getInstancia().txtCodigo.grabFocus();
            FormMovimentacaoProduto.getInstancia().txtCodigo.selectAll();

            // The static reference is cleared before dispose, so getInstancia will not hand out
            // this disposed dialog again.
            janela = null;
            formPesquisaProdutoMovimentacao = null;
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * Static, so it is shared by every instance and is reassigned each time a new dialog runs
     * initComponents.
     */
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
