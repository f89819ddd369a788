/*
 * ICMS tax entity for table icms with a code and a description. It implements Imposto by applying
 * a rate taken from the state of the company's city, held in the static FormPrincipal.EMPRESA.
 * Both calculation methods go through the private aliquota helper. FormPrincipal.EMPRESA, its city
 * and that city's state must all be set before either method is called.
 */
package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "icms")
@Getter
@Setter
public class ICMS implements Serializable, Imposto {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "codigo")
    private String codigo;

    @Column(name = "descricao")
    private String descricao;

    /**
     * ICMS on a value at the issuing state's internal rate.
     */
    @Override
    public BigDecimal calcularImpostoDentroUF(BigDecimal valor) {
        return aliquota(valor, FormPrincipal.EMPRESA.getCidade().getEstado().getIcms_origem());
    }

    /**
     * ICMS on a value at the rate for operations leaving the state.
     */
    @Override
    public BigDecimal calcularImpostoForaUF(BigDecimal valor) {
        return aliquota(valor, FormPrincipal.EMPRESA.getCidade().getEstado().getIcms_destino());
    }

    /**
     * Multiplies the value by the percentage and divides by 100 to two decimals, rounding half up.
     * For example, 99.99 at 12.5 gives 1249.875, then 12.49875, then 12.50. A null rate yields
     * 0.00, and a null valor throws.
     */
    private static BigDecimal aliquota(BigDecimal valor, BigDecimal percentual) {
        return valor.multiply(percentual == null ? BigDecimal.ZERO : percentual).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((ICMS) obj).id);
    }
}
