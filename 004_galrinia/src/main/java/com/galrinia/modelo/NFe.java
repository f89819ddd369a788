package com.galrinia.modelo;

import com.galrinia.util.GeradorDeIdentificadorUnico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Everything is flattened into one row of table nfe as prefixed columns (emit_, dest_, locEnt_,
 * locRet_, iCMS_Total_, transp_ and so on) rather than child tables. Adding a value therefore
 * means adding a column and a mapped field here.
 */
@Entity
@Table(name = "nfe")
@Cacheable
public class NFe implements Serializable {

       @Id
       @SequenceGenerator(name = "seq_nfe", sequenceName = "seq_nfe", allocationSize = 1)
       @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe")
       @Column(name = "id")
       private Long id;

       /**
        * Lazy: getUsuario may return an uninitialised proxy. Reading its fields after the
        * persistence context has closed can fail, so touch or fetch the user inside the
        * transaction that loads this entity.
        */
       @OneToOne(fetch = FetchType.LAZY)
       @JoinColumn(name = "idusuario")
       private Usuario usuario;

       @Column(name = "cnpj")
       private String cnpj;

       @Column(name = "identificador")
       private String identificador;

       @Column(name = "identificador_venda")
       private String identificadorVenda;

       @Column(name = "versao")
       private String versao;

       @Column(name = "chave")
       private String chave;

       /**
        * Integer wrappers let these columns be null, and unboxing a null one into an int throws
        * NullPointerException. The same holds for every Integer field in the class.
        */
       @Column(name = "cuf")
       private Integer cUF;

       @Column(name = "cnf")
       private String cNF;

       @Column(name = "natope")
       private String natOpe;

       @Column(name = "mod")
       private Integer mod;

       @Column(name = "serie")
       private Integer serie;

       @Column(name = "nnf")
       private Integer nNF;

       /**
        * LocalDateTime carries no offset, so this is stored and read back as a wall-clock time.
        * The zone it was taken in is not recorded, and the same applies to dhSaiEnt and dhCont.
        */
       @Column(name = "dhemi")
       private LocalDateTime dhEmi;

       @Column(name = "dhsaient")
       private LocalDateTime dhSaiEnt;

       @Column(name = "tpnf")
       private Integer tpNF;

       @Column(name = "iddest")
       private Integer idDest;

       @Column(name = "cmunfg")
       private String cMunFG;

       @Column(name = "tpimp")
       private Integer tpImp;

       @Column(name = "tpemis")
       private Integer tpEmis;

       @Column(name = "cdv")
       private Integer cDV;

       @Column(name = "tpamb")
       private Integer tpAmb;

       @Column(name = "finnfe")
       private Integer finNFe;

       @Column(name = "indfinal")
       private Integer indFinal;

       @Column(name = "procemi")
       private Integer procEmi;

       @Column(name = "verproc")
       private String verProc;

       @Column(name = "dhcont")
       private LocalDateTime dhCont;

       @Column(name = "xjust")
       private String xJust;

       @Column(name = "indintermed_opc")
       private Integer indIntermed_Opc;

       /**
        * The references use four fixed slots, x1 to x4. A fifth value has no column, so callers
        * must stop at four.
        */
       @Column(name = "nfref_x1")
       private String NFRef_x1;

       @Column(name = "nfref_x2")
       private String NFRef_x2;

       @Column(name = "nfref_x3")
       private String NFRef_x3;

       @Column(name = "nfref_x4")
       private String NFRef_x4;

       @Column(name = "emit_cnpj")
       private String emit_CNPJ;

       @Column(name = "emit_cpf")
       private String emit_CPF;

       @Column(name = "emit_xnome")
       private String emit_xNome;

       @Column(name = "emit_xfant")
       private String emit_xFant;

       @Column(name = "emit_xlgr")
       private String emit_xLgr;

       @Column(name = "emit_nro")
       private String emit_nro;

       @Column(name = "emit_xcpl")
       private String emit_xCpl;

