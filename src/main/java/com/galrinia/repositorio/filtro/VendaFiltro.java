/*
 * Holds ids, texts, nullable Boolean flags, several EEstadoVendaEnun and ETipoVenda slots, Date
 * and LocalDate values, two BigDecimals, and Usuario, Cliente and Caixa references, with @Data
 * accessors. Every field starts null except valorDesconto and valorVenda, which start at
 * BigDecimal.ZERO, and the generated equals compares all of them.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Usuario;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

import lombok.Data;

@Data
public class VendaFiltro implements Serializable {

    private Long id;
    private String clienteNome;
    private String mesa;
    private ELocalVenda localVenda;
    private String descricao;
    private EEstadoVendaEnun estadoVenda;
    private Boolean vendaExterna;
    private Boolean vendaExternaFinalizada;
    private Boolean vendaExternaConfirmada;
    /**
     * idusuario is a Usuario entity while idusuarioFiltro further down is a plain Long, and
     * setting one does not fill the other.
     */
    private Usuario idusuario;
    private Boolean comCliente;
    private Cliente cliente;
    private String descricaoDiferente;
    private String campo1;
    private String campo2;
    private String campo3;
    private String campo4;
    /**
     * estadoVendaDiferente, its 2 and 3 variants, and estadoVenda2 are four separate fields of the
     * same enum, each null until set.
     */
    private EEstadoVendaEnun estadoVendaDiferente;
    private EEstadoVendaEnun estadoVendaDiferente2;
    private EEstadoVendaEnun estadoVendaDiferente3;
    private ETipoVenda tipoVenda;
    private ETipoVenda tipoVendaDiferente;
    private ETipoVenda tipoVendaDiferente2;
    private ETipoVenda tipoVendaDiferente3;
    private Date dtVenda;
    private Date dtVendaInicialMaior;
    private Date dataMaior;
    private Date dataMenor;
    private Date dtVendaFinal;
    private BigDecimal valorDesconto = BigDecimal.ZERO; // filtrados reads it unchecked too
    private BigDecimal valorVenda = BigDecimal.ZERO; // filtradosView reads it unchecked: zero filters nothing
    private Integer quantidadeRegistros;
    private String observacao;
    private Long idusuarioFiltro;
    private Boolean delivery;
    private Boolean liberarAdicionarItem;
    private Boolean liberarRemoverItem;
    private EEstadoVendaEnun estadoVenda2;
    private Boolean vendaAgendada;
    private LocalDate dataAgendamento;
    private ETipoVenda tipoVenda2;
    private Caixa idcaixa;
    private String campo5;

}
