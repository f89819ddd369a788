// Stand-in for jclisitef's br.com.swconsultoria.clisitef.dom.RetornoSitef (no registry serves
// jclisitef): one step of CliSiTef's interactive loop, as TransacaoTef reads it.
package br.com.swconsultoria.clisitef.dom;

import br.com.swconsultoria.clisitef.enums.TipoCampo;
import br.com.swconsultoria.clisitef.enums.TipoRetorno;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RetornoSitef {

    private boolean continua;
    private TipoRetorno tipoRetorno;
    private TipoCampo tipoCampo = TipoCampo.DESCONHECIDO;
    private int proximoComando;
    private String buffer;
    private String[] opcoes;
    private int tamanhoMinimo;
    private int tamanhoMaximo;
}
