// Stands in for java-cte's Evento (no registry serves java-cte): the data of an event (here the
// cancellation) that CancelamentoUtil turns into the schema's TEvento.
package br.com.swconsultoria.cte.dom;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Evento {
    private String chave;
    private String protocolo;
    private String cnpj;
    private String motivo;
    private LocalDateTime dataEvento;
}
