package com.galrinia.formulario.ordemservico;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.venda.FormValorVendaAvulsaPreVenda;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for service orders: list and filter orders, edit an order's details, and add parts or
 * services as items. The single instance is held in the static field below.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda,
        TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

    private static final Logger log = LoggerFactory.getLogger(FormOrdemServico.class);

    private JDialog janela;
    /**
     * Reset to null in fechar() before dispose(), so a closed dialog is no longer held here.
     */
    private static FormOrdemServico formulario;
    public ObjectTableModel<VendaProduto> tableModel;
    public Venda registroOS;
    private ETextField txtAcessarios;
    private ETextField txtClienteNome;
    public JTextField txtCodigo;
    private ETextField txtContatoCliente;
    public JTextArea txtDefeito;
    /**
     * Static, so every instance of this class shares this one field object, as with the
     * description, price and quantity fields.
     */
    public static JTextField txtDesconto;
    public static JTextField txtDescricao;
    private ETextField txtEquipamento;
    private D2DatePicker txtFiltroDataFim;
    private D2DatePicker txtFiltroDataInicio;
    private ETextField txtFiltroEquipamento;
    private JComboBox<OsEstado> txtFiltroEstado;
    private ETextField txtFiltroMarca;
    private ETextField txtFiltroNomeCliente;
    private ETextField txtFiltroNumero;
    private ETextField txtFiltroNumeroSeriePlaca;
    private ETextField txtFiltroTecnico;
    private ETextField txtMarca;
    private ETextField txtModelo;
    private ETextField txtObservacao;
    private ETextField txtPlacaNumeroSerie;
    public static JTextField txtPreco;
    public static JTextField txtQuantidade;
    public JTextArea txtServicoSolucao;
    private ETextField txtTecnico;
    private ETextField txtTelefoneCliente;

    /**
     * Only Enter goes through the customer check and the dot-prefix handling. Any other key
     * reaches processarBuscaDoItem, which does nothing unless the key is Enter.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            //SE FOR ATIVADO BUSCA POR CLIENTE AO INICIAR UMA NOVA PRÉ VENDA 
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaSelecionarClienteInicio()) {

                //SE O CLIENTE NÃO FOR SELECIONADO, SERÁ CHAMADO A TELA DE BUSCA DE CLIENTES
                if (registroOS.getCliente() == null) {
                    // When a customer is required but missing, no product search runs. Enter must
                    // be pressed again after a customer is chosen.
                    MensagemUtil.mensagemGrande("Operação não informado o cliente, informe para dar continuidade!");

                    janela = FormPesquisaCliente.getInstancia();
                    // The search screen is given this dialog before it is shown.
                    FormPesquisaCliente.getInstancia().passarTela(this);
                    ChamarDialog.chamar(janela);

                } else {
                    processarBuscaProdutoDescricao(evt);
                }

            } else {

                processarBuscaProdutoDescricao(evt);
            }

        } else {
            processarBuscaDoItem(evt);
        }
    }

    /**
     *
     * ESTE METODO VERIFICA SE O CARACTER POSSUI UM "." É ATIVA A BUSCA POR
     * DESCRIÇÃO DO PRODUTO
     *
     */
    private void processarBuscaProdutoDescricao(KeyEvent evt) {
        // Trimmed first, so " .screw" also counts as a dot-prefixed description search.
        String valorCodigo = txtCodigo.getText().trim();

        if (valorCodigo.length() > 0) {

            // Safe because the length was checked above. For example, ".screw" becomes "screw" in
            // the field, and the search is confirmed whatever the code-only parameter says.
            if (valorCodigo.substring(0, 1).equals(".")) {
                txtCodigo.setText(valorCodigo.substring(1, valorCodigo.length()));
                confirmarBuscaDeProduto();
            } else {
                processarBuscaDoItem(evt);
            }

        } else {
            // A blank field goes on to processarBuscaDoItem, which opens the loose-value item
            // dialog.
            processarBuscaDoItem(evt);
        }
    }

    /**
     * Both modes open the loose-value dialog when the code is blank. They differ only for a filled
     * code: it is either confirmed directly or used to fill the product data.
     */
    private void processarBuscaDoItem(KeyEvent evt) {

        // SE TIVER ATIVADO A CONFIRMAÇÃO DA VENDA SOMENTE POR CÓDIGO/BARRAS
        if (FormPrincipal.PARAMETRO_SISTEMA.getConfirmarProdutoPrevendaNoCodigo()) {

            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                if (txtCodigo.getText().trim().length() == 0) {

                    janela = FormValorVendaAvulsaPreVenda.getInstancia(this);
                    ChamarDialog.chamar(janela, true);

                } else if (txtCodigo.getText().trim().length() > 0) {
                    confirmarBuscaDeProduto();
                }
            }

        } else {
            //SE NÃO TIVER ATIVADO A CONFIRMAÇÃO COMO POR CÓDIGO COM MAIS INFORMAÇÕES 
            // TERÁ QUE CLICAR ENTER PARA BUSCAR PELO ITEM NO ESTOQUE
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                if (txtCodigo.getText().trim().length() == 0) {

                    janela = FormValorVendaAvulsaPreVenda.getInstancia(this);
                    ChamarDialog.chamar(janela, true);

                } else if (txtCodigo.getText().trim().length() > 0) {
                    setarDadosProdutosDescricao();
                }
            }
        }

    }

    /**
     * Upper-cases the code and removes spaces, then accepts only Latin letters and the accented
     * ones listed. For example, "sao paulo" gives "SAOPAULO", which matches, while "ab c1" gives
     * "ABC1", which fails on the digit.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo.getText().toUpperCase().replaceAll(" ", "")
                .matches("^[a-zA-Z\u00c1\u00c2\u00c3\u00c0\u00c7\u00c9\u00ca\u00cd\u00d3\u00d4\u00d5\u00da\u00dc\u00e1\u00e2\u00e3\u00e0\u00e7\u00e9\u00ea\u00ed\u00f3\u00f4\u00f5\u00fa\u00fc]*$");
    }

    private void tbRegistrosPecasKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Enter moves on to the price only when a code has been typed.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {

        if (txtCodigo.getText().trim().length() > 0) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                txtPreco.grabFocus();
                txtPreco.selectAll();
            }
        }
    }

    /**
     * When the company sells only to customers, the estimate is finalised only if a customer is
     * set. Otherwise a warning is shown and nothing is saved.
     */
    private void fecharOrcamento() {
        //SE A EMPRESA VENDER SOMEMNTE COM CLIENTE SELECIONADO  
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVender_somente_com_cliente()) {

            //VERIFICA SE UM CLIENTE FOI SELECIONADO
            if (registroOS.getCliente() != null) {
                finalizarOrcamento();
            } else {
                NotifyManager.aviso(getInstancia(), "Selecione um cliente!");
            }

        } else {
            finalizarOrcamento();
        }
    }

    /**
     * The discount field is in the Enter chain only when the company setting turns it on.
     * Otherwise price goes straight to description.
     */
    private void txtPrecoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            // LIGA OU DESLIGA A TELA DE DESCONTO
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTelaPreVendaPrecoDesconto()) {
                txtDesconto.grabFocus();
                txtDesconto.selectAll();

            } else {
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
            }
        }
    }

    private void txtCodigoFocusGained(java.awt.event.FocusEvent evt) {
        txtCodigo.selectAll();
    }

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {
        txtQuantidade.selectAll();
    }

    private void txtPrecoFocusGained(java.awt.event.FocusEvent evt) {
        txtPreco.selectAll();
    }

    private void txtDescricaoFocusGained(java.awt.event.FocusEvent evt) {
        txtDescricao.selectAll();
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Without a code, Enter on the description does nothing.
            if (txtCodigo.getText().trim().length() > 0) {
                confirmarBuscaDeProduto();
            }
        }
    }

    private void tbRegistrosPesquisaItemMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }
    }

    private void tbRegistrosPesquisaItemKeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {

            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                break;
            case KeyEvent.VK_P:
                exibirPrecoCusto();
                break;
            case KeyEvent.VK_F:
                exibirFoto();
                break;
            // F1 returns focus from the search table to the code field.
            case KeyEvent.VK_F1:
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
        }
    }

    private void tbRegistrosPecasMouseClicked(java.awt.event.MouseEvent evt) {
        setarProdutoNaGradeInsercao();
    }

    private void btBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {
        chamarFormPesquisaCliente();
    }

    /**
     * Clears the customer on the order and also its free-text name, contact and phone, so neither
     * the model nor the screen keeps the old values.
     */
    private void btLimparClienteSelecionadoActionPerformed(java.awt.event.ActionEvent evt) {

        registroOS.limpaCliente();
        registroOS.setOsCliente("");
        registroOS.setOsClienteContato("");
        registroOS.setOsClienteTelefone("");

        txtClienteNome.setText("");
        txtContatoCliente.setText("");
        txtTelefoneCliente.setText("");
    }

    private void btVoltarLancamentoPecaServicoActionPerformed(java.awt.event.ActionEvent evt) {
        // The item grid is emptied on leaving. btItensLancadosActionPerformed reloads it from the
        // order when the item screen is opened again.
        tableModel.clear();
        showCard("cardDetalhesOS");
    }

    private void btRemoverItemPecasActionPerformed(java.awt.event.ActionEvent evt) {
        removerProduto();
    }

    private void btAlterarQuantidadePecasActionPerformed(java.awt.event.ActionEvent evt) {
        alterarQuantidade();
    }

    private void btDescontosActionPerformed(java.awt.event.ActionEvent evt) {
        processarDesconto();
    }

    private void btAcrescimosActionPerformed(java.awt.event.ActionEvent evt) {
        processarAcrescimo();
    }

    private void txtClienteNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (txtClienteNome.getText().trim().length() > 0) {
                txtContatoCliente.grabFocus();
                txtContatoCliente.selectAll();
            }

        }
    }

    private void txtDescontoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtDescontoKeyPressed(java.awt.event.KeyEvent evt) {
        // QUANDO APERTA ENTER COLOCA O FOCUS NA DESCRIÇÃO

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }

    }

    private void btFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btDescontoItemPecasActionPerformed(java.awt.event.ActionEvent evt) {
        processarDescontoDoItem();
    }

    private void menuItemFotoActionPerformed(java.awt.event.ActionEvent evt) {
        exibirFoto();
    }

    private void txtContatoClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefoneCliente.grabFocus();
            txtTelefoneCliente.selectAll();
        }
    }

    private void txtTelefoneClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEquipamento.grabFocus();
            txtEquipamento.selectAll();
        }
    }

    private void btBuscarTecnicoActionPerformed(ActionEvent evt) {
        buscarTecnico();
    }

    private void btLimparTecnicoActionPerformed(ActionEvent evt) {

        limparTecnico();

    }

    private void btBuscarEquipamentoVeiculoActionPerformed(ActionEvent evt) {
        buscarEquipamento();
    }

    private void btLimparEquipamentoVeiculoActionPerformed(ActionEvent evt) {
        limparEquipamento();
    }

    private void btBuscarMarcaActionPerformed(ActionEvent evt) {
        buscarMarca();
    }

    private void btLimparMarcaActionPerformed(ActionEvent evt) {
        limparMarca();
    }

    private void btBuscarModeloActionPerformed(ActionEvent evt) {
        buscarModelo();
    }

    private void btLimparModeloActionPerformed(ActionEvent evt) {
        limparModelo();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        registrarDadosDaOs();
    }

    private void btVoltarDetalhesActionPerformed(ActionEvent evt) {
        //verifica se a os foi concluida ou cancelada, para poder sair sem confirmação
        if (registroOS != null && (OsEstado.CONCLUIDA.equals(registroOS.getOsEstado())
                || OsEstado.CANCELADA.equals(registroOS.getOsEstado()))) {
            showCard("cardOsLancada");
            limparCampos();
        } else if (MensagemUtil.confirmacao("Caso exista dados não salvos você perderá, deseja seguir ?")) {
            showCard("cardOsLancada");
            limparCampos();
        }
    }

    private void btVoltarPecasActionPerformed(ActionEvent evt) {
        //NO BOTÃO DE VOLTAR SALVA OS TOTAIS DA VENDA COM OS ITENS
        gravarOSComItens();
    }

    private void formWindowOpened(WindowEvent evt) {
        showCard("cardOsLancada");
        listarOrdemDeSevico();
    }

    private void btItensLancadosActionPerformed(ActionEvent evt) {
        // The cards are shown before the grid and total are loaded, and focus goes to the code
        // field last, ready for the next item.
        showCard("panelLancamento");
        showCardTelaListaItem("cardItensLancadas");

        listarItensGrade();
        informarTotalVenda();

        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    /**
     * Enter walks the detail fields in a loop: technician, customer name, contact, phone,
     * equipment, brand, model, accessories, plate/serial, defect, service/solution, observation,
     * and back to technician. F5 opens the lookup on fields that have one.
     */
    private void txtEquipamentoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtMarca.grabFocus();
            txtMarca.selectAll();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarEquipamento();
        }
    }

    private void txtMarcaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtModelo.grabFocus();
            txtModelo.selectAll();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarMarca();
        }
    }

    private void txtModeloKeyPressed(KeyEvent evt) {
        // Tab is handled here along with Enter, as it is on accessories, plate/serial and defect.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtAcessarios.grabFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarModelo();
        }
    }

    private void txtDefeitoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtServicoSolucao.grabFocus();
        }
    }

    private void txtServicoSolucaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacao.grabFocus();
            txtObservacao.selectAll();
        }
    }

    private void txtObservacaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTecnico.grabFocus();
            txtTecnico.selectAll();
        }
    }

    private void txtPlacaNumeroSerieKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtDefeito.grabFocus();
        }
    }

    private void txtAcessariosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
            txtPlacaNumeroSerie.grabFocus();
        }
    }

    private void txtTecnicoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            // Technician sends focus back to the customer name, closing the loop.
            txtClienteNome.grabFocus();
            txtClienteNome.selectAll();

        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            buscarTecnico();
        }
    }

    private void btNovaOrdemServicoLancamentoActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Abrir nova Ordem de Servico ?")) {
            showCard("cardDetalhesOS");
            // New orders go through abrirVenda(true). abreVenda() and abrirVenda() pass false.
            abrirVenda(true);
        }

    }

    private void btFiltrarRegistrosActionPerformed(ActionEvent evt) {
        showCardListaOs("cardFiltrarOS");
        // The date filter starts on the current month, from its first to its last day.
        txtFiltroDataInicio.setDate(DataUtil.primeiroDiaDoMes());
        txtFiltroDataFim.setDate(DataUtil.ultimoDiaDoMes());
    }

    private void btVoltarFiltroActionPerformed(ActionEvent evt) {
        listarOrdemDeSevico();
    }

    private void txtFiltroNomeClienteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorCliente();
        }
    }

    private void btLimparFiltroNomeClienteActionPerformed(ActionEvent evt) {
        txtFiltroNomeCliente.setText("");
        txtFiltroNomeCliente.grabFocus();
    }

    private void btFiltroNomeClienteActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorCliente();
    }

    private void txtFiltroEquipamentoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorEquipamento();
        }
    }

    private void btFiltroEquipamentoActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorEquipamento();
    }

    private void btLimparFiltroEquipamentoActionPerformed(ActionEvent evt) {
        txtFiltroEquipamento.setText("");
        txtFiltroEquipamento.grabFocus();
    }

    private void txtFiltroNumeroSeriePlacaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoNumeroSeriePlaca();
        }
    }

    private void btFiltroNumeroSerieActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoNumeroSeriePlaca();
    }

    private void btLimparFiltroNumeroSerieActionPerformed(ActionEvent evt) {
        txtFiltroNumeroSeriePlaca.setText("");
        txtFiltroNumeroSeriePlaca.grabFocus();
    }

    private void txtFiltroTecnicoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorTecnico();
        }
    }

    private void btFiltroTecnicoActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorTecnico();
    }

    private void btLimparFiltroTecnicoActionPerformed(ActionEvent evt) {
        txtFiltroTecnico.setText("");
        txtFiltroTecnico.grabFocus();
    }

    private void btFiltroPorDataActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorData();
    }

    private void txtFiltroNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorNumero();
        }
    }

    private void btFiltroNumeroActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorNumero();
    }

    private void btLimparFiltroNumeroActionPerformed(ActionEvent evt) {
        txtFiltroNumero.setText("");
        txtFiltroNumero.grabFocus();
    }

    private void btFiltroEstadoActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorEstado();
    }

    private void btLimparFiltroEstadoActionPerformed(ActionEvent evt) {
        // Clearing the state filter selects the first entry of the combo.
        txtFiltroEstado.setSelectedIndex(0);
    }

    private void btFiltroListarTodasActionPerformed(ActionEvent evt) {
        listarOrdemDeSevico();
    }

    private void txtFiltroMarcaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarOrdemDeSevicoPorMarca();
        }
    }

    private void btFiltroMarcaActionPerformed(ActionEvent evt) {
        listarOrdemDeSevicoPorMarca();
    }

    private void btLimparFiltroMarcaActionPerformed(ActionEvent evt) {
        txtFiltroMarca.setText("");
        txtFiltroMarca.grabFocus();
    }

    public void fechar() {
        // Only OK closes the dialog. Any other answer leaves it open with the static instance
        // intact.
        int opcao = MensagemUtil.mensagemConfirmacao("Sair da tela de Ordem de Serviço ?");

        if (opcao == JOptionPane.OK_OPTION) {
            formulario = null;
            this.dispose();
        }
    }

    /**
     * Clears the fields before opening, so nothing from the previous order carries over, then puts
     * focus on the code field.
     */
    @Override
    public void abreVenda() {
        limparCampos();
        abrirVenda();
        txtCodigo.requestFocus();

    }

    @Override
    public void fecharTelaPagamentos() {
        // Logs only. Closing the payment screen triggers nothing in this dialog.
        log.info("Método fecharTelaPagamentos na pré venda não é executado");
    }

    public final void abrirVenda() {
        abrirVenda(false);
    }
}
