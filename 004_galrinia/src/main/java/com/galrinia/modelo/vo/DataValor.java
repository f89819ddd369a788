package com.galrinia.modelo.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DataValor {

    private Date data;

    private BigDecimal valor;
}
