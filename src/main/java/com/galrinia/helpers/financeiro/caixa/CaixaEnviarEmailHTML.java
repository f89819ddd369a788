/*
 * Builds a cash-register closing report as HTML and sends it by e-mail, running as a Runnable so
 * it can be handed to a thread. run loads an HTML template from the application's Email folder,
 * then processarHTML fills it through a fixed chain of placeholder replacements: first the company
 * and register header, then the summary totals, then five tables built from the register's grouped
 * payments, sales payments, received accounts, withdrawals and supplies. The fields html and
 * htmlItem are shared across these steps: html collects each substitution, and htmlItem is cleared
 * and reused as the row buffer of every table. Any exception while loading, filling or sending is
 * logged and shown in a dialog.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.modelo.ContaRecebidaCaixa;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CorreioEmailHTML;
import com.galrinia.util.DateUtils;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.FileLerConteudo;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Keeps its fill state in instance fields, so one instance is meant for one run at a time.
 */
public class CaixaEnviarEmailHTML implements Runnable {
    
    /**
     * Register snapshot whose id, dates, totals and item lists fill the template; set once by the
     * constructor.
     */
    private CaixaTotalizadoSQLNativo caixa;
    
    /**
     * E-mail subject, also copied into the {TITULO} placeholder, so it must be set before
     * processarHTML runs.
     */
    private String ASSUNTO;
    /**
     * Row buffer shared by the table-building methods, each of which clears it before appending
     * rows; it is a field because the forEach lambdas cannot reassign a captured local variable.
     */
    private String htmlItem;   
    /**
     * Template text being filled; String.replace returns a new string, so every step reassigns
     * this field.
     */
    private String html;
        
    public CaixaEnviarEmailHTML(CaixaTotalizadoSQLNativo caixa) {
        this.caixa = caixa;
    }

    @Override
    public void run() {
        
        // Clears buffers left by any earlier run of this same instance.
        html = "";
        htmlItem = "";
        
       // The progress message is skipped when the company configuration asks for silent sending;
       // ProcessandoRotina.fechar is called later in either mode.
       if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) { 
          ProcessandoRotina.exibir("Enviado fechamento de caixa por e-mail...");
       }   
            
        try {
            // Carregando o template HTML do fechamento de caixa.
            
      if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) { 
            ProcessandoRotina.exibir("Transmitindo e-mail....\n");
        }
            
                        
            ASSUNTO = "";
            // Fixed template location: the application path, then the Email folder, then
            // TEMPLATE_EMAIL_FECHAMENTO_CAIXA.html, joined with the platform separator.
            String path = PathAplicacao.path() + File.separator + "Email" + File.separator + "TEMPLATE_EMAIL_FECHAMENTO_CAIXA.html";   
            html = FileLerConteudo.ler(path);            
                        
            // Built before processarHTML because processarHTMLEmpresa copies it into {TITULO}; for
            // register id 42 it reads "Fechamento de Caixa 42".
            ASSUNTO = "Fechamento de Caixa " + caixa.getId();            
            
            processarHTML();     
           
            // The recipient comes from the company configuration, and the fully substituted html
            // is the message body.
            CorreioEmailHTML correioEmailHTML = new CorreioEmailHTML(ASSUNTO, FormPrincipal.EMPRESA_CONFIGURACAO.getEmailEnvioFechamentoDeCaixa(), html);
            correioEmailHTML.enviar();
            
