/*
 * Builds a products-sold report from sale entities loaded in memory, not from SQL inside the
 * report. executar shows a processing indicator and loads sales with items for the date range,
 * with or without a salesperson filter. It keeps the items that match the category, if one is
 * given, passes them through VendaProcessarItensRelatorio.processarTotalProcessado and sorts the
 * result. visualizar sums sale and cost totals, fills a bean-collection report with them as
 * parameters and opens it in the shared FormVisualizaRelatorio dialog.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.helpers.ordenadores.OrdenarItensVenda;
import com.galrinia.helpers.venda.VendaProcessarItensRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioProdutosVendidosPorDataVendedor{

    /**
     * Created with each report object and used only by executar to load the sales.
     */
    private VendaRepository repository = new VendaRepository();
    private Date inicio, fim;
    private ProdutoCategoria categoria;
    private Usuario usuario;

    /**
     * Changes the caller's Date objects in place: a start of 10:30:15 becomes 00:00:00, and an end
     * on the same day becomes 23:59:59, so the range spans whole days.
     */
    public RelatorioProdutosVendidosPorDataVendedor(Date dta, Date dta2, ProdutoCategoria categoria, Usuario usuario) {
        this.inicio = dta;
        this.fim = dta2;
        this.inicio.setHours(0);
        this.inicio.setMinutes(0);
        this.inicio.setSeconds(0);

        this.fim.setHours(23);
        this.fim.setMinutes(59);
        this.fim.setSeconds(59);

        this.categoria = categoria;
        this.usuario = usuario;
    }

    public void executar() {
        ProcessandoRotina.exibir();

        List<VendaProduto> itens = new ArrayList<>();
        List<VendaProduto> itensAgrupados = new ArrayList<>();
        // A null usuario selects vendasComItensPorDataSemVendedor, otherwise
        // vendasComItensPorData; both receive the same four arguments.
        List<Venda> vendas = usuario == null ? repository.vendasComItensPorDataSemVendedor(inicio, fim, categoria, usuario)
                : repository.vendasComItensPorData(inicio, fim, categoria, usuario);

        vendas.stream().forEach(venda -> {
            venda.getVendaProdutoList().stream().forEach(item -> {
                // Each item is tested on its own, so only the matching items of a sale are kept
                // even when that sale holds others; with no category, every item of every loaded
                // sale is kept.
                if (categoria != null) {
                    if (item.getProduto().getProdutoCategoria().equals(categoria)) {
                        itens.add(item);
                    }
                } else {
                    itens.add(item);
                }
            });
        });

        // The list returned here replaces the empty one created above, and it, not itens, is what
        // gets sorted and reported.
        itensAgrupados = VendaProcessarItensRelatorio.processarTotalProcessado(itens);
        OrdenarItensVenda ordenador = new OrdenarItensVenda();
        // Sorts in place with the OrdenarItensVenda comparator, which fixes the row order of the
        // report.
        Collections.sort(itensAgrupados, ordenador);
        visualizar(itensAgrupados, inicio, fim);

    }

    private void visualizar(List<VendaProduto> itens, Date dataInicio, Date dataFinal) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "produto" + File.separator;
        new ParametroSistema(PathAplicacao.path() + File.separator + "parametros.properties");

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();

        try {
            CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
            // Null items are skipped and the rest summed from zero, then rounded away from zero to
            // two places: 10.001 plus 5.002 gives 15.003, which becomes 15.01. An empty list gives
            // 0.00.
            BigDecimal total = itens.stream()
                    .filter(cr -> cr != null)
                    .map(VendaProduto::getValorTotalProcessado)
                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                    .setScale(2, RoundingMode.UP);

            // Same reduction over getTotalCusto, e.g. 4.50 plus 4.50 gives 9.00.
            BigDecimal custo = itens.stream()
                    .filter(cr -> cr != null)
                    .map(VendaProduto::getTotalCusto)
                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                    .setScale(2, RoundingMode.UP);

            BigDecimal lucro = calculaPorcentagem.porcentagemValor(custo, total);

            // JRBeanCollectionDataSource maps report fields to bean properties, so the .jasper
            // fields must match VendaProduto getters.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(itens);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_PRODUTOS", total);
            mapa.put("TOTAL_CUSTO", custo);
            mapa.put("TOTAL_LUCRO", lucro);
            // Plain difference of the two rounded totals, e.g. 15.01 - 9.00 = 6.01, passed
            // alongside the TOTAL_LUCRO value from CalculaPorcentagem.
            mapa.put("TOTAL_LUCRO_REAL",total.subtract(custo));
            
            // CATEGORIA and VENDEDOR are put only when set, so otherwise the report sees them as
            // absent.
            if (categoria != null) {
                mapa.put("CATEGORIA", categoria.getDescricao());
            }
            if (usuario != null) {
                mapa.put("VENDEDOR", usuario.getFuncionario().getNomeFantasia());
            }

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "produtos_vendidos_por_data.jasper", mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("PRODUTOS VENDIDOS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("PRODUTOS VENDIDOS MENSAL (POR DATA) - GALRINIA");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);

        }catch (ArithmeticException e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(e.getMessage());
            System.out.println("Valor zerado");
            e.printStackTrace();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(e.getMessage());
            System.out.println("ERRO ");
            e.printStackTrace();
        }
    }
}
