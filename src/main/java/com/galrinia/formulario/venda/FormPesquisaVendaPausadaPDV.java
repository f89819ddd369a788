/*
 * Lists the sales paused at the point of sale, held in the shared list
 * FormPrincipal.VENDAS_PAUSADAS_PDV, in a table showing total, observation and date. A
 * double-click, or Enter on a selected row, resumes that sale. It recalculates the sale's product
 * discounts and surcharges, hands it to the FormVendaTabela instance, removes it from the shared
 * list and closes. Like its sibling dialogs, it is a lazily created shared instance that is
 * cleared on close, with Escape as the cancel key. Any failure while resuming is recorded through
 * ErroERPUtil and leaves the dialog open.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaVendaPausadaPDV extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    /**
     * Each "field:HEADER" pair maps one Venda property to a column, in this order: total,
     * observation, date. The widths set in the constructor follow this order.
     */
    final ObjectTableModel<Venda> tableModel = new ObjectTableModel(resolver, "valorTotal:TOTAL,observacao:OBSERVAÇÃO,dtVenda:DT_ORÇAMENTO");
    VendaRepository repository = new VendaRepository();
    private static FormPesquisaVendaPausadaPDV formPesquisaVendaPausadaPDV;
    private JDialog janela;

    public FormPesquisaVendaPausadaPDV() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaVendaPausadaPDV = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Auto-resize is off so the preferred widths below hold; 200 + 366 + 200 = 766 pixels,
        // just inside the 770-pixel scroll pane.
        tbOrcamentos.setAutoResizeMode(tbOrcamentos.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();
        // JTable picks a default renderer by the column class the model reports: currency for
        // BigDecimal, date for Date, and the large-font renderer for Long and everything else.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(Date.class, dataRenderer);
        // Must come before the getColumn calls: the placeholder model from initComponents has no
        // columns, so getColumn(0) would fail on it.
        tbOrcamentos.setModel(tableModel);
        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(366);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(200);
        // Loads the rows and selects the first, so Enter works right after opening.
        setarDados();
    }

    public static FormPesquisaVendaPausadaPDV getInstancia() {
        if (formPesquisaVendaPausadaPDV == null) {
            formPesquisaVendaPausadaPDV = new FormPesquisaVendaPausadaPDV();
        }
        return formPesquisaVendaPausadaPDV;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();
        // The window-system close does nothing; the dialog closes only through Escape or by
        // resuming a sale.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Vendas pausadas no PDV");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbOrcamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbOrcamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrcamentos);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 770, 450));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1130, 450));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 786, 492);
    }

    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tbOrcamentosMouseClicked
        // A double-click selects the row under the pointer before this runs, so the resumed sale
        // is the clicked one.
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }// GEN-LAST:event_tbOrcamentosMouseClicked

    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_tbOrcamentosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter with no row selected is ignored.
            if (tbOrcamentos.getSelectedRow() == -1) {

            } else {
                setarOrcamento();
            }
        }
    }// GEN-LAST:event_tbOrcamentosKeyPressed

    public void setarDados() {
        tableModel.setData(FormPrincipal.VENDAS_PAUSADAS_PDV);
        tbOrcamentos.requestFocus();
        tbOrcamentos.getSelectionModel().clearSelection();
        // Selection is cleared first so only row 0 stays selected after reloading.
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Order matters: the sale is handed over before it is removed from the shared list. If
     * processing or the handoff throws, the sale stays in the list and the dialog stays open.
     */
    private void setarOrcamento() {

        try {

            Venda venda = tableModel.getValue(tbOrcamentos.getSelectedRow());
            venda.processarDescontosAcrescimosProdutos();
            FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);
            FormPrincipal.VENDAS_PAUSADAS_PDV.remove(venda);
            janela = null;
            formPesquisaVendaPausadaPDV = null;
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    /**
     * Returns true when no row is selected; remover acts only when this is false.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Deletes the selected sale through the repository, then reloads the table and reselects the
     * first row.
     */
    private void remover() {
        if (itemSelecionado() == false) {
            Venda vendaSelecionada = tableModel.getValue(tbOrcamentos.getSelectedRow());
            repository.excluir(vendaSelecionada);
            setarDados();
        }

    }

    // Variables declaration - do not modify                     
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbOrcamentos;
    // End of variables declaration                   
}
