/*
 * Shows an undecorated product search dialog and sends the chosen product to
 * FormProdutoAlterarFamiliaGrupoSubgrupo. Pressing Enter in the description field calls
 * setarDados, which runs listar to build a ProdutoFiltro, loads the results into tableModel and
 * moves focus to the first row. A double click or Enter on a row then calls pegarProduto, which
 * takes the row's code, looks up the Produto through repositorio and passes it to the target form.
 * One instance is kept in a static field that getInstancia creates when it is null. Escape and a
 * successful pick set that field to null and dispose the dialog.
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaProdutoAlterarGrupoFamiliaSubgrupo extends javax.swing.JDialog {

    /**
     * The column spec is a list of property:header pairs, giving four columns in order: codigo,
     * descricao, the nested path produtoEstoque.estoque, and precoVenda. pegarProduto depends on
     * codigo staying at column 0. setarDados reuses this one model and replaces its rows on each
     * search.
     */
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA");
    List<Produto> produtos = new LinkedList<>();
    private ProdutoRepository repositorio;

    /**
     * Holds the single live dialog returned by getInstancia. Only the Escape action and a
     * successful pegarProduto set it back to null.
     */
    private static FormPesquisaProdutoAlterarGrupoFamiliaSubgrupo formPesquisaProdutoAlterarGrupoFamiliaSubgrupo;
    private javax.swing.JDialog janela;

    /**
     * The steps run in this order because initComponents must create tbProdutos and txtPesquisa
     * before the shortcuts, renderers and column widths below can use them.
     */
    public FormPesquisaProdutoAlterarGrupoFamiliaSubgrupo() {
        initComponents();
        repositorio = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        //FECHA COM O ESC
        // Tecla de atalho para fechar com o ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The dialog is undecorated and ignores the window close button, so this and pegarProduto
        // are the only ways it closes. Nulling formPesquisaProdutoAlterarGrupoFamiliaSubgrupo makes the next getInstancia
        // build a fresh dialog instead of returning this disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProdutoAlterarGrupoFamiliaSubgrupo = null;
                dispose();
            }
        };
        // The binding is made on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works
        // whether the focus is in the table or in either text field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns focus to the description field and selects its text, so typing a new term
        // replaces the old one.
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

        //Configurações da Tabela.
        // Define a altura das linhas
        tbProdutos.setRowHeight(25); // Ajuste a altura conforme necessário

        // Desliga o redimensionamento automático das colunas
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);

        // A single renderer is registered for Long and BigDecimal as well as Object. Without the
        // two explicit entries, JTable would use its built-in Number renderer for those columns,
        // because it looks up renderers by the nearest registered superclass.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);

        // The custom model has to be set before the widths are assigned, because setModel rebuilds
        // the column model. Widths set on the placeholder model's columns would be lost. The
        // fourth column, R$ VENDA, keeps its default width because auto-resize is off.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

        // The focus request is queued rather than made immediately, so it runs after construction
        // returns and the dialog can be showing. requestFocus has no effect on a component that is
        // not yet displayable.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });

    }

    /**
     * The dialog is built lazily, only when the static field is null. An instance returned a
     * second time keeps its previous search text and result rows.
     */
    public static FormPesquisaProdutoAlterarGrupoFamiliaSubgrupo getInstancia() {
        if (formPesquisaProdutoAlterarGrupoFamiliaSubgrupo == null) {
            formPesquisaProdutoAlterarGrupoFamiliaSubgrupo = new FormPesquisaProdutoAlterarGrupoFamiliaSubgrupo();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }

        return formPesquisaProdutoAlterarGrupoFamiliaSubgrupo;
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

        // Closing through the window system is ignored. Closing is handled by the Escape action
        // and pegarProduto, as the comment in the constructor explains.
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
        // This empty placeholder model is replaced with tableModel in the constructor.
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

        // AbsoluteLayout places each component at fixed pixel coordinates, so the constraint
        // rectangles set the on-screen layout directly. They have to stay within the 775 by 531
        // bounds set at the end of this method.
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
     * Only a double click picks a product. A single click just changes the selected row.
     */
    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        if (evt.getClickCount() == 2) {
            pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    /**
     * A KeyListener runs before the table's own key bindings. pegarProduto therefore reads the
     * selected row before JTable's default Enter action moves the selection down.
     */
    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pegarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    /**
     * Enter in the code field does not search. It only moves focus to the description field. The
     * code text is used later, as the barcode filter, when listar runs.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPesquisa.grabFocus();
        }

    }

    /**
     * Chama o método que faz a pesquisa e concatena os filtros
     */
    private List<Produto> listar() {
        // The method starts with an empty list, so it returns an empty list when the description
        // is blank or when the query throws.
        List<Produto> list = new LinkedList<Produto>();
        try {
            // The text is trimmed only for this check. For example, "  " has a trimmed length of
            // 0, which shows the warning and leaves the table empty. A non-blank term is passed to
            // the filter untrimmed.
            if (txtPesquisa.getText().trim().length() > 0) {
                ProdutoFiltro filtro = new ProdutoFiltro();
                // The code field is always put into the filter, including when it is empty.
                filtro.setCodigoBarras(txtCodigo.getText());
                // This system parameter chooses the matching mode. If it is set, the term goes to
                // setDescricaoInicio; otherwise it goes to setDescricao.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio() == true) {
                    filtro.setDescricaoInicio(txtPesquisa.getText());
                } else {
                    filtro.setDescricao(txtPesquisa.getText());
                }
                list = new ProdutoRepository().filtrados(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }

        } catch (Exception e) {
            // Failures are recorded through ErroERPUtil instead of being shown as a dialog, and
            // the caller receives the empty list.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Enter in the description field is the only trigger for a search.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * These fields are static, so each new dialog replaces them in initComponents. The focus
     * runnables and the F5 action use whichever field the most recent instance created.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables

    public void setarDados() {
        // The model's rows are replaced in one step with the listar result, which may be empty.
        tableModel.setData(listar());
        // Focus moves to the table and the first row is selected. A second Enter, handled by
        // tbProdutosKeyPressed, then picks the top result without any mouse action.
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
     * The target form receives the product first, and only then is the dialog disposed. If an
     * exception is thrown, it is logged, and the dialog stays open with its static reference
     * unchanged.
     */
    private void pegarProduto() {
        try {
            Produto p = new Produto();

            // The value comes from column 0, the codigo column of tableModel, in the currently
            // selected row.
            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();

            p = repositorio.buscarPorCodidoBarras(valor);
            // The found Produto is passed to the singleton instance of the target form, which
            // getInstancia creates if needed.
            FormProdutoAlterarFamiliaGrupoSubgrupo.getInstancia().setarDadosItem(p);
            janela = null;
            // The static field is cleared before dispose, so the next getInstancia call builds a
            // new dialog instead of returning this disposed one.
            formPesquisaProdutoAlterarGrupoFamiliaSubgrupo = null;
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
