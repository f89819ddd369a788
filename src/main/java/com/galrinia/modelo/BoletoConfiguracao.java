/*
 * Maps one row of the boleto_configuracao table to a JPA entity that holds the settings for
 * issuing bank slips through the ACBr boleto library: print layout, bank account, cedente data,
 * remittance and return file paths, and the e-mail account. Hibernate keeps loaded rows in its
 * second-level cache, and Lombok's @Data generates getters, setters, equals, hashCode and toString
 * over all fields. The single method, montarConfigIni, copies the fields into a fresh ACBrBoleto
 * under section constants from ACBrSessao, turning the Boolean flags into "1" or "0", and then
 * calls configGravar. Exceptions during that copy are shown in a dialog instead of being thrown,
 * so the caller gets back whatever object existed when the failure happened.
 */
package com.galrinia.modelo;

import com.acbr.ACBrSessao;
import com.acbr.boleto.ACBrBoleto;
import com.galrinia.util.DialogExcecao;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "boleto_configuracao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class BoletoConfiguracao implements Serializable {

    /**
     * allocationSize = 1 makes Hibernate take one value from seq_boleto_configuracao for each new
     * entity, so no block of ids is reserved in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_boleto_configuracao", sequenceName = "seq_boleto_configuracao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_boleto_configuracao")
    @Column(name = "id")
    private Long id;

    @Column(name = "nome")
    private String nome;

    @Column(name = "tipo")
    private String tipo;

    @Column(name = "cedente_tipo_pessoa")
    private String cedenteTipoPessoa;

    @Column(name = "cedente_nome")
    private String cedenteNome;

    @Column(name = "cedente_cpf_cnpj")
    private String cedenteCpfCnpj;

    @Column(name = "cedente_logradouro")
    private String cedenteLogradouro;

    @Column(name = "cedente_numero")
    private String cedenteNumero;

    @Column(name = "cedente_bairro")
    private String cedenteBairro;

    @Column(name = "cedente_complemento")
    private String cedenteComplemento;

    @Column(name = "cedente_cidade")
    private String cedenteCidade;

    @Column(name = "cedente_uf")
    private String cedenteUf;

    @Column(name = "cedente_cep")
    private String cedenteCep;

    @Column(name = "cedente_telefone")
    private String cedenteTelefone;

    @Column(name = "cedente_tipo_carteira")
    private String cedenteTipoCarteira;

    @Column(name = "cedente_tipo_documento")
    private String cedenteTipoDocumento;

    @Column(name = "layout_impressora")
    private String layoutImpressora;

    @Column(name = "layout_modelo")
    private String layoutModelo;

    @Column(name = "layout_diretorio_logotipo")
    private String layoutDiretorioLogotipo;

    /**
     * Kept as text even though it holds a count. montarConfigIni passes it unchanged as
     * NumeroCopias, so any numeric parsing is left to the ACBr configuration.
     */
    @Column(name = "layout_num_copias")
    private String layoutNumCopias;

    @Column(name = "layout_nome_arquivo_pdf")
    private String layoutNomeArquivoPDF;

    /**
     * Defaults to FALSE for a newly built instance. A null loaded from the database still
     * replaces this default.
     */
    @Column(name = "layout_mostrar_preview")
    private Boolean layoutMostrarPreview = Boolean.FALSE;

    @Column(name = "layout_mostrar_setup")
    private Boolean layoutMostrarSetup = Boolean.FALSE;

    @Column(name = "layout_mostrar_progresso")
    private Boolean layoutMostrarProgresso = Boolean.FALSE;

    /**
     * montarConfigIni writes this value under the TipoCobranca key of BoletoBancoConfig.
     */
    @Column(name = "conta_bancaria_banco")
    private String contaBancariaBanco;

    @Column(name = "conta_bancaria_agencia")
    private String contaBancariaAgencia;

    @Column(name = "conta_bancaria_dig_agencia")
    private String contaBancariaDigAgencia;

    @Column(name = "conta_bancaria_conta")
    private String contaBancariaConta;

    @Column(name = "conta_bancaria_dig_conta")
    private String contaBancariaDigconta;

    @Column(name = "conta_bancaria_resp_emissao")
    private String contaBancariaRespEmissao;

    @Column(name = "conta_bancaria_cod_transmissao")
    private String contaBancariaCodTransmissao;

    @Column(name = "conta_bancaria_convenio")
    private String contaBancariaConvenio;

    @Column(name = "conta_bancaria_modalidade")
    private String contaBancariaModalidade;

    @Column(name = "conta_bancaria_codigo_cedente")
    private String contaBancariaCodigoCedente;

    @Column(name = "conta_bancaria_tamanho_maximo_nosso_numero")
    private String contaBancariaTamanhoMaximoNossoNumero;

    @Column(name = "conta_bancaria_dig_verificador_agencia")
    private String contaBancariaDigVerificadorAgencia;

    @Column(name = "remessa_retorno_layout_cnab")
    private String remessaRetornoLayoutCnab;

    @Column(name = "remessa_retorno_ler_cedente_retorno")
    private Boolean remessaRetornoLerCedenteRetorno = Boolean.FALSE;

    @Column(name = "remessa_retorno_imprimir_mensagem_padrao")
    private Boolean remessaRetornoImprimirMensagemPadrao = Boolean.FALSE;

    @Column(name = "remessa_retorno_dir_arq_remessa")
    private String remessaRetornoDirArquRemessa;

    @Column(name = "remessa_retorno_dir_arq_retorno")
    private String remessaRetornoDirArqRetorno;

    @Column(name = "remessa_retorno_nome_arq_remessa")
    private String remessaRetornoNomeArqRemessa;

    @Column(name = "remessa_retorno_nome_arq_retorno")
    private String remessaRetornoNomeArqRetorno;

    @Column(name = "remessa_retorno_local_pagamento")
    private String remessaRetornoLocalPagamento;

    @Column(name = "email_nome")
    private String emailNome;

    @Column(name = "email_usuario")
    private String emailUsuario;

    @Column(name = "email_email")
    private String emailEmail;

    /**
     * Written into the Email section under the Senha key exactly as stored here. This class does
     * not transform the value.
     */
    @Column(name = "email_senha")
    private String emailSenha;

    @Column(name = "email_host")
    private String emailHost;

    @Column(name = "email_porta")
    private String emailPorta;

    @Column(name = "email_ssl")
    private Boolean emailSsl = Boolean.FALSE;

    /**
     * Written under the TLS key, while emailSsl goes to SSL. Each of the two becomes "1" only when
     * it is TRUE.
     */
    @Column(name = "email_tls")
    private Boolean emailTsl = Boolean.FALSE;

    /**
     * Starts as FALSE for new instances. montarConfigIni never reads it, so it has no effect on
     * the ACBr configuration built here.
     */
    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    /**
     * Both timestamps take the clock time at which the object is built, and Hibernate overwrites
     * them with the column values when it loads a row. Nothing in this class refreshes
     * dataAlteracao after a change.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Creates a new ACBrBoleto, writes each field under a section constant and a fixed key name,
     * and calls configGravar once at the end. String fields are passed through unchanged, with no
     * null or format check here. What comes back depends on where an exception occurs. If the
     * constructor fails, the method returns null. If a later write fails, it returns the instance
     * with only the keys written before the failure, and configGravar is not called.
     */
    public ACBrBoleto montarConfigIni(){

        // Declared outside the try so that the return below can hand back the partly built object,
        // or null when construction itself fails.
        ACBrBoleto acbrBoleto = null;

        try {

            acbrBoleto = new ACBrBoleto();

            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "Layout", this.layoutModelo);
            // Here and in the other "1"/"0" conversions the Boolean field is compared with TRUE. A
            // null value, such as one loaded from an empty column, is written as "0".
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "MostrarPreview", Boolean.TRUE.equals(this.layoutMostrarPreview) ? "1" : "0");
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "MostrarProgresso", Boolean.TRUE.equals(this.layoutMostrarProgresso) ? "1" : "0");
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "MostrarSetup", Boolean.TRUE.equals(this.layoutMostrarSetup) ? "1" : "0");
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "NomeArquivo", this.layoutNomeArquivoPDF);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "NumeroCopias", this.layoutNumCopias);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "PrinterName", this.layoutImpressora);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoFCFortesConfig, "DirLogo", this.layoutDiretorioLogotipo);

            // Bank-level keys take values from mixed field groups: the bank field becomes
            // TipoCobranca and the payment place comes from the remessa/retorno fields.
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoConfig, "TipoCobranca", this.contaBancariaBanco);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoConfig, "LocalPagamento", this.remessaRetornoLocalPagamento);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoBancoConfig, "TamanhoMaximoNossoNumero", this.contaBancariaTamanhoMaximoNossoNumero);

            // The account fields share the BoletoCedenteConfig section with the cedente address
            // and type fields that follow.
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Agencia", this.contaBancariaAgencia);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "AgenciaDigito", this.contaBancariaDigAgencia);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Conta", this.contaBancariaConta);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "ContaDigito", this.contaBancariaDigconta);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "CodigoTransmissao", this.contaBancariaCodTransmissao);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Convenio", this.contaBancariaConvenio);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Modalidade", this.contaBancariaModalidade);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "CodigoCedente", this.contaBancariaCodigoCedente);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "ResponEmissao", this.contaBancariaRespEmissao);

            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Bairro", this.cedenteBairro);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "CEP", this.cedenteCep);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Cidade", this.cedenteCidade);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "CNPJCPF", this.cedenteCpfCnpj);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Complemento", this.cedenteComplemento);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Logradouro", this.cedenteLogradouro);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Nome", this.cedenteNome);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "NumeroRes", this.cedenteNumero);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "Telefone", this.cedenteTelefone);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "UF", this.cedenteUf);

            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "TipoCarteira", this.cedenteTipoCarteira);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "TipoDocumento", this.cedenteTipoDocumento);
            // cedenteTipoPessoa is written under the TipoInscricao key.
            acbrBoleto.configGravarValor(ACBrSessao.BoletoCedenteConfig, "TipoInscricao", this.cedenteTipoPessoa);

            // Remittance and return directories and file names go to BoletoDiretorioConfig.
            // remessaRetornoLayoutCnab is written as LayoutRemessa.
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "DirArqRemessa", this.remessaRetornoDirArquRemessa);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "DirArqRetorno", this.remessaRetornoDirArqRetorno);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "LayoutRemessa", this.remessaRetornoLayoutCnab);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "NomeArqRemessa", this.remessaRetornoNomeArqRemessa);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "NomeArqRetorno", this.remessaRetornoNomeArqRetorno);
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "LeCedenteRetorno", Boolean.TRUE.equals(this.remessaRetornoLerCedenteRetorno) ? "1" : "0");
            acbrBoleto.configGravarValor(ACBrSessao.BoletoDiretorioConfig, "ImprimirMensagemPadrao", Boolean.TRUE.equals(this.remessaRetornoImprimirMensagemPadrao) ? "1" : "0");

            acbrBoleto.configGravarValor(ACBrSessao.Email, "Nome", this.emailNome);
            // emailEmail goes to Conta and emailUsuario to Usuario, so the address and the login
            // are separate keys.
            acbrBoleto.configGravarValor(ACBrSessao.Email, "Conta", this.emailEmail);
            acbrBoleto.configGravarValor(ACBrSessao.Email, "Usuario", this.emailUsuario);
            acbrBoleto.configGravarValor(ACBrSessao.Email, "Senha", this.emailSenha);
            acbrBoleto.configGravarValor(ACBrSessao.Email, "Servidor", this.emailHost);
            acbrBoleto.configGravarValor(ACBrSessao.Email, "Porta", this.emailPorta);
            acbrBoleto.configGravarValor(ACBrSessao.Email, "SSL", Boolean.TRUE.equals(this.emailSsl) ? "1" : "0");
            acbrBoleto.configGravarValor(ACBrSessao.Email, "TLS", Boolean.TRUE.equals(this.emailTsl) ? "1" : "0");

            // Reached only after every configGravarValor call has succeeded. An exception in any
            // of them jumps to the catch and skips this call.
            acbrBoleto.configGravar();

        } catch (Exception ex){
            // The exception is not rethrown, and execution continues to the return. Apart from a
            // null result, the caller cannot tell from the returned object alone whether the
            // configuration succeeded.
            DialogExcecao.show(ex);
        }

        return acbrBoleto;
    }
}
