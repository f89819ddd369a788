/*
 * Holds the chaveCte and chaveNfe strings as mapped columns, with Lombok accessors and value
 * equality over both.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class MdfeDoc {


    @Column(name = "doc_chave_cte")
    private String chaveCte;

    @Column(name = "doc_chave_nfe")
    private String chaveNfe;

}
