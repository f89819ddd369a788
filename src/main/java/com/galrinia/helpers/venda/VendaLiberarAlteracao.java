/*
 * Frees a saved sale for item changes. Each method shows a processing indicator and changes one
 * flag set on the sale: add and remove together, add only or remove only. It then saves the sale,
 * closes the indicator and shows a confirmation.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class VendaLiberarAlteracao {
    /**
     * The shared static field is replaced with a new repository on every call, so no repository
     * state carries between calls.
     */
    private static VendaRepository repository;

    public static void liberarAdicionarRemoverItem(Venda venda) {
        ProcessandoRotina.exibir();
        repository = new VendaRepository();
        // The sale is changed in memory before it is saved; the message appears only after
        // `salvar` returns.
        venda.liberarAdicionarRemoverItem();
        repository.salvar(venda);
        ProcessandoRotina.fechar();
        MensagemUtil.mensagemGrande("Liberado adicionar e remover item na venda");
    }

    public static void liberarAdicionarItem(Venda venda) {
        ProcessandoRotina.exibir();
        repository = new VendaRepository();
        venda.liberarAdicionarItem();
        repository.salvar(venda);
        ProcessandoRotina.fechar();
        MensagemUtil.mensagemGrande("Liberado adicionar item na venda");
    }

    public static void liberarRemoverItem(Venda venda) {
        ProcessandoRotina.exibir();
        repository = new VendaRepository();
        venda.liberarRemoverItem();
        repository.salvar(venda);
        ProcessandoRotina.fechar();
        MensagemUtil.mensagemGrande("Liberado remover item na venda");
    }
}
