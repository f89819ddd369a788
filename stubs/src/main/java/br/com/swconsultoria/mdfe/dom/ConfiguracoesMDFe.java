// Stands in for java-mdfe's ConfiguracoesMDFe (no registry serves java-mdfe): the state,
// environment and certificate an MDF-e is built and sent with (the certificate type comes from
// java_certificado, served by Maven Central).
package br.com.swconsultoria.mdfe.dom;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.mdfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.mdfe.dom.enuns.EstadosEnum;
import br.com.swconsultoria.mdfe.exception.MdfeException;

import lombok.Getter;

@Getter
public class ConfiguracoesMDFe {
    private final EstadosEnum estado;
    private final AmbienteEnum ambiente;
    private final Certificado certificado;
    private final String pastaSchemas;

    private ConfiguracoesMDFe(EstadosEnum estado, AmbienteEnum ambiente, Certificado certificado, String pastaSchemas) {
        this.estado = estado;
        this.ambiente = ambiente;
        this.certificado = certificado;
        this.pastaSchemas = pastaSchemas;
    }

    /** State, environment and certificate are required. */
    public static ConfiguracoesMDFe criarConfiguracoes(EstadosEnum estado, AmbienteEnum ambiente, Certificado certificado,
            String pastaSchemas) throws MdfeException {
        if (estado == null || ambiente == null || certificado == null) {
            throw new MdfeException("Configurações do MDF-e incompletas: estado, ambiente e certificado são obrigatórios.");
        }
        return new ConfiguracoesMDFe(estado, ambiente, certificado, pastaSchemas);
    }
}
