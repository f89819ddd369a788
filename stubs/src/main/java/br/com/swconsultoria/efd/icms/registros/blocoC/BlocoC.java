// Stands in for java-efd-icms' BlocoC (no registry serves java-efd-icms): the registers of SPED block C as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoC;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoC {
    private RegistroC001 registroC001;
    private List<RegistroC100> registroC100 = new ArrayList<>();
}
