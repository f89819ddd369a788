/*
 * Plain data holder for a string, a BigDecimal and two LocalDate fields, each mapped by @Column;
 * Lombok @Data generates getters, setters, equals, hashCode and toString.
 */
package com.galrinia.modelo.nfe.v2;

import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;

import lombok.Data;

@Data
public class NFeRastro {

    @Column(name = "rastro_nlote")
    private String rastro_nlote;


    /**
     * Starts at zero rather than null, and is displayed through MoedaFormatter.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "rastro_qlote")
    private BigDecimal rastro_qlote = BigDecimal.ZERO;

    @Column(name = "rastro_dfab")
    private LocalDate rastro_dfab;

    @Column(name = "rastro_dval")
    private LocalDate rastro_dval;


}
