// Stands in for java-efd-icms' RegistroG001 (no registry serves java-efd-icms): the fields of the SPED register G001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoG;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroG001 {
    private String ind_mov;
}
