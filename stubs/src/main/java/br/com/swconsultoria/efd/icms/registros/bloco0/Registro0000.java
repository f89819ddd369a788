// Stands in for java-efd-icms' Registro0000 (no registry serves java-efd-icms): the fields of the SPED register 0000
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco0;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro0000 {
    private String cod_fin;
    private String dt_ini;
    private String dt_fin;
    private String nome;
    private String cnpj;
    private String uf;
    private String ie;
    private String cod_mun;
    private String ind_perfil;
    private String ind_ativ;
}
