package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cliente.ConsumidorCreditoClienteByVenda;
import com.galrinia.helpers.configuracoes.RetornaConfiguracaoPontoCliente;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.util.MensagemUtil;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Sale entity. It holds the items, payments, partial payments, volumes and cancellation reasons.
 * Totals, weights and commissions are recomputed from these lists by the methods below.
 */
@Entity
@Table(name = "venda")
@NamedQueries({
    @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v")
    , @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id")
    , @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda")
    , @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto")
    , @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento")
    , @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal")
    , @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda")
    , @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")
})
public class Venda implements Serializable, EfetuaPagamento,VendaFiscal {

    static Logger log = Logger.getLogger(Venda.class.getName());

    private String nomeCliente;
    private String descricao;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorCreditoCliente = BigDecimal.ZERO;
    private Integer pontosClienteVenda;
    private Cliente cliente;
    private ClienteVenda clienteVenda;
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();
    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();
    private List<VendaProduto> vendaProdutoList = new ArrayList<>();
    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();

    private BigDecimal quantidadeItens = BigDecimal.ONE;
    private BigDecimal quantidadeVendida = BigDecimal.ONE;
    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;

    private Boolean editarOrcamento = Boolean.FALSE;

    private FreteNotaFiscal freteVenda = FreteNotaFiscal.SEM_OCORRENCIA;

    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;

    private List<VendaVolume> volumes = new ArrayList<>();

    private List<VendaProduto> servicos = new ArrayList<>();
    private List<VendaProduto> produtos = new ArrayList<>();

