package com.galrinia.repositorio.filtro;

import com.galrinia.integracao.sicredi.dto.cob.retorno.Valor;
import com.galrinia.modelo.Cliente;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class CreditoClienteVendaFiltro implements Serializable {

    private LocalDateTime dataCadastro;
    private Valor valor;
    private Cliente cliente;

}
