/*
 * Shows, in a borderless dialog, a six-column table of the latest products launched on open
 * tables, capped by a row limit from the company configuration. getInstancia builds the dialog
 * lazily into a static slot, and its constructor also creates the repository that the static
 * setarProdutos uses, so a dialog must exist before rows are loaded. Rows live in a static model
 * shared by every dialog built. Escape, a window-closing event and the Fechar Janela button all
 * end in fechar, which clears the slot so the next getInstancia builds a new dialog.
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
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormUltimosProdutosLancadosMesa extends JDialog {

    private JDialog janela;
    private static FormUltimosProdutosLancadosMesa formulario;

    /**
     * Static but assigned in the constructor, so it stays null until the first dialog is built.
     */
    private static VendaProdutoRepository vendaProdutoRepository;

    private static AnnotationResolver resolverViewProdutosLancadoMesaAberta = new AnnotationResolver(ViewProdutosLancadoMesaAberta.class);
    /**
     * Each entry is field:HEADER. The six entries become columns 0 to 5, which the constructor's
     * width calls index by position, so adding or removing one here means updating those calls.
     */
    final static ObjectTableModel<ViewProdutosLancadoMesaAberta> tableModelViewProdutosLancadoMesaAberta = new ObjectTableModel<>(
             resolverViewProdutosLancadoMesaAberta, "dataPedido:DT_PEDIDO,numeroDoPedido:Nº PEDIDO,mesa:MESA,garcom:GARÇOM,idcomdescricao:PRODUTO/ITEM,quantidade:QTDE"
    );
    private javax.swing.JButton jButton1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpProdutosVenda;
    private javax.swing.JTable tbProdutosVenda;

    public FormUltimosProdutosLancadosMesa() {
        initComponents();
        vendaProdutoRepository = new VendaProdutoRepository();

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        TableCellRenderer dataRendererMedio = new LocalDateTimeCellRendererNormal();
        // With auto-resize off the widths below stay as set. They total 950 pixels against the
        // 846-pixel panel, so the scroll pane scrolls sideways.
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);

        // JTable picks these renderers by the class the model reports for each column.
        tbProdutosVenda.setDefaultRenderer(LocalDateTime.class, dataRendererMedio);
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        // Must come before the width calls: the placeholder model from initComponents has no
        // columns, so getColumn(0) on it would throw.
        tbProdutosVenda.setModel(tableModelViewProdutosLancadoMesaAberta);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(175);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(425);
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(75);

        setIconImage(new IconeSistema().iconeDoSistema());
        //tecla escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Registered for WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever inner
        // component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Returns the same dialog until fechar clears the slot.
     */
    public static FormUltimosProdutosLancadosMesa getInstancia() {
        if (formulario == null) {
            formulario = new FormUltimosProdutosLancadosMesa();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jpProdutosVenda = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutosVenda = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jpProdutosVenda.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        jpProdutosVenda.setLayout(new javax.swing.BoxLayout(jpProdutosVenda, javax.swing.BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{

                }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        // Absolute layout: the table panel fills the top 846 by 459 pixels, and the button starts
        // at y 460 with its preferred height (-1).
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
    }// </editor-fold>

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Replaces the shared model's rows with up to the configured number of recent launches, which
     * refreshes any table showing that model. Throws NullPointerException if no dialog has been
     * constructed yet, since the repository is set there.
     */
    public static void setarProdutos(){
        List<ViewProdutosLancadoMesaAberta> produtos = vendaProdutoRepository.ultimosProdutosLancadosEmMesas(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaLimteRegistrosLancadosMesa());
        tableModelViewProdutosLancadoMesaAberta.setData(produtos);
    }

    /**
     * Clears the static slot before disposing. The shared model keeps its rows.
     */
    public void fechar() {
        this.formulario = null;
        this.janela = null;
        dispose();
    }

}
