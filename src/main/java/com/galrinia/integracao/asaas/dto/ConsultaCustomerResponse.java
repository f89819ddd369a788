/*
 * Customer lookup answer. Only the data list is read, with no paging counts.
 */
package com.galrinia.integracao.asaas.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsultaCustomerResponse {

    private List<Customer> data;
}
