/*
 * Bundles eleven values, including opening and closing date pairs and two amounts, as a Lombok
 * @Data bean.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Usuario;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CaixaFiltro implements Serializable {

    private Long id;
    private Usuario usuario;
    private String estacaoTrabalho;
    private Date dataAberturaInicial;
    private Date dataAberturaFinal;
    private Date dataFechamentoInicial;
    private Date dataFechamentoFinal;
    private BigDecimal valorFechamento;
    private BigDecimal valorAbertura;
    private String descricao;
    /**
     * Primitive, so it starts false and is never null; Lombok names the getter isEstatus().
     */
    private boolean estatus;

}
