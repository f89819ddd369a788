/*
 * Builds a consumer fiscal receipt (NFC-e) from a sale and then either transmits it or, in
 * contingency, prints it. emitir first runs the sale through BlooqueadorDeNFeNFCe. It rejects a
 * sale with no identified customer whose total is above the company's limit. CriarNFCe then fills
 * an NFe using the two repositories. A header emission type of 1 sends the note through
 * TransmitirNFCe; otherwise the receipt is printed only when it is flagged as emitted in
 * contingency. Any exception is logged and shown to the user instead of propagating.
 */
package com.galrinia.helpers.nfe.nfce;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BlooqueadorDeNFeNFCe;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.nfce.CriarNFCe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.TransmitirNFCe;
import com.galrinia.modelo.nfe.v2.servico.impressao.NFeProcessaImpressao;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmissorNFCe {
    private final static Logger log = LoggerFactory.getLogger(EmissorNFCe.class);
    private final Venda venda;
    private final Window tela;
    private VendaRepository vendaRepository;
    private NFeRepository nFeRepository;
    
    /**
     * Leaves both repositories null, so emitir creates default ones on first use.
     */
    public EmissorNFCe(Window tela, Venda venda) {
        log.info("Iniciando emissão de cupom fiscal");
        this.tela = tela;
        this.venda = venda;
    }
    
    public EmissorNFCe(Window tela, Venda venda, NFeRepository nFeRepository, VendaRepository vendaRepository) { 
        log.info("Iniciando emissão de cupom fiscal");
        this.tela = tela;
        this.venda = venda;
        this.nFeRepository = nFeRepository;
        this.vendaRepository = vendaRepository;
    }
    
    /**
     * Passes false as the movimentar flag that reaches TransmitirNFCe.
     */
    public void emitir() 
    { emitir(false); }
    
    public void emitir (boolean movimentar)    {
        // Repositories are created only when none were injected, and they stay in the fields for
        // later calls.
        if (nFeRepository == null)
            nFeRepository = new NFeRepository();
        if (vendaRepository == null)
            vendaRepository = new VendaRepository();
        try {
            BlooqueadorDeNFeNFCe.verificar(venda);
            // compareTo equal to 1 means the total is strictly above the limit: with a limit of
            // 200.00, a 200.00 sale passes and a 200.01 sale is rejected unless the customer is
            // identified.
            if (!venda.identificadoNFCe() && venda.getValorTotal().compareTo(FormPrincipal.EMPRESA.getValorMaximoNFCeSemCliente()) == 1) {
                log.warn("Venda está sem cliente identificado e o valor ultrapassa o valor permitido de NFCe sem identificação");
                throw new NegocioException("Venda está sem cliente identificado e o valor ultrapassa o valor permitido de NFCe sem identificação");
            }
            NFe nfe = new NFe();
            CriarNFCe criarNFCe = new CriarNFCe(nfe,venda);
            criarNFCe.criar(nFeRepository,vendaRepository);
            // criar must run first because it fills the header that is read here; emission type 1
            // is normal online transmission.
            if (nfe.getCabecalho().getTpEmis().intValue() == 1) {
                TransmitirNFCe.transmitir(tela, movimentar, nfe,true);
            }
            else {
                // Any other emission type without the contingency flag ends here, with nothing
                // transmitted or printed.
                if (nfe.getInfoInterna().getEmitidaEmContingencia()) {
                    log.info("Cupom emitido em contingência");
                    if(FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
                        log.info("Confirmação de impressão de DANFe");
                        if (MensagemUtil.confirmacaoBtNaoFoco("Imprimir Cupom Fiscal ?"))
                            NFeProcessaImpressao.processar(nfe);
                    } else {
                        log.info("Impressão de DANFe automática");
                        NFeProcessaImpressao.processar(nfe);
                    }
                }
            }
        } catch (Exception e) {
            // Business and transmission errors both end here, so callers never see an exception
            // and only get the message dialog.
            log.error("Erro ao emitir NFCe" , e);
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }
}
