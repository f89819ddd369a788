// Stands in for java-efd-icms' BlocoK (no registry serves java-efd-icms): the registers of SPED block K as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoK;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoK {
    private RegistroK001 registroK001;
}
