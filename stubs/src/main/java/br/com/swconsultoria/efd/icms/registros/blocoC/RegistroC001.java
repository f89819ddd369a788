// Stands in for java-efd-icms' RegistroC001 (no registry serves java-efd-icms): the fields of the SPED register C001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoC;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroC001 {
    private String ind_mov;
}
