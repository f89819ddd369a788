/*
 * Builds a flat, printable order record from one of two outside sources, a mobile order (Pedido)
 * or a point-of-sale sale (Sale), and stamps it with the company data held in the shared static
 * FormPrincipal.EMPRESA. Each converter overload copies header fields first. It then walks the
 * source's item list, turns each entry into a PedidoExternoItem and appends it to produtos through
 * adicionarItem. The Sale path also looks up each item's product in ProdutoRepository to get its
 * description and sale unit. equals, hashCode and toString cover every field, including the logo
 * bytes and the item list.
 */
package com.galrinia.dto.pedido;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.integracao.poscontrole.dto.Sale;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mutable holder whose fields start null, except produtos, which starts as an empty ArrayList. The
 * fields are filled by one converter call or by the setters, and no value is validated.
 */
public class PedidoExterno {

    private String empresa;
    private byte[] logoMarca;
    private String telefone;
    private String endereco;
    private String cliente;
    private String clienteDocumento;
    private String clienteEndereco;
    private String observacao;
    private String numero;
    private String tipoPagamento;
    private String vendedor;
    private String data;
    private BigDecimal total;
    private BigDecimal desconto;
    private BigDecimal totalLiquido;
    /**
     * Both converter overloads append to this list and never clear it, so converting twice into
     * the same instance leaves the items of both sources in it.
     */
    private List<PedidoExternoItem> produtos = new ArrayList<>();

    /**
     * Copies the mobile order's header as given, with no rounding or conversion: the order number
     * goes through String.valueOf and the payment type comes from the order's table field. The
     * gross total, first discount and net total are stored as they arrive, and clienteEndereco is
     * left untouched.
     */
    public void converter(Pedido pedido) {

        // Company fields are read from the static FormPrincipal.EMPRESA, so it must be loaded
        // before either converter runs; the same four lines appear in both overloads.
        this.empresa = FormPrincipal.EMPRESA.getNomeFantasia();
        this.logoMarca = FormPrincipal.EMPRESA.getLogoMarca();
        this.telefone = FormPrincipal.EMPRESA.getTelefone();
        // Joins street, number, district and city name with ", ", so street "Rua A", number "10",
        // district "Centro" and city "Cidade X" give "Rua A, 10, Centro, Cidade X"; string
        // concatenation writes a null part as the text null.
        this.endereco = FormPrincipal.EMPRESA.getLogradouro() + ", " + FormPrincipal.EMPRESA.getNumero() + ", " + FormPrincipal.EMPRESA.getBairro() + ", " + FormPrincipal.EMPRESA.getCidade().getNome();
        this.cliente = pedido.getClienteFantasia();
        this.clienteDocumento = pedido.getClienteDocumento();
        this.observacao = pedido.getPedidoObservacoes();
        this.numero = String.valueOf(pedido.getPedidoNumero());
        this.tipoPagamento = pedido.getPedidoTabela();
        this.vendedor = pedido.getPedidoVendedor();
        this.data = pedido.getPedidoEmissao();
        this.total = pedido.getPedidoTotalBruto();
        this.desconto = pedido.getPedidoDesconto1();
        this.totalLiquido = pedido.getPedidoTotalLiquido();

        // Items keep the source order, and each one's description, unit price, quantity, discount,
        // net total and unit pass straight into the new item.
        pedido.getItemList().forEach(reg -> {

            var item = new PedidoExternoItem(
                    reg.getProdutoDescricao(),
                    reg.getPrecoUnitario(),
                    reg.getQuantidade(),
                    reg.getDesconto(),
                    reg.getTotalLiquido(),
                    reg.getProdutoUnidade()
            );

            this.adicionarItem(item);
        });
    }

