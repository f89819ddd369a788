// Stands in for java-efd-icms' RegistroE100 (no registry serves java-efd-icms): the fields of the SPED register E100
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoE;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroE100 {
    private String dt_ini;
    private String dt_fin;
    private RegistroE110 registroE110;
}
