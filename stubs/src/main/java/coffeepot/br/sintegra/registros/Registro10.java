// Stands in for coffeepot-br-sintegra's Registro10 (no registry serves coffeepot-br-sintegra): register 10, the
// master record of the file (declarant and period).
package coffeepot.br.sintegra.registros;

import java.util.Date;

import coffeepot.br.sintegra.tipos.Convenio;
import coffeepot.br.sintegra.tipos.FinalidadeArquivo;
import coffeepot.br.sintegra.tipos.NaturezaOperacao;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Registro10 {
    private String cnpj;
    private String ie;
    private String razaoSocial;
    private String cidade;
    private String uf;
    private String fax;
    private Date dataInicial;
    private Date dataFinal;
    private Convenio codigoConvenio;
    private NaturezaOperacao naturezaOperacao;
    private FinalidadeArquivo finalidadeArquivo;
}
