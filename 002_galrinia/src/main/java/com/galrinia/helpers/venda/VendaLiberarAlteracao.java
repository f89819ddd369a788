/*
 * Grants a sale permission to add items, remove items or both. Each method changes the Venda's
 * flag, saves it through a fresh VendaRepository and then confirms with a message.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

public class VendaLiberarAlteracao {

    /**
     * Reassigned on every call, so no repository instance carries over between calls.
     */
    private static VendaRepository repository;

    public static void liberarAdicionarRemoverItem(Venda venda){
        repository = new VendaRepository();
        venda.liberarAdicionarRemoverItem();
        repository.salvar(venda);

        MensagemUtil.mensagemGrande("Liberado adicionar e remover item na venda");
    }


    public static void liberarAdicionarItem(Venda venda){

        repository = new VendaRepository();
        venda.liberarAdicionarItem();
        repository.salvar(venda);

        MensagemUtil.mensagemGrande("Liberado adicionar item na venda");
    }

    public static void liberarRemoverItem(Venda venda){

        repository = new VendaRepository();
        venda.liberarRemoverItem();
        repository.salvar(venda);

        MensagemUtil.mensagemGrande("Liberado remover item na venda");
    }



}
