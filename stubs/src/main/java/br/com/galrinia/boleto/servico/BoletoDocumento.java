// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// lays the titles of a batch out as boleto pages (one page a title) in a JasperReports document,
// which the PDF, print and e-mail services export. The bar code is left out: its free field is
// particular to each bank.
package br.com.galrinia.boleto.servico;

import br.com.galrinia.boleto.modelo.BoletoCedenteConfig;
import br.com.galrinia.boleto.modelo.BoletoTitulo;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintLine;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;

final class BoletoDocumento {

    private static final int LARGURA = 595;
    private static final int ALTURA = 842;
    private static final int MARGEM = 30;

    private final JasperPrint documento = new JasperPrint();
    private JRBasePrintPage pagina;
    private int y;

    private BoletoDocumento() {
        documento.setName("Boletos");
        documento.setPageWidth(LARGURA);
        documento.setPageHeight(ALTURA);
    }

    static JasperPrint montar(BoletoGerarCedenteTitulos.Lote lote) {
        BoletoDocumento boleto = new BoletoDocumento();
        for (BoletoTitulo titulo : lote.titulos) {
            boleto.pagina(lote, titulo);
        }
        return boleto.documento;
    }

    private void pagina(BoletoGerarCedenteTitulos.Lote lote, BoletoTitulo titulo) {
        pagina = new JRBasePrintPage();
        documento.addPage(pagina);
        y = MARGEM;
        BoletoCedenteConfig cedente = lote.cedente;
        texto(MARGEM, 90, 16, true, lote.banco == null ? "" : lote.banco.getNumero());
        texto(MARGEM + 100, LARGURA - 2 * MARGEM - 100, 12, true, cedente.getNome());
        y += 20;
        linha();
        campo("Local de pagamento", primeiro(titulo.getLocalPagamento(), lote.config.getLocalDePagamento()), "Vencimento", titulo.getVencimento());
        campo("Beneficiário", cedente.getNome() + "  CNPJ/CPF " + texto(cedente.getCnpjCpf()), "Agência / Código do beneficiário",
                texto(cedente.getAgencia()) + "-" + texto(cedente.getAgenciaDigito()) + " / " + texto(cedente.getConta()) + "-" + texto(cedente.getContaDigito()));
        campo("Data do documento / Nº do documento / Espécie / Aceite", texto(titulo.getDataDocumento()) + "   " + texto(titulo.getNumeroDocumento())
                + "   " + texto(titulo.getEspecie()) + "   " + (titulo.getAceite() == null ? "" : titulo.getAceite().name()), "Nosso número", titulo.getNossoNumero());
        campo("Data do processamento / Carteira / Parcela", texto(titulo.getDataProcessamento()) + "   " + texto(titulo.getCarteira()) + "   "
                + texto(titulo.getParcela()) + "/" + texto(titulo.getTotalParcelas()), "(=) Valor do documento", "R$ " + texto(titulo.getValorDocumento()));
        campo("Instruções", juntar(titulo.getInstrucao1(), titulo.getInstrucao2(), titulo.getMensagem(), lote.config.getOrientacaoBanco()),
                "(-) Desconto / Abatimento", juntar(titulo.getValorDesconto(), titulo.getValorAbatimento()));
        campo("Pagador", texto(titulo.getSacadoNomeSacado()) + "  CNPJ/CPF " + texto(titulo.getSacadoSacadoCNPJCPF()), "E-mail", titulo.getSacadoSacadoEmail());
        campo("Endereço do pagador", juntar(texto(titulo.getSacadoSacadoLogradouro()) + ", " + texto(titulo.getSacadoSacadoNumero()),
                titulo.getSacadoSacadoComplemento(), titulo.getSacadoSacadoBairro(), texto(titulo.getSacadoSacadoCidade()) + "/" + texto(titulo.getSacadoSacadoUF())),
                "CEP", titulo.getSacadoSacadoCEP());
    }

    private void campo(String rotulo, String valor, String rotuloDireita, String valorDireita) {
        int direita = LARGURA - MARGEM - 150;
        texto(MARGEM, direita - MARGEM - 5, 7, false, rotulo);
        texto(direita, 150, 7, false, rotuloDireita);
        y += 10;
        texto(MARGEM, direita - MARGEM - 5, 9, true, valor);
        texto(direita, 150, 9, true, valorDireita);
        y += 26;
        linha();
    }

    private void texto(int x, int largura, float tamanho, boolean negrito, String valor) {
        JRBasePrintText texto = new JRBasePrintText(documento.getDefaultStyleProvider());
        texto.setX(x);
        texto.setY(y);
        texto.setWidth(largura);
        texto.setHeight(tamanho > 9 ? 30 : 24);
        texto.setFontSize(tamanho);
        texto.setBold(negrito);
        texto.setLineSpacingFactor(1f);
        texto.setLeadingOffset(0f);
        texto.setTextHeight(tamanho * 1.2f);
        texto.setText(texto(valor));
        pagina.addElement(texto);
    }

    private void linha() {
        JRBasePrintLine linha = new JRBasePrintLine(documento.getDefaultStyleProvider());
        linha.setX(MARGEM);
        linha.setY(y);
        linha.setWidth(LARGURA - 2 * MARGEM);
        linha.setHeight(1);
        pagina.addElement(linha);
        y += 4;
    }

    private static String texto(String valor) {
        return valor == null ? "" : valor;
    }

    private static String primeiro(String valor, String outro) {
        return valor == null || valor.trim().isEmpty() ? outro : valor;
    }

    private static String juntar(String... partes) {
        StringBuilder texto = new StringBuilder();
        for (String parte : partes) {
            if (parte != null && !parte.trim().isEmpty()) {
                texto.append(texto.length() == 0 ? "" : " - ").append(parte.trim());
            }
        }
        return texto.toString();
    }
}
