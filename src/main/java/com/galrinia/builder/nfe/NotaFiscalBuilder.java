/*
 * Builds a standard NFe for outgoing or incoming operations from the system parameters, parameter
 * record 1 and company id 1 loaded through repositories. Both constructors follow the same order:
 * read parameters, load parameter and company, create the invoice, set the CFOP, then build the
 * header and issuer. One constructor takes an entry flag that sets the operation type, and the
 * other takes an operation nature that overrides the default one. Callers then add a recipient, a
 * carrier, sales or a product receipt, and take the result from montarNFe.
 */
package com.galrinia.builder.nfe;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoNF;
import com.galrinia.enumerador.EVersaoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.ConverteTransportadora4NotaFiscalTransporte;
import com.galrinia.helpers.venda.VendaSoFiscal;
import com.galrinia.helpers.venda.VendaSoProduto;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCabecalho;
import com.galrinia.modelo.NotaFiscalDestinatario;
import com.galrinia.modelo.NotaFiscalEmitente;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.NotaFiscalParametroRepository;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.List;

public class NotaFiscalBuilder {

    private Boolean montarComItemFiscal = Boolean.FALSE;
    private NotaFiscalParametroRepository parametroRepository;
    private EmpresaRepository empresaRepository;
    private NotaFiscal instancia;
    private NotaFiscalCabecalho cabecalho;
    private NotaFiscalDestinatario destinatario;
    private NotaFiscalEmitente emitente;
    private String informacaoAdicional;
    private NotaFiscalParametro parametro;
    private Transportadora transportadora;
    private Empresa empresa;
    /**
     * Unboxed in cabecalho, so the first constructor must receive a non-null entrada.
     */
    private Boolean notaFiscalEntrada;

