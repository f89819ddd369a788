/*
 * Error body of a refund call: type, title, numeric status, detail and a list of Violacao entries.
 */
package com.galrinia.integracao.sicredi.dto.erro;

import java.util.List;
import lombok.Data;

@Data
public class ErrorDevolucaoResponse {
    private String type;
    private String title;
    private Integer status;
    private String detail;
    private List<Violacao> violacoes;
}
