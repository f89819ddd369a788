/*
 * Stores documents returned by the distribution service (DocZip) as NotaFiscalDownload records, in
 * some paths after sending a receipt-confirmation manifestation. Each method fills an entity from
 * docZip and looks for a stored record, by chave then NSU or by id. On a match it loads the record
 * by id and refills it from the same docZip, so the existing row is updated instead of duplicated.
 * Saving depends on the tipo being RESUMO or COMPLETA, except when only marking a note as
 * manifested, which always saves.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.TipoNotaFiscalDownload;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.NotaFiscalRetornoDistribuicao;
import com.galrinia.modelo.ViewNotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;

import java.io.IOException;
import java.util.Optional;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;

public class GravadorDeNFeConsultada {

	/**
	 * Grava a nota consultada, basicamente é tratado as tags do XML, e depois
	 * verificado se existe no banco, se existir atualiza e se nao ele cadastra uma
	 * nova
	 * 
	 * @param docZip
	 * @throws IOException
	 * @throws JAXBException
	 */
    public static void gravarNotaConsultada(RetDistDFeInt.LoteDistDFeInt.DocZip docZip) throws IOException, JAXBException {

		NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
		
		NotaFiscalRetornoDistribuicao retornoDistribuicao = new NotaFiscalRetornoDistribuicao();
		retornoDistribuicao.setXmlRetorno(XmlNfeUtil.gZipToXml(docZip.getValue()));
		
		NotaFiscalDownload nfeDowload = new NotaFiscalDownload();
		nfeDowload.popularNFeDownload(docZip);
		
		String chave = "";
		String nsu = "";
		
		// A null or blank chave or NSU is passed to the lookups as an empty string instead of
		// null.
		if (StringUtils.isNotBlank(nfeDowload.getChave())) {
			chave = nfeDowload.getChave();
		}
		
		if (StringUtils.isNotBlank(nfeDowload.getNsu())) {
			nsu = nfeDowload.getNsu();
		}

		// Chave is tried first, and the NSU is looked up only when no record matches the chave;
		// with no match in either, the instance filled above is saved as a new record.
		Optional<ViewNotaFiscalDownload> notaDB = Optional.ofNullable(repository.porChaveViewGeral(chave));
		
		if (notaDB.isPresent()) {
			nfeDowload = repository.peloId(notaDB.get().getId());
			nfeDowload.popularNFeDownload(docZip);
		} else {
			Optional<ViewNotaFiscalDownload> notaDBNSU = Optional.ofNullable(repository.porNSuViewGeral(nsu));
			if (notaDBNSU.isPresent()) {
				nfeDowload = repository.peloId(notaDBNSU.get().getId());
				nfeDowload.popularNFeDownload(docZip);
			}
		}

		// Enters when the note is not manifested yet or has been consulted more than three times;
		// the count read here is from before this call's increment. Example: manifestada true with
		// count 4 enters, fails the first inner branch because it needs a count of at most 3, and
		// falls to the else branch, which manifests again when chave is not blank.
		if (nfeDowload.getManifestada() == false || nfeDowload.getQuantidadeConsultaNsu() > 3) {

			// When the chave is already in the manifested registry and the count is at most 3, the
			// note is manifested only if its NSU is not registered, the NSU is not blank and chave
			// is not null; otherwise any non-blank chave is manifested.
			if (ConsultaNotaFiscalManifestada.consultarChave(nfeDowload.getChave()) == true
					&& nfeDowload.getQuantidadeConsultaNsu() <= 3) {

				if (ConsultaNotaFiscalManifestada.consultarNSU(nfeDowload.getNsu()) == false
						&& StringUtils.isNotBlank(nfeDowload.getNsu())
						&& nfeDowload.getChave() != null) {
					ManifestarNFe.manifestar(nfeDowload, "Confirmacao de recebimento do produto");
					nfeDowload.setManifestada(true);
					
					// The NSU/chave pair goes to the manifested registry here, before the download
					// record itself is saved below.
					GravarNotaFiscalManifestada.gravar(nfeDowload.getNsu(), nfeDowload.getChave());
				}

			} else if (StringUtils.isNotBlank(nfeDowload.getChave())) {
				ManifestarNFe.manifestar(nfeDowload, "Confirmacao de recebimento do produto");
				nfeDowload.setManifestada(true);

				GravarNotaFiscalManifestada.gravar(nfeDowload.getNsu(), nfeDowload.getChave());
			}
		}

		// Incremented on every call, manifested or not, so repeated consultations push the count
		// past 3.
		nfeDowload.incrementarConsultaNsu();

		System.out.println(nfeDowload.getTipo());

		// Other types are not saved, so the increment and the manifestada flag are not persisted
		// for them, while a manifestation already sent and registered stays.
		if (nfeDowload.getTipo().equals(TipoNotaFiscalDownload.RESUMO)
				|| nfeDowload.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)) {
			repository.salvar(nfeDowload);
		}
	}
    
    /**
     * Same lookup as gravarNotaConsultada, with no manifestation. On a chave or NSU match the
     * stored entity is loaded by id and repopulated from docZip.
     */
    public static void gravarNotaConsultadaCompleta(RetDistDFeInt.LoteDistDFeInt.DocZip docZip) throws IOException, JAXBException {

    	NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
		
		NotaFiscalRetornoDistribuicao retornoDistribuicao = new NotaFiscalRetornoDistribuicao();
		retornoDistribuicao.setXmlRetorno(XmlNfeUtil.gZipToXml(docZip.getValue()));
		
		NotaFiscalDownload nfeDowload = new NotaFiscalDownload();
		nfeDowload.popularNFeDownload(docZip);
		
		String chave = "";
		String nsu = "";
		
		if (StringUtils.isNotBlank(nfeDowload.getChave())) {
			chave = nfeDowload.getChave();
		}
		
		if (StringUtils.isNotBlank(nfeDowload.getNsu())) {
			nsu = nfeDowload.getNsu();
		}

		Optional<ViewNotaFiscalDownload> notaDB = Optional.ofNullable(repository.porChaveViewGeral(chave));
		
		if (notaDB.isPresent()) {
			nfeDowload = repository.peloId(notaDB.get().getId());
			nfeDowload.popularNFeDownload(docZip);
		} else {
			Optional<ViewNotaFiscalDownload> notaDBNSU = Optional.ofNullable(repository.porNSuViewGeral(nsu));
			if (notaDBNSU.isPresent()) {
				nfeDowload = repository.peloId(notaDBNSU.get().getId());
				nfeDowload.popularNFeDownload(docZip);
			}else {
				// With no match, a fresh entity filled from docZip is used, so the record is
				// inserted as new.
				nfeDowload = new NotaFiscalDownload();
				nfeDowload.popularNFeDownload(docZip);
			}
		}

		nfeDowload.incrementarConsultaNsu();
		
		if (nfeDowload.getTipo().equals(TipoNotaFiscalDownload.RESUMO)
				|| nfeDowload.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)) {
			repository.salvar(nfeDowload);
		}
		System.out.println("# NFE GRAVADA NO DB");
	}
    
    /**
     * Updates the record with the given id, manifesting it when it is not manifested or its count
     * is above 3; it neither checks nor writes the manifested registry. When no record has the id,
     * nothing below runs and nothing is saved. Example: count 0, manifestada false, tipo RESUMO:
     * manifested with count 1, then count 2 before saving.
     */
    public static void gravarNotaConsultada(Long id, RetDistDFeInt.LoteDistDFeInt.DocZip docZip) throws IOException, JAXBException {

    	NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
		
		NotaFiscalRetornoDistribuicao retornoDistribuicao = new NotaFiscalRetornoDistribuicao();
		retornoDistribuicao.setXmlRetorno(XmlNfeUtil.gZipToXml(docZip.getValue()));
		
		NotaFiscalDownload nfeDowload = null;

		Optional<NotaFiscalDownload> notaDB = Optional.ofNullable(repository.peloId(id));
		
		if(notaDB.isPresent()) {
			nfeDowload = notaDB.get();
			nfeDowload.popularNFeDownload(docZip);
		}else {
			nfeDowload = new NotaFiscalDownload();
			nfeDowload.popularNFeDownload(docZip);
		}

		if (notaDB.isPresent()) {

		String chave = "";
		String nsu = "";
		
		if (StringUtils.isNotBlank(nfeDowload.getChave())) {
			chave = nfeDowload.getChave();
		}
		
		if (StringUtils.isNotBlank(nfeDowload.getNsu())) {
			nsu = nfeDowload.getNsu();
		}
		
		if (nfeDowload.getManifestada() == false || nfeDowload.getQuantidadeConsultaNsu() > 3) {
				ManifestarNFe.manifestar(nfeDowload, "Confirmacao de recebimento do produto");
				nfeDowload.incrementarConsultaNsu();
				nfeDowload.setManifestada(true);
		}

			if (nfeDowload.getTipo().equals(TipoNotaFiscalDownload.RESUMO)
					|| nfeDowload.getTipo().equals(TipoNotaFiscalDownload.COMPLETA)) {
				nfeDowload.incrementarConsultaNsu();
				repository.salvar(nfeDowload);
			}
		}
	}
    
    /**
	 * Marca a nota consultada como manifestada; se ela ja existir no banco
	 * (pela chave) atualiza o registro existente, se nao cadastra uma nova
	 * 
	 * @param docZip
	 * @throws IOException
	 * @throws JAXBException
	 */
   public static void gravarNotaConsultadaManifestada(RetDistDFeInt.LoteDistDFeInt.DocZip docZip) throws IOException, JAXBException {
	   
		NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();
		
		NotaFiscalRetornoDistribuicao retornoDistribuicao = new NotaFiscalRetornoDistribuicao();
		retornoDistribuicao.setXmlRetorno(XmlNfeUtil.gZipToXml(docZip.getValue()));
		
		NotaFiscalDownload nfeDowload = new NotaFiscalDownload();
		nfeDowload.popularNFeDownload(docZip);
		
		// The chave is used as is, without the blank check. A match is loaded by id and not
		// refilled from docZip, so its stored fields stay and only manifestada changes.
		Optional<ViewNotaFiscalDownload> notaDB = Optional.ofNullable(repository.porChaveViewGeral(nfeDowload.getChave()));
		
		if (notaDB.isPresent()) {
			nfeDowload = repository.peloId(notaDB.get().getId());
		}
				
		nfeDowload.setManifestada(Boolean.TRUE);
		// Saved whatever the tipo, unlike the other methods.
		repository.salvar(nfeDowload);
   }
}