    public NotaFiscalBuilder(String cfop, Boolean entrada) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        // vamos verificar se deve montar a nota fiscal com itens fiscais
        montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
        parametroRepository = new NotaFiscalParametroRepository();
        empresaRepository = new EmpresaRepository();
        notaFiscalEntrada = entrada;
        buscarParamentro();
        buscarEmpresa();
        instancia = new NotaFiscal();
        instancia.setParametroNF(parametro);
        // cfop de emissão
        instancia.setCfopNF(cfop);
        cabecalho();
        emitente();
    }

    public NotaFiscalBuilder(String cfop, String naturezaOperacao) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        // vamos verificar se deve montar a nota fiscal com itens fiscais
        montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
        parametroRepository = new NotaFiscalParametroRepository();
        empresaRepository = new EmpresaRepository();
        notaFiscalEntrada = Boolean.FALSE;
        buscarParamentro();
        buscarEmpresa();
        instancia = new NotaFiscal();
        instancia.setParametroNF(parametro);
        // cfop de emissão
        instancia.setCfopNF(cfop);
        cabecalho();
        // Must run after cabecalho, which writes the system's default local-sale nature into the
        // header.
        instancia.getCabecalho().setNatOp(naturezaOperacao);
        emitente();
    }

    public NotaFiscal montarNFe() {
        return instancia;
    }

    public void destinatarioCliente(Cliente cliente) {
        destinatario = new NotaFiscalDestinatario();
        destinatario.setCliente(cliente);
        instancia.setDestinatario(destinatario);
        instancia.setDestinatarioNFe(cliente.getRazaoSocial());
    }

    /**
     * The converter writes the carrier, vehicle and trailer data straight into the invoice being
     * built.
     */
    public void transportadora(Transportadora transportadora, VeiculoTransportadora veiculo, ReboqueVeiculoTransportadora reboque) {
        ConverteTransportadora4NotaFiscalTransporte conversor = new ConverteTransportadora4NotaFiscalTransporte();
        conversor.converter(instancia, transportadora, veiculo, reboque);
    }

    public void destinatarioFornecedor(Fornecedor fornecedor) {
        destinatario = new NotaFiscalDestinatario();
        destinatario.setFornecedor(fornecedor);
        instancia.setDestinatario(destinatario);
    }

    /**
     * Unlike the consumer builder, the series and number always come from parametro; the number is
     * the pointer value already advanced in buscarParamentro. The notaFiscalEntrada flag selects
     * between the entry and exit type codes.
     */
    private void cabecalho() {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosNFe();
        cabecalho = new NotaFiscalCabecalho();
        cabecalho.setNotaFiscal(instancia);
        cabecalho.setDhEmi(DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
        cabecalho.setFinNFe(1);
        cabecalho.setFusoHorario(parametro.getFusoHorarioNF());
        cabecalho.setIdDest(1);
        cabecalho.setIndFinal(1);
        cabecalho.setIndPres(1);
        cabecalho.setMod(55);
        cabecalho.getNotaFiscal().setModeloDocumento("NFe");
        cabecalho.setNatOp(FormPrincipal.PARAMETRO_SISTEMA.getnFeNaturezaOperacaoVendaLocal());
        cabecalho.setSerie(Integer.parseInt(parametro.getSerie()));
        cabecalho.setTpAmb(Integer.parseInt(parametro.getAmbienteEmissao().getCodigo()));
        cabecalho.setTpEmis(Integer.parseInt(parametro.getFormaEmissaoNFe().getCodigo()));
        cabecalho.setTpImp(Integer.parseInt(parametro.getTpImpressaoNFe().getCodigo()));
        cabecalho.setTpNf(notaFiscalEntrada ? ETipoNF.ENTRADA.getTipo() : ETipoNF.SAIDA.getTipo());
        cabecalho.setVersaoNF(EVersaoNFe.NFe.getVersao());
        cabecalho.setcMunFg(empresa.getCidade().getCodigo());
        cabecalho.getNotaFiscal().setnNF(parametro.getPonteiro().getValor());
        cabecalho.setcUF(empresa.retornaCodigoUf());
        instancia.setCabecalho(cabecalho);
    }

    private void emitente() {
        emitente = new NotaFiscalEmitente();
        emitente.setEmpresa(empresa);
        instancia.setEmitente(emitente);
    }

    private void buscarParamentro() {
        parametro = new NotaFiscalParametro();
        parametro = parametroRepository.peloIdComParametro(1l);
        parametro.getPonteiro().proximo();
    }

    /**
     * Loads the company with id 1 through the repository instead of using FormPrincipal.EMPRESA.
     */
    private void buscarEmpresa() {
        empresa = new Empresa();
        empresa = empresaRepository.peloId(1L);
    }

    private void transportadora() {
        transportadora = new Transportadora();
        instancia.setTransportadora(transportadora);
    }

    public void comVendas(List<Venda> vendas) {
        if (vendas != null) {
            if (montarComItemFiscal) {
                instancia.adicionarVendaFiscal(vendas);
            } else {
                instancia.adicionarVenda(vendas);
            }
        }
    }

    /**
     * Cancelled sales skip every filter. Otherwise the company's fiscal-only flag takes precedence
     * over product-only, and the two filters are never combined here. With more than one payment a
     * filter would change the total against the payments, so the user is asked first. Declining
     * throws NegocioException; confirming adds the whole sale unfiltered. For example, two
     * payments with fiscal-only on and a confirmed prompt add every item. A single payment gets
     * the filtered sale. The payment list must be non-null, since it is sized before any branch.
     */
    public void comVenda(Venda venda) {

        if (venda != null) {
            int totalPagamentos = venda.getVendaPagamentoList().size();
            // cuidado: pode existir mais de uma forma de pagamento, entao é necessario verificar
            // em seguida se vai processar ou nao
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                if (montarComItemFiscal) {
                    instancia.adicionarVendaFiscal(venda);
                } else {
                    instancia.adicionarVenda(venda);
                }
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal()) {
                if (totalPagamentos > 1) {
                    if (!MensagemUtil.confirmacao("Sistema configurado para emissão somente de item fiscal\nMas tem mais de uma forma de pagamento, não pode ser gerado nf-e somente de produtos fiscais devido ao valor total\nDeseja continuar ?")) {
                        throw new NegocioException("Venda com mais de uma forma de pagamento e sistema configurado para emitir nfe so de produtos fiscais!");
                    }
                    instancia.adicionarVendaSemDb(venda);
                } else {
                    // serão somente os itens fiscais
                    venda = VendaSoFiscal.processar(venda);
                    instancia.adicionarVendaSemDb(venda);
                }
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()) {
                if (totalPagamentos > 1) {
                    if (!MensagemUtil.confirmacao("Sistema configurado para emissão somente de produtos\nMas tem mais de uma forma de pagamento, não pode ser gerado nf-e somente de produtos devido ao valor total\nDeseja continuar ?")) {
                        throw new NegocioException("Venda com mais de uma forma de pagamento e sistema configurado para emitir nfe so de produtos!");
                    }
                    instancia.adicionarVendaSemDb(venda);
                } else {
                    venda = VendaSoProduto.processar(venda);
                    instancia.adicionarVendaSemDb(venda);
                }
            } else if (montarComItemFiscal) {
                instancia.adicionarVendaFiscal(venda);
            } else {
                instancia.adicionarVenda(venda);
            }
        }
    }

    /**
     * A null sale is ignored; otherwise the sale is added through the half-note fiscal path, with
     * no company filters applied.
     */
    public void comVendaMeiaNota(Venda venda) {
        if (venda != null) {
            instancia.adicionarVendaFiscalMeiaNota(venda);
        }
    }

    /**
     * A null receipt is ignored; a non-null one is added without the fiscal or product filters.
     */
    public void comRecebimentoProduto(RecebimentoProduto recebimento) {
        if (recebimento != null) {
            instancia.adicionarRecebimento(recebimento);
        }
    }
}
