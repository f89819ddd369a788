package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaBuscarProdutoPreVenda {

    private static final Logger log = LoggerFactory.getLogger(VendaBuscarProdutoPreVenda.class);
    private static final ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Returns the product even if it was not launched. Returns null when nothing is found or an
     * error occurs; errors are only logged.
     */
    public static Produto buscar(
            VendaRepository repository,
            Window window,
            TelaLancaItem telaLancamento,
            Venda venda,
            String codigo,
            BigDecimal acrescimo,
            BigDecimal desconto,
            String descricaoProduto) {

        try {

            Produto p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
            Optional<Produto> produtoOpcional = Optional.ofNullable(p);

            if (produtoOpcional.isPresent()) {

                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = p.getPrecoVenda();

                // A discount larger than the unit price is turned into an increase of that amount.
                // Price 10.00 with discount 12.00 gives increase 12.00 and discount 0. Otherwise
                // any incoming increase is discarded.
                if (desconto.compareTo(precoUnidade) > 0) {
                    acrescimo = desconto;
                    desconto = BigDecimal.ZERO;
                } else {
                    acrescimo = BigDecimal.ZERO;
                }

                BigDecimal quantidade = VendaQuantidadePreVenda.quantidade();

                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                    // When discount/increase release is enabled and the pre-sale cannot change the
                    // product value directly, the item is launched with both set to zero.
                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarLiberacaoDescontoAcrescimos()
                            && !FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {

                        VendaSetarDadosItemPreVenda.setar(repository, window, telaLancamento, venda, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO, descricaoProduto);

                    } else {

                        VendaSetarDadosItemPreVenda.setar(repository, window, telaLancamento, venda, p, quantidade, acrescimo, desconto, descricaoProduto);

                    }

                } else {
                    // The quantity field is reset to one before the warning appears.
                    telaLancamento.informarCampoQuantidadeUm();
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }

            } else {
                // For an unknown code, the operator is warned and focus returns to the barcode
                // field.
                voltarParaCampoCodigoVenda(telaLancamento, codigo, "Produto com o código " + codigo + " não foi encontrado :/ !");
            }

            return p;

        } catch (Exception e) {
            log.error("Erro ao buscar produto por código de barras: {}", e.getMessage(), e);
            return null;
        }
    }

    private static void voltarParaCampoCodigoVenda(TelaLancaItem telaLancamento, String codigo, String mensagem) {
        MensagemUtil.mensagemGrande(mensagem);
        telaLancamento.focoCampoCodigoBarras();
    }
}
