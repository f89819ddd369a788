/*
 * Prints a sale order to the LPT1 device through `ImpressoraBean`, entirely from inside the
 * constructor. Items are printed in pages of ten. Each page repeats the header, the product column
 * titles, the totals and up to six payment lines. After each page, the sale's product list is
 * replaced by a sublist without the items just printed. This means the passed `Venda` is modified:
 * when printing ends, its product list holds only the last page's items. `linhaProduto` and
 * `cabecalhoProduto` build fixed 96-character rows from the same column positions.
 */
package com.galrinia.util;

import com.galrinia.helpers.impressora.matricial.ImpressoraBean;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;

import java.text.DecimalFormat;
import java.time.LocalDateTime;

public class ImpressaoPedido {

    /**
     * Created anew for every print in `processarVendaParaImpressora`.
     */
    private ImpressoraBean imp;
    private DecimalFormat df;
    /**
     * Loop flag: true while more than ten items remained before trimming the list.
     */
    private boolean volta = false;

    String impressora = FormPrincipal.PARAMETRO_SISTEMA.getImpressoraCupons();

    public ImpressaoPedido(Venda venda) {
        processarVendaParaImpressora(venda);
    }

    private void processarVendaParaImpressora(Venda venda) {
        imp = new ImpressoraBean("LPT1:");
        imp.print((char) 27 + "@"); // Limpando buffer
        // In ESC/P, ESC C followed by a byte sets the page length in lines, so 33 gives 33-line
        // pages.
        imp.print((char) 27 + "C" + (char) 33);//Define o tamanho da pagina
        imp.print((char) 27 + "M");// define a fonte
        // This pattern prints no leading zero below one, e.g. 0.5 becomes ".50".
        df = new DecimalFormat("#,###.00");
        //imprime os itens em paginas de 10
        do {
            imp.println("LOJATEC SISTEMAS");
            imp.println("ENDERECO DA EMPRESA");
            imp.insertLine();
            imp.print("Vendedor: CARLOS PEREIRA SOUZA");
            imp.print("\t\t\t\tData Emissao:" + LocalDateTime.now().toString());
            imp.println("\t\tPDV: 1818");
            imp.print("CARLOS PEREIRA SOUZA");
            imp.println("\t\t00 0 00000000");
            imp.print("RUA DO CLIENTE");
            imp.println(" - BAIRRO DO CLIENTE");
            imp.insertLine();
            imp.println(cabecalhoProduto());
            int size = venda.getVendaProdutoList().size();
            // Ten lines are always emitted, blank when items run out, so every page keeps the same
            // height.
            for (int i = 0; i < 10; i++) {
                if (i < size) {
                    imp.print(linhaProduto(venda.getVendaProdutoList().get(i)));
                }
                imp.println();
            }
            imp.println();
            imp.insertLine();

            // The count shows the items remaining, not the sale total: with 25 items, the pages
            // show 25, 15 and 5.
            imp.println("Qtd Produtos..: " + venda.getVendaProdutoList().size()
                    + "   Acrecimo..: R$ " + df.format(venda.getValorAcrescimento())
                    + "\tDesconto..: R$ " + df.format(venda.getValorDesconto())
                    + "\tValor Total..: R$ " + df.format(venda.getValorTotal()));
            imp.insertLine();

            int z;
            if (!venda.getVendaPagamentoList().isEmpty()) {
                VendaPagamento pagamento = venda.getVendaPagamentoList().get(0);
                imp.print(pagamento.getTipoPagamento().getNome() + ": ");
                imp.println(pagamento.getValor().toString());
            }

            // Checks only indices 1 to 5, so at most six payments are printed. A payment equal to
            // the one before it is skipped.
            for (z = 1; z < venda.getVendaPagamentoList().size() && z <= 5; z++) {
                if (!venda.getVendaPagamentoList().get(z).equals(venda.getVendaPagamentoList().get(z - 1))) {
                    imp.print(venda.getVendaPagamentoList().get(z).getTipoPagamento().getNome() + ": ");
                    imp.println(df.format(venda.getVendaPagamentoList().get(z).getValor()));
                }
            }
            // pegando a diferença de pagamentos feitos com o maximo de 5
            int totalPagamentos = 5 - venda.getVendaPagamentoList().size();
            if (totalPagamentos < 1) {
                totalPagamentos = 0;
            }
            for (int w = z; w <= totalPagamentos; w++) {
                imp.println();
            }

            imp.print("[LOJATEC SISTEMAS - NOSSO TRABALHO E SIMPLIFICAR O SEU]");
            imp.println("\t\t\t\t\t" + LocalDateTime.now().toString());
            imp.println();

            if (venda.getVendaProdutoList().size() > 10) {
                volta = true;
                // The sublist is a view over the old list without its first ten items, so the next
                // pass prints items 11 to 20.
                venda.setVendaProdutoList(venda.getVendaProdutoList().subList(10, venda.getVendaProdutoList().size()));
            } else {
                volta = false;
            }
        } while (volta);
        // A form feed is sent once, after every page, followed by a flush so the output reaches
        // the device.
        imp.print("\f");
        imp.flush();
        System.out.println(imp);
    }

    private String linhaProduto(VendaProduto item) {
        StringBuffer linha = new StringBuffer();
        // The row starts as 96 spaces. Each insert pushes the padding right instead of overwriting
        // it, and the final `substring` cuts the row back to 96 characters.
        for (int i = 0; i < 96; i++) {
            linha.append(" ");
        }
        /**
         * Personalizar aqui de acordo com o tamanho do seu cupom
         */
        if (item.getProduto().getDescricao().length() > 49) {
            linha.insert(0, item.getProduto().getDescricao().substring(0, 50));
        } else {
            linha.insert(0, item.getProduto().getDescricao().toString());
        }
        // Inserts go from left to right at columns 50, 62, 70 and 85. A field lands on its column
        // only if the text before it is shorter than that column.
        linha.insert(50, item.getProduto().getCfopVenda());
        linha.insert(62, item.getQuantidade() + "");
        linha.insert(70, df.format(item.getValorTotal()));
        linha.insert(85, df.format(item.getValorTotal()));

        return linha.substring(0, 96);
    }

    private String cabecalhoProduto() {
        // Uses the same column positions as `linhaProduto`, so titles line up with the item
        // fields.
        StringBuffer linha = new StringBuffer();
        for (int i = 0; i < 96; i++) {
            linha.append(" ");
        }
        /**
         * Personalizar o cabeçalho
         */
        linha.insert(0, "Produto");
        linha.insert(50, "Garantia");
        linha.insert(62, "Qtd.");
        linha.insert(70, "Valor Uni.");
        linha.insert(85, "Valor Total");
        return linha.toString().substring(0, 96);
    }

}
