/*
 * Holds dataCadastro, valor and a Cliente; the Lombok getter returns the stored mutable Date
 * itself.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Cliente;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CreditoClienteVendaFiltro implements Serializable {

    private Date dataCadastro;
    private BigDecimal valor;
    private Cliente cliente;

}
