/*
 * Writes a bank remittance file for a list of titles into a new timestamped folder under the
 * configured remittance directory. When the company configuration says remittances are counted,
 * the company's remittance counter is advanced before generation and the company is saved after
 * it. Otherwise the number passed is 0. Unlike the other helpers, this is an instance method, and
 * on failure it rethrows.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.exception.BoletoException;
import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.servico.BoletoGerarCedenteTitulos;
import br.com.galrinia.boleto.servico.GerarRemessa;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.EmpresaGravarAtualizacao;
import com.galrinia.util.CriarNomePastaDataHora;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.List;

public class BoletoACBrGerarRemessa {

    public void gerar(List<BoletoTitulo> titulos) {
        try {
            BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();

            ACBrBoleto acBrBoleto = new ACBrBoleto();

            BoletoGerarCedenteTitulos.gerar(config, acBrBoleto, BoletoRetornarBoletoCedenteConfig.retornar(),
                    BoletoRetornarBoletoBancoConfig.retornar(), titulos);

            System.out.println("Arquivo de configuração lido com sucesso...");

            acBrBoleto.LimparLista();
            System.out.println("Lista de boletos limpas");

            String respostaIncluirTitulos = acBrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
            System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);

            System.out.println("Gerando remessa");
            // 0 is the remittance number used when counting is switched off.
            int numero = 0;

            // The counter is incremented in memory and its pointer is read as this remittance's
            // number; the company is saved only after GerarRemessa returns, so if generation
            // throws, the advanced value is not saved by this method.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoContabilizarRemessa()) {
                FormPrincipal.EMPRESA.incrementaBoletoNumeroRemessa();
                numero = FormPrincipal.EMPRESA.getPonteiroBoletoNumeroRemessa();
            }

            // Each run writes into a subfolder named by CriarNomePastaDataHora.criar() under the
            // remittance directory; the full path is also shown in the success message.
            String PASTA = FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRemessa() + File.separator + CriarNomePastaDataHora.criar();
            GerarRemessa.gerarRemessa(acBrBoleto, PASTA, numero, "");
                        
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoContabilizarRemessa()) {
                EmpresaGravarAtualizacao atualizador = new EmpresaGravarAtualizacao();
                // atualizarSemIncrimentar is used because the counter was already advanced before
                // generation.
                atualizador.atualizarSemIncrimentar();
            }
            
            MensagemUtil.mensagemGrande("Remessa gerada com sucesso<br/>Salva em " + PASTA);
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            DialogExcecao.show(ex);
            // After showing the exception dialog, a BoletoException with a fixed message is
            // thrown, so callers must handle it; the caught exception is not passed into it.
            throw new BoletoException("Erro ao gerar remessa");
        }
    }

}
