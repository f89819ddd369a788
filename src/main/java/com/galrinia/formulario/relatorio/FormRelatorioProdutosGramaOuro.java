/*
 * Builds an undecorated Swing dialog for opening the gold-priced product report, either filtered
 * by free text or by the first letter of a product's description. The constructor lays out the
 * controls, then binds Escape to close the dialog. A static field keeps one shared dialog, which
 * getInstancia returns until Escape clears it. Pressing Enter in the description field or clicking
 * the process button runs chamarRelatorio, and each of the 26 letter buttons passes its own
 * caption to chamarRelatorioPorInicial. Both paths load the default gold quote first and open a
 * RelatorioProdutosOuro with its value only when a quote exists; otherwise they show a warning
 * message.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.helpers.cadastro.CotacaoGramaOuroUtil;
import com.galrinia.relatorio.estoque.RelatorioProdutosOuro;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosGramaOuro extends JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; the Escape action sets it back to null so the
     * next request builds a fresh dialog.
     */
    private static FormRelatorioProdutosGramaOuro formRelatorioProdutosGramaOuro;
    private ProdutoRepository repository;
    /**
     * Replaced with a new helper on every report request, so it holds only the quote lookup from
     * the most recent click or Enter press.
     */
    private CotacaoGramaOuroUtil cotacaoGramaOuroUtil;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Order matters: initComponents must run first so the root pane and all fields exist before
     * the icon and the Escape binding are attached to them.
     */
    public FormRelatorioProdutosGramaOuro() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The third argument false makes the binding fire on key press rather than on release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose is what makes getInstancia build a
                // new dialog next time instead of returning this disposed one.
                janela = null;
                formRelatorioProdutosGramaOuro = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child holds focus, including the
        // description text field; the "ESCAPE" key must match the action map entry registered on
        // the next line.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the dialog on the first call and returns the same object afterwards. The null
     * check and the assignment have no locking, so this relies on every caller using the same
     * thread, as Swing components normally are built and used on the event dispatch thread.
     */
    public static FormRelatorioProdutosGramaOuro getInstancia() {
        if (formRelatorioProdutosGramaOuro == null) {
            formRelatorioProdutosGramaOuro = new FormRelatorioProdutosGramaOuro();
        }
        return formRelatorioProdutosGramaOuro;
    }

    /**
     * Creates every component, wires each listener to its handler method, and positions everything
     * inside an internal frame that fills the dialog. Fields used by the handlers, such as
     * txtDescricao and the letter buttons, are assigned here, so no handler may run before this
     * method completes.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        panelBotoes = new JPanel();
        botaoA = new JButton();
        botaoB = new JButton();
        botaoC = new JButton();
        botaoD = new JButton();
        botaoE = new JButton();
        botaoF = new JButton();
        botaoG = new JButton();
        botaoH = new JButton();
        botaoI = new JButton();
        botaoJ = new JButton();
        botaoK = new JButton();
        botaoL = new JButton();
        botaoM = new JButton();
        botaoN = new JButton();
        botaoO = new JButton();
        botaoP = new JButton();
        botaoQ = new JButton();
        botaoR = new JButton();
        botaoS = new JButton();
        botaoT = new JButton();
        botaoU = new JButton();
        botaoV = new JButton();
        botaoW = new JButton();
        botaoX = new JButton();
        botaoY = new JButton();
        botaoZ = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtDescricao = new JTextField();

        // Closing through the window system only disposes the dialog; unlike the Escape action,
        // this path leaves the static instance reference set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // setUndecorated must be called while the dialog is not yet displayable, which holds here
        // because pack runs only at the end of this method; the visible title bar comes from the
        // internal frame instead.
        setUndecorated(true);
        jInternalFrame1.setTitle("Relatório de produtos");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints; a width or height of -1 means the child's preferred size is used.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The panel has no children and uses preferred size at the origin, so it takes up little
        // or no room in the layout.
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // The icon is loaded from the classpath; if the resource were absent, getResource would
        // return null and the ImageIcon constructor would throw a NullPointerException while
        // building the dialog.
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The listener only delegates, so the report logic stays in btProcessarActionPerformed and
        // chamarRelatorio rather than inside the anonymous class.
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });

        // Placed at y 200, directly under the letter grid, which spans y 60 to 200; the 630 width
        // matches the text field and grid so the three line up.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 630, 30));

        // When the row count is non-zero, GridLayout ignores the column count. With 26 letter
        // buttons and 5 rows it lays out (26 + 5 - 1) / 5 = 6 columns.
        panelBotoes.setLayout(new GridLayout(5, 6));

        // Each button's caption is also the filter value: its handler reads getText back, so
        // changing this text changes which initial the report searches for.
        botaoA.setText("A");
        botaoA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoAActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoA);

        botaoB.setText("B");
        botaoB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoBActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoB);

        botaoC.setText("C");
        botaoC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoCActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoC);

        botaoD.setText("D");
        botaoD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoDActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoD);

        botaoE.setText("E");
        botaoE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoEActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoE);

        botaoF.setText("F");
        botaoF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoFActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoF);

        botaoG.setText("G");
        botaoG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoGActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoG);

        botaoH.setText("H");
        botaoH.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoHActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoH);

        botaoI.setText("I");
        botaoI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoIActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoI);

        botaoJ.setText("J");
        botaoJ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoJActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoJ);

        botaoK.setText("K");
        botaoK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoKActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoK);

        botaoL.setText("L");
        botaoL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoL);

        botaoM.setText("M");
        botaoM.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoMActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoM);

        botaoN.setText("N");
        botaoN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoNActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoN);

        botaoO.setText("O");
        botaoO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoOActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoO);

        botaoP.setText("P");
        botaoP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoPActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoP);

        botaoQ.setText("Q");
        botaoQ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoQActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoQ);

        botaoR.setText("R");
        botaoR.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoRActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoR);

        botaoS.setText("S");
        botaoS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoSActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoS);

        botaoT.setText("T");
        botaoT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoTActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoT);

        botaoU.setText("U");
        botaoU.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoUActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoU);

        botaoV.setText("V");
        botaoV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoVActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoV);

        botaoW.setText("W");
        botaoW.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoWActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoW);

        botaoX.setText("X");
        botaoX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoXActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoX);

        botaoY.setText("Y");
        botaoY.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoYActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoY);

        botaoZ.setText("Z");
        botaoZ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoZActionPerformed(evt);
            }
        });

        panelBotoes.add(botaoZ);

        // A 630 by 140 area split into 6 columns and 5 rows gives each letter cell 105 by 28
        // pixels; the last row holds only A through Z's leftovers, Y and Z, with empty cells after
        // them.
        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 630, 140));

        jLabel5.setText("Selecione uma letra para iniciar ");
        // A height of 10 with the width taken from the preferred size; the label sits between the
        // text field ending at y 40 and the grid starting at y 60.
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 46, -1, 10));

        jLabel6.setText("Descrição do produto");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, -4, 270, 30));

        // keyPressed is used so that Enter is handled as soon as it goes down; the check for the
        // Enter character happens in txtDescricaoKeyPressed.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });

        // Spans the same 630 pixels as the grid and button, at y 20 to 40 just below its caption
        // label.
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 630, 20));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred size, which under AbsoluteLayout
        // covers the furthest placed component, here about 630 wide by 230 high plus the frame's
        // border and title bar.
        pack();
    }//GEN-END:initComponents
    /**
     * Same entry point as pressing Enter in the description field, so both routes build the same
     * text-filtered report.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Every letter handler follows this shape: it reads its own button's caption and starts a
     * report for products whose description begins with that letter.
     */
    private void botaoGActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoGActionPerformed
        chamarRelatorioPorInicial(botaoG.getText());
    }//GEN-LAST:event_botaoGActionPerformed

    private void botaoKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoKActionPerformed
        chamarRelatorioPorInicial(botaoK.getText());
    }//GEN-LAST:event_botaoKActionPerformed

    private void botaoOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoOActionPerformed
        chamarRelatorioPorInicial(botaoO.getText());
    }//GEN-LAST:event_botaoOActionPerformed

    /**
     * The text field is not read here; a letter search ignores whatever description was typed.
     */
    private void botaoAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoAActionPerformed
        chamarRelatorioPorInicial(botaoA.getText());
    }//GEN-LAST:event_botaoAActionPerformed

    private void botaoNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoNActionPerformed
        chamarRelatorioPorInicial(botaoN.getText());
    }//GEN-LAST:event_botaoNActionPerformed

    private void botaoWActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoWActionPerformed
        chamarRelatorioPorInicial(botaoW.getText());
    }//GEN-LAST:event_botaoWActionPerformed

    private void botaoBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoBActionPerformed
        chamarRelatorioPorInicial(botaoB.getText());
    }//GEN-LAST:event_botaoBActionPerformed

    private void botaoCActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoCActionPerformed
        chamarRelatorioPorInicial(botaoC.getText());
    }//GEN-LAST:event_botaoCActionPerformed

    private void botaoDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoDActionPerformed
        chamarRelatorioPorInicial(botaoD.getText());
    }//GEN-LAST:event_botaoDActionPerformed

    private void botaoEActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoEActionPerformed
        chamarRelatorioPorInicial(botaoE.getText());
    }//GEN-LAST:event_botaoEActionPerformed

    private void botaoFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoFActionPerformed
        chamarRelatorioPorInicial(botaoF.getText());
    }//GEN-LAST:event_botaoFActionPerformed

    private void botaoHActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoHActionPerformed
        chamarRelatorioPorInicial(botaoH.getText());
    }//GEN-LAST:event_botaoHActionPerformed

    private void botaoIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoIActionPerformed
        chamarRelatorioPorInicial(botaoI.getText());
    }//GEN-LAST:event_botaoIActionPerformed

    private void botaoJActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoJActionPerformed
        chamarRelatorioPorInicial(botaoJ.getText());
    }//GEN-LAST:event_botaoJActionPerformed

    private void botaoLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLActionPerformed
        chamarRelatorioPorInicial(botaoL.getText());
    }//GEN-LAST:event_botaoLActionPerformed

    private void botaoMActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoMActionPerformed
        chamarRelatorioPorInicial(botaoM.getText());
    }//GEN-LAST:event_botaoMActionPerformed

    private void botaoPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoPActionPerformed
        chamarRelatorioPorInicial(botaoP.getText());
    }//GEN-LAST:event_botaoPActionPerformed

    private void botaoQActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoQActionPerformed
        chamarRelatorioPorInicial(botaoQ.getText());
    }//GEN-LAST:event_botaoQActionPerformed

    private void botaoRActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoRActionPerformed
        chamarRelatorioPorInicial(botaoR.getText());
    }//GEN-LAST:event_botaoRActionPerformed

    private void botaoSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoSActionPerformed
        chamarRelatorioPorInicial(botaoS.getText());
    }//GEN-LAST:event_botaoSActionPerformed

    private void botaoTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoTActionPerformed
        chamarRelatorioPorInicial(botaoT.getText());
    }//GEN-LAST:event_botaoTActionPerformed

    private void botaoUActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoUActionPerformed
        chamarRelatorioPorInicial(botaoU.getText());
    }//GEN-LAST:event_botaoUActionPerformed

    private void botaoVActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoVActionPerformed
        chamarRelatorioPorInicial(botaoV.getText());
    }//GEN-LAST:event_botaoVActionPerformed

    /**
     * Same behaviour as the other letter handlers, using the caption of the X button.
     */
    private void botaoXActionPerformed(ActionEvent evt) {
        chamarRelatorioPorInicial(botaoX.getText());
    }

    private void botaoYActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoYActionPerformed
        chamarRelatorioPorInicial(botaoY.getText());
    }//GEN-LAST:event_botaoYActionPerformed

    private void botaoZActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoZActionPerformed
        chamarRelatorioPorInicial(botaoZ.getText());
    }//GEN-LAST:event_botaoZActionPerformed

    /**
     * Enter's key character is the newline, so only Enter triggers the report; every other key
     * just edits the field.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            chamarRelatorio();
        }
    }

    /**
     * Public, so other code holding the dialog can start the text-filtered report directly without
     * a click or key press.
     */
    public void chamarRelatorio() {
        cotacaoGramaOuroUtil = new CotacaoGramaOuroUtil();
        // cotacaoPadrao has to run before getCotacaoGramaOuro is read; the null check below
        // decides whether a report can be built at all.
        cotacaoGramaOuroUtil.cotacaoPadrao();
        if (cotacaoGramaOuroUtil.getCotacaoGramaOuro() != null) {
            ProdutoFiltro filtro = new ProdutoFiltro();
            // Caps the number of products passed to the report at 10000.
            filtro.setLimite(10000);
            // Turns on cost pricing based on gold, which is why a gold quote must exist before the
            // filter is used.
            filtro.setHabilitarCalculoPrecoCustoBaseadoEmOuro(Boolean.TRUE);
            // Leading and trailing spaces are removed, so typing "  ring " filters on "ring".
            filtro.setDescricao(txtDescricao.getText().trim());
            // The quote value is read again from the helper at this point; it is passed alongside
            // the filter so the report can price products with it.
            RelatorioProdutosOuro relatorio = new RelatorioProdutosOuro(cotacaoGramaOuroUtil.getCotacaoGramaOuro().getValor(), filtro);
            // Opens the report for viewing; the dialog itself stays open, so the user can start
            // another report afterwards.
            relatorio.visualizar();
        } else {
            // Reached when no gold quote was found, so no report is built and no filter is
            // created.
            MensagemUtil.mensagemGrande("Deve-se cadastrar alguma cotação de ouro no sistema!");
        }
    }

    /**
     * Mirrors chamarRelatorio but filters on the start of the description with the given text,
     * normally a single capital letter from a button caption, and leaves the description field out
     * of the filter.
     */
    public void chamarRelatorioPorInicial(String inicio) {
        cotacaoGramaOuroUtil = new CotacaoGramaOuroUtil();
        cotacaoGramaOuroUtil.cotacaoPadrao();
        if (cotacaoGramaOuroUtil.getCotacaoGramaOuro() != null) {
            ProdutoFiltro filtro = new ProdutoFiltro();
            filtro.setLimite(10000);
            // The initial comes straight from the caller; with botaoM it is "M", selecting
            // products whose description starts with M.
            filtro.setDescricaoInicio(inicio);
            filtro.setHabilitarCalculoPrecoCustoBaseadoEmOuro(Boolean.TRUE);
            // The quote and filter go to the report exactly as in chamarRelatorio; only the
            // description criterion differs between the two paths.
            RelatorioProdutosOuro relatorio = new RelatorioProdutosOuro(cotacaoGramaOuroUtil.getCotacaoGramaOuro().getValor(), filtro);
            relatorio.visualizar();
        } else {
            MensagemUtil.mensagemGrande("Deve-se cadastrar alguma cotação de ouro no sistema!");
        }
    }
    /**
     * The 26 letter buttons are kept as fields because each handler reads its own button's caption
     * rather than a hard-coded letter.
     */
    private JButton botaoA;
    private JButton botaoB;
    private JButton botaoC;
    private JButton botaoD;
    private JButton botaoE;
    private JButton botaoF;
    private JButton botaoG;
    private JButton botaoH;
    private JButton botaoI;
    private JButton botaoJ;
    private JButton botaoK;
    private JButton botaoL;
    private JButton botaoM;
    private JButton botaoN;
    private JButton botaoO;
    private JButton botaoP;
    private JButton botaoQ;
    private JButton botaoR;
    private JButton botaoS;
    private JButton botaoT;
    private JButton botaoU;
    private JButton botaoV;
    private JButton botaoW;
    private JButton botaoX;
    private JButton botaoY;
    private JButton botaoZ;
    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel4;
    private JPanel panelBotoes;
    /**
     * Read only when the text-filtered report runs, where its content is trimmed before use.
     */
    private JTextField txtDescricao;
}
