/*
 * A JPA entity for the "registro" table that holds one license record per workstation and decides
 * whether that record is still valid. criarRegistro fills in the user, timestamps, machine name
 * and ATIVA state from static application data. validar then chooses a check according to
 * bloqueado and modoRestrito, and validarOnline runs a separate short-window check. The checks
 * that count days read dataUltimaAtivacao, and the checks on the key read chave.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EEstadoLicenca;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.Encrypter;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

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

import org.apache.log4j.Logger;

@Entity
@Table(name = "registro")
public class Registro implements Serializable {

    /**
     * Static, so the persistence mapping ignores it. The mapping annotations sit on the getters,
     * which means JPA uses property access through the getter/setter pairs.
     */
    private static Logger logger = Logger.getLogger(Registro.class);
    private Long id;
    private Usuario usuario;
    /**
     * Stored with EnumType.ORDINAL, so reordering or inserting EEstadoLicenca constants changes
     * the meaning of rows already saved.
     */
    private EEstadoLicenca estado;
    private String chave;
    private String estacaoTrabalho;
    private String retornoAtivacao;
    private LocalDateTime dataInstalacao;
    private LocalDateTime dataUltimaAtivacao;
    /**
     * Both flags default to FALSE. validar unboxes them, so setting either to null makes validar
     * throw NullPointerException.
     */
    private Boolean modoRestrito = Boolean.FALSE;
    private Boolean bloqueado = Boolean.FALSE;

    /**
     * Ids come from the sequence seq_hibernate with allocationSize 1, so each insert fetches one
     * new sequence value.
     */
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

    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "estado")
    public EEstadoLicenca getEstado() {
        return estado;
    }

    public void setEstado(EEstadoLicenca estado) {
        this.estado = estado;
    }

    @Column(name = "bloqueado")
    public Boolean getBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(Boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    @Column(name = "chave")
    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    @Column(name = "estacao_trabalho")
    public String getEstacaoTrabalho() {
        return estacaoTrabalho;
    }

    public void setEstacaoTrabalho(String estacaoTrabalho) {
        this.estacaoTrabalho = estacaoTrabalho;
    }

    @Column(name = "retorno_ativacao")
    public String getRetornoAtivacao() {
        return retornoAtivacao;
    }

    public void setRetornoAtivacao(String retornoAtivacao) {
        this.retornoAtivacao = retornoAtivacao;
    }

    @Column(name = "data_instalacao")
    public LocalDateTime getDataInstalacao() {
        return dataInstalacao;
    }

    public void setDataInstalacao(LocalDateTime dataInstalacao) {
        this.dataInstalacao = dataInstalacao;
    }

    @Column(name = "data_ultima_ativacao")
    public LocalDateTime getDataUltimaAtivacao() {
        return dataUltimaAtivacao;
    }

    public void setDataUltimaAtivacao(LocalDateTime dataUltimaAtivacao) {
        this.dataUltimaAtivacao = dataUltimaAtivacao;
    }

    @Column(name = "modo_restrito", nullable = true)
    public Boolean getModoRestrito() {
        return modoRestrito;
    }

    public void setModoRestrito(Boolean modoRestrito) {
        this.modoRestrito = modoRestrito;
    }

    /**
     * Concatenates the disk serial, the company CNPJ and IE, and today's month and year formatted
     * as MMyyyy, then encrypts the result. The date part is recomputed on every call, so the
     * expected key depends on the current month. usuario, its funcionario and its empresa must all
     * be non-null.
     */
    private String gerarChaveAtivacao() {
        //SERIE DISCO RIGIDO \\ NUMERO CNPJ \\ NUMERO DA INSCRIÇÃO ESTADUAL \\ REFERENCIA DATA
        LocalDate hoje = LocalDate.now();
        String conteudo = DadosEstacao.NUM_SERIE_DISCO
                        + usuario.getFuncionario().getEmpresa().getCnpj()
                        + usuario.getFuncionario().getEmpresa().getIe()
                        + hoje.format(DateTimeFormatter.ofPattern("MMyyyy"));
        String contraSenha = Encrypter.encriptar(Encrypter.CHAVE, conteudo);
        return contraSenha;
    }

    /**
     * Does not set chave, modoRestrito or bloqueado. The two timestamps come from separate now()
     * calls, and the user is read from FormPrincipal.USUARIO_AUTENTICADO at the moment this is
     * called.
     */
    public void criarRegistro() {
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;
        this.dataInstalacao = LocalDateTime.now();
        this.dataUltimaAtivacao = LocalDateTime.now();
        this.estacaoTrabalho = DadosEstacao.NOME_MAQUINA;
        this.estado = EEstadoLicenca.ATIVA;
    }

    /**
     * A blocked record returns FALSE in both branches. When unrestricted, validity depends on
     * chave matching the key for the current month. When restricted, it depends only on the
     * 360-day age of dataUltimaAtivacao, and chave is never compared.
     */
    public Boolean validar() {
        if (!this.modoRestrito) {
            if(this.bloqueado){
                return Boolean.FALSE;
            }
            return verificarRegistroMensal();
        }

        if(this.bloqueado){
            return Boolean.FALSE;
        }

        return verificaAnual();
    }

    /**
     * Ignores bloqueado and modoRestrito entirely.
     */
    public Boolean validarOnline() {
        return verificaOnline();
    }

    /**
     * chave must be non-null. This is the only check that writes a message into retornoAtivacao,
     * and it writes one on both outcomes.
     */
    private boolean verificarRegistroMensal() {
        logger.info("Sem modo registro de verificação");
        if (this.chave.equals(gerarChaveAtivacao())) {
            logger.info("Chave validada do registro");
            this.retornoAtivacao = "Licença validada com sucesso";
            return Boolean.TRUE;
        }
        logger.info("Registro inválido");
        this.retornoAtivacao = "Licença inválida";
        return Boolean.FALSE;
    }

    private Boolean verificaSemestral(){
        logger.info("Com modo registro de verificação");
        // ChronoUnit.DAYS.between counts whole days and drops the remainder, so 179 days and 23
        // hours counts as 179 and passes.
        long diasRegistrados = ChronoUnit.DAYS.between(this.dataUltimaAtivacao, LocalDateTime.now());
        if (diasRegistrados < 180) {
            logger.info("Registro com menos de 180 dias");
            return Boolean.TRUE;
        }
        logger.info("Sem modo registro de verificação");
        return Boolean.FALSE;
    }

    private Boolean verificaOnline(){
        logger.info("Com modo registro de verificação");

        long diasRegistrados = ChronoUnit.DAYS.between(this.dataUltimaAtivacao, LocalDateTime.now());
        // Both conditions must hold. Because of the short-circuit, decryption runs only when fewer
        // than 7 whole days have passed, and the decrypted text must equal REGISTRO_ONLINE,
        // ignoring case.
        if (diasRegistrados < 7 && Encrypter.decriptar(Encrypter.CHAVE,this.chave).equalsIgnoreCase("REGISTRO_ONLINE")) {
            logger.info("Registro com menos de 7 dias");
            return Boolean.TRUE;
        }
        logger.info("Sem modo registro de verificação");
        return Boolean.FALSE;
    }

    private Boolean verificaAnual(){
        logger.info("Com modo registro de verificação");
        long diasRegistrados = ChronoUnit.DAYS.between(this.dataUltimaAtivacao, LocalDateTime.now());
        // Passes when fewer than 360 whole days have passed since dataUltimaAtivacao. For example,
        // 359 passes and 360 fails.
        if (diasRegistrados < 360) {
            logger.info("Registro com menos de 360 dias");
            return Boolean.TRUE;
        }
        logger.info("Sem modo registro de verificação");
        return Boolean.FALSE;
    }
}
