/*
 * Persists one record as a single flat JPA entity row: a sequence-generated id, a lazily fetched
 * Usuario link, and a long run of scalar columns, most of them String, with BigDecimal for the
 * iCMS_Total_ values and some transp_vol_ quantities, Integer codes in the header, LocalDateTime
 * stamps and Boolean flags. Because @Id sits on a field, the persistence provider reads and writes
 * the fields directly, so the getters and setters serve application code only. criarIdentificador
 * is the one method with logic of its own: it stamps identificador from
 * GeradorDeIdentificadorUnico. equals walks every property through its getter, hashCode mixes only
 * id, identificador and chave, and toString prints every property in declaration order. @Cacheable
 * makes the entity eligible for the shared cache when the persistence unit's cache mode honours
 * that annotation, and new instances start with every Boolean flag false and data_cadastro at
 * construction time.
 */
package com.galrinia.modelo;

import com.galrinia.util.GeradorDeIdentificadorUnico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Objects;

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
 * means adding a column and a mapped field here. Its entity name is its full class name, so
 * that "NFe" in the queries names the NF-e screen's entity (modelo.nfe.v2.NFe) on the same table.
 */
@Entity(name = "com.galrinia.modelo.NFe")
@Table(name = "nfe")
@Cacheable
public class NFe implements Serializable {

       /**
        * The id comes from the database sequence seq_nfe; with allocationSize 1 the provider draws
        * one sequence value per new row instead of reserving a block in memory, so ids follow the
        * sequence directly. The field is null on a new instance until persist assigns it, and
        * because equals and hashCode both read it, both change their answers at that moment.
        */
       @Id
       @SequenceGenerator(name = "seq_nfe", sequenceName = "seq_nfe", allocationSize = 1)
       @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nfe")
       @Column(name = "id")
       private Long id;

       /**
        * This side holds the idusuario foreign key, so it owns the link: whatever setUsuario
        * leaves here is what gets written to idusuario on flush. FetchType.LAZY lets the provider
        * defer loading the Usuario row until it is first used, and both equals and toString touch
        * it through getUsuario, so calling either may cause that load.
        */
       @OneToOne(fetch = FetchType.LAZY)
       @JoinColumn(name = "idusuario")
       private Usuario usuario;

       /**
        * Plain text column with no length in the mapping, so a schema generated from it gets the
        * JPA default of 255 characters; the same default applies to every String column in this
        * class that declares no length, and the entity itself never trims or truncates.
        */
       @Column(name = "cnpj")
       private String cnpj;

       /**
        * Written by criarIdentificador or setIdentificador, whichever runs last. It is one of the
        * three values hashCode uses, so replacing it changes the hash code of the instance.
        */
       @Column(name = "identificador")
       private String identificador;

       /**
        * Kept in its own column identificador_venda; nothing in this class derives it from
        * identificador or the other way round, so each must be set on its own.
        */
       @Column(name = "identificador_venda")
       private String identificadorVenda;

       /**
        * Stored as free text; the mapping checks no format, so any string, including empty,
        * persists unchanged.
        */
       @Column(name = "versao")
       private String versao;

       /**
        * Third input to hashCode beside id and identificador. equals compares it as plain text, so
        * two keys that differ only by spacing or letter case count as different.
        */
       @Column(name = "chave")
       private String chave;

       /**
        * Mapped as Integer, so a null column loads as null rather than zero, and callers must
        * check for null before unboxing to int; the same holds for every Integer column in this
        * header block.
        */
       @Column(name = "cuf")
       private Integer cUF;

       /**
        * Held as String while its neighbour cUF is an Integer, so leading zeros survive: "00123"
        * stays five characters here, where an Integer column would keep only 123.
        */
       @Column(name = "cnf")
       private String cNF;

       /**
        * Free text with the default generated length; no list of allowed values is enforced by the
        * mapping.
        */
       @Column(name = "natope")
       private String natOpe;

       /**
        * Integer column named mod, exposed as getMod and setMod; like the other header codes it
        * accepts any int or null.
        */
       @Column(name = "mod")
       private Integer mod;

       /**
        * Integer; this entity applies no range check, so zero and negative numbers persist
        * unchanged.
        */
       @Column(name = "serie")
       private Integer serie;

       /**
        * Integer like serie and mod; the mapping declares no unique constraint over these columns,
        * so two rows with the same combination are not rejected by this class.
        */
       @Column(name = "nnf")
       private Integer nNF;

       /**
        * LocalDateTime carries no zone or offset, so the value is stored and compared as a
        * wall-clock time; equals compares it down to the nanosecond, so 10:00:00 and 10:00:00.001
        * make two instances unequal.
        */
       @Column(name = "dhemi")
       private LocalDateTime dhEmi;

       /**
        * Same wall-clock handling as dhEmi; it is null until set and takes part in equals like any
        * other property.
        */
       @Column(name = "dhsaient")
       private LocalDateTime dhSaiEnt;

       /**
        * Integer code stored as given; from here through procEmi the entity never validates or
        * converts the numbers, so any int, including zero, reaches the column.
        */
       @Column(name = "tpnf")
       private Integer tpNF;

       /**
        * Integer code; null is allowed because the column is nullable by JPA default and the field
        * is a wrapper type.
        */
       @Column(name = "iddest")
       private Integer idDest;

       /**
        * String, so digits keep any leading zeros exactly as set, in the same way as cNF.
        */
       @Column(name = "cmunfg")
       private String cMunFG;

       /**
        * Integer code with no range check in this class.
        */
       @Column(name = "tpimp")
       private Integer tpImp;

       /**
        * Integer code; nothing here ties its value to dhCont or xJust, so those must be set
        * separately when needed.
        */
       @Column(name = "tpemis")
       private Integer tpEmis;

       /**
        * Integer that this class only stores and compares; it is not computed from chave or from
        * any other field here.
        */
       @Column(name = "cdv")
       private Integer cDV;

       /**
        * Integer code; the entity holds whatever value was set or loaded and does not switch any
        * behaviour on it.
        */
       @Column(name = "tpamb")
       private Integer tpAmb;

       /**
        * Integer code with no range check; finNFe and nota_de_devolucao are independent fields, so
        * setting one does not change the other.
        */
       @Column(name = "finnfe")
       private Integer finNFe;

       /**
        * Integer code stored as given.
        */
       @Column(name = "indfinal")
       private Integer indFinal;

       /**
        * Integer code stored as given.
        */
       @Column(name = "procemi")
       private Integer procEmi;

       /**
        * Free text; the default generated length of 255 characters applies.
        */
       @Column(name = "verproc")
       private String verProc;

       /**
        * LocalDateTime without zone, null unless set; compared exactly in equals.
        */
       @Column(name = "dhcont")
       private LocalDateTime dhCont;

       /**
        * Free text; no length is declared, so a generated column limits it to 255 characters.
        */
       @Column(name = "xjust")
       private String xJust;

       /**
        * Integer code that may be null; the entity sets no default for it.
        */
       @Column(name = "indintermed_opc")
       private Integer indIntermed_Opc;

       /**
        * NFRef_x1 to NFRef_x4 are four parallel String slots of the same kind. Each is handled
        * independently, so filling x3 while x1 is null is allowed, and equals compares them slot
        * by slot, which means the same values in a different order make two instances unequal. A
        * fifth value has no column.
        */
       @Column(name = "nfref_x1")
       private String NFRef_x1;

       @Column(name = "nfref_x2")
       private String NFRef_x2;

       @Column(name = "nfref_x3")
       private String NFRef_x3;

       @Column(name = "nfref_x4")
       private String NFRef_x4;

       /**
        * The emit_ columns from here through emit_CRT are all plain String, including cMun, CEP,
        * cPais, fone and CRT, so digits are stored exactly as typed with any leading zeros or
        * punctuation; emit_CNPJ and emit_CPF are separate columns and nothing here stops both from
        * being filled at once.
        */
       @Column(name = "emit_cnpj")
       private String emit_CNPJ;

       @Column(name = "emit_cpf")
       private String emit_CPF;

       /**
        * Free text; the name and xFant columns are stored independently and neither falls back to
        * the other.
        */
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

       /**
        * Text, not a number, so a code with leading zeros keeps them; the name in emit_xMun is
        * stored separately and is not looked up from this code.
        */
       @Column(name = "emit_cmun")
       private String emit_cMun;

       @Column(name = "emit_xmun")
       private String emit_xMun;

       /**
        * Text column; the entity does not check it against cUF or any list of values.
        */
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

       /**
        * emit_IE and emit_IEST are separate text columns with no link between them in this class.
        */
       @Column(name = "emit_ie")
       private String emit_IE;

       @Column(name = "emit_iest")
       private String emit_IEST;

       @Column(name = "emit_im")
       private String emit_IM;

       @Column(name = "emit_cnae")
       private String emit_CNAE;

       /**
        * Kept as String even though it reads like a code, so comparisons in equals are textual.
        */
       @Column(name = "emit_crt")
       private String emit_CRT;

       /**
        * The dest_ block shares many of emit_'s column suffixes (CNPJ, CPF, xNome, xLgr through
        * fone, IE, IM) and adds dest_idEstrangeiro, dest_indIEDest, dest_ISUF and dest_eMail;
        * every one is a nullable String.
        */
       @Column(name = "dest_cnpj")
       private String dest_CNPJ;

       @Column(name = "dest_cpf")
       private String dest_CPF;

       /**
        * A third identifying column beside dest_CNPJ and dest_CPF; the entity keeps all three
        * independent and does not require exactly one of them.
        */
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

       /**
        * Held as text, so a code stored here must be compared as a string, for example
        * "1".equals(getDest_indIEDest()), and not as a number.
        */
       @Column(name = "dest_indiedest")
       private String dest_indIEDest;

       @Column(name = "dest_ie")
       private String dest_IE;

       @Column(name = "dest_isuf")
       private String dest_ISUF;

       @Column(name = "dest_im")
       private String dest_IM;

       /**
        * Stored as given; the mapping applies no e-mail format check and the default generated
        * length of 255 characters.
        */
       @Column(name = "dest_email")
       private String dest_eMail;

       /**
        * The locEnt_ block repeats emit_ suffixes up to UF, then adds _Opc-suffixed columns; every
        * field is a nullable String. equals and toString list each of these properties explicitly,
        * so adding a column to this block, or to the matching locRet_ block, also means adding its
        * getter, its equals step and its toString entry by hand.
        */
       @Column(name = "locent_cnpj")
       private String locEnt_CNPJ;

       @Column(name = "locent_cpf")
       private String locEnt_CPF;

       /**
        * Nullable text; nothing in the entity fills it from dest_xNome or any other field.
        */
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

