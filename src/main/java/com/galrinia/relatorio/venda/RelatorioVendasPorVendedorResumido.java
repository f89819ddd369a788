/*
 * Loads the sales of a date range, for one seller or for all when usuario is null, and fills a
 * caller-chosen .jasper from relatorios/venda with the closed ones, then shows it in the shared
 * viewer. The constructor widens the range to whole days before any query runs. executar fetches
 * the sales and visualizar filters and totals them, builds the parameters, fills from the bean
 * list and opens the dialog.
 */
package com.galrinia.relatorio.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioVendasPorVendedorResumido {
    
    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    private Usuario usuario;
    /**
     * File name of the .jasper inside relatorios/venda, chosen by the caller; it is appended to
     * the folder path as given.
     */
    private String relatorio;
    
    public RelatorioVendasPorVendedorResumido( final Date inicio, final Date fim, final Usuario usuario, final String relatorio) {
        this.inicio = inicio;
        this.fim = fim;
        // The start becomes 00:00:00 and the end 23:59:59, so whole days are covered; an end at
        // 14:30 on some day becomes 23:59:59 of that day, and milliseconds stay as they were. The
        // fields point to the caller's Date objects, so those objects change too, and a null date
        // throws here.
        this.inicio.setHours(0);
        this.inicio.setMinutes(0);
        this.inicio.setSeconds(0);
        this.fim.setHours(23);
        this.fim.setMinutes(59);
        this.fim.setSeconds(59);
        this.usuario = usuario;
        this.relatorio = relatorio;
    }
    
    public void executar() {
        List<Venda> vendas = new ArrayList<>();
        // A null usuario queries every seller; otherwise only that seller's sales are returned.
        if( usuario == null ) {
            vendas = repository.vendasPorData( inicio, fim );
        } else {
            vendas = repository.vendasPorDataComVendedor( inicio, fim, usuario );
        }
        
        visualizar( vendas, inicio, fim);
    }
    
    private void visualizar(List<Venda> itens, Date dataInicio, Date dataFinal) {
        final String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda"+ File.separator;
        new ParametroSistema( PathAplicacao.path() + File.separator + "parametros.properties");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        
        try {
            // Sales that are null or not FECHADA are dropped before totaling and listing.
            List<Venda> vendas = itens.stream().filter(cr-> cr != null && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());
            // Starts from zero, so no closed sales gives 0.00; ROUND_UP rounds away from zero, so
            // 7.001 becomes 7.01.
            final BigDecimal total = vendas.stream().map(Venda::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP );
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource( vendas );
            
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            // Unlike the per-seller report, no TITULO parameter is set here.
            mapa.put("TOTAL_PRODUTOS", total );
            
            // relatorio must include its extension, for example a name ending in .jasper, because
            // nothing is added to it.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + relatorio, mapa,jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            
            FormVisualizaRelatorio.frameInterno.setTitle("Vendas por vendedores resumido");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Vendas por vendedores resumido");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório: " + e.getMessage());
        }
    }
}
