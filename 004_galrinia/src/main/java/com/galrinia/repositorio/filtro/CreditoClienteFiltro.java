package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Cliente;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class CreditoClienteFiltro implements Serializable {

    private Cliente cliente;
    private Integer quantidadeRegistros;
    private LocalDateTime dataCadastro;
    private BigDecimal valor;
    private String descricao;

}
