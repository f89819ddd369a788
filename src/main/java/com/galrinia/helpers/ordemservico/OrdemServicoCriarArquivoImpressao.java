/*
 * Builds JasperReports print documents for a service order from compiled .jasper templates in the
 * application's Relatorios folder. Each method wraps the single order in a one-element bean data
 * source and fills a parameter map from the global company configuration
 * (FormPrincipal.EMPRESA_CONFIGURACAO), the order's totals or counts, and logo paths. When
 * configuration and the linked sale call for it, the A4 and separation variants append the pages
 * of a DuplicataA4 report after the order pages. On JRException, criar, criarSeparacao and
 * criarCupom log the error and return whatever document they hold, while criarDuplicata throws
 * NegocioException instead.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class OrdemServicoCriarArquivoImpressao {

    /**
     * retorno selects the template and the cost total: true fills OrdemServicoCusto.jasper and
     * adds TOTAL_CUSTO, while false fills OrdemServico.jasper without it.
     */
    public JasperPrint criar(OrdemServico os, Boolean retorno) {
        // If the main fill fails, this empty JasperPrint is what gets returned, so callers receive
        // a document with no pages rather than null.
        JasperPrint documento = new JasperPrint();
        
        try {

            List<OrdemServico> ordens = new ArrayList<>();
            // Copies the configured attendant-field label onto every service so the template can
            // read it per row; this mutates the caller's order object.
            os.getServicos().forEach(srv -> {
                srv.setNomeCampoOs(FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomeCampoAtendenteOs());;
            });
            
            ordens.add(os);
            // A single-element collection, so the report iterates exactly one record: this order.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(ordens); //Lista de objetos
            // The keys must match parameter names declared in the .jasper template for their
            // values to be used there.
            Map parametros = new HashMap();
            parametros.put("parameter1", "ORDEM DE SERVICO");

            parametros.put("EXIBIR_INF_ADICIONAIS_ITEM", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoInformacaoAdicionalItem());
            parametros.put("EXIBIR_ATENDENTE_SERVICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAtendenteServico());
            parametros.put("EXIBIR_ATENDENTE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAtendenteProduto());
            parametros.put("EXIBIR_ASSINATURA_DO_TECNICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAssTecnicoMecanico());
            parametros.put("NOME_PRISMA", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomePrisma());
            parametros.put("EXIBIR_GARANTIA", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirGarantia());
            parametros.put("TITULO_OS", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrdemServico());
            parametros.put("NOME_CAMPO_ATENDENTE", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomeCampoAtendenteOs());


            parametros.put("TOTAL_SERVICOS", os.totalServicos());
            parametros.put("TOTAL_PRODUTOS", os.totalProdutos());
            // The non-cost template is filled without any TOTAL_CUSTO entry in the map.
            if (retorno) {
                parametros.put("TOTAL_CUSTO", os.totalCusto());
            }

            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // For example, with retorno true the path ends in
            // Relatorios/ordemservico/OrdemServicoCusto.jasper, using the platform separator.
            documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "ordemservico" + File.separator + "OrdemServico" + (retorno ? "Custo" : "") + ".jasper", parametros, jrds);

            // The promissory note is appended only when all of these hold: the configuration flag
            // is on, a sale is found for this order, the sale is on credit, and its client is
            // flagged for notes. The same parameter map is reused for the second fill.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoPromissoriaOsA4()) {
                VendaRepository repository = new VendaRepository();
                // This can return null when no sale is linked to the order, which skips the
                // append.
                Venda venda = repository.porOrdemServido(os);
                if (venda != null) {
                    if (venda.isPagamentoCredito()
                            &&
                            venda.getCliente().getImprimirNotaPromissoriaVendaCredito()) {

                        List<CupomPDV> vendas = new ArrayList<>();
                        CupomPDV cupom = new CupomPDV(venda);
                        vendas.add(cupom);

                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4.jasper", parametros, jrdsDuplicata);

                        List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                        folhas = duplicata.getPages();
                        // Pages are added after the order's own pages, so the output reads order
                        // first, then the note. If the note fill throws, no pages are added and
                        // the order-only document is returned.
                        for (JRPrintPage jRPrintPage : folhas) {
                            documento.addPage(jRPrintPage);
                        }

                    }
                }
            }


        } catch (JRException e) {
            // Closes the progress indicator the caller opened, then records the error in the ERP
            // log and the PDV log file. The exception is not rethrown.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(),e.getStackTrace());
        }

        return documento;

    }



    /**
     * Same flow as criar, but it fills OrdemServicoSeparacao.jasper with item counts instead of
     * money totals and never adds a cost total.
     */
    public JasperPrint criarSeparacao(OrdemServico os) {
        JasperPrint documento = new JasperPrint();

        try {

            List<OrdemServico> ordens = new ArrayList<>();
            os.getServicos().forEach(srv -> {
                srv.setNomeCampoOs(FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomeCampoAtendenteOs());;
            });

            ordens.add(os);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(ordens); //Lista de objetos
            Map parametros = new HashMap();
            parametros.put("parameter1", "ORDEM DE SERVICO");

            parametros.put("EXIBIR_INF_ADICIONAIS_ITEM", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoInformacaoAdicionalItem());
            parametros.put("EXIBIR_ATENDENTE_SERVICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAtendenteServico());
            parametros.put("EXIBIR_ATENDENTE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAtendenteProduto());
            parametros.put("EXIBIR_ASSINATURA_DO_TECNICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAssTecnicoMecanico());
            parametros.put("EXIBIR_GARANTIA", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirGarantia());
            parametros.put("NOME_PRISMA", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomePrisma());
            parametros.put("TITULO_OS", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrdemServico());
            parametros.put("NOME_CAMPO_ATENDENTE", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomeCampoAtendenteOs());

            // Counts come from the list sizes; for example, 3 services and 2 products pass 3 and
            // 2.
            parametros.put("QUANTIDADE_SERVICOS", os.getServicosOS().size());
            parametros.put("QUANTIDADE_PRODUTOS", os.getProdutosOS().size());


            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "ordemservico" + File.separator + "OrdemServicoSeparacao.jasper", parametros, jrds);

            // Same conditional note append as in criar.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoPromissoriaOsA4()) {
                VendaRepository repository = new VendaRepository();
                Venda venda = repository.porOrdemServido(os);
                if (venda != null) {
                    if (venda.isPagamentoCredito()
                            &&
                            venda.getCliente().getImprimirNotaPromissoriaVendaCredito()) {

                        List<CupomPDV> vendas = new ArrayList<>();
                        CupomPDV cupom = new CupomPDV(venda);
                        vendas.add(cupom);

                        JRBeanCollectionDataSource jrdsDuplicata = new JRBeanCollectionDataSource(vendas);
                        JasperPrint duplicata = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4.jasper", parametros, jrdsDuplicata);

                        List<JRPrintPage> folhas = new ArrayList<JRPrintPage>();
                        folhas = duplicata.getPages();
                        for (JRPrintPage jRPrintPage : folhas) {
                            documento.addPage(jRPrintPage);
                        }

                    }
                }
            }


        } catch (JRException e) {
            // Same swallow-and-log handling as criar, returning an empty or order-only document.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(),e.getStackTrace());
        }

        return documento;

    }



    //Impressao pela a impressora termica
    public JasperPrint criarCupom(OrdemServico os) {
        // Thermal variant: it fills OrdemServicoCupom.jasper, passes no LOGO_MARCA, and never
        // appends note pages.
        JasperPrint documento = new JasperPrint();
        try {
            List<OrdemServico> ordens = new ArrayList<>();
            os.getServicos().forEach(srv -> {
                srv.setNomeCampoOs(FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomeCampoAtendenteOs());;
            });
            ordens.add(os);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(ordens); //Lista de objetos
            Map parametros = new HashMap();
            parametros.put("parameter1", "ORDEM DE SERVICO");

            parametros.put("EXIBIR_INF_ADICIONAIS_ITEM", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoInformacaoAdicionalItem());
            parametros.put("EXIBIR_ATENDENTE_SERVICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAtendenteServico());
            parametros.put("EXIBIR_ATENDENTE_PRODUTO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAtendenteProduto());
            parametros.put("TITULO_OS", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrdemServico());
            parametros.put("NOME_CAMPO_ATENDENTE", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomeCampoAtendenteOs());

            parametros.put("EXIBIR_ASSINATURA_DO_TECNICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirAssTecnicoMecanico());
            parametros.put("EXIBIR_GARANTIA", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoExibirGarantia());
            parametros.put("NOME_PRISMA", FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoNomePrisma());

            parametros.put("TOTAL_SERVICOS", os.totalServicos());
            parametros.put("TOTAL_PRODUTOS", os.totalProdutos());

            parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");

            // On failure the empty document from above is returned after the error is logged.
            documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "ordemservico" + File.separator + "OrdemServicoCupom.jasper", parametros, jrds);

        } catch (JRException e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(),e.getStackTrace());
        }
        return documento;
    }

    //Impressao de duplicata caso venda foi credito.
    public JasperPrint criarDuplicata(OrdemServico os,Boolean retorno) {
        // Prints only the promissory note when the linked sale is on credit and the client is
        // flagged. Every other case falls back to the full order via criar(os, retorno), so the
        // result is never empty solely because no note applies.
        JasperPrint documento = new JasperPrint();
        try {
            List<CupomPDV> vendas = new ArrayList<>();
            
            VendaRepository repository = new VendaRepository();
            Venda venda = repository.porOrdemServido(os);
            
            if (venda != null) {
                if (venda.isPagamentoCredito()) {
                    // If the client is not flagged, it falls back silently, with no message shown.
                    if (venda.getCliente().getImprimirNotaPromissoriaVendaCredito()) {

                        CupomPDV cupom = new CupomPDV(venda);
                        vendas.add(cupom);

                        JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas); //Lista de objetos
                        // This map carries only the title and the logos, unlike the order
                        // templates.
                        Map parametros = new HashMap();
                        parametros.put("parameter1", "ORDEM DE SERVICO");
                        parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
                        parametros.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());

                        documento = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "DuplicataA4.jasper", parametros, jrds);

                    } else {
                        documento = criar(os,retorno);
                    }
                } else {
                    // Closes the progress indicator before showing the notice, then builds the
                    // order document instead.
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("OS sem pagamento crédito, então não contem duplicada<br/>Impressão somente da O.S");
                    documento = criar(os,retorno);
                }
            } else {
                // No sale is found for the order; the same notice-and-fallback path follows.
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("OS sem pagamento crédito, então não contém duplicata.<br/>Foi gerado impressão somente da O.S");
                documento = criar(os,retorno);
            }
            
            return documento;
        } catch (JRException e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException("Ocorreu um erro ao gerar impressão da O.S");
        }
    }
}
