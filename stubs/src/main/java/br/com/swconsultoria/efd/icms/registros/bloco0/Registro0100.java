// Stands in for java-efd-icms' Registro0100 (no registry serves java-efd-icms): the fields of the SPED register 0100
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.bloco0;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro0100 {
    private String nome;
    private String cpf;
    private String crc;
    private String cep;
    private String end;
    private String num;
    private String compl;
    private String bairro;
    private String fone;
    private String fax;
    private String email;
    private String cod_mun;
}
