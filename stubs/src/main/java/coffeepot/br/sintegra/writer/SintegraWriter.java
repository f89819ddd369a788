// Stands in for coffeepot-br-sintegra's SintegraWriter (no registry serves coffeepot-br-sintegra):
// writes the records of a Sintegra file for real, each as one 126-character fixed-width line
// (Convênio ICMS 57/95 layout): numbers right-aligned with zeros and implied decimals, text
// left-aligned with spaces, dates as yyyyMMdd.
package coffeepot.br.sintegra.writer;

import coffeepot.br.sintegra.Sintegra;
import coffeepot.br.sintegra.registros.Registro10;
import coffeepot.br.sintegra.registros.Registro11;
import coffeepot.br.sintegra.registros.Registro50;
import coffeepot.br.sintegra.registros.Registro53;
import coffeepot.br.sintegra.registros.Registro54;
import coffeepot.br.sintegra.registros.Registro61;
import coffeepot.br.sintegra.registros.Registro61R;
import coffeepot.br.sintegra.registros.Registro75;
import coffeepot.br.sintegra.registros.Registro90;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SintegraWriter {

    private static final int TAMANHO_LINHA = 126;

    private final Writer saida;

    public SintegraWriter(Writer saida) {
        this.saida = saida;
    }

    public void write(Sintegra sintegra) throws IOException {
        Registro10 r10 = sintegra.getRegistro10();
        if (r10 != null) {
            linha("10" + num(r10.getCnpj(), 14) + alfa(ie(r10.getIe()), 14) + alfa(r10.getRazaoSocial(), 35)
                    + alfa(r10.getCidade(), 30) + alfa(r10.getUf(), 2) + num(r10.getFax(), 10) + data(r10.getDataInicial())
                    + data(r10.getDataFinal()) + alfa(r10.getCodigoConvenio() == null ? null : r10.getCodigoConvenio().getCodigo(), 1)
                    + alfa(r10.getNaturezaOperacao() == null ? null : r10.getNaturezaOperacao().getCodigo(), 1)
                    + alfa(r10.getFinalidadeArquivo() == null ? null : r10.getFinalidadeArquivo().getCodigo(), 1));
        }
        Registro11 r11 = sintegra.getRegistro11();
        if (r11 != null) {
            linha("11" + alfa(r11.getLogradouro(), 34) + num(r11.getNumero() == null ? null : r11.getNumero().toString(), 5)
                    + alfa(r11.getComplemento(), 22) + alfa(r11.getBairro(), 15) + num(r11.getCep(), 8)
                    + alfa(r11.getResponsavel(), 28) + num(r11.getTelefone(), 12));
        }
        for (Registro50 r : sintegra.getRegistros50()) {
            linha("50" + num(r.getCpfCnpj(), 14) + alfa(ie(r.getIe()), 14) + data(r.getDataDocumento()) + alfa(r.getUf(), 2)
                    + num(r.getModeloDocumento() == null ? null : r.getModeloDocumento().getCodigo(), 2)
                    + alfa(r.getSerieDocumento(), 3) + num(texto(r.getNumeroDocumento()), 6) + num(texto(r.getCfop()), 4)
                    + alfa(r.getEmitente() == null ? null : r.getEmitente().getCodigo(), 1) + valor(r.getValorTotal(), 13, 2)
                    + valor(r.getBaseDeCalculoIcms(), 13, 2) + valor(r.getValorIcms(), 13, 2) + valor(null, 13, 2)
                    + valor(r.getValorOutras(), 13, 2) + valor(r.getAliquotaIcms(), 4, 2)
                    + alfa(r.getSituacaoDocumento() == null ? null : r.getSituacaoDocumento().getCodigo(), 1));
        }
        for (Registro53 r : sintegra.getRegistros53()) {
            linha("53" + num(r.getCnpj(), 14) + alfa(ie(r.getIe()), 14) + data(r.getDataDocumento()) + alfa(r.getUf(), 2)
                    + num(r.getModeloDocumento() == null ? null : r.getModeloDocumento().getCodigo(), 2)
                    + alfa(r.getSerieDocumento(), 3) + num(texto(r.getNumeroDocumento()), 6) + num(texto(r.getCfop()), 4)
                    + alfa(r.getEmitente() == null ? null : r.getEmitente().getCodigo(), 1) + valor(r.getBaseST(), 13, 2)
                    + valor(r.getIcmsRetido(), 13, 2) + valor(null, 13, 2)
                    + alfa(r.getSituacaoDocumento() == null ? null : r.getSituacaoDocumento().getCodigo(), 1) + alfa(null, 1)
                    + alfa(null, 29));
        }
        for (Registro54 r : sintegra.getRegistros54()) {
            linha("54" + num(r.getCpfCnpj(), 14) + num(r.getModeloDocumento() == null ? null : r.getModeloDocumento().getCodigo(), 2)
                    + alfa(r.getSerieDocumento(), 3) + num(texto(r.getNumeroDocumento()), 6) + num(texto(r.getCfop()), 4)
                    + alfa(r.getCst(), 3) + num(texto(r.getNumeroItem()), 3) + alfa(r.getCodigoProduto(), 14)
                    + valor(r.getQuantidade(), 11, 3) + valor(r.getValorBrutoItem(), 12, 2) + valor(r.getValorDesconto(), 12, 2)
                    + valor(r.getBasedeCalculoIcms(), 12, 2) + valor(r.getBaseDeCalculoIcmsST(), 12, 2)
                    + valor(r.getValorIpi(), 12, 2) + valor(r.getAliquotaIcms(), 4, 2));
        }
        for (Registro61 r : sintegra.getRegistros61()) {
            linha("61" + alfa(null, 14) + alfa(null, 14) + data(r.getDataEmissao())
                    + num(r.getModeloDocumento() == null ? null : r.getModeloDocumento().getCodigo(), 2)
                    + alfa(r.getSerieDocumento(), 3) + alfa(null, 2) + num(texto(r.getNumeroOrdemInicial()), 6)
                    + num(texto(r.getNumeroOrdemFinal()), 6) + valor(r.getValorTotal(), 13, 2) + valor(null, 13, 2)
                    + valor(r.getValorTotalIcms(), 12, 2) + valor(r.getValorTotalIsentas(), 13, 2)
                    + valor(r.getValorTotalOutras(), 13, 2) + valor(r.getAliquotaIcms(), 4, 2) + alfa(null, 1));
        }
        for (Registro61R r : sintegra.getRegistros61R()) {
            linha("61R" + num(r.getMesAno(), 6) + alfa(r.getCodigoProduto(), 14) + valor(r.getQuantidade(), 13, 3)
                    + valor(r.getValorBrutoProduto(), 16, 2) + valor(r.getBaseDeCalculoIcms(), 16, 2)
                    + valor(r.getAliquotaIcms(), 4, 2) + alfa(null, 54));
        }
        for (Registro75 r : sintegra.getRegistros75()) {
            linha("75" + data(r.getDataInicial()) + data(r.getDataFinal()) + alfa(r.getCodigoProduto(), 14)
                    + alfa(r.getNcm(), 8) + alfa(r.getDescricaoProduto(), 53) + alfa(r.getUnidade(), 6)
                    + valor(r.getAliquotaIpi(), 5, 2) + valor(r.getAliquotaIcms(), 4, 2)
                    + valor(r.getPercentualReducaoBaseCalculoIcms(), 5, 2) + valor(r.getBaseCalculoIcmsST(), 13, 2));
        }
        for (Registro90 r : sintegra.getRegistros90()) {
            StringBuilder linha = new StringBuilder("90").append(num(r.getCnpj(), 14)).append(alfa(ie(r.getIe()), 14));
            for (Map.Entry<String, Integer> total : r.getTotais().entrySet()) {
                linha.append(alfa(total.getKey(), 2)).append(num(String.valueOf(total.getValue()), 8));
            }
            linha.append(alfa(null, TAMANHO_LINHA - 1 - linha.length())).append(num(texto(r.getNumeroRegistros90()), 1));
            linha(linha.toString());
        }
    }

    public void flush() throws IOException {
        saida.flush();
    }

    public void close() throws IOException {
        saida.close();
    }

    private void linha(String registro) throws IOException {
        if (registro.length() != TAMANHO_LINHA) {
            throw new IllegalStateException("Registro Sintegra com " + registro.length() + " caracteres: " + registro);
        }
        saida.write(registro);
        saida.write("\r\n");
    }

    private static String texto(Object valor) {
        return valor == null ? null : valor.toString();
    }

    /** The state registration without punctuation ("ISENTO" stays as it is). */
    private static String ie(String ie) {
        return ie == null ? null : ie.replaceAll("[.\\-/\\s]", "");
    }

    private static String alfa(String texto, int tamanho) {
        String valor = texto == null ? "" : texto.trim();
        if (valor.length() > tamanho) {
            return valor.substring(0, tamanho);
        }
        StringBuilder campo = new StringBuilder(valor);
        while (campo.length() < tamanho) {
            campo.append(' ');
        }
        return campo.toString();
    }

    /** Digits only, right-aligned with zeros; the rightmost digits are kept when too long. */
    private static String num(String texto, int tamanho) {
        String digitos = texto == null ? "" : texto.replaceAll("\\D", "");
        if (digitos.length() > tamanho) {
            return digitos.substring(digitos.length() - tamanho);
        }
        StringBuilder campo = new StringBuilder();
        while (campo.length() + digitos.length() < tamanho) {
            campo.append('0');
        }
        return campo.append(digitos).toString();
    }

    /** The value with the given implied decimals: 12.5 with 2 decimals in 13 places is 0000000001250. */
    private static String valor(Double valor, int tamanho, int decimais) {
        BigDecimal numero = valor == null ? BigDecimal.ZERO : BigDecimal.valueOf(valor);
        return num(numero.setScale(decimais, RoundingMode.HALF_UP).unscaledValue().abs().toString(), tamanho);
    }

    private static String data(Date data) {
        return data == null ? num(null, 8) : new SimpleDateFormat("yyyyMMdd").format(data);
    }
}
