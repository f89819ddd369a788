package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

/**
 * A plain holder with no mapping annotations. Every field is filled by a constructor or a setter.
 */
public class EtiquetaDeEnvioDeProduto {

    private Empresa empresa;
    private EmpresaConfiguracao empresaConfiguracao;
    private Usuario usuario;

    private String nome;
    private String cpfCnpj;
    private String rgIe;
    private String endereco;
    private String municipio;
    private String estadoUf;
    private String telefone;
    private String descricao;
    private String observacao;
    
    /**
     * No constructor sets campo1 or campo2, so both stay null until their setters are called.
     */
    private String campo1;
    private String campo2;

    /**
     * Requires registro, its Cidade and that Cidade's Estado to be non-null; any of them missing
     * throws NullPointerException. Empresa, configuration and user are read from FormPrincipal's
     * static fields at this moment, so later reassignment of those fields does not reach this
     * instance.
     */
    public EtiquetaDeEnvioDeProduto(Cliente registro, String descricao, String observacao) {
        this.empresa = FormPrincipal.EMPRESA;
        this.empresaConfiguracao = FormPrincipal.EMPRESA_CONFIGURACAO;
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;

        this.nome = registro.getNomeFantasia();
        this.cpfCnpj = registro.getCpfCnpj();
        this.rgIe = registro.getRgIe();
        // A null part appears as the text null. For example, rua "Rua A", numero 10, bairro
        // "Centro" and cep "01000-000" give "Rua A, Nº 10, Bairro : Centro, Cep : 01000-000".
        this.endereco = registro.getEnderecoRua() + ", Nº " + registro.getEnderecoNumero() + ", Bairro : " + registro.getEnderecoBairro() + ", Cep : " + registro.getEnderecoCep();
        this.municipio = registro.getCidade().getNome();
        // Name, a hyphen, then the sigla, with no spaces. For example, "Paraná" and "PR" give
        // "Paraná-PR".
        this.estadoUf = registro.getCidade().getEstado().getNome() + "-" + registro.getCidade().getEstado().getSigla();
        this.telefone = registro.getTelefone();
        this.descricao = descricao;
        this.observacao = observacao;
    }

    /**
     * Same layout as the Cliente constructor. For a supplier, cpfCnpj holds the CNPJ, rgIe holds
     * the IE and telefone comes from getFone. The same non-null rules on registro, Cidade and
     * Estado apply.
     */
    public EtiquetaDeEnvioDeProduto(Fornecedor registro, String descricao, String observacao) {
        this.empresa = FormPrincipal.EMPRESA;
        this.empresaConfiguracao = FormPrincipal.EMPRESA_CONFIGURACAO;
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;

        this.nome = registro.getNomeFantasia();
        this.cpfCnpj = registro.getCnpj();
        this.rgIe = registro.getIe();
        this.endereco = registro.getEndereco() + ", Nº " + registro.getNumero() + ", Bairro : " + registro.getBairro() + ", Cep : " + registro.getCep();
        this.municipio = registro.getCidade().getNome();
        this.estadoUf = registro.getCidade().getEstado().getNome() + "-" + registro.getCidade().getEstado().getSigla();
        this.telefone = registro.getFone();
        this.descricao = descricao;
        this.observacao = observacao;
    }

    /**
     * Stores already formatted text unchanged. Callers must build endereco and estadoUf in the
     * layout the other constructors produce for the output to match. All nine parameters are
     * String, so swapping two of them compiles without warning.
     */
    public EtiquetaDeEnvioDeProduto(String nome, String cpfCnpj, String rgIe, String endereco, String municipio, String estadoUf, String telefone, String descricao, String observacao) {
        this.empresa = FormPrincipal.EMPRESA;
        this.empresaConfiguracao = FormPrincipal.EMPRESA_CONFIGURACAO;
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;

        this.nome = nome;
        this.cpfCnpj = cpfCnpj;
        this.rgIe = rgIe;
        this.endereco = endereco;
        this.municipio = municipio;
        this.estadoUf = estadoUf;
        this.telefone = telefone;
        this.descricao = descricao;
        this.observacao = observacao;
    }

    /**
     * Get the value of empresa
     *
     * @return the value of empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Get the value of empresaConfiguracao
     *
     * @return the value of empresaConfiguracao
     */
    public EmpresaConfiguracao getEmpresaConfiguracao() {
        return empresaConfiguracao;
    }

    /**
     * Get the value of usuario
     *
     * @return the value of usuario
     */
    public Usuario getUsuario() {
        return usuario;
    }

    /**
     * Get the value of nome
     *
     * @return the value of nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * Get the value of cpfCnpj
     *
     * @return the value of cpfCnpj
     */
    public String getCpfCnpj() {
        return cpfCnpj;
    }

