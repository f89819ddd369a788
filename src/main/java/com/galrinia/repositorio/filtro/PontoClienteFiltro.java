/*
 * Holds a BigDecimal valor, a Cliente and a descricao, and @Data's equals uses BigDecimal.equals,
 * so 1.0 and 1.00 are unequal.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Cliente;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class PontoClienteFiltro implements Serializable {

    private BigDecimal valor;
    private Cliente cliente;
    private String descricao;

}
