/*
 * Shows a modal, undecorated dialog that asks the user to pick one of a product's three sale
 * prices and returns the choice as 1, 2 or 3. Callers go through getInstancia, which builds the
 * dialog, resets the shared static selection to 1, shows it modally and reads the selection once
 * the dialog is disposed. The constructor builds the widgets, fills them from the product in
 * popularPrecos and attaches key listeners so Escape and the digits 1 to 3 click the matching
 * buttons. Prices 2 and 3 can only be picked when the product's value for them is positive.
 */
package com.galrinia.formulario.venda.util;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.modelo.Produto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.GalriNiaUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormRetornaPreco extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(FormRetornaPreco.class);
    private JDialog janela;
    /**
     * Dialog currently being shown by getInstancia. It is cleared right after the modal call
     * returns, so each call builds a new dialog for the product passed in.
     */
    private static FormRetornaPreco form;
    /**
     * Static, so it is shared by every instance: the button handlers write it while the dialog is
     * open and getInstancia reads it after the modal wait ends. The handlers only store 1, 2 or 3.
     */
    private static int precoSelecionado = 1;
    private Produto produto;
    private JButton btFecharJanela;
    private SJButtonFlat btPrecoVenda01;
    private SJButtonFlat btPrecoVenda02;
    private SJButtonFlat btPrecoVenda03;
    private JPanel centro;
    /**
     * Static but assigned in initComponents, so it points to the title label of the most recently
     * built dialog.
     */
    public static JLabel lbMensagem5;
    private JPanel panelPrecoVenda1;
    private JPanel panelPrecoVenda2;
    private JPanel panelPrecoVenda3;
    private EPanelShadow principal1;
    private PanelRound rodape;
    private PanelRound titulo;
    private JLabel txtPrecoVenda01;
    private JLabel txtPrecoVenda2;
    private JLabel txtPrecoVenda3;

    /**
     * getInstancia passes modal as true, which makes setVisible(true) block until the dialog is
     * disposed; with false, setVisible returns at once and the caller would read the default price
     * 1.
     */
    public FormRetornaPreco (Window parent, Produto produto, boolean modal) {
        super(parent);
        super.setModalityType(modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        this.produto = produto;
        initComponents();
        // A colour with alpha 0 makes the window background transparent, so the rounded corners of
        // the title and footer panels show. Swing accepts a translucent background only on an
        // undecorated window, so initComponents must run first.
        setBackground(new Color(0,0,0,0));
        // Needs a non-null produto and the labels and buttons created by initComponents.
        popularPrecos();
        // Each JComponent returned for the content pane gets its own listener, so a shortcut works
        // whichever of them holds focus. The four passes each add one listener per component.
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c->c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            // doClick runs the same handler as a mouse click, so Escape also
                            // resets the selection to 1.
                            btFecharJanela.doClick();
                        }
                    }
                }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c->c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        // Accepts both the top-row digit and the numeric keypad key.
                        if(evt.getKeyCode() == KeyEvent.VK_1 || evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                            btPrecoVenda01.doClick();
                        }
                    }
                }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c->c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if(evt.getKeyCode() == KeyEvent.VK_2 || evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
                            btPrecoVenda02.doClick();
                        }
                    }
                }));
        GalriNiaUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c->c.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                        if(evt.getKeyCode() == KeyEvent.VK_3 || evt.getKeyCode() == KeyEvent.VK_NUMPAD3) {
                            btPrecoVenda03.doClick();
                        }
                    }
                }));
    }
    /**
     * With a null owner, setLocationRelativeTo(null) centres the dialog on the screen.
     */
    public static Optional<Integer> getInstancia(Produto produto) {
        return getInstancia(null,produto);
    }
    public static Optional<Integer> getInstancia(Window tela,Produto produto) {
        if (form == null) {
            form = new FormRetornaPreco(tela,produto,true);
        }
        // Positions the dialog before it is shown, because the next call blocks.
        form.setLocationRelativeTo(tela);
        // Resets the shared value so a choice from an earlier dialog does not carry over when this
        // one is closed without a pick.
        precoSelecionado = 1;
        // Blocks here until a button handler disposes the dialog.
        form.setVisible(true);
        // Without this reset, the next call would reuse the disposed dialog still showing the
        // previous product's prices.
        form = null;
        // precoSelecionado is a static int and never null, so the Optional is always present. The
        // value is reset to price 1 before each dialog opens.
        return Optional.ofNullable(precoSelecionado);
    }
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents

        principal1 = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFecharJanela = new JButton();
        centro = new JPanel();
        panelPrecoVenda1 = new JPanel();
        txtPrecoVenda01 = new JLabel();
        btPrecoVenda01 = new SJButtonFlat();
        panelPrecoVenda2 = new JPanel();
        txtPrecoVenda2 = new JLabel();
        btPrecoVenda02 = new SJButtonFlat();
        panelPrecoVenda3 = new JPanel();
        txtPrecoVenda3 = new JLabel();
        btPrecoVenda03 = new SJButtonFlat();
        rodape = new PanelRound();

        // Disposing on a close request also ends the modal wait in getInstancia, leaving
        // precoSelecionado as it was (1 unless a button set it).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMaximumSize(new Dimension(472, 476));
        setMinimumSize(new Dimension(472, 476));
        // Must come before pack(), which makes the window displayable, and before the transparent
        // background set in the constructor.
        setUndecorated(true);
        setPreferredSize(new Dimension(472, 476));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        principal1.setBackground(new Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(75, 75));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("SELECIONE O PREÇO");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        // The icon path must resolve on the classpath; getResource returns null otherwise and
        // building the ImageIcon fails.
        btFecharJanela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFecharJanela.setBorder(null);
        btFecharJanela.setBorderPainted(false);
        btFecharJanela.setContentAreaFilled(false);
        // Clicking the close button does not take focus from the component that holds the key
        // listeners.
        btFecharJanela.setFocusable(false);
        btFecharJanela.setPreferredSize(new Dimension(50, 50));
        btFecharJanela.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        titulo.add(btFecharJanela, BorderLayout.EAST);

        principal1.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setMaximumSize(new Dimension(534, 522));
        centro.setMinimumSize(new Dimension(534, 522));
        centro.setPreferredSize(new Dimension(534, 522));
        // With the dialog 472 pixels wide minus the 6-pixel border on each side, centro gets about
        // 460 pixels. Two 400-wide panels with 20-pixel gaps would need 860, so each price panel
        // wraps onto its own row.
        centro.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));

        panelPrecoVenda1.setOpaque(false);
        panelPrecoVenda1.setPreferredSize(new Dimension(400, 100));
        panelPrecoVenda1.setLayout(new BorderLayout());

        txtPrecoVenda01.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPrecoVenda01.setForeground(new Color(102, 102, 102));
        txtPrecoVenda01.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text; popularPrecos replaces the label and button texts with the product's
        // names and prices.
        txtPrecoVenda01.setText("Preço de venda");
        panelPrecoVenda1.add(txtPrecoVenda01, BorderLayout.NORTH);

        btPrecoVenda01.setBackground(new Color(43, 131, 201));
        btPrecoVenda01.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btPrecoVenda01.setForeground(new Color(255, 255, 255));
        btPrecoVenda01.setText("01");
        btPrecoVenda01.setFont(new Font("Segoe UI Semibold", 0, 48)); // NOI18N
        btPrecoVenda01.setPreferredSize(new Dimension(400, 60));
        btPrecoVenda01.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btPrecoVenda01ActionPerformed(evt);
            }
        });
        panelPrecoVenda1.add(btPrecoVenda01, BorderLayout.CENTER);

        centro.add(panelPrecoVenda1);

        panelPrecoVenda2.setOpaque(false);
        panelPrecoVenda2.setPreferredSize(new Dimension(400, 100));
        panelPrecoVenda2.setLayout(new BorderLayout());

        txtPrecoVenda2.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPrecoVenda2.setForeground(new Color(102, 102, 102));
        txtPrecoVenda2.setHorizontalAlignment(SwingConstants.CENTER);
        txtPrecoVenda2.setText("Preço de venda");
        panelPrecoVenda2.add(txtPrecoVenda2, BorderLayout.NORTH);

        btPrecoVenda02.setBackground(new Color(249, 127, 81));
        btPrecoVenda02.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btPrecoVenda02.setForeground(new Color(255, 255, 255));
        btPrecoVenda02.setText("02");
        btPrecoVenda02.setFont(new Font("Segoe UI Semibold", 0, 48)); // NOI18N
        btPrecoVenda02.setPreferredSize(new Dimension(400, 60));
        btPrecoVenda02.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btPrecoVenda02ActionPerformed(evt);
            }
        });
        panelPrecoVenda2.add(btPrecoVenda02, BorderLayout.CENTER);

        centro.add(panelPrecoVenda2);

        panelPrecoVenda3.setOpaque(false);
        panelPrecoVenda3.setPreferredSize(new Dimension(400, 100));
        panelPrecoVenda3.setLayout(new BorderLayout());

        txtPrecoVenda3.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPrecoVenda3.setForeground(new Color(102, 102, 102));
        txtPrecoVenda3.setHorizontalAlignment(SwingConstants.CENTER);
        txtPrecoVenda3.setText("Preço de venda");
        panelPrecoVenda3.add(txtPrecoVenda3, BorderLayout.NORTH);

        btPrecoVenda03.setBackground(new Color(253, 114, 114));
        btPrecoVenda03.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btPrecoVenda03.setForeground(new Color(255, 255, 255));
        btPrecoVenda03.setText("03");
        btPrecoVenda03.setFont(new Font("Segoe UI Semibold", 0, 48)); // NOI18N
        btPrecoVenda03.setPreferredSize(new Dimension(400, 60));
        btPrecoVenda03.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btPrecoVenda03ActionPerformed(evt);
            }
        });
        panelPrecoVenda3.add(btPrecoVenda03, BorderLayout.CENTER);

        centro.add(panelPrecoVenda3);

        principal1.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(20, 20));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new BorderLayout());

        principal1.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated

    }//GEN-LAST:event_formWindowActivated

    /**
     * The modal setVisible in getInstancia resumes only after this handler finishes, so the
     * assignment after dispose still takes effect before the value is read.
     */
    private void btFecharJanelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharJanelaActionPerformed
        fecharFormulario();
        precoSelecionado = 1;
    }//GEN-LAST:event_btFecharJanelaActionPerformed

    /**
     * Each price handler stores its number before closing; the value stays in the static field for
     * getInstancia to return.
     */
    private void btPrecoVenda01ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrecoVenda01ActionPerformed
       precoSelecionado = 1;
       fecharFormulario();
    }//GEN-LAST:event_btPrecoVenda01ActionPerformed

    private void btPrecoVenda02ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrecoVenda02ActionPerformed
        precoSelecionado = 2;
        fecharFormulario();
    }//GEN-LAST:event_btPrecoVenda02ActionPerformed

    private void btPrecoVenda03ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrecoVenda03ActionPerformed
        precoSelecionado = 3;
        fecharFormulario();
    }//GEN-LAST:event_btPrecoVenda03ActionPerformed

    /**
     * Disposing releases the window and ends the modal wait. The instance is not shown again,
     * because getInstancia clears form.
     */
    private void fecharFormulario() {
        dispose();
    }

    /**
     * Price 1 is always shown and left enabled. Prices 2 and 3 show their formatted value only
     * when CalculosUtils.isPositivo accepts it; otherwise the button says there is no price and is
     * disabled.
     */
    private void popularPrecos() {
        txtPrecoVenda01.setText("Preço de venda");
        txtPrecoVenda2.setText(produto.getNomePrecoVenda2());
        txtPrecoVenda3.setText(produto.getNomePrecoVenda3());
        // The button text is the number, a separator and the price as currency text from
        // CampoUtil; a price of 12.50 would appear after "01 | " in that format.
        btPrecoVenda01.setText("01 | "+ CampoUtil.converteBigDecimal2StringMoedaReal(produto.getPrecoVenda()));

        // Example: a product whose second price is 0 gets the button "Sem Preço 02", disabled. A
        // zero price cannot be chosen by mistake.
        if(CalculosUtils.isPositivo(produto.getPrecoVenda2())) {
            btPrecoVenda02.setText("02 | "+ CampoUtil.converteBigDecimal2StringMoedaReal(produto.getPrecoVenda2()));
        } else {
            btPrecoVenda02.setText("Sem Preço 02");
            // A disabled button fires no action, whether clicked or reached through doClick from
            // the '2' shortcut, so precoSelecionado never becomes 2 for this product.
            btPrecoVenda02.setEnabled(false);
        }

        if(CalculosUtils.isPositivo(produto.getPrecoVenda3())) {
            btPrecoVenda03.setText("03 | "+ CampoUtil.converteBigDecimal2StringMoedaReal(produto.getPrecoVenda3()));
        } else {
            btPrecoVenda03.setText("Sem Preço 03");
            // Same rule as price 2: with a non-positive third price, neither the click nor the '3'
            // key can select it.
            btPrecoVenda03.setEnabled(false);
        }
    }
}
