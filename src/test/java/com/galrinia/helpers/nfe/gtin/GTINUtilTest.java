package com.galrinia.helpers.nfe.gtin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The GTIN that goes into cEAN/cEANTrib of an NF-e: check digit per length and GS1 prefix, else "SEM GTIN". */
public class GTINUtilTest {

    @Test
    public void aceitaODigitoCertoDeCadaTamanho() {
        for (String gtin : new String[]{"78910003", "789100031557", "7891000315507", "78910003155007"}) {
            assertEquals(gtin, GTINUtil.validar(gtin));
        }
    }

    @Test
    public void recusaDigitoErradoPrefixoForaDoGS1ECodigoCurto() {
        for (String codigo : new String[]{"78910004", "789100031558", "7891000315508", "78910003155006", "2000000000008", "12345"}) {
            assertEquals(codigo, "SEM GTIN", GTINUtil.validar(codigo));
        }
    }

    @Test
    public void codigoComCaractereQueNaoEDigitoNaoEGTIN() {
        assertEquals("SEM GTIN", GTINUtil.validar("7891000315507 "));
    }
}
