package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.OrcamentoInformarPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVenda;
import com.galrinia.helpers.venda.VendaBuscarProdutoPreVendaSetandoDados;
import com.galrinia.helpers.venda.VendaFinalizarOrcamentoDireto;
import com.galrinia.helpers.venda.VendaProdutoNaoEncontradoPreVenda;
import com.galrinia.helpers.venda.VendaQuantidadePreVenda;
import com.galrinia.helpers.venda.VendaRemoverValorTotal;
import com.galrinia.helpers.venda.VendaSetarDadosItemPreVenda;
import com.galrinia.helpers.venda.VendaTotalizarItens;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.comparator.VendaProdutoComparator;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for entering a service order. registroOS holds the order being edited, and estadoPDV is
 * true while one is open.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {
    private static final Logger log = LoggerFactory.getLogger(FormOrdemServico.class);
    private BigDecimal PRECO_ITEM = BigDecimal.ZERO;
    private Caixa caixaVenda;

    private Usuario usuarioVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;

    public Venda registroOS;

    private final VendaRepository vendaRepository;

    private JPanel panelOrdemServico;
    private ETextField txtAcessarios;
    private ETextField txtClienteNome;
    public JTextField txtCodigo;
    private ETextField txtContatoCliente;
    private ETextField txtDataEntrada;
    private ETextField txtDataSaida;
    public JTextArea txtDefeito;
    public static JTextField txtDescricao;
    private JLabel txtDescricaoVenda;
    private ETextField txtEquipamento;
    private ETextField txtEstadoOs;
    private ETextField txtMarca;
    private ETextField txtModelo;
    private ETextField txtNumeroOS;
    private ETextField txtObservacao;
    private ETextField txtPlacaNumeroSerie;
    public static JTextField txtPreco;
    public static JTextField txtQuantidade;
    public JTextArea txtServicoSolucao;
    private ETextField txtTecnico;
    private ETextField txtTelefoneCliente;
    public static JLabel txtTotalBruto;
    public static JLabel txtTotalDeDescontos;
    public static JLabel txtValorTotal;

    /**
     * Does nothing while an order is already open. An existing registroOS, such as one loaded by
     * setarOrcamento, is reused; otherwise a new Venda is created for the current cashier and
     * user.
     */
    public final void abrirVenda(boolean processarPonteiro) {
        if (!estadoPDV) {
            log.info("Abrindo nova venda");
            final Optional<Venda> vendaOpcional = Optional.ofNullable(registroOS);
            // Operations are nested so each one wraps the next; the innermost is given null.
            final TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));

            if (!vendaOpcional.isPresent()) {
                registroOS = new Venda(totalizaOperacao);
                registroOS.novaVenda(caixaVenda, usuarioVenda);
            }


            // A new OS number is taken only when asked. Otherwise the record keeps the number it
            // already has.
            if (processarPonteiro) {
                registroOS.setOsNumero(PonteiroEmpresaUtil.numeroOs());
            }

            registroOS.setDtVenda(new Date());
            registroOS.setCaixa(caixaVenda);
            // Addition and discount are reset to zero even when an existing record is reused.
            registroOS.setValorAcrescimento(BigDecimal.ZERO);
            registroOS.setValorDesconto(BigDecimal.ZERO);
            registroOS.setLocalVenda(ELocalVenda.RETAGUARDA);
            registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            txtNumeroOS.setText(String.valueOf(registroOS.getOsNumero()));

            txtDataEntrada.setText(DateUtils.format(new Date(), "dd/MM/yyyy"));
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
            txtEstadoOs.setText(registroOS.getOsEstado().getDescricao());

            txtPreco.setText("0,00");
            txtQuantidade.setText("1,00");
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            // Set before listing items; registroOS is non-null at this point on both paths above.
            estadoPDV = true;
            listarItensGrade();

            // Focus ends on the client name, after the code field has been made editable.
            txtClienteNome.grabFocus();
            txtClienteNome.selectAll();
            habilitarCamposOS(panelOrdemServico, true);
        }
    }

    /**
     * Resets the form and drops the current order. After this, registroOS is null, so methods that
     * read it need abrirVenda or setarOrcamento first. estadoPDV is false, which lets abrirVenda
     * open a new order.
     */
    public void limparCampos() {
        txtNumeroOS.setText("");
        txtDataEntrada.setText("");
        txtDataSaida.setText("");
        txtClienteNome.setText("");
        txtContatoCliente.setText("");
        txtTelefoneCliente.setText("");
        txtEquipamento.setText("");
        txtMarca.setText("");
        txtModelo.setText("");
        txtAcessarios.setText("");
        txtPlacaNumeroSerie.setText("");
        txtDefeito.setText("");
        txtServicoSolucao.setText("");
        txtObservacao.setText("");
        txtTecnico.setText("");
        txtEstadoOs.setText("");
        txtNumeroOS.setText("");
        txtPreco.setText("0,00");
        txtClienteNome.setText("CONSUMIDOR FINAL");
        txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(BigDecimal.ZERO));
        txtQuantidade.setText("1");
        txtDescricaoVenda.setText("PRÉ-VENDA | ORÇAMENTO");
        txtCodigo.setText("");
        registroOS = null;
        txtClienteNome.setText("");
        txtDefeito.setText(null);
        txtDefeito.setText(null);

        estadoPDV = Boolean.FALSE;
        usuarioVenda = null;
        PRECO_ITEM = BigDecimal.ZERO;
    }

    /**
     * Sorts the item list in place and returns that same list object.
     */
    public final List<VendaProduto> listar() {
        final VendaProdutoComparator comparador = new VendaProdutoComparator();
        registroOS.getVendaProdutoList().sort(comparador);
        return registroOS.getVendaProdutoList();
    }

    public void listarItensGrade() {
        // Cleared first so the table shows only the current order's items.
        tableModel.clear();
        tableModel.setData(listar());
    }

    @Override
    public Produto buscarProduto(String cdBarra) {
        return VendaBuscarProdutoPreVenda.buscar(vendaRepository, this, this, registroOS, cdBarra, pegaAcrescimosProduto(), pegaDescontoProduto(), txtDescricao.getText().trim().toUpperCase());
    }

    public Produto buscarProdutoSetandoFocoEmQuantidade(String cdBarra) {
        return VendaBuscarProdutoPreVendaSetandoDados.buscar(registroOS, cdBarra);
    }

    public void setarDadosItem(Produto produto, BigDecimal quantidade) {
        VendaSetarDadosItemPreVenda.setar(vendaRepository, this, this, registroOS, produto, quantidade, pegaAcrescimosProduto(), pegaDescontoProduto(), txtDescricao.getText().trim().toUpperCase());
    }

    public void produtoNaoEncontrado() {
        VendaProdutoNaoEncontradoPreVenda.alertar();
    }

    /**
     * Adds the given item value to the current total of the order's items.
     */
    public BigDecimal adicionaTotal(BigDecimal item) {
        return totalizaItens().add(item);
    }

    public BigDecimal removeValorTotal(BigDecimal item) {
        return VendaRemoverValorTotal.remover(registroOS, item);
    }

    public BigDecimal quantidade() {
        return VendaQuantidadePreVenda.quantidade();
    }

    /**
     * Clears the form and then opens a new order.
     */
    public void cancelaVenda() {
        limparCampos();
        abreVenda();
    }

    /**
     * Copies the form into the order and saves it as an open service order.
     */
    public void gravarSalvarOrdemServico() {
        try {
            // A CRIADA order moves to ORCAMENTO only once it has at least one item. An empty order
            // stays CRIADA.
            if (OsEstado.CRIADA.equals(registroOS.getOsEstado()) && !registroOS.getVendaProdutoList().isEmpty()) {
                registroOS.setOsEstado(OsEstado.ORCAMENTO);
            }
            registroOS.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
            registroOS.setLiberarAdicionarItem(false);
            registroOS.setLiberarRemoverItem(false);
            registroOS.setOrdemDeServico(true);

            registroOS.setOsObservacao(txtObservacao.getText().toUpperCase().trim());
            // The observation text is stored in both the OS field and the general sale field.
            registroOS.setObservacao(txtObservacao.getText().toUpperCase().trim());
            // An empty name is saved as "CONSUMIDOR FINAL".
            registroOS.setNomeCliente(!txtClienteNome.getText().isEmpty() ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
            registroOS.setOsCliente(!txtClienteNome.getText().isEmpty() ? txtClienteNome.getText().trim().toUpperCase() : "CONSUMIDOR FINAL");
            registroOS.setOsClienteContato(txtContatoCliente.getText().trim().toUpperCase());
            registroOS.setOsClienteTelefone(txtTelefoneCliente.getText().trim().toUpperCase());
            registroOS.setOsEquipamento(txtEquipamento.getText().trim().toUpperCase());
            registroOS.setOsMarca(txtMarca.getText().trim().toUpperCase());
            registroOS.setOsModelo(txtModelo.getText().trim().toUpperCase());
            registroOS.setOsAcessorios(txtAcessarios.getText().trim().toUpperCase());
            registroOS.setOsPlacaSerie(txtPlacaNumeroSerie.getText().trim().toUpperCase());
            registroOS.setOsDefeito(txtDefeito.getText().trim().toUpperCase());
            registroOS.setOsSolucao(txtServicoSolucao.getText().trim().toUpperCase());

            registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);

            // Saved before clearing, because limparCampos sets registroOS to null. On an exception
            // the form keeps its data.
            vendaRepository.salvar(registroOS);

            showCard("cardOsLancada");

            limparCampos();
            NotifyManager.sucesso(this, "Ordem de Serviço Registrada com sucesso...");
        } catch (Exception e) {
            log.error("Erro ao gravar ordem de servico pendente", e);
            NotifyManager.aviso(this, "Erro ao gravar ordem de servico pendente: " + e.getMessage());
        } finally {
            consultarOsAbertas();
        }
    }

    /*
     * METODOS PARA O OPERADOR DE ORCAMENTOS
     */


    private void finalizarOrcamento() {
        // Closure is checked only when the company setting asks for it and the order already has
        // an id. New, unsaved orders skip the check.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoVerificaFechamento()) {
            if (registroOS.getId() != null) {
                if (vendaRepository.consultaOrcamentoValidaFechamento(registroOS.getId())) {
                    NotifyManager.aviso(this, "Esse pedido já foi fechado, não é possível fazer mais alterações\nFavor cancelar essa operação");
                } else {
                    finalizarOrcamentoValidado();
                }
            } else {
                finalizarOrcamentoValidado();
            }
        } else {
            finalizarOrcamentoValidado();
        }
    }

    private void finalizarOrcamentoValidado() {
        // A prepaid order keeps its payments and is finalized directly, without the empty-item
        // check.
        if (registroOS.getPagamentoAntecipado()) {
            NotifyManager.aviso(this, "Venda com pagamento antecipado confirmado");
            popularVendaAntesDoPagamentoMantendoPagamentos();
            VendaFinalizarOrcamentoDireto.finalizar(this, null, this, registroOS, vendaRepository);
        } else {
            // Without prepayment, at least one item is required before asking for payment.
            if (registroOS.getVendaProdutoList().size() < 1) {
                NotifyManager.aviso(this, "Venda/Orçamento está sem itens, favor inserir itens na operação");
            } else {
                popularVendaAntesDoPagamento();
                OrcamentoInformarPagamentoPreVenda.informar(registroOS, this, this);
            }
        }
    }

    /**
     * Unlike the variant below, this one also sets the description and removes existing payments.
     * Both take the item list from the table model.
     */
    private void popularVendaAntesDoPagamento() {
        registroOS.setDescricao(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setTipoVenda(ETipoVenda.ORCAMENTO);
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());
        registroOS.setMesa("0");
        // Payments are removed so the payment step starts from none.
        registroOS.removerPagamentos();
        registroOS.setLiberarAdicionarItem(false);
        registroOS.setLiberarRemoverItem(false);
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.setVendaProdutoList(tableModel.getData());
    }

    private void popularVendaAntesDoPagamentoMantendoPagamentos() {
        registroOS.setNomeCliente(txtClienteNome.getText().trim().toUpperCase());
        registroOS.setTipoVenda(ETipoVenda.ORCAMENTO);
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());
        registroOS.setMesa("0");
        registroOS.setLiberarAdicionarItem(false);
        registroOS.setLiberarRemoverItem(false);
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.setVendaProdutoList(tableModel.getData());
    }

    /**
     * Saves the order with the mesa state set to "0" and then opens a new order.
     */
    public void salvarVendaPendente() {
        registroOS.salvarVendaComMesa();
        registroOS.setMesa("0");
        registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        registroOS.setObservacao(txtDefeito.getText().toUpperCase().trim());

        vendaRepository.salvar(registroOS);
        abreVenda();
    }

    private BigDecimal totalizaItens() {
        return VendaTotalizarItens.totalizar(registroOS);
    }

    /**
     * Discounts and additions are recalculated before the totals are read, so the three labels
     * agree with each other.
     */
    public void informaTotal() {
        registroOS.calcularDescontoDosProdutos();
        registroOS.calcularAcrescimosDosProdutos();

        txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.retornaTotalOS()));
        txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.getValorDesconto()));
        // Gross total, before discount and addition.
        txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal()));
    }

    /**
     * Loads an existing order into the form on a SwingWorker background thread. registroOS is
     * replaced by the given venda before any field is filled.
     */
    @Override
    public void setarOrcamento(Venda venda) {
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                rotina.setarFrase("Lançando registro...");
                try {
                    venda.setLocalVenda(ELocalVenda.RETAGUARDA);
                    registroOS = venda;
                    registroOS.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
                    // Each item's discount is recalculated first, so the totals below use current
                    // item values.
                    registroOS.getVendaProdutoList().forEach(VendaProduto::calculaDesconto);

                    if (venda.getVendaComCliente()) {
                        txtClienteNome.setText(venda.getNomeCliente());
                    } else {
                        txtClienteNome.setText(venda.getNomeCliente());
                    }

                    txtContatoCliente.setText(venda.getOsClienteContato());
                    txtTelefoneCliente.setText(venda.getOsClienteTelefone());
                    txtEquipamento.setText(venda.getOsEquipamento());
                    txtMarca.setText(venda.getOsMarca());
                    txtModelo.setText(venda.getOsModelo());
                    txtAcessarios.setText(venda.getOsAcessorios());
                    txtPlacaNumeroSerie.setText(venda.getOsPlacaSerie());
                    txtServicoSolucao.removeAll();
                    txtServicoSolucao.setText(venda.getOsSolucao());
                    txtDefeito.removeAll();
                    txtDefeito.setText(venda.getOsDefeito());
                    txtObservacao.setText(venda.getObservacao());
                    txtTecnico.setText(venda.getOsNomeTecnico());
                    txtDataEntrada.setText(DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm"));
                    txtDataSaida.setText(DataUtil.asString(venda.getOsDataFinalizado()));
                    txtNumeroOS.setText(String.valueOf(venda.getOsNumero()));
                    txtEstadoOs.setText(String.valueOf(venda.getOsEstado()));

                    // Shown total is gross minus discount plus addition. For example, 100,00 -
                    // 10,00 + 5,00 = 95,00. informaTotal below recalculates and overwrites these
                    // three labels.
                    txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal().subtract(registroOS.getValorDesconto()).add(registroOS.getValorAcrescimento())));
                    txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.getValorDesconto()));
                    txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal()));

                    listarItensGrade();
                    informaTotal();
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao setar orçamento", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                    verificarEstadoOrdemServico(registroOS.getOsEstado());
                }
                return null;
            }
        };
        worker.execute();
    }
}
