/*
 * Writes the item side of the SPED inventory: 0190 unit and 0200 item records in block 0, and the
 * inventory value of H005. Automatic runs, and manual runs with the inventory option unchecked on
 * the SPED form, take the moved products held by the main form and set the value to 0. Manual runs
 * with the option checked take the repository's SPED product list instead. In that case each
 * product writes an H010 under H005, and their fiscal stock is summed into the value through the
 * static totalProdutos.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.blocoH.BlocoH;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH005;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.efd.FormSpedFiscal;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MontarRegistroH010InventarioEstoque {

    /**
     * Static so the forEach lambda can add to it, which a local variable would not allow; it is
     * shared by all calls, hence the reset before each sum.
     */
    private static BigDecimal totalProdutos = BigDecimal.ZERO;

    public static void montar(Bloco0 bloco0, RegistroH005 registroH005, BlocoH blocoH, boolean automatico) {
        if (automatico) {
            List<Produto> produtosSped = FormPrincipal.getInstancia().produtosMovimento;
            MontarRegistro190UnidadeMedidaSped.montar(bloco0, montarUnidades(produtosSped));
            MontarRegistro0200IdentificacaoDoItemSped.montar(bloco0, produtosSped);
            registroH005.setVl_inv("0");

        } else {
            if (FormSpedFiscal.getInstancia().txtnventario.isSelected()) {
                ProdutoRepository repository = new ProdutoRepository();
                List<Produto> produtosSped = repository.filtradosLazySped();
                // o total do inventario e recalculado a cada geracao
                totalProdutos = BigDecimal.ZERO;
                // Each product writes its H010 under registroH005 and adds the same value, its
                // fiscal stock at sale price, to the inventory value.
                produtosSped.stream().forEach(produto -> {
                    produto.montarRegistroH010SpedFiscal(registroH005);
                    totalProdutos = totalProdutos.add(produto.totalEstoqueFiscal());
                });

                // SPED wants a decimal comma, so for example a total of 1520.75 is written as
                // 1520,75.
                registroH005.setVl_inv(totalProdutos.toString().replace(".", ","));

                MontarRegistro190UnidadeMedidaSped.montar(bloco0, montarUnidades(produtosSped));
                MontarRegistro0200IdentificacaoDoItemSped.montar(bloco0, produtosSped);

            } else {
                List<Produto> produtosSped = FormPrincipal.getInstancia().produtosMovimento;
                MontarRegistro190UnidadeMedidaSped.montar(bloco0, montarUnidades(produtosSped));
                MontarRegistro0200IdentificacaoDoItemSped.montar(bloco0, produtosSped);
                registroH005.setVl_inv("0");

            }
        }
    }

    /**
     * Same steps as the automatic branch of montar, without the flag.
     */
    public static void montarAutomatico(Bloco0 bloco0, RegistroH005 registroH005, BlocoH blocoH) {
        List<Produto> produtosSped = FormPrincipal.getInstancia().produtosMovimento;
        MontarRegistro190UnidadeMedidaSped.montar(bloco0, montarUnidades(produtosSped));
        MontarRegistro0200IdentificacaoDoItemSped.montar(bloco0, produtosSped);
        registroH005.setVl_inv("0");

    }

    /**
     * Collects each distinct sale unit in first-seen order, e.g. products in UN, KG, UN give [UN,
     * KG], so 0190 gets no repeated units.
     */
    private static List<EUnidadeMedida> montarUnidades(List<Produto> produtos) {
        List<EUnidadeMedida> unidadesAgrupas = new ArrayList<>();
        produtos.stream().forEach(produto -> {
            if (!unidadesAgrupas.contains(produto.getUnidadeVenda())) {
                unidadesAgrupas.add(produto.getUnidadeVenda());
            }
        });

        return unidadesAgrupas;

    }

}
