package com.galrinia.formulario.venda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.nfse.FormOrdemServicoPesquisarOrdemServico;
import com.galrinia.formulario.integracao.checkapp.FormCheckAppListaCheckList;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.ordemservico.ConverteOrdemServico4Venda;
import com.galrinia.helpers.venda.CancelarVenda;
import com.galrinia.helpers.venda.VendaAdicionarTaxaGarcom;
import com.galrinia.helpers.venda.VendaBuscarProdutoLancamentoPDVComanda;
import com.galrinia.helpers.venda.VendaCaixaAndamentoUtil;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaInformarObservacaoItem;
import com.galrinia.helpers.venda.VendaRemoverTaxaGarcom;
import com.galrinia.integracao.lojaintegrada.pedido.PedidosLojaIntegrada;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaCaixaAndamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.HeadlessException;
import java.awt.Point;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

/**
 * This is a point-of-sale dialog. It implements several callback interfaces so that search and
 * selection dialogs can hand their results back to the current sale. Many of its components are
 * static and shared by every instance.
 */
public class FormVendaTabela extends JDialog implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {


    private VendaRepository vendaRepository;

    public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;

    private VendaImprimirCupomPDV vendaImprimirCupomPDV;

    public static Boolean ULTIMA_VENDA_CANCELADA = Boolean.FALSE;
    private static TocaAudio tocaAudio = new TocaAudio();
    public Caixa caixaVenda;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;
    public Venda vendaOperacao;

    public final JScrollPane jscrollpaneTbProdutos = new JScrollPane();
    public static JLabel labelLogoPDV;
    public static JLabel lbMesa;
    public static JPanel panelBobina;
    public static JPanel panelImagem;
    private JPanel panelLogoRevenda;
    private JPanel panelPesquisaProdutos;
    public static JTable tbProdutos;
    public SJTextFieldPlaceholder txtCodigo;
    public static JLabel txtInformacaoTaxa;
    private JLabel txtLogoRevenda;
    public static JSpinner txtQuantidade;

    public void removerTaxaDeEntrega() {

        if (vendaOperacao != null) {
            if (vendaOperacao.getCobradoEntrega()) {
                vendaOperacao.removerTaxaEntrega();
                // The label is cleared and then refilled with the couvert value when couvert is
                // still charged, so it only shows the fees that remain.
                txtInformacaoTaxa.setText("");
                if (vendaOperacao.getCobradoCouvert())
                    txtInformacaoTaxa.setText("Couvert " + CampoUtil.converteBigDecimal2String(vendaOperacao.getTaxaCouvertValor()));
                informaTotal();
            }
        }
    }

