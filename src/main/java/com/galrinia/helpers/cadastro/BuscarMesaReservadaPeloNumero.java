/*
 * Looks up table reservations by a table number given as text. It can return one reservation by
 * number, by number for today, or by number and a given date, and it can also return the full list
 * for a number or a count of that list dated today. Every lookup parses the number first.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.MesaReservada;
import com.galrinia.repositorio.MesaReservadaRepository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BuscarMesaReservadaPeloNumero {

    public Optional<MesaReservada> buscar(String numero) {
        Optional<MesaReservada> objeto = Optional.ofNullable(null);
        try {
            MesaReservadaRepository repository = new MesaReservadaRepository();
            objeto = Optional.ofNullable(repository.peloNumero(Integer.parseInt(numero)));
            return objeto;
        } catch (NumberFormatException e) {
            throw new RuntimeException("Valor do codigo da conta bancaria é invlálido");
        }
    }

    public Optional<MesaReservada> buscarReservadaHoje(String numero) {
        Optional<MesaReservada> objeto = Optional.ofNullable(null);
        try {
            MesaReservadaRepository repository = new MesaReservadaRepository();
            objeto = Optional.ofNullable(repository.peloNumeroDataHoje(Integer.parseInt(numero)));
            return objeto;
        } catch (NumberFormatException e) {
            throw new RuntimeException("Valor do codigo da conta bancaria é invlálido");
        }
    }

    public Optional<MesaReservada> buscarReservadaInformandoData(String numero, LocalDate data) {
        Optional<MesaReservada> objeto = Optional.ofNullable(null);
        try {
            MesaReservadaRepository repository = new MesaReservadaRepository();
            objeto = Optional.ofNullable(repository.peloNumeroInformandoData(Integer.parseInt(numero), data));
            return objeto;
        } catch (NumberFormatException e) {
            throw new RuntimeException("Valor do codigo da conta bancaria é invlálido");
        }
    }

    /**
     * Counts reservations from buscarReservadas whose reservation date equals today and whose
     * table number equals the given text. For example, with numero "5" and one reservation for
     * today and one for yesterday, the result is 1.
     */
    public long buscarLista(String numero) {
        List<MesaReservada> mesas = buscarReservadas(numero);
        long qtde = mesas.stream().filter((mesa) -> (mesa.getDataReserva().equals(LocalDate.now()) && mesa.getMesa().getNumero().equals(numero))).count();
        return qtde;
    }

    /**
     * The empty list created first is always replaced by the repository's result before returning;
     * only a parse failure skips it, by throwing.
     */
    public List<MesaReservada> buscarReservadas(String numero) {
        List<MesaReservada> mesas = new ArrayList<>();
        try {
            MesaReservadaRepository repository = new MesaReservadaRepository();
            mesas = repository.reservadasPeloNumero(Integer.parseInt(numero));
            return mesas;
        } catch (NumberFormatException e) {
            throw new RuntimeException("Valor do codigo da conta bancaria é invlálido");
        }
    }
}
