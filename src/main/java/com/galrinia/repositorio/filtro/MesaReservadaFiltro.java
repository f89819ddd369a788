/*
 * Holds one reservation's fields (table, number, client, description, start and end times, state
 * and timestamps); Lombok's @Data generates accessors plus equals, hashCode and toString that use
 * every field.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoMesa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Mesa;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class MesaReservadaFiltro implements Serializable {

    private Long id;
    private Mesa mesa;
    private String numero;
    private Cliente cliente;
    private String descricao;
    private LocalDateTime dataReservaInicio;
    private LocalDateTime dataReservaFinal;
    private EstadoMesa estado;
    private LocalDateTime dataCadastro;
    private LocalDateTime dataAlteracao;

}
