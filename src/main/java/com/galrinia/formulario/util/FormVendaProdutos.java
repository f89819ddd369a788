/*
 * Shows the products of one sale in a borderless, read-only dialog. The dialog is reached through
 * getInstancia, whose constructor also creates the repository that the static setarProdutosVenda
 * reads, so getInstancia must run before setarProdutosVenda. setarProdutosVenda loads, sorts and
 * recalculates the items, then pushes them into a static table model that every instance shares.
 * fecharFormulario drops the stored instance, so the next getInstancia builds a fresh dialog over
 * that same model.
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
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaProdutos extends JDialog {

    private JDialog janela;
    private static FormVendaProdutos formVendaProdutos;
    /**
     * Static but assigned by each constructor run, so it stays null until the first dialog exists,
     * and setarProdutosVenda dereferences it.
     */
    private static VendaProdutoRepository vendaProdutoRepository;
    final static AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);
    /**
     * Each entry maps a VendaProduto property path to a header, and the entries' order fixes the
     * fourteen column indexes sized in the constructor; adding or moving an entry shifts those
     * indexes. Being static, the rows outlive a closed dialog and reappear in the next one until
     * setarProdutosVenda replaces them.
     */
    public static final ObjectTableModel<VendaProduto> tableModelVendaProduto = new ObjectTableModel<VendaProduto>(resolverVendaProduto, "itemCancelado:Status,sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,valorTotalAcrescimosDesconto:VLR R$,valorComDescontoAcrescimosItem:VLR_UN,quantidade:QTDE,quantidadeDevolvida:Qtd. Devol.,valorDesconto:Desconto,valorAcrescimos:Acréscimos,valorTotal:VLR_T R$,valorDescontoPorcentagem:%Descontos,valorAcrescimoPorcentagem:%Acréscimos,operador.username:Operador");
    private JScrollPane jScrollPane1;
    private JPanel jpProdutosVenda;
    private JTable tbProdutosVenda;

    /**
     * Creates new form FormVendaProdutos
     */
    public FormVendaProdutos() {
        initComponents();
        vendaProdutoRepository = new VendaProdutoRepository();
        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        // With auto-resize off, the preferred widths below become the real widths, and the table
        // scrolls horizontally instead of squeezing the columns.
        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are chosen by column class: BigDecimal values get the currency renderer, while
        // Long, Integer and any other Object columns get the medium-font one.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        // Replaces the empty model from initComponents, and the table rebuilds its columns from
        // this one, so getColumn(0) to getColumn(13) below only exist after this call.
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
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The dialog is undecorated and has no title-bar close button, so Escape, bound for the
        // whole focused window, is the way out; it goes through fecharFormulario just like a
        // window close.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    /**
     * Creates the dialog on first use and keeps returning it until fecharFormulario clears the
     * reference.
     */
    public static FormVendaProdutos getInstancia() {
        if (formVendaProdutos == null) {
            formVendaProdutos = new FormVendaProdutos();
        }
        return formVendaProdutos;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jpProdutosVenda = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutosVenda = new JTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jpProdutosVenda.setBorder(BorderFactory.createCompoundBorder());
        jpProdutosVenda.setLayout(new BoxLayout(jpProdutosVenda, BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        // A fixed column order keeps view column n equal to model entry n, which the width
        // settings in the constructor rely on.
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        // The panel is pinned at the origin with a fixed 846 by 459 size, and pack then sizes the
        // dialog around it.
        getContentPane().add(jpProdutosVenda, new AbsoluteConstraints(0, 0, 846, 459));

        pack();
    }// </editor-fold>

    /**
     * The items are sorted by sequenciaCupom, and that order is what the table shows. A null
     * sequenciaCupom throws during the comparison.
     */
    public static void setarProdutosVenda(Venda venda) {
        List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda).stream().sorted((p1, p2) -> {
            return p1.getSequenciaCupom().compareTo(p2.getSequenciaCupom());
        }).collect(Collectors.toList());
        // Runs the four calculation methods on every item before setData, so the rows already
        // carry their computed values and status when the table first reads them.
        produtos.forEach(produto -> {
            produto.calcaularPorcentagemDescontoAcrescimo();
            produto.processarDescontoAcrescimos();
            produto.calculaDesconto();
            produto.processarStatus();
        });
        // Replaces all rows of the shared model, which refreshes the table.
        tableModelVendaProduto.setData(produtos);
    }

    public void fecharFormulario() {
        // Clearing the static reference makes the next getInstancia build a new dialog instead of
        // returning this disposed one.
        formVendaProdutos = null;
        janela = null;
        this.dispose();
    }
}
