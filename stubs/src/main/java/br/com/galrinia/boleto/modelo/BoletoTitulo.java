// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// one title as written to the ACBr titles file (Cedente_Titulos.ini) and printed on the boleto.
package br.com.galrinia.boleto.modelo;

import br.com.galrinia.boleto.enumerador.Aceite;
import br.com.galrinia.boleto.enumerador.CodigoMora;
import br.com.galrinia.boleto.enumerador.SacadoPessoa;
import br.com.galrinia.boleto.enumerador.TipoDesconto;
import br.com.galrinia.boleto.enumerador.TipoDiasProtesto;
import br.com.galrinia.boleto.enumerador.TipoImpressao;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoTitulo {
    private String numeroDocumento;
    private String nossoNumero;
    private String seuNumero;
    private String carteira;
    private String valorDocumento;
    private String vencimento;
    private String dataDocumento;
    private String dataProcessamento;
    private String localPagamento;
    private String especie;
    private String especieMod;
    private Aceite aceite;
    private String parcela;
    private String totalParcelas;
    private String sacadoNomeSacado;
    private SacadoPessoa sacadoSacadoPessoa;
    private String sacadoSacadoCNPJCPF;
    private String sacadoSacadoLogradouro;
    private String sacadoSacadoNumero;
    private String sacadoSacadoComplemento;
    private String sacadoSacadoBairro;
    private String sacadoSacadoCidade;
    private String sacadoSacadoUF;
    private String sacadoSacadoCEP;
    private String sacadoSacadoEmail;
    private String mensagem;
    private String instrucao1;
    private String instrucao2;
    private String ocorrenciaOriginalTipoOcorrencia;
    private TipoDesconto tipoDesconto;
    private TipoImpressao tipoImpressao;
    private TipoDiasProtesto tipoDiasProtesto;
    private String diasDeProtesto;
    private CodigoMora codigoMora;
    private Boolean informarDesconto;
    private String dataDesconto;
    private String valorDesconto;
    private Boolean informarProtesto;
    private String dataProtesto;
    private Boolean informarJuros;
    private String dataMoraJuros;
    private String valorMoraJuros;
    private Boolean informarMulta;
    private String dataMulta;
    private String percentualMulta;
    private String multaValorFixo;
    private Boolean informarAbatimento;
    private String dataAbatimento;
    private String valorAbatimento;
    private Boolean informarIOF;
    private String valorIOF;
    private String valorOutrasDespesas;
}
