/*
 * Copies a processed return file into a per-run folder under Processado in the configured return
 * directory, prefixing the copy's name with the current time.
 */
package com.galrinia.helpers.boleto.acbr;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CriarNomePastaDataHora;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.towel.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

public class BoletoACBrMoverRetornoProcessado {
    
    public static void processar(File file){
            // The folder name comes from CriarNomePastaDataHora.criar(). mkdirs also creates
            // Processado itself when it is missing.
            String pathProcessado = FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRetorno()+File.separator+"Processado"+File.separator+CriarNomePastaDataHora.criar();
            File diretorio = new File(pathProcessado);
            if(!diretorio.exists()){
                diretorio.mkdirs();
            }
            // The prefix is hours, minutes and seconds plus a dash, so "ret.ret" copied at
            // 14:30:05 becomes "143005-ret.ret".
            String path = pathProcessado + File.separator + DateUtils.format(new Date(), "HHmmss-")+ file.getName();
             try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                File arquivo = new File(path);
                new GravarArquivoEmDisco(arquivo, bytes).gravar();

                System.out.println("#Retortno movido para " + path);
            } catch (IOException e) {
                DialogExcecao.show(e);
            }
    }
    
}
