// Stands in for java-mdfe's TUf (no registry serves java-mdfe): the UF codes of the MDF-e 3.00 schema.
package br.com.swconsultoria.mdfe.schema_300.enviMDFe;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum TUf {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO, EX
}
