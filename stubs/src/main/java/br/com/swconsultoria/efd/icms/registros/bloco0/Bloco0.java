// Stands in for java-efd-icms' Bloco0 (no registry serves java-efd-icms): the registers of SPED block 0 as the ERP fills them.
package br.com.swconsultoria.efd.icms.registros.bloco0;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Bloco0 {
    private Registro0000 registro0000;
    private Registro0001 registro0001;
    private Registro0005 registro0005;
    private Registro0100 registro0100;
    private List<Registro0150> registro0150 = new ArrayList<>();
    private List<Registro0190> registro0190 = new ArrayList<>();
    private List<Registro0200> registro0200 = new ArrayList<>();
}
