/*
 * Assigns a table number to the PDV form's current sale, the instance held in vendaOperacao. A
 * blank number does nothing. The user is asked to confirm when the current sale already has a
 * table other than "0", or when the repository returns a stored sale for that table. The
 * processing indicator is shown while the table is applied and is closed again afterwards. A
 * reservation for today needs authorization plus a confirmation; on approval the table is linked,
 * the sale is stored if new, and the reservation is saved as FINALIZADA. With no reservation for
 * today, the free-table path only sets fields on the sale.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EstadoMesa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormMesaPDV;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.helpers.cadastro.BuscarMesaPeloNumero;
import com.galrinia.helpers.cadastro.BuscarMesaReservadaPeloNumero;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.MesaReservada;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.MesaReservadaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.time.LocalDate;
import java.util.Optional;

public class VendaInformarMesaPDV {

    /**
     * Informa a mesa da venda:<br/>
     * <ul>
     *   <li>Se existir uma venda em operação ou outra venda vinculada à mesa, pergunta ao usuário se deseja continuar</li>
     *   <li>Se confirmado, abre uma nova venda com a mesa informada</li>
     * </ul>
     * Mesa reservada para hoje:<br/>
     * <ul>
     *   <li>Pede autorização e exibe um alerta perguntando se deseja usar a mesa</li>
     *   <li>Se confirmado, vincula a mesa à venda e finaliza a reserva</li>
     * </ul>
     */
    public void informarNumeroMesa(String numeroMesa) {
	
        // The input must not be null; surrounding spaces are dropped before the emptiness check.
        numeroMesa = numeroMesa.trim();

        if (numeroMesa.length() > 0) {
            
            // "0" on the current sale counts as no table, so any other value means a sale is
            // already in progress.
            if (!FormVendaTabela.getInstancia().vendaOperacao.getMesa().equals("0")) {
                
                // The processing indicator is closed before the confirmation dialog, then reopened
                // only around the actual table assignment.
                ProcessandoRotina.fechar();

                if (MensagemUtil.confirmacao("<html><h1><font color=\"red\">Existe uma venda em operação, deseja continuar ?</font></h1></hmtl>")) {

                    FormVendaTabela.getInstancia().abreVenda();
                    ProcessandoRotina.exibir("Processando rotina....");
                    informarNovaMesa(numeroMesa);
                    ProcessandoRotina.fechar();
                }

            } else {

                VendaRepository repository = new VendaRepository();
                // The repository result may be null, so the Optional lets a missing sale fall
                // through to the direct assignment path.
                Optional<Venda> vendaBanco = Optional.ofNullable(repository.comItensSemPagamentoPorMesa(numeroMesa));

                if (vendaBanco.isPresent()) {

                    if (MensagemUtil.confirmacao("<html><h1><font color=\"red\">Já existe uma venda vinculada a mesa " + numeroMesa + "<br/>deseja continuar ?</font></h1></hmtl>")) {

                        FormVendaTabela.getInstancia().abreVenda();
                        ProcessandoRotina.exibir("Processando rotina....");
                        informarNovaMesa(numeroMesa);
                        ProcessandoRotina.fechar();
                    }

                } else {

                    // With no conflicting sale, the table is assigned straight away without
                    // asking.
                    ProcessandoRotina.exibir("Processando rotina....");
                    informarNovaMesa(numeroMesa);
                    ProcessandoRotina.fechar();

                }

            }

        }

    }

    private void informarNovaMesa(String numeroMesa) {

        BuscarMesaReservadaPeloNumero buscarMesaReservadaPeloNumero = new BuscarMesaReservadaPeloNumero();
        // parseInt normalizes the number, e.g. "007" becomes "7", before both the reservation
        // lookup and the table assignment. Text that is not numeric throws NumberFormatException.
        Optional<MesaReservada> reservada = buscarMesaReservadaPeloNumero.buscarReservadaHoje(String.valueOf(Integer.parseInt(numeroMesa)));
            
        if (reservada.isPresent()) {

            MesaReservada mReserva = reservada.get();

            // A returned reservation whose date is not today takes the free-table path in the else
            // branch below.
            if (mReserva.getDataReserva().equals(LocalDate.now())) {
                
                // The indicator is closed so the authorization and confirmation dialogs can be
                // answered. If either is refused, no table is set and the reservation stays as it
                // is.
                ProcessandoRotina.fechar();
                
                if (ChamarDialog.confirmarAutorizacao()) {
                    if (MensagemUtil.confirmacao("<html><h1><font color=\"red\">Mesa Nº " + numeroMesa + " está reservada.<br/>Cliente " + mReserva.getCliente().getNomeFantasia() + "<br/>Telefone " + mReserva.getTelefone() + "<br/>Reservada em " + DataUtil.asString(mReserva.getDataCadastro()) + "<br/>Podemos confirmar o uso dela ?<br/>Será removida das reservas.</font></h1></hmtl>")) {

                    // Here the number goes through Integer.parseInt as on the free path.
                    incluirMesaVendaReservada(String.valueOf(Integer.parseInt(numeroMesa)));

                    MesaReservada mesaReservada = reservada.get();
                    mesaReservada.setEstado(EstadoMesa.FINALIZADA);

                    MesaReservadaRepository reservaRepository = new MesaReservadaRepository();
                    // The reservation is saved only after incluirMesaVendaReservada has linked the
                    // table and stored the sale.
                    reservaRepository.salvar(mesaReservada);
                }
            }

            } else {

                incluirMesaVendaLivre(String.valueOf(Integer.parseInt(numeroMesa)));
            }

        } else {

            // No reservation for today: the table is treated as free.
            incluirMesaVendaLivre(String.valueOf(Integer.parseInt(numeroMesa)));
        }

    }

    /**
     * Sets the table on the current sale and its labels, closes the table form and the processing
     * indicator, and opens product search if the configuration asks for it. Nothing is saved here.
     */
    private void incluirMesaVendaLivre(String numeroMesa) {

        FormVendaTabela.getInstancia().vendaOperacao.setMesa(numeroMesa);
        
        // The Mesa entity is attached only when static tables are off; if the lookup finds
        // nothing, only the number is stored.
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
            
            BuscarMesaPeloNumero buscador = new BuscarMesaPeloNumero();
            Optional<Mesa> mesa = buscador.buscar(numeroMesa);
            
            if (mesa.isPresent()) {
                
                FormVendaTabela.getInstancia().vendaOperacao.setMesaCliente(mesa.get());
            }
        }

        // The table number also becomes the sale's description.
        FormVendaTabela.getInstancia().vendaOperacao.setDescricao(numeroMesa);
        FormVendaTabela.getInstancia();
	FormVendaTabela.lbMesa.setText("** MESA [ " + numeroMesa + " ] **");
	FormVendaTabela.getInstancia();
	FormVendaTabela.lbMesa.setVisible(Boolean.TRUE);
	FormMesaPDV.getInstancia().fechar();

        ProcessandoRotina.fechar();

        // Product search opens only when the configuration flag is on, the snack-bar form is not
        // visible, and the sale's location is PDV.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAbrirPesquisaProdutosAoSelecionarMesa()) {

            if (!FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                
                if (FormVendaTabela.getInstancia().vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    
                    FormVendaTabela.getInstancia().buscarProdutoPDV();
                }
            }
        }

    }

    /**
     * Works like the free-table path, but also marks the observation as reserved and stores the
     * sale if it has no id yet. The processing indicator is left for the caller to close.
     */
    private void incluirMesaVendaReservada(String numeroMesa) {

        FormVendaTabela.getInstancia().vendaOperacao.setMesa(numeroMesa);
        
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
            
            BuscarMesaPeloNumero buscador = new BuscarMesaPeloNumero();
            Optional<Mesa> mesa = buscador.buscar(numeroMesa);
            
            if (mesa.isPresent()) {
                
                FormVendaTabela.getInstancia().vendaOperacao.setMesaCliente(mesa.get());
            }
        }

        FormVendaTabela.getInstancia().vendaOperacao.setDescricao(numeroMesa);
        FormVendaTabela.getInstancia().vendaOperacao.setObservacao("Mesa reservada");
	FormVendaTabela.getInstancia();
	FormVendaTabela.lbMesa.setText("** MESA [ " + numeroMesa + " ] **");
	FormVendaTabela.getInstancia();
	FormVendaTabela.lbMesa.setVisible(Boolean.TRUE);

        // A sale without an id has not been stored yet, so it is saved here, before the
        // reservation is marked FINALIZADA.
        if (FormVendaTabela.getInstancia().vendaOperacao.getId() == null) {
            
            VendaRepository vendaRepository = new VendaRepository();
            vendaRepository.salvar(FormVendaTabela.getInstancia().vendaOperacao);
        }

        FormMesaPDV.getInstancia().fechar();

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAbrirPesquisaProdutosAoSelecionarMesa()) {

            if (!FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                
                if (FormVendaTabela.getInstancia().vendaOperacao.getLocalVenda().equals(ELocalVenda.PDV)) {
                    FormVendaTabela.getInstancia().buscarProdutoPDV();
                }
            }
        }
    }
}
