/*
 * Derives, from one sale (Venda), the figures and item lists of a point-of-sale coupon and holds
 * them in fields read through getters. Each of the three main constructors calls
 * separarProdutosServicos on the caller's sale, then copies the company, quantity field label and
 * promotional message from the static state of FormPrincipal. Each then calls
 * contabilizarItensVendas, which adds up the item quantities. Each constructor continues
 * differently: one keeps a service table, one adds per-unit totals through preencherUnidades, and
 * one builds a grouped copy of the items and the elapsed-time text. The contract methods fill text
 * templates on demand from the sale's client and total, so FormPrincipal.EMPRESA_CONFIGURACAO must
 * be set before they run.
 */
package com.galrinia.modelo;

import com.galrinia.dto.ProdutoUnidadeVendaDTO;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CurrencyWriter;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class CupomPDV {

    /**
     * Sale that every value comes from; the constructors alter it by calling
     * separarProdutosServicos and, in two of them, processaSequenciaNumericaProdutos.
     */
    private Venda venda;
    /**
     * Each main constructor overwrites this from PARAMETRO_SISTEMA, so "DEFAULT" remains only
     * after the no-argument constructor.
     */
    private String nomeCampoQuantidadePersonalisada = "DEFAULT";
    /**
     * Sum of getQuantidadeUnidadeVendida over all items; unlike the three totals below it is not
     * rescaled to two decimals.
     */
    private BigDecimal somaQuantidadePersonalizada = BigDecimal.ZERO;
    private Empresa empresa;
    /**
     * Set to TRUE only when the sale reports isPagamentoCredito; it is never reset to FALSE
     * afterwards.
     */
    private Boolean vendaCredito = Boolean.FALSE;
    private String mensagem;
    /**
     * Items of type PRODUTO, ordered by sequenciaCupom.
     */
    private List<VendaProduto> produtos;
    /**
     * Items of type SERVICO; the preview constructor never assigns it, so it stays null there.
     */
    private List<VendaProduto> servicos;
    /**
     * Starts empty; the first constructor points it at the sale's own item list (the same list
     * object, ungrouped), the preview constructor fills it with grouped copies, and the second
     * leaves it empty.
     */
    private List<VendaProduto> listaUnificada = new ArrayList<>();
    /**
     * Quantity totals per unit name, assigned only by preencherUnidades.
     */
    private List<ProdutoUnidadeVendaDTO> produtoUnidades;
    /**
     * Assigned only by the constructor that receives it; otherwise null.
     */
    private List<OrdemServicoTabelaServico> tabelaServico;
    /**
     * Sum of getQuantidadePedido, kept at scale 2 by contabilizarItensVendas.
     */
    private BigDecimal quantidadeTotal = BigDecimal.ZERO;
    /**
     * Sum of getQuantidade, kept at scale 2.
     */
    private BigDecimal quantidadeCompra = BigDecimal.ZERO;
    /**
     * Sum of getQuantidadeDevolvido, kept at scale 2.
     */
    private BigDecimal quantidadeDevolvida = BigDecimal.ZERO;
    /**
     * Stays empty until calcularHoras runs, which only the preview constructor does.
     */
    private String horasMesaAberta = "";
    /**
     * One DTO per item whose product has a unit, in item order and ungrouped; filled by
     * preencherUnidades.
     */
    private List<ProdutoUnidadeVendaDTO> unidadesVendidas;

    /**
     * Variant that also keeps the service table; it leaves produtoUnidades, unidadesVendidas and
     * horasMesaAberta unset and keeps the sale's item list ungrouped.
     */
    public CupomPDV(Venda venda, List<OrdemServicoTabelaServico> tabelaServico) {
        this.venda = venda;
        // Runs before anything else reads the sale, so every later step sees the sale as
        // separarProdutosServicos leaves it.
        this.venda.separarProdutosServicos();
        // Begins as the shared company object; it is replaced only by the re-read below.
        this.empresa = FormPrincipal.EMPRESA;
        this.tabelaServico = tabelaServico;
        String cnpj = empresa.getCnpj();
        // Pads a short CNPJ with leading zeros to 14 characters, e.g. the 13-character
        // "1234567000189" becomes "01234567000189"; longer values are left as is. The coupon pads
        // its own copy of the company, read again from the database, so the shared
        // FormPrincipal.EMPRESA keeps the real number. A null CNPJ throws NullPointerException.
        if (cnpj.length() < 14) {
            empresa = new EmpresaRepository().peloId(empresa.getId());
            empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));
        }

        nomeCampoQuantidadePersonalisada = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
        // Credit flag taken once, at construction; later changes to the sale do not update it.
        if (venda.isPagamentoCredito()) {
            vendaCredito = Boolean.TRUE;
        }

        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();

        // Totals are taken before processaSequenciaNumericaProdutos runs, so they use the items as
        // they are at this point.
        this.contabilizarItensVendas();

        if (venda.getVendaProdutoList() != null) {

            // Runs before the sorts, so the sequenciaCupom values it leaves are the ones the lists
            // are ordered by.
            venda.processaSequenciaNumericaProdutos();

            // A null sequenciaCupom counts as 0, so unnumbered items come first; for example
            // sequences null, 2, 1 give the order null, 1, 2, and ties keep list order because
            // sorted is stable on this ordered stream. The equals call on getTipoItem throws if an
            // item's type is null.
            this.produtos = venda.getVendaProdutoList().stream()
                    .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0)
                            .compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0)))
                    .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                    .collect(Collectors.toList());

            // Same ordering, keeping only SERVICO items; an item of any other type appears in
            // neither list.
            this.servicos = venda.getVendaProdutoList().stream()
                    .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0)
                            .compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0)))
                    .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO))
                    .collect(Collectors.toList());

            // Holds the sale's own list, so changes made through getListaUnificada also change the
            // sale.
            this.listaUnificada = venda.getVendaProdutoList();

        }
    }

    /**
     * Variant that adds per-unit totals through preencherUnidades; it leaves tabelaServico null,
     * horasMesaAberta empty and listaUnificada empty.
     */
    public CupomPDV(Venda venda) {
        this.venda = venda;
        this.venda.separarProdutosServicos();
        this.empresa = FormPrincipal.EMPRESA;
        String cnpj = empresa.getCnpj();
        if (cnpj.length() < 14) {
            empresa = new EmpresaRepository().peloId(empresa.getId());
            empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));
        }

        nomeCampoQuantidadePersonalisada = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
        if (venda.isPagamentoCredito()) {
            vendaCredito = Boolean.TRUE;
        }

        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();

        // First pass, made before the sequence step; the assignment inside the block below
        // replaces it with a list sorted by the renumbered sequences.
        this.produtos = venda.getVendaProdutoList().stream()
                .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0)
                        .compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0)))
                .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                .collect(Collectors.toList());

        // Totals are counted after the first product pass and before the renumbering.
        this.contabilizarItensVendas();

        if (venda.getVendaProdutoList() != null) {

            venda.processaSequenciaNumericaProdutos();

            this.produtos = venda.getVendaProdutoList().stream()
                    .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0)
                            .compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0)))
                    .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                    .collect(Collectors.toList());

            this.servicos = venda.getVendaProdutoList().stream()
                    .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0)
                            .compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0)))
                    .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO))
                    .collect(Collectors.toList());

        }

        // Runs last, over the sale's full item list, whatever the item type.
        this.preencherUnidades();

    }

    /**
     * Preview variant: it builds grouped copies of the items in listaUnificada and the time-open
     * text, and leaves servicos, tabelaServico and produtoUnidades unset.
     */
    public CupomPDV(Venda venda, Boolean previa) {
        this.venda = venda;
        this.venda.separarProdutosServicos();
        this.empresa = FormPrincipal.EMPRESA;
        String cnpj = empresa.getCnpj();
        if (cnpj.length() < 14) {
            empresa = new EmpresaRepository().peloId(empresa.getId());
            empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0"));
        }

        nomeCampoQuantidadePersonalisada = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
        if (venda.isPagamentoCredito()) {
            vendaCredito = Boolean.TRUE;
        }

        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();

        this.produtos = venda.getVendaProdutoList().stream()
                .sorted((p1, p2) -> Optional.ofNullable(p1.getSequenciaCupom()).orElse(0)
                        .compareTo(Optional.ofNullable(p2.getSequenciaCupom()).orElse(0)))
                .filter(produto -> produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                .collect(Collectors.toList());

        this.contabilizarItensVendas();

        // Copies are numbered 1, 2, 3 … in list order, whatever sequenciaCupom the originals
        // carry.
        int contador = 1;
        List<VendaProduto> itens = new ArrayList<>();
        for (VendaProduto itemAdd : venda.getVendaProdutoList()) {
            // The grouping below overwrites quantidade, valorTotal and sequenciaCupom, so it works
            // on these new objects and leaves the sale's own items unchanged; only the fields set
            // here are carried over.
            VendaProduto vp = new VendaProduto();
            vp.setObservacao(itemAdd.getObservacao());
            vp.setQuantidade(itemAdd.getQuantidade());
            vp.setVendaProdutoAdicionalList(itemAdd.getVendaProdutoAdicionalList());
            vp.setPrecoUnidade(itemAdd.getPrecoUnidade());
            vp.setValorTotal(itemAdd.getValorTotal());
            vp.setProduto(itemAdd.getProduto());
            vp.setOperador(itemAdd.getOperador());
            vp.setDescricao(itemAdd.getDescricao());
            vp.setSequenciaCupom(contador);

            itens.add(vp);
            contador++;
        }

        // agrupa os itens do mesmo produto, somando quantidade e valor total
        this.listaUnificada = new ArrayList<>();
        // The stream is sequential, so each element passes through the whole chain, ending in
        // forEach, before the next one is read. The filter therefore sees every earlier product
        // already in listaUnificada, and only the first copy of each product id gets through. For
        // example, A(2, 10), B(1, 5), A(3, 15) yield A with quantity 5 and total 25, then B with 1
        // and 5.
        itens.stream()
                .filter(item -> listaUnificada
                        .stream()
                        .filter(i -> i.getProduto().getId().equals(item.getProduto().getId()))
                        .count() == 0)
                .map(item -> {
                    // Sums the quantities of every copy with the same product id, this one
                    // included.
                    item.setQuantidade(
                            itens.stream()
                                    .filter(i -> i.getProduto().getId().equals(item.getProduto().getId()))
                                    .map(i -> i.getQuantidade())
                                    .reduce(BigDecimal.ZERO, BigDecimal::add));

                    return item;
                })
                .map(item -> {
                    // Same sum for valorTotal; a null valorTotal on any matching copy throws.
                    item.setValorTotal(
                            itens.stream()
                                    .filter(i -> i.getProduto().getId().equals(item.getProduto().getId()))
                                    .map(i -> i.getValorTotal())
                                    .reduce(BigDecimal.ZERO, BigDecimal::add));

                    return item;
                })
                .map(item -> {
                    // Takes the size before the add in forEach, so the distinct products get 1, 2,
                    // 3 … in order of first appearance.
                    item.setSequenciaCupom(listaUnificada.size() + 1);
                    return item;
                })
                .forEach(item -> {
                    // compareTo returns 1 only for a positive total; for a zero or negative total
                    // the first copy's unit price stays. For example, 25 / 5 gives 5.00 and 10 / 3
                    // gives 3.33. A positive total over a summed quantity of zero throws
                    // ArithmeticException.
                    if (item.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                        item.setPrecoUnidade(item.getValorTotal().divide(item.getQuantidade(), 2, RoundingMode.HALF_UP));
                    }
                    listaUnificada.add(item);

                });

        // Only this constructor fills horasMesaAberta.
        this.calcularHoras();

    }

    /**
     * Adds four quantities from every item into the running fields, which start at zero. Each
     * constructor calls it exactly once, so a second call would double the totals. A null quantity
     * on any item throws NullPointerException from BigDecimal.add.
     */
    private void contabilizarItensVendas() {
        venda.getVendaProdutoList().stream().forEach(item -> {
            this.quantidadeTotal = this.quantidadeTotal.add(item.getQuantidadePedido());
            this.quantidadeDevolvida = this.quantidadeDevolvida.add(item.getQuantidadeDevolvido());
            this.quantidadeCompra = this.quantidadeCompra.add(item.getQuantidade());
            this.somaQuantidadePersonalizada = this.somaQuantidadePersonalizada.add(item.getQuantidadeUnidadeVendida());

        });

        // HALF_DOWN rounds a tie toward zero: 1.235 becomes 1.23, while 1.236 becomes 1.24.
        quantidadeCompra = quantidadeCompra.setScale(2, RoundingMode.HALF_DOWN);
        quantidadeDevolvida = quantidadeDevolvida.setScale(2, RoundingMode.HALF_DOWN);
        quantidadeTotal = quantidadeTotal.setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Measures from the sale date to the closing date when the sale is FECHADA, or otherwise to
     * the current time. Both ends are read in the zone set in CONFIGURACAO_NFE, which must be set,
     * as must getDtVenda.
     */
    public void calcularHoras() {
        Instant iInicial = DataUtil.asLocalDateTime(venda.getDtVenda())
                .atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();

        Instant iFinal = DataUtil.asLocalDateTime(venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                ? venda.getDataFechamento()
                : new Date()).atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();

        // Duration.getSeconds drops the fraction of a second, so only whole seconds count.
        long segundos = Duration.between(iInicial, iFinal).getSeconds();

        Duration duracao = Duration.ofSeconds(segundos);

        long horas = duracao.toHours();
        // Minutes left after the whole hours: 5400 seconds give 1 hour and 30 minutes.
        long minutos = duracao.minusHours(horas).toMinutes();

        // Hours appear only when above zero. 5400 seconds give "Permanência 1 horas 30 minutos",
        // and 1800 seconds give "Permanência  30 minutos" with two spaces, because the fallback
        // adds a space after the one already in the prefix. An end before the start gives negative
        // minutes.
        this.horasMesaAberta = "Permanência "
                + (duracao.toHours() > 0 ? (duracao.toHours() + " horas ") : " ")
                + (minutos + " minutos");

    }

    /**
     * Fills the first contract template from the sale's client and total. String.replace swaps
     * every occurrence of each placeholder, and no placeholder name contains another. Missing
     * client fields become underscore blanks of fixed length. CLIENTE_UF has no fallback, so a
     * null state code makes replace throw, and a client, city or state that is null throws before
     * any text is returned.
     */
    public String contratoParte1() {
        String textoMontato = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoParte1();
        // Only the value text is upper-cased; client fields go in as stored.
        textoMontato = textoMontato.replace("CLIENTE_NOME",
                venda.getCliente().getNomeFantasia() != null
                ? venda.getCliente().getNomeFantasia()
                : "__________________________")
                .replace("CLIENTE_ENDERECO_RUA",
                        venda.getCliente().getEnderecoRua() != null
                        ? venda.getCliente().getEnderecoRua()
                        : "________________________")
                .replace("CLIENTE_BAIRRO",
                        venda.getCliente().getEnderecoBairro() != null
                        ? venda.getCliente().getEnderecoBairro()
                        : "_______________")
                .replace("CLIENTE_NUMERO", venda.getCliente().getEnderecoNumero() != null
                        ? venda.getCliente().getEnderecoNumero()
                        : "___")
                .replace("CLIENTE_CIDADE",
                        venda.getCliente().getCidade().getNome() != null
                        ? venda.getCliente().getCidade().getNome()
                        : "_____________________")
                .replace("CLIENTE_CEP", venda.getCliente().getEnderecoCep() != null
                        ? venda.getCliente().getEnderecoCep()
                        : "___________")
                .replace("CLIENTE_UF", venda.getCliente().getCidade().getEstado().getSigla())
                .replace("CLIENTE_CPF", venda.getCliente().getCpfCnpj() != null
                        ? venda.getCliente().getCpfCnpj()
                        : "___________________")
                .replace("CLIENTE_RG", venda.getCliente().getRgIe() != null
                        ? venda.getCliente().getRgIe()
                        : "______________")
                .replace("CONTRATO_VALOR_TOTAL",
                        (CampoUtil.converteBigDecimal3StringMoedaReal(venda.getValorTotalProcessado()) + " ( "
                        + CurrencyWriter.getInstance().write(venda.getValorTotalProcessado()) + " ) ")
                        .toUpperCase());

        return textoMontato;
    }

    /**
     * Fills only CONTRATO_VALOR_TOTAL; note that its closing parenthesis has no space before it,
     * unlike the one in contratoParte1.
     */
    public String contratoParte2() {
        String textoMontato = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoParte2();

        textoMontato = textoMontato.replace("CONTRATO_VALOR_TOTAL",
                (CampoUtil.converteBigDecimal3StringMoedaReal(venda.getValorTotalProcessado()) + " ( "
                + CurrencyWriter.getInstance().write(venda.getValorTotalProcessado()) + ")").toUpperCase());

        return textoMontato;
    }

    /**
     * Collects the unit DTO of each item whose product has a unit into unidadesVendidas. It then
     * groups the DTOs by name, adds up the quantities in each group and sorts the groups by name.
     * For example, kg 1.5, un 2 and kg 0.5 give [kg 2.0, un 2]. Calling it again rebuilds both
     * lists from scratch.
     */
    public void preencherUnidades() {
        this.unidadesVendidas = new ArrayList<>();
        venda.getVendaProdutoList()
                .stream()
                .filter(p -> p.getProduto().getProdutoUnidade() != null)
                .forEach(vp -> {
                    unidadesVendidas.add(vp.getProdutoUnidadeVendaDTO());
                });

        if (unidadesVendidas != null) {
            // groupingBy throws on a null name. Every group holds at least one DTO, so reduce
            // always has a value for Optional::get. A group of one keeps the original DTO, while
            // larger groups yield new DTOs. The sort uses String.compareTo, so it is
            // case-sensitive.
            this.produtoUnidades = unidadesVendidas
                    .stream()
                    .collect(Collectors.groupingBy(p -> p.getNome()))
                    .values()
                    .stream()
                    .map(vList
                            -> vList.stream()
                                    .reduce((p1, p2)
                                            -> new ProdutoUnidadeVendaDTO(p1.getNome(), p1.getQuantidade().add(p2.getQuantidade())))
                    )
                    .map(Optional::get)
                    .sorted((p1, p2) -> p1.getNome().compareTo(p2.getNome()))
                    .collect(Collectors.toList());
        }

    }

    public Venda getVenda() {
        return this.venda;
    }

    public String getNomeCampoQuantidadePersonalisada() {
        return this.nomeCampoQuantidadePersonalisada;
    }

    /**
     * Unscaled, unlike the other quantity totals.
     */
    public BigDecimal getSomaQuantidadePersonalizada() {
        return this.somaQuantidadePersonalizada;
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public Boolean getVendaCredito() {
        return this.vendaCredito;
    }

    public String getMensagem() {
        return this.mensagem;
    }

    /**
     * Returns the list itself; null after the no-argument constructor.
     */
    public List<VendaProduto> getProdutos() {
        return this.produtos;
    }

    public List<VendaProduto> getServicos() {
        return this.servicos;
    }

    /**
     * In the first constructor's case this is the sale's own item list.
     */
    public List<VendaProduto> getListaUnificada() {
        return this.listaUnificada;
    }

    /**
     * Null unless preencherUnidades has run.
     */
    public List<ProdutoUnidadeVendaDTO> getProdutoUnidades() {
        return this.produtoUnidades;
    }

    public List<OrdemServicoTabelaServico> getTabelaServico() {
        return this.tabelaServico;
    }

    public BigDecimal getQuantidadeTotal() {
        return this.quantidadeTotal;
    }

    public BigDecimal getQuantidadeCompra() {
        return this.quantidadeCompra;
    }

    public BigDecimal getQuantidadeDevolvida() {
        return this.quantidadeDevolvida;
    }

    /**
     * Empty unless calcularHoras has run.
     */
    public String getHorasMesaAberta() {
        return this.horasMesaAberta;
    }

    public List<ProdutoUnidadeVendaDTO> getUnidadesVendidas() {
        return this.unidadesVendidas;
    }

    /**
     * Replacing the sale recomputes nothing; derived fields keep the values of the earlier sale
     * until a method like calcularHoras or preencherUnidades is called.
     */
    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    public void setNomeCampoQuantidadePersonalisada(String nomeCampoQuantidadePersonalisada) {
        this.nomeCampoQuantidadePersonalisada = nomeCampoQuantidadePersonalisada;
    }

    public void setSomaQuantidadePersonalizada(BigDecimal somaQuantidadePersonalizada) {
        this.somaQuantidadePersonalizada = somaQuantidadePersonalizada;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public void setVendaCredito(Boolean vendaCredito) {
        this.vendaCredito = vendaCredito;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setProdutos(List<VendaProduto> produtos) {
        this.produtos = produtos;
    }

    public void setServicos(List<VendaProduto> servicos) {
        this.servicos = servicos;
    }

    public void setListaUnificada(List<VendaProduto> listaUnificada) {
        this.listaUnificada = listaUnificada;
    }

    public void setProdutoUnidades(List<ProdutoUnidadeVendaDTO> produtoUnidades) {
        this.produtoUnidades = produtoUnidades;
    }

    public void setTabelaServico(List<OrdemServicoTabelaServico> tabelaServico) {
        this.tabelaServico = tabelaServico;
    }

    public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public void setQuantidadeCompra(BigDecimal quantidadeCompra) {
        this.quantidadeCompra = quantidadeCompra;
    }

    public void setQuantidadeDevolvida(BigDecimal quantidadeDevolvida) {
        this.quantidadeDevolvida = quantidadeDevolvida;
    }

    public void setHorasMesaAberta(String horasMesaAberta) {
        this.horasMesaAberta = horasMesaAberta;
    }

    public void setUnidadesVendidas(List<ProdutoUnidadeVendaDTO> unidadesVendidas) {
        this.unidadesVendidas = unidadesVendidas;
    }

    /**
     * Compares all sixteen fields through their getters, including the sale, the company and every
     * list by their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CupomPDV)) {
            return false;
        }
        final CupomPDV other = (CupomPDV) o;
        final Object this$venda = this.getVenda();
        final Object other$venda = other.getVenda();
        if (this$venda == null ? other$venda != null : !this$venda.equals(other$venda)) {
            return false;
        }
        final Object this$nomeCampoQuantidadePersonalisada = this.getNomeCampoQuantidadePersonalisada();
        final Object other$nomeCampoQuantidadePersonalisada = other.getNomeCampoQuantidadePersonalisada();
        if (this$nomeCampoQuantidadePersonalisada == null ? other$nomeCampoQuantidadePersonalisada != null : !this$nomeCampoQuantidadePersonalisada.equals(other$nomeCampoQuantidadePersonalisada)) {
            return false;
        }
        final Object this$somaQuantidadePersonalizada = this.getSomaQuantidadePersonalizada();
        final Object other$somaQuantidadePersonalizada = other.getSomaQuantidadePersonalizada();
        if (this$somaQuantidadePersonalizada == null ? other$somaQuantidadePersonalizada != null : !this$somaQuantidadePersonalizada.equals(other$somaQuantidadePersonalizada)) {
            return false;
        }
        final Object this$empresa = this.getEmpresa();
        final Object other$empresa = other.getEmpresa();
        if (this$empresa == null ? other$empresa != null : !this$empresa.equals(other$empresa)) {
            return false;
        }
        final Object this$vendaCredito = this.getVendaCredito();
        final Object other$vendaCredito = other.getVendaCredito();
        if (this$vendaCredito == null ? other$vendaCredito != null : !this$vendaCredito.equals(other$vendaCredito)) {
            return false;
        }
        final Object this$mensagem = this.getMensagem();
        final Object other$mensagem = other.getMensagem();
        if (this$mensagem == null ? other$mensagem != null : !this$mensagem.equals(other$mensagem)) {
            return false;
        }
        final Object this$produtos = this.getProdutos();
        final Object other$produtos = other.getProdutos();
        if (this$produtos == null ? other$produtos != null : !this$produtos.equals(other$produtos)) {
            return false;
        }
        final Object this$servicos = this.getServicos();
        final Object other$servicos = other.getServicos();
        if (this$servicos == null ? other$servicos != null : !this$servicos.equals(other$servicos)) {
            return false;
        }
        final Object this$listaUnificada = this.getListaUnificada();
        final Object other$listaUnificada = other.getListaUnificada();
        if (this$listaUnificada == null ? other$listaUnificada != null : !this$listaUnificada.equals(other$listaUnificada)) {
            return false;
        }
        final Object this$produtoUnidades = this.getProdutoUnidades();
        final Object other$produtoUnidades = other.getProdutoUnidades();
        if (this$produtoUnidades == null ? other$produtoUnidades != null : !this$produtoUnidades.equals(other$produtoUnidades)) {
            return false;
        }
        final Object this$tabelaServico = this.getTabelaServico();
        final Object other$tabelaServico = other.getTabelaServico();
        if (this$tabelaServico == null ? other$tabelaServico != null : !this$tabelaServico.equals(other$tabelaServico)) {
            return false;
        }
        final Object this$quantidadeTotal = this.getQuantidadeTotal();
        final Object other$quantidadeTotal = other.getQuantidadeTotal();
        if (this$quantidadeTotal == null ? other$quantidadeTotal != null : !this$quantidadeTotal.equals(other$quantidadeTotal)) {
            return false;
        }
        final Object this$quantidadeCompra = this.getQuantidadeCompra();
        final Object other$quantidadeCompra = other.getQuantidadeCompra();
        if (this$quantidadeCompra == null ? other$quantidadeCompra != null : !this$quantidadeCompra.equals(other$quantidadeCompra)) {
            return false;
        }
        final Object this$quantidadeDevolvida = this.getQuantidadeDevolvida();
        final Object other$quantidadeDevolvida = other.getQuantidadeDevolvida();
        if (this$quantidadeDevolvida == null ? other$quantidadeDevolvida != null : !this$quantidadeDevolvida.equals(other$quantidadeDevolvida)) {
            return false;
        }
        final Object this$horasMesaAberta = this.getHorasMesaAberta();
        final Object other$horasMesaAberta = other.getHorasMesaAberta();
        if (this$horasMesaAberta == null ? other$horasMesaAberta != null : !this$horasMesaAberta.equals(other$horasMesaAberta)) {
            return false;
        }
        final Object this$unidadesVendidas = this.getUnidadesVendidas();
        final Object other$unidadesVendidas = other.getUnidadesVendidas();
        if (this$unidadesVendidas == null ? other$unidadesVendidas != null : !this$unidadesVendidas.equals(other$unidadesVendidas)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same sixteen fields as equals, multiplying by 59 and using 43 for a null field, so
     * equal objects hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $venda = this.getVenda();
        result = result * PRIME + ($venda == null ? 43 : $venda.hashCode());
        final Object $nomeCampoQuantidadePersonalisada = this.getNomeCampoQuantidadePersonalisada();
        result = result * PRIME + ($nomeCampoQuantidadePersonalisada == null ? 43 : $nomeCampoQuantidadePersonalisada.hashCode());
        final Object $somaQuantidadePersonalizada = this.getSomaQuantidadePersonalizada();
        result = result * PRIME + ($somaQuantidadePersonalizada == null ? 43 : $somaQuantidadePersonalizada.hashCode());
        final Object $empresa = this.getEmpresa();
        result = result * PRIME + ($empresa == null ? 43 : $empresa.hashCode());
        final Object $vendaCredito = this.getVendaCredito();
        result = result * PRIME + ($vendaCredito == null ? 43 : $vendaCredito.hashCode());
        final Object $mensagem = this.getMensagem();
        result = result * PRIME + ($mensagem == null ? 43 : $mensagem.hashCode());
        final Object $produtos = this.getProdutos();
        result = result * PRIME + ($produtos == null ? 43 : $produtos.hashCode());
        final Object $servicos = this.getServicos();
        result = result * PRIME + ($servicos == null ? 43 : $servicos.hashCode());
        final Object $listaUnificada = this.getListaUnificada();
        result = result * PRIME + ($listaUnificada == null ? 43 : $listaUnificada.hashCode());
        final Object $produtoUnidades = this.getProdutoUnidades();
        result = result * PRIME + ($produtoUnidades == null ? 43 : $produtoUnidades.hashCode());
        final Object $tabelaServico = this.getTabelaServico();
        result = result * PRIME + ($tabelaServico == null ? 43 : $tabelaServico.hashCode());
        final Object $quantidadeTotal = this.getQuantidadeTotal();
        result = result * PRIME + ($quantidadeTotal == null ? 43 : $quantidadeTotal.hashCode());
        final Object $quantidadeCompra = this.getQuantidadeCompra();
        result = result * PRIME + ($quantidadeCompra == null ? 43 : $quantidadeCompra.hashCode());
        final Object $quantidadeDevolvida = this.getQuantidadeDevolvida();
        result = result * PRIME + ($quantidadeDevolvida == null ? 43 : $quantidadeDevolvida.hashCode());
        final Object $horasMesaAberta = this.getHorasMesaAberta();
        result = result * PRIME + ($horasMesaAberta == null ? 43 : $horasMesaAberta.hashCode());
        final Object $unidadesVendidas = this.getUnidadesVendidas();
        result = result * PRIME + ($unidadesVendidas == null ? 43 : $unidadesVendidas.hashCode());
        return result;
    }

    /**
     * Includes the sale and every list, so the text grows with the number of items.
     */
    @Override
    public String toString() {
        return "CupomPDV(venda=" + this.getVenda() + ", nomeCampoQuantidadePersonalisada=" + this.getNomeCampoQuantidadePersonalisada() + ", somaQuantidadePersonalizada=" + this.getSomaQuantidadePersonalizada() + ", empresa=" + this.getEmpresa() + ", vendaCredito=" + this.getVendaCredito() + ", mensagem=" + this.getMensagem() + ", produtos=" + this.getProdutos() + ", servicos=" + this.getServicos() + ", listaUnificada=" + this.getListaUnificada() + ", produtoUnidades=" + this.getProdutoUnidades() + ", tabelaServico=" + this.getTabelaServico() + ", quantidadeTotal=" + this.getQuantidadeTotal() + ", quantidadeCompra=" + this.getQuantidadeCompra() + ", quantidadeDevolvida=" + this.getQuantidadeDevolvida() + ", horasMesaAberta=" + this.getHorasMesaAberta() + ", unidadesVendidas=" + this.getUnidadesVendidas() + ")";
    }

    /**
     * Leaves the fields at their initial values: venda, empresa and most lists are null,
     * listaUnificada is empty and the label is "DEFAULT". The contract and time methods throw
     * until a sale is set.
     */
    public CupomPDV() {
    }
}
