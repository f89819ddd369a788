/*
 * Pushes one local category to Loja Integrada. A category with a non-zero online id is first
 * checked, and recreated if missing, then updated; any other category is created. The create and
 * update paths here write the remote id, resource URI and send time onto the object without saving
 * it, which is left to the caller.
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

import java.time.LocalDateTime;

public class SincronizadorDeCategoria {

    public void sincronizar(ProdutoCategoria categoria) {

        try {
            LojaIntegradaUtils utils = new LojaIntegradaUtils(FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveLoja(), FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaChaveAplicacao());

            ConsultarCategoria consultar = new ConsultarCategoria();

            CategoriaDTO dto = new CategoriaDTO();
            dto.setNome(categoria.getDescricao());
            dto.setDescricao(categoria.getDescricao());

            // Both null and 0 count as never sent.
            if (categoria.getIdVendaOnline() != null && categoria.getIdVendaOnline() != 0) {
                // Já existe a categoria cadastrada na Loja Integrada
                consultar.consultar(categoria);

                // This runs after the check, so if the check just recreated the category, the
                // update targets the new id.
                CategoriaDTO response = utils.categoriaAtualizar(categoria.getIdVendaOnline(), dto);

                // A null update response falls back to creating a fresh category, whose id
                // replaces the stored one.
                if (response == null) {
                    // Não existe uma categoria na Loja Integrada com o respectivo ID
                    cadastrar(utils, dto, categoria);

                } else {
                    categoria.setVendaOnlineUrl(response.getResource_uri());
                    categoria.setDataEnvioVendaOnline(LocalDateTime.now());

                }

            } else {
                // Não existe categoria cadastrada na Loja Integrada
                cadastrar(utils, dto, categoria);

            }

        } catch (LojaIntegradaApiExcecao | LojaIntegradaApiNaoAutorizadoExcecao | LojaIntegradaExcecao ex) {
            // Checked Loja Integrada failures become a NegocioException with the same message; a
            // NegocioException thrown by the check passes through unchanged.
            throw new NegocioException(ex.getMessage());
        }

    }

    // -------------------------------------------------------------------------
    // Privates
    // -------------------------------------------------------------------------
    private void cadastrar(LojaIntegradaUtils utils, CategoriaDTO dto, ProdutoCategoria categoria) throws LojaIntegradaApiNaoAutorizadoExcecao, LojaIntegradaApiExcecao, LojaIntegradaExcecao {
        // Overwrites the id, URI and send time with the values returned by the store.
        CategoriaDTO response = utils.categoriaCadastrar(dto);
        categoria.setIdVendaOnline(response.getId());
        categoria.setVendaOnlineUrl(response.getResource_uri());
        categoria.setDataEnvioVendaOnline(LocalDateTime.now());
    }


}
