/*
 * Holds an id, an ETipoItem, and Produto, Usuario, OrdemServico and MotivoAberturaOrdemServico
 * references; Lombok's equals and toString call into each referenced object.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.modelo.MotivoAberturaOrdemServico;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrdemServicoItemFiltro implements Serializable {

    private Long id;
    private Produto produto;
    private ETipoItem tipoItem;
    private Usuario atendente;
    /**
     * Serializing this filter also serializes the referenced OrdemServico, which must itself be
     * Serializable.
     */
    private OrdemServico ordemServico;
    private MotivoAberturaOrdemServico motivo;

}
