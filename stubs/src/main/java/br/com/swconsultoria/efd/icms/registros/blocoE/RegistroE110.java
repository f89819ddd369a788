// Stands in for java-efd-icms' RegistroE110 (no registry serves java-efd-icms): the fields of the SPED register E110
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoE;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroE110 {
    private String vl_tot_debitos;
    private String vl_aj_debitos;
    private String vl_tot_aj_debitos;
    private String vl_estornos_cred;
    private String vl_tot_creditos;
    private String vl_aj_creditos;
    private String vl_tot_aj_creditos;
    private String vl_estornos_deb;
    private String vl_sld_credor_ant;
    private String vl_sld_apurado;
    private String vl_tot_ded;
    private String vl_icms_recolher;
    private String vl_sld_credor_transportar;
    private String deb_esp;
}
