// Stands in for java-efd-icms' BlocoD (no registry serves java-efd-icms): the registers of SPED block D as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoD;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoD {
    private RegistroD001 registroD001;
}
