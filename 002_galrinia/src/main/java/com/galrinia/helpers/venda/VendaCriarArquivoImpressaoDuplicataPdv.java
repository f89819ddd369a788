/*
 * Builds the duplicate print. The Venda overload computes the final received value according to
 * the sale location, builds a CupomPDV and hands it to the CupomPDV overload. That overload fills
 * Duplicata.jasper with company data, the delivery receipt flag, the logo and a zero interest
 * rate. Only JRException is caught and shown in a dialog, so other exceptions reach the caller.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsavel por criar o objeto de impressão da duplicata da venda
 */
public class VendaCriarArquivoImpressaoDuplicataPdv {

    private static final Logger log = LoggerFactory.getLogger(VendaCriarArquivoImpressaoDuplicataPdv.class);

    public JasperPrint criar(Venda venda){
        Venda vendaImpressao = venda;
        // This runs outside any try block, so a failure in the received value calculation reaches
        // the caller.
        if(vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)){
            vendaImpressao.calcularValorRecebidoFinalPDV();
        }else{
            vendaImpressao.calcularValorRecebidoFinalPreVenda();
        }

        /**
         * Monta o cupom a partir da venda e delega a impressao
         */
        CupomPDV cupom = new CupomPDV(vendaImpressao);
        return criar(cupom);
    }

    public JasperPrint criar(CupomPDV cupom){
        /**
         * Cria a impressao a partir de um cupom ja montado
         */
        JasperPrint printer = new JasperPrint();


        // The rate stays zero in this method, so taxaJuros is always filled with zero.
        BigDecimal taxa = BigDecimal.ZERO;

        try {
            log.info("Criando arquivo de impressão de duplicata");

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList((cupom)));
            Map parametros = new HashMap();
            parametros.put("parameter1", "VENDA");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
            parametros.put("taxaJuros", taxa);
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());


            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo parameter is set only when logo-cupom.png exists under Relatorios;
            // otherwise the key is absent from the map.
            if(verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios"+ File.separator + "logo-cupom.png")){
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios"+ File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(
                    PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "Duplicata.jasper",
                    parametros, jrds);

        } catch (JRException e) {
            log.error("Erro ao criar arquivo de impressão de duplicata",e);
            DialogExcecao.show(e);
        }
        return printer;
    }
}
