// Stands in for java-cte's TUf (no registry serves java-cte): the UF codes of the CT-e 3.00 schema.
package br.com.swconsultoria.cte.schema_300.enviCTe;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum TUf {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO, EX
}
