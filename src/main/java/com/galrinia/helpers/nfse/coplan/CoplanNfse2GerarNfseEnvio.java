/*
 * Maps an Nfse model to the GerarNfseEnvio object tree without any network or file access. The RPS
 * block (TcInfRps) goes inside the service declaration (TcInfDeclaracaoPrestacaoServico) together
 * with the service, provider, customer and tax flags. The declaration is then wrapped in
 * TcDeclaracaoPrestacaoServico and set as the request's Rps. Many string fields are parsed into
 * BigInteger, Byte or Integer. A null or non-numeric value in any of them throws out of gerar, and
 * nothing is returned.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.modelo.Nfse;
import com.galrinia.nfse.layout.coplan.GerarNfseEnvio;
import com.galrinia.nfse.layout.coplan.TcContato;
import com.galrinia.nfse.layout.coplan.TcCpfCnpj;
import com.galrinia.nfse.layout.coplan.TcDadosServico;
import com.galrinia.nfse.layout.coplan.TcDadosTomador;
import com.galrinia.nfse.layout.coplan.TcDeclaracaoPrestacaoServico;
import com.galrinia.nfse.layout.coplan.TcEndereco;
import com.galrinia.nfse.layout.coplan.TcIdentificacaoPrestador;
import com.galrinia.nfse.layout.coplan.TcIdentificacaoRps;
import com.galrinia.nfse.layout.coplan.TcIdentificacaoTomador;
import com.galrinia.nfse.layout.coplan.TcInfDeclaracaoPrestacaoServico;
import com.galrinia.nfse.layout.coplan.TcInfRps;
import com.galrinia.nfse.layout.coplan.TcValoresDeclaracaoServico;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DateUtilsNfse;
import com.galrinia.util.TextoUtils;

import java.math.BigInteger;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class CoplanNfse2GerarNfseEnvio {

    public static GerarNfseEnvio gerar(Nfse nfse) {

	GerarNfseEnvio gerarNfseEnvio = new GerarNfseEnvio();

	// The RPS Id is "ID" followed by whatever TextoUtils.adicionaZeroEsquerda returns for the RPS
	// number with the argument 4.
	String numeroInfRpsId = TextoUtils.adicionaZeroEsquerda(nfse.getRps().getIdentificacao().getNumero(), 4);

	TcInfRps tcInfRps = new TcInfRps();
	tcInfRps.setId("ID" + numeroInfRpsId);

	TcInfDeclaracaoPrestacaoServico tcInfDeclaracaoPrestacaoServico = new TcInfDeclaracaoPrestacaoServico();
	// The declaration Id is the same constant for every note, while the RPS Id above changes with
	// the RPS number.
	tcInfDeclaracaoPrestacaoServico.setId("ID1");

	TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
	tcIdentificacaoRps.setNumero(new BigInteger(nfse.getRps().getIdentificacao().getNumero()));
	tcIdentificacaoRps.setSerie(nfse.getRps().getIdentificacao().getSerie());
	tcIdentificacaoRps.setTipo(Byte.parseByte(nfse.getRps().getIdentificacao().getTipo()));

	tcInfRps.setDataEmissao(DateUtilsNfse.dataNfse(nfse.getDataEmissao()));
	// The RPS status is always 1 here. It does not depend on the Nfse.
	tcInfRps.setStatus(Byte.parseByte("1"));
	tcInfRps.setIdentificacaoRps(tcIdentificacaoRps);

	// The substituted RPS is added only when the model has one; otherwise the field stays unset.
	// Its number and type are parsed the same way as the main RPS.
	if (Optional.ofNullable(nfse.getRps().getRpsSubstituido()).isPresent()) {

	    TcIdentificacaoRps tcIdentificacaoRpsSubstituto = new TcIdentificacaoRps();
	    tcIdentificacaoRpsSubstituto.setNumero(new BigInteger(nfse.getRps().getRpsSubstituido().getNumero()));
	    tcIdentificacaoRpsSubstituto.setSerie(nfse.getRps().getRpsSubstituido().getSerie());
	    tcIdentificacaoRpsSubstituto.setTipo(Byte.parseByte(nfse.getRps().getRpsSubstituido().getTipo()));
	    tcInfRps.setRpsSubstituido(tcIdentificacaoRpsSubstituto);
	}

	tcInfDeclaracaoPrestacaoServico.setRps(tcInfRps);
	// The competence date comes from dataCadastro, while the RPS emission date above comes from
	// dataEmissao.
	tcInfDeclaracaoPrestacaoServico.setCompetencia(DateUtilsNfse.dataNfse(nfse.getDataCadastro()));

	// Servico
	TcDadosServico tcDadosServico = new TcDadosServico();
	TcValoresDeclaracaoServico tcValores = new TcValoresDeclaracaoServico();
	// Each amount goes through CampoUtil.duasCasas before being set, including the rate read from
	// getAlicota.
	tcValores.setValorServicos(CampoUtil.duasCasas(nfse.getServico().getValorServicos()));
	tcValores.setValorDeducoes(CampoUtil.duasCasas(nfse.getServico().getValorDeducoes()));
	tcValores.setValorPis(CampoUtil.duasCasas(nfse.getServico().getValorPis()));
	tcValores.setValorCofins(CampoUtil.duasCasas(nfse.getServico().getValorCofins()));
	tcValores.setValorInss(CampoUtil.duasCasas(nfse.getServico().getValorInss()));
	tcValores.setValorIr(CampoUtil.duasCasas(nfse.getServico().getValorIr()));
	tcValores.setValorCsll(CampoUtil.duasCasas(nfse.getServico().getValorCsll()));
	tcValores.setValorIss(CampoUtil.duasCasas(nfse.getServico().getValorIss()));
	tcValores.setAliquota(CampoUtil.duasCasas(nfse.getServico().getAlicota()));
	tcValores.setOutrasRetencoes(CampoUtil.duasCasas(nfse.getServico().getOutrasRetencoes()));
	tcValores.setDescontoCondicionado(CampoUtil.duasCasas(nfse.getServico().getDescontoCondicionado()));
	tcValores.setDescontoIncondicionado(CampoUtil.duasCasas(nfse.getServico().getDescontoIncondicionado()));

	tcDadosServico.setValores(tcValores);
	// Each numeric code below is parsed from a string, so a blank or non-numeric ISS withheld
	// flag, CNAE, municipality or exigibility value stops the mapping with an exception.
	tcDadosServico.setIssRetido(Byte.parseByte(nfse.getServico().getIssRetido()));
	tcDadosServico.setItemListaServico(nfse.getServico().getItemListaServico());
	tcDadosServico.setCodigoCnae(Integer.valueOf(nfse.getServico().getCodigoCnae()));
	tcDadosServico.setCodigoTributacaoMunicipio(nfse.getServico().getCodigoTributacaoMunicipio());
	tcDadosServico.setDiscriminacao(nfse.getServico().getDiscriminacao());
	tcDadosServico.setCodigoMunicipio(Integer.parseInt(nfse.getServico().getCodigoMunicipio()));
	// The country code is the fixed value "1058", both here and in the customer address.
	tcDadosServico.setCodigoPais("1058");
	tcDadosServico.setExigibilidadeISS(Byte.parseByte(nfse.getServico().getExibilidadeISS()));
	tcDadosServico.setMunicipioIncidencia(Integer.parseInt(nfse.getServico().getMunicipioIncidencia()));

	tcInfDeclaracaoPrestacaoServico.setServico(tcDadosServico);

	// Prestador
	TcIdentificacaoPrestador tcIdentificacaoPrestador = new TcIdentificacaoPrestador();

	TcCpfCnpj tcCpfCnpjPrestador = new TcCpfCnpj();

	// A non-null CPF wins, and only one of the two fields is set. When the CPF is null, the CNPJ
	// is used even if it is also null.
	if (Optional.ofNullable(nfse.getPrestador().getCpf()).isPresent()) {
	    tcCpfCnpjPrestador.setCpf(nfse.getPrestador().getCpf());
	} else {
	    tcCpfCnpjPrestador.setCnpj(nfse.getPrestador().getCnpj());
	}

	tcIdentificacaoPrestador.setCpfCnpj(tcCpfCnpjPrestador);
	tcIdentificacaoPrestador.setInscricaoMunicipal(nfse.getPrestador().getInscricaoMunicipal());

	tcInfDeclaracaoPrestacaoServico.setPrestador(tcIdentificacaoPrestador);

	// Tomador
	TcDadosTomador tcDadosTomador = new TcDadosTomador();
	TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();

	TcCpfCnpj tcCpfCnpjTomador = new TcCpfCnpj();
	// Same CPF-first choice as for the provider.
	if (Optional.ofNullable(nfse.getTomador().getCpf()).isPresent()) {
	    tcCpfCnpjTomador.setCpf(nfse.getTomador().getCpf());
	} else {
	    tcCpfCnpjTomador.setCnpj(nfse.getTomador().getCnpj());
	}

	// The state registration is set only when it has non-blank text; otherwise the element is left
	// unset.
	if (nfse.getTomador().getIe() != null && StringUtils.isNotBlank(nfse.getTomador().getIe())) {
	    tcIdentificacaoTomador.setInscricaoEstadual(nfse.getTomador().getIe());
	}

	tcIdentificacaoTomador.setCpfCnpj(tcCpfCnpjTomador);

	tcDadosTomador.setIdentificacaoTomador(tcIdentificacaoTomador);
	tcDadosTomador.setRazaoSocial(nfse.getTomador().getNome());

	TcEndereco tcEndereco = new TcEndereco();
	tcEndereco.setEndereco(nfse.getTomador().getRua());
	tcEndereco.setNumero(nfse.getTomador().getNumero());
	tcEndereco.setComplemento(nfse.getTomador().getBairro());
	tcEndereco.setBairro(nfse.getTomador().getBairro());
	// A missing or non-numeric municipality code for the customer throws here.
	tcEndereco.setCodigoMunicipio(Integer.parseInt(nfse.getTomador().getCodigoMunicipio()));
	tcEndereco.setUf(nfse.getTomador().getUf());
	tcEndereco.setCep(nfse.getTomador().getCep());
	tcEndereco.setCodigoPais("1058");

	tcDadosTomador.setEndereco(tcEndereco);

	// Only the telephone is mapped into the contact.
	TcContato tcContato = new TcContato();
	tcContato.setTelefone(nfse.getTomador().getTelefone());

	tcDadosTomador.setContato(tcContato);

	tcInfDeclaracaoPrestacaoServico.setTomador(tcDadosTomador);

	// The special regime, Simples Nacional and tax incentive flags are stored on the model as
	// strings and must each parse to a byte.
	tcInfDeclaracaoPrestacaoServico.setRegimeEspecialTributacao(Byte.parseByte(nfse.getRegimeEspecialTributacao()));
	tcInfDeclaracaoPrestacaoServico.setOptanteSimplesNacional(Byte.parseByte(nfse.getOptanteSimplesNacional()));
	tcInfDeclaracaoPrestacaoServico.setIncentivoFiscal(Byte.parseByte(nfse.getIncentivoFiscal()));

	TcDeclaracaoPrestacaoServico tcRps = new TcDeclaracaoPrestacaoServico();
	tcRps.setInfDeclaracaoPrestacaoServico(tcInfDeclaracaoPrestacaoServico);

	// The returned object is the type that CoplanEnviarGerarNfseEnvio.enviarNfse serializes, signs
	// and sends.
	gerarNfseEnvio.setRps(tcRps);

	return gerarNfseEnvio;
    }
}