       /**
        * Text, so leading zeros and any punctuation are kept exactly as set.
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

       /**
        * The locRet_ block uses exactly the locEnt_ suffixes, including the _Opc ones, in separate
        * columns; this class never copies values between the two blocks.
        */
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
        * The iCMS_Total_ BigDecimal columns declare precision 20 and scale 10, which a generated
        * schema turns into up to 10 digits before the point and 10 after: 1234567890.1234567890
        * fits, while 12345678901.5 needs 11 integer digits and would not. Precision and scale only
        * shape a generated schema; the field itself is never rounded by this class.
        */
       @Column(name = "icms_total_vbc", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vBC;

       @Column(name = "icms_total_vicms", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vICMS;

       @Column(name = "icms_total_vbcst", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vBCST;

       @Column(name = "icms_total_vst", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vST;

       /**
        * Stored exactly as set; no value in this class is derived from another, so this total is
        * not summed from anything here.
        */
       @Column(name = "icms_total_vprod", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vProd;

       @Column(name = "icms_total_vfrete", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vFrete;

       @Column(name = "icms_total_vseg", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vSeg;

       /**
        * BigDecimal stored as given; a negative value is not rejected by the entity.
        */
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

       /**
        * Like every total here, holds exactly what was set or loaded; the entity never recomputes
        * it from the other iCMS_Total_ columns.
        */
       @Column(name = "icms_total_vnf", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vNF;

       @Column(name = "icms_total_vtottrib", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vTotTrib;

       /**
        * Same precision 20 and scale 10 as the other totals; may be null.
        */
       @Column(name = "icms_total_vicmsdeson", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vICMSDeson;

       /**
        * The column name is mapped exactly as written, with its mixed-case _Opc ending, and the
        * next two fields follow the same pattern; native SQL written against this table should use
        * the names as mapped.
        */
       @Column(name = "icms_total_vicmsufdest_Opc", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vICMSUFDest_Opc;

       @Column(name = "icms_total_vicmsufremet_Opc", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vICMSUFRemet_Opc;

       @Column(name = "icms_total_vfcpufdest_Opc", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vFCPUFDest_Opc;

       /**
        * BigDecimal total, nullable, compared in equals with BigDecimal.equals like the rest of
        * this block.
        */
       @Column(name = "icms_total_vfcp", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vFCP;

       @Column(name = "icms_total_vfcpst", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vFCPST;

       @Column(name = "icms_total_vfcpstret", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vFCPSTRet;

       /**
        * Last of the iCMS_Total_ values; same mapping and same scale-sensitive comparison in
        * equals.
        */
       @Column(name = "icms_total_vipidevol", precision = 20, scale = 10)
       private BigDecimal iCMS_Total_vIPIDevol;

       /**
        * Held as String, unlike the Integer codes of the header, so its code is compared as text
        * in equals.
        */
       @Column(name = "transp_modfrete")
       private String transp_modFrete;

       /**
        * Field, column and getter all use the spelling tranps_, so any code that builds names from
        * the transp_ prefix will not find this one; getTranps_CNPJ is the accessor.
        */
       @Column(name = "tranps_cnpj")
       private String tranps_CNPJ;

       @Column(name = "transp_cpf")
       private String transp_CPF;

       @Column(name = "transp_xnome")
       private String transp_xNome;

       @Column(name = "transp_ie")
       private String transp_IE;

       /**
        * Column name mapped with mixed case as written; the field is plain text with the default
        * length.
        */
       @Column(name = "transp_xEnder")
       private String transp_xEnder;

       @Column(name = "transp_xmun")
       private String transp_xMun;

       @Column(name = "transp_uf")
       private String transp_UF;

       /**
        * The veic_ and reboc_ triples (placa, UF, RNTC) are separate String columns, so one value
        * of each can be stored per record.
        */
       @Column(name = "transp_veic_placa")
       private String transp_veic_placa;

       @Column(name = "transp_veic_uf")
       private String transp_veic_UF;

       @Column(name = "transp_veic_rntc")
       private String transp_veic_RNTC;

       /**
        * Text columns for the reboc_ triple; the entity does not require them to be filled
        * together.
        */
       @Column(name = "transp_reboc_placa")
       private String transp_reboc_placa;

       @Column(name = "transp_reboc_uf")
       private String transp_reboc_UF;

       @Column(name = "transp_reboc_rntc")
       private String transp_reboc_RNTC;

       /**
        * BigDecimal with scale 10 rather than an integer type, so fractional quantities are
        * accepted by the entity; under the generated precision of 20, at most 10 integer digits
        * fit.
        */
       @Column(name = "transp_vol_qvol", precision = 20, scale = 10)
       private BigDecimal transp_vol_qVol;

       /**
        * Free text with the default generated length.
        */
       @Column(name = "transp_vol_esp")
       private String transp_vol_esp;

       @Column(name = "transp_vol_marca")
       private String transp_vol_marca;

       @Column(name = "transp_vol_nvol")
       private String transp_vol_nVol;

       /**
        * transp_vol_pesoL and transp_vol_pesoB share the precision 20, scale 10 mapping of the
        * totals and are stored independently of each other.
        */
       @Column(name = "transp_vol_pesol", precision = 20, scale = 10)
       private BigDecimal transp_vol_pesoL;

       @Column(name = "transp_vol_pesob", precision = 20, scale = 10)
       private BigDecimal transp_vol_pesoB;

       /**
        * transp_vol_nlacre_x1 to x4 work like the NFRef slots: four fixed String columns, compared
        * slot by slot in equals, with no column for a fifth value.
        */
       @Column(name = "transp_vol_nlacre_x1")
       private String transp_vol_nlacre_x1;

       @Column(name = "transp_vol_nlacre_x2")
       private String transp_vol_nlacre_x2;

       @Column(name = "transp_vol_nlacre_x3")
       private String transp_vol_nlacre_x3;

       @Column(name = "transp_vol_nlacre_x4")
       private String transp_vol_nlacre_x4;

       /**
        * Text; stored independently of infIntermed_idCadIntTran and of indIntermed_Opc, with no
        * check that they agree.
        */
       @Column(name = "infintermed_cnpj")
       private String infIntermed_CNPJ;

       @Column(name = "infintermed_idcadinttran")
       private String infIntermed_idCadIntTran;

       /**
        * infAdic_infAdFisco and infAdic_infCpl are String with no declared length, so a column
        * generated from this mapping holds at most 255 characters and longer text would not fit
        * it.
        */
       @Column(name = "infadic_infadfisco")
       private String infAdic_infAdFisco;

       @Column(name = "infadic_infcpl")
       private String infAdic_infCpl;

       /**
        * The three compra_ columns are free text; none is required by the mapping.
        */
       @Column(name = "compra_xnemp")
       private String compra_xNEmp;

       @Column(name = "compra_xped")
       private String compra_xPed;

       @Column(name = "compra_xcont")
       private String compra_xCont;

       /**
        * autXML_CNPJ and autXML_CPF are single columns, so one value of each can be stored per
        * record.
        */
       @Column(name = "autxml_cnpj")
       private String autXML_CNPJ;

       @Column(name = "autxml_cpf")
       private String autXML_CPF;

       /**
        * The infRespTec_ columns are all String and independent; nothing here fills them from
        * emit_ or any other block.
        */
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

       /**
        * Stored separately from chave; neither is derived from the other in this class.
        */
       @Column(name = "infresptec_chavenfe_opc")
       private String infRespTec_chaveNFe_Opc;

       /**
        * A String, unlike dhEmi which is a LocalDateTime, so it is stored and compared as text
        * exactly as received, with no parsing and no time-zone handling.
        */
       @Column(name = "dhrecbto")
       private String dhRecbto;

       /**
        * Text; equality in equals is exact string match.
        */
       @Column(name = "nprot")
       private String nProt;

       /**
        * Text stored as received; the entity does not compute or verify it.
        */
       @Column(name = "digval")
       private String digVal;

       /**
        * Held as text, so status checks compare strings: "100".equals(getCStat()) matches, while
        * comparing against the number 100 does not, and a leading space or zero makes a different
        * value.
        */
       @Column(name = "cstat")
       private String cStat;

       /**
        * The _cancelamento pair and the two carta_de_correcao pairs, plain and suffixed 2, are
        * independent text columns; filling them does not set cancelada or gerada_carta_correcao,
        * which must be updated on their own.
        */
       @Column(name = "justificativa_cancelamento")
       private String justificativa_cancelamento;

       @Column(name = "protocolo_cancelamento")
       private String protocolo_cancelamento;

       /**
        * Free text; with no declared length a generated column allows 255 characters.
        */
       @Column(name = "texto_carta_de_correcao")
       private String texto_carta_de_correcao;

       @Column(name = "protocolo_carta_de_correcao")
       private String protocolo_carta_de_correcao;

       /**
        * Second slot of the same kind as texto_carta_de_correcao, stored in its own column;
        * nothing moves text between the two slots.
        */
       @Column(name = "texto_carta_de_correcao2")
       private String texto_carta_de_correcao2;

       @Column(name = "protocolo_carta_de_correcao2")
       private String protocolo_carta_de_correcao2;

       /**
        * Initialized to Boolean.FALSE on construction so a new record starts unflagged; when a row
        * is loaded the provider writes the stored column value over it, which is null if the
        * column is null.
        */
       @Column(name = "enviado_dominio_api_homologacao")
       private Boolean enviado_dominio_api_homologacao = Boolean.FALSE;

       /**
        * Same default and loading behaviour as the homologacao flag; the two flags are
        * independent.
        */
       @Column(name = "enviado_dominio_api_producao")
       private Boolean enviado_dominio_api_producao = Boolean.FALSE;

       /**
        * Text stored independently of the two enviado_dominio_api_ flags; setting it does not flip
        * them.
        */
       @Column(name = "enviado_dominio_api_identificador")
       private String enviado_dominio_api_identificador;

       /**
        * A Boolean wrapper, so if (nfe.getCancelada()) throws NullPointerException for a loaded
        * row whose column is null; Boolean.TRUE.equals(nfe.getCancelada()) treats null as false.
        */
       @Column(name = "cancelada")
       private Boolean cancelada = Boolean.FALSE;

       /**
        * Defaults to FALSE for new instances; may become null after loading a row whose column is
        * null.
        */
       @Column(name = "gerada_carta_correcao")
       private Boolean gerada_carta_correcao = Boolean.FALSE;

       /**
        * Defaults to FALSE for new instances; independent of finNFe.
        */
       @Column(name = "nota_de_devolucao")
       private Boolean nota_de_devolucao = Boolean.FALSE;

       /**
        * Defaults to FALSE for new instances; nothing in the entity sets it to true.
        */
       @Column(name = "manifestada")
       private Boolean manifestada = Boolean.FALSE;

       /**
        * Free text; the mapping enforces no enum or list of allowed values.
        */
       @Column(name = "estado")
       private String estado;

       /**
        * Set from LocalDateTime.now() at construction, using the JVM's default clock and zone. The
        * provider builds entities through the no-argument constructor when loading, so that now()
        * value is computed and then replaced by the stored one; a record persisted without
        * touching this field keeps its construction time.
        */
       @Column(name = "data_cadastro")
       private LocalDateTime data_cadastro = LocalDateTime.now();

       /**
        * Replaces identificador with whatever GeradorDeIdentificadorUnico.gerar() returns,
        * discarding any earlier value; calling it twice keeps only the second value, and since
        * identificador feeds hashCode, the instance's hash changes on every call.
        */
       public void criarIdentificador() {
              this.identificador = GeradorDeIdentificadorUnico.gerar();
       }

       /**
        * Null for a new instance until persist assigns it from seq_nfe.
        */
       public Long getId() {
              return id;
       }

       /**
        * Returns the linked Usuario, which under lazy fetching may not be loaded until first used;
        * null when idusuario is null.
        */
       public Usuario getUsuario() {
              return usuario;
       }

       public String getCnpj() {
              return cnpj;
       }

       /**
        * Null until criarIdentificador or setIdentificador runs, or until a row with a value is
        * loaded.
        */
       public String getIdentificador() {
              return identificador;
       }

       public String getIdentificadorVenda() {
              return identificadorVenda;
       }

       public String getVersao() {
              return versao;
       }

       /**
        * Returned as stored; one of the three hashCode inputs.
        */
       public String getChave() {
              return chave;
       }

       /**
        * Returns the Integer wrapper, so null comes back when the column is null.
        */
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

       /**
        * LocalDateTime is immutable, so the caller cannot change the stored value through the
        * returned reference.
        */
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

       /**
        * May be null; returned as stored.
        */
       public LocalDateTime getDhCont() {
              return dhCont;
       }

       /**
        * Getter names follow the field names with the first letter raised, giving getXJust for
        * xJust.
        */
       public String getXJust() {
              return xJust;
       }

       /**
        * Integer wrapper; null when unset.
        */
       public Integer getIndIntermed_Opc() {
              return indIntermed_Opc;
       }

       /**
        * The NFRef fields start with an upper-case letter, so the getters are getNFRef_x1 to
        * getNFRef_x4 while the setters take a parameter spelled nFRef_x1 and so on.
        */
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

       /**
        * The emit_ getters return the stored strings unchanged, with no trimming or formatting.
        */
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

       /**
        * The dest_ getters return the stored strings unchanged.
        */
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

       /**
        * The locEnt_ getters return the stored strings unchanged; null means the column was empty
        * or never set.
        */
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

	/**
	 * The locRet_ getters return the stored strings unchanged.
	 */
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
	 * Returns the stored BigDecimal; since BigDecimal is immutable, callers see the exact value
	 * and scale that was set or loaded, which matters because equals compares scale too.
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

	/**
	 * Returned as stored; not recomputed from the other totals.
	 */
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

	/**
	 * Returns text, not a number.
	 */
	public String getTransp_modFrete() {
		return transp_modFrete;
	}

	/**
	 * Accessor for the tranps_CNPJ field, spelled the same way.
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

	/**
	 * BigDecimal quantity returned as stored, possibly with a fractional part.
	 */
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
	 * The four nlacre getters return their slots independently; a null slot may sit before a
	 * filled one.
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
	 * Returns the raw text; callers that need a date must parse it themselves.
	 */
	public String getDhRecbto() {
		return dhRecbto;
	}

	public String getNProt() {
		return nProt;
	}

	public String getDigVal() {
		return digVal;
	}

	/**
	 * Returns text; compare with String.equals.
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

	public String getTexto_carta_de_correcao2() {
		return texto_carta_de_correcao2;
	}

	public String getProtocolo_carta_de_correcao2() {
		return protocolo_carta_de_correcao2;
	}

	/**
	 * May return null for a loaded row whose column is null, despite the FALSE default on new
	 * instances.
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

	/**
	 * Boolean wrapper; use Boolean.TRUE.equals on the result when null must count as false.
	 */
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

	/**
	 * Returns the free-text value as stored.
	 */
	public String getEstado() {
		return estado;
	}

	/**
	 * For a new instance, the time of construction; for a loaded one, the stored value.
	 */
	public LocalDateTime getData_cadastro() {
		return data_cadastro;
	}

	/**
	 * The sequence normally supplies id on persist; a value set here is seen by equals and
	 * hashCode at once.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Changes the idusuario value written on the next flush for a managed entity; passing null
	 * clears the link.
	 */
	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	/**
	 * Stores the value as given, with no validation.
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * Direct write that bypasses GeradorDeIdentificadorUnico; it changes hashCode just as
	 * criarIdentificador does.
	 */
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	/**
	 * Stores the value as given; identificador is left untouched.
	 */
	public void setIdentificadorVenda(String identificadorVenda) {
		this.identificadorVenda = identificadorVenda;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * Changes one of the hashCode inputs, so an instance held in a hash-based collection must be
	 * removed before this call and added again after.
	 */
	public void setChave(String chave) {
		this.chave = chave;
	}

	/**
	 * Accepts null, which later loads back as null rather than zero.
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

	/**
	 * No range or uniqueness check happens here.
	 */
	public void setNNF(Integer nNF) {
		this.nNF = nNF;
	}

	/**
	 * Stores the reference; LocalDateTime is immutable, so later changes by the caller cannot
	 * reach it.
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

	public void setXJust(String xJust) {
		this.xJust = xJust;
	}

	public void setIndIntermed_Opc(Integer indIntermed_Opc) {
		this.indIntermed_Opc = indIntermed_Opc;
	}

	/**
	 * Assigns through this. so the differently cased parameter nFRef_x1 lands in the upper-case
	 * field NFRef_x1.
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

	/**
	 * Stores the value as given; nothing clears emit_CPF when a CNPJ is set.
	 */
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

	/**
	 * Stores the value as given; dest_CPF and dest_idEstrangeiro are left untouched.
	 */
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
	 * Stores the value as given; locEnt_CPF is left untouched.
	 */
	public void setLocEnt_CNPJ(String locEnt_CNPJ) {
		this.locEnt_CNPJ = locEnt_CNPJ;
	}

    /**
     * Compares every property in declaration order through its getter and returns false at the
     * first mismatch, so two persisted instances with different ids are told apart by the very
     * first comparison without reading the rest.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference returns true at once, so an instance equals itself without touching
        // usuario or any other property.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here, as does any object
        // that is neither an NFe nor a subclass.
        if (!(o instanceof NFe)) return false;
        // The cast cannot fail because of the instanceof check just above.
        final NFe other = (NFe) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual to
        // require its own type makes both nfe.equals(sub) and sub.equals(nfe) false, keeping
        // equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Each property follows the same pattern: both null counts as equal, one null and one not
        // counts as different, otherwise the value's own equals decides; ids 7 and 7 match, null
        // and 7 do not.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        // Delegates to Usuario.equals, and reading the property may cause a lazily fetched Usuario
        // to load.
        final Object this$usuario = this.getUsuario();
        final Object other$usuario = other.getUsuario();
        if (this$usuario == null ? other$usuario != null : !this$usuario.equals(other$usuario))
            return false;
        final Object this$cnpj = this.getCnpj();
        final Object other$cnpj = other.getCnpj();
        if (this$cnpj == null ? other$cnpj != null : !this$cnpj.equals(other$cnpj)) return false;
        // identificador is compared as exact text, so two instances stamped by separate
        // criarIdentificador calls normally differ here.
        final Object this$identificador = this.getIdentificador();
        final Object other$identificador = other.getIdentificador();
        if (this$identificador == null ? other$identificador != null : !this$identificador.equals(
                other$identificador)) return false;
        final Object this$identificador_venda = this.getIdentificadorVenda();
        final Object other$identificador_venda = other.getIdentificadorVenda();
        if (this$identificador_venda == null ? other$identificador_venda != null : !this$identificador_venda
                .equals(other$identificador_venda)) return false;
        final Object this$versao = this.getVersao();
        final Object other$versao = other.getVersao();
        if (this$versao == null ? other$versao != null : !this$versao.equals(other$versao)) return false;
        // chave is compared as exact text; together with id and identificador it also feeds
        // hashCode.
        final Object this$chave = this.getChave();
        final Object other$chave = other.getChave();
        if (this$chave == null ? other$chave != null : !this$chave.equals(other$chave)) return false;
        // Integer.equals compares values, not references, so two separately boxed 300s match here
        // even though == on them could be false.
        final Object this$cUF = this.getCUF();
        final Object other$cUF = other.getCUF();
        if (this$cUF == null ? other$cUF != null : !this$cUF.equals(other$cUF)) return false;
        final Object this$cNF = this.getCNF();
        final Object other$cNF = other.getCNF();
        if (this$cNF == null ? other$cNF != null : !this$cNF.equals(other$cNF)) return false;
        final Object this$natOpe = this.getNatOpe();
        final Object other$natOpe = other.getNatOpe();
        if (this$natOpe == null ? other$natOpe != null : !this$natOpe.equals(other$natOpe)) return false;
        final Object this$mod = this.getMod();
        final Object other$mod = other.getMod();
        if (this$mod == null ? other$mod != null : !this$mod.equals(other$mod)) return false;
        final Object this$serie = this.getSerie();
        final Object other$serie = other.getSerie();
        if (this$serie == null ? other$serie != null : !this$serie.equals(other$serie)) return false;
        final Object this$nNF = this.getNNF();
        final Object other$nNF = other.getNNF();
        if (this$nNF == null ? other$nNF != null : !this$nNF.equals(other$nNF)) return false;
        // LocalDateTime.equals matches only the same date and time to the nanosecond.
        final Object this$dhEmi = this.getDhEmi();
        final Object other$dhEmi = other.getDhEmi();
        if (this$dhEmi == null ? other$dhEmi != null : !this$dhEmi.equals(other$dhEmi)) return false;
        final Object this$dhSaiEnt = this.getDhSaiEnt();
        final Object other$dhSaiEnt = other.getDhSaiEnt();
        if (this$dhSaiEnt == null ? other$dhSaiEnt != null : !this$dhSaiEnt.equals(other$dhSaiEnt))
            return false;
        final Object this$tpNF = this.getTpNF();
        final Object other$tpNF = other.getTpNF();
        if (this$tpNF == null ? other$tpNF != null : !this$tpNF.equals(other$tpNF)) return false;
        final Object this$idDest = this.getIdDest();
        final Object other$idDest = other.getIdDest();
        if (this$idDest == null ? other$idDest != null : !this$idDest.equals(other$idDest)) return false;
        final Object this$cMunFG = this.getCMunFG();
        final Object other$cMunFG = other.getCMunFG();
        if (this$cMunFG == null ? other$cMunFG != null : !this$cMunFG.equals(other$cMunFG)) return false;
        final Object this$tpImp = this.getTpImp();
        final Object other$tpImp = other.getTpImp();
        if (this$tpImp == null ? other$tpImp != null : !this$tpImp.equals(other$tpImp)) return false;
        final Object this$tpEmis = this.getTpEmis();
        final Object other$tpEmis = other.getTpEmis();
        if (this$tpEmis == null ? other$tpEmis != null : !this$tpEmis.equals(other$tpEmis)) return false;
        final Object this$cDV = this.getCDV();
        final Object other$cDV = other.getCDV();
        if (this$cDV == null ? other$cDV != null : !this$cDV.equals(other$cDV)) return false;
        final Object this$tpAmb = this.getTpAmb();
        final Object other$tpAmb = other.getTpAmb();
        if (this$tpAmb == null ? other$tpAmb != null : !this$tpAmb.equals(other$tpAmb)) return false;
        final Object this$finNFe = this.getFinNFe();
        final Object other$finNFe = other.getFinNFe();
        if (this$finNFe == null ? other$finNFe != null : !this$finNFe.equals(other$finNFe)) return false;
        final Object this$indFinal = this.getIndFinal();
        final Object other$indFinal = other.getIndFinal();
        if (this$indFinal == null ? other$indFinal != null : !this$indFinal.equals(other$indFinal))
            return false;
        final Object this$procEmi = this.getProcEmi();
        final Object other$procEmi = other.getProcEmi();
        if (this$procEmi == null ? other$procEmi != null : !this$procEmi.equals(other$procEmi)) return false;
        final Object this$verProc = this.getVerProc();
        final Object other$verProc = other.getVerProc();
        if (this$verProc == null ? other$verProc != null : !this$verProc.equals(other$verProc)) return false;
        final Object this$dhCont = this.getDhCont();
        final Object other$dhCont = other.getDhCont();
        if (this$dhCont == null ? other$dhCont != null : !this$dhCont.equals(other$dhCont)) return false;
        final Object this$xJust = this.getXJust();
        final Object other$xJust = other.getXJust();
        if (this$xJust == null ? other$xJust != null : !this$xJust.equals(other$xJust)) return false;
        final Object this$indIntermed_Opc = this.getIndIntermed_Opc();
        final Object other$indIntermed_Opc = other.getIndIntermed_Opc();
        if (this$indIntermed_Opc == null ? other$indIntermed_Opc != null : !this$indIntermed_Opc.equals(
                other$indIntermed_Opc)) return false;
        // The four NFRef slots are compared pairwise, x1 with x1 and so on, never across slots.
        final Object this$NFRef_x1 = this.getNFRef_x1();
        final Object other$NFRef_x1 = other.getNFRef_x1();
        if (this$NFRef_x1 == null ? other$NFRef_x1 != null : !this$NFRef_x1.equals(other$NFRef_x1))
            return false;
        final Object this$NFRef_x2 = this.getNFRef_x2();
        final Object other$NFRef_x2 = other.getNFRef_x2();
        if (this$NFRef_x2 == null ? other$NFRef_x2 != null : !this$NFRef_x2.equals(other$NFRef_x2))
            return false;
        final Object this$NFRef_x3 = this.getNFRef_x3();
        final Object other$NFRef_x3 = other.getNFRef_x3();
        if (this$NFRef_x3 == null ? other$NFRef_x3 != null : !this$NFRef_x3.equals(other$NFRef_x3))
            return false;
        final Object this$NFRef_x4 = this.getNFRef_x4();
        final Object other$NFRef_x4 = other.getNFRef_x4();
        if (this$NFRef_x4 == null ? other$NFRef_x4 != null : !this$NFRef_x4.equals(other$NFRef_x4))
            return false;
        // The emit_ strings are compared with String.equals, which is case-sensitive and does not
        // ignore spaces.
        final Object this$emit_CNPJ = this.getEmit_CNPJ();
        final Object other$emit_CNPJ = other.getEmit_CNPJ();
        if (this$emit_CNPJ == null ? other$emit_CNPJ != null : !this$emit_CNPJ.equals(other$emit_CNPJ))
            return false;
        final Object this$emit_CPF = this.getEmit_CPF();
        final Object other$emit_CPF = other.getEmit_CPF();
        if (this$emit_CPF == null ? other$emit_CPF != null : !this$emit_CPF.equals(other$emit_CPF))
            return false;
        final Object this$emit_xNome = this.getEmit_xNome();
        final Object other$emit_xNome = other.getEmit_xNome();
        if (this$emit_xNome == null ? other$emit_xNome != null : !this$emit_xNome.equals(other$emit_xNome))
            return false;
        final Object this$emit_xFant = this.getEmit_xFant();
        final Object other$emit_xFant = other.getEmit_xFant();
        if (this$emit_xFant == null ? other$emit_xFant != null : !this$emit_xFant.equals(other$emit_xFant))
            return false;
        final Object this$emit_xLgr = this.getEmit_xLgr();
        final Object other$emit_xLgr = other.getEmit_xLgr();
        if (this$emit_xLgr == null ? other$emit_xLgr != null : !this$emit_xLgr.equals(other$emit_xLgr))
            return false;
        final Object this$emit_nro = this.getEmit_nro();
        final Object other$emit_nro = other.getEmit_nro();
        if (this$emit_nro == null ? other$emit_nro != null : !this$emit_nro.equals(other$emit_nro))
            return false;
        final Object this$emit_xCpl = this.getEmit_xCpl();
        final Object other$emit_xCpl = other.getEmit_xCpl();
        if (this$emit_xCpl == null ? other$emit_xCpl != null : !this$emit_xCpl.equals(other$emit_xCpl))
            return false;
        final Object this$emit_xBairro = this.getEmit_xBairro();
        final Object other$emit_xBairro = other.getEmit_xBairro();
        if (this$emit_xBairro == null ? other$emit_xBairro != null : !this$emit_xBairro.equals(
                other$emit_xBairro)) return false;
        final Object this$emit_cMun = this.getEmit_cMun();
        final Object other$emit_cMun = other.getEmit_cMun();
        if (this$emit_cMun == null ? other$emit_cMun != null : !this$emit_cMun.equals(other$emit_cMun))
            return false;
        final Object this$emit_xMun = this.getEmit_xMun();
        final Object other$emit_xMun = other.getEmit_xMun();
        if (this$emit_xMun == null ? other$emit_xMun != null : !this$emit_xMun.equals(other$emit_xMun))
            return false;
        final Object this$emit_UF = this.getEmit_UF();
        final Object other$emit_UF = other.getEmit_UF();
        if (this$emit_UF == null ? other$emit_UF != null : !this$emit_UF.equals(other$emit_UF))
            return false;
        final Object this$emit_CEP = this.getEmit_CEP();
        final Object other$emit_CEP = other.getEmit_CEP();
        if (this$emit_CEP == null ? other$emit_CEP != null : !this$emit_CEP.equals(other$emit_CEP))
            return false;
        final Object this$emit_cPais = this.getEmit_cPais();
        final Object other$emit_cPais = other.getEmit_cPais();
        if (this$emit_cPais == null ? other$emit_cPais != null : !this$emit_cPais.equals(other$emit_cPais))
            return false;
        final Object this$emit_xPais = this.getEmit_xPais();
        final Object other$emit_xPais = other.getEmit_xPais();
        if (this$emit_xPais == null ? other$emit_xPais != null : !this$emit_xPais.equals(other$emit_xPais))
            return false;
        final Object this$emit_fone = this.getEmit_fone();
        final Object other$emit_fone = other.getEmit_fone();
        if (this$emit_fone == null ? other$emit_fone != null : !this$emit_fone.equals(other$emit_fone))
            return false;
        final Object this$emit_IE = this.getEmit_IE();
        final Object other$emit_IE = other.getEmit_IE();
        if (this$emit_IE == null ? other$emit_IE != null : !this$emit_IE.equals(other$emit_IE))
            return false;
        final Object this$emit_IEST = this.getEmit_IEST();
        final Object other$emit_IEST = other.getEmit_IEST();
        if (this$emit_IEST == null ? other$emit_IEST != null : !this$emit_IEST.equals(other$emit_IEST))
            return false;
        final Object this$emit_IM = this.getEmit_IM();
        final Object other$emit_IM = other.getEmit_IM();
        if (this$emit_IM == null ? other$emit_IM != null : !this$emit_IM.equals(other$emit_IM))
            return false;
        final Object this$emit_CNAE = this.getEmit_CNAE();
        final Object other$emit_CNAE = other.getEmit_CNAE();
        if (this$emit_CNAE == null ? other$emit_CNAE != null : !this$emit_CNAE.equals(other$emit_CNAE))
            return false;
        final Object this$emit_CRT = this.getEmit_CRT();
        final Object other$emit_CRT = other.getEmit_CRT();
        if (this$emit_CRT == null ? other$emit_CRT != null : !this$emit_CRT.equals(other$emit_CRT))
            return false;
        // The dest_ strings are compared one by one in declaration order, case-sensitively.
        final Object this$dest_CNPJ = this.getDest_CNPJ();
        final Object other$dest_CNPJ = other.getDest_CNPJ();
        if (this$dest_CNPJ == null ? other$dest_CNPJ != null : !this$dest_CNPJ.equals(other$dest_CNPJ))
            return false;
        final Object this$dest_CPF = this.getDest_CPF();
        final Object other$dest_CPF = other.getDest_CPF();
        if (this$dest_CPF == null ? other$dest_CPF != null : !this$dest_CPF.equals(other$dest_CPF))
            return false;
        final Object this$dest_idEstrangeiro = this.getDest_idEstrangeiro();
        final Object other$dest_idEstrangeiro = other.getDest_idEstrangeiro();
        if (this$dest_idEstrangeiro == null ? other$dest_idEstrangeiro != null : !this$dest_idEstrangeiro
                .equals(other$dest_idEstrangeiro)) return false;
        final Object this$dest_xNome = this.getDest_xNome();
        final Object other$dest_xNome = other.getDest_xNome();
        if (this$dest_xNome == null ? other$dest_xNome != null : !this$dest_xNome.equals(other$dest_xNome))
            return false;
        final Object this$dest_xLgr = this.getDest_xLgr();
        final Object other$dest_xLgr = other.getDest_xLgr();
        if (this$dest_xLgr == null ? other$dest_xLgr != null : !this$dest_xLgr.equals(other$dest_xLgr))
            return false;
        final Object this$dest_nro = this.getDest_nro();
        final Object other$dest_nro = other.getDest_nro();
        if (this$dest_nro == null ? other$dest_nro != null : !this$dest_nro.equals(other$dest_nro))
            return false;
        final Object this$dest_xCpl = this.getDest_xCpl();
        final Object other$dest_xCpl = other.getDest_xCpl();
        if (this$dest_xCpl == null ? other$dest_xCpl != null : !this$dest_xCpl.equals(other$dest_xCpl))
            return false;
        final Object this$dest_xBairro = this.getDest_xBairro();
        final Object other$dest_xBairro = other.getDest_xBairro();
        if (this$dest_xBairro == null ? other$dest_xBairro != null : !this$dest_xBairro.equals(
                other$dest_xBairro)) return false;
        final Object this$dest_cMun = this.getDest_cMun();
        final Object other$dest_cMun = other.getDest_cMun();
        if (this$dest_cMun == null ? other$dest_cMun != null : !this$dest_cMun.equals(other$dest_cMun))
            return false;
        final Object this$dest_xMun = this.getDest_xMun();
        final Object other$dest_xMun = other.getDest_xMun();
        if (this$dest_xMun == null ? other$dest_xMun != null : !this$dest_xMun.equals(other$dest_xMun))
            return false;
        final Object this$dest_UF = this.getDest_UF();
        final Object other$dest_UF = other.getDest_UF();
        if (this$dest_UF == null ? other$dest_UF != null : !this$dest_UF.equals(other$dest_UF))
            return false;
        final Object this$dest_CEP = this.getDest_CEP();
        final Object other$dest_CEP = other.getDest_CEP();
        if (this$dest_CEP == null ? other$dest_CEP != null : !this$dest_CEP.equals(other$dest_CEP))
            return false;
        final Object this$dest_cPais = this.getDest_cPais();
        final Object other$dest_cPais = other.getDest_cPais();
        if (this$dest_cPais == null ? other$dest_cPais != null : !this$dest_cPais.equals(other$dest_cPais))
            return false;
        final Object this$dest_xPais = this.getDest_xPais();
        final Object other$dest_xPais = other.getDest_xPais();
        if (this$dest_xPais == null ? other$dest_xPais != null : !this$dest_xPais.equals(other$dest_xPais))
            return false;
        final Object this$dest_fone = this.getDest_fone();
        final Object other$dest_fone = other.getDest_fone();
        if (this$dest_fone == null ? other$dest_fone != null : !this$dest_fone.equals(other$dest_fone))
            return false;
        final Object this$dest_indIEDest = this.getDest_indIEDest();
        final Object other$dest_indIEDest = other.getDest_indIEDest();
        if (this$dest_indIEDest == null ? other$dest_indIEDest != null : !this$dest_indIEDest.equals(
                other$dest_indIEDest)) return false;
        final Object this$dest_IE = this.getDest_IE();
        final Object other$dest_IE = other.getDest_IE();
        if (this$dest_IE == null ? other$dest_IE != null : !this$dest_IE.equals(other$dest_IE))
            return false;
        final Object this$dest_ISUF = this.getDest_ISUF();
        final Object other$dest_ISUF = other.getDest_ISUF();
        if (this$dest_ISUF == null ? other$dest_ISUF != null : !this$dest_ISUF.equals(other$dest_ISUF))
            return false;
        final Object this$dest_IM = this.getDest_IM();
        final Object other$dest_IM = other.getDest_IM();
        if (this$dest_IM == null ? other$dest_IM != null : !this$dest_IM.equals(other$dest_IM))
            return false;
        final Object this$dest_eMail = this.getDest_eMail();
        final Object other$dest_eMail = other.getDest_eMail();
        if (this$dest_eMail == null ? other$dest_eMail != null : !this$dest_eMail.equals(other$dest_eMail))
            return false;
        // The locEnt_ comparisons, including the _Opc columns, use the same null-aware string
        // check.
        final Object this$locEnt_CNPJ = this.getLocEnt_CNPJ();
        final Object other$locEnt_CNPJ = other.getLocEnt_CNPJ();
        if (this$locEnt_CNPJ == null ? other$locEnt_CNPJ != null : !this$locEnt_CNPJ.equals(other$locEnt_CNPJ))
            return false;
        final Object this$locEnt_CPF = this.getLocEnt_CPF();
        final Object other$locEnt_CPF = other.getLocEnt_CPF();
        if (this$locEnt_CPF == null ? other$locEnt_CPF != null : !this$locEnt_CPF.equals(other$locEnt_CPF))
            return false;
        final Object this$locEnt_xNome_Opc = this.getLocEnt_xNome_Opc();
        final Object other$locEnt_xNome_Opc = other.getLocEnt_xNome_Opc();
        if (this$locEnt_xNome_Opc == null ? other$locEnt_xNome_Opc != null : !this$locEnt_xNome_Opc.equals(
                other$locEnt_xNome_Opc)) return false;
        final Object this$locEnt_xLgr = this.getLocEnt_xLgr();
        final Object other$locEnt_xLgr = other.getLocEnt_xLgr();
        if (this$locEnt_xLgr == null ? other$locEnt_xLgr != null : !this$locEnt_xLgr.equals(other$locEnt_xLgr))
            return false;
        final Object this$locEnt_nro = this.getLocEnt_nro();
        final Object other$locEnt_nro = other.getLocEnt_nro();
        if (this$locEnt_nro == null ? other$locEnt_nro != null : !this$locEnt_nro.equals(other$locEnt_nro))
            return false;
        final Object this$locEnt_xCpl = this.getLocEnt_xCpl();
        final Object other$locEnt_xCpl = other.getLocEnt_xCpl();
        if (this$locEnt_xCpl == null ? other$locEnt_xCpl != null : !this$locEnt_xCpl.equals(other$locEnt_xCpl))
            return false;
        final Object this$locEnt_xBairro = this.getLocEnt_xBairro();
        final Object other$locEnt_xBairro = other.getLocEnt_xBairro();
        if (this$locEnt_xBairro == null ? other$locEnt_xBairro != null : !this$locEnt_xBairro.equals(
                other$locEnt_xBairro)) return false;
        final Object this$locEnt_cMun = this.getLocEnt_cMun();
        final Object other$locEnt_cMun = other.getLocEnt_cMun();
        if (this$locEnt_cMun == null ? other$locEnt_cMun != null : !this$locEnt_cMun.equals(other$locEnt_cMun))
            return false;
        final Object this$locEnt_xMun = this.getLocEnt_xMun();
        final Object other$locEnt_xMun = other.getLocEnt_xMun();
        if (this$locEnt_xMun == null ? other$locEnt_xMun != null : !this$locEnt_xMun.equals(other$locEnt_xMun))
            return false;
        final Object this$locEnt_UF = this.getLocEnt_UF();
        final Object other$locEnt_UF = other.getLocEnt_UF();
        if (this$locEnt_UF == null ? other$locEnt_UF != null : !this$locEnt_UF.equals(other$locEnt_UF))
            return false;
        final Object this$locEnt_CEP_Opc = this.getLocEnt_CEP_Opc();
        final Object other$locEnt_CEP_Opc = other.getLocEnt_CEP_Opc();
        if (this$locEnt_CEP_Opc == null ? other$locEnt_CEP_Opc != null : !this$locEnt_CEP_Opc.equals(
                other$locEnt_CEP_Opc)) return false;
        final Object this$locEnt_cPais_Opc = this.getLocEnt_cPais_Opc();
        final Object other$locEnt_cPais_Opc = other.getLocEnt_cPais_Opc();
        if (this$locEnt_cPais_Opc == null ? other$locEnt_cPais_Opc != null : !this$locEnt_cPais_Opc.equals(
                other$locEnt_cPais_Opc)) return false;
        final Object this$locEnt_xPais_Opc = this.getLocEnt_xPais_Opc();
        final Object other$locEnt_xPais_Opc = other.getLocEnt_xPais_Opc();
        if (this$locEnt_xPais_Opc == null ? other$locEnt_xPais_Opc != null : !this$locEnt_xPais_Opc.equals(
                other$locEnt_xPais_Opc)) return false;
        final Object this$locEnt_fone_Opc = this.getLocEnt_fone_Opc();
        final Object other$locEnt_fone_Opc = other.getLocEnt_fone_Opc();
        if (this$locEnt_fone_Opc == null ? other$locEnt_fone_Opc != null : !this$locEnt_fone_Opc.equals(
                other$locEnt_fone_Opc)) return false;
        final Object this$locEnt_email_Opc = this.getLocEnt_email_Opc();
        final Object other$locEnt_email_Opc = other.getLocEnt_email_Opc();
        if (this$locEnt_email_Opc == null ? other$locEnt_email_Opc != null : !this$locEnt_email_Opc.equals(
                other$locEnt_email_Opc)) return false;
        final Object this$locEnt_IE_Opc = this.getLocEnt_IE_Opc();
        final Object other$locEnt_IE_Opc = other.getLocEnt_IE_Opc();
        if (this$locEnt_IE_Opc == null ? other$locEnt_IE_Opc != null : !this$locEnt_IE_Opc.equals(
                other$locEnt_IE_Opc)) return false;
        // The locRet_ block is compared separately from locEnt_; matching values in different
        // blocks count for nothing.
        final Object this$locRet_CNPJ = this.getLocRet_CNPJ();
        final Object other$locRet_CNPJ = other.getLocRet_CNPJ();
        if (this$locRet_CNPJ == null ? other$locRet_CNPJ != null : !this$locRet_CNPJ.equals(other$locRet_CNPJ))
            return false;
        final Object this$locRet_CPF = this.getLocRet_CPF();
        final Object other$locRet_CPF = other.getLocRet_CPF();
        if (this$locRet_CPF == null ? other$locRet_CPF != null : !this$locRet_CPF.equals(other$locRet_CPF))
            return false;
        final Object this$locRet_xNome_Opc = this.getLocRet_xNome_Opc();
        final Object other$locRet_xNome_Opc = other.getLocRet_xNome_Opc();
        if (this$locRet_xNome_Opc == null ? other$locRet_xNome_Opc != null : !this$locRet_xNome_Opc.equals(
                other$locRet_xNome_Opc)) return false;
        final Object this$locRet_xLgr = this.getLocRet_xLgr();
        final Object other$locRet_xLgr = other.getLocRet_xLgr();
        if (this$locRet_xLgr == null ? other$locRet_xLgr != null : !this$locRet_xLgr.equals(other$locRet_xLgr))
            return false;
        final Object this$locRet_nro = this.getLocRet_nro();
        final Object other$locRet_nro = other.getLocRet_nro();
        if (this$locRet_nro == null ? other$locRet_nro != null : !this$locRet_nro.equals(other$locRet_nro))
            return false;
        final Object this$locRet_xCpl = this.getLocRet_xCpl();
        final Object other$locRet_xCpl = other.getLocRet_xCpl();
        if (this$locRet_xCpl == null ? other$locRet_xCpl != null : !this$locRet_xCpl.equals(other$locRet_xCpl))
            return false;
        final Object this$locRet_xBairro = this.getLocRet_xBairro();
        final Object other$locRet_xBairro = other.getLocRet_xBairro();
        if (this$locRet_xBairro == null ? other$locRet_xBairro != null : !this$locRet_xBairro.equals(
                other$locRet_xBairro)) return false;
        final Object this$locRet_cMun = this.getLocRet_cMun();
        final Object other$locRet_cMun = other.getLocRet_cMun();
        if (this$locRet_cMun == null ? other$locRet_cMun != null : !this$locRet_cMun.equals(other$locRet_cMun))
            return false;
        final Object this$locRet_xMun = this.getLocRet_xMun();
        final Object other$locRet_xMun = other.getLocRet_xMun();
        if (this$locRet_xMun == null ? other$locRet_xMun != null : !this$locRet_xMun.equals(other$locRet_xMun))
            return false;
        final Object this$locRet_UF = this.getLocRet_UF();
        final Object other$locRet_UF = other.getLocRet_UF();
        if (this$locRet_UF == null ? other$locRet_UF != null : !this$locRet_UF.equals(other$locRet_UF))
            return false;
        final Object this$locRet_CEP_Opc = this.getLocRet_CEP_Opc();
        final Object other$locRet_CEP_Opc = other.getLocRet_CEP_Opc();
        if (this$locRet_CEP_Opc == null ? other$locRet_CEP_Opc != null : !this$locRet_CEP_Opc.equals(
                other$locRet_CEP_Opc)) return false;
        final Object this$locRet_cPais_Opc = this.getLocRet_cPais_Opc();
        final Object other$locRet_cPais_Opc = other.getLocRet_cPais_Opc();
        if (this$locRet_cPais_Opc == null ? other$locRet_cPais_Opc != null : !this$locRet_cPais_Opc.equals(
                other$locRet_cPais_Opc)) return false;
        final Object this$locRet_xPais_Opc = this.getLocRet_xPais_Opc();
        final Object other$locRet_xPais_Opc = other.getLocRet_xPais_Opc();
        if (this$locRet_xPais_Opc == null ? other$locRet_xPais_Opc != null : !this$locRet_xPais_Opc.equals(
                other$locRet_xPais_Opc)) return false;
        final Object this$locRet_fone_Opc = this.getLocRet_fone_Opc();
        final Object other$locRet_fone_Opc = other.getLocRet_fone_Opc();
        if (this$locRet_fone_Opc == null ? other$locRet_fone_Opc != null : !this$locRet_fone_Opc.equals(
                other$locRet_fone_Opc)) return false;
        final Object this$locRet_email_Opc = this.getLocRet_email_Opc();
        final Object other$locRet_email_Opc = other.getLocRet_email_Opc();
        if (this$locRet_email_Opc == null ? other$locRet_email_Opc != null : !this$locRet_email_Opc.equals(
                other$locRet_email_Opc)) return false;
        final Object this$locRet_IE_Opc = this.getLocRet_IE_Opc();
        final Object other$locRet_IE_Opc = other.getLocRet_IE_Opc();
        if (this$locRet_IE_Opc == null ? other$locRet_IE_Opc != null : !this$locRet_IE_Opc.equals(
                other$locRet_IE_Opc)) return false;
        // BigDecimal.equals also compares scale, so a total of 10.5 and one of 10.50 make two
        // instances unequal even though compareTo would report them as the same number.
        final Object this$iCMS_Total_vBC = this.getICMS_Total_vBC();
        final Object other$iCMS_Total_vBC = other.getICMS_Total_vBC();
        if (this$iCMS_Total_vBC == null ? other$iCMS_Total_vBC != null : !this$iCMS_Total_vBC.equals(
                other$iCMS_Total_vBC)) return false;
        final Object this$iCMS_Total_vICMS = this.getICMS_Total_vICMS();
        final Object other$iCMS_Total_vICMS = other.getICMS_Total_vICMS();
        if (this$iCMS_Total_vICMS == null ? other$iCMS_Total_vICMS != null : !this$iCMS_Total_vICMS.equals(
                other$iCMS_Total_vICMS)) return false;
        final Object this$iCMS_Total_vBCST = this.getICMS_Total_vBCST();
        final Object other$iCMS_Total_vBCST = other.getICMS_Total_vBCST();
        if (this$iCMS_Total_vBCST == null ? other$iCMS_Total_vBCST != null : !this$iCMS_Total_vBCST.equals(
                other$iCMS_Total_vBCST)) return false;
        final Object this$iCMS_Total_vST = this.getICMS_Total_vST();
        final Object other$iCMS_Total_vST = other.getICMS_Total_vST();
        if (this$iCMS_Total_vST == null ? other$iCMS_Total_vST != null : !this$iCMS_Total_vST.equals(
                other$iCMS_Total_vST)) return false;
        final Object this$iCMS_Total_vProd = this.getICMS_Total_vProd();
        final Object other$iCMS_Total_vProd = other.getICMS_Total_vProd();
        if (this$iCMS_Total_vProd == null ? other$iCMS_Total_vProd != null : !this$iCMS_Total_vProd.equals(
                other$iCMS_Total_vProd)) return false;
        final Object this$iCMS_Total_vFrete = this.getICMS_Total_vFrete();
        final Object other$iCMS_Total_vFrete = other.getICMS_Total_vFrete();
        if (this$iCMS_Total_vFrete == null ? other$iCMS_Total_vFrete != null : !this$iCMS_Total_vFrete.equals(
                other$iCMS_Total_vFrete)) return false;
        final Object this$iCMS_Total_vSeg = this.getICMS_Total_vSeg();
        final Object other$iCMS_Total_vSeg = other.getICMS_Total_vSeg();
        if (this$iCMS_Total_vSeg == null ? other$iCMS_Total_vSeg != null : !this$iCMS_Total_vSeg.equals(
                other$iCMS_Total_vSeg)) return false;
        final Object this$iCMS_Total_vDesc = this.getICMS_Total_vDesc();
        final Object other$iCMS_Total_vDesc = other.getICMS_Total_vDesc();
        if (this$iCMS_Total_vDesc == null ? other$iCMS_Total_vDesc != null : !this$iCMS_Total_vDesc.equals(
                other$iCMS_Total_vDesc)) return false;
        final Object this$iCMS_Total_vII = this.getICMS_Total_vII();
        final Object other$iCMS_Total_vII = other.getICMS_Total_vII();
        if (this$iCMS_Total_vII == null ? other$iCMS_Total_vII != null : !this$iCMS_Total_vII.equals(
                other$iCMS_Total_vII)) return false;
        final Object this$iCMS_Total_vIPI = this.getICMS_Total_vIPI();
        final Object other$iCMS_Total_vIPI = other.getICMS_Total_vIPI();
        if (this$iCMS_Total_vIPI == null ? other$iCMS_Total_vIPI != null : !this$iCMS_Total_vIPI.equals(
                other$iCMS_Total_vIPI)) return false;
        final Object this$iCMS_Total_vPIS = this.getICMS_Total_vPIS();
        final Object other$iCMS_Total_vPIS = other.getICMS_Total_vPIS();
        if (this$iCMS_Total_vPIS == null ? other$iCMS_Total_vPIS != null : !this$iCMS_Total_vPIS.equals(
                other$iCMS_Total_vPIS)) return false;
        final Object this$iCMS_Total_vCOFINS = this.getICMS_Total_vCOFINS();
        final Object other$iCMS_Total_vCOFINS = other.getICMS_Total_vCOFINS();
        if (this$iCMS_Total_vCOFINS == null ? other$iCMS_Total_vCOFINS != null : !this$iCMS_Total_vCOFINS
                .equals(other$iCMS_Total_vCOFINS)) return false;
        final Object this$iCMS_Total_vOutro = this.getICMS_Total_vOutro();
        final Object other$iCMS_Total_vOutro = other.getICMS_Total_vOutro();
        if (this$iCMS_Total_vOutro == null ? other$iCMS_Total_vOutro != null : !this$iCMS_Total_vOutro
                .equals(other$iCMS_Total_vOutro)) return false;
        final Object this$iCMS_Total_vNF = this.getICMS_Total_vNF();
        final Object other$iCMS_Total_vNF = other.getICMS_Total_vNF();
        if (this$iCMS_Total_vNF == null ? other$iCMS_Total_vNF != null : !this$iCMS_Total_vNF.equals(
                other$iCMS_Total_vNF)) return false;
        final Object this$iCMS_Total_vTotTrib = this.getICMS_Total_vTotTrib();
        final Object other$iCMS_Total_vTotTrib = other.getICMS_Total_vTotTrib();
        if (this$iCMS_Total_vTotTrib == null ? other$iCMS_Total_vTotTrib != null : !this$iCMS_Total_vTotTrib
                .equals(other$iCMS_Total_vTotTrib)) return false;
        final Object this$iCMS_Total_vICMSDeson = this.getICMS_Total_vICMSDeson();
        final Object other$iCMS_Total_vICMSDeson = other.getICMS_Total_vICMSDeson();
        if (this$iCMS_Total_vICMSDeson == null ? other$iCMS_Total_vICMSDeson != null : !this$iCMS_Total_vICMSDeson
                .equals(other$iCMS_Total_vICMSDeson)) return false;
        final Object this$iCMS_Total_vICMSUFDest_Opc = this.getICMS_Total_vICMSUFDest_Opc();
        final Object other$iCMS_Total_vICMSUFDest_Opc = other.getICMS_Total_vICMSUFDest_Opc();
        if (this$iCMS_Total_vICMSUFDest_Opc == null ? other$iCMS_Total_vICMSUFDest_Opc != null : !this$iCMS_Total_vICMSUFDest_Opc
                .equals(other$iCMS_Total_vICMSUFDest_Opc)) return false;
        final Object this$iCMS_Total_vICMSUFRemet_Opc = this.getICMS_Total_vICMSUFRemet_Opc();
        final Object other$iCMS_Total_vICMSUFRemet_Opc = other.getICMS_Total_vICMSUFRemet_Opc();
        if (this$iCMS_Total_vICMSUFRemet_Opc == null ? other$iCMS_Total_vICMSUFRemet_Opc != null : !this$iCMS_Total_vICMSUFRemet_Opc
                .equals(other$iCMS_Total_vICMSUFRemet_Opc)) return false;
        final Object this$iCMS_Total_vFCPUFDest_Opc = this.getICMS_Total_vFCPUFDest_Opc();
        final Object other$iCMS_Total_vFCPUFDest_Opc = other.getICMS_Total_vFCPUFDest_Opc();
        if (this$iCMS_Total_vFCPUFDest_Opc == null ? other$iCMS_Total_vFCPUFDest_Opc != null : !this$iCMS_Total_vFCPUFDest_Opc
                .equals(other$iCMS_Total_vFCPUFDest_Opc)) return false;
        final Object this$iCMS_Total_vFCP = this.getICMS_Total_vFCP();
        final Object other$iCMS_Total_vFCP = other.getICMS_Total_vFCP();
        if (this$iCMS_Total_vFCP == null ? other$iCMS_Total_vFCP != null : !this$iCMS_Total_vFCP.equals(other$iCMS_Total_vFCP))
            return false;
        final Object this$iCMS_Total_vFCPST = this.getICMS_Total_vFCPST();
        final Object other$iCMS_Total_vFCPST = other.getICMS_Total_vFCPST();
        if (this$iCMS_Total_vFCPST == null ? other$iCMS_Total_vFCPST != null : !this$iCMS_Total_vFCPST.equals(other$iCMS_Total_vFCPST))
            return false;
        final Object this$iCMS_Total_vFCPSTRet = this.getICMS_Total_vFCPSTRet();
        final Object other$iCMS_Total_vFCPSTRet = other.getICMS_Total_vFCPSTRet();
        if (this$iCMS_Total_vFCPSTRet == null ? other$iCMS_Total_vFCPSTRet != null : !this$iCMS_Total_vFCPSTRet
                .equals(other$iCMS_Total_vFCPSTRet)) return false;
        final Object this$iCMS_Total_vIPIDevol = this.getICMS_Total_vIPIDevol();
        final Object other$iCMS_Total_vIPIDevol = other.getICMS_Total_vIPIDevol();
        if (this$iCMS_Total_vIPIDevol == null ? other$iCMS_Total_vIPIDevol != null : !this$iCMS_Total_vIPIDevol
                .equals(other$iCMS_Total_vIPIDevol)) return false;
        // The transport strings are compared as text, including transp_modFrete.
        final Object this$transp_modFrete = this.getTransp_modFrete();
        final Object other$transp_modFrete = other.getTransp_modFrete();
        if (this$transp_modFrete == null ? other$transp_modFrete != null : !this$transp_modFrete.equals(
                other$transp_modFrete)) return false;
        // Reads the tranps_CNPJ property by its own spelling.
        final Object this$tranps_CNPJ = this.getTranps_CNPJ();
        final Object other$tranps_CNPJ = other.getTranps_CNPJ();
        if (this$tranps_CNPJ == null ? other$tranps_CNPJ != null : !this$tranps_CNPJ.equals(other$tranps_CNPJ))
            return false;
        final Object this$transp_CPF = this.getTransp_CPF();
        final Object other$transp_CPF = other.getTransp_CPF();
        if (this$transp_CPF == null ? other$transp_CPF != null : !this$transp_CPF.equals(other$transp_CPF))
            return false;
        final Object this$transp_xNome = this.getTransp_xNome();
        final Object other$transp_xNome = other.getTransp_xNome();
        if (this$transp_xNome == null ? other$transp_xNome != null : !this$transp_xNome.equals(other$transp_xNome))
            return false;
        final Object this$transp_IE = this.getTransp_IE();
        final Object other$transp_IE = other.getTransp_IE();
        if (this$transp_IE == null ? other$transp_IE != null : !this$transp_IE.equals(other$transp_IE))
            return false;
        final Object this$transp_xEnder = this.getTransp_xEnder();
        final Object other$transp_xEnder = other.getTransp_xEnder();
        if (this$transp_xEnder == null ? other$transp_xEnder != null : !this$transp_xEnder.equals(other$transp_xEnder))
            return false;
        final Object this$transp_xMun = this.getTransp_xMun();
        final Object other$transp_xMun = other.getTransp_xMun();
        if (this$transp_xMun == null ? other$transp_xMun != null : !this$transp_xMun.equals(other$transp_xMun))
            return false;
        final Object this$transp_UF = this.getTransp_UF();
        final Object other$transp_UF = other.getTransp_UF();
        if (this$transp_UF == null ? other$transp_UF != null : !this$transp_UF.equals(other$transp_UF))
            return false;
        final Object this$transp_veic_placa = this.getTransp_veic_placa();
        final Object other$transp_veic_placa = other.getTransp_veic_placa();
        if (this$transp_veic_placa == null ? other$transp_veic_placa != null : !this$transp_veic_placa.equals(
                other$transp_veic_placa)) return false;
        final Object this$transp_veic_UF = this.getTransp_veic_UF();
        final Object other$transp_veic_UF = other.getTransp_veic_UF();
        if (this$transp_veic_UF == null ? other$transp_veic_UF != null : !this$transp_veic_UF.equals(
                other$transp_veic_UF)) return false;
        final Object this$transp_veic_RNTC = this.getTransp_veic_RNTC();
        final Object other$transp_veic_RNTC = other.getTransp_veic_RNTC();
        if (this$transp_veic_RNTC == null ? other$transp_veic_RNTC != null : !this$transp_veic_RNTC.equals(
                other$transp_veic_RNTC)) return false;
        final Object this$transp_reboc_placa = this.getTransp_reboc_placa();
        final Object other$transp_reboc_placa = other.getTransp_reboc_placa();
        if (this$transp_reboc_placa == null ? other$transp_reboc_placa != null : !this$transp_reboc_placa.equals(
                other$transp_reboc_placa)) return false;
        final Object this$transp_reboc_UF = this.getTransp_reboc_UF();
        final Object other$transp_reboc_UF = other.getTransp_reboc_UF();
        if (this$transp_reboc_UF == null ? other$transp_reboc_UF != null : !this$transp_reboc_UF.equals(
                other$transp_reboc_UF)) return false;
        final Object this$transp_reboc_RNTC = this.getTransp_reboc_RNTC();
        final Object other$transp_reboc_RNTC = other.getTransp_reboc_RNTC();
        if (this$transp_reboc_RNTC == null ? other$transp_reboc_RNTC != null : !this$transp_reboc_RNTC.equals(
                other$transp_reboc_RNTC)) return false;
        // Another BigDecimal, so the same scale-sensitive comparison applies to qVol, pesoL and
        // pesoB.
        final Object this$transp_vol_qVol = this.getTransp_vol_qVol();
        final Object other$transp_vol_qVol = other.getTransp_vol_qVol();
        if (this$transp_vol_qVol == null ? other$transp_vol_qVol != null : !this$transp_vol_qVol.equals(
                other$transp_vol_qVol)) return false;
        final Object this$transp_vol_esp = this.getTransp_vol_esp();
        final Object other$transp_vol_esp = other.getTransp_vol_esp();
        if (this$transp_vol_esp == null ? other$transp_vol_esp != null : !this$transp_vol_esp.equals(
                other$transp_vol_esp)) return false;
        final Object this$transp_vol_marca = this.getTransp_vol_marca();
        final Object other$transp_vol_marca = other.getTransp_vol_marca();
        if (this$transp_vol_marca == null ? other$transp_vol_marca != null : !this$transp_vol_marca.equals(
                other$transp_vol_marca)) return false;
        final Object this$transp_vol_nVol = this.getTransp_vol_nVol();
        final Object other$transp_vol_nVol = other.getTransp_vol_nVol();
        if (this$transp_vol_nVol == null ? other$transp_vol_nVol != null : !this$transp_vol_nVol.equals(
                other$transp_vol_nVol)) return false;
        final Object this$transp_vol_pesoL = this.getTransp_vol_pesoL();
        final Object other$transp_vol_pesoL = other.getTransp_vol_pesoL();
        if (this$transp_vol_pesoL == null ? other$transp_vol_pesoL != null : !this$transp_vol_pesoL.equals(
                other$transp_vol_pesoL)) return false;
        final Object this$transp_vol_pesoB = this.getTransp_vol_pesoB();
        final Object other$transp_vol_pesoB = other.getTransp_vol_pesoB();
        if (this$transp_vol_pesoB == null ? other$transp_vol_pesoB != null : !this$transp_vol_pesoB.equals(
                other$transp_vol_pesoB)) return false;
        // The nlacre slots are compared pairwise, so the same values in a different order make two
        // instances unequal.
        final Object this$transp_vol_nlacre_x1 = this.getTransp_vol_nlacre_x1();
        final Object other$transp_vol_nlacre_x1 = other.getTransp_vol_nlacre_x1();
        if (this$transp_vol_nlacre_x1 == null ? other$transp_vol_nlacre_x1 != null : !this$transp_vol_nlacre_x1
                .equals(other$transp_vol_nlacre_x1)) return false;
        final Object this$transp_vol_nlacre_x2 = this.getTransp_vol_nlacre_x2();
        final Object other$transp_vol_nlacre_x2 = other.getTransp_vol_nlacre_x2();
        if (this$transp_vol_nlacre_x2 == null ? other$transp_vol_nlacre_x2 != null : !this$transp_vol_nlacre_x2
                .equals(other$transp_vol_nlacre_x2)) return false;
        final Object this$transp_vol_nlacre_x3 = this.getTransp_vol_nlacre_x3();
        final Object other$transp_vol_nlacre_x3 = other.getTransp_vol_nlacre_x3();
        if (this$transp_vol_nlacre_x3 == null ? other$transp_vol_nlacre_x3 != null : !this$transp_vol_nlacre_x3
                .equals(other$transp_vol_nlacre_x3)) return false;
        final Object this$transp_vol_nlacre_x4 = this.getTransp_vol_nlacre_x4();
        final Object other$transp_vol_nlacre_x4 = other.getTransp_vol_nlacre_x4();
        if (this$transp_vol_nlacre_x4 == null ? other$transp_vol_nlacre_x4 != null : !this$transp_vol_nlacre_x4
                .equals(other$transp_vol_nlacre_x4)) return false;
        // The infIntermed_, infAdic_, compra_, autXML_ and infRespTec_ strings are compared with
        // the same null-aware check.
        final Object this$infIntermed_CNPJ = this.getInfIntermed_CNPJ();
        final Object other$infIntermed_CNPJ = other.getInfIntermed_CNPJ();
        if (this$infIntermed_CNPJ == null ? other$infIntermed_CNPJ != null : !this$infIntermed_CNPJ.equals(
                other$infIntermed_CNPJ)) return false;
        final Object this$infIntermed_idCadIntTran = this.getInfIntermed_idCadIntTran();
        final Object other$infIntermed_idCadIntTran = other.getInfIntermed_idCadIntTran();
        if (this$infIntermed_idCadIntTran == null ? other$infIntermed_idCadIntTran != null : !this$infIntermed_idCadIntTran
                .equals(other$infIntermed_idCadIntTran)) return false;
        final Object this$infAdic_infAdFisco = this.getInfAdic_infAdFisco();
        final Object other$infAdic_infAdFisco = other.getInfAdic_infAdFisco();
        if (this$infAdic_infAdFisco == null ? other$infAdic_infAdFisco != null : !this$infAdic_infAdFisco
                .equals(other$infAdic_infAdFisco)) return false;
        final Object this$infAdic_infCpl = this.getInfAdic_infCpl();
        final Object other$infAdic_infCpl = other.getInfAdic_infCpl();
        if (this$infAdic_infCpl == null ? other$infAdic_infCpl != null : !this$infAdic_infCpl.equals(
                other$infAdic_infCpl)) return false;
        final Object this$compra_xNEmp = this.getCompra_xNEmp();
        final Object other$compra_xNEmp = other.getCompra_xNEmp();
        if (this$compra_xNEmp == null ? other$compra_xNEmp != null : !this$compra_xNEmp.equals(
                other$compra_xNEmp)) return false;
        final Object this$compra_xPed = this.getCompra_xPed();
        final Object other$compra_xPed = other.getCompra_xPed();
        if (this$compra_xPed == null ? other$compra_xPed != null : !this$compra_xPed.equals(
                other$compra_xPed)) return false;
        final Object this$compra_xCont = this.getCompra_xCont();
        final Object other$compra_xCont = other.getCompra_xCont();
        if (this$compra_xCont == null ? other$compra_xCont != null : !this$compra_xCont.equals(
                other$compra_xCont)) return false;
        final Object this$autXML_CNPJ = this.getAutXML_CNPJ();
        final Object other$autXML_CNPJ = other.getAutXML_CNPJ();
        if (this$autXML_CNPJ == null ? other$autXML_CNPJ != null : !this$autXML_CNPJ.equals(
                other$autXML_CNPJ)) return false;
        final Object this$autXML_CPF = this.getAutXML_CPF();
        final Object other$autXML_CPF = other.getAutXML_CPF();
        if (this$autXML_CPF == null ? other$autXML_CPF != null : !this$autXML_CPF.equals(
                other$autXML_CPF)) return false;
        final Object this$infRespTec_CNPJ = this.getInfRespTec_CNPJ();
        final Object other$infRespTec_CNPJ = other.getInfRespTec_CNPJ();
        if (this$infRespTec_CNPJ == null ? other$infRespTec_CNPJ != null : !this$infRespTec_CNPJ.equals(
                other$infRespTec_CNPJ)) return false;
        final Object this$infRespTec_xContato = this.getInfRespTec_xContato();
        final Object other$infRespTec_xContato = other.getInfRespTec_xContato();
        if (this$infRespTec_xContato == null ? other$infRespTec_xContato != null : !this$infRespTec_xContato
                .equals(other$infRespTec_xContato)) return false;
        final Object this$infRespTec_email = this.getInfRespTec_email();
        final Object other$infRespTec_email = other.getInfRespTec_email();
        if (this$infRespTec_email == null ? other$infRespTec_email != null : !this$infRespTec_email.equals(
                other$infRespTec_email)) return false;
        final Object this$infRespTec_fone = this.getInfRespTec_fone();
        final Object other$infRespTec_fone = other.getInfRespTec_fone();
        if (this$infRespTec_fone == null ? other$infRespTec_fone != null : !this$infRespTec_fone.equals(
                other$infRespTec_fone)) return false;
        final Object this$infRespTec_idCSRT_Opc = this.getInfRespTec_idCSRT_Opc();
        final Object other$infRespTec_idCSRT_Opc = other.getInfRespTec_idCSRT_Opc();
        if (this$infRespTec_idCSRT_Opc == null ? other$infRespTec_idCSRT_Opc != null : !this$infRespTec_idCSRT_Opc
                .equals(other$infRespTec_idCSRT_Opc)) return false;
        final Object this$infRespTec_CSRT_Opc = this.getInfRespTec_CSRT_Opc();
        final Object other$infRespTec_CSRT_Opc = other.getInfRespTec_CSRT_Opc();
        if (this$infRespTec_CSRT_Opc == null ? other$infRespTec_CSRT_Opc != null : !this$infRespTec_CSRT_Opc
                .equals(other$infRespTec_CSRT_Opc)) return false;
        final Object this$infRespTec_chaveNFe_Opc = this.getInfRespTec_chaveNFe_Opc();
        final Object other$infRespTec_chaveNFe_Opc = other.getInfRespTec_chaveNFe_Opc();
        if (this$infRespTec_chaveNFe_Opc == null ? other$infRespTec_chaveNFe_Opc != null : !this$infRespTec_chaveNFe_Opc
                .equals(other$infRespTec_chaveNFe_Opc)) return false;
        // dhRecbto is a String, so this is a textual comparison, unlike the LocalDateTime check on
        // dhEmi.
        final Object this$dhRecbto = this.getDhRecbto();
        final Object other$dhRecbto = other.getDhRecbto();
        if (this$dhRecbto == null ? other$dhRecbto != null : !this$dhRecbto.equals(other$dhRecbto))
            return false;
        final Object this$nProt = this.getNProt();
        final Object other$nProt = other.getNProt();
        if (this$nProt == null ? other$nProt != null : !this$nProt.equals(other$nProt)) return false;
        final Object this$digVal = this.getDigVal();
        final Object other$digVal = other.getDigVal();
        if (this$digVal == null ? other$digVal != null : !this$digVal.equals(other$digVal)) return false;
        final Object this$cStat = this.getCStat();
        final Object other$cStat = other.getCStat();
        if (this$cStat == null ? other$cStat != null : !this$cStat.equals(other$cStat)) return false;
        // The cancellation and correction texts and protocols are compared as exact strings.
        final Object this$justificativa_cancelamento = this.getJustificativa_cancelamento();
        final Object other$justificativa_cancelamento = other.getJustificativa_cancelamento();
        if (this$justificativa_cancelamento == null ? other$justificativa_cancelamento != null : !this$justificativa_cancelamento
                .equals(other$justificativa_cancelamento)) return false;
        final Object this$protocolo_cancelamento = this.getProtocolo_cancelamento();
        final Object other$protocolo_cancelamento = other.getProtocolo_cancelamento();
        if (this$protocolo_cancelamento == null ? other$protocolo_cancelamento != null : !this$protocolo_cancelamento
                .equals(other$protocolo_cancelamento)) return false;
        final Object this$texto_carta_de_correcao = this.getTexto_carta_de_correcao();
        final Object other$texto_carta_de_correcao = other.getTexto_carta_de_correcao();
        if (this$texto_carta_de_correcao == null ? other$texto_carta_de_correcao != null : !this$texto_carta_de_correcao
                .equals(other$texto_carta_de_correcao)) return false;
        final Object this$protocolo_carta_de_correcao = this.getProtocolo_carta_de_correcao();
        final Object other$protocolo_carta_de_correcao = other.getProtocolo_carta_de_correcao();
        if (this$protocolo_carta_de_correcao == null ? other$protocolo_carta_de_correcao != null : !this$protocolo_carta_de_correcao
                .equals(other$protocolo_carta_de_correcao)) return false;
        final Object this$texto_carta_de_correcao2 = this.getTexto_carta_de_correcao2();
        final Object other$texto_carta_de_correcao2 = other.getTexto_carta_de_correcao2();
        if (this$texto_carta_de_correcao2 == null ? other$texto_carta_de_correcao2 != null : !this$texto_carta_de_correcao2
                .equals(other$texto_carta_de_correcao2)) return false;
        final Object this$protocolo_carta_de_correcao2 = this.getProtocolo_carta_de_correcao2();
        final Object other$protocolo_carta_de_correcao2 = other.getProtocolo_carta_de_correcao2();
        if (this$protocolo_carta_de_correcao2 == null ? other$protocolo_carta_de_correcao2 != null : !this$protocolo_carta_de_correcao2
                .equals(other$protocolo_carta_de_correcao2)) return false;
        // Boolean.FALSE and null are different here, so a fresh instance, whose flags start FALSE,
        // does not equal a loaded one whose column held null.
        final Object this$enviado_dominio_api_homologacao = this.getEnviado_dominio_api_homologacao();
        final Object other$enviado_dominio_api_homologacao = other.getEnviado_dominio_api_homologacao();
        if (this$enviado_dominio_api_homologacao == null ? other$enviado_dominio_api_homologacao != null : !this$enviado_dominio_api_homologacao
                .equals(other$enviado_dominio_api_homologacao)) return false;
        final Object this$enviado_dominio_api_producao = this.getEnviado_dominio_api_producao();
        final Object other$enviado_dominio_api_producao = other.getEnviado_dominio_api_producao();
        if (this$enviado_dominio_api_producao == null ? other$enviado_dominio_api_producao != null : !this$enviado_dominio_api_producao
                .equals(other$enviado_dominio_api_producao)) return false;
        final Object this$enviado_dominio_api_identificador = this.getEnviado_dominio_api_identificador();
        final Object other$enviado_dominio_api_identificador = other.getEnviado_dominio_api_identificador();
        if (this$enviado_dominio_api_identificador == null ? other$enviado_dominio_api_identificador != null : !this$enviado_dominio_api_identificador
                .equals(other$enviado_dominio_api_identificador)) return false;
        // Same Boolean rule: FALSE and null differ.
        final Object this$cancelada = this.getCancelada();
        final Object other$cancelada = other.getCancelada();
        if (this$cancelada == null ? other$cancelada != null : !this$cancelada.equals(other$cancelada))
            return false;
        final Object this$gerada_carta_correcao = this.getGerada_carta_correcao();
        final Object other$gerada_carta_correcao = other.getGerada_carta_correcao();
        if (this$gerada_carta_correcao == null ? other$gerada_carta_correcao != null : !this$gerada_carta_correcao
                .equals(other$gerada_carta_correcao)) return false;
        final Object this$nota_de_devolucao = this.getNota_de_devolucao();
        final Object other$nota_de_devolucao = other.getNota_de_devolucao();
        if (this$nota_de_devolucao == null ? other$nota_de_devolucao != null : !this$nota_de_devolucao
                .equals(other$nota_de_devolucao)) return false;
        final Object this$manifestada = this.getManifestada();
        final Object other$manifestada = other.getManifestada();
        if (this$manifestada == null ? other$manifestada != null : !this$manifestada.equals(other$manifestada))
            return false;
        // Compared as exact text.
        final Object this$estado = this.getEstado();
        final Object other$estado = other.getEstado();
        if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado))
            return false;
        // Two instances built separately usually differ here even when everything else matches,
        // because each took its own LocalDateTime.now() at construction.
        final Object this$data_cadastro = this.getData_cadastro();
        final Object other$data_cadastro = other.getData_cadastro();
        if (this$data_cadastro == null ? other$data_cadastro != null : !this$data_cadastro.equals(
                other$data_cadastro)) return false;
        // Reached only when every property matched, usuario included.
        return true;
    }

    /**
     * Built from a subset of the properties that equals compares, so equal instances share a hash
     * code.
     */
    @Override
    public int hashCode() {
        // Objects.hash hashes null as 0, so a new instance with id, identificador and chave all
        // null hashes to 29791, computed as 31 times (31 times (31 times 1 plus 0) plus 0) plus 0.
        // Since id is assigned on persist and identificador by criarIdentificador, the hash of an
        // instance changes at those points, so it should not sit in a HashSet or HashMap key
        // across them.
        return Objects.hash(this.getId(), this.getIdentificador(), this.getChave());
    }

    /**
     * Called by equals on the other object; returns true for any NFe, so subclasses must override
     * it together with equals to narrow the comparison.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NFe;
    }
	
	
	/**
	 * Builds one long string of every property in declaration order, each as name=value; nulls
	 * print as null, BigDecimal and LocalDateTime use their own toString, and usuario is printed
	 * through Usuario's toString, so calling this may cause the lazily fetched Usuario to load.
	 */
	@Override
	public String toString() {
		return "NFe(id=" + this.getId() + ", usuario=" + this.getUsuario() + ", cnpj=" + this.getCnpj() + ", identificador=" + this.getIdentificador() + ", identificadorVenda=" + this.getIdentificadorVenda() + ", versao=" + this.getVersao() + ", chave=" + this.getChave() + ", cUF=" + this.getCUF() + ", cNF=" + this.getCNF() + ", natOpe=" + this.getNatOpe() + ", mod=" + this.getMod() + ", serie=" + this.getSerie() + ", nNF=" + this.getNNF() + ", dhEmi=" + this.getDhEmi() + ", dhSaiEnt=" + this.getDhSaiEnt() + ", tpNF=" + this.getTpNF() + ", idDest=" + this.getIdDest() + ", cMunFG=" + this.getCMunFG() + ", tpImp=" + this.getTpImp() + ", tpEmis=" + this.getTpEmis() + ", cDV=" + this.getCDV() + ", tpAmb=" + this.getTpAmb() + ", finNFe=" + this.getFinNFe() + ", indFinal=" + this.getIndFinal() + ", procEmi=" + this.getProcEmi() + ", verProc=" + this.getVerProc() + ", dhCont=" + this.getDhCont() + ", xJust=" + this.getXJust() + ", indIntermed_Opc=" + this.getIndIntermed_Opc() + ", NFRef_x1=" + this.getNFRef_x1() + ", NFRef_x2=" + this.getNFRef_x2() + ", NFRef_x3=" + this.getNFRef_x3() + ", NFRef_x4=" + this.getNFRef_x4() + ", emit_CNPJ=" + this.getEmit_CNPJ() + ", emit_CPF=" + this.getEmit_CPF() + ", emit_xNome=" + this.getEmit_xNome() + ", emit_xFant=" + this.getEmit_xFant() + ", emit_xLgr=" + this.getEmit_xLgr() + ", emit_nro=" + this.getEmit_nro() + ", emit_xCpl=" + this.getEmit_xCpl() + ", emit_xBairro=" + this.getEmit_xBairro() + ", emit_cMun=" + this.getEmit_cMun() + ", emit_xMun=" + this.getEmit_xMun() + ", emit_UF=" + this.getEmit_UF() + ", emit_CEP=" + this.getEmit_CEP() + ", emit_cPais=" + this.getEmit_cPais() + ", emit_xPais=" + this.getEmit_xPais() + ", emit_fone=" + this.getEmit_fone() + ", emit_IE=" + this.getEmit_IE() + ", emit_IEST=" + this.getEmit_IEST() + ", emit_IM=" + this.getEmit_IM() + ", emit_CNAE=" + this.getEmit_CNAE() + ", emit_CRT=" + this.getEmit_CRT() + ", dest_CNPJ=" + this.getDest_CNPJ() + ", dest_CPF=" + this.getDest_CPF() + ", dest_idEstrangeiro=" + this.getDest_idEstrangeiro() + ", dest_xNome=" + this.getDest_xNome() + ", dest_xLgr=" + this.getDest_xLgr() + ", dest_nro=" + this.getDest_nro() + ", dest_xCpl=" + this.getDest_xCpl() + ", dest_xBairro=" + this.getDest_xBairro() + ", dest_cMun=" + this.getDest_cMun() + ", dest_xMun=" + this.getDest_xMun() + ", dest_UF=" + this.getDest_UF() + ", dest_CEP=" + this.getDest_CEP() + ", dest_cPais=" + this.getDest_cPais() + ", dest_xPais=" + this.getDest_xPais() + ", dest_fone=" + this.getDest_fone() + ", dest_indIEDest=" + this.getDest_indIEDest() + ", dest_IE=" + this.getDest_IE() + ", dest_ISUF=" + this.getDest_ISUF() + ", dest_IM=" + this.getDest_IM() + ", dest_eMail=" + this.getDest_eMail() + ", locEnt_CNPJ=" + this.getLocEnt_CNPJ() + ", locEnt_CPF=" + this.getLocEnt_CPF() + ", locEnt_xNome_Opc=" + this.getLocEnt_xNome_Opc() + ", locEnt_xLgr=" + this.getLocEnt_xLgr() + ", locEnt_nro=" + this.getLocEnt_nro() + ", locEnt_xCpl=" + this.getLocEnt_xCpl() + ", locEnt_xBairro=" + this.getLocEnt_xBairro() + ", locEnt_cMun=" + this.getLocEnt_cMun() + ", locEnt_xMun=" + this.getLocEnt_xMun() + ", locEnt_UF=" + this.getLocEnt_UF() + ", locEnt_CEP_Opc=" + this.getLocEnt_CEP_Opc() + ", locEnt_cPais_Opc=" + this.getLocEnt_cPais_Opc() + ", locEnt_xPais_Opc=" + this.getLocEnt_xPais_Opc() + ", locEnt_fone_Opc=" + this.getLocEnt_fone_Opc() + ", locEnt_email_Opc=" + this.getLocEnt_email_Opc() + ", locEnt_IE_Opc=" + this.getLocEnt_IE_Opc() + ", locRet_CNPJ=" + this.getLocRet_CNPJ() + ", locRet_CPF=" + this.getLocRet_CPF() + ", locRet_xNome_Opc=" + this.getLocRet_xNome_Opc() + ", locRet_xLgr=" + this.getLocRet_xLgr() + ", locRet_nro=" + this.getLocRet_nro() + ", locRet_xCpl=" + this.getLocRet_xCpl() + ", locRet_xBairro=" + this.getLocRet_xBairro() + ", locRet_cMun=" + this.getLocRet_cMun() + ", locRet_xMun=" + this.getLocRet_xMun() + ", locRet_UF=" + this.getLocRet_UF() + ", locRet_CEP_Opc=" + this.getLocRet_CEP_Opc() + ", locRet_cPais_Opc=" + this.getLocRet_cPais_Opc() + ", locRet_xPais_Opc=" + this.getLocRet_xPais_Opc() + ", locRet_fone_Opc=" + this.getLocRet_fone_Opc() + ", locRet_email_Opc=" + this.getLocRet_email_Opc() + ", locRet_IE_Opc=" + this.getLocRet_IE_Opc() + ", iCMS_Total_vBC=" + this.getICMS_Total_vBC() + ", iCMS_Total_vICMS=" + this.getICMS_Total_vICMS() + ", iCMS_Total_vBCST=" + this.getICMS_Total_vBCST() + ", iCMS_Total_vST=" + this.getICMS_Total_vST() + ", iCMS_Total_vProd=" + this.getICMS_Total_vProd() + ", iCMS_Total_vFrete=" + this.getICMS_Total_vFrete() + ", iCMS_Total_vSeg=" + this.getICMS_Total_vSeg() + ", iCMS_Total_vDesc=" + this.getICMS_Total_vDesc() + ", iCMS_Total_vII=" + this.getICMS_Total_vII() + ", iCMS_Total_vIPI=" + this.getICMS_Total_vIPI() + ", iCMS_Total_vPIS=" + this.getICMS_Total_vPIS() + ", iCMS_Total_vCOFINS=" + this.getICMS_Total_vCOFINS() + ", iCMS_Total_vOutro=" + this.getICMS_Total_vOutro() + ", iCMS_Total_vNF=" + this.getICMS_Total_vNF() + ", iCMS_Total_vTotTrib=" + this.getICMS_Total_vTotTrib() + ", iCMS_Total_vICMSDeson=" + this.getICMS_Total_vICMSDeson() + ", iCMS_Total_vICMSUFDest_Opc=" + this.getICMS_Total_vICMSUFDest_Opc() + ", iCMS_Total_vICMSUFRemet_Opc=" + this.getICMS_Total_vICMSUFRemet_Opc() + ", iCMS_Total_vFCPUFDest_Opc=" + this.getICMS_Total_vFCPUFDest_Opc() + ", iCMS_Total_vFCP=" + this.getICMS_Total_vFCP() + ", iCMS_Total_vFCPST=" + this.getICMS_Total_vFCPST() + ", iCMS_Total_vFCPSTRet=" + this.getICMS_Total_vFCPSTRet() + ", iCMS_Total_vIPIDevol=" + this.getICMS_Total_vIPIDevol() + ", transp_modFrete=" + this.getTransp_modFrete() + ", tranps_CNPJ=" + this.getTranps_CNPJ() + ", transp_CPF=" + this.getTransp_CPF() + ", transp_xNome=" + this.getTransp_xNome() + ", transp_IE=" + this.getTransp_IE() + ", transp_xEnder=" + this.getTransp_xEnder() + ", transp_xMun=" + this.getTransp_xMun() + ", transp_UF=" + this.getTransp_UF() + ", transp_veic_placa=" + this.getTransp_veic_placa() + ", transp_veic_UF=" + this.getTransp_veic_UF() + ", transp_veic_RNTC=" + this.getTransp_veic_RNTC() + ", transp_reboc_placa=" + this.getTransp_reboc_placa() + ", transp_reboc_UF=" + this.getTransp_reboc_UF() + ", transp_reboc_RNTC=" + this.getTransp_reboc_RNTC() + ", transp_vol_qVol=" + this.getTransp_vol_qVol() + ", transp_vol_esp=" + this.getTransp_vol_esp() + ", transp_vol_marca=" + this.getTransp_vol_marca() + ", transp_vol_nVol=" + this.getTransp_vol_nVol() + ", transp_vol_pesoL=" + this.getTransp_vol_pesoL() + ", transp_vol_pesoB=" + this.getTransp_vol_pesoB() + ", transp_vol_nlacre_x1=" + this.getTransp_vol_nlacre_x1() + ", transp_vol_nlacre_x2=" + this.getTransp_vol_nlacre_x2() + ", transp_vol_nlacre_x3=" + this.getTransp_vol_nlacre_x3() + ", transp_vol_nlacre_x4=" + this.getTransp_vol_nlacre_x4() + ", infIntermed_CNPJ=" + this.getInfIntermed_CNPJ() + ", infIntermed_idCadIntTran=" + this.getInfIntermed_idCadIntTran() + ", infAdic_infAdFisco=" + this.getInfAdic_infAdFisco() + ", infAdic_infCpl=" + this.getInfAdic_infCpl() + ", compra_xNEmp=" + this.getCompra_xNEmp() + ", compra_xPed=" + this.getCompra_xPed() + ", compra_xCont=" + this.getCompra_xCont() + ", autXML_CNPJ=" + this.getAutXML_CNPJ() + ", autXML_CPF=" + this.getAutXML_CPF() + ", infRespTec_CNPJ=" + this.getInfRespTec_CNPJ() + ", infRespTec_xContato=" + this.getInfRespTec_xContato() + ", infRespTec_email=" + this.getInfRespTec_email() + ", infRespTec_fone=" + this.getInfRespTec_fone() + ", infRespTec_idCSRT_Opc=" + this.getInfRespTec_idCSRT_Opc() + ", infRespTec_CSRT_Opc=" + this.getInfRespTec_CSRT_Opc() + ", infRespTec_chaveNFe_Opc=" + this.getInfRespTec_chaveNFe_Opc() + ", dhRecbto=" + this.getDhRecbto() + ", nProt=" + this.getNProt() + ", digVal=" + this.getDigVal() + ", cStat=" + this.getCStat() + ", justificativa_cancelamento=" + this.getJustificativa_cancelamento() + ", protocolo_cancelamento=" + this.getProtocolo_cancelamento() + ", texto_carta_de_correcao=" + this.getTexto_carta_de_correcao() + ", protocolo_carta_de_correcao=" + this.getProtocolo_carta_de_correcao() + ", texto_carta_de_correcao2=" + this.getTexto_carta_de_correcao2() + ", protocolo_carta_de_correcao2=" + this.getProtocolo_carta_de_correcao2() + ", enviado_dominio_api_homologacao=" + this.getEnviado_dominio_api_homologacao() + ", enviado_dominio_api_producao=" + this.getEnviado_dominio_api_producao() + ", enviado_dominio_api_identificador=" + this.getEnviado_dominio_api_identificador() + ", cancelada=" + this.getCancelada() + ", gerada_carta_correcao=" + this.getGerada_carta_correcao() + ", nota_de_devolucao=" + this.getNota_de_devolucao() + ", manifestada=" + this.getManifestada() + ", estado=" + this.getEstado() + ", data_cadastro=" + this.getData_cadastro() + ")";
	}

}