    /**
     * Get the value of rgIe
     *
     * @return the value of rgIe
     */
    public String getRgIe() {
        return rgIe;
    }

    /**
     * Get the value of endereco
     *
     * @return the value of endereco
     */
    public String getEndereco() {
        return endereco;
    }

    /**
     * Get the value of municipio
     *
     * @return the value of municipio
     */
    public String getMunicipio() {
        return municipio;
    }

    /**
     * Get the value of estadoUf
     *
     * @return the value of estadoUf
     */
    public String getEstadoUf() {
        return estadoUf;
    }

    /**
     * Get the value of telefone
     *
     * @return the value of telefone
     */
    public String getTelefone() {
        return telefone;
    }

    /**
     * Get the value of descricao
     *
     * @return the value of descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * Get the value of observacao
     *
     * @return the value of observacao
     */
    public String getObservacao() {
        return observacao;
    }

    /**
     * Get the value of campo1
     *
     * @return the value of campo1
     */
    public String getCampo1() {
        return campo1;
    }

    /**
     * Get the value of campo2
     *
     * @return the value of campo2
     */
    public String getCampo2() {
        return campo2;
    }

    /**
     * Set the value of empresa
     *
     * @param empresa new value of empresa
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * Set the value of empresaConfiguracao
     *
     * @param empresaConfiguracao new value of empresaConfiguracao
     */
    public void setEmpresaConfiguracao(EmpresaConfiguracao empresaConfiguracao) {
        this.empresaConfiguracao = empresaConfiguracao;
    }

    /**
     * Set the value of usuario
     *
     * @param usuario new value of usuario
     */
    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Set the value of nome
     *
     * @param nome new value of nome
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Set the value of cpfCnpj
     *
     * @param cpfCnpj new value of cpfCnpj
     */
    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    /**
     * Set the value of rgIe
     *
     * @param rgIe new value of rgIe
     */
    public void setRgIe(String rgIe) {
        this.rgIe = rgIe;
    }

    /**
     * Set the value of endereco
     *
     * @param endereco new value of endereco
     */
    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    /**
     * Set the value of municipio
     *
     * @param municipio new value of municipio
     */
    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    /**
     * Set the value of estadoUf
     *
     * @param estadoUf new value of estadoUf
     */
    public void setEstadoUf(String estadoUf) {
        this.estadoUf = estadoUf;
    }

    /**
     * Set the value of telefone
     *
     * @param telefone new value of telefone
     */
    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    /**
     * Set the value of descricao
     *
     * @param descricao new value of descricao
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Set the value of observacao
     *
     * @param observacao new value of observacao
     */
    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Set the value of campo1
     *
     * @param campo1 new value of campo1
     */
    public void setCampo1(String campo1) {
        this.campo1 = campo1;
    }

    /**
     * Set the value of campo2
     *
     * @param campo2 new value of campo2
     */
    public void setCampo2(String campo2) {
        this.campo2 = campo2;
    }

