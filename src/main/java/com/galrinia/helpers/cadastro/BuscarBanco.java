package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.Banco;
import com.galrinia.repositorio.BancoRepository;

import java.util.Optional;

import javax.swing.text.JTextComponent;

public class BuscarBanco {

    /**
     * Shows the bank's name in the text field when the code matches and returns that bank, for the
     * caller to keep as its selected one; an unknown code leaves the field as it was and returns
     * the bank passed in.
     */
    public Banco buscar(JTextComponent txtComponente, String codigo, Banco bancoSelecionado) {
        BancoRepository repository = new BancoRepository();
        Optional<Banco> banco = repository.peloCodigo(codigo);
        if (banco.isPresent()) {
            txtComponente.setText(banco.get().getNome());
            bancoSelecionado = banco.get();
        }
        return bancoSelecionado;
    }

    /**
     * Plain lookup that touches no field.
     */
    public Optional<Banco> buscar(String codigo) {
        BancoRepository repository = new BancoRepository();
        Optional<Banco> banco = repository.peloCodigo(codigo);
        return banco;
    }

}
