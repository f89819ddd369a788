/*
 * Links a product to a weekly promotion with a promotional price, and decides from the promotion's
 * flags, dates, weekdays and hours whether that price applies right now. Each field maps to a
 * column of promocao_semana_produto, and equality and hashing rest on the generated id alone.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "promocao_semana_produto")
@Getter
@Setter
public class PromocaoSemanaProduto implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idproduto")
    private Produto produto;

    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @ManyToOne
    @JoinColumn(name = "idpromocao")
    private PromocaoSemana promocao;

    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    /**
     * Valid while this item and its promotion are active, inside the promotion's dates when it is
     * set by date, on one of its weekdays when it is set by day, and within its hours.
     */
    public boolean promocaoValida() {
        if (promocao == null || Boolean.FALSE.equals(ativo) || !Boolean.TRUE.equals(promocao.getAtivo())) {
            return false;
        }
        LocalDateTime agora = LocalDateTime.now();
        // Applies only when ativarPorData is TRUE; a missing start or end date then rejects, and
        // both bounds are inclusive, so a moment equal to dataFinal still passes.
        if (Boolean.TRUE.equals(promocao.getAtivarPorData())
                && (promocao.getDataInicio() == null || promocao.getDataFinal() == null
                || agora.isBefore(promocao.getDataInicio()) || agora.isAfter(promocao.getDataFinal()))) {
            return false;
        }
        // A weekday flag that is null counts as off, the same as FALSE.
        if (Boolean.TRUE.equals(promocao.getAtivarPorDia()) && !Boolean.TRUE.equals(diaAtivo(agora.getDayOfWeek()))) {
            return false;
        }
        if (promocao.getHoraInicial() != null && promocao.getHoraFinal() != null) {
            int hora = agora.getHour();
            // Whole hours only, with the start inclusive and the end exclusive: with 8 and 18,
            // 17:59 passes and 18:00 fails; if horaFinal is not above horaInicial, no hour passes.
            return hora >= promocao.getHoraInicial() && hora < promocao.getHoraFinal();
        }
        return true;
    }

    private Boolean diaAtivo(DayOfWeek dia) {
        switch (dia) {
            case MONDAY: return promocao.getSegunda();
            case TUESDAY: return promocao.getTerca();
            case WEDNESDAY: return promocao.getQuarta();
            case THURSDAY: return promocao.getQuinta();
            case FRIDAY: return promocao.getSexta();
            case SATURDAY: return promocao.getSabado();
            // SUNDAY is the only day left for the default branch.
            default: return promocao.getDomingo();
        }
    }

    public BigDecimal valorProdutoPromocao() {
        return valor;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((PromocaoSemanaProduto) obj).id);
    }
}
