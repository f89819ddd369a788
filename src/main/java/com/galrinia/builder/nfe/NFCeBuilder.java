/*
 * Builds a consumer-sale NotaFiscal from the settings held statically on FormPrincipal. The public
 * constructor loads parameter record 2, advancing its number pointer, and takes the company from
 * FormPrincipal.EMPRESA. It then creates the invoice, sets the CFOP and fills the header and
 * issuer in that order, because the header reads both parametro and empresa. Callers then attach a
 * recipient and sales through the destinatario and comVenda methods and collect the invoice with
 * montarNFe. If the header throws NfeException, the message is shown and instancia is set to null,
 * so montarNFe returns null and the add methods must not be called.
 */
package com.galrinia.builder.nfe;

import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.exception.NfeException;

import com.galrinia.enumerador.ETipoNF;
import com.galrinia.enumerador.EVersaoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaSoFiscal;
import com.galrinia.helpers.venda.VendaSoProduto;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.EmpresaConfiguracao;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCabecalho;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.modelo.NotaFiscalDestinatario;
import com.galrinia.modelo.NotaFiscalEmitente;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.NotaFiscalParametroRepository;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NFCeBuilder {

    private Boolean montarComItemFiscal = Boolean.FALSE;
    private NotaFiscalParametroRepository parametroRepository = null;
    private EmpresaConfiguracao empresaConfiguracao = null;
    private NotaFiscalConfiguracaoCertificado configuracaoCertificado = null;
    private EstacaoDeTrabalhoConfiguracaoNFCe estacaoDeTrabalhoConfiguracaoNFCe;
    private NotaFiscal instancia;
    private NotaFiscalCabecalho cabecalho;
    private NotaFiscalDestinatario destinatario;
    private NotaFiscalEmitente emitente;
    private String informacaoAdicional;
    private NotaFiscalParametro parametro;
    private Transportadora transportadora;
    private Empresa empresa;

    /**
     * Copies only the shared settings; it loads no parameter or company and creates no invoice, so
     * montarNFe returns null for a builder made this way.
     */
    NFCeBuilder() {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
        parametroRepository = new NotaFiscalParametroRepository();
        empresaConfiguracao = FormPrincipal.EMPRESA_CONFIGURACAO;
        configuracaoCertificado = FormPrincipal.CONFIGURACAO_NFE;
        estacaoDeTrabalhoConfiguracaoNFCe = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE;
    }

    public NFCeBuilder(String cfop) {
        try {
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
            montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
            parametroRepository = new NotaFiscalParametroRepository();
            empresaConfiguracao = FormPrincipal.EMPRESA_CONFIGURACAO;
            configuracaoCertificado = FormPrincipal.CONFIGURACAO_NFE;
            estacaoDeTrabalhoConfiguracaoNFCe = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE;
            // Parameter and company must be loaded before the header is built, since cabecalho
            // reads series, time zone, emission codes and the number pointer from parametro and
            // the city and UF from empresa.
            buscarParamentro();
            buscarEmpresa();
            instancia = new NotaFiscal();
            instancia.setParametroNF(parametro);
            // A blank or null CFOP only shows a warning; the build continues and the invoice keeps
            // whatever CFOP NotaFiscal starts with.
            if (StringUtils.isBlank(cfop)) {
                MensagemUtil.mensagemGrande("CFOP Padrão de emissão de NFCe não configurado na estação de trabalho.");
            } else {
                instancia.setCfopNF(cfop);
            }
            cabecalho();
            emitente();
        } catch (NfeException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            instancia = null;
        }
    }

    public NotaFiscal montarNFe() {
        return instancia;
    }

    /**
     * Replaces any earlier recipient and also copies the client's company name into
     * destinatarioNFe, which the supplier variant below does not set.
     */
    public void destinatarioCliente(Cliente cliente) {
        destinatario = new NotaFiscalDestinatario();
        destinatario.setCliente(cliente);
        instancia.setDestinatario(destinatario);
        instancia.setDestinatarioNFe(cliente.getRazaoSocial());
    }

    public void destinatarioFornecedor(Fornecedor fornecedor) {
        destinatario = new NotaFiscalDestinatario();
        destinatario.setFornecedor(fornecedor);
        instancia.setDestinatario(destinatario);
    }

    /**
     * Picks the series and invoice number from one of two sources. With the workstation option on,
     * all three workstation fields must be non-null, and the number is the last one used for the
     * certificate's environment plus one; for example, a last homologation number of 41 gives 42.
     * Otherwise the series comes from parametro and the number from its pointer, already advanced
     * in buscarParamentro. Note that tpAmb comes from parametro while the branch is chosen by the
     * certificate's environment.
     */
    private void cabecalho() throws NfeException {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosNFe();
        cabecalho = new NotaFiscalCabecalho();
        cabecalho.setNotaFiscal(instancia);
        // The timestamp is formatted without an offset; the time zone is stored separately through
        // setFusoHorario.
        cabecalho.setDhEmi(DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
        cabecalho.setFinNFe(1);
        cabecalho.setFusoHorario(parametro.getFusoHorarioNF());
        cabecalho.setIdDest(1);
        cabecalho.setIndFinal(1);
        cabecalho.setIndPres(1);
        cabecalho.setMod(65);
        cabecalho.setNatOp(FormPrincipal.PARAMETRO_SISTEMA.getnFeNaturezaOperacaoVendaLocal());
        cabecalho.setTpAmb(Integer.parseInt(parametro.getAmbienteEmissao().getCodigo()));
        cabecalho.setTpEmis(Integer.parseInt(parametro.getFormaEmissaoNFe().getCodigo()));
        cabecalho.setTpImp(Integer.parseInt(parametro.getTpImpressaoNFe().getCodigo()));
        cabecalho.setTpNf(ETipoNF.SAIDA.getTipo());
        cabecalho.setVersaoNF(EVersaoNFe.NFe.getVersao());
        cabecalho.setcMunFg(empresa.getCidade().getCodigo());
        cabecalho.setcUF(empresa.retornaCodigoUf());
        if (empresaConfiguracao.getNfceUsarConfiguracaoDaEstacao()) {
            if (estacaoDeTrabalhoConfiguracaoNFCe.getSerieNFCe() == null
                    || estacaoDeTrabalhoConfiguracaoNFCe.getNumeroUltimaNFCeHomologacao() == null
                    || estacaoDeTrabalhoConfiguracaoNFCe.getNumeroUltimaNFCeProducao() == null) {
                throw new NfeException("Existem campos nulos na configuração da estação de trabalho de NFC-e");
            }
            cabecalho.setSerie(Integer.parseInt(estacaoDeTrabalhoConfiguracaoNFCe.getSerieNFCe()));
            if (configuracaoCertificado.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                cabecalho.getNotaFiscal().setnNF((estacaoDeTrabalhoConfiguracaoNFCe.getNumeroUltimaNFCeHomologacao() + 1L));
            } else {
                cabecalho.getNotaFiscal().setnNF((estacaoDeTrabalhoConfiguracaoNFCe.getNumeroUltimaNFCeProducao() + 1L));
            }
        } else {
            cabecalho.setSerie(Integer.parseInt(parametro.getSerie()));
            cabecalho.getNotaFiscal().setnNF(parametro.getPonteiro().getValor());
        }
        instancia.setCabecalho(cabecalho);
    }

    private void emitente() {
        emitente = new NotaFiscalEmitente();
        emitente.setEmpresa(empresa);
        instancia.setEmitente(emitente);
    }

    /**
     * Record 2 holds the parameters used here, while the other builders load record 1; proximo()
     * advances the pointer before cabecalho reads its value.
     */
    private void buscarParamentro() {
        parametro = new NotaFiscalParametro();
        parametro = parametroRepository.peloIdComParametro(2l);
        parametro.getPonteiro().proximo();
    }

    private void buscarEmpresa() {
        empresa = new Empresa();
        empresa = FormPrincipal.EMPRESA;
    }

    private void transportadora() {
        transportadora = new Transportadora();
        instancia.setTransportadora(transportadora);
    }

    /**
     * A null list is ignored; the system parameter read in the constructor chooses between the
     * fiscal-item and the plain add paths.
     */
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
     * The company flags take precedence over the system parameter. With fiscal-only on, the sale
     * is first reduced to fiscal items and, if product-only is also on, then further reduced to
     * product items. With only product-only on, it is reduced to product items. Reduced sales go
     * through adicionarVendaSemDb, while unfiltered ones use the fiscal or plain path chosen by
     * montarComItemFiscal.
     */
    public void comVenda(Venda venda) {
        if (venda != null) {
            if (empresaConfiguracao.getNotaFiscalSomenteItemFiscal()) {
                // serão somente os itens fiscais
                venda = VendaSoFiscal.processar(venda);
                if (empresaConfiguracao.getNotaFiscalSomenteItemProduto()) {
                    // da venda fiscal ficam ainda somente os itens produtos
                    venda = VendaSoProduto.processar(venda);
                    instancia.adicionarVendaSemDb(venda);
                } else {
                    instancia.adicionarVendaSemDb(venda);
                }
            } else if (empresaConfiguracao.getNotaFiscalSomenteItemProduto()) {
                // serão somente os itens produtos
                venda = VendaSoProduto.processar(venda);
                instancia.adicionarVendaSemDb(venda);
            } else if (montarComItemFiscal) {
                instancia.adicionarVendaFiscal(venda);
            } else {
                instancia.adicionarVenda(venda);
            }
        }
    }

    /**
     * Adds the sale as given, applying none of the filters used by comVenda.
     */
    public void comVendaSemAcessoDB(Venda venda) {
        if (venda != null) {
            instancia.adicionarVendaSemDb(venda);
        }
    }

}
