/*
 * Shows the items of one sale, in a borderless dialog, as a fourteen-column table of status,
 * sequence, code, description, values, quantities, discounts, surcharges and operator.
 * getInstancia keeps one dialog in a static slot, and its constructor creates the repository that
 * the static setarProdutosVenda uses, so a dialog must be built before a sale is loaded.
 * setarProdutosVenda fetches the sale's items, runs four calls on each item in place and hands the
 * list to a static model shared by every dialog. Escape and a window-closing event both go through
 * fechar, which clears the slot.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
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

public class FormVendaProdutos extends JDialog{

    private JDialog janela;
    private static FormVendaProdutos formDadosCliente;

    private static VendaProdutoRepository vendaProdutoRepository;

    final static AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);
    /**
     * Each entry is field:Header, and dotted entries such as produto.codigo reach a property of a
     * related object. The fourteen entries are columns 0 to 13, which the constructor's width
     * calls index by position, so any change here must be matched there.
     */
    final static ObjectTableModel<VendaProduto> tableModelVendaProduto = new ObjectTableModel<>(
             resolverVendaProduto, "itemCancelado:Status,sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,"
                     + "valorTotalAcrescimosDesconto:VLR R$,valorComDescontoAcrescimosItem:VLR_UN,quantidade:QTDE,quantidadeDevolvida:Qtd. Devol.,"
                     + "valorDesconto:Desconto,valorAcrescimos:Acréscimos,valorTotal:VLR_T R$,"
                     + "valorDescontoPorcentagem:%Descontos,valorAcrescimoPorcentagem:%Acréscimos,operador.username:Operador"
    );
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpProdutosVenda;
    private javax.swing.JTable tbProdutosVenda;
    
    public FormVendaProdutos() {
        initComponents();
        vendaProdutoRepository = new VendaProdutoRepository();

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        // With auto-resize off the widths below stay as set. They total 1355 pixels, wider than
        // the 846-pixel panel, so the table scrolls sideways.
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);

        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        // Must precede the width calls: the placeholder model from initComponents has no columns,
        // so getColumn would throw on it.
        tbProdutosVenda.setModel(tableModelVendaProduto);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(325);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(6).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(7).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(8).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(9).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(10).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(11).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(12).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(13).setPreferredWidth(150);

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
     * Builds the dialog on first use and returns the same one until fechar clears the slot.
     */
    public static FormVendaProdutos getInstancia() {
        if (formDadosCliente == null) {
            formDadosCliente = new FormVendaProdutos();
        }
        return formDadosCliente;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jpProdutosVenda = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutosVenda = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // The dialog is undecorated and has no close button, so Escape or a window-closing event
        // is how it is shut.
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

        pack();
    }

    /**
     * Throws NullPointerException if no dialog has been constructed, since the repository is set
     * there. Every item needs a non-null sequenciaCupom, because compareTo is called on it. The
     * sort orders only the calls below; setData receives the list in the order porVenda returned
     * it.
     */
    public static void setarProdutosVenda(Venda venda){
        List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
        produtos.stream().sorted((p1,p2)->p1
                .getSequenciaCupom()
                .compareTo(p2.getSequenciaCupom())
        ).forEach(produto -> {
            // These four calls change each item in place, in this order. Because produtos holds
            // the same objects, the values they set reach the table.
            produto.calcaularPorcentagemDescontoAcrescimo();
            produto.processarDescontoAcrescimos();
            produto.calculaDesconto();
            produto.processarStatus();
        });
        tableModelVendaProduto.setData(produtos);
    }

    /**
     * Clears the static slot before disposing, so getInstancia builds a new dialog next time. The
     * shared model keeps this sale's rows until the next load.
     */
    public void fechar() {
        this.formDadosCliente = null;
        this.janela = null;
        dispose();
    }
}
