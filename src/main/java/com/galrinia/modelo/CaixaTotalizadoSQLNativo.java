/*
 * Holds the totals of one cash register session, filled from native SQL results, and derives
 * summary amounts from them. totalizarCaixa combines sale and receipt amounts per payment type
 * into the combined totals. agruparValores merges receipts into sales, sums them per payment id
 * and sorts them by name. When the global company configuration enables blind closing, it also
 * attaches each group's stored blind-closing value. Call agruparValores once per loaded instance,
 * because each call appends recebimentos to vendas again.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.RetornaFechamentoCaixaCego;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@Data
public class CaixaTotalizadoSQLNativo {
    private Empresa empresa;
    private Long id;
    private String descricao;
    private String estacaoTrabalho;
    private Date dataAbertura;
    private Date dataFechamento;
    private Boolean caixaAberto = Boolean.FALSE;
    private String usuario;
    private String usuarioImpressao;
    private String tipoCaixa;
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal totalVenda = BigDecimal.ZERO;
    private BigDecimal totalFechamentoCego = BigDecimal.ZERO;
    private BigDecimal totalRecebimentos = BigDecimal.ZERO;
    private BigDecimal totalTotalCartao = BigDecimal.ZERO;
    private BigDecimal totalTotalCheque = BigDecimal.ZERO;
    private BigDecimal totalDinheiro = BigDecimal.ZERO;
    private BigDecimal totalPix = BigDecimal.ZERO;
    private BigDecimal totalTransferencia = BigDecimal.ZERO;
    private BigDecimal totalDeposito = BigDecimal.ZERO;
    private BigDecimal totalVendaCreditoLoja = BigDecimal.ZERO;
    private BigDecimal totalVendaOutros = BigDecimal.ZERO;
    private BigDecimal totalVendaBoleto = BigDecimal.ZERO;
    private BigDecimal totalVendaDinheiro = BigDecimal.ZERO;
    private BigDecimal totalVendaCartaoDebito = BigDecimal.ZERO;
    private BigDecimal totalVendaCartaoCredito = BigDecimal.ZERO;
    private BigDecimal totalVendaCheque = BigDecimal.ZERO;
    private BigDecimal totalVendaPix = BigDecimal.ZERO;
    private BigDecimal totalVendaTransferencia = BigDecimal.ZERO;
    private BigDecimal totalVendaDeposito = BigDecimal.ZERO;
    private BigDecimal totalRecebimentosDinheiro = BigDecimal.ZERO;
    private BigDecimal totalRecebimentosCartao = BigDecimal.ZERO;
    private BigDecimal totalRecebimentosCheque = BigDecimal.ZERO;
    private BigDecimal totalRecebimentosPix = BigDecimal.ZERO;
    private BigDecimal totalRecebimentosTransferencia = BigDecimal.ZERO;
    private BigDecimal totalRecebimentosDeposito = BigDecimal.ZERO;
    private BigDecimal totalSuprimentos = BigDecimal.ZERO;
    private BigDecimal totalSangrias = BigDecimal.ZERO;
    private BigDecimal totalRegistros = BigDecimal.ZERO;

    private List<CaixaPagamentoValor> pagamentos = new ArrayList<>();
    private List<CaixaPagamentoValor> recebimentos = new ArrayList<>();
    private List<CaixaPagamentoValor> vendas = new ArrayList<>();

    /**
     * Filled only by agruparValores: one entry per payment id, sorted by name.
     */
    private List<CaixaPagamentoValor> agrupados = new ArrayList<>();
    private List<CaixaSangria> sangrias = new ArrayList<>();
    private List<CaixaSuprimento> suprimentos = new ArrayList<>();
    private List<ContaRecebidaCaixa> contasRecebidas = new ArrayList<>();
    /**
     * Read, not filled, here; it is the only source of totalFechamentoCego.
     */
    private List<CaixaFechamentoCego> fechamentoCegos = new ArrayList<>();


    /**
     * Reads only the per-type sale and receipt fields, so those must be set first. Example: cash
     * sales 100, cash receipts 50, supplies 20 and withdrawals 30 give total 140 and totalDinheiro
     * 170, because only total subtracts withdrawals.
     */
    public void totalizarCaixa() {
        this.total = this.totalVendaDinheiro
                .add(this.totalRecebimentosDinheiro)
                .add(this.totalSuprimentos)
                .subtract(this.totalSangrias);

        this.totalDinheiro = this.totalVendaDinheiro
                .add(this.totalRecebimentosDinheiro)
                .add(this.totalSuprimentos);

        // Receipts by card are not split into credit and debit, so one receipt figure is added to
        // both card sale figures.
        this.totalTotalCartao = this.totalVendaCartaoCredito
                .add(this.totalVendaCartaoDebito)
                .add(this.totalRecebimentosCartao);

        this.totalTotalCheque = this.totalVendaCheque
                .add(this.totalRecebimentosCheque);

        this.totalPix = this.totalVendaPix
                .add(this.totalRecebimentosPix);

        this.totalTransferencia = this.totalVendaTransferencia
                .add(this.totalRecebimentosTransferencia);

        this.totalDeposito = this.totalVendaDeposito
                .add(this.totalRecebimentosDeposito);
    }

    public void agruparValores() {
        // Mutates vendas itself, so afterwards it holds both sales and receipts.
        this.vendas.addAll(this.recebimentos);
        // Each group has at least one element, so reduce always yields a value. The merged entry
        // keeps the first entry's forma, id and nome and sums the values. Example: id 3 with 10
        // and 5 becomes one id 3 entry of 15.
        this.agrupados = vendas.stream()
                .collect(Collectors.groupingBy(CaixaPagamentoValor::getId))
                .values()
                .stream()
                .map(vList -> vList
                        .stream()
                        .reduce((p1, p2) -> new CaixaPagamentoValor(p1.getForma(), p1.getId(), p1.getNome(), p1.getValor().add(p2.getValor()))))
                .map(Optional::get)
                .sorted((p1, p2) -> p1.getNome().compareTo(p2.getNome()))
                .collect(Collectors.toList());

        // Sum of all grouped values, or zero when there are no entries.
        this.totalRegistros = this.agrupados.stream().map(CaixaPagamentoValor::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Without this flag, no group gets a blind-closing value and totalFechamentoCego keeps its
        // last value.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego()) {
            this.agrupados.stream().forEach(registros-> {
                processarFechamentoCegoAgrupados(registros);
            });
        }
    }

    /**
     * Looks up the stored blind closing by this register's id and the group's payment id. It sets
     * the group's blind value only when a record exists.
     */
    private void processarFechamentoCegoAgrupados(CaixaPagamentoValor registro) {
        RetornaFechamentoCaixaCego retornaFechamentoCaixaCego = new RetornaFechamentoCaixaCego();

        CaixaFechamentoCego objeto = retornaFechamentoCaixaCego.buscar(this.id, registro.getId().longValue());

        if(objeto != null) {
            registro.setValorFechamentoCego(objeto.getValor());
        }

        // Recomputed from the fechamentoCegos list on each call, not from the lookup above, so it
        // gives the same result for every group.
        this.totalFechamentoCego = this.fechamentoCegos.stream().map(CaixaFechamentoCego::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

}
