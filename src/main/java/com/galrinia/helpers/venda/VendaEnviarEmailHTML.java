/*
 * Runs on a separate thread to e-mail a sale as HTML. run loads the sale with its items by id and
 * decides the recipient. It then reads TEMPLATE_EMAIL_VENDA.html from the application's Email
 * folder into html and sets the subject from the sale type. processarHTML replaces the template's
 * brace placeholders in four passes, and CorreioEmailHTML sends the result. Every step shares the
 * venda, html and ASSUNTO fields, so the template must be read and the subject chosen before
 * processarHTML runs.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CorreioEmailHTML;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.FileLerConteudo;
import com.galrinia.util.InformarEmailEnvio;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;

import org.apache.commons.httpclient.util.DateUtil;
import org.apache.commons.lang3.StringUtils;

public class VendaEnviarEmailHTML extends Thread {

    private Venda venda;
    /**
     * Subject line; it is also placed into {TITULO} in the body.
     */
    private String ASSUNTO;
    private Long id;
    /**
     * Accumulates the item table rows that replace {lista}.
     */
    private String htmlItem;
    /**
     * Template text being filled; each processing step replaces its placeholders in this string.
     */
    private String html;
    /**
     * Installment rows that replace {fatura}.
     */
    private String estrutura;
    private VendaRepository repository;

    /**
     * Only stores the id. Loading and sending happen in run, which executes on a new thread when
     * start is called.
     */
    public VendaEnviarEmailHTML(Long id) {
        this.id = id;
    }

    @Override
    public void run() {
        // Clears the buffers so each call of run starts from empty text.
        html = "";
        htmlItem = "";
        ProcessandoRotina.exibir("Enviado documento por e-mail...");
        repository = new VendaRepository();
        // comItens is tried first. When it returns null, the sale is loaded again with
        // comItensSemCliente.
        venda = repository.comItens(this.id);
        if (venda == null) {
            venda = repository.comItensSemCliente(this.id);
        }

        // The recipient goes into the shared static FormPrincipal.EMAIL_ENVIAR. With a client it
        // is the client's e-mail. Otherwise InformarEmailEnvio.informar is called, and the check
        // below reads whatever that field holds afterwards.
        if (venda.getCliente() != null) {
            FormPrincipal.EMAIL_ENVIAR = venda.getCliente().getEmail();
        } else {
            InformarEmailEnvio.informar();
        }

        // A blank address skips sending and shows the warning below. This includes a client record
        // with no e-mail.
        if (StringUtils.isNotBlank(FormPrincipal.EMAIL_ENVIAR)) {

            try {
                ProcessandoRotina.exibir("Transmitindo e-mail....\n");
                ASSUNTO = "";
                final String path=PathAplicacao.path() + File.separator + "Email" + File.separator
                + "TEMPLATE_EMAIL_VENDA.html";
                this.html = FileLerConteudo.ler(path);

                // AVISTA and CREDITO share the receipt subject. Any other sale type keeps the
                // empty subject, which then also fills {TITULO}.
                switch (venda.getTipoVenda()) {
                    case ORCAMENTO:
                        ASSUNTO = "Orçamento / Cotação Número " + venda.getId();
                        break;
                    case PROPOSTA:
                        ASSUNTO = "Proposta de Venda Número  " + venda.getId();
                        break;
                    case AVISTA:
                        ASSUNTO = "Comprovante de Venda Número " + venda.getId();
                        break;
                    case CREDITO:
                        ASSUNTO = "Comprovante de Venda Número " + venda.getId();
                        break;
                    default:
                        break;
                }
                processarHTML();
                CorreioEmailHTML correioEmailHTML = new CorreioEmailHTML(ASSUNTO, FormPrincipal.EMAIL_ENVIAR, html);
                correioEmailHTML.enviar();
                ProcessandoRotina.fechar();

            } catch (Exception e) {
                // An exception from reading, filling or sending is recorded through ErroERPUtil
                // and the PDV log. The progress indicator is then closed and the exception is
                // shown.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                ProcessandoRotina.fechar();
                ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
                DialogExcecao.show(e);
            }
        } else {
            MensagemUtil.mensagemGrande(
                    "É obrigatório informar o endereço de e-mail para envio!"
            );
        }

    }

    /**
     * The company pass runs first because it puts ASSUNTO into {TITULO}. The other passes only
     * touch their own placeholders. String.replace substitutes every occurrence of each key.
     */
    private void processarHTML() {
        processarHTMLEmpresa();
        processarHTMLCabVenda();
        processarHTMLItensVenda();
        processarHTMLPagamentos();
    }

    private void processarHTMLItensVenda() {
        htmlItem = "";
        venda.getVendaProdutoList().forEach(
                item -> {
                    // Builds one row per item with code, description, brand name, quantity, unit
                    // value and line total. Each product must have a brand, since
                    // getProdutoMarca().getNome() is called for every item.
                    htmlItem = htmlItem + "<tr>\n"
                            + "<td class=\"texto\" style=\"border: 1px solid;\">" + item.getProduto().getCodigo() + "</td>\n"
                            + "                                    <td class=\"texto\" style=\"border: 1px solid;\">" + item.getDescricao() + "</td>\n"
                            + "                                    <td class=\"texto\" style=\"border: 1px solid;\">" + item.getProduto().getProdutoMarca().getNome() + "</td>\n"
                            + "                                    <td class=\"texto\" style=\"border: 1px solid;\">" + CampoUtil.converteBigDecimal2String(item.getQuantidade()) + "</td>\n"
                            + "                                    <td class=\"texto\" style=\"border: 1px solid;\">" + CampoUtil.converteBigDecimal2String(item.getValorUnidadeProcessado()) + "</td>\n"
                            + "                                    <td class=\"texto\" style=\"border: 1px solid;\">" + CampoUtil.converteBigDecimal2String(item.getValorTotalProcessado()) + "</td>\n"
                            + "</tr>\n";
                }
        );
        this.html = this.html.replace("{lista}", htmlItem);
        // {VEN_VLR_TOTAL} takes getValorTotal as stored, before the discount and surcharge that
        // {VEN_VLR_TOTAL_LIQUIDO} applies.
        this.html = this.html.replace("{VEN_VLR_TOTAL}", CampoUtil.converteBigDecimal2String(venda.getValorTotal()));

    }

    private void processarHTMLCabVenda() {
        // The sale date is formatted as day/month/year hour:minute:second.
        this.html = this.html.replace("{VEN_DATA}", DateUtil.formatDate(venda.getDtVenda(), "dd/MM/yyyy HH:mm:ss"));
        this.html = this.html.replace("{VEN_VENDEDOR}", venda.getUsuario().getUsername());
        this.html = this.html.replace("{CLIEN_NOME}", venda.getNomeCliente());
        this.html = this.html.replace("{VEN_NUMERO}", String.valueOf(venda.getId()));
    }

    private void processarHTMLPagamentos() {
        estrutura = "";
        this.html = this.html.replace("{VEN_TIPO_VENDA}", String.valueOf(venda.getTipoVenda()));
        // The installment count is the number of receivables, which is 0 when the list is empty.
        this.html = this.html.replace("{FAT_QUANTIDADE_PARCELAS}", venda.getContasReceber().size() > 0 ? String.valueOf(venda.getContasReceber().size()) : "0");
        if (venda.getTransportadora() != null) {
            this.html = this.html.replace("{VEND_TRANSPORTADORA}", venda.getTransportadora().getNomeFantasia());
        } else {
            // Without a carrier, the freight field says the client picks the goods up.
            this.html = this.html.replace("{VEND_TRANSPORTADORA}", "CLIENTE RETIRA NO LOCAL");
        }
        this.html = this.html.replace("{VEN_VLR_DESCONTO}", CampoUtil.converteBigDecimal2String(venda.getValorDesconto()));
        this.html = this.html.replace("{VEN_VLR_ACRESCIMO}", CampoUtil.converteBigDecimal2String(venda.getValorAcrescimento()));
        this.html = this.html.replace("{VEN_VLR_TOTAL_PRODUTOS}", CampoUtil.converteBigDecimal2String(venda.getTotalProdutos()));
        this.html = this.html.replace("{VEN_VLR_TOTAL_SERVICOS}", CampoUtil.converteBigDecimal2String(venda.getTotalServicos()));
        // The net total is total minus discount plus surcharge, for example 100.00 - 10.00 + 5.00
        // = 95.00.
        this.html = this.html.replace("{VEN_VLR_TOTAL_LIQUIDO}", CampoUtil.converteBigDecimal2String(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento())));
        // Items are counted by their product's ETipoItem. Items of any type other than PRODUTO or
        // SERVICO fall in neither count.
        this.html = this.html.replace("{VEN_QTDE_PRODUTOS}", String.valueOf(venda.getVendaProdutoList().stream().filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).count()));
        this.html = this.html.replace("{VEN_QTDE_SERVICOS}", String.valueOf(venda.getVendaProdutoList().stream().filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).count()));
        if (venda.getContasReceber().size() > 0) {
            venda.getContasReceber().forEach(
                    c
                    -> estrutura = estrutura + "<tr>\n"
                    + "                                    <td align=\"right\" class=\"texto\">" + c.getParcela() + "</td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"> <b>" + c.getTipoPagamento().getIntervaloDias() + "</b> dias</td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"> <b>" + CampoUtil.converteBigDecimal2String(c.getValor()) + "</b></td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"><b>" + DateUtil.formatDate(c.getDataVencimentoIreport(), "dd/MM/yyyy") + "</b></td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"><b></b></td>\n"
                    + "                                </tr>\n"
            );
        } else {
            // With no receivables, a single row stands for a one-off payment. It shows installment
            // 1, 0 days, the same net total as above, and getVencimentoFaturaUnica as due date.
            estrutura = "<tr>\n"
                    + "                                    <td align=\"right\" class=\"texto\">1</td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"> <b> 0</b> dias</td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"> <b>" + CampoUtil.converteBigDecimal2String(venda.getValorTotal().subtract(venda.getValorDesconto()).add(venda.getValorAcrescimento())) + "</b></td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"><b>" + DateUtil.formatDate(venda.getVencimentoFaturaUnica(), "dd/MM/yyyy") + "</b></td>\n"
                    + "                                    <td align=\"right\" class=\"texto\"><b></b></td>\n"
                    + "                                </tr>\n";

        }
        this.html = this.html.replace("{fatura}", estrutura);

    }

    private void processarHTMLEmpresa() {

        this.html = this.html.replace("{TITULO}", ASSUNTO);

        // Company data is read from the static FormPrincipal.EMPRESA.
        this.html = this.html.replace("{EMP_RAZAO_SOCIAL}", FormPrincipal.EMPRESA.getRazaoSocial());
        this.html = this.html.replace("{EMP_NOME_FANT}", FormPrincipal.EMPRESA.getNomeFantasia());
        this.html = this.html.replace("{EMP_END_RUA}", FormPrincipal.EMPRESA.getLogradouro());
        this.html = this.html.replace("{EMP_END_NUM}", FormPrincipal.EMPRESA.getNumero());
        this.html = this.html.replace("{EMP_END_BAIRRO}", FormPrincipal.EMPRESA.getBairro());
        this.html = this.html.replace("{EMP_END_CIDADE}", FormPrincipal.EMPRESA.getCidade().getNome());
        this.html = this.html.replace("{EMP_END_ESTADO}", FormPrincipal.EMPRESA.getCidade().getEstado().getNome());
        this.html = this.html.replace("{EMP_END_ESTADO_UF}", FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
        this.html = this.html.replace("{EMP_END_CEP}", FormPrincipal.EMPRESA.getCep());
        this.html = this.html.replace("{EMP_END_TELEFONE}", FormPrincipal.EMPRESA.getTelefone());
        this.html = this.html.replace("{EMP_END_CNPJ}", FormPrincipal.EMPRESA.getCnpj());
        this.html = this.html.replace("{EMP_END_IE}", FormPrincipal.EMPRESA.getIe());
        // Client city and state fall back to the company's city and state when the sale has no
        // client.
        this.html = this.html.replace("{CLIEN_CIDADE}", venda.getCliente() != null ? venda.getCliente().getCidade().getNome() : FormPrincipal.EMPRESA.getCidade().getNome());
        this.html = this.html.replace("{CLIEN_ESTADO_UF}", venda.getCliente() != null ? venda.getCliente().getCidade().getEstado().getSigla() : FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
    }

}
