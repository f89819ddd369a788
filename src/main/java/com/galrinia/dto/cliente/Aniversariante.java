/*
 * Carries a customer's code, name, mobile number and birthday, with Lombok accessors; the birthday
 * is rendered date-only through its Resolvable formatter.
 */
package com.galrinia.dto.cliente;

import com.galrinia.util.cellrenderer.formatter.DataSemHoraFormatter;
import com.towel.el.annotation.Resolvable;
import lombok.Data;

import java.math.BigInteger;
import java.util.Date;

@Data
public class Aniversariante {
    
    BigInteger codigo;
    private String nome;
    private String celular;
    
    @Resolvable(formatter = DataSemHoraFormatter.class)
    private Date aniversario;
    
}
