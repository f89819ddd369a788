/*
 * Holds an EEstadoRecebimentoProduto, descricao and chaveNFe texts, a nullable recebimentoFiscal
 * flag, a Fornecedor and three LocalDateTime fields (dataRecebimento, dataRecebimentoInicio and
 * dataRecebimentoFinal), which are set independently of each other.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.modelo.Fornecedor;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class RecebimentoProdutoFiltro implements Serializable {

    private EEstadoRecebimentoProduto estado;
    private String descricao;
    private String chaveNFe;
    private Boolean recebimentoFiscal;
    private Fornecedor fornecedor;
    private LocalDateTime dataRecebimento;
    private LocalDateTime dataRecebimentoInicio;
    private LocalDateTime dataRecebimentoFinal;

}
