// Stands in for java-efd-icms' Registro0001 (no registry serves java-efd-icms): the fields of the SPED register 0001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco0;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro0001 {
    private String ind_mov;
}
