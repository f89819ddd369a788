/*
 * Turns a sale into an NF-e on a background Swing worker and fills the issuing screen with the
 * result. The worker sets the destination indicator by comparing the emitter's and recipient's
 * states, then builds one detail per chosen sale item, taxes it and adds it to the note. When the
 * sale has no service, it builds a billing group from the receivables. It then computes the note
 * totals and passes the note to the screen. Any exception is logged and shown as a notice, and the
 * progress window is closed on both the success and the failure path.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeDup;
import com.galrinia.modelo.nfe.v2.NFeFatura;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.modelo.nfe.v2.tributacao.TributadorNFe;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

public class NFeConverterVenda {

    private static int nItem = 0;

    /**
     * Returns as soon as the worker is queued, so the note is filled later on the worker thread
     * and not when this call returns.
     */
    public static void converter(final NFe nota, final Venda venda, final EmissaoNFe tela){

        SwingWorker worker = new SwingWorker<Void,Void>(){

            @Override
            protected Void doInBackground() {

                FormRotina rotina = FormRotina.getInstancia();
                rotina.setarFrase("Importando venda...");

                try {

                    // The observation text is built from the sale before any item is added.
                    nota.criarObservacao(venda);

                    // The indicator is 2 when the two states differ and 1 when they match or there
                    // is no recipient; for example, an emitter in SP and a recipient in RJ give 2.
                    if(nota.getDest()!=null){

                        if(!nota.getEmit().getEmit_UF().equals(nota.getDest().getDest_UF()))
                            nota.getCabecalho().setIdDest(2);
                        else
                            nota.getCabecalho().setIdDest(1);
                    }else{
                        nota.getCabecalho().setIdDest(1);
                    }


                    // When the company setting is on, only items whose eProduto() is true reach
                    // the note; otherwise every sale item does.
                    List<VendaProduto> itens = FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()?
                            venda.getVendaProdutoList().stream().filter(r -> r.eProduto()).collect(Collectors.toList())
                            :
                            venda.getVendaProdutoList();

                    
                    itens.forEach((vp)-> {

                        // Each detail starts from the item's quantity, processed unit price and
                        // description.
                        NFeDet det = new NFeDet(vp.getQuantidade(),vp.getValorUnidadeProcessado(), vp.getDescricao());

                        boolean isNFCe = nota.getCabecalho().getMod() == 65;

                        det.converter( vp.getProduto(), isNFCe );

                        // Interstate CFOP and non-contributor CST adjustments apply only when the
                        // model is not 65.
                        if(!isNFCe) {

                            if (nota.interestadual())
                                det.infCfopInterestadual();

                            if (nota.destNaoContribuinte())
                                det.infCstNaoContribuinte(vp.getProduto());

                        }

                        // A tax failure is logged and rethrown with the item description and a
                        // "<br/>" in front of the message. It leaves forEach, so later items are
                        // skipped and the outer catch shows the notice.
                        try {
                            det = TributadorNFe.tributar(nota, det);
                            nota.adicionarDet(det);
                        } catch (Exception e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                            throw new NegocioException(vp.getDescricao()+"<br/>"+e.getMessage());
                        }

                    });

                    // Billing is built only for sales without a service, and only when receivables
                    // exist; otherwise the note has no billing group.
                    if(venda.semServico()){

                        if(venda.getContasReceber()!=null && !venda.getContasReceber().isEmpty()){

                            List<NFeDup> dups = ConverterContaReceber.converter(nota, venda.getContasReceber());

                            // The original value is the sum of the installment values; for
                            // example, 100.00 and 50.00 give 150.00.
                            BigDecimal vOgin = dups.stream().map(NFeDup::getVdup).reduce(BigDecimal.ZERO, BigDecimal::add);

                            NFeFatura fatura = new NFeFatura();
                            fatura.setNfat("001");
                            // With the discount at zero, the net value equals the original, so
                            // both are set to the same sum.
                            fatura.setVdesc(BigDecimal.ZERO);
                            fatura.setVorig(vOgin);
                            fatura.setVliq(vOgin);
                            fatura.setDups(dups);
                            nota.setFat(fatura);

                        }

                    }else{
                        System.out.println("Venda com serviço, as faturas devem ser lançadas manual");
                    }

                    // Totals are computed after every detail and the billing group are in place,
                    // so they cover all of them.
                    NFeCalcularTotais.calcular(nota);

                    tela.popularComNFe(nota);

                    rotina.fechar();

                }catch(Exception e){
                    rotina.fechar();
                    ErroERPUtil erro = new ErroERPUtil();
                    erro.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }

                return null;
            }
        };

        worker.execute();
    }
}
