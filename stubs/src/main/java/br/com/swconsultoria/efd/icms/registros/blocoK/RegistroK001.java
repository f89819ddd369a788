// Stands in for java-efd-icms' RegistroK001 (no registry serves java-efd-icms): the fields of the SPED register K001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoK;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroK001 {
    private String ind_mov;
}
