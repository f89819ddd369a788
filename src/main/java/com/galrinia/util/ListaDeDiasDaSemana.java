/*
 * Pairs each java.time.DayOfWeek with its Portuguese name in a DiaDaSemana object, either as a
 * full list for selection or for one given day. Both methods switch on DayOfWeek.getValue(), which
 * runs from 1 for Monday to 7 for Sunday.
 */
package com.galrinia.util;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaDeDiasDaSemana {

    /**
     * Builds a new ArrayList on every call, so callers can change the returned list without
     * affecting other calls.
     */
    public static List<DiaDaSemana> semana() {
        List<DiaDaSemana> dias = new ArrayList<>();
        // DayOfWeek.values() is in declaration order, Monday first, so the result has seven
        // entries from Segunda-Feira to Domingo in that order.
        List<DayOfWeek> semanaDias = Arrays.asList(DayOfWeek.values());
        semanaDias.stream().forEach(dia -> {
            // Each of the seven values has its own case, so every day adds exactly one entry.
            switch (dia.getValue()) {
                case 1:
                    DiaDaSemana segunda = new DiaDaSemana();
                    segunda.setDiaSelama(dia);
                    segunda.setNome("Segunda-Feira");
                    dias.add(segunda);
                    break;
                case 2:
                    DiaDaSemana terca = new DiaDaSemana();
                    terca.setDiaSelama(dia);
                    terca.setNome("Terça-Feira");
                    dias.add(terca);
                    break;
                case 3:
                    DiaDaSemana quarta = new DiaDaSemana();
                    quarta.setDiaSelama(dia);
                    quarta.setNome("Quarta-Feira");
                    dias.add(quarta);
                    break;
                case 4:
                    DiaDaSemana quinta = new DiaDaSemana();
                    quinta.setDiaSelama(dia);
                    quinta.setNome("Quinta-Feira");
                    dias.add(quinta);
                    break;
                case 5:
                    DiaDaSemana sexta = new DiaDaSemana();
                    sexta.setDiaSelama(dia);
                    sexta.setNome("Sexta-Feira");
                    dias.add(sexta);
                    break;
                case 6:
                    DiaDaSemana sabado = new DiaDaSemana();
                    sabado.setDiaSelama(dia);
                    sabado.setNome("Sábado");
                    dias.add(sabado);
                    break;
                case 7:
                    DiaDaSemana domingo = new DiaDaSemana();
                    domingo.setDiaSelama(dia);
                    domingo.setNome("Domingo");
                    dias.add(domingo);
                    break;
            }
        });
        return dias;
    }
    
    /**
     * Returns a fresh DiaDaSemana for the given day. Example: DayOfWeek.FRIDAY has value 5 and
     * yields the name Sexta-Feira. A null dia fails at getValue with a NullPointerException.
     */
    public static DiaDaSemana diaDaSemana(DayOfWeek dia) {
        DiaDaSemana data = new DiaDaSemana();
        switch (dia.getValue()) {
            case 1: 
                data.setDiaSelama(dia);
                data.setNome("Segunda-Feira");
                break;
            case 2:
                data.setDiaSelama(dia);
                data.setNome("Terça-Feira");
                break;
            case 3:
                data.setDiaSelama(dia);
                data.setNome("Quarta-Feira");
                break;
            case 4:
                data.setDiaSelama(dia);
                data.setNome("Quinta-Feira");
                break;
            case 5:
                data.setDiaSelama(dia);
                data.setNome("Sexta-Feira");
                break;
            case 6:
                data.setDiaSelama(dia);
                data.setNome("Sábado");
                break;
            case 7:
                data.setDiaSelama(dia);
                data.setNome("Domingo");
                break;
            // The default branch keeps the day passed in but names it Segunda-Feira.
            default:
                data.setDiaSelama(dia);
                data.setNome("Segunda-Feira");
                break;
        }
        return data;
    }
}
