// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the payee (cedente) of the titles and its bank account.
package br.com.galrinia.boleto.modelo;

import br.com.galrinia.boleto.enumerador.CaracteristicasCobrancaTitulo;
import com.acbr.boleto.RespEmissaoBoleto;
import com.acbr.boleto.TipoCarteiraBoleto;
import com.acbr.boleto.TipoDocumento;
import com.acbr.boleto.TipoInscricao;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BoletoCedenteConfig {
    private String nome;
    private TipoInscricao tipoInscricao;
    private String cnpjCpf;
    private String logradouro;
    private String numeroRes;
    private String bairro;
    private String cidade;
    private String cep;
    private String complemento;
    @Getter(lombok.AccessLevel.NONE)
    @Setter(lombok.AccessLevel.NONE)
    private String uf;
    private String telefone;
    private RespEmissaoBoleto responEmissao;
    private String codigoCedente;
    private String layoutBol;
    private CaracteristicasCobrancaTitulo caracTitulo;
    private TipoCarteiraBoleto tipoCarteira;
    private TipoDocumento tipoDocumento;
    private String modalidade;
    private String codigoTransmissao;
    private String convenio;
    private String conta;
    private String contaDigito;
    private String agencia;
    private String agenciaDigito;
    private String digitoVerificadorAgenciaConta;
    private BoletoBancoConfig boletoBancoConfig;

    public String getUF() {
        return uf;
    }

    public void setUF(String uf) {
        this.uf = uf;
    }
}
