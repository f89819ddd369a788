/*
 * Moves an open sale with unpaid items from one table number to another and refreshes the gourmet
 * screen. setar looks up the sales on both tables and the target table record. It stops when the
 * numbers match, the source has no sale, the target is occupied or the target is unknown.
 * Otherwise it rebuilds the sale as a fresh Venda, points it at the new table, recomputes item
 * discounts and the sequence, stamps an observation and saves it. The processing indicator opened
 * first is closed on each early return and after the forms are refreshed.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.venda.FormVendaAlterarMesa;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.util.Optional;

public class VendaAlterarVendaMesaGourmet
{
    private static VendaRepository repository = new VendaRepository();
    private static MesaRepository mensaRepository = new MesaRepository();

    public static void setar(String mesa, String mesaAlterar)
    {
        //<editor-fold defaultstate="collapsed" desc="Verifica duas comandas iguas">
        ProcessandoRotina.exibir();
        // All three lookups run before any check, so the repository is queried even when the two
        // numbers are equal.
        Optional<Venda> vendaPesquisa =  Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesa));
        Optional<Venda> vendaPesquisaAlterar =  Optional.ofNullable(repository.comItensSemPagamentoPorMesa(mesaAlterar));
        // parseInt throws NumberFormatException for a non-integer target such as "A1", before any
        // check below runs.
        Optional<Mesa> mesaPesquisaAlterar =  Optional.ofNullable(mensaRepository.peloNumero(Integer.parseInt(mesaAlterar)));

        // Compared as text: source "1" and target "01" pass this check, while the table lookup
        // above parsed "01" as number 1.
        if (mesa.equalsIgnoreCase(mesaAlterar)) {
            MensagemUtil.mensagemGrande("<font color=\"red\">Mesas informadas são iguais</font>");
            ProcessandoRotina.fechar();
            return;
        }

        // Without an unpaid sale on the source table it returns silently, with no message.
        if (vendaPesquisa.isPresent() == false) {
            ProcessandoRotina.fechar();
            return;
        }

        if (vendaPesquisaAlterar.isPresent()) {
            MensagemUtil.mensagemGrande("<font color=\"red\">Mesa " + mesaAlterar + " já está ocupada!</font>");
            ProcessandoRotina.fechar();
            return;
        }

        if (mesaPesquisaAlterar.isPresent() == false) {
            MensagemUtil.mensagemGrande("<font color=\"red\">Mesa " + mesaAlterar + " não encontrada!</font>");
            ProcessandoRotina.fechar();
            return;
        }
            //</editor-fold>

        Venda vendaBanco = vendaPesquisa.get();

        //<editor-fold defaultstate="collapsed" desc="Inicilizar objeto Venda">
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)
                )
        );

        // The three operations are nested, each wrapping the next, with null closing the chain,
        // and the outermost is given to the new Venda.
        Venda venda = new Venda(totalizaOperacao);

        venda.setCliente(vendaBanco.getCliente());
        venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
        venda.setPagamentoParciais(vendaBanco.getPagamentoParciais());
        // The stored sale's id is carried over, so the saved object keeps the identity of the sale
        // being moved.
        venda.setId(vendaBanco.getId());
        venda.setCaixa(vendaBanco.getCaixa());
        venda.setUsuario(vendaBanco.getUsuario());
        venda.setLocalVenda(vendaBanco.getLocalVenda());

        // Only a MOBILE sale keeps its local; any other value, or null, becomes PDV with tipo
        // AVISTA. Tipo is never copied from the stored sale.
        if(venda.getLocalVenda() != null) {
            if (!venda.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                venda.setLocalVenda(ELocalVenda.PDV);
                venda.setTipoVenda(ETipoVenda.AVISTA);
            }
        } else {
            venda.setLocalVenda(ELocalVenda.PDV);
            venda.setTipoVenda(ETipoVenda.AVISTA);
        }

        venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        venda.setObservacao(vendaBanco.getObservacao());

        venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
        venda.setValorAvista(vendaBanco.getValorAvista());
        venda.setValorCredito(vendaBanco.getValorCredito());
        venda.setValorDesconto(vendaBanco.getValorDesconto());
        venda.setValorLiquido(vendaBanco.getValorLiquido());
        venda.setValorRecebido(vendaBanco.getValorRecebido());
        venda.setValorTotal(vendaBanco.getValorTotal());
        venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
        venda.setValorTroco(vendaBanco.getValorTroco());
        venda.setMesaCliente(mesaPesquisaAlterar.get());
        venda.setMesa(mesaAlterar);
        venda.setDtVenda(vendaBanco.getDtVenda());

        // Each item's discount is recomputed before processaSequenciaPDV runs over the rebuilt
        // sale.
        venda.getVendaProdutoList().stream().forEach(vendaProduto -> {
            vendaProduto.calculaDesconto();
        });

        venda.processaSequenciaPDV();

        // Replaces the observation copied above with a note naming both tables and the logged-in
        // user; USUARIO_AUTENTICADO must be set.
        venda.setObservacao("Venda alterada a mesa " +
                mesa + " para a mesa " + mesaAlterar + " pelo usuario " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() );
        //</editor-fold>
        
        repository.salvar(venda);

        MensagemUtil
                .mensagemGrande("<font color=\"red\">Alteração da mesa " + mesa + " para a mesa " +
                        mesaAlterar + " realizada</font></h1></hmtl>");

        //<editor-fold defaultstate="collapsed" desc="Visuals">
        FormVendaAlterarMesa.getInstancia().fecharFormulario();
        // Reloads the open comandas so the sale is listed under its new table.
        FormGourmet.getInstancia().consultarComandasAbertas();
        ProcessandoRotina.fechar();
        //</editor-fold>
    }
}
