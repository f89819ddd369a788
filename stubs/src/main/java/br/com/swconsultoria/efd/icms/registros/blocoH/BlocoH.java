// Stands in for java-efd-icms' BlocoH (no registry serves java-efd-icms): the registers of SPED block H as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoH;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoH {
    private RegistroH001 registroH001;
    private List<RegistroH005> registroH005 = new ArrayList<>();
}
