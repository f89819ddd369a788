/*
 * Writes the boleto PDF bytes kept on the charge to a file named after the charge id in the
 * application's Temp folder and opens it, showing a progress indicator meanwhile. Failures are
 * reported to the user in a dialog rather than thrown.
 */
package com.galrinia.integracao.juno;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.io.IOException;

public class JunoCobrancaBoletoPixAbrirPdf {

    public static void abrir(CobrancaIntegracao cobranca) {

        try {

            ProcessandoRotina.exibir("Abrindo PDF do boleto");

            // The bytes are present only when boleto creation managed to download the PDF; if that
            // download failed, the user is told to check the charge at Juno.
            if (cobranca.getByteBoleto() != null) {

                File boletoPDF = new File(PathAplicacao.path()
                        + File.separator + "Temp" + File.separator + cobranca.getChargeId() + ".pdf");

                GravarArquivoEmDisco criar = new GravarArquivoEmDisco(boletoPDF, cobranca.getByteBoleto());
                criar.gravar();

                AbrirArquivoWindows abrir = new AbrirArquivoWindows();
                abrir.abrir(boletoPDF.getAbsolutePath());

                ProcessandoRotina.fechar();

            }else {
                MensagemUtil.mensagemGrande("Cobrança sem dados do boleto em pdf, favor consultar a cobrança junto a Juno");
            }


        } catch (IOException ex) {

            MensagemUtil.mensagemGrande("Não foi possivel criar pdf da cobrança: " + ex.getMessage());

        } finally {

            // Closes the progress indicator on every path, including the missing-PDF and
            // IOException paths.
            ProcessandoRotina.fechar();

        }

    }


}
