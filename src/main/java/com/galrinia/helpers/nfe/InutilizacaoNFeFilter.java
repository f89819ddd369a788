package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.retInutNFe.TInutNFe;

import com.galrinia.enumerador.EAmbienteEmissaoNFe;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscalParametro;
import com.towel.time.DateUtils;

import java.util.Date;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

/**
 * Dados para a montagem do pedido de inutilização de numeração.
 *
 */
public class InutilizacaoNFeFilter {

	/**
	 * Ano de inutilização de numeração. Formato: <br>
	 * Ano com 2 dígitos.
	 */
	private String ano;

	/**
	 * Número do CNPJ do emitente.
	 */
	private String cnpj;

	/**
	 * Código da UF do emitente do Documento Fiscal. Utilizar a Tabela do
	 * IBGE.
	 */
	private String cuf;

	/**
	 * Identificador da TAG a ser assinada. Informar a literal “ID” + código da
	 * UF (2 posições) + ano (2 posições – 2 AA) + CNPJ (14 posições) + modelo
	 * do Documento Fiscal (2 posições – 55 ou 65) + série (3 posições) + Número
	 * do Documento Fiscal Inicial (9 posições) + Número Final (9 posições).
	 */
	private String id;

	/**
	 * Modelo do Documento Fiscal. Utilizar o código 55 para identificação da
	 * NF-e, 65 para a NFC-e.
	 */
	private String mod;

	/**
	 * Número do Documento Fiscal Final.<br>
	 * Número máximo 999999999
	 */
	private String nnffin;

	/**
	 * Número do Documento Fiscal Inicial.<br>
	 * Número máximo 999999999
	 */
	private String nnfini;

	/**
	 * Série do Documento Fiscal Série de três posições
	 */
	private String serie;

	/**
	 * Tipo de ambiente: Produção - ‘1’ ou Homologação - ‘2’
	 */
	private String tpamb;

	/**
	 * Informar a justificativa do pedido de inutilização.
	 */
	private String xjust;

	/**
	 * Serviço Solicitado “INUTILIZAR”
	 */
	private String xserv;

	/**
	 * Versão do Leiaute
	 */
	private String versao;

	/**
	 * Fills every field except nnfini and nnffin from the company and the parameter. Set those two
	 * beforehand, because the id is built from them at the end.
	 */
	public void populaValores(Empresa empresa, NotaFiscalParametro parametro) {
		// Current year in two digits, matching the 2 positions the id and the ano field expect.
		ano = DateUtils.format(new Date(), "yy");
		cnpj = empresa.getCnpj();
		cuf = String.valueOf(empresa.getCidade().getEstado().getCodigo());
		// Any model other than NFCe becomes "55".
		mod = parametro.getModelo().equals(EModeloDocInvoicy.NFCe) ? "65" : "55";
		serie = parametro.getSerie();
		// Any environment other than HOMOLOGACAO becomes "1" (production).
		tpamb = parametro.getAmbienteEmissao().equals(EAmbienteEmissaoNFe.HOMOLOGACAO) ? "2" : "1";
		xjust = "PROBLEMAS NA EMISSAO DE NOTA FISCAL";
		xserv = "INUTILIZAR";
		versao = "4.00";

		// Parts must follow the order in the id field comment. Series is padded to 3 and the
		// numbers to 9, e.g. serie "1" gives "001" and nnfini "15" gives "000000015". cuf and cnpj
		// are not padded, so they must already have 2 and 14 characters.
		id = "ID" + cuf + ano + cnpj + mod + StringUtils.leftPad(serie, 3, "0") + StringUtils.leftPad(nnfini, 9, "0")
				+ StringUtils.leftPad(nnffin, 9, "0");
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCuf() {
		return cuf;
	}

	public void setCuf(String cuf) {
		this.cuf = cuf;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public String getNnffin() {
		return nnffin;
	}

	public void setNnffin(String nnffin) {
		this.nnffin = nnffin;
	}

	public String getNnfini() {
		return nnfini;
	}

	public void setNnfini(String nnfini) {
		this.nnfini = nnfini;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getTpamb() {
		return tpamb;
	}

	public void setTpamb(String tpamb) {
		this.tpamb = tpamb;
	}

	public String getXjust() {
		return xjust;
	}

	public void setXjust(String xjust) {
		this.xjust = xjust;
	}

	public String getXserv() {
		return xserv;
	}

	public void setXserv(String xserv) {
		this.xserv = xserv;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * File name is the id with every "ID" removed, plus "-ped-inu.xml". id must be set first, or
	 * this throws NullPointerException.
	 */
	public String nomeArquivo() {
		return id.replaceAll("ID", "") + "-ped-inu.xml";
	}

	/**
	 * Builds the request from the current field values as they stand; nothing is validated here.
	 */
	public TInutNFe inutilizacaoMontada() throws JAXBException {

		TInutNFe inutNFe = new TInutNFe();
		inutNFe.setVersao(this.versao);
		inutNFe.setInfInut(fillInfoInutNFe());

		return inutNFe;

	}

	private TInutNFe.InfInut fillInfoInutNFe() throws JAXBException {

		TInutNFe.InfInut infInut = new TInutNFe.InfInut();
		infInut.setId(this.id);
		infInut.setTpAmb(this.tpamb);
		infInut.setXServ(this.xserv);
		infInut.setCUF(this.cuf);
		infInut.setAno(this.ano);
		infInut.setCNPJ(this.cnpj);
		infInut.setMod(this.mod);
		infInut.setSerie(this.serie);
		infInut.setNNFIni(this.nnfini);
		infInut.setNNFFin(this.nnffin);
		infInut.setXJust(this.xjust);

		return infInut;
	}

}
