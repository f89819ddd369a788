/*
 * Looks up a category's online id in Loja Integrada. If the lookup returns nothing, it creates the
 * category remotely and saves the new id, resource URI and send time locally. A category that is
 * found is left untouched.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.categoria;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.lojaintegrada.dto.CategoriaDTO;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaApiNaoAutorizadoExcecao;
import com.galrinia.lojaintegrada.exception.LojaIntegradaExcecao;
import com.galrinia.lojaintegrada.util.LojaIntegradaUtils;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;

import java.time.LocalDateTime;

public class ConsultarCategoria {

    public void consultar(ProdutoCategoria categoria) {

        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(), FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());
            // A null response means the store does not know this id.
            CategoriaDTO response = utils.categoriaDetalhar(categoria.getIdVendaOnline());

            // Verificar se não encontrou a categoria pelo ID
            if (response == null) {

                // Name and description are both taken from the local description.
                CategoriaDTO dto = new CategoriaDTO();
                dto.setNome(categoria.getDescricao());
                dto.setDescricao(categoria.getDescricao());

                response = utils.categoriaCadastrar(dto);

                // If creation also returns null, nothing is saved and the category keeps its old
                // id.
                if (response != null) {
                    categoria.setIdVendaOnline(response.getId());
                    categoria.setVendaOnlineUrl(response.getResource_uri());
                    categoria.setDataEnvioVendaOnline(LocalDateTime.now());
                    ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();
                    repository.salvarProdutoCategoria(categoria);

                }

            }

        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao ex) {
            // API, authorization and general Loja Integrada failures are rethrown as
            // NegocioException carrying only the message.
            throw new NegocioException(ex.getMessage());
        }

    }
}
