/*
 * Loads the products to be looked up in the Cosmos API into the shared
 * FormPrincipal.PRODUTOS_CONSULTA_COSMO list. Failures are printed, not thrown.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.ProdutoRepository;

public class CosmoColetarProdutosAtualizarDados {

    public void consultar() {
        try {
            ProdutoRepository repository = new ProdutoRepository();
            Long quantidadeConsulta = repository.totalDeConsultaCosmoHoje();
            // When nothing has been counted today, ZerarQuantidadeConsultaCosmoAPI.atualizar runs
            // before loading. A null count fails here on unboxing and ends in the catch.
            if (quantidadeConsulta == 0) {
                ZerarQuantidadeConsultaCosmoAPI.atualizar();
            }
            if (quantidadeConsulta < 1000000) {
                FormPrincipal.PRODUTOS_CONSULTA_COSMO = repository.registrosConsultarCosmoAPI();
                if (FormPrincipal.PRODUTOS_CONSULTA_COSMO == null || FormPrincipal.PRODUTOS_CONSULTA_COSMO.isEmpty()) {
                    // When the main query yields nothing, the second query's result is stored
                    // exactly as it is returned.
                    FormPrincipal.PRODUTOS_CONSULTA_COSMO = repository.registrosConsultarCosmoAPIMarioIgualHoje();
                }
            }
        } catch (Exception e) {
            System.out.println("Erro ao buscar produtos para consultar api Cosmo da EMPRESA\n" + e.getMessage());
        }
    }

}
