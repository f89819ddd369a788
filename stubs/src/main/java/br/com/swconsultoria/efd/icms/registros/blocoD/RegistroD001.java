// Stands in for java-efd-icms' RegistroD001 (no registry serves java-efd-icms): the fields of the SPED register D001
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoD;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroD001 {
    private String ind_mov;
}
