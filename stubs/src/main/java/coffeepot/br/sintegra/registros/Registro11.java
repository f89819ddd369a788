// Stands in for coffeepot-br-sintegra's Registro11 (no registry serves coffeepot-br-sintegra): register 11, the
// declarant's address and contact.
package coffeepot.br.sintegra.registros;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro11 {
    private String logradouro;
    private Integer numero;
    private String complemento;
    private String bairro;
    private String cep;
    private String responsavel;
    private String telefone;
}
