/*
 * Lists the extra-information entries of one sale item in an undecorated dialog and opens an edit
 * dialog for the entry the user double-clicks. The caller sets the public vendaProduto field and
 * then calls setarProdutosVenda, which loads that item's entries into a static model shared by
 * every instance of the dialog. A double click goes through pegarItem, which hands the selected
 * entry to FormAlterarInformacaoExtra and shows it. Escape, a window close and fecharFormulario
 * all clear vendaProduto and the static instance before disposing, so the item must be set again
 * each time the dialog is reopened.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoInformacaoExtraVenda;
import com.galrinia.repositorio.VendaProdutoInformacaoExtraVendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.SelecionaSomenteAtivoCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormVendaProdutosInformacaoExtra extends javax.swing.JDialog {

    public VendaProduto vendaProduto;

    private JDialog janela;

    private static FormVendaProdutosInformacaoExtra formVendaProdutosInformacaoExtra;

    private static VendaProdutoInformacaoExtraVendaRepository vendaProdutoRepository;

    private static AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProdutoInformacaoExtraVenda.class);

    /**
     * Columns 0, 1 and 2 follow this order: entry id, name of the linked extra-information
     * definition, then value. The widths below use these indexes.
     */
    final static ObjectTableModel<VendaProdutoInformacaoExtraVenda> tableModelVendaProduto
            = new ObjectTableModel(resolverVendaProduto, "id:CÓD,"
                    + "produtoInformacaoExtra.nome,"
                    + "valor");

    public FormVendaProdutosInformacaoExtra() {
        initComponents();

        // Created again on each construction and kept in a static field, so it is replaced
        // whenever a new dialog is built.
        vendaProdutoRepository = new VendaProdutoInformacaoExtraVendaRepository();

        TableCellRenderer rendererMedio = new MyCellRendererLetraGrande();//medio
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderGrande();//medio
        TableCellRenderer selecionaRenderer = new SelecionaSomenteAtivoCellRender();
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(30); //linha

        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        tbProdutosVenda.setDefaultRenderer(Boolean.class, selecionaRenderer);

        // The model must be set before the widths, because setModel rebuilds the column model and
        // would drop widths set earlier.
        tbProdutosVenda.setModel(tableModelVendaProduto);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(350);

        this.setIconImage(new IconeSistema().iconeDoSistema());

        //ESCAPE PARA FECHAR FORMULARIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }

        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog even while the table holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

    }

    public static FormVendaProdutosInformacaoExtra getInstancia() {
        if (formVendaProdutosInformacaoExtra == null) {
            formVendaProdutosInformacaoExtra = new FormVendaProdutosInformacaoExtra();
        }

        return formVendaProdutosInformacaoExtra;
    }

    private void initComponents() {
        jpProdutosVenda = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutosVenda = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jpProdutosVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jpProdutosVenda.setLayout(new javax.swing.BoxLayout(jpProdutosVenda, javax.swing.BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        tbProdutosVenda.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosVendaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        getContentPane().add(jpProdutosVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, 295));

        pack();
    }

    private void tbProdutosVendaMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click opens the edit dialog; a single click just selects the row, which
        // pegarItem then reads.
        if (evt.getClickCount() == 2) {
            pegarItem();
        }
    }

    /**
     * Throws NullPointerException if vendaProduto has not been set since the last
     * fecharFormulario.
     */
    public void setarProdutosVenda() {
        List<VendaProdutoInformacaoExtraVenda> produtos = vendaProduto.getInformacoesExtra();

        tableModelVendaProduto.setData(produtos);
    }

    public void fecharFormulario() {
        vendaProduto = null;
        formVendaProdutosInformacaoExtra = null;
        janela = null;
        this.dispose();
    }

    /**
     * Returns true when the selection is empty, so callers negate it to require a selected row.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbProdutosVenda.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    public void pegarItem() {
        if (!isRegistroSelecionado()) {

            // The view row is used directly as the model index; the two match because this code
            // sets no row sorter on the table.
            int vwSelected = tbProdutosVenda.getSelectedRow();

            VendaProdutoInformacaoExtraVenda venda = tableModelVendaProduto.getValue(vwSelected);

            // getInstancia is called three times and must return the same dialog each time, so the
            // entry and the setarDados call land on the dialog that ChamarDialog then shows; the
            // entry is assigned before setarDados runs.
            this.janela = FormAlterarInformacaoExtra.getInstancia();
            FormAlterarInformacaoExtra.getInstancia().item = venda;
            FormAlterarInformacaoExtra.getInstancia().setarDados();
            ChamarDialog.chamar(janela, true);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpProdutosVenda;
    private javax.swing.JTable tbProdutosVenda;
    // End of variables declaration
}
