/*
 * Builds the A4 printout of a sale as one JasperReports JasperPrint, starting from a Venda and
 * appending extra sections as further pages. Each public method follows the same path. It
 * renumbers the products and sums the credit fee on the given sale, then reads the company and
 * sale settings. It may reload the sale with its dependents through VendaRepository, computes the
 * final received value, wraps the sale in a one-element CupomPDV list and fills a .jasper template
 * from Relatorios/venda/cupom under the application path. Settings come from the static
 * FormPrincipal fields, and a sale flagged as a budget (isOrcamento) yields an empty JasperPrint.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.venda.VendaDuplicataUnicaA4DTO;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.VerificaArquivo;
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

/**
 * Keeps no fields of its own. Each method builds its own repository, parameter map and data
 * sources, so the only state shared between calls is the static configuration held in
 * FormPrincipal.
 */
public class VendaCriarArquivoImpressaoA4 {    
    
    /**
     * Builds the full sale printout from the database copy of the sale. The main receipt comes
     * first, then, when their settings allow, the additional-information pages, the separation
     * list, the duplicate, the payment booklet and the promissory note. Page order in the result
     * follows the order of these blocks.
     */
    public JasperPrint criar(Venda venda){
        
        // Shows the processing indicator before any work starts. Every path closes it: the finally
        // block after the try, or the else branch for a budget sale.
        ProcessandoRotina.exibir();
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();   
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        
        
        // Renumbering and the fee sum run on the argument, before any reload below replaces
        // vendaImpressao. The taxa value therefore always comes from the instance the caller
        // passed in.
        vendaImpressao.processaSequenciaNumericaProdutos();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();
        // Settings are read here, before any PARAMETRO_SISTEMA or EMPRESA_CONFIGURACAO flag is
        // consulted below, so every template and section choice in this call uses the values these
        // calls load.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa(); 
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        
        // A budget sale skips every step below and only closes the indicator, so the caller
        // receives the empty JasperPrint created above.
        if (!vendaImpressao.isOrcamento()) {            
        
            // Chooses the loader from the sale's own flags. A sale with a client is loaded with
            // its client dependents, using the cancelled variant when isVendaCancelada is true. A
            // sale without a client uses the no-client loader. All loaders are keyed by the
            // argument's id.
            if(vendaImpressao.getVendaComCliente()) {
                if (venda.isVendaCancelada()) {
                    vendaImpressao = repository.comDependentesClienteCancelada(venda.getId());
                } else {
                    vendaImpressao = repository.comDependentesCliente(venda.getId());
                }
            }else{
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            }

            // When the dependent-loading query finds nothing, the plain lookup by the same id is
            // tried, so the steps below still get a Venda to print.
            if (vendaImpressao == null) {
                vendaImpressao = repository.peloIdLimpo(venda.getId());
            }

            // Every fill and calculation below sits inside this try, so a failure at any step ends
            // the building of pages. Whatever was placed in printer up to that point is still
            // returned.
            try {
          
                // Picks the received-value calculation from where the sale was made: PDV sales use
                // the PDV rule, and every other local uses the pre-sale rule.
                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                }else{
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }
           
                // The templates take one row, a CupomPDV built from the reloaded sale. The same
                // list also feeds the additional-information, separation-list and DuplicataA4
                // fills.
                List<CupomPDV> vendas = new ArrayList<>(); 
                CupomPDV cupom = new CupomPDV(vendaImpressao);
                vendas.add(cupom);

                    
                // A JRBeanCollectionDataSource is read forward as the report is filled, so each
                // later fill below gets a fresh one over the same list.
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                // One raw parameter map is passed to every fill in this method. Keys added by a
                // later block stay in it for the fills after that block.
                Map parametros = new HashMap();
                parametros.put("parameter1", "ORÇAMENTO");   
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                // The logo parameter is set only when Relatorios/logo-cupom.png exists under the
                // application path, so templates receive no logo key when the file is absent.
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png") ){                
                     parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png"); 
                }               
                
                // Template choice is layered. The base is the simplified or the standard model.
                // Medium font replaces it; otherwise small font does. Formal replaces everything.
                // For example, with simplified true, medium false, small true and formal false,
                // the result is CupomVendaLetraPequena.jasper.
                String nomeFormulario = FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "CupomNaoFiscaA4Simples.jasper" : "CupomNaoFiscaA4.jasper";
                    
                 if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomA4FonteMedia()) {
                    nomeFormulario = "CupomNaoFiscaA4LetraMedia.jasper";
                 }else if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena()) {
                    nomeFormulario = "CupomVendaLetraPequena.jasper";   

                 }                
                
                 // The formal layout is the last override, and it is the only place in the main
                 // receipt where the brand, photo and product-unit flags are added to the
                 // parameters.
                 if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal()) {
                    parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
                    parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
                    parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());
                    
                    nomeFormulario = "CupomVendaFormalA4.jasper";
                 }
                 
                // With the custom-quantity field enabled, nomeFormulario is ignored and the name
                // is chosen with a different precedence. Small font wins over formal, and the
                // plain A4 variant is the fallback. With both small font and formal set, this
                // branch uses CupomVendaLetraPequenaCampoQuantidadePersonalizada.jasper, while the
                // other branch would use CupomVendaFormalA4.jasper.
                if (FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada()) {
                    
                    printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + 
                            (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena() ? "CupomVendaLetraPequenaCampoQuantidadePersonalizada" : 
                                (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal() ? "VendaFormalQtdePersonalizadaA4" : 
                                    "CupomNaoFiscaA4CampoQuantidadePersonalizada") ) + ".jasper", parametros, jrds);                

                }else{
                    
                    printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + nomeFormulario, parametros, jrds);
                      
                }
                
                
                // When the sale asks for additional information, that report is filled separately
                // and each of its pages is added to the end of the main print.
                if (vendaImpressao.getExibiriInformacaoAdicionais()) {

                    JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);

                    JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomVendaInfoAdicionais.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }      

                }
                
                // The separation list needs both company flags, and even then it waits for the
                // user to confirm in a modal dialog. The call therefore blocks on user input at
                // this point.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao() && 
                        FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoVenda()) {
                    if (MensagemUtil.confirmacao("Exibir lista de separação ?")) {

                        // The item count is read from the one CupomPDV in the list. These two keys
                        // remain in parametros, so the promissory-note fills below also receive
                        // them.
                        parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                        parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());

                        JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                        JasperPrint listaDeSeparacao = JasperFillManager.fillReport(PathAplicacao.path() + 
                                File.separator + "Relatorios" + File.separator + "venda" + 
                                File.separator + "cupom" + File.separator + "ListaDeSeparacao.jasper" , parametros, jrdsListaDeSeparacao);

                        List<JRPrintPage> folhas = new ArrayList<>();
                        folhas = listaDeSeparacao.getPages();            

                        for (JRPrintPage folha : folhas) {
                            printer.addPage(folha);
                        }      

                    }
                }
               
                // The duplicate is built from the argument venda, not the reloaded instance. The
                // helper appends its pages straight into printer, so they follow the separation
                // list.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirDuplicata() && 
                        vendaImpressao.isPagamentoCredito()) {
                    VendaMontarDuplicata.montarSemRetorno(venda, printer);
                }                
                
                // The payment booklet uses the argument's receivables in the order returned by
                // getContasReceberOrdenada, and also appends directly into printer.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaFechamentoImprimirCarne() && 
                        vendaImpressao.isPagamentoCredito()) {
                    VendaMontarCarneImpressao.montarSemRetorno(venda.getContasReceberOrdenada(), printer);
                }
                               
                // A promissory note needs the back-office setting and a credit sale. It also needs
                // either the client's own flag or the company-wide flag for all credit sales.
                // Because && short-circuits, the argument's client is consulted only when the
                // first two checks pass.
                if (FormPrincipal.PARAMETRO_SISTEMA.getEmitirNotaPromissoriaNaRetaguarda() && vendaImpressao.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaDuplicataUnicaA4()) {
                        // The single-A4 layout gets one row per receivable of the argument sale,
                        // each paired with the company. For example, a sale with three receivables
                        // gives three DTOs, and DuplicataA4Unica.jasper is filled with three
                        // records.
                        var registrosDuplicatas = new ArrayList<VendaDuplicataUnicaA4DTO>();
                        venda.getContasReceber().forEach(conta -> {
                            var dto = new VendaDuplicataUnicaA4DTO();
                            dto.setConta(conta);
                            dto.setEmpresa(FormPrincipal.EMPRESA);
                            registrosDuplicatas.add(dto);
                        });
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(registrosDuplicatas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4Unica.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }  
                    } else {                        
                        // The other layout is filled from the same one-row CupomPDV list as the
                        // receipt, and its pages are appended after all earlier sections.
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }  
                    }                    
                } 
                    
                       
            } catch (Exception e) {
                
                // A failure is shown to the user, written to the PDV error log and recorded
                // through ErroERPUtil, in that order. It is not rethrown, so callers detect it
                // only by what printer contains.
                DialogExcecao.show(e);
                
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace()); 
                
                ErroERPUtil erroERPUtil =  new ErroERPUtil();
                erroERPUtil.gravar(e);
                
            }finally{
                // Runs whether or not the try failed, so the indicator opened at the start is
                // always closed on the non-budget path.
                ProcessandoRotina.fechar();
            }
        }else{
              ProcessandoRotina.fechar();       
        }        
        
        // Returns the empty JasperPrint for a budget sale, the main print with any appended pages
        // on success, or the partly built print after a caught failure.
        return printer;
        
    }
    
        /**
         * Builds the same receipt, additional-information, separation-list and promissory-note
         * pages as criar, but prints the instance passed in as it is, with no reload. The
         * duplicate and booklet sections are not added here.
         */
        public JasperPrint criarSemAcessoDB(Venda venda){
        
        ProcessandoRotina.exibir();
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();   
        // vendaImpressao stays the argument for the whole method, so the CupomPDV, the
        // received-value calculation and the promissory data all use the caller's in-memory sale.
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        
        
        vendaImpressao.processaSequenciaNumericaProdutos();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa(); 
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        
        // As in criar, a budget sale only closes the indicator and yields an empty JasperPrint.
        if (!vendaImpressao.isOrcamento()) {           
            try {
          
                // The received-value calculation changes the caller's own object here, since no
                // reloaded copy stands in between.
                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                }else{
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }
           
                List<CupomPDV> vendas = new ArrayList<>(); 
                CupomPDV cupom = new CupomPDV(vendaImpressao);
                vendas.add(cupom);

                    
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                parametros.put("parameter1", "ORÇAMENTO");   
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png") ){                
                     parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png"); 
                }               
                
                // Same layered template choice as in criar. The base model is replaced by the
                // medium or small font, and the formal layout overrides all of them.
                String nomeFormulario = FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado() ? "CupomNaoFiscaA4Simples.jasper" : "CupomNaoFiscaA4.jasper";
                    
                 if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomA4FonteMedia()) {
                    nomeFormulario = "CupomNaoFiscaA4LetraMedia.jasper";
                 }else if (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena()) {
                    nomeFormulario = "CupomVendaLetraPequena.jasper";   

                 }                
                
                 if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal()) {
                    parametros.put("EXIBIR_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirMarcaNoPedido());
                    parametros.put("EXIBIR_FOTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCupomExibirFoto());
                    parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());
                    
                    nomeFormulario = "CupomVendaFormalA4.jasper";
                 }
                 
                // Custom-quantity precedence matches criar: small font first, then formal, then
                // the plain A4 variant.
                if (FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada()) {
                    
                    printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + 
                            (FormPrincipal.PARAMETRO_SISTEMA.getVendaCupomFolhaA4FontePequena() ? "CupomVendaLetraPequenaCampoQuantidadePersonalizada" : 
                                (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaA4Formal() ? "VendaFormalQtdePersonalizadaA4" : 
                                    "CupomNaoFiscaA4CampoQuantidadePersonalizada") ) + ".jasper", parametros, jrds);                

                }else{
                    
                    printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + nomeFormulario, parametros, jrds);
                      
                }
                
                
                if (vendaImpressao.getExibiriInformacaoAdicionais()) {

                    JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);

                    JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomVendaInfoAdicionais.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }      

                }
                
                // The separation list again needs both flags and a confirmed dialog. Its added
                // keys stay in parametros for the promissory-note fill.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao() && 
                        FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoVenda()) {
                    if (MensagemUtil.confirmacao("Exibir lista de separação ?")) {

                        parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                        parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());

                        JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                        JasperPrint listaDeSeparacao = JasperFillManager.fillReport(PathAplicacao.path() + 
                                File.separator + "Relatorios" + File.separator + "venda" + 
                                File.separator + "cupom" + File.separator + "ListaDeSeparacao.jasper" , parametros, jrdsListaDeSeparacao);

                        List<JRPrintPage> folhas = new ArrayList<>();
                        folhas = listaDeSeparacao.getPages();            

                        for (JRPrintPage folha : folhas) {
                            printer.addPage(folha);
                        }      

                    }
                }               
            
                // This is the last section here. With no duplicate or booklet step,
                // promissory-note pages follow directly after the separation list or the receipt.
                if (FormPrincipal.PARAMETRO_SISTEMA.getEmitirNotaPromissoriaNaRetaguarda() && vendaImpressao.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaDuplicataUnicaA4()) {
                        var registrosDuplicatas = new ArrayList<VendaDuplicataUnicaA4DTO>();
                        venda.getContasReceber().forEach(conta -> {
                            var dto = new VendaDuplicataUnicaA4DTO();
                            dto.setConta(conta);
                            dto.setEmpresa(FormPrincipal.EMPRESA);
                            registrosDuplicatas.add(dto);
                        });
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(registrosDuplicatas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4Unica.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }  
                    } else {
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }  
                    }                    
                } 
                    
                       
            } catch (Exception e) {
                
                // Same error handling as criar: show, log and record, then return whatever printer
                // holds.
                DialogExcecao.show(e);
                
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace()); 
                
                ErroERPUtil erroERPUtil =  new ErroERPUtil();
                erroERPUtil.gravar(e);
                
            }finally{
                ProcessandoRotina.fechar();
            }
        }else{
              ProcessandoRotina.fechar();       
        }        
        
        return printer;
        
    }
    
    /**
     * Builds the extra-information receipt from the reloaded sale, using one fixed template. It
     * then adds the additional-information, separation-list and promissory-note pages.
     */
    public JasperPrint criarInfoExtra(Venda venda){
        
        ProcessandoRotina.exibir();
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();   
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        
        
        vendaImpressao.processaSequenciaNumericaProdutos();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa(); 
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        
        // Budget sales return an empty JasperPrint, as in the other methods.
        if (!vendaImpressao.isOrcamento()) {            
        
            // Reload uses the same three loaders as criar. There is no lookup by id afterwards, so
            // vendaImpressao is whatever the chosen loader returns.
            if(vendaImpressao.getVendaComCliente()) {
                if (venda.isVendaCancelada()) {
                    vendaImpressao = repository.comDependentesClienteCancelada(venda.getId());
                } else {
                    vendaImpressao = repository.comDependentesCliente(venda.getId());
                }
            }else{
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            }

            // Calculation and every fill share this try, so a failure stops the later sections.
            try {
          
                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                }else{
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }
           
                List<CupomPDV> vendas = new ArrayList<>(); 
                CupomPDV cupom = new CupomPDV(vendaImpressao);
                vendas.add(cupom);

                    
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                // The label passed to the template differs from criar. The rest of the base
                // parameters match, except that no formal-only keys are added.
                parametros.put("parameter1", "CUPOM INF. EXTRA");   
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                parametros.put("COMPROVANTE_ENTREGA", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirComprovanteDeEntrega());
                
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png") ){                
                     parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png"); 
                }               
                
                // The template is fixed. The simplified, font, formal and custom-quantity settings
                // used by criar play no part here.
                String nomeFormulario = "CupomNaoFiscalInformacoesExtra.jasper"; 

                printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + nomeFormulario, parametros, jrds);


                // Additional-information pages are appended after the extra-information receipt,
                // using a fresh data source over the same list.
                if (vendaImpressao.getExibiriInformacaoAdicionais()) {

                    JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);

                    JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomVendaInfoAdicionais.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }      

                }

                // Same confirmed separation list. The keys it adds carry into the promissory-note
                // fill below.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacao() && 
                        FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirListaDeSeparacaoVenda()) {
                    if (MensagemUtil.confirmacao("Exibir lista de separação ?")) {

                        parametros.put("QUANTIDADE_DE_ITENS", vendas.get(0).getProdutos().size());
                        parametros.put("UNIDADE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirUnidadeExtra());

                        JRBeanCollectionDataSource jrdsListaDeSeparacao = new JRBeanCollectionDataSource(vendas);
                        JasperPrint listaDeSeparacao = JasperFillManager.fillReport(PathAplicacao.path() + 
                                File.separator + "Relatorios" + File.separator + "venda" + 
                                File.separator + "cupom" + File.separator + "ListaDeSeparacao.jasper" , parametros, jrdsListaDeSeparacao);

                        List<JRPrintPage> folhas = new ArrayList<>();
                        folhas = listaDeSeparacao.getPages();            

                        for (JRPrintPage folha : folhas) {
                            printer.addPage(folha);
                        }      

                    }
                }
                
                // The credit check appears twice, which gives the same result as a single check.
                // The client flag and receivables are taken from the argument, as in criar.
                if (FormPrincipal.PARAMETRO_SISTEMA.getEmitirNotaPromissoriaNaRetaguarda() && vendaImpressao.isPagamentoCredito() && vendaImpressao.isPagamentoCredito() && (venda.getCliente().getImprimirNotaPromissoriaVendaCredito() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaImprimirNotaPromissoriaEmTodasVendasCredito())) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaDuplicataUnicaA4()) {
                        // One DTO per receivable of the argument sale, as in criar; a sale with
                        // two receivables gives two rows in DuplicataA4Unica.jasper.
                        var registrosDuplicatas = new ArrayList<VendaDuplicataUnicaA4DTO>();
                        venda.getContasReceber().forEach(conta -> {
                            var dto = new VendaDuplicataUnicaA4DTO();
                            dto.setConta(conta);
                            dto.setEmpresa(FormPrincipal.EMPRESA);
                            registrosDuplicatas.add(dto);
                        });
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(registrosDuplicatas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4Unica.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }  
                    } else {
                        // The other layout uses the one-row CupomPDV list, and its pages go after
                        // every earlier section.
                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                            File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4.jasper" , parametros, jrdsDuplicata);  

                    List<JRPrintPage> folhas = new ArrayList<>();
                    folhas = duplicata.getPages();            

                    for (JRPrintPage jRPrintPage : folhas) {
                        printer.addPage(jRPrintPage);
                    }  
                    } 
                    
                }
                       
            } catch (Exception e) {
                
                // A failure is shown, logged and recorded. The partly built printer is still
                // returned below.
                DialogExcecao.show(e);
                
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace()); 
                
                ErroERPUtil erroERPUtil =  new ErroERPUtil();
                erroERPUtil.gravar(e);
                
            }finally{
                // Closes the indicator opened at the start of this method, whether or not the try
                // failed.
                ProcessandoRotina.fechar();
            }
        }else{
              ProcessandoRotina.fechar();
        }        
        
        return printer;
        
    }    

    /**
     * Fills only the payment receipt for the reloaded sale, with no appended sections. Unlike the
     * other methods, it never shows or closes the processing indicator.
     */
    public JasperPrint criarRecibo(Venda venda){
       
        // This stays the empty JasperPrint for a budget sale, or when the fill fails before the
        // assignment below.
        JasperPrint printer = new JasperPrint();
        VendaRepository repository = new VendaRepository();   
        Venda vendaImpressao = venda;
        BigDecimal taxa = BigDecimal.ZERO;
        
        
        // As elsewhere, renumbering and the fee sum run on the argument before the reload.
        vendaImpressao.processaSequenciaNumericaProdutos();
        taxa = vendaImpressao.somaTaxaPagamentoCredito();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa(); 
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        
        
        if (!vendaImpressao.isOrcamento()) {            
        
            // Only two loaders are used here: a sale with a client is loaded with its client
            // dependents without looking at the cancelled state, and there is no lookup by id
            // afterwards.
            if(vendaImpressao.getVendaComCliente()){
                vendaImpressao = repository.comDependentesCliente(venda.getId());                
            }else{
                vendaImpressao = repository.comDependentesSemCliente(venda.getId());
            }

            try {
          
                // The received value is computed by local, as in the other methods, before the
                // CupomPDV is built, so the receipt shows the calculated value.
                if (vendaImpressao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    vendaImpressao.calcularValorRecebidoFinalPDV();
                }else{
                    vendaImpressao.calcularValorRecebidoFinalPreVenda();
                }
           
                List<CupomPDV> vendas = new ArrayList<>(); 
                CupomPDV cupom = new CupomPDV(vendaImpressao);
                vendas.add(cupom);

                    
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                Map parametros = new HashMap();
                // The parameters carry the receipt label, title, fee, company name, tax id and,
                // when the file exists, the logo. Unlike the other methods, COMPROVANTE_ENTREGA is
                // not added.
                parametros.put("parameter1", "RECIBO DE PAGAMENTO");   
                parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
                parametros.put("taxaJuros", taxa);
                parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
                parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
                
                VerificaArquivo verificaArquivo = new VerificaArquivo();
                if (verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png") ){                
                     parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator+ "logo-cupom.png"); 
                }             

                // This single fill is the whole output. ReciboPagamento.jasper is read from the
                // same cupom folder as the other templates.
                printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + 
                        File.separator + "venda" + File.separator + "cupom" + File.separator + "ReciboPagamento.jasper",
                        parametros, jrds);
     
            } catch (Exception e) {
                
                // A failure is shown, logged and recorded. With no finally block here, nothing
                // else runs before the return.
                DialogExcecao.show(e);
                
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace()); 
                
                ErroERPUtil erroERPUtil =  new ErroERPUtil();
                erroERPUtil.gravar(e);
                
            }
        }
        
        // Returns the filled receipt, or the empty JasperPrint for a budget sale or a failed fill.
        return printer;
        
    }    



}
