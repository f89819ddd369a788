// Stands in for java-efd-icms' Registro1601 (no registry serves java-efd-icms): the fields of the SPED register 1601
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco1;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro1601 {
    private String cod_part_ip;
    private String tot_vs;
    private String tot_iss;
    private String tot_outros;
}