    /**
     * Fills a narrower header than the Pedido overload: observacao, tipoPagamento, vendedor and
     * clienteEndereco are never assigned, so on a fresh instance they stay null. The customer name
     * is the sale's identifier, and the date is the sale timestamp formatted by
     * DataUtil.asPosControle.
     */
    public void converter(Sale pedido) {

        // One repository instance serves every item lookup in this call.
        var repository = new ProdutoRepository();

        this.empresa = FormPrincipal.EMPRESA.getNomeFantasia();
        this.logoMarca = FormPrincipal.EMPRESA.getLogoMarca();
        this.telefone = FormPrincipal.EMPRESA.getTelefone();
        this.endereco = FormPrincipal.EMPRESA.getLogradouro() + ", " + FormPrincipal.EMPRESA.getNumero() + ", " + FormPrincipal.EMPRESA.getBairro() + ", " + FormPrincipal.EMPRESA.getCidade().getNome();
        this.cliente = pedido.getIdentificador();
        this.clienteDocumento = pedido.getCpfCnpj();
        this.numero = String.valueOf(pedido.getSaleID());
        this.data = DataUtil.asPosControle(pedido.getDatetimeSale());
        this.total = pedido.total();
        // The header discount is always zero on this path, while each item still carries the
        // sale's own per-item discount; total and totalLiquido come from the Sale's total() and
        // totalLiquido().
        this.desconto = BigDecimal.ZERO;
        this.totalLiquido = pedido.totalLiquido();

        pedido.getSaleItems().forEach(reg -> {

            // Looks up the product by the sale item's internal code; the item's description and
            // unit are read from this product, not from the sale item.
            var p = repository.buscarIdSilencioso(reg.getInternalCode());

            // The four numeric values pass through CampoUtil.DF2Extado before reaching the item,
            // whereas the Pedido path hands its values over as they are; the sale unit goes
            // through String.valueOf.
            var item = new PedidoExternoItem(
                    p.getDescricao(),
                    CampoUtil.DF2Extado(reg.getPriceAmount()),
                    CampoUtil.DF2Extado(reg.getQuantity()),
                    CampoUtil.DF2Extado(reg.getDiscount()),
                    CampoUtil.DF2Extado(reg.getAmntTotal()),
                    String.valueOf(p.getUnidadeVenda())
            );

            this.adicionarItem(item);
        });


    }

    /**
     * The only place where items enter produtos. It adds to whatever list is current, so a list
     * given to setProdutos must be non-null and accept add, or both converters fail.
     */
    private void adicionarItem(PedidoExternoItem item) {
        this.produtos.add(item);
    }

