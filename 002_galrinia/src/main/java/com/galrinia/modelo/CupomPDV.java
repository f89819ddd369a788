/*
 * Builds the data a point-of-sale receipt and sale contract need from one Venda. Each constructor
 * loads the sale's pending receivables, takes the current company and system parameters, then
 * sorts, filters and totals the sale items into fields that @Data exposes through getters. The
 * one-argument constructor fills produtos, servicos and the per-unit totals in produtoUnidades.
 * The preview constructor instead merges items into listaUnificada and computes how long the sale
 * stayed open. contratoParte1 and contratoParte2 fill the configured contract templates on demand.
 */
package com.galrinia.modelo;

import com.galrinia.dto.ProdutoUnidadeVendaDTO;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CurrencyWriter;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
@Data
@NoArgsConstructor
public final class CupomPDV {

    private Venda venda;
    /**
     * Created with each instance and used only by the constructors to load faturas.
     */
    private final ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
    private String nomeCampoQuantidadePersonalisada = "DEFAULT";
    /**
     * Sum of quantidadeUnidadeVendida over all items; unlike the other three totals it is not
     * rounded to two decimals.
     */
    private BigDecimal somaQuantidadePersonalizada = BigDecimal.ZERO;
    private Empresa empresa;
    private Boolean vendaCredito = Boolean.FALSE;
    private String mensagem;
    private List<ProdutoUnidadeVendaDTO> produtoUnidades;
    private BigDecimal quantidadeTotal = BigDecimal.ZERO;
    private BigDecimal quantidadeCompra = BigDecimal.ZERO;
    private BigDecimal quantidadeDevolvida = BigDecimal.ZERO;
    /**
     * Stays empty unless calcularHoras runs, and only the preview constructor calls it.
     */
    private String horasMesaAberta = "";
    private List<VendaProduto> produtos = new ArrayList<>();
    private List<VendaProduto> servicos = new ArrayList<>();
    /**
     * Only the preview constructor fills this list; the one-argument constructor leaves it empty.
     */
    private List<VendaProduto> listaUnificada = new ArrayList<>();
    private List<ProdutoUnidadeVendaDTO> unidadesVendidas = new ArrayList<ProdutoUnidadeVendaDTO>();
    private List<ContaReceber> faturas = new ArrayList<ContaReceber>();

