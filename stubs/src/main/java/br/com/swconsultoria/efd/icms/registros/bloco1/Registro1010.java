// Stands in for java-efd-icms' Registro1010 (no registry serves java-efd-icms): the fields of the SPED register 1010
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco1;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro1010 {
    private String ind_exp;
    private String ind_ccrf;
    private String ind_comb;
    private String ind_usina;
    private String ind_va;
    private String ind_ee;
    private String ind_cart;
    private String ind_form;
    private String ind_aer;
    private String ind_giaf1;
    private String ind_giaf3;
    private String ind_giaf4;
    private String ind_rest_ressarc_compl_icms;
}
