/*
 * Answer to a delete: the id of the record and its deleted flag.
 */
package com.galrinia.integracao.asaas.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeleteResponse {

    private String id;
    private Boolean deleted;
}
