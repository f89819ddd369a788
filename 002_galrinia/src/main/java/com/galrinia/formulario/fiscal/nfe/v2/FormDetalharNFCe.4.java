package com.galrinia.formulario.fiscal.nfe.v2;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.tabela.SJTable;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.fiscal.nfe.v2.det.FormConfirmaItem;
import com.galrinia.helpers.rateio.descontoacrescimo.NFeRateioDescOutro;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeICMSTotal;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.TableCollum;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for building an NFC-e. It searches products, sends each chosen product through item
 * confirmation, spreads discounts, surcharges and freight over the items, and keeps the totals and
 * the amount still to pay up to date.
 */
public class FormDetalharNFCe extends JDialog implements PesquisaVenda, EmissaoNFe {

    private static final Logger log = LoggerFactory.getLogger(FormDetalharNFCe.class);

    private final ProdutoRepository produtoRepository;

    private Produto itemPreLancar;
    private Produto produtoSelecionado;

    private NFe nfe;

    private JDialog janela;

    /**
     * The spec is a list of property:Header pairs. The "Código" header text is looked up again
     * when the header is rendered, so renaming it here loses the centred alignment.
     */
    private final ObjectTableModel<Produto> tableModelProdutoBusca = new ObjectTableModel<>(resolverProdutoBusca, "codigo:Código,descricao:Descrição,precoVenda:R$ Venda");
    private final ObjectTableModel<NFePag> tableModelPag = new ObjectTableModel<>(resolverPag, "tpag:Tipo,xpag:Pagamento,vpag:Valor");

    private JPanel panelPesquisaProduto;
    private JScrollPane scrollPaneDet;
    private JScrollPane scrollTable;
    private JTable tbRegistrosDet;
    private JTable tbRegistrosPagNFCe;
    private SJTable tbRegistrosProdutos;
    private JLabel txtAcréscimos;
    private JLabel txtDescontos;
    private ETextField txtDetCodigo;
    private ETextField txtDetDescricao;
    private ETextField txtDetQuantidade;
    private ETextField txtDetValor;
    private JLabel txtFrete;
    private ETextField txtPagNFCeValor;
    private JLabel txtTotal;
    private ETextField txtTotalICMSvAcres;
    private ETextField txtTotalICMSvBC;
    private ETextField txtTotalICMSvBCST;
    private ETextField txtTotalICMSvCOFINS;
    private ETextField txtTotalICMSvDesc;
    private ETextField txtTotalICMSvICMS;
    private ETextField txtTotalICMSvICMSST;
    private ETextField txtTotalICMSvNF;
    private ETextField txtTotalICMSvPIS;
    private ETextField txtTotalICMSvProd;
    private JLabel txtTotalLiq;
    private JLabel txtvBCICMS;
    private JLabel txtvICMS;
    private JLabel txtvNF;


