/*
 * Gets the PDF of an NFS-e and saves it to a file named after the service taker and the RPS
 * number. The PDF comes either from the bytes stored on the record or from a download through the
 * link built by CoplanCriarLinkBaixarPdfNfse. The three opening methods then pass the file to
 * GravarArquivoEmDisco, wait the configured number of seconds and open it in a viewer. baixarDb
 * returns the bytes instead. Each method reads FormPrincipal.CONFIGURACAO_NFSE, which must be
 * loaded first.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.pandomium.NavegadorInterno;
import com.galrinia.modelo.Nfse;
import com.galrinia.util.AbrirArquivoWindows;
import com.galrinia.util.AbrirURLNavegadorPadrao;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class CoplanBaixarNFSe {

	public static void baixar(Nfse nfse) {

		try {

			AbrirURLNavegadorPadrao navegadorPadrao = new AbrirURLNavegadorPadrao();

			new NavegadorInterno();

			// When the user's last chosen directory is blank, the application path plus "Temp" is
			// used instead.
			String diretorio = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
			if (!StringUtils.isNotBlank(diretorio)) {

				diretorio = PathAplicacao.path() + "Temp";
			}

			// Spaces, slashes and backslashes in the taker's name become underscores, so taker "A
			// B/C" with RPS number 15 gives NFS_E_A_B_C_15.pdf.
			diretorio = diretorio + File.separator + "NFS_E_"
					+ nfse.getTomador().getNome().replace(" ", "_").replace("\\", "_").replace("/", "_") + "_"
					+ nfse.getRps().getIdentificacao().getNumero() + ".pdf";

			// Files.write with no options creates the file or truncates an existing one, so an
			// earlier PDF with the same name is replaced.
			if (nfse.getPdf_nfse() == null) {
				// gerar
				CoplanPDFUtils.baixar(CoplanCriarLinkBaixarPdfNfse.criar(nfse), diretorio);
			} else {
				// usar o que tiver no DB
				Files.write(Paths.get(diretorio), nfse.getPdf_nfse());
			}

			File pdfBaixado = new File(diretorio);

			// NegocioException is not among the caught types, so a missing file leaves the method
			// without closing ProcessandoRotina or showing the error dialog.
			if (!pdfBaixado.exists()) {
				throw new NegocioException("Houve um problema ao gravar o PDF da NFSe\n");
			}

			// The whole file is read back into memory and handed, with its File, to
			// GravarArquivoEmDisco.gravar.
			GravarArquivoEmDisco criar = new GravarArquivoEmDisco(pdfBaixado,
					FileUtils.readFileToByteArray(pdfBaixado));
			criar.gravar();

			// Blocks the calling thread for the configured seconds, e.g. 3 gives 3000 ms, before
			// the PDF is opened.
			Thread.sleep(1000 * FormPrincipal.CONFIGURACAO_NFSE.getTempoAguardoDownloadNfe());

			if (FormPrincipal.CONFIGURACAO_NFSE.getExibirPdfNfseInterno()) {
				navegadorPadrao.abrir(pdfBaixado.getAbsolutePath());
			} else {
				AbrirArquivoWindows abrir = new AbrirArquivoWindows();
				abrir.abrir(pdfBaixado.getAbsolutePath());
			}

		} catch (IOException | InterruptedException ex) {
			// I/O failures and interruption close the processing dialog and show the message to
			// the user.
			ProcessandoRotina.fechar();
			DialogExcecao.showError("Não foi possivel criar pdf da Nfs-e\n" + ex.getMessage());
		}
	}

	/**
	 * Same steps as baixar, but the file always goes to the JVM temporary directory and the
	 * internal flag opens it in NavegadorInterno.
	 */
	public static void baixarPeloCodigo(Nfse nfse) {

		try {

			NavegadorInterno navegador = new NavegadorInterno();

			String diretorio = System.getProperty("java.io.tmpdir");

			diretorio = diretorio + File.separator + "NFS_E_"
					+ nfse.getTomador().getNome().replace(" ", "_").replace("\\", "_").replace("/", "_") + "_"
					+ nfse.getRps().getIdentificacao().getNumero() + ".pdf";

			if (nfse.getPdf_nfse() == null) {
				// gerar
				CoplanPDFUtils.baixar(CoplanCriarLinkBaixarPdfNfse.criar(nfse), diretorio);
			} else {
				// usar o que tiver no DB
				Files.write(Paths.get(diretorio), nfse.getPdf_nfse());
			}

			File pdfBaixado = new File(diretorio);

			if (!pdfBaixado.exists()) {
				throw new NegocioException("Houve um problema ao gravar o PDF da NFSe\n");
			}

			GravarArquivoEmDisco criar = new GravarArquivoEmDisco(pdfBaixado,
					FileUtils.readFileToByteArray(pdfBaixado));
			criar.gravar();

			Thread.sleep(1000 * FormPrincipal.CONFIGURACAO_NFSE.getTempoAguardoDownloadNfe());

			if (FormPrincipal.CONFIGURACAO_NFSE.getExibirPdfNfseInterno()) {
				navegador.abrir(pdfBaixado.getAbsolutePath());
			} else {
				AbrirArquivoWindows abrir = new AbrirArquivoWindows();
				abrir.abrir(pdfBaixado.getAbsolutePath());
			}

		} catch (IOException | InterruptedException ex) {
			ProcessandoRotina.fechar();
			DialogExcecao.showError("Não foi possivel criar pdf da Nfs-e\n" + ex.getMessage());
		}
	}

	/**
	 * Always downloads from the built link, even when the record already holds PDF bytes, then
	 * saves, waits and opens it as baixarPeloCodigo does.
	 */
	public static void baixarPeloCodigoOnline(Nfse nfse) {

		try {

			NavegadorInterno navegador = new NavegadorInterno();

			String diretorio = System.getProperty("java.io.tmpdir");

			diretorio = diretorio + File.separator + "NFS_E_"
					+ nfse.getTomador().getNome().replace(" ", "_").replace("\\", "_").replace("/", "_") + "_"
					+ nfse.getRps().getIdentificacao().getNumero() + ".pdf";

			CoplanPDFUtils.baixar(CoplanCriarLinkBaixarPdfNfse.criar(nfse), diretorio);

			File pdfBaixado = new File(diretorio);

			if (!pdfBaixado.exists()) {
				throw new NegocioException("Houve um problema ao gravar o PDF da NFSe\n");
			}

			GravarArquivoEmDisco criar = new GravarArquivoEmDisco(pdfBaixado,
					FileUtils.readFileToByteArray(pdfBaixado));
			criar.gravar();

			Thread.sleep(1000 * FormPrincipal.CONFIGURACAO_NFSE.getTempoAguardoDownloadNfe());

			if (FormPrincipal.CONFIGURACAO_NFSE.getExibirPdfNfseInterno()) {
				navegador.abrir(pdfBaixado.getAbsolutePath());
			} else {
				AbrirArquivoWindows abrir = new AbrirArquivoWindows();
				abrir.abrir(pdfBaixado.getAbsolutePath());
			}

		} catch (IOException | InterruptedException ex) {
			ProcessandoRotina.fechar();
			DialogExcecao.showError("Não foi possivel criar pdf da Nfs-e\n" + ex.getMessage());
		}
	}

	/**
	 * Downloads into the temporary directory and returns the file's bytes without waiting or
	 * opening a viewer; a missing file or an IOException returns null.
	 */
	public static byte[] baixarDb(Nfse nfse) {

		try {

			String diretorio = System.getProperty("java.io.tmpdir");

			diretorio = diretorio + File.separator + "NFS_E_"
					+ nfse.getTomador().getNome().replace(" ", "_").replace("\\", "_").replace("/", "_") + "_"
					+ nfse.getRps().getIdentificacao().getNumero() + ".pdf";

			CoplanPDFUtils.baixar(CoplanCriarLinkBaixarPdfNfse.criar(nfse), diretorio);

			File pdfBaixado = new File(diretorio);

			if (!pdfBaixado.exists()) {
				return null;
			}

			return FileUtils.readFileToByteArray(pdfBaixado);

		} catch (IOException ex) {
			ProcessandoRotina.fechar();
			System.out.println("Não foi possivel criar pdf da Nfs-e");
			return null;
		}
	}

}