    /**
     * Value equality over all fourteen fields, including empresa, configuration and user. Two
     * objects with identical text but built under different FormPrincipal values are therefore not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EtiquetaDeEnvioDeProduto)) {
            return false;
        }
        final com.galrinia.modelo.EtiquetaDeEnvioDeProduto other = (com.galrinia.modelo.EtiquetaDeEnvioDeProduto) o;
        // Consults the other object's canEqual, so a subclass that overrides it does not equal a
        // plain instance.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$empresa = this.getEmpresa();
        final Object other$empresa = other.getEmpresa();
        if (this$empresa == null ? other$empresa != null : !this$empresa.equals(other$empresa)) {
            return false;
        }
        final Object this$empresaConfiguracao = this.getEmpresaConfiguracao();
        final Object other$empresaConfiguracao = other.getEmpresaConfiguracao();
        if (this$empresaConfiguracao == null ? other$empresaConfiguracao != null : !this$empresaConfiguracao.equals(other$empresaConfiguracao)) {
            return false;
        }
        final Object this$usuario = this.getUsuario();
        final Object other$usuario = other.getUsuario();
        if (this$usuario == null ? other$usuario != null : !this$usuario.equals(other$usuario)) {
            return false;
        }
        final Object this$nome = this.getNome();
        final Object other$nome = other.getNome();
        if (this$nome == null ? other$nome != null : !this$nome.equals(other$nome)) {
            return false;
        }
        final Object this$cpfCnpj = this.getCpfCnpj();
        final Object other$cpfCnpj = other.getCpfCnpj();
        if (this$cpfCnpj == null ? other$cpfCnpj != null : !this$cpfCnpj.equals(other$cpfCnpj)) {
            return false;
        }
        final Object this$rgIe = this.getRgIe();
        final Object other$rgIe = other.getRgIe();
        if (this$rgIe == null ? other$rgIe != null : !this$rgIe.equals(other$rgIe)) {
            return false;
        }
        final Object this$endereco = this.getEndereco();
        final Object other$endereco = other.getEndereco();
        if (this$endereco == null ? other$endereco != null : !this$endereco.equals(other$endereco)) {
            return false;
        }
        final Object this$municipio = this.getMunicipio();
        final Object other$municipio = other.getMunicipio();
        if (this$municipio == null ? other$municipio != null : !this$municipio.equals(other$municipio)) {
            return false;
        }
        final Object this$estadoUf = this.getEstadoUf();
        final Object other$estadoUf = other.getEstadoUf();
        if (this$estadoUf == null ? other$estadoUf != null : !this$estadoUf.equals(other$estadoUf)) {
            return false;
        }
        final Object this$telefone = this.getTelefone();
        final Object other$telefone = other.getTelefone();
        if (this$telefone == null ? other$telefone != null : !this$telefone.equals(other$telefone)) {
            return false;
        }
        final Object this$descricao = this.getDescricao();
        final Object other$descricao = other.getDescricao();
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) {
            return false;
        }
        final Object this$observacao = this.getObservacao();
        final Object other$observacao = other.getObservacao();
        if (this$observacao == null ? other$observacao != null : !this$observacao.equals(other$observacao)) {
            return false;
        }
        final Object this$campo1 = this.getCampo1();
        final Object other$campo1 = other.getCampo1();
        if (this$campo1 == null ? other$campo1 != null : !this$campo1.equals(other$campo1)) {
            return false;
        }
        final Object this$campo2 = this.getCampo2();
        final Object other$campo2 = other.getCampo2();
        if (this$campo2 == null ? other$campo2 != null : !this$campo2.equals(other$campo2)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof EtiquetaDeEnvioDeProduto;
    }

    /**
     * Same 59/43 scheme over the fourteen fields, in the order equals checks them. Every field is
     * mutable, so change an instance only while it is outside hash-based collections.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $empresa = this.getEmpresa();
        result = result * PRIME + ($empresa == null ? 43 : $empresa.hashCode());
        final Object $empresaConfiguracao = this.getEmpresaConfiguracao();
        result = result * PRIME + ($empresaConfiguracao == null ? 43 : $empresaConfiguracao.hashCode());
        final Object $usuario = this.getUsuario();
        result = result * PRIME + ($usuario == null ? 43 : $usuario.hashCode());
        final Object $nome = this.getNome();
        result = result * PRIME + ($nome == null ? 43 : $nome.hashCode());
        final Object $cpfCnpj = this.getCpfCnpj();
        result = result * PRIME + ($cpfCnpj == null ? 43 : $cpfCnpj.hashCode());
        final Object $rgIe = this.getRgIe();
        result = result * PRIME + ($rgIe == null ? 43 : $rgIe.hashCode());
        final Object $endereco = this.getEndereco();
        result = result * PRIME + ($endereco == null ? 43 : $endereco.hashCode());
        final Object $municipio = this.getMunicipio();
        result = result * PRIME + ($municipio == null ? 43 : $municipio.hashCode());
        final Object $estadoUf = this.getEstadoUf();
        result = result * PRIME + ($estadoUf == null ? 43 : $estadoUf.hashCode());
        final Object $telefone = this.getTelefone();
        result = result * PRIME + ($telefone == null ? 43 : $telefone.hashCode());
        final Object $descricao = this.getDescricao();
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        final Object $observacao = this.getObservacao();
        result = result * PRIME + ($observacao == null ? 43 : $observacao.hashCode());
        final Object $campo1 = this.getCampo1();
        result = result * PRIME + ($campo1 == null ? 43 : $campo1.hashCode());
        final Object $campo2 = this.getCampo2();
        result = result * PRIME + ($campo2 == null ? 43 : $campo2.hashCode());
        return result;
    }

    /**
     * Prints empresa, configuration and user through their own toString.
     */
    @Override
    public String toString() {
        return "EtiquetaDeEnvioDeProduto(empresa=" + this.getEmpresa() + ", empresaConfiguracao=" + this.getEmpresaConfiguracao() + ", usuario=" + this.getUsuario() + ", nome=" + this.getNome() + ", cpfCnpj=" + this.getCpfCnpj() + ", rgIe=" + this.getRgIe() + ", endereco=" + this.getEndereco() + ", municipio=" + this.getMunicipio() + ", estadoUf=" + this.getEstadoUf() + ", telefone=" + this.getTelefone() + ", descricao=" + this.getDescricao() + ", observacao=" + this.getObservacao() + ", campo1=" + this.getCampo1() + ", campo2=" + this.getCampo2() + ")";
    }

    /**
     * Leaves every field null, including empresa, configuration and user, which the other
     * constructors fill from FormPrincipal.
     */
    public EtiquetaDeEnvioDeProduto() {
        
    }
}
