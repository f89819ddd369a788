// Stands in for java-efd-icms' RegistroC190 (no registry serves java-efd-icms): the fields of the SPED register C190
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoC;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroC190 {
    private String cst_icms;
    private String cfop;
    private String aliq_icms;
    private String vl_opr;
    private String vl_bc_icms;
    private String vl_icms;
    private String vl_bc_icms_st;
    private String vl_icms_st;
    private String vl_red_bc;
    private String vl_ipi;
}
