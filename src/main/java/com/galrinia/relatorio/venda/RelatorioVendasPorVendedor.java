/*
 * Builds the sales-per-seller report from Venda objects held in memory, not from a database
 * connection. executar loads the sales of the date range, for one seller or for every seller when
 * usuario is null, and passes them to visualizar. visualizar keeps only closed sales, totals them,
 * fills vendas_por_vendedores.jasper from that bean list and shows it in the shared viewer dialog.
 * Errors inside visualizar's try are reported to the user and not rethrown.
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

public class RelatorioVendasPorVendedor {
    
    private VendaRepository repository = new VendaRepository();
    private Date inicio;
    private Date fim;
    /**
     * Optional filter: null selects the sales of every seller.
     */
    private Usuario usuario;
    
    public RelatorioVendasPorVendedor( final Date inicio, final Date fim, final Usuario usuario) {
        this.inicio = inicio;
        this.fim = fim;
        this.usuario = usuario;
    }
    
    public void executar() {
        List<Venda> vendas = new ArrayList<>();
        if( usuario == null ) {
            vendas = repository.vendasPorData( inicio, fim );
        } else {
            vendas = repository.vendasPorDataComVendedor( inicio, fim, usuario );
        }
        
        visualizar( vendas, inicio, fim);
    }
    
    /**
     * Receives the list from executar along with the range, which only goes to the report as
     * parameters.
     */
    private void visualizar(List<Venda> itens, Date dataInicio, Date dataFinal) {
        final String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "venda"+ File.separator;
        new ParametroSistema( PathAplicacao.path() + File.separator + "parametros.properties");
        // Reloads the report settings before the logo path is read from them.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        
        try {
            // Only non-null sales whose state is FECHADA reach the report and the total, so a sale
            // in any other state returned by the query is neither listed nor summed.
            List<Venda> vendas = itens.stream().filter(cr-> cr != null && cr.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).collect(Collectors.toList());
            // Sums getValorTotalProcessado from zero, so an empty list gives 0.00; ROUND_UP rounds
            // away from zero, so for example 10.50 plus 4.255 gives 14.755, which becomes 14.76.
            final BigDecimal total = vendas.stream().map(Venda::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP );
            // Each kept Venda becomes one report row, with its fields read as bean properties.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource( vendas );
            
            Map mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca() );
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("DATA_INICIO", dataInicio);
            mapa.put("DATA_FINAL", dataFinal);
            // The total is computed here and handed to the report as a parameter.
            mapa.put("TOTAL_PRODUTOS", total );
            mapa.put("TITULO", "VENDAS POR VENDEDOR");
            
            // Filled from the bean data source, so no connection is involved.
            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "vendas_por_vendedores.jasper", mapa,jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            
            FormVisualizaRelatorio.frameInterno.setTitle("Vendas por vendedores");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Vendas por vendedores");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório de vendas por vendedor: " + e.getMessage());
        }
    }
}
