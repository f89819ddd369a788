/*
 * Lists the individual items of fiscal notes in a date range with a given status, optionally
 * limited to one product category. executar flattens the items of the matching notes into one
 * list, sorts it with OrdenarItensNFeComparator, closes the progress indicator and passes the list
 * to visualizar. visualizar sums the item totals, fills produtos_emitidos_nfe_por_data.jasper and
 * opens it in FormVisualizaRelatorio. Errors while filling or showing the report are caught and
 * shown, but errors while collecting items are not.
 */
package com.galrinia.relatorio.fiscal;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.helpers.ordenadores.OrdenarItensNFeComparator;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalItem;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Classe utilizada para listar os produtos vendidos via emissão de NFe por data
 *
 */
public class RelatorioProdutosEmissaoNFe {

    private NotaFiscalRepository repository;

    private Date inicio;

    private Date fim;

    /**
     * A null categoria means every category: no item is filtered out, and the header shows "TODAS
     * CATEGORIAS".
     */
    private ProdutoCategoria categoria;

    private EStatusNotaFiscal estado;

    /**
     * estado is used as the query filter, as the stream filter and, through toString in
     * visualizar, as the ESTADO_NFE label, so it must not be null.
     */
    public RelatorioProdutosEmissaoNFe(Date inicio, Date fim, ProdutoCategoria categoria, EStatusNotaFiscal estado) {
        this.repository = new NotaFiscalRepository();

        this.inicio = inicio;
        this.fim = fim;

        this.categoria = categoria;
        this.estado = estado;
    }

    /**
     * The query filters by estado, and only notes with that same estado pass the stream filter
     * below.
     */
    public void executar() {
        ProcessandoRotina.exibir();

        // The lambdas below only add to this list, which becomes the report rows.
        List<NotaFiscalItem> itens = new ArrayList<>();

        List<NotaFiscal> notas = repository.notasComItens(this.inicio, this.fim, this.estado);

        // Items keep note order and then item order before the sort. For example, with categoria
        // set, note A with 3 items (2 in that category) and note B with 1 matching item give 3
        // rows.
        notas.stream().filter(nfe -> nfe.getStatusNotaFiscal().equals(this.estado))
                .forEach(nfe -> nfe.getItensNotaFiscal().stream().forEach(item -> {

                    if (categoria != null) {
                        //Com categoria informada, só entram os itens dessa categoria
                        if (item.getItem().getProdutoCategoria().equals(categoria))
                            itens.add(item);
                    } else {
                        itens.add(item);
                    }

                }));

        OrdenarItensNFeComparator ordenador = new OrdenarItensNFeComparator();
        Collections.sort(itens, ordenador);

        // The progress indicator is closed before the report dialog opens.
        ProcessandoRotina.fechar();

        this.visualizar(itens, this.inicio, this.fim);
    }

    private void visualizar(List<NotaFiscalItem> itens, Date dataInicio, Date dataFinal) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" +
                File.separator + "nfe" + File.separator;

        try {
            // Sums getValorTotal of the non-null items at two decimals, rounding away from zero:
            // 2.345 plus 1 gives 3.35, and no items gives 0.00.
            BigDecimal total = itens.stream()
                    .filter(cr -> cr != null)
                    .map(NotaFiscalItem::getValorTotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                    .setScale(2, BigDecimal.ROUND_UP);

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(itens);

            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("RAZEMP", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            mapa.put("TOTAL_PRODUTOS", total);
            // Header label: the category's description, or "TODAS CATEGORIAS" when no category was
            // given.
            mapa.put("CATEGORIA", categoria != null ? categoria.getDescricao() : "TODAS CATEGORIAS");
            mapa.put("ESTADO_NFE", estado.toString());

            JasperPrint jp = JasperFillManager.fillReport(
                    caminhoRelatorio + "produtos_emitidos_nfe_por_data.jasper",
                    mapa,
                    jrds);

            // The same shared dialog as the other nfe listings, retitled for this report.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Produtos com emissão de NFe e NFCe");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Produtos com emissão de NFe e NFCe");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o relatório, informar o administrador do sistema\n"
                    + e.getMessage(), "Erro ao gerar relatório", JOptionPane.ERROR_MESSAGE);
        }
    }

}
