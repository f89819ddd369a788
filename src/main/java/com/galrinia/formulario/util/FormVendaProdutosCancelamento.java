/*
 * Lets an authorised user cancel items of one sale from a dialog that lists only the sale's items
 * not yet cancelled. Each row's cancelado flag, shown as the editable first column, serves as the
 * tick mark. The button runs cancelar, which checks the group permission and then either opens a
 * justification dialog or calls processarCancelamentoProdutos directly. That method cancels the
 * whole sale when every active item is ticked, and otherwise only the ticked items, then reports
 * the outcome. getInstancia must run before the static setarProdutosVenda, because the constructor
 * assigns the repository it uses.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormJustificativaCancelamentoProdutosVenda;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.helpers.venda.CancelarItemVendaComJustificativaCriandoCredito;
import com.galrinia.helpers.venda.CancelarVendaComJustificativaCriandoCredito;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaSomenteAtivoCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JButton;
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

public class FormVendaProdutosCancelamento extends JDialog {

    private JDialog janela;
    private static FormVendaProdutosCancelamento formVendaProdutosCancelamento;
    /**
     * Static and assigned on each construction; setarProdutosVenda and
     * processarCancelamentoProdutos both read it.
     */
    private static VendaProdutoRepository vendaProdutoRepository;
    private static AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);
    /**
     * Column 0 binds the entity's cancelado flag, so ticking a box writes into the VendaProduto
     * itself. The fourteen entries fix the column indexes sized in the constructor.
     */
    static final ObjectTableModel<VendaProduto> tableModelVendaProduto = new ObjectTableModel<VendaProduto>(resolverVendaProduto, "cancelado:#,sequenciaCupom:Seq.,descricaoCancelamento:Cancelado,produto.codigo:CODIGO,descricao:DESCRIÇÃO,valorTotalAcrescimosDesconto:VLR R$,valorComDescontoAcrescimosItem:VLR_UN,quantidade:QTDE,valorDesconto:Desconto,valorAcrescimos:Acréscimos,valorTotal:VLR_T R$,valorDescontoPorcentagem:%Descontos,valorAcrescimoPorcentagem:%Acréscimos,operador.username:Operador");
    private JButton btCancelarItens;
    private JScrollPane jScrollPane1;
    private JPanel jpProdutosVenda;
    private JTable tbProdutosVenda;

    /**
     * Creates new form FormVendaProdutosCancelamento
     */
    public FormVendaProdutosCancelamento() {
        initComponents();
        vendaProdutoRepository = new VendaProdutoRepository();
        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        TableCellRenderer selecionaRenderer = new SelecionaSomenteAtivoCellRender();
        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        // Boolean cells, which here means the tick column, use their own renderer instead of the
        // medium-font one.
        tbProdutosVenda.setDefaultRenderer(Boolean.class, selecionaRenderer);
        // Only column 0 is editable, so the tick is the single change a user can make. Setting it
        // again on the static model at each construction has the same effect each time.
        tableModelVendaProduto.setColEditable(0, true);
        // Replaces the empty model from initComponents and rebuilds the columns, which the width
        // calls below need.
        tbProdutosVenda.setModel(tableModelVendaProduto);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(325);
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
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // The dialog is undecorated, so both Escape and a window close end in fecharFormulario.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    public static FormVendaProdutosCancelamento getInstancia() {
        if (formVendaProdutosCancelamento == null) {
            formVendaProdutosCancelamento = new FormVendaProdutosCancelamento();
        }
        return formVendaProdutosCancelamento;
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
        btCancelarItens = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jpProdutosVenda.setBorder(BorderFactory.createCompoundBorder());
        jpProdutosVenda.setLayout(new BoxLayout(jpProdutosVenda, BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        // The table takes the top 420 pixels. The button below starts at y 420 and uses its
        // preferred height, because -1 asks AbsoluteLayout for that.
        getContentPane().add(jpProdutosVenda, new AbsoluteConstraints(0, 0, 846, 420));

        btCancelarItens.setText("Cancelar produtos selecionados");
        btCancelarItens.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarItensActionPerformed(evt);
            }
        });
        getContentPane().add(btCancelarItens, new AbsoluteConstraints(0, 420, 845, -1));

        pack();
    }// </editor-fold>

    private void btCancelarItensActionPerformed(ActionEvent evt) {
        cancelar();
    }

    public static void setarProdutosVenda(Venda venda) {
        // Items arrive in the order porVenda returns them.
        List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
        // The sort only orders the calculation pass; the list handed to the model below keeps the
        // order from porVenda. A null sequenciaCupom throws in the comparator.
        produtos.stream().sorted((p1, p2) -> {
            return p1.getSequenciaCupom().compareTo(p2.getSequenciaCupom());
        }).forEach(produto -> {
            produto.calcaularPorcentagemDescontoAcrescimo();
            produto.processarDescontoAcrescimos();
            produto.calculaDesconto();
        });
        // Only items whose cancelado is false are shown, so every row starts unticked and items
        // that are already cancelled can't be chosen again.
        tableModelVendaProduto.setData(produtos.stream().filter(item -> !item.getCancelado()).collect(Collectors.toList()));
    }

    //<editor-fold defaultstate="collapsed" desc="Metodos Auxiliares">
    public void fecharFormulario() {
        // Clearing the static reference lets the next getInstancia build a new dialog.
        formVendaProdutosCancelamento = null;
        janela = null;
        this.dispose();
    }

    private void cancelar() {
        // Cancelling is gated by the group's getVendaCancelar permission.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaCancelar()) {
            // When a justification is required, only the justification dialog is opened and no
            // cancellation runs here. Otherwise the ticked items are processed at once with a null
            // reason.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaSolicitarJustificativaNoCancelamento()) {
                janela = FormJustificativaCancelamentoProdutosVenda.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            } else {
                processarCancelamentoProdutos(null);
            }
            // Runs in both branches, right after the dialog call or the processing returns, to
            // reload the day's sales list.
            FormVendasRealizadas.getInstancia().setarVendasDia();
        } else {
            // Users without the permission get a message, and nothing is cancelled.
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Cancela a venda inteira quando todos os itens ativos foram marcados;
     * caso contrário, cancela apenas os itens marcados.
     *
     * @param motivo
     */
    public void processarCancelamentoProdutos(String motivo) {
        try {
            // The selected row serves only to reach the sale, since every row belongs to it; with
            // no row selected, -1 is passed to getValue. Any exception in this method ends in the
            // error message with the exception's text.
            int vwSelected = tbProdutosVenda.getSelectedRow();
            VendaProduto vendaProduto = tableModelVendaProduto.getValue(vwSelected);
            // Freshly loads all of the sale's items, cancelled or not, for the active count below.
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(vendaProduto.getVenda());
            // Compares the ticked rows in the model with the sale's active items. Example: a sale
            // of 5 items with 1 already cancelled shows 4 rows; ticking all 4 gives 4 == 4 and
            // cancels the whole sale, while ticking 2 gives 2 != 4 and cancels just those 2.
            if (tableModelVendaProduto.getData().stream().filter(item -> item.getCancelado()).count() == produtos.stream().filter(item -> !item.getCancelado()).count()) {
                CancelarVendaComJustificativaCriandoCredito cancelador = new CancelarVendaComJustificativaCriandoCredito();
                // The whole-sale canceller receives motivo as given, null included, and the
                // success message appears only when it returns true.
                if (cancelador.cancelar(vendaProduto.getVenda(), motivo)) {
                    MensagemUtil.mensagemGrande("Venda cancelada com sucesso\n");
                }
            } else {
                CancelarItemVendaComJustificativaCriandoCredito cancelador = new CancelarItemVendaComJustificativaCriandoCredito();
                // A null motivo is replaced by a fixed default text, and only the ticked rows are
                // passed to the canceller.
                if (cancelador.cancelar(vendaProduto.getVenda(), motivo != null ? motivo : "Cancelamento de produtos da venda", tableModelVendaProduto.getData().stream().filter(item -> item.getCancelado()).collect(Collectors.toList()))) {
                    MensagemUtil.mensagemGrande("Produtos cancelados com sucesso da venda\n");
                }
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Erro ao cancelar a venda\n" + ex.getMessage());
        }
    }
    //</editor-fold> 
}
