/*
 * Sets the company's mobile order number pointer to the given value, using a new EmpresaRepository
 * on each call.
 */
package com.galrinia.helpers.configuracoes;

import com.galrinia.repositorio.EmpresaRepository;

public class AtualizaPonteiroPedidoMobile {

    public static void atualizar(Integer numero){
        //atualizando ponteiro na empresa
        EmpresaRepository repository = new EmpresaRepository();
        repository.atualizaNumeroPedidoMobileVersao(numero);
    }
}
