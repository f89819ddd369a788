// Stands in for java-efd-icms' BlocoE (no registry serves java-efd-icms): the registers of SPED block E as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.blocoE;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlocoE {
    private RegistroE001 registroE001;
    private List<RegistroE100> registroE100 = new ArrayList<>();
}
