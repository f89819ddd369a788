// Plain stand-in for ACBrLib's boleto component com.acbr.boleto.ACBrBoleto (a native library that no
// registry serves). It keeps its settings in ACBrLib.ini and the titles of the INI files given to
// IncluirTitulos; the bank rules (nosso número, digitable line, return files) are not rebuilt and
// fail as the missing library does.
package com.acbr.boleto;

import com.acbr.ACBrLibIni;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ACBrBoleto extends ACBrLibIni {

    private final List<String> titulos = new ArrayList<>();

    public void LimparLista() {
        titulos.clear();
    }

    /** Adds the [Titulo...] sections of the INI file; answers how many were added. */
    public String IncluirTitulos(String arquivoIni, String tipoSaida) {
        try {
            int antes = titulos.size();
            for (String line : Files.readAllLines(Paths.get(arquivoIni), StandardCharsets.UTF_8)) {
                String l = line.trim();
                if (l.regionMatches(true, 0, "[Titulo", 0, 7)) {
                    titulos.add(l.substring(1, l.length() - 1));
                }
            }
            return String.valueOf(titulos.size() - antes);
        } catch (IOException e) {
            throw new IllegalStateException("Não foi possível ler " + arquivoIni, e);
        }
    }

    public int TotalTitulosLista() {
        return titulos.size();
    }

    public String MontarNossoNumero(int indice) {
        throw indisponivel();
    }

    public String RetornaLinhaDigitavel(int indice) {
        throw indisponivel();
    }

    public void LerRetorno(String diretorio, String arquivo) {
        throw indisponivel();
    }

    private static UnsupportedOperationException indisponivel() {
        return new UnsupportedOperationException("ACBrLib Boleto não está presente nesta instalação");
    }
}
