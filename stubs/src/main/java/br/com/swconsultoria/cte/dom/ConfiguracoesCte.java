// Stands in for java-cte's ConfiguracoesCte (no registry serves java-cte): the state,
// environment and certificate a CT-e is built and sent with (the certificate type comes from
// java_certificado, served by Maven Central).
package br.com.swconsultoria.cte.dom;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.cte.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.cte.dom.enuns.EstadosEnum;
import br.com.swconsultoria.cte.exception.CteException;

import lombok.Getter;

@Getter
public class ConfiguracoesCte {
    private final EstadosEnum estado;
    private final AmbienteEnum ambiente;
    private final Certificado certificado;
    private final String pastaSchemas;

    private ConfiguracoesCte(EstadosEnum estado, AmbienteEnum ambiente, Certificado certificado, String pastaSchemas) {
        this.estado = estado;
        this.ambiente = ambiente;
        this.certificado = certificado;
        this.pastaSchemas = pastaSchemas;
    }

    /** State, environment and certificate are required. */
    public static ConfiguracoesCte criarConfiguracoes(EstadosEnum estado, AmbienteEnum ambiente, Certificado certificado,
            String pastaSchemas) throws CteException {
        if (estado == null || ambiente == null || certificado == null) {
            throw new CteException("Configurações do CT-e incompletas: estado, ambiente e certificado são obrigatórios.");
        }
        return new ConfiguracoesCte(estado, ambiente, certificado, pastaSchemas);
    }
}
