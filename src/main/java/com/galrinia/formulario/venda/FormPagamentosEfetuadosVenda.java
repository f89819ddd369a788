/*
 * Lists the payments made on a sale in two tabs: partial payments, and payments tied to individual
 * products. Both lists are read from their own repositories using the sale in the public field
 * vendaPagamento. The caller must set that field and then call setarPagamentos, because nothing
 * fills the tables on its own. A single shared dialog is handed out by getInstancia. fecharForm
 * clears the shared reference and the sale, then disposes the window; Escape also runs fecharForm.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;
import com.galrinia.repositorio.VendaPagamentoParcialRepository;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaItemRepository;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormPagamentosEfetuadosVenda extends javax.swing.JDialog {

    private JDialog janela;
    private static FormPagamentosEfetuadosVenda formPagamentosEfetuadosVenda;

    /**
     * Sale whose payments are queried. It is public so the caller can set it before
     * setarPagamentos, and fecharForm resets it to null.
     */
    public Venda vendaPagamento = null;
    /**
     * These repositories are created once per dialog and reused on every reload.
     */
    private VendaPagamentoParcialRepository pagametoParcialRepository = new VendaPagamentoParcialRepository();
    private VendaPagamentoProdutoMesaItemRepository pagamentoProdutoRepository = new VendaPagamentoProdutoMesaItemRepository();

    AnnotationResolver resolverProdutosPagos = new AnnotationResolver(VendaPagamentoProdutoMesaItem.class);
    AnnotationResolver resolverPagamentosParciais = new AnnotationResolver(VendaPagamentoParcial.class);
    /**
     * Six columns for product payments. Paths such as "pagamentoMesa.observacao" and
     * "produto.precoVenda" are read through nested getters on each VendaPagamentoProdutoMesaItem.
     */
    ObjectTableModel<VendaPagamentoProdutoMesaItem> tableModelPagamentosItens
            = new ObjectTableModel<>(resolverProdutosPagos, "produto.id:ID,pagamentoMesa.observacao:Observacao,produto.descricao:DESCRIÇÃO PRODUTO/SERVIÇO,produto.precoVenda:R$ VENDA,quantidade:QTDE,total:R$ TOTAL");

    /**
     * Three columns for partial payments: id, value and note.
     */
    ObjectTableModel<VendaPagamentoParcial> tableModelPagamentosParciais
            = new ObjectTableModel<>(resolverPagamentosParciais, "id:Id,valor:Valor,observacao:Observação");

    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JTable tbPagamentosItens;
    private JTable tbPagamentosParcial;

    public FormPagamentosEfetuadosVenda() {
        initComponents();

        // The model's reported column class picks the renderer: columns reported as BigDecimal get
        // the currency renderer, and Long, Integer and any other class get the large-letter
        // renderer.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        tbPagamentosParcial.setRowHeight(25);
        tbPagamentosParcial.setDefaultRenderer(Long.class, renderer);
        tbPagamentosParcial.setDefaultRenderer(Integer.class, renderer);
        tbPagamentosParcial.setDefaultRenderer(Object.class, renderer);
        tbPagamentosParcial.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The real model replaces the empty placeholder set in initComponents, so the column
        // widths below must be set after this line, once the columns exist.
        tbPagamentosParcial.setModel(tableModelPagamentosParciais);
        tbPagamentosParcial.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbPagamentosParcial.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbPagamentosParcial.getColumnModel().getColumn(2).setPreferredWidth(450);

        tbPagamentosItens.setRowHeight(25);
        tbPagamentosItens.setDefaultRenderer(Long.class, renderer);
        tbPagamentosItens.setDefaultRenderer(Integer.class, renderer);
        tbPagamentosItens.setDefaultRenderer(Object.class, renderer);
        tbPagamentosItens.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        tbPagamentosItens.setModel(tableModelPagamentosItens);
        // These widths add up to 850 px, wider than the 780 px tab area. The table keeps its
        // default auto-resize mode, so the columns are squeezed to fit and the widths act roughly
        // as proportions.
        tbPagamentosItens.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbPagamentosItens.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbPagamentosItens.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbPagamentosItens.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbPagamentosItens.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbPagamentosItens.getColumnModel().getColumn(5).setPreferredWidth(75);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();

            }
        };
        // Escape runs fecharForm from any component in the window, with the same cleanup as
        // closing it in code.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Lazily creates the shared dialog. Because the instance and its vendaPagamento persist until
     * fecharForm, a second caller gets the earlier sale unless it sets the field again.
     */
    public static FormPagamentosEfetuadosVenda getInstancia() {
        if (formPagamentosEfetuadosVenda == null) {
            formPagamentosEfetuadosVenda = new FormPagamentosEfetuadosVenda();
        }

        return formPagamentosEfetuadosVenda;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbPagamentosParcial = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbPagamentosItens = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        // Absolute layout: the internal frame is placed at 0,0 with a size of 790x390, and the
        // tabs inside it at 780x360.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pagamentos da mesa");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jTabbedPane1.setToolTipText("");

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new java.awt.BorderLayout());

        tbPagamentosParcial.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbPagamentosParcial);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Pagamentos parciais", jPanel1);

        jPanel7.setLayout(new java.awt.BorderLayout());

        tbPagamentosItens.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(tbPagamentosItens);

        jPanel7.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Pagamentos de itens", jPanel7);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 780, 360));

        jTabbedPane1.getAccessibleContext().setAccessibleName("novoPagamento");

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 790, 390));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Replaces the partial-payment rows with the repository's results for vendaPagamento.
     */
    private void setarPagamentosParciais() {
        List<VendaPagamentoParcial> pagamentos = pagametoParcialRepository.porVenda(vendaPagamento);
        tableModelPagamentosParciais.setData(pagamentos);

    }

    /**
     * Replaces the product-payment rows with the repository's results for vendaPagamento.
     */
    private void setarPagamentosParciaisProdutos() {
        List<VendaPagamentoProdutoMesaItem> pagamentos = pagamentoProdutoRepository.porVenda(vendaPagamento);
        tableModelPagamentosItens.setData(pagamentos);

    }

    /**
     * Reloads both tabs from the database, not from the in-memory sale, so each call reflects what
     * is currently stored.
     */
    public void setarPagamentos() {
        setarPagamentosParciais();
        setarPagamentosParciaisProdutos();
    }

    /**
     * Clears the shared reference and the sale before disposing, so the next getInstancia starts
     * with a fresh dialog and no sale set.
     */
    public void fecharForm() {
        formPagamentosEfetuadosVenda = null;
        janela = null;
        vendaPagamento = null;

        this.dispose();

    }
}
