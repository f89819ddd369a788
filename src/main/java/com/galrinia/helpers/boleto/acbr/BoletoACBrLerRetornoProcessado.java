/*
 * Reads a bank return (retorno) into BoletoRetornoTitulo objects via BoletoMontarObjetoRetorno,
 * prints each one, and passes a non-empty list to BoletoACBrVerificarBoletosRetorno.processar to
 * update the stored boletos. The no-argument overload reads Retorno.ini from the configured return
 * directory and closes the processing indicator at the end. The path overload ends by showing a
 * success message instead. Both record any exception through ErroERPUtil and still return the
 * list.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoRetornoTitulo;
import br.com.galrinia.boleto.util.BoletoMontarObjetoRetorno;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoletoACBrLerRetornoProcessado {

   
    public static List<BoletoRetornoTitulo> processar() {
        
        // Starts empty so the method still returns a non-null list when reading the file throws
        // before the assignment.
        List<BoletoRetornoTitulo> titulos = new ArrayList<>();
        try {
            ProcessandoRotina.exibir();
            titulos = BoletoMontarObjetoRetorno.titulos(FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRetorno()+File.separator+"Retorno.ini");
            titulos.forEach(titulo -> {
                System.out.println(titulo);
            });

            // An empty return has nothing to match, so the lookup step is skipped.
            if(!titulos.isEmpty()){
                BoletoACBrVerificarBoletosRetorno.processar(titulos);
            }
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return titulos;
    }
    public static List<BoletoRetornoTitulo> processar(String path) {
        
        List<BoletoRetornoTitulo> titulos = new ArrayList<>();
        try {
            ProcessandoRotina.exibir();
            titulos = BoletoMontarObjetoRetorno.titulos(path);
            titulos.forEach(titulo -> {
                System.out.println(titulo);
            });

            if(!titulos.isEmpty()){
                BoletoACBrVerificarBoletosRetorno.processar(titulos);
            }
            MensagemUtil.mensagemGrande("Arquivo processado com sucesso...");
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return titulos;
    }
}
