/*
 * Computes what percentage a 1.75 discount is of a 3.50 total and logs it.
 */
package com.galrinia.integracao.chronos.calc;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Teste{
    
    private static final Logger log = LoggerFactory.getLogger(Teste.class);
    
    public static void main(String[] args){
        
        BigDecimal valorTotal = new BigDecimal(3.50);
        BigDecimal valorDesconto = new BigDecimal(1.75);
        // 1.75 × 100 / 3.50 = 50 ends exactly. divide without a scale throws ArithmeticException
        // for a non-terminating quotient such as 1/3.
        BigDecimal p = valorDesconto.multiply(new BigDecimal(100)).divide(valorTotal);
        log.info("Percentual de desconto: {}", p);

    }
    
}
