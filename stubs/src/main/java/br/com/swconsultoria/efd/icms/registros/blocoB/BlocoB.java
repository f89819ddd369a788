// Stands in for java-efd-icms' BlocoB (no registry serves java-efd-icms): the registers of SPED block B as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoB;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoB {
    private RegistroB001 registroB001;
}
