// Stands in for java-efd-icms' Registro0150 (no registry serves java-efd-icms): the fields of the SPED register 0150
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco0;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro0150 {
    private String cod_part;
    private String nome;
    private String cod_pais;
    private String cnpj;
    private String cpf;
    private String ie;
    private String cod_mun;
    private String end;
    private String num;
    private String compl;
    private String bairro;
}