       @Column(name = "emit_xbairro")
       private String emit_xBairro;

       @Column(name = "emit_cmun")
       private String emit_cMun;

       @Column(name = "emit_xmun")
       private String emit_xMun;

       @Column(name = "emit_uf")
       private String emit_UF;

       @Column(name = "emit_cep")
       private String emit_CEP;

       @Column(name = "emit_cpais")
       private String emit_cPais;

       @Column(name = "emit_xpais")
       private String emit_xPais;

       @Column(name = "emit_fone")
       private String emit_fone;

       @Column(name = "emit_ie")
       private String emit_IE;

       @Column(name = "emit_iest")
       private String emit_IEST;

       @Column(name = "emit_im")
       private String emit_IM;

       @Column(name = "emit_cnae")
       private String emit_CNAE;

       @Column(name = "emit_crt")
       private String emit_CRT;

       @Column(name = "dest_cnpj")
       private String dest_CNPJ;

       @Column(name = "dest_cpf")
       private String dest_CPF;

       @Column(name = "dest_idestrangeiro")
       private String dest_idEstrangeiro;

       @Column(name = "dest_xnome")
       private String dest_xNome;

       @Column(name = "dest_xlgr")
       private String dest_xLgr;

       @Column(name = "dest_nro")
       private String dest_nro;

       @Column(name = "dest_xcpl")
       private String dest_xCpl;

       @Column(name = "dest_xbairro")
       private String dest_xBairro;

       @Column(name = "dest_cmun")
       private String dest_cMun;

       @Column(name = "dest_xmun")
       private String dest_xMun;

       @Column(name = "dest_uf")
       private String dest_UF;

       @Column(name = "dest_cep")
       private String dest_CEP;

       @Column(name = "dest_cpais")
       private String dest_cPais;

       @Column(name = "dest_xpais")
       private String dest_xPais;

       @Column(name = "dest_fone")
       private String dest_fone;

       @Column(name = "dest_indiedest")
       private String dest_indIEDest;

       @Column(name = "dest_ie")
       private String dest_IE;

       @Column(name = "dest_isuf")
       private String dest_ISUF;

       @Column(name = "dest_im")
       private String dest_IM;

       @Column(name = "dest_email")
       private String dest_eMail;

       @Column(name = "locent_cnpj")
       private String locEnt_CNPJ;

       @Column(name = "locent_cpf")
       private String locEnt_CPF;

       @Column(name = "locent_xnome_opc")
       private String locEnt_xNome_Opc;

       @Column(name = "locent_xlgr")
       private String locEnt_xLgr;

       @Column(name = "locent_nro")
       private String locEnt_nro;

       @Column(name = "locent_xcpl")
       private String locEnt_xCpl;

       @Column(name = "locent_xbairro")
       private String locEnt_xBairro;

       @Column(name = "locent_cmun")
       private String locEnt_cMun;

       @Column(name = "locent_xmun")
       private String locEnt_xMun;

       @Column(name = "locent_uf")
       private String locEnt_UF;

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

