/*
 * Reprints the most recent sale of the given cash register through VendaReimpressaoPDV, but only
 * when coupon printing is enabled in the system parameters. It returns true only after printing
 * and the success message. When printing is disabled or no sale is found, it shows an error dialog
 * and returns false. Exceptions from the repository or the printer reach the caller.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

import javax.swing.JOptionPane;

public class ReimprimirUltimaVenda {

    /**
     * Static and replaced by a new repository on each call that gets past the printing check; it
     * is shared by every caller.
     */
    private static VendaRepository vendaRepository;

    public static boolean reimprimir(Caixa caixaVenda) throws Exception {

        boolean retorno = Boolean.FALSE;

        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {

            vendaRepository = new VendaRepository();

            Optional<Venda> vendaSelecionada = Optional.ofNullable(vendaRepository.ultimaVenda(caixaVenda));

            if (vendaSelecionada.isPresent()) {
                Venda venda = vendaSelecionada.get();

                VendaReimpressaoPDV vendaReimpressaoPDV = new VendaReimpressaoPDV();
                vendaReimpressaoPDV.imprimir(venda);
                // Set only once imprimir has returned without throwing.
                retorno = Boolean.TRUE;
                MensagemUtil.mensagemGrande("Venda reimpressa com sucesso!\nCódigo da venda " + vendaSelecionada.get().getId());

            } else {
                MensagemUtil.mensagemGrande("<html><h2>Não existe venda para reimpressão</h1></html>!", "Reimpressão de vendas",
                        JOptionPane.ERROR_MESSAGE);
            }

        } else {
            MensagemUtil.mensagemGrande("<html><h2>Impressão de cupom está desabilitada na estação</h1></html>!", "Reimpressão de vendas",
                    JOptionPane.ERROR_MESSAGE);

        }

        return retorno;
    }
}
