/*
 * Asks for a range of CT-e numbers to be voided (inutilização) and records the reply on the given
 * CteInutilizacao. The start and end numbers are padded, then parsed to integers. The request is
 * built with InutilizacaoUtil from the default CT-e certificate, the company CNPJ and the
 * workstation's series, all taken from static FormPrincipal state that must be loaded first. The
 * request is sent with Cte.inutilizacao and its status is checked. Any rejection, and any
 * certificate, XML binding or number-parsing failure, ends in an error dialog rather than an
 * exception to the caller.
 */
package com.galrinia.helpers.cte;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.cte.Cte;
import br.com.swconsultoria.cte.dom.ConfiguracoesCte;
import br.com.swconsultoria.cte.dom.enuns.StatusCteEnum;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.inutCTe.TInutCTe;
import br.com.swconsultoria.cte.schema_300.inutCTe.TRetInutCTe;
import br.com.swconsultoria.cte.util.InutilizacaoUtil;

import com.galrinia.enumerador.EstadoEventoCTe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteInutilizacao;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.DialogInformacao;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

public class CteInutilizador {

	/**
	 * The argument is changed only after the reply status matches INUTILIZADO, because every
	 * setter runs after that check. Nothing here saves the record, so the changes stay on the
	 * passed object.
	 */
	public void inutilizar(CteInutilizacao cteInutilizacao) {
		try {

			ConfiguracoesCte config = CertificadoCtePadrao.retornaCertificadoPadrao();

			// Pads to nine digits, e.g. "123" becomes "000000123". The value is parsed back to an
			// Integer below, and input that is not digits throws NumberFormatException, which the
			// catch routes to the error dialog.
			String numeroInicial = StringUtils.leftPad(cteInutilizacao.getNctInicial(), 9, "0");

			// Pads the end number the same way, e.g. "150" becomes "000000150".
			String numeroFinal = StringUtils.leftPad(cteInutilizacao.getNctFinal(), 9, "0");

			String cnpj = FormPrincipal.EMPRESA.getCnpj();

			String serie = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getSerieCte();

			String modelo = "57";

			String id = "ID" + config.getEstado().getCodigoUF() + cnpj + modelo + "00" + serie
					+ numeroInicial + numeroFinal;
			
			String ano = String.valueOf(LocalDate.now().getYear());
			
			if(ano.length() == 4) {
				ano = ano.substring(2, 4);
			}

			LocalDateTime dataCancelamento = LocalDateTime.now();

			// Parsing undoes the padding, e.g. "000000123" becomes 123. A series that is not
			// digits throws NumberFormatException here, which the catch shows as an error.
			TInutCTe inutCTe = InutilizacaoUtil.montaInutilizacao(cnpj, new Integer(serie),
																  new Integer(numeroInicial),new Integer(numeroFinal),
																  cteInutilizacao.getJustificativa(),
																  dataCancelamento, CertificadoCtePadrao.retornaCertificadoPadrao());

			TRetInutCTe retorno = Cte.inutilizacao(config, inutCTe, true);

			// Any status code other than the INUTILIZADO code becomes a CteException with the
			// message "code - reason", which the catch below shows in a dialog.
			if(!retorno.getInfInut().getCStat().equals(StatusCteEnum.INUTILIZADO.getCodigo())) {
				throw new CteException(retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
			}else {
				cteInutilizacao.setEstado(EstadoEventoCTe.VINCULADO);
			}

			System.out.println();
			System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
			System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());

			// Joins the signed request and the reply into a proc XML. Here it is only printed to
			// the console and is not stored.
			String proc = InutilizacaoUtil.criaProcInutilizacao(CertificadoCtePadrao.retornaCertificadoPadrao(),inutCTe,retorno);

			System.out.println();
			System.out.println("# ProcInutilizacao : " + proc);

			cteInutilizacao.setCStatus(retorno.getInfInut().getCStat());

			cteInutilizacao.setXMotivo(retorno.getInfInut().getXMotivo());

			// The protocol is copied only when the reply carries one, while status and reason are
			// always copied.
			if(Optional.ofNullable(retorno.getInfInut().getNProt()).isPresent()) {
				cteInutilizacao.setProtocolo(retorno.getInfInut().getNProt());
			}

			DialogInformacao.show("Status:" + retorno.getInfInut().getCStat() + "\n" + "Motivo:" + retorno.getInfInut().getXMotivo() + "\n" +  "Data:" + retorno.getInfInut().getDhRecbto());
		} catch (CteException | CertificadoException | JAXBException | NumberFormatException e) {
			// All four caught exception types end here, so the caller never sees an exception from
			// these kinds of failure.
			DialogExcecao.show(e);
		}
	}

}
