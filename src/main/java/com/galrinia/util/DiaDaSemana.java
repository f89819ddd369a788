package com.galrinia.util;

import java.time.DayOfWeek;
import lombok.Getter;
import lombok.Setter;

/**
 * A day of the week with the name shown for it.
 */
@Getter
@Setter
public class DiaDaSemana {

    private String nome;
    private DayOfWeek diaSelama;

    @Override
    public String toString() {
        return nome;
    }
}
