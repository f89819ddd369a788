/*
 * Loads every sale of one client, looked up by the id of the client given at construction.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.math.BigDecimal;
import java.util.List;

public class VendasPorCliente {
    
    private final Cliente cliente;
    
    public VendasPorCliente(Cliente cliente) {
        this.cliente = cliente;
    }
    
    public List<Venda> buscar() {
        VendaRepository repository = new VendaRepository();
        List<Venda> vendas = repository.findByCliente(cliente.getId());
        // Every returned sale has valorComDescontosAcrecimos set to zero on the loaded objects
        // before the list is handed back.
        vendas.stream().forEach(v -> v.setValorComDescontosAcrecimos(BigDecimal.ZERO));
        return vendas;
    }
    
}
