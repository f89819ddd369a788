package com.galrinia.modelo.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** A total of one day; the charts sort these by their date. */
@Getter
@Setter
public class DataValor implements Comparable<DataValor> {

    private Date data;

    private BigDecimal valor;

    @Override
    public int compareTo(DataValor outro) {
        return data.compareTo(outro.data);
    }
}
