/*
 * Pushes a product's cost, full and promotional prices to Loja Integrada, using the store and
 * application keys from the shared FormPrincipal.EMPRESA_CONFIGURACAO. Products without a remote
 * id (null or 0) are skipped, so product sync must run first to assign one. When the configuration
 * asks for it, a promotional price that is not below the full price is replaced by a discounted
 * full price. Loja Integrada errors are rethrown as NegocioException with the same message.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.preco;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.PrecoAtualizarDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.Produto;

import java.math.BigDecimal;

public class SincronizadorDePreco {

    public SincronizadorDePreco() {
    }

    public void sincronizar(Produto produto) {
        try {
            LojaIntegradaUtils utils =
                    new LojaIntegradaUtils(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

            if (produto.getIdVendaOnline() != null && produto.getIdVendaOnline() != 0) {
                PrecoAtualizarDTO dto = new PrecoAtualizarDTO(produto.getPrecoCusto(), produto.getPrecoOnline(), produto.getPrecoOnlinePromocao());

                // The override needs all three: the check flag on, a configured percentage
                // strictly above zero, and a promotional price greater than or equal to the full
                // price.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaVerificarPrecoPromocional() &&
                        FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaPorcentagemPromocional().compareTo(BigDecimal.ZERO) == 1 &&
                        dto.getPromocional().compareTo(dto.getCheio()) >= 0) {
                    /*
                    Pegar o preço cheio e subtrairir pela porcentagem informada pelo usuário através da tela de configuração
                     */
                    BigDecimal valorConfigurado = FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaPorcentagemPromocional().divide(new BigDecimal("100.0"));
                    // Example: a setting of 10 gives 0.1 and a factor of 0.9, so a full price of
                    // 100 becomes a promotional price of 90.0.
                    BigDecimal porcentagem = BigDecimal.ONE.subtract(valorConfigurado);
                    // A percentage of 100 or more leaves a factor of zero or less, and the
                    // promotional price is then sent unchanged.
                    if (porcentagem.compareTo(BigDecimal.ZERO) > 0)
                        dto.setPromocional(dto.getCheio().multiply(porcentagem));
                }

                utils.precoAtualizar(produto.getIdVendaOnline(), dto);
            }
        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao ex) {
            throw new NegocioException(ex.getMessage());
        } catch (LojaIntegradaExcecao ex) {
            throw new NegocioException(ex.getMessage());
        }
    }
}
