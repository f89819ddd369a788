// Stands in for java-efd-icms' RegistroH005 (no registry serves java-efd-icms): the fields of the SPED register H005
// that the ERP fills; GerarEfdIcms writes them in the register's layout.
package br.com.swconsultoria.efd.icms.registros.blocoH;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegistroH005 {
    private String dt_inv;
    private String vl_inv;
    private String mot_inv;
    private List<RegistroH010> registroH010 = new ArrayList<>();
}
