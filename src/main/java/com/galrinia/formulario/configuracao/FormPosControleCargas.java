/*
 * Shows a fixed-size, undecorated Swing dialog with four buttons for the Pos Controle integration.
 * Two buttons queue load records: one per PDV product category, or one per product shown on
 * mobile. The other two send the pending groups or products using a freshly fetched JWT. Each
 * button first asks for confirmation, then runs its work in a SwingWorker that disables that
 * button, drives the shared FormRotina progress window and records any exception through
 * ErroERPUtil. Only one dialog exists at a time: getInstancia keeps it in a static field, and
 * fecharFormulario clears that field before disposing.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaConfiguracaoController;
import com.galrinia.enumerador.TipoCarga;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cadastro.RegistradorDeCarga;
import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.job.grupo.EnviarGruposPendentes;
import com.galrinia.integracao.poscontrole.job.produto.PosControleEnviarProdutosPendentes;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Dialog reached through getInstancia rather than the constructor, so every caller gets the same
 * window until it is closed with fecharFormulario.
 */
public class FormPosControleCargas extends JDialog {

    private EmpresaConfiguracaoController controller;
    /**
     * Single live instance, created lazily by getInstancia and set back to null by
     * fecharFormulario so the next getInstancia call builds a new dialog.
     */
    private static FormPosControleCargas formPosControleCargas;
    private JDialog janela;

