/*
 * JPA entity for one pump-meter record. For each of five fuels (gasoline, additive gasoline,
 * ethanol, diesel, diesel S10) it stores a previous reading, a current reading and a unit value.
 * totalizar() derives each fuel's volume and money total from those fields. Setters do not
 * recompute anything, so the totalizador and valorMovimento fields only reflect the readings as of
 * the last totalizar() call.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

@Entity
@Data
@Table(name = "registro_de_contador_de_bombas")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class RegistroDeContadorDeBombas implements Serializable{
    
    /**
     * Comes from the database sequence, one value per insert because allocationSize is 1. It is
     * null until the entity is persisted.
     */
    @Id
    @SequenceGenerator(name = "seq_registro_de_contador_de_bombas", sequenceName = "seq_registro_de_contador_de_bombas", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_registro_de_contador_de_bombas")
    @Column(name = "id")
    private Long id;
    
    @Column(name = "nome")
    private String nome;
    
    /**
     * Precision 10 with scale 3 allows up to 7 integer digits and 3 decimals, e.g. 1234567.890.
     * The same limits apply to every BigDecimal column below.
     */
    @Column(name = "ponteiro_anterior_gasolina", precision = 10, scale = 3)
    private BigDecimal ponteiroAnteriorGasolina = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_atual_gasolina", precision = 10, scale = 3)
    private BigDecimal ponteiroAtualGasolina = BigDecimal.ZERO;
    
    /**
     * Unit value that totalizar() multiplies by the gasoline volume.
     */
    @Column(name = "valor_gasolina", precision = 10, scale = 3)
    private BigDecimal valorGasolina = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_anterior_gasolina_aditivada", precision = 10, scale = 3)
    private BigDecimal ponteiroAnteriorGasolinaAditivada = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_atual_gasolina_aditivada", precision = 10, scale = 3)
    private BigDecimal ponteiroAtualGasolinaAditivada = BigDecimal.ZERO;
    
    @Column(name = "valor_gasolina_aditivada", precision = 10, scale = 3)
    private BigDecimal valorGasolinaAditivada = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_anterior_etanol", precision = 10, scale = 3)
    private BigDecimal ponteiroAnteriorEtanol = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_atual_etanol", precision = 10, scale = 3)
    private BigDecimal ponteiroAtualEtanol = BigDecimal.ZERO;
    
    @Column(name = "valor_etanol", precision = 10, scale = 3)
    private BigDecimal valorEtanol = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_anterior_diesel", precision = 10, scale = 3)
    private BigDecimal ponteiroAnteriorDiesel = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_atual_diesel", precision = 10, scale = 3)
    private BigDecimal ponteiroAtualDiesel = BigDecimal.ZERO;
    
    @Column(name = "valor_diesel", precision = 10, scale = 3)
    private BigDecimal valorDiesel = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_anterior_diesel_s10", precision = 10, scale = 3)
    private BigDecimal ponteiroAnteriorDieselS10 = BigDecimal.ZERO;
    
    @Column(name = "ponteiro_atual_diesel_s10", precision = 10, scale = 3)
    private BigDecimal ponteiroAtualDieselS10 = BigDecimal.ZERO;
    
    @Column(name = "valor_diesel_s10", precision = 10, scale = 3)
    private BigDecimal valorDieselS10 = BigDecimal.ZERO;
    
    /**
     * Derived volume, overwritten by totalizar() as current minus previous reading, so a value set
     * here directly is lost on the next call.
     */
    @Column(name = "totalizador_gasolina", precision = 10, scale = 3)
    private BigDecimal totalizadorGasolina = BigDecimal.ZERO;
    
    @Column(name = "totalizador_etanol", precision = 10, scale = 3)
    private BigDecimal totalizadorEtanol = BigDecimal.ZERO;
    
    @Column(name = "totalizador_diesel", precision = 10, scale = 3)
    private BigDecimal totalizadorDiesel = BigDecimal.ZERO;
    
    @Column(name = "totalizador_diesel_s10", precision = 10, scale = 3)
    private BigDecimal totalizadorDieselS10 = BigDecimal.ZERO;
    
    @Column(name = "totalizador_gasolina_aditivada", precision = 10, scale = 3)
    private BigDecimal totalizadorGasolinaAditivada = BigDecimal.ZERO;
    
    /**
     * Derived money amount, overwritten by totalizar() as totalizadorGasolina times valorGasolina.
     */
    @Column(name = "valor_movimento_gasolina", precision = 10, scale = 3)
    private BigDecimal valorMovimentoGasolina = BigDecimal.ZERO;
    
    @Column(name = "valor_movimento_etanol", precision = 10, scale = 3)
    private BigDecimal valorMovimentoEtanol = BigDecimal.ZERO;
    
    @Column(name = "valor_movimento_diesel", precision = 10, scale = 3)
    private BigDecimal valorMovimentoDiesel = BigDecimal.ZERO;
    
    @Column(name = "valor_movimento_diesel_s10", precision = 10, scale = 3)
    private BigDecimal valorMovimentoDieselS10 = BigDecimal.ZERO;
    
    @Column(name = "valor_movimento_gasolina_aditivada", precision = 10, scale = 3)
    private BigDecimal valorMovimentoGasolinaAditivada = BigDecimal.ZERO;
    
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;
    
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;
    
    /**
     * New instances start as true.
     */
    @Column(name = "aberto")
    private Boolean aberto = Boolean.TRUE;
    
    /**
     * Example: previous 1000.500 and current 1250.750 give a volume of 250.250. At a value of
     * 5.899 the product is 1476.22475, which rounds to 1476.225 at scale 3. No check stops a
     * current reading below the previous one, so the volume can be negative. A field set to null
     * throws NullPointerException.
     */
    public void totalizar()
    {
        // The subtraction is exact. setScale only normalises the result to 3 decimals and rounds
        // only when an input carries more than 3.
        totalizadorGasolina = ponteiroAtualGasolina.subtract(ponteiroAnteriorGasolina).setScale(3, RoundingMode.HALF_DOWN);
        totalizadorGasolinaAditivada = ponteiroAtualGasolinaAditivada.subtract(ponteiroAnteriorGasolinaAditivada).setScale(3, RoundingMode.HALF_DOWN);
        totalizadorEtanol = ponteiroAtualEtanol.subtract(ponteiroAnteriorEtanol).setScale(3, RoundingMode.HALF_DOWN);
        
        // All five volumes must be computed before the products below, which read the freshly
        // assigned totalizador fields.
        totalizadorDiesel = ponteiroAtualDiesel.subtract(ponteiroAnteriorDiesel).setScale(3, RoundingMode.HALF_DOWN);
        totalizadorDieselS10 = ponteiroAtualDieselS10.subtract(ponteiroAnteriorDieselS10).setScale(3, RoundingMode.HALF_DOWN);
        
        // DECIMAL128 caps the product at 34 significant digits. setScale then rounds to 3 decimals
        // with HALF_DOWN, so an exact tie like 1.2345 becomes 1.234, while anything above the half
        // rounds up.
        valorMovimentoDiesel = totalizadorDiesel.multiply(valorDiesel, MathContext.DECIMAL128).setScale(3, RoundingMode.HALF_DOWN);
        valorMovimentoDieselS10 = totalizadorDieselS10.multiply(valorDieselS10, MathContext.DECIMAL128).setScale(3, RoundingMode.HALF_DOWN);
        valorMovimentoEtanol = totalizadorEtanol.multiply(valorEtanol, MathContext.DECIMAL128).setScale(3, RoundingMode.HALF_DOWN);
        valorMovimentoGasolina = totalizadorGasolina.multiply(valorGasolina, MathContext.DECIMAL128).setScale(3, RoundingMode.HALF_DOWN);
        // The money totals are computed independently of each other, so their order among these
        // five lines does not matter.
        valorMovimentoGasolinaAditivada = totalizadorGasolinaAditivada.multiply(valorGasolinaAditivada, MathContext.DECIMAL128).setScale(3, RoundingMode.HALF_DOWN);
    }
    
}
