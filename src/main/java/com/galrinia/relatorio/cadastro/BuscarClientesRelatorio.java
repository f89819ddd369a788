/*
 * Opens the client list report in one of two ways: it loads clients through ClienteRepository with
 * a new ClienteFiltro, or it shows a list the caller supplies. Both paths end in
 * RelatorioListaDeClientes.visualizar, with a fixed title or the given one.
 */
package com.galrinia.relatorio.cadastro;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ProcessandoRotina;

import java.util.ArrayList;
import java.util.List;

public class BuscarClientesRelatorio {
    
    /**
     * Reassigned on each call of the no-argument exibirRelatorio; the overload that takes a list
     * never touches it.
     */
    private static ClienteRepository repository;
    public static void exibirRelatorio() {
        ProcessandoRotina.exibir();
        repository = new ClienteRepository();
        // The empty list is replaced at once by the repository result.
        List<Cliente> clientes = new ArrayList<>();
        clientes = repository.filtrados(new ClienteFiltro());
        RelatorioListaDeClientes.visualizar(clientes, "LISTA DE CLIENTES");
    }
    
    public static void exibirRelatorio(List<Cliente> clientes, String titulo) {
        // A null titulo falls back to the by-city heading.
        RelatorioListaDeClientes.visualizar(clientes, titulo != null ? titulo : "LISTA DE CLIENTES POR CIDADE");
    }
    
}