    private void cancelarUltimaVenda() throws HeadlessException {
        // The previous sale can only be cancelled when no new sale has items. A group without the
        // cancel permission must pass an authorization prompt first.
        if (tableModel.isEmpty()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaCancelarUtilmaVenda()) {
                // This static flag is shared by every instance. When it is set, a second
                // cancellation of the same last sale is refused.
                if (!ULTIMA_VENDA_CANCELADA) {
                    int retorno = MensagemUtil.mensagemConfirmacao("Cancelar a última venda do pdv ?");
                    if (retorno == JOptionPane.OK_OPTION) {
                        CancelarVenda cancelarVenda = new CancelarVenda();
                        cancelarVenda.cancelarUltimaVenda(caixaVenda);
                    }
                } else MensagemUtil.mensagemGrande("Última venda já cancelada");
            } else {
                if (ChamarDialog.confirmarAutorizacao()) {
                    if (!ULTIMA_VENDA_CANCELADA) {
                        int retorno = MensagemUtil.mensagemConfirmacao("Cancelar a última venda do pdv ?");
                        if (retorno == JOptionPane.OK_OPTION) {
                            CancelarVenda cancelarVenda = new CancelarVenda();
                            cancelarVenda.cancelarUltimaVenda(caixaVenda);
                        }
                    } else MensagemUtil.mensagemGrande("Última venda já cancelada");
                }
            }

        } else MensagemUtil.mensagemGrande("Existe uma venda em andamento<br/>Não pode ser cancelando venda durante o processamento de uma nova venda");
    }

    private void informarObservacaoNoItem() {
        if (isRegistroSelecionado()) {
            MensagemUtil.mensagemGrande("Selecione um registro");
            return;
        }
        VendaProduto item = tableModel.getValue(tbProdutos.getSelectedRow());
        VendaInformarObservacaoItem.informar(item);

        // Focus returns to the code field with its text selected, so the next entry replaces it.
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    private void abrirGaveta() {
        // A group without the drawer permission needs a separate authorization to open it. The
        // configuration only decides whether a permitted user is asked to confirm.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirGaveta()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getPdvConfirmarAberturaGaveta()) {
                if (MensagemUtil.mensagemConfirmacao("Abrir gaveta de dinheiro ?") == JOptionPane.OK_OPTION) {
                    // An empty Venda is passed because opening the drawer is not tied to any sale.
                    vendaImprimirCupomPDV.abrirGaveta(new Venda());
                }
            } else {
                vendaImprimirCupomPDV.abrirGaveta(new Venda());
            }
        } else if (ChamarDialog.confirmaAutorizacaoAbrirGaveta()) {
            vendaImprimirCupomPDV.abrirGaveta(new Venda());
        }
    }

    private void chamarUltimasVendas() {
        janela = FormPesquisaVendaReimpressaoMatricial.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    private void chamarComodatos() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarComodato()) {
            janela = FormPesquisaComodato.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    private void processarFechamentoJanela() {
        if (panelPesquisaProdutos.isVisible()) {
            panelPesquisaProdutos.setVisible(Boolean.FALSE);
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        } else if (tableModel.getData().size() > 0) {
            // Escape-style closing runs in order: the search panel is hidden first, then an open
            // sale is handled, and only then is the window closed. When estadoPDV is false, the
            // window closes without cancelling the listed items.
            if (estadoPDV) {
                if (vendaOperacao.getTipoVenda().equals(ETipoVenda.COMANDA)) {
                    // A comanda sale that already has an id only has its data cleared, and the
                    // window stays open. Any other sale is cancelled and the window is closed.
                    if (vendaOperacao.getId() != null) {
                        int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Venda atual é de Comanda / Mesa, Deseja limpar dados ?");
                        if (retornoConfirmacaoAbreGaveta == JOptionPane.OK_OPTION) {
                            cancelaVenda();
                        }
                    } else {
                        int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                        if (retornoConfirmacaoAbreGaveta == JOptionPane.OK_OPTION) {
                            cancelaVenda();
                            fecharFormVenda();
                        }
                    }
                } else {
                    int retornoConfirmacaoAbreGaveta = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento total da venda ?");
                    if (retornoConfirmacaoAbreGaveta == JOptionPane.OK_OPTION) {
                        cancelaVenda();
                        fecharFormVenda();
                    }
                }
            } else {
                fecharFormVenda();
            }
        } else {
            fecharFormVenda();
        }
    }

    private void removerTaxaDoGarcom() {
        if (MensagemUtil.mensagemConfirmacao("Remover cobrança de taxa do garçom ?") == JOptionPane.OK_OPTION) {
            VendaRemoverTaxaGarcom.remover(vendaOperacao);
            // The table is refreshed because the helper changes the sale's values without
            // notifying the model.
            tableModel.fireTableDataChanged();
        }
    }

    private void aplicarTaxaGarcom() {
        if (MensagemUtil.mensagemConfirmacao("Aplicar cobrança de taxa do garçom ?") == JOptionPane.OK_OPTION) {
            VendaAdicionarTaxaGarcom.adicionar(vendaOperacao);
            // The table is refreshed so the added fee appears in the item grid.
            tableModel.fireTableDataChanged();
        }
    }

    public void processarBuscaDeProduto() throws NegocioException {
        // A table number of "0" means no comanda. A non-zero table either goes to the regular
        // launch or to the comanda launch, depending on the Enter-key configuration.
        if (vendaOperacao.getMesa().equals("0")) {
            buscaDeProdutoLancamento();
        } else {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaEnterChamarVendaAvulsa()) {
                buscaDeProdutoLancamento();
            } else lancarProdutoComanda();
        }
    }

    private void buscaDeProdutoLancamento() throws NegocioException {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvBuscarProdutoPdvPelaDescricao()) {
            if (txtCodigo.getText().trim().length() > 0) {
                if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else {
                    // the text before "*" is the quantity of the item
                    if (txtCodigo.getText().contains("*")) {
                        // Text before "*" is the item quantity, with a comma read as a decimal
                        // point, so "2,5*7891" sets the quantity to 2.5. An unparsable quantity
                        // shows a message and throws NegocioException, so no product is launched.
                        String valor = txtCodigo.getText().substring(0, txtCodigo.getText().indexOf("*"));
                        valor = valor.replaceAll(",", ".");
                        try {
                            txtQuantidade.setValue(Float.parseFloat(valor));
                        } catch (NumberFormatException e) {
                            MensagemUtil.mensagemGrande("Quantidade informada é inválida<br/>Favor validar o valor informado.");
                            throw new NegocioException("Quantidade do produto informado é inválida.");
                        }

                    }

                    Optional<JTextField> codigoDoProduto = Optional.of(txtCodigo);
                    if (codigoDoProduto.get().getText().length() > 0) {
                        // A table label that is empty or "0" confirms a regular item. Any other
                        // value launches the code into the comanda.
                        if (lbMesa.getText().length() > 0 && !lbMesa.getText().equalsIgnoreCase("0")) {
                            lancarProdutoComanda();
                        } else {
                            confirmarCodigoProduto();
                        }
                    } else {
                        // An empty code opens the loose-value sale dialog instead of a product
                        // lookup.
                        janela = FormValorVendaAvulsa.getInstancia();
                        chamarFormDialog(janela, true);
                    }
                    // Scrolling to the bottom keeps the most recently added item in view.
                    int maxValue = jscrollpaneTbProdutos.getVerticalScrollBar().getMaximum();
                    jscrollpaneTbProdutos.getViewport().setViewPosition(new Point(0, maxValue));
                    // Once the sale has at least one item, the logo and image are replaced by the
                    // receipt panel.
                    if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                        panelImagem.setVisible(false);
                        labelLogoPDV.setVisible(false);
                        if (panelBobina.isVisible() == Boolean.FALSE) {
                            panelBobina.setVisible(true);
                        }
                    }
                }

            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        } else {
            Optional<JTextField> codigoDoProduto = Optional.of(txtCodigo);
            if (codigoDoProduto.get().getText().length() > 0) {
                if (lbMesa.getText().length() > 0 && !lbMesa.getText().equalsIgnoreCase("0")) {
                    lancarProdutoComanda();
                } else {
                    confirmarCodigoProduto();
                }
            } else {
                janela = FormValorVendaAvulsa.getInstancia();
                chamarFormDialog(janela, true);
            }

            int maxValue = jscrollpaneTbProdutos.getVerticalScrollBar().getMaximum();
            jscrollpaneTbProdutos.getViewport().setViewPosition(new Point(0, maxValue));
            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                panelImagem.setVisible(false);
                labelLogoPDV.setVisible(false);
                if (panelBobina.isVisible() == Boolean.FALSE) {
                    panelBobina.setVisible(true);
                }
            }
        }
    }

    public void lancarProdutoComanda() {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvLancarProdutosComanda()) {

            if (verificaSeTemLetras()) {
                setarDadosProdutosDescricao();
            } else if (txtCodigo.getText().contains("*")) {
                String valor = pegaCodigoProduto();
                // A blank code extracted from a "*" entry launches nothing and only clears the
                // field for a new entry.
                if (StringUtils.isNotBlank(valor)) {
                    VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaOperacao, valor);
                    verificarPagamentoTaxaGarcom();
                } else {
                    txtCodigo.setText(null);
                    txtCodigo.requestFocus();
                }
            } else {
                ProcessandoRotina.exibir();
                // The code is uppercased and spaces are stripped before the lookup, so " ab 12" is
                // searched as "AB12".
                VendaBuscarProdutoLancamentoPDVComanda.buscar(vendaOperacao, txtCodigo.getText().toUpperCase().replaceAll(" ", ""));

                verificarPagamentoTaxaGarcom();
                ProcessandoRotina.fechar();
            }
        } else {
            MensagemUtil.mensagemGrande("Sistema não HABILITADO para lançar produto em comanda pelo PDV");
        }
    }

    private void buscarPedidoLojaIntegrada() {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar()) {
                    ProcessandoRotina.exibir("Buscando pedidos");
                    PedidosLojaIntegrada pedidos = new PedidosLojaIntegrada();
                    pedidos.consultar(getInstancia());
                } else MensagemUtil.mensagemGrande("Integração com a Loja Integrada está desativada");

                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }

    @Override
    public void setarOrdemServico(OrdemServico ordemServico) {
        if (ordemServico != null) {
            // Only service orders that have not been invoiced can become a sale. A null order is
            // ignored.
            if (ordemServico.getFaturado()) {
                MensagemUtil.mensagemGrande("SÓ É PERMITIDO A FINALIZAÇÃO DE VENDA EM ORDEM DE SERVIÇO AINDA NÃO FATURADA");
            } else {
                ConverteOrdemServico4Venda conversor = new ConverteOrdemServico4Venda();
                Venda vendaOS = conversor.converterPDV(ordemServico, FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);
                // The till and sale date are set to the current till and the present moment after
                // conversion.
                vendaOS.setCaixa(FormPrincipal.CAIXA);
                vendaOS.setDtVenda(new Date());
                setarOrcamento(vendaOS);
            }
        }
    }

    private void pesquisarOrdemDeServico() {
        janela = FormOrdemServicoPesquisarOrdemServico.getInstancia();
        // This window is registered as the receiver, so the chosen order comes back through
        // setarOrdemServico.
        FormOrdemServicoPesquisarOrdemServico.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void chamarVendasAndamento() {
        janela = FormPesquisaVendasAndamento.getInstancia();
        // This window is registered as the receiver of the sale chosen in the in-progress search.
        FormPesquisaVendasAndamento.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void importarCheckApp() {

        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCheckappAtivar()) {
            janela = FormCheckAppListaCheckList.getInstancia();
            // This window is registered so the selected checklist is delivered back to it.
            FormCheckAppListaCheckList.getInstancia().informarJanela(this);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso("Módulo CheckApp desabilitado!");
        }
    }

    private void validaLogoRevenda() {
        // The reseller logo panel is shown only when both the reseller configuration and its PDV
        // logo exist. Otherwise the panel is hidden.
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null) {
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
                panelLogoRevenda.setVisible(true);
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtLogoRevenda);
            } else {
                panelLogoRevenda.setVisible(false);
            }
        } else {
            panelLogoRevenda.setVisible(false);
        }
    }

    // Offers to re-launch the items of an unfinished sale stored for this till
    private void verificaVendaAndamento() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {

            SwingWorker worker = new SwingWorker<Void, Void>() {
                FormRotina rotina = FormRotina.getInstancia();
                @Override
                protected Void doInBackground() {
                    try {
                        // The code field stays disabled while the stored sale is checked and
                        // replayed, so typed input cannot interleave with the replay. The field is
                        // enabled again in done().
                        txtCodigo.setEnabled(false);
                        rotina.setarFrase("Verificando venda perdida...");
                        List<VendaCaixaAndamento> registros = VendaCaixaAndamentoUtil.retornar(vendaCaixaAndamentoRepository);
                        if (registros != null && !registros.isEmpty()) {
                            rotina.fechar();
                            if (MensagemUtil.confirmacao("Existe venda perdida nesse caixa, deseja importar ?")) {
                                rotina = FormRotina.getInstancia();
                                rotina.setarFrase("Verificando venda perdida...");
                                // Each stored record is replayed through the normal launch path by
                                // filling the code and quantity fields. Any exception ends the
                                // replay of the remaining records and is logged by the catch
                                // below.
                                registros.forEach(reg -> {
                                    txtCodigo.setText(reg.getCodigo());
                                    txtQuantidade.setValue(reg.getQuantidade());
                                    buscaDeProdutoLancamento();
                                });
                            } else {
                                // Declining the import discards the stored records for this till.
                                limparVendaCaixaAndamento();
                            }
                        }
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        return null;
                    } finally {
                        rotina.fechar();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    // This runs after the background check whether or not records were imported or
                    // an error occurred.
                    regravarVendaAndamento();
                    rotina.fechar();
                    txtCodigo.setEnabled(true);
                    txtCodigo.grabFocus();
                }
            };
            worker.execute();
        }
    }

    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            // A visible image panel means no sale items are on screen. In that case, as with an
            // empty table, the return is treated as complete.
            if (tableModel != null && !tableModel.getData().isEmpty() && !panelImagem.isVisible()) {
                for (VendaProduto item : tableModel.getData()) {
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        // Only a strictly larger quantity is reduced. An equal or smaller returned
                        // quantity removes the whole item. For example, 5 units minus 2 returned
                        // leaves 3, while 2 units with 2 returned removes the line.
                        if (item.getQuantidade().compareTo(quantidade) > 0) {
                            item.diminuirQuantidade(quantidade);
                            item.calculaDesconto();
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        } else {
                            vendaOperacao.removerProdutoDaVenda(item, caixaVenda.getId());
                            tableModel.fireTableDataChanged();
                            informaTotal();
                            listarItensGrade();
                            tocaAudio.ok();
                        }
                        // Only the first item with a matching product code is changed, even if the
                        // same product appears on several lines.
                        break;
                    }
                }
                if (tableModel.isEmpty()) {
                    finalizarCondicional();
                }
            } else {
                finalizarCondicional();
            }

            informaTotal();
            listarItensGrade();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Produto não encontrado!");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }

    private void finalizarCondicional() {
        // The return form is closed before the user is asked whether to finalize, and the
        // conditional sale is deleted only on confirmation.
        FormDevolucaoProdutoCondicional.getInstancia().fecharFormulario();
        MensagemUtil.mensagemGrande("Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }

    private void excluirCondicional() {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                FormRotina rotina = FormRotina.getInstancia();
                rotina.setVisible(true);
                // A sale is deleted only when one is present and an authorization prompt succeeds.
                // A new sale is then opened in its place.
                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    if (ChamarDialog.confirmarAutorizacao()) {
                        vendaRepository.excluir(vendaOperacao);
                        rotina.setVisible(false);
                        abreVenda();
                    } else {
                        rotina.fechar();
                        MensagemUtil.mensagemGrande("Não foi possível autorizar o processo");
                    }
                } else {
                    rotina.fechar();
                    MensagemUtil.mensagemGrande("Registro não localizado para finalização de orçamento ");
                }
                return null;
            }
        };
        worker.execute();
    }

}
