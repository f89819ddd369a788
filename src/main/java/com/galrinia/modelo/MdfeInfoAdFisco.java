/*
 * Wraps the single adFisco text column with Lombok accessors and value equality.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeInfoAdFisco {


    @Column(name = "info_inf_ad_fisco")
    private String adFisco;

}
