/*
 * Holds the road modal columns of a CT-e: a version string and an RNTRC code.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class CteModal {
    @Column(name = "modal_rodoviario_versao")
    private String versao;

    @Column(name = "modal_rodoviario_rntrc")
    private String rntrc;
}
