/*
 * Shows, in an undecorated dialog, the latest products placed on open tables, with order date,
 * order number, table, waiter, item and quantity. getInstancia hands out one shared dialog, built
 * lazily; the constructor lays out the components, creates the repository and binds the table to a
 * static table model. The static setarProdutos fills that model through the repository, so an
 * instance must have been built first. Escape, the close button and window closing all go through
 * fecharFormulario, which clears the shared instance so the next getInstancia call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ViewProdutosLancadoMesaAberta;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererNormal;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormUltimosProdutosLancadosMesa extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared dialog returned by getInstancia; fecharFormulario sets it back to null, so each close
     * is followed by a new instance on the next request.
     */
    private static FormUltimosProdutosLancadosMesa formulario;
    /**
     * Static so the static setarProdutos can use it; it is assigned only in the constructor and
     * stays null until the first dialog is built.
     */
    private static VendaProdutoRepository vendaProdutoRepository;

    private static AnnotationResolver resolverViewProdutosLancadoMesaAberta = new AnnotationResolver(ViewProdutosLancadoMesaAberta.class);

    /**
     * Each "property:HEADER" pair becomes one column, in this order, fixing the indexes 0 to 5
     * used for the widths in the constructor. Being static, the model keeps the rows loaded
     * earlier when a new dialog is built after a close.
     */
    final static ObjectTableModel<ViewProdutosLancadoMesaAberta> tableModelViewProdutosLancadoMesaAberta
            = new ObjectTableModel<>(resolverViewProdutosLancadoMesaAberta, "dataPedido:DT_PEDIDO,numeroDoPedido:Nº PEDIDO,mesa:MESA,garcom:GARÇOM,idcomdescricao:PRODUTO/ITEM,quantidade:QTDE");

    public FormUltimosProdutosLancadosMesa() {

        initComponents();

        vendaProdutoRepository = new VendaProdutoRepository();

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        TableCellRenderer dataRendererMedio = new LocalDateTimeCellRendererNormal();

        // With auto-resize off the preferred widths below are kept, and the scroll pane scrolls
        // sideways instead of squeezing the columns.
        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are picked by column class: LocalDateTime gets the date renderer, BigDecimal
        // the currency one, and every other type falls back to the medium-font renderer.
        tbProdutosVenda.setDefaultRenderer(LocalDateTime.class, dataRendererMedio);
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        // Replaces the empty DefaultTableModel installed by initComponents; only after this do the
        // six columns sized below exist.
        tbProdutosVenda.setModel(tableModelViewProdutosLancadoMesaAberta);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(175);  // DT_PEDIDO
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(100); // Nº PEDIDO
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(75); // MESA
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(100); // GARÇOM
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(425);   // PRODUTO/ITEM
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(75);   // QTDE                       

        // Incluir icone no formulario
        setIconImage(new IconeSistema().iconeDoSistema());

        // Registering on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever
        // component holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing through the window system also goes through fecharFormulario, so the static
        // reference is cleared and not left pointing at a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    /**
     * Returns the open dialog, or builds one when none exists yet or the last one was closed.
     */
    public static FormUltimosProdutosLancadosMesa getInstancia() {
        if (formulario == null) {
            formulario = new FormUltimosProdutosLancadosMesa();
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpProdutosVenda = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutosVenda = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // Without decorations there is no title bar, so the close button and Escape are the
        // visible ways to close the dialog.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jpProdutosVenda.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        jpProdutosVenda.setLayout(new javax.swing.BoxLayout(jpProdutosVenda, javax.swing.BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        // Absolute layout with fixed pixel bounds: the table panel fills 846 by 459 and the button
        // sits just below it at y 460.
        getContentPane().add(jpProdutosVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 846, 459));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-esquerda-50.png"))); // NOI18N
        jButton1.setText("Fechar Janela");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 460, 845, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Asks the repository for the latest products, capped by the limit held in the company
     * configuration, and replaces the model's rows; any table bound to the static model shows them
     * at once.
     */
    public static void setarProdutos() {
        List<ViewProdutosLancadoMesaAberta> produtos = vendaProdutoRepository.ultimosProdutosLancadosEmMesas(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaLimteRegistrosLancadosMesa());
        tableModelViewProdutosLancadoMesaAberta.setData(produtos);
    }

    /**
     * The static reference is cleared before dispose so a later getInstancia call does not return
     * this disposed dialog.
     */
    public void fecharFormulario() {
        formulario = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpProdutosVenda;
    private javax.swing.JTable tbProdutosVenda;
    // End of variables declaration//GEN-END:variables
}
