// Stands in for java-efd-icms' Registro1001 (no registry serves java-efd-icms): the fields of the SPED register 1001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco1;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro1001 {
    private String ind_mov;
}
