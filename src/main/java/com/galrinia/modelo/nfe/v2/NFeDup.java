/*
 * JPA entity for one installment of an NF-e billing, stored as a row of nfe_dup with its number,
 * value and due date, and linked to its NFe through idnfe. retornaFatura turns the row into a
 * FaturaNFeCobranca, and clonar makes an unsaved copy that NFeFatura.clonar uses for each
 * installment.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.modelo.nfe.v2.dto.FaturaNFeCobranca;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.formatter.LocalDateFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import static java.math.BigDecimal.ZERO;

@Entity
@Table(name = "nfe_dup")
@Data
@NoArgsConstructor
@ToString
public class NFeDup implements Serializable {

    /**
     * With allocationSize 1 the provider reads seq_nfe_dup once for each insert instead of
     * reserving a block of ids.
     */
    @Id
    @SequenceGenerator(name = "seq_nfe_dup", sequenceName = "seq_nfe_dup", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe_dup")
    @Column(name = "id")
    private Long id;

    /**
     * NFeFatura.dups is mapped by this field, so idnfe is written from here and stays null until
     * nfe is set.
     */
    @ManyToOne
    @JoinColumn(name = "idnfe")
    private NFe nfe;

    /**
     * Identificador da duplicata
     */
    @Column(name = "ndup")
    private String ndup;

    /**
     * Valor da duplicata
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "vdup")
    private BigDecimal vdup = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * Data de vencimento
     */
    @Resolvable(formatter = LocalDateFormatter.class)
    @Column(name = "dvenc")
    private LocalDate dvenc = LocalDate.now();

    /**
     * This does not add the installment to any NFeFatura list; adicionarDup does that separately.
     * Null arguments are stored as given and replace the 0.00 and today defaults.
     */
    public NFeDup(String nDup, BigDecimal vDup, LocalDate dVenc, NFe nFe) {
        this.ndup = nDup;
        this.vdup = vDup;
        this.dvenc = dVenc;
        this.nfe = nFe;
    }

    public FaturaNFeCobranca retornaFatura() {
        FaturaNFeCobranca fat = new FaturaNFeCobranca();
        // The text number is converted to an int for the DTO.
        fat.setNumero(CampoUtil.converteInt(this.ndup));
        fat.setValor(this.vdup);
        fat.setVencimento(this.dvenc);
        return fat;
    }

    /**
     * Cria uma cópia desta instância de NFeDup.
     *
     * @return Uma nova instância de NFeDup com o mesmo número, valor e vencimento, sem id e sem NF-e.
     */
    public NFeDup clonar() {
        NFeDup clone = new NFeDup();
        // These nulls leave the copy without an id and without an NFe, so saving it inserts a new
        // row. The shared BigDecimal and LocalDate are immutable.
        clone.setId(null);
        clone.setNfe(null);
        clone.setNdup(this.ndup);
        clone.setVdup(this.vdup);
        clone.setDvenc(this.dvenc);
        return clone;
    }
}
