/*
 * Reprints the last sale of the given cash register when coupon printing is enabled for the
 * station. It reports the outcome in a message and returns whether anything was printed.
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
     * Static, so it is shared by all callers. It is replaced by a new repository on every reprint.
     */
    private static VendaRepository vendaRepository;

    /*METODOS ESTATICOS */
    public static boolean reimprimir(Caixa caixaVenda) {
        boolean retorno = Boolean.FALSE;
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            vendaRepository = new VendaRepository();

            // ultimaVenda may return null when the register has no sale, so the result is wrapped
            // in an Optional.
            Optional<Venda> vendaSelecionada = Optional.ofNullable(vendaRepository.ultimaVenda(caixaVenda));

            if (vendaSelecionada.isPresent()) {
                Venda venda = vendaSelecionada.get();
                VendaReimpressaoPDV vendaReimpressaoPDV = new VendaReimpressaoPDV();
                vendaReimpressaoPDV.imprimir(venda);
                retorno = Boolean.TRUE;
                MensagemUtil.mensagemGrande("Venda reimpressa com sucesso!\nCódigo da venda " + vendaSelecionada.get().getId());
            } else {
                MensagemUtil.mensagemGrande("<html><h2>Não existe venda para reimpressão</h1></html>!", "Reimpressão de vendas", JOptionPane.ERROR_MESSAGE);
            }

        } else {
            MensagemUtil.mensagemGrande("<html><h2>Impressão de cupom está desabilitada na estação</h1></html>!", "Reimpressão de vendas", JOptionPane.ERROR_MESSAGE);
        }

        // false either when printing is disabled or when there is no sale to reprint.
        return retorno;
    }
}
