/*
 * Computes the ACBr "nosso número" for one BoletoACBrTitulo, plus the digitable line in the second
 * method, and stores the result back on that object. Each method builds a title from the boleto
 * and has BoletoGerarCedenteTitulos.gerar prepare it with the system, cedente and bank configs. It
 * then clears the ACBr title list, loads Cedente_Titulos.ini from the configured ini directory and
 * asks the library for the values of title index 0. Any exception closes the processing indicator
 * and is shown to the user rather than rethrown.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoTitulo;
import br.com.galrinia.boleto.servico.BoletoGerarCedenteTitulos;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoletoACBrMontarNossoNumero {
    
    public static void montar(BoletoACBrTitulo boleto, BoletoTitulo titulo){
        try {
            // The titulo argument is overwritten here, so only the title built from boleto is
            // used.
            titulo = boleto.montarTituloACBrIni();
            BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();
            ACBrBoleto AcbrBoleto = new ACBrBoleto();
            List<BoletoTitulo> titulos = new ArrayList<>();
            titulos.add(titulo);
            BoletoGerarCedenteTitulos.gerar(config, AcbrBoleto, BoletoRetornarBoletoCedenteConfig.retornar(), BoletoRetornarBoletoBancoConfig.retornar(), titulos);
            System.out.println("Arquivo de configuração lido com sucesso...");
            // Clearing before IncluirTitulos leaves the loaded titles as the only entries, so
            // index 0 below is the first title read from the file.
            AcbrBoleto.LimparLista();
            System.out.println("Lista de boletos limpas");
            String respostaIncluirTitulos = AcbrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
            System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);
            System.out.println("Montando nosso numero");
            // Separators are stripped; for example, "12/3456-7" becomes "1234567".
            boleto.setNossoNumeroACBr(AcbrBoleto.MontarNossoNumero(0).replace("/", "").replace("-", ""));
          
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
    public static void montarComLinhaDigitavel(BoletoACBrTitulo boleto, BoletoTitulo titulo){
        try {
            titulo = boleto.montarTituloACBrIni();
            BoletoConfiguracaoSistema config = BoletoRetornarConfiguracaoSistema.retornar();
            ACBrBoleto AcbrBoleto = new ACBrBoleto();
            List<BoletoTitulo> titulos = new ArrayList<>();
            titulos.add(titulo);
            BoletoGerarCedenteTitulos.gerar(config, AcbrBoleto, BoletoRetornarBoletoCedenteConfig.retornar(), BoletoRetornarBoletoBancoConfig.retornar(), titulos);
            System.out.println("Arquivo de configuração lido com sucesso...");
            AcbrBoleto.LimparLista();
            System.out.println("Lista de boletos limpas");
            String respostaIncluirTitulos = AcbrBoleto.IncluirTitulos(config.getDiretorioIni() + File.separator + "Cedente_Titulos.ini", "");
            System.out.println("Resposta Incluir titulos : " + respostaIncluirTitulos);
            System.out.println("Montando nosso numero");
            boleto.setNossoNumeroACBr(AcbrBoleto.MontarNossoNumero(0).replace("/", "").replace("-", ""));
            // Uses the same index 0 as the nosso número, so both values come from the same loaded
            // title.
            boleto.setLinhaDigitavelACBr(AcbrBoleto.RetornaLinhaDigitavel(0));
         
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
}