    /**
     * Builds the components before anything else, because initComponents calls
     * setUndecorated(true); Dialog.setBackground with an alpha below 255 throws
     * IllegalComponentStateException on a decorated dialog, so swapping these two calls would fail
     * at construction.
     */
    public FormPosControleCargas() {
        initComponents();
        // The zero alpha makes the window background fully transparent, so only the panels painted
        // on it are visible.
        setBackground(new Color(0, 0, 0, 0));
        controller = new EmpresaConfiguracaoController();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound at the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever button has focus, and it goes through fecharFormulario so the singleton is
        // cleared just as with the close button.
        KeyStroke escapeKeyStroke =
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Clears the static instance before disposing, so a later getInstancia returns a new dialog
     * rather than this disposed one.
     */
    public void fecharFormulario() {
        janela = null;
        formPosControleCargas = null;
        this.dispose();
    }

    /**
     * Lays out a BorderLayout shadow panel with the blue title in NORTH, the four action buttons
     * in CENTER and the close link in SOUTH; minimum, maximum and preferred size are all 639x397,
     * so the dialog cannot be resized.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        principal1 = new EPanelShadow();
        titulo1 = new PanelRound();
        jLabel5 = new JLabel();
        centro1 = new JPanel();
        btCargaGrupos = new SJButtonFlat();
        btCargaProdutos = new SJButtonFlat();
        btEnviarCargaGrupo = new SJButtonFlat();
        btCargaProdutos1 = new SJButtonFlat();
        rodape1 = new PanelRound();
        btFecharJanela = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        setMaximumSize(new java.awt.Dimension(639, 397));
        setMinimumSize(new java.awt.Dimension(639, 397));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(639, 397));

        principal1.setBackground(new Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(43, 131, 201));
        titulo1.setPreferredSize(new Dimension(60, 60));
        // Only the top corners are rounded here; the footer rounds the bottom ones, so together
        // the two panels form one rounded card.
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 24));
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("CARGAS POS CONTROLE");
        titulo1.add(jLabel5, BorderLayout.CENTER);

        principal1.add(titulo1, BorderLayout.NORTH);

        centro1.setBackground(new Color(255, 255, 255));
        // With the 6-pixel border the centre is at most 627 wide. One row of two 280-wide buttons
        // needs 20+280+20+280+20 = 620, and a third would need 920, so the four buttons wrap two
        // per row.
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 20, 50);
        flowLayout1.setAlignOnBaseline(true);
        centro1.setLayout(flowLayout1);

        btCargaGrupos.setBackground(new Color(249, 127, 81));
        btCargaGrupos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCargaGrupos.setForeground(new Color(255, 255, 255));
        btCargaGrupos.setText("CARGA DE GRUPOS");
        btCargaGrupos.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCargaGrupos.setPreferredSize(new Dimension(280, 60));
        btCargaGrupos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCargaGruposActionPerformed(evt);
            }
        });
        centro1.add(btCargaGrupos);

        btCargaProdutos.setBackground(new Color(252, 66, 123));
        btCargaProdutos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCargaProdutos.setForeground(new Color(255, 255, 255));
        btCargaProdutos.setText("CARGA DE PRODUTOS");
        btCargaProdutos.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCargaProdutos.setPreferredSize(new Dimension(280, 60));
        btCargaProdutos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCargaProdutosActionPerformed(evt);
            }
        });
        centro1.add(btCargaProdutos);

        // Uses the same orange as btCargaGrupos, so both group actions share a colour; both
        // product buttons use the pink.
        btEnviarCargaGrupo.setBackground(new Color(249, 127, 81));
        btEnviarCargaGrupo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btEnviarCargaGrupo.setForeground(new Color(255, 255, 255));
        btEnviarCargaGrupo.setText("Env. Carga de Grupos");
        btEnviarCargaGrupo.setFont(new Font("Segoe UI Semibold", 0, 24));
        btEnviarCargaGrupo.setHorizontalTextPosition(SwingConstants.CENTER);
        btEnviarCargaGrupo.setPreferredSize(new Dimension(280, 60));
        btEnviarCargaGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarCargaGrupoActionPerformed(evt);
            }
        });
        centro1.add(btEnviarCargaGrupo);

        // Despite its name, this is the "send products" button, wired to
        // btCargaProdutos1ActionPerformed and enviarCargaDeProdutos.
        btCargaProdutos1.setBackground(new Color(252, 66, 123));
        btCargaProdutos1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCargaProdutos1.setForeground(new Color(255, 255, 255));
        btCargaProdutos1.setText("Env. Carga de Produtos");
        btCargaProdutos1.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCargaProdutos1.setHorizontalTextPosition(SwingConstants.CENTER);
        btCargaProdutos1.setPreferredSize(new Dimension(280, 60));
        btCargaProdutos1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCargaProdutos1ActionPerformed(evt);
            }
        });
        centro1.add(btCargaProdutos1);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setPreferredSize(new Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btFecharJanela.setBackground(new Color(51, 51, 51));
        btFecharJanela.setForeground(new Color(204, 0, 51));
        btFecharJanela.setText("Fechar janela");
        btFecharJanela.setPreferredSize(new Dimension(200, 60));
        btFecharJanela.setVerticalAlignment(SwingConstants.BOTTOM);
        btFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape1.add(btFecharJanela);

        principal1.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal1, BorderLayout.CENTER);

        // Because the preferred size is fixed at 639x397, pack gives the dialog exactly that size.
        pack();
    }

    /**
     * Each handler runs its worker only when the user answers yes to MensagemUtil.confirmacao; any
     * other answer does nothing.
     */
    private void btCargaGruposActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Criar carga de grupos ?")) {
            criarCargaGrupo();
        }
    }

    private void btFecharJanelaActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }


    private void btCargaProdutosActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Criar carga de produtos ?")) {
            criarCargaProduto();
        }
    }


    private void btEnviarCargaGrupoActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Enviar carga de grupos  ?")) {
            enviarCargaDeGrupos();
        }
    }

    private void btCargaProdutos1ActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Enviar carga de produtos ?")) {
            enviarCargaDeProdutos();
        }
    }

    /**
     * Creates the dialog on the first call, or on the first call after fecharFormulario; every
     * other call returns the same object, so its button states are shared.
     */
    public static FormPosControleCargas getInstancia() {
        if (formPosControleCargas == null) {
            formPosControleCargas = new FormPosControleCargas();
        }
        return formPosControleCargas;
    }

    /**
     * Loads every category returned by findAllPDV and registers one GRUPO_NOVO load per category
     * through RegistradorDeCarga. For example, 3 categories give 3 registrations. An empty list
     * registers nothing, but "Cargas criada..." is still shown.
     */
    private void criarCargaGrupo() {
        SwingWorker<Void, Void> worker =
                new SwingWorker<>() {

                    @Override
                    protected Void doInBackground() {
                        // The button stays disabled while the worker runs, so the same load cannot
                        // be started twice at once; the finally block re-enables it.
                        btCargaGrupos.setEnabled(false);
                        FormRotina rotina = FormRotina.getInstancia();
                        try {
                            rotina.setarFrase("Criando carga....");
                            ProdutoCategoriaRepository repository =
                                    new ProdutoCategoriaRepository();
                            List<ProdutoCategoria> registros = repository.findAllPDV();
                            registros.forEach(
                                    reg -> {
                                        RegistradorDeCarga.registrar(
                                                reg, TipoCarga.GRUPO_NOVO);
                                    });
                            // The progress window is closed before the message so the two do not
                            // overlap. The finally block calls fechar again, so the window is also
                            // closed after an exception.
                            rotina.fechar();
                            MensagemUtil.mensagemGrande("Cargas criada...");

                        } catch (Exception e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                            return null;
                        } finally {
                            rotina.fechar();
                            btCargaGrupos.setEnabled(true);
                        }

                        return null;
                    }
                };


        worker.execute();
    }


    /**
     * Same flow as criarCargaGrupo, but over the products from findAllIsExibirNoMobile,
     * registering one PRODUTO_ALTERADO load per product.
     */
    private void criarCargaProduto() {
        SwingWorker<Void, Void> worker =
                new SwingWorker<>() {

                    @Override
                    protected Void doInBackground() {
                        btCargaProdutos.setEnabled(false);
                        FormRotina rotina = FormRotina.getInstancia();
                        try {
                            rotina.setarFrase("Criando carga....");
                            ProdutoRepository repository =
                                    new ProdutoRepository();
                            // Any product the repository does not return gets no load, so only
                            // products shown on mobile are queued.
                            List<Produto> registros = repository.findAllIsExibirNoMobile();
                            registros.forEach(reg -> {
                                RegistradorDeCarga.registrar(reg, TipoCarga.PRODUTO_ALTERADO);
                            });
                            rotina.fechar();
                            MensagemUtil.mensagemGrande("Cargas criada...");

                        } catch (Exception e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                            return null;
                        } finally {
                            rotina.fechar();
                            btCargaProdutos.setEnabled(true);
                        }

                        return null;
                    }
                };


        worker.execute();
    }


    /**
     * Fetches a JWT from PosControleUtils and passes it to EnviarGruposPendentes.enviar. If
     * fetching the token throws, nothing is sent and the exception is recorded like any other.
     */
    private void enviarCargaDeGrupos() {
        SwingWorker<Void, Void> worker =
                new SwingWorker<>() {

                    @Override
                    protected Void doInBackground() {
                        btEnviarCargaGrupo.setEnabled(false);
                        // No phrase is set on the progress window here, unlike in the two creation
                        // workers; it is obtained only so it can be closed afterwards.
                        FormRotina rotina = FormRotina.getInstancia();
                        try {
                            String token = PosControleUtils.retornarToken().getJwt();
                            EnviarGruposPendentes.enviar(token);
                            rotina.fechar();
                            MensagemUtil.mensagemGrande("Cargas enviadas...");

                        } catch (Exception e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                            return null;
                        } finally {
                            rotina.fechar();
                            btEnviarCargaGrupo.setEnabled(true);
                        }

                        return null;
                    }
                };


        worker.execute();
    }

    /**
     * Same flow as enviarCargaDeGrupos, but sends the pending products through
     * PosControleEnviarProdutosPendentes with the freshly fetched token.
     */
    private void enviarCargaDeProdutos() {
        SwingWorker<Void, Void> worker =
                new SwingWorker<>() {

                    @Override
                    protected Void doInBackground() {
                        // Disables the "Env. Carga de Produtos" button, the one held in
                        // btCargaProdutos1, until the finally block runs.
                        btCargaProdutos1.setEnabled(false);
                        FormRotina rotina = FormRotina.getInstancia();
                        try {
                            String token = PosControleUtils.retornarToken().getJwt();
                            PosControleEnviarProdutosPendentes.enviar(token);
                            rotina.fechar();
                            MensagemUtil.mensagemGrande("Cargas enviadas...");

                        } catch (Exception e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                            return null;
                        } finally {
                            rotina.fechar();
                            btCargaProdutos1.setEnabled(true);
                        }

                        return null;
                    }
                };


        worker.execute();
    }


    // Variables declaration - do not modify
    private SJButtonFlat btCargaGrupos;
    /**
     * "CARGA DE PRODUTOS" button, which creates product loads.
     */
    private SJButtonFlat btCargaProdutos;
    /**
     * "Env. Carga de Produtos" button, which sends pending products.
     */
    private SJButtonFlat btCargaProdutos1;
    /**
     * "Env. Carga de Grupos" button, which sends pending groups.
     */
    private SJButtonFlat btEnviarCargaGrupo;
    /**
     * Footer link that closes the dialog through fecharFormulario.
     */
    private BotaoLink btFecharJanela;
    private ButtonGroup buttonGroup1;
    private JPanel centro1;
    private JLabel jLabel5;
    /**
     * Outer panel holding the title, centre and footer, with a 6-pixel empty border on each side.
     */
    private EPanelShadow principal1;
    private PanelRound rodape1;
    private PanelRound titulo1;
    // End of variables declaration
}
