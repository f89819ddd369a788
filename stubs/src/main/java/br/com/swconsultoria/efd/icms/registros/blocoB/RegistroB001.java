// Stands in for java-efd-icms' RegistroB001 (no registry serves java-efd-icms): the fields of the SPED register B001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoB;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroB001 {
    private String ind_dad;
}
