// Stands in for java-efd-icms' RegistroC170 (no registry serves java-efd-icms): the fields of the SPED register C170
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoC;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroC170 {
    private String num_item;
    private String cod_item;
    private String descr_compl;
    private String qtd;
    private String unid;
    private String vl_item;
    private String vl_desc;
    private String ind_mov;
    private String cst_icms;
    private String cfop;
    private String vl_bc_icms;
    private String aliq_icms;
    private String vl_icms;
    private String vl_bc_icms_st;
    private String vl_icms_st;
    private String ind_apur;
    private String cst_ipi;
    private String vl_bc_ipi;
    private String aliq_ipi;
    private String vl_ipi;
    private String cst_pis;
    private String cst_cofins;
    private String vl_abat_nt;
}
