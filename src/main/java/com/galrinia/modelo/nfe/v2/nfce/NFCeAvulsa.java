/*
 * Helpers for a quick NFC-e without choosing a catalog product. identificar fills the recipient.
 * criarItem adds one line modeled on the default product, applies taxes, recomputes totals and
 * records a cash payment through criarPagamento, which also computes the change.
 */
package com.galrinia.modelo.nfe.v2.nfce;

import com.galrinia.helpers.produto.ProdutoPadrao;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFCeAvulsa {

    private static final Logger log = LoggerFactory.getLogger(NFCeAvulsa.class);

    /**
     * A blank name becomes a fixed placeholder. The document goes to CNPJ when it is longer than
     * 11 characters, and to CPF otherwise. For example, "12345678901" (11) is a CPF and
     * "12345678000199" (14) is a CNPJ. A null cpfCnpj throws on length().
     */
    public static void identificar(NFe nfe, String nome, String cpfCnpj) {
        log.info("Identificando consumidor na NFC-e");
        if (StringUtils.isNotBlank(nome))
            nfe.getDest().setDest_xNome(nome);
        else
            nfe.getDest().setDest_xNome("Nome do Consumidor nao identificado");

        // Mais de 11 dígitos é CNPJ, senão CPF
        if(cpfCnpj.length() > 11)
            nfe.getDest().setDest_CNPJ(cpfCnpj);
        else
            nfe.getDest().setDest_CPF(cpfCnpj);
    }

    public static void criarItem(NFe nfe, String xProd, BigDecimal quantidade, BigDecimal valorTotal) {
        try {
            log.info("Criando item da NFCe avulsa");
            // Unit price is the total divided by quantity, cut down to 5 decimals. For example,
            // 10.00 / 3 gives 3.33333. A zero quantity throws ArithmeticException, which is caught
            // below.
            BigDecimal valor = valorTotal.divide(quantidade, 5, RoundingMode.DOWN);
            ProdutoPadrao produtoPadrao = new ProdutoPadrao();
            // If there is no default product, nothing is added and no warning is shown.
            Optional<Produto> p = produtoPadrao.buscar();
            if (p.isPresent()) {
                final Produto item = p.get();
                NFeDet det = new NFeDet(quantidade, valor, xProd);
                det.converter(item, true);

                nfe.setImendesRegraCodigo("8");
                nfe.setImendesRegraFinalidade("2");

                det = TributadorNFe.tributar(nfe, det);
                nfe.adicionarDet(det);

                // Totals are recomputed before the payment so that vNF includes the new item when
                // change is worked out.
                NFeCalcularTotais.calcular(nfe);

                criarPagamento(nfe, valorTotal);
            }
        } catch (Exception e) {
            log.error("Houve problemas ao lançar o item na nota fiscal!", e);
            NotifyManager.aviso("Houve problemas ao lançar o item na nota fiscal!\n"+e.getMessage());
        }
    }

    private static void criarPagamento(NFe nfe, BigDecimal valor) {
        log.info("Criando pagamento da NFCe avulsa");
        String tpPag = "01";
        String xPag = "DINHEIRO";
        NFePag nPag = new NFePag(tpPag, xPag, valor);
        nPag.setNfe(nfe);
        nfe.adicionarPagamentoNFe(nPag);

        BigDecimal vTroco = BigDecimal.ZERO;
        // Change is the amount paid minus vNF rounded to two decimals, and only when the payment
        // is larger. For example, paid 10.00 with vNF 9.99 gives 0.01 change; otherwise change
        // stays zero.
        final BigDecimal valorNFe = CampoUtil.DF2Exato(nfe.getIcmsTotal().getICMS_Total_vNF());
        if(CalculosUtils.isMenor(valorNFe, valor))
            vTroco = valor.subtract(valorNFe);
        nfe.setPagVTrocoOpc(vTroco);
    }

}
