/*
 * Lists the cheques attached to a sale in a three-column table and lets the user delete them
 * through a right-click menu. A caller gets the shared dialog from getInstancia, assigns venda and
 * calls setarDados to load venda.getCheques() into the table model before showing it. Removal
 * updates both the table model and the sale. Escape, Enter and the window-closing event all clear
 * the shared instance and dispose the dialog, so the next getInstancia rebuilds it from scratch.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormVendaChequeRegistrado extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Sale whose cheques are shown and removed. setarDados and removerCheque both dereference it,
     * so it must be set before either runs.
     */
    public Venda venda;

    /**
     * Every close handler below sets this to null, so each later getInstancia yields a fresh
     * dialog with an empty table.
     */
    private static FormVendaChequeRegistrado formVendaChequeRegistrado;

    AnnotationResolver resolverProdutoTabelaDePreco = new AnnotationResolver(Cheque.class);
    /**
     * Each comma-separated entry maps a Cheque property to a column header. This gives three
     * columns in order: number, value and due date. The width settings in the constructor index
     * exactly these three.
     */
    final ObjectTableModel<Cheque> tableModelProdutoTabelaDePreco = new ObjectTableModel<>(resolverProdutoTabelaDePreco, "numeroCheque:Número,valor:Preço R$,dataVencimento:Vencimento");

    /**
     * Creates new form FormVendaChequeRegistrado
     */
    public FormVendaChequeRegistrado() {
        initComponents();
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        tbTabelaDePreco.setRowHeight(20);
        // Renderers are picked by the class each column reports. BigDecimal values get the
        // currency renderer, LocalDate values get the date renderer, and the rest get the
        // large-font renderer.
        tbTabelaDePreco.setDefaultRenderer(Long.class, renderer);
        tbTabelaDePreco.setDefaultRenderer(Object.class, renderer);
        tbTabelaDePreco.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbTabelaDePreco.setDefaultRenderer(LocalDate.class, dataRenderer);
        // The model must be installed before the widths are set below. The placeholder model from
        // initComponents has no columns, so getColumn(0) would fail on it.
        tbTabelaDePreco.setModel(tableModelProdutoTabelaDePreco);

        tbTabelaDePreco.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbTabelaDePreco.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbTabelaDePreco.getColumnModel().getColumn(2).setPreferredWidth(150);

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                formVendaChequeRegistrado = null;
                FormVendaChequeRegistrado.this.dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Window closing is handled here as well, so the shared reference is dropped on that path
        // and not only on the key presses.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent winEvt) {
                janela = null;
                formVendaChequeRegistrado = null;
                FormVendaChequeRegistrado.this.dispose();
            }
        });

        // Enter only closes the dialog; nothing about the selected row is passed back to the
        // caller.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                formVendaChequeRegistrado = null;
                FormVendaChequeRegistrado.this.dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        this.getRootPane().getActionMap().put("VK_ENTER", enterAction);
    }

    public static FormVendaChequeRegistrado getInstancia() {
        if (formVendaChequeRegistrado == null) {
            formVendaChequeRegistrado = new FormVendaChequeRegistrado();
        }
        return formVendaChequeRegistrado;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel32 = new javax.swing.JPanel();
        jScrollPane15 = new javax.swing.JScrollPane();
        tbTabelaDePreco = new javax.swing.JTable();

        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jMenuItem1.setText("Remover cheque");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cheques registrados na venda");
        jInternalFrame1.setVisible(true);

        jPanel32.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel32.setLayout(new java.awt.BorderLayout());

        jScrollPane15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbTabelaDePreco.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbTabelaDePreco.setComponentPopupMenu(jPopupMenu1);
        tbTabelaDePreco.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbTabelaDePrecoMouseClicked(evt);
            }
        });
        tbTabelaDePreco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTabelaDePrecoKeyPressed(evt);
            }
        });
        jScrollPane15.setViewportView(tbTabelaDePreco);

        jPanel32.add(jScrollPane15, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel32, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 616, 274));

        // pack sizes the dialog around the 616 by 274 internal frame placed at the origin.
        pack();
    }// </editor-fold>

    private void tbTabelaDePrecoMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Also closes on Enter while the table has focus, because JTable binds Enter itself and that
     * binding is consulted before the window-level one.
     */
    private void tbTabelaDePrecoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            janela = null;
            this.formVendaChequeRegistrado = null;
            this.dispose();
        }
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        removerCheque();
    }

    /**
     * Replaces the table rows with the sale's current cheques. Call it again after venda changes
     * outside this dialog.
     */
    public void setarDados() {
        tableModelProdutoTabelaDePreco.setData(venda.getCheques());
    }


    /**
     * Removes only after confirmation: first from the table model, then from the sale, then the
     * view is refreshed. Does nothing when no row is selected. The view row is used as the model index, which
     * matches because no row sorter is installed.
     */
    private void removerCheque() {
        int linha = tbTabelaDePreco.getSelectedRow();
        // Because && short-circuits, the confirmation prompt appears only when a row is selected.
        if (linha >= 0 && MensagemUtil.confirmacao("Remover o cheque selecionado ?")) {
            Cheque cheque = tableModelProdutoTabelaDePreco.getValue(linha);
            tableModelProdutoTabelaDePreco.remove(cheque);
            venda.removerCheque(cheque);
            tableModelProdutoTabelaDePreco.fireTableDataChanged();
        }
    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane15;
    private javax.swing.JTable tbTabelaDePreco;

}
