/*
 * Writes a charge's stored boleto PDF bytes to a file named after its chargeId in the
 * application's Temp folder, then opens that file with the Windows file opener. A progress
 * indicator shows while this runs. Failures and missing data are reported in a large message
 * dialog.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.io.IOException;

public class AsaasCobrancaBoletoPixAbrirPdf {

    public static void abrir(CobrancaIntegracao cobranca) {

        try {
            ProcessandoRotina.exibir("Abrindo PDF do boleto");
            // No download is tried here. If no bytes are stored, the user is asked to consult the
            // charge at the provider, and nothing is written.
            if (cobranca.getByteBoleto() != null) {
                // Each charge gets its own file, so reopening the same charge overwrites its
                // earlier temporary PDF.
                File boletoPDF = new File(PathAplicacao.path() + File.separator + "Temp" + File.separator + cobranca.getChargeId() + ".pdf");
                GravarArquivoEmDisco criar = new GravarArquivoEmDisco(boletoPDF, cobranca.getByteBoleto());
                criar.gravar();
                AbrirArquivoWindows abrir = new AbrirArquivoWindows();
                abrir.abrir(boletoPDF.getAbsolutePath());
                ProcessandoRotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Cobrança sem dados do boleto em pdf, favor consultar a cobrança junto a Asaas");
            }
        } catch (IOException ex) {
            MensagemUtil.mensagemGrande("Não foi possivel criar pdf da cobrança");
        } finally {
            // Closes the indicator on every path, including both message branches.
            ProcessandoRotina.fechar();
        }

    }
}
