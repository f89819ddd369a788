/*
 * JPA entity for one row of venda_caixa_andamento, holding a sequence number, an item code, a
 * quantity and a creation time, tagged with the machine name. The three-argument constructor fills
 * the machine name from DadosEstacao.NOME_MAQUINA and stamps a fresh time. The no-argument
 * constructor leaves estacao null.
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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "venda_caixa_andamento")
@Getter
@Setter
@Data
@NoArgsConstructor
public class VendaCaixaAndamento implements Serializable {

    /**
     * Each insert takes the next value from seq_venda_caixa_andamento; allocationSize 1 means no
     * ids are reserved in blocks.
     */
    @Id
    @SequenceGenerator(name = "seq_venda_caixa_andamento", sequenceName = "seq_venda_caixa_andamento", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_caixa_andamento")
    @Column(name = "id")
    private Long id;

    @Column(name = "estacao")
    private String estacao;

    @Column(name = "sequencia")
    private int sequencia = 0;

    @JoinColumn(name = "codigo")
    private String codigo;
    
    /**
     * The column keeps two decimal places, so a quantity such as 1.255 cannot be stored exactly.
     */
    @Column(name = "quantidade", precision = 10, scale = 2)
    private BigDecimal quantidade = BigDecimal.ZERO;

    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    public VendaCaixaAndamento(int sequencia, String codigo, BigDecimal quantidade) {
        this.sequencia = sequencia;
        // Reads the static machine name at construction time, so the row records whatever value it
        // holds at that moment.
        this.estacao = DadosEstacao.NOME_MAQUINA;
        this.dataCadastro = LocalDateTime.now();
        this.quantidade = quantidade;
        this.codigo = codigo;
    }
}