            // Closes the progress indicator on success; the catch block closes it on failure.
            ProcessandoRotina.fechar();
            
        } catch (Exception e) {

            // On failure the error is recorded through ErroERPUtil and the PDV error log, the
            // progress indicator is closed, and the exception is then shown in a dialog.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            ProcessandoRotina.fechar();

            ManipularFile.gravaLogErroPdv(e.getMessage(),
                    Thread.currentThread().getStackTrace());

            DialogExcecao.show(e);

        }
        
    }
    
    /**
     * Runs the fill steps in a fixed sequence on the shared html field; String.replace swaps every
     * occurrence, so a placeholder repeated in the template is filled at each spot.
     */
    private void processarHTML() {
        
        processarHTMLEmpresa();
        processarHTMLTotais();
        processarHTMLRegistrosCaixa();
        processarHTMLVendasCaixa();
        processarHTMLRecebimentosCaixa();
        processarHTMLSangriasCaixa();
        processarHTMLSuprimentos();                
        
    }
    
    /**
     * Fills the header: the title, the company identity and address from FormPrincipal.EMPRESA,
     * then the register's opening and closing times, number, type, user and workstation.
     */
    private void processarHTMLEmpresa() {
        html = html.replace("{TITULO}", ASSUNTO);
        
        html = html.replace("{EMP_RAZAO_SOCIAL}", FormPrincipal.EMPRESA.getRazaoSocial());
        html = html.replace("{EMP_NOME_FANT}", FormPrincipal.EMPRESA.getNomeFantasia());
        html = html.replace("{EMP_END_RUA}", FormPrincipal.EMPRESA.getLogradouro());
        html = html.replace("{EMP_END_NUM}",FormPrincipal.EMPRESA.getNumero());
        html = html.replace("{EMP_END_BAIRRO}",FormPrincipal.EMPRESA.getBairro());
        html = html.replace("{EMP_END_CIDADE}",FormPrincipal.EMPRESA.getCidade().getNome());        
        html = html.replace("{EMP_END_ESTADO}",FormPrincipal.EMPRESA.getCidade().getEstado().getNome());
        html = html.replace("{EMP_END_ESTADO_UF}",FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());        
        html = html.replace("{EMP_END_CEP}",FormPrincipal.EMPRESA.getCep());
        html = html.replace("{EMP_END_TELEFONE}",FormPrincipal.EMPRESA.getTelefone());
        html = html.replace("{EMP_END_CNPJ}",FormPrincipal.EMPRESA.getCnpj());
        html = html.replace("{EMP_END_IE}",FormPrincipal.EMPRESA.getIe());
        html = html.replace("{CX_DT_ABERTURA}", DateUtils.getDataHoraSemSegundoString(caixa.getDataAbertura()));
        // A register with no closing date gets the current time printed as its closing time.
        html = html.replace("{CX_DT_FECHAMENTO}", caixa.getDataFechamento() != null ?  DateUtils.getDataHoraSemSegundoString(caixa.getDataFechamento()) : DateUtils.getDataHoraSemSegundoString(new Date()));
        html = html.replace("{CX_NUM}", String.valueOf(caixa.getId()));
        html = html.replace("{CX_TIPO}", String.valueOf(caixa.getTipoCaixa()));
        html = html.replace("{CX_USUARIO}", caixa.getUsuario());
        html = html.replace("{CX_NOME}", caixa.getEstacaoTrabalho());
        
    }
    
    /**
     * These totals are read precomputed from the register object and only formatted here; the
     * table totals below are instead summed in this class.
     */
    private void processarHTMLTotais() {
        html = html.replace("{TOT_VENDAS}", CampoUtil.converteBigDecimal2String(caixa.getTotalVenda()));
        html = html.replace("{TOT_SUPRIMENTOS}", CampoUtil.converteBigDecimal2String(caixa.getTotalSuprimentos()));
        html = html.replace("{TOT_SANGRIAS}", CampoUtil.converteBigDecimal2String(caixa.getTotalSangrias()));
        html = html.replace("{TOT_RECEBIMENTOS}",CampoUtil.converteBigDecimal2String(caixa.getTotalRecebimentos()));
        html = html.replace("{TOT_CARTOES}", CampoUtil.converteBigDecimal2String(caixa.getTotalTotalCartao()));
        html = html.replace("{TOT_CHEQUES}", CampoUtil.converteBigDecimal2String(caixa.getTotalTotalCheque()));
        html = html.replace("{TOT_DINHEIRO}", CampoUtil.converteBigDecimal2String(caixa.getTotalDinheiro()));
        html = html.replace("{TOT_BOLETO}", CampoUtil.converteBigDecimal2String(caixa.getTotalVendaBoleto()));
        html = html.replace("{TOT_CREDIARIO}", CampoUtil.converteBigDecimal2String(caixa.getTotalVendaCreditoLoja()));
        html = html.replace("{TOT_PIX}", CampoUtil.converteBigDecimal2String(caixa.getTotalVendaPix()));
        html = html.replace("{TOT_DEPOSITOS}", CampoUtil.converteBigDecimal2String(caixa.getTotalDeposito()));
        html = html.replace("{TOT_TRANSFERENCIAS}", CampoUtil.converteBigDecimal2String(caixa.getTotalTransferencia()));        
        html = html.replace("{CX_TOTAL_FECHAMENTO}", CampoUtil.converteBigDecimal2String(caixa.getTotal()));
    }
    
    /**
     * Builds one three-column row (name, value, form) per grouped payment, then puts the whole
     * block in place of {listaRegistros}; an empty list replaces the placeholder with an empty
     * string.
     */
    private void processarHTMLRegistrosCaixa() {
                
        htmlItem = "";
        
        caixa.getAgrupados().forEach((item) -> {
            htmlItem += "<tr>\n" +
                        "                            <td width=\"8%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getNome()+"</b></td> \n" +
                        "                            <td width=\"35%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+ CampoUtil.converteBigDecimal2String(item.getValor()) +"</b></td>\n" +
                        "                            <td width=\"11%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getForma()+"</b></td> \n" +
                        "                        </tr>";
        });
        
        html = html.replace("{listaRegistros}", htmlItem);                          
        // Sums the listed values starting from BigDecimal.ZERO, so an empty list prints zero;
        // values 10.00 and 5.50 give 15.50.
        html = html.replace("{TOTAL_REGISTROS}", CampoUtil.converteBigDecimal2String(caixa.getAgrupados().stream().map(CaixaPagamentoValor::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)));
        
    }
    
    /**
     * Sales rows have two cells, and the value cell has colspan 2, so each row still spans three
     * columns.
     */
    private void processarHTMLVendasCaixa() {
        
      htmlItem = "";        
        
      caixa.getPagamentos().forEach((item) -> {                        
        htmlItem += "<tr>\n" +
                    "                            <td width=\"8%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getNome()+"</b></td> \n" +
                    "                            <td width=\"35%\" colspan=\"2\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+ CampoUtil.converteBigDecimal2String(item.getValor()) +"</b></td>\n" + 
                    "                         </tr>";
       });
        
         html = html.replace("{listaVendas}", htmlItem);
         // Uses the same zero-based sum as the other tables, taken over getPagamentos.
         html = html.replace("{TOTAL_VENDAS}", CampoUtil.converteBigDecimal2String(caixa.getPagamentos().stream().map(CaixaPagamentoValor::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)));
        
    }
    
    /**
     * Each received-account row shows the client, the value and the form of payment, and the
     * values are totalled into {TOTAL_RECEBIMENTOS}.
     */
    private void processarHTMLRecebimentosCaixa() {
        
          htmlItem = "";
        
            caixa.getContasRecebidas().forEach((item) -> {
            htmlItem += "<tr>\n" +
                        "                            <td width=\"8%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getCliente()+"</b></td> \n" +
                        "                            <td width=\"35%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+ CampoUtil.converteBigDecimal2String(item.getValor()) +"</b></td>\n" +
                        "                            <td width=\"11%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getForma()+"</b></td> \n" +
                        "                        </tr>";
        });
        
        html = html.replace("{listaRecebimentos}", htmlItem);
        html = html.replace("{TOTAL_RECEBIMENTOS}", CampoUtil.converteBigDecimal2String(caixa.getContasRecebidas().stream().map(ContaRecebidaCaixa::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)));
        
    }
    
    /**
     * Each withdrawal row shows the description, the value and the print time formatted without
     * seconds.
     */
    private void processarHTMLSangriasCaixa() {
        
          htmlItem = "";
        
          caixa.getSangrias().forEach((item) -> {
              
            htmlItem += "<tr>\n" +
                        "                            <td width=\"8%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getDescricao()+"</b></td> \n" +
                        "                            <td width=\"35%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+ CampoUtil.converteBigDecimal2String(item.getValor())+"</b></td>\n" +
                        "                            <td width=\"11%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+DateUtils.getDataHoraSemSegundoString(item.getDataImpressao())+"</b></td> \n" +
                        "                        </tr>";
        });     
        
        html = html.replace("{listaSangrias}", htmlItem);
        html = html.replace("{TOTAL_SANGRIAS}", CampoUtil.converteBigDecimal2String(caixa.getSangrias().stream().map(CaixaSangria::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)));
        
    }
    
    /**
     * Supplies use the same row layout as withdrawals; as the last step, it leaves html complete
     * for the send in run.
     */
    private void processarHTMLSuprimentos() {
        
          htmlItem = "";
        
          caixa.getSuprimentos().forEach((item) -> {
            htmlItem += "<tr>\n" +
                        "                            <td width=\"8%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+item.getDescricao()+"</b></td> \n" +
                        "                            <td width=\"35%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+ CampoUtil.converteBigDecimal2String(item.getValor())+"</b></td>\n" +
                        "                            <td width=\"11%\" class=\"frase_alerta\" style=\"border: 1px solid;\"><b>"+DateUtils.getDataHoraSemSegundoString(item.getDataImpressao())+"</b></td> \n" +
                        "                        </tr>";
        });
                
        html = html.replace("{listaSuprimentos}", htmlItem);
        html = html.replace("{TOTAL_SUPRIMENTOS}", CampoUtil.converteBigDecimal2String(caixa.getSuprimentos().stream().map(CaixaSuprimento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add)));
        
    }
    
}
