// Stands in for java-efd-icms' RegistroH010 (no registry serves java-efd-icms): the fields of the SPED register H010
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoH;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroH010 {
    private String cod_item;
    private String unid;
    private String qtd;
    private String vl_unit;
    private String vl_item;
    private String ind_prop;
    private String txt_compl;
    private String cod_cta;
    private List<RegistroH020> registroH020 = new ArrayList<>();
}
