/*
 * Builds the JasperReports print for a sale receipt from the given Venda, changing that Venda in
 * place before filling: it numbers the items, splits products from services, totals partial
 * payments, may append the customer's debt to the observation and computes the final received
 * value. The sale is then wrapped in a CupomPDV, which becomes the only bean of the data source,
 * and a compiled report is filled using settings read from FormPrincipal. The table setting picks
 * both the CupomPDV constructor and the report file. On any exception the error is logged and
 * shown in a dialog, and the blank JasperPrint is returned.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberSomarDebitoCliente;
import com.galrinia.modelo.CupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe Responsavel por criar o objeto de impressao da venda
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VendaCriarArquivoImpressao {
    private static final Logger log = LoggerFactory.getLogger(VendaCriarArquivoImpressao.class);

    /**
     * Public and reassigned on every call, so after criar it holds the last receipt built.
     */
    public CupomPDV cupom;
    private VendaRepository repository = new VendaRepository();

   public JasperPrint criar(Venda venda){
       log.info("Criando arquivo de impressão");
       JasperPrint printer = new JasperPrint();
       // This is the caller's object, not a copy, so every step below changes the caller's sale.
       Venda vendaImpressao = venda;

       vendaImpressao.processaSequenciaNumericaProdutos();

       vendaImpressao.separarProdutosServicos();

       /**
        * Esse metodo e responsavel para calcular a soma de recebimento parcial e total
        * na modalidade do pagamento.
        */
       venda.totalizarPagamentosParciais();

       // The debt note is added only for a credit payment with a customer set and the
       // configuration flag on.
       if (venda.isPagamentoCredito() && venda.getCliente() != null && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaExibirDadosDebitoCliente()) {
           BigDecimal totalDebito = ContaReceberSomarDebitoCliente.debitoCliente(venda.getCliente().getId());
               // compareTo returns 1 only when the debt is above zero, so a zero or negative debt
               // leaves the observation unchanged.
               if(totalDebito.compareTo(BigDecimal.ZERO) == 1){
                   String observacaoVenda = venda.getObservacao();
                   if(observacaoVenda == null){
                       observacaoVenda = "*** ";
                   }
                   // The observation is stored on the sale, so calling criar again on the same
                   // Venda appends the debt line a second time.
                   observacaoVenda = observacaoVenda + "\nTOTAL DEVEDOR = R$ "+CampoUtil.converteBigDecimal2String(totalDebito);

                   venda.setObservacao(observacaoVenda);
               }

       }


        try{
            if(venda.getLocalVenda().equals(ELocalVenda.PDV)){
                venda.calcularValorRecebidoFinalPDV();
            }else{
                venda.calcularValorRecebidoFinalPreVenda();
            }

            venda.getVendaProdutoList().forEach(vp -> {
                //VERIFICANDO SE A OBSERVACAO ESTA ATIVA, E CASO ESTIVER, MARCO O ITEM PARA IMPRIMIR A OBSERVACAO
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getCupomVendaImprimirObservacao()){
                    vp.setImprimirObservacao(true);
                }
            });
            // For a sale whose mesa is not "0", the configuration picks the one-argument
            // constructor or the two-argument one, which gets true while the sale is not FECHADA.
            if (!venda.getMesa().equalsIgnoreCase("0")) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaCupomItemSeparado()) {
                    cupom = new CupomPDV(venda);
                } else {
                    cupom = new CupomPDV(venda, !venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA));
                }
            } else {
                cupom = new CupomPDV(venda);
            }
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(Collections.singletonList((cupom)));
            Map parametros = new HashMap();
            parametros.put("parameter1", "VENDA");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());

            /* TRADUTOR PARA OS MODULOS NÃO FISCAIS */
            parametros.put("OS_TECNICO", FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico());
            parametros.put("OS_EQUIPAMENTO", FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloEquipamento());
            parametros.put("OS_MARCA", FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloMarca());
            parametros.put("OS_MODELO", FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloModelo());
            parametros.put("OS_NUM_SERIE_PLACA", FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSeriePlaca());

            if(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaControlarSenhaPedido()){
                // SENHA_PEDIDO is null when the sale has no password or its value is zero or less.
                parametros.put("SENHA_PEDIDO", venda.getSenhaPedido() != null && venda.getSenhaPedido() > 0 ? String.valueOf(venda.getSenhaPedido()) : null);
            }
            String nomeRelatorioOrcamento = "CupomNaoFiscal.jasper";

            // Same condition as the cupom choice above, so the table layout report is always
            // paired with the one-argument CupomPDV.
            if(!venda.getMesa().equals("0")){
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaCupomItemSeparado()){
                    nomeRelatorioOrcamento = "CupomNaoFiscalMesa.jasper";
                }
            }
            // The report path is the application path followed by Relatorios, venda, cupom and the
            // chosen file name.
            printer = JasperFillManager.fillReport(  PathAplicacao.path() + File.separator + "Relatorios"+ File.separator + "venda"+File.separator + "cupom"+File.separator+ nomeRelatorioOrcamento, parametros, jrds);


        }catch (Exception e){
            log.error("Erro ao criar arquivo de impressão", e);
            DialogExcecao.show(e);
        }
       return printer;


    }

}
