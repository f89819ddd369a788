/*
 * Queries sales for a date range and a sale type, optionally narrowed to one client and to one
 * sale state. It prints them through a template whose file name the caller supplies. executar
 * picks one of four repository calls depending on which of cliente and estadoVenda are null, shows
 * the busy indicator around the query, and then hands the list to visualizar. visualizar drops
 * null entries, sums their processed totals for TOTAL_PRODUTOS, builds the title from the type and
 * state descriptions, and opens the filled report in the shared viewer.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioVendaOrcamentoProposta {

    /**
     * Created with each instance and used only by executar.
     */
    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    /**
     * Template file name alone; visualizar appends it to the venda folder path it builds.
     */
    private String relatorio;
    private Cliente cliente;
    private ETipoVenda tipoVenda;
    private EEstadoVendaEnun estadoVenda;

    public RelatorioVendaOrcamentoProposta(Date inicio, Date fim, String relatorio, Cliente cliente, ETipoVenda tipoVenda, EEstadoVendaEnun estadoVenda) {
        this.inicio = inicio;
        this.fim = fim;
        this.relatorio = relatorio;
        this.cliente = cliente;
        this.tipoVenda = tipoVenda;
        this.estadoVenda = estadoVenda;
    }

    public void executar() {
        ProcessandoRotina.exibir();
        // Placeholder; each of the four branches below replaces it with the repository result.
        List<Venda> vendas = new ArrayList<>();
        // Works as a plain null check. For example, a null cliente with a set estadoVenda takes
        // the vendasPorDataAndTipo overload that receives the state.
        if (Optional.ofNullable(cliente).isPresent()) {
            if (Optional.ofNullable(estadoVenda).isPresent()) {
                vendas = repository.vendasPorDataAndClienteAndTipo(inicio, fim, cliente, tipoVenda, estadoVenda);
            } else {
                vendas = repository.vendasPorDataAndClienteAndTipo(inicio, fim, cliente, tipoVenda);
            }
        } else {
            if (Optional.ofNullable(estadoVenda).isPresent()) {
                vendas = repository.vendasPorDataAndTipo(inicio, fim, tipoVenda, estadoVenda);
            } else {
                vendas = repository.vendasPorDataAndTipo(inicio, fim, tipoVenda);
            }
        }
        ProcessandoRotina.fechar();
        visualizar(vendas, inicio, fim);
    }

    private void visualizar(List<Venda> itens, Date dataInicio, Date dataFinal) {
        if (!itens.isEmpty()) {
            // Ends with a separator, so relatorio can be a bare file name such as the one passed
            // to the constructor.
            String caminhoRelatorio = PathAplicacao.path() +
                    File.separator +
                    "relatorios" +
                    File.separator + "venda" + File.separator;
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
            try {
                String titulo = "RELATÓRIO DE " + tipoVenda.getDescricao().toUpperCase() + " POR DATA E ESTADO = " +
                        (estadoVenda != null ? estadoVenda.getDescricao() : "Todos estados");
                List<Venda> vendas = itens.stream().filter(cr -> cr != null).collect(Collectors.toList());
                // Rounded away from zero to two places, so 7.125 becomes 7.13. A list with only
                // null entries sums to 0.00 and fills an empty data source.
                BigDecimal total = vendas.stream().map(Venda::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
                JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
                HashMap mapa = new HashMap();
                mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
                mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
                mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
                mapa.put("DATA_INICIO", dataInicio);
                mapa.put("DATA_FINAL", dataFinal);
                mapa.put("TOTAL_PRODUTOS", total);
                mapa.put("TITULO", titulo);
                JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + relatorio, mapa, jrds);
                JDialog janela = FormVisualizaRelatorio.getInstancia();
                FormVisualizaRelatorio.frameInterno.setTitle(titulo);
                FormVisualizaRelatorio.lbTituloRelatorio.setText(titulo);
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
                ChamarDialog.chamar(janela, true);
            } catch (Exception e) {
                System.out.println("ERRO ");
                e.printStackTrace();
                MensagemUtil.mensagemGrande("<html><h2>Erro ao gerar relatório</h2>" + e + "</html>");
            }
        } else {
            MensagemUtil.mensagemGrande("<html><h2/>Sem registros para montar relatório</h2></html>");
        }
    }
}
