/*
 * Emails one bank slip to its payer, either at the address stored on the title or at an address
 * passed in. Both overloads follow the same steps. They load the system configuration, then pass a
 * fresh ACBrBoleto to BoletoGerarCedenteTitulos with the beneficiary settings, the bank settings
 * and a one-element title list. They clear the component's list, load titles from
 * Cedente_Titulos.ini in the configured ini directory, and hand the component to
 * BoletoEnviarEmail. Failures are shown to the user rather than thrown to the caller.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.servico.BoletoEnviarEmail;
import br.com.galrinia.boleto.servico.BoletoGerarCedenteTitulos;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BoletoACBrEnviarEmail {
    
    /**
     * Envia o boleto para o e-mail informado no proprio cadastro do cliente.
     */
    public static void enviar(BoletoTitulo titulo) {
        try {

            // A null, empty or whitespace-only payer address skips all slip generation and only
            // shows a warning; nothing is thrown and no ACBr component is created.
            if (StringUtils.isNotBlank(titulo.getSacadoSacadoEmail())) {
                ProcessandoRotina.exibir();
                BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

                ACBrBoleto acBrBoleto = new ACBrBoleto();
                List<BoletoTitulo> titulos = new ArrayList<>();
                titulos.add(titulo);
                // The title is wrapped in a single-element list because the generator takes a
                // list; a new ACBrBoleto instance is created on every call.
                BoletoGerarCedenteTitulos.gerar(config, acBrBoleto,
                        BoletoRetornarBoletoCedenteConfig.retornar(),
                        BoletoRetornarBoletoBancoConfig.retornar(), titulos);
                System.out.println("Arquivo de configuração lido com sucesso...");

                // Clearing comes after generation and before IncluirTitulos, so the titles read
                // from the ini file below are the ones in the component's list when the email is
                // sent.
                acBrBoleto.LimparLista();
                System.out.println("Lista de boletos limpas");

                // The path is the configured ini directory plus the fixed name
                // Cedente_Titulos.ini, and the second argument is passed empty; the returned text
                // is only printed, not checked, before the email step runs.
                String respostaIncluirTitulos = acBrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
                System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);

                System.out.println("Enviando e-mail");

                System.out.println("Total : " + acBrBoleto.TotalTitulosLista());

                System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);
                // The subject puts the company trade name and the current time, formatted as
                // dd-MM-yyyy HH:mm:ss, between pipe separators; the body greets the payer by name
                // and cites the title's document number.
                BoletoEnviarEmail.enviar(acBrBoleto, titulo.getSacadoSacadoEmail(),
                        "Boletos - | " + FormPrincipal.EMPRESA.getNomeFantasia() + " | " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss"),
                        "Olá " + titulo.getSacadoNomeSacado() + ", segue anexo os boletos da operação " + titulo.getNumeroDocumento());
                // Reached only when BoletoEnviarEmail returns without throwing.
                MensagemUtil.mensagemGrande("Boleto enviado com sucesso por e-mail");
            } else {
                MensagemUtil.mensagemGrande("Sacado sem e-mail informado, favor corrigir e tentar novamente");
            }
        } catch (Exception ex) {
            // Any exception from loading the configuration through sending lands here: the
            // processing indicator is closed, the message text is shown, then the full exception
            // dialog, and the caller is not told of the failure.
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }

    /**
     * Envia o boleto para o e-mail informado no parametro.
     */
    public static void enviar(BoletoTitulo titulo, String email) {
        try {

            // Same sequence as the overload above, but the recipient comes from the parameter; a
            // blank parameter only shows a warning, and the greeting still uses the payer name
            // from the title.
            if (StringUtils.isNotBlank(email)) {
                ProcessandoRotina.exibir();
                BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

                ACBrBoleto acBrBoleto = new ACBrBoleto();
                List<BoletoTitulo> titulos = new ArrayList<>();
                titulos.add(titulo);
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
                // Only the recipient differs from the first overload; the subject and body are
                // built the same way from the company and the title.
                BoletoEnviarEmail.enviar(acBrBoleto, email,
                        "Boletos - | " + FormPrincipal.EMPRESA.getNomeFantasia() + " | " + DateUtils.format(new Date(), "dd-MM-yyyy HH:mm:ss"),
                        "Olá " + titulo.getSacadoNomeSacado() + ", segue anexo os boletos da operação " + titulo.getNumeroDocumento());
                MensagemUtil.mensagemGrande("Boleto enviado com sucesso por e-mail");
            } else {
                MensagemUtil.mensagemGrande("E-mail informado é nulo, favor corrigir e tentar novamente");
            }
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
}
