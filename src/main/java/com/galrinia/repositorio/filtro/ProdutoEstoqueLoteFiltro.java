/*
 * Holds an id, a Produto, a BigDecimal quantidade, validade and fabricacao dates, and an Integer
 * quantidadeRegistros, and every field is a reference type that starts null.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Produto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

@Data
public class ProdutoEstoqueLoteFiltro implements Serializable {

    private Long id;
    private Produto produto;
    private BigDecimal quantidade;
    private LocalDate validade;
    private LocalDate fabricacao;
    private Integer quantidadeRegistros;

}
