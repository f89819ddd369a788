/*
 * Shows a busy indicator, writes the charge's stored boleto bytes to a temporary PDF and hands
 * that path to AbrirArquivoWindows to open. When no bytes are stored, it only tells the user to
 * look the charge up with the provider.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.io.IOException;

public class Safe2PayBoletoAbrirPDF {
	
	public static void abrir(CobrancaIntegracao cobranca) {
		try {
			ProcessandoRotina.exibir("Abrindo PDF do boleto Safe2Pay");
			if (cobranca.getByteBoleto() != null) {
				// The file goes in the Temp folder under the application path and is named after
				// the charge id, so the same charge always reuses one file name.
				File boletoPDF = new File(PathAplicacao.path()+File.separator+"Temp"+File.separator+cobranca.getChargeId()+".pdf");
				GravarArquivoEmDisco criar = new GravarArquivoEmDisco(boletoPDF,cobranca.getByteBoleto());
				criar.gravar();
				AbrirArquivoWindows abrir = new AbrirArquivoWindows();
				abrir.abrir(boletoPDF.getAbsolutePath());
				ProcessandoRotina.fechar();
			} else {
			MensagemUtil
					.mensagemGrande("Cobrança sem dados do boleto em pdf, favor consultar a cobrança junto a Safe2Pay");
			}
		} catch (IOException ex) {
			MensagemUtil.mensagemGrande("Não foi possivel criar pdf da cobrança");
		} finally {
			ProcessandoRotina.fechar();
		}
		
	}


}
