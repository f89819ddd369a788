// Stands in for java-efd-icms' Registro0200 (no registry serves java-efd-icms): the fields of the SPED register 0200
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco0;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro0200 {
    private String cod_item;
    private String descr_item;
    private String cod_barra;
    private String unid_inv;
    private String tipo_item;
    private String cod_ncm;
    private String cest;
}