    private void montaTabelaProduto() {
        InputMap im = tbRegistrosProdutos.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // ENTER is given whatever action-map key key code 160 already has in this input map, and
        // the action below is stored under that key.
        im.put(enter, im.get(KeyStroke.getKeyStroke(160, 0)));
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // ENTER confirms the selected product, the same as a double left click.
                confirmarProduto();
            }
        };
        tbRegistrosProdutos.getActionMap().put(im.get(enter), enterAction);

        KeyStroke esc = KeyStroke.getKeyStroke("ESCAPE");
        im.put(esc, im.get(KeyStroke.getKeyStroke(160, 0)));
        Action escAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                // ESCAPE leaves the product list and goes back to item entry.
                retormaLancamentoItem();
            }
        };
        tbRegistrosProdutos.getActionMap().put(im.get(esc), escAction);

        tbRegistrosProdutos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                        confirmarProduto();
                    }
                }
            }
        });

        tbRegistrosProdutos.setModel(tableModelProdutoBusca);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistrosProdutos.setDefaultRenderer(Object.class, renderer);
        // With auto-resize off, the widths set in tamanhoColulasTabelaItemBuscar are kept as set
        // instead of being stretched to fill the table.
        tbRegistrosProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosProdutos.setRowHeight(25);
        // Column moves are blocked so view column indices stay equal to model order, which the
        // header renderer and the width code rely on.
        tbRegistrosProdutos.getTableHeader().setReorderingAllowed(false);
        tbRegistrosProdutos.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value+"");
                // Compares against the column whose header text is "Código", so this must match
                // the model spec exactly.
                if(column == TableCollum.getColumn(tbRegistrosProdutos, "Código")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    private void montaTabelaNFeDet() {
        InputMap im = tbRegistrosProdutos.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(160, 0)));
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

            }
        };
        tbRegistrosDet.getActionMap().put(im.get(enter), enterAction);

        KeyStroke esc = KeyStroke.getKeyStroke("ESCAPE");
        im.put(esc, im.get(KeyStroke.getKeyStroke(160, 0)));
        Action escAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {

            }
        };
        tbRegistrosDet.getActionMap().put(im.get(esc), escAction);

        tbRegistrosDet.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                    }
                }
            }
        });

        tbRegistrosDet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistrosDet.setModel(tableModelNFeDet);
        StripedCellRenderer renderer = new StripedCellRenderer(13);
        tbRegistrosDet.setDefaultRenderer(Object.class, renderer);
        // Fixed widths for columns 0 to 24 mean the model must expose at least 25 columns, or
        // getColumn throws.
        tbRegistrosDet.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistrosDet.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistrosDet.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistrosDet.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbRegistrosDet.getColumnModel().getColumn(4).setPreferredWidth(75);
        tbRegistrosDet.getColumnModel().getColumn(5).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(6).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(7).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(8).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(9).setPreferredWidth(80);
        tbRegistrosDet.getColumnModel().getColumn(10).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(11).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(12).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(13).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(14).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(15).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(16).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(17).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(18).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(19).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(20).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(21).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(22).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(23).setPreferredWidth(70);
        tbRegistrosDet.getColumnModel().getColumn(24).setPreferredWidth(70);

        tbRegistrosDet.setRowHeight(25);
        tbRegistrosDet.getTableHeader().setReorderingAllowed(false);
        tbRegistrosDet.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value+"", 12);
                // Matches by header text, so the detail model must name a column "Tipo" for it to
                // be left-aligned.
                if(column == PegaColunaTabela.pegar(tbRegistrosDet, "Tipo")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPaneDet);
    }

    /**
     * Sizes columns as fractions of the panel width: 20% code, 57% description, 20% price. A 500
     * px panel gives 100, 285 and 100. Before the panel is laid out its width is 0, so every
     * column gets 0.
     */
    private void tamanhoColulasTabelaItemBuscar() {
        // Define o tamanho das colunas com o painel da tabela
        int tamanho = panelPesquisaProduto.getSize().width; // Pega o tamanho do panel
        int tamCod = (int) (tamanho - (tamanho * 0.80));
        int tamDesc = (int) (tamanho - (tamanho * 0.43));
        int tamPreco = (int) (tamanho - (tamanho * 0.80));
        tbRegistrosProdutos.getColumnModel().getColumn(0).setPreferredWidth(tamCod);
        tbRegistrosProdutos.getColumnModel().getColumn(1).setPreferredWidth(tamDesc);
        tbRegistrosProdutos.getColumnModel().getColumn(2).setPreferredWidth(tamPreco);
    }

    /**
     * A failed query is logged and yields an empty list, so callers never see the exception. Focus
     * goes back to the description field in every case.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<>();
        try {
            list = produtoRepository.findAllByCodigoOrDescricaoOrReferencia(txtDetDescricao.getText());
        } catch (Exception e) {
            log.error("Erro ao buscar produtos", e);
        } finally {
            focoPesquisar();
        }
        return list;
    }

    private List<Produto> listarFindByCodigo() {
        List<Produto> list = new LinkedList<>();
        try {
            list = produtoRepository.findAllByCodigo(txtDetCodigo.getText().trim());
        } catch (Exception e) {
            log.error("Erro ao buscar produtos", e);
        } finally {
            focoPesquisar();
        }
        return list;
    }

    private void focoPesquisar() {
        txtDetDescricao.grabFocus();
        txtDetDescricao.selectAll();
    }

    public void pesquisarProduto() {
        // Blank text does nothing. The pending product is cleared so an earlier pick is not
        // carried into the new search.
        if (txtDetDescricao.getText().trim().length() > 0) {
            itemPreLancar = null;

            List<Produto> registros = listar();

            if (!registros.isEmpty()) {
                tableModelProdutoBusca.setData(registros);
                // Selecting the first row lets ENTER confirm the top match right away.
                tbRegistrosProdutos.selecionarPrimeiraLinha();
                showCard("cardBuscaProduto");
                // Taking focus here overrides the focus listar just gave to the description field.
                tbRegistrosProdutos.grabFocus();
            } else {
                tableModelProdutoBusca.setData(registros);
                focoPesquisar();
                showCard("imagem");
            }
        }
    }

    public void pesquisarProdutoFindByCodigo() {
        // An empty code sends the user to the description field instead of searching.
        if (txtDetCodigo.getText().trim().length() > 0) {
            itemPreLancar = null;

            List<Produto> registros = listarFindByCodigo();

            if (!registros.isEmpty()) {
                tableModelProdutoBusca.setData(registros);
                tbRegistrosProdutos.selecionarPrimeiraLinha();
                showCard("cardBuscaProduto");
                tbRegistrosProdutos.grabFocus();
            } else {
                tableModelProdutoBusca.setData(registros);
                focoPesquisar();
                showCard("imagem");
            }
        } else {
            txtDetDescricao.grabFocus();
            txtDetDescricao.selectAll();
        }
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean produtoSelecionada() {
        ListSelectionModel selecao = tbRegistrosProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean nfeDetSelecionada() {
        ListSelectionModel selecao = tbRegistrosDet.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void confirmarProduto() {
        // The helper returns true when nothing is selected, so this branch runs only with a
        // selected row.
        if (!produtoSelecionada()) {
            int linha = tbRegistrosProdutos.getSelectedRow();
            Produto item = tableModelProdutoBusca.getValue(linha);

            if (item != null) {
                itemPreLancar = item;

                // The quantity defaults to one unit and the price comes from the product's sale
                // price. Both stay editable before confirmation.
                txtDetQuantidade.setText("1,00");
                txtDetDescricao.setText(item.getDescricao());
                txtDetValor.setText(CampoUtil.D2(itemPreLancar.getPrecoVenda()));

                txtDetQuantidade.grabFocus();
                txtDetQuantidade.selectAll();
            } else {
                txtDetDescricao.grabFocus();
                txtDetDescricao.selectAll();
            }
        }
    }

    @Override
    public void confirmarItemLancamentoDet(NFeDet nfeDet) {
        itemPreLancar = null;
        txtDetCodigo.setText("");
        txtDetQuantidade.setText("");
        txtDetValor.setText("");

        // Numera o item quando ainda não tem número
        if(nfeDet.getNitem() == null) {
            // New items get the current row count plus one, so with 3 rows the next item is 4.
            // Items that already carry a number keep it.
            nfeDet.setNitem(tableModelNFeDet.getData().size() + 1);
        }
        nfe.adicionarDet(nfeDet);
        // The grid is reloaded from the note's ordered list, so row order follows detOrdenado
        // rather than insertion order.
        tableModelNFeDet.setData(nfe.detOrdenado());
        // Totals must be recalculated before preencherTotais reads them, or the labels show the
        // previous values.
        NFeCalcularTotais.calcular(nfe);
        limparPesquisaDet();
        // ---Totais---
        preencherTotais();
        showCard("panelDet");
        focoPesquisar();
    }

    private void limparPesquisaDet() {
        produtoSelecionado = null;
        txtDetDescricao.setText("");
    }

    /**
     * Any failure, from parsing the quantity or value to taxation, becomes a warning plus a log
     * entry, and the dialog does not open.
     */
    private void exibirDetalhesItemConfirmacao(Produto item) {
        try {
            // Recuperando dados informado pelo usuário para registro...
            BigDecimal quantidade = CampoUtil.DF2(txtDetQuantidade);
            BigDecimal valor = CampoUtil.DF2(txtDetValor);
            String xProd = txtDetDescricao.getText().trim();
            
            janela = FormConfirmaItem.getInstancia();
            FormConfirmaItem.getInstancia().informarJanela(this);

            // Registrar NFeDet
            NFeDet det = new NFeDet(quantidade, valor, xProd);
            det.converter(item, true);

            // REALIZA A TRIBUTAÇÃO ANTES DE CONFIRMAR O ITEM
            det = TributadorNFe.tributar(nfe, det);

            FormConfirmaItem.getInstancia().informarNFe(nfe);
            FormConfirmaItem.getInstancia().informarItem(det);

            produtoSelecionado = null;

            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            NotifyManager.aviso(e.getMessage());
            log.error("Erro ao exibir detalhes do item", e);
        }
    }

    private void editarSelecao() {
        // Items can only be edited while the note is PENDENTE or RECUSADA. In any other state, and
        // with no row selected, nothing happens.
        if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
            if (!nfeDetSelecionada()) {
                int linha = tbRegistrosDet.getSelectedRow();
                NFeDet det = tableModelNFeDet.getValue(linha);

                janela = FormConfirmaItem.getInstancia();
                FormConfirmaItem.getInstancia().informarJanela(this);
                FormConfirmaItem.getInstancia().informarNFe(nfe);
                FormConfirmaItem.getInstancia().informarItem(det);
                ChamarDialog.chamar(janela, true);
            }
        }
    }

    @Override
    public void aplicarDesconto(BigDecimal valor) {
        // The value is spread over the existing items in place, totals are recalculated from them,
        // and the grid is only repainted because the list object is the same. aplicarAcrescimo and
        // aplicarFrete follow the same order.
        NFeRateioDescOutro.descontoNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();

        // ---Totais---
        preencherTotais();
    }

    @Override
    public void aplicarAcrescimo(BigDecimal valor) {
        NFeRateioDescOutro.acrescimoNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();

        // ---Totais---
        preencherTotais();
    }

    @Override
    public void aplicarFrete(BigDecimal valor) {
        NFeRateioDescOutro.freteNFeDet(nfe.getDet(), valor);
        NFeCalcularTotais.calcular(nfe);
        tableModelNFeDet.fireTableDataChanged();

        // ---Totais---
        preencherTotais();
    }

    private void preencherTotais() {
        // An empty total object is created when none exists so the getters below have something to
        // read.
        if(nfe.getIcmsTotal() == null) {
            nfe.setIcmsTotal(new NFeICMSTotal());
        }

        txtTotal.setText("Total R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vProd()));
        txtAcréscimos.setText("Acréscimos R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vOutro()));
        txtDescontos.setText("Descontos R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vDesc()));
        txtFrete.setText("Frete R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vFrete()));
        txtTotalLiq.setText("Total Líq. R$ " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vNF()));

        txtvBCICMS.setText("vBC " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vBC()));
        txtvICMS.setText("vICMS " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vICMS()));
        txtvNF.setText("vNF " + CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vNF()));

        txtTotalICMSvBC.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vBC()));
        txtTotalICMSvICMS.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vICMS()));
        txtTotalICMSvBCST.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vBCST()));
        txtTotalICMSvICMSST.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vST()));
        txtTotalICMSvProd.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vProd()));
        txtTotalICMSvDesc.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vDesc()));
        txtTotalICMSvAcres.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vOutro()));
        txtTotalICMSvPIS.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vPIS()));
        txtTotalICMSvCOFINS.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vCOFINS()));
        txtTotalICMSvNF.setText(CampoUtil.D2(nfe.getIcmsTotal().getICMS_Total_vNF()));

        // Every totals refresh also refreshes the amount still due.
        verificarValorRestantePagamento();
    }

    /**
     * Remaining = vNF minus the sum of payments, and with no payments it is the full vNF. The
     * field never shows less than zero, but the returned value can be negative: vNF 100,00 with
     * 120,00 paid returns -20,00 and shows 0,00. A payment with a null vpag makes the sum throw
     * NullPointerException.
     */
    private BigDecimal verificarValorRestantePagamento() {
        BigDecimal vNF = nfe.getIcmsTotal().getICMS_Total_vNF();
        BigDecimal valor = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal diferenca = vNF.subtract(valor);
        txtPagNFCeValor.setText(CampoUtil.D2(diferenca.compareTo(BigDecimal.ZERO) == -1 ? BigDecimal.ZERO : diferenca));
        return diferenca;
    }

    /**
     * Change = paid minus vNF, so 50,00 paid on 45,30 gives 4,70. Underpayment stores a negative
     * value.
     */
    private void contabilizaPagamentos() {
        BigDecimal vPag = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal troco = vPag.subtract(nfe.getIcmsTotal().getICMS_Total_vNF());
        nfe.setPagVTrocoOpc(troco);
    }

    /**
     * True only when vNF is strictly greater than the amount paid, so an exact payment returns
     * false.
     */
    private boolean faltaPagamento() {
        BigDecimal vNF = nfe.getIcmsTotal().getICMS_Total_vNF();
        BigDecimal valor = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        return vNF.compareTo(valor) == 1;
    }

    private void removerNFePag() {
        int vwSelected = tbRegistrosPagNFCe.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected. Removal also needs the user's
        // confirmation.
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Remover o registro ?")) {
                NFePag nfePag = tableModelPag.getValue(vwSelected);
                tableModelPag.remove(nfePag);
                tableModelPag.fireTableDataChanged();
                NotifyManager.sucesso("Objeto removido com sucesso..");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }
}
