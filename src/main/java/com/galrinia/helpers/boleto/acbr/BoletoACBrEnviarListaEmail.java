/*
 * Emails several slips to one customer in a single message. The given titles go through the same
 * steps used for single slips: configuration load, generation into one ACBrBoleto, list clear,
 * then loading from Cedente_Titulos.ini. The customer's stored address is used as the recipient
 * and the customer's trade name in the greeting. Errors are shown to the user, not thrown.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.servico.BoletoEnviarEmail;
import br.com.galrinia.boleto.servico.BoletoGerarCedenteTitulos;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BoletoACBrEnviarListaEmail {
    
    public static void enviar(List<BoletoTitulo> titulos, Cliente cliente) {
        try {

            // The check is on the customer's address, not on any title's payer address; a blank
            // value stops before any configuration or generation work.
            if (StringUtils.isNotBlank(cliente.getEmail())) {
                ProcessandoRotina.exibir();
                BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

                ACBrBoleto acBrBoleto = new ACBrBoleto();
                // The caller's list is passed straight to the generator; an empty list is not
                // checked here.
                BoletoGerarCedenteTitulos.gerar(config, acBrBoleto,
                        BoletoRetornarBoletoCedenteConfig.retornar(),
                        BoletoRetornarBoletoBancoConfig.retornar(), titulos);
                System.out.println("Arquivo de configuração lido com sucesso...");

                acBrBoleto.LimparLista();
                System.out.println("Lista de boletos limpas");

                String respostaIncluirTitulos = acBrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
                System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);

                System.out.println("Enviando e-mail");

                System.out.println("Total : " + acBrBoleto.TotalTitulosLista());

                System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);
                // The body names no document number, unlike the single-slip sender, because one
                // message can carry several titles.
                BoletoEnviarEmail.enviar(acBrBoleto, cliente.getEmail(),
                        "Boletos - | " + FormPrincipal.EMPRESA.getNomeFantasia() + " | " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss"),
                        "Olá " + cliente.getNomeFantasia() + ", segue anexos de boletos faturados.");
                MensagemUtil.mensagemGrande("Boleto enviado com sucesso por e-mail");
            } else {
                // Reached when the customer address is null, empty or only whitespace.
                MensagemUtil.mensagemGrande("Sacado sem e-mail informado, favor corrigir e tentar novamente");
            }
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
}