    public boolean comPagamentos() {
        if (!vendaPagamentoList.isEmpty()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Sets clienteVenda, descricao and nomeCliente so that none is left blank. When a cliente is
    // set, it is the source and descricao is filled only if blank. Otherwise nomeCliente wins over
    // descricao, and "CONSUMIDOR FINAL" is the last fallback.
    public void criarClienteDaVenda() {
        log.info("Criando cliente da venda");
        if (cliente != null) {
            clienteVenda = cliente.criarClienteVenda();
            if (StringUtils.isBlank(descricao)) {
                if (StringUtils.isNotBlank(clienteVenda.getNome())) {
                    descricao = clienteVenda.getNome();
                    nomeCliente = clienteVenda.getNome();
                } else {
                    descricao = "CONSUMIDOR FINAL";
                    nomeCliente = "CONSUMIDOR FINAL";
                }
            }
        } else {
            if (clienteVenda == null) {
                clienteVenda = new ClienteVenda();
            }
            if (StringUtils.isNotBlank(nomeCliente)) {
                descricao = nomeCliente;
                clienteVenda.setNome(nomeCliente);
            } else if (StringUtils.isNotBlank(descricao)) {
                nomeCliente = descricao;
                clienteVenda.setNome(descricao);
            } else {
                descricao = "CONSUMIDOR FINAL";
                nomeCliente = "CONSUMIDOR FINAL";
                clienteVenda.setNome("CONSUMIDOR FINAL");
            }
        }
        // Final guard. In the cliente branch descricao may still be blank here if it was never
        // filled.
        if (!StringUtils.isNotBlank(descricao)) {
            descricao = "CONSUMIDOR FINAL";
        }
    }

    // Credit-price total. An item with a positive acrescimo keeps its own total plus that
    // acrescimo. Any other item is repriced at credit price times quantity, so item discounts do
    // not lower this total.
    public BigDecimal calculaTotalCredito() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
            } else {
                totalSoma = totalSoma.add(produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade()));
            }
        }
        // Rounded to cents with HALF_DOWN, so 10.125 becomes 10.12.
        return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    public BigDecimal calculaTotalAvista() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : vendaProdutoList) {
            // Acrescimo is tested before desconto. An item with both counts only the acrescimo.
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
            } else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().subtract(produto.getValorDesconto()));
            } else {
                totalSoma = totalSoma.add(produto.getProduto().getPrecoVenda().multiply(produto.getQuantidade()));
            }
        }
        return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    public BigDecimal calculaTotalAtacado() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : getVendaProdutoList()) {
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
            } else {
                totalSoma = totalSoma.add(produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade()));

            }
        }
        return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Folds each item's acrescimo or desconto into its total and unit price, then zeroes both
    // before recalculating. Order matters: zeroing first keeps calculaDesconto and
    // calculaAcrescimos from applying the old amounts again. A zero quantity makes divide throw
    // ArithmeticException.
    public void converterTotalCredito() {
        vendaProdutoList.stream().forEach((produto) -> {
            BigDecimal total, unidade;
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().add(produto.getValorAcrescimos()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().subtract(produto.getValorDesconto()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else {
                total = produto.getValorTotal();
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                // Unit price is only raised to the credit price, never lowered. Example: total
                // 20.00 for quantity 2 gives unit 10.00. With a credit price of 11.50 this becomes
                // total 23.00 and unit 11.50.
                if (produto.getProduto().getPrecoVendaCredito().compareTo(unidade) > 0) {
                    total = produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade());
                    unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                }
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            }
            produto.setValorDesconto(BigDecimal.ZERO);
            produto.setValorAcrescimos(BigDecimal.ZERO);

            produto.calculaDesconto();
            produto.calculaAcrescimos();
            produto.processarDescontoAcrescimos();
        });
        // Sale-level discount and surcharge are cleared because they now live inside the item
        // totals.
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    public void converterTotalAvista() {
        vendaProdutoList.stream().forEach((produto) -> {
            BigDecimal total, unidade;
            // Unlike the credit and wholesale conversions, desconto is checked before acrescimo
            // here. There is no repricing, only folding of the adjustment.
            if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().subtract(produto.getValorDesconto()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().add(produto.getValorAcrescimos()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else {
                total = produto.getValorTotal();
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            }
            produto.setValorDesconto(BigDecimal.ZERO);
            produto.setValorAcrescimos(BigDecimal.ZERO);
            // Clears the manually entered discount flag so the recalculation below does not treat
            // the item as hand-discounted.
            produto.setInformadoDesconto(Boolean.FALSE);
            produto.calculaDesconto();
            produto.calculaAcrescimos();
            produto.processarDescontoAcrescimos();
        });
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    public void converterTotalAtacado() {
        vendaProdutoList.stream().forEach((produto) -> {
            BigDecimal total, unidade;
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().add(produto.getValorAcrescimos()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().subtract(produto.getValorDesconto()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                // Wholesale conversion only lowers the unit price to the wholesale price, never
                // raises it. Example: unit 12.00 with a wholesale price of 10.00 and quantity 3
                // gives total 30.00. Items with an acrescimo are not capped.
                if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                    total = produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade());
                    unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                }
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else {
                total = produto.getValorTotal();
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                    total = produto.getProduto().getPrecoAtacado().multiply((produto.getQuantidade()));
                    unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                }
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            }

            produto.setValorDesconto(BigDecimal.ZERO);
            produto.setValorAcrescimos(BigDecimal.ZERO);
            produto.setInformadoDesconto(Boolean.FALSE);
            produto.calculaDesconto();
            produto.calculaAcrescimos();
            produto.processarDescontoAcrescimos();
        });
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    public void adicionarJustificativa(String justificativa) {
        VendaJustificativaCancelamento justificativaCancelamento = new VendaJustificativaCancelamento(this, justificativa);
        justificativasCancelamento.add(justificativaCancelamento);
    }

    private void processarPagamentoCreditoCliente() {
        vendaPagamentoList.stream().filter(p -> (p.getTipoPagamento().getUsarCreditoCliente())).forEach(pagamento -> {
            ConsumidorCreditoClienteByVenda consumidorCreditoClienteByVenda = new ConsumidorCreditoClienteByVenda();
            consumidorCreditoClienteByVenda.criarConsumoCredito(pagamento);
        });
    }

    private void processarValoresPontosCreditoVenda() {
        vendaPagamentoList.stream().filter(p -> (p.getTipoPagamento().getUsarCreditoCliente())).forEach(p -> {
            valorCreditoCliente = valorCreditoCliente.add(p.getValor());
        });

        RetornaConfiguracaoPontoCliente retornaConfiguracaoPontoCliente = new RetornaConfiguracaoPontoCliente();
        BigDecimal valorPonto = retornaConfiguracaoPontoCliente.configPonto().getValorPorPonto();
        pontosClienteVenda = valorTotal.subtract(valorCreditoCliente).divide((valorPonto.compareTo(BigDecimal.ZERO) <= 0) ? BigDecimal.ONE : valorPonto, 2, RoundingMode.HALF_DOWN).intValue();
    }

    public MovimentoCarteira criarMovimentoCarteira() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        // The credit goes to the company's carteira with valorTotal, and the balance is moved
        // before the movement is returned.
        movimento.setCarteira(FormPrincipal.EMPRESA.getCarteira());
        movimento.criarMovimentoCredito("VENDA : " + descricao, valorTotal);
        movimento.movimentarSaldo();
        return movimento;
    }

    @Transient
    public BigDecimal getQuantidadeItens() {
        // Recomputed from the items on every call. Because of this, the setter below discards its
        // argument.
        quantidadeItens = vendaProdutoList.stream().map(VendaProduto::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeItens;
    }

    public void setQuantidadeItens(BigDecimal quantidadeItens) {
    }

    @Transient
    public BigDecimal getQuantidadeVendida() {
        // Sums getQuantidadeUnidadeVendida rather than getQuantidade, so the result can differ
        // from getQuantidadeItens.
        quantidadeVendida = vendaProdutoList.stream().map(VendaProduto::getQuantidadeUnidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
    }

    public Boolean possuiItemNaoFiscal() {
        Long total = vendaProdutoList.stream().filter(p -> p.getProduto().getEmitirSaidaFiscal()).count();
        return total > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public void processarPagamentosParciais() {
        // With partial payments present, the whole payment list is replaced by one payment per
        // partial, each flagged as originating from a partial. With none, the list is left
        // unchanged.
        if (!pagamentoParciais.isEmpty()) {
            vendaPagamentoList.clear();
            pagamentoParciais.forEach(p -> {
                VendaPagamento vp = new VendaPagamento();
                vp.setTipoPagamento(p.getTipoPagamento());
                vp.setVenda(this);
                vp.setOriginadoDePagamentoParcial(true);
                vp.setValor(p.getValor());
                vendaPagamentoList.add(vp);
            });
        }
    }

    public void separarProdutosServicos() {
        // Cleared first so repeated calls do not duplicate entries.
        produtos.clear();
        servicos.clear();
        vendaProdutoList.forEach(vp -> {
            // Every item whose type is not PRODUTO goes to servicos.
            if (vp.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                produtos.add(vp);
            } else {
                servicos.add(vp);
            }
        });
    }

    public void totalizarPagamentosParciais() {
        totalPagamentosParciais = somaPagamentoParcial();
    }

    BigDecimal valorPorcentagemVendaSoProduto = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaSoProduto() {
        // Recomputed only for a FECHADA sale. In any other state the last computed value is
        // returned, which is zero if none was computed yet. Per item the commission is (total +
        // acrescimos - desconto) * percentage / 100, rounded up to 3 places. Example: total
        // 100.00, desconto 10.00, 5% gives 4.500.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaSoProduto = BigDecimal.ZERO;
            vendaProdutoList.stream().filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).forEach((vp) -> {
                valorPorcentagemVendaSoProduto = valorPorcentagemVendaSoProduto.add((vp.getValorTotal().add(vp.getValorAcrescimos())).subtract(vp.getValorDesconto()).multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }

        return valorPorcentagemVendaSoProduto;
    }

    BigDecimal valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaProdutoSoServico() {
        // Same rule as above, restricted to SERVICO items.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;
            vendaProdutoList.stream().filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).forEach((vp) -> {
                valorPorcentagemVendaProdutoSoServico = valorPorcentagemVendaProdutoSoServico.add((vp.getValorTotal().add(vp.getValorAcrescimos())).subtract(vp.getValorDesconto()).multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaProdutoSoServico;
    }

    BigDecimal valorPorcentagemVendaProduto = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaProduto() {
        // Same rule as above, over all items regardless of type.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaProduto = BigDecimal.ZERO;
            vendaProdutoList.forEach((vp) -> {
                valorPorcentagemVendaProduto = valorPorcentagemVendaProduto.add((vp.getValorTotal().add(vp.getValorAcrescimos())).subtract(vp.getValorDesconto()).multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaProduto;
    }

    BigDecimal valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaPorPagamento() {
        // Same FECHADA rule, but based on each payment's value and that payment's percentage.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;
            vendaPagamentoList.forEach((vp) -> {
                valorPorcentagemVendaPorPagamento = valorPorcentagemVendaPorPagamento.add(vp.getValor().multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaPorPagamento;
    }

    @Transient
    public BigDecimal getTotalVendaGeral() {
        return valorTotal.add(valorAcrescimento).subtract(valorDesconto);
    }

    public void liberarOrcamentoEdicao() {
        editarOrcamento = true;
    }

    public void adicionarVolume(VendaVolume objeto) {
        // Numbers must be unique. A duplicate is not added and only a message is shown.
        if (volumes.stream().filter(f -> f.getNumero().equals(objeto.getNumero())).count() <= 0) {
            volumes.add(objeto);
        } else {
            MensagemUtil.mensagemGrande("Existe um volume com o número " + objeto.getNumero());
        }
    }

    public void removerVolume(VendaVolume vendaVolume) {
        // The message is shown even when the volume was not in the list.
        volumes.remove(vendaVolume);
        MensagemUtil.mensagemGrande("Volume removido!");
    }

    public String freteVendaNFe() {
        // Only the first character of the freight description is used. An empty description would
        // throw StringIndexOutOfBoundsException.
        return freteVenda.getDescricao().substring(0, 1);
    }

    // Both weights are item weight times quantity, summed over all items. The previous values are
    // overwritten, not added to.
    public void calcularPeso() {
        BigDecimal totalPesoLiquido = BigDecimal.ZERO;
        BigDecimal totalPesoBruto = BigDecimal.ZERO;
        for (VendaProduto vp : vendaProdutoList) {
            totalPesoBruto = totalPesoBruto.add(vp.getQuantidade().multiply(vp.getPesoBruto()));
            totalPesoLiquido = totalPesoLiquido.add(vp.getQuantidade().multiply(vp.getPesoLiquido()));
        }
        pesoBruto = totalPesoBruto;
        pesoLiquido = totalPesoLiquido;
    }
}
