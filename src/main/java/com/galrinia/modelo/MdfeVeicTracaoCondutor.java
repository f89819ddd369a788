/*
 * Holds the driver's id, CPF and name as column-mapped fields, filled by criar from a Motorista or
 * through the setters. equals and hashCode use all three fields. MdfeVeicTracao embeds this object
 * and compares it through equals, so it sees two drivers as equal only when id, CPF and name all
 * match.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

public class MdfeVeicTracaoCondutor {

    @Column(name = "codigo_motorista")
    private Long codigoMotorista;

    @Column(name = "veic_tracao_condutor_cpf")
    private String cpf;

    @Column(name = "veic_tracao_condutor_nome")
    private String nome;

    /**
     * Copies name, CPF and id in that order. A null motorista throws NullPointerException before
     * any field is set.
     */
    public void criar(Motorista motorista) {
        this.nome = motorista.getNome();
        this.cpf = motorista.getCpf();
        this.codigoMotorista = motorista.getId();
    }

    public Long getCodigoMotorista() {
        return this.codigoMotorista;
    }

    public String getCpf() {
        return this.cpf;
    }

    public String getNome() {
        return this.nome;
    }

    public void setCodigoMotorista(Long codigoMotorista) {
        this.codigoMotorista = codigoMotorista;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Null-aware comparison of id, CPF and name, returning false at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MdfeVeicTracaoCondutor)) return false;
        MdfeVeicTracaoCondutor other = (MdfeVeicTracaoCondutor) o;
        if (!other.canEqual(this)) return false;
        Object this$codigoMotorista = getCodigoMotorista(), other$codigoMotorista = other.getCodigoMotorista();
        if (this$codigoMotorista == null ? other$codigoMotorista != null : !this$codigoMotorista.equals(other$codigoMotorista))
            return false;
        Object this$cpf = getCpf(), other$cpf = other.getCpf();
        if (this$cpf == null ? other$cpf != null : !this$cpf.equals(other$cpf)) return false;
        Object this$nome = getNome(), other$nome = other.getNome();
        return this$nome == null ? other$nome == null : this$nome.equals(other$nome);
    }

    protected boolean canEqual(Object other) {
        return other instanceof MdfeVeicTracaoCondutor;
    }

    /**
     * Same 59/43 fold as the vehicle classes, over three fields. With all fields null: 1*59+43 =
     * 102, 102*59+43 = 6061, 6061*59+43 = 357642.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $codigoMotorista = getCodigoMotorista();
        result = result * PRIME + (($codigoMotorista == null) ? 43 : $codigoMotorista.hashCode());
        Object $cpf = getCpf();
        result = result * PRIME + (($cpf == null) ? 43 : $cpf.hashCode());
        Object $nome = getNome();
        return result * PRIME + (($nome == null) ? 43 : $nome.hashCode());
    }
}
