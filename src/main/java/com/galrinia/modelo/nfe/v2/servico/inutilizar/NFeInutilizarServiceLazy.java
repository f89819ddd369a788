/*
 * Invalidates an NFC-e number range given as plain numbers, creating a new NFeInutilizadaAvulso
 * record to track it. inutilizar builds the request with the company CNPJ from
 * FormPrincipal.EMPRESA, creates and saves the record with the request XML, writes the request
 * file, then sends it. On cStat 102, confirmaInutilizacao stores the processed return XML,
 * protocol, date and invalidated flag, saves the record and writes the return file. Failures are
 * logged and, where a record already exists, saved on it.
 */
package com.galrinia.modelo.nfe.v2.servico.inutilizar;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TInutNFe;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import br.com.swconsultoria.nfe.util.InutilizacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFeInutilizadaAvulso;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLInutilizacao;
import com.galrinia.repositorio.NFeInutilizadaAvulsoRepository;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeInutilizarServiceLazy {

	private static final Logger log = LoggerFactory.getLogger(NFeInutilizarServiceLazy.class);

	public static void inutilizar(NFeInutilizadaAvulsoRepository repository,
								  ConfiguracoesNfe config,
								  Long numStart,
								  Long numEnd,
								  Long nSerie,
								  String zoneID
	) throws JAXBException, NfeException {
		NFeInutilizadaAvulso nfe = null;
		log.info("Inutilizando documento N\u00famero : " + numStart);
		LocalDateTime dataInutilizacao = null;
		TInutNFe inutNFe = null;
		TRetInutNFe retorno = null;
		try {
			// The CNPJ comes from the global company object rather than from a parameter.
			String cnpj = FormPrincipal.EMPRESA.getCnpj();
			// intValue narrows each Long, so a value beyond the int range would wrap and no longer
			// match the numbers stored on the record.
			int numeroInicialInu = numStart.intValue();
			int numeroFinalInu = numEnd.intValue();
			int serie = nSerie.intValue();
			// The same timestamp becomes the record's invalidation date if the request is
			// confirmed.
			dataInutilizacao = LocalDateTime.now(ZoneId.of(zoneID));
			log.info("Inutilizando documento N\u00famero : " + numStart + " a " + numEnd + " da s\u00e9rie " + nSerie);
			// The document type is fixed to NFCE here and in the send below, so NF-e numbers
			// cannot be invalidated through this path.
			inutNFe = InutilizacaoUtil.montaInutilizacao(DocumentoEnum.NFCE, cnpj, serie, numeroInicialInu, numeroFinalInu, "FORA DA SEQUENCIA POR PROBLEMAS TECNICO", dataInutilizacao, config);
			log.info("Gravando XML da inutiliza\u00e7\u00e3o");
			String eventoInutEnvio = XmlNfeUtil.objectToXml(inutNFe);
			log.info("Gravando objeto NFeInutilizadaAvulso");
			// The record keeps the original Long values and the request XML. The last constructor
			// argument is passed as null.
			nfe = new NFeInutilizadaAvulso(
					numStart,
					numEnd,
					nSerie,
					eventoInutEnvio,
					null
			);
			// If anything throws before this save, nfe stays null. The error branch then saves
			// nothing, and confirmaInutilizacao does nothing.
			repository.salvar(nfe);
			CriarXMLInutilizacao.gravarInut(
					nfe,
					true
			);
			// The record already exists in the database at this point, so any failure from the
			// send onward can be recorded on it.
			retorno = Nfe.inutilizacao(config, inutNFe, DocumentoEnum.NFCE, true);
			RetornoUtil.validaInutilizacao(retorno);
			log.info("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
			log.info("# Protocolo: " + retorno.getInfInut().getNProt());
			String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
			log.info("# ProcInutilizacao : " + proc);
			if( retorno != null ) {
				// cStat 102: inutilização homologada
				if( retorno.getInfInut().getCStat().equals("102") ) {
					confirmaInutilizacao(config, inutNFe, retorno, nfe, dataInutilizacao, repository);
				}else{
					log.error("Erro ao inultilizar DF-e\n" + retorno.getInfInut().getXMotivo());
				}
			}
			
		} catch (Exception e) {
			// Pedido já existente na SEFAZ: a inutilização é confirmada localmente
			if( String.valueOf(e.getMessage()).toLowerCase().contains("ja existe um pedido") ) {
				// The reason is replaced on the return object that confirmaInutilizacao uses to
				// build the stored XML.
				retorno.getInfInut().setXMotivo("N\u00famero homologado...");
				confirmaInutilizacao(config, inutNFe, retorno, nfe, dataInutilizacao, repository);
			}else{
				// When a record exists, the error message is kept on it; the exception is not rethrown.
				if( nfe != null ) {
					nfe.setProblemasInutilizacao(true);
					nfe.setProblemas_inutilizacao_retorno(String.valueOf(e.getMessage()));
					repository.salvar(nfe);
				}
				log.error("Problemas ao inutilizar o documento : " + numStart, e);
				
			}
			
		}
	}
	
	/**
	 * The null check covers failures that happen before the record is created, where there is
	 * nothing to update or write.
	 */
	private static void confirmaInutilizacao(ConfiguracoesNfe config,
											 TInutNFe inutNFe,
											 TRetInutNFe retorno,
											 NFeInutilizadaAvulso nfe,
											 LocalDateTime dataInutilizacao,
											 NFeInutilizadaAvulsoRepository repository
	) throws JAXBException, NfeException {
		if( nfe != null ) {
			String eventoInutRet = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
			nfe.setXmlRetorno(eventoInutRet);
			nfe.setInutilizado(true);
			nfe.setDataInutilizacao(dataInutilizacao);
			nfe.setProtocolo(retorno.getInfInut().getNProt());
			// Salvando o banco de dados
			repository.salvar(nfe);
			log.error("# ProcEvento : " + eventoInutRet);
			CriarXMLInutilizacao.gravarInut(
					nfe,
					false
			);
		}
	}
	
}
