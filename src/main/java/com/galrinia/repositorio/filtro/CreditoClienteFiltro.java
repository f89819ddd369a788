/*
 * Holds a Cliente, a record count, a cadastro Date, valor and descricao as a Lombok bean.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Cliente;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CreditoClienteFiltro implements Serializable {

    private Cliente cliente;
    /**
     * Boxed, so it can be null.
     */
    private Integer quantidadeRegistros;
    private Date dataCadastro;
    private BigDecimal valor;
    private String descricao;

}
