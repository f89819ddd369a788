// Stands in for coffeepot-br-sintegra's Sintegra (no registry serves coffeepot-br-sintegra): the
// records of one Sintegra file (Convênio ICMS 57/95), and the register 90 totals worked out from
// them.
package coffeepot.br.sintegra;

import coffeepot.br.sintegra.registros.Registro10;
import coffeepot.br.sintegra.registros.Registro11;
import coffeepot.br.sintegra.registros.Registro50;
import coffeepot.br.sintegra.registros.Registro53;
import coffeepot.br.sintegra.registros.Registro54;
import coffeepot.br.sintegra.registros.Registro61;
import coffeepot.br.sintegra.registros.Registro61R;
import coffeepot.br.sintegra.registros.Registro75;
import coffeepot.br.sintegra.registros.Registro90;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Sintegra {

    /** Type and total pairs one register 90 line holds. */
    private static final int TOTAIS_POR_LINHA = 9;

    private Registro10 registro10;
    private Registro11 registro11;
    private List<Registro50> registros50 = new ArrayList<>();
    private List<Registro53> registros53 = new ArrayList<>();
    private List<Registro54> registros54 = new ArrayList<>();
    private List<Registro61> registros61 = new ArrayList<>();
    private List<Registro61R> registros61R = new ArrayList<>();
    private List<Registro75> registros75 = new ArrayList<>();
    private List<Registro90> registros90 = new ArrayList<>();

    /**
     * One total for each record type present (61R counts as 61) and the total of the file ("99",
     * the 90 lines included), spread over as many register 90 lines as they need.
     */
    public void gerarRegistros90() {
        Map<String, Integer> totais = new LinkedHashMap<>();
        adiciona(totais, "50", registros50.size());
        adiciona(totais, "53", registros53.size());
        adiciona(totais, "54", registros54.size());
        adiciona(totais, "61", registros61.size() + registros61R.size());
        adiciona(totais, "75", registros75.size());
        int linhas90 = (totais.size() + 1 + TOTAIS_POR_LINHA - 1) / TOTAIS_POR_LINHA;
        int total = (registro10 == null ? 0 : 1) + (registro11 == null ? 0 : 1) + linhas90;
        for (Integer quantidade : totais.values()) {
            total += quantidade;
        }
        totais.put("99", total);
        registros90 = new ArrayList<>();
        Registro90 atual = null;
        for (Map.Entry<String, Integer> item : totais.entrySet()) {
            if (atual == null || atual.getTotais().size() == TOTAIS_POR_LINHA) {
                atual = new Registro90();
                atual.setCnpj(registro10 == null ? null : registro10.getCnpj());
                atual.setIe(registro10 == null ? null : registro10.getIe());
                atual.setNumeroRegistros90(linhas90);
                registros90.add(atual);
            }
            atual.getTotais().put(item.getKey(), item.getValue());
        }
    }

    private static void adiciona(Map<String, Integer> totais, String tipo, int quantidade) {
        if (quantidade > 0) {
            totais.put(tipo, quantidade);
        }
    }
}
