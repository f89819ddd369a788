// Stands in for java-cte's TUFSemEX (no registry serves java-cte): the UF codes of the CT-e 3.00
// schema without EX (abroad).
package br.com.swconsultoria.cte.schema_300.enviCTe;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum TUFSemEX {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO
}
