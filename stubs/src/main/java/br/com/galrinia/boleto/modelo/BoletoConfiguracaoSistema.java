// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// where the ACBr ini files are exchanged, and the texts printed on every boleto.
package br.com.galrinia.boleto.modelo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoConfiguracaoSistema {
    private String diretorioIni;
    private String localDePagamento;
    private String orientacaoBanco;
}
