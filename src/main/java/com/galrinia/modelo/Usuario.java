/*
 * A login user in usuario, holding a username and password, an active flag, mobile-access flags,
 * an optional Funcionario, one UsuarioGrupo, and a lazy many-to-many list of mobile groups joined
 * through usuario_grupo_usuario_mobile. Equality and hashing use the generated id, and toString
 * returns the username, so the object shows as its name wherever it is turned into text.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "usuario")
@Getter
@Setter
public class Usuario implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "usuario_ativo_acesso_mobile")
    private Boolean usuarioAtivoAcessoMobile = Boolean.FALSE;

    @Column(name = "avatar")
    private String avatar;

    @Column(name = "data_alteracao")
    private Date dataAlteracao;

    @Column(name = "permissao_mobile_reimpressao")
    private Boolean permissaoMobileReimpressao = Boolean.FALSE;

    @Column(name = "data_cadastro")
    private Date dataCadastro;

    @Column(name = "username")
    private String username;

    @Column(name = "vendedor")
    private Boolean vendedor = Boolean.FALSE;

    @Column(name = "password")
    private String password;

    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "usuario_grupo_usuario_mobile", joinColumns = @JoinColumn(name = "idusuario"), inverseJoinColumns = @JoinColumn(name = "idgrupo_usuario_mobile"))
    private List<GrupoUsuarioMobile> grupos = new ArrayList<>();

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    @ManyToOne
    @JoinColumn(name = "idfuncionario")
    private Funcionario funcionario;

    @ManyToOne
    @JoinColumn(name = "idgrupo")
    private UsuarioGrupo grupo;

    @Column(name = "codigo_autenticacao")
    private String codigoAutenticacao;

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((Usuario) obj).id);
    }

    @Override
    public String toString() {
        // A user without a username yields null here rather than text.
        return username;
    }
}
