// Stands in for java-efd-icms' RegistroH001 (no registry serves java-efd-icms): the fields of the SPED register H001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoH;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroH001 {
    private String ind_mov;
}
