/*
 * Builds a consumer invoice (NFCe), either from a sale or from a note already filled without a
 * sale, and then persists it. The public criar first runs montar, which starts from the note
 * returned by CriarNFCeLimpa and fills in the recipient, taxed items, totals, payments, change and
 * complementary info, plus the contingency XML when needed. Afterwards it saves the note, updates
 * the sale's counters, and either deletes the station's pending note or advances the company
 * counter. Configuration, the authenticated user and the pending note come from static
 * FormPrincipal fields. Any failure is shown to the user, logged, and rethrown as
 * NegocioException.
 */
package com.galrinia.modelo.nfe.v2.nfce;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeInfo;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.NFePagEfd1601;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.servico.empresa.EmpresaAtualizaContadorNFCe;
import com.galrinia.modelo.nfe.v2.servico.item.NFeCriarInfCompl;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEnviNFe;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.servicos.nfe.util.GeradorDeDestinatarioNFe;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.NumerosUtils;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CriarNFCe {

    private static final Logger log = LoggerFactory.getLogger(CriarNFCe.class);

    private boolean imendesAtivo;
    /**
     * Null when the instance was built without a sale; every sale-dependent step checks this.
     */
    private Venda venda;
    /**
     * Replaced by the instance returned from CriarNFCeLimpa in montar, so later steps work on that
     * object.
     */
    private NFe nfe;

    /**
     * The sale must be non-null: its id is written to the note both as text identifier and as
     * number, and criar later reads that identifier back to update the sale.
     */
    public CriarNFCe(NFe nota, Venda venda) {
        this.venda = venda;
        this.nfe = nota;
        this.nfe.setIdentificadorVenda(String.valueOf(venda.getId()));
        this.nfe.setNumeroVenda(venda.getId());
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
    }

    /**
     * Without a sale, montar skips the copying of items and payments and works only on what the
     * note already holds.
     */
    public CriarNFCe(NFe nota) {
        this.venda = null;
        this.nfe = nota;
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
    }

    public void criar() {
        NFeRepository repository = new NFeRepository();
        VendaRepository vendaRepository = new VendaRepository();

        criar(repository, vendaRepository);
    }

    /**
     * This overload accepts the repositories as parameters so they can be supplied from outside;
     * the no-argument overload creates new ones.
     */
    public void criar(NFeRepository repository, VendaRepository vendaRepository) {
        try {

            log.info("Iniciando a criação da NFCe");

            montar(repository);

            // Ensures the info block and its complementary text exist before the concatenation
            // below; otherwise Java string concatenation would write the text "null".
            if (nfe.getInfo() == null) {
                nfe.setInfo(new NFeInfo());
                nfe.getInfo().setInfAdic_infCpl("");
            } else if (StringUtils.isBlank(nfe.getInfo().getInfAdic_infCpl())) {
                nfe.getInfo().setInfAdic_infCpl("");
            }

            if (nfe.getInfo() == null) {
                NFeInfo nFeInfo = new NFeInfo();
                nFeInfo.setInfAdic_infCpl("");
                nFeInfo.setInfAdic_infAdFisco("");
                nfe.setInfo(nFeInfo);
            }

            // The order reference is appended only when there is already non-blank text and a
            // sale. For example, "Obs" with sale 42 becomes "Obs | Pedido 42", while blank text
            // stays "".
            nfe.getInfo().setInfAdic_infCpl(nfe.getInfo().getInfAdic_infCpl() +  (StringUtils.isNotBlank(nfe.getInfo().getInfAdic_infCpl()) && this.venda != null ? " | Pedido " + venda.getId() : ""));

            // The note is saved before the sale counters are touched, so a failure here leaves the
            // sale unchanged.
            repository.salvar(nfe);

            if (this.venda != null) {
                vendaRepository.contabilizarNFCeNFeGerada(venda.getId());
                // The sale id is read back from the identifier set in the constructor and linked
                // to the header's note number.
                vendaRepository.atualizarUltimaNFCe(CampoUtil.converteLong(this.nfe.getIdentificadorVenda()), this.nfe.getCabecalho().getNNF());
            }

            if (FormPrincipal.CONFIGURACAO_NFE.getValidarNFCePendenteEstacao()) {

                // With station pending-note validation on, an existing pending note is deleted and
                // cleared instead of advancing the company counter; in every other case the
                // counter is advanced.
                if (FormPrincipal.NFCE_PENDENTE != null) {
                    repository.excluir(FormPrincipal.NFCE_PENDENTE);
                    FormPrincipal.NFCE_PENDENTE = null;

                }else {
                    EmpresaAtualizaContadorNFCe.atualizar();
                }

            } else {
                EmpresaAtualizaContadorNFCe.atualizar();
            }

        } catch (Exception e) {
            NotifyManager.aviso(e.getMessage());
            log.error(e.getMessage(), e);
            // Only the message is carried over into NegocioException, so callers see a business
            // error whatever the original exception type was.
            throw new NegocioException(e.getMessage());
        }
    }

    private void montar(NFeRepository repository) throws Exception {

        log.info("Montando a NFCe");

        nfe = CriarNFCeLimpa.criar(nfe, repository);

        nfe.setNomeVendedor(FormPrincipal.USUARIO_AUTENTICADO.getUsername());

        if (this.venda != null) {

            // The delivery flag must be set before validarNFCeDelivery, which reads it; the
            // indPres == 4 check below in turn depends on that method's result.
            nfe.setDelivery(this.venda.nfceModoDelivery());

            this.validarNFCeDelivery();

            log.info("Preenchendo o destinatário");

            // Recipient cases: a registered client gets full data; a delivery with indPres 4 gets
            // a generated recipient, overlaid with the sale's identified name and document; an
            // identified sale otherwise gets name and document only; anything else leaves the
            // recipient empty.
            if (this.venda.getCliente() != null) {

                preencheDestinatario(this.venda);

            } else if (nfe.isDelivery() && nfe.getCabecalho().getIndPres().intValue() == 4) {

                GeradorDeDestinatarioNFe.popular(nfe);

                if (this.venda.identificadoNFCe()) {
                    if (StringUtils.isNotBlank(this.venda.getClienteVenda().getNome())) {
                        nfe.getDest().setDest_xNome(
                                this.venda.getClienteVenda().getNome()
                        );
                    }
                    // A document longer than 11 characters is treated as a CNPJ; 11 or fewer, or
                    // null, goes to the CPF field.
                    if (this.venda.getClienteVenda().getCpfCnpj() != null && this.venda.getClienteVenda().getCpfCnpj().length() > 11) {
                        nfe.getDest().setDest_CNPJ(this.venda.getClienteVenda().getCpfCnpj());
                    } else {
                        nfe.getDest().setDest_CPF(this.venda.getClienteVenda().getCpfCnpj());
                    }

                }
            } else if (this.venda.identificadoNFCe()) {
                identificarDest();
            } else {
                log.info("Nenhum cliente informado..");
            }

            log.info("Preenchendo os itens");

            // Each filter applies only when its company flag is on; when the flag is off, the
            // predicate returns true and keeps every item.
            List<VendaProduto> itens =
                    this.venda.getVendaProdutoList()
                            .stream()
                            .filter(r -> FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()? r.eProduto():true)
                            .filter(r -> FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal()? r.emiteNota():true)
                            .collect(Collectors.toList());

            log.info("Itens da NFCe: " + itens.size());

            itens.forEach(vp -> {

                NFeDet det = new NFeDet(
                        vp.getDescricao(),
                        vp.getQuantidade(),
                        vp.getPrecoUnidade(),
                        vp.getValorDesconto(),
                        vp.getValorAcrescimos()
                );

                det.converter(vp.getProduto(), true);

                // Only fuel items with a non-zero previous reading get the meter fields, with both
                // readings formatted by CampoUtil.D3NFe.
                if (vp.getProduto().getCombustivel()
                        && !CalculosUtils.isZero(vp.getCombEncerranteValorEncerranteAnterior()))
                {
                    det.setComb_encerrante_nbico(vp.getProduto().getCombEncerranteBico());
                    det.setComb_encerrante_nbomba_opc(vp.getProduto().getCombEncerranteBico());
                    det.setComb_encerrante_ntanque(vp.getProduto().getCombEncerranteBico());
                    det.setComb_encerrante_vencini(CampoUtil.D3NFe(vp.getCombEncerranteValorEncerranteAnterior()));
                    det.setComb_encerrante_vencfin(CampoUtil.D3NFe(vp.getCombEncerranteValorEncerranteAtual()));
                }

                // Checked exceptions from tributar cannot leave the lambda, so they are rethrown
                // as the unchecked NegocioException, which also stops the remaining items.
                try {

                    det = TributadorNFe.tributar(nfe, det);

                    nfe.adicionarDet(det);

                    log.info("Item adicionado na NFCe: " + det.getXprod());

                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                    throw new NegocioException(e.getMessage());
                }

            });
        } else {

            // Without a sale, the non-contributor flag is set only when the note already has a
            // recipient name.
            if (nfe.getDest() != null && StringUtils.isNotBlank(nfe.getDest().getDest_xNome())) {
                identificarDestAvulso();
            }

        }

        nfe.getTransp().setTransp_modFrete("9");// 9 - Sem frete

        // Change starts at zero. Only the all-fiscal payment branch sums the sale's change into
        // it, and the comparison after the payments may override it.
        BigDecimal vTroco = BigDecimal.ZERO;


        nfe.criarObservacao(venda);

        // Totals must exist before the payments, because the mixed branch copies vNF into the
        // payment and the change is computed against vNF.
        NFeCalcularTotais.calcular(nfe);

        // The payment list is reset so payments are never added twice to a note that arrives
        // already filled.
        nfe.setPag(new ArrayList<>());

        if (this.venda != null) {

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal())
            {
                log.info("Preenchendo os pagamentos");

                //Somente Itens Fiscais , ou seja a venda não tem serviço e nem item não fiscal
                if (this.venda.semServico() && this.venda.semItemNaoFiscal()) {

                    log.info("Venda sem serviço e sem item não fiscal");

                    this.venda.getVendaPagamentoList().forEach(vp -> {
                        NFePag nFePag = preenchePag(vp);
                        nfe.getPag().add(nFePag);
                    });

                    vTroco = this.venda.getVendaPagamentoList()
                            .stream()
                            .map(VendaPagamento::getTroco)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);

                //Retorna o pagamento com o total cobrado na NFCe
                }  else {

                    log.info("Venda com serviço ou com item não fiscal");

                    // Otherwise one payment from retornaPagamentoNFe is overwritten with the note
                    // total vNF, so the payment matches only what the NFCe charges.
                    VendaPagamento vp = this.venda.retornaPagamentoNFe();
                    vp.setValor(nfe.getIcmsTotal().getICMS_Total_vNF());
                    vp.setValorPagoIntegral(nfe.getIcmsTotal().getICMS_Total_vNF());
                    nfe.getPag().add(preenchePag(vp));

                }

                validaTroco(nfe, vTroco);

            } else {
                //Pagamentos normais, utilizado para emitir a NFCe da venda como um todo, ou seja, considerando tudo.
                this.venda.getVendaPagamentoList().forEach(vp -> {
                    NFePag nFePag = preenchePag(vp);
                    nfe.getPag().add(nFePag);
                });

                validaTroco(nfe, vTroco);

            }

        } else {
            validaTroco(nfe, vTroco);
        }

        // If payments exceed the note total, change is the difference: for example, vNF 50 with
        // payments of 60 gives change 10. Otherwise the earlier value is kept.
        BigDecimal totalPagamentos = nfe.getPag().stream().map(NFePag::pagamentoD2).reduce(BigDecimal.ZERO, BigDecimal::add);

        if (CalculosUtils.isMenor(nfe.getIcmsTotal().getICMS_Total_vNF(), totalPagamentos)) {
            vTroco = totalPagamentos.subtract(nfe.getIcmsTotal().getICMS_Total_vNF());
        }

        nfe.setPagVTrocoOpc(vTroco);

        // Complementary info is built only after the payments and change are in place.
        NFeCriarInfCompl.criar(nfe);

        if (nfe.getInfo() == null) {
            nfe.setInfo(new NFeInfo());
        }

        nfe.getInfoInterna().setCupomFiscal(true);

        // In contingency, the send object is serialized to XML, stored on the note, and written
        // under the note's access key. This happens before criar saves the note, so the stored XML
        // is persisted with it.
        if (nfe.getInfoInterna().getEmitidaEmContingencia()) {
            TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);
            String xml = XmlNfeUtil.objectToXml(enviNFe);
            nfe.getXml().setXmlContingencia(xml);
            CriarXMLEnviNFe.criarContingencia(nfe.getCabecalho().getChave(), xml);
        }


    }


    /**
     * Cases: with the config on and a delivery sale, indPres becomes 4 and the intermediary
     * indicator becomes 0; with the config on and no delivery, the header is left unchanged; with
     * the config off, indPres becomes 1.
     */
    private void validarNFCeDelivery() {
        if (FormPrincipal.CONFIGURACAO_NFE.isNfceTipo5IdpresVendaDelivery()) {
            if (nfe.isDelivery()) {
                this.nfe.getCabecalho().setIndPres(4);
                this.nfe.getCabecalho().setIndIntermed_Opc(0);
            }
        } else {
            this.nfe.getCabecalho().setIndPres(1);
        }
    }

    private void validaTroco(NFe nfe, BigDecimal vTroco) {
        BigDecimal valorDosPagamentos =
                nfe.getPag()
                        .stream()
                        .map(NFePag::getVpag)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

        if (CalculosUtils.isMaior(valorDosPagamentos, nfe.getIcmsTotal().getICMS_Total_vNF())) {
            vTroco = valorDosPagamentos.subtract(nfe.getIcmsTotal().getICMS_Total_vNF());
        } else {
            vTroco = BigDecimal.ZERO;
        }
    }

    private void preencheDestinatario( Venda venda) {

        Cliente cliente = venda.getCliente();

        // A client not marked as final consumer aborts the whole build with NegocioException.
        if (!cliente.getConsumidorFinal())
            throw new NegocioException("Destinatário não está marcado com Consumidor Final, nesse caso não pode gerar NFCe para ele.\nNome : " + cliente.getNomeFantasia());

        if (cliente.getTipoPessoa().equals(ETipoPessoa.JURIDICA)) {
            nfe.getDest().setDest_CNPJ(cliente.getCpfCnpj());
        } else {
            nfe.getDest().setDest_CPF(cliente.getCpfCnpj());
        }
        nfe.getDest().setDest_xNome(cliente.getNomeFantasia());
        nfe.getDest().setDest_xLgr(cliente.getEnderecoRua());
        nfe.getDest().setDest_nro(cliente.getEnderecoNumero());
        nfe.getDest().setDest_xBairro(cliente.getEnderecoBairro());
        nfe.getDest().setDest_xCpl(cliente.getEnderecoBairro());

        nfe.getDest().setDest_cMun(cliente.getCidade().codigoNFe());
        nfe.getDest().setDest_xMun(cliente.getCidade().getNome());

        nfe.getDest().setDest_UF(cliente.getCidade().getEstado().getSigla());
        nfe.getDest().setDest_CEP(cliente.getEnderecoCep());

        nfe.getDest().setDest_cPais("1058"); //Brasil
        nfe.getDest().setDest_xPais("Brasil");
        nfe.getDest().setDest_fone(cliente.getTelefone());
        nfe.getDest().setDest_eMail(cliente.getEmail());

        // && binds tighter than ||, so IE is set for a legal entity that is not exempt, or for any
        // ICMS contributor, including a natural person.
        if (ETipoPessoa.JURIDICA.equals(cliente.getTipoPessoa()) && !cliente.getIsento() || cliente.getContribuinteIcms()) {
            nfe.getDest().setDest_IE(cliente.getRgIe());
        }

        nfe.getDest().setDest_indIEDest("9");//9-Não Contribuinte


    }

    /**
     * Copies only the name and document captured on the sale; the document uses the same
     * more-than-11-characters CNPJ rule.
     */
    private void identificarDest() {

        this.nfe.getDest().setDest_xNome(venda.getClienteVenda().getNome());

        if (venda.getClienteVenda().getCpfCnpj() != null && venda.getClienteVenda().getCpfCnpj().length() > 11) {
            this.nfe.getDest().setDest_CNPJ(venda.getClienteVenda().getCpfCnpj());
        } else {
            this.nfe.getDest().setDest_CPF(venda.getClienteVenda().getCpfCnpj());
        }

        this.nfe.getDest().setDest_indIEDest("9");//9-Não Contribuinte

    }

    /**
     * Uses the fully paid amount as the value to record.
     */
    private NFePag preenchePag(VendaPagamento vp) {
        return preenchePag(vp, vp.getValorPagoIntegral());
    }

    private NFePag preenchePag(VendaPagamento vp, BigDecimal valor) {
        NFePag pag = new NFePag();

        // Registro EFD bloco 1601 para a forma de pagamento
        if (vp.getTipoPagamento().isIncluirNoEfd1601()) {

            pag.setIncluirNoEfd1601(true);

            // A missing acquirer is only logged; the EFD record is still built with whatever the
            // payment form returns.
            if (vp.getTipoPagamento().getFormaPagamento().getAdiquirente() == null) {
                log.error("Venda com pagamento informado registro EFD 1601 mas não existe adiquirente cadastrada na forma de pagamento!");
            }

            NFePagEfd1601 efd1601 = new NFePagEfd1601(vp.getTipoPagamento().getFormaPagamento().getAdiquirente());
            pag.setEfd1604(efd1601);

        }

        pag.setNfe(nfe);

        // "1" marks a TEF-integrated payment; anything else is sent as "2".
        pag.setTpIntegra(vp.integradoTEF() ? "1" : "2"); //1- Pagamento integrado com o sistema de automação da empresa

        pag.setTpag(vp.getTipoPagamento().getFormaPagamento().getFormaNFe().getCodigo());
        pag.setXpag(vp.getTipoPagamento().getNome());
        // Value choice: a positive given value wins; otherwise the fully paid amount is used if it
        // exceeds the value; otherwise the value minus the fee is used. For example, 0 paid, value
        // 100 and fee 3 give 97.
        if (CalculosUtils.isPositivo(valor)) {
            pag.setVpag(valor);
        } else if (CalculosUtils.isMaior(vp.getValorPagoIntegral(), vp.getValor())) {
            pag.setVpag(vp.getValorPagoIntegral());
        } else {
            pag.setVpag(vp.getValor().subtract(vp.getValorTaxa()));
        }

        pag.setCaut(NumerosUtils.limit(vp.getCodigoAutorizacao(), 19));
        // An integrated payment reports the acquirer CNPJ returned by TEF; otherwise it reports
        // the integrator CNPJ set on the payment type.
        pag.setCnpj(vp.integradoTEF() ? vp.getTefCnpjAdiquirente() : vp.getTipoPagamento().getCnpjIntegrador());
        pag.setTband(vp.getTefBandeira());

        return pag;
    }

    private void identificarDestAvulso() {
        this.nfe.getDest().setDest_indIEDest("9");//9-Não Contribuinte
    }

}
