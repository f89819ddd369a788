// Stands in for java-efd-icms' Bloco1 (no registry serves java-efd-icms): the registers of SPED block 1 as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.bloco1;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Bloco1 {
    private Registro1001 registro1001;
    private Registro1010 registro1010;
    private List<Registro1601> registro1601 = new ArrayList<>();
}
