/*
 * Prints slips through ACBr, either for one BoletoTitulo or for a list of stored BoletoACBrTitulo
 * records. Both overloads load the configuration, pass a fresh ACBrBoleto to
 * BoletoGerarCedenteTitulos and clear its list. They then reload titles from Cedente_Titulos.ini,
 * close the processing indicator and call BoletoImprimir. The list overload first converts each
 * record with montarTituloACBrIni; the account and sale printers in this package call it.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.servico.BoletoGerarCedenteTitulos;
import br.com.galrinia.boleto.servico.BoletoImprimir;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoletoACBrImprimirTitulo {
    
    public static void imprimir(BoletoTitulo titulo) {
        try {
            ProcessandoRotina.exibir();
            BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

            ACBrBoleto acBrBoleto = new ACBrBoleto();
            List<BoletoTitulo> titulos = new ArrayList<>();
            titulos.add(titulo);
            // The single title is wrapped in a one-element list because the generator takes a
            // list.
            BoletoGerarCedenteTitulos.gerar(config, acBrBoleto,
                    BoletoRetornarBoletoCedenteConfig.retornar(),
                    BoletoRetornarBoletoBancoConfig.retornar(), titulos);
            System.out.println("Arquivo de configuração lido com sucesso...");

            acBrBoleto.LimparLista();
            System.out.println("Lista de boletos limpas");

            String respostaIncluirTitulos = acBrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
            System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);
            // The indicator is closed before printing starts, so it is not left open while
            // BoletoImprimir runs.
            ProcessandoRotina.fechar();
            // This overload passes an extra 0 to BoletoImprimir, while the list overload below
            // calls the one-argument form.
            BoletoImprimir.imprimir(acBrBoleto, 0);
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
    public static void imprimir(List<BoletoACBrTitulo> titulosACBr) {
        try {
            ProcessandoRotina.exibir();
            BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

            ACBrBoleto acBrBoleto = new ACBrBoleto();
            
            List<BoletoTitulo> titulos = new ArrayList<>();
            
            // Each stored record becomes a BoletoTitulo in list order, because the generator takes
            // BoletoTitulo values rather than stored records.
            titulosACBr.stream().forEach((obj) -> {
                BoletoTitulo titulo = obj.montarTituloACBrIni();
                titulos.add(titulo);
            });
            
            
            // An empty input list is not rejected here; the account and sale printers check for
            // emptiness before calling.
            BoletoGerarCedenteTitulos.gerar(config, acBrBoleto,
                    BoletoRetornarBoletoCedenteConfig.retornar(),
                    BoletoRetornarBoletoBancoConfig.retornar(), titulos);
            System.out.println("Arquivo de configuração lido com sucesso...");

            acBrBoleto.LimparLista();
            System.out.println("Lista de boletos limpas");

            String respostaIncluirTitulos = acBrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
            System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);
            ProcessandoRotina.fechar();
            BoletoImprimir.imprimir(acBrBoleto);
        } catch (Exception ex) {
            // Any failure in conversion, generation or printing is shown to the user; nothing is
            // rethrown.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
}