       /**
        * Precision 20 with scale 10 leaves ten digits before the point, so 1234567890.5 fits and
        * 12345678901 does not. A value with more than ten decimals does not fit the declared
        * column either. These attributes only shape generated DDL, and nothing on the Java side
        * checks them. The same limits apply to every BigDecimal field below.
        */
       @Column(name = "icms_total_vbc", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vBC;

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

       @Column(name = "transp_modfrete")
       private String transp_modFrete;

       @Column(name = "tranps_cnpj")
       private String tranps_CNPJ;

       @Column(name = "transp_cpf")
       private String transp_CPF;

       @Column(name = "transp_xnome")
       private String transp_xNome;

       @Column(name = "transp_ie")
       private String transp_IE;

       @Column(name = "transp_xEnder")
       private String transp_xEnder;

       @Column(name = "transp_xmun")
       private String transp_xMun;

       @Column(name = "transp_uf")
       private String transp_UF;

       @Column(name = "transp_veic_placa")
       private String transp_veic_placa;

       @Column(name = "transp_veic_uf")
       private String transp_veic_UF;

       @Column(name = "transp_veic_rntc")
       private String transp_veic_RNTC;

       @Column(name = "transp_reboc_placa")
       private String transp_reboc_placa;

       @Column(name = "transp_reboc_uf")
       private String transp_reboc_UF;

       @Column(name = "transp_reboc_rntc")
       private String transp_reboc_RNTC;

       @Column(name = "transp_vol_qvol", precision = 20, scale = 10)
       private BigDecimal transp_vol_qVol;

       @Column(name = "transp_vol_esp")
       private String transp_vol_esp;

       @Column(name = "transp_vol_marca")
       private String transp_vol_marca;

       @Column(name = "transp_vol_nvol")
       private String transp_vol_nVol;

       @Column(name = "transp_vol_pesol", precision = 20, scale = 10)
       private BigDecimal transp_vol_pesoL;

       @Column(name = "transp_vol_pesob", precision = 20, scale = 10)
       private BigDecimal transp_vol_pesoB;

       /**
        * This uses the same four-slot layout as NFRef_x1 to NFRef_x4, so at most four values are
        * kept per row.
        */
       @Column(name = "transp_vol_nlacre_x1")
       private String transp_vol_nlacre_x1;

       @Column(name = "transp_vol_nlacre_x2")
       private String transp_vol_nlacre_x2;

       @Column(name = "transp_vol_nlacre_x3")
       private String transp_vol_nlacre_x3;

       @Column(name = "transp_vol_nlacre_x4")
       private String transp_vol_nlacre_x4;

       @Column(name = "infintermed_cnpj")
       private String infIntermed_CNPJ;

       @Column(name = "infintermed_idcadinttran")
       private String infIntermed_idCadIntTran;

       @Column(name = "infadic_infadfisco")
       private String infAdic_infAdFisco;

       @Column(name = "infadic_infcpl")
       private String infAdic_infCpl;

       @Column(name = "compra_xnemp")
       private String compra_xNEmp;

       @Column(name = "compra_xped")
       private String compra_xPed;

       @Column(name = "compra_xcont")
       private String compra_xCont;

       @Column(name = "autxml_cnpj")
       private String autXML_CNPJ;

       @Column(name = "autxml_cpf")
       private String autXML_CPF;

       @Column(name = "infresptec_cnpj")
       private String infRespTec_CNPJ;

       @Column(name = "infresptec_xContato")
       private String infRespTec_xContato;

       @Column(name = "infresptec_email")
       private String infRespTec_email;

       @Column(name = "infresptec_fone")
       private String infRespTec_fone;

       @Column(name = "infresptec_idcsrt_opc")
       private String infRespTec_idCSRT_Opc;

       @Column(name = "infresptec_csrt_opc")
       private String infRespTec_CSRT_Opc;

       @Column(name = "infresptec_chavenfe_opc")
       private String infRespTec_chaveNFe_Opc;

       /**
        * The receipt time is kept as text, unlike dhEmi. Nothing here parses it, so sorting or
        * comparing by this column goes by characters, not by instant.
        */
       @Column(name = "dhrecbto")
       private String dhRecbto;

       @Column(name = "nprot")
       private String nProt;

       @Column(name = "digval")
       private String digVal;

       @Column(name = "cstat")
       private String cStat;

       @Column(name = "justificativa_cancelamento")
       private String justificativa_cancelamento;

       @Column(name = "protocolo_cancelamento")
       private String protocolo_cancelamento;

       /**
        * There is room for two correction letters, each with its own text and protocol column
        * pair. A third has no columns to go into.
        */
       @Column(name = "texto_carta_de_correcao")
       private String texto_carta_de_correcao;

       @Column(name = "protocolo_carta_de_correcao")
       private String protocolo_carta_de_correcao;

       @Column(name = "texto_carta_de_correcao2")
       private String texto_carta_de_correcao2;

       @Column(name = "protocolo_carta_de_correcao2")
       private String protocolo_carta_de_correcao2;

       /**
        * These Boolean defaults only hold for objects created in code. A loaded row takes whatever
        * the column holds, which can be null if the column allows it, so compare with
        * Boolean.TRUE.equals instead of unboxing.
        */
       @Column(name = "enviado_dominio_api_homologacao")
       private Boolean enviado_dominio_api_homologacao = Boolean.FALSE;

       @Column(name = "enviado_dominio_api_producao")
       private Boolean enviado_dominio_api_producao = Boolean.FALSE;

       /**
        * One identifier column serves both the homologacao and producao flags above, so it holds
        * only the value written last.
        */
       @Column(name = "enviado_dominio_api_identificador")
       private String enviado_dominio_api_identificador;

       /**
        * Nothing in this class ties cancelada, gerada_carta_correcao, nota_de_devolucao or
        * manifestada to estado or cStat. Code that changes one has to keep the others consistent
        * itself.
        */
       @Column(name = "cancelada")
       private Boolean cancelada = Boolean.FALSE;

       @Column(name = "gerada_carta_correcao")
       private Boolean gerada_carta_correcao = Boolean.FALSE;

       @Column(name = "nota_de_devolucao")
       private Boolean nota_de_devolucao = Boolean.FALSE;

       @Column(name = "manifestada")
       private Boolean manifestada = Boolean.FALSE;

       @Column(name = "estado")
       private String estado;

       /**
        * The initializer runs whenever an instance is built, including when the provider creates
        * one to load a row, and a loaded row then replaces it with the column value. For a new
        * object it is the construction time in the JVM default zone, not the insert time.
        */
       @Column(name = "data_cadastro")
       private LocalDateTime data_cadastro = LocalDateTime.now();

       /**
        * This overwrites any identifier already set, so call it once, before the first persist.
        * Calling it on a stored row changes that row's identifier at the next flush.
        */
       public void criarIdentificador() {
              this.identificador = GeradorDeIdentificadorUnico.gerar();
       }

       public Long getId() {
              return id;
       }

       /**
        * This can be a lazy proxy, so see the note on the usuario field before using it outside a
        * transaction.
        */
       public Usuario getUsuario() {
              return usuario;
       }

       public String getCnpj() {
              return cnpj;
       }

       public String getIdentificador() {
              return identificador;
       }

       public String getIdentificadorVenda() {
              return identificadorVenda;
       }

       public String getVersao() {
              return versao;
       }

       public String getChave() {
              return chave;
       }

       public Integer getCUF() {
              return cUF;
       }

       public String getCNF() {
              return cNF;
       }

       public String getNatOpe() {
              return natOpe;
       }

       public Integer getMod() {
              return mod;
       }

       public Integer getSerie() {
              return serie;
       }

       public Integer getNNF() {
              return nNF;
       }

       public LocalDateTime getDhEmi() {
              return dhEmi;
       }

       public LocalDateTime getDhSaiEnt() {
              return dhSaiEnt;
       }

       public Integer getTpNF() {
              return tpNF;
       }

       public Integer getIdDest() {
              return idDest;
       }

       public String getCMunFG() {
              return cMunFG;
       }

       public Integer getTpImp() {
              return tpImp;
       }

       public Integer getTpEmis() {
              return tpEmis;
       }

       public Integer getCDV() {
              return cDV;
       }

       public Integer getTpAmb() {
              return tpAmb;
       }

       public Integer getFinNFe() {
              return finNFe;
       }

       public Integer getIndFinal() {
              return indFinal;
       }

       public Integer getProcEmi() {
              return procEmi;
       }

       public String getVerProc() {
              return verProc;
       }

       public LocalDateTime getDhCont() {
              return dhCont;
       }

       public String getXJust() {
              return xJust;
       }

       public Integer getIndIntermed_Opc() {
              return indIntermed_Opc;
       }

       public String getNFRef_x1() {
              return NFRef_x1;
       }

       public String getNFRef_x2() {
              return NFRef_x2;
       }

       public String getNFRef_x3() {
              return NFRef_x3;
       }

       public String getNFRef_x4() {
              return NFRef_x4;
       }

       public String getEmit_CNPJ() {
              return emit_CNPJ;
       }

       public String getEmit_CPF() {
              return emit_CPF;
       }

       public String getEmit_xNome() {
              return emit_xNome;
       }

       public String getEmit_xFant() {
              return emit_xFant;
       }

       public String getEmit_xLgr() {
              return emit_xLgr;
       }

       public String getEmit_nro() {
              return emit_nro;
       }

       public String getEmit_xCpl() {
              return emit_xCpl;
       }

       public String getEmit_xBairro() {
              return emit_xBairro;
       }

       public String getEmit_cMun() {
              return emit_cMun;
       }

       public String getEmit_xMun() {
              return emit_xMun;
       }

       public String getEmit_UF() {
              return emit_UF;
       }

       public String getEmit_CEP() {
              return emit_CEP;
       }

       public String getEmit_cPais() {
              return emit_cPais;
       }

       public String getEmit_xPais() {
              return emit_xPais;
       }

       public String getEmit_fone() {
              return emit_fone;
       }

       public String getEmit_IE() {
              return emit_IE;
       }

       public String getEmit_IEST() {
              return emit_IEST;
       }

       public String getEmit_IM() {
              return emit_IM;
       }

       public String getEmit_CNAE() {
              return emit_CNAE;
       }

       public String getEmit_CRT() {
              return emit_CRT;
       }

       public String getDest_CNPJ() {
              return dest_CNPJ;
       }

       public String getDest_CPF() {
              return dest_CPF;
       }

       public String getDest_idEstrangeiro() {
              return dest_idEstrangeiro;
       }

       public String getDest_xNome() {
              return dest_xNome;
       }

       public String getDest_xLgr() {
              return dest_xLgr;
       }

       public String getDest_nro() {
              return dest_nro;
       }

       public String getDest_xCpl() {
              return dest_xCpl;
       }

       public String getDest_xBairro() {
              return dest_xBairro;
       }

       public String getDest_cMun() {
              return dest_cMun;
       }

       public String getDest_xMun() {
              return dest_xMun;
       }

       public String getDest_UF() {
              return dest_UF;
       }

       public String getDest_CEP() {
              return dest_CEP;
       }

       public String getDest_cPais() {
              return dest_cPais;
       }

       public String getDest_xPais() {
              return dest_xPais;
       }

       public String getDest_fone() {
              return dest_fone;
       }

       public String getDest_indIEDest() {
              return dest_indIEDest;
       }

       public String getDest_IE() {
              return dest_IE;
       }

       public String getDest_ISUF() {
              return dest_ISUF;
       }

       public String getDest_IM() {
              return dest_IM;
       }

       public String getDest_eMail() {
              return dest_eMail;
       }

       public String getLocEnt_CNPJ() {
              return locEnt_CNPJ;
       }

       public String getLocEnt_CPF() {
              return locEnt_CPF;
       }

       public String getLocEnt_xNome_Opc() {
              return locEnt_xNome_Opc;
       }

       public String getLocEnt_xLgr() {
              return locEnt_xLgr;
       }

       public String getLocEnt_nro() {
              return locEnt_nro;
       }

       public String getLocEnt_xCpl() {
              return locEnt_xCpl;
       }

       public String getLocEnt_xBairro() {
              return locEnt_xBairro;
       }

       public String getLocEnt_cMun() {
              return locEnt_cMun;
       }

       public String getLocEnt_xMun() {
              return locEnt_xMun;
       }

       public String getLocEnt_UF() {
              return locEnt_UF;
       }
}
