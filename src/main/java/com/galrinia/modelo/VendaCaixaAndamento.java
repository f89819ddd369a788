/*
 * Stores one row of venda_caixa_andamento: a station name, a sequence number, a code and a
 * quantity, together with the moment the object was created. Lombok generates accessors, equals,
 * hashCode and toString from all fields.
 */
package com.galrinia.modelo;

import com.galrinia.util.DadosEstacao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "venda_caixa_andamento")
@Data
@NoArgsConstructor
public class VendaCaixaAndamento implements Serializable {
    @Id
    @SequenceGenerator(name = "seq_venda_caixa_andamento", sequenceName = "seq_venda_caixa_andamento", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_caixa_andamento")
    @Column(name="id")
    private Long id;
    
    @Column(name = "estacao")
    private String estacao;
    
    @Column(name = "sequencia")
    private int sequencia = 0;
    
    @JoinColumn(name = "codigo")
    private String codigo;
    
    @Column(name = "quantidade", precision = 10, scale = 2)
    private BigDecimal quantidade = BigDecimal.ZERO;
    
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    /**
     * Unlike the no-arg constructor, which JPA uses when loading and which leaves estacao null,
     * this one takes estacao from DadosEstacao.NOME_MAQUINA. It also stamps dataCadastro with the
     * time of construction, not the time of insert.
     */
    public VendaCaixaAndamento(int sequencia,String codigo,BigDecimal quantidade) {
        this.sequencia = sequencia;
        this.estacao = DadosEstacao.NOME_MAQUINA;
        this.dataCadastro = LocalDateTime.now();
        this.quantidade = quantidade;
        this.codigo = codigo;
    }
    
}
