/*
 * Groups three embedded parts, infoAntt, veicTracao and reboque; Lombok equality compares all
 * three.
 */
package com.galrinia.modelo;

import javax.persistence.Embedded;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeRodo {

    @Embedded
    private MdfeInfoAntt infoAntt;

    @Embedded
    private MdfeVeicTracao veicTracao;

    @Embedded
    private MdfeVeicReboque reboque;
}
