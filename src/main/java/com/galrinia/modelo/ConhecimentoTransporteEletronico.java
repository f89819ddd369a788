/*
 * Holds the data of one electronic transport document as a flat record. It keeps references to
 * Usuario, Empresa and Cliente objects, a status, creation and cancellation timestamps, the
 * document XML as text, and a long run of String fields grouped by prefix (ide_, compl_, emi_,
 * reme_, exped_, receb_, dest_, and the Comp, vPrest and Imp groups). The class declares only
 * private fields, with no constructor, accessors or other methods. Other code can therefore read
 * or fill them only through reflection or Java serialization.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 
 * API conhecimento eletronico de transporte
 *
 */
public class ConhecimentoTransporteEletronico implements Serializable{
	
	/**
	 * A wrapper Long, so it is null until assigned rather than 0.
	 */
	private Long id;

	/**
	 * Default Java serialization writes these three references too, so serializing a record with
	 * any of them set needs that object's class to be Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	private Usuario usuario;
	private Empresa empresa;
	private Cliente cliente;
	
	/**
	 * status is free text with no fixed set of values here; dataCriacao and dataCancelamento are
	 * null until assigned.
	 */
	private String status;
	private LocalDateTime dataCriacao;
	private LocalDateTime dataCancelamento;
		private String descricao;
	
	/**
	 * The whole document is held as one String, so it is serialized along with the record and its
	 * size is limited only by memory.
	 */
	private String xmlDocumento;
	//Dados gerais
	private String ide_cUF;
	private String ide_cCT;
	private String ide_CFOP;
	private String ide_natOp;
	private String ide_indGlobalizado;
	private String ide_mod;
	private String ide_serie;
	private String ide_nCT;
	private String ide_dhEmi;
	private String ide_tpImp;
	private String ide_tpEmis;
	private String ide_cDV;
	private String ide_tpAmb;
	private String ide_tpCTe;
	private String ide_procEmi;
	private String ide_verProc;
	private String ide_cMunEnv;
	private String ide_xMunEnv;
	private String ide_UFEnv;
	private String ide_modal;
	private String ide_tpServ;
	
	private String ide_cMunIni;
	private String ide_xMunIni;
	private String ide_UFIni;
	
	private String ide_cMunFim;
	private String ide_xMunFim;
	private String ide_UFFim;
	
	private String ide_retira;
	private String ide_xDetRetira;
	
	private String ide_indIEToma;
	private String ide_tomador;
	private String ide_dhCont_Opc;
	private String ide_xJust_Opc;
	private String ide_toma_CNPJ;
	private String ide_toma_CPF;
	private String ide_toma_IE_Opc;
	private String ide_toma_xNome;
	private String ide_toma_xFant_Opc;
	private String ide_toma_fone_Opc;
	private String ide_toma_xLgr;
	private String ide_toma_nro;
	private String ide_toma_xCpl_Opc;
	private String ide_toma_xBairro;
	private String ide_toma_cMun;
	private String ide_toma_xMun;
	private String ide_toma_CEP_Opc;
	private String ide_toma_UF;
	private String ide_toma_cPais_Opc;
	private String ide_toma_xPais_Opc;
	private String ide_toma_email_Opc;

	
	/**
	 * Every String field, with or without the _Opc suffix, starts as null because none is
	 * initialised.
	 */
	private String compl_xCaraAd_Opc;
	private String compl_xCaraSer_Opc;
	private String compl_xEmi_Opc;
	private String compl_fluxo_Opc;
	
	private String compl_entrega_Opc;
	
	private String compl_origCalc_Opc;
	private String compl_destCalc_Opc;
	private String compl_xObs_Opc;
	private String compl_obsCont_Opc;
	private String compl_ObsFisco_Opc;
	
