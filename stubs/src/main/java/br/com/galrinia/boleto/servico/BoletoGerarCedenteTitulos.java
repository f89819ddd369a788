// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// writes the payee and its titles to the ACBr titles file (Cedente_Titulos.ini) in the exchange
// folder, and keeps them with the ACBrBoleto they are meant for, where the PDF, print and e-mail
// services take them from.
package br.com.galrinia.boleto.servico;

import br.com.galrinia.boleto.exception.BoletoException;
import br.com.galrinia.boleto.modelo.ACBrLibConfig;
import br.com.galrinia.boleto.modelo.BoletoBancoConfig;
import br.com.galrinia.boleto.modelo.BoletoCedenteConfig;
import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.util.ArquivoIni;
import com.acbr.boleto.ACBrBoleto;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.ini4j.Ini;

public final class BoletoGerarCedenteTitulos {

    public static final String ARQUIVO = "Cedente_Titulos.ini";

    private static final Map<ACBrBoleto, Lote> LOTES = Collections.synchronizedMap(new WeakHashMap<>());

    private BoletoGerarCedenteTitulos() {
    }

    public static void gerar(BoletoConfiguracaoSistema config, ACBrBoleto acBrBoleto, BoletoCedenteConfig cedente,
            BoletoBancoConfig banco, List<BoletoTitulo> titulos) throws IOException {
        Ini ini = ArquivoIni.novo();
        ArquivoIni.secao(ini, "Cedente", cedente);
        ArquivoIni.secao(ini, "Banco", banco);
        for (int i = 0; i < titulos.size(); i++) {
            ArquivoIni.secao(ini, "Titulo" + (i + 1), titulos.get(i));
        }
        ArquivoIni.gravar(ini, new File(config.getDiretorioIni(), ARQUIVO));
        LOTES.put(acBrBoleto, new Lote(config, cedente, banco, new ArrayList<>(titulos)));
    }

    /** The titles last generated for this ACBrBoleto. */
    static Lote lote(ACBrBoleto acBrBoleto) {
        Lote lote = LOTES.get(acBrBoleto);
        if (lote == null || lote.titulos.isEmpty()) {
            throw new BoletoException("Nenhum título foi gerado para este boleto.");
        }
        return lote;
    }

    static final class Lote {
        final BoletoConfiguracaoSistema config;
        final BoletoCedenteConfig cedente;
        final BoletoBancoConfig banco;
        final List<BoletoTitulo> titulos;

        Lote(BoletoConfiguracaoSistema config, BoletoCedenteConfig cedente, BoletoBancoConfig banco, List<BoletoTitulo> titulos) {
            this.config = config;
            this.cedente = cedente;
            this.banco = banco;
            this.titulos = titulos;
        }

        /** A setting of ACBrLib.ini (written by ACBrLibConfig.criar); empty when not set. */
        String configuracao(String secao, String chave) {
            File arquivo = new File(config.getDiretorioIni(), ACBrLibConfig.ARQUIVO);
            if (!arquivo.isFile()) {
                throw new BoletoException("Configuração do boleto não encontrada em " + arquivo + ": grave a configuração do boleto.");
            }
            try {
                String valor = ArquivoIni.ler(arquivo).get(secao, chave);
                return valor == null ? "" : valor.trim();
            } catch (IOException e) {
                throw new BoletoException("Erro ao ler " + arquivo + ": " + e.getMessage(), e);
            }
        }
    }
}
