package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVenda;
import com.galrinia.formulario.venda.FormPesquisaOrcamento;
import com.galrinia.formulario.venda.FormPesquisaProduto;
import com.galrinia.formulario.venda.FormVendaAlterarPrecoItem;
import com.galrinia.formulario.venda.FormVendaAlterarPrecoTotalItem;
import com.galrinia.formulario.venda.FormVendaAlterarQuantidadeItem;
import com.galrinia.formulario.venda.FormVendaProdutoAlterarQuantidadeArea;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPagoVendedor;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.consulta.FormConsultaLucratividade;
import com.galrinia.helpers.venda.VendaExibirImagemProduto;
import com.galrinia.helpers.venda.VendaProdutoCriarTextoWhatsApp;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.swing.table.ObjectTableModel;
import java.awt.CardLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

/**
 * Service-order dialog built on a Venda (registroOS); the implemented interfaces are callbacks
 * other dialogs use to hand products, clients, cash registers and quotes back to it.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

    /**
     * Unrounded sale price of the product last loaded by adicionarItemGrade; the price field shows
     * it rounded to two places.
     */
    private BigDecimal PRECO_ITEM = BigDecimal.ZERO;
    private TocaAudio tocaAudio = new TocaAudio();
    private ObjectTableModel<ViewProdutoBuscarVenda> tableModelProdutoPesquisa;
    private JDialog janela;
    private Caixa caixaVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    public Venda registroOS;
    private final VendaRepository vendaRepository;
    private JPanel centro;
    private JPanel panelOrdemServico;
    private JPanel panelTabelasLancamento;
    private JTable tbRegistrosPecas;
    private JTable tbRegistrosPesquisaItem;
    private ETextField txtClienteNome;
    public JTextField txtCodigo;
    private ETextField txtContatoCliente;
    public JTextArea txtDefeito;
    public static JTextField txtDescricao;
    public static JTextField txtPreco;
    public static JTextField txtQuantidade;
    private ETextField txtTelefoneCliente;


    /**
     * Loads a product into the entry fields. A price of 12.345 shows as "12,34" because HALF_DOWN
     * rounds a tie down, while 12.346 shows as "12,35"; the point becomes a comma for display.
     * Quantity gets focus with its text selected so typing replaces it.
     */
    private void adicionarItemGrade(Produto p) {
        txtCodigo.setText(p.getCodigo());
        txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());
        PRECO_ITEM = p.getPrecoVenda();
        txtPreco.setText(PRECO_ITEM.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        txtQuantidade.grabFocus();
        txtQuantidade.selectAll();
        showCardLancamento("cardItensLancados");
    }

    // returns true when no row of the item grid is selected
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistrosPecas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void setarProdutoNaGradeInsercao() {

    }

    /**
     * Area-priced products (getCalcularArea) use the area dialog, all others the plain quantity
     * dialog. The item is handed over before the dialog is called and the grid is refreshed
     * afterwards so it shows whatever the dialog changed.
     */
    private void alterarQuantidade() {
        // Negated check: a row is selected, so getSelectedRow is a valid index into tableModel.
        if (!isRegistroSelecionado()) {
            VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            if (item.getProduto().getCalcularArea()) {
                JDialog janelaAlteraQuantidadeArea = FormVendaProdutoAlterarQuantidadeArea.getInstancia();
                FormVendaProdutoAlterarQuantidadeArea.getInstancia().setarDados(item);
                ChamarDialog.chamar(janelaAlteraQuantidadeArea, true);
                tableModel.fireTableDataChanged();
            } else {
                JDialog janelaAlteraQuantidade = FormVendaAlterarQuantidadeItem.getInstancia();
                FormVendaAlterarQuantidadeItem.getInstancia().vendaAlterar = item;
                ChamarDialog.chamar(janelaAlteraQuantidade, true);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    private void alterarPreco() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Ao alterar o preço de venda do produto é desconsiderado os descontos e acréscimos, deseja continuar ?");
            // Only a return of 0 proceeds; any other answer leaves the item untouched.
            if (confirmacao == 0) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                janela = FormVendaAlterarPrecoItem.getInstancia();
                FormVendaAlterarPrecoItem.getInstancia().vendaAlterar = item;
                // The field starts with the item's current price including its discounts and
                // surcharges.
                FormVendaAlterarPrecoItem.txtPreco.setText(CampoUtil.converteBigDecimal2String(item.getValorComDescontoAcrescimosItem()));
                ChamarDialog.chamar(janela, true);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }
    
    private void alterarValorTotal() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Ao alterar o preço de venda do produto é desconsiderado os descontos e acréscimos, deseja continuar ?");
            if (confirmacao == 0) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                JDialog janela = FormVendaAlterarPrecoTotalItem.getInstancia();
                FormVendaAlterarPrecoTotalItem.getInstancia().vendaAlterar = item;
                FormVendaAlterarPrecoTotalItem.getInstancia();
                // The field starts with the item's total rather than its unit price.
                FormVendaAlterarPrecoTotalItem.txtPreco.setText(CampoUtil.converteBigDecimal2String(item.calcularTotalItem()));

                ChamarDialog.chamar(janela, true);
                tableModel.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Copies the header fields into registroOS, trimmed and uppercased. An empty client name is
     * stored as "CONSUMIDOR FINAL" in the name, but setOsCliente still receives the empty text.
     */
    private void popularVendaComDadosClienteUsuario() {
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());
        registroOS.setNomeCliente(txtClienteNome.getText().length() > 0 ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
        registroOS.setOsCliente(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setOsClienteContato(txtContatoCliente.getText().trim().toUpperCase());
        registroOS.setOsClienteTelefone(txtTelefoneCliente.getText().trim().toUpperCase());
    }


    /**
     * The model is recalculated first so that the grid and the total both read the new prices.
     */
    void converterTotalAvista() {
        registroOS.converterTotalAvista();
        listarItensGrade();
        informaTotal();
    }

    void converterTotalCredito() {
        registroOS.converterTotalCredito();
        listarItensGrade();
        informaTotal();
    }

    void calculaTotalAtacado() {
        registroOS.converterTotalAtacado();
        listarItensGrade();
        informaTotal();
    }

    /**
     * Toggles bonus status: an item that is already a bonus loses it, otherwise bonificar() is
     * applied. The same confirmation is asked in both cases, and focus returns to the code field
     * even if the user declines.
     */
    private void bonificarItem() {
        if (!isRegistroSelecionado()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Incluir item como bonificação da venda ?");
            if (confirmacao == 0) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                if (item.getBonificacao()) {
                    item.setBonificacao(false);
                    MensagemUtil.mensagemGrande("Item já estava bonificado, foi retirado da bonificação");
                } else {
                    item.bonificar();
                    MensagemUtil.mensagemGrande("Item bonificado com sucesso...");
                }
                tableModel.fireTableDataChanged();
                informaTotal();
            }
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Selecione um item da grade");
        }
    }

    /**
     * Available when either company setting is on. If both are on, the percentage dialog wins and
     * the paid-value dialog is never shown. Bonus items are refused.
     */
    private void informacoesPorcentagemOperador() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
            if (!isRegistroSelecionado()) {
                VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
                if (!item.getBonificacao()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
                        Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(this, true);
                        // An empty Optional leaves the item's percentage as it was.
                        if (porcentagem.isPresent()) {
                            item.setPorcentagemVendedor(porcentagem.get());
                        }
                    } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                        JDialog formJanelaPorcentagem = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                        FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(item);
                        ChamarDialog.chamar(formJanelaPorcentagem, true);
                    }

                    tableModel.fireTableDataChanged();
                } else {
                    MensagemUtil.mensagemGrande("Bonificação não pode ser informada % de operador");
                }
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Selecione um item da grade");
            }
        } else {
            MensagemUtil.mensagemGrande("Rotina desabilitada, informe o administrador do sistema :)");
        }
    }

    private void chamarIdentificadorDaVenda() {
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = registroOS;
        ChamarDialog.chamar(janela, true);
        // The name field changes only when the identification dialog left a client on the sale.
        if (Optional.ofNullable(registroOS.getClienteVenda()).isPresent()) {
            txtClienteNome.setText(registroOS.getClienteVenda().getNome());
        }
    }

    private void exibirFoto() {
        // Also requires rows in the search table, so the selected-row lookup has something to
        // read.
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
        }
    }

    private void exibirFotoGrade() {
        if (!isRegistroSelecionado()) {
            VendaProduto registro = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            VendaExibirImagemProduto.exibir(registro);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    private void exibirPrecoCusto() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            janela = FormConsultaLucratividade.getInstancia(this, true, registro.getPrecoVenda(), registro.getPrecoCusto());
            ChamarDialog.chamar(janela, true);
        }
    }

    private void montarTextoWhats() {
        if (!isRegistroSelecionado()) {
            VendaProduto item = tableModel.getValue(tbRegistrosPecas.getSelectedRow());
            VendaProdutoCriarTextoWhatsApp.criar(item);
        }
    }

    private void montarTextoWhatsBusca() {
        if (!isProdutoSelecionado() && tableModelProdutoPesquisa.getRowCount() > 0) {
            ViewProdutoBuscarVenda registro = tableModelProdutoPesquisa.getValue(tbRegistrosPesquisaItem.getSelectedRow());
            VendaProdutoCriarTextoWhatsApp.criarBusca(registro);
        }
    }

    @Override
    public void setarPedidoLojaIntegrada(Venda venda) {
        setarOrcamento(venda);
    }

    @Override
    public void informarProduto(Produto produto, BigDecimal quantidade) {
        // The stock check is skipped when the system allows selling at zero stock or the product
        // is not SIMPLES. Otherwise only stock strictly greater than zero is accepted, so zero or
        // negative stock is rejected.
        if (FormPrincipal.PARAMETRO_SISTEMA.getVenderProdutoComEstoqueZerado() ||
                !ETipoProduto.SIMPLES.equals(produto.getTipoProduto())) {
            txtCodigo.setText(produto.getCodigo());
            txtDescricao.setText(produto.getDescricao());
            BigDecimal precoVenda = BigDecimal.ZERO;
            precoVenda = produto.getPrecoVenda();
            txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        } else {
            if (produto.getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) > 0) {
                txtCodigo.setText(produto.getCodigo());
                txtDescricao.setText(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? produto.getDescricaoId() : produto.getDescricao());
                BigDecimal precoVenda = BigDecimal.ZERO;
                precoVenda = produto.getPrecoVenda();
                txtPreco.setText(precoVenda.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                txtQuantidade.setText(CampoUtil.converteBigDecimal2String(quantidade));
                txtQuantidade.grabFocus();
                txtQuantidade.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Produto sem unidade em estoque disponível para venda!");
            }
        }
        // The product search dialog is closed on every path, including the refusal for lack of
        // stock.
        FormPesquisaProduto.getInstancia().fechar();
    }

    @Override
    public void informarOperador(Usuario operador) {

    }


    /**
     * Asks for confirmation only when estadoPDV is set and the grid holds items; in every other
     * case it closes directly.
     */
    private void fecharSistema() {
        if (estadoPDV) {
            if (!tableModel.getData().isEmpty()) {
                int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Sair da tela de vendas, a venda em operação será descartada ?");
                if (retornoConfirmacaoAbreGaveta == 0) {
                    fecharFormVenda();
                }
            } else {
                fecharFormVenda();
            }
        } else {
            fecharFormVenda();
        }
    }

    private void chamarOrcamentos() {
        janela = FormPesquisaOrcamento.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Storing the register comes before abreVenda, which runs with it already set.
     */
    public void setarCaixa(Caixa retorno) {
        caixaVenda = retorno;
        abreVenda();
    }

    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (tableModel != null && !tableModel.getData().isEmpty()) {
                for (VendaProduto item: tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            atualizarValorAposDiminuirQtdeCondicional();
                            tocaAudio.ok();
                        } else {
                            removerProdutoSemPerguntar(item);
                            tocaAudio.ok();
                        }
                        break;
                    }
                }
                // Once the last item is gone, or if the grid was empty to begin with, the user is
                // offered to finish the conditional.
                if (tableModel.isEmpty()) {
                    finalizarCondicional();
                }
            } else {
                finalizarCondicional();
            }
            informaTotal();
            listarItensGrade();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Produto não encontrado!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

    /**
     * Closes the return dialog before asking, and deletes the record only on a positive answer.
     */
    private void finalizarCondicional() {
        FormDevolucaoProdutoCondicional.getInstancia().fechar();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    @Override
    public void limparVendaCaixaAndamento() {
        abreVenda();
    }

    private void excluirCondicional() {
        // Deletion runs on a SwingWorker background thread. The progress dialog is shown and
        // hidden inside doInBackground, and abreVenda runs after a successful delete.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                FormRotina rotina = FormRotina.getInstancia();
                rotina.setVisible(true);
                if (Optional.ofNullable(registroOS).isPresent()) {
                    vendaRepository.excluir(registroOS);
                    rotina.setVisible(false);
                    abreVenda();
                } else {
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                }
                return null;
            }
        };
        worker.execute();
    }


    @Override
    public Cliente retornaCliente() {
        return registroOS.getCliente();
    }

    /**
     * panelTabelasLancamento must use a CardLayout, or this cast throws ClassCastException.
     */
    private void showCardLancamento(String card) {
        CardLayout cl = (CardLayout) panelTabelasLancamento.getLayout();
        cl.show(panelTabelasLancamento, card);
    }

    private void showCardProduto(String card) {
        CardLayout cl = (CardLayout) centro.getLayout();

        // While the service-order panel is visible, the card argument is ignored and the entry
        // card is shown with focus on the code field.
        if (panelOrdemServico.isVisible()) {
            cl.show(centro,"panelLancamento");
            focoCampoCodigo();
        } else {
            cl.show(centro, card);
        }

    }

    private void showCard(String card) {
        CardLayout cl = (CardLayout) centro.getLayout();
        cl.show(centro, card);
    }


}
