/*
 * Shows a list of sale items in an undecorated dialog so the user can tick which ones go into an
 * NF-e, and closes on the confirm button, Escape or a window close. A caller gets the single
 * dialog from getInstancia, passes the items to setarProdutosVenda and shows it;
 * setarProdutosVenda first clears the flag on items whose product is not marked for fiscal output.
 * The table model is static and final, so it outlives each dialog and keeps its last rows until
 * the next setarProdutosVenda. fecharFormulario drops the static reference, so the next
 * getInstancia builds a fresh dialog bound to that same model.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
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
import javax.swing.table.TableCellRenderer;

public class FormVendaProdutosEmitirNFe extends javax.swing.JDialog {

    private JDialog janela;

    /**
     * The one open dialog: null until getInstancia creates it, and reset to null by
     * fecharFormulario.
     */
    private static FormVendaProdutosEmitirNFe formVendaProdutosEmitirNFe;

    private static AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);

    /**
     * Shared by all instances. The column order here fixes the indexes used below: 0 is the
     * emitirNFe flag, 1 sequence, 2 product code, 3 description, 4 processed unit value, 5
     * quantity.
     */
    final static ObjectTableModel<VendaProduto> tableModelVendaProduto
            = new ObjectTableModel(resolverVendaProduto, "emitirNFe:Gerar NFe,sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,"
                    + "valorUnidadeProcessado:VLR R$,quantidade:QTDE");

    public FormVendaProdutosEmitirNFe() {
        initComponents();

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();//medio
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();//medio
        TableCellRenderer seleciona = new SelecionaCellRender();// seleciona registro por checkbox

        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20); //linha

        // JTable picks a renderer by the class the model reports for a column, so a Boolean column
        // such as the flag gets the checkbox renderer and BigDecimal values get the currency one;
        // Object is the fallback for any other class.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Boolean.class, seleciona);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        
        // The model must be set before the widths, because setModel rebuilds the column model and
        // would discard widths set earlier.
        tbProdutosVenda.setModel(tableModelVendaProduto);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(65);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(40);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(130);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(450);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(70);

        // Makes the flag column editable so the user can tick or untick each item.
        tableModelVendaProduto.setColEditable(0, true);

        this.setIconImage(new IconeSistema().iconeDoSistema());

        //ESCAPE PARA FECHAR FORMULARIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }

        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus,
        // including the table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing through the window system also runs fecharFormulario, so the static reference is
        // cleared on that path too.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

    }

    public static FormVendaProdutosEmitirNFe getInstancia() {
        if (formVendaProdutosEmitirNFe == null) {
            formVendaProdutosEmitirNFe = new FormVendaProdutosEmitirNFe();
        }

        return formVendaProdutosEmitirNFe;
    }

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
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        getContentPane().add(jpProdutosVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 846, 459));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setText("Confirmar produtos para gerar a NF-e");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 460, 845, 30));

        pack();
    }

    /**
     * Confirm does nothing but close the dialog; the ticks are not collected here.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * Items are changed in place. Any item whose product has emitirSaidaFiscal false gets
     * emitirNFe set to false, while the rest keep the flag they arrived with and are never forced
     * to true. For example, item A (fiscal true, flag true) and item B (fiscal false, flag true)
     * load as A ticked and B unticked. A null list, or an item without a product, throws
     * NullPointerException.
     */
    public void setarProdutosVenda(List<VendaProduto> produtos) {
        produtos.forEach((item) -> {
            if (!item.getProduto().getEmitirSaidaFiscal()) {
                item.setEmitirNFe(false);
            }
        });
        tableModelVendaProduto.setData(produtos);
    }

    /**
     * Clears the static instance before disposing so that a later getInstancia does not return
     * this disposed dialog.
     */
    public void fecharFormulario() {
        formVendaProdutosEmitirNFe = null;
        janela = null;
        this.dispose();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpProdutosVenda;
    private javax.swing.JTable tbProdutosVenda;
}
