// Stands in for java-efd-icms' EfdIcms (no registry serves java-efd-icms): the blocks of one EFD ICMS/IPI file.
package br.com.swconsultoria.efd.icms.registros;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco1.Bloco1;
import br.com.swconsultoria.efd.icms.registros.blocoB.BlocoB;
import br.com.swconsultoria.efd.icms.registros.blocoC.BlocoC;
import br.com.swconsultoria.efd.icms.registros.blocoD.BlocoD;
import br.com.swconsultoria.efd.icms.registros.blocoE.BlocoE;
import br.com.swconsultoria.efd.icms.registros.blocoG.BlocoG;
import br.com.swconsultoria.efd.icms.registros.blocoH.BlocoH;
import br.com.swconsultoria.efd.icms.registros.blocoK.BlocoK;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EfdIcms {
    private Bloco0 bloco0;
    private BlocoB blocoB;
    private BlocoC blocoC;
    private BlocoD blocoD;
    private BlocoE blocoE;
    private BlocoG blocoG;
    private BlocoH blocoH;
    private BlocoK blocoK;
    private Bloco1 bloco1;
}
