/*
 * Requests invalidation (inutilização) of the single number of an existing NF-e or NFC-e from the
 * tax authority through the swconsultoria NFe library, and records the outcome on that NFe entity.
 * inutilizar builds a request whose range starts and ends at the document's own number, stores the
 * request XML on the entity and writes it with CriarXMLInutilizacao, then sends it. On cStat 102
 * it hands off to confirmaInutilizacao, which stores the processed XML, protocol and date, sets
 * the state to INUTILIZADA, saves the entity and writes the return file. Any other caught failure
 * is flagged on the entity and saved, and the exception is not rethrown.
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

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLInutilizacao;
import com.galrinia.repositorio.NFeRepository;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeInutilizarService {

	private static final Logger log = LoggerFactory.getLogger(NFeInutilizarService.class);

	public static void inutilizar(NFeRepository repository,
								  ConfiguracoesNfe config,
								  NFe nfe,
								  String zoneID
	) throws JAXBException, NfeException {
		log.info("Inutilizando documento Chave : " + nfe.getCabecalho().getChave());
		LocalDateTime dataInutilizacao = null;
		TInutNFe inutNFe = null;
		TRetInutNFe retorno = null;
		try {
			String cnpj                 = nfe.getEmit().getEmit_CNPJ();
			int numeroInicialInu		= nfe.getCabecalho().getNNF();
			int numeroFinalInu			= nfe.getCabecalho().getNNF();
			// The time is taken in the zone named by zoneID, and this same value is stored as the
			// invalidation date on confirmation. An unknown zone id makes ZoneId.of throw, which
			// is handled by the catch below.
			dataInutilizacao = LocalDateTime.now(ZoneId.of(zoneID));
			int serie 					= nfe.getCabecalho().getSerie();
			// Model 55 maps to NFE and any other model maps to NFCE. Start and end are both NNF,
			// so document number 1234 gives the range 1234 to 1234.
			inutNFe = InutilizacaoUtil.montaInutilizacao(
					nfe.getCabecalho().getMod() == 55 ? DocumentoEnum.NFE : DocumentoEnum.NFCE, cnpj, serie, numeroInicialInu, numeroFinalInu, "FORA DA SEQUENCIA POR PROBLEMAS TECNICO", dataInutilizacao, config);
			String eventoInutEnvio = XmlNfeUtil.objectToXml(inutNFe);
			nfe.getXml().setXmlInutilizacao(eventoInutEnvio);
			// Called with true here, before sending, and with false in confirmaInutilizacao once
			// the return has been stored.
			CriarXMLInutilizacao.gravar(
					nfe,
					true
			);
			retorno = Nfe.inutilizacao(config, inutNFe, nfe.getCabecalho().getMod() == 55 ? DocumentoEnum.NFE : DocumentoEnum.NFCE, true);
			// Exceptions from the send or from this validation go to the catch, where their
			// message is checked for an already-existing request.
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
				// The reason text is replaced before confirming, because confirmaInutilizacao
				// builds the stored processed XML from this same return object.
				retorno.getInfInut().setXMotivo("N\u00famero homologado...");
				confirmaInutilizacao(config, inutNFe, retorno, nfe, dataInutilizacao, repository);
			}else{
				// String.valueOf turns a null message into the text "null". The error is persisted
				// so it stays visible on the entity, and the method then returns normally.
				nfe.setProblemas_inutilizar_no_servico(true);
				nfe.setProblemas_inutilizar_no_servico_erro(String.valueOf(e.getMessage()));
				repository.salvar(nfe);
				log.error("Problemas ao inutilizar o documento : " + nfe.getCabecalho().getChave(), e);
			}
		}
	}
	
	/**
	 * The entity is saved before the return file is written, so a failure while writing leaves the
	 * database already showing the number as invalidated.
	 */
	private static void confirmaInutilizacao(ConfiguracoesNfe config,
											 TInutNFe inutNFe,
											 TRetInutNFe retorno,
											 NFe nfe,
											 LocalDateTime dataInutilizacao,
											 NFeRepository repository
	) throws JAXBException, NfeException {
		String eventoInutRet = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
		nfe.getXml().setXmlInutilizacaoRetorno(eventoInutRet);
		nfe.getXml().setInutilizada(true);
		nfe.getXml().setDataInutilizacao(dataInutilizacao);
		nfe.setEstado(EstadoNFe.INUTILIZADA);
		nfe.getXml().setProtocoloInutilizacao(retorno.getInfInut().getNProt());
		repository.salvar(nfe);
		log.error("# ProcEvento : " + eventoInutRet);
		CriarXMLInutilizacao.gravar(
				nfe,
				false
		);
		
	}

	
}
