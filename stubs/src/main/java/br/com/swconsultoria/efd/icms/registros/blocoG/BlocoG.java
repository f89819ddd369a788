// Stands in for java-efd-icms' BlocoG (no registry serves java-efd-icms): the registers of SPED block G as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoG;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoG {
    private RegistroG001 registroG001;
}