	private String emi_CNPJ;
	private String emi_IE;
	private String emi_IEST_Opc;
	private String emi_xNome;
	private String emi_xFant_Opc;
	private String emi_xLgr;
	private String emi_nro;
	private String emi_xCpl_Opc;
	private String emi_xBairro;
	private String emi_cMun;
	private String emi_xMun;
	private String emi_CEP_Opc;
	private String emi_UF;
	private String emi_fone_Opc;
	
	
	/**
	 * The reme_, exped_, receb_ and dest_ groups repeat the same address and contact layout for
	 * each party, with small differences: among them only reme_ has an xFant field and only dest_
	 * has ISUF.
	 */
	private String reme_CNPJ;
	private String reme_CPF;
	private String reme_IE_Opc;
	private String reme_xNome;
	private String reme_xFant_Opc;
	private String reme_fone_Opc;
	private String reme_xLgr;
	private String reme_nro;
	private String reme_xCpl_Opc;
	private String reme_xBairro;
	private String reme_cMun;
	private String reme_xMun;
	private String reme_CEP_Opc;
	private String reme_UF;
	private String reme_cPais_Opc;
	private String reme_xPais_Opc;
	private String reme_email_Opc;
	
	
	private String exped_CNPJ;
	private String exped_CPF;
	private String exped_IE_Opc;
	private String exped_xNome;
	private String exped_fone_Opc;
	private String exped_xLgr;
	private String exped_nro;
	private String exped_xCpl_Opc;
	private String exped_xBairro;
	private String exped_cMun;
	private String exped_xMun;
	private String exped_CEP_Opc;
	private String exped_UF;
	private String exped_cPais_Opc;
	private String exped_xPais_Opc;
	private String exped_email_Opc;
	
	
	private String receb_CNPJ;
	private String receb_CPF;
	private String receb_IE_Opc;
	private String receb_xNome;
	private String receb_fone_Opc;
	private String receb_xLgr;
	private String receb_nro;
	private String receb_xCpl_Opc;
	private String receb_xBairro;
	private String receb_cMun;
	private String receb_xMun;
	private String receb_CEP_Opc;
	private String receb_UF;
	private String receb_cPais_Opc;
	private String receb_xPais_Opc;
	private String receb_email_Opc;
	
	
	private String dest_CNPJ;
	private String dest_CPF;
	private String dest_IE_Opc;
	private String dest_xNome;
	private String dest_fone_Opc;
	private String dest_ISUF_Opc;
	private String dest_xLgr;
	private String dest_nro;
	private String dest_xCpl_Opc;
	private String dest_xBairro;
	private String dest_cMun;
	private String dest_xMun;
	private String dest_CEP_Opc;
	private String dest_UF;
	private String dest_cPais_Opc;
	private String dest_xPais_Opc;
	private String dest_email_Opc;
	
	
	/**
	 * Comp holds one xNome and one vComp, so only a single component fits in this record.
	 */
	private String Comp;
	private String Comp_xNome;
	private String Comp_vComp;
	
	private String vPrest;
	private String vPrest_vTPrest;
	private String vPrest_vRec;
	private String vPrest_Comp_Opc;
	
	
	/**
	 * Each Imp group has a base field named after the group plus its subfields; all groups coexist
	 * in the record and nothing here limits how many are filled at once.
	 */
	private String ImpICMS00;
	private String ImpICMS00_CST;
	private String ImpICMS00_vBC;
	private String ImpICMS00_pICMS;
	private String ImpICMS00_vICMS;
	private String ImpICMS00_vTotTrib_Opc;
	private String ImpICMS00_infAdFisco_Opc;
	private String ImpICMS00_ICMSUFFim_Opc;
	
	private String ImpICMS20;
	private String ImpICMS20_CST;
	private String ImpICMS20_pRedBC;
	private String ImpICMS20_vBC;
	private String ImpICMS20_pICMS;
	private String ImpICMS20_vICMS;
	
	private String ImpICMS20_vTotTrib_Opc;
	private String ImpICMS20_infAdFisco_Opc;
	private String ImpICMS20_ICMSUFFim_Opc;
	
	private String ImpICMS45;
	private String ImpICMS45_CST;
	
	private String ImpICMS45_vTotTrib_Opc;
	private String ImpICMS45_infAdFisco_Opc;
	private String ImpICMS45_ICMSUFFim_Opc;
	
	private String ImpICMS60;
	private String ImpICMS60_CST;
	private String ImpICMS60_vBCSTRet;
	private String ImpICMS60_pICMSSTRet;
	private String ImpICMS60_vICMSSTRet;
	private String ImpICMS60_vCred;
	private String ImpICMS60_vTotTrib_Opc;
	private String ImpICMS60_infAdFisco_Opc;
	private String ImpICMS60_ICMSUFFim_Opc;
	
	private String ImpICMS90;
	private String ImpICMS90_CST;
	private String ImpICMS90_pRedBC;
	private String ImpICMS90_vBC;
	private String ImpICMS90_pICMS;
	private String ImpICMS90_vICMS;
	private String ImpICMS90_vCred;
	private String ImpICMS90_vTotTrib_Opc;
	private String ImpICMS90_infAdFisco_Opc;
	private String ImpICMS90_ICMSUFFim_Opc;
	
	private String ImpICMSOutraUF;
	private String ImpICMSOutraUF_CST;
	private String ImpICMSOutraUF_pRedBCOutraUF;
	private String ImpICMSOutraUF_vBCOutraUF;
	private String ImpICMSOutraUF_pICMSOutraUF;
	private String ImpICMSOutraUF_vICMSOutraUF;
	private String ImpICMSOutraUF_vTotTrib_Opc;
	private String ImpICMSOutraUF_infAdFisco_Opc;
	private String ImpICMSOutraUF_ICMSUFFim_Opc;
	
	private String ImpICMSSN;
	private String ImpICMSSN_vTotTrib_Opc;
	private String ImpICMSSN_infAdFisco_Opc;
	private String ImpICMSSN_ICMSUFFim_Opc;
	
	/**
	 * These values, and ICMSUFFIM below, are kept apart from the _ICMSUFFim_Opc field inside each
	 * Imp group.
	 */
	private String vBCUFFim;
	private String pICMSUFFim;
	private String pFCPUFFim;
	private String pICMSInter;
	private String pICMSInterPart;
	private String vFCPUFFim;
	private String vICMSUFFim;
	private String vICMSUFIni;
	
	
	private String ICMSUFFIM;

}
