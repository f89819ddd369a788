/*
 * Processes a bank return file through ACBr, then keeps a copy of it and records it. ler has the
 * component read the return. criarCopiaRetorno then copies Retorno.ini from the same directory
 * into a timestamped folder under the configured Processado directory. Finally, a record is saved
 * through BoletoACBrGravarRetornoProcessado.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.exception.BoletoException;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CriarNomePastaDataHora;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BoletoACBrLerRetorno {

    public static void ler(String pathRetorno, String arquivo) {
        try {
            ACBrBoleto acBrBoleto = new ACBrBoleto();

            System.out.println("#Lendo retorno de remessas de titulos \n");

            // The copy step below reads Retorno.ini from this same pathRetorno directory.
            acBrBoleto.LerRetorno(pathRetorno, arquivo);

            System.out.println("#Arquivo de retorno processado com sucesso... \n");
            
            criarCopiaRetorno(pathRetorno);
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
            // Any failure, including a non-IO error from saving the record, is shown and rethrown
            // as a BoletoException with a fixed message.
            throw new BoletoException("Erro ao processar retorno");
        }
    }

    private static void criarCopiaRetorno(String path) {
        // Caminho atual do arquivo (Origem)
        String origem = path + File.separator + "Retorno.ini";
        String pastaCriada = CriarNomePastaDataHora.criar();
        String arquivoRetornoProcessado = CriarNomePastaDataHora.criarNomeRetornoProcessado();
        // Caminho do diretorio de destino
        String destino = FormPrincipal.CONFIGURACAO_BOLETO_ACBR.getBoletoDiretorioDirArqRetorno() + File.separator + "Processado" + File.separator + pastaCriada;

        File arquivoOrigem = new File(origem);
        // The destination is the return directory, then Processado, then the timestamp folder,
        // then the name from criarNomeRetornoProcessado plus .ini; that same file name is what
        // gets recorded.
        File arquivoDestino = new File(destino + File.separator + arquivoRetornoProcessado + ".ini");
        try {

            // Criar diretorio caso não exista
            if (arquivoDestino.getParentFile() != null) {
                // mkdirs creates every missing folder on the path; its result is not checked, so a
                // failure shows up at Files.copy.
                arquivoDestino.getParentFile().mkdirs();
            }

            // The file is copied, not moved, so Retorno.ini stays in the source directory.
            System.out.println("Movendo o arquivo : " + arquivoOrigem.toPath());
            System.out.println("Movendo para : " + arquivoDestino.toPath());

            // Copia o arquivo do local de origem para o local de destino
            Files.copy(arquivoOrigem.toPath(), arquivoDestino.toPath(), StandardCopyOption.REPLACE_EXISTING);

            
            // The record is saved only after the copy succeeds, storing the file name and the full
            // destination path.
            BoletoACBrGravarRetornoProcessado.gravar(arquivoRetornoProcessado + ".ini", arquivoDestino.toPath().toString());
        } catch (IOException e) {
            // An IOException from the copy is only printed: ler still finishes normally and no
            // record is saved.
            System.out.println(e);
        }
    }

}
