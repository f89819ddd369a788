/*
 * Gathers an error answer's top-level fields with two lists, details and violacoes, both
 * initialised empty, so a newly built object has no null lists.
 */
package com.galrinia.integracao.juno.dto;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErrorResponse {

    private String timestamp;
    private Integer status;
    private String error;
    private String path;
    private String title;
    private String detail;
    private List<Detail> details = new ArrayList<>();
    private List<Violaco> violacoes = new ArrayList<>();
}
