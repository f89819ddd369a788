/*
 * Invalidates a number range held in an NFeInutilizadaAvulso record, as NFC-e or NF-e depending on
 * the nfce flag, using the company CNPJ from FormPrincipal.EMPRESA. inutilizar builds the request,
 * saves its XML on the record and writes it to a file before sending. On cStat 102,
 * confirmaInutilizacao stores the processed return XML, protocol, date and invalidated flag, saves
 * the record and writes the return file. Every caught exception is rethrown as NfeException after
 * it is handled, including the already-existing-request case after it has been confirmed locally.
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

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeInutilizarServiceForm {

	private static final Logger log = LoggerFactory.getLogger(NFeInutilizarServiceForm.class);

	public static void inutilizar(boolean nfce,
								  NFeInutilizadaAvulsoRepository repository,
								  ConfiguracoesNfe config,
								  NFeInutilizadaAvulso regInutilizar
	) throws JAXBException, NfeException {
		log.info("Inutilizando documento N\u00famero : " + regInutilizar.getNumeroInicial());
		LocalDateTime dataInutilizacao = null;
		TInutNFe inutNFe = null;
		TRetInutNFe retorno = null;
		try {
			// The CNPJ comes from the global company object, not from the record being
			// invalidated.
			String cnpj = FormPrincipal.EMPRESA.getCnpj();
			// The Long fields are narrowed with intValue, so a value outside the int range would
			// wrap.
			int numeroInicialInu = regInutilizar.getNumeroInicial().intValue();
			int numeroFinalInu = regInutilizar.getNumeroFinal().intValue();
			int serie = regInutilizar.getSerie().intValue();
			// The zone comes from the configuration here, not from a parameter.
			dataInutilizacao = LocalDateTime.now(config.getZoneId());
			log.info("Inutilizando documento N\u00famero : " + numeroInicialInu + " a " + numeroFinalInu + " da s\u00e9rie " + serie);
			// The nfce flag picks the document type both here and in the send below, so the
			// request and the send always use the same type.
			inutNFe = InutilizacaoUtil.montaInutilizacao(nfce ? DocumentoEnum.NFCE : DocumentoEnum.NFE, cnpj, serie, numeroInicialInu, numeroFinalInu, "FORA DA SEQUENCIA POR PROBLEMAS TECNICO", dataInutilizacao, config);
			log.info("Gravando XML da inutiliza\u00e7\u00e3o");
			String eventoInutEnvio = XmlNfeUtil.objectToXml(inutNFe);
			log.info("Gravando objeto NFeInutilizadaAvulso");
			regInutilizar.setXmlEnvio(eventoInutEnvio);
			// The record is saved with its request XML before contacting the authority, so the
			// request is kept even if the send fails.
			repository.salvar(regInutilizar);
			CriarXMLInutilizacao.gravarInut(
					regInutilizar,
					true
			);
			retorno = Nfe.inutilizacao(config, inutNFe, nfce ? DocumentoEnum.NFCE : DocumentoEnum.NFE, true);
			RetornoUtil.validaInutilizacao(retorno);
			log.info("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
			log.info("# Protocolo: " + retorno.getInfInut().getNProt());
			String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);
			log.info("# ProcInutilizacao : " + proc);
			if( retorno != null ) {
				// cStat 102: inutilização homologada
				if( retorno.getInfInut().getCStat().equals("102") ) {
					// Only cStat 102 leads to confirmation. Any other status is just logged,
					// leaving the record with its request XML only.
					confirmaInutilizacao(config, inutNFe, retorno, regInutilizar, dataInutilizacao, repository);
				}else{
					log.error("Erro ao inultilizar DF-e\n" + retorno.getInfInut().getXMotivo());
				}
			}
			
		} catch (Exception e) {
			// Pedido já existente na SEFAZ: a inutilização é confirmada localmente
			if( String.valueOf(e.getMessage()).toLowerCase().contains("ja existe um pedido") ) {
				retorno.getInfInut().setXMotivo("N\u00famero homologado...");
				confirmaInutilizacao(config, inutNFe, retorno, regInutilizar, dataInutilizacao, repository);
			}else{
				// The flag and message are saved on the record so the failed range can be found
				// later.
				regInutilizar.setProblemasInutilizacao(true);
				regInutilizar.setProblemas_inutilizacao_retorno(String.valueOf(e.getMessage()));
				repository.salvar(regInutilizar);
				log.error("Problemas ao inutilizar o documento : " + regInutilizar.getNumeroInicial(), e);
				
			}
			// This runs after either branch, so even a locally confirmed existing request reaches
			// the caller as an NfeException. The new exception carries only the message text.
			throw new NfeException(e.getMessage());
		}
	}
	
	/**
	 * A null record skips everything, so nothing is built, saved or written.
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