    public String getEmpresa() { return this.empresa; }
    public byte[] getLogoMarca() { return this.logoMarca; }
    public String getTelefone() { return this.telefone; }
    public String getEndereco() { return this.endereco; }
    public String getCliente() { return this.cliente; }
    public String getClienteDocumento() { return this.clienteDocumento; }
    public String getClienteEndereco() { return this.clienteEndereco; }
    public String getObservacao() { return this.observacao; }
    public String getNumero() { return this.numero; }
    public String getTipoPagamento() { return this.tipoPagamento; }
    public String getVendedor() { return this.vendedor; }
    public String getData() { return this.data; }
    public BigDecimal getTotal() { return this.total; }
    public BigDecimal getDesconto() { return this.desconto; }
    public BigDecimal getTotalLiquido() { return this.totalLiquido; }
    /**
     * Returns the live list, not a copy, so changes made by callers show up in this object and in
     * its equals and hashCode.
     */
    public List<PedidoExternoItem> getProdutos() { return this.produtos; }
    public void setEmpresa(String empresa) { this.empresa = empresa; }
    public void setLogoMarca(byte[] logoMarca) { this.logoMarca = logoMarca; }
    public void setTelefone(String telefone) { this.telefone = telefone; }
    public void setEndereco(String endereco) { this.endereco = endereco; }
    public void setCliente(String cliente) { this.cliente = cliente; }
    public void setClienteDocumento(String clienteDocumento) { this.clienteDocumento = clienteDocumento; }
    public void setClienteEndereco(String clienteEndereco) { this.clienteEndereco = clienteEndereco; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public void setNumero(String numero) { this.numero = numero; }
    public void setTipoPagamento(String tipoPagamento) { this.tipoPagamento = tipoPagamento; }
    public void setVendedor(String vendedor) { this.vendedor = vendedor; }
    public void setData(String data) { this.data = data; }
    public void setTotal(BigDecimal total) { this.total = total; }
    public void setDesconto(BigDecimal desconto) { this.desconto = desconto; }
    public void setTotalLiquido(BigDecimal totalLiquido) { this.totalLiquido = totalLiquido; }
    public void setProdutos(List<PedidoExternoItem> produtos) { this.produtos = produtos; }

    /**
     * Compares field by field: a null equals only a null, the logo is compared by byte content
     * with Arrays.equals, and produtos by List.equals, which needs the same items in the same
     * order. Totals use BigDecimal.equals, which counts scale, so 10.0 against 10.00 makes two
     * records unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PedidoExterno)) return false;
        PedidoExterno other = (PedidoExterno) o;
        // canEqual lets a subclass that overrides it refuse equality in both directions, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object thisEmpresa = this.getEmpresa();
        Object otherEmpresa = other.getEmpresa();
        if (thisEmpresa == null ? otherEmpresa != null : !thisEmpresa.equals(otherEmpresa)) return false;
        if (!Arrays.equals(this.getLogoMarca(), other.getLogoMarca())) return false;
        Object thisTelefone = this.getTelefone();
        Object otherTelefone = other.getTelefone();
        if (thisTelefone == null ? otherTelefone != null : !thisTelefone.equals(otherTelefone)) return false;
        Object thisEndereco = this.getEndereco();
        Object otherEndereco = other.getEndereco();
        if (thisEndereco == null ? otherEndereco != null : !thisEndereco.equals(otherEndereco)) return false;
        Object thisCliente = this.getCliente();
        Object otherCliente = other.getCliente();
        if (thisCliente == null ? otherCliente != null : !thisCliente.equals(otherCliente)) return false;
        Object thisClienteDocumento = this.getClienteDocumento();
        Object otherClienteDocumento = other.getClienteDocumento();
        if (thisClienteDocumento == null ? otherClienteDocumento != null : !thisClienteDocumento.equals(otherClienteDocumento)) return false;
        Object thisClienteEndereco = this.getClienteEndereco();
        Object otherClienteEndereco = other.getClienteEndereco();
        if (thisClienteEndereco == null ? otherClienteEndereco != null : !thisClienteEndereco.equals(otherClienteEndereco)) return false;
        Object thisObservacao = this.getObservacao();
        Object otherObservacao = other.getObservacao();
        if (thisObservacao == null ? otherObservacao != null : !thisObservacao.equals(otherObservacao)) return false;
        Object thisNumero = this.getNumero();
        Object otherNumero = other.getNumero();
        if (thisNumero == null ? otherNumero != null : !thisNumero.equals(otherNumero)) return false;
        Object thisTipoPagamento = this.getTipoPagamento();
        Object otherTipoPagamento = other.getTipoPagamento();
        if (thisTipoPagamento == null ? otherTipoPagamento != null : !thisTipoPagamento.equals(otherTipoPagamento)) return false;
        Object thisVendedor = this.getVendedor();
        Object otherVendedor = other.getVendedor();
        if (thisVendedor == null ? otherVendedor != null : !thisVendedor.equals(otherVendedor)) return false;
        Object thisData = this.getData();
        Object otherData = other.getData();
        if (thisData == null ? otherData != null : !thisData.equals(otherData)) return false;
        Object thisTotal = this.getTotal();
        Object otherTotal = other.getTotal();
        if (thisTotal == null ? otherTotal != null : !thisTotal.equals(otherTotal)) return false;
        Object thisDesconto = this.getDesconto();
        Object otherDesconto = other.getDesconto();
        if (thisDesconto == null ? otherDesconto != null : !thisDesconto.equals(otherDesconto)) return false;
        Object thisTotalLiquido = this.getTotalLiquido();
        Object otherTotalLiquido = other.getTotalLiquido();
        if (thisTotalLiquido == null ? otherTotalLiquido != null : !thisTotalLiquido.equals(otherTotalLiquido)) return false;
        Object thisProdutos = this.getProdutos();
        Object otherProdutos = other.getProdutos();
        if (thisProdutos == null ? otherProdutos != null : !thisProdutos.equals(otherProdutos)) return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof PedidoExterno; }

    /**
     * Mixes the same fields, in the same order as equals, by multiplying by 59 and using 43 for a
     * null field. With empresa null the first step gives 1 * 59 + 43 = 102, and a null logo then
     * gives 102 * 59 + 0 = 6018, since Arrays.hashCode(null) is 0. Every field is mutable, so a
     * record whose fields change after it goes into a hash-based set or map can no longer be found
     * there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object empresa = this.getEmpresa();
        result = result * PRIME + (empresa == null ? 43 : empresa.hashCode());
        result = result * PRIME + Arrays.hashCode(this.getLogoMarca());
        Object telefone = this.getTelefone();
        result = result * PRIME + (telefone == null ? 43 : telefone.hashCode());
        Object endereco = this.getEndereco();
        result = result * PRIME + (endereco == null ? 43 : endereco.hashCode());
        Object cliente = this.getCliente();
        result = result * PRIME + (cliente == null ? 43 : cliente.hashCode());
        Object clienteDocumento = this.getClienteDocumento();
        result = result * PRIME + (clienteDocumento == null ? 43 : clienteDocumento.hashCode());
        Object clienteEndereco = this.getClienteEndereco();
        result = result * PRIME + (clienteEndereco == null ? 43 : clienteEndereco.hashCode());
        Object observacao = this.getObservacao();
        result = result * PRIME + (observacao == null ? 43 : observacao.hashCode());
        Object numero = this.getNumero();
        result = result * PRIME + (numero == null ? 43 : numero.hashCode());
        Object tipoPagamento = this.getTipoPagamento();
        result = result * PRIME + (tipoPagamento == null ? 43 : tipoPagamento.hashCode());
        Object vendedor = this.getVendedor();
        result = result * PRIME + (vendedor == null ? 43 : vendedor.hashCode());
        Object data = this.getData();
        result = result * PRIME + (data == null ? 43 : data.hashCode());
        Object total = this.getTotal();
        result = result * PRIME + (total == null ? 43 : total.hashCode());
        Object desconto = this.getDesconto();
        result = result * PRIME + (desconto == null ? 43 : desconto.hashCode());
        Object totalLiquido = this.getTotalLiquido();
        result = result * PRIME + (totalLiquido == null ? 43 : totalLiquido.hashCode());
        Object produtos = this.getProdutos();
        result = result * PRIME + (produtos == null ? 43 : produtos.hashCode());
        return result;
    }

    /**
     * Prints every field and writes the logo out byte by byte with Arrays.toString, so the output
     * grows with the image size; each item in produtos is rendered by its own toString.
     */
    public String toString() { return "PedidoExterno(empresa=" + this.getEmpresa() + ", logoMarca=" + java.util.Arrays.toString(this.getLogoMarca()) + ", telefone=" + this.getTelefone() + ", endereco=" + this.getEndereco() + ", cliente=" + this.getCliente() + ", clienteDocumento=" + this.getClienteDocumento() + ", clienteEndereco=" + this.getClienteEndereco() + ", observacao=" + this.getObservacao() + ", numero=" + this.getNumero() + ", tipoPagamento=" + this.getTipoPagamento() + ", vendedor=" + this.getVendedor() + ", data=" + this.getData() + ", total=" + this.getTotal() + ", desconto=" + this.getDesconto() + ", totalLiquido=" + this.getTotalLiquido() + ", produtos=" + this.getProdutos() + ")"; }
}