    public CupomPDV(Venda venda) {
        log.info("CupomPDV(Venda venda)");
        // Only pending receivables of this sale are loaded, looked up by its id, so the sale must
        // already have an id.
        this.faturas = contaReceberRepository.contasPorIdVendaPendentes(venda.getId());
        this.produtos = new ArrayList<>();
        this.servicos = new ArrayList<>();
        this.listaUnificada = new ArrayList<>();
        this.produtoUnidades = new ArrayList<>();
        this.unidadesVendidas = new ArrayList<ProdutoUnidadeVendaDTO>();
        this.venda = venda;
        // Runs before any step below reads the item list.
        this.venda.separarProdutosServicos();
        this.empresa = FormPrincipal.EMPRESA;
        String cnpj = this.empresa.getCnpj();
        // A CNPJ must not be null here. A shorter one is left-padded with zeros to 14 digits, so
        // "123456780001" becomes "00123456780001". The coupon pads its own copy of the company,
        // read again from the database, so the shared FormPrincipal.EMPRESA keeps the real number.
        if (cnpj.length() < 14) {
            this.empresa = new EmpresaRepository().peloId(this.empresa.getId());
            this.empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));
        }
        this.nomeCampoQuantidadePersonalisada = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
        if (venda.isPagamentoCredito()) {
            this.vendaCredito = Boolean.TRUE;
        }
        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();

        // Items are ordered by sequenciaCupom, with a null sequence counted as 0. The sort is
        // stable, so items with equal keys keep their list order. Only PRODUTO items are then
        // kept.
        this.produtos = this.venda
                .getVendaProdutoList()
                .stream()
                .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0).compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0))).filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).collect(Collectors.toList());
        // Totals cover every item, products and services alike, not just the filtered produtos.
        contabilizarItensVendas();
        if (venda.getVendaProdutoList() != null) {
            // Sorting again after this call uses whatever sequenciaCupom values it leaves, so
            // produtos below may come out in a different order than the first pass.
            this.venda.processaSequenciaNumericaProdutos();
            this.produtos = this.venda
                    .getVendaProdutoList()
                    .stream()
                    .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0).compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0))).filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).collect(Collectors.toList());

            // Uses the same ordering as produtos, but keeps only SERVICO items.
            this.servicos = this.venda
                    .getVendaProdutoList()
                    .stream()
                    .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0).compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0))).filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).collect(Collectors.toList());

        }

        this.preencherUnidades();

    }

    /**
     * Does the same setup as the other constructor, but leaves servicos empty and sorts produtos
     * only once. The previa flag chooses the key agrupados merges items by.
     */
    public CupomPDV(Venda venda, final Boolean previa) {
        log.info("CupomPDV(Venda venda, Boolean previa)");
        this.faturas = contaReceberRepository.contasPorIdVendaPendentes(venda.getId());
        this.produtos = new ArrayList<>();
        this.servicos = new ArrayList<>();
        this.listaUnificada = new ArrayList<>();
        this.produtoUnidades = new ArrayList<>();
        this.unidadesVendidas = new ArrayList<ProdutoUnidadeVendaDTO>();
        this.venda = venda;
        this.venda.separarProdutosServicos();
        this.empresa = FormPrincipal.EMPRESA;
        String cnpj = this.empresa.getCnpj();
        if (cnpj.length() < 14) {
            this.empresa = new EmpresaRepository().peloId(this.empresa.getId());
            this.empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));
        }
        this.nomeCampoQuantidadePersonalisada = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
        if (venda.isPagamentoCredito()) {
            this.vendaCredito = Boolean.TRUE;
        }
        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();
        this.produtos = this.venda
                .getVendaProdutoList()
                .stream()
                .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0).compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0))).filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).collect(Collectors.toList());
        contabilizarItensVendas();
        int contador = 1;
        this.listaUnificada = new ArrayList<>();
        final List<VendaProduto> registros = venda.getVendaProdutoList();
        // agrupados returns a new list, which replaces the empty one made just above.
        this.listaUnificada = this.agrupados(registros, previa);
        this.calcularHoras();
    }

    /**
     * Adds into the current field values, so the totals are right only because each field starts
     * at zero and each constructor calls this once.
     */
    private void contabilizarItensVendas() {
        this.venda.getVendaProdutoList().stream().forEach((item) -> {
            this.quantidadeTotal = this.quantidadeTotal.add(item.getQuantidadePedido());
            this.quantidadeDevolvida = this.quantidadeDevolvida.add(item.getQuantidadeDevolvido());
            this.quantidadeCompra = this.quantidadeCompra.add(item.getQuantidade());
            this.somaQuantidadePersonalizada = this.somaQuantidadePersonalizada.add(item.getQuantidadeUnidadeVendida());
        });
        // HALF_DOWN rounds an exact half toward zero: 1.125 becomes 1.12, while 1.126 becomes
        // 1.13.
        this.quantidadeCompra = this.quantidadeCompra.setScale(2, RoundingMode.HALF_DOWN);
        this.quantidadeDevolvida = this.quantidadeDevolvida.setScale(2, RoundingMode.HALF_DOWN);
        this.quantidadeTotal = this.quantidadeTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    public void calcularHoras() {
        final Instant iInicial = DataUtil.asLocalDateTime(venda.getDtVenda()).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        // A closed sale ends at its closing date, or at the current time if that is null; an open
        // sale always ends at the current time. Both instants use the zone set in the NF-e
        // configuration.
        final Instant iFinal = DataUtil.asLocalDateTime(venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) ? Optional.ofNullable(venda.getDataFechamento()).orElse(new Date()) : new Date()).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        final long segundos = Duration.between(iInicial, iFinal).getSeconds();
        final Duration duracao = Duration.ofSeconds(segundos);
        final long horas = duracao.toHours();
        // Keeps only the minutes left after whole hours: for 9300 seconds, horas is 2 and minutos
        // is 35.
        final long minutos = duracao.minusHours(horas).toMinutes();
        // 9300 seconds gives "Permanência 2 horas 35 minutos". Under one hour the hours part is a
        // single space, so 35 minutes gives "Permanência  35 minutos" with two spaces.
        horasMesaAberta = "Permanência " + (duracao.toHours() > 0 ? duracao.toHours() + " horas " : " ") + minutos + " minutos";
    }

    /**
     * Replaces each placeholder in the configured template with client data. A missing value
     * becomes a blank line of underscores, to be filled in by hand. No placeholder is a prefix of
     * another, so the order of the replacements does not change the result.
     */
    public String contratoParte1() {
        String textoMontato = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoParte1();
        textoMontato = textoMontato.replace("CLIENTE_NOME", venda.getCliente().getNomeFantasia() != null ? venda.getCliente().getNomeFantasia() : "__________________________")
                .replace("CLIENTE_ENDERECO_RUA", venda.getCliente().getEnderecoRua() != null ? venda.getCliente().getEnderecoRua() : "________________________")
                .replace("CLIENTE_BAIRRO", venda.getCliente().getEnderecoBairro() != null ? venda.getCliente().getEnderecoBairro() : "_______________")
                .replace("CLIENTE_NUMERO", venda.getCliente().getEnderecoNumero() != null ? venda.getCliente().getEnderecoNumero() : "___")
                .replace("CLIENTE_CIDADE", venda.getCliente().getCidade().getNome() != null ? venda.getCliente().getCidade().getNome() : "_____________________")
                .replace("CLIENTE_CEP", venda.getCliente().getEnderecoCep() != null ? venda.getCliente().getEnderecoCep() : "___________")
                .replace("CLIENTE_UF", venda.getCliente().getCidade().getEstado().getSigla())
                .replace("CLIENTE_CPF", venda.getCliente().getCpfCnpj() != null ? venda.getCliente().getCpfCnpj() : "___________________")
                .replace("CLIENTE_RG", venda.getCliente().getRgIe() != null ? venda.getCliente().getRgIe() : "______________")
                .replace("CONTRATO_VALOR_TOTAL", (CampoUtil.converteBigDecimal3StringMoedaReal(venda.getValorTotalProcessado()) + " ( " + CurrencyWriter.getInstance().write(venda.getValorTotalProcessado()) + " ) ").toUpperCase());
        return textoMontato;
    }

    public String contratoParte2() {
        String textoMontato = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoParte2();
        // Same amount format as in part 1, but closed with ")" and no trailing space.
        textoMontato = textoMontato.replace("CONTRATO_VALOR_TOTAL",
                        (
                        CampoUtil.converteBigDecimal3StringMoedaReal(venda.getValorTotalProcessado()) + " ( " +
                         CurrencyWriter.getInstance().write(venda.getValorTotalProcessado()) + ")").toUpperCase());
        return textoMontato;
    }

    public void preencherUnidades() {
        this.unidadesVendidas = new ArrayList<ProdutoUnidadeVendaDTO>();
        // Items whose product has no ProdutoUnidade are skipped, so they add nothing to the unit
        // totals.
        this.venda.getVendaProdutoList().stream().filter(p -> p.getProduto().getProdutoUnidade() != null).forEach(vp -> this.unidadesVendidas.add(vp.getProdutoUnidadeVendaDTO()));

        if (this.unidadesVendidas != null) {
            // Entries with the same unit name are merged by summing their quantities, then sorted
            // by name: "CX" 2 and "CX" 3 become one "CX" 5. Each group holds at least one entry,
            // so Optional::get always finds a value.
            this.produtoUnidades = this.unidadesVendidas.stream().collect(Collectors.groupingBy(ProdutoUnidadeVendaDTO::getNome)).values().stream()
                    .map(vList -> vList.stream().reduce((p1, p2) -> new ProdutoUnidadeVendaDTO(p1.getNome(), p1.getQuantidade().add(p2.getQuantidade())))).map(Optional::get)
                    .sorted((p1, p2) -> p1.getNome().compareTo(p2.getNome())).collect(Collectors.toList());
        }

    }

    /**
     * Agrupa os itens pela descrição (ou descrição agrupada na prévia); itens que
     * permitem adicionais ficam separados. Renumera a sequência do cupom.
     */
    private List<VendaProduto> agrupados(final List<VendaProduto> itens, final boolean previa) {
        
        List<VendaProduto> registros=new ArrayList<>();
        // Items whose product allows adicionais are kept apart, so each of them stays a separate
        // receipt line.
        final List<VendaProduto> permiteAgrupar = itens.stream().filter(item -> !item.getProduto().getPermitirAdicionais()).collect(Collectors.toList());
        final List<VendaProduto> permiteNaoAgrupar = itens.stream().filter(item -> item.getProduto().getPermitirAdicionais()).collect(Collectors.toList());
        //-- agrupar só os que não permitem adicionais
        Map<String, VendaProduto> agrupamento;
        if (previa) {
            // Two items with the same key merge into a new VendaProduto that keeps the first id
            // and sums quantity, total and processed total. For example, "COCA" 1 for 5.00 and
            // "COCA" 2 for 10.00 become "COCA" 3 for 15.00.
            agrupamento = permiteAgrupar.stream().collect(Collectors.toMap(VendaProduto::getDescricaoAgrupada, v -> (new VendaProduto(v.getId(), v.getDescricaoAgrupada(), v.getQuantidade(), v.getValorTotal(),v.getValorTotalProcessado())),
                    (v1, v2) -> new VendaProduto(v1.getId(), v1.getDescricaoAgrupada(), v1.getQuantidade().add(v2.getQuantidade()), v1.getValorTotal().add(v2.getValorTotal()),v1.getValorTotalProcessado().add(v2.getValorTotalProcessado()))));
        } else {
            agrupamento = permiteAgrupar.stream().collect(Collectors.toMap(VendaProduto::getDescricao, v -> (new VendaProduto(v.getId(), v.getDescricao(), v.getQuantidade(), v.getValorTotal(),v.getValorTotalProcessado())),
                    (v1, v2) -> new VendaProduto(v1.getId(), v1.getDescricao(), v1.getQuantidade().add(v2.getQuantidade()), v1.getValorTotal().add(v2.getValorTotal()),v1.getValorTotalProcessado().add(v2.getValorTotalProcessado()))));
        }
        // The map has no defined order, which is why the combined list is sorted below.
        registros.addAll(agrupamento.values());
        //--- não agrupar os que tem adicionais
        registros.addAll(permiteNaoAgrupar);
        
        // Merged entries are new objects, but items with adicionais are the sale's own items. The
        // numbering below therefore also changes their sequenciaCupom.
        registros.sort(Comparator.comparing(VendaProduto::getDescricao));
        int i = 1;
        for (VendaProduto r : registros) {
            r.setSequenciaCupom(i);
            i++;
        }
        return registros;
    }
}
