// Stands in for java-efd-icms' RegistroE001 (no registry serves java-efd-icms): the fields of the SPED register E001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoE;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroE001 {
    private String ind_mov;
}
