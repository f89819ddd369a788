// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// reads the titles of a processed bank return file (Retorno.ini): each [TituloN] section
// becomes a BoletoRetornoTitulo.
package br.com.galrinia.boleto.util;

import br.com.galrinia.boleto.modelo.BoletoRetornoTitulo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ini4j.Ini;
import org.ini4j.Profile;

public final class BoletoMontarObjetoRetorno {

    private BoletoMontarObjetoRetorno() {
    }

    public static List<BoletoRetornoTitulo> titulos(String arquivo) throws IOException {
        Ini ini = ArquivoIni.ler(new File(arquivo));
        List<BoletoRetornoTitulo> titulos = new ArrayList<>();
        for (Profile.Section secao : ini.values()) {
            if (secao.getName().toUpperCase().startsWith("TITULO")) {
                BoletoRetornoTitulo titulo = new BoletoRetornoTitulo();
                ArquivoIni.preencher(secao, titulo);
                titulos.add(titulo);
            }
        }
        return titulos;
    }
}
