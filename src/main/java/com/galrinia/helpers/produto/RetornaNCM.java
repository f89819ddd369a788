/*
 * Returns the state, municipal or federal rate stored for an NCM code, turned from a percentage
 * into a fraction with two decimal places. The result is zero when no NCM matches the code. The
 * three methods share one static NcmRepository, and each call does its own lookup.
 */
package com.galrinia.helpers.produto;

import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.NcmRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class RetornaNCM {

    private static NcmRepository repository = new NcmRepository();

    public static BigDecimal estadual(String ncmCodigo) {
        Optional<NCM> ncm = Optional.ofNullable(repository.peloCodigo(ncmCodigo));
        if (ncm.isPresent()) {
            // A stored 18 gives 0.18. A stored 12.5 gives 0.125, which HALF_UP at scale 2 rounds
            // to 0.13.
            return ncm.get().getEstadual().divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal municipal(String ncmCodigo) {
        Optional<NCM> ncm = Optional.ofNullable(repository.peloCodigo(ncmCodigo));
        if (ncm.isPresent()) {
            return ncm.get().getMunicipal().divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal federal(String ncmCodigo) {
        Optional<NCM> ncm = Optional.ofNullable(repository.peloCodigo(ncmCodigo));
        if (ncm.isPresent()) {
            return ncm.get().getNacionalFederal().divide(new BigDecimal("100.0"), 2, RoundingMode.HALF_UP);
        } else {
            return BigDecimal.ZERO;
        }
    }
}
