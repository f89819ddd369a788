/*
 * Cancels sales and undoes cancellations. Each method flags the sale through the sale's own cancel
 * or undo method, loads its items to move stock back, and saves the sale. When
 * VendaVerificaPagamentoCredito reports a credit payment, it also cancels or restores the matching
 * receivable. cancelar and cancelarUltimaVenda also free the sale's table, and cancelarUltimaVenda
 * finds the cashier's latest sale itself and refuses one that is an hour old or more. Each outcome
 * is announced through MensagemUtil.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceber;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.awt.Window;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

public class CancelarVenda {

    /**
     * Cashier name for the logged-in user: the id and the trimmed username joined by an
     * underscore, with spaces turned into underscores. For example, id 7 and username " caixa um "
     * give "7_caixa_um". It is computed when the object is built, so
     * FormPrincipal.USUARIO_AUTENTICADO must already be set by then.
     */
    private final String NOME_CAIXA_USUARIO = FormPrincipal.USUARIO_AUTENTICADO.getId()+"_"+FormPrincipal.USUARIO_AUTENTICADO.getUsername().trim().replace(" ", "_");

    public CancelarVenda() {

    }

    /**
     * Returns false and does nothing when venda is null; otherwise it runs every step and returns
     * true.
     */
    public boolean cancelar(Window window, Venda venda) {
        boolean retorno = false;
        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {
            // The sale is flagged in memory before the stock adjustment, and only salvar below
            // persists it, so the sale itself is not saved if the stock step throws.
            venda.cancelarVenda();
            // ajuste de estoque
            VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);
            // atualiza venda
            VendaRepository vendaRepository = new VendaRepository();
            vendaRepository.salvar(venda);
            // liberar mesa
            MesaRepository mesaRepository = new MesaRepository();
            // getMesa must hold a numeric string, or parseInt throws NumberFormatException after
            // the sale has already been saved as cancelled.
            mesaRepository.liberarMesa(Integer.parseInt(venda.getMesa()));
            // cancelar conta a receber caso exista
            if (VendaVerificaPagamentoCredito.verificar(venda)) {
                // Only sales with a credit payment have a receivable to cancel.
                CancelarContaReceber.cancelarSemSelecao(venda);
            }
            retorno =  true;
            MensagemUtil.mensagemGrande("Venda cancelada com sucesso!");
        }
        return retorno;
    }

    /**
     * Mirror of cancelar: it restores the sale, corrects the stock the other way and saves; the
     * table is not touched here.
     */
    public boolean desfazerCancelamento(Venda venda) {
        boolean retorno = false;
        VendaRepository vendaRepository = new VendaRepository();
        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
        Optional<Venda> vendaSelecionada = Optional.ofNullable(venda);
        if (vendaSelecionada.isPresent()) {
            // desfazer cancelamento
            venda.desfazerCancelamento();
            // ajuste de estoque ao desfazer o cancelamento
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
            VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
            // Uses the undo variant of the stock correction rather than ajustarEstoque.
            vendaCanceladaCorrigirEstoque.ajustarEstoqueDesfazerCancelamento(produtos);
            // atualiza venda
            vendaRepository.salvar(venda);
            // descancelar conta a receber caso exista
            if (VendaVerificaPagamentoCredito.verificar(venda)) {
                CancelarContaReceber.desfazerCancelamentoSemSelecao(venda);
                retorno =  true;
                MensagemUtil.mensagemGrande("Venda descancelada com sucesso!");
            }
        }
        return retorno;
    }

    /**
     * Loads the latest sale of caixaVenda through ultimaVenda; when there is none, it only shows a
     * message and returns false.
     */
    public boolean cancelarUltimaVenda(Caixa caixaVenda) {
        boolean retorno = false;
        VendaRepository vendaRepository = new VendaRepository();
        VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
        Optional<Venda> vendaSelecionada = Optional.ofNullable(vendaRepository.ultimaVenda(caixaVenda));
        if (vendaSelecionada.isPresent()) {
            // verifica tempo de venda
            Venda venda = vendaSelecionada.get();
            LocalDateTime dataHora = DataUtil.asLocalDateTime(venda.getDtVenda());
            // toHours truncates, so a sale made 59 minutes ago gives 0 and can be cancelled, while
            // one made 60 minutes ago gives 1 and is refused with a message.
            if (Duration.between(dataHora,LocalDateTime.now()).toHours() < 1) {
                venda.cancelarVenda();
                // ajuste de estoque
                List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
                VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
                vendaCanceladaCorrigirEstoque.ajustarEstoque(produtos);
                // atualiza venda
                vendaRepository.salvar(venda);
                // cancelar conta a receber caso exista
                if (VendaVerificaPagamentoCredito.verificar(venda)) {
                    CancelarContaReceber.cancelarSemSelecao(venda);
                }
                // liberar mesa
                MesaRepository mesaRepository = new MesaRepository();
                // Here the receivable is handled before the table is freed, the reverse of
                // cancelar's order; a non-numeric table value still throws after the sale is
                // saved.
                mesaRepository.liberarMesa(Integer.parseInt(venda.getMesa()));
                retorno =  true;
                // ULTIMA_VENDA_CANCELADA is raised only when the register's workstation matches
                // this machine's name or the user's cashier name from NOME_CAIXA_USUARIO.
                if (caixaVenda.getEstacaoTrabalho().equals(DadosEstacao.NOME_MAQUINA) ||  caixaVenda.getEstacaoTrabalho().equals(NOME_CAIXA_USUARIO)) {
                    FormVendaTabela.ULTIMA_VENDA_CANCELADA = true;
                }
                MensagemUtil.mensagemGrande("Venda cancelada com sucesso!<br/>Código da venda "+vendaSelecionada.get().getId());
            } else {
                MensagemUtil.mensagemGrande("Venda realizada a mais de 1 hora, não pode ser cancelada pelo caixa");
            }
        } else {
            MensagemUtil.mensagemGrande("Não existe venda para cancelar");
        }
        return retorno;
    }
}
