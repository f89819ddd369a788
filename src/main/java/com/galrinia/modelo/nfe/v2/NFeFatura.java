/*
 * Holds an NF-e billing invoice: its number, original, discount and net values, each defaulting to
 * 0.00, plus its installment list. adicionarDup appends installments, and clonar builds a detached
 * copy with new NFeDup copies.
 */
package com.galrinia.modelo.nfe.v2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import static java.math.BigDecimal.ZERO;

@Data
@NoArgsConstructor
@ToString
public class NFeFatura {

    /**
     * Número da fatura
     */
    @Column(name = "nfe_cob_fat_nfat")
    private String nfat;

    /**
     * Valor Original da Fatura
     */
    @Column(name = "nfe_cob_fat_vorig", precision = 20, scale = 2)
    private BigDecimal vorig = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * Valor do Desconto
     */
    @Column(name = "nfe_cob_fat_vdesc", precision = 20, scale = 2)
    private BigDecimal vdesc = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * Valor Líquido da Fatura
     */
    @Column(name = "nfe_cob_fat_vliq", precision = 20, scale = 2)
    private BigDecimal vliq = ZERO.setScale(2, RoundingMode.HALF_DOWN);

    /**
     * Merge, persist and remove cascade to the installments. With orphanRemoval, an installment
     * taken out of this list is deleted. The link is read from NFeDup.nfe, so an installment added
     * without nfe set gets no idnfe.
     */
    @OneToMany(mappedBy = "nfe",
            cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE},
            fetch = FetchType.LAZY, orphanRemoval = true)
    private List<NFeDup> dups = new ArrayList<>();

    /**
     * The values are stored as given; vliq is not checked against vorig minus vdesc, and dups
     * stays the empty list.
     */
    public NFeFatura(String nFat, BigDecimal vOrig, BigDecimal vDesc, BigDecimal vLiq) {
        this.nfat = nFat;
        this.vorig = vOrig;
        this.vdesc = vDesc;
        this.vliq = vLiq;
    }

    public void adicionarDup(NFeDup dup) {
        // The list is recreated here because setDups can leave it null.
        if (this.dups == null) {
            this.dups = new ArrayList<>();
        }
        // There is no check for duplicates, so adding the same installment twice lists it twice.
        this.dups.add(dup);
    }

    public NFeFatura clonar () {

        var clone = new NFeFatura();
        clone.setNfat(this.nfat);
        clone.setVorig(this.vorig);
        clone.setVdesc(this.vdesc);
        clone.setVliq(this.vliq);

        // A new list is used, so later changes to either list do not affect the other. Each copied
        // installment has no id and a null nfe.
        var clonedDups = new ArrayList<NFeDup>();
        for (NFeDup dup : this.dups) {
            var clonedDup = dup.clonar();
            clonedDups.add(clonedDup);
        }
        clone.setDups(clonedDups);

        return clone;
    }
}
