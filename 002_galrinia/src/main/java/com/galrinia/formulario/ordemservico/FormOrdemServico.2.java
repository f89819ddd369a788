package com.galrinia.formulario.ordemservico;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Component;
import java.awt.Dimension;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Service-order dialog used as a single shared instance through getInstancia.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda,
        TelaComPesquisaCliente,
        PesquisaProduto, PesquisaOperador,
        TelaDeVendas, TelaComCaixa {

    /**
     * Read only when the parts table model is built, as the operator column header.
     */
    public String nomeTecnico="Técnico";


    private final AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(ViewProdutoBuscarVenda.class);
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;

    private static FormOrdemServico formulario;
    private AnnotationResolver resolver;
    public ObjectTableModel<VendaProduto> tableModel;
    public Venda registroOS;

    private EPanelShadow panelCodigo209;
    private EPanelShadow panelDesconto;
    private JScrollPane scrollPanePecas;
    private JScrollPane scroolTablePesquisaItem;
    private JTable tbRegistrosPecas;
    private JTable tbRegistrosPesquisaItem;
    private ETextField txtClienteNome;
    public JTextField txtCodigo;
    public JTextArea txtDefeito;
    private ETextField txtEquipamento;
    private ETextField txtMarca;
    private ETextField txtModelo;
    private ETextField txtPlacaNumeroSerie;
    private ETextField txtTecnico;


    private void estruturarVisualVenda() {

        resolver = new AnnotationResolver(VendaProduto.class);
        // Column order in this string fixes the column indices used below: 0 is bonificacao and 9
        // is operador.username, so the widths at 92–101 and the renderer at 125 depend on it.
        tableModel = new ObjectTableModel<VendaProduto>(resolver,
                "bonificacao:##,sequenciaCupom:Sequência,produto.codigo:<html>Código de<br/>barras</html>,descricao:<html>Descrição do<br/>produto/serviço</html>,quantidade:<html>Quantidade<br/>lançada</html>,precoUnidade:<html>Valor<br/>unidade</html>,valorDesconto:<html>Total dos<br/>descontos</html>,valorComDescontoAcrescimos:<html>Total<br/>líquido</html>,diasDeGarantia:<html>Garantia</html>,operador.username:<html>"+FormOrdemServico.this.nomeTecnico+"</html>"
        );
         tableModelProdutoPesquisa = new ObjectTableModel<>(resolverProdutoPesquisa,
                "id:ID,codigo:Código,descricao:Descrição,nomeReferencia:Referência,precoVenda:Preço,estoque:Estoque,estoqueReservado:Est. Res.,precoVendaCredito:Crediário,valorMinimoVenda:R$ VLR MIN.");

        setIconImage(
                new IconeSistema().iconeDoSistema());
        setLocationRelativeTo(
                null);

        StripedCellRenderer renderer = new StripedCellRenderer(14);


        tbRegistrosPecas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistrosPecas.setRowHeight(25);
        tbRegistrosPecas.setModel(tableModel);

        tbRegistrosPecas.getColumnModel().getColumn(0).setPreferredWidth(35);
        tbRegistrosPecas.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistrosPecas.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistrosPecas.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbRegistrosPecas.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(7).setPreferredWidth(120);
        tbRegistrosPecas.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbRegistrosPecas.getColumnModel().getColumn(9).setPreferredWidth(150);

        tbRegistrosPecas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosPecas.setRowHeight(25);

        tbRegistrosPecas.setDefaultRenderer(Object.class, renderer);

        // Gives every column its own striped renderer; column 0 is overridden afterwards.
        for (int i = 0; i < tbRegistrosPecas.getColumnCount(); i++) {
            tbRegistrosPecas.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistrosPecas.getTableHeader().setReorderingAllowed(false);

        tbRegistrosPecas.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader th = new TableHeader(o + "", 14);
                // The "Código" column index is looked up by title each time a header cell is
                // painted, so only a column with exactly that title is left-aligned and the rest
                // keep the default alignment.
                if (i1 == PegaColunaTabela.pegar(tbRegistrosPecas, "Código")) {
                    th.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return th;
            }
        });

        // Must run after the loop at 108, because it replaces the striped renderer on the
        // selection column only.
        tbRegistrosPecas.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCollum());

        ScrollUIUtil.aplicarScrollBarUI(scrollPanePecas);

        tbRegistrosPesquisaItem.setModel(tableModelProdutoPesquisa);
        tbRegistrosPesquisaItem.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Only columns 0–7 get a width; the ninth column, the minimum sale value, keeps the
        // table's default width.
        tbRegistrosPesquisaItem.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(2).setPreferredWidth(420);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(5).setPreferredWidth(90);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(6).setPreferredWidth(90);
        tbRegistrosPesquisaItem.getColumnModel().getColumn(7).setPreferredWidth(90);
        // The small-font grid setting picks 20 px rows; otherwise rows are 30 px.
        tbRegistrosPesquisaItem.setRowHeight(FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaGradeLetraPequena() ? 20 : 30);

        tbRegistrosPesquisaItem.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistrosPesquisaItem.getColumnCount(); i++) {
            tbRegistrosPesquisaItem.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Desabilitar movimentação de colunas
        tbRegistrosPesquisaItem.getTableHeader().setReorderingAllowed(false);

        tbRegistrosPesquisaItem.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader th = new TableHeader(o + "", 14);
                // Same title lookup as the parts table; renaming the "Código" column drops its
                // left alignment.
                if (i1 == PegaColunaTabela.pegar(tbRegistrosPesquisaItem, "Código")) {
                    th.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return th;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scroolTablePesquisaItem);

        // The code panel gets a fixed 540x65 preferred size only when the discount panel is
        // hidden; otherwise its size is left as it is.
        panelDesconto.setVisible(FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto());
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
            panelCodigo209.setPreferredSize(new Dimension(540, 65));
        }
    }

    /**
     * Saves only when every required field has non-blank text. Text made only of spaces counts as
     * empty. Focus always returns to the client name, whichever field is missing.
     */
    public void registrarDadosDaOs() {
        if (txtClienteNome.getText().trim().isEmpty()
                || txtEquipamento.getText().trim().isEmpty()
                || txtDefeito.getText().trim().isEmpty()
                || txtEquipamento.getText().trim().isEmpty()
                || txtMarca.getText().trim().isEmpty()
                || txtModelo.getText().trim().isEmpty()
                || txtPlacaNumeroSerie.getText().trim().isEmpty()
                || txtTecnico.getText().trim().isEmpty()) {
            txtClienteNome.grabFocus();
            txtClienteNome.selectAll();
            NotifyManager.aviso(FormOrdemServico.getInstancia(), "Preencha os campos obrigatórios: Cliente, Equipamento,Marca,Modelo, Série/Placa Defeito e Técnico.");
            return;
        }
        if (MensagemUtil.confirmacao("Gravar dados da Ordem de Serviço ?")) {
            // The state check runs after the user confirms. A service order that is CONCLUIDA or
            // CANCELADA is never written, and a null record only triggers a warning.
            if (this.registroOS != null && (OsEstado.CONCLUIDA.equals(this.registroOS.getOsEstado()) || OsEstado.CANCELADA.equals(this.registroOS.getOsEstado()))) {
                NotifyManager.aviso(FormOrdemServico.getInstancia(), "Ordem de Serviço com estado " + this.registroOS.getOsEstado() + " não pode ser salva!");
                return;
            }
            if (this.registroOS != null) {

                gravarSalvarOrdemServico();
            } else {
                NotifyManager.aviso(FormOrdemServico.getInstancia(), "Registro está nulo, verifique a criação da Ordem de Serviço");
            }
        }
    }

    private void focoCampoCodigo() {
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Creates the form on the first call and returns the same instance afterwards. There is no
     * locking here, so calls belong on the Swing event thread.
     */
    public static FormOrdemServico getInstancia() {
        if (formulario == null) {
            formulario = new FormOrdemServico();
        }
        return formulario;
    }


}
