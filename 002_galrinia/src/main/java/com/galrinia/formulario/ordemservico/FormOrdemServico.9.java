package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.botao.SJButtonFlat;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.componente.ordemservico.SJPanelCardOS;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.pontodevenda.gourmet.util.SJCalcUtil;
import com.galrinia.formulario.util.FormRotina;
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
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda, TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {
    private static final Logger log = LoggerFactory.getLogger(FormOrdemServico.class);
    public String nomeTecnico = "Técnico";
    private static FormOrdemServico formulario;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    public Venda registroOS;
    private final VendaRepository vendaRepository;
    public static int SIDEBAR_WIDTH;
    private BotaoLink btAlterarQuantidadePecas;
    private BotaoLink btDescontoItemPecas;
    private BotaoLink btItensLancados;
    private BotaoLink btRemoverItemPecas;
    private BotaoLink btVoltarDetalhes;
    private JPanel jpTabCards;
    private JScrollPane jsTabCards;
    private JLabel lbTituloAcessorios;
    private JLabel lbTituloDefeito;
    private JLabel lbTituloEquipamento;
    private JLabel lbTituloMarca;
    private JLabel lbTituloModelo;
    private JLabel lbTituloNumeroSerie;
    private JLabel lbTituloObservacao;
    private JLabel lbTituloSolucao;
    private JLabel lbTituloTecnico;

    private JPanel panelOrdemServico;
    private JPanel panlCabLancamento;
    public JTextField txtCodigo;
    public static JTextField txtDescricao;
    private D2DatePicker txtFiltroDataFim;
    private D2DatePicker txtFiltroDataInicio;
    private ETextField txtFiltroEquipamento;
    private JComboBox<OsEstado> txtFiltroEstado;
    private ETextField txtFiltroNumero;
    private ETextField txtFiltroTecnico;

    public static JTextField txtPreco;

    public static JTextField txtQuantidade;
    private JLabel txtTituloFiltroEquipamento;
    private JLabel txtTituloFiltroMarca;
    private JLabel txtTituloFiltroNumeroSeriePlaca;
    private JLabel txtTituloFiltroTecnico;

    public static JLabel txtTotalDeDescontos;
    public static JLabel txtValorTotal;


    /**
     * Listar orcamentos por numero de serie ou placa de um equipamento
     */
    private void listarOrdemDeSevicoNumeroSeriePlaca() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    if (txtFiltroEquipamento.getText().trim().isEmpty()) {
                        NotifyManager.aviso(formulario, "Informe um número de série ou placa válido.");
                        // Returning inside the try still runs the finally block, so the progress
                        // routine is closed on this early exit too.
                        return null;
                    }

                    consultarOsPorNumeroSeriePlaca();
                } catch (Exception e) {
                    // SwingWorker keeps exceptions thrown in doInBackground until get() is called,
                    // and get() is never called here. This catch is therefore the only place a
                    // failure gets logged and shown.
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    public void consultarOsPorNumeroSeriePlaca() {
        List<Venda> registros = vendaRepository.ordemServicoPorNumeroSeriePlaca(txtFiltroEquipamento.getText());

        // The panel is emptied first, so each search replaces the previous cards instead of adding
        // to them.
        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        // An empty result switches to the "cardOsSemDados" view and adds no cards.
        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                // Records whose OS number already has a card are skipped, so a number repeated in
                // the result list yields one card.
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Listar orcamentos pelo nome do tecnico
     */
    private void listarOrdemDeSevicoPorTecnico() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    if (txtFiltroTecnico.getText().trim().isEmpty()) {
                        NotifyManager.aviso(formulario, "Informe um nome de técnico válido.");
                        return null;
                    }

                    consultarOsPorTecnico();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    public void consultarOsPorTecnico() {
        List<Venda> registros = vendaRepository.ordemServicoPorTecnico(txtFiltroTecnico.getText());

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Listar orcamentos pelo numero da ordem de servico
     */
    private void listarOrdemDeSevicoPorNumero() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    // Zero and negative numbers are rejected before the query runs.
                    if (CampoUtil.converteInt(txtFiltroNumero) <= 0) {
                        NotifyManager.aviso(formulario, "Informe um número de ordem de serviço válido.");
                        return null;
                    }

                    consultarOsPorNumero();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    public void consultarOsPorNumero() {
        List<Venda> registros = vendaRepository.ordemServicoPorNumero(CampoUtil.converteInt(txtFiltroNumero));

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Listar orcamentos entre as datas de inicio e fim
     */
    private void listarOrdemDeSevicoPorData() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");

                    // Both dates must be set; a range with only one end is rejected.
                    if (txtFiltroDataInicio.getDate() == null || txtFiltroDataFim.getDate() == null) {
                        NotifyManager.aviso(formulario, "Selecione as datas de início e fim para a consulta.");
                        return null;
                    }

                    consultarOsPorData();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    public void consultarOsPorData() {
        List<Venda> registros = vendaRepository.ordemServicoPorData(
                txtFiltroDataInicio.getDate(),
                txtFiltroDataFim.getDate()
        );

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * There is no guard here: the query runs with whatever item the combo has selected.
     */
    private void listarOrdemDeSevicoPorEstado() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                var rotina = FormRotina.getInstancia();

                try {
                    rotina.setarFrase("Listando ordens de serviço...");
                    consultarOsPorEstado();
                } catch (Exception e) {
                    log.error("Erro ao listar ordem de serviço", e);
                    NotifyManager.aviso(FormOrdemServico.getInstancia(), e.getMessage());
                } finally {
                    rotina.fechar();
                }

                return null;
            }
        };

        worker.execute();
    }

    public void consultarOsPorEstado() {
        List<Venda> registros = vendaRepository.ordemServicoPorEstado((OsEstado) txtFiltroEstado.getSelectedItem());

        jpTabCards.removeAll();
        jpTabCards.revalidate();
        jpTabCards.repaint();

        if (!registros.isEmpty()) {
            showCardListaOs("cardOsComDados");
            registros.forEach(reg -> {
                if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
                    adicionarCarOs(reg);
                }
            });
        } else {
            showCardListaOs("cardOsSemDados");
        }
    }

    /**
     * Compares each card's getMesa() with the given OS number. Components that are not
     * SJPanelCardOS are ignored.
     */
    private boolean cardOsJaExisteNaTela(Integer mesa) {
        for (Component component : jpTabCards.getComponents()) {
            if (component instanceof SJPanelCardOS card) {
                if (card.getMesa().equals(mesa))
                    return true;
            }
        }

        return false;
    }

    private void adicionarCarOs(Venda registro) {
        // The count is taken before adding, so it is the new card's zero-based index. For example,
        // with 4 cards on the panel the new one gets index 4, and getGridBagConstraints places it
        // from that index and the column count.
        int listaCards = jpTabCards.getComponentCount();

        SJPanelCardOS card = new SJPanelCardOS(this, registro, vendaRepository);
        // When the card's add action runs, the sale is opened first, then setarOrcamento loads
        // this record, and only then is the details card shown.
        card.setAdicionar(() -> {
            abrirVenda();
            setarOrcamento(registro);
            showCard("cardDetalhesOS");
        });
        // Finishing an order from a card reloads the list through consultarOsAbertas.
        card.setFinalizar(this::consultarOsAbertas);

        int colunas = SJGridBagLayoutUtil.getColunasPorSidebarPercentualProdutos(
                SIDEBAR_WIDTH,
                325
        );

        log.info("Colunas da grade: {}, cards {}", colunas, listaCards);

        GridBagConstraints c = SJGridBagLayoutUtil.getGridBagConstraints(listaCards, colunas);
        jpTabCards.add(card, c);
        jpTabCards.revalidate();
        jpTabCards.repaint();

        // Deferred so the scroll reset runs after the revalidation above is processed, keeping the
        // view at the top as cards are added.
        SwingUtilities.invokeLater(() -> {
            JScrollBar vertical = jsTabCards.getVerticalScrollBar();
            vertical.setValue(vertical.getMinimum());
        });
    }

    @Override
    public boolean estadoPdv() {
        return estadoPDV;
    }

    @Override
    public void resetaQuantidade() {
        txtQuantidade.setText("1");
    }

    @Override
    public void finalizaLancamento() {
        // The item grid and the totals are refreshed before the description is cleared.
        listarItensGrade();
        informaTotal();
        txtDescricao.setText(null);
    }

    @Override
    public void informarDadosItemSelecionado(BigDecimal valorTotalVenda, BigDecimal descontosVenda) {
        txtCodigo.setText(null);
        txtCodigo.requestFocus();
        // BigDecimal.toString uses a dot, which is swapped for a comma for display, so 12.50
        // becomes "12,50".
        txtValorTotal.setText(valorTotalVenda.toString().replace(".", ","));
        txtTotalDeDescontos.setText(descontosVenda.toString().replace(".", ","));
    }

    private void gravarOSComItens() {
        try {
            /**
             * Grava os itens apenas quando a OS nao esta concluida nem cancelada
             */
            if (!(OsEstado.CONCLUIDA.equals(registroOS.getOsEstado()) ||
                    OsEstado.CANCELADA.equals(registroOS.getOsEstado()))) {
                // A null osEstado matches neither state, so the order is saved.
                vendaRepository.salvar(registroOS);
                // Reloads by id after saving, so registroOS holds the stored state instead of the
                // edited object.
                registroOS = vendaRepository.peloId(registroOS.getId());
                NotifyManager.sucesso(FormOrdemServico.this, "Itens armazenados com sucesso...");
            }
            // The table is cleared and the details card is shown whether or not anything was
            // saved.
            tableModel.clear();
            showCard("cardDetalhesOS");
        } catch (Exception exception) {
            log.error("Erro ao gravar ordem de serviço com itens", exception);
            NotifyManager.aviso(FormOrdemServico.this, "Erro ao gravar ordem de serviço com itens: " + exception.getMessage());
        }
    }

    @Override
    public void informarCampoValor(String valor) {
        txtPreco.setText(valor);
    }

    @Override
    public void informarCampoQuantidadeUm() {
        // Quantity goes back to 1 and focus returns to the code field, ready for the next item.
        txtQuantidade.setText("1");
        txtCodigo.requestFocus();
    }

    @Override
    public void informarCampoDescricao(String descricao) {
        txtDescricao.setText(descricao);
    }

    @Override
    public void focoCampoCodigoBarras() {
        txtCodigo.grabFocus();
        // Selecting the existing text lets the next entry or scan replace it.
        txtCodigo.selectAll();
    }

    private void verificarEstadoOrdemServico(OsEstado estado) {
        // A null estado matches neither state, so every field stays editable.
        if ((OsEstado.CONCLUIDA.equals(estado) ||
                OsEstado.CANCELADA.equals(estado))) {

            habilitarCamposOS(panelOrdemServico, false);
            // These two are re-enabled after the full disable above, which may have turned them
            // off if they sit inside panelOrdemServico. This lets a finished or cancelled order
            // still go back to details and list its items.
            btVoltarDetalhes.setEnabled(true);
            btItensLancados.setEnabled(true);
        } else {
            habilitarCamposOS(panelOrdemServico, true);
        }
    }

    private void habilitarCamposOS(Container container, boolean habilitar) {
        for (Component component : container.getComponents()) {
            // Text fields are made read-only rather than disabled, so their contents stay readable
            // and selectable.
            if (component instanceof JTextField) {
                ((JTextField) component).setEditable(habilitar);
            } else if (component instanceof JComboBox) {
                ((JComboBox<?>) component).setEnabled(habilitar);
            } else if (component instanceof JButton) {
                ((JButton) component).setEnabled(habilitar);
            } else if (component instanceof SJButtonFlat) {
                ((SJButtonFlat) component).setEnabled(habilitar);
            } else if (component instanceof BotaoLink) {
                ((BotaoLink) component).setEnabled(habilitar);
            }

            // Recursivo para containers internos
            if (component instanceof Container) {
                // Every Swing component is a Container, so this recursion visits the children of
                // every component, not only of panels.
                habilitarCamposOS((Container) component, habilitar);
            }
        }

        // This block runs again at every level of the recursion with the same value, so the result
        // is the same as running it once. It hides the launch header and locks the parts buttons
        // whenever editing is turned off.
        panlCabLancamento.setVisible(habilitar);
        btAlterarQuantidadePecas.setEnabled(habilitar);
        btDescontoItemPecas.setEnabled(habilitar);
        btRemoverItemPecas.setEnabled(habilitar);
    }

    private void validarTitulos() {
        // Titles are changed only when the company configuration marks them as customized;
        // otherwise the labels keep their current text.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.isOsTituloCostumizado()) {
            lbTituloModelo.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloModelo());
            lbTituloAcessorios.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloAcessorios());
            lbTituloDefeito.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloDefeito());
            lbTituloMarca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloMarca());
            // Filter titles mirror the detail labels, so both show the same configured wording.
            txtTituloFiltroMarca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloMarca());
            lbTituloEquipamento.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloEquipamento());
            txtTituloFiltroEquipamento.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloEquipamento());
            lbTituloNumeroSerie.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSeriePlaca());
            txtTituloFiltroNumeroSeriePlaca.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSeriePlaca());
            lbTituloObservacao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloObservacao());
            lbTituloSolucao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloSolucao());
            lbTituloTecnico.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico());
            txtTituloFiltroTecnico.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico());
            // nomeTecnico is kept in step with the technician label.
            nomeTecnico = FormPrincipal.EMPRESA_CONFIGURACAO.getOsTituloTecnico();
        }
    }

    private void setSidebarTamanho(int percentual) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // getMaximumWindowBounds excludes areas such as taskbars, so this is the usable screen
        // width.
        Rectangle screenRect = ge.getMaximumWindowBounds();

        int width = screenRect.width;

        // intValue below drops any fractional part of this result.
        BigDecimal widthPercent = SJCalcUtil.getValor(new BigDecimal(percentual), new BigDecimal(width));

        /**
         * Definir largura da barra lateral a partir do percentual da tela
         */
        FormGourmet.SIDEBAR_WIDTH = widthPercent.intValue();

        /**
         * Define a largura minima da area dos cards
         */
        jpTabCards.setMinimumSize(
                new Dimension(widthPercent.intValue(), 0)
        );
        // Setting null clears the explicit maximum and preferred sizes, so the layout computes
        // them again and only the minimum width stays fixed.
        jpTabCards.setMaximumSize(null);
        jpTabCards.setPreferredSize(null);
        jpTabCards.revalidate();
    }
}
