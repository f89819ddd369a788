package com.galrinia.modelo;

import com.galrinia.enumerador.CidadesNfse;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok adds accessors, equals and hashCode over all eight fields, and toString over all
 * but the certificate password and bytes; the explicit
 * constructor would suppress the no-argument one, so it is requested here.
 */
@Data
@NoArgsConstructor
public class NfseEmissor {

	private String versaoLote;
	private String cpfCnpj;
	private String inscricaoMunicipal;
	private CidadesNfse cidade;
    private String localCertificadoA1;
    @ToString.Exclude
    private String senhaCertificado;
    private String nomeCertificado;
    /**
     * Null after either constructor until its setter runs.
     */
    @ToString.Exclude
    private byte[] certificado;

    // The certificate bytes are not part of construction and are set separately
    public NfseEmissor(String versaoLote, String cpfCnpj, String inscricaoMunicipal, CidadesNfse cidade,
            String localCertificadoA1, String senhaCertificado, String nomeCertificado) {
        this.versaoLote = versaoLote;
        this.cpfCnpj = cpfCnpj;
        this.inscricaoMunicipal = inscricaoMunicipal;
        this.cidade = cidade;
        this.localCertificadoA1 = localCertificadoA1;
        this.senhaCertificado = senhaCertificado;
        this.nomeCertificado = nomeCertificado;
    }

}
