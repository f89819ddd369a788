// Stands in for java-efd-icms' RegistroH020 (no registry serves java-efd-icms): the fields of the SPED register H020
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoH;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroH020 {
    private String cst_icms;
    private String bc_icms;
    private String vl_icms;
}
