/*
 * Builds the printable JasperReports document for a quote or a delivery sale. Both methods run the
 * same steps. They give a delivery sale a number if it lacks one and sum the credit payment fees.
 * They compute the final received value, wrap the sale in one CupomPDV bean and fill a template
 * chosen from company settings, optionally appending a service sheet. criar reloads the sale with
 * its dependents through VendaRepository first; criarSemIrNoBanco prints the object it receives. A
 * progress indicator is opened at the start, and failures are shown, logged and swallowed rather
 * than thrown.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.EmpresaImprementaContadorDelivery;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.OrdemServicoTabelaServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.OrdemServicoTabelaServicoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class OrcamentoCriarArquivoImpressao {

    /**
     * Returns an empty JasperPrint when the sale is neither a quote nor a delivery, or when
     * filling the main report fails; if only the service sheet step fails, the already filled
     * receipt is returned.
     */
    public JasperPrint criar(Venda venda){        
        ProcessandoRotina.exibir("Imprimindo comprovante...");
        int pedido = 0;
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();
        Venda vendaImpressao = venda;

        // Only a delivery sale still numbered 0 gets a number: the company counter is advanced and
        // read back from FormPrincipal.EMPRESA, and the caller's venda object is changed in place.
        if(venda.getModoDeliver() && venda.getNumeroDelivery() == 0){
            EmpresaImprementaContadorDelivery.atualizar();
            venda.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
            pedido = venda.getNumeroDelivery();
        }

        BigDecimal taxa = BigDecimal.ZERO;
        // The fee sum is taken from the caller's object before vendaImpressao may be replaced by a
        // reloaded copy below.
        taxa = vendaImpressao.somaTaxaPagamentoCredito();

        if(vendaImpressao.isOrcamento() || vendaImpressao.getModoDeliver()){
            // The reload differs by whether the sale has a client; the ID always comes from the
            // caller's object.
            if(vendaImpressao.getVendaComCliente()){
                vendaImpressao = repository.orcamentoComDependentesCliente(venda.getId());                
            }else{
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());                
            }

            // Fallback chain: reload with dependents, then the plain reload by ID, and finally the
            // in-memory sale inside the try.
            if(vendaImpressao == null){
                vendaImpressao = repository.peloIdLimpo(venda.getId());                
            }

            try {
                if(vendaImpressao == null){
                    vendaImpressao = venda;
                }

                    // Only sales with local PDV use the PDV calculation; a null or any other local
                    // uses the pre-sale calculation.
                    if(vendaImpressao.getLocalVenda() != null && vendaImpressao.getLocalVenda().equals( ELocalVenda.PDV)){
                        vendaImpressao.calcularValorRecebidoFinalPDV();
                    }else{
                        vendaImpressao.calcularValorRecebidoFinalPreVenda();
                    }

                    List<CupomPDV> vendas = new ArrayList<>();

                    CupomPDV cupom = null;
                    // With the service sheet option on, the cupom also carries the service table
                    // entries returned by likeDescricaoAndImprimir with an empty description and
                    // TRUE.
                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()){
                        OrdemServicoTabelaServicoRepository tabelaServicoRepository = new OrdemServicoTabelaServicoRepository();
                        List<OrdemServicoTabelaServico> servicos = tabelaServicoRepository.likeDescricaoAndImprimir("", Boolean.TRUE);
                        cupom = new CupomPDV(vendaImpressao, servicos);
                    }else{
                        cupom = new CupomPDV(vendaImpressao);
                    }

                    vendas.add(cupom);
                    // The data source holds a single bean, so the report renders exactly one
                    // cupom.
                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                    Map parametros = new HashMap();
                    parametros.put("TITULO_DELIVERY", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupomDelivery());
                    // pedido is nonzero only when a number was just assigned above; otherwise the
                    // sale's existing number is sent, e.g. an existing delivery number 57 gives
                    // PEDIDO 57.
                    parametros.put("PEDIDO", pedido == 0 ? venda.getNumeroDelivery():pedido);
                    parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                    parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());
                    String frase = "Orçamento válido até ";
                    // The validity date is the sale date plus the configured waiting days, e.g. a
                    // sale on the 1st with 15 days reads "válido até" the 16th, formatted by
                    // DataUtil.
                    frase+=DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo()));
                    parametros.put("validade", frase );
                    parametros.put("taxaJuros", taxa );
                    parametros.put("nomeEmpresa",FormPrincipal.EMPRESA.getNomeFantasia() );
                    parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj()  );
                    parametros.put("logo", PathAplicacao.path() +  File.separator + "Relatorios" + File.separator + "logo-cupom.png");

                    String nomeRelatorioOrcamento = "Orcamento.jasper";

                    // Font size precedence is large, then medium, then small; with none set the
                    // default Orcamento.jasper stays.
                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraGrande()){
                        nomeRelatorioOrcamento = "OrcamentoLetraGrande.jasper";
                    }else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraMedia()){
                        nomeRelatorioOrcamento = "OrcamentoLetraMedia.jasper";
                    }else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraPequena()){
                        nomeRelatorioOrcamento = "Orcamento.jasper";
                    }

                    // A delivery sale replaces any font-size choice with the delivery template.
                    if(venda.getModoDeliver()){
                        nomeRelatorioOrcamento = "CupomDelivery.jasper";
                    }


                    // The simplified-order setting wins over everything. Otherwise a delivery uses
                    // CupomDelivery.jasper, and a non-delivery uses OrcamentoSimples.jasper when
                    // the simplified PDV model is on, else the font-size template. Example: a
                    // quote with both simplified flags off and "large" on prints
                    // OrcamentoLetraGrande.jasper.
                    documento = JasperFillManager.fillReport(
                            PathAplicacao.path() +  File.separator + "Relatorios" +
                                    File.separator + "venda" + File.separator + "cupom" + File.separator +
                                    (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirPedidoCupomSimplificado() ?
                                            "OrcamentoSimplificado.jasper" :
                                            (venda.getModoDeliver() ? nomeRelatorioOrcamento : (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "OrcamentoSimples.jasper" : nomeRelatorioOrcamento)))
                            , parametros, jrds);

                    if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()){
                        // A fresh data source is built over the same list because a
                        // JRBeanCollectionDataSource is consumed by one fill.
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom"+File.separator+"FichaDeDiagnostico.jasper", parametros, jrdsDuplicata);
                        List<JRPrintPage> folhas = new ArrayList<>();
                        folhas = duplicata.getPages();

                        // The diagnostic sheet pages go after the receipt pages, so both print as
                        // one document.
                        for (JRPrintPage jRPrintPage : folhas){
                            documento.addPage(jRPrintPage);
                        }
                    }
            } catch (Exception e) {
                // The progress indicator is closed before the error dialog opens. The error is
                // then written to the PDV log file and to the ERP error log, and is not rethrown.
                ProcessandoRotina.fechar();
                DialogExcecao.show(e);
                ManipularFile.gravaLogErroPdv( e.getMessage(), e.getStackTrace() );
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar( e );
            }

            // Also reached after the catch block, so the indicator is closed on both the normal
            // and the error path.
            ProcessandoRotina.fechar();
        }
        return documento;
    }

    /**
     * Same flow as criar, but it prints the sale exactly as passed, with its current in-memory
     * items and payments, instead of reloading it with its dependents; the service table is still
     * read when the service sheet option is on.
     */
    public JasperPrint criarSemIrNoBanco(Venda venda){
        ProcessandoRotina.exibir("Imprimindo comprovante...");
        int pedido = 0;
        JasperPrint documento = new JasperPrint();
        VendaRepository repository = new VendaRepository();
        Venda vendaImpressao = venda;

        // As in criar, the caller's sale receives the next delivery number when it has none.
        if(venda.getModoDeliver() && venda.getNumeroDelivery() == 0){
            EmpresaImprementaContadorDelivery.atualizar();
            venda.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
            pedido = venda.getNumeroDelivery();
        }

        BigDecimal taxa = BigDecimal.ZERO;
        taxa = vendaImpressao.somaTaxaPagamentoCredito();

        if(vendaImpressao.isOrcamento() || vendaImpressao.getModoDeliver()){            

            if(vendaImpressao == null){
                vendaImpressao = repository.peloIdLimpo(venda.getId());                
            }

            try {
                if(vendaImpressao == null){
                    vendaImpressao = venda;
                }

                if(vendaImpressao.getLocalVenda() != null && vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)){
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                }else{
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }

                List<CupomPDV> vendas = new ArrayList<>();

                CupomPDV cupom = null;
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()){
                    OrdemServicoTabelaServicoRepository tabelaServicoRepository = new OrdemServicoTabelaServicoRepository();
                    List<OrdemServicoTabelaServico> servicos = tabelaServicoRepository.likeDescricaoAndImprimir("", Boolean.TRUE);
                    cupom = new CupomPDV(vendaImpressao, servicos);
                }else{
                    cupom = new CupomPDV(vendaImpressao);
                }

                MensagemUtil.mensagemGrande(cupom.getProdutos().size() + "");

                vendas.add(cupom);
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                parametros.put("TITULO_DELIVERY", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupomDelivery());
                parametros.put("PEDIDO", pedido == 0 ? venda.getNumeroDelivery():pedido);
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrcamento());
                String frase = "Orçamento válido até ";
                frase+=DataUtil.asString(DataUtil.asLocalDate(venda.getDtVenda()).plusDays(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoDiasAguardo()));
                parametros.put("validade", frase );
                parametros.put("taxaJuros", taxa );
                parametros.put("nomeEmpresa",FormPrincipal.EMPRESA.getNomeFantasia() );
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj()  );
                parametros.put("logo", PathAplicacao.path() +  File.separator + "Relatorios" + File.separator + "logo-cupom.png");

                String nomeRelatorioOrcamento = "Orcamento.jasper";

                // Same template precedence as in criar: the simplified-order flag, then delivery,
                // then the simplified PDV model, then the font size.
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraGrande()){
                    nomeRelatorioOrcamento = "OrcamentoLetraGrande.jasper";
                }else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraMedia()){
                    nomeRelatorioOrcamento = "OrcamentoLetraMedia.jasper";
                }else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomOrcamentoLetraPequena()){
                    nomeRelatorioOrcamento = "Orcamento.jasper";
                }

                if(venda.getModoDeliver()){
                    nomeRelatorioOrcamento = "CupomDelivery.jasper";
                }


                documento = JasperFillManager.fillReport(
                        PathAplicacao.path() +  File.separator + "Relatorios" +
                                File.separator + "venda" + File.separator + "cupom" + File.separator +
                                (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirPedidoCupomSimplificado() ?
                                        "OrcamentoSimplificado.jasper" :
                                        (venda.getModoDeliver() ? nomeRelatorioOrcamento : (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "OrcamentoSimples.jasper" : nomeRelatorioOrcamento)))
                        , parametros, jrds);

                if(FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()){
                    JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                    JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom"+File.separator+"FichaDeDiagnostico.jasper", parametros, jrdsDuplicata);
                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();

                    for (JRPrintPage jRPrintPage : folhas){
                        documento.addPage(jRPrintPage);
                    }
                }
            } catch (Exception e) {
                // Errors are handled as in criar: the indicator is closed, the error is shown and
                // logged twice, and the method returns normally.
                ProcessandoRotina.fechar();
                DialogExcecao.show(e);
                ManipularFile.gravaLogErroPdv( e.getMessage(), e.getStackTrace() );
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar( e );
            }

            ProcessandoRotina.fechar();
        }
        return documento;
    }

}
