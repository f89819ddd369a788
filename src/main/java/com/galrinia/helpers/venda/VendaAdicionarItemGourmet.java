/*
 * Builds VendaProduto lines for the gourmet point of sale and appends them to a sale. Each line
 * gets the operator and the next sequence number after the sale's current item count. Per-item
 * surcharge and discount are folded into the unit price, spread over the quantity, so the line is
 * recorded with both at zero. The repository overloads also choose among the product's prices, may
 * ask the screen for a price or a total, and build a composition for composite products. The
 * avulsa variants take the typed value as the unit price with quantity one.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.venda.FormValorVendaTotal;
import com.galrinia.formulario.venda.util.FormRetornaPreco;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.repositorio.VendaRepository;
import java.util.Optional;

public class VendaAdicionarItemGourmet {

    public static VendaProduto adicionar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador) {
        VendaProduto registro = new VendaProduto();
        registro.setQuantidadeUnidadeVendida(quantidade);
        // Sequence numbers start at one: a sale with 3 items gives the new line number 4.
        int seq = venda.getVendaProdutoList().size();
        if (++seq == 0) {
            seq = 1;
        }
        registro.setPrecoUnidade(produto.getPrecoVenda());
        BigDecimal precoUnidade = registro.getPrecoUnidade();
        // BigDecimal.divide with only a rounding mode keeps the dividend's scale, so a surcharge
        // of 1.00 over 3 units adds 0.33; with price 10.00 and no discount the unit price becomes
        // 10.330. A zero quantity throws ArithmeticException.
        precoUnidade = precoUnidade.add(acrescimos.divide(quantidade, RoundingMode.DOWN)).subtract(descontos.divide(quantidade, RoundingMode.DOWN)).setScale(3, RoundingMode.DOWN);
        registro.setPrecoUnidade(precoUnidade);
        // Both values now live in the unit price, so the line itself is recorded with none.
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        registro.setOperador(operador);
        registro.adcionaItemVenda(seq, venda, produto, quantidade, acrescimos, descontos, descricaoProduto);
        registro.setObservacao("PDV");
        venda.adicionarProduto(registro);
        return registro;
    }

    /**
     * Records a free-value line: valor becomes the unit price, the quantity is one and the given
     * surcharge and discount are ignored.
     */
    public static VendaProduto adicionarAvulsa(Venda venda, Produto produto, BigDecimal valor, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador) {
        VendaProduto registro = new VendaProduto();
        registro.setQuantidadeUnidadeVendida(BigDecimal.ONE);
        int seq = venda.getVendaProdutoList().size();
        if (++seq == 0) {
            seq = 1;
        }
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        registro.setOperador(operador);
        registro.setPrecoUnidade(valor);
        valor = BigDecimal.ONE;
        registro.adcionaItemVenda(seq, venda, produto, valor, acrescimos, descontos, descricaoProduto);
        venda.adicionarProduto(registro);
        return registro;
    }

    public static VendaProduto adicionar(VendaRepository repository, Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador){
        VendaProduto registro = new VendaProduto();
        registro.setQuantidadeUnidadeVendida(quantidade);
        int seq = venda.getVendaProdutoList().size();
        seq++;
        if (seq == 0){
            seq = 1;
        }
        // A positive launch price wins over the regular sale price; a zero or negative one falls
        // back to precoVenda.
        registro.setPrecoUnidade(p.getPrecoLancamentoVenda().compareTo(BigDecimal.ZERO) == 1 ? p.getPrecoLancamentoVenda(): p.getPrecoVenda());
        BigDecimal precoUnidade = registro.getPrecoUnidade();
        // When the product asks for a price on screen, the choice 1, 2 or 3 picks precoVenda,
        // precoVenda2 or precoVenda3. Any other number or an empty answer uses precoVenda,
        // replacing the launch price chosen above.
        if (p.isSolicitarPrecoNaTela()){
            Optional<Integer> numeroPreco = FormRetornaPreco.getInstancia(p);
            if (numeroPreco.isPresent()){
                Integer nPreco = numeroPreco.get();
                if (nPreco == 1) {
                    precoUnidade = p.getPrecoVenda();
                } else {
                    if (nPreco == 2) {
                        precoUnidade = p.getPrecoVenda2();
                    } else {
                        if (nPreco == 3) {
                            precoUnidade = p.getPrecoVenda3();
                        }else{
                            precoUnidade = p.getPrecoVenda();
                        }
                    }
                }
            }else{
                precoUnidade = p.getPrecoVenda();
            }
        }
        // A total typed on screen replaces the quantity only when it is positive. This happens
        // before the unit price is fixed, which divides by the quantity.
        if (p.isSolicitarTotalNaVenda()){
            BigDecimal totalEmQuantidade = FormValorVendaTotal.getInstancia(FormGourmet.getInstancia(), p);
            if (CalculosUtils.isPositivo(totalEmQuantidade)){
                quantidade = totalEmQuantidade;
            }
        }
        precoUnidade = precoUnidade.add(
                acrescimos.divide(quantidade, RoundingMode.DOWN)
        ).subtract(descontos.divide(quantidade, RoundingMode.DOWN)).setScale(3, RoundingMode.DOWN);
        registro.setPrecoUnidade(precoUnidade);
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        registro.setOperador(operador);
        registro.adcionaItemVenda(seq, venda, p, quantidade, acrescimos, descontos, descricaoProduto);
        // Composite products get their composition built from the finished line, so this runs
        // after adcionaItemVenda has filled it.
        if (p.getTipoProduto() != null && p.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
            CriadorVendaProdutoComposicao criadorVendaProdutoComposicao = new CriadorVendaProdutoComposicao();
            registro.setComposicao(criadorVendaProdutoComposicao.criar(registro));
        }
        registro.setObservacao("PDV");
        venda.adicionarProduto(repository, registro);
        return registro;
    }

    /**
     * Here the parameter named quantidade carries the typed value, which becomes the unit price;
     * the line is recorded with quantity one and no surcharge or discount.
     */
    public static VendaProduto adicionarAvulsa(VendaRepository repository, Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, String descricaoProduto, Usuario operador){
        VendaProduto registro = new VendaProduto();
        registro.setQuantidadeUnidadeVendida(BigDecimal.ONE);
        int seq = venda.getVendaProdutoList().size();
        seq++;
        if (seq == 0){
            seq = 1;
        }
        acrescimos = BigDecimal.ZERO;
        descontos = BigDecimal.ZERO;
        registro.setOperador(operador);
        registro.setPrecoUnidade(quantidade);
        quantidade = BigDecimal.ONE;
        registro.adcionaItemVenda(seq, venda, p, quantidade, acrescimos, descontos, descricaoProduto);
        venda.adicionarProduto(repository, registro);
        return registro;
    }

}
