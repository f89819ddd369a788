// Stands in for coffeepot-br-sintegra's Registro90 (no registry serves coffeepot-br-sintegra):
// register 90, the closing totals of the file, worked out by Sintegra.gerarRegistros90.
package coffeepot.br.sintegra.registros;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro90 {
    private String cnpj;
    private String ie;
    /** Record type ("50", "54", ..., "99" for the whole file) to its number of records. */
    private Map<String, Integer> totais = new LinkedHashMap<>();
    private Integer numeroRegistros90;
}
