/*
 * JPA entity for table assinatura_cliente that stores a customer's recurring charge: cycle, charge
 * type, description, amount, first charge date and an idAsaas string. Hibernate caches it with a
 * nonstrict read-write strategy, so a cached copy can briefly lag behind a concurrent update. The
 * full constructor sets every field except id, idAsaas and tipo, which keep their defaults until
 * their setters run.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.CicloAssinaturaAsaas;
import com.galrinia.enumerador.TipoCobrancaAsaas;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "assinatura_cliente")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class AssinaturaCliente implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 makes each insert fetch a single sequence value, with no block of ids
     * preallocated in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_assinatura_cliente", sequenceName = "seq_assinatura_cliente", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_assinatura_cliente")
    @Column(name = "id")
    private Long id;

    /**
     * Lazy one-to-one through column idcliente. toString concatenates this field, which loads it,
     * so calling toString on a detached instance needs the Cliente already loaded.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idcliente")
    private Cliente cliente;
    
    @Column(name = "id_asaas")
    private String idAsaas;
    
    /**
     * Saved as the constant's name, so renaming a CicloAssinaturaAsaas constant leaves existing
     * rows unreadable. The value stays MONTHLY unless the full constructor or the setter replaces
     * it.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "cycle_asaas")
    private CicloAssinaturaAsaas cicleAsaas = CicloAssinaturaAsaas.MONTHLY;
    
    /**
     * Also saved by name. It stays BOLETO unless setTipo is called, because no constructor takes
     * it.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type_asaas")
    private TipoCobrancaAsaas tipo = TipoCobrancaAsaas.BOLETO;
    
    @Column(name = "descricao")
    private String descricao;
    
    /**
     * Precision 10 with scale 2 allows up to eight integer digits, so 99999999.99 is the largest
     * amount that can be stored.
     */
    @Column(name = "valor", precision = 10, scale = 2)
    private BigDecimal valor = BigDecimal.ZERO;
    
    /**
     * Defaults to the date of construction in the JVM's default time zone.
     */
    @Column(name = "data_primeira_cobranca")
    private LocalDate dataPrimeiraCobranca = LocalDate.now();
    
    
    public AssinaturaCliente(){
        
    }
    
    /**
     * Assigns each argument as given with no checks, so a null ciclo or valor replaces the MONTHLY
     * or ZERO default.
     */
    public AssinaturaCliente(
            Cliente cliente,
            CicloAssinaturaAsaas ciclo,
            String descricao,
            BigDecimal valor,
            LocalDate dataPrimeiraCobranca
    ){
        this.cliente = cliente;
        this.cicleAsaas = ciclo;
        this.descricao = descricao;
        this.valor = valor;
        this.dataPrimeiraCobranca = dataPrimeiraCobranca;
    }

    @Override
    public String toString() {
        return "AssinaturaCliente{" + "id=" + id + ", cliente=" + cliente + ", idAsaas=" + idAsaas + ", cicleAsaas=" + cicleAsaas + ", descricao=" + descricao + ", valor=" + valor + ", dataPrimeiraCobranca=" + dataPrimeiraCobranca + '}';
    }

    public Long getId() {
        return id;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public String getIdAsaas() {
        return idAsaas;
    }

    public CicloAssinaturaAsaas getCicleAsaas() {
        return cicleAsaas;
    }

    public TipoCobrancaAsaas getTipo() {
        return tipo;
    }

    public String getDescricao() {
        return descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public LocalDate getDataPrimeiraCobranca() {
        return dataPrimeiraCobranca;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void setIdAsaas(String idAsaas) {
        this.idAsaas = idAsaas;
    }

    public void setCicleAsaas(CicloAssinaturaAsaas cicleAsaas) {
        this.cicleAsaas = cicleAsaas;
    }

    public void setTipo(TipoCobrancaAsaas tipo) {
        this.tipo = tipo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setDataPrimeiraCobranca(LocalDate dataPrimeiraCobranca) {
        this.dataPrimeiraCobranca = dataPrimeiraCobranca;
    }
}
