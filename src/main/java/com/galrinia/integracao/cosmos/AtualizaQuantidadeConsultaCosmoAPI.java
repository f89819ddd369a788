/*
 * Keeps the Cosmos consultation counter held on the shared FormPrincipal.EMPRESA in step with
 * storage, and wraps any failure in a NegocioException that carries the cause's message.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.controller.EmpresaController;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;

public class AtualizaQuantidadeConsultaCosmoAPI {

    public void atualizar() {
        try {
            EmpresaRepository repository = new EmpresaRepository();
            // Writes the counter value returned by the repository call onto the shared company
            // object. CosmoConsultarProduto and CosmoAtualizarProdutoNaoEncontrato run this after
            // handling a product.
            FormPrincipal.EMPRESA.setQuantidadeConsultaCosmoApi(repository.atualizaQuantidadeConsultaCosmo());

        } catch (Exception e) {
            throw new NegocioException("Erro ao atualizar quantidade de consultas Cosmos\n" + e.getMessage());
        }
    }

    public void atualizarSemIncrementar() {
        try {
            EmpresaController controller = new EmpresaController();
            // Persists the shared company object as it is, counter included, without calling the
            // repository's counter method.
            controller.alterar(FormPrincipal.EMPRESA);
        } catch (Exception e) {
            throw new NegocioException("Erro ao atualizar quantidade de consultas Cosmos\n" + e.getMessage());
        }
    }

    public void atualizarPadraoGratis() {
        try {
            EmpresaController controller = new EmpresaController();
            // Sets the counter to a fixed 21 before saving the company.
            FormPrincipal.EMPRESA.setQuantidadeConsultaCosmoApi(21);
            controller.alterar(FormPrincipal.EMPRESA);
        } catch (Exception e) {
            throw new NegocioException("Erro ao atualizar quantidade de consultas Cosmos\n" + e.getMessage());
        }
    }

}
