/*
 * Records one document received from the SEFAZ distribution service for the current company: a
 * summary, an event or a full NF-e, with flags for manifestation, download, entry and
 * cancellation. popularNFeDownload unzips a DocZip and branches on its schema name to fill key,
 * value, description, type and flags. It then attaches FormPrincipal.EMPRESA and keeps any nsu
 * already set. The full NF-e branch also registers products when the system parameter asks for it,
 * and updates the company's NSU. The persisted key gains a cancellation prefix through getChave,
 * and manifestar checks a ten-day window from a given date.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.TipoNotaFiscalDownload;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.AtualizarNSUEmpresa;
import com.galrinia.helpers.nfe.CadastrarProdutoDownloadNotaFiscal;
import com.galrinia.util.DataUtil;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;

@Entity
@Table(name = "nota_fiscal_download")
public class NotaFiscalDownload implements Serializable {

	private Long id;
	private String descricao;
	private Empresa empresa;
	private String chave;
	/**
	 * These defaults give a new record a zero value for the non-null valor_total column, all flags
	 * false, type RESUMO and the query counter at zero.
	 */
	private BigDecimal valorTotal = BigDecimal.ZERO;
	private String nsu;
	private LocalDateTime data_hora_download;
	private Boolean manifestada = Boolean.FALSE;
	private Boolean registradoEntrada = Boolean.FALSE;
	private Boolean baixada = Boolean.FALSE;
	private Boolean cancelada = Boolean.FALSE;
	private String xml;
	private TipoNotaFiscalDownload tipo = TipoNotaFiscalDownload.RESUMO;
	private Integer quantidadeConsultaNsu = 0;
	/**
	 * Transient; only the summary branch of popularNFeDownload sets it, so it is null for other
	 * document types and after a reload from the database.
	 */
	private LocalDateTime dataHoraEmissao;

	@Id
	@SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Transient
	public LocalDateTime getDataHoraEmissao() {
		return dataHoraEmissao;
	}

	public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
		this.dataHoraEmissao = dataHoraEmissao;
	}

	@Column(name = "descricao")
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Column(name = "quantidade_de_consulta_nsu")
	public Integer getQuantidadeConsultaNsu() {
		return quantidadeConsultaNsu;
	}

	public void setQuantidadeConsultaNsu(Integer quantidadeConsultaNsu) {
		this.quantidadeConsultaNsu = quantidadeConsultaNsu;
	}

	@ManyToOne
	@JoinColumn(name = "idempresa")
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	@Column(name = "chave")
	public String getChave() {
		// The mapping is on this getter, so the persisted key carries the prefix too. The
		// startsWith check stops the prefix from stacking on repeated reads: key 123 with
		// cancelada true reads as CANCELADA-123 every time.
		if (cancelada && (this.chave == null || !this.chave.startsWith("CANCELADA-"))) {
			return "CANCELADA-" + this.chave;
		}
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	@Column(name = "nsu")
	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	@Column(name = "data_hora_download")
	public LocalDateTime getData_hora_download() {
		return data_hora_download;
	}

	public void setData_hora_download(LocalDateTime data_hora_download) {
		this.data_hora_download = data_hora_download;
	}

	@Column(name = "manifestada")
	public Boolean getManifestada() {
		return manifestada;
	}

	public void setManifestada(Boolean manifestada) {
		this.manifestada = manifestada;
	}

	@Column(name = "baixada")
	public Boolean getBaixada() {
		return baixada;
	}

	public void setBaixada(Boolean baixada) {
		this.baixada = baixada;
	}

	@Column(name = "cancelada")
	public Boolean getCancelada() {
		return cancelada;
	}

	public void setCancelada(Boolean cancelada) {
		this.cancelada = cancelada;
	}

	@Column(name = "registrado_entrada")
	public Boolean getRegistradoEntrada() {
		return registradoEntrada;
	}

	public void setRegistradoEntrada(Boolean registradoEntrada) {
		this.registradoEntrada = registradoEntrada;
	}

	@Column(name = "xml")
	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		hash = 31 * hash + Objects.hashCode(this.id);
		return hash;
	}

	@Column(name = "valor_total", precision = 10, scale = 2, nullable = false)
	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "tipo")
	public TipoNotaFiscalDownload getTipo() {
		return tipo;
	}

	public void setTipo(TipoNotaFiscalDownload tipo) {
		this.tipo = tipo;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NotaFiscalDownload other = (NotaFiscalDownload) obj;
		if (!Objects.equals(this.id, other.id)) {
			return false;
		}
		return true;
	}

	public void popularNFeDownload(RetDistDFeInt.LoteDistDFeInt.DocZip docZip) throws IOException, JAXBException {
		NotaFiscalRetornoDistribuicao notaFiscalRetornoDistribuicao;
		notaFiscalRetornoDistribuicao = new NotaFiscalRetornoDistribuicao();
		// The XML is decompressed first and kept on this record in every branch, unknown schemas
		// included.
		xml = XmlNfeUtil.gZipToXml(docZip.getValue());
		notaFiscalRetornoDistribuicao.setXmlRetorno(xml);
		switch (docZip.getSchema()) {
			case "resNFe_v1.01.xsd":
				System.out.println(
					"# Resumo de NFe, deve ser feito a Manifestação para o Objeter o XML Completo. "
						+ notaFiscalRetornoDistribuicao.resumida().getChNFe());
				baixada = Boolean.FALSE;
				manifestada = Boolean.FALSE;
				// A summary is marked as neither downloaded nor manifested. Its description comes
				// from the issuer CNPJ and name, and its emission time from the receipt date.
				this.chave = notaFiscalRetornoDistribuicao.resumida().getChNFe();
				this.data_hora_download = LocalDateTime.now();
				// Parsed from the document's value text; a non-numeric text makes the BigDecimal
				// constructor throw NumberFormatException.
				this.valorTotal = new BigDecimal(notaFiscalRetornoDistribuicao.resumida().getVNF());
				this.descricao
					= notaFiscalRetornoDistribuicao.resumida().getCNPJ() + " - "
					+ notaFiscalRetornoDistribuicao.resumida().getXNome();
				this.tipo = TipoNotaFiscalDownload.RESUMO;
				dataHoraEmissao = DataUtil
					.asLocalDateTimeNFe(notaFiscalRetornoDistribuicao.resumida().getDhRecbto(), null);
				break;

			// An event summary carries no value, so valorTotal is reset to zero.
			case "resEvento_v1.01.xsd":
				baixada = Boolean.FALSE;
				manifestada = Boolean.FALSE;
				this.chave = notaFiscalRetornoDistribuicao.evento().getChNFe();
				this.data_hora_download = LocalDateTime.now();
				this.valorTotal = BigDecimal.ZERO;
				this.descricao
					= "EVENTO - CNPJ FORNECEDOR " + notaFiscalRetornoDistribuicao.evento().getCNPJ()
					+ " - PROTOCOLO " + notaFiscalRetornoDistribuicao.evento().getNProt();
				this.tipo = TipoNotaFiscalDownload.EVENTO;
				break;
			case "procNFe_v4.00.xsd":
				System.out.println("# XML Completo 01");
				manifestada = Boolean.TRUE;
				baixada = Boolean.TRUE;
				// The key is the infNFe Id with the letters NFe removed, so NFe123 becomes 123.
				this.chave = notaFiscalRetornoDistribuicao.completa().getNFe().getInfNFe().getId()
					.replace("NFe", "");
				this.valorTotal = new BigDecimal(
					notaFiscalRetornoDistribuicao.completa().getNFe().getInfNFe().getTotal().getICMSTot().getVNF());
				this.data_hora_download = LocalDateTime.now();
				this.descricao = notaFiscalRetornoDistribuicao.completa().getNFe().getInfNFe().getEmit().getXNome()
					+ " - " + notaFiscalRetornoDistribuicao.completa().getNFe().getInfNFe().getEmit().getCNPJ();
				this.tipo = TipoNotaFiscalDownload.COMPLETA;
				// Products are registered from the XML only when the system parameter enables it;
				// the company's stored NSU is then updated from this document's NSU.
				if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalCadastrarItensAutomaticamente()) {
					CadastrarProdutoDownloadNotaFiscal.percorrerDetalhesNFe(xml);
				}
				AtualizarNSUEmpresa atualizador = new AtualizarNSUEmpresa();
				atualizador.atualizarNSUEmpresa(docZip.getNSU());
				break;
			// For a full event only type, key and flags are set; value, description and download
			// time keep whatever they held before.
			case "procEventoNFe_v1.00.xsd":
				this.tipo = TipoNotaFiscalDownload.EVENTO;
				this.chave = notaFiscalRetornoDistribuicao.evento().getChNFe();
				baixada = Boolean.FALSE;
				manifestada = Boolean.FALSE;
				break;

			// Any unrecognised schema is treated as an event and leaves key, value and description
			// untouched.
			default:
				this.tipo = TipoNotaFiscalDownload.EVENTO;
				baixada = Boolean.FALSE;
				manifestada = Boolean.FALSE;
		}
		this.empresa = FormPrincipal.EMPRESA;
		// An NSU already on the record is kept; only a null or blank one is taken from the DocZip.
		if (!StringUtils.isNotBlank(this.nsu)) {
			this.nsu = docZip.getNSU();
		}
	}

	public void incrementarConsultaNsu() {
		// Unboxes the counter, adds one and reboxes it, starting from the default zero.
		this.quantidadeConsultaNsu++;
	}

	public boolean manifestar(String data) {
		LocalDateTime dataNFe = DataUtil.asLocalDateTimeNFe(data, null);
		// True while the given date plus ten days is not before now. A date 3 days old lands 7
		// days ahead, so true; one 12 days old lands 2 days ago, so false.
		return !dataNFe.plusDays(10).isBefore(LocalDateTime.now());
	}

}
