/*
 * JPA entity for one shipping volume of a sale: quantity, species, brand, number, weights, the
 * user who recorded it, and its list of seals (lacres). Unlike the other entities here, it is
 * mapped on its fields, and Lombok generates its getters, setters and toString. It is kept in
 * Hibernate's second-level cache with the nonstrict read-write strategy. adicionarLacre and
 * removerLacre change the seal list and report each change through MensagemUtil message dialogs.
 */
package com.galrinia.modelo;

import com.galrinia.util.MensagemUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "venda_volume")
@Getter
@Setter
@ToString
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class VendaVolume implements Serializable {
    
    /**
     * Null until the sequence assigns it on persist, one value per allocation.
     */
    @Id
    @SequenceGenerator(name = "seq_venda_volume", sequenceName = "seq_venda_volume", allocationSize = 1) 
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_volume")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;
    
    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;
    
    @Column(name = "quantidade", scale = 5, precision = 10)
    private BigDecimal quantidade = BigDecimal.ZERO;
    
    @Column(name = "especie")
    private String especie;
    
    @Column(name = "marca")
    private String marca;
    
    @Column(name = "numero")
    private String numero;
    
    /**
     * Both weights and the quantity keep five decimals and start at zero rather than null.
     */
    @Column(name = "peso_liquido", scale = 5, precision = 10)
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    
    @Column(name = "peso_bruto", scale = 5, precision = 10)
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    
    /**
     * Both timestamps take the moment the object is built, and nothing in this class updates them
     * later.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();
    
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();    
    
    /**
     * The seal side owns the link through its volume field. Because of orphanRemoval, a seal taken
     * out of this list is deleted on the next flush, and persisting, merging or removing the
     * volume does the same to its seals.
     */
    @OneToMany(mappedBy = "volume", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<VendaVolumeLacre> lacres = new ArrayList<>();
    
    public void adicionarLacre(VendaVolumeLacre objeto) {
        // The back-reference is set before the duplicate check, so even a rejected seal ends up
        // pointing at this volume.
        objeto.setVolume(this);
        // A seal is added only when no existing seal has an equal lacre number; otherwise the list
        // stays as it was and a message names the repeated number.
        if (lacres.stream().filter(f -> f.getLacre().equals(objeto.getLacre())).count() <= 0) {
            lacres.add(objeto);
        } else {
            MensagemUtil.mensagemGrande("Existe um lacre com o número " + objeto.getLacre());
        }
    }
    
    public void removerLacre(VendaVolumeLacre lacre) {
        // Removal goes by equals, and the confirmation message is shown whether or not the seal
        // was in the list.
        lacres.remove(lacre);
        MensagemUtil.mensagemGrande("Lacre removido!");
    }    
    
}
