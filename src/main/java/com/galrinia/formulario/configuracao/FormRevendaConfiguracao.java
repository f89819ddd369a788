/*
 * Shows a borderless dialog for editing the reseller settings kept on `FormPrincipal.EMPRESA`:
 * three logo images (central, PDV and cash register) and the reseller name. The constructor builds
 * the widgets and loads each stored logo into its preview label. It also makes sure a
 * `ConfiguracaoRevenda` exists, so every later handler can dereference it without a null check.
 * Choosing a file only records its path in a hidden label and previews the bytes read from disk.
 * `salvar` later compresses each recorded file, copies the bytes into the configuration and
 * persists everything in one `EmpresaController.alterar` call. Removing a logo asks for
 * confirmation and persists at once. One instance at a time is kept in a static field, which
 * `fechar` clears when the window goes away.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.ConfiguracaoRevenda;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ImageUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;

public class FormRevendaConfiguracao extends JDialog {

    /**
     * Persists the whole `FormPrincipal.EMPRESA` object; the remove handlers and `salvar` all go
     * through it.
     */
    private EmpresaController controller;
    private JDialog janela;
    /**
     * Cached instance returned by `getInstancia`; `fechar` resets it to null, so the next request
     * builds a fresh dialog that reloads the stored logos.
     */
    private static FormRevendaConfiguracao formulario;

    /**
     * Buttons with no suffix act on the central logo, suffix 1 on the PDV logo and suffix 2 on the
     * cash-register logo, matching the preview labels below.
     */
    private SJButtonFlat btBuscar;
    private SJButtonFlat btBuscar1;
    private SJButtonFlat btBuscar2;
    private SJButtonFlat btExcluirFoto;
    private SJButtonFlat btExcluirFoto1;
    private SJButtonFlat btExcluirFoto2;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel7;
    private EPanelShadow panelNome2;
    private EPanelShadow panelNome3;
    private EPanelShadow panelNome4;
    private EPanelShadow panelNome5;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Preview labels show either the decoded image or the text "Sem imagem" with no icon.
     */
    private javax.swing.JLabel txtImagemCaixa;
    private javax.swing.JLabel txtImagemCentro;
    private javax.swing.JLabel txtImagemPdv;
    private javax.swing.JTextField txtNomeRevenda;
    /**
     * The three path labels are created but never added to a container; they only store the path
     * of a newly chosen file until `salvar` reads it. A null or empty text means no new file is
     * pending for that slot.
     */
    private javax.swing.JLabel txtPathImagemCaixa;
    private javax.swing.JLabel txtPathImagemCentro;
    private javax.swing.JLabel txtPathImagemPdv;

    /**
     * `initComponents` must run first because the rest of the constructor writes into the preview
     * labels and the name field it creates.
     */
    public FormRevendaConfiguracao() {
        this.initComponents();
        controller = new EmpresaController();
        // The alpha-0 colour makes the undecorated window background transparent, so the rounded
        // corners of the title and footer panels show through.
        setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // `WHEN_IN_FOCUSED_WINDOW` lets ESC close the dialog whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through the window system also goes through `fechar`, so the cached instance is
        // cleared whether the user presses ESC or closes the window.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        // Creates an empty configuration on first use so the getters below and in every handler
        // never hit a null `ConfiguracaoRevenda`; it only lives in memory until something is
        // persisted.
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() == null) {
            FormPrincipal.EMPRESA.setConfiguracaoRevenda(new ConfiguracaoRevenda());
        }
        
        // Each slot is loaded the same way: stored bytes go to the preview, and a null slot shows
        // the placeholder text.
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral(), txtImagemCentro);
        } else {
            txtImagemCentro.setIcon(null);
            txtImagemCentro.setText("Sem imagem");
        }
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa(), txtImagemCaixa);            
        } else {
            txtImagemCaixa.setIcon(null);
            txtImagemCaixa.setText("Sem imagem");
        }
        
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
            InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtImagemPdv);
        } else {
            txtImagemPdv.setIcon(null);
            txtImagemPdv.setText("Sem imagem");
        }
        // Fills the name field from the stored value.
        txtNomeRevenda.setText(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaNome());

    }

    /**
     * Lazy creation without synchronization; it assumes callers stay on the Swing event thread.
     */
    public static FormRevendaConfiguracao getInstancia() {
        if (formulario == null) {
            formulario = new FormRevendaConfiguracao();
        }
        return formulario;
    }

    /**
     * Builds the fixed widget tree: title bar on top, an absolute-positioned centre area and a
     * footer holding the save button.
     */
    private void initComponents() {

        txtPathImagemCentro = new javax.swing.JLabel();
        txtPathImagemPdv = new javax.swing.JLabel();
        txtPathImagemCaixa = new javax.swing.JLabel();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        panelNome2 = new EPanelShadow();
        txtImagemCentro = new javax.swing.JLabel();
        btExcluirFoto = new SJButtonFlat();
        btBuscar = new SJButtonFlat();
        panelNome4 = new EPanelShadow();
        txtImagemPdv = new javax.swing.JLabel();
        btExcluirFoto1 = new SJButtonFlat();
        btBuscar1 = new SJButtonFlat();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        panelNome5 = new EPanelShadow();
        txtImagemCaixa = new javax.swing.JLabel();
        btExcluirFoto2 = new SJButtonFlat();
        btBuscar2 = new SJButtonFlat();
        jLabel13 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtNomeRevenda = new javax.swing.JTextField();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();

        // `DISPOSE_ON_CLOSE` frees the window; the close listener added in the constructor
        // additionally clears the cached instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred sizes are all 897x599, so `pack()` yields that exact
        // fixed size.
        setMaximumSize(new java.awt.Dimension(897, 599));
        setMinimumSize(new java.awt.Dimension(897, 599));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(897, 599));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("CONFIGURAÇÃO DE LOGO MARCA DA REVENDA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        // `AbsoluteLayout` places children at the x, y, width, height given in each constraint, so
        // moving or resizing a panel means editing those four numbers.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The pixel size in the caption is only a hint to the user; the code does not check or
        // resize the chosen image to it.
        jLabel10.setText("LOGO CENTRAL (393x166)");
        centro.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, 260, 30));

        panelNome2.setBackground(new java.awt.Color(255, 255, 204));
        panelNome2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new java.awt.Color(255, 255, 204));
        panelNome2.setLayout(new java.awt.BorderLayout(0, 5));

        txtImagemCentro.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelNome2.add(txtImagemCentro, java.awt.BorderLayout.CENTER);

        btExcluirFoto.setBackground(new java.awt.Color(255, 102, 102));
        btExcluirFoto.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btExcluirFoto.setForeground(new java.awt.Color(255, 255, 255));
        btExcluirFoto.setText("Excluir");
        btExcluirFoto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btExcluirFoto.setPreferredSize(new java.awt.Dimension(300, 60));
        btExcluirFoto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirFotoActionPerformed(evt);
            }
        });
        panelNome2.add(btExcluirFoto, java.awt.BorderLayout.SOUTH);

        btBuscar.setBackground(new java.awt.Color(88, 177, 159));
        btBuscar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscar.setForeground(new java.awt.Color(255, 255, 255));
        btBuscar.setText("Buscar");
        btBuscar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btBuscar.setPreferredSize(new java.awt.Dimension(300, 60));
        btBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        // In each panel the search button sits at the top, the preview fills the centre and the
        // delete button sits at the bottom.
        panelNome2.add(btBuscar, java.awt.BorderLayout.PAGE_START);

        // The three logo panels are 280 wide, placed at x = 20, 300 and 580, so each starts right
        // where the previous one ends (20 + 280 = 300, 300 + 280 = 580); all span y 30 to 330.
        centro.add(panelNome2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 280, 300));

        panelNome4.setBackground(new java.awt.Color(255, 255, 204));
        panelNome4.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome4.setForeground(new java.awt.Color(255, 255, 204));
        panelNome4.setLayout(new java.awt.BorderLayout(0, 5));

        txtImagemPdv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelNome4.add(txtImagemPdv, java.awt.BorderLayout.CENTER);

        btExcluirFoto1.setBackground(new java.awt.Color(255, 102, 102));
        btExcluirFoto1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btExcluirFoto1.setForeground(new java.awt.Color(255, 255, 255));
        btExcluirFoto1.setText("Excluir");
        btExcluirFoto1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btExcluirFoto1.setPreferredSize(new java.awt.Dimension(300, 60));
        btExcluirFoto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirFoto1ActionPerformed(evt);
            }
        });
        panelNome4.add(btExcluirFoto1, java.awt.BorderLayout.SOUTH);

        btBuscar1.setBackground(new java.awt.Color(88, 177, 159));
        btBuscar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscar1.setForeground(new java.awt.Color(255, 255, 255));
        btBuscar1.setText("Buscar");
        btBuscar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btBuscar1.setPreferredSize(new java.awt.Dimension(300, 60));
        btBuscar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscar1ActionPerformed(evt);
            }
        });
        panelNome4.add(btBuscar1, java.awt.BorderLayout.PAGE_START);

        centro.add(panelNome4, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 30, 280, 300));

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("LOGO PDV (220x60)");
        centro.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 0, 260, 30));

        jLabel12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText("LOGO CAIXA (220x60)");
        centro.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 0, 260, 30));

        panelNome5.setBackground(new java.awt.Color(255, 255, 204));
        panelNome5.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome5.setForeground(new java.awt.Color(255, 255, 204));
        panelNome5.setLayout(new java.awt.BorderLayout(0, 5));

        txtImagemCaixa.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panelNome5.add(txtImagemCaixa, java.awt.BorderLayout.CENTER);

        btExcluirFoto2.setBackground(new java.awt.Color(255, 102, 102));
        btExcluirFoto2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btExcluirFoto2.setForeground(new java.awt.Color(255, 255, 255));
        btExcluirFoto2.setText("Excluir");
        btExcluirFoto2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btExcluirFoto2.setPreferredSize(new java.awt.Dimension(300, 60));
        btExcluirFoto2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirFoto2ActionPerformed(evt);
            }
        });
        panelNome5.add(btExcluirFoto2, java.awt.BorderLayout.SOUTH);

        btBuscar2.setBackground(new java.awt.Color(88, 177, 159));
        btBuscar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscar2.setForeground(new java.awt.Color(255, 255, 255));
        btBuscar2.setText("Buscar");
        btBuscar2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btBuscar2.setPreferredSize(new java.awt.Dimension(300, 60));
        btBuscar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscar2ActionPerformed(evt);
            }
        });
        panelNome5.add(btBuscar2, java.awt.BorderLayout.PAGE_START);

        centro.add(panelNome5, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 30, 280, 300));

        jLabel13.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel13.setText("NOME DA REVENDA");
        centro.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 330, 260, 30));

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout(0, 5));

        txtNomeRevenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNomeRevenda.setBorder(null);
        txtNomeRevenda.setOpaque(false);
        panelNome3.add(txtNomeRevenda, java.awt.BorderLayout.CENTER);

        // The name panel starts at y = 360, just below its caption at y 330 to 360, and spans 850
        // px to cover the width of the three logo panels.
        centro.add(panelNome3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 360, 850, 50));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Center alignment, with 15 px horizontal and 5 px vertical gaps.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText("SALVAR CONFIGURAÇÕES DA REVENDA");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(600, 60));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Each button handler only forwards to the matching operation, so the behaviour lives in the
     * methods below `fechar`.
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void btExcluirFotoActionPerformed(java.awt.event.ActionEvent evt) {
        removerLogoCentro();
    }

    private void btBuscarActionPerformed(java.awt.event.ActionEvent evt) {
        buscarEnderecoLogoCentro();
    }

    private void btExcluirFoto1ActionPerformed(java.awt.event.ActionEvent evt) {
        removerLogoPdv();
    }

    private void btBuscar1ActionPerformed(java.awt.event.ActionEvent evt) {
        buscarEnderecoLogoPdv();
    }

    private void btExcluirFoto2ActionPerformed(java.awt.event.ActionEvent evt) {
        removerLogoCaixa();
    }

    private void btBuscar2ActionPerformed(java.awt.event.ActionEvent evt) {
        buscarEnderecoLogoCaixa();
    }

    /**
     * Clearing the static reference before disposing makes `getInstancia` build a new dialog next
     * time instead of returning a disposed one.
     */
    private void fechar() {
        formulario = null;
        dispose();
    }

    /**
     * When a central logo is stored, it asks for confirmation, nulls it and persists at once,
     * without waiting for `salvar`. A persistence failure is only reported: the in-memory value
     * stays null and the preview is still cleared. When nothing is stored, there is no prompt and
     * only the pending selection is discarded.
     */
    private void removerLogoCentro() {        
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral() != null) {
            // Declining the prompt returns before anything changes, so both the stored logo and
            // any pending file stay as they were.
            if (!MensagemUtil.confirmacao("Remover imagem ?")) {
                return;
            }
            FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaLogoCentral(null);
            try {
                controller.alterar(FormPrincipal.EMPRESA);
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 01<br/>"
                        + ex.getMessage());
            }
        }                
        // Also drops any pending path, so a later `salvar` will not write back a file chosen
        // before the removal.
        txtPathImagemCentro.setText(null);
        txtImagemCentro.setIcon(null);
        txtImagemCentro.setText("Sem imagem");
    }

    /**
     * Captura o caminho do arquivo escolhido e exibe a imagem no rótulo
     */    
    private void buscarEnderecoLogoCentro() {
        // Wraps the chooser result so a cancelled dialog, which yields null, takes the else
        // branch.
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            // The path is recorded before the file is read, so it stays pending even if reading it
            // for the preview throws.
            txtPathImagemCentro.setText(enderecoImg.get());
            try {
                // The preview uses the raw file bytes; compression only happens in `salvar`.
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(txtPathImagemCentro.getText())), txtImagemCentro);
            } catch (IOException ex) {
                DialogExcecao.show(ex);
            }
        } else {            
            // Cancelling discards any earlier pending choice and reverts the preview to the stored
            // logo, or to the placeholder when there is none.
            txtPathImagemCentro.setText(null);
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral() != null) {
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCentral(), txtImagemCentro);
            } else {
                txtImagemCentro.setIcon(null);
                txtImagemCentro.setText("Sem imagem");
            }
        }

    }

    /**
     * Same flow as `removerLogoCentro`, applied to the cash-register logo and its preview and path
     * labels.
     */
    private void removerLogoCaixa() {
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa() != null) {
            if (!MensagemUtil.confirmacao("Remover imagem ?")) {
                return;
            }
            // Only this slot is nulled, but `alterar` receives the whole company object, so any
            // other unsaved change already made to `EMPRESA` is persisted too.
            FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaLogoCaixa(null);
            try {
                controller.alterar(FormPrincipal.EMPRESA);
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 01<br/>"
                        + ex.getMessage());
            }

        }        
        txtPathImagemCaixa.setText(null);
        txtImagemCaixa.setIcon(null);
        txtImagemCaixa.setText("Sem imagem");
    }

    /**
     * Captura o caminho do arquivo escolhido e exibe a imagem no rótulo
     */    
    private void buscarEnderecoLogoCaixa() {
        // Same flow as `buscarEnderecoLogoCentro` for the cash-register slot: record and preview
        // the chosen file, or on cancel clear the path and show the stored logo again.
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            txtPathImagemCaixa.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(txtPathImagemCaixa.getText())), txtImagemCaixa);
            } catch (IOException ex) {
                DialogExcecao.show(ex);
            }
        } else {            
            txtPathImagemCaixa.setText(null);
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa() != null) {
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoCaixa(), txtImagemCaixa);
            } else {
                txtImagemCaixa.setIcon(null);
                txtImagemCaixa.setText("Sem imagem");
            }
        }

    }

    /**
     * Same flow as `removerLogoCentro`, applied to the PDV logo and its preview and path labels.
     */
    private void removerLogoPdv() {        
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
            if (!MensagemUtil.confirmacao("Remover imagem ?")) {
                return;
            }
            FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaLogoPdv(null);
            try {
                controller.alterar(FormPrincipal.EMPRESA);
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 01<br/>"
                        + ex.getMessage());
            }
        }
        txtPathImagemPdv.setText(null);
        txtImagemPdv.setIcon(null);
        txtImagemPdv.setText("Sem imagem");
    }

    /**
     * Captura o caminho do arquivo escolhido e exibe a imagem no rótulo
     */    
    private void buscarEnderecoLogoPdv() {
        // Same flow as `buscarEnderecoLogoCentro` for the PDV slot.
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            txtPathImagemPdv.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(txtPathImagemPdv.getText())), txtImagemPdv);
            } catch (IOException ex) {
                DialogExcecao.show(ex);
            }
        } else {            
            txtPathImagemPdv.setText(null);
            if (FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
                InserirImagemJLabel.setarImagem(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtImagemPdv);
            } else {
                txtImagemPdv.setIcon(null);
                txtImagemPdv.setText("Sem imagem");
            }
        }
    }

    /**
     * Slots with no pending path keep their stored bytes, so saving without choosing files changes
     * only the name. All assignments happen in memory before the single `alterar` call, so one
     * persistence covers every change. Any exception from reading, compressing or persisting stops
     * the sequence, shows the error and leaves the dialog open. Slots already assigned before the
     * failure keep their new bytes in memory.
     */
    private void salvar() {
        try {
            ImageUtil image;
            // Both checks are needed: the path labels are set to null on cancel or removal, and an
            // empty text also means nothing is pending.
            if (txtPathImagemCentro.getText() != null && txtPathImagemCentro.getText().length() > 0) {
                image = ImageUtil.init(new File(txtPathImagemCentro.getText()));
                // The bytes stored come from the compressed image, not straight from the file
                // shown in the preview.
                image.compressaoEmFila();
                FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaLogoCentral(image.getImageBytes());
            }
            
            if (txtPathImagemCaixa.getText() != null && txtPathImagemCaixa.getText().length() > 0) {
                image = ImageUtil.init(new File(txtPathImagemCaixa.getText()));
                image.compressaoEmFila();
                FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaLogoCaixa(image.getImageBytes());
            }
            if (txtPathImagemPdv.getText() != null && txtPathImagemPdv.getText().length() > 0) {
                image = ImageUtil.init(new File(txtPathImagemPdv.getText()));
                image.compressaoEmFila();
                FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaLogoPdv(image.getImageBytes());
            }
            // The name is normalised before storing; for example, " revenda x " is stored as
            // "REVENDA X".
            FormPrincipal.EMPRESA.getConfiguracaoRevenda().setRevendaNome(txtNomeRevenda.getText().trim().toUpperCase());
            controller.alterar(FormPrincipal.EMPRESA);            
            MensagemUtil.mensagemGrande("Dados gravados com sucesso..");
            // Closes the dialog only after the success message, so a failed save keeps the user's
            // selections on screen for another attempt.
            fechar();
        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

}
