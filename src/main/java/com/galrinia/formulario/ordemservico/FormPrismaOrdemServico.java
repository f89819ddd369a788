/*
 * Runs a Swing dialog that shows numbered prism buttons for service orders (O.S), loads the chosen
 * O.S into a header and item grid, and saves, finalizes, cancels, deletes, reopens, prints or
 * invoices it. adicionarBotoes reads two repository views, builds one button per prism number, and
 * wires each click by O.S state, either to load that O.S into the grid or to open the O.S editing
 * dialog. The loaded O.S lives in ordemServicoOperacao, which every action shares. Loading another
 * O.S first saves it through salvarOsEmOperacao, and limparCamposTotalizador drops it and resets
 * the panel. Reopening, finalizing, cancelling and deleting persist the O.S, push the mobile order
 * situation when that integration is on, and then call processarBotoes so button colors follow the
 * new state. An optional daemon thread repeats the rebuild on the event thread at a configured
 * interval, and getInstancia keeps one shared instance until a close path clears it.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.impressora.matricial.ImpressaoMatricialOrdeDeServico;
import com.galrinia.helpers.ordemservico.ConverteOrdemServico4Venda;
import com.galrinia.integracao.pedidomobile.service.job.pedido.PedidoAtualizarSituacao;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewOrdemServicoAberta;
import com.galrinia.modelo.ViewOrdemServicoAbertaNaoFaturadas;
import com.galrinia.modelo.comparator.OrdemServicoItemComparator;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.filtro.OrdemServicoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public final class FormPrismaOrdemServico extends JDialog {

    /**
     * The O.S shown in the header and grid, or null when none is loaded. Every action button reads
     * it, and the Escape handler asks for confirmation only while it is non-null. Paths that load
     * another O.S save this one first through salvarOsEmOperacao, while limparCamposTotalizador
     * drops it without saving.
     */
    public OrdemServico ordemServicoOperacao;
    /**
     * Prism button of the most recent click; every listener wired in validaBotao and
     * validaBotaoOsSelecionada sets it before acting. adicionarBotoes also assigns each button it
     * builds, so right after a rebuild it holds the highest-numbered button.
     * limparCamposTotalizador resets it to null.
     */
    public SJButtonFlat botaoAscionado;
    AnnotationResolver resolverProdutoPesquisa = new AnnotationResolver(Produto.class);
    BigDecimal totalOrdemServicosCreditos = BigDecimal.ZERO, totalOrdemServicosAvista = BigDecimal.ZERO;
    /**
     * Shared filter that listarOrdemServicosDoDia overwrites on each call, so its estado, excluded
     * states and entry date always reflect the latest call.
     */
    OrdemServicoFiltro filtro;
    /**
     * Dialog most recently opened from this screen. The close paths set it back to null together
     * with the singleton reference.
     */
    private JDialog janela;
    /**
     * Instance handed out by getInstancia. Escape, Sair, windowClosing and formWindowClosed set it
     * to null, so the next getInstancia builds a new screen with fresh state and buttons.
     */
    private static FormPrismaOrdemServico formOrdemServicosRealizadas;
    private OrdemServicoRepository ordemServicoRepository;
    /**
     * Resolves the OrdemServicoItem property paths named in the table model's column definition,
     * including nested ones such as produto.codigo and atendente.username.
     */
    AnnotationResolver resolver;
    /**
     * Grid rows of the loaded O.S. salvarOS and salvarOSSemSomar copy its data back into the O.S,
     * so the rows shown here are what those two calls store.
     */
    ObjectTableModel<OrdemServicoItem> tableModel;
    /**
     * Scratch value for adicionarBotoes. It is reset to null at the start of each prism iteration
     * and, when the prism matches an entry of the osPrismaFinalizadaNaoFaturadaView list, set to
     * that entry so validaBotao can pick the button's color and actions.
     */
    private ViewOrdemServicoAbertaNaoFaturadas osNaoFaturadaSelecionada;
    /**
     * Scratch counterpart of osNaoFaturadaSelecionada for the osPrismaSemVendaView list, read by
     * validaBotaoOsSelecionada. After the loop it keeps whatever the last iteration left.
     */
    private ViewOrdemServicoAberta osSelecionada;
    /**
     * Background refresh thread, created only when the company configuration enables prism
     * refresh. formWindowClosed interrupts it, which ends its sleep and its loop.
     */
    private Thread atualizaMesaThread;

    /**
     * Rebuilds the prism grid. It loads both repository views once, then for each prism number
     * builds a button whose color, tooltip and listeners follow the matching O.S, if any, wraps it
     * in a shadow panel and adds it to panelBotoes. It touches Swing components, so it must run on
     * the event thread, which is why the refresh thread schedules it through
     * EventQueue.invokeLater.
     */
    public void adicionarBotoes() {
        // Clearing first keeps repeated calls, from processarBotoes and the refresh thread, from
        // stacking a second set of buttons after the first.
        panelBotoes.removeAll();
        // A configured count per row above zero replaces the GridLayout(0, 10, 5, 5) from
        // initComponents with that many columns and no gaps. Zero or less keeps the current
        // layout, which on the first call is the 10-column one.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoQuantidadePrismaExibirPorLinha() > 0) {
            panelBotoes.setLayout(new GridLayout(0, FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoQuantidadePrismaExibirPorLinha()));
        }
        scroolBotoes.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scroolBotoes.setViewportBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        panelBotoes.setSize(670, 350);

        // Both lists are read once per rebuild and matched against each button's padded label by
        // equals on getPrisma, so a stored prism must use the same three-digit form. A stored "7"
        // would not match the label "007".
        List<ViewOrdemServicoAberta> osComPrisma = ordemServicoRepository.osPrismaSemVendaView();
        List<ViewOrdemServicoAbertaNaoFaturadas> osComPrismaNaoFaturada = ordemServicoRepository.osPrismaFinalizadaNaoFaturadaView();
        // Builds up to 300 buttons unless the configuration gives a positive count. A non-positive
        // setting falls back to 300, so the loop always runs at least once and the permission
        // lines inside it always execute.
        int quantidade = 300;
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoQuantidadePrismaExibir() > 0) {
            quantidade = FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoQuantidadePrismaExibir();
        }
        // Prism numbers run from 1 to the count inclusive; with the default that is 001 through
        // 300.
        for (int i = 1; i <= quantidade; i++) {
            // Both scratch fields are reset per iteration, so a match found for the previous prism
            // cannot steer this button into the wrong branch.
            osNaoFaturadaSelecionada = null;
            osSelecionada = null;
            // A fresh popup and menu item per button, because the listeners added to them capture
            // this button and its label.
            JPopupMenu menuBotao = new JPopupMenu();
            JMenuItem menuItem = new JMenuItem();
            menuItem.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

            // leftPad pads to three digits: 7 becomes 007, 42 becomes 042 and 150 stays 150.
            // leftPad never truncates, so 1000 stays 1000.
            String valor = StringUtils.leftPad(String.valueOf(i), 3, "0");
            final SJButtonFlat botao = new SJButtonFlat();
            botao.setText(valor);
            // Uses the configured font size when it is positive, otherwise bold Arial 14.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoTamanhoFontePrisma() > 0) {
                botao.setFont(new java.awt.Font("Arial", Font.BOLD, FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoTamanhoFontePrisma()));
            } else {
                botao.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
            }

            // The osComPrisma list is checked before the other one, so a prism present in both
            // gets its look and actions from validaBotaoOsSelecionada. The stream only tests for
            // presence; the loop below then takes the first entry with that prism.
            if (osComPrisma.stream().filter(os -> os.getPrisma().equals(valor)).count() > 0) {
                // The black text matters for the PENDENTE case, which changes only the background
                // to yellow. Every other branch of validaBotaoOsSelecionada overwrites both
                // colors, so the white background never survives.
                botao.setForeground(Color.BLACK);
                botao.setBackground(Color.WHITE);
                osSelecionada = null;
                for (ViewOrdemServicoAberta os : osComPrisma) {
                    if (os.getPrisma().equals(valor)) {
                        osSelecionada = os;
                        break;
                    }
                }
                // The tooltip carries the O.S id as text. The FINALIZADA and PENDENTE listeners
                // parse it back with Long.parseLong on each click, so it is both the hover hint
                // and the lookup key. Buttons with no matching O.S get no tooltip, and their only
                // listener, eventoMenuBotao, never parses it.
                if (Optional.ofNullable(osSelecionada).isPresent()) {
                    botao.setToolTipText(String.valueOf(osSelecionada.getId()));
                }
                validaBotaoOsSelecionada(botao, valor, menuItem, menuBotao);
            } else if (osComPrismaNaoFaturada.stream().filter(os -> os.getPrisma().equals(valor)).count() > 0) {
                osNaoFaturadaSelecionada = null;
                for (ViewOrdemServicoAbertaNaoFaturadas os : osComPrismaNaoFaturada) {
                    if (os.getPrisma().equals(valor)) {
                        osNaoFaturadaSelecionada = os;
                        break;
                    }
                }
                // Only the text color is set here. validaBotao sets the background for FINALIZADA
                // (red) and PENDENTE (yellow), and its default branch leaves the button's own
                // background.
                botao.setForeground(Color.BLACK);
                if (Optional.ofNullable(osNaoFaturadaSelecionada).isPresent()) {
                    botao.setToolTipText(String.valueOf(osNaoFaturadaSelecionada.getId()));
                }
                validaBotao(botao, valor, menuItem, menuBotao);

            } else {
                botao.setForeground(Color.WHITE);
                botao.setBackground(new Color(43, 131, 201));
                validaBotao(botao, valor, menuItem, menuBotao);
            }
            botao.setHorizontalTextPosition(SwingConstants.CENTER);

            // Assigned on every iteration, so after the loop this field holds the last button
            // built, not a clicked one.
            botaoAscionado = botao;

            // Each button sits in a shadow panel with a 3-pixel border whose colors copy the
            // button's final background, so the frame shows the same state color.
            com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panel = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
            panel.setLayout(new BorderLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            panel.setBackground(botao.getBackground());
            panel.setForeground(botao.getBackground());
            panel.add(botao, BorderLayout.CENTER);
            panelBotoes.add(panel);

            // Enabling depends only on the logged-in user's group flags, not on the prism number,
            // so every iteration sets the same values. The two price menu items are shown only
            // with the sale price-change flag.
            btAlterar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar());
            btRemover.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoExcluir());
            btSalvar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoIncluir());
            btImprimir.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoImprimir());
            btFaturar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFaturar());
            btCancelar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoCancelar());
            btFinalizar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFinalizar());
            btRemoverItens.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar());
            btTotal.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar());
            menuItemAlterarPrecoUnidade.setVisible(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarPrecoItemLancamento());
            menuItemalterarPrecoTotalItem.setVisible(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarPrecoItemLancamento());
            // The configured O.S title, upper-cased, fills the title label until setarCabecadoOS
            // or limparCamposTotalizador replaces it.
            txtNomeTitulo.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getTituloOrdemServico().toUpperCase());
        }
    }

    /**
     * Gives a button its color, popup and click action from the state of osNaoFaturadaSelecionada.
     * FINALIZADA is red: a click loads the O.S into the grid through eventoBotaoOsFinalizada, and
     * the popup offers reopening. PENDENTE is yellow: a click loads it through eventoBotao, and
     * the popup opens the editing dialog. Any other state gets no popup and opens the editing
     * dialog on click. Null means no O.S matched, so the button looks and acts like a prism with
     * no O.S.
     */
    private void validaBotao(SJButtonFlat botao, String valor, JMenuItem menuItem, JPopupMenu menuBotao) {
        if (osNaoFaturadaSelecionada != null) {
            switch (osNaoFaturadaSelecionada.getEstado()) {
                case FINALIZADA:
                    botao.setBackground(new java.awt.Color(255, 0, 0));
                    botao.setForeground(Color.WHITE);
                    // The lambda reads the tooltip at click time. adicionarBotoes sets it whenever
                    // osNaoFaturadaSelecionada is non-null, which is the only way into this
                    // switch, so Long.parseLong gets the id text.
                    botao.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoBotaoOsFinalizada(evt, valor, Long.parseLong(botao.getToolTipText()));
                    });

                    // Right-click path. reabrirOS checks permission and authorization before
                    // setting the O.S back to PENDENTE.
                    menuItem.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoMenuBotaoReabrir(evt, valor, Long.parseLong(botao.getToolTipText()));
                    });

                    menuItem.setText("Reabrir O.S com Prisma Nº * "
                            + valor + " ID * " + osNaoFaturadaSelecionada.getId());
                    menuBotao.add(menuItem);
                    botao.setComponentPopupMenu(menuBotao);
                    break;
                case PENDENTE:
                    botao.setBackground(java.awt.Color.yellow);
                    botao.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoBotao(evt, valor, Long.parseLong(botao.getToolTipText()));
                    });
                    // The PENDENTE popup opens the same editing dialog as a prism with no O.S.
                    // eventoMenuBotao finds the O.S by prism through porPrismaVendaFechada, not by
                    // the id shown in the menu text.
                    menuItem.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoMenuBotao(evt, valor);
                    });
                    menuItem.setText("Editar prisma " + valor + " ID " + osNaoFaturadaSelecionada.getId());
                    menuBotao.add(menuItem);
                    botao.setComponentPopupMenu(menuBotao);
                    break;
                // States other than FINALIZADA and PENDENTE drop any popup and open the editing
                // dialog on click, keeping the label unchanged.
                default:
                    botao.setComponentPopupMenu(null);
                    botao.setForeground(Color.WHITE);
                    botao.setText(valor);
                    botao.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoMenuBotao(evt, valor);
                    });
                    break;
            }
        } else {
            // No match: blue background, white text and the editing dialog on click, the same as a
            // prism with no O.S.
            botao.setComponentPopupMenu(null);
            botao.setForeground(Color.WHITE);
            botao.setBackground(new Color(43, 131, 201));
            botao.addActionListener((ActionEvent evt) -> {
                botaoAscionado = botao;
                eventoMenuBotao(evt, valor);
            });
        }

    }

    /**
     * Applies the same state mapping as validaBotao, driven by osSelecionada from the osComPrisma
     * list. The differences are the popup texts and that the default branch also paints the button
     * blue.
     */
    private void validaBotaoOsSelecionada(SJButtonFlat botao, String valor, JMenuItem menuItem, JPopupMenu menuBotao) {
        if (osSelecionada != null) {
            switch (osSelecionada.getEstado()) {
                case FINALIZADA:
                    botao.setBackground(new java.awt.Color(255, 0, 0));
                    botao.setForeground(Color.WHITE);
                    botao.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        // Writes to standard output. The value printed comes from the shared
                        // osSelecionada field at click time, while the id passed on comes from
                        // this button's tooltip.
                        System.out.println("## id os selecionada " + osSelecionada.getId());
                        eventoBotaoOsFinalizada(evt, valor, Long.parseLong(botao.getToolTipText()));
                    });

                    menuItem.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoMenuBotaoReabrir(evt, valor, Long.parseLong(botao.getToolTipText()));
                    });

                    menuItem.setText("Reabrir O.S com Prisma Nº "
                            + valor + " - ID " + osSelecionada.getId());
                    menuBotao.add(menuItem);
                    botao.setComponentPopupMenu(menuBotao);
                    break;
                // PENDENTE keeps the black text set by adicionarBotoes and only turns the
                // background yellow, matching the PENDENTE legend panel.
                case PENDENTE:
                    botao.setBackground(java.awt.Color.yellow);
                    botao.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoBotao(evt, valor, Long.parseLong(botao.getToolTipText()));
                    });
                    menuItem.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoMenuBotao(evt, valor);
                    });
                    menuItem.setText("Editar prisma " + valor + " ID " + osSelecionada.getId());
                    menuBotao.add(menuItem);
                    botao.setComponentPopupMenu(menuBotao);
                    break;
                default:
                    botao.setComponentPopupMenu(null);
                    botao.setForeground(Color.WHITE);
                    botao.setBackground(new Color(43, 131, 201));
                    botao.addActionListener((ActionEvent evt) -> {
                        botaoAscionado = botao;
                        eventoMenuBotao(evt, valor);
                    });
                    break;
            }
        } else {
            botao.setComponentPopupMenu(null);
            botao.setForeground(Color.WHITE);
            botao.setBackground(new java.awt.Color(43, 131, 201));
            botao.addActionListener((ActionEvent evt) -> {
                botaoAscionado = botao;
                eventoMenuBotao(evt, valor);
            });
        }
    }

    /**
     * Opens the editing dialog for a prism. An existing O.S found by porPrismaVendaFechada is
     * loaded into it; otherwise the dialog gets the number from proximaNumeroOS and starts a new
     * O.S there. Access is refused only when the group lacks both the view flag and the include
     * flag. The current O.S is saved and the panel cleared before the dialog shows, so this screen
     * holds no loaded O.S afterwards.
     */
    public void eventoMenuBotao(ActionEvent evt, String valor) {
        if (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar()
                && !FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoIncluir()) {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        } else {
            ProcessandoRotina.exibir();
            // Saving before limparCamposTotalizador runs keeps changes to the loaded O.S, since
            // that call drops it without storing anything.
            salvarOsEmOperacao();
            // janela is set before the lookups so the same dialog instance is shown at the end,
            // whichever branch runs.
            janela = FormNovaOrdemServicoSimples.getInstancia();
            Optional<OrdemServico> osBanco = Optional.ofNullable(ordemServicoRepository.porPrismaVendaFechada(valor));
            limparCamposTotalizador();
            // For an existing O.S, its data goes into the dialog and focus lands on the object
            // code field with its text selected, ready to be typed over.
            if (osBanco.isPresent()) {
                ordemServicoOperacao = null;
                FormNovaOrdemServicoSimples.getInstancia().setarOS(osBanco.get());
                FormNovaOrdemServicoSimples.txtCodigoObjeto.requestFocus();
                FormNovaOrdemServicoSimples.txtCodigoObjeto.selectAll();
            } else {
                Long numero = ordemServicoRepository.proximaNumeroOS();
                FormNovaOrdemServicoSimples.getInstancia().numeroOS = numero;
                FormNovaOrdemServicoSimples.getInstancia().abrirOS(valor);
            }
            tableModel.clear();
            ProcessandoRotina.exibir();
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Popup entry point for reopening. The event is not read; the work happens in reabrirOS.
     */
    public void eventoMenuBotaoReabrir(ActionEvent evt, String valor, Long id) {
        reabrirOS(valor, id);
    }

    /**
     * Returns an O.S to PENDENTE and clears its invoiced flag. With id 0 the O.S is looked up by
     * prism among the finalized, not invoiced ones; any other id is looked up directly. The
     * comparison with 0 unboxes the Long, so id must not be null. Nothing happens when no O.S is
     * found, and without the change flag the user gets the no-permission message.
     */
    private void reabrirOS(String valor, Long id) {
        Optional<OrdemServico> osBanco = Optional.ofNullable((id == 0)
                ? ordemServicoRepository.porPrismaFinalizadaNaoFaturada(valor)
                : ordemServicoRepository.peloId(id));

        if (osBanco.isPresent()) {
            // Both the group change flag and a separate authorization dialog must pass before
            // anything is written.
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                if (ChamarDialog.confirmarAutorizacao()) {
                    osBanco.get().setEstado(EstadoOrdemServico.PENDENTE);
                    // When the mobile order integration is on and this O.S came from a converted
                    // mobile order, that order's situation is sent back as Enviado.
                    if  (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
                        if (osBanco.get().getPedidoMobileConvertido()) {
                            PedidoAtualizarSituacao atualizaSituacao
                            = new PedidoAtualizarSituacao(osBanco.get().getPedidoMobileIdPedido(),
                                    "Enviado");
                            atualizaSituacao.execute();
                        }
                    }
                    // Clearing the invoiced flag together with the PENDENTE state lets faturarOS
                    // pass its stored-flag check the next time the O.S is invoiced.
                    osBanco.get().setFaturado(false);
                    ordemServicoRepository.salvar(osBanco.get());
                    ordemServicoOperacao = null;
                    // The rebuild repaints this prism yellow and, through limparCamposTotalizador,
                    // leaves no O.S loaded.
                    processarBotoes();
                    tableModel.clear();
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }
    }

    /**
     * Restyles botaoAscionado in light green and replaces all its listeners with one that reopens
     * the O.S named by the button's text and tooltip. The existing listeners are removed first so
     * a click no longer runs the old load action. With no button recorded, a new unattached button
     * is created so the styling calls still have a target.
     */
    private void eventoOsFinalizadaBotao() {
        if (botaoAscionado != null) {
            removerEventoBotao(botaoAscionado);
        } else {
            botaoAscionado = new SJButtonFlat();
        }
        botaoAscionado.setComponentPopupMenu(null);
        botaoAscionado.setForeground(Color.BLACK);
        botaoAscionado.setBackground(new java.awt.Color(153, 255, 153));
        // The lambda reads botaoAscionado when clicked, not the button captured now, so the text
        // and tooltip used belong to whichever button the field holds at that moment.
        botaoAscionado.addActionListener((ActionEvent evt)
                -> eventoMenuBotaoReabrir(evt, botaoAscionado.getText(), Long.parseLong(botaoAscionado.getToolTipText())));
        repaint();
    }

    /**
     * Loads an O.S into the header and grid. With id 0 it looks up by prism and falls back to
     * porPrismaComItens; otherwise it looks up by id. Items are recalculated and sorted with
     * OrdemServicoItemComparator before they reach the grid, then the total label is refreshed.
     * Needs the group view flag.
     */
    public void eventoBotao(ActionEvent evt, String valor, Long id) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar()) {
            ProcessandoRotina.exibir();
            // salvarOsEmOperacao stores and nulls the previous O.S, so the null test below is true
            // exactly when neither lookup found one.
            salvarOsEmOperacao();
            Optional<OrdemServico> osBanco = Optional.ofNullable((id == 0)
                    ? ordemServicoRepository.porPrisma(valor)
                    : ordemServicoRepository.peloId(id));
            if (osBanco.isPresent()) {
                ordemServicoOperacao = osBanco.get();
                setarCabecadoOS(ordemServicoOperacao);
            } else {
                Optional<OrdemServico> osBancoComItens = Optional.ofNullable((id == 0)
                        ? ordemServicoRepository.porPrismaComItens(valor)
                        : ordemServicoRepository.peloId(id));
                if (osBancoComItens.isPresent()) {
                    ordemServicoOperacao = osBancoComItens.get();
                    setarCabecadoOS(ordemServicoOperacao);
                }
            }
            // Nothing found: the progress indicator is closed and the panel stays as it was, with
            // no O.S loaded.
            if (ordemServicoOperacao == null) {
                ProcessandoRotina.fechar();
                return;
            }
            OrdemServicoItemComparator comparador = new OrdemServicoItemComparator();
            // The O.S recalculates its items before display. That same list is then sorted in
            // place and becomes the table data.
            ordemServicoOperacao.calcularItens();
            List<OrdemServicoItem> servicos = ordemServicoOperacao.getServicos();
            servicos.sort(comparador);
            tableModel.setData(servicos);
            informaTotal();
            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }
    
    /**
     * Loads a finalized O.S by id into the header and grid. Unlike eventoBotao, it calls neither
     * calcularItens nor the sort, so items appear in the order getServicos returns. A missing O.S
     * closes the progress indicator and returns, with the previous O.S already saved and unloaded.
     */
    public void eventoBotaoOsFinalizada(ActionEvent evt, String valor, Long id) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoVisualizar()) {
            ProcessandoRotina.exibir();
            salvarOsEmOperacao();
            janela = FormNovaOrdemServicoSimples.getInstancia();
            Optional<OrdemServico> osBanco = Optional.ofNullable(ordemServicoRepository.peloId(id));
            if (!osBanco.isPresent()) {
                ProcessandoRotina.fechar();
                return;
            }
            ordemServicoOperacao = osBanco.get();
            setarCabecadoOS(ordemServicoOperacao);
            tableModel.setData(ordemServicoOperacao.getServicos());
            informaTotal();
            ProcessandoRotina.fechar();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }
    
    /**
     * Persists the loaded O.S, if any, and unloads it. Callers that switch to another O.S run it
     * first. A second call does nothing because the field is already null.
     */
    public void salvarOsEmOperacao() {
        if (ordemServicoOperacao != null) {
            ordemServicoRepository.salvar(ordemServicoOperacao);
            ordemServicoOperacao = null;
        }
    }

    /**
     * Builds the screen. It marks a sale as active in FormPrincipal, creates the components and
     * the item table, fills the prism grid, binds Escape and F5, and starts the refresh thread
     * when configured. The repository must exist before adicionarBotoes, which queries it.
     */
    public FormPrismaOrdemServico() {
        // Set to true while the screen is built. The Escape action sets it back to false when the
        // screen closes through it.
        FormPrincipal.VENDA_ATIVA = true;
        ordemServicoRepository = new OrdemServicoRepository();
        resolver = new AnnotationResolver(OrdemServicoItem.class);
        // Each comma-separated pair is property path:column header. Their order fixes the column
        // indices 0 to 13 used for the widths below, and the header text Código is what getColumn
        // looks up to center that header.
        tableModel = new ObjectTableModel(resolver,
                "sequencia:Seq.,produto.codigo:Código,descricao:Descrição,"
                + "valorUnidade:Unitário,quantidade:Qtde,descontoTotal:Desconto,"
                + "acrescimoTotal:Acréscimo,total:Total,produto.unidadeVenda:EB/Unid.,"
                + "atendente.username:Mecânico,dataCadastro:Data/Hora,"
                + "porcentagemOperador:% Paga operador,desconto:Desconto Und.,"
                + "acrescimo:Acréscimo Und.");

        // initComponents must run before any component field is touched; the labels, table and
        // prism panel used below are all created there.
        initComponents();
        // A background with alpha 0 on the undecorated dialog leaves the areas outside the rounded
        // title and footer panels see-through.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        txtData.setText(DateUtils.format(new Date(), "dd/MM/yyyy"));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        filtro = new OrdemServicoFiltro();
        // Runs after the repository and table model exist; the refresh thread, when enabled,
        // repeats it later.
        adicionarBotoes();
        // With auto-resize off, the preferred widths below hold. They total 1975 pixels against a
        // table panel 950 wide, so the grid scrolls horizontally.
        tbOrdemServico.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbOrdemServico.setRowHeight(30);
        // Registered for Object.class, so the striped renderer applies to every column whose class
        // falls back to Object.
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbOrdemServico.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbOrdemServico.setDefaultRenderer(Object.class, renderer);
        // Replacing the empty DefaultTableModel from initComponents makes the table recreate its
        // columns, so the widths must be set after this line or they would be lost.
        tbOrdemServico.setModel(tableModel);
        tbOrdemServico.getColumnModel().getColumn(0).setPreferredWidth(30); // Seq.
        tbOrdemServico.getColumnModel().getColumn(1).setPreferredWidth(80); // CÓDIGO
        tbOrdemServico.getColumnModel().getColumn(2).setPreferredWidth(380); // DESCRIÇÃO
        tbOrdemServico.getColumnModel().getColumn(3).setPreferredWidth(75); // UNITARIO
        tbOrdemServico.getColumnModel().getColumn(4).setPreferredWidth(75); // QTDE
        tbOrdemServico.getColumnModel().getColumn(5).setPreferredWidth(95); // DESCONTO
        tbOrdemServico.getColumnModel().getColumn(6).setPreferredWidth(100); // Acréscimo.
        tbOrdemServico.getColumnModel().getColumn(7).setPreferredWidth(90); // TOTAL
        tbOrdemServico.getColumnModel().getColumn(8).setPreferredWidth(100); // EB/UNID.
        tbOrdemServico.getColumnModel().getColumn(9).setPreferredWidth(200); // MECÂNICO
        tbOrdemServico.getColumnModel().getColumn(10).setPreferredWidth(250); // DATA/HORA
        tbOrdemServico.getColumnModel().getColumn(11).setPreferredWidth(200); // % PAGA OPERADOR
        tbOrdemServico.getColumnModel().getColumn(12).setPreferredWidth(150); // DESCONTO UND.
        tbOrdemServico.getColumnModel().getColumn(13).setPreferredWidth(150); // ACRÉSCIMO UND.

        // The table's parent is the scroll pane's viewport, so white shows in the space below the
        // last row.
        tbOrdemServico.getParent().setBackground(new java.awt.Color(255, 255, 255));
        // Columns cannot be dragged, which keeps the fixed indices used for widths and for
        // getColumn pointing at the intended columns.
        tbOrdemServico.getTableHeader().setReorderingAllowed(false);
        // Every header cell is drawn by a new TableHeader holding the header text. Only the column
        // whose index matches getColumn("Código") is centered. If that header is missing,
        // getColumn returns -1, which no column index equals.
        tbOrdemServico.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == getColumn("Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrolProdutos);
        ScrollUIUtil.aplicarScrollBarUI(scroolBotoes);
        // Escape closes the screen at once when no O.S is loaded and asks first when one is.
        // Either way it clears FormPrincipal.VENDA_ATIVA and the singleton reference before
        // dispose, and dispose leads to formWindowClosed, which stops the refresh thread.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (ordemServicoOperacao == null) {
                    FormPrincipal.VENDA_ATIVA = false;
                    janela = null;
                    formOrdemServicosRealizadas = null;
                    dispose();
                    FormPrincipal.getInstancia().requestFocus();
                } else if (MensagemUtil.mensagemConfirmacao("<i>** Existe uma O.S Selecionada **</i>.<br/>Deseja sair da tela de PRISMA ?") == JOptionPane.YES_OPTION) {
                    FormPrincipal.VENDA_ATIVA = false;
                    janela = null;
                    formOrdemServicosRealizadas = null;
                    dispose();
                    FormPrincipal.getInstancia().requestFocus();
                }
            }
        };
        // Bound with WHEN_IN_FOCUSED_WINDOW so the key works whichever component inside the dialog
        // has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 anywhere in the dialog opens product search for the loaded O.S through
        // buscarProdutos.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProdutos();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);
        // windowClosing fires for system close requests. It clears the same references as the Sair
        // button, and its dispose then triggers formWindowClosed.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                janela = null;
                formOrdemServicosRealizadas = null;
                dispose();
                FormPrincipal.getInstancia().requestFocus();
            }
        });
        // Shows the open cash register id when FormPrincipal.CAIXA is set, otherwise a prism
        // caption; limparCamposTotalizador repeats the same choice.
        if (FormPrincipal.CAIXA != null) {
            txtCaixa.setText("CAIXA [" + FormPrincipal.CAIXA.getId().toString() + "]");
        } else {
            txtCaixa.setText("PRISMAS O.S");
        }
        // The refresh thread starts only when the company configuration enables it. Otherwise the
        // grid changes only after actions that call processarBotoes, or F5 on panelBotoes.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoAtualizarTelaPrismas()) {
            atualizaMesaThread = new Thread(new AtualizaBotoesRunnable(),
                    "AtualizaBotoes thread");
            // A daemon thread, so this loop does not keep the JVM alive.
            atualizaMesaThread.setDaemon(true);
            atualizaMesaThread.start();
        }
    }

    /**
     * Refresh loop. It queues adicionarBotoes on the event thread, then sleeps for the configured
     * minutes. The first rebuild is queued before the first sleep, so the grid built by the
     * constructor is rebuilt once right away. An interrupt from formWindowClosed ends the sleep,
     * and the empty catch lets run return.
     */
    private class AtualizaBotoesRunnable implements Runnable {

        @Override
        public void run() {
            try {
                while (true) {
                    // Swing components may only be touched on the event dispatch thread, so the
                    // rebuild is queued there instead of run on this thread.
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            adicionarBotoes();
                        }
                    });
                    // Converts minutes to milliseconds: a setting of 5 sleeps 5 × 60000 = 300000
                    // ms, so the grid is rebuilt about every five minutes.
                    Thread.sleep(FormPrincipal.EMPRESA_CONFIGURACAO.getOrdemServicoMinutosAtualizarPrisma() * 60000);
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Creates the shared screen on first use and returns the same object until a close path nulls
     * the field. The next call then builds a new screen, with its own refresh thread if enabled.
     */
    public static FormPrismaOrdemServico getInstancia() {
        if (formOrdemServicosRealizadas == null) {
            formOrdemServicosRealizadas = new FormPrismaOrdemServico();
        }
        return formOrdemServicosRealizadas;
    }

    /**
     * Opens the product search dialog for adding items. It is allowed only while the loaded O.S is
     * PENDENTE or ATENDIMENTO and the group has the change flag. With no O.S loaded, or in any
     * other state, the user sees a message instead.
     */
    private void buscarProdutos() throws HeadlessException {
        if (ordemServicoOperacao != null
                && (ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.PENDENTE)
                || ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.ATENDIMENTO))) {
            if (ordemServicoOperacao != null) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                    // The search dialog is placed at (10, 10) and shown modal through
                    // chamarFormDialogEsquerda.
                    janela = FormPesquisaProdutosPrisma.getInstancia();
                    janela.setLocation(10, 10);
                    chamarFormDialogEsquerda(janela, Boolean.TRUE);
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um prisma para inserir produtos na o.s");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um prisma de O.S para lançamento");
        }
    }

    /**
     * Creates and lays out every component: the grid's item popup menu, the fixed 983×734
     * undecorated dialog, the central panel with absolute positions, the ten operation buttons,
     * the prism area, the state legend and the six footer buttons. Each button and menu listener
     * only forwards to a named handler method below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuTabela = new javax.swing.JPopupMenu();
        menuItemAlterarDescricao = new javax.swing.JMenuItem();
        menuItemAlterarQuantidade = new javax.swing.JMenuItem();
        menuItemAlterarPrecoUnidade = new javax.swing.JMenuItem();
        menuItemalterarPrecoTotalItem = new javax.swing.JMenuItem();
        menuItemAlterarMecanico = new javax.swing.JMenuItem();
        menuItemPorcentagemPaga = new javax.swing.JMenuItem();
        menuItemRemoverItem = new javax.swing.JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel5 = new javax.swing.JLabel();
        panelCentral = new javax.swing.JPanel();
        panelBotoesOperacoes = new javax.swing.JPanel();
        btSalvar = new SJButtonFlat();
        btCancelar = new SJButtonFlat();
        btFinalizar = new SJButtonFlat();
        btRemover = new SJButtonFlat();
        btFaturar = new SJButtonFlat();
        btTotal = new SJButtonFlat();
        btImprimir = new SJButtonFlat();
        btRemoverItens = new SJButtonFlat();
        btAlterar = new SJButtonFlat();
        jButton2 = new SJButtonFlat();
        panelTxtCaixa = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtCaixa = new javax.swing.JLabel();
        panelTxtData = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtData = new javax.swing.JLabel();
        panelTxtInformatico = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeTitulo = new javax.swing.JLabel();
        panelDetalhesInfo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel4 = new javax.swing.JLabel();
        panelDetalhes = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jPanel18 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        txtClienteOS = new javax.swing.JLabel();
        txtObjetoOS = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        txtDataAberturaOS = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        txtDataFechamentoOS = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        txtNumeroOs = new javax.swing.JLabel();
        panelTbRegistros = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        scrolProdutos = new javax.swing.JScrollPane();
        tbOrdemServico = new javax.swing.JTable();
        panelTxtTotal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTotal = new javax.swing.JLabel();
        panelPrismas = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        scroolBotoes = new javax.swing.JScrollPane();
        panelBotoes = new javax.swing.JPanel();
        panelEstadoOs = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        panelQuantidadeLancada5 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel1 = new javax.swing.JLabel();
        panelQuantidadeLancada6 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel6 = new javax.swing.JLabel();
        panelQuantidadeLancada7 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel7 = new javax.swing.JLabel();
        panelRodape = new javax.swing.JPanel();
        panelTitulo1 = new PanelRound();
        btBuscarCliente = new SJButtonFlat();
        btBuscarProduto = new SJButtonFlat();
        btReabrirOs = new SJButtonFlat();
        btAlterarVlrUnidade = new SJButtonFlat();
        btAlterarVlrTotal = new SJButtonFlat();
        btSim5 = new SJButtonFlat();

        menuItemAlterarDescricao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemAlterarDescricao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        menuItemAlterarDescricao.setText("Alterar descrição");
        menuItemAlterarDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarDescricaoActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemAlterarDescricao);

        menuItemAlterarQuantidade.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemAlterarQuantidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        menuItemAlterarQuantidade.setText("Alterar quantidade");
        menuItemAlterarQuantidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarQuantidadeActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemAlterarQuantidade);

        menuItemAlterarPrecoUnidade.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemAlterarPrecoUnidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        menuItemAlterarPrecoUnidade.setText("Alterar preço do item");
        menuItemAlterarPrecoUnidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarPrecoUnidadeActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemAlterarPrecoUnidade);

        menuItemalterarPrecoTotalItem.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemalterarPrecoTotalItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/produto_cx.png"))); // NOI18N
        menuItemalterarPrecoTotalItem.setText("Alterar valor Total");
        menuItemalterarPrecoTotalItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemalterarPrecoTotalItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemalterarPrecoTotalItem);

        menuItemAlterarMecanico.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemAlterarMecanico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
        menuItemAlterarMecanico.setText("Alterar mecânico/técnico do item");
        menuItemAlterarMecanico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAlterarMecanicoActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemAlterarMecanico);

        menuItemPorcentagemPaga.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemPorcentagemPaga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png"))); // NOI18N
        menuItemPorcentagemPaga.setText("Alterar % paga do serviço");
        menuItemPorcentagemPaga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPorcentagemPagaActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemPorcentagemPaga);

        menuItemRemoverItem.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemoverItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        menuItemRemoverItem.setText("Remover item do serviço");
        menuItemRemoverItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverItemActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemRemoverItem);

        // Closing disposes the dialog, and the windowClosed listener added below then runs
        // formWindowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PAINEL DE VENDAS REALIZADAS");
        // Minimum, maximum and preferred sizes are all 983×734, so pack gives that size and the
        // dialog cannot be resized.
        setMaximumSize(new java.awt.Dimension(983, 734));
        setMinimumSize(new java.awt.Dimension(983, 734));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(983, 734));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 30)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("ORDEM DE SERVIÇO");
        titulo.add(jLabel5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        panelCentral.setBackground(new java.awt.Color(255, 255, 255));
        // Absolute layout: every child below is placed with x, y, width and height constraints, so
        // moving or resizing one panel means editing its constraint numbers.
        panelCentral.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoesOperacoes.setBackground(new java.awt.Color(255, 255, 255));
        panelBotoesOperacoes.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Five rows by two columns hold exactly the ten operation buttons added below, with
        // 5-pixel horizontal and 2-pixel vertical gaps.
        panelBotoesOperacoes.setLayout(new java.awt.GridLayout(5, 2, 5, 2));

        btSalvar.setBackground(new java.awt.Color(27, 156, 252));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_save_all_16px.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btSalvar.setPreferredSize(new java.awt.Dimension(350, 45));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btSalvar);

        btCancelar.setBackground(new java.awt.Color(24, 44, 97));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_unavailable_16px.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btCancelar.setPreferredSize(new java.awt.Dimension(350, 45));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btCancelar);

        btFinalizar.setBackground(new java.awt.Color(255, 102, 102));
        btFinalizar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFinalizar.setForeground(new java.awt.Color(255, 255, 255));
        btFinalizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_task_completed_16px.png"))); // NOI18N
        btFinalizar.setText("Finalizar");
        btFinalizar.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btFinalizar.setPreferredSize(new java.awt.Dimension(350, 45));
        btFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btFinalizar);

        btRemover.setBackground(new java.awt.Color(24, 44, 97));
        btRemover.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btRemover.setForeground(new java.awt.Color(255, 255, 255));
        btRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_erase_16px.png"))); // NOI18N
        btRemover.setText("Remover");
        btRemover.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btRemover.setPreferredSize(new java.awt.Dimension(350, 45));
        btRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btRemover);

        btFaturar.setBackground(new java.awt.Color(88, 177, 159));
        btFaturar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFaturar.setForeground(new java.awt.Color(255, 255, 255));
        btFaturar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_sales_performance_16px.png"))); // NOI18N
        btFaturar.setText("Faturar");
        btFaturar.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btFaturar.setPreferredSize(new java.awt.Dimension(350, 45));
        btFaturar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFaturarActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btFaturar);

        btTotal.setBackground(new java.awt.Color(24, 44, 97));
        btTotal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btTotal.setForeground(new java.awt.Color(255, 255, 255));
        btTotal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_us_dollar_circled_16px.png"))); // NOI18N
        btTotal.setText("Total");
        btTotal.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btTotal.setPreferredSize(new java.awt.Dimension(350, 45));
        btTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTotalActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btTotal);

        btImprimir.setBackground(new java.awt.Color(59, 59, 152));
        btImprimir.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btImprimir.setForeground(new java.awt.Color(255, 255, 255));
        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_print_16px.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btImprimir.setPreferredSize(new java.awt.Dimension(350, 45));
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btImprimir);

        btRemoverItens.setBackground(new java.awt.Color(24, 44, 97));
        btRemoverItens.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btRemoverItens.setForeground(new java.awt.Color(255, 255, 255));
        btRemoverItens.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_delete_document_16px.png"))); // NOI18N
        btRemoverItens.setText("Rem. itens");
        btRemoverItens.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btRemoverItens.setPreferredSize(new java.awt.Dimension(350, 45));
        btRemoverItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverItensActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btRemoverItens);

        btAlterar.setBackground(new java.awt.Color(24, 44, 97));
        btAlterar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAlterar.setForeground(new java.awt.Color(255, 255, 255));
        btAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_change_16px.png"))); // NOI18N
        btAlterar.setText("Alterar");
        btAlterar.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        btAlterar.setPreferredSize(new java.awt.Dimension(350, 45));
        btAlterar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(btAlterar);

        jButton2.setBackground(new java.awt.Color(24, 44, 97));
        jButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_shutdown_16px.png"))); // NOI18N
        jButton2.setText("Sair");
        jButton2.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jButton2.setPreferredSize(new java.awt.Dimension(350, 45));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelBotoesOperacoes.add(jButton2);

        // The operation buttons fill a 210×210 block at x 750, y 401, just below the total label
        // placed at y 348.
        panelCentral.add(panelBotoesOperacoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 401, 210, 210));

        panelTxtCaixa.setBackground(new java.awt.Color(255, 255, 255));
        panelTxtCaixa.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtCaixa.setForeground(new java.awt.Color(255, 255, 255));
        panelTxtCaixa.setLayout(new java.awt.BorderLayout());

        txtCaixa.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        txtCaixa.setForeground(new java.awt.Color(0, 0, 0));
        txtCaixa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtCaixa.setText("CAIXA");
        panelTxtCaixa.add(txtCaixa, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelTxtCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, -1));

        panelTxtData.setBackground(new java.awt.Color(255, 255, 255));
        panelTxtData.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtData.setForeground(new java.awt.Color(255, 255, 255));
        panelTxtData.setLayout(new java.awt.BorderLayout());

        txtData.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        txtData.setForeground(new java.awt.Color(0, 0, 0));
        txtData.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtData.setText("DATA");
        txtData.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelTxtData.add(txtData, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelTxtData, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 0, 280, -1));

        panelTxtInformatico.setBackground(new java.awt.Color(255, 255, 255));
        panelTxtInformatico.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtInformatico.setForeground(new java.awt.Color(255, 255, 255));
        panelTxtInformatico.setLayout(new java.awt.BorderLayout());

        txtNomeTitulo.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        txtNomeTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeTitulo.setText("SERVIÇOS");
        panelTxtInformatico.add(txtNomeTitulo, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelTxtInformatico, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 500, 50));

        panelDetalhesInfo.setBackground(new java.awt.Color(255, 255, 204));
        panelDetalhesInfo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelDetalhesInfo.setForeground(new java.awt.Color(255, 255, 204));
        panelDetalhesInfo.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("SELECIONE A O.S PARA DETALHAR");
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        panelDetalhesInfo.add(jLabel4, java.awt.BorderLayout.CENTER);

        // panelDetalhesInfo, the prompt to select an O.S, and panelDetalhes, the O.S header, get
        // the same bounds. setarCabecadoOS and limparCamposTotalizador show one and hide the
        // other.
        panelCentral.add(panelDetalhesInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 960, 60));

        panelDetalhes.setBackground(new java.awt.Color(255, 255, 204));
        panelDetalhes.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelDetalhes.setForeground(new java.awt.Color(255, 255, 204));
        panelDetalhes.setLayout(new java.awt.BorderLayout());

        jPanel18.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel18.setOpaque(false);
        jPanel18.setPreferredSize(new java.awt.Dimension(450, 450));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(75, 75));
        jPanel2.setLayout(new java.awt.GridLayout(2, 0));

        jLabel2.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(0, 51, 153));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("CLIENTE : ");
        jPanel2.add(jLabel2);

        jLabel3.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(0, 51, 153));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("OBJETO : ");
        jPanel2.add(jLabel3);

        jPanel18.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.GridLayout(2, 1));

        txtClienteOS.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        txtClienteOS.setForeground(new java.awt.Color(0, 0, 0));
        txtClienteOS.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtClienteOS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtClienteOS.setPreferredSize(new java.awt.Dimension(16, 16));
        jPanel4.add(txtClienteOS);

        txtObjetoOS.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        txtObjetoOS.setForeground(new java.awt.Color(0, 0, 0));
        txtObjetoOS.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtObjetoOS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtObjetoOS.setPreferredSize(new java.awt.Dimension(16, 16));
        jPanel4.add(txtObjetoOS);

        jPanel18.add(jPanel4, java.awt.BorderLayout.CENTER);

        panelDetalhes.add(jPanel18, java.awt.BorderLayout.WEST);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 300));
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jPanel17.setOpaque(false);
        jPanel17.setPreferredSize(new java.awt.Dimension(125, 125));
        jPanel17.setLayout(new java.awt.BorderLayout());

        txtDataAberturaOS.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        txtDataAberturaOS.setForeground(new java.awt.Color(0, 0, 0));
        txtDataAberturaOS.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtDataAberturaOS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDataAberturaOS.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel17.add(txtDataAberturaOS, java.awt.BorderLayout.CENTER);

        jLabel17.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel17.setForeground(new java.awt.Color(0, 51, 153));
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("Abertura");
        jLabel17.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel17.add(jLabel17, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel17);

        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(150, 150));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtDataFechamentoOS.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        txtDataFechamentoOS.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtDataFechamentoOS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDataFechamentoOS.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel3.add(txtDataFechamentoOS, java.awt.BorderLayout.CENTER);

        jLabel19.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel19.setForeground(new java.awt.Color(0, 51, 153));
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel19.setText("Fechamento");
        jLabel19.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel3.add(jLabel19, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel3);

        panelDetalhes.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel14.setOpaque(false);
        jPanel14.setPreferredSize(new java.awt.Dimension(120, 120));
        jPanel14.setLayout(new java.awt.BorderLayout(3, 0));

        jPanel13.setOpaque(false);
        jPanel13.setPreferredSize(new java.awt.Dimension(120, 120));
        jPanel13.setLayout(new java.awt.BorderLayout());

        jLabel16.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        jLabel16.setForeground(new java.awt.Color(0, 51, 153));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel16.setText("Número da O.S");
        jLabel16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel13.add(jLabel16, java.awt.BorderLayout.NORTH);

        txtNumeroOs.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        txtNumeroOs.setForeground(new java.awt.Color(0, 0, 0));
        txtNumeroOs.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtNumeroOs.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel13.add(txtNumeroOs, java.awt.BorderLayout.CENTER);

        jPanel14.add(jPanel13, java.awt.BorderLayout.EAST);

        panelDetalhes.add(jPanel14, java.awt.BorderLayout.EAST);

        panelCentral.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 960, 60));

        panelTbRegistros.setBackground(new java.awt.Color(237, 235, 235));
        panelTbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTbRegistros.setForeground(new java.awt.Color(237, 235, 235));
        panelTbRegistros.setLayout(new java.awt.BorderLayout());

        scrolProdutos.setBackground(new java.awt.Color(204, 204, 204));
        scrolProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrolProdutos.setFont(new java.awt.Font("Monospaced", 1, 18)); // NOI18N

        tbOrdemServico.setBackground(new java.awt.Color(204, 204, 204));
        tbOrdemServico.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbOrdemServico.setFont(new java.awt.Font("Monospaced", 1, 18)); // NOI18N
        tbOrdemServico.setForeground(new java.awt.Color(204, 204, 204));
        tbOrdemServico.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A right-click on the grid opens the item menu. Its actions read the grid's selected row
        // when an entry is chosen.
        tbOrdemServico.setComponentPopupMenu(menuTabela);
        // Numpad minus and Delete in the grid remove the selected item through
        // tbOrdemServicoKeyPressed.
        tbOrdemServico.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrdemServicoKeyPressed(evt);
            }
        });
        scrolProdutos.setViewportView(tbOrdemServico);

        panelTbRegistros.add(scrolProdutos, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelTbRegistros, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 950, 240));

        panelTxtTotal.setBackground(new java.awt.Color(0, 0, 0));
        panelTxtTotal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtTotal.setForeground(new java.awt.Color(102, 102, 102));
        panelTxtTotal.setLayout(new java.awt.BorderLayout());

        txtTotal.setBackground(new java.awt.Color(255, 255, 0));
        txtTotal.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        txtTotal.setForeground(new java.awt.Color(255, 255, 255));
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotal.setText("0,00  ");
        panelTxtTotal.add(txtTotal, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelTxtTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 348, 210, 50));

        panelPrismas.setBackground(new java.awt.Color(237, 235, 235));
        panelPrismas.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelPrismas.setForeground(new java.awt.Color(237, 235, 235));
        panelPrismas.setLayout(new java.awt.BorderLayout());

        scroolBotoes.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        panelBotoes.setBackground(new java.awt.Color(237, 235, 235));
        panelBotoes.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // A key listener on panelBotoes rebuilds the grid on F5 when the panel itself receives the
        // key event; the dialog-wide F5 binding set in the constructor opens product search.
        panelBotoes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                panelBotoesKeyPressed(evt);
            }
        });
        // Ten columns with 5-pixel gaps by default; adicionarBotoes replaces this layout when a
        // per-row count is configured.
        panelBotoes.setLayout(new java.awt.GridLayout(0, 10, 5, 5));
        scroolBotoes.setViewportView(panelBotoes);

        panelPrismas.add(scroolBotoes, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelPrismas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 740, 200));

        // Legend panels: red FINALIZADA, yellow PENDENTE and blue (43, 131, 201) LIVRE, the same
        // colors the prism buttons get for those cases.
        panelEstadoOs.setBackground(new java.awt.Color(237, 235, 235));
        panelEstadoOs.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelEstadoOs.setForeground(new java.awt.Color(237, 235, 235));
        panelEstadoOs.setLayout(new java.awt.GridLayout(1, 0, 4, 4));

        panelQuantidadeLancada5.setBackground(new java.awt.Color(255, 0, 0));
        panelQuantidadeLancada5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada5.setForeground(new java.awt.Color(255, 102, 102));
        panelQuantidadeLancada5.setPreferredSize(new java.awt.Dimension(300, 45));
        panelQuantidadeLancada5.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("FINALIZADA");
        panelQuantidadeLancada5.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelEstadoOs.add(panelQuantidadeLancada5);

        panelQuantidadeLancada6.setBackground(new java.awt.Color(255, 255, 0));
        panelQuantidadeLancada6.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada6.setForeground(new java.awt.Color(255, 255, 153));
        panelQuantidadeLancada6.setPreferredSize(new java.awt.Dimension(300, 45));
        panelQuantidadeLancada6.setLayout(new java.awt.BorderLayout());

        jLabel6.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(0, 0, 0));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("PENDENTE");
        panelQuantidadeLancada6.add(jLabel6, java.awt.BorderLayout.CENTER);

        panelEstadoOs.add(panelQuantidadeLancada6);

        panelQuantidadeLancada7.setBackground(new java.awt.Color(43, 131, 201));
        panelQuantidadeLancada7.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada7.setForeground(new java.awt.Color(51, 153, 255));
        panelQuantidadeLancada7.setPreferredSize(new java.awt.Dimension(300, 45));
        panelQuantidadeLancada7.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("LIVRE");
        panelQuantidadeLancada7.add(jLabel7, java.awt.BorderLayout.CENTER);

        panelEstadoOs.add(panelQuantidadeLancada7);

        panelCentral.add(panelEstadoOs, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 550, 750, 60));

        principal.add(panelCentral, java.awt.BorderLayout.CENTER);

        panelRodape.setOpaque(false);
        panelRodape.setPreferredSize(new java.awt.Dimension(60, 60));
        panelRodape.setLayout(new java.awt.BorderLayout());

        panelTitulo1.setBackground(new java.awt.Color(255, 255, 255));
        panelTitulo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTitulo1.setMinimumSize(new java.awt.Dimension(50, 50));
        panelTitulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTitulo1.setRoundBottomLeft(20);
        panelTitulo1.setRoundBottomRight(20);
        // One row of six equal footer buttons with 5-pixel gaps.
        panelTitulo1.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        btBuscarCliente.setBackground(new java.awt.Color(43, 131, 201));
        btBuscarCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCliente.setForeground(new java.awt.Color(255, 255, 255));
        btBuscarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_human_head_24px.png"))); // NOI18N
        btBuscarCliente.setText("Clientes");
        btBuscarCliente.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btBuscarCliente.setPreferredSize(new java.awt.Dimension(350, 45));
        btBuscarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        panelTitulo1.add(btBuscarCliente);

        btBuscarProduto.setBackground(new java.awt.Color(43, 131, 201));
        btBuscarProduto.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarProduto.setForeground(new java.awt.Color(255, 255, 255));
        btBuscarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_package_24px.png"))); // NOI18N
        btBuscarProduto.setText("Produtos");
        btBuscarProduto.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btBuscarProduto.setPreferredSize(new java.awt.Dimension(350, 45));
        btBuscarProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarProdutoActionPerformed(evt);
            }
        });
        panelTitulo1.add(btBuscarProduto);

        btReabrirOs.setBackground(new java.awt.Color(43, 131, 201));
        btReabrirOs.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btReabrirOs.setForeground(new java.awt.Color(255, 255, 255));
        btReabrirOs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_padlock_24px.png"))); // NOI18N
        btReabrirOs.setText("Reabrir O.S");
        btReabrirOs.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btReabrirOs.setPreferredSize(new java.awt.Dimension(350, 45));
        btReabrirOs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btReabrirOsActionPerformed(evt);
            }
        });
        panelTitulo1.add(btReabrirOs);

        btAlterarVlrUnidade.setBackground(new java.awt.Color(43, 131, 201));
        btAlterarVlrUnidade.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAlterarVlrUnidade.setForeground(new java.awt.Color(255, 255, 255));
        btAlterarVlrUnidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_replace_24px.png"))); // NOI18N
        btAlterarVlrUnidade.setText("Alt. R$ Unidade");
        btAlterarVlrUnidade.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btAlterarVlrUnidade.setPreferredSize(new java.awt.Dimension(350, 45));
        btAlterarVlrUnidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAlterarVlrUnidadeActionPerformed(evt);
            }
        });
        panelTitulo1.add(btAlterarVlrUnidade);

        btAlterarVlrTotal.setBackground(new java.awt.Color(43, 131, 201));
        btAlterarVlrTotal.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAlterarVlrTotal.setForeground(new java.awt.Color(255, 255, 255));
        btAlterarVlrTotal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_coins_24px.png"))); // NOI18N
        btAlterarVlrTotal.setText("Alt. R$ Total");
        btAlterarVlrTotal.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btAlterarVlrTotal.setPreferredSize(new java.awt.Dimension(350, 45));
        btAlterarVlrTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAlterarVlrTotalActionPerformed(evt);
            }
        });
        panelTitulo1.add(btAlterarVlrTotal);

        btSim5.setBackground(new java.awt.Color(43, 131, 201));
        btSim5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim5.setForeground(new java.awt.Color(255, 255, 255));
        btSim5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_remove_24px.png"))); // NOI18N
        btSim5.setText("Excluir O.S");
        btSim5.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        btSim5.setPreferredSize(new java.awt.Dimension(350, 45));
        btSim5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim5ActionPerformed(evt);
            }
        });
        panelTitulo1.add(btSim5);

        panelRodape.add(panelTitulo1, java.awt.BorderLayout.CENTER);

        principal.add(panelRodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stops the refresh thread, if one was started, and clears the dialog and singleton references
     * so the next getInstancia starts over.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        if (atualizaMesaThread != null) {
            atualizaMesaThread.interrupt();
        }
        janela = null;
        formOrdemServicosRealizadas = null;
    }//GEN-LAST:event_formWindowClosed


    /**
     * Numpad minus and Delete both remove the selected item, after confirmation, through
     * removerServico.
     */
    private void tbOrdemServicoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbOrdemServicoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_SUBTRACT) {
            removerServico();
        } else if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            removerServico();
        }
    }//GEN-LAST:event_tbOrdemServicoKeyPressed

    private void menuItemRemoverItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverItemActionPerformed
        removerServico();
    }//GEN-LAST:event_menuItemRemoverItemActionPerformed

    private void menuItemAlterarMecanicoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemAlterarMecanicoActionPerformed
        alterarMecanicoTecnico();
    }//GEN-LAST:event_menuItemAlterarMecanicoActionPerformed

    private void menuItemAlterarQuantidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemAlterarQuantidadeActionPerformed
        alterarQuantidade();
    }//GEN-LAST:event_menuItemAlterarQuantidadeActionPerformed

    private void menuItemAlterarPrecoUnidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemAlterarPrecoUnidadeActionPerformed
        alterarPrecoDoItem();
    }//GEN-LAST:event_menuItemAlterarPrecoUnidadeActionPerformed

    private void menuItemalterarPrecoTotalItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemalterarPrecoTotalItemActionPerformed
        alterarPrecoTotalDoItem();
    }//GEN-LAST:event_menuItemalterarPrecoTotalItemActionPerformed

    private void menuItemPorcentagemPagaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemPorcentagemPagaActionPerformed
        informacoesPorcentagemOperador();
    }//GEN-LAST:event_menuItemPorcentagemPagaActionPerformed

    private void menuItemAlterarDescricaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemAlterarDescricaoActionPerformed
        alterarDescricao();
    }//GEN-LAST:event_menuItemAlterarDescricaoActionPerformed

    /**
     * Manual rebuild from the keyboard. processarBotoes also unloads the current O.S without
     * saving it.
     */
    private void panelBotoesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_panelBotoesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            processarBotoes();
        }
    }//GEN-LAST:event_panelBotoesKeyPressed

    /**
     * Opens the customer registry dialog; the loaded O.S is not touched.
     */
    private void btBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarClienteActionPerformed
        janela = FormCadastroCliente.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btBuscarClienteActionPerformed

    private void btBuscarProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarProdutoActionPerformed
        buscarProdutos();
    }//GEN-LAST:event_btBuscarProdutoActionPerformed

    /**
     * Reopens the loaded O.S after a confirmation naming its prism. reabrirOS then checks the
     * change flag again, asks for authorization and, since the O.S id is passed, looks it up by
     * id.
     */
    private void btReabrirOsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btReabrirOsActionPerformed
        if (ordemServicoOperacao != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                if (MensagemUtil.mensagemConfirmacao("Reabrir Ordem de Serviço ** Prisma " + ordemServicoOperacao.getPrisma() + " ** ?") == JOptionPane.YES_OPTION) {
                    reabrirOS(ordemServicoOperacao.getPrisma(), ordemServicoOperacao.getId());
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma ordem de serviço");
        }
    }//GEN-LAST:event_btReabrirOsActionPerformed

    private void btAlterarVlrUnidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAlterarVlrUnidadeActionPerformed
        alterarPrecoDoItem();
    }//GEN-LAST:event_btAlterarVlrUnidadeActionPerformed

    private void btAlterarVlrTotalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAlterarVlrTotalActionPerformed
        alterarPrecoTotalDoItem();
    }//GEN-LAST:event_btAlterarVlrTotalActionPerformed

    /**
     * The footer Excluir O.S button and the Remover operation button both delete through
     * removerOS.
     */
    private void btSim5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSim5ActionPerformed
        removerOS();
    }//GEN-LAST:event_btSim5ActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvarOS();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Does nothing when no O.S is loaded; otherwise opens it in the editing dialog.
     */
    private void btAlterarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAlterarActionPerformed
        if (ordemServicoOperacao != null) {
            alterarOS(ordemServicoOperacao);
        }
    }//GEN-LAST:event_btAlterarActionPerformed

    private void btFinalizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFinalizarActionPerformed
        finalizarOS();
    }//GEN-LAST:event_btFinalizarActionPerformed

    private void btFaturarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFaturarActionPerformed
        faturarOS();
    }//GEN-LAST:event_btFaturarActionPerformed

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btTotalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTotalActionPerformed
        chamarTotalizador();
    }//GEN-LAST:event_btTotalActionPerformed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        cancelarOS();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRemoverActionPerformed
        removerOS();
    }//GEN-LAST:event_btRemoverActionPerformed

    private void btRemoverItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRemoverItensActionPerformed
        removerItensOS();
    }//GEN-LAST:event_btRemoverItensActionPerformed

    /**
     * Sair closes at once, without the confirmation Escape asks for when an O.S is loaded, and
     * leaves FormPrincipal.VENDA_ATIVA unchanged. The dispose triggers formWindowClosed, which
     * stops the refresh thread.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        janela = null;
        formOrdemServicosRealizadas = null;
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Returns the O.S whose state is neither FINALIZADA nor CANCELADA, with dataEntrada set to the
     * current time, through the shared filtro, whose estado is cleared first. A repository failure
     * is logged through ErroERPUtil, and an empty list comes back instead of an exception.
     */
    public List<OrdemServico> listarOrdemServicosDoDia() {
        List<OrdemServico> list = new ArrayList<>();
        filtro.setEstado(null);
        filtro.setEstadoDiferente(EstadoOrdemServico.FINALIZADA);
        filtro.setEstadoDiferente2(EstadoOrdemServico.CANCELADA);
        filtro.setDataEntrada(java.time.LocalDateTime.now());
        try {
            list = ordemServicoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Applies the same state exclusions as listarOrdemServicosDoDia plus faturada false, but with
     * a local filter and repository, so the shared filtro is untouched. A failure is logged and
     * yields an empty list.
     */
    private List<OrdemServico> listar() {
        OrdemServicoFiltro filtro = new OrdemServicoFiltro();
        filtro.setEstadoDiferente(EstadoOrdemServico.FINALIZADA);
        filtro.setEstadoDiferente2(EstadoOrdemServico.CANCELADA);
        filtro.setFaturada(Boolean.FALSE);
        OrdemServicoRepository ordemServicoRepository = new OrdemServicoRepository();
        List<OrdemServico> list = new LinkedList<>();
        try {
            list = ordemServicoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Marks the given O.S invoiced, forces FINALIZADA if it was in another state, saves it and
     * resets the panel. It works on the O.S passed in, not on ordemServicoOperacao, which
     * limparCamposTotalizador nulls regardless.
     */
    public void confirmarFaturamento(OrdemServico os) {
        os.setFaturado(Boolean.TRUE);
        if (!os.getEstado().equals(EstadoOrdemServico.FINALIZADA)) {
            os.setEstado(EstadoOrdemServico.FINALIZADA);
        }
        ordemServicoRepository.salvar(os);
        limparCamposTotalizador();
        tableModel.clear();
        panelDetalhesInfo.setVisible(Boolean.TRUE);
    }

    /**
     * Shows a dialog centered on screen, modal when dialog is true, and resizable only when
     * maximizar is true.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar, Boolean dialog) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(dialog);
        formulario.toFront();
        if (maximizar) {
            formulario.setResizable(true);
        } else {
            formulario.setResizable(false);
        }
        // For a modal dialog, setVisible blocks until the dialog closes, so the caller continues
        // only after that.
        formulario.setVisible(true);
    }

    /**
     * Fills the header from the O.S and swaps the select prompt for the header panel. cliente,
     * objeto and estado must be non-null.
     */
    private void setarCabecadoOS(OrdemServico os) {
        // Cuts the client name to at most 30 characters, followed by getCpfCnpj. A 42-character
        // name shows its first 30; a 12-character name shows whole.
        txtClienteOS.setText(
                os.getCliente().getNome().substring(0, os.getCliente().getNome().length() <= 30
                        ? os.getCliente().getNome().length() : 30)
                + " - " + os.getCliente().getCpfCnpj());
        txtObjetoOS.setText(os.getObjeto().getPlaca() + " - Nome : " + os.getObjeto().getNome());
        txtNumeroOs.setText(String.valueOf(os.getNumeroOS()));
        txtDataAberturaOS.setText(DataUtil.asString(os.getDataEntrada()));
        // Shows the closing date only for FINALIZADA; any other state shows ABERTA.
        txtDataFechamentoOS.setText(os.getEstado().equals(EstadoOrdemServico.FINALIZADA)
                ? DataUtil.asString(os.getDataSaida()) : "ABERTA");
        // The top-left label switches from the cash register caption to the prism, for example
        // PRISMA 007.
        txtCaixa.setText("PRISMA " + os.getPrisma());
        panelDetalhes.setVisible(Boolean.TRUE);
        panelDetalhesInfo.setVisible(Boolean.FALSE);
        // The title shows the observation when it has non-blank text, otherwise the object's name.
        txtNomeTitulo.setText(StringUtils.isNotBlank(os.getObservacao()) ? os.getObservacao() : os.getObjeto().getNome());
    }

    /**
     * Sorts the loaded O.S's item list in place with OrdemServicoItemComparator and returns
     * getServicos. It requires a loaded O.S.
     */
    public final List<OrdemServicoItem> listarServicos() {
        OrdemServicoItemComparator comparador = new OrdemServicoItemComparator();
        ordemServicoOperacao.getServicos().sort(comparador);
        return ordemServicoOperacao.getServicos();
    }

    /**
     * Recalculates the loaded O.S's items and makes its item list the grid data; removerServico
     * and removerItensOS use it to refresh the grid.
     */
    public void listarItensGrade() {
        ordemServicoOperacao.calcularItens();
        tableModel.setData(ordemServicoOperacao.getServicos());
    }

    /**
     * Writes the sum from somarItensLancados to the total label, replacing the decimal point with
     * a comma: 1234.50 shows as R$ 1234,50, with no thousands separator. It requires a loaded O.S.
     */
    public void informaTotal() {
        txtTotal.setText("R$ " + ordemServicoOperacao.somarItensLancados().toString().replace(".", ","));
        Long produtos = ordemServicoOperacao.getServicos().stream().filter(servico -> servico.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).count();
        Long servicos = ordemServicoOperacao.getServicos().stream().filter(servico -> servico.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).count();
        Integer total = ordemServicoOperacao.getServicos().size();
        (ordemServicoOperacao.getServicos().stream()
                .filter(item -> {
                    return item != null && item.getProduto().getTipoItem().equals(ETipoItem.SERVICO);
                })
                .map(OrdemServicoItem::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)).setScale(2, RoundingMode.HALF_DOWN);
        (ordemServicoOperacao.getServicos().stream()
                .filter(item -> {
                    return item != null && item.getProduto().getTipoItem().equals(ETipoItem.PRODUTO);
                })
                .map(OrdemServicoItem::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Saves the loaded O.S only when it is PENDENTE: the grid rows replace its item list, it is
     * stored, and the panel is reset. With no O.S loaded nothing happens; other states get a
     * message.
     */
    public void salvarOS() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
            if (ordemServicoOperacao != null) {
                if (ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.PENDENTE)) {
                    ProcessandoRotina.exibir();
                    // The grid supplies the saved items, so the rows in tableModel at this moment
                    // are what gets stored.
                    ordemServicoOperacao.setServicos(tableModel.getData());
                    ordemServicoRepository.salvar(ordemServicoOperacao);
                    limparCamposTotalizador();
                    tableModel.clear();
                    ordemServicoOperacao = null;
                    ProcessandoRotina.fechar();
                    NotifyManager.sucesso(FormPrismaOrdemServico.getInstancia(), "O.S gravada com sucesso..");
                } else {
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Só é possivel salvar O.S pendente");
                }
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Saves the loaded O.S in any state and keeps it loaded. Grid rows go into the O.S, it is
     * stored, and the grid and total are refreshed from the O.S's list. Unlike listarItensGrade,
     * it does not call calcularItens.
     */
    public void salvarOSSemSomar() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
            if (ordemServicoOperacao != null) {
                ProcessandoRotina.exibir();
                ordemServicoOperacao.setServicos(tableModel.getData());
                ordemServicoRepository.salvar(ordemServicoOperacao);
                tableModel.setData(ordemServicoOperacao.getServicos());
                tableModel.fireTableDataChanged();
                informaTotal();
                ProcessandoRotina.fechar();
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Unloads the O.S without saving it and resets the grid, header panels, title, caption, number
     * and total to their empty look; botaoAscionado is cleared too. Callers that need the O.S kept
     * must save it before calling.
     */
    public void limparCamposTotalizador() {
        ordemServicoOperacao = null;
        tableModel.clear();
        panelDetalhesInfo.setVisible(true);
        panelDetalhes.setVisible(false);
        txtNomeTitulo.setText("SERVIÇOS/PRODUTOS");
        if (FormPrincipal.CAIXA != null) {
            txtCaixa.setText("CAIXA [" + FormPrincipal.CAIXA.getId().toString() + "]");
        } else {
            txtCaixa.setText("PRISMAS O.S");
        }
        txtNumeroOs.setText(null);
        txtTotal.setText("R$ 0,00");
        botaoAscionado = null;
    }

    /**
     * Removes every action listener from a button. getActionListeners returns an array, so
     * removing inside the loop does not disturb the iteration. A null button is ignored.
     */
    public void removerEventoBotao(JButton botao) {
        if (botao != null) {
            for (ActionListener al : botao.getActionListeners()) {
                botao.removeActionListener(al);
            }
        }
    }

    /**
     * Removes the selected item from both the grid and the loaded O.S after confirmation,
     * refreshes the total and reloads the grid from the recalculated O.S. Confirmation comes
     * before the selection check, so with no row selected the user confirms and then sees the
     * select message.
     */
    private void removerServico() {
        if (ordemServicoOperacao != null) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Prosseguir com remoção de produtos selecionados ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                // isRegistroSelecionado returns true when nothing is selected, so the negation
                // means a row is selected.
                if (!isRegistroSelecionado()) {
                    ProcessandoRotina.exibir("Removendo serviço...");
                    // No row sorter is installed, so the selected view row equals the model index
                    // that getValue expects.
                    OrdemServicoItem servicoSelecionado = tableModel.getValue(tbOrdemServico.getSelectedRow());
                    tableModel.remove(servicoSelecionado);
                    ordemServicoOperacao.removerServicoOS(servicoSelecionado);
                    tableModel.fireTableDataChanged();
                    informaTotal();
                    listarItensGrade();
                    ProcessandoRotina.fechar();
                } else {
                    MensagemUtil.mensagemGrande("Selecione um registro!");
                }
            }
        }
    }

    /**
     * Opens the given O.S in the editing dialog after saving and unloading the current one; it
     * needs the group change flag. The panel is cleared before the dialog shows, so this screen
     * holds no O.S while editing.
     */
    public void alterarOS(OrdemServico osAlterar) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
            ProcessandoRotina.exibir("Alterando Ordem de Serviço...");
            salvarOsEmOperacao();
            janela = FormNovaOrdemServicoSimples.getInstancia();
            limparCamposTotalizador();
            tableModel.clear();
            ordemServicoOperacao = null;
            FormNovaOrdemServicoSimples.getInstancia().setarOS(osAlterar);
            FormNovaOrdemServicoSimples.txtCodigoObjeto.requestFocus();
            FormNovaOrdemServicoSimples.txtCodigoObjeto.selectAll();
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }

    }

    /**
     * Invoicing starts by finalizing the O.S through finalizarOSOff. Every accepted attempt
     * therefore marks it FINALIZADA and rewrites dataSaida. The O.S is then read again from
     * the repository to check the stored invoiced flag, and the converted O.S goes to the pre-sale
     * form.
     */
    private void faturarOS() {
        if (this.ordemServicoOperacao != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFaturar()) {
                int confirmacao = MensagemUtil.mensagemConfirmacao("Prosseguir com o faturamento da O.S ?");
                if (confirmacao == JOptionPane.YES_OPTION) {
                    ProcessandoRotina.exibir("Faturando Ordem de Serviço...");
                    // Only ATENDIMENTO, FINALIZADA and PENDENTE can go on; any other state, such
                    // as CANCELADA, stops here with a message.
                    if (!ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.ATENDIMENTO)
                            && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.FINALIZADA)
                            && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.PENDENTE)) {
                        ProcessandoRotina.fechar();
                        MensagemUtil.mensagemGrande("Selecione um registro!");
                    } else if (ordemServicoOperacao.getServicos().isEmpty()
                            || (!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFinalizar()
                            && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.FINALIZADA))) {
                        // Reached with no items, or when the group cannot finalize and the O.S is
                        // not yet FINALIZADA. finalizarOSOff then only shows a message: with the
                        // finalize flag and no items it is the items message, without the flag it
                        // is the no-permission message. Invoicing does not start.
                        ProcessandoRotina.fechar();
                        finalizarOSOff();
                    } else {
                        // Here the O.S has items, and either the group may finalize or the O.S is
                        // already FINALIZADA.
                        finalizarOSOff();
                        // Reads the O.S back from the repository so the invoiced check uses the
                        // stored flag rather than the loaded object.
                        OrdemServico os = ordemServicoRepository.peloId(this.ordemServicoOperacao.getId());
                        if (!os.getFaturado()) {
                            ConverteOrdemServico4Venda conversor = new ConverteOrdemServico4Venda();
                            // Opens the central cash register first when VerificaCaixaAberto
                            // reports it closed.
                            if (!VerificaCaixaAberto.verificaCaixaCentral()) {
                                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                                caixaAbrirCaixa.abrirCaixaCentral();
                            } 
                            // The pre-sale form receives the cash register, the O.S converted by
                            // ConverteOrdemServico4Venda and osPrisma true. The progress indicator
                            // is closed before the dialog is shown.
                            janela = FormPreVenda.getInstancia();
                            FormPreVenda.getInstancia().setarCaixa(FormPrincipal.CAIXA);
                            FormPreVenda.getInstancia().setarOrcamento(conversor.converter(os));
                            FormPreVenda.getInstancia().osPrisma = Boolean.TRUE;
                            ProcessandoRotina.fechar();
                            ChamarDialog.chamar(janela, Boolean.TRUE);
                        } else {
                            ProcessandoRotina.fechar();
                            MensagemUtil.mensagemGrande("O.S já está Faturada");
                        }
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma ordem de serviço");
        }
    }

    /**
     * Deletes the loaded O.S after a confirmation and an authorization dialog; it needs the group
     * delete flag. When the integration is on, a converted mobile order is told it is Cancelado.
     * The prism grid is then rebuilt so the prism no longer shows this O.S.
     */
    private void removerOS() {
        if (ordemServicoOperacao != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoExcluir()) {
                int confirmacao = MensagemUtil.mensagemConfirmacao("Excluir a O.S ?");
                if (confirmacao == JOptionPane.YES_OPTION) {
                    if (ChamarDialog.confirmarAutorizacao()) {
                        ProcessandoRotina.exibir();
                        ordemServicoRepository.excluir(ordemServicoOperacao);
                        // The mobile order flags are read from the in-memory object after excluir,
                        // so they still hold the values loaded with the O.S.
                        if  (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
                            if (ordemServicoOperacao.getPedidoMobileConvertido()) {
                                PedidoAtualizarSituacao atualizaSituacao
                                = new PedidoAtualizarSituacao(ordemServicoOperacao.getPedidoMobileIdPedido(),
                                        "Cancelado");
                                atualizaSituacao.execute();
                            }
                        }
                        ordemServicoOperacao = null;
                        limparCamposTotalizador();
                        // Replaces the SERVIÇOS/PRODUTOS title that limparCamposTotalizador just
                        // set.
                        txtNomeTitulo.setText("SERVIÇOS");
                        panelDetalhesInfo.setVisible(Boolean.TRUE);
                        tableModel.clear();
                        processarBotoes();
                        ProcessandoRotina.fechar();
                    }
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma ordem de serviço");
        }

    }

    /**
     * Finalizes the loaded O.S. It needs the finalize flag, a confirmation, at least one item and
     * the PENDENTE state. It sets FINALIZADA with the current time as exit date, saves, tells a
     * converted mobile order it is Fechado, resets the panel and rebuilds the grid, where the
     * prism turns red.
     */
    private void finalizarOS() {
        if (ordemServicoOperacao != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFinalizar()) {
                int confirmacao = MensagemUtil.mensagemConfirmacao("Finalizar a O.S ?");
                if (confirmacao == JOptionPane.YES_OPTION) {
                    if (ordemServicoOperacao != null) {
                        ProcessandoRotina.exibir();
                        if (!ordemServicoOperacao.getServicos().isEmpty()) {
                            if (ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.PENDENTE)) {
                                ordemServicoOperacao.setEstado(EstadoOrdemServico.FINALIZADA);
                                ordemServicoOperacao.setDataSaida(LocalDateTime.now());
                                // The mobile situation is sent only after salvar returns, so an
                                // exception from the save stops the method before Fechado is sent.
                                ordemServicoRepository.salvar(ordemServicoOperacao);
                                if  (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
                                    if (ordemServicoOperacao.getPedidoMobileConvertido()) {
                                        PedidoAtualizarSituacao atualizaSituacao =
                                                new PedidoAtualizarSituacao(ordemServicoOperacao.getPedidoMobileIdPedido(),
                                                        "Fechado");
                                        atualizaSituacao.execute();
                                    }
                                }
                                ordemServicoOperacao = null;
                                limparCamposTotalizador();
                                txtNomeTitulo.setText("SERVIÇOS");
                                panelDetalhesInfo.setVisible(Boolean.TRUE);
                                // Styles botaoAscionado in light green with a reopen action.
                                // processarBotoes, called right after, replaces every prism button
                                // with a newly built one.
                                eventoOsFinalizadaBotao();
                                tableModel.clear();
                                processarBotoes();
                                ordemServicoOperacao = null;
                                ProcessandoRotina.fechar();
                                NotifyManager.sucesso(FormPrismaOrdemServico.getInstancia(), "O.S Finalizada!");
                            } else {
                                ProcessandoRotina.fechar();
                                MensagemUtil.mensagemGrande("Só é possivel finalizar O.S pendente");
                            }
                        } else {
                            ProcessandoRotina.fechar();
                            MensagemUtil.mensagemGrande("Só é possivel finalizar O.S com itens lançados");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Selecione uma ordem de serviço");
                    }
                }
            } else {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }
    }

    /**
     * Finalizes the loaded O.S without confirmation, state check or mobile update, and keeps it
     * loaded; faturarOS uses it. It needs a non-null ordemServicoOperacao and the finalize flag,
     * and refuses an O.S with no items.
     */
    private void finalizarOSOff() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoFinalizar()) {
            if (!ordemServicoOperacao.getServicos().isEmpty()) {
                ProcessandoRotina.exibir();
                ordemServicoOperacao.setEstado(EstadoOrdemServico.FINALIZADA);
                ordemServicoOperacao.setDataSaida(LocalDateTime.now());
                ordemServicoRepository.salvar(ordemServicoOperacao);
                ProcessandoRotina.fechar();
                NotifyManager.sucesso(FormPrismaOrdemServico.getInstancia(), "O.S Finalizada...");
            } else {
                MensagemUtil.mensagemGrande("Só é possivel finalizar O.S com itens lançados");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Cancels the loaded O.S after a confirmation, with the group cancel flag. No state or item
     * check applies, so a FINALIZADA O.S is cancelled too. It saves, tells a converted mobile
     * order it is Cancelado when the integration is on, resets the panel and rebuilds the grid.
     */
    private void cancelarOS() {
        if (ordemServicoOperacao != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoCancelar()) {
                int confirmacao = MensagemUtil.mensagemConfirmacao("Cancelamento de O.S");
                if (confirmacao == JOptionPane.YES_OPTION) {
                    ProcessandoRotina.exibir();
                    ordemServicoOperacao.setEstado(EstadoOrdemServico.CANCELADA);
                    ordemServicoRepository.salvar(ordemServicoOperacao);
                    if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
                        if (ordemServicoOperacao.getPedidoMobileConvertido()) {
                            PedidoAtualizarSituacao atualizaSituacao
                            = new PedidoAtualizarSituacao(ordemServicoOperacao.getPedidoMobileIdPedido(),
                                    "Cancelado");
                            atualizaSituacao.execute();
                        }
                    }
                    ordemServicoOperacao = null;
                    limparCamposTotalizador();
                    txtNomeTitulo.setText("SERVIÇOS");
                    panelDetalhesInfo.setVisible(Boolean.TRUE);
                    tableModel.clear();
                    ordemServicoOperacao = null;
                    processarBotoes();
                    ProcessandoRotina.fechar();
                    NotifyManager.sucesso(FormPrismaOrdemServico.getInstancia(), "O.S Cancelada");
                }
            } else {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }
    }

    /**
     * Unloads the current O.S without saving, then rebuilds the prism grid from the repository.
     * Callers that changed the O.S save it first.
     */
    public void processarBotoes() {
        limparCamposTotalizador();
        panelBotoes.removeAll();
        adicionarBotoes();
    }

    /**
     * Empties the loaded O.S's item list after a warning, a confirmation and an authorization
     * dialog, then reloads the grid. Nothing is written to the repository here. The empty list is
     * stored only when a later save runs, for example salvarOS, or salvarOsEmOperacao when another
     * prism is opened.
     */
    private void removerItensOS() {
        if (ordemServicoOperacao != null) {
            MensagemUtil.mensagemGrande("Atenção essa operação remove todos os itens lançados na O.S");
            int confirmacao = MensagemUtil.mensagemConfirmacao("Remover todos os itens  da O.S ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                if (ChamarDialog.confirmarAutorizacao()) {
                    ProcessandoRotina.exibir();
                    ordemServicoOperacao.getServicos().clear();
                    listarItensGrade();
                    ProcessandoRotina.fechar();
                }
            }
        }
    }

    /**
     * Prints a saved O.S, one with a non-null id, when the group has the print flag. The
     * dot-matrix layout is offered only when both the system parameter and the company
     * configuration enable it, and it is used only if the user accepts. Every other path goes to
     * imprimirOrdemServico.
     */
    private void imprimir() {
        if (ordemServicoOperacao != null && ordemServicoOperacao.getId() != null) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoImprimir()) {
                // Both settings must enable dot-matrix printing before the user is asked;
                // otherwise the standard print path runs without a question.
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        if (MensagemUtil.confirmacao("Imprimir O.S em modelo Matricial ?")) {
                            ImpressaoMatricialOrdeDeServico.imprimir(ordemServicoOperacao);
                        } else {
                            imprimirOrdemServico();
                        }
                    } else {
                        imprimirOrdemServico();
                    }
                } else {
                    imprimirOrdemServico();
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma o.s válida");
        }
    }

    /**
     * Hands the loaded O.S to the print-type dialog through its public os field before showing it.
     */
    private void imprimirOrdemServico() {
        if (ordemServicoOperacao != null) {
            ProcessandoRotina.exibir();
            janela = FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia();
            FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia().os = ordemServicoOperacao;
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("Selecione uma o.s válida<br/>O.S está nula");
        }

    }

    /**
     * Returns true when the grid has no selected row. Callers negate it so they continue only with
     * a row selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbOrdemServico.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Hands the selected item to the mechanic search dialog through a static field. It does
     * nothing when no row is selected and does not check the O.S state.
     */
    private void alterarMecanicoTecnico() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                int vwSelected = tbOrdemServico.getSelectedRow();
                OrdemServicoItem item = tableModel.getValue(vwSelected);
                janela = FormPesquisaMecanicoAlterarOSSimples.getInstancia();
                FormPesquisaMecanicoAlterarOSSimples.ordemServicoAlterar = item;
                ChamarDialog.chamar(janela, Boolean.TRUE);
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        }

    }

    /**
     * Opens the quantity dialog for the selected item when the group may change and the loaded O.S
     * is neither FINALIZADA nor CANCELADA.
     */
    private void alterarQuantidade() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                if (ordemServicoOperacao != null
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.FINALIZADA)
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.CANCELADA)) {
                    // The item object from the grid is handed to the dialog through its
                    // vendaAlterar field.
                    OrdemServicoItem item = tableModel.getValue(tbOrdemServico.getSelectedRow());
                    JDialog janela = FormOrdemServicoAlterarQuantidadeSimples.getInstancia();
                    FormOrdemServicoAlterarQuantidadeSimples.getInstancia().vendaAlterar = item;
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                } else {
                    MensagemUtil.mensagemGrande("O.S " + ordemServicoOperacao.getEstado() + " não pode ser alterada.");
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("O.S Finalizada/Cancelada não pode ser alterada.");
        }
    }

    /**
     * Runs the same checks as alterarQuantidade, then opens the description dialog for the
     * selected item.
     */
    private void alterarDescricao() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                if (ordemServicoOperacao != null
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.FINALIZADA)
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.CANCELADA)) {
                    OrdemServicoItem item = tableModel.getValue(tbOrdemServico.getSelectedRow());
                    JDialog janela = FormOrdemDeServicoAlterarDescricao.getInstancia();
                    FormOrdemDeServicoAlterarDescricao.getInstancia().vendaAlterar = item;
                    FormOrdemDeServicoAlterarDescricao.getInstancia();
                    // Fills the dialog's static description field with the item's current text
                    // before it opens, so the user edits it rather than retyping it.
                    FormOrdemDeServicoAlterarDescricao.txtDescricao.setText(item.getDescricao());
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                } else {
                    MensagemUtil.mensagemGrande("O.S " + ordemServicoOperacao.getEstado() + " não pode ser alterada.");
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("O.S Finalizada/Cancelada não pode ser alterada.");
        }
    }

    /**
     * Shows a dialog modal at (10, 10). The explicit setLocation overrides the platform placement
     * requested just before it.
     */
    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Opens the unit-price dialog for the selected item under the same checks as
     * alterarQuantidade, but a FINALIZADA or CANCELADA O.S gets no message. It is reached from the
     * grid menu and from the footer button.
     */
    private void alterarPrecoDoItem() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                if (ordemServicoOperacao != null
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.FINALIZADA)
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.CANCELADA)) {
                    OrdemServicoItem item = tableModel.getValue(tbOrdemServico.getSelectedRow());
                    JDialog janela = FormOrdemDeServicoAlterarPrecoItem.getInstancia();
                    FormOrdemDeServicoAlterarPrecoItem.getInstancia().vendaAlterar = item;
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para alteração");
        }
    }

    /**
     * Total-price counterpart of alterarPrecoDoItem, with the same checks and the same silent skip
     * for FINALIZADA or CANCELADA.
     */
    private void alterarPrecoTotalDoItem() {
        if (!isRegistroSelecionado()) {
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getOrdemServicoAlterar()) {
                if (ordemServicoOperacao != null
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.FINALIZADA)
                        && !ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.CANCELADA)) {
                    OrdemServicoItem item = tableModel.getValue(tbOrdemServico.getSelectedRow());
                    janela = FormOrdemDeServicoAlterarPrecoTotalItem.getInstancia();
                    FormOrdemDeServicoAlterarPrecoTotalItem.getInstancia().vendaAlterar = item;
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
        } else {
            MensagemUtil.mensagemGrande("O.S Finalizada/Cancelada não pode ser alterada.");
        }
    }

    /**
     * Opens the discount and surcharge dialog for a PENDENTE O.S after authorization. somarValroes
     * runs on the dialog before it is shown.
     */
    private void chamarTotalizador() {
        if (ordemServicoOperacao != null) {
            if (ordemServicoOperacao.getEstado().equals(EstadoOrdemServico.PENDENTE)) {
                if (ChamarDialog.confirmarAutorizacao()) {
                    final JDialog formularioDesconto;
                    formularioDesconto = FormDescontoAcrescimoOrdemServico.getInstancia();
                    FormDescontoAcrescimoOrdemServico.getInstancia().somarValroes();
                    ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                }
            } else {
                MensagemUtil.mensagemGrande("Permitido alterar valor somente de O.S pendente");
            }
        }
    }

    /**
     * Lets the user set the paid percentage on the selected item, when the company configuration
     * enables it and authorization passes. The grid is refreshed once ChamarDialog.chamar returns,
     * so the % column shows the item's current value.
     */
    private void informacoesPorcentagemOperador() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga()) {
            if (!isRegistroSelecionado()) {
                OrdemServicoItem item = tableModel.getValue(tbOrdemServico.getSelectedRow());
                if (ChamarDialog.confirmarAutorizacao()) {
                    JDialog formJanelaPorcentagem = FormOrdemServicoItemPorcentagemPaga.getInstancia();
                    FormOrdemServicoItemPorcentagemPaga.getInstancia().setarDados(item);
                    ChamarDialog.chamar(formJanelaPorcentagem, true);
                    // fireTableDataChanged makes the grid reread every row from the items, so the
                    // percentage changed through the item appears.
                    tableModel.fireTableDataChanged();
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um item da grade");
            }
        } else {
            MensagemUtil.mensagemGrande("Rotina desabilitada, informe o administrador do sistema :)");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btAlterar;
    private SJButtonFlat btAlterarVlrTotal;
    private SJButtonFlat btAlterarVlrUnidade;
    private SJButtonFlat btBuscarCliente;
    private SJButtonFlat btBuscarProduto;
    private SJButtonFlat btCancelar;
    private SJButtonFlat btFaturar;
    private SJButtonFlat btFinalizar;
    private SJButtonFlat btImprimir;
    private SJButtonFlat btReabrirOs;
    private SJButtonFlat btRemover;
    private SJButtonFlat btRemoverItens;
    private SJButtonFlat btSalvar;
    private SJButtonFlat btSim5;
    private SJButtonFlat btTotal;
    private SJButtonFlat jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * The only public label here, so code outside this class can reach it.
     */
    public javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JMenuItem menuItemAlterarDescricao;
    private javax.swing.JMenuItem menuItemAlterarMecanico;
    private javax.swing.JMenuItem menuItemAlterarPrecoUnidade;
    private javax.swing.JMenuItem menuItemAlterarQuantidade;
    private javax.swing.JMenuItem menuItemPorcentagemPaga;
    private javax.swing.JMenuItem menuItemRemoverItem;
    private javax.swing.JMenuItem menuItemalterarPrecoTotalItem;
    private javax.swing.JPopupMenu menuTabela;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelBotoesOperacoes;
    private javax.swing.JPanel panelCentral;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelDetalhes;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelDetalhesInfo;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelEstadoOs;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelPrismas;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelQuantidadeLancada5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelQuantidadeLancada6;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelQuantidadeLancada7;
    private javax.swing.JPanel panelRodape;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelTbRegistros;
    private PanelRound panelTitulo1;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelTxtCaixa;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelTxtData;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelTxtInformatico;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelTxtTotal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    public javax.swing.JScrollPane scrolProdutos;
    private javax.swing.JScrollPane scroolBotoes;
    private javax.swing.JTable tbOrdemServico;
    private PanelRound titulo;
    private javax.swing.JLabel txtCaixa;
    private javax.swing.JLabel txtClienteOS;
    private javax.swing.JLabel txtData;
    private javax.swing.JLabel txtDataAberturaOS;
    private javax.swing.JLabel txtDataFechamentoOS;
    private javax.swing.JLabel txtNomeTitulo;
    private javax.swing.JLabel txtNumeroOs;
    private javax.swing.JLabel txtObjetoOS;
    private javax.swing.JLabel txtTotal;
    // End of variables declaration//GEN-END:variables

    private int getColumn(String columnName) {
        // Returns the index of the column whose identifier matches, or -1. getColumnIndex throws
        // IllegalArgumentException for an unknown identifier, and the catch turns that into -1.
        // Identifiers default to the header text, so Código finds column 1.
        int index = -1;
        try {
            index = tbOrdemServico.getColumnModel().getColumnIndex(columnName);
        } catch (Exception e) {
        }
        return index;
    }
}
