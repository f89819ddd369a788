package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "nfe")
@Cacheable
public class NFe implements Serializable {

	/**
	 * Postal codes, tax ids and phone numbers are kept as String, so leading zeros survive. A
	 * numeric type would turn "01310100" into 1310100.
	 */
	@Column(name = "locent_cep_opc")
	private String locEnt_CEP_Opc;
	@Column(name = "locent_cpais_opc")
	private String locEnt_cPais_Opc;
	@Column(name = "locent_xpais_opc")
	private String locEnt_xPais_Opc;
	@Column(name = "locent_fone_opc")
	private String locEnt_fone_Opc;
	@Column(name = "locent_email_opc")
	private String locEnt_email_Opc;
	@Column(name = "locent_ie_opc")
	private String locEnt_IE_Opc;
	// local de retirada
	@Column(name = "locret_cnpj")
	private String locRet_CNPJ;
	@Column(name = "locret_cpf")
	private String locRet_CPF;
	@Column(name = "locret_xnome_opc")
	private String locRet_xNome_Opc;
	@Column(name = "locret_xlgr")
	private String locRet_xLgr;
	@Column(name = "locret_nro")
	private String locRet_nro;
	@Column(name = "locret_xcpl")
	private String locRet_xCpl;
	@Column(name = "locret_xbairro")
	private String locRet_xBairro;
	@Column(name = "locret_cmun")
	private String locRet_cMun;
	@Column(name = "locret_xmun")
	private String locRet_xMun;
	@Column(name = "locret_uf")
	private String locRet_UF;
	@Column(name = "locret_cep_opc")
	private String locRet_CEP_Opc;
	@Column(name = "locret_cpais_opc")
	private String locRet_cPais_Opc;
	@Column(name = "locret_xpais_opc")
	private String locRet_xPais_Opc;
	@Column(name = "locret_fone_opc")
	private String locRet_fone_Opc;
	@Column(name = "locret_email_opc")
	private String locRet_email_Opc;
	@Column(name = "locret_ie_opc")
	private String locRet_IE_Opc;
	// totais
	@Column(name = "icms_total_vbc", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vBC;
	/**
	 * Every total in this block, including the one above, is declared with precision 20 and scale
	 * 10: at most 10 digits before the point and 10 after, so the largest value is
	 * 9999999999.9999999999. JPA uses precision and scale only when it generates the schema; they
	 * do not round or check values in Java.
	 */
	@Column(name = "icms_total_vicms", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vICMS;
	@Column(name = "icms_total_vbcst", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vBCST;
	@Column(name = "icms_total_vst", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vST;
	@Column(name = "icms_total_vprod", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vProd;
	@Column(name = "icms_total_vfrete", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vFrete;
	@Column(name = "icms_total_vseg", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vSeg;
	@Column(name = "icms_total_vdesc", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vDesc;
	@Column(name = "icms_total_vii", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vII;
	@Column(name = "icms_total_vipi", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vIPI;
	@Column(name = "icms_total_vpis", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vPIS;
	@Column(name = "icms_total_vcofins", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vCOFINS;
	@Column(name = "icms_total_voutro", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vOutro;
	@Column(name = "icms_total_vnf", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vNF;
	@Column(name = "icms_total_vtottrib", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vTotTrib;
	@Column(name = "icms_total_vicmsdeson", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vICMSDeson;
	@Column(name = "icms_total_vicmsufdest_Opc", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vICMSUFDest_Opc;
	@Column(name = "icms_total_vicmsufremet_Opc", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vICMSUFRemet_Opc;
	@Column(name = "icms_total_vfcpufdest_Opc", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vFCPUFDest_Opc;
	@Column(name = "icms_total_vfcp", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vFCP;
	@Column(name = "icms_total_vfcpst", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vFCPST;
	@Column(name = "icms_total_vfcpstret", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vFCPSTRet;
	@Column(name = "icms_total_vipidevol", precision = 20, scale = 10)
	private BigDecimal iCMS_Total_vIPIDevol;
	@Column(name = "nprot")
	private String nProt;

	public String getLocEnt_CEP_Opc() {
		return locEnt_CEP_Opc;
	}

	public String getLocEnt_cPais_Opc() {
		return locEnt_cPais_Opc;
	}

	public String getLocEnt_xPais_Opc() {
		return locEnt_xPais_Opc;
	}

	public String getLocEnt_fone_Opc() {
		return locEnt_fone_Opc;
	}

	public String getLocEnt_email_Opc() {
		return locEnt_email_Opc;
	}

	public String getLocEnt_IE_Opc() {
		return locEnt_IE_Opc;
	}

	public String getLocRet_CNPJ() {
		return locRet_CNPJ;
	}

	public String getLocRet_CPF() {
		return locRet_CPF;
	}

	public String getLocRet_xNome_Opc() {
		return locRet_xNome_Opc;
	}

	public String getLocRet_xLgr() {
		return locRet_xLgr;
	}

	public String getLocRet_nro() {
		return locRet_nro;
	}

	public String getLocRet_xCpl() {
		return locRet_xCpl;
	}

	public String getLocRet_xBairro() {
		return locRet_xBairro;
	}

	public String getLocRet_cMun() {
		return locRet_cMun;
	}

	public String getLocRet_xMun() {
		return locRet_xMun;
	}

	public String getLocRet_UF() {
		return locRet_UF;
	}

	public String getLocRet_CEP_Opc() {
		return locRet_CEP_Opc;
	}

	public String getLocRet_cPais_Opc() {
		return locRet_cPais_Opc;
	}

	public String getLocRet_xPais_Opc() {
		return locRet_xPais_Opc;
	}

	public String getLocRet_fone_Opc() {
		return locRet_fone_Opc;
	}

	public String getLocRet_email_Opc() {
		return locRet_email_Opc;
	}

	public String getLocRet_IE_Opc() {
		return locRet_IE_Opc;
	}

	/**
	 * BigDecimal is immutable, so returning the field directly does not let callers change the
	 * entity. A value read back from the scale-10 column may have a different scale than the one
	 * set. BigDecimal.equals compares scale, so 1.5 and 1.5000000000 are not equal; compare totals
	 * with compareTo.
	 */
	public BigDecimal getICMS_Total_vBC() {
		return iCMS_Total_vBC;
	}

	public BigDecimal getICMS_Total_vICMS() {
		return iCMS_Total_vICMS;
	}

	public BigDecimal getICMS_Total_vBCST() {
		return iCMS_Total_vBCST;
	}

	public BigDecimal getICMS_Total_vST() {
		return iCMS_Total_vST;
	}

	public BigDecimal getICMS_Total_vProd() {
		return iCMS_Total_vProd;
	}

	public BigDecimal getICMS_Total_vFrete() {
		return iCMS_Total_vFrete;
	}

	public BigDecimal getICMS_Total_vSeg() {
		return iCMS_Total_vSeg;
	}

	public BigDecimal getICMS_Total_vDesc() {
		return iCMS_Total_vDesc;
	}

	public BigDecimal getICMS_Total_vII() {
		return iCMS_Total_vII;
	}

	public BigDecimal getICMS_Total_vIPI() {
		return iCMS_Total_vIPI;
	}

	public BigDecimal getICMS_Total_vPIS() {
		return iCMS_Total_vPIS;
	}

	public BigDecimal getICMS_Total_vCOFINS() {
		return iCMS_Total_vCOFINS;
	}

	public BigDecimal getICMS_Total_vOutro() {
		return iCMS_Total_vOutro;
	}

	public BigDecimal getICMS_Total_vNF() {
		return iCMS_Total_vNF;
	}

	public BigDecimal getICMS_Total_vTotTrib() {
		return iCMS_Total_vTotTrib;
	}

	public BigDecimal getICMS_Total_vICMSDeson() {
		return iCMS_Total_vICMSDeson;
	}

	public BigDecimal getICMS_Total_vICMSUFDest_Opc() {
		return iCMS_Total_vICMSUFDest_Opc;
	}

	public BigDecimal getICMS_Total_vICMSUFRemet_Opc() {
		return iCMS_Total_vICMSUFRemet_Opc;
	}

	public BigDecimal getICMS_Total_vFCPUFDest_Opc() {
		return iCMS_Total_vFCPUFDest_Opc;
	}

	public BigDecimal getICMS_Total_vFCP() {
		return iCMS_Total_vFCP;
	}

	public BigDecimal getICMS_Total_vFCPST() {
		return iCMS_Total_vFCPST;
	}

	public BigDecimal getICMS_Total_vFCPSTRet() {
		return iCMS_Total_vFCPSTRet;
	}

	public BigDecimal getICMS_Total_vIPIDevol() {
		return iCMS_Total_vIPIDevol;
	}

	public String getTransp_modFrete() {
		return transp_modFrete;
	}

	/**
	 * Under JavaBeans naming this getter exposes the property "tranps_CNPJ", spelled as here.
	 * Expression language and reflection-based copying must use that spelling.
	 */
	public String getTranps_CNPJ() {
		return tranps_CNPJ;
	}

	public String getTransp_CPF() {
		return transp_CPF;
	}

	public String getTransp_xNome() {
		return transp_xNome;
	}

	public String getTransp_IE() {
		return transp_IE;
	}

	public String getTransp_xEnder() {
		return transp_xEnder;
	}

	public String getTransp_xMun() {
		return transp_xMun;
	}

	public String getTransp_UF() {
		return transp_UF;
	}

	public String getTransp_veic_placa() {
		return transp_veic_placa;
	}

	public String getTransp_veic_UF() {
		return transp_veic_UF;
	}

	public String getTransp_veic_RNTC() {
		return transp_veic_RNTC;
	}

	public String getTransp_reboc_placa() {
		return transp_reboc_placa;
	}

	public String getTransp_reboc_UF() {
		return transp_reboc_UF;
	}

	public String getTransp_reboc_RNTC() {
		return transp_reboc_RNTC;
	}

	public BigDecimal getTransp_vol_qVol() {
		return transp_vol_qVol;
	}

	public String getTransp_vol_esp() {
		return transp_vol_esp;
	}

	public String getTransp_vol_marca() {
		return transp_vol_marca;
	}

	public String getTransp_vol_nVol() {
		return transp_vol_nVol;
	}

	public BigDecimal getTransp_vol_pesoL() {
		return transp_vol_pesoL;
	}

	public BigDecimal getTransp_vol_pesoB() {
		return transp_vol_pesoB;
	}

	/**
	 * There are four fixed slots, x1 to x4, with no column for a fifth value. Callers filling them
	 * from a list must stop at four.
	 */
	public String getTransp_vol_nlacre_x1() {
		return transp_vol_nlacre_x1;
	}

	public String getTransp_vol_nlacre_x2() {
		return transp_vol_nlacre_x2;
	}

	public String getTransp_vol_nlacre_x3() {
		return transp_vol_nlacre_x3;
	}

	public String getTransp_vol_nlacre_x4() {
		return transp_vol_nlacre_x4;
	}

	public String getInfIntermed_CNPJ() {
		return infIntermed_CNPJ;
	}

	public String getInfIntermed_idCadIntTran() {
		return infIntermed_idCadIntTran;
	}

	public String getInfAdic_infAdFisco() {
		return infAdic_infAdFisco;
	}

	public String getInfAdic_infCpl() {
		return infAdic_infCpl;
	}

	public String getCompra_xNEmp() {
		return compra_xNEmp;
	}

	public String getCompra_xPed() {
		return compra_xPed;
	}

	public String getCompra_xCont() {
		return compra_xCont;
	}

	public String getAutXML_CNPJ() {
		return autXML_CNPJ;
	}

	public String getAutXML_CPF() {
		return autXML_CPF;
	}

	public String getInfRespTec_CNPJ() {
		return infRespTec_CNPJ;
	}

	public String getInfRespTec_xContato() {
		return infRespTec_xContato;
	}

	public String getInfRespTec_email() {
		return infRespTec_email;
	}

	public String getInfRespTec_fone() {
		return infRespTec_fone;
	}

	public String getInfRespTec_idCSRT_Opc() {
		return infRespTec_idCSRT_Opc;
	}

	public String getInfRespTec_CSRT_Opc() {
		return infRespTec_CSRT_Opc;
	}

	public String getInfRespTec_chaveNFe_Opc() {
		return infRespTec_chaveNFe_Opc;
	}

	/**
	 * Kept as text, unlike dhEmi, so the mapping applies no parsing or time-zone conversion to it.
	 */
	public String getDhRecbto() {
		return dhRecbto;
	}

	/**
	 * When the first two letters after "get" are both upper case, JavaBeans keeps them as they
	 * are, so this property is "NProt", not "nProt". Bindings by property name must use "NProt".
	 * The same rule gives "CStat", "ICMS_Total_vBC", "CUF", "NNF" and "XJust".
	 */
	public String getNProt() {
		return nProt;
	}

	public String getDigVal() {
		return digVal;
	}

	/**
	 * The status is returned as a String, so compare it with equals, not ==.
	 */
	public String getCStat() {
		return cStat;
	}

	public String getJustificativa_cancelamento() {
		return justificativa_cancelamento;
	}

	public String getProtocolo_cancelamento() {
		return protocolo_cancelamento;
	}

	public String getTexto_carta_de_correcao() {
		return texto_carta_de_correcao;
	}

	public String getProtocolo_carta_de_correcao() {
		return protocolo_carta_de_correcao;
	}

	/**
	 * A second text and protocol pair sits beside the first; only these two slots exist in this
	 * class.
	 */
	public String getTexto_carta_de_correcao2() {
		return texto_carta_de_correcao2;
	}

	public String getProtocolo_carta_de_correcao2() {
		return protocolo_carta_de_correcao2;
	}

	/**
	 * These flags are Boolean wrappers and can be null when the column is null. Writing if
	 * (nfe.getCancelada()) unboxes the value and throws NullPointerException for a null flag;
	 * Boolean.TRUE.equals(...) treats null as false.
	 */
	public Boolean getEnviado_dominio_api_homologacao() {
		return enviado_dominio_api_homologacao;
	}

	public Boolean getEnviado_dominio_api_producao() {
		return enviado_dominio_api_producao;
	}

	public String getEnviado_dominio_api_identificador() {
		return enviado_dominio_api_identificador;
	}

	public Boolean getCancelada() {
		return cancelada;
	}

	public Boolean getGerada_carta_correcao() {
		return gerada_carta_correcao;
	}

	public Boolean getNota_de_devolucao() {
		return nota_de_devolucao;
	}

	public Boolean getManifestada() {
		return manifestada;
	}

	public String getEstado() {
		return estado;
	}

	/**
	 * LocalDateTime carries no offset or zone, so the stored value reads the same wall-clock time
	 * on any server. The instant it refers to depends on the zone the reader assumes.
	 */
	public LocalDateTime getData_cadastro() {
		return data_cadastro;
	}

	/**
	 * JPA treats an entity with a set id as already persisted. Changing it on a managed instance
	 * does not move the row.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	public void setIdentificadorVenda(String identificadorVenda) {
		this.identificadorVenda = identificadorVenda;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	/**
	 * Held as Integer while cMunFG is a String. A value with leading zeros keeps them only in
	 * String fields.
	 */
	public void setCUF(Integer cUF) {
		this.cUF = cUF;
	}

	public void setCNF(String cNF) {
		this.cNF = cNF;
	}

	public void setNatOpe(String natOpe) {
		this.natOpe = natOpe;
	}

	public void setMod(Integer mod) {
		this.mod = mod;
	}

	public void setSerie(Integer serie) {
		this.serie = serie;
	}

	public void setNNF(Integer nNF) {
		this.nNF = nNF;
	}

	/**
	 * LocalDateTime has no offset, so any zone information in the emission time must be dropped or
	 * converted before it is set.
	 */
	public void setDhEmi(LocalDateTime dhEmi) {
		this.dhEmi = dhEmi;
	}

	public void setDhSaiEnt(LocalDateTime dhSaiEnt) {
		this.dhSaiEnt = dhSaiEnt;
	}

	public void setTpNF(Integer tpNF) {
		this.tpNF = tpNF;
	}

	public void setIdDest(Integer idDest) {
		this.idDest = idDest;
	}

	public void setCMunFG(String cMunFG) {
		this.cMunFG = cMunFG;
	}

	public void setTpImp(Integer tpImp) {
		this.tpImp = tpImp;
	}

	public void setTpEmis(Integer tpEmis) {
		this.tpEmis = tpEmis;
	}

	public void setCDV(Integer cDV) {
		this.cDV = cDV;
	}

	public void setTpAmb(Integer tpAmb) {
		this.tpAmb = tpAmb;
	}

	public void setFinNFe(Integer finNFe) {
		this.finNFe = finNFe;
	}

	public void setIndFinal(Integer indFinal) {
		this.indFinal = indFinal;
	}

	public void setProcEmi(Integer procEmi) {
		this.procEmi = procEmi;
	}

	public void setVerProc(String verProc) {
		this.verProc = verProc;
	}

	public void setDhCont(LocalDateTime dhCont) {
		this.dhCont = dhCont;
	}

	/**
	 * Exposed as property "XJust" by JavaBeans naming, because the first two letters after "set"
	 * are upper case.
	 */
	public void setXJust(String xJust) {
		this.xJust = xJust;
	}

	public void setIndIntermed_Opc(Integer indIntermed_Opc) {
		this.indIntermed_Opc = indIntermed_Opc;
	}

	/**
	 * There are only four reference slots, x1 to x4. The field is NFRef_x1, while the property
	 * name is also "NFRef_x1".
	 */
	public void setNFRef_x1(String nFRef_x1) {
		this.NFRef_x1 = nFRef_x1;
	}

	public void setNFRef_x2(String nFRef_x2) {
		this.NFRef_x2 = nFRef_x2;
	}

	public void setNFRef_x3(String nFRef_x3) {
		this.NFRef_x3 = nFRef_x3;
	}

	public void setNFRef_x4(String nFRef_x4) {
		this.NFRef_x4 = nFRef_x4;
	}

	public void setEmit_CNPJ(String emit_CNPJ) {
		this.emit_CNPJ = emit_CNPJ;
	}

	public void setEmit_CPF(String emit_CPF) {
		this.emit_CPF = emit_CPF;
	}

	public void setEmit_xNome(String emit_xNome) {
		this.emit_xNome = emit_xNome;
	}

	public void setEmit_xFant(String emit_xFant) {
		this.emit_xFant = emit_xFant;
	}

	public void setEmit_xLgr(String emit_xLgr) {
		this.emit_xLgr = emit_xLgr;
	}

	public void setEmit_nro(String emit_nro) {
		this.emit_nro = emit_nro;
	}

	public void setEmit_xCpl(String emit_xCpl) {
		this.emit_xCpl = emit_xCpl;
	}

	public void setEmit_xBairro(String emit_xBairro) {
		this.emit_xBairro = emit_xBairro;
	}

	public void setEmit_cMun(String emit_cMun) {
		this.emit_cMun = emit_cMun;
	}

	public void setEmit_xMun(String emit_xMun) {
		this.emit_xMun = emit_xMun;
	}

	public void setEmit_UF(String emit_UF) {
		this.emit_UF = emit_UF;
	}

	public void setEmit_CEP(String emit_CEP) {
		this.emit_CEP = emit_CEP;
	}

	public void setEmit_cPais(String emit_cPais) {
		this.emit_cPais = emit_cPais;
	}

	public void setEmit_xPais(String emit_xPais) {
		this.emit_xPais = emit_xPais;
	}

	public void setEmit_fone(String emit_fone) {
		this.emit_fone = emit_fone;
	}

	public void setEmit_IE(String emit_IE) {
		this.emit_IE = emit_IE;
	}

	public void setEmit_IEST(String emit_IEST) {
		this.emit_IEST = emit_IEST;
	}

	public void setEmit_IM(String emit_IM) {
		this.emit_IM = emit_IM;
	}

	public void setEmit_CNAE(String emit_CNAE) {
		this.emit_CNAE = emit_CNAE;
	}

	public void setEmit_CRT(String emit_CRT) {
		this.emit_CRT = emit_CRT;
	}

	public void setDest_CNPJ(String dest_CNPJ) {
		this.dest_CNPJ = dest_CNPJ;
	}

	public void setDest_CPF(String dest_CPF) {
		this.dest_CPF = dest_CPF;
	}

	public void setDest_idEstrangeiro(String dest_idEstrangeiro) {
		this.dest_idEstrangeiro = dest_idEstrangeiro;
	}

	public void setDest_xNome(String dest_xNome) {
		this.dest_xNome = dest_xNome;
	}

	public void setDest_xLgr(String dest_xLgr) {
		this.dest_xLgr = dest_xLgr;
	}

	public void setDest_nro(String dest_nro) {
		this.dest_nro = dest_nro;
	}

	public void setDest_xCpl(String dest_xCpl) {
		this.dest_xCpl = dest_xCpl;
	}

	public void setDest_xBairro(String dest_xBairro) {
		this.dest_xBairro = dest_xBairro;
	}

	public void setDest_cMun(String dest_cMun) {
		this.dest_cMun = dest_cMun;
	}

	public void setDest_xMun(String dest_xMun) {
		this.dest_xMun = dest_xMun;
	}

	public void setDest_UF(String dest_UF) {
		this.dest_UF = dest_UF;
	}

	public void setDest_CEP(String dest_CEP) {
		this.dest_CEP = dest_CEP;
	}

	public void setDest_cPais(String dest_cPais) {
		this.dest_cPais = dest_cPais;
	}

	public void setDest_xPais(String dest_xPais) {
		this.dest_xPais = dest_xPais;
	}

	public void setDest_fone(String dest_fone) {
		this.dest_fone = dest_fone;
	}

	public void setDest_indIEDest(String dest_indIEDest) {
		this.dest_indIEDest = dest_indIEDest;
	}

	public void setDest_IE(String dest_IE) {
		this.dest_IE = dest_IE;
	}

	public void setDest_ISUF(String dest_ISUF) {
		this.dest_ISUF = dest_ISUF;
	}

	public void setDest_IM(String dest_IM) {
		this.dest_IM = dest_IM;
	}

	public void setDest_eMail(String dest_eMail) {
		this.dest_eMail = dest_eMail;
	}

	/**
	 * This is the only locEnt setter in this class. The other locEnt fields above only have
	 * getters here.
	 */
	public void setLocEnt_CNPJ(String locEnt_CNPJ) {
		this.locEnt_CNPJ = locEnt_CNPJ;
	}

}
