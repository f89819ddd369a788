/*
 * Records one credit or debit against a wallet (Carteira) and keeps that wallet's balance in step
 * with it. criarMovimentoDebito and criarMovimentoCredito fill in the movement and mark it
 * PROCESSADO, then call movimentarSaldo. movimentarSaldo loads the wallet by id through a new
 * CarteiraRepository, adds or subtracts valor, and saves it. cancelar runs the same balance path
 * with the type reversed. The carteira must be set before any of these calls, because
 * movimentarSaldo reads its id.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoMovimentoCarteira;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.repositorio.CarteiraRepository;
import com.galrinia.util.DataUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "movimento_carteira")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class MovimentoCarteira implements Serializable {
    
    private Long id;
    private Carteira carteira;
    private ETipoMovimentoCarteira tipoMovimento;
    private EEstadoMovimentoCarteira estadoMovimento;
    private String descricao;
    private BigDecimal valor;
    private LocalDateTime dataCriacao;
    private LocalDateTime dataAlteracao;
    private Date dataCriacaoReport;

    /**
     * allocationSize = 1 means the shared seq_hibernate sequence is read once for every inserted
     * row.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "idcarteira")
    public Carteira getCarteira() {
        return carteira;
    }

    public void setCarteira(Carteira carteira) {
        this.carteira = carteira;
    }

    /**
     * ORDINAL stores the constant's position, so reordering ETipoMovimentoCarteira or inserting a
     * constant in the middle changes what stored rows mean.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_movimento")
    public ETipoMovimentoCarteira getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(ETipoMovimentoCarteira tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }
    
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "estado_movimento")
    public EEstadoMovimentoCarteira getEstadoMovimento() {
        return estadoMovimento;
    }

    public void setEstadoMovimento(EEstadoMovimentoCarteira estadoMovimento) {
        this.estadoMovimento = estadoMovimento;
    }
    
    @Column(name = "descricao", length = 255, nullable = false)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * precision 10 with scale 2 allows up to eight digits before the decimal point, for example
     * 12345678.90.
     */
    @Column(name = "valor", scale = 2, precision = 10)
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
    
    @Column(name = "data_criacao")
    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }
    
    @Column(name = "data_alteracao")
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }
    
    /**
     * This value is not stored; each call derives it from dataCriacao through DataUtil.asDate, and
     * the dataCriacaoReport field plays no part.
     */
    @Transient
    public Date getDataCriacaoReport() {
        return DataUtil.asDate(dataCriacao);
    }

    public void setDataCriacaoReport(Date dataCriacaoReport) {
        
    }

    /**
     * The fields are assigned before movimentarSaldo because it reads tipoMovimento and valor. If
     * the balance update throws, this object already holds PROCESSADO and the new values.
     */
    public void criarMovimentoDebito(String descricaoMovimento, BigDecimal valorMovimento) {
        this.descricao = descricaoMovimento;
        this.valor = valorMovimento;
        this.tipoMovimento = ETipoMovimentoCarteira.DEBITO;
        this.dataCriacao = LocalDateTime.now();
        this.dataAlteracao = LocalDateTime.now();
        this.estadoMovimento = EEstadoMovimentoCarteira.PROCESSADO;
        movimentarSaldo();
    }

    /**
     * Same steps as criarMovimentoDebito, except the CREDITO type makes movimentarSaldo add valor
     * instead of subtracting it.
     */
    public void criarMovimentoCredito(String descricaoMovimento, BigDecimal valorMovimento) {
        this.descricao = descricaoMovimento;
        this.valor = valorMovimento;
        this.tipoMovimento = ETipoMovimentoCarteira.CREDITO;
        this.dataCriacao = LocalDateTime.now();
        this.dataAlteracao = LocalDateTime.now();
        this.estadoMovimento = EEstadoMovimentoCarteira.PROCESSADO;
        movimentarSaldo();
    }
    
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so an instance of a subclass never equals a
        // MovimentoCarteira.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MovimentoCarteira other = (MovimentoCarteira) obj;
        // Two unsaved movements whose ids are both null compare equal here.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }
    
    public void movimentarSaldo() {
        CarteiraRepository repository = new CarteiraRepository();
        // The wallet is read fresh by id and changed through that instance rather than through
        // this.carteira.
        Carteira carteiraMovimentar = repository.peloId(this.carteira.getId());
        // tipoMovimento must be non-null because equals is called on it. Any type other than
        // CREDITO is subtracted.
        if (tipoMovimento.equals(ETipoMovimentoCarteira.CREDITO)) {
            carteiraMovimentar.adicionar(valor);
        } else {
            carteiraMovimentar.subtrair(valor);
        }
        repository.salvar(carteiraMovimentar);
    }
    
    /**
     * The balance is moved opposite to the original type, which is kept afterwards.
     * CANCELADO is set only after the balance update returns, so a failure leaves the state
     * unchanged.
     */
    public void cancelar() {
        // Example: a CREDITO of 50 is switched to DEBITO for the call, so the wallet loses 50.
        ETipoMovimentoCarteira tipoOriginal = this.tipoMovimento;
        this.tipoMovimento = ETipoMovimentoCarteira.CREDITO.equals(tipoOriginal)
                ? ETipoMovimentoCarteira.DEBITO : ETipoMovimentoCarteira.CREDITO;
        try {
            movimentarSaldo();
        } finally {
            // The finally block restores the original type even when movimentarSaldo throws.
            this.tipoMovimento = tipoOriginal;
        }
        this.estadoMovimento = EEstadoMovimentoCarteira.CANCELADO;
    }
    
}
