/*
 * Builds a full NF-e from a point-of-sale sale that has a customer, then saves it and transmits
 * it. emitir runs only when the connectivity check and the blocking check pass. It fills the
 * recipient and header flags from the client and turns each eligible item into a taxed NFeDet. It
 * then totals the note, maps payments to NFePag entries, and derives change and optional invoice
 * duplicates. Finally it saves the note, counts it on the sale and calls TransmitirNFe. Any
 * failure, including one in a single item, aborts the whole emission and is reported to the user.
 */
package com.galrinia.helpers.nfe.nfce;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.BlooqueadorDeNFeNFCe;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDup;
import com.galrinia.modelo.nfe.v2.NFeFatura;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.servico.CriarObjetoNFe;
import com.galrinia.modelo.nfe.v2.servico.conversor.ConverterContaReceber;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.TransmitirNFe;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.NumerosUtils;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmissorNFePDV {

    private final static Logger log = LoggerFactory.getLogger(EmissorNFePDV.class);
    private final Venda venda;
    private final Window tela;
    private final NFeRepository repository;
    private final VendaRepository vendaRepository;

    public EmissorNFePDV(Window tela, Venda venda, NFeRepository repository, VendaRepository vendaRepository) {
        log.info("EmissorNFePDV");
        this.tela = tela;
        this.venda = venda;
        this.repository = repository;
        this.vendaRepository = vendaRepository;
    }

    /**
     * With no window, errors are shown through MensagemUtil instead of NotifyManager.
     */
    public EmissorNFePDV(Venda venda) {
        this(null, venda, new NFeRepository(), new VendaRepository());
    }

    public void emitir()
    { emitir(false);  }

    /**
     * baixarEstoque is passed unchanged to TransmitirNFe; nothing is built or saved when the
     * connectivity check fails.
     */
    public void emitir(boolean baixarEstoque) {
        log.info("Criando nfe fiscal NF-e");
        if (EthernetUtil.conexaoGoogle()) {
            try {
                BlooqueadorDeNFeNFCe.verificar(venda);
                log.info("Verifica se venda tem cliente");
                if (venda.getVendaComCliente()) {
                    NFe nfe = CriarObjetoNFe.criar();
                    nfe.setNumeroVenda(venda.getId());
                    NFeDestinatario dest = new NFeDestinatario();
                    Cliente cliente = venda.getCliente();
                    dest.criarDest(cliente);
                    nfe.setDest(dest);
                    // indFinal comes from the client's consumer flag, but a recipient whose
                    // indIEDest is "9" is always marked as a final consumer.
                    nfe.getCabecalho().setIndFinal(cliente.getConsumidorFinal() ? 1 : 0);
                    if ("9".equals(nfe.getDest().getDest_indIEDest())) {
                        nfe.getCabecalho().setIndFinal(1);
                    }
                    if (nfe.getDest() != null) {
                        // idDest is 2 when the emitter and recipient states differ (SP to RJ, for
                        // example) and 1 when they match.
                        if (!nfe.getEmit().getEmit_UF().equals(nfe.getDest().getDest_UF()))
                            nfe.getCabecalho().setIdDest(2);
                        else nfe.getCabecalho().setIdDest(1);
                    } else nfe.getCabecalho().setIdDest(1);
                    // Each filter applies only when its configuration flag is on: with only the
                    // product flag set, items whose eProduto is false are dropped and items that
                    // do not emit a note remain.
                    List<VendaProduto> itens = venda.getVendaProdutoList().stream()
                            .filter(r -> !FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto() || r.eProduto())
                            .filter(r -> !FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal() || r.emiteNota())
                            .collect(Collectors.toList());
                    itens.forEach(vp -> {
                        // A lambda cannot throw checked exceptions, so any failure is rewrapped as
                        // a NegocioException, which stops the forEach and reaches the outer catch
                        // with the original message.
                        try {
                            NFeDet det = new NFeDet(vp.getDescricao(), vp.getQuantidade(), vp.getPrecoUnidade(), vp.getValorDesconto(), vp.getValorAcrescimos());
                            det.converter(vp.getProduto(),false);
                            // Encerrante data is filled only for fuel products with CFOP 5656 or
                            // 5657 and a nonzero previous reading; the bico, bomba and tanque
                            // fields all take the product's bico value, and readings are formatted
                            // by CampoUtil.D3NFe.
                            if (vp.getProduto().getCombustivel() && ("5656".equals(det.getCfop()) || "5657".equals(det.getCfop()))
                                    && !CalculosUtils.isZero(vp.getCombEncerranteValorEncerranteAnterior())) {
                                det.setComb_encerrante_nbico(vp.getProduto().getCombEncerranteBico());
                                det.setComb_encerrante_nbomba_opc(vp.getProduto().getCombEncerranteBico());
                                det.setComb_encerrante_ntanque(vp.getProduto().getCombEncerranteBico());
                                det.setComb_encerrante_vencini(CampoUtil.D3NFe(vp.getCombEncerranteValorEncerranteAnterior()));
                                det.setComb_encerrante_vencfin(CampoUtil.D3NFe(vp.getCombEncerranteValorEncerranteAtual()));
                            }
                            // These CFOP and CST adjustments are skipped once the note's Imendes
                            // rule flag is populated.
                            if (nfe.interestadual() && !nfe.getImendesRegraPopulado())
                                det.infCfopInterestadual();
                            if (nfe.destNaoContribuinte() && !nfe.getImendesRegraPopulado())
                                det.infCstNaoContribuinte(vp.getProduto());
                            // tributar returns the item to add, so det is reassigned before it
                            // joins the note.
                            det = TributadorNFe.tributar(nfe, det);
                            nfe.adicionarDet(det);
                        } catch (Exception e) {
                            log.error("Erro ao adicionar item na nota fiscal", e);
                            throw new NegocioException(e.getMessage());
                        }
                    });
                    BigDecimal vTroco = BigDecimal.ZERO;
                    // Set before calcular so that the configured treatment of desonerated ICMS is
                    // in place when the totals are computed.
                    nfe.getIcmsTotal().setAbaterICMSDesonvNF(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeDescontarICMSDesonerado());
                    NFeCalcularTotais.calcular(nfe);
                    nfe.setPag(new ArrayList<>());
                    if (venda != null) {
                        // When either item filter is configured, every payment is copied only if
                        // semServico and semItemNaoFiscal are both true. Otherwise, and whenever
                        // no filter is set, only the first payment is used, with its valor
                        // overwritten by vNF. This changes the sale's own payment object, and an
                        // empty payment list makes get(0) throw, which the outer catch then
                        // reports.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto() || FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal()){
                           if (venda.semServico() && venda.semItemNaoFiscal())
                               venda.getVendaPagamentoList().forEach( vp -> nfe.getPag().add(preenchePag(nfe, vp)) );
                           else {
                               VendaPagamento vp = venda.getVendaPagamentoList().get(0);
                               vp.setValor(nfe.getIcmsTotal().getICMS_Total_vNF());
                               nfe.getPag().add(preenchePag(nfe, vp));
                           }
                        } else {
                            VendaPagamento vp = venda.getVendaPagamentoList().get(0);
                            vp.setValor(nfe.getIcmsTotal().getICMS_Total_vNF());
                            nfe.getPag().add(preenchePag(nfe, vp));
                        }
                        validaTroco(nfe,vTroco);
                    }
                    BigDecimal totalPagamentos = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // Change is the excess of payments over vNF: payments of 100.00 on a note of
                    // 95.00 give a vTroco of 5.00, and when payments do not exceed vNF the change
                    // stays zero.
                    if (CalculosUtils.isMenor(nfe.getIcmsTotal().getICMS_Total_vNF(), totalPagamentos)) vTroco = totalPagamentos.subtract(nfe.getIcmsTotal().getICMS_Total_vNF());
                    nfe.setPagVTrocoOpc(vTroco);
                    // Receivables become duplicates of a single invoice numbered 001 with no
                    // discount, whose original and net values both equal the duplicate sum;
                    // installments of 50.00 and 50.00 give 100.00.
                    if (venda.getContasReceber() != null && !venda.getContasReceber().isEmpty()) {
                        List<NFeDup> dups = ConverterContaReceber.converter(nfe, venda.getContasReceber());
                        BigDecimal vOgin = dups.stream().map(NFeDup::getVdup).reduce(BigDecimal.ZERO, BigDecimal::add);
                        NFeFatura fatura = new NFeFatura();
                        fatura.setNfat("001");
                        fatura.setVdesc(BigDecimal.ZERO);
                        fatura.setVorig(vOgin);
                        fatura.setVliq(vOgin);
                        fatura.setDups(dups);
                        nfe.setFat(fatura);
                    }
                    nfe.criarObservacao(venda);
                    // salvar and contabilizarNFCeNFeGerada have already run by the time
                    // TransmitirNFe is called, so they are not undone if transmission fails.
                    repository.salvar(nfe);
                    if(venda != null) vendaRepository.contabilizarNFCeNFeGerada(venda.getId());
                    TransmitirNFe.transmitir(baixarEstoque, nfe);
                }
                else {
                    log.warn("Venda não tem cliente, não pode ser gerada uma Nota Fiscal!");
                    MensagemUtil.mensagemGrande("Venda não tem cliente, não pode ser gerada uma Nota Fiscal!");
                }
            } catch (Exception e) {
                log.error("Erro ao emitir nota fiscal", e);
                if (tela != null) NotifyManager.aviso(tela, e.getMessage());
                else MensagemUtil.mensagemGrande(e.getMessage());
            }
        } else {
            log.warn("Sem conexão de internet");
            if (tela != null) NotifyManager.aviso(tela, "Sem conexão de internet");
            else MensagemUtil.mensagemGrande("Sem conexão de internet");
        }
    }

    /**
     * tpIntegra is "1" for TEF payment types and "2" otherwise, and the amount comes from
     * getValorPagoIntegral. The authorization code passes through NumerosUtils.limit with 19. The
     * CNPJ is the TEF acquirer's when vendaAtivarTef is set, and the type's integrator CNPJ
     * otherwise.
     */
    private NFePag preenchePag(NFe nfe, VendaPagamento vp)
    {
        NFePag pag = new NFePag();
        pag.setNfe(nfe);
        pag.setTpIntegra(vp.getTipoPagamento().getTipoTef() ? "1" : "2");
        pag.setTpag(vp.getTipoPagamento().getFormaPagamento().getFormaNFe().getCodigo());
        pag.setXpag(vp.getTipoPagamento().getNome());
        pag.setVpag(vp.getValorPagoIntegral());
        pag.setCaut(NumerosUtils.limit(vp.getCodigoAutorizacao(),19));
        pag.setCnpj(vp.getTipoPagamento().getVendaAtivarTef() ? vp.getTefCnpjAdiquirente() : vp.getTipoPagamento().getCnpjIntegrador());
        pag.setTband(vp.getTefBandeira());
        return pag;
    }

    private void validaTroco(NFe nfe, BigDecimal vTroco) {
        BigDecimal valorDosPagamentos = nfe.getPag().stream().map(NFePag::getVpag).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (CalculosUtils.isMaior(valorDosPagamentos, nfe.getIcmsTotal().getICMS_Total_vNF())) vTroco = valorDosPagamentos.subtract(nfe.getIcmsTotal().getICMS_Total_vNF());
        else vTroco = BigDecimal.ZERO;
    }
}
