/*
 * Builds PDF slips for a list of titles and opens the result. The titles go through the shared
 * steps of configuration load, generation into a fresh ACBrBoleto, list clear and loading from
 * Cedente_Titulos.ini. BoletoGerarPDF then renders from that component. Finally the file named in
 * the ACBr slip configuration is opened with AbrirArquivoWindows.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.servico.BoletoGerarCedenteTitulos;
import br.com.galrinia.boleto.servico.BoletoGerarPDF;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.List;

public class BoletoACBrGerarPDF {

    public static void gerar(List<BoletoTitulo> titulos) {
        try {
            ProcessandoRotina.exibir();
            BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

            ACBrBoleto acBrBoleto = new ACBrBoleto();

            BoletoGerarCedenteTitulos.gerar(config, acBrBoleto, BoletoRetornarBoletoCedenteConfig.retornar(),
                    BoletoRetornarBoletoBancoConfig.retornar(), titulos);

            System.out.println("Arquivo de configuração lido com sucesso...");

            acBrBoleto.LimparLista();
            System.out.println("Lista de boletos limpas");

            String respostaIncluirTitulos = acBrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
            System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);

            System.out.println("Gerando pdf");
            // Rendering reads from the ACBr component loaded just above, not from the titles
            // argument.
            BoletoGerarPDF.gerar(acBrBoleto);
            MensagemUtil.mensagemGrande("PDF Gerados com sucesso gerada com sucesso");
            AbrirArquivoWindows abrirArquivoWindows = new AbrirArquivoWindows();
            // The opened path comes from FormPrincipal.CONFIGURACAO_BOLETO_ACBR, not from anything
            // BoletoGerarPDF returns, so that setting has to name the file the PDF step writes.
            abrirArquivoWindows.abrir(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoBancoFcFortesNomeArquivo());
        } catch (Exception ex) {
            // Failures close the processing indicator and are shown as a message and an exception
            // dialog; nothing is rethrown.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }

}
